/*
 * Holds where the update package is saved on external storage.
 */
package com.elteza.common.storage;

import android.os.Environment;

import com.elteza.http.config.BaseConfig;

import java.io.File;

public class StorageConfig extends BaseConfig {
    public static String DIR = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "Future" + File.separator;
    public static String APK_NAME = "baby_update.apk";
    /**
     * Built once at class load, so later changes to DIR or APK_NAME do not reach it.
     */
    public static String APK_PATH = DIR + APK_NAME;
}
