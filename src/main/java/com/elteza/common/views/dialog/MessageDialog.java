/*
 * Builds a titled message dialog with up to two buttons, configured through chained setters and
 * built lazily on the first show call. Setters store their values in fields, and the DialogHolder
 * constructor reads all of them when it creates and shows the AlertDialog. The title, message and
 * cancelable setters also apply at once if the holder already exists, while the button setters
 * only store, so buttons must be set before the first show. Each button runs its listener and then
 * dismisses the dialog.
 */
package com.elteza.common.views.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.elteza.common.R;
import com.elteza.common.callback.ViewClickListener;

public class MessageDialog {
    private AlertDialog dialog;
    private Context context;
    private boolean cancelable;
    private CharSequence title;
    private CharSequence message;
    private String positiveText;
    private String negativeText;
    private DialogHolder holder;
    private Button positiveButton;
    private Button negativeButton;
    private Drawable background;
    private ViewClickListener positiveListener;
    private ViewClickListener negativeListener;
    private boolean shown = false;
    /**
     * -1 marks an unset resource for the background and the button labels, while 0 marks an unset
     * title, message or layout resource.
     */
    private int backgroundResId = -1;
    private int layoutResId;
    private int positiveResId = -1;
    private int negativeResId = -1;
    private View contentViewOverride;
    private int titleResId;
    private int messageResId;
    private DialogInterface.OnDismissListener dismissListener;
    private View customView;

    public MessageDialog(Context context) {
        this.context = context;
    }

    public static MessageDialog create(Context context) {
        return new MessageDialog(context);
    }


    /**
     * Sets a ListView's height to the sum of its measured rows plus one divider between each pair.
     * For example, rows of 40, 40 and 60 with 1px dividers give 140 + 2 = 142. A list with no
     * adapter is left untouched.
     */
    private void adjustListHeight(ListView listView) {
        ListAdapter adapter = listView.getAdapter();
        if (adapter == null) {
            return;
        }
        int totalHeight = 0;
        for (int i = 0; i < adapter.getCount(); i++) {
            View listItem = adapter.getView(i, null, listView);
            listItem.measure(0, 0);
            totalHeight += listItem.getMeasuredHeight();
        }
        ViewGroup.LayoutParams layoutParams = listView.getLayoutParams();
        layoutParams.height = totalHeight + (listView.getDividerHeight() * (adapter.getCount() - 1));
        listView.setLayoutParams(layoutParams);
    }

    /**
     * Only null or zero-length counts as blank, so a string of spaces still shows a button.
     */
    private boolean isBlank(String str) {
        return str == null || str.isEmpty();
    }




