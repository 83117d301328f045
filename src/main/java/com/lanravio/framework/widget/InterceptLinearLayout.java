/*
 * Lets an outside listener take over touch streams bound for the children. When the listener
 * returns true for an event, this layout intercepts it: the child gets a cancel and the rest of
 * the gesture goes to this view's onTouchEvent.
 */
package com.lanravio.framework.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.LinearLayout;

/**
 * LinearLayout that lets a listener intercept the touch events of its children.
 */
public class InterceptLinearLayout extends LinearLayout {

    public interface OnInterceptTouchListener {
        boolean onInterceptTouchEvent(MotionEvent ev);
    }

    private OnInterceptTouchListener listener;

    public InterceptLinearLayout(Context context) {
        super(context);
    }

    public InterceptLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnInterceptTouchListener(OnInterceptTouchListener listener) {
        this.listener = listener;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // The listener is asked first for each event that reaches this method; returning false
        // leaves the decision to LinearLayout's default.
        if (listener != null && listener.onInterceptTouchEvent(ev)) {
            return true;
        }
        return super.onInterceptTouchEvent(ev);
    }
}
