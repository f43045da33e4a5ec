/*
 * Builds the head bar menu from the member's current flags and routes each choice to the activity.
 * A report opens a second list, and the chosen reason's 1-based number and label go to getReport.
 */
package com.app.ui.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;

/**
 * The head bar's menu button: follow or unfollow, black-list or take off, and report with a
 * reason.
 */
class RightTopClickListener implements View.OnClickListener {

    /**
     * A reason's index plus one is the number sent with a report, so the third reason is sent as
     * 3.
     */
    static final String[] REPORT_REASONS = {"骚扰信息", "虚假资料", "色情低俗", "其他"};

    final MemberSpaceActivity activity;

    RightTopClickListener(MemberSpaceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Until the member is loaded the button does nothing.
        if (activity.member == null) {
            return;
        }
        // Each label flips on a flag equal to 1; for example, isFollow 1 offers unfollow and any
        // other value offers follow.
        String[] items = {activity.member.getIsFollow() == 1 ? "取消关注" : "关注",
                activity.member.getIsBlackList() == 1 ? "取消拉黑" : "拉黑", "举报"};
        activity.showHeadMenu(items, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // which follows the item order: 0 is follow, 1 is black list, 2 is report.
                if (which == 0) {
                    activity.setAttentionRequest();
                } else if (which == 1) {
                    activity.getDragBlackList();
                } else {
                    new AlertDialog.Builder(activity).setTitle("举报")
                            .setItems(REPORT_REASONS, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    // Numbering starts at 1, so a tap on the first reason calls
                                    // getReport(1, REPORT_REASONS[0]).
                                    activity.getReport(which + 1, REPORT_REASONS[which]);
                                }
                            }).show();
                }
            }
        });
    }
}
