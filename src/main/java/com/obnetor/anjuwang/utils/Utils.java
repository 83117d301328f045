/*
 * Turns the window's translucent status bar flag on or off. While it is on, the content is laid
 * out from the top of the screen, under the bar.
 */
package com.obnetor.anjuwang.utils;

import android.app.Activity;
import android.view.WindowManager;

public class Utils {

    /** Lets the content run under a translucent status bar, or gives the bar back its own space. */
    public static void setTranslucentStatus(boolean on, Activity activity) {
        if (on) {
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        } else {
            activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
    }
}
