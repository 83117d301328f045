/*
 * Converts dp to pixels and reads the status bar height.
 */
package com.lanravio.framework.utils;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;

public class ViewUtils {

    public static int dip2px(int dip) {
        // Uses the system resources' density rather than an activity's, and adds 0.5 to round; for
        // example 10 dp at density 2.75 gives 27.5 + 0.5, truncated to 28 px.
        return (int) (dip * Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }

    public static int dip2px(Context context, float dip) {
        return (int) (dip * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int getStatusHeight(Activity activity) {
        int id = activity.getResources().getIdentifier("status_bar_height", "dimen", "android");
        // Gives 0 when the platform defines no status_bar_height dimen.
        return id > 0 ? activity.getResources().getDimensionPixelSize(id) : 0;
    }
}
