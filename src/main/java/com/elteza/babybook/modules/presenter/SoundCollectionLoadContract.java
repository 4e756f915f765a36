/*
 * Pairs a releasable presenter with a lifecycle-aware view whose one callback receives an
 * OnlineSoundCollection that SoundCollectionLoadPresenter fetches through RemoteApi.
 */
package com.elteza.babybook.modules.presenter;

import com.elteza.common.lifecycle.LifecycleContract;
import com.elteza.http.model.custom.OnlineSoundCollection;

public interface SoundCollectionLoadContract {

    interface Presenter extends LifecycleContract.Releasable {
    }

    interface View extends LifecycleContract.View<Presenter> {
        void showSoundCollection(OnlineSoundCollection collection);
    }

}
