/*
 * Declares the three server calls as Retrofit form POSTs that return RxJava observables of the
 * server's response envelope. Each sends its whole payload as one form field named params, so
 * callers build that string themselves and unwrap the envelope afterwards.
 */
package com.elteza.http.api;

import com.elteza.http.model.AppUpdate;
import com.elteza.http.model.BaseResponse;
import com.elteza.http.model.custom.OnlineSoundCollection;

import io.reactivex.Observable;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * The server's calls; each takes the signed (encrypted) parameters as one form field.
 */
public interface ApiService {
    @FormUrlEncoded
    @POST("api/feedback")
    Observable<BaseResponse<String>> submitFeedback(@Field("params") String params);

    @FormUrlEncoded
    @POST("api/update")
    Observable<BaseResponse<AppUpdate>> checkUpdate(@Field("params") String params);

    @FormUrlEncoded
    @POST("api/sounds")
    Observable<BaseResponse<OnlineSoundCollection>> loadSoundCollection(@Field("params") String params);
}
