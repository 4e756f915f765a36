package com.elteza.common.base;

import com.elteza.common.lifecycle.LifecycleContract;
import com.trello.rxlifecycle2.LifecycleTransformer;

/**
 * Activity with a presenter: the presenter is created before the init calls, which run data
 * first so that initView can use what initData read, and is released on destroy.
 */
public abstract class MvpActivity<P extends LifecycleContract.Releasable> extends BaseActivity {
    private LifecycleContract.Releasable presenter;

    protected abstract LifecycleContract.Releasable createPresenter();

    public abstract LifecycleTransformer getLifecycleTransformer();

    @Override
    protected void init() {
        presenter = createPresenter();
        initData();
        initView();
        initEvent();
        loadOnlineData();
    }

    public void attachView(P presenter) {
        this.presenter = presenter;
    }

    @SuppressWarnings("unchecked")
    public <T> LifecycleTransformer<T> provideLifecycle() {
        return getLifecycleTransformer();
    }

    @Override
    protected void onDestroy() {
        if (presenter != null) {
            presenter.release();
        }
        super.onDestroy();
    }
}
