/*
 * Wraps a fragment's content in an ActionBarHost when the subclass opts in, and sends action bar
 * clicks to an overridable handler. inflate builds the host, places the content inside it,
 * registers the click listener and stores the host. The title and item setters reach the bar
 * through getSupportedActionBar, which throws IllegalStateException when support is off or inflate
 * has not yet built a host.
 */
package com.lanravio.framework.fragment;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;

import com.lanravio.framework.widget.ActionBar;
import com.lanravio.framework.widget.ActionBarHost;

public abstract class FrameworkActionBarFragment extends FramworkBaseFragment {
	
	private ActionBarHost mActionBarHost;
	
	public abstract boolean setIsActionBarSupported();
	
	public abstract boolean setIsFloatActionBar();

	@Override
	public View inflate() {
		View root;
		if (setIsActionBarSupported()) {
			ActionBarHost host = new ActionBarHost(mActivity, setIsFloatActionBar());
			root = host;
			ViewGroup containerView = host.getActionBarHostContentView();
			// A directly supplied view is used only when the layout id is 0; otherwise the layout
			// id is inflated into the host's container.
			if (getContentViewId() == 0 && setContentView() != null) {
				containerView.addView(setContentView());
			} else {
				View.inflate(mActivity, getContentViewId(), containerView);
			}
			host.getActionBar().setOnActionBarListener(mActionBarListener);
			mActionBarHost = host;
		} else {
			root = super.inflate();
		}
		return root;
	}
	
	protected boolean istransparentActionBar() {
		return false;
	}
	
	public boolean isActionBarSurrpoted() {
		// True only after inflate has run with support enabled, since that is where the host is
		// stored.
		return (setIsActionBarSupported() && mActionBarHost != null);
	}
	
	public ActionBar getSupportedActionBar() {
		checkActionBarSurrpoted();
		return mActionBarHost.getActionBar();
	}
	
	public void checkActionBarSurrpoted() {
		if (!isActionBarSurrpoted()) {
			throw new IllegalStateException("action bar not supported in this fragment");
		}
	}
	
	// Positions: -1 left, 0 middle, 1 right
	private ActionBar.OnActionBarListener mActionBarListener = new ActionBar.OnActionBarListener() {
	
		@Override
		public void onActionBarItemClicked(int position) {
			// Any position other than -1, 0 or 1 is ignored.
			if (position == -1) {
				onActionBarItemClick(getSupportedActionBar().getLeftView(), position);
			} else if (position == 1) {
				onActionBarItemClick(getSupportedActionBar().getRightView(), position);
			} else if (position == 0) {
				onActionBarItemClick(getSupportedActionBar().getMiddleView(), position);
			}
		}
	};
	
	public void onActionBarItemClick(View item, int position) {
		// By default only the left item acts, calling back(); subclasses override this to handle
		// the other positions.
		if (position == -1) {
			back();
		}
	};
	
	protected void setTitle(String title) {
		getSupportedActionBar().setTitle(title);
	}
	
	protected void setTitle(String title, Drawable drawable) {
		getSupportedActionBar().setTitle(title, drawable);
	}
	
	protected void setLeftActionItem(int res) {
		getSupportedActionBar().setLeftDrawable(res);
	}
	
	protected void setRightActionItem(int res) {
		getSupportedActionBar().setRightDrawable(res);
		// The right view is enabled after its content is set so that it responds to clicks.
		getSupportedActionBar().getRightView().setEnabled(true);
	}
	
	protected void setRightActionText(int text) {
		getSupportedActionBar().setRightText(text);
		getSupportedActionBar().getRightView().setEnabled(true);
	}
	
	public int getActionBarHeight() {
		// Unlike the setters, this reads the host directly, without checkActionBarSurrpoted.
		return mActionBarHost.getActionBarHeight();
	}
}
