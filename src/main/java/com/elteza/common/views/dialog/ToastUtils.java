/*
 * Builds custom toasts from view_toast, with white text on a background of one fixed color. From
 * API 21 the background is the bg_toast_frame nine-patch recolored with SRC_IN; older versions get
 * a flat fill of the same color. Callers get the Toast back unshown.
 */
package com.elteza.common.views.dialog;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.NinePatchDrawable;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.elteza.common.R;

/**
 * Toast utility class that builds toasts with a tinted frame background.
 */
@SuppressLint("InflateParams")
public class ToastUtils {

    private static int colorWhite = Color.parseColor("#FFFFFF");

    private static int textColor = Color.parseColor("#FFFFFF");

    private static Drawable getFrameDrawable(Context context, int color) {
        // The cast requires bg_toast_frame to be a nine-patch; any other drawable type throws
        // ClassCastException here.
        NinePatchDrawable drawable =
                (NinePatchDrawable) getDrawableCompat(context, R.drawable.bg_toast_frame);
        return tintDrawable(drawable, color);
    }

    private static Drawable tintDrawable(Drawable drawable, int color) {
        // SRC_IN keeps the drawable's alpha shape and fills it with the given color, so the frame
        // outline stays while its own colors are replaced.
        drawable.setColorFilter(color, PorterDuff.Mode.SRC_IN);
        return drawable;
    }

    /**
     * Inflates the view without a parent, picks the background by API level, sets text and color,
     * and hands view and duration to a new Toast; the caller must still call show.
     */
    private static Toast buildToast(Context context, CharSequence text, int duration) {
        Toast result = new Toast(context);
        LayoutInflater inflater =
                (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View v = inflater.inflate(R.layout.view_toast, null);
        TextView toastTextView = v.findViewById(R.id.toast_text);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            v.setBackground(getFrameDrawable(context, Color.parseColor("#FFAC4D")));
        } else {
            v.setBackgroundColor(Color.parseColor("#FFAC4D"));
        }
        // The text color is white, set explicitly rather than taken from the layout.
        toastTextView.setTextColor(textColor);
        toastTextView.setText(text);
        result.setView(v);
        result.setDuration(duration);
        return result;
    }

    /**
     * Create a custom toast with a body text; a short one when shortDuration is true, else a long one.
     */
    public static Toast makeToast(Context context, CharSequence text, boolean shortDuration) {
        return shortDuration ? buildToast(context, text, Toast.LENGTH_SHORT) : buildToast(context, text, Toast.LENGTH_LONG);
    }

    /**
     * Get a drawable using the current API available.
     */
    private static Drawable getDrawableCompat(Context context, int id) {
        final int version = Build.VERSION.SDK_INT;
        // Context.getDrawable exists from API 21; older versions go through Resources.getDrawable.
        if (version >= Build.VERSION_CODES.LOLLIPOP) {
            return context.getDrawable(id);
        } else {
            return context.getResources().getDrawable(id);
        }
    }

}
