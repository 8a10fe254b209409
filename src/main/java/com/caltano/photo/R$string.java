package com.caltano.photo;

/**
 * Each field is an Android string resource ID used with Context.getString or Resources.getString.
 * Every field is a static final int with a constant initializer, so Java copies the number into
 * each class that reads it. Edit a value here only together with rebuilding every class that uses
 * it. Otherwise those classes keep the old number and look up a different string, or none.
 */
public final class R$string {

    /**
     * Fields are not sorted by value, and the values do not follow the field names. For example,
     * explore is 2131099706 but app_name, which is declared far below, is 2131099693. Code must
     * never step from one ID to the next or compare IDs to find related strings. Use the named
     * field.
     */
    public static final int explore = 2131099706;

    /**
     * Declaration order and value order also disagree inside one group. account_anonymous is
     * 2131099863, account_info on the next field is 2131099862, and account_anonymous_hint is
     * 2131099864. Index tables or switch statements must key on the field, not on its position in
     * this class.
     */
    public static final int account_anonymous = 2131099863;


    public static final int account_info = 2131099862;
    public static final int account_anonymous_hint = 2131099864;

    /**
     * All values here are positive ints well below Integer.MAX_VALUE (2147483647). None of them is
     * zero, so a caller can use 0 to mean "no string" without clashing with any entry in this
     * class.
     */
    public static final int acquire_pin_code = 2131099930;
    public static final int acquire_pin_code_failed = 2131099933;
    public static final int acquire_pin_code_internal_error = 2131099934;
    public static final int acquire_pin_code_times_limited = 2131099935;
    public static final int action_add_one = 2131099760;
    public static final int action_delete = 2131099761;
    public static final int action_done = 2131099762;
    public static final int action_log_out = 2131099763;
    public static final int action_notification = 2131099764;
    public static final int action_poi_category = 2131099766;
    /**
     * action_search (2131099758) and action_settings (2131099759) are lower than action_add_one
     * (2131099760), even though they are declared after it. This is another case where ordering by
     * name says nothing about ordering by value.
     */
    public static final int action_search = 2131099758;
    public static final int action_select = 2131099765;
    public static final int action_settings = 2131099759;
    public static final int action_sheet_ask_goingon = 2131099798;
    public static final int action_sheet_ask_this = 2131099799;
    public static final int action_sheet_cancel = 2131099797;
    public static final int action_sheet_take_a_photo = 2131099800;

    public static final int add_one_require_gps_or_network = 2131099968;

    public static final int add_one_require_login = 2131099824;
    public static final int add_picture_to_series_require_login = 2131099826;
    public static final int add_pictures = 2131100036;
    public static final int add_to_new_series_failed = 2131099778;
    public static final int add_to_new_topic_failed = 2131099780;
    public static final int add_to_series_failed = 2131099777;
    public static final int add_to_topic_failed = 2131099779;
    public static final int also_included_in_series = 2131099767;
    public static final int ampm_circle_radius_multiplier = 2131099698;

    public static final int answers = 2131099726;
    public static final int app_name = 2131099693;

    public static final int auth_client_needs_enabling_title = 2131099688;

    public static final int auth_client_needs_installation_title = 2131099689;
    public static final int auth_client_needs_update_title = 2131099690;
    public static final int auth_client_play_services_err_notification_msg = 2131099691;
    public static final int auth_client_requested_by_msg = 2131099692;
    public static final int auth_client_using_bad_version_title = 2131099687;
    public static final int back_to_camera = 2131100047;
    public static final int back_to_select_pictures = 2131100037;

    public static final int back_to_select_series = 2131100041;
    public static final int back_to_select_topic = 2131100045;
    public static final int back_twice_exit = 2131099810;

    public static final int bad_picture_failed = 2131099786;

    public static final int bad_picture_require_login = 2131099829;
    public static final int bookmark_number_over_max = 2131100066;
    public static final int bookmark_require_login = 2131099823;
    public static final int bookmark_zoom_level_limit = 2131099844;

    public static final int camera = 2131099741;
    public static final int camera_flash_auto = 2131099754;
    public static final int camera_flash_off = 2131099753;

    public static final int camera_flash_on = 2131099752;

    public static final int camera_mode_continuous = 2131099750;

    public static final int camera_mode_normal = 2131099749;
    public static final int camera_mode_picture_edge = 2131099751;

