/*
 * Shows a modal spinner window that is built lazily on the first show call. The LoadingHolder
 * inner class creates and shows the AlertDialog, swaps in the loading layout, finds the indicator,
 * and applies the optional background, content and cancel settings from the outer fields. Later
 * show and dismiss calls reuse that dialog, starting or stopping the spinner. dismiss needs a
 * prior show, because the dialog exists only once the holder has run.
 */
package com.elteza.common.views.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AutoCompleteTextView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.elteza.common.R;
import com.wang.avi.AVLoadingIndicatorView;

public class LoadingDialog {
    /**
     * Set by the holder from the inflated layout; it stays null if the layout lacks that id, which
     * every use checks.
     */
    protected AVLoadingIndicatorView loadingView;
    private AlertDialog dialog;
    private Context context;
    private Drawable background;
    private LoadingHolder holder;
    /**
     * Marks that the holder has run, so show builds the window once and afterwards only reopens
     * it.
     */
    private boolean shown = false;
    /**
     * -1 means no background resource. This field, along with background, layoutResId,
     * contentView, cancelable and dismissListener, is read only while the holder builds the
     * window.
     */
    private int backgroundResId = -1;
    private int layoutResId;
    private boolean cancelable;
    private View contentView;
    private DialogInterface.OnDismissListener dismissListener;

    public LoadingDialog(Context context) {
        this.context = context;
    }

    public static LoadingDialog create(Context context) {
        return new LoadingDialog(context);
    }


    /**
     * Gives a ListView a fixed height equal to the sum of its rows so that all rows show without
     * scrolling. Each row is measured with unspecified size specs, and one divider is added
     * between each pair of rows. For example, three 48px rows with a 2px divider give 144 + 2 × 2
     * = 148. A list with no adapter is left unchanged.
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
     * The first call builds the window, which also shows it. Later calls re-show the same dialog
     * and restart the spinner that dismiss stopped.
     */
    public LoadingDialog show() {
        if (!shown) {
            holder = new LoadingHolder();
        } else {
            if (loadingView != null) {
                loadingView.show();
            }
            dialog.show();
        }
        shown = true;
        return this;
    }

    public void dismiss() {
        // Hiding the indicator here is what the reshow branch of show undoes.
        if (loadingView != null) {
            loadingView.hide();
        }
        dialog.dismiss();
    }

    private class LoadingHolder {
        private ViewGroup contentRoot;
        private Window window;

        private LoadingHolder() {
            // The dialog is shown before its window is customized. Clearing the two flags lets
            // views in the custom content take focus and bring up the soft keyboard.
            dialog = new AlertDialog.Builder(context).create();
            dialog.show();
            dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE |
                    WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
            dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_MASK_STATE);
            window = dialog.getWindow();
            View customContent = LayoutInflater.from(context).inflate(R.layout.view_loading_dialog, null);
            customContent.setFocusable(true);
            customContent.setFocusableInTouchMode(true);
            window.setBackgroundDrawableResource(
                    R.drawable.bg_dialog_window);
            // Replaces the whole window content with the loading layout on the bg_dialog_window
            // background.
            window.setContentView(customContent);
            loadingView = customContent.findViewById(R.id.avi);
            if (loadingView != null) {
                loadingView.show();
            }
            contentRoot = window.findViewById(R.id.message_content_root);
            // A resource background is applied first and a Drawable second, so when both are set
            // the Drawable wins.
            if (backgroundResId != -1) {
                LinearLayout materialBackground = window.findViewById(R.id.message_content_root);
                materialBackground.setBackgroundResource(backgroundResId);
            }
            if (background != null) {
                LinearLayout materialBackground = window.findViewById(R.id.message_content_root);
                materialBackground.setBackground(background);
            }
            // A given View takes precedence over a layout id; with neither, the inflated loading
            // layout stays as it is.
            if (contentView != null) {
                setContentView(contentView);
            } else if (layoutResId != 0) {
                setContentLayout(layoutResId);
            }

            // Back press and outside touch both follow the one flag, which is false by default, so
            // by default the spinner closes only through dismiss.
            dialog.setCanceledOnTouchOutside(cancelable);
            dialog.setCancelable(cancelable);
            if (dismissListener != null) {
                dialog.setOnDismissListener(dismissListener);
            }

        }

        /**
         * Clears message_content_root and inflates the layout into it, so whatever the loading
         * layout placed there is replaced.
         */
        public void setContentLayout(int layoutResId) {
            contentRoot.removeAllViews();
            LayoutInflater.from(contentRoot.getContext()).inflate(layoutResId, contentRoot);
        }

        /**
         * Places the view at full size inside message_content_view, replacing its children; a
         * ListView is first sized to its rows.
         */
        public void setContentView(View contentView) {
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
            // After removeAllViews and addView the container holds just the added view, so focus
            // is requested only when that view is itself an AutoCompleteTextView.
            for (int i = 0; i < (contentLayout != null ? contentLayout.getChildCount() : 0); i++) {
                if (contentLayout.getChildAt(i) instanceof AutoCompleteTextView) {
                    AutoCompleteTextView textView = ((AutoCompleteTextView) contentLayout.getChildAt(i));
                    textView.setFocusable(true);
                    textView.requestFocus();
                    textView.setFocusableInTouchMode(true);
                }
            }

        }

    }


}
