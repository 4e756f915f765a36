/*
 * Base for activities: onCreate sets the layout from getLayoutId, binds views with ButterKnife,
 * then calls init, whose default order is initView, initData, initEvent, loadOnlineData, and which
 * subclasses may override to reorder. It also owns one lazily created loading dialog and a
 * startActivity that nests any bundle under a single extra key. onDestroy dismisses the dialog and
 * unbinds the views before the platform teardown.
 */
package com.elteza.common.base;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.elteza.common.views.dialog.LoadingDialog;
import com.trello.rxlifecycle2.components.support.RxAppCompatActivity;

/**
 * Activity base: sets the layout, binds the views, then runs initView, initData, initEvent and
 * loadOnlineData in that order.
 */
public abstract class BaseActivity extends RxAppCompatActivity {
    /**
     * Every receiving activity reads its bundle under this extra.
     */
    public static final String INTENT_KEY_TYPE = "intent_key_type";

    private Unbinder unbinder;
    private LoadingDialog loadingDialog;

    protected abstract int getLayoutId();

    protected abstract int initView();

    protected abstract int initData();

    protected int initEvent() {
        return 0;
    }

    protected int loadOnlineData() {
        return 0;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
        // Binding must follow setContentView, since the views it looks up exist only after
        // inflation; init then sees bound fields.
        unbinder = ButterKnife.bind(this);
        init();
    }

    protected void init() {
        initView();
        initData();
        initEvent();
        loadOnlineData();
    }

    @Override
    protected void onDestroy() {
        // Dismissing here keeps the loading dialog from outliving the activity that owns it.
        hideLoading();
        if (unbinder != null) {
            unbinder.unbind();
        }
        super.onDestroy();
    }

    public void showLoading() {
        // Created on first show and reused afterwards, so repeated calls show the same dialog.
        if (loadingDialog == null) {
            loadingDialog = LoadingDialog.create(this);
        }
        loadingDialog.show();
    }

    public void hideLoading() {
        // Does nothing if showLoading never ran.
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }

    public void startActivity(Class<?> cls, Bundle bundle) {
        Intent intent = new Intent(this, cls);
        if (bundle != null) {
            // The whole bundle goes under one extra; receivers must read it with getBundleExtra on
            // this key rather than read its entries from the intent directly.
            intent.putExtra(INTENT_KEY_TYPE, bundle);
        }
        startActivity(intent);
    }

    public View inflateView(int layoutId) {
        // Inflates with no parent, so the layout's root layout parameters are not applied.
        return LayoutInflater.from(this).inflate(layoutId, null);
    }
}
