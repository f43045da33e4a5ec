/*
 * Wraps children left to right into lines. onMeasure and onLayout share one walk, place, so the
 * measured height and the laid-out positions come from the same line breaks.
 */
package com.app.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

/**
 * Lays its children out in a row, starting a new line where the next one does not fit.
 */
public class AutoChangeLinesViewGroup extends ViewGroup {

    private static final int SPACING = 10;

    public AutoChangeLinesViewGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        // Children may be as wide as the group but take any height.
        measureChildren(MeasureSpec.makeMeasureSpec(width, MeasureSpec.AT_MOST), MeasureSpec.UNSPECIFIED);
        setMeasuredDimension(width, place(width, false));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        place(r - l, true);
    }

    /**
     * Walks the children line by line; returns the height they take.
     */
    private int place(int width, boolean layout) {
        int x = 0;
        int y = 0;
        int lineHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            int w = child.getMeasuredWidth();
            int h = child.getMeasuredHeight();
            // The x > 0 test keeps a child wider than the line from leaving an empty line before
            // it. Example with width 100 and children 40 wide: the first two sit at 0 and 50, and
            // the third would end at 140, so it wraps.
            if (x > 0 && x + w > width) {
                x = 0;
                y += lineHeight + SPACING;
                lineHeight = 0;
            }
            if (layout) {
                child.layout(x, y, x + w, y + h);
            }
            x += w + SPACING;
            lineHeight = Math.max(lineHeight, h);
        }
        // With no children the height is 0.
        return y + lineHeight;
    }
}
