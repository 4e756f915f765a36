/*
 * Fetches one page of a sound collection from RemoteApi and hands the result to its view. The view
 * supplies the lifecycle used by the request, and the success callback forwards the collection to
 * showSoundCollection. A failure is only logged, so the view gets no callback on error.
 */
package com.elteza.babybook.modules.presenter;

import com.elteza.babybook.data.RemoteApi;
import com.elteza.common.lifecycle.BasePresenter;
import com.elteza.http.log.Logger;
import com.elteza.http.model.custom.OnlineSoundCollection;

import io.reactivex.functions.Consumer;

public class SoundCollectionLoadPresenter extends BasePresenter<SoundCollectionLoadContract.View> implements SoundCollectionLoadContract.Presenter {
    /**
     * Same view as the one passed to super; the callbacks below call it through this field.
     */
    SoundCollectionLoadContract.View view;

    public SoundCollectionLoadPresenter(SoundCollectionLoadContract.View view) {
        super(view);
        this.view = view;
    }

    /**
     * pageNo and pageSize are sent as decimal strings, for example page 3 of size 10 becomes "3"
     * and "10". The view's lifecycle is handed to the fetch.
     */
    public void loadSoundCollectionPage(String type, int pageNo, int pageSize) {
        RemoteApi.getInstance().fetchSoundCollection(view.provideLifecycle(),
                new Consumer<OnlineSoundCollection>() {
                    @Override
                    public void accept(OnlineSoundCollection onlineSoundCollection) throws Exception {
                        view.showSoundCollection(onlineSoundCollection);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // The throwable is logged by string concatenation, and nothing is passed
                        // back to the view.
                        Logger.log("error=====>"+throwable);
                    }
                }, type, "" + pageNo, "" + pageSize);

    }
}
