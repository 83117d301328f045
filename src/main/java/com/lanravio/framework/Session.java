/*
 * Holds the display metrics for the process; the constructor keeps nothing from its Context, so
 * getDisplayMetrics returns null until setDisplayMetrics is called.
 */
package com.lanravio.framework;

import android.content.Context;
import android.util.DisplayMetrics;

/**
 * State shared by all activities of one process: the display metrics taken by the first activity.
 */
public class Session {

    private DisplayMetrics displayMetrics;

    public Session(Context context) {
    }

    public DisplayMetrics getDisplayMetrics() {
        return displayMetrics;
    }

    public void setDisplayMetrics(DisplayMetrics displayMetrics) {
        this.displayMetrics = displayMetrics;
    }
}