    /**
     * setElevation exists from API 21, so the button calls to it are gated by this check.
     */
    private static boolean isLollipopOrLater() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP;
    }

    /**
     * The first call builds and shows the window through the holder; later calls reopen the same
     * dialog with its settings unchanged.
     */
    public MessageDialog show() {
        if (!shown) {
            holder = new DialogHolder();
        } else {
            dialog.show();
        }
        shown = true;
        return this;
    }

    /**
     * Before show, the id is only stored for the holder. After show it also updates the title
     * text, but a title that was hidden for being unset stays hidden.
     */
    public MessageDialog setTitle(int resId) {
        this.titleResId = resId;
        if (holder != null) {
            holder.setTitle(titleResId);
        }
        return this;
    }

    /**
     * Takes effect only if called before the first show, since the holder reads it once.
     */
    public MessageDialog setPositiveButton(int resId, ViewClickListener listener) {
        this.positiveResId = resId;
        this.positiveListener = listener;
        return this;
    }

    /**
     * Controls both back press and outside touch. The default is false, so the dialog is not
     * cancelable unless this is called with true.
     */
    public MessageDialog setCancelable(boolean cancelable) {
        this.cancelable = cancelable;
        if (holder != null) {
            holder.setCancelable(cancelable);
        }
        return this;
    }

    /**
     * Before show the id is stored; after show it is also written straight into the message view.
     */
    public MessageDialog setMessage(int resId) {
        this.messageResId = resId;
        if (holder != null) {
            holder.setMessage(messageResId);
        }
        return this;
    }

    public MessageDialog setNegativeButton(int resId, ViewClickListener listener) {
        this.negativeResId = resId;
        this.negativeListener = listener;
        return this;
    }

    /**
     * Both buttons call this after their listener, and it needs the dialog created by a prior
     * show.
     */
    public void dismiss() {
        dialog.dismiss();
    }

    private class DialogHolder {
        private Window window;
        private TextView titleView;
        private TextView messageView;
        private LinearLayout buttonLayout;
        private ViewGroup contentRoot;

        /**
         * Applies settings in a fixed order so that later steps override earlier ones: text title
         * over title resource, text message over message resource, text label over label resource,
         * and drawable background over background resource.
         */
        private DialogHolder() {
            dialog = new AlertDialog.Builder(context).create();
            // Showing before customizing lets the window content be replaced afterwards. The
            // cleared flags let inputs in the content take focus and raise the keyboard.
            dialog.show();
            dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE |
                    WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
            dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_MASK_STATE);
            window = dialog.getWindow();
            window.setBackgroundDrawable(new ColorDrawable(
                    Color.TRANSPARENT));
            View dialogView = LayoutInflater.from(context).inflate(R.layout.view_dialog, null);
            dialogView.setFocusable(true);
            dialogView.setFocusableInTouchMode(true);
            window.setBackgroundDrawableResource(
                    R.drawable.bg_dialog_window);
            window.setContentView(dialogView);
            titleView = window.findViewById(R.id.title);
            messageView = window.findViewById(R.id.message);
            buttonLayout = window.findViewById(R.id.buttonLayout);
            // Both buttons are looked up inside buttonLayout, and each is hidden below when it has
            // neither label text nor a label resource.
            positiveButton = buttonLayout.findViewById(R.id.btn_p);
            negativeButton = buttonLayout.findViewById(R.id.btn_n);

            contentRoot = window.findViewById(R.id.message_content_root);
            // customView fills R.id.contentView, which is separate from contentViewOverride; that
            // one goes into message_content_view further down.
            if (customView != null) {
                LinearLayout contentLayout = window.findViewById(R.id.contentView);
                contentLayout.removeAllViews();
                contentLayout.addView(customView);
            }
            if (titleResId != 0) {
                setTitle(titleResId);
            }
            if (title != null) {
                setTitle(title);
            }
            // The title view is removed from the layout only when neither form of title was given;
            // the message view has no such step.
            if (title == null && titleResId == 0) {
                titleView.setVisibility(View.GONE);
            }
            if (messageResId != 0) {
                setMessage(messageResId);
            }
            if (message != null) {
                setMessage(message);
            }
            if (positiveResId != -1) {
                positiveButton.setVisibility(View.VISIBLE);
                positiveButton.setText(positiveResId);
                // The listener runs first and then dismiss, so the listener sees the dialog still
                // open; with a null listener the click just closes the dialog.
                positiveButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (positiveListener != null) {
                            positiveListener.onClick(view);
                        }
                        dismiss();
                    }
                });
                if (isLollipopOrLater()) {
                    positiveButton.setElevation(0);
                }
            }
            if (negativeResId != -1) {
                negativeButton.setVisibility(View.VISIBLE);
                negativeButton.setText(negativeResId);
                negativeButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (negativeListener != null) {
                            negativeListener.onClick(view);
                        }
                        dismiss();
                    }
                });
                if (isLollipopOrLater()) {
                    negativeButton.setElevation(0);
                }
            }
            // This runs after the resource branch, so label text replaces a resource label, and
            // the click handler is set again with the same behaviour.
            if (!isBlank(positiveText)) {
                positiveButton.setVisibility(View.VISIBLE);
                positiveButton.setText(positiveText);
                positiveButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (positiveListener != null) {
                            positiveListener.onClick(view);
                        }
                        dismiss();
                    }
                });
                if (isLollipopOrLater()) {
                    positiveButton.setElevation(0);
                }
            }
            if (!isBlank(negativeText)) {
                negativeButton.setVisibility(View.VISIBLE);
                negativeButton.setText(negativeText);
                negativeButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (negativeListener != null) {
                            negativeListener.onClick(view);
                        }
                        dismiss();
                    }
                });
                if (isLollipopOrLater()) {
                    negativeButton.setElevation(0);
                }
            }
            // A button stays only when it was given a label by text or by resource; otherwise it
            // is removed from the layout.
            if (isBlank(positiveText) && positiveResId == -1) {
                positiveButton.setVisibility(View.GONE);
            }
            if (isBlank(negativeText) && negativeResId == -1) {
                negativeButton.setVisibility(View.GONE);
            }
            if (backgroundResId != -1) {
                LinearLayout materialBackground = window.findViewById(R.id.material_background);
                materialBackground.setBackgroundResource(backgroundResId);
            }
            if (background != null) {
                LinearLayout materialBackground = window.findViewById(R.id.material_background);
                materialBackground.setBackground(background);
            }
            // A content view override wins over a layout id. setContentLayout clears
            // message_content_root, so anything view_dialog placed in it is replaced.
            if (contentViewOverride != null) {
                setCustomView(contentViewOverride);
            } else if (layoutResId != 0) {
                setContentLayout(layoutResId);
            }

            dialog.setCanceledOnTouchOutside(cancelable);
            dialog.setCancelable(cancelable);
            if (dismissListener != null) {
                dialog.setOnDismissListener(dismissListener);
            }

        }

        /**
         * Unlike setMessage, this does not check the view for null, so it needs R.id.title to
         * exist in the layout.
         */
        public void setTitle(int titleResId) {
            titleView.setText(titleResId);
        }

        /**
         * Makes the view fill message_content_view, replacing its children. A ListView is sized to
         * its rows first.
         */
        public void setCustomView(View contentView) {
            contentView.setLayoutParams(new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
            if (contentView instanceof ListView) {
                adjustListHeight((ListView) contentView);
            }
            LinearLayout contentLayout = window.findViewById(R.id.message_content_view);
            if (contentLayout != null) {
                contentLayout.removeAllViews();
                contentLayout.addView(contentView);
            }
            // The container holds only the added view here, so this loop focuses it only when it
            // is itself an AutoCompleteTextView.
            for (int i = 0; i < (contentLayout != null ? contentLayout.getChildCount() : 0); i++) {
                if (contentLayout.getChildAt(i) instanceof AutoCompleteTextView) {
                    AutoCompleteTextView textView = ((AutoCompleteTextView) contentLayout.getChildAt(i));
                    textView.setFocusable(true);
                    textView.requestFocus();
                    textView.setFocusableInTouchMode(true);
                }
            }

        }

        public void setTitle(CharSequence title) {
            titleView.setText(title);
        }

        /**
         * Keeps outside touch and back press in step with the one flag.
         */
        public void setCancelable(boolean cancelable) {
            dialog.setCanceledOnTouchOutside(cancelable);
            dialog.setCancelable(cancelable);
        }

        public void setMessage(int messageResId) {
            if (messageView != null) {
                messageView.setText(messageResId);
            }
        }

        public void setMessage(CharSequence message) {
            if (messageView != null) {
                messageView.setText(message);
            }
        }

        public void setContentLayout(int layoutResId) {
            contentRoot.removeAllViews();
            LayoutInflater.from(contentRoot.getContext()).inflate(layoutResId, contentRoot);
        }
    }


}
