/*
 * Builds one equally wide text tab per adapter page and keeps the tab colours in step with the
 * pager. setViewPager makes this view the pager's page change listener, so another listener must
 * go through setOnPageChangeListener, and this view forwards every event to it. The pager needs
 * its adapter before setViewPager is called. setStyle rebuilds the tabs with the new colour.
 */
package com.app.widget.indicator;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A strip of tabs, one per page of a ViewPager, titled by the pages' titles. Tapping a tab shows
 * its page; the current tab is marked in the colour of the style.
 */
public class TabPageIndicator extends LinearLayout implements ViewPager.OnPageChangeListener {

    /** The current tab's text colour for style 0 and style 1. */
    private static final int[] STYLE_COLORS = { 0xfff25e3d, 0xff333333 };

    private ViewPager viewPager;
    private ViewPager.OnPageChangeListener listener;
    private int style;

    public TabPageIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setViewPager(ViewPager pager) {
        viewPager = pager;
        // This replaces any listener already on the pager; the forwarding below is how others
        // still hear page events.
        pager.setOnPageChangeListener(this);
        // Clears earlier tabs so that repeat calls, such as from setStyle, don't stack them.
        removeAllViews();
        PagerAdapter adapter = pager.getAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            // A final copy, so each tab's click handler keeps its own page index.
            final int index = i;
            TextView tab = new TextView(getContext());
            tab.setGravity(Gravity.CENTER);
            tab.setText(adapter.getPageTitle(i));
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    viewPager.setCurrentItem(index);
                }
            });
            addView(tab, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        }
        markCurrentTab();
    }

    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        this.listener = listener;
    }

    public void setStyle(ViewPager pager, int style) {
        this.style = style;
        setViewPager(pager);
    }

    private void markCurrentTab() {
        // style must be 0 or 1, since it indexes STYLE_COLORS; the other tabs get the fixed
        // unselected colour.
        for (int i = 0; i < getChildCount(); i++) {
            ((TextView) getChildAt(i)).setTextColor(i == viewPager.getCurrentItem() ? STYLE_COLORS[style] : 0xff999999);
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        if (listener != null) {
            listener.onPageScrolled(position, positionOffset, positionOffsetPixels);
        }
    }

    @Override
    public void onPageSelected(int position) {
        // The colours are updated before the forwarded listener hears of the new page.
        markCurrentTab();
        if (listener != null) {
            listener.onPageSelected(position);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        if (listener != null) {
            listener.onPageScrollStateChanged(state);
        }
    }
}
