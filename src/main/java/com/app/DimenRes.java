package com.app;

/**
 * The dimen resources that the code names, as R gives them.
 */
public final class DimenRes {
    public static final int image_preview_left_right_padding = R.dimen.image_preview_left_right_padding;
    public static final int new_thing_publish_btn_height = R.dimen.new_thing_publish_btn_height;
    public static final int size_default_height = R.dimen.size_default_height;
}
