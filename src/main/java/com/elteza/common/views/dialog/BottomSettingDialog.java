/*
 * Builds a bottom-anchored reading-settings sheet with four wallpaper swatches and font-size
 * buttons. The chosen font size and wallpaper id live in the Builder that created it. Builder's
 * constructor loads both values from preferences, createDialog wires clicks that change them in
 * place and report each change to a listener, and the dismiss listener writes them back under the
 * same keys, so the next Builder starts from the last choice. Listeners must be set on the Builder
 * before build or show, because clicks are wired only while the constructor runs.
 */
package com.elteza.common.views.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import com.elteza.common.R;
import com.elteza.common.util.DrawableUtils;
import com.elteza.common.util.PreferenceUtils;

/**
 * 功能：阅读界面底部－－－夜间模式、字体大小、壁纸设置对话框
 */
public class BottomSettingDialog {
    /**
     * The dismiss listener writes under these two keys and the Builder constructor reads them
     * back; changing either key breaks that round trip.
     */
    private static final String KEY_FONT_SIZE = "curr_font_size";
    private static final String KEY_WALLPAPER_ID = "curr_wallpaper_id";

    /**
     * Shared live state: click handlers write fontSize and wallpaperId back into this Builder, and
     * the dismiss listener saves them from it.
     */
    protected final Builder builder;
    protected Button smallFontButton;
    protected TextView fontSizeText;
    protected Button bigFontButton;
    protected Button dayButton;
    protected Button nightButton;
    protected ImageButton screen1Button;
    protected ImageButton screen2Button;
    protected ImageButton screen3Button;
    protected ImageButton screen4Button;

    /**
     * Creates the window at once and stores it in builder.dialog, which show() later opens.
     */
    protected BottomSettingDialog(Builder builder) {
        this.builder = builder;
        builder.dialog = createDialog(builder);
    }

