/*
 * Reads the version name of an installed package through PackageManager, returning an empty string
 * on failure.
 */
package com.elteza.common.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

public class PackageUtils {

    public static String getPackageName(Context context) {
        return context.getPackageName();
    }

    /**
     * name is a package name; an uninstalled package throws NameNotFoundException, which is caught
     * so the result is an empty string.
     */
    public static String getVersionName(Context context, String name) {
        try {
            PackageManager pm = context.getPackageManager();
            PackageInfo pInfo = pm.getPackageInfo(name, 0);
            if (pInfo != null) {
                return pInfo.versionName;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * Same lookup as getVersionName, for this app's own package.
     */
    public static String getAppVersionName(Context context) {
        try {
            PackageManager pm = context.getPackageManager();
            PackageInfo pInfo = pm.getPackageInfo(getPackageName(context), 0);
            if (pInfo != null) {
                return pInfo.versionName;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }
}