    public static final int camera_require_gps_or_network = 2131099969;
    public static final int camera_require_login = 2131099822;
    public static final int cap_avatar_failed = 2131099879;
    public static final int change_password = 2131099917;
    public static final int change_password_failed = 2131099919;
    public static final int change_password_internal_error = 2131099921;
    public static final int change_password_not_permitted = 2131099963;
    public static final int change_password_successed = 2131099920;
    public static final int changing_password = 2131099918;
    public static final int check_confirm_email = 2131099994;
    public static final int check_pin_code_times_limit = 2131099938;

    public static final int check_your_email = 2131099929;
    public static final int circle_radius_multiplier = 2131099695;
    public static final int circle_radius_multiplier_24HourMode = 2131099696;
    public static final int click_to_change_cover = 2131100156;
    public static final int click_to_delete_empty_series = 2131100143;
    public static final int click_to_delete_empty_topic = 2131100145;
    public static final int click_to_reload = 2131099718;
    public static final int click_to_set_cover = 2131100155;
    public static final int comment_not_allow_empty = 2131099983;
    public static final int comment_picture_require_login = 2131099830;
    public static final int comment_series_require_login = 2131099831;

    public static final int comments = 2131099728;
    public static final int comments_about_picture = 2131099771;
    public static final int comments_about_picture_in_the_series = 2131099788;
    public static final int comments_about_picture_mixed = 2131099772;
    public static final int comments_about_series = 2131099787;
    public static final int common_google_play_services_enable_button = 2131099673;
    public static final int common_google_play_services_enable_text = 2131099672;
    public static final int common_google_play_services_enable_title = 2131099671;
    public static final int common_google_play_services_install_button = 2131099670;
    public static final int common_google_play_services_install_text_phone = 2131099668;

    public static final int common_google_play_services_install_text_tablet = 2131099669;
    public static final int common_google_play_services_install_title = 2131099667;
    public static final int common_google_play_services_invalid_account_text = 2131099679;

    public static final int common_google_play_services_invalid_account_title = 2131099678;
    public static final int common_google_play_services_network_error_text = 2131099677;
    public static final int common_google_play_services_network_error_title = 2131099676;
    public static final int common_google_play_services_unknown_issue = 2131099680;
    public static final int common_google_play_services_unsupported_date_text = 2131099683;
    public static final int common_google_play_services_unsupported_text = 2131099682;
    public static final int common_google_play_services_unsupported_title = 2131099681;
    public static final int common_google_play_services_update_button = 2131099684;
    public static final int common_google_play_services_update_text = 2131099675;
    public static final int common_google_play_services_update_title = 2131099674;
    public static final int common_signin_button_text = 2131099685;

    public static final int common_signin_button_text_long = 2131099686;

    public static final int confirm_avatar_failed = 2131099882;
    public static final int confirm_completed = 2131100018;
    public static final int confirm_exit_post = 2131100033;
    public static final int confirm_failed = 2131100020;
    public static final int confirm_new_cover_failed = 2131100136;

    public static final int confirm_password = 2131099893;
    /**
     * Values in one family are spread across the range. confirm_password_is_blank is 2131099959,
     * while confirm_password is 2131099893. Code that chooses a message from a field-name pattern
     * has to list every field explicitly.
     */
    public static final int confirm_password_is_blank = 2131099959;
    public static final int confirm_picture_error = 2131100013;
    public static final int confirm_picture_in_progress = 2131100012;
    public static final int confirm_remove_picture_from_series = 2131100137;
    public static final int confirm_remove_picture_from_topic = 2131100138;
    public static final int confirm_save_series_change = 2131100131;
    public static final int confirm_save_topic_change = 2131100133;
    public static final int confirm_series_error = 2131100015;
    public static final int confirm_series_in_progress = 2131100014;

    public static final int confirm_successed = 2131100019;
    public static final int confirm_topic_error = 2131100017;
    public static final int confirm_topic_in_progress = 2131100016;
    public static final int confirm_unbind_email = 2131099887;
    public static final int confirm_your_email = 2131099964;
    public static final int connect_with_facebook = 2131099974;
    public static final int create_empty_series = 2131100025;
    public static final int create_empty_topic = 2131100030;

    public static final int create_series = 2131100040;
    public static final int create_series_start = 2131100056;
    public static final int create_series_with_one_pictures = 2131100026;

