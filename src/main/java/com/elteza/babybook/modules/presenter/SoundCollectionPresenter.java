/*
 * Loads the collection bundled in StoryRepository and shows it on the view. The repository work is
 * subscribed on the io scheduler, and results are observed on the Android main thread. The view's
 * lifecycle transformer is applied after observeOn.
 */
package com.elteza.babybook.modules.presenter;

import com.elteza.babybook.data.StoryRepository;
import com.elteza.common.lifecycle.BasePresenter;
import com.elteza.http.model.custom.OnlineSoundCollection;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

public class SoundCollectionPresenter extends BasePresenter<SoundCollectionContract.View> implements SoundCollectionContract.Presenter {
    SoundCollectionContract.View view;

    public SoundCollectionPresenter(SoundCollectionContract.View view) {
        super(view);
        this.view = view;
    }

    public void loadSoundCollection() {
        StoryRepository.getInstance().loadBundledCollection()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(view.provideLifecycle())
                .subscribe(new Consumer<OnlineSoundCollection>() {
                    @Override
                    public void accept(OnlineSoundCollection onlineSoundCollection) throws Exception {
                        view.showSoundCollection(onlineSoundCollection);
                    }
                });
    }
}
