/*
 * Its one constructor takes attributes, as layout inflation needs. It adds no behaviour to
 * LinearLayout.
 */
package com.obnetor.anjuwang.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * A row of ScrollListviewDelete: its content followed by its delete area.
 */
public class ListItemDelete extends LinearLayout {

    public ListItemDelete(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
