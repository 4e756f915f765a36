/*
 * Sends three kinds of backend request: feedback, the update check and paged online sound
 * collections. Each method packs its arguments into a string map and turns it into one encrypted
 * string through RequestSigner. It passes that string to the matching service call of the
 * apiClient inherited from BaseApi. The stream then goes through ResponseTransformer and the
 * caller's lifecycle transformer. It runs on the IO scheduler and delivers onNext or onError on
 * the Android main thread.
 */
package com.elteza.babybook.data;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import com.elteza.babybook.sign.RequestSigner;
import com.elteza.http.api.BaseApi;
import com.elteza.http.model.AppUpdate;
import com.elteza.http.model.custom.OnlineSoundCollection;
import com.elteza.http.rx.transformer.ResponseTransformer;
import com.trello.rxlifecycle2.LifecycleTransformer;

import java.util.HashMap;
import java.util.Map;

public class RemoteApi extends BaseApi {

    /**
     * The holder class delays building the singleton until getInstance first touches it, and JVM
     * class initialization makes that happen once.
     */
    private static class RemoteApiHolder {
        private static final RemoteApi instance = new RemoteApi();
    }

    private RemoteApi() {
    }

    public static RemoteApi getInstance() {
        return RemoteApiHolder.instance;
    }

    public void submitFeedback(LifecycleTransformer<String> lifecycle, Consumer<String> onNext, Consumer<Throwable> onError,
            String account, String channel, String feedback) {

        // 反馈
        Map<String, String> feedbackParamMap = new HashMap<>();
        feedbackParamMap.put("account", account);
        feedbackParamMap.put("channel", channel);
        feedbackParamMap.put("feedback_desc", feedback);

        // Encryption uses whatever AES key and IV AppConfig holds right now, so both must be set
        // before this call.
        String encryptedFeedbackParams = RequestSigner.signParams(feedbackParamMap);

        // Nothing is returned. Results and failures reach the caller only through onNext and
        // onError, and the lifecycle transformer can end the stream before either fires.
        apiClient.getService().submitFeedback(encryptedFeedbackParams)
                .compose(new ResponseTransformer())
                .compose(lifecycle)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(onNext, onError);
    }

    /**
     * All four values go into the map as strings, so the caller must convert the version code
     * before calling.
     */
    public void checkAppUpdate(LifecycleTransformer<AppUpdate> lifecycle, Consumer<AppUpdate> onNext, Consumer<Throwable> onError,
            String packageName, String channelNo,
            String versionCode, String deviceSerial) {

        // 检查更新
        Map<String, String> checkUpdateMap = new HashMap<>();
        checkUpdateMap.put("channel", channelNo);
        checkUpdateMap.put("package_name", packageName);
        checkUpdateMap.put("version_code", versionCode);
        checkUpdateMap.put("device_serial", deviceSerial);

        String encryptedCheckUpdateParams = RequestSigner.signParams(checkUpdateMap);

        apiClient.getService().checkUpdate(encryptedCheckUpdateParams)
                .compose(new ResponseTransformer())
                .compose(lifecycle)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(onNext, onError);
    }

    public void fetchSoundCollection(LifecycleTransformer<OnlineSoundCollection> lifecycle,
            Consumer<OnlineSoundCollection> onNext, Consumer<Throwable> onError,
            String type, String pageNo, String pageSize) {

        // 获取在线音频合集
        Map<String, String> fetchCollectionMap = new HashMap<>();
        fetchCollectionMap.put("type", type);
        fetchCollectionMap.put("pageNo", pageNo);
        fetchCollectionMap.put("pageSize", pageSize);
        // Only this request carries the auth token, and it is read from AppConfig at call time
        // rather than passed in.
        fetchCollectionMap.put("auth", AppConfig.getInstance().getAuthToken());

        String encryptedFetchCollectionParams = RequestSigner.signParams(fetchCollectionMap);

        apiClient.getService().loadSoundCollection(encryptedFetchCollectionParams)
                .compose(new ResponseTransformer())
                .compose(lifecycle)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(onNext, onError);
    }
}
