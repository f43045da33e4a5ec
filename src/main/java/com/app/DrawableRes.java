/*
 * Holds the drawable ids the code uses as plain int constants copied from R.drawable when the
 * class loads, so callers can name them through DrawableRes. The values are whatever the resource
 * build assigns and can change between builds, so keep them only for the running app, never on
 * disk.
 */
package com.app;

/**
 * The drawable resources that the code names, as R gives them.
 */
public final class DrawableRes {
    /**
     * Fields are in ascending order of name by character code, with the underscore sorting before
     * letters; keep that order when adding one.
     */
    public static final int btn_save_enable_shape = R.drawable.btn_save_enable_shape;
    public static final int download_image_bg_0 = R.drawable.download_image_bg_0;
    public static final int list_item_user_btn_bg_default = R.drawable.list_item_user_btn_bg_default;
    public static final int list_item_user_btn_bg_press = R.drawable.list_item_user_btn_bg_press;
    public static final int login_shape = R.drawable.login_shape;
    public static final int medal_icons_doubi = R.drawable.medal_icons_doubi;
    public static final int medal_icons_mail_member = R.drawable.medal_icons_mail_member;
    public static final int medal_icons_star = R.drawable.medal_icons_star;
    public static final int medal_icons_vip = R.drawable.medal_icons_vip;
    public static final int member_head_def = R.drawable.member_head_def;
    public static final int member_hi_n = R.drawable.member_hi_n;
    public static final int member_hi_p = R.drawable.member_hi_p;
    public static final int message_play_right_voice_anim_list = R.drawable.message_play_right_voice_anim_list;
    public static final int message_play_voice_anim_list = R.drawable.message_play_voice_anim_list;
    public static final int my_space_title_default_bg = R.drawable.my_space_title_default_bg;
    public static final int real_name_ico = R.drawable.real_name_ico;
    public static final int say_hello_completed_icon = R.drawable.say_hello_completed_icon;
    public static final int shape_tag_bg = R.drawable.shape_tag_bg;
    public static final int space_girl_head = R.drawable.space_girl_head;
    public static final int space_man_head = R.drawable.space_man_head;
    public static final int space_online = R.drawable.space_online;
    public static final int space_unonline = R.drawable.space_unonline;
    /**
     * Each name must match a drawable resource exactly; if that resource is removed or renamed,
     * R.drawable loses the field and this class no longer compiles.
     */
    public static final int wave03 = R.drawable.wave03;
}
