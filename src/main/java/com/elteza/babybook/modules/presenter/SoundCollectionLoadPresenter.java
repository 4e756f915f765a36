package com.elteza.babybook.modules.presenter;

import com.elteza.babybook.data.RemoteApi;
import com.elteza.common.lifecycle.BasePresenter;
import com.elteza.http.log.Logger;
import com.elteza.http.model.custom.OnlineSoundCollection;

import io.reactivex.functions.Consumer;

public class SoundCollectionLoadPresenter extends BasePresenter<SoundCollectionLoadContract.View2> implements SoundCollectionLoadContract.Presenter {
    SoundCollectionLoadContract.View2 view4;

    public SoundCollectionLoadPresenter(SoundCollectionLoadContract.View2 view4) {
        super(view4);
        this.view4 = view4;
    }

    /**
     * version and page are sent as decimal strings, for example version 3 and page 2 become "3"
     * and "2". The view's lifecycle is handed to the fetch.
     */
    public void loadSoundCollectionPage(String wxid, int version, int page) {
        RemoteApi.getInstance().fetchSoundCollection(view4.provideLifecycle(),
                new Consumer<OnlineSoundCollection>() {
                    @Override
                    public void accept(OnlineSoundCollection onlineSoundCollection) throws Exception {
                        view4.showSoundCollection(onlineSoundCollection);
                    }
                }, new Consumer<Throwable>() {
                    // Failures are only logged, so the view gets no call when a fetch fails.
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        Logger.log("error=====>"+throwable);
                    }
                }, wxid, "" + version, "" + page);

    }
}
