/*
 * Thin wrapper over one named private SharedPreferences file: reads return the stored value or the
 * given default, and each put commits a single key through its own editor.
 */
package com.lanravio.framework;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * SharedPreferences of the given name, read and written through the application's Context.
 */
public class SP {

    private final SharedPreferences preferences;

    public SP(String name) {
        // BaseApplaction.onCreate must have run first; before that getInstance is null and this
        // line throws NullPointerException.
        preferences = BaseApplaction.getInstance().getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    public String getString(String key, String defValue) {
        return preferences.getString(key, defValue);
    }

    public int getInt(String key, int defValue) {
        return preferences.getInt(key, defValue);
    }

    public boolean getBoolean(String key, boolean defValue) {
        return preferences.getBoolean(key, defValue);
    }

    public void putString(String key, String value) {
        // apply writes to disk asynchronously; later reads see the new value at once, but the disk
        // write may still be pending.
        preferences.edit().putString(key, value).apply();
    }

    public void putInt(String key, int value) {
        preferences.edit().putInt(key, value).apply();
    }

    public void putBoolean(String key, boolean value) {
        preferences.edit().putBoolean(key, value).apply();
    }
}
