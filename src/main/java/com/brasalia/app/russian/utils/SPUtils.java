/*
 * Reads and writes single values in the private preferences file share_data; put picks the stored
 * type from the value, get picks the read type from the default.
 */
package com.brasalia.app.russian.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's stored settings. The default passed to get chooses the type that is read.
 */
public class SPUtils {
    private static final String FILE_NAME = "share_data";

    public static void put(Context context, String key, Object value) {
        SharedPreferences.Editor editor = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE).edit();
        if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else {
            // Any other type is stored as text, so 5L is saved as "5" and must be read back with a
            // String default.
            editor.putString(key, String.valueOf(value));
        }
        editor.apply();
    }

    public static Object get(Context context, String key, Object defaultObject) {
        SharedPreferences sp = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
        if (defaultObject instanceof Boolean) {
            return sp.getBoolean(key, (Boolean) defaultObject);
        } else if (defaultObject instanceof Integer) {
            return sp.getInt(key, (Integer) defaultObject);
        }
        // A default that is neither Boolean nor Integer must be a String or null.
        return sp.getString(key, (String) defaultObject);
    }
}
