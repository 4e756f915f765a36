/*
 * Extends the support library bottom navigation bar with per-item and label adjustments, made by
 * reading and writing private fields of the support classes through reflection. The menu view and
 * its item array are looked up once and cached, and most setters change a field or layout
 * parameter and then ask the menu view to lay out its items again. Label scaling saves the
 * original values from the first item so they can be restored later. A nested listener maps menu
 * item ids to pager positions, lets a delegate veto a selection and then moves the pager; the
 * overridden listener setter routes a new listener to that delegate when a sync listener is
 * present.
 */
package com.elteza.common.views.bottomnav;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.ColorStateList;
import android.support.design.internal.BottomNavigationItemView;
import android.support.design.internal.BottomNavigationMenuView;
import android.support.design.widget.BottomNavigationView;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.SparseIntArray;
import android.util.TypedValue;
import android.view.MenuItem;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import java.lang.ref.WeakReference;
import java.lang.reflect.Field;

public class BottomNavigationViewEx extends BottomNavigationView {

    /**
     * Static, so every instance shares it; it is true only for the duration of the setCurrentItem
     * call in the sync listener.
     */
    private static boolean isUpdatingFromPager = false;

    private BottomNavigationMenuView menuView;
    private BottomNavigationItemView[] itemViews;

    /**
     * Set by the first disable, which saves the original shift, scale factors and text sizes into
     * the fields below; enabling before that does nothing.
     */
    private boolean hasSavedLabelState;
    private PagerSyncNavigationListener pagerSyncListener;
    private float scaleUpFactor;
    private float scaleDownFactor;
    private int shiftAmount;
    private float largeLabelSize;
    private float smallLabelSize;

    public BottomNavigationViewEx(Context context) {
        super(context);
    }

