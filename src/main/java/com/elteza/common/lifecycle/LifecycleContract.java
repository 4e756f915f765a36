/*
 * Pairs a view that accepts a releasable presenter with an RxLifecycle transformer for its
 * streams.
 */
package com.elteza.common.lifecycle;

public interface LifecycleContract {
    interface View<T extends Releasable> {
        void attachView(T presenter);

        <T> com.trello.rxlifecycle2.LifecycleTransformer<T> provideLifecycle();
    }


    interface Releasable {
        void release();
    }
}
