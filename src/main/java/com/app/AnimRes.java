package com.app;

/**
 * The anim resources that the code names, as R gives them.
 */
public final class AnimRes {
    public static final int member_space_layout_audio_anim = R.anim.member_space_layout_audio_anim;
}
