/*
 * Holds the string resources the code names as plain int constants copied from R.string when the
 * class loads. Each value is a resource id, not the text, so it must be turned into text through a
 * Context.
 */
package com.app;

/**
 * The string resources that the code names, as R gives them.
 */
public final class StringRes {
    /**
     * Names keep the resource spelling exactly, such as dilaog and suer, because each must match a
     * field of R.string; entries are in ascending order.
     */
    public static final int str_aahl_dialog_message = R.string.str_aahl_dialog_message;
    public static final int str_aahl_dialog_title = R.string.str_aahl_dialog_title;
    public static final int str_aahl_dilaog_suer = R.string.str_aahl_dilaog_suer;
    public static final int str_pull_black_cancel_dialog_message = R.string.str_pull_black_cancel_dialog_message;
    public static final int str_pull_black_cancel_dialog_title = R.string.str_pull_black_cancel_dialog_title;
    public static final int str_pull_black_cancel_dilaog_suer = R.string.str_pull_black_cancel_dilaog_suer;
    public static final int str_pull_black_dialog_message = R.string.str_pull_black_dialog_message;
    public static final int str_pull_black_dialog_title = R.string.str_pull_black_dialog_title;
    public static final int str_pull_black_dilaog_suer = R.string.str_pull_black_dilaog_suer;
    public static final int str_sayed_hello_message = R.string.str_sayed_hello_message;
    public static final int str_search_nearby_title = R.string.str_search_nearby_title;
    public static final int str_title_nearby = R.string.str_title_nearby;
    public static final int str_upload_image_dialog_message = R.string.str_upload_image_dialog_message;
    public static final int str_upload_image_dialog_title = R.string.str_upload_image_dialog_title;
    /**
     * Removing or renaming one of these strings breaks the build here first.
     */
    public static final int str_upload_image_dilaog_suer = R.string.str_upload_image_dilaog_suer;
}