    public static final int create_series_with_pictures = 2131100027;
    public static final int create_topic = 2131100044;
    public static final int create_topic_start = 2131100058;

    public static final int create_topic_with_one_pictures = 2131100031;
    public static final int create_topic_with_pictures = 2131100032;




    public static final int crop__cancel = 2131099666;
    public static final int crop__done = 2131099665;
    public static final int crop__pick_error = 2131099664;
    public static final int crop__saving = 2131099662;
    public static final int crop__wait = 2131099663;

    public static final int current_password = 2131099891;
    public static final int date_today = 2131100095;
    public static final int date_yesterday = 2131100096;
    public static final int decode_thumbnail_failed = 2131100071;
    /**
     * This is the smallest value in the class, 2131099648. The largest is no_picture_in_topic at
     * 2131100159. That gives a spread of 511, so every ID here fits in a range of 512 consecutive
     * ints. Not every number in that range has a field in this class.
     */
    public static final int define_smoothprogressbar = 2131099648;

    public static final int delete_pictures = 2131099833;
    public static final int deleted_key = 2131099805;
    public static final int dialog_cancel = 2131099811;
    public static final int dialog_discard = 2131099814;
    public static final int dialog_no = 2131099817;
    public static final int dialog_ok = 2131099813;
    public static final int dialog_save = 2131099815;
    public static final int dialog_update = 2131099812;
    public static final int dialog_yes = 2131099816;

    public static final int edit_description = 2131100052;
    public static final int edit_feedback = 2131099720;
    public static final int edit_your_comment = 2131099984;
    public static final int elastic_progress_cancel = 2131100153;
    public static final int elastic_progress_done = 2131100154;
    public static final int elastic_progress_failed = 2131100152;

    public static final int email_address = 2131099866;
    public static final int email_address_bind = 2131099868;
    public static final int email_address_bind_failed = 2131099869;
    public static final int email_address_bind_hint = 2131099867;

    public static final int email_address_optional = 2131099721;
    public static final int email_address_or_user_name = 2131099876;
    public static final int email_address_rebind = 2131099870;
    public static final int email_address_rebind_failed = 2131099871;
    public static final int email_address_resend = 2131099874;
    public static final int email_address_resend_failed = 2131099875;
    public static final int email_address_unbind = 2131099872;
    public static final int email_address_unbind_failed = 2131099873;
    public static final int email_is_blank = 2131099943;
    public static final int email_is_illegal = 2131099944;
    public static final int email_is_not_exist = 2131099936;
    /**
     * The prefix and suffix entries of each length-limit pair are adjacent in value here
     * (2131099945 and 2131099946). The same holds for the nickname, password and username pairs.
     * Nothing in this class enforces that, so read each half through its own field rather than
     * adding 1 to the prefix.
     */
    public static final int email_length_limit_prefix = 2131099945;
    public static final int email_length_limit_suffix = 2131099946;
    public static final int empty_bookmark = 2131099838;
    public static final int empty_comment = 2131099992;
    public static final int empty_edit_picture_list = 2131100053;
    public static final int empty_notification = 2131100108;
    public static final int empty_query = 2131100125;

    public static final int empty_series = 2131100144;
    public static final int empty_series_comment = 2131099993;
    public static final int empty_topic = 2131100146;
    public static final int explore_bookmark_action_subtitle = 2131099843;
    public static final int explore_bookmark_action_title = 2131099842;
    public static final int explore_bookmark_add = 2131099839;
    public static final int explore_bookmark_delete = 2131099840;
    public static final int explore_bookmark_name = 2131099841;
    public static final int extract_picture_edge_failed = 2131099748;
    public static final int favorite_picture_failed = 2131099782;

    public static final int favorite_picture_require_login = 2131099827;
    public static final int favorite_picture_seccessed = 2131099784;
    public static final int feedback = 2131099714;
    public static final int fewer_login_options = 2131099976;
    public static final int follow_series_failed = 2131099790;

