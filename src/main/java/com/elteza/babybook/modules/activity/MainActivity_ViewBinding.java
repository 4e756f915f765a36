/*
 * Looks up the bottom navigation view in the source view and assigns it to MainActivity.bottomNav.
 * unbind nulls that field and throws if it is called a second time.
 */
package com.elteza.babybook.modules.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elteza.babybook.R;
import com.elteza.common.views.bottomnav.BottomNavigationViewEx;

public class MainActivity_ViewBinding implements Unbinder {

    private MainActivity target;

    public MainActivity_ViewBinding(MainActivity target, View source) {
        this.target = target;

        // The lookup fails if R.id.bottom_nav is missing or is not a BottomNavigationViewEx.
        target.bottomNav = Utils.findRequiredViewAsType(source, R.id.bottom_nav, "field 'bottomNav'", BottomNavigationViewEx.class);
    }

    @Override
    public void unbind() {
        MainActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.bottomNav = null;

    }
}
