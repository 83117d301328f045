/*
 * Forwards to android.util.Log; String.valueOf turns a null message into the text "null", and the
 * Class overloads use the simple class name as tag.
 */
package com.lanravio.framework.utils;

import android.util.Log;

public class Logger {

    public static void i(String tag, String msg) {
        Log.i(tag, String.valueOf(msg));
    }

    public static void i(Class<?> clazz, String msg) {
        i(clazz.getSimpleName(), msg);
    }

    public static void d(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }

    public static void e(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }

    public static void e(Class<?> clazz, String msg) {
        e(clazz.getSimpleName(), msg);
    }
}