    public static final int follow_series_require_login = 2131099832;
    public static final int follow_series_successed = 2131099792;
    public static final int follow_topic_failed = 2131099794;
    public static final int follow_topic_successed = 2131099796;
    public static final int forgot_password = 2131099922;
    public static final int forgot_your_password = 2131099890;
    public static final int go_to_camera = 2131100046;
    public static final int go_to_signin = 2131099820;
    public static final int going_on = 2131099729;
    public static final int good_picture_failed = 2131099785;
    public static final int good_picture_require_login = 2131099828;
    public static final int google_plus_error = 2131099861;
    public static final int google_plus_signin_progress = 2131099860;
    public static final int guide_1 = 2131100073;
    public static final int guide_2 = 2131100074;
    public static final int guide_3 = 2131100075;
    public static final int guide_4 = 2131100076;

    public static final int guide_5 = 2131100077;
    public static final int guide_6 = 2131100078;
    public static final int guide_bookmark_bar_1 = 2131100080;
    public static final int guide_bookmark_bar_2 = 2131100081;
    public static final int guide_bookmark_bar_3 = 2131100082;
    public static final int guide_bookmark_bar_4 = 2131100083;
    public static final int guide_camera_when_locate = 2131100089;
    public static final int guide_camera_when_locate_failed = 2131100091;
    public static final int guide_camera_when_locate_failed_jumping_word = 2131100092;
    public static final int guide_camera_when_locate_jumping_word = 2131100090;
    public static final int guide_change_series_category = 2131100079;
    public static final int guide_delete_local_picture = 2131100084;
    public static final int guide_dragview_minimized = 2131100094;
    public static final int guide_location_obscure_switch = 2131100085;
    public static final int guide_picture_to_map = 2131100093;
    public static final int guide_series_pictures_manager = 2131100150;
    public static final int guide_to_add_series = 2131100087;
    public static final int guide_to_add_topic = 2131100088;
    public static final int guide_to_take_photos = 2131100086;
    public static final int guide_topic_pictures_manager = 2131100151;
    public static final int help = 2131099713;
    public static final int hide_markers = 2131100120;
    public static final int home = 2131099705;
    public static final int hotest = 2131100116;

    public static final int hotspots = 2131099849;
    public static final int hour_picker_description = 2131099801;
    public static final int import_anonymous_data = 2131099898;
    public static final int included_in_series = 2131099768;
    public static final int invalid_comment_type = 2131099989;
    public static final int invalid_db_id = 2131099996;
    public static final int invalid_exif_info = 2131100069;
    public static final int invalid_latlong_info = 2131100070;
    public static final int invalid_picture = 2131099987;
    public static final int invalid_picture_or_invalid_series = 2131099986;
    public static final int invalid_picture_size = 2131100068;
    public static final int invalid_series = 2131099988;

    public static final int latest = 2131100115;
    public static final int library_smoothprogressbar_author = 2131099649;
    public static final int library_smoothprogressbar_authorWebsite = 2131099650;
    public static final int library_smoothprogressbar_isOpenSource = 2131099656;
    public static final int library_smoothprogressbar_libraryDescription = 2131099652;
    public static final int library_smoothprogressbar_libraryName = 2131099651;
    public static final int library_smoothprogressbar_libraryVersion = 2131099653;
    public static final int library_smoothprogressbar_libraryWebsite = 2131099654;
    public static final int library_smoothprogressbar_licenseId = 2131099655;
    public static final int library_smoothprogressbar_repositoryLink = 2131099657;


    public static final int list_card_undo_title = 2131099694;
    public static final int loading = 2131099981;
    public static final int loc_bookmark = 2131099837;
    public static final int location_current = 2131099847;
    public static final int location_poi = 2131099848;
    public static final int messages = 2131099727;
    /**
     * Field names are the only link between callers and these numbers. Renaming a field means
     * changing every reference with the same exact spelling, including the unusual ones, because
     * Java resolves each reference by its identifier.
     */
    public static final int miao_from_favorite = 2131099757;
    public static final int miao_from_gallery = 2131099755;
    public static final int miao_from_posted = 2131099756;
    public static final int minute_picker_description = 2131099802;
    public static final int modify_series = 2131100106;
    public static final int modify_topic = 2131100107;
    public static final int more = 2131100067;
    public static final int more_login_options = 2131099975;
    public static final int my_pictures = 2131099737;
    public static final int nearby = 2131100117;
    public static final int new_password = 2131099892;
    public static final int new_password_equal_to_old = 2131099961;
    public static final int new_password_is_blank = 2131099958;
    public static final int new_password_not_equal_to_confirm = 2131099960;
    public static final int new_version = 2131099818;
    public static final int nick_name = 2131099889;
    public static final int nickname_is_blank = 2131099951;

