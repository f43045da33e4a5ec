/*
 * Holds the layout resources the code inflates as plain int constants copied from R.layout when
 * the class loads. Their values come from the resource build and can change from one build to the
 * next.
 */
package com.app;

/**
 * The layout resources that the code names, as R gives them.
 */
public final class LayoutRes {
    /**
     * Names are in ascending order; a removed layout makes this class fail to compile.
     */
    public static final int member_space_footview = R.layout.member_space_footview;
    public static final int member_space_header = R.layout.member_space_header;
    public static final int member_space_item = R.layout.member_space_item;
    public static final int member_space_layout = R.layout.member_space_layout;
    public static final int nearby_person_layout = R.layout.nearby_person_layout;
    public static final int nearby_release_theme_tag_item = R.layout.nearby_release_theme_tag_item;
    public static final int nearby_tab_layout = R.layout.nearby_tab_layout;
    public static final int pay_result = R.layout.pay_result;
    public static final int save_item_layout = R.layout.save_item_layout;
    public static final int say_hello_button = R.layout.say_hello_button;
    public static final int view_null = R.layout.view_null;
    public static final int viewpage_member_space_empty = R.layout.viewpage_member_space_empty;
    public static final int viewpage_member_space_item = R.layout.viewpage_member_space_item;
}
