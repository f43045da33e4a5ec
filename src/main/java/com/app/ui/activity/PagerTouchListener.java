/*
 * Stops the parent from intercepting the touches of a swipe, from the press until the finger
 * lifts. Returning false leaves the view to handle the touch itself.
 */
package com.app.ui.activity;

import android.view.MotionEvent;
import android.view.View;

/**
 * Keeps the list from taking the photo pager's swipes.
 */
class PagerTouchListener implements View.OnTouchListener {

    final MemberSpaceActivity activity;

    PagerTouchListener(MemberSpaceActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        v.getParent().requestDisallowInterceptTouchEvent(event.getAction() != MotionEvent.ACTION_UP);
        return false;
    }
}