    public static final int nickname_is_illegal = 2131099952;
    public static final int nickname_length_limit_prefix = 2131099953;
    public static final int nickname_length_limit_suffix = 2131099954;
    public static final int no_camera_available = 2131099971;
    public static final int no_location_found = 2131100126;
    public static final int no_other_series_included = 2131099770;
    public static final int no_picture = 2131100048;
    /**
     * no_picture_in_topic holds the highest value in the class (2131100159). A new string added
     * later may get any unused number. Do not treat this value as an upper bound in range checks.
     */
    public static final int no_picture_in_topic = 2131100159;
    public static final int no_picture_selected = 2131100049;
    public static final int no_series_included = 2131099769;
    public static final int none_picture_data = 2131099745;
    public static final int none_picture_loaded = 2131099747;
    public static final int none_picture_uri = 2131099746;


    public static final int notification = 2131099707;
    public static final int notify_post_new_topic = 2131100003;
    public static final int notify_post_one_picture = 2131099997;
    public static final int notify_post_one_picture_to_series = 2131099999;
    public static final int notify_post_one_picture_to_topic = 2131100001;
    public static final int notify_post_pictures = 2131099998;
    public static final int notify_post_pictures_to_series = 2131100000;
    public static final int notify_post_pictures_to_topic = 2131100002;
    public static final int numbers_radius_multiplier_inner = 2131099700;
    public static final int numbers_radius_multiplier_normal = 2131099699;
    public static final int numbers_radius_multiplier_outer = 2131099701;
    public static final int one_picture_selected = 2131100050;

    public static final int open_to_post_require_login = 2131099825;
    public static final int password_is_blank = 2131099955;
    public static final int password_length_limit_prefix = 2131099956;
    public static final int password_length_limit_suffix = 2131099957;
    public static final int password_stars = 2131099894;
    public static final int picture = 2131099709;
    public static final int picture_delete_confirm = 2131099834;
    public static final int picture_deleted_success = 2131099835;
    public static final int picture_preview = 2131099739;
    public static final int picture_remove_failed = 2131100142;
    public static final int picture_remove_success = 2131100141;
    public static final int pictures = 2131099723;

    public static final int pictures_deleted_success = 2131099836;
    public static final int pictures_favorited = 2131099730;

    public static final int pictures_posted = 2131099733;
    public static final int pictures_selected = 2131100051;
    public static final int pictures_unpost = 2131099736;
    public static final int pin_code = 2131099928;
    public static final int pin_code_is_blank = 2131099939;
    public static final int pin_code_is_out_of_time = 2131099940;
    public static final int pin_code_is_sending_to_email = 2131099937;
    public static final int please_waiting = 2131099878;
    public static final int pls_input_desc_for_each_pic = 2131099995;
    public static final int plus_one = 2131100097;
    public static final int plus_one_add_in = 2131100098;
    public static final int plus_one_add_to_series = 2131100099;
    public static final int plus_one_add_to_topic = 2131100100;
    public static final int plus_one_comment_to_picture = 2131100101;
    public static final int plus_one_comment_to_picture_in_series = 2131100103;
    public static final int plus_one_comment_to_series = 2131100102;
    public static final int poi_all_countries = 2131100111;
    public static final int poi_category = 2131100109;
    public static final int poi_country = 2131100110;
    public static final int post = 2131099742;
    public static final int post_comment = 2131099985;
    /**
     * post_comment_failed (2131099991) is one above post_comment_success (2131099990). Success and
     * failure messages are separate IDs, so choose between them by branching on the result, not by
     * offsetting one ID from the other.
     */
    public static final int post_comment_failed = 2131099991;
    public static final int post_comment_success = 2131099990;
    public static final int post_completed = 2131100006;
    public static final int post_error = 2131100005;
    public static final int post_goingon_current_place = 2131099859;
    public static final int post_goingon_expire_time = 2131099858;
    public static final int post_goingon_text_hint = 2131099857;
    public static final int post_in_progress = 2131100004;
    public static final int post_one_picture = 2131100034;
    public static final int post_one_picture_derectly = 2131100021;
    public static final int post_one_picture_to_series = 2131100023;
    public static final int post_one_picture_to_topic = 2131100028;
    public static final int post_picture_default_desc = 2131099856;

