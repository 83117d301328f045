/*
 * Every call opens the same private preferences file by name, so a value written by putInt is read
 * back by getInt on any screen.
 */
package com.obnetor.anjuwang.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Small values kept between screens (the picked filter rows, the picked category).
 */
public class PreferenceUtils {

    private static SharedPreferences preferences(Context context) {
        return context.getSharedPreferences("preference_utils", Context.MODE_PRIVATE);
    }

    public static void putInt(Context context, String key, int value) {
        // apply writes to disk in the background, but getInt sees the new value at once.
        preferences(context).edit().putInt(key, value).apply();
    }

    public static int getInt(Context context, String key, int defValue) {
        return preferences(context).getInt(key, defValue);
    }
}
