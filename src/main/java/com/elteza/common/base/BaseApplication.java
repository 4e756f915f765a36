package com.elteza.common.base;

import android.app.Application;

/**
 * Application base: onCreate leads to onAppCreate, the hook the app fills in.
 */
public abstract class BaseApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        onAppCreate();
    }

    protected abstract void onAppCreate();
}