    public static final int post_picture_desc_editor_hint = 2131099851;
    public static final int post_picture_failed = 2131100059;
    public static final int post_picture_start = 2131100054;
    public static final int post_picture_successed = 2131100060;
    public static final int post_pictures = 2131100035;
    public static final int post_pictures_derectly = 2131100022;
    public static final int post_pictures_to_series = 2131100024;
    public static final int post_pictures_to_topic = 2131100029;
    public static final int post_series = 2131100038;
    public static final int post_series_desc_editor_hint = 2131099852;
    public static final int post_series_failed = 2131100062;
    public static final int post_series_name_editor_hint = 2131099853;
    public static final int post_series_start = 2131100055;
    public static final int post_series_successed = 2131100063;
    public static final int post_topic = 2131100042;
    public static final int post_topic_desc_editor_hint = 2131099854;
    public static final int post_topic_failed = 2131100064;
    public static final int post_topic_name_editor_hint = 2131099855;
    public static final int post_topic_start = 2131100057;
    public static final int post_topic_successed = 2131100065;
    public static final int preview = 2131099738;

    public static final int profile = 2131099708;
    public static final int pull_to_refresh_pull_label = 2131099659;
    public static final int pull_to_refresh_refreshing_label = 2131099661;
    public static final int pull_to_refresh_release_label = 2131099660;
    public static final int question = 2131099712;
    public static final int questions = 2131099725;
    public static final int radial_numbers_typeface = 2131099808;
    public static final int reacquire_pin_code = 2131099931;
    public static final int remain_anonymous = 2131099900;

    public static final int remain_anonymous_failed = 2131099902;
    public static final int remain_anonymous_ing = 2131099901;
    public static final int remain_anonymous_internel_error = 2131099904;
    public static final int remain_anonymous_successed = 2131099903;
    public static final int remember_my_choice = 2131099819;
    public static final int remove_one_picture_from_series = 2131100104;
    public static final int remove_one_picture_from_topic = 2131100105;
    public static final int remove_picture = 2131100139;
    public static final int removing_picture = 2131100140;
    /**
     * require_gps_or_network (2131099967) and the feature-specific variants
     * add_one_require_gps_or_network, camera_require_gps_or_network and
     * to_post_require_gps_or_network (2131099968 to 2131099970) are distinct IDs. Switching a
     * caller from the general one to a specific one changes which string it shows.
     */
    public static final int require_gps_or_network = 2131099967;
    public static final int require_login = 2131099821;
    public static final int reset_password = 2131099923;
    public static final int reset_password_failed = 2131099925;
    public static final int reset_password_internal_error = 2131099927;
    public static final int reset_password_successed = 2131099926;
    public static final int reset_password_successed_suffix = 2131099941;

    public static final int reseting_password = 2131099924;
    public static final int retake = 2131099744;
    public static final int sans_serif = 2131099809;
    public static final int save = 2131099743;
    public static final int save_account_info_failed = 2131099883;
    public static final int save_avatar_failed = 2131099880;
    public static final int save_changed = 2131099885;
    public static final int save_nickname_failed = 2131099884;
    public static final int save_picutre_failed = 2131100072;
    public static final int save_profile_changed = 2131099886;
    public static final int save_seris_change_failed = 2131100132;
    public static final int save_topic_change_failed = 2131100134;
    public static final int saving = 2131099877;
    public static final int search = 2131099719;
    public static final int search_hint = 2131100122;
    public static final int search_label = 2131100123;
    public static final int search_latest_topic = 2131100157;
    public static final int search_locations = 2131100118;
    public static final int search_progress = 2131100124;
    public static final int select_hours = 2131099803;

    public static final int select_minutes = 2131099804;
    public static final int select_series = 2131100039;
    public static final int select_topic = 2131100043;
    public static final int selection_radius_multiplier = 2131099697;
    public static final int series = 2131099710;

    public static final int series_edit_text = 2131100127;
    public static final int series_followed = 2131099731;
    public static final int series_has_include_pictures = 2131099775;
    public static final int series_has_include_the_picture = 2131099773;
    public static final int series_manage_pictures = 2131100128;
    public static final int series_posted = 2131099734;