    public BottomNavigationViewEx(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BottomNavigationViewEx(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Multiplies by screen density and adds 0.5 before truncating, so positive values round to the
     * nearest pixel: 10dp at density 1.75 gives 17.5 + 0.5 = 18.
     */
    public static int dpToPx(final Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    /**
     * Reads a field declared on cls itself, not an inherited one, with access checks turned off; a
     * missing or unreadable field prints a stack trace and yields null, and callers cast the
     * result without checking.
     */
    private <T> T getPrivateField(Class cls, Object obj, String fieldName) {
        try {
            Field field = cls.getDeclaredField(fieldName);
            field.setAccessible(true);
            return (T) field.get(obj);
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Failures are logged and ignored; a primitive field accepts a boxed value by unwrapping and
     * widening, so an Integer 1 can be stored into a float field.
     */
    private void setPrivateField(Class cls, Object obj, String fieldName, Object value) {
        try {
            Field field = cls.getDeclaredField(fieldName);
            field.setAccessible(true);
            field.set(obj, value);
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
    }

    /**
     * The support view keeps its menu view in a private field; it is fetched once and reused, and
     * other methods read menuView directly, so this must have run first.
     */
    private BottomNavigationMenuView getBottomNavigationMenuView() {
        if (menuView == null)
            menuView = getPrivateField(BottomNavigationView.class, this, "mMenuView");
        return menuView;
    }

    /**
     * Indexes the cached button array, so an index outside it throws.
     */
    public BottomNavigationItemView getItemView(int index) {
        return getBottomNavigationItemViews()[index];
    }

    /**
     * Width and height are in dp; the icon's existing layout params are edited in place. menuView
     * is already set here because getIconView goes through getBottomNavigationMenuView.
     */
    @SuppressLint("RestrictedApi")
    public void setIconSize(int index, float width, float height) {
        ImageView icon = getIconView(index);
        ViewGroup.LayoutParams params = icon.getLayoutParams();
        params.width = dpToPx(getContext(), width);
        params.height = dpToPx(getContext(), height);
        icon.setLayoutParams(params);
        menuView.updateMenuView();
    }

    @SuppressLint("RestrictedApi")
    public void setItemBackgroundRes(int index, int drawableRes) {
        BottomNavigationItemView itemView = getItemView(index);
        itemView.setItemBackground(drawableRes);
    }

    @SuppressLint("RestrictedApi")
    public void setIconTint(int index, ColorStateList color) {
        BottomNavigationItemView itemView = getItemView(index);
        itemView.setIconTintList(color);
    }

    @SuppressLint("RestrictedApi")
    public void setLabelScaleEnabled(boolean enabled) {
        for (BottomNavigationItemView itemView : getBottomNavigationItemViews()) {
            TextView largeLabel = getPrivateField(itemView.getClass(), itemView, "mLargeLabel");
            TextView smallLabel = getPrivateField(itemView.getClass(), itemView, "mSmallLabel");
            if (!enabled) {
                // Originals are copied only on the first disable and only from the first item
                // view; every item is later restored with those same values.
                if (!hasSavedLabelState) {
                    hasSavedLabelState = true;
                    shiftAmount = (Integer) getPrivateField(itemView.getClass(), itemView, "mShiftAmount");
                    scaleUpFactor = (Float) getPrivateField(itemView.getClass(), itemView, "mScaleUpFactor");
                    scaleDownFactor = (Float) getPrivateField(itemView.getClass(), itemView, "mScaleDownFactor");
                    largeLabelSize = largeLabel.getTextSize();
                    smallLabelSize = smallLabel.getTextSize();
                }
                setPrivateField(itemView.getClass(), itemView, "mShiftAmount", 0);
                setPrivateField(itemView.getClass(), itemView, "mScaleUpFactor", 1);
                setPrivateField(itemView.getClass(), itemView, "mScaleDownFactor", 1);
                // Showing the large label at the small text size, with no shift and unit scale
                // factors, keeps the selected label looking like the unselected ones.
                largeLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX, smallLabelSize);
            } else {
                // Nothing was saved, so there is nothing to restore; this returns from the whole
                // method and skips the re-layout below.
                if (!hasSavedLabelState) return;
                setPrivateField(itemView.getClass(), itemView, "mShiftAmount", shiftAmount);
                setPrivateField(itemView.getClass(), itemView, "mScaleUpFactor", scaleUpFactor);
                setPrivateField(itemView.getClass(), itemView, "mScaleDownFactor", scaleDownFactor);
                largeLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX, largeLabelSize);
            }
        }
        getBottomNavigationMenuView().updateMenuView();
    }

    public ImageView getIconView(int index) {
        BottomNavigationItemView itemView = getItemView(index);
        return getPrivateField(BottomNavigationItemView.class, itemView, "mIcon");
    }

    /**
     * Writes a raw value, with no dp conversion, into the item's private default margin.
     */
    @SuppressLint("RestrictedApi")
    public void setItemMargin(int index, int value) {
        BottomNavigationItemView itemView = getItemView(index);
        setPrivateField(BottomNavigationItemView.class, itemView, "mDefaultMargin", value);
        menuView.updateMenuView();
    }

    /**
     * Changes the menu-wide shifting flag, while setItemShiftingMode below changes the flag on
     * each item view; both re-lay out afterwards.
     */
    @SuppressLint("RestrictedApi")
    public void setShiftingMode(boolean enabled) {
        BottomNavigationMenuView menu_view = getBottomNavigationMenuView();
        setPrivateField(menu_view.getClass(), menu_view, "mShiftingMode", enabled);
        menu_view.updateMenuView();
    }


    @SuppressLint("RestrictedApi")
    public void setItemShiftingMode(boolean enabled) {
        BottomNavigationMenuView menu_view = getBottomNavigationMenuView();
        for (BottomNavigationItemView itemView : getBottomNavigationItemViews()) {
            setPrivateField(itemView.getClass(), itemView, "mShiftingMode", enabled);
        }
        menu_view.updateMenuView();
    }

    /**
     * The menu view's private button array is cached after the first read; later calls return that
     * same array without asking the menu view again.
     */
    public BottomNavigationItemView[] getBottomNavigationItemViews() {
        if (itemViews != null) return itemViews;
        BottomNavigationMenuView menu_view = getBottomNavigationMenuView();
        itemViews = getPrivateField(menu_view.getClass(), menu_view, "mButtons");
        return itemViews;
    }

    /**
     * With a sync listener installed, the new listener becomes its delegate so pager syncing stays
     * in place; otherwise it is installed directly.
     */
    @Override
    public void setOnNavigationItemSelectedListener(OnNavigationItemSelectedListener listener) {
        if (pagerSyncListener != null) {
            pagerSyncListener.setDelegate(listener);
        } else {
            super.setOnNavigationItemSelectedListener(listener);
        }
    }


    /**
     * Keeps a ViewPager on the page that matches the tapped menu item; the pager is held through a
     * weak reference, so this listener does not keep it alive.
     */
    private static class PagerSyncNavigationListener implements BottomNavigationView.OnNavigationItemSelectedListener {

        private SparseIntArray menuIdToPosition;
        private BottomNavigationView.OnNavigationItemSelectedListener delegate;
        private WeakReference<ViewPager> pagerRef;
        private int currentPosition;
        private boolean smoothScroll;

        public void setDelegate(BottomNavigationView.OnNavigationItemSelectedListener delegate) {
            this.delegate = delegate;
        }

        @Override
        public boolean onNavigationItemSelected(MenuItem item) {
            int itemId = item.getItemId();
            // SparseIntArray.get returns 0 for an id with no mapping, so such an item is treated
            // as page 0.
            int menuItemInVpPosition = menuIdToPosition.get(itemId);
            // Reselecting the current page is accepted without asking the delegate or moving the
            // pager.
            if (currentPosition == menuItemInVpPosition) {
                return true;
            }
            // The delegate can refuse the selection by returning false, which leaves the pager and
            // currentPosition unchanged.
            if (delegate != null && !delegate.onNavigationItemSelected(item)) {
                return false;
            }
            ViewPager viewPager = pagerRef.get();
            // If the pager has been garbage collected, the selection is refused.
            if (viewPager == null) {
                return false;
            }
            isUpdatingFromPager = true;
            viewPager.setCurrentItem(menuIdToPosition.get(itemId), smoothScroll);
            isUpdatingFromPager = false;
            // Recorded only after the pager moves, so the early-return check above compares
            // against the page actually shown.
            currentPosition = menuItemInVpPosition;
            return true;
        }

    }
}
