package com.elteza.babybook.modules.presenter;

import com.elteza.common.lifecycle.LifecycleContract;

public interface BaseContract {
    interface Presenter extends LifecycleContract.Releasable {
    }

    /**
     * Uses the raw LifecycleContract.Presenter type, with no presenter type argument.
     */
    interface View2 extends LifecycleContract.Presenter {
    }
}
