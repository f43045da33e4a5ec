package com.base.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.base.util.Logger;

/**
 * An ImageView that skips a frame instead of failing when its bitmap was recycled under it.
 */
public class CannotRecycledImageView extends ImageView {

    public CannotRecycledImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        try {
            super.onDraw(canvas);
        } catch (RuntimeException e) {
            Logger.error(e);
        }
    }
}
