/*
 * Builds rounded-rectangle backgrounds in a given color, adding a touch ripple on Android 5.0 and
 * later.
 */
package com.elteza.common.util;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.RippleDrawable;
import android.os.Build;
import android.util.TypedValue;

import com.elteza.common.R;

public class DrawableUtils {
    /**
     * Adds 0.5 before truncating to round to the nearest pixel: 2 dp at density 2.75 gives 5.5 +
     * 0.5 = 6 px.
     */
    public static int dpToPx(Context context, int dp) {
        float density = context.getResources().getDisplayMetrics().density;
        return (int) (dp * density  + 0.5f);
    }


    /**
     * csz is the corner radius in pixels.
     */
    private static Drawable createRectDrawable(int color, int csz) {
        GradientDrawable gd = new GradientDrawable();

        gd.setShape(GradientDrawable.RECTANGLE);
        gd.setCornerRadius(csz);
        gd.setColor(color);

        return gd;
    }


    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    private static Drawable createRippleDrawable(int color, int ripple, int csz) {
        Drawable d = createRectDrawable(color, csz);

        // With no mask layer the ripple is clipped to the rounded content drawable.
        return new RippleDrawable(ColorStateList.valueOf(ripple), d, null);
    }


    public static Drawable createRippleBackground(Context context, int background) {
        Drawable result;
        int csz = DrawableUtils.dpToPx(context, 2);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            TypedValue value = new TypedValue();

            // Ripple color comes from the theme's colorControlHighlight; if the theme does not
            // define it, a fixed fallback color is used.
            boolean resolved = context.getTheme().resolveAttribute(R.attr.colorControlHighlight, value, true);

            int ripple = resolved ? value.data : Color.parseColor("#88CCCCCC");

            result = createRippleDrawable(background, ripple, csz);

        } else {
            // Before 5.0 the background gives no pressed feedback, only the rounded fill.
            result = createRectDrawable(background, csz);
        }

        return result;
    }
}
