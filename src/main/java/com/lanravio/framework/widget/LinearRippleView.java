/*
 * Horizontal LinearLayout that centres its children; both constructors end in the two-argument
 * one, so the gravity is always set.
 */
package com.lanravio.framework.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;

/**
 * Clickable horizontal container of the action bar's middle item.
 */
public class LinearRippleView extends LinearLayout {

    public LinearRippleView(Context context) {
        this(context, null);
    }

    public LinearRippleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
    }
}
