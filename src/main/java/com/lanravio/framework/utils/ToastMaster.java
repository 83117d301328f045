/*
 * Shows short or long toasts. The overloads without a Context use BaseApplaction's instance, so
 * they need its onCreate to have run first, and the resource-id overloads resolve the string
 * before showing it.
 */
package com.lanravio.framework.utils;

import android.content.Context;
import android.widget.Toast;

import com.lanravio.framework.BaseApplaction;

/**
 * Toasts; those without a Context show on the application's.
 */
public class ToastMaster {

    public static void popToast(Context context, String text) {
        // Toast needs a thread with a Looper, normally the main thread.
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
    }

    public static void shortToast(String text) {
        popToast(BaseApplaction.getInstance(), text);
    }

    public static void shortToast(int resId) {
        shortToast(BaseApplaction.getInstance().getString(resId));
    }

    public static void longToast(String text) {
        Toast.makeText(BaseApplaction.getInstance(), text, Toast.LENGTH_LONG).show();
    }

    public static void longToast(int resId) {
        longToast(BaseApplaction.getInstance().getString(resId));
    }
}
