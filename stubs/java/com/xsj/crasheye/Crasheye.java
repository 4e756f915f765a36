/*
 * Stand-in for the Crasheye crash-reporting SDK (a service not to be had here): init only records
 * nothing and sends nothing, so the app's start-up runs as written.
 */
package com.xsj.crasheye;

import android.content.Context;

public class Crasheye {
    public static void init(Context context, String appKey) {
    }
}
