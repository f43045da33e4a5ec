/*
 * Click handler that only records a matchQaClick analytics event, with its MemberSpaceActivity as
 * the context; no navigation follows the tap.
 */
package com.app.ui.activity;

import android.view.View;

import com.app.model.User;
import com.analytics.agent.AnalyticsAgent;

/**
 * The match-question count: the tap is counted for the analytics.
 */
class MatchQaClickListener implements View.OnClickListener {

    final MemberSpaceActivity activity;
    final User user;

    MatchQaClickListener(MemberSpaceActivity activity, User user) {
        this.activity = activity;
        this.user = user;
    }

    @Override
    public void onClick(View v) {
        AnalyticsAgent.onEvent(activity, "matchQaClick");
    }
}
