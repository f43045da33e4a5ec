package com.app.ui.activity;

import com.base.util.AudioPlayer;

/**
 * The member's voice ended: the voice icon stops.
 */
class AudioPlayCallback implements AudioPlayer.OnPlayListener {

    final MemberSpaceActivity activity;

    AudioPlayCallback(MemberSpaceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPlayEnd() {
        activity.stop();
    }
}
