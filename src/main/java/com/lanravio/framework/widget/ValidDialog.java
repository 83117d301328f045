/*
 * Dialog built with a caller-given theme and nothing else.
 */
package com.lanravio.framework.widget;

import android.app.Dialog;
import android.content.Context;

public class ValidDialog extends Dialog {

    public ValidDialog(Context context, int theme) {
        super(context, theme);
    }
}
