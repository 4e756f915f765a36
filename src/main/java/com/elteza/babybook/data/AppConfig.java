/*
 * Holds app-wide settings in one lazily created singleton. The AES key and IV, auth token and base
 * URL live only in memory and are set through setters, while the account id is kept in
 * preferences. Other classes read these values when they build a request, so the setters must run
 * before any request that needs them.
 */
package com.elteza.babybook.data;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.elteza.babybook.FutApplication;
import com.elteza.common.util.PreferenceUtils;

import java.util.UUID;

public class AppConfig {

    private Context context;

    private String aesKey;
    private String aesIv;

    private String authToken;

    private String baseUrl;

    private String deviceName;

    private static class AppConfigHolder {
        private static final AppConfig instance = new AppConfig();
    }

    /**
     * Runs on the first getInstance call, so that call must come after FutApplication.onCreate has
     * set its instance; otherwise context stays null.
     */
    private AppConfig() {
        context = FutApplication.getInstance();
    }

    public static AppConfig getInstance() {
        return AppConfigHolder.instance;
    }

    public void setAesKey(String key) {
        aesKey = key;
    }

    public String getAesKey() {
        return aesKey;
    }

    public void setAesIv(String iv) {
        aesIv = iv;
    }

    public String getAesIv() {
        return aesIv;
    }

    public void setAuthToken(String authToken) {
        this.authToken = authToken;
    }

    public String getAuthToken() {
        return authToken;
    }

    public void setBaseUrl(String baseUrl) {
        this.baseUrl = baseUrl;
    }

    public String getBaseUrl() {
        return baseUrl;
    }

    /**
     * Falls back to Build.MODEL whenever deviceName is null or empty.
     */
    public String getDeviceName() {
        String dev = deviceName;
        if (TextUtils.isEmpty(deviceName)) {
            dev = Build.MODEL;
        }
        return dev;
    }

    /**
     * The first call makes a random UUID and stores it. Later calls read the stored value back, so
     * the id stays the same until preferences are cleared.
     */
    public String getAccountId() {
        String deviceId = PreferenceUtils.get(FutApplication.getInstance(), "KEY_USR_ACCOUNT", String.class, "");
        if (deviceId.isEmpty()) {
            deviceId = UUID.randomUUID().toString();
            PreferenceUtils.put(FutApplication.getInstance(), "KEY_USR_ACCOUNT", deviceId);
        }
        return deviceId;
    }
}
