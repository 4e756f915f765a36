package com.elteza.babybook.modules.presenter;

import com.elteza.common.lifecycle.LifecycleContract;

public interface BaseContract {
    interface Presenter extends LifecycleContract.Releasable {
    }

    /**
     * Uses the raw LifecycleContract.View type, with no presenter type argument.
     */
    interface View extends LifecycleContract.View {
    }
}
