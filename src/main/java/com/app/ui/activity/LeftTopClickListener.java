/*
 * Click handler bound to a MemberSpaceActivity that passes every tap to that activity's back
 * handling.
 */
package com.app.ui.activity;

import android.view.View;

/**
 * The head bar's back button.
 */
class LeftTopClickListener implements View.OnClickListener {

    final MemberSpaceActivity activity;

    LeftTopClickListener(MemberSpaceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.onBackPressed();
    }
}
