/*
 * Stretches a header view when the list is dragged down past its top, and restores its height on
 * release. setViewsBounds captures the header's resting height once; overScrollBy grows the header
 * from that height, capped at the ratio; onTouchEvent collapses it on ACTION_UP. Until a non-zero
 * resting height is known, no stretching or collapsing happens. beginRefresh and endRefresh hold
 * redraws back so that one redraw follows a batch.
 */
package com.app.widget.autoscrollviewpage;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;

/**
 * A list whose header stretches when the list is pulled down past its top, up to its bounds'
 * ratio of the header's height, and springs back on release.
 */
public class ParallaxScollListView extends ListView {

    public int scrollState;
    private View header;
    private int headerHeight;
    private double zoomRatio = 1;
    private boolean refreshing;

    public ParallaxScollListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setParallaxViews(View header, View root, int statusBarHeight) {
        this.header = header;
    }

    /**
     * The header may stretch to zoomRatio times the height it has now.
     */
    public void setViewsBounds(double zoomRatio) {
        // This is retried on each call while the header still measures 0, so a call made before
        // layout doesn't leave the height stuck at 0.
        if (header != null && headerHeight == 0) {
            headerHeight = header.getHeight();
        }
        this.zoomRatio = zoomRatio;
    }

    public boolean isExpanded() {
        return header != null && headerHeight > 0 && header.getHeight() > headerHeight;
    }

    public void collapse() {
        setHeaderHeight(headerHeight);
    }

    /**
     * Redraws the header; held back between beginRefresh and endRefresh.
     */
    public void refresh() {
        if (!refreshing && header != null) {
            header.invalidate();
            invalidate();
        }
    }

    public void beginRefresh() {
        refreshing = true;
    }

    public void endRefresh() {
        refreshing = false;
        refresh();
    }

    @Override
    protected boolean overScrollBy(int deltaX, int deltaY, int scrollX, int scrollY, int scrollRangeX,
                                   int scrollRangeY, int maxOverScrollX, int maxOverScrollY, boolean isTouchEvent) {
        if (header != null && headerHeight > 0 && isTouchEvent && deltaY < 0) {
            // Half the drag is added, so the header moves slower than the finger. Example: rest
            // height 300, ratio 2, current height 300 and deltaY -41 give 300 + 20 (integer
            // division) = 320, capped at 600.
            setHeaderHeight((int) Math.min(header.getHeight() - deltaY / 2, headerHeight * zoomRatio));
        }
        return super.overScrollBy(deltaX, deltaY, scrollX, scrollY, scrollRangeX, scrollRangeY,
                maxOverScrollX, maxOverScrollY, isTouchEvent);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_UP && isExpanded()) {
            collapse();
        }
        return super.onTouchEvent(ev);
    }

    private void setHeaderHeight(int height) {
        // Heights of zero or less are ignored, so collapse does nothing before the resting height
        // is known.
        if (header != null && header.getLayoutParams() != null && height > 0) {
            header.getLayoutParams().height = height;
            header.requestLayout();
        }
    }
}
