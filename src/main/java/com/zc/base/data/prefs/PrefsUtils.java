/*
 * Static helpers over one private SharedPreferences file. Writes use apply, so later reads see
 * them at once while the disk write happens in the background.
 */
package com.zc.base.data.prefs;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's settings in SharedPreferences.
 */
public class PrefsUtils {
    private static final String NAME = "zc_base";

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    public static String getString(Context context, String key) {
        return prefs(context).getString(key, null);
    }

    public static void putString(Context context, String key, String value) {
        prefs(context).edit().putString(key, value).apply();
    }

    /**
     * Stores any value as its string form, so read it back with getString. For example, 5 becomes
     * "5" and null becomes "null".
     */
    public static void put(Context context, String key, Object value) {
        putString(context, key, String.valueOf(value));
    }

    public static void remove(Context context, String key) {
        prefs(context).edit().remove(key).apply();
    }

    /**
     * Null when the key is unset.
     */
    public static Long getLong(Context context, String key) {
        SharedPreferences prefs = prefs(context);
        // contains is checked first because getLong's default of 0 could not be told apart from a
        // stored 0.
        return prefs.contains(key) ? prefs.getLong(key, 0) : null;
    }

    public static void putLong(Context context, String key, long value) {
        prefs(context).edit().putLong(key, value).apply();
    }
}
