/*
 * Adds nothing to EditText. Both constructors pass straight through, so it inflates and behaves as
 * a plain EditText.
 */
package com.obnetor.anjuwang.customview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

/**
 * Text field of the account forms.
 */
public class ClearEditText extends EditText {

    public ClearEditText(Context context) {
        super(context);
    }

    public ClearEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
