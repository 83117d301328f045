/*
 * Stand-in for the pull-to-refresh view com.andview.refreshview.XRefreshView (not served by any registry): a
 * vertical layout around its one content view (a list). Pulling down while the content is at its top refreshes,
 * pulling up while it is at its end loads more, and a footer view shows while more is loading. Only the members
 * the app calls.
 */
package com.andview.refreshview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;
import android.widget.TextView;

public class XRefreshView extends LinearLayout {

    /** Told when the user asks for fresh data or for the next part of it. */
    public static class SimpleXRefreshListener {
        public void onRefresh() {
        }

        /** @param isSilence true when loading started by itself (auto load-more), not by a pull */
        public void onLoadMore(boolean isSilence) {
        }
    }

    private final TextView mHeader;
    private final int mTouchSlop;
    private final int mPullDistance;
    private View mContent;
    private View mFooter;
    private SimpleXRefreshListener mListener;
    private boolean mAutoRefresh;
    private boolean mPullLoadEnable;
    private boolean mAutoLoadMore;
    private boolean mLoadComplete;
    private boolean mRefreshing;
    private boolean mLoadingMore;
    private int mPinnedTime;
    private long mLastRefreshTime = -1;
    private float mDownY;

    private final Runnable mHideHeader = new Runnable() {
        @Override
        public void run() {
            if (!mRefreshing) {
                mHeader.setVisibility(GONE);
            }
        }
    };

    private final ViewTreeObserver.OnScrollChangedListener mScrollListener = new ViewTreeObserver.OnScrollChangedListener() {
        @Override
        public void onScrollChanged() {
            if (mAutoLoadMore && mContent != null && mContent.canScrollVertically(-1) && !mContent.canScrollVertically(1)) {
                startLoadMore(true);
            }
        }
    };

    public XRefreshView(Context context) {
        this(context, null);
    }

    public XRefreshView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        mPullDistance = (int) (60 * context.getResources().getDisplayMetrics().density);
        mHeader = new TextView(context);
        mHeader.setGravity(Gravity.CENTER);
        mHeader.setPadding(0, mTouchSlop, 0, mTouchSlop);
        mHeader.setVisibility(GONE);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        mContent = getChildAt(0);
        if (mContent != null) {
            mContent.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));
        }
        addView(mHeader, 0, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        getViewTreeObserver().addOnScrollChangedListener(mScrollListener);
    }

    @Override
    protected void onDetachedFromWindow() {
        getViewTreeObserver().removeOnScrollChangedListener(mScrollListener);
        removeCallbacks(mHideHeader);
        super.onDetachedFromWindow();
    }

    /** Refresh once by itself when first shown. */
    public void setAutoRefresh(boolean autoRefresh) {
        if (autoRefresh && !mAutoRefresh) {
            post(new Runnable() {
                @Override
                public void run() {
                    startRefresh();
                }
            });
        }
        mAutoRefresh = autoRefresh;
    }

    public void setPullLoadEnable(boolean enable) {
        mPullLoadEnable = enable;
    }

    /** How long (ms) the header stays after a refresh ended. */
    public void setPinnedTime(int pinnedTime) {
        mPinnedTime = pinnedTime;
    }

    /** Load more by itself once the content is scrolled to its end. */
    public void setAutoLoadMore(boolean autoLoadMore) {
        mAutoLoadMore = autoLoadMore;
    }

    public void restoreLastRefreshTime(long lastRefreshTime) {
        mLastRefreshTime = lastRefreshTime;
    }

    /** When the last successful refresh ended (ms), -1 before any. */
    public long getLastRefreshTime() {
        return mLastRefreshTime;
    }

    public void setCustomFooterView(View footer) {
        if (mFooter != null) {
            removeView(mFooter);
        }
        mFooter = footer;
        footer.setVisibility(GONE);
        addView(footer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public void setXRefreshViewListener(SimpleXRefreshListener listener) {
        mListener = listener;
    }

    public void stopRefresh(boolean success) {
        mRefreshing = false;
        if (success) {
            mLastRefreshTime = System.currentTimeMillis();
        }
        mHeader.setText(success ? "刷新成功" : "刷新失败");
        removeCallbacks(mHideHeader);
        postDelayed(mHideHeader, mPinnedTime);
    }

    public void stopLoadMore(boolean success) {
        mLoadingMore = false;
        if (mFooter != null) {
            mFooter.setVisibility(GONE);
        }
    }

    /** true: everything is loaded, no more load-more until set back to false. */
    public void setLoadComplete(boolean complete) {
        mLoadComplete = complete;
        if (complete) {
            stopLoadMore(true);
        }
    }

    private void startRefresh() {
        if (mRefreshing || mListener == null) {
            return;
        }
        mRefreshing = true;
        removeCallbacks(mHideHeader);
        mHeader.setText("正在刷新...");
        mHeader.setVisibility(VISIBLE);
        mListener.onRefresh();
    }

    private boolean canLoadMore() {
        return mPullLoadEnable && !mLoadComplete && !mLoadingMore && !mRefreshing && mListener != null;
    }

    private void startLoadMore(boolean silence) {
        if (!canLoadMore()) {
            return;
        }
        mLoadingMore = true;
        if (mFooter != null) {
            mFooter.setVisibility(VISIBLE);
        }
        mListener.onLoadMore(silence);
    }

    private boolean atTop() {
        return mContent == null || !mContent.canScrollVertically(-1);
    }

    private boolean atEnd() {
        return mContent == null || !mContent.canScrollVertically(1);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownY = ev.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = ev.getY() - mDownY;
                return dy > mTouchSlop && atTop() || dy < -mTouchSlop && atEnd() && canLoadMore();
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownY = ev.getY();
                return true;
            // On release, a pull down of more than mPullDistance with the content at its top
            // starts a refresh, and a pull up of more than mPullDistance with the content at its
            // end starts a load-more. In this stub nothing moves while the finger drags, and the
            // header only appears once the refresh has started, unlike XRefreshView, whose header
            // slides into view and follows the finger during the pull.
            case MotionEvent.ACTION_UP:
                float dy = ev.getY() - mDownY;
                if (dy > mPullDistance && atTop()) {
                    startRefresh();
                } else if (dy < -mPullDistance && atEnd()) {
                    startLoadMore(false);
                }
                return true;
        }
        return true;
    }
}
