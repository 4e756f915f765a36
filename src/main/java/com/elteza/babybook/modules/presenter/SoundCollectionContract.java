/*
 * Pairs a releasable presenter with a lifecycle-aware view whose one callback receives an
 * OnlineSoundCollection to display.
 */
package com.elteza.babybook.modules.presenter;

import com.elteza.common.lifecycle.LifecycleContract;
import com.elteza.http.model.custom.OnlineSoundCollection;

public interface SoundCollectionContract {

    interface Presenter extends LifecycleContract.Releasable {
    }

    interface View extends LifecycleContract.View<Presenter> {
        void showSoundCollection(OnlineSoundCollection collection);
    }

}
