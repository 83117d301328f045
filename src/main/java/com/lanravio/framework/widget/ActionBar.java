/*
 * Builds a title bar in code with three parts. On the left is a padded ImageView pinned to the
 * edge. In the centre is a LinearRippleView holding a single-line white 18sp title. On the right
 * is a padded RelativeLayout holding an image and a text, which stay GONE until set. All three
 * send clicks to onClick, which maps the clicked view to a position for the single
 * OnActionBarListener. To make the middle or right item report clicks, callers must enable it
 * through getMiddleView or getRightView.
 */
package com.lanravio.framework.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * Title bar with a left image (position -1), a middle title (0) and a right image or text (1).
 * The middle and right items report clicks only while enabled; both start disabled.
 */
public class ActionBar extends RelativeLayout implements View.OnClickListener {

    public interface OnActionBarListener {
        void onActionBarItemClicked(int position);
    }

    private final ImageView leftImage;
    private final LinearRippleView middleView;
    private final TextView titleView;
    private final RelativeLayout rightView;
    private final ImageView rightImage;
    private final TextView rightText;
    private OnActionBarListener listener;

    public ActionBar(Context context) {
        super(context);
        // 12 dp converted to pixels for the current density (36 px at density 3), used as the
        // horizontal padding of the left and right items.
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12,
                getResources().getDisplayMetrics());

        leftImage = new ImageView(context);
        leftImage.setPadding(padding, 0, padding, 0);
        LayoutParams leftParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        leftParams.addRule(ALIGN_PARENT_LEFT);
        addView(leftImage, leftParams);

        middleView = new LinearRippleView(context);
        titleView = new TextView(context);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        titleView.setTextColor(Color.WHITE);
        titleView.setSingleLine(true);
        middleView.addView(titleView);
        LayoutParams middleParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        middleParams.addRule(CENTER_IN_PARENT);
        addView(middleView, middleParams);

        rightView = new RelativeLayout(context);
        rightView.setPadding(padding, 0, padding, 0);
        rightImage = new ImageView(context);
        // Hidden until setRightDrawable shows it, so an unset image takes no width.
        rightImage.setVisibility(GONE);
        LayoutParams rightImageParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        rightView.addView(rightImage, rightImageParams);
        rightText = new TextView(context);
        rightText.setTextColor(Color.WHITE);
        rightText.setGravity(Gravity.CENTER_VERTICAL);
        // Hidden until setRightText shows it.
        rightText.setVisibility(GONE);
        LayoutParams rightTextParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        rightView.addView(rightText, rightTextParams);
        LayoutParams rightParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        rightParams.addRule(ALIGN_PARENT_RIGHT);
        addView(rightView, rightParams);

        // A disabled item reports nothing, because onClick returns early for a view that is not
        // enabled; the left image stays enabled and always reports -1.
        middleView.setEnabled(false);
        rightView.setEnabled(false);
        leftImage.setOnClickListener(this);
        middleView.setOnClickListener(this);
        rightView.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // With no listener set, every click is dropped.
        if (listener == null || !v.isEnabled()) {
            return;
        }
        // Compared by identity against the three fields, so any other view passed in reports
        // nothing.
        if (v == leftImage) {
            listener.onActionBarItemClicked(-1);
        } else if (v == middleView) {
            listener.onActionBarItemClicked(0);
        } else if (v == rightView) {
            listener.onActionBarItemClicked(1);
        }
    }

    /**
     * Only one listener is kept; a new call replaces the previous one, and null silences the bar.
     */
    public void setOnActionBarListener(OnActionBarListener listener) {
        this.listener = listener;
    }

    public void setActionBarColor(int color) {
        setBackgroundColor(color);
    }

    public void setLeftDrawable(int resId) {
        leftImage.setImageResource(resId);
    }

    public void setRightDrawable(int resId) {
        // Showing the image does not hide the right text; the two can be visible in the same
        // container at once.
        rightImage.setImageResource(resId);
        rightImage.setVisibility(VISIBLE);
    }

    public void setRightText(int resId) {
        // Resolves the resource, then shows the text through the String overload.
        setRightText(getResources().getString(resId));
    }

    public void setRightText(String text) {
        rightText.setText(text);
        rightText.setVisibility(VISIBLE);
    }

    public void setTitle(CharSequence title) {
        titleView.setText(title);
    }

    /**
     * The drawable is drawn to the right of the title at its intrinsic size; null removes it.
     */
    public void setTitle(CharSequence title, Drawable drawable) {
        titleView.setText(title);
        titleView.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
    }

    /**
     * These getters expose the inner views so callers can style them, or enable the middle and
     * right items, directly.
     */
    public TextView getTitleView() {
        return titleView;
    }

    public View getLeftView() {
        return leftImage;
    }

    public ImageView getLeftImage() {
        return leftImage;
    }

    public View getMiddleView() {
        return middleView;
    }

    public View getRightView() {
        return rightView;
    }

    public ImageView getRightImage() {
        return rightImage;
    }

    public TextView getRightText() {
        return rightText;
    }
}
