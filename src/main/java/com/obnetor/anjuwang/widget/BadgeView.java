/*
 * The constructor moves the target into a new FrameLayout, which takes the target's old index and
 * layout params, and stacks the badge on top. The target must therefore already have a parent
 * ViewGroup. From then on the badge's layout params are FrameLayout ones, which setBadgePosition
 * relies on.
 */
package com.obnetor.anjuwang.widget;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * A small count drawn over a corner of another view. The target is wrapped, where it sits in its parent, in a
 * frame that holds the target and this badge. Hidden until show().
 */
public class BadgeView extends TextView {

    public BadgeView(Context context, View target) {
        super(context);
        setGravity(Gravity.CENTER);
        setVisibility(View.GONE);
        ViewGroup parent = (ViewGroup) target.getParent();
        // The index and params are read before the removal, so the frame takes the target's exact
        // place among its siblings.
        int index = parent.indexOfChild(target);
        ViewGroup.LayoutParams params = target.getLayoutParams();
        parent.removeView(target);
        FrameLayout frame = new FrameLayout(context);
        parent.addView(frame, index, params);
        frame.addView(target);
        frame.addView(this, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    /**
     * 1 top left, 2 top right, 3 bottom left, 4 bottom right, 5 centre.
     */
    public void setBadgePosition(int position) {
        int[] gravities = {Gravity.TOP | Gravity.LEFT, Gravity.TOP | Gravity.RIGHT, Gravity.BOTTOM | Gravity.LEFT,
                Gravity.BOTTOM | Gravity.RIGHT, Gravity.CENTER};
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) getLayoutParams();
        // position must be 1 to 5. For example, 2 reads gravities[1], the top right.
        params.gravity = gravities[position - 1];
        setLayoutParams(params);
    }

    public void show() {
        setVisibility(View.VISIBLE);
    }
}
