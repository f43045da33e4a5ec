package com.app.ui.activity;

import android.view.View;

/**
 * The member's voice: a tap plays it with the icon's animation, a tap while it plays stops it.
 */
class VoiceClickListener implements View.OnClickListener {

    final MemberSpaceActivity activity;
    final String audioUrl;

    VoiceClickListener(MemberSpaceActivity activity, String audioUrl) {
        this.activity = activity;
        this.audioUrl = audioUrl;
    }

    @Override
    public void onClick(View v) {
        if (activity.isPlaying()) {
            activity.stop();
        } else {
            activity.userVoiceImageView.setImageDrawable(activity.animationDrawable);
            activity.animationDrawable.start();
            activity.start(audioUrl);
        }
    }
}
