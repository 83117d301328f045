/*
 * Wraps a screen's content in an ActionBarHost so an action bar sits above the activity's layout.
 * onCreate builds the host through ensureLayout. The setContentView overloads place views into the
 * host's content view and install the host as window content. Bar clicks arrive through
 * mActionBarListener, are mapped to the left, right or middle view, and reach
 * onActionBarItemClick, whose default sends the left item to back(). Title changes are copied into
 * the bar.
 */
package com.lanravio.framework.activity;

import android.annotation.SuppressLint;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import com.lanravio.framework.R;
import com.lanravio.framework.widget.ActionBar;
import com.lanravio.framework.widget.ActionBarHost;
import com.lanravio.framework.widget.InterceptLinearLayout;

/**
 * 标准的带ActionBar的Activity
 *
 */
@SuppressLint("Override")
public class ActionBarActivity extends BaseActivity implements ViewTreeObserver.OnGlobalLayoutListener,
        InterceptLinearLayout.OnInterceptTouchListener {

    private ActionBarHost mActionBarHost;
    /**
     * Turns the bar's item id into the view that was pressed. Ids other than -1, 0 and 1 are
     * ignored.
     */
    private ActionBar.OnActionBarListener mActionBarListener = new ActionBar.OnActionBarListener() {
        @Override
        public void onActionBarItemClicked(int itemId) {
            // -1: left (back), 1: right (option), 0: middle (title)
            if (itemId == -1) {
                ActionBarActivity.this.onActionBarItemClick(getSupportedActionBar().getLeftView(), itemId);
            } else if (itemId == 1) {
                ActionBarActivity.this.onActionBarItemClick(getSupportedActionBar().getRightView(), itemId);
            } else if (itemId == 0) {
                ActionBarActivity.this.onActionBarItemClick(getSupportedActionBar().getMiddleView(), itemId);
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ensureLayout();

    }

    @Override
    public void onContentChanged() {

        super.onContentChanged();

    }

    @Override
    public void setTitle(CharSequence title) {
        super.setTitle(title);
        getSupportedActionBar().setTitle(title);
    }

    /**
     * Resolves the string and goes through setTitle(CharSequence), which also updates the bar.
     * Titles applied by BaseActivity's NavigationConfig lookup therefore reach the bar too.
     */
    @Override
    public void setTitle(int titleId) {
        super.setTitle(titleId);
        setTitle(getString(titleId));
    }

    protected void setTitle(CharSequence title, Drawable drawable) {
        super.setTitle(title);
        getSupportedActionBar().setTitle(title, drawable);
    }

    public ActionBar getSupportedActionBar() {
        return mActionBarHost.getActionBar();
    }

    public ViewGroup getContentView() {
        return mActionBarHost.getActionBarHostContentView();
    }

    public ActionBarHost getActionBarHost() {
        return mActionBarHost;
    }

    @Override
    public void setContentView(int layoutResID) {

        ensureLayout();
        ViewGroup contentView = getContentView();
        // Clearing first makes a later call replace the previous layout rather than stack on it.
        contentView.removeAllViews();
        LayoutInflater.from(this).inflate(layoutResID, contentView);
        // Installing the host triggers onContentChanged, where BaseActivity applies the
        // NavigationConfig title. The bar already exists at that point, so the title can be shown.
        super.setContentView(mActionBarHost);

    }

    private void ensureLayout() {
        // The null check lets onCreate and the setContentView overloads all call this without
        // building a second host.
        if (mActionBarHost == null) {
            // Subclasses pick a floating bar by overriding setIsFloatActionBar, which is read only
            // here, when the host is first built.
            ActionBarHost view = new ActionBarHost(this, setIsFloatActionBar());
            view.getActionBar().setOnActionBarListener(mActionBarListener);
            mActionBarHost = view;
            mActionBarHost.getActionBar().setOnActionBarListener(mActionBarListener);
            mActionBarHost.getActionBar().setLeftDrawable(R.drawable.appback);
            mActionBarHost.setOnInterceptTouchListener(this);
            // The global-layout listener is one-shot: onGlobalLayout removes it on the first
            // layout pass.
            mActionBarHost.getViewTreeObserver().addOnGlobalLayoutListener(this);
        }

    }

    protected boolean setIsFloatActionBar() {
        return false;
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        ensureLayout();
        ViewGroup contentView = getContentView();
        contentView.removeAllViews();
        contentView.addView(view, params);
        super.setContentView(mActionBarHost);
    }

    @Override
    public void setContentView(View view) {
        // Unlike the other overloads, this one neither calls ensureLayout nor installs the host.
        // It relies on onCreate having built the host and on the host already being the window
        // content.
        ViewGroup contentView = getContentView();
        contentView.removeAllViews();
        contentView.addView(view);
    }

    protected void onActionBarItemClick(View view, int itemId) {
        // Only the left item has a default action. Subclasses override this to handle the right
        // and middle items.
        if (itemId == -1) {
            back();
        }
    }


    protected void setLeftActionItem(int resId) {
        getSupportedActionBar().setLeftDrawable(resId);
    }

    protected void setRightActionItem(int resId) {
        getSupportedActionBar().setRightDrawable(resId);
        getSupportedActionBar().getRightView().setEnabled(true);
    }

    protected void setRightActionText(int strId) {
        getSupportedActionBar().setRightText(strId);
        getSupportedActionBar().getRightView().setEnabled(true);
    }


    @Override
    public void onGlobalLayout() {
        mActionBarHost.getViewTreeObserver().removeGlobalOnLayoutListener(this);
    }

    public int getActionBarHeight() {
        return mActionBarHost.getActionBarHeight();
    }



    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return false;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Detaching the intercept listener and dropping the host releases their hold on this
        // activity. getSupportedActionBar and the other host accessors cannot be used after this
        // point.
        if (mActionBarHost != null) {
            mActionBarHost.setOnInterceptTouchListener(null);
        }
        mActionBarHost = null;
        System.gc();
    }


    @Override
    public int getContentViewHeight() {
        // Measures the bar's content view instead of using BaseActivity's fixed 50dp. The result
        // is 0 before the first layout pass.
        return getWindow().findViewById(R.id.gd_action_bar_content_view).getHeight();
    }
}
