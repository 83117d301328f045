/*
 * Draws a tab strip of TextView children with a full-width bottom line and a colored indicator
 * under the selected tab. viewPagerChange records the position and the fraction toward the next
 * tab, then triggers a redraw. dispatchDraw slides the indicator between the two tabs by that
 * fraction and recolors the tabs it covers. Every child is cast to TextView, so any other child
 * type throws.
 */
package com.obnetor.anjuwang.widget;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obnetor.anjuwang.R;

/**
 * 滑动对应标签
 * 
 * @ClassName: SpecialSlidingTabView
 */
public class SpecialSlidingTabView extends LinearLayout {

	private static final int SELECTED_INDICATOR_THICKNESS_DIPS = 3;
	private Paint mBottomLinePaint;

	private final int mSelectedIndicatorThickness;
	private final Paint mSelectedIndicatorPaint;
	private int mSelectedPosition;
	private RectF seletedRec;
	private float mSelectionOffset;
	private float default_text_size;
	private float radius;
	private int lineHei;

	public SpecialSlidingTabView(Context context) {
		this(context, null);
	}

	public SpecialSlidingTabView(Context context, AttributeSet attrs) {
		super(context, attrs);
		// ViewGroups set willNotDraw by default, and clearing it makes onDraw run.
		setWillNotDraw(false);

		Resources res = getResources();
		final float density = getResources().getDisplayMetrics().density;

		TypedValue outValue = new TypedValue();
		getContext().getTheme().resolveAttribute(android.R.attr.colorForeground, outValue, true);
		default_text_size = res.getDimensionPixelSize(R.dimen.w34);
		radius = res.getDimensionPixelSize(R.dimen.w8);
		// With lineHei at 0, every lineHei term in dispatchDraw is zero, so both rectangles sit in
		// the bottom mSelectedIndicatorThickness pixels.
		lineHei = 0;

		mBottomLinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		mBottomLinePaint.setColor(res.getColor(R.color.gray_f0f0f0));
		// Three dips are scaled to pixels and truncated, so density 2.0 gives 6 px and density 1.5
		// gives 4 px.
		mSelectedIndicatorThickness = (int) (SELECTED_INDICATOR_THICKNESS_DIPS * density);
		mSelectedIndicatorPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		mSelectedIndicatorPaint.setColor(res.getColor(R.color.litte_blue_color));

	}

	void viewPagerChange(int position, float positionOffset) {
		mSelectedPosition = position;
		mSelectionOffset = positionOffset;

		// The position must index an existing child, or setTextColor fails when the offset is 0.
		final TextView selectedTitle = (TextView) getChildAt(position);

		// Update the colors for the TextViews
		if (positionOffset == 0f) {
			// Only once the offset is exactly 0 are all tabs reset to the default color and size
			// and the selected one highlighted.
			final int len = getChildCount();
			for (int i = 0; i < len; i++) {
				final TextView child = (TextView) getChildAt(i);
				child.setTextColor(0xff304154);
				child.setTextSize(TypedValue.COMPLEX_UNIT_PX, default_text_size);
			}
			selectedTitle.setTextColor(getResources().getColor(R.color.litte_blue_color));
		}
		invalidate();
	}

	@Override
	protected void dispatchDraw(Canvas canvas) {
		super.dispatchDraw(canvas);
		final int height = getHeight();
		final int childCount = getChildCount();

		if (childCount > 0) {
			final TextView selectedTitle = (TextView) getChildAt(mSelectedPosition);
			float left = selectedTitle.getLeft();
			float right = selectedTitle.getRight();
			// 选中标签变字体颜色
			selectedTitle.setTextColor(getResources().getColor(R.color.litte_blue_color));
			// The last tab has no next tab, so its indicator never slides.
			if (mSelectionOffset > 0f && mSelectedPosition < (getChildCount() - 1)) {
				// Draw the selection partway between the tabs
				final TextView nextTitle = (TextView) getChildAt(mSelectedPosition + 1);
				// This is a linear blend toward the next tab. With offset 0.25, left 0 and next
				// left 200, left becomes 0.75*0 + 0.25*200 = 50.
				left = (mSelectionOffset * nextTitle.getLeft() + (1.0f - mSelectionOffset) * left);
				right = (mSelectionOffset * nextTitle.getRight() + (1.0f - mSelectionOffset) * right);
				// The next tab is colored as selected while partway through, and viewPagerChange
				// resets the colors when the offset returns to 0.
				nextTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, default_text_size);
				nextTitle.setTextColor(getResources().getColor(R.color.litte_blue_color));
			}
			seletedRec = new RectF(left, height - mSelectedIndicatorThickness - (5 * lineHei), right, height - (8 * lineHei));
			// 底部线
			canvas.drawRect(0, height - mSelectedIndicatorThickness - (6 * lineHei), getWidth(), height - (8 * lineHei), mBottomLinePaint);
			canvas.drawRect(seletedRec, mSelectedIndicatorPaint); // 底部直头
		}

	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);

	}

}
