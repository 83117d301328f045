/*
 * Dialog whose only content is an indeterminate ProgressBar; back does not cancel it, so the code
 * that shows it must also dismiss it.
 */
package com.lanravio.framework.widget;

import android.app.Dialog;
import android.content.Context;
import android.widget.ProgressBar;

/**
 * Spinner shown while a request runs.
 */
public class LoadingDialog extends Dialog {

    public LoadingDialog(Context context) {
        super(context);
        setContentView(new ProgressBar(context));
        setCancelable(false);
    }
}
