/*
 * Turns a request map into one encrypted string. Gson serializes the map to JSON, which is then
 * encrypted with the AES key and IV held in AppConfig.
 */
package com.elteza.babybook.sign;

import com.google.gson.Gson;
import com.elteza.babybook.data.AppConfig;
import com.elteza.common.util.CryptoUtils;

import java.util.Map;

public class RequestSigner {

    public static Gson jsonSerializer = new Gson();

    public static String signParams(Map<String, String> request) {
        String jsonString = jsonSerializer.toJson(request);

        // If encryption throws, the exception is printed and the initial empty string is returned
        // instead of being propagated.
        String encryptedParams = "";
        try {
            encryptedParams = CryptoUtils.encrypt(jsonString, AppConfig.getInstance().getAesKey(),
                    AppConfig.getInstance().getAesIv());
        } catch (Exception e) {
            e.printStackTrace();
        }

        return encryptedParams;
    }

}
