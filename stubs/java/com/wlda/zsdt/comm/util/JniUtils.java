/*
 * Stand-in for the app's native secret store (its .so is not to be had). Each value comes from a
 * Java system property, with defaults that match the backend stand-in (stubs/java/backend): the
 * AES key and IV of stories and requests, the auth token, and a base URL on this machine's
 * loopback, never a fixed address.
 */
package com.wlda.zsdt.comm.util;

import android.content.Context;

public class JniUtils {

    public String getFuture(Context context) {
        return System.getProperty("babybook.aesKey", "b4byb00kAesKey16");
    }

    public String getParamsFuture(Context context) {
        return System.getProperty("babybook.aesIv", "b4byb00kAesIv016");
    }

    public String getAuth(Context context) {
        return System.getProperty("babybook.authToken", "babybook-token");
    }

    public String getBase(Context context) {
        return System.getProperty("babybook.baseUrl",
                "http://127.0.0.1:" + System.getProperty("babybook.server.port", "8089") + "/");
    }
}
