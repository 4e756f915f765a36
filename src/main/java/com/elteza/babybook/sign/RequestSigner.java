package com.elteza.babybook.sign;

import com.a.a.e;
import com.elteza.babybook.data.AppConfig;
import com.elteza.common.util.CryptoUtils;

import java.util.Map;

public class RequestSigner {

    public static e jsonSerializer = new e();

    /**
     * Turns the map into JSON and encrypts it with AppConfig's key and IV. Any exception yields an
     * empty string.
     */
    public static String signParams(Map<String, String> request) {
        String jsonString = jsonSerializer.a(request);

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
