/*
 * Small helpers for showing a byte count and reading an asset file as text.
 */
package com.elteza.common.util;

import android.content.Context;

import java.io.IOException;
import java.io.InputStream;

public class IoUtils {
    /**
     * Bytes are truncated to whole KB first: 1,536,000 bytes is 1500 KB, shown as "1.5 MB";
     * anything under 1024 bytes shows "0 KB".
     */
    public static String formatSize(long size) {
        final long kb = size / 1024;
        if (kb >= 1024) {
            return String.format("%.1f MB", kb / 1024.0f);
        } else {
            return String.format("%d KB", kb);
        }
    }

    /**
     * Returns an empty string when the asset cannot be opened or read; bytes decode with the
     * default charset.
     */
    public static String readAsset(Context context, String filename) {
        String result = "";
        try {
            InputStream is = context.getAssets().open(filename);
            int size = is.available();
            byte[] buffer = new byte[size];
            is.read(buffer);
            is.close();
            result = new String(buffer);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return result;
    }

}
