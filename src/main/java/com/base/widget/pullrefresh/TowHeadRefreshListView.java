/*
 * Touch moves resize the header row by half the finger travel, and a release either locks it at
 * refreshHeight and calls onRefresh or collapses it to zero. The refreshing flag blocks further
 * pulls and releases until stopRefresh clears it and closes the header. The header text is rebuilt
 * on every height change from refreshing, the current height and the stored refresh time. The
 * footer is a clickable list row whose click is caught in performItemClick rather than passed on
 * as an item click.
 */
package com.base.widget.pullrefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

/**
 * A ListView with a pull-to-refresh header and a load-more footer. Pulling the list down from its
 * top past the header's height and letting go asks the listener to refresh; tapping the footer
 * asks it for more. stopRefresh closes the header.
 */
public class TowHeadRefreshListView extends ListView {

    /**
     * Finger travel is divided by this, so a 120-pixel drag grows the header by 60 pixels.
     */
    private static final float PULL_RATE = 2f;

    private final TextView headerView;
    private final TextView footerView;
    /**
     * Sixty dp in pixels: the height a pull must reach to trigger a refresh and the height held
     * while refreshing; at density 2 this is 120 pixels.
     */
    private final int refreshHeight;
    private PullRefreshListener listener;
    private boolean pullRefreshEnable = true;
    private boolean pullLoadEnable;
    private boolean refreshing;
    private String refreshTime = "";
    /**
     * -1 means no gesture is being tracked; otherwise it holds the raw Y of the previous event, so
     * each move's delta is measured from the event before it.
     */
    private float lastY = -1;

    public TowHeadRefreshListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        refreshHeight = (int) (60 * getResources().getDisplayMetrics().density);
        // A list row of height 0 would be measured unbounded, so the header's height is set on a
        // view inside its row.
        headerView = new TextView(context);
        headerView.setGravity(Gravity.CENTER);
        FrameLayout headerRow = new FrameLayout(context);
        headerRow.addView(headerView, LayoutParams.MATCH_PARENT, 0);
        addHeaderView(headerRow, null, false);
        footerView = new TextView(context);
        footerView.setGravity(Gravity.CENTER);
        footerView.setPadding(0, refreshHeight / 4, 0, refreshHeight / 4);
        footerView.setText("查看更多");
        footerView.setVisibility(View.GONE);
        // Added as selectable so a tap on it reaches performItemClick.
        addFooterView(footerView, null, true);
    }

    public void setXListViewListener(PullRefreshListener listener) {
        this.listener = listener;
    }

    public void setPullRefreshEnable(boolean enable) {
        pullRefreshEnable = enable;
    }

    /**
     * Shows or hides the load-more footer.
     */
    public void setPullLoadEnable(boolean enable) {
        pullLoadEnable = enable;
        footerView.setVisibility(enable ? View.VISIBLE : View.GONE);
    }

    public void setRefreshTime(String time) {
        refreshTime = time;
        // The text is rebuilt at once so the new time is already in place when the header next
        // opens.
        updateHeader();
    }

    public void stopRefresh() {
        refreshing = false;
        setHeaderHeight(0);
    }

    /**
     * The footer keeps no loading state, so there is nothing to end.
     */
    public void stopLoadMore() {
    }

    @Override
    public boolean performItemClick(View view, int position, long id) {
        // The footer tap is consumed even when load-more is off, so it never reaches the normal
        // item-click listener.
        if (view == footerView) {
            if (pullLoadEnable && listener != null) {
                listener.onLoadMore();
            }
            return true;
        }
        return super.performItemClick(view, position, id);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // A move that arrives with no down seen first is seeded here, so its delta is zero.
        if (lastY == -1) {
            lastY = ev.getRawY();
        }
        int height = headerView.getLayoutParams().height;
        if (ev.getAction() == MotionEvent.ACTION_MOVE) {
            float deltaY = ev.getRawY() - lastY;
            lastY = ev.getRawY();
            // Pulling starts only at the top of the list; moving up counts only while the header
            // is open, and max keeps the height from going negative, e.g. height 30 and an
            // 80-pixel move up gives 30 - 40, clamped to 0.
            if (pullRefreshEnable && !refreshing && getFirstVisiblePosition() == 0 && (deltaY > 0 || height > 0)) {
                setHeaderHeight((int) Math.max(0, height + deltaY / PULL_RATE));
            }
        } else if (ev.getAction() != MotionEvent.ACTION_DOWN) {
            lastY = -1;
            if (!refreshing && height > 0) {
                // Example with refreshHeight 120: releasing at 130 locks the header at 120 and
                // calls onRefresh; releasing at 100 collapses it. Disabling refresh mid-pull also
                // collapses it.
                if (pullRefreshEnable && height >= refreshHeight) {
                    refreshing = true;
                    setHeaderHeight(refreshHeight);
                    if (listener != null) {
                        listener.onRefresh();
                    }
                } else {
                    setHeaderHeight(0);
                }
            }
        } else {
            lastY = ev.getRawY();
        }
        // The list still receives every event, so it scrolls as usual; the header pull never
        // consumes them.
        return super.onTouchEvent(ev);
    }

    private void setHeaderHeight(int height) {
        // The params object is changed in place and requestLayout makes the row remeasure,
        // resizing the header inside its FrameLayout row.
        headerView.getLayoutParams().height = height;
        headerView.requestLayout();
        updateHeader();
    }

    private void updateHeader() {
        // Refreshing takes precedence; otherwise the text depends on whether the header has
        // reached the trigger height yet.
        String state = refreshing ? "正在刷新..."
                : headerView.getLayoutParams().height >= refreshHeight ? "松开刷新" : "下拉刷新";
        headerView.setText(state + "\n最后更新：" + refreshTime);
    }
}
