/*
 * Links a presenter and its view both ways, and release breaks that link.
 */
package com.elteza.common.lifecycle;

public class BasePresenter<T extends LifecycleContract.View> implements LifecycleContract.Releasable {
    private T view;

    public BasePresenter(T view) {
        attachView(view);
    }


    protected void attachView(T view) {
        this.view = view;
        this.view.attachView(this);
    }


    @Override
    public void release() {
        // The field is cleared first, so a second release finds null and does nothing.
        T v = view;
        view = null;

        if (v != null) {
            v.attachView(null);
        }
    }
}