    /**
     * Inflates the layout and caches its views into fields, then paints the swatches and applies
     * the starting font size and wallpaper highlight. After that it wires the clicks and sets up
     * the window.
     */
    private Dialog createDialog(final Builder builder) {
        final Dialog dialog = new Dialog(builder.context, R.style.BottomDialogs);
        View contentView = LayoutInflater.from(builder.context).inflate(R.layout.view_dialog_bottom, null);
        fontSizeText = contentView.findViewById(R.id.txt_font_size);
        smallFontButton = contentView.findViewById(R.id.btn_font_small);
        bigFontButton = contentView.findViewById(R.id.btn_font_big);
        dayButton = contentView.findViewById(R.id.btn_day);
        nightButton = contentView.findViewById(R.id.btn_night);
        screen1Button = contentView.findViewById(R.id.btn_screen_1);
        screen2Button = contentView.findViewById(R.id.btn_screen_2);
        screen3Button = contentView.findViewById(R.id.btn_screen_3);
        screen4Button = contentView.findViewById(R.id.btn_screen_4);


        // Each swatch gets a drawable built from a fixed color, and the four swatches in order
        // match wallpaper ids 0 to 3 as used by selectWallpaper and the click handlers.
        Drawable d1 = DrawableUtils.createRippleBackground(builder.context, Color.parseColor("#F0F4F7"));
        screen1Button.setImageDrawable(d1);
        Drawable d2 = DrawableUtils.createRippleBackground(builder.context, Color.parseColor("#031634"));
        screen2Button.setImageDrawable(d2);

        Drawable d3 = DrawableUtils.createRippleBackground(builder.context, Color.parseColor("#E8DDCB"));
        screen3Button.setImageDrawable(d3);

        Drawable d4 = DrawableUtils.createRippleBackground(builder.context, Color.parseColor("#57683C"));
        screen4Button.setImageDrawable(d4);

        // The starting size is applied as the label's text size, while the font clicks below write
        // the number as the label's text.
        fontSizeText.setTextSize(builder.fontSize);
        // Highlights the swatch for the stored id before any click; an id outside 0 to 3 leaves
        // all four backgrounds as inflated.
        selectWallpaper(builder.wallpaperId);

        if (builder.cancelCallback != null) {

        }
        // Without a wallpaper listener, none of the swatches gets a click handler, so tapping them
        // changes nothing.
        if (builder.wallpaperListener != null) {
            screen1Button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The id is updated first so that both selectWallpaper and the listener see
                    // the new value; the other three swatches follow the same pattern with ids 1,
                    // 2 and 3.
                    builder.wallpaperId = 0;
                    selectWallpaper(builder.wallpaperId);
                    builder.wallpaperListener.onSelect(BottomSettingDialog.this, builder.wallpaperId);
                }
            });
            screen2Button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    builder.wallpaperId = 1;
                    selectWallpaper(builder.wallpaperId);
                    builder.wallpaperListener.onSelect(BottomSettingDialog.this, builder.wallpaperId);
                }
            });

            screen3Button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    builder.wallpaperId = 2;
                    selectWallpaper(builder.wallpaperId);
                    builder.wallpaperListener.onSelect(BottomSettingDialog.this, builder.wallpaperId);
                }
            });

            screen4Button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    builder.wallpaperId = 3;
                    selectWallpaper(builder.wallpaperId);
                    builder.wallpaperListener.onSelect(BottomSettingDialog.this, builder.wallpaperId);
                }
            });
        }
        // The font buttons are wired only when a font-size listener is set; that listener reuses
        // the wallpaper interface and receives the new size as checkItem.
        if (builder.fontSizeListener != null) {
            smallFontButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Sizes change in steps of 2 within the bounds of these checks. From the
                    // default 22, four taps on the small button reach 14, and further taps do
                    // nothing. Six taps on the big button reach 34, which stops it.
                    if (builder.fontSize > 14) {
                        builder.fontSize -= 2;
                        fontSizeText.setText(String.valueOf(builder.fontSize));
                        builder.fontSizeListener.onSelect(BottomSettingDialog.this, builder.fontSize);
                    }
                }
            });
            bigFontButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (builder.fontSize < 34) {
                        builder.fontSize += 2;
                        fontSizeText.setText(String.valueOf(builder.fontSize));
                        builder.fontSizeListener.onSelect(BottomSettingDialog.this, builder.fontSize);
                    }
                }
            });
        }

        dialog.setContentView(contentView);
        // The cancelable flag comes from the Builder, whose constructor sets it to true.
        dialog.setCancelable(builder.cancelable);
        // The sheet is as wide as the screen and as tall as its content, and the gravity pins it
        // to the bottom edge.
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        dialog.getWindow().setGravity(Gravity.BOTTOM);
        // Saving runs on every dismissal, including a cancel, so values changed by clicks persist
        // without any confirm step.
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                PreferenceUtils.put(builder.context, KEY_FONT_SIZE, builder.fontSize);
                PreferenceUtils.put(builder.context, KEY_WALLPAPER_ID, builder.wallpaperId);
            }
        });
        return dialog;
    }

    /**
     * Gives the selected swatch the click background and the other three the normal one; ids 0 to
     * 3 map to screen1 through screen4.
     */
    private void selectWallpaper(int id) {
        switch (id) {
            case 0:
                screen1Button.setBackgroundResource(R.drawable.bg_wallpaper_click);
                screen2Button.setBackgroundResource(R.drawable.bg_wallpaper_nor);
                screen3Button.setBackgroundResource(R.drawable.bg_wallpaper_nor);
                screen4Button.setBackgroundResource(R.drawable.bg_wallpaper_nor);
                break;
            case 1:
                screen1Button.setBackgroundResource(R.drawable.bg_wallpaper_nor);
                screen2Button.setBackgroundResource(R.drawable.bg_wallpaper_click);
                screen3Button.setBackgroundResource(R.drawable.bg_wallpaper_nor);
                screen4Button.setBackgroundResource(R.drawable.bg_wallpaper_nor);
                break;
            case 2:
                screen1Button.setBackgroundResource(R.drawable.bg_wallpaper_nor);
                screen2Button.setBackgroundResource(R.drawable.bg_wallpaper_nor);
                screen3Button.setBackgroundResource(R.drawable.bg_wallpaper_click);
                screen4Button.setBackgroundResource(R.drawable.bg_wallpaper_nor);
                break;
            case 3:
                screen1Button.setBackgroundResource(R.drawable.bg_wallpaper_nor);
                screen2Button.setBackgroundResource(R.drawable.bg_wallpaper_nor);
                screen3Button.setBackgroundResource(R.drawable.bg_wallpaper_nor);
                screen4Button.setBackgroundResource(R.drawable.bg_wallpaper_click);
                break;
        }
    }


    /**
     * Each call reopens the same window built in the constructor.
     */
    public void show() {
        if (builder != null) {
            if (builder.dialog != null) {
                builder.dialog.show();
            }
        }
    }


    /**
     * Every dialog built from one Builder shares these fields, so two dialogs from the same
     * Builder edit the same fontSize and wallpaperId.
     */
    public static class Builder {
        protected Context context;
        protected Dialog dialog;
        protected boolean cancelable;
        protected boolean canceledOnTouchOutside;
        protected BottomSettingDialog.OnCancelCallback cancelCallback;
        protected BottomSettingDialog.OnWallpaperSelectListener wallpaperListener;
        protected BottomSettingDialog.OnWallpaperSelectListener fontSizeListener;
        protected int fontSize = 22;
        protected int wallpaperId = 0;

        /**
         * Loads the saved font size and wallpaper id, falling back to 22 and 0 when nothing is
         * stored.
         */
        public Builder(Context context) {
            this.context = context;
            this.cancelable = true;
            this.canceledOnTouchOutside = true;
            fontSize = PreferenceUtils.get(context, KEY_FONT_SIZE, Integer.class, 22);
            wallpaperId = PreferenceUtils.get(context, KEY_WALLPAPER_ID, Integer.class, 0);
        }

        public BottomSettingDialog.Builder setWallpaperListener(OnWallpaperSelectListener listener) {
            this.wallpaperListener = listener;
            return this;
        }

        public BottomSettingDialog build() {
            return new BottomSettingDialog(this);
        }

        public BottomSettingDialog.Builder setFontSizeListener(BottomSettingDialog.OnWallpaperSelectListener fontSizeListener) {
            this.fontSizeListener = fontSizeListener;
            return this;
        }

        /**
         * Builds a fresh dialog on each call, reading the Builder's current values.
         */
        public BottomSettingDialog show() {
            BottomSettingDialog bottomDialog = build();
            bottomDialog.show();
            return bottomDialog;
        }

    }

    public interface OnCancelCallback {

    }

    /**
     * Called after each change with the dialog and the new value: a wallpaper id from 0 to 3, or a
     * font size when used as the font-size listener.
     */
    public interface OnWallpaperSelectListener {
        void onSelect(BottomSettingDialog dialog, int checkItem);

    }
}
