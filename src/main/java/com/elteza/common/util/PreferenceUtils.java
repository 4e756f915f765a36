/*
 * Reads and writes single SharedPreferences values, choosing the typed getter from a class object
 * or the typed putter from the value's runtime type. The forms without a file name use
 * PREF_FILE_NAME; the others open the given file in private mode. Unsupported types are ignored:
 * get returns null and put stores nothing.
 */
package com.elteza.common.util;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Set;

public class PreferenceUtils {
    public static String PREF_FILE_NAME = "share_file";

    public static <T> T get(Context context, String key, Class<?> type, T def) {
        return get(context, PREF_FILE_NAME, key, type, def);
    }

    @SuppressWarnings("unchecked")
    public static <T> T get(Context context, String fileName, String key, Class<?> type, T def) {
        Object result = null;
        SharedPreferences pref = context.getSharedPreferences(fileName, Context.MODE_PRIVATE);

        // type must match the runtime class of def, so a null default, or a default of another
        // type, gives null without reading the file.
        if (type.isInstance(def)) {
            if (type == Boolean.class) {
                result = pref.getBoolean(key, (Boolean) def);

            } else if (type == Integer.class) {
                result = pref.getInt(key, (Integer) def);

            } else if (type == Long.class) {
                result = pref.getLong(key, (Long) def);

            } else if (type == Float.class) {
                result = pref.getFloat(key, (Float) def);

            } else if (type == String.class) {
                result = pref.getString(key, (String) def);

            } else if (type == Set.class || containsType(type.getInterfaces(), Set.class)) {
                result = pref.getStringSet(key, (Set<String>) def);
            }
        }

        // Unchecked cast: if T differs from type, the caller gets a ClassCastException at the
        // assignment.
        return (T) result;
    }


    public static <T> void put(Context context, String key, T value) {
        put(context, PREF_FILE_NAME, key, value);
    }

    @SuppressWarnings("unchecked")
    public static <T> void put(Context context, String fileName, String key, T value) {
        SharedPreferences pref = context.getSharedPreferences(fileName, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = pref.edit();

        if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);

        } else if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);

        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);

        } else if (value instanceof Float) {
            editor.putFloat(key, (Float) value);

        } else if (value instanceof String) {
            editor.putString(key, (String) value);

        } else if (value instanceof Set) {
            // An empty set has no element to check, store it as a string set
            if (((Set) value).isEmpty() || ((Set) value).iterator().next() instanceof String) {
                // Only the first element is checked; a set of non-String elements is skipped, but
                // commit still runs.
                editor.putStringSet(key, (Set<String>) value);
            }
        }

        // commit writes to disk synchronously before returning.
        editor.commit();
    }


    /**
     * Identity match against the given interfaces; an empty array gives false.
     */
    private static boolean containsType(Class<?>[] types, Class<?> target) {
        boolean result = false;

        for (Class<?> type : types) {
            if (target == type) {
                result = true;
                break;
            }
        }

        return result;
    }
}