    public static final int series_preview = 2131099740;
    public static final int series_sub_is_blank = 2131100147;
    public static final int set_account_info_first = 2131099865;
    public static final int share_content = 2131100113;
    public static final int share_subject = 2131100114;
    public static final int share_title = 2131100112;
    public static final int show_markers = 2131100119;
    public static final int sign_in = 2131099905;
    public static final int sign_in_exist_account = 2131099896;
    public static final int sign_in_failed = 2131099907;
    public static final int sign_in_ing = 2131099906;
    public static final int sign_in_or_sign_up = 2131099899;

    public static final int sign_in_successed = 2131099908;
    public static final int sign_in_title = 2131099973;
    public static final int sign_in_welcome = 2131099942;
    public static final int sign_in_with_email_title = 2131099977;
    public static final int sign_in_with_google = 2131099978;
    public static final int sign_out = 2131099913;
    public static final int sign_out_failed = 2131099915;
    public static final int sign_out_ing = 2131099914;

    public static final int sign_out_success = 2131099916;
    public static final int sign_up = 2131099909;
    public static final int sign_up_failed = 2131099911;
    public static final int sign_up_inernal_error = 2131099966;
    public static final int sign_up_ing = 2131099910;
    public static final int sign_up_new_account = 2131099897;
    public static final int sign_up_successed = 2131099912;
    /**
     * spb_default_speed is declared as a string resource, so read it through getString. Any
     * numeric use first needs the caller to parse the returned text.
     */
    public static final int spb_default_speed = 2131099658;


    public static final int speak_now = 2131100158;
    public static final int spots = 2131099850;
    public static final int switch_account = 2131099895;
    public static final int text_size_multiplier_inner = 2131099703;
    public static final int text_size_multiplier_normal = 2131099702;

    public static final int text_size_multiplier_outer = 2131099704;
    public static final int thank_for_feedback = 2131099722;
    public static final int the_end = 2131099982;
    public static final int time_placeholder = 2131099807;
    public static final int time_separator = 2131099806;

    public static final int to_post_require_gps_or_network = 2131099970;
    public static final int topic = 2131099711;
    public static final int topic_edit_text = 2131100129;
    public static final int topic_has_include_pictures = 2131099776;
    public static final int topic_has_include_the_picture = 2131099774;
    public static final int topic_manage_pictures = 2131100130;
    public static final int topic_sub_cover_is_blank = 2131100149;
    public static final int topic_sub_is_blank = 2131100148;
    public static final int topics = 2131099724;

    public static final int topics_followed = 2131099732;
    public static final int topics_posted = 2131099735;
    public static final int tracing = 2131099715;
    public static final int unfavorite_picture_failed = 2131099781;
    public static final int unfavorite_picture_seccessed = 2131099783;
    public static final int unfollow_series_failed = 2131099789;
    public static final int unfollow_series_successed = 2131099791;
    public static final int unfollow_topic_failed = 2131099793;
    public static final int unfollow_topic_successed = 2131099795;
    public static final int upload_avatar_failed = 2131099881;
    public static final int upload_completed = 2131100009;
    public static final int upload_error = 2131100008;
    public static final int upload_failed = 2131100011;
    public static final int upload_in_progress = 2131100007;
    public static final int upload_new_cover_failed = 2131100135;
    public static final int upload_picture_failed = 2131100061;
    public static final int upload_successed = 2131100010;
    public static final int user_name = 2131099888;
    public static final int user_profile = 2131099980;
    public static final int username_is_blank = 2131099947;
    public static final int username_is_illegal = 2131099948;
    public static final int username_length_limit_prefix = 2131099949;
    public static final int username_length_limit_suffix = 2131099950;

    public static final int username_registed = 2131099965;
    public static final int view_pictures = 2131100121;
    public static final int view_pictures_zoom_level_limit = 2131099845;
    public static final int wait_a_minute = 2131099972;
    public static final int wait_acquire_pin_code = 2131099932;
    public static final int waiting_confirm_email = 2131099979;
    public static final int caltano = 2131099716;
    public static final int caltano_ad = 2131099717;
    public static final int wrong_email_or_password = 2131099962;
    /**
     * This is the last field by name, but not by value. Adding a string resource may put its field
     * anywhere in this class and give it any unused number. Nothing outside the field itself
     * should depend on where it lands.
     */
    public static final int zoom_in_to_show_pictures = 2131099846;
}
