package com.elteza.http.rx.transformer;

import com.elteza.http.model.BaseResponse;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.ObservableTransformer;
import io.reactivex.functions.Function;

/**
 * Unwraps the server's envelope: code 0 with data passes the data on, anything else fails the
 * stream with the server's message.
 */
public class ResponseTransformer<T> implements ObservableTransformer<BaseResponse<T>, T> {

    @Override
    public ObservableSource<T> apply(Observable<BaseResponse<T>> upstream) {
        return upstream.flatMap(new Function<BaseResponse<T>, ObservableSource<T>>() {
            @Override
            public ObservableSource<T> apply(BaseResponse<T> response) {
                if (response.code == 0 && response.data != null) {
                    return Observable.just(response.data);
                }
                return Observable.error(new IllegalStateException(response.code + ": " + response.msg));
            }
        });
    }
}
