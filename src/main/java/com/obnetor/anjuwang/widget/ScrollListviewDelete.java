/*
 * A plain ListView subclass that adds no behaviour; its one constructor takes XML attributes, so
 * it is only built by layout inflation.
 */
package com.obnetor.anjuwang.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * The list of the cart and of the addresses; each row carries its own delete area (rl_delete_item).
 */
public class ScrollListviewDelete extends ListView {

    public ScrollListviewDelete(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
