/*
 * Encrypts and decrypts strings with AES in CBC mode with PKCS5 padding. Both directions build a
 * fresh cipher from the UTF-8 bytes of the key and IV strings; encrypt Base64-encodes its result
 * without line breaks, and decrypt Base64-decodes its input first and reads the plain bytes as
 * UTF-8.
 */
package com.elteza.common.util;

import android.util.Base64;

import java.nio.charset.Charset;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES/CBC/PKCS5Padding with a text key and IV; the cipher text travels as Base64.
 */
public class CryptoUtils {
    private static final Charset UTF_8 = Charset.forName("UTF-8");

    public static String encrypt(String text, String key, String iv) throws Exception {
        byte[] encrypted = cipher(Cipher.ENCRYPT_MODE, key, iv).doFinal(text.getBytes(UTF_8));
        return Base64.encodeToString(encrypted, Base64.NO_WRAP);
    }

    public static String decrypt(String text, String key, String iv) throws Exception {
        byte[] decrypted = cipher(Cipher.DECRYPT_MODE, key, iv).doFinal(Base64.decode(text, Base64.DEFAULT));
        return new String(decrypted, UTF_8);
    }

    private static Cipher cipher(int mode, String key, String iv) throws Exception {
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        // The key's UTF-8 length must be 16, 24 or 32 bytes and the IV's exactly 16, or init
        // throws; a 16-character ASCII key gives AES-128.
        cipher.init(mode, new SecretKeySpec(key.getBytes(UTF_8), "AES"), new IvParameterSpec(iv.getBytes(UTF_8)));
        return cipher;
    }
}
