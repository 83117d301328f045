/*
 * Builds a vertical container that holds an action bar and a content area, in one of two
 * arrangements chosen at construction. In the stacked arrangement the bar sits above the content.
 * In the floating arrangement the bar is laid over the top of the content. Both arrangements give
 * the content container the same view id. Both expose the bar, the content container and the bar
 * height through getters.
 */
package com.lanravio.framework.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.lanravio.framework.R;

public class ActionBarHost extends InterceptLinearLayout {

	private ActionBar mActionBar;
	private ViewGroup mContentView;
	/**
	 * Only the first constructor sets this. The attribute constructor leaves it false, so inflated
	 * hosts use the stacked arrangement.
	 */
	private boolean mIsFloatActionBar;
	private int actionBarHeight;

	public ActionBarHost(Context context, boolean isFloat) {
		super(context);
		mIsFloatActionBar = isFloat;
		init();
	}

	public ActionBarHost(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	/**
	 * Each call appends a new set of child views rather than replacing the existing ones.
	 */
	public void init() {
		if (mIsFloatActionBar) {
			floatActionBarFramelayout();
		} else {
			actionBarFrameLayout();
		}
	}

	private void actionBarFrameLayout() {
		setOrientation(VERTICAL);
		setBackgroundColor(getResources().getColor(R.color.common_color));
		ActionBar actionBar = new ActionBar(getContext());
		// getDimension returns pixels as a float, and the cast truncates it. The same value sizes
		// the bar and is what getActionBarHeight returns.
		actionBarHeight = (int) getResources().getDimension(R.dimen.h100);
		LinearLayout.LayoutParams actionBarParams = new LinearLayout.LayoutParams(
				 LayoutParams.MATCH_PARENT,actionBarHeight);
		addView(actionBar, actionBarParams);
		mActionBar = actionBar;

		LinearLayout.LayoutParams contentParams = new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		FrameLayout contentView = new FrameLayout(getContext());
		contentView.setId(R.id.gd_action_bar_content_view);
		addView(contentView, contentParams);
		mContentView = contentView;
	}

	private void floatActionBarFramelayout() {
		setOrientation(VERTICAL);
		RelativeLayout relativeLayout = new RelativeLayout(getContext());
		LinearLayout.LayoutParams relativeLayoutParams = new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		addView(relativeLayout, relativeLayoutParams);

		RelativeLayout contentViewRelativeLayout = new RelativeLayout(getContext());
		RelativeLayout.LayoutParams contentViewRelativeLayoutParams = new RelativeLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		relativeLayout.addView(contentViewRelativeLayout, contentViewRelativeLayoutParams);
		
		// The content container was added first, so the bar comes after it in child order. The bar
		// has no alignment rules, so it sits at the top-left of the RelativeLayout and is drawn
		// over the top strip of the content.
		ActionBar actionBar = new ActionBar(getContext());
		actionBarHeight = (int) getResources().getDimension(R.dimen.h100);
		RelativeLayout.LayoutParams actionBarParams = new RelativeLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, actionBarHeight);
		relativeLayout.addView(actionBar, actionBarParams);
		mActionBar = actionBar;

		contentViewRelativeLayout.setId(R.id.gd_action_bar_content_view);
		mContentView = contentViewRelativeLayout;
	}

	public ActionBar getActionBar() {
		return mActionBar;
	}

	public ViewGroup getActionBarHostContentView() {
		return mContentView;
	}

	public int getActionBarHeight() {
		return actionBarHeight;
	}
}
