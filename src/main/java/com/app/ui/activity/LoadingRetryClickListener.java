package com.app.ui.activity;

import android.view.View;

import com.app.IdRes;
import com.app.api.RequestManager;
import com.app.model.request.UserInfoRequest;
import com.app.model.response.UserInfoResponse;

/**
 * The retry text after a failed load: the spinner again, and the member's details asked again.
 */
class LoadingRetryClickListener implements View.OnClickListener {

    final MemberSpaceActivity activity;

    LoadingRetryClickListener(MemberSpaceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        v.setVisibility(View.GONE);
        activity.findViewById(IdRes.loading_dialog_progressBar).setVisibility(View.VISIBLE);
        RequestManager.getInstance().sendRequest(new UserInfoRequest(activity.user.getId(), 0, activity.whereType),
                UserInfoResponse.class, activity);
    }
}
