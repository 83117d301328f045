/*
 * Tracks the finger itself in onTouchEvent. A pull down at the top grows the header, a pull up at
 * the end builds a footer pull count, and the release decides what to start. A release past the
 * trigger height calls onRefresh and holds the header open until stopRefresh. A footer tap, or a
 * long enough pull up, calls onLoadMore once until stopLoadMore. The refreshing and loading flags
 * stop a second start while one is running, and setHeaderHeight and updateFooter keep the hint
 * texts matched to that state.
 */
package com.obnetor.anjuwang.customview.listviewshangxia;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.lanravio.framework.utils.ViewUtils;
import com.obnetor.anjuwang.R;

/**
 * ListView with pull-down refresh and load-more. It adds one header view of its own (the refresh
 * header, list position 0) before any header the caller adds, and a footer that loads more when it
 * is tapped or pulled up at the end of the list.
 */
public class XListView extends ListView {

    public interface IXListViewListener {
        void onRefresh();

        void onLoadMore();
    }

    /**
     * A finger movement of 90 pixels changes the header height by 50.
     */
    private static final float DRAG_RATE = 1.8f;

    /**
     * 60dp in pixels. Both the header height and the footer pull must reach it to start their
     * action.
     */
    private final int triggerHeight;
    /** The refresh header's content, whose height follows the pull (the list would not keep a header at 0). */
    private final LinearLayout header;
    private final TextView headerHint;
    private final TextView headerTime;
    private final TextView footer;
    private IXListViewListener listener;
    /**
     * Starts false, so the footer neither loads nor shows its normal hint until
     * setPullLoadEnable(true) is called.
     */
    private boolean pullLoadEnable;
    private boolean canLoadMore = true;
    private boolean refreshing;
    private boolean loading;
    /**
     * -1 means no down event has been seen since the last release, so the first move after that
     * counts as zero distance.
     */
    private float lastY = -1;
    /**
     * The distance pulled up past the last row, in pixels after DRAG_RATE. It moves no view; it is
     * only compared with triggerHeight on release.
     */
    private int footerPull;

    public XListView(Context context) {
        this(context, null);
    }

    public XListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        triggerHeight = ViewUtils.dip2px(context, 60);
        header = new LinearLayout(context);
        header.setOrientation(LinearLayout.VERTICAL);
        header.setGravity(Gravity.CENTER);
        // Height 0 keeps the header hidden until a pull raises it.
        header.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, 0));
        headerHint = hint(context);
        headerTime = hint(context);
        header.addView(headerHint);
        header.addView(headerTime);
        LinearLayout headerRow = new LinearLayout(context);
        headerRow.addView(header);
        // Added as not selectable, so the list treats the refresh header as a row that cannot be
        // selected.
        addHeaderView(headerRow, null, false);
        footer = hint(context);
        int padding = ViewUtils.dip2px(context, 12);
        footer.setPadding(0, padding, 0, padding);
        footer.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                loadMore();
            }
        });
        // Not selectable as a list item, so taps reach it only through its own click listener.
        addFooterView(footer, null, false);
        // Sets the first footer text. With loading not yet enabled, this is the no-more-data hint.
        updateFooter();
    }

    private static TextView hint(Context context) {
        TextView text = new TextView(context);
        text.setGravity(Gravity.CENTER);
        text.setTextColor(context.getResources().getColor(R.color.main_module_text_black_color));
        return text;
    }

    public void setXListViewListener(IXListViewListener listener) {
        this.listener = listener;
    }

    /** Whether the footer may load more at all. */
    public void setPullLoadEnable(boolean enable) {
        pullLoadEnable = enable;
        updateFooter();
    }

    /** Whether more rows remain to be loaded. */
    public void setCanLoadMore(boolean canLoadMore) {
        this.canLoadMore = canLoadMore;
        updateFooter();
    }

    public void stopRefresh() {
        refreshing = false;
        setHeaderHeight(0);
    }

    public void stopLoadMore() {
        loading = false;
        updateFooter();
    }

    public void setRefreshTime(String time) {
        headerTime.setText(getContext().getString(R.string.xlistview_header_last_time, time));
    }

    private void updateFooter() {
        // Loading takes priority over every other state. The normal hint needs both pullLoadEnable
        // and canLoadMore.
        footer.setText(loading ? R.string.xlistview_footer_hint_loading
                : pullLoadEnable && canLoadMore ? R.string.xlistview_footer_hint_normal : R.string.no_more_data);
    }

    private void loadMore() {
        // Checking loading means a tap during a load does nothing, so onLoadMore runs once until
        // stopLoadMore is called.
        if (pullLoadEnable && canLoadMore && !loading && listener != null) {
            // Set before the callback, so a listener that calls stopLoadMore at once leaves the
            // flag cleared.
            loading = true;
            updateFooter();
            listener.onLoadMore();
        }
    }

    private void setHeaderHeight(int height) {
        // Clamped, so a push up past the closed position leaves the header at 0, never negative.
        header.getLayoutParams().height = Math.max(height, 0);
        // Reads refreshing, so callers must set that flag before calling this.
        headerHint.setText(refreshing ? R.string.xlistview_header_hint_loading
                : height >= triggerHeight ? R.string.xlistview_header_hint_ready : R.string.xlistview_header_hint_normal);
        header.requestLayout();
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastY = ev.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                // After a down event at y=500, a move to y=536 gives dy 36. A positive dy is a
                // pull down.
                float dy = lastY == -1 ? 0 : ev.getRawY() - lastY;
                lastY = ev.getRawY();
                int height = header.getLayoutParams().height;
                // Works only when no refresh is running and the top row is visible. Once open, the
                // header takes moves both ways until it closes: a header at 40 with a 36 pixel
                // pull down becomes 40 + 20 = 60.
                if (!refreshing && getFirstVisiblePosition() == 0 && (height > 0 || dy > 0)) {
                    setHeaderHeight(height + (int) (dy / DRAG_RATE));
                    // Consumes the move, so the list does not also scroll while the header changes
                    // height.
                    return true;
                }
                // A pull up (negative dy) at the last row grows footerPull. Moving back down
                // shrinks it, with a floor of 0.
                if (getLastVisiblePosition() == getCount() - 1 && (footerPull > 0 || dy < 0)) {
                    footerPull = Math.max(footerPull - (int) (dy / DRAG_RATE), 0);
                    return true;
                }
                break;
            // Any action other than down or move, such as up or cancel, counts as a release.
            default:
                lastY = -1;
                // Reaching the trigger height starts one refresh, and the header settles at
                // exactly the trigger height to show the loading hint.
                if (!refreshing && header.getLayoutParams().height >= triggerHeight && listener != null) {
                    // Set first, so setHeaderHeight picks the loading hint.
                    refreshing = true;
                    setHeaderHeight(triggerHeight);
                    listener.onRefresh();
                } else if (!refreshing) {
                    setHeaderHeight(0);
                }
                // loadMore repeats its own checks, so a long pull with loading disabled does
                // nothing.
                if (footerPull >= triggerHeight) {
                    loadMore();
                }
                // Reset on every release, so the next pull starts from zero.
                footerPull = 0;
                break;
        }
        // Moves not consumed above, and every down and release, still reach the ListView, so
        // normal scrolling and clicks keep working.
        return super.onTouchEvent(ev);
    }
}
