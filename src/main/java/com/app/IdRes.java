/*
 * Holds the view and id resources the code uses as plain int constants copied from R.id when the
 * class loads, so callers can name them through IdRes. Each value is set by the resource build and
 * can differ between builds, so it is only good inside the running app.
 */
package com.app;

/**
 * The id resources that the code names, as R gives them.
 */
public final class IdRes {
    /**
     * Entries are in ascending order of name by character code; for example load_view comes before
     * loading_dialog_progressBar because the underscore sorts before letters. Keep that order when
     * adding an entry.
     */
    public static final int action_bar_left_top = R.id.action_bar_left_top;
    public static final int action_bar_right_top = R.id.action_bar_right_top;
    public static final int ask_button = R.id.ask_button;
    public static final int auto_change_lines_viewgroup = R.id.auto_change_lines_viewgroup;
    public static final int doubi_user = R.id.doubi_user;
    public static final int fragment_container = R.id.fragment_container;
    public static final int head_image = R.id.head_image;
    public static final int id_topview = R.id.id_topview;
    public static final int image_view = R.id.image_view;
    public static final int indicator = R.id.indicator;
    public static final int layout_listview = R.id.layout_listview;
    public static final int ll_group_greets = R.id.ll_group_greets;
    public static final int load_view = R.id.load_view;
    public static final int loading_dialog_progressBar = R.id.loading_dialog_progressBar;
    public static final int lv_nearby_person_list = R.id.lv_nearby_person_list;
    public static final int mail_user = R.id.mail_user;
    public static final int main_bottom_image = R.id.main_bottom_image;
    public static final int member_info_layout = R.id.member_info_layout;
    public static final int member_info_text = R.id.member_info_text;
    public static final int member_info_text_more = R.id.member_info_text_more;
    public static final int member_match_layout = R.id.member_match_layout;
    public static final int member_match_question = R.id.member_match_question;
    public static final int member_match_question_text = R.id.member_match_question_text;
    public static final int member_match_text = R.id.member_match_text;
    public static final int member_tag_layout = R.id.member_tag_layout;
    public static final int more_button = R.id.more_button;
    public static final int nearby_top_view = R.id.nearby_top_view;
    public static final int next_button = R.id.next_button;
    /**
     * The double underscore is part of the resource name, and the field must spell it the same way
     * to match R.id.
     */
    public static final int np__increment = R.id.np__increment;
    public static final int online_status_layout = R.id.online_status_layout;
    public static final int online_status_text = R.id.online_status_text;
    public static final int pager = R.id.pager;
    public static final int pic_count = R.id.pic_count;
    public static final int reply_ask_contact_tv = R.id.reply_ask_contact_tv;
    public static final int save = R.id.save;
    public static final int say_hello_layout = R.id.say_hello_layout;
    public static final int search_list_item_user_hello = R.id.search_list_item_user_hello;
    public static final int search_list_item_user_say_hello_text = R.id.search_list_item_user_say_hello_text;
    public static final int slide_guide_view = R.id.slide_guide_view;
    public static final int star_real_name = R.id.star_real_name;
    public static final int star_user = R.id.star_user;
    /**
     * An id resource can also serve as a key for View.setTag(int, Object), which accepts only
     * resource ids.
     */
    public static final int tag_is_unread = R.id.tag_is_unread;
    public static final int tag_msg_position = R.id.tag_msg_position;
    public static final int tag_position = R.id.tag_position;
    public static final int tag_unread_view = R.id.tag_unread_view;
    public static final int text_loading = R.id.text_loading;
    public static final int text_picture_button = R.id.text_picture_button;
    public static final int time_text_view = R.id.time_text_view;
    public static final int title_name = R.id.title_name;
    public static final int tv_person_net_error = R.id.tv_person_net_error;
    public static final int user_name_rel_layout = R.id.user_name_rel_layout;
    public static final int user_name_text = R.id.user_name_text;
    public static final int user_voice_button = R.id.user_voice_button;
    public static final int vertical_line = R.id.vertical_line;
    public static final int vip_user = R.id.vip_user;
    /**
     * A new entry needs the matching id declared in a layout or ids resource first; without it
     * R.id has no such field and this class fails to compile.
     */
    public static final int voice_rel = R.id.voice_rel;
}
