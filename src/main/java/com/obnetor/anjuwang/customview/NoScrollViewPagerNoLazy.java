/*
 * Keeps NoScrollViewPager's touch blocking unchanged. Its constructors only forward their
 * arguments, so it adds no behaviour of its own.
 */
package com.obnetor.anjuwang.customview;

import android.content.Context;
import android.util.AttributeSet;

/**
 * A NoScrollViewPager: swipes do not page.
 */
public class NoScrollViewPagerNoLazy extends NoScrollViewPager {

    public NoScrollViewPagerNoLazy(Context context) {
        super(context);
    }

    public NoScrollViewPagerNoLazy(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
