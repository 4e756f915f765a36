package com.elteza.common.lifecycle;

public interface LifecycleContract {
    interface Presenter<T extends Releasable> {
        void attachView(T view);

        <T> com.trello.rxlifecycle2.LifecycleTransformer<T> provideLifecycle();
    }


    interface Releasable {
        void release();
    }
}
