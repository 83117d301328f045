/*
 * Wraps a subclass's content view in an ActionBarHost when the subclass opts in, and routes taps
 * on the bar's left, middle and right items to one overridable click method. inflate builds the
 * host, keeps it in mActionBarHost and fills its content area from either a layout id or
 * setContentView. The title and item helpers then reach the bar through getSupportedActionBar,
 * which throws until that host exists and again after onDestroyView clears it.
 */
package com.obnetor.anjuwang.Fragment;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;

import com.lanravio.framework.widget.ActionBar;
import com.lanravio.framework.widget.ActionBarHost;

import java.lang.ref.SoftReference;

public abstract class ActionBarFragment extends BaseFragment {

	private ActionBarHost mActionBarHost;
	/**
	 * Maps the bar's position codes to views: -1 is the left item, 1 the right and 0 the middle;
	 * any other code is ignored.
	 */
	private ActionBar.OnActionBarListener mActionBarListener = new ActionBar.OnActionBarListener() {
		@Override
		public void onActionBarItemClicked(int position) {
			if (position == -1) {
				onActionBarItemClick(getSupportedActionBar().getLeftView(),
						position);
			} else if (position == 1) {
				onActionBarItemClick(getSupportedActionBar().getRightView(),
						position);
			} else if (position == 0) {
				onActionBarItemClick(getSupportedActionBar().getMiddleView(),
						position);
			}
		}
	};

	
	@Override
	public View inflate() {
		View view = null;
		if (setIsActionBarSupported()) {
			final SoftReference<ActionBarHost> fragmentActionBarHost = new SoftReference<>(new ActionBarHost(
					mActivity, setIsFloatActionBar()));
			ViewGroup content = fragmentActionBarHost.get(). getActionBarHostContentView();
			fragmentActionBarHost.get().getActionBar().setOnActionBarListener(mActionBarListener);
			// The host is stored before getContentViewId is called below, so a subclass may
			// already call getSupportedActionBar from inside getContentViewId.
			mActionBarHost = fragmentActionBarHost.get();
			if (getContentViewId() == 0) {
				// setContentView is called twice, once for the null check and once for the view
				// that is added.
				if (setContentView() != null) {
					content.addView(setContentView());
				}
			} else {
				View.inflate(mActivity, getContentViewId(), content);
			}
			view = fragmentActionBarHost.get();
		} else {
			view = super.inflate();
		}
		return view;
	}

	


	/**
	 * is actionbar float on fragment
	 */
	protected boolean setIsFloatActionBar() {
		return false;
	}

	public boolean isActionBarSurrpoted() {
		return setIsActionBarSupported() && mActionBarHost != null;
	}

	protected boolean setIsActionBarSupported() {
		return false;
	}

	public ActionBar getSupportedActionBar() {
		checkActionBarSurrpoted();
		return mActionBarHost.getActionBar();
	}

	public void checkActionBarSurrpoted() {
		if (!isActionBarSurrpoted()) {
			throw new IllegalStateException(
					"action bar not supported in this fragment");
		}
	}

	/**
	 * By default only the left item (-1) does something, popping back; subclasses override this
	 * for the middle (0) and right (1) codes.
	 */
	public void onActionBarItemClick(View v, int itemCode) {
		if (itemCode == -1) {
			back();
		}
	}

	protected void setTitle(String title) {
		getSupportedActionBar().setTitle(title);
	}

	protected void setTitle(String title, Drawable drawable) {
		getSupportedActionBar().setTitle(title, drawable);
	}

	protected void setLeftActionItem(int drawableId) {
		getSupportedActionBar().setLeftDrawable(drawableId);
	}

	protected void setRightActionItem(int drawableId) {
		getSupportedActionBar().setRightDrawable(drawableId);
		getSupportedActionBar().getRightView().setEnabled(true);
	}

	protected void setRightActionText(int textId) {
		getSupportedActionBar().setRightText(textId);
		getSupportedActionBar().getRightView().setEnabled(true);
	}

	/**
	 * Unlike the title and item helpers this skips checkActionBarSurrpoted, so it needs the host
	 * built by inflate.
	 */
	public int getActionBarHeight() {
		return mActionBarHost.getActionBarHeight();
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		mActionBarHost = null;
		System.gc();

	}
}
