/*
 * Inflates a title-bar layout into itself and forwards clicks on its menu view to one listener set
 * from outside. Only the two-argument constructor exists, so it is built from XML layouts.
 */
package com.elteza.common.views.title;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.elteza.common.R;

/**
 * Title bar with a menu button.
 */
public class ViewTopTitle extends RelativeLayout {
    private OnMenuClickListener menuListener;

    public ViewTopTitle(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.view_top_title, this, true);
        // The listener is read at click time, so it may be set or replaced after inflation; with
        // none set, a click does nothing.
        findViewById(R.id.txt_menu).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (menuListener != null) {
                    menuListener.onMenuClick();
                }
            }
        });
    }

    public void setMenuOnClickListener(OnMenuClickListener listener) {
        menuListener = listener;
    }

    public interface OnMenuClickListener {
        void onMenuClick();
    }
}
