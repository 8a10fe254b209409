package com.caltano;

public final class R {
	public static final class dimen {
		public static final int above_shadow_height = 2131230805;
		public static final int action_bar_bottom_height = 2131230803;
		public static final int action_bar_bottom_height_plus_4dp = 2131230804;
		public static final int action_bar_default_height = 2131230801;
		public static final int action_bar_item_size = 2131230802;
		public static final int activity_horizontal_margin = 2131230791;
		public static final int activity_vertical_margin = 2131230792;
		public static final int ampm_label_size = 2131230831;
		public static final int ampm_left_padding = 2131230832;
		public static final int arcmenu_child_size = 2131230820;
		public static final int arcmenu_from_degrees = 2131230818;
		public static final int arcmenu_margin_right = 2131230821;
		public static final int arcmenu_margin_top = 2131230822;
		public static final int arcmenu_to_degrees = 2131230819;
		public static final int below_shadow_height = 2131230806;
		public static final int buttonCorner = 2131230849;
		public static final int buttonStroke = 2131230850;
		public static final int card_background_default_radius = 2131230725;
		public static final int card_base_empty_height = 2131230724;
		public static final int card_content_outer_view_margin_bottom = 2131230747;
		public static final int card_content_outer_view_margin_left = 2131230746;
		public static final int card_content_outer_view_margin_right = 2131230748;
		public static final int card_content_outer_view_margin_top = 2131230745;
		public static final int card_expand_layout_padding = 2131230758;
		public static final int card_expand_simple_title_paddingLeft = 2131230759;
		public static final int card_expand_simple_title_paddingRight = 2131230760;
		public static final int card_expand_simple_title_text_size = 2131230761;
		public static final int card_header_button_margin_right = 2131230738;
		public static final int card_header_button_overflow_margin_right = 2131230739;
		public static final int card_header_button_padding_bottom = 2131230736;
		public static final int card_header_button_padding_left = 2131230734;
		public static final int card_header_button_padding_right = 2131230735;
		public static final int card_header_button_padding_top = 2131230737;
		public static final int card_header_outer_view_margin_bottom = 2131230732;
		public static final int card_header_outer_view_margin_left = 2131230731;
		public static final int card_header_outer_view_margin_right = 2131230733;
		public static final int card_header_outer_view_margin_top = 2131230730;
		public static final int card_header_simple_title_margin_bottom = 2131230744;
		public static final int card_header_simple_title_margin_left = 2131230740;
		public static final int card_header_simple_title_margin_right = 2131230743;
		public static final int card_header_simple_title_margin_top = 2131230741;
		public static final int card_header_simple_title_text_size = 2131230742;
		public static final int card_main_layout_view_margin_bottom = 2131230728;
		public static final int card_main_layout_view_margin_left = 2131230727;
		public static final int card_main_layout_view_margin_right = 2131230729;
		public static final int card_main_layout_view_margin_top = 2131230726;
		public static final int card_main_simple_title_margin_left = 2131230749;
		public static final int card_main_simple_title_margin_top = 2131230750;
		public static final int card_mayknow_margin_top = 2131230814;
		public static final int card_shadow_height = 2131230751;
		public static final int card_shadow_view_margin_bottom = 2131230754;
		public static final int card_shadow_view_margin_left = 2131230753;
		public static final int card_shadow_view_margin_right = 2131230755;
		public static final int card_shadow_view_margin_top = 2131230752;
		public static final int card_thumbnail_height = 2131230757;
		public static final int card_thumbnail_width = 2131230756;
		public static final int checkable_grid_view_row_height = 2131230863;
		public static final int checkable_grid_view_row_width = 2131230862;
		public static final int corner_radius = 2131230864;
		public static final int cover_flow_height = 2131230859;
		public static final int cover_flow_item_height = 2131230861;
		public static final int cover_flow_item_width = 2131230860;
		public static final int crop__bar_height = 2131230723;
		public static final int default_line_indicator_gap_width = 2131230781;
		public static final int default_line_indicator_line_width = 2131230780;
		public static final int default_line_indicator_stroke_width = 2131230782;
		public static final int default_title_indicator_clip_padding = 2131230783;
		public static final int default_title_indicator_footer_indicator_height = 2131230785;
		public static final int default_title_indicator_footer_indicator_underline_padding = 2131230786;
		public static final int default_title_indicator_footer_line_height = 2131230784;
		public static final int default_title_indicator_footer_padding = 2131230787;
		public static final int default_title_indicator_text_size = 2131230788;
		public static final int default_title_indicator_title_padding = 2131230789;
		public static final int default_title_indicator_top_padding = 2131230790;
		public static final int explore_map_snapshot_size = 2131230857;
		public static final int explore_slidingup_panel_height = 2131230858;
		public static final int extra_time_label_margin = 2131230830;
		public static final int fab_actions_spacing = 2131230778;
		public static final int fab_icon_size = 2131230772;
		public static final int fab_labels_margin = 2131230779;
		public static final int fab_plus_icon_size = 2131230773;
		public static final int fab_plus_icon_stroke = 2131230774;
		public static final int fab_shadow_offset = 2131230775;
		public static final int fab_shadow_radius = 2131230776;
		public static final int fab_size_mini = 2131230771;
		public static final int fab_size_normal = 2131230770;
		public static final int fab_stroke_width = 2131230777;
		public static final int focus_area_size = 2131230869;
		public static final int fullview_footer_height = 2131230868;
		public static final int going_on_card_mapview_height = 2131230815;
		public static final int grid_card_padding_bottom = 2131230768;
		public static final int grid_card_padding_left = 2131230766;
		public static final int grid_card_padding_right = 2131230767;
		public static final int grid_card_padding_top = 2131230769;
		public static final int grid_view_checksize = 2131230867;
		public static final int grid_view_itemsize = 2131230866;
		public static final int halo_imageview_large_size = 2131230840;
		public static final int halo_imageview_medium_size = 2131230841;
		public static final int halo_imageview_small_size = 2131230842;
		public static final int indicator_height = 2131230807;
		public static final int layer_padding = 2131230865;
		public static final int layout_default_margin = 2131230795;
		public static final int layout_default_padding = 2131230796;
		public static final int layout_large_margin = 2131230797;
		public static final int layout_large_padding = 2131230798;
		public static final int layout_small_margin = 2131230793;
		public static final int layout_small_padding = 2131230794;
		public static final int line_thickness = 2131230837;
		public static final int line_thickness_negative = 2131230838;
		public static final int list_card_padding_bottom = 2131230764;
		public static final int list_card_padding_left = 2131230762;
		public static final int list_card_padding_right = 2131230763;
		public static final int list_card_padding_top = 2131230765;
		public static final int loader_size = 2131230843;
		public static final int map_marker_image = 2131230851;
		public static final int map_marker_image_height = 2131230853;
		public static final int map_marker_image_width = 2131230852;
		public static final int map_marker_multi_image = 2131230855;
		public static final int map_marker_multi_padding = 2131230856;
		public static final int map_marker_padding = 2131230854;
		public static final int notification_picture_size = 2131230870;
		public static final int picture_card_imageview_height = 2131230816;
		public static final int picture_card_metadata_height = 2131230817;
		public static final int poi_category_picture_size = 2131230872;
		public static final int poi_picture_size = 2131230871;
		public static final int poi_slidingmenu_width = 2131230873;
		public static final int ptr_progress_bar_stroke_width = 2131230722;
		public static final int signin_button_margin_bottom = 2131230844;
		public static final int signin_button_padding = 2131230845;
		public static final int signin_button_solid_padding_right = 2131230846;
		public static final int signin_button_transparent_padding_bottom = 2131230847;
		public static final int signin_option_min_width = 2131230848;
		public static final int slidingmenu_footer_height = 2131230811;
		public static final int slidingmenu_offset = 2131230809;
		public static final int slidingmenu_shadow_width = 2131230810;
		public static final int slidingmenu_width = 2131230808;
		public static final int slidingup_panel_height = 2131230812;
		public static final int slidingup_paralax_offset = 2131230813;
		public static final int spb_default_stroke_separator_length = 2131230720;
		public static final int spb_default_stroke_width = 2131230721;
		public static final int text_line_multiplier = 2131230839;
		public static final int time_label_size = 2131230829;
		public static final int time_picker_dimen = 2131230836;
		public static final int time_picker_footer_height = 2131230835;
		public static final int time_picker_header_height = 2131230834;
		public static final int time_separator_padding = 2131230833;
		public static final int top_fragment_margin_bottom = 2131230825;
		public static final int top_fragment_margin_right = 2131230824;
		public static final int top_fragment_padding = 2131230823;
		public static final int top_fragment_ratio = 2131230828;
		public static final int trans_headerview_32 = 2131230799;
		public static final int trans_headerview_48 = 2131230800;
		public static final int x_scale_factor = 2131230826;
		public static final int y_scale_factor = 2131230827;
		public static final int PicturePostPadding = 2131230874;
		public static final int card_context_margin_top = 2131230875;
		public static final int card_standard_size = 2131230876;
		public static final int container_outter_margin = 2131230877;
		public static final int fab_bottom_margin = 2131230878;
		public static final int fab_size = 2131230879;
		public static final int feed_list_header_padding = 2131230880;
		public static final int grid_bottom_padding = 2131230881;
		public static final int grid_item_bottom_margin_extra = 2131230882;
		public static final int grid_top_padding = 2131230883;
		public static final int header_hight = 2131230884;
		public static final int headerview_top_height = 2131230885;
		public static final int icon_size_large = 2131230886;
		public static final int icon_size_small = 2131230887;
		public static final int list_footer_height = 2131230888;
		public static final int list_header_height_normal = 2131230889;
		public static final int location_thumbnail_size = 2131230890;
		public static final int page_head_indicator_height = 2131230891;
		public static final int page_list_footer_height = 2131230892;
		public static final int series_foot_section_height = 2131230893;
		public static final int sliding_menu_footer_height = 2131230894;
		public static final int swipe_extra = 2131230895;
		public static final int z_header_height = 2131230896;
	}

	public static final class integer {
		public static final int activity_transition_duration_long_ms = 2131296263;
		public static final int activity_transition_duration_ms = 2131296262;
		public static final int default_title_indicator_footer_indicator_style = 2131296260;
		public static final int default_title_indicator_line_position = 2131296261;
		public static final int fragment_transition_duration_long_ms = 2131296265;
		public static final int fragment_transition_duration_ms = 2131296264;
		public static final int google_play_services_version = 2131296258;
		public static final int list_card_undobar_hide_delay = 2131296259;
		public static final int post_edit_desc_minline = 2131296267;
		public static final int post_edit_picture_maxline = 2131296270;
		public static final int post_edit_picture_minline = 2131296269;
		public static final int post_edit_sub_desc_minline = 2131296268;
		public static final int slide_animation_duration = 2131296266;
		public static final int spb_default_interpolator = 2131296257;
		public static final int spb_default_sections_count = 2131296256;
	}

	public static final class layout {
		public static final int activity_camera = 2130903040;
		public static final int activity_comment = 2130903041;
		public static final int activity_feed_list = 2130903042;
		public static final int activity_feedback = 2130903043;
		public static final int activity_full_screen = 2130903044;
		public static final int activity_guide_pager = 2130903045;
		public static final int activity_main = 2130903046;
		public static final int activity_notification = 2130903047;
		public static final int activity_picture_manager = 2130903048;
		public static final int activity_poi = 2130903049;
		public static final int activity_poi_category = 2130903050;
		public static final int activity_post = 2130903051;
		public static final int activity_profile = 2130903052;
		public static final int activity_search = 2130903053;
		public static final int activity_series_manager = 2130903054;
		public static final int activity_sign_in = 2130903055;
		public static final int activity_to_post = 2130903056;
		public static final int activity_topic_manager = 2130903057;
		public static final int activity_unpost_picture_list = 2130903058;
		public static final int base_header_layout = 2130903059;
		public static final int base_shadow_layout = 2130903060;
		public static final int base_thumbnail_layout = 2130903061;
		public static final int bookmark_footer_view = 2130903062;
		public static final int bookmark_gallery = 2130903063;
		public static final int bookmark_item = 2130903064;
		public static final int card_address = 2130903065;
		public static final int card_base_layout = 2130903066;
		public static final int card_event_left = 2130903067;
		public static final int card_event_one_picture = 2130903068;
		public static final int card_event_right = 2130903069;
		public static final int card_layout = 2130903070;
		public static final int card_overlay_layout = 2130903071;
		public static final int card_picture = 2130903072;
		public static final int card_picture_edit = 2130903073;
		public static final int card_shazam_left = 2130903074;
		public static final int card_shazam_right = 2130903075;
		public static final int card_thumbnail_layout = 2130903076;
		public static final int card_thumbnail_overlay_layout = 2130903077;
		public static final int card_topic = 2130903078;
		public static final int card_undo_layout = 2130903079;
		public static final int comment_empty_layout = 2130903080;
		public static final int comment_header_item_layout = 2130903081;
		public static final int comment_item_layout = 2130903082;
		public static final int crop__activity_crop = 2130903083;
		public static final int crop__layout_done_cancel = 2130903084;
		public static final int default_header = 2130903085;
		public static final int draggable_panel = 2130903086;
		public static final int draggable_panel_floating_view = 2130903087;
		public static final int empty_view_for_list = 2130903088;
		public static final int explore_create_bookmark = 2130903089;
		public static final int feed_detail_content = 2130903090;
		public static final int fragment_camera = 2130903091;
		public static final int fragment_change_password = 2130903092;
		public static final int fragment_email_sign_in = 2130903093;
		public static final int fragment_email_sign_up = 2130903094;
		public static final int fragment_event = 2130903095;
		public static final int fragment_explore = 2130903096;
		public static final int fragment_guide = 2130903097;
		public static final int fragment_home = 2130903098;
		public static final int fragment_pin_code = 2130903099;
		public static final int fragment_poi_slidingmenu = 2130903100;
		public static final int fragment_post_create_series = 2130903101;
		public static final int fragment_post_create_topic = 2130903102;
		public static final int fragment_post_edit_pictures = 2130903103;
		public static final int fragment_post_select_picture = 2130903104;
		public static final int fragment_post_select_picture_grid = 2130903105;
		public static final int fragment_post_select_picture_page = 2130903106;
		public static final int fragment_post_select_series = 2130903107;
		public static final int fragment_post_select_topic = 2130903108;
		public static final int fragment_post_select_topic_list = 2130903109;
		public static final int fragment_reset_password = 2130903110;
		public static final int fragment_series_edit_text = 2130903111;
		public static final int fragment_series_manage_pictures = 2130903112;
		public static final int fragment_sign_in_or_create_account = 2130903113;
		public static final int fragment_slidingmenu = 2130903114;
		public static final int fragment_topic = 2130903115;
		public static final int fragment_topic_edit_text = 2130903116;
		public static final int fragment_topic_manage_pictures = 2130903117;
		public static final int fragment_trans_headerview_32dp = 2130903118;
		public static final int fragment_trans_headerview_48dp = 2130903119;
		public static final int grid_view_picture_header = 2130903120;
		public static final int grid_view_picture_item = 2130903121;
		public static final int grid_view_series_picture_item = 2130903122;
		public static final int grid_view_topic_picture_item = 2130903123;
		public static final int inner_base_expand = 2130903124;
		public static final int inner_base_header = 2130903125;
		public static final int inner_base_main = 2130903126;
		public static final int list_card_layout = 2130903127;
		public static final int list_card_thumbnail_layout = 2130903128;
		public static final int list_card_undo_message = 2130903129;
		public static final int loading_footer = 2130903130;
		public static final int map_cluster_item_renderer = 2130903131;
		public static final int map_cluster_renderer = 2130903132;
		public static final int map_picture_location = 2130903133;
		public static final int notification_item_layout = 2130903134;
		public static final int notification_menu_view = 2130903135;
		public static final int picture_card_amount = 2130903136;
		public static final int picture_card_metainfo = 2130903137;
		public static final int picture_comment_header = 2130903138;
		public static final int picture_comment_item = 2130903139;
		public static final int picture_detail_draggable_panel = 2130903140;
		public static final int picture_detail_header = 2130903141;
		public static final int picture_detail_information = 2130903142;
		public static final int picture_detail_operate_amount = 2130903143;
		public static final int picture_detail_operate_comment = 2130903144;
		public static final int picture_detail_parents = 2130903145;
		public static final int picture_detail_parents_item = 2130903146;
		public static final int picture_detail_topview = 2130903147;
		public static final int picture_fullview_item = 2130903148;
		public static final int poi_category_item_layout = 2130903149;
		public static final int poi_item_layout = 2130903150;
		public static final int poi_slidingmenu_item_layout = 2130903151;
		public static final int popup_account_info = 2130903152;
		public static final int popup_add_one = 2130903153;
		public static final int popup_bookmark = 2130903154;
		public static final int popup_camera_miao = 2130903155;
		public static final int popup_create_series = 2130903156;
		public static final int popup_edittext = 2130903157;
		public static final int popup_login_required = 2130903158;
		public static final int popup_textview = 2130903159;
		public static final int popup_titleview = 2130903160;
		public static final int post_step_guide = 2130903161;
		public static final int profile_content_view = 2130903162;
		public static final int profile_header_view = 2130903163;
		public static final int profile_zoom_view = 2130903164;
		public static final int pull_to_refresh_header = 2130903165;
		public static final int pulse_loader = 2130903166;
		public static final int series_detail_cover_item = 2130903167;
		public static final int series_detail_draggable_panel = 2130903168;
		public static final int series_detail_header = 2130903169;
		public static final int series_detail_information = 2130903170;
		public static final int series_detail_operate_amount = 2130903171;
		public static final int series_detail_picture_item = 2130903172;
		public static final int series_detail_topview = 2130903173;
		public static final int slidingmenu_listview_header = 2130903174;
		public static final int slidingmenu_listview_item = 2130903175;
		public static final int swipeback_layout = 2130903176;
		public static final int text_bubble = 2130903177;
		public static final int time_picker_header = 2130903178;
		public static final int time_picker_layout = 2130903179;
		public static final int topic_detail_bottom_view = 2130903180;
		public static final int topic_detail_draggable_panel = 2130903181;
		public static final int topic_detail_header = 2130903182;
		public static final int topic_detail_information = 2130903183;
		public static final int topic_detail_no_picture = 2130903184;
		public static final int topic_detail_operate = 2130903185;
		public static final int topic_detail_picture_item = 2130903186;
		public static final int topic_detail_topview = 2130903187;
		public static final int topic_search_header = 2130903188;
		public static final int view_notification_badge = 2130903189;
		public static final int activity_account = 2130903190;
		public static final int activity_guide = 2130903191;
		public static final int activity_picture_view = 2130903192;
		public static final int activity_post_comment = 2130903193;
		public static final int activity_signin = 2130903194;
		public static final int activity_unposted_pictures = 2130903195;
		public static final int album_fragment = 2130903196;
		public static final int alert_message = 2130903197;
		public static final int bookmark_galleryview = 2130903198;
		public static final int bookmark_galleryview_tail = 2130903199;
		public static final int bookmark_popup = 2130903200;
		public static final int card_series_picture = 2130903201;
		public static final int default_dialog = 2130903202;
		public static final int dialog_message_layout = 2130903203;
		public static final int draggable_appbar_3 = 2130903204;
		public static final int feed_ticker = 2130903205;
		public static final int frag_oversea = 2130903206;
		public static final int fragment_account_pin = 2130903207;
		public static final int fragment_account_reset = 2130903208;
		public static final int fragment_password_change = 2130903209;
		public static final int fragment_picture = 2130903210;
		public static final int fragment_picture_grid = 2130903211;
		public static final int fragment_post_series = 2130903212;
		public static final int fragment_post_tab = 2130903213;
		public static final int fragment_profile = 2130903214;
		public static final int fragment_series = 2130903215;
		public static final int fragment_series_edit = 2130903216;
		public static final int fragment_series_post = 2130903217;
		public static final int fragment_sign_up = 2130903218;
		public static final int fragment_topic_manager = 2130903219;
		public static final int fragment_topic_post = 2130903220;
		public static final int header_picture_anchor = 2130903221;
		public static final int home_fragment = 2130903222;
		public static final int include_picture_header = 2130903223;
		public static final int item_category = 2130903224;
		public static final int item_category_subitem = 2130903225;
		public static final int item_notification = 2130903226;
		public static final int item_picture = 2130903227;
		public static final int item_poi = 2130903228;
		public static final int layout_poi_category = 2130903229;
		public static final int layout_post_topic_list = 2130903230;
		public static final int layout_search = 2130903231;
		public static final int layout_series_full_screen = 2130903232;
		public static final int layout_series_shazam_list_view = 2130903233;
		public static final int layout_topic_header = 2130903234;
		public static final int list_detail_item = 2130903235;
		public static final int list_selected_picture_item = 2130903236;
		public static final int listitem_category = 2130903237;
		public static final int listitem_contry = 2130903238;
		public static final int listitem_header_state = 2130903239;
		public static final int listitem_section = 2130903240;
		public static final int listitem_space = 2130903241;
		public static final int multi_profile = 2130903242;
		public static final int popup_action_three = 2130903243;
		public static final int popup_info_more = 2130903244;
		public static final int popup_new_tags = 2130903245;
		public static final int register_fragment = 2130903246;
		public static final int row_topic_picture_grid_item = 2130903247;
		public static final int series_attrs = 2130903248;
		public static final int series_list_header = 2130903249;
		public static final int shazam_item_inner = 2130903250;
		public static final int shazam_item_mini = 2130903251;
		public static final int shazam_item_small = 2130903252;
		public static final int simple_edit_fragment = 2130903253;
		public static final int single_profile = 2130903254;
		public static final int sliding_menu = 2130903255;
		public static final int submit_picture_page = 2130903256;
		public static final int tab_search_bar = 2130903257;
		public static final int view_card_map_layout = 2130903258;
		public static final int view_photo_selection_list_item = 2130903259;
		public static final int waterfall_item = 2130903260;
		public static final int wl_ui_feedback_info = 2130903261;
	}
	
	public static final class menu {
		public static final int add_one = 2131689472;
		public static final int delete = 2131689473;
		public static final int done = 2131689474;
		public static final int log_out = 2131689475;
		public static final int notification = 2131689476;
		public static final int notification_toggle = 2131689477;
		public static final int poi_category = 2131689478;
		public static final int popupmain = 2131689479;
		public static final int search = 2131689480;
		public static final int selector = 2131689481;
		public static final int action_menu = 2131689482;
		public static final int activity_series_manager = 2131689483;
		public static final int menu_address = 2131689484;
		public static final int menu_main = 2131689485;
		public static final int menu_profile = 2131689486;
		public static final int menu_series = 2131689487;
		public static final int picture_browser = 2131689488;
		public static final int picture_manager = 2131689489;
		public static final int setting_menu = 2131689490;
		public static final int topic_manager_menu = 2131689491;
	}

	public static final class drawable {
		// numbers written as literals in the code; placeholder art in res/drawable
		public static final int camera_timer_1 = 2130837538;
		public static final int camera_timer_2 = 2130837539;
		public static final int camera_timer_3 = 2130837540;
		public static final int default_avatar_header = 2130837571;
		public static final int default_avatar_list = 2130837572;
		public static final int ic_camera_back = 2130837579;
		public static final int ic_camera_front = 2130837580;
		public static final int ic_flash_auto = 2130837581;
		public static final int ic_flash_off = 2130837582;
		public static final int ic_flash_on = 2130837583;
		public static final int ic_like = 2130837599;
		public static final int ic_liked = 2130837600;
		public static final int ic_step_next = 2130837625;
		public static final int ic_step_post = 2130837628;
		public static final int location_hint_found = 2130837747;
		public static final int location_hint_missing = 2130837760;
		public static final int menu_fab_filtered = 2130837804;
		public static final int menu_fab_freeze = 2130837806;
		public static final int menu_fab_original = 2130837807;
		public static final int menu_fab_preview = 2130837810;
		public static final int notify_comment = 2130837827;
		public static final int notify_edit = 2130837831;
		public static final int notify_favorite = 2130837832;
		public static final int notify_follow = 2130837835;
		public static final int notify_like = 2130837840;
		public static final int notify_picture = 2130837846;
		public static final int notify_unknown = 2130837847;
		public static final int photo_status_posted = 2130837935;
		public static final int type_icon_picture = 2130837944;
		public static final int type_icon_series = 2130837949;
		public static final int type_icon_topic = 2130837951;
		public static final int unposted_picture_missing = 2130837966;
		public static final int ic_action_user = 2130837967;
		public static final int ic_action_user_out = 2130837968;
		public static final int ic_action_photo = 2130837969;
		public static final int ic_action_photo_out = 2130837970;
		public static final int ic_action_location = 2130837971;
		public static final int actionbar_transparent_background = 2130837972;
		public static final int activity_post_next_done = 2130837973;
		public static final int activity_post_next_down = 2130837974;
		public static final int badge_representative = 2130837975;
		public static final int bank_logo = 2130837976;
		public static final int bg_city = 2130837977;
		public static final int bg_transparent_top = 2130837978;
		public static final int bookmark_ic_hotspot_sel = 2130837979;
		public static final int bookmark_ic_mypoi_sel = 2130837980;
		public static final int bookmark_placeholder = 2130837981;
		public static final int bookmark_status_fail = 2130837982;
		public static final int bookmark_status_ok = 2130837983;
		public static final int bookmark_status_pending = 2130837984;
		public static final int content_picture_empty_profile = 2130837985;
		public static final int content_picture_empty_profile_background = 2130837986;
		public static final int core_colored_context_avatar_background_shape = 2130837987;
		public static final int default_avatar = 2130837988;
		public static final int drawer_shadow = 2130837989;
		public static final int guide_1 = 2130837990;
		public static final int guide_2 = 2130837991;
		public static final int guide_3 = 2130837992;
		public static final int ic_action_alerts_and_states_notifications_active = 2130837993;
		public static final int ic_action_alerts_and_states_notifications_none = 2130837994;
		public static final int ic_action_arrow_left_alt_nd_light = 2130837995;
		public static final int ic_action_notification = 2130837996;
		public static final int ic_action_picture = 2130837997;
		public static final int ic_action_yes_dark = 2130837998;
		public static final int ic_action_yes_red = 2130837999;
		public static final int ic_contacts_pressed_holo_dark = 2130838000;
		public static final int ic_corner_download2 = 2130838001;
		public static final int ic_corner_photo = 2130838002;
		public static final int ic_corner_track = 2130838003;
		public static final int ic_corner_upload = 2130838004;
		public static final int ic_default_route = 2130838005;
		public static final int ic_drawer = 2130838006;
		public static final int ic_guide_close = 2130838007;
		public static final int ic_guide_nextbtn = 2130838008;
		public static final int ic_guide_step1 = 2130838009;
		public static final int ic_guide_step2 = 2130838010;
		public static final int ic_guide_step3 = 2130838011;
		public static final int ic_guide_step4 = 2130838012;
		public static final int ic_guide_step5 = 2130838013;
		public static final int ic_guide_welcome = 2130838014;
		public static final int ic_icon_series_arrow_blue = 2130838015;
		public static final int ic_icon_series_arrow_orange = 2130838016;
		public static final int ic_icon_series_arrow_yellow = 2130838017;
		public static final int ic_launcher = 2130838018;
		public static final int ic_launcher2 = 2130838019;
		public static final int ic_menu_close_clear_cancel = 2130838020;
		public static final int ic_menu_hamburger = 2130838021;
		public static final int ic_photo_beacon_failed = 2130838022;
		public static final int ic_photo_deep_use = 2130838023;
		public static final int ic_photo_deleted = 2130838024;
		public static final int ic_photo_download_failed = 2130838025;
		public static final int ic_photo_no_location = 2130838026;
		public static final int ic_photo_no_network = 2130838027;
		public static final int ic_photo_regist = 2130838028;
		public static final int ic_photo_upload = 2130838029;
		public static final int ic_photo_upload_failed = 2130838030;
		public static final int ic_photo_wifi_failed = 2130838031;
		public static final int ic_search = 2130838032;
		public static final int ic_stat_up = 2130838033;
		public static final int ic_tale = 2130838034;
		public static final int ic_thumbnail_blank = 2130838035;
		public static final int icon_expand_mini = 2130838036;
		public static final int icon_map = 2130838037;
		public static final int icon_marker = 2130838038;
		public static final int image_loding_poi = 2130838039;
		public static final int image_nation_normal = 2130838040;
		public static final int image_nation_selected = 2130838041;
		public static final int logo_white14 = 2130838042;
		public static final int poi_list_shadow_left = 2130838043;
		public static final int post_step_next_icon = 2130838044;
		public static final int post_step_upload_icon = 2130838045;
		public static final int profile_medal_vip = 2130838046;
		public static final int search = 2130838047;
		public static final int selector_post_done = 2130838048;
		public static final int selector_step_guild_next = 2130838049;
		public static final int sidebar_ic_no_profile_pic = 2130838050;
		public static final int signin_background = 2130838051;
		public static final int starts_success_confirm = 2130838052;
		public static final int wl_app_user_feedback_submit_selector = 2130838053;
	}

	public static final class id {
		// numbers written as literals in the code
		public static final int rating_image = 2131493046;
		public static final int rating_title = 2131493048;
		public static final int mini_extra = 2131493056;
		public static final int mini_footer = 2131493057;
		public static final int mini_title = 2131493058;
		public static final int topic_header_expand = 2131493090;
		public static final int topic_header_description = 2131493091;
		public static final int topic_header_avatar = 2131493092;
		public static final int topic_header_name = 2131493093;
		public static final int topic_header_info = 2131493094;
		public static final int topic_header_empty = 2131493209;
		public static final int topic_grid = 2131493379;
		public static final int topic_fab = 2131493380;
		public static final int topic_draggable_view = 2131493381;
		public static final int topic_tab_hot = 2131493383;
		public static final int topic_tab_new = 2131493384;
		public static final int topic_cover_image = 2131493392;
		public static final int topic_title = 2131493393;
		public static final int topic_footer = 2131493394;
		public static final int topic_like_count = 2131493395;
		public static final int topic_comment_count = 2131493396;
		public static final int topic_like_icon = 2131493397;
		// ids looked up in the layouts of those literals, numbered after them
		public static final int line1 = 2131493398;
		public static final int line2 = 2131493399;
		public static final int image = 2131493400;
		public static final int title = 2131493401;
		public static final int date = 2131493402;
		public static final int description = 2131493403;
		public static final int counter = 2131493404;
		public static final int contents = 2131493405;
		public static final int preview_overlay = 2131493406;
		public static final int preview_toggle_text = 2131493407;
		public static final int preview_toggle_button = 2131493408;
		public static final int shutter_hint_view = 2131493409;
		public static final int focus_anim_view = 2131493410;
		public static final int grid_view_overlay = 2131493411;
		public static final int capture_button = 2131493412;
		public static final int tooltip_view = 2131493413;
		public static final int tooltip_text = 2131493414;
		public static final int gallery_button = 2131493415;
		public static final int capture_alt_button = 2131493416;
		public static final int zoom_in_button = 2131493417;
		public static final int zoom_out_button = 2131493418;
		public static final int flash_button = 2131493419;
		public static final int switch_camera_button = 2131493420;
		public static final int loading_view = 2131493421;
		public static final int arrow_view = 2131493422;
		public static final int mode_one_button = 2131493423;
		public static final int mode_two_button = 2131493424;
		public static final int fam = 2131493425;
		public static final int menu_toggle_button = 2131493426;
		public static final int gallery_menu_button = 2131493427;
		public static final int flash_menu_button = 2131493428;
		public static final int filter_menu_button = 2131493429;
		public static final int effect_menu_button = 2131493430;
		public static final int rotate_menu_button = 2131493431;
		public static final int close_menu_button = 2131493432;
		public static final int exposure_panel = 2131493433;
		public static final int exposure_seekarc = 2131493434;
		public static final int exposure_valuetext = 2131493435;
		public static final int zoom_reset_view = 2131493436;
		public static final int progressview = 2131493437;
		public static final int timer_button = 2131493438;
		public static final int timer_icon = 2131493439;
		public static final int photo_view = 2131493440;
		public static final int focus_indicator = 2131493441;
		public static final int captured_panel = 2131493442;
		public static final int captured_image_view = 2131493443;
		public static final int discard_button = 2131493444;
		public static final int back_button = 2131493445;
		public static final int perform_button = 2131493446;
		public static final int surfaceview = 2131493447;
		public static final int avatar = 2131493448;
		public static final int nick_name = 2131493449;
		public static final int time = 2131493450;
		public static final int thumbnail = 2131493451;
		public static final int like_icon = 2131493452;
		public static final int comment_icon = 2131493453;
		public static final int like_count = 2131493454;
		public static final int comment_count = 2131493455;
		public static final int share_count = 2131493456;
		public static final int footer = 2131493457;
		public static final int action_bar = 2131493458;
		public static final int draggable_text = 2131493459;
		public static final int draggable_share = 2131493460;
		public static final int draggable_more = 2131493461;
		public static final int second_drawer = 2131493462;
		public static final int draggable_like = 2131493463;
		public static final int draggable_comment = 2131493464;
		public static final int draggable_count = 2131493465;
		public static final int Activity_Series_Edit_DescriptionTextBox = 2131493466;
		public static final int Activity_Series_Edit_Pictures_Button = 2131493467;
		public static final int Activity_Series_Edit_TitleCounter = 2131493468;
		public static final int Activity_Series_Edit_TitleTextBox = 2131493469;
		public static final int Activity_Series_Manager_Cover = 2131493470;
		public static final int Activity_Series_Manager_Root = 2131493471;
		public static final int Activity_Series_Manager_container = 2131493472;
		public static final int account = 2131493473;
		public static final int accountInput = 2131493474;
		public static final int account_info = 2131493475;
		public static final int action_photo_upload = 2131493476;
		public static final int action_save = 2131493477;
		public static final int action_share = 2131493478;
		public static final int activeCodeSubmitButton = 2131493479;
		public static final int activity_guide_indicator = 2131493480;
		public static final int activity_guide_next = 2131493481;
		public static final int activity_guide_pager = 2131493482;
		public static final int activity_post_new_topic_layout = 2131493483;
		public static final int activity_starter = 2131493484;
		public static final int add_topic = 2131493485;
		public static final int add_topic_button = add_topic;
		public static final int address = 2131493487;
		public static final int anonymous = 2131493488;
		public static final int anonymous_hint = 2131493489;
		public static final int back_link = 2131493490;
		public static final int badge = 2131493491;
		public static final int bind_email = 2131493492;
		public static final int bind_email_hint = 2131493493;
		public static final int bookmark_btn_add = 2131493494;
		public static final int bookmark_btn_expand = 2131493495;
		public static final int bookmark_galleryview = 2131493496;
		public static final int bottomBar = 2131493497;
		public static final int bottom_bar = 2131493498;
		public static final int btn_cancel = 2131493499;
		public static final int btn_confirm = 2131493500;
		public static final int btn_header_back = 2131493501;
		public static final int btn_moment_page = 2131493502;
		public static final int btn_series_attrs_more = 2131493503;
		public static final int button_cancel_selecte_rang = 2131493504;
		public static final int button_expand = 2131493505;
		public static final int button_location_range = 2131493506;
		public static final int button_location_range_done = id.button_rang_done;
		public static final int button_map_explore_switch = 2131493508;
		public static final int button_map_markers = 2131493509;
		public static final int button_rang_done = 2131493510;
		public static final int button_search = 2131493511;
		public static final int button_view_pictures = 2131493512;
		public static final int bv_notification = 2131493513;
		public static final int camera = 2131493514;
		public static final int camera_button = camera;
		public static final int camera_fragment_container = 2131493516;
		public static final int cancel = 2131493517;
		public static final int cap_date = 2131493518;
		public static final int cap_location = 2131493519;
		public static final int cardListView = 2131493520;
		public static final int card_list_view = 2131493521;
		public static final int cardsview = 2131493522;
		public static final int category_icon = 2131493523;
		public static final int category_title = 2131493524;
		public static final int change_password = 2131493525;
		public static final int content = 2131493526;
		public static final int content_detail = 2131493527;
		public static final int content_frame = 2131493528;
		public static final int content_subtitle = 2131493529;
		public static final int content_title = 2131493530;
		public static final int controls_view = 2131493531;
		public static final int cover_image = 2131493532;
		public static final int create_account = 2131493533;
		public static final int dialogTextMessage = 2131493534;
		public static final int dialogTextTitle = 2131493535;
		public static final int draggable_footer1 = 2131493536;
		public static final int draggable_footer_caption = 2131493537;
		public static final int draggable_footer_time = 2131493538;
		public static final int draggable_picture = 2131493539;
		public static final int draggable_view = 2131493540;
		public static final int drawerMenu = 2131493541;
		public static final int drawer_layout = 2131493542;
		public static final int dv_series = 2131493543;
		public static final int edit_left_button = 2131493544;
		public static final int empty = 2131493545;
		public static final int emptyView = 2131493546;
		public static final int empty_container = 2131493547;
		public static final int empty_layout = 2131493548;
		public static final int empty_photo_container = 2131493549;
		public static final int empty_view = 2131493550;
		public static final int empty_view_text = 2131493551;
		public static final int et_desc = 2131493552;
		public static final int et_title = 2131493553;
		public static final int expandable_toggle_button1 = 2131493554;
		public static final int exptv_series_attrs_desc = 2131493555;
		public static final int extra = 2131493556;
		public static final int extra_info_area = 2131493557;
		public static final int feed_tip_img = 2131493558;
		public static final int ff_select_topic = 2131493559;
		public static final int filter = 2131493560;
		public static final int fl_not_found_status = 2131493561;
		public static final int fl_picture_content = 2131493562;
		public static final int fl_placeholder = 2131493563;
		public static final int forgotLink = 2131493564;
		public static final int fragment_container = 2131493565;
		public static final int fragment_guide_btn_act = 2131493566;
		public static final int fragment_guide_btn_signin = 2131493567;
		public static final int fragment_guide_desc_text = 2131493568;
		public static final int fragment_guide_image = 2131493569;
		public static final int fullscreen_content_controls = 2131493570;
		public static final int grid_photo = 2131493571;
		public static final int grid_view = 2131493572;
		public static final int guide_delete_menu = 2131493573;
		public static final int guide_marker = 2131493574;
		public static final int guide_rect = 2131493575;
		public static final int gvPhotos = 2131493576;
		public static final int gv_picture = 2131493577;
		public static final int header1_draggable = 2131493578;
		public static final int header1_sticky_list = 2131493579;
		public static final int header_country_text = 2131493580;
		public static final int header_image = 2131493581;
		public static final int hero_search_item = 2131493582;
		public static final int ibtn_in_photo_like = 2131493583;
		public static final int ibtn_in_photo_more = 2131493584;
		public static final int ibtn_in_photo_share = 2131493585;
		public static final int ibtn_in_photo_thumbs_up = 2131493586;
		public static final int icon = 2131493587;
		public static final int ignore_alert = 2131493588;
		public static final int imageView_checkmark = 2131493589;
		public static final int imageView_focus = 2131493590;
		public static final int imageView_title = 2131493591;
		public static final int info = 2131493592;
		public static final int item_captured_date = 2131493593;
		public static final int item_first = 2131493594;
		public static final int item_image = 2131493595;
		public static final int item_pictures = 2131493596;
		public static final int item_second = 2131493597;
		public static final int item_series = 2131493598;
		public static final int item_third = 2131493599;
		public static final int item_topic = 2131493600;
		public static final int iv_auto_play = 2131493601;
		public static final int iv_choosing = 2131493602;
		public static final int iv_cover = 2131493603;
		public static final int iv_cover_photo = 2131493604;
		public static final int iv_cover_representative = 2131493605;
		public static final int iv_del = 2131493606;
		public static final int iv_pic = 2131493607;
		public static final int iv_pic_selected = 2131493608;
		public static final int iv_picture = 2131493609;
		public static final int iv_series_attrs_header = 2131493610;
		public static final int iv_series_attrs_user_avatar = 2131493611;
		public static final int label_text_view = 2131493612;
		public static final int layout_photo_state_loading = 2131493613;
		public static final int left_drawer = 2131493614;
		public static final int list = 2131493615;
		public static final int listView = 2131493616;
		public static final int list_card = 2131493617;
		public static final int list_cards = 2131493618;
		public static final int list_cards_drag_enabled = 2131493619;
		public static final int list_empty_view = 2131493620;
		public static final int list_note_text_view = 2131493621;
		public static final int list_pull_to_refresh = 2131493622;
		public static final int list_shazam_cards = 2131493623;
		public static final int listview1 = 2131493624;
		public static final int ll_picture_header = 2131493625;
		public static final int ll_series_header = 2131493626;
		public static final int location_fragment_container = 2131493627;
		public static final int login = 2131493628;
		public static final int loginLink = 2131493629;
		public static final int login_account = 2131493630;
		public static final int lv_cardsList = 2131493631;
		public static final int main_bottom_bar = 2131493632;
		public static final int main_conatiner = 2131493633;
		public static final int manage_prompt = 2131493634;
		public static final int manage_prompt_container = 2131493635;
		public static final int map_view_frame = 2131493636;
		public static final int mask = 2131493637;
		public static final int menu_add = 2131493638;
		public static final int menu_item_search = 2131493639;
		public static final int msg = 2131493640;
		public static final int name = 2131493641;
		public static final int nameInput = 2131493642;
		public static final int newPasswordInput = 2131493643;
		public static final int new_feed_button = 2131493644;
		public static final int notification = 2131493645;
		public static final int notification_mode = 2131493646;
		public static final int overlay = 2131493647;
		public static final int p_post_pictures = 2131493648;
		public static final int pager = 2131493649;
		public static final int pager_sliding_tab_strip = 2131493650;
		public static final int pager_tabs = 2131493651;
		public static final int panel = 2131493652;
		public static final int password = 2131493653;
		public static final int passwordInput = 2131493654;
		public static final int phone = 2131493655;
		public static final int photo = 2131493656;
		public static final int picture_browser_delete_picture = 2131493657;
		public static final int picture_browser_select = 2131493658;
		public static final int picture_check_box = 2131493659;
		public static final int picture_cloud_download = 2131493660;
		public static final int picture_container = 2131493661;
		public static final int picture_header1_avatar = 2131493662;
		public static final int picture_header1_msg = 2131493663;
		public static final int picture_header1_status = 2131493664;
		public static final int picture_header1_username = 2131493665;
		public static final int picture_header2_grid_button = 2131493666;
		public static final int picture_header2_list_button = 2131493667;
		public static final int picture_header_date = 2131493668;
		public static final int picture_hlist_header = 2131493669;
		public static final int picture_hlist_view = 2131493670;
		public static final int picture_item_date = 2131493671;
		public static final int picture_progress_bar = 2131493672;
		public static final int picture_selected_overlay = 2131493673;
		public static final int picture_status_icon = 2131493674;
		public static final int picture_thumbnail = 2131493675;
		public static final int picture_toolbar_bookmark_button = 2131493676;
		public static final int picture_toolbar_comment_count = 2131493677;
		public static final int picture_toolbar_comment_count2 = 2131493678;
		public static final int picture_toolbar_favorite_button = 2131493679;
		public static final int picture_toolbar_favorite_count = 2131493680;
		public static final int picture_toolbar_like_button = 2131493681;
		public static final int picture_toolbar_like_count = 2131493682;
		public static final int picture_toolbar_more_button = 2131493683;
		public static final int picture_toolbar_toggle_button = 2131493684;
		public static final int pin_code = 2131493685;
		public static final int plv = 2131493686;
		public static final int post_comment_count = 2131493687;
		public static final int post_comment_edittext = 2131493688;
		public static final int post_fragment_container = 2131493689;
		public static final int post_step_guide = 2131493690;
		public static final int post_topic_list = 2131493691;
		public static final int post_topic_list_loading = 2131493692;
		public static final int post_topic_list_refresh = 2131493693;
		public static final int profile_avatar = 2131493694;
		public static final int profile_background = 2131493695;
		public static final int profile_name = 2131493696;
		public static final int progressCircle = 2131493697;
		public static final int progress_overlay = 2131493698;
		public static final int ptr_layout = 2131493699;
		public static final int pull_to_refresh = 2131493700;
		public static final int ratingbar = 2131493701;
		public static final int rebind_email = 2131493702;
		public static final int rebind_email_layout = 2131493703;
		public static final int register_email = 2131493704;
		public static final int register_hint = 2131493705;
		public static final int register_password = 2131493706;
		public static final int register_username = 2131493707;
		public static final int repeat = 2131493708;
		public static final int repeatPasswordInput = 2131493709;
		public static final int reset_back_link = 2131493710;
		public static final int reset_phone = 2131493711;
		public static final int reset_submit = 2131493712;
		public static final int right_search = 2131493713;
		public static final int rn_draggable_view = 2131493714;
		public static final int root = 2131493715;
		public static final int save = 2131493716;
		public static final int searchText = 2131493717;
		public static final int search_speech_button = 2131493718;
		public static final int select_map_guide_image = 2131493719;
		public static final int selected_badge = 2131493720;
		public static final int seriesContainer = 2131493721;
		public static final int seriesCounterView = 2131493722;
		public static final int seriesDescEdit = 2131493723;
		public static final int seriesSubEdit = 2131493724;
		public static final int series_button = 2131493725;
		public static final int series_empty_view = 2131493726;
		public static final int series_expand = 2131493727;
		public static final int series_full_screen_date = 2131493728;
		public static final int series_full_screen_description = 2131493729;
		public static final int series_full_screen_subtitle = 2131493730;
		public static final int series_full_screen_title = 2131493731;
		public static final int series_hotest = 2131493732;
		public static final int series_latest = 2131493733;
		public static final int series_menu = 2131493734;
		public static final int series_nearby = 2131493735;
		public static final int series_pictures_count = 2131493736;
		public static final int series_switch = 2131493737;
		public static final int serverErrorTextView = 2131493738;
		public static final int signInPasswordInput = 2131493739;
		public static final int sign_in_background = 2131493740;
		public static final int sign_up = 2131493741;
		public static final int simple_edit = 2131493742;
		public static final int simple_edit_title = 2131493743;
		public static final int sincere = 2131493744;
		public static final int sliding_panel_layout = 2131493745;
		public static final int slv_series = 2131493746;
		public static final int span_image_view = 2131493747;
		public static final int status = 2131493748;
		public static final int status_icon = 2131493749;
		public static final int step_back = 2131493750;
		public static final int step_back_image = 2131493751;
		public static final int step_next = 2131493752;
		public static final int step_next_image = 2131493753;
		public static final int step_title = 2131493754;
		public static final int subitem_title = 2131493755;
		public static final int submitPhoneNumber = 2131493756;
		public static final int subtitle = 2131493757;
		public static final int take_picture_fab = 2131493758;
		public static final int text1 = 2131493759;
		public static final int textView_content = 2131493760;
		public static final int textView_likeCount = 2131493761;
		public static final int text_guide = 2131493762;
		public static final int textview_location_range_message = 2131493763;
		public static final int tip_area = 2131493764;
		public static final int title_counter = 2131493765;
		public static final int title_view = 2131493766;
		public static final int topicContainer = 2131493767;
		public static final int topicCounterView = 2131493768;
		public static final int topicCoverImage = 2131493769;
		public static final int topicCoverPanel = 2131493770;
		public static final int topicDescEdit = 2131493771;
		public static final int topicSubEdit = 2131493772;
		public static final int topic_btn_play = 2131493773;
		public static final int topic_cardsview = 2131493774;
		public static final int topic_empty_view = 2131493775;
		public static final int topic_image = 2131493776;
		public static final int topic_menu_save = 2131493777;
		public static final int topic_picture = 2131493778;
		public static final int topic_pull_to_refresh = 2131493779;
		public static final int topic_selected_icon = 2131493780;
		public static final int topic_subtitle = 2131493781;
		public static final int transparent_overlay = 2131493782;
		public static final int tv_desc_counter = 2131493783;
		public static final int tv_empty_moment_page = 2131493784;
		public static final int tv_header_title = 2131493785;
		public static final int tv_moment_page_hint = 2131493786;
		public static final int tv_photo_comments = 2131493787;
		public static final int tv_photo_favorites = 2131493788;
		public static final int tv_photo_index = 2131493789;
		public static final int tv_photo_likes = 2131493790;
		public static final int tv_photo_shares = 2131493791;
		public static final int tv_pic_title = 2131493792;
		public static final int tv_reply_empty_status = 2131493793;
		public static final int tv_series_attrs_nickname = 2131493794;
		public static final int tv_series_attrs_title = 2131493795;
		public static final int tv_series_comment_count = 2131493796;
		public static final int tv_series_default_description = 2131493797;
		public static final int tv_series_empty = 2131493798;
		public static final int tv_series_like_count = 2131493799;
		public static final int tv_source = 2131493800;
		public static final int tv_time = 2131493801;
		public static final int type_icon = 2131493802;
		public static final int unbind_email = 2131493803;
		public static final int unbind_email_layout = 2131493804;
		public static final int user_name = 2131493805;
		public static final int user_nickname = 2131493806;
		public static final int user_thumb = 2131493807;
		public static final int v_add_and_choose = 2131493808;
		public static final int v_image_overlay = 2131493809;
		public static final int view_bookmark_gallery = 2131493810;
		public static final int view_guide_bookmark = 2131493811;
		public static final int view_location_range_selector = 2131493812;
		public static final int view_pager = 2131493813;
		public static final int view_placeholder = 2131493814;
		public static final int voice_search = 2131493815;
		public static final int vp_container = 2131493816;
		public static final int vp_photo_comments = 2131493817;
		public static final int vp_photo_comments_state = 2131493818;
		public static final int vp_series_photos = 2131493819;
		public static final int waterfall_action_area = 2131493820;
		public static final int waterfall_author = 2131493821;
		public static final int waterfall_description = 2131493822;
		public static final int waterfall_info_area = 2131493823;
		public static final int waterfall_photo = 2131493824;
		public static final int waterfall_title = 2131493825;
		public static final int wl_ui_back_button = 2131493826;
		public static final int wl_ui_back_button_icon = 2131493827;
		public static final int wl_ui_feedback_contact_input = 2131493828;
		public static final int wl_ui_feedback_content_count = 2131493829;
		public static final int wl_ui_feedback_content_input = 2131493830;
		public static final int wl_ui_save_button = 2131493831;
		public static final int wl_ui_save_button_icon = 2131493832;
		public static final int wl_ui_title = 2131493833;
		public static final int zoom_scroll_view = 2131493834;
	}

	public static final class plurals {
		public static final int card_selected_items = 2131558401;
		public static final int list_card_undo_items = 2131558400;
	}

/**
 * Animation resource IDs, all with type byte 0x04. These are compile-time constants, so javac
 * copies each value into every class that uses it. If a value changes here, callers keep the old
 * number until they are rebuilt as well.
 */
public static final class anim {
    /**
     * Each ID reads as 0xPPTTEEEE. For 0x7f040000 that is package 0x7f, type 0x04, entry 0x0000.
     */
    public static final int activity_transition_back_to_prev = 0x7f040000;
    public static final int activity_transition_fade_out_prev = 0x7f040001;
    public static final int activity_transition_slide_in_new = 0x7f040002;
    public static final int activity_transition_slide_out_new = 0x7f040003;
    public static final int fragment_enter = 0x7f040004;
    public static final int fragment_enter_pop = 0x7f040005;
    public static final int fragment_enter_scale = 0x7f040006;
    public static final int fragment_exit = 0x7f040007;
    public static final int fragment_exit_pop = 0x7f040008;
    public static final int fragment_exit_scale = 0x7f040009;
    public static final int popup_window_enter = 0x7f04000a;
    public static final int popup_window_exit = 0x7f04000b;
    public static final int rotate_anticlockwise = 0x7f04000c;
    public static final int rotate_clockwise = 0x7f04000d;
    public static final int rotate_refresh = 0x7f04000e;
    public static final int slide_bottom_in = 0x7f04000f;
    public static final int slide_bottom_out = 0x7f040010;
    public static final int slide_left_in = 0x7f040011;
    public static final int slide_left_out = 0x7f040012;
    public static final int slide_right_in = 0x7f040013;
    public static final int slide_right_out = 0x7f040014;
    public static final int slide_up_in = 0x7f040015;
    public static final int slide_up_out = 0x7f040016;
    public static final int draggable_fade = 0x7f040017;
    public static final int expand_from_bottom = 0x7f040018;
    public static final int expand_from_top = 0x7f040019;
    public static final int fade_in = 0x7f04001a;
    public static final int fade_in_center = 0x7f04001b;
    public static final int fade_out = 0x7f04001c;
    public static final int fade_out_outside = 0x7f04001d;
    public static final int fadein = 0x7f04001e;
    public static final int fadeout = 0x7f04001f;
    public static final int fragment_pop_enter = 0x7f040020;
    public static final int fragment_pop_exit = 0x7f040021;
    public static final int fragment_slide_left_enter = 0x7f040022;
    public static final int fragment_slide_left_exit = 0x7f040023;
    public static final int fragment_slide_right_enter = 0x7f040024;
    public static final int fragment_slide_right_exit = 0x7f040025;
    public static final int packup_to_bottom = 0x7f040026;
    public static final int shrink_to_bottom = 0x7f040027;
    public static final int shrink_to_top = 0x7f040028;
    public static final int slide_bottom_down = 0x7f040029;
    public static final int slide_bottom_up = 0x7f04002a;
    public static final int slide_down_in = 0x7f04002b;
    public static final int slide_down_out = 0x7f04002c;
}

/**
 * Array resource IDs, type 0x0e, entries 0x0000 to 0x0018. Each value is a reference to be
 * resolved through Resources, not the array contents.
 */
public static final class array {
    public static final int page_titles = 0x7f0e0000;
    public static final int series_category = 0x7f0e0001;
    public static final int slidingmenu_header_items = 0x7f0e0002;
    public static final int slidingmenu_header_icons = 0x7f0e0003;
    public static final int slidingmenu_profile_items = 0x7f0e0004;
    public static final int slidingmenu_header_ids = 0x7f0e0005;
    public static final int action_sheet_items_for_add_picture_to = 0x7f0e0006;
    public static final int action_sheet_items_for_select_topic_cover1 = 0x7f0e0007;
    public static final int action_sheet_items_for_select_topic_cover2 = 0x7f0e0008;
    public static final int page_titles_for_select_topic = 0x7f0e0009;
    public static final int page_titles_for_select_picture = 0x7f0e000a;
    public static final int profile_avatar_pick = 0x7f0e000b;
    public static final int blue_colors = 0x7f0e000c;
    public static final int avatar_pick_dialog = 0x7f0e000d;
    public static final int group_icons = 0x7f0e000e;
    public static final int group_ids = 0x7f0e000f;
    public static final int grp_subtitles = 0x7f0e0010;
    public static final int grp_titles = 0x7f0e0011;
    public static final int home_tabs = 0x7f0e0012;
    public static final int photo_selection = 0x7f0e0013;
    public static final int picture_action_items = 0x7f0e0014;
    public static final int post_topic_select_tabs = 0x7f0e0015;
    public static final int series_write_operations = 0x7f0e0016;
    public static final int tab_headers_selectpicture = 0x7f0e0017;
    public static final int topic_picture_source_labels = 0x7f0e0018;
}

/**
 * Attribute IDs, type 0x01. For cropImageStyle, 0x7f01001c splits into package 0x7f, type 0x01 and
 * entry 0x001c. Every field in this class holds a distinct value. The build assigns these numbers,
 * and they can shift when an attribute is added or removed. Keep the name, not the number, in
 * anything that must outlive one build.
 */
public static final class attr {
    public static final int cropImageStyle = 0x7f01001c;
    /**
     * Declaration order does not follow the IDs. checkIconAt (entry 0x4b) is listed before
     * actionSheetStyle (0x4c), and actionSheetBackground (0x4d) is listed before both. Never
     * assume that neighbouring fields hold consecutive values.
     */
    public static final int checkIconAt = 0x7f01004b;
    public static final int actionSheetBackground = 0x7f01004d;
    public static final int actionSheetStyle = 0x7f01004c;
    public static final int cancelButtonBackground = 0x7f01004e;
    public static final int highlightColor = 0x7f01001d;
    public static final int clipPadding = 0x7f0100f3;
    public static final int fadeColor = 0x7f0100de;
    /**
     * From here down, the names run in ASCII order, with capitals sorting first, while the IDs
     * jump around. To find an attribute by its number, search by value, not by position.
     */
    public static final int SwipeBackLayoutStyle = 0x7f010036;
    public static final int actionDistance = 0x7f010098;
    public static final int actionSheetPadding = 0x7f010055;
    public static final int actionSheetTextSize = 0x7f010058;
    /**
     * adSize, adSizes and adUnitId take entries 0x20 to 0x22. The map and camera attributes that
     * follow continue from 0x23 through zOrderOnTop at 0x30.
     */
    public static final int adSize = 0x7f010020;
    public static final int adSizes = 0x7f010021;
    public static final int adUnitId = 0x7f010022;
    public static final int anchorPoint = 0x7f0100e3;
    public static final int animAlphaStart = 0x7f010042;
    public static final int animDuration = 0x7f010041;
    public static final int arcColor = 0x7f0100d3;
    public static final int arcWidth = 0x7f0100ce;
    public static final int badgeColor = 0x7f010047;
    public static final int badgeCornerRaius = 0x7f010045;
    public static final int badgeLRPadding = 0x7f010046;
    public static final int border_color = 0x7f01005a;
    public static final int border_width = 0x7f010059;
    public static final int bottom_view_id = 0x7f010066;
    public static final int cameraBearing = 0x7f010024;
    public static final int cameraTargetLat = 0x7f010025;
    public static final int cameraTargetLng = 0x7f010026;
    public static final int cameraTilt = 0x7f010027;
    public static final int cameraZoom = 0x7f010028;
    public static final int cancelButtonMarginTop = 0x7f010057;
    public static final int cancelButtonTextColor = 0x7f010053;
    public static final int card_header_layout_resourceID = 0x7f010039;
    public static final int card_layout_resourceID = 0x7f010037;
    public static final int card_shadow_layout_resourceID = 0x7f010038;
    public static final int card_thumbnail_layout_resourceID = 0x7f01003a;
    /**
     * centered (0x7f0100ed) and rv_centered (0x7f0100c1) are separate attributes. A value set
     * under one name is never read through the other.
     */
    public static final int centered = 0x7f0100ed;
    public static final int checkIconPadding = 0x7f01004a;
    public static final int childSize = 0x7f01003e;
    public static final int clipPanel = 0x7f0100e2;
    public static final int clockwise = 0x7f0100d7;
    public static final int collapseDrawable = 0x7f010044;
    public static final int column_count = 0x7f010072;
    public static final int column_count_landscape = 0x7f010074;
    public static final int column_count_portrait = 0x7f010073;
    public static final int dragView = 0x7f0100e0;
    public static final int edge_flag = 0x7f010032;
    public static final int edge_size = 0x7f010031;
    public static final int enable_click_to_maximize_panel = 0x7f010062;
    public static final int enable_click_to_maximize_view = 0x7f01006f;
    public static final int enable_click_to_minimize_panel = 0x7f010063;
    public static final int enable_click_to_minimize_view = 0x7f010070;
    public static final int enable_horizontal_alpha_effect = 0x7f010061;
    public static final int enable_minimized_horizontal_alpha_effect = 0x7f01006e;
    public static final int enable_touch_listener_panel = 0x7f010064;
    public static final int expandDrawable = 0x7f010043;
    /**
     * The fab_ attributes fill entries 0x7a to 0x92 without a gap. fab_colorNormal (0x82) and
     * fab_addButtonColorNormal (0x8b) are distinct IDs, and so are fab_revealAfter (0x87) and
     * fab_addButtonRevealAfter (0x89).
     */
    public static final int fab_addButtonColorNormal = 0x7f01008b;
    public static final int fab_addButtonColorPressed = 0x7f01008a;
    public static final int fab_addButtonIcon = 0x7f01008c;
    public static final int fab_addButtonPlusIconColor = 0x7f01008e;
    public static final int fab_addButtonRevealAfter = 0x7f010089;
    public static final int fab_addButtonSize = 0x7f01008d;
    public static final int fab_addButtonStrokeVisible = 0x7f01008f;
    public static final int fab_attachAt = 0x7f01007b;
    public static final int fab_attachTo = 0x7f01007a;
    public static final int fab_attachType = 0x7f01007c;
    public static final int fab_colorDisabled = 0x7f010081;
    public static final int fab_colorNormal = 0x7f010082;
    public static final int fab_colorPressed = 0x7f010080;
    public static final int fab_expandDirection = 0x7f010092;
    public static final int fab_icon = 0x7f010083;
    public static final int fab_labelStyle = 0x7f010090;
    public static final int fab_labelsPosition = 0x7f010091;
    public static final int fab_mode = 0x7f010084;
    public static final int fab_padding = 0x7f01007e;
    public static final int fab_plusIconColor = 0x7f010088;
    public static final int fab_revealAfter = 0x7f010087;
    public static final int fab_revealAfterMs = 0x7f01007f;
    public static final int fab_size = 0x7f01007d;
    public static final int fab_stroke_visible = 0x7f010086;
    public static final int fab_title = 0x7f010085;
    public static final int flingVelocity = 0x7f0100df;
    public static final int floating_view_id = 0x7f010067;
    public static final int foldNumber = 0x7f01003f;
    public static final int fontFamily = 0x7f0100c7;
    public static final int footerColor = 0x7f0100f4;
    public static final int footerIndicatorHeight = 0x7f0100f7;
    public static final int footerIndicatorStyle = 0x7f0100f6;
    public static final int footerIndicatorUnderlinePadding = 0x7f0100f8;
    public static final int footerLineHeight = 0x7f0100f5;
    public static final int footerPadding = 0x7f0100f9;
    public static final int fromDegrees = 0x7f01003c;
    public static final int gapWidth = 0x7f0100f2;
    public static final int grid_paddingBottom = 0x7f010079;
    public static final int grid_paddingLeft = 0x7f010076;
    public static final int grid_paddingRight = 0x7f010077;
    public static final int grid_paddingTop = 0x7f010078;
    public static final int hasStickyHeaders = 0x7f0100d9;
    public static final int heightRatio = 0x7f010048;
    public static final int hideAmPm = 0x7f0100e8;
    /**
     * The hlv_ attributes fill entries 0x99 to 0xad without a gap. Here hlv_listViewStyle holds
     * the lowest entry, even though it is declared near the end of the group.
     */
    public static final int hlv_absHListViewStyle = 0x7f01009a;
    public static final int hlv_childDivider = 0x7f0100a7;
    public static final int hlv_childIndicator = 0x7f0100a9;
    public static final int hlv_childIndicatorGravity = 0x7f0100a6;
    public static final int hlv_childIndicatorPaddingLeft = 0x7f0100ac;
    public static final int hlv_childIndicatorPaddingTop = 0x7f0100ad;
    public static final int hlv_dividerWidth = 0x7f01009d;
    public static final int hlv_expandableListViewStyle = 0x7f01009c;
    public static final int hlv_footerDividersEnabled = 0x7f01009f;
    public static final int hlv_groupIndicator = 0x7f0100a8;
    public static final int hlv_headerDividersEnabled = 0x7f01009e;
    public static final int hlv_indicatorGravity = 0x7f0100a5;
    public static final int hlv_indicatorPaddingLeft = 0x7f0100aa;
    public static final int hlv_indicatorPaddingTop = 0x7f0100ab;
    public static final int hlv_listPreferredItemWidth = 0x7f01009b;
    public static final int hlv_listViewStyle = 0x7f010099;
    public static final int hlv_measureWithChild = 0x7f0100a2;
    public static final int hlv_overScrollFooter = 0x7f0100a1;
    public static final int hlv_overScrollHeader = 0x7f0100a0;
    public static final int hlv_stackFromRight = 0x7f0100a3;
    public static final int hlv_transcriptMode = 0x7f0100a4;
    public static final int hour24Mode = 0x7f0100e7;
    public static final int initialHourOfDay = 0x7f0100e5;
    public static final int initialMinute = 0x7f0100e6;
    public static final int initialState = 0x7f0100e4;
    public static final int isDrawingListUnderStickyHeader = 0x7f0100da;
    public static final int isHeadParallax = 0x7f0100bb;
    public static final int item_margin = 0x7f010075;
    public static final int kbMode = 0x7f0100e9;
    public static final int linePosition = 0x7f0100fa;
    public static final int lineWidth = 0x7f0100f1;
    public static final int listHeadView = 0x7f0100ba;
    public static final int list_card_layout_resourceID = 0x7f01003b;
    public static final int mapType = 0x7f010023;
    public static final int max = 0x7f0100cc;
    public static final int maxCollapsedLines = 0x7f010040;
    public static final int maxRotation = 0x7f010096;
    public static final int otherButtonBottomBackground = 0x7f010051;
    public static final int otherButtonMiddleBackground = 0x7f010050;
    public static final int otherButtonSingleBackground = 0x7f010052;
    public static final int otherButtonSpacing = 0x7f010056;
    public static final int otherButtonTextColor = 0x7f010054;
    public static final int otherButtonTopBackground = 0x7f01004f;
    public static final int overlay = 0x7f0100e1;
    public static final int panelHeight = 0x7f0100db;
    public static final int paralaxOffset = 0x7f0100dd;
    /**
     * The pb_ attributes occupy entries 0xae to 0xb6. pb_textProgress is the lowest of them,
     * despite being listed last.
     */
    public static final int pb_colorComplete = 0x7f0100b2;
    public static final int pb_colorError = 0x7f0100b3;
    public static final int pb_colorNormal = 0x7f0100b5;
    public static final int pb_colorPressed = 0x7f0100b4;
    public static final int pb_colorProgress = 0x7f0100b1;
    public static final int pb_cornerRadius = 0x7f0100b6;
    public static final int pb_textComplete = 0x7f0100af;
    public static final int pb_textError = 0x7f0100b0;
    public static final int pb_textProgress = 0x7f0100ae;
    public static final int progress = 0x7f0100cf;
    public static final int progressColor = 0x7f0100d4;
    public static final int progressWidth = 0x7f0100cd;
    /**
     * The psts attributes run from pstsIndicatorColor at 0xfe to pstsTextAllCaps at 0x108. That
     * range goes past 0xff, so the entry field needs more than one byte.
     */
    public static final int pstsDividerColor = 0x7f010100;
    public static final int pstsDividerPadding = 0x7f010103;
    public static final int pstsIndicatorColor = 0x7f0100fe;
    public static final int pstsIndicatorHeight = 0x7f010101;
    public static final int pstsScrollOffset = 0x7f010105;
    public static final int pstsShouldExpand = 0x7f010107;
    public static final int pstsTabBackground = 0x7f010106;
    public static final int pstsTabPaddingLeftRight = 0x7f010104;
    public static final int pstsTextAllCaps = 0x7f010108;
    public static final int pstsUnderlineColor = 0x7f0100ff;
    public static final int pstsUnderlineHeight = 0x7f010102;
    /**
     * The ptr attributes occupy entries 0x10 to 0x1b, starting at ptrViewDelegateClass. They
     * follow directly after the spb_ block.
     */
    public static final int ptrHeaderBackground = 0x7f010012;
    public static final int ptrHeaderHeight = 0x7f010013;
    public static final int ptrHeaderStyle = 0x7f010011;
    public static final int ptrHeaderTitleTextAppearance = 0x7f010014;
    public static final int ptrProgressBarColor = 0x7f010015;
    public static final int ptrProgressBarColors = 0x7f010016;
    public static final int ptrProgressBarHeight = 0x7f010018;
    public static final int ptrProgressBarStyle = 0x7f010017;
    public static final int ptrPullText = 0x7f010019;
    public static final int ptrRefreshingText = 0x7f01001a;
    public static final int ptrReleaseText = 0x7f01001b;
    public static final int ptrViewDelegateClass = 0x7f010010;
    public static final int rotation = 0x7f0100d0;
    public static final int roundEdges = 0x7f0100d5;
    /**
     * The rv_ attributes fill entries 0xbc to 0xc5. rv_alpha is the lowest entry and rv_zoomScale
     * the highest.
     */
    public static final int rv_alpha = 0x7f0100bc;
    public static final int rv_centered = 0x7f0100c1;
    public static final int rv_color = 0x7f0100c0;
    public static final int rv_framerate = 0x7f0100bd;
    public static final int rv_rippleDuration = 0x7f0100be;
    public static final int rv_ripplePadding = 0x7f0100c3;
    public static final int rv_type = 0x7f0100c2;
    public static final int rv_zoom = 0x7f0100c4;
    public static final int rv_zoomDuration = 0x7f0100bf;
    public static final int rv_zoomScale = 0x7f0100c5;
    public static final int scaleDownGravity = 0x7f010097;
    public static final int scrollContentView = 0x7f0100b8;
    public static final int scrollHeadView = 0x7f0100b7;
    public static final int scrollZoomView = 0x7f0100b9;
    public static final int seekArcStyle = 0x7f0100d8;
    public static final int selectedBold = 0x7f0100fb;
    public static final int selectedColor = 0x7f0100ee;
    public static final int shadowHeight = 0x7f0100dc;
    public static final int shadow_bottom = 0x7f010035;
    public static final int shadow_left = 0x7f010033;
    public static final int shadow_right = 0x7f010034;
    public static final int showHandles = 0x7f01001f;
    public static final int showThirds = 0x7f01001e;
    /**
     * spbStyle together with the spb_ attributes takes entries 0x00 to 0x0f without a gap, which
     * is the start of the attribute range. strokeWidth (0xef) is a different attribute from
     * spb_stroke_width (0x02).
     */
    public static final int spbStyle = 0x7f010000;
    public static final int spb_background = 0x7f01000d;
    public static final int spb_color = 0x7f010001;
    public static final int spb_colors = 0x7f01000b;
    public static final int spb_generate_background_with_colors = 0x7f01000e;
    public static final int spb_gradients = 0x7f01000f;
    public static final int spb_interpolator = 0x7f010008;
    public static final int spb_mirror_mode = 0x7f01000a;
    public static final int spb_progressiveStart_activated = 0x7f01000c;
    public static final int spb_progressiveStart_speed = 0x7f010006;
    public static final int spb_progressiveStop_speed = 0x7f010007;
    public static final int spb_reversed = 0x7f010009;
    public static final int spb_sections_count = 0x7f010004;
    public static final int spb_speed = 0x7f010005;
    public static final int spb_stroke_separator_length = 0x7f010003;
    public static final int spb_stroke_width = 0x7f010002;
    public static final int startAngle = 0x7f0100d1;
    public static final int strokeWidth = 0x7f0100ef;
    public static final int sweepAngle = 0x7f0100d2;
    public static final int textStyle = 0x7f0100c9;
    public static final int textWeight = 0x7f0100c8;
    public static final int thumb = 0x7f0100ca;
    public static final int thumbOffset = 0x7f0100cb;
    public static final int titlePadding = 0x7f0100fc;
    public static final int toDegrees = 0x7f01003d;
    public static final int topPadding = 0x7f0100fd;
    public static final int top_fragment_height = 0x7f01005b;
    public static final int top_fragment_margin_bottom = 0x7f010060;
    public static final int top_fragment_margin_right = 0x7f01005f;
    public static final int top_fragment_padding = 0x7f01005c;
    public static final int top_view_height = 0x7f010068;
    public static final int top_view_id = 0x7f010065;
    public static final int top_view_margin_bottom = 0x7f01006d;
    public static final int top_view_margin_right = 0x7f01006c;
    public static final int top_view_padding = 0x7f010069;
    public static final int top_view_resize = 0x7f010071;
    public static final int top_view_x_scale_factor = 0x7f01006a;
    public static final int top_view_y_scale_factor = 0x7f01006b;
    public static final int touchInside = 0x7f0100d6;
    public static final int typeface = 0x7f0100c6;
    public static final int uiCompass = 0x7f010029;
    public static final int uiRotateGestures = 0x7f01002a;
    public static final int uiScrollGestures = 0x7f01002b;
    public static final int uiTiltGestures = 0x7f01002c;
    public static final int uiZoomControls = 0x7f01002d;
    public static final int uiZoomGestures = 0x7f01002e;
    public static final int unselectedAlpha = 0x7f010093;
    public static final int unselectedColor = 0x7f0100f0;
    public static final int unselectedSaturation = 0x7f010094;
    public static final int unselectedScale = 0x7f010095;
    public static final int useViewLifecycle = 0x7f01002f;
    public static final int vibratable = 0x7f0100ea;
    public static final int vpiLinePageIndicatorStyle = 0x7f0100eb;
    public static final int vpiTitlePageIndicatorStyle = 0x7f0100ec;
    public static final int widthRatio = 0x7f010049;
    public static final int x_scale_factor = 0x7f01005d;
    public static final int y_scale_factor = 0x7f01005e;
    public static final int zOrderOnTop = 0x7f010030;
}

/**
 * Boolean resource IDs, type 0x0a. The field holds a reference, and the true or false value must
 * be read through Resources.
 */
public static final class bool {
    public static final int spb_default_mirror_mode = 0x7f0a0001;
    public static final int spb_default_progressiveStart_activated = 0x7f0a0002;
    /**
     * spb_default_reversed holds entry 0x0000, the lowest bool ID, even though it is declared
     * after 0x0001 and 0x0002.
     */
    public static final int spb_default_reversed = 0x7f0a0000;
    public static final int default_line_indicator_centered = 0x7f0a0003;
    public static final int default_title_indicator_selected_bold = 0x7f0a0004;
}

/**
 * Color resource IDs, type 0x07, with entries from 0x00 up to 0x6d. Each field is a reference, not
 * an ARGB value. white is 0x7f070045, and passing that number straight to a paint or view as a
 * color would not produce white. Resolve it through Resources first. As with every R class here,
 * these values are inlined into callers at compile time, and they may change whenever the set of
 * colors changes.
 */
public static final class color {
    /**
     * Declaration order does not follow the IDs. blue_4 (0x2b) comes first, while blue_1 to blue_3
     * (0x28 to 0x2a) appear much further down. Look colors up by name or by value, never by
     * position.
     */
    public static final int blue_4 = 0x7f07002b;
    public static final int background_tab_pressed = 0x7f07001e;
    public static final int common_signin_btn_dark_text_default = 0x7f070006;
    public static final int common_signin_btn_dark_text_pressed = 0x7f070007;
    public static final int common_signin_btn_dark_text_disabled = 0x7f070008;
    public static final int common_signin_btn_dark_text_focused = 0x7f070009;
    public static final int common_signin_btn_light_text_default = 0x7f07000a;
    public static final int common_signin_btn_light_text_pressed = 0x7f07000b;
    public static final int common_signin_btn_light_text_disabled = 0x7f07000c;
    public static final int common_signin_btn_default_background = 0x7f07000e;
    public static final int common_signin_btn_light_text_focused = 0x7f07000d;
    public static final int default_seek_progress_gray = 0x7f070018;
    public static final int card_text_color_header = 0x7f070013;
    public static final int card_expand_title_color = 0x7f070014;
    public static final int popup_black = 0x7f070038;
    public static final int guide_black = 0x7f070039;
    public static final int thick_blue = 0x7f07003c;
    public static final int loader_color_2 = 0x7f070035;
    public static final int loader_color_1 = 0x7f070034;
    public static final int orange = 0x7f07002d;
    public static final int green = 0x7f07002f;
    public static final int yellow = 0x7f070031;
    public static final int red = 0x7f07002c;
    /**
     * red (0x2c) and red_error (0x61) are unrelated entries. The same holds for green (0x2f) and
     * green_complete (0x5f).
     */
    public static final int red_error = 0x7f070061;
    public static final int blue_pressed = 0x7f07005d;
    public static final int transparent_10 = 0x7f07004c;
    public static final int green_complete = 0x7f07005f;
    public static final int gray_80 = 0x7f07004a;
    public static final int white_90 = 0x7f070047;
    public static final int white = 0x7f070045;
    public static final int white_80 = 0x7f070048;
    public static final int purple_progress = 0x7f070060;
    /**
     * spb_default_color holds entry 0x0000, the lowest color ID, although it is declared in the
     * middle of the list.
     */
    public static final int spb_default_color = 0x7f070000;
    public static final int white_50 = 0x7f070049;
    public static final int dark_gray_color_selector = 0x7f07006a;
    public static final int ampm_text_color = 0x7f07005b;
    public static final int numbers_text_color = 0x7f07005c;
    public static final int time_text_color = 0x7f07005a;
    public static final int holo_red_light = 0x7f070065;
    public static final int holo_orange_light = 0x7f070064;
    public static final int holo_green_light = 0x7f070063;
    public static final int white_zero_percent_alpha = 0x7f07003e;
    public static final int holo_blue_bright = 0x7f070062;
    public static final int time_picker_blue = 0x7f070056;
    public static final int line_background = 0x7f070058;
    public static final int time_picker_transparent_black = 0x7f070057;
    public static final int indicator_background_color = 0x7f070052;
    public static final int indicator_text_color = 0x7f070053;
    public static final int indicator_selected_color = 0x7f070054;
    public static final int black = 0x7f070041;
    public static final int black_50 = 0x7f070044;
    public static final int black_80 = 0x7f070043;
    public static final int black_90 = 0x7f070042;
    public static final int blue_1 = 0x7f070028;
    public static final int blue_2 = 0x7f070029;
    public static final int blue_3 = 0x7f07002a;
    public static final int blue_button_disabled_color = 0x7f070040;
    public static final int blue_normal = 0x7f07005e;
    public static final int card_activated = 0x7f070016;
    public static final int card_background = 0x7f070010;
    public static final int card_backgroundExpand = 0x7f070012;
    public static final int card_background_header = 0x7f070011;
    public static final int card_pressed = 0x7f070015;
    public static final int circle_background = 0x7f070059;
    public static final int common_action_bar_splitter = 0x7f07000f;
    public static final int common_signin_btn_text_dark = 0x7f070068;
    public static final int common_signin_btn_text_light = 0x7f070069;
    public static final int crop__button_bar = 0x7f070002;
    public static final int crop__button_text = 0x7f070003;
    public static final int crop__selector_focused = 0x7f070005;
    public static final int crop__selector_pressed = 0x7f070004;
    public static final int dark_tab_background = 0x7f070032;
    public static final int darker_gray = 0x7f070027;
    public static final int default_line_indicator_selected_color = 0x7f070019;
    public static final int default_line_indicator_unselected_color = 0x7f07001a;
    public static final int default_progress_bar_color = 0x7f070001;
    public static final int default_title_indicator_footer_color = 0x7f07001b;
    public static final int default_title_indicator_selected_color = 0x7f07001c;
    public static final int default_title_indicator_text_color = 0x7f07001d;
    public static final int elastic_progress_failed = 0x7f070066;
    public static final int elastic_progress_success = 0x7f070067;
    public static final int gray_1 = 0x7f07001f;
    public static final int gray_1_5 = 0x7f070020;
    public static final int gray_2 = 0x7f070021;
    public static final int gray_3 = 0x7f070022;
    public static final int gray_4 = 0x7f070023;
    public static final int gray_5 = 0x7f070024;
    public static final int gray_6 = 0x7f070025;
    public static final int light_gray_color_selector = 0x7f07006b;
    public static final int lighter_gray = 0x7f070026;
    public static final int magenta = 0x7f070030;
    public static final int med_gray_color_selector = 0x7f07006c;
    public static final int medium_density_blue = 0x7f07003d;
    public static final int medium_density_white = 0x7f07003b;
    public static final int orange_1 = 0x7f07002e;
    public static final int rippelColor = 0x7f070017;
    public static final int special_gray = 0x7f070033;
    public static final int text_black = 0x7f070036;
    public static final int text_white = 0x7f070037;
    public static final int thick_white = 0x7f07003a;
    public static final int time_picker_white = 0x7f070055;
    public static final int transparent = 0x7f07004b;
    public static final int transparent_blue = 0x7f07004d;
    public static final int transparent_blue_2 = 0x7f07004e;
    public static final int transparent_gray_6 = 0x7f070051;
    public static final int transparent_holo_blue = 0x7f07004f;
    public static final int transparent_orange = 0x7f070050;
    public static final int white_99 = 0x7f070046;
    public static final int white_forty_percent_alpha = 0x7f07003f;
    public static final int white_text_color_selector = 0x7f07006d;
}

/**
 * Each field is an Android string resource ID used with Context.getString or Resources.getString.
 * Every field is a static final int with a constant initializer, so Java copies the number into
 * each class that reads it. Edit a value here only together with rebuilding every class that uses
 * it. Otherwise those classes keep the old number and look up a different string, or none.
 */
public static final class string {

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
     * This is the smallest value in the class, 2131099648. The largest is wl_ui_user_feedback_info at
     * 2131100449. That gives a spread of 801, so every ID here fits in a range of 802 consecutive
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
     * no_picture_in_topic held the highest value in the class (2131100159) until the strings from
     * Global_Delete_Tip (2131100160) on were added: a new string may get any unused number. Do not
     * treat any value as an upper bound in range checks.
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
    public static final int Global_Delete_Tip = 2131100160;
    public static final int Global_Discard_Changes_Msg = 2131100161;
    public static final int Global_No_Title_Msg = 2131100162;
    public static final int Global_opt_doing = 2131100163;
    public static final int LB_GEO_INVALID = 2131100164;
    public static final int LB_LOGIN = 2131100165;
    public static final int LB_SPEAK_KEYWORD = 2131100166;
    public static final int NT_NO_ALBUM = 2131100167;
    public static final int Series_Fail_To_Del_Msg = 2131100168;
    public static final int Series_Info_Title_Fmt = 2131100169;
    public static final int Series_Picture_Title_Fmt = 2131100170;
    public static final int Series_Remove_Pic_Msg = 2131100171;
    public static final int activity_post_edit_step = 2131100172;
    public static final int activity_post_new_topic_next_message = 2131100173;
    public static final int activity_post_new_topic_next_plural_message = 2131100174;
    public static final int activity_post_new_topic_title = 2131100175;
    public static final int activity_post_select_step = 2131100176;
    public static final int activity_post_select_step_one = 2131100177;
    public static final int activity_post_select_step_plural = 2131100178;
    public static final int activity_series_manager = 2131100179;
    public static final int alphanumeric_and_underline_notice = 2131100180;
    public static final int alphanumeric_underline_at_dot_notice = 2131100181;
    public static final int app_user_profile = 2131100182;
    public static final int are_you_sure_you_want_to_unbind_this_email = 2131100183;
    public static final int back_exit_app = 2131100184;
    public static final int bindEmailFailure = 2131100185;
    public static final int bindEmailSuccess = 2131100186;
    public static final int bind_email = 2131100187;
    public static final int bind_nickname = 2131100188;
    public static final int bookmark_myhotspot = 2131100189;
    public static final int bookmark_mypoi = 2131100190;
    public static final int both_gps_and_network_disabled = 2131100191;
    public static final int camera_failure_take_picture = 2131100192;
    public static final int camera_no_picture = 2131100193;
    public static final int camera_not_available = 2131100194;
    public static final int cancel = 2131100195;
    public static final int cap_series_full_screen = 2131100196;
    public static final int changeAvatarFailure = 2131100197;
    public static final int changeAvatarSuccess = 2131100198;
    public static final int change_operation_failure = 2131100199;
    public static final int confirmEmailTip = 2131100200;
    public static final int country_list_all = 2131100201;
    public static final int country_listhead = 2131100202;
    public static final int create_category = 2131100203;
    public static final int delete = 2131100204;
    public static final int delete_selected_pictures_message = 2131100205;
    public static final int delete_selected_pictures_title = 2131100206;
    public static final int deleted_local_pictures_count_message = 2131100207;
    public static final int deleted_local_pictures_message = 2131100208;
    public static final int dialog_message = 2131100209;
    public static final int dialog_title = 2131100210;
    public static final int dont_leave_now = 2131100211;
    public static final int emailRegistered = 2131100212;
    public static final int email_length_notice = 2131100213;
    public static final int empty_comments = 2131100214;
    public static final int error = 2131100215;
    public static final int errorInputEmail = 2131100216;
    public static final int errorInvalidUserName = 2131100217;
    public static final int errorLongerPassword = 2131100218;
    public static final int errorNickname = 2131100219;
    public static final int error_category = 2131100220;
    public static final int error_pictures_new_select_failed = 2131100221;
    public static final int error_pictures_new_select_retry = 2131100222;
    public static final int error_topic_info = 2131100223;
    public static final int exceed_max_locations_msg = 2131100224;
    public static final int exceed_maximum_custom_bookmark_number = 2131100225;
    public static final int fav_pictures_title = 2131100226;
    public static final int fav_series_title = 2131100227;
    public static final int fav_topics_title = 2131100228;
    public static final int getProfileFailure = 2131100229;
    public static final int gps_not_enabled = 2131100230;
    public static final int guide_text_1 = 2131100231;
    public static final int guide_text_2 = 2131100232;
    public static final int guide_text_3 = 2131100233;
    public static final int guide_text_4 = 2131100234;
    public static final int hero_search_hint = 2131100235;
    public static final int hint_account_blank = 2131100236;
    public static final int hint_account_input_empty = 2131100237;
    public static final int hint_account_input_invalid = 2131100238;
    public static final int hint_email = 2131100239;
    public static final int hint_email_is_invalid = 2131100240;
    public static final int hint_failure = 2131100241;
    public static final int hint_feature_empty_refresh = 2131100242;
    public static final int hint_password_input_empty = 2131100243;
    public static final int hint_password_repeat_empty = 2131100244;
    public static final int hint_profile_certify_needed = 2131100245;
    public static final int hint_profile_save_conflict = 2131100246;
    public static final int hint_profile_save_failure = 2131100247;
    public static final int hint_sign_up_failure = 2131100248;
    public static final int hint_user_exist = 2131100249;
    public static final int ignore_resend_alert = 2131100250;
    public static final int import_account = 2131100251;
    public static final int invalidEmail = 2131100252;
    public static final int load_state_busy = 2131100253;
    public static final int local_tips_likes_label = 2131100254;
    public static final int location_needed_to_distribute = 2131100255;
    public static final int location_setting_alert = 2131100256;
    public static final int location_setting_description = 2131100257;
    public static final int login_account = 2131100258;
    public static final int lst_sect_favorites_title = 2131100259;
    public static final int lst_sect_history_title = 2131100260;
    public static final int lst_sect_latest_title = 2131100261;
    public static final int lst_sect_oth_series_title = 2131100262;
    public static final int message = 2131100263;
    public static final int message_failed = 2131100264;
    public static final int message_pin_code_sent_account_1 = 2131100265;
    public static final int message_pin_code_sent_account_2 = 2131100266;
    public static final int message_username_format_error = 2131100267;
    public static final int mine_comments = 2131100268;
    public static final int msg_camera_already_used = 2131100269;
    public static final int msg_cannot_get_location = 2131100270;
    public static final int msg_cannot_process_file = 2131100271;
    public static final int msg_empty_address = 2131100272;
    public static final int msg_error_reading_file = 2131100273;
    public static final int msg_file_save_error = 2131100274;
    public static final int msg_location_service_turned_off = 2131100275;
    public static final int msg_no_address_found = 2131100276;
    public static final int msg_too_big_zoom = 2131100277;
    public static final int msg_zoom_tip = 2131100278;
    public static final int my_account_uploading = 2131100279;
    public static final int my_pictures_title = 2131100280;
    public static final int my_series_title = 2131100281;
    public static final int my_topics_title = 2131100282;
    public static final int negative_text = 2131100283;
    public static final int network_error = 2131100284;
    public static final int new_cover_upload_failed = 2131100285;
    public static final int nickname_chars_notice = 2131100286;
    public static final int nickname_length_notice = 2131100287;
    public static final int noEmail = 2131100288;
    public static final int no_camera = 2131100289;
    public static final int not_like_picture = 2131100290;
    public static final int notification_confirm_picture = 2131100291;
    public static final int notification_confirm_picture_failure = 2131100292;
    public static final int notification_confirm_series = 2131100293;
    public static final int notification_confirm_series_failure = 2131100294;
    public static final int notification_confirm_topic = 2131100295;
    public static final int notification_confirm_topic_failure = 2131100296;
    public static final int notification_current_label = 2131100297;
    public static final int notification_post_starting = 2131100298;
    public static final int notification_processing = 2131100299;
    public static final int notification_sub_done = 2131100300;
    public static final int notification_sub_merge_requested = 2131100301;
    public static final int notification_sub_pictures = 2131100302;
    public static final int notification_sub_starting = 2131100303;
    public static final int notification_sub_starting_ext = 2131100304;
    public static final int notification_subtitle = 2131100305;
    public static final int notification_topic_done = 2131100306;
    public static final int notification_topic_merge_requested = 2131100307;
    public static final int notification_topic_starting = 2131100308;
    public static final int notification_topic_starting_ext = 2131100309;
    public static final int notification_total_label = 2131100310;
    public static final int notification_uploading = 2131100311;
    public static final int notification_uploading_cover_ext = 2131100312;
    public static final int notification_uploading_picture = 2131100313;
    public static final int notification_uploading_picture_ext = 2131100314;
    public static final int notification_uploading_picture_topic = 2131100315;
    public static final int notification_uploading_pictures = 2131100316;
    public static final int notification_uploading_pictures_ext = 2131100317;
    public static final int notification_uploading_pictures_topic = 2131100318;
    public static final int notify_update_version = 2131100319;
    public static final int ok = 2131100320;
    public static final int open = 2131100321;
    public static final int password_chars_notice = 2131100322;
    public static final int password_length_notice = 2131100323;
    public static final int password_required = 2131100324;
    public static final int phone_number_required = 2131100325;
    public static final int photo_chooser_empty = 2131100326;
    public static final int photo_chooser_selected = 2131100327;
    public static final int photo_selection = 2131100328;
    public static final int picture_capture_failure = 2131100329;
    public static final int pin_code_invalid = 2131100330;
    public static final int pin_code_request_title = 2131100331;
    public static final int pin_code_required = 2131100332;
    public static final int poi_titile = 2131100333;
    public static final int positive_text = 2131100334;
    public static final int post_comment_empty = 2131100335;
    public static final int post_comment_error_no_dataset = 2131100336;
    public static final int post_comment_error_no_picture = 2131100337;
    public static final int post_comment_error_no_picture_series = 2131100338;
    public static final int post_comment_error_no_series = 2131100339;
    public static final int post_comment_title = 2131100340;
    public static final int post_comment_toast_msg0 = 2131100341;
    public static final int post_comment_toast_msg1 = 2131100342;
    public static final int post_create_one_series_confirm = 2131100343;
    public static final int post_create_series_confirm_count = 2131100344;
    public static final int post_create_series_title = 2131100345;
    public static final int post_date_today = 2131100346;
    public static final int post_date_yesterday = 2131100347;
    public static final int post_saving_hint = 2131100348;
    public static final int post_saving_title = 2131100349;
    public static final int post_select_pictures_detail_title = 2131100350;
    public static final int post_select_pictures_title = 2131100351;
    public static final int post_select_pictures_title_new = 2131100352;
    public static final int post_select_pictures_title_one = 2131100353;
    public static final int post_sharing_text_move_desc_0_edit = 2131100354;
    public static final int post_sharing_text_move_desc_2 = 2131100355;
    public static final int post_sharing_text_move_pic_0 = 2131100356;
    public static final int post_sharing_text_move_pic_1 = 2131100357;
    public static final int post_sharing_text_move_pic_2 = 2131100358;
    public static final int post_topic_text_desc_0_edit = 2131100359;
    public static final int post_topic_text_desc_1_edit = 2131100360;
    public static final int post_topic_text_dialog_new = 2131100361;
    public static final int post_topic_text_pic_desc = 2131100362;
    public static final int post_topic_text_picture_1 = 2131100363;
    public static final int post_topic_text_pictures_1 = 2131100364;
    public static final int post_topic_text_pictures_2 = 2131100365;
    public static final int post_topic_text_post_2 = 2131100366;
    public static final int post_topic_text_post_topic = 2131100367;
    public static final int post_topic_text_zhuti = 2131100368;
    public static final int process_picture_failed = 2131100369;
    public static final int progress_dialog_title_save = 2131100370;
    public static final int registerEmail = 2131100371;
    public static final int register_proflie = 2131100372;
    public static final int request_failed = 2131100373;
    public static final int request_remove_success = 2131100374;
    public static final int request_save_success = 2131100375;
    public static final int resend_code = 2131100376;
    public static final int resend_confirmation_code = 2131100377;
    public static final int reset_failure = 2131100378;
    public static final int reset_success = 2131100379;
    public static final int reset_title = 2131100380;
    public static final int retrieve_pin = 2131100381;
    public static final int retry = 2131100382;
    public static final int s_err_incorrect_input = 2131100383;
    public static final int s_err_network = 2131100384;
    public static final int s_guide_step1 = 2131100385;
    public static final int s_guide_step2 = 2131100386;
    public static final int s_guide_step3 = 2131100387;
    public static final int s_guide_step4 = 2131100388;
    public static final int s_guide_step5 = 2131100389;
    public static final int s_guide_welcome = 2131100390;
    public static final int s_info_register_ok = 2131100391;
    public static final int save_fail = 2131100392;
    public static final int save_succeed = 2131100393;
    public static final int save_topic_error = 2131100394;
    public static final int save_topic_success = 2131100395;
    public static final int searching = 2131100396;
    public static final int selection_mode_selected_item_number = 2131100397;
    public static final int selection_mode_selection_mode = 2131100398;
    public static final int semantic_hide_markers = 2131100399;
    public static final int semantic_show_markers = 2131100400;
    public static final int set_password = 2131100401;
    public static final int sign_up_success_domain = 2131100402;
    public static final int something_wrong_please_try_again_latter = 2131100403;
    public static final int spinning_request = 2131100404;
    public static final int submit_pictures_holder = 2131100405;
    public static final int system_error = 2131100406;
    public static final int text_format_tile_image_num = 2131100407;
    public static final int text_new_password_not_be_same_as_old_password = 2131100408;
    public static final int text_new_password_should_not_short = 2131100409;
    public static final int text_password_changed_successfully = 2131100410;
    public static final int text_password_incorrect = 2131100411;
    public static final int text_password_should_not_short = 2131100412;
    public static final int text_password_unchangeable = 2131100413;
    public static final int text_repeat_password_not_match = 2131100414;
    public static final int text_repeat_password_should_not_short = 2131100415;
    public static final int text_server_is_busy = 2131100416;
    public static final int tip_camera_unavailable = 2131100417;
    public static final int tip_no_pending_pictures = 2131100418;
    public static final int tips_picture_empty = 2131100419;
    public static final int title = 2131100420;
    public static final int title_activity_picture_browser = 2131100421;
    public static final int title_activity_picture_manager = 2131100422;
    public static final int title_activity_picture_view = 2131100423;
    public static final int title_notification = 2131100424;
    public static final int title_profile_edit = 2131100425;
    public static final int title_register = 2131100426;
    public static final int title_take_picture = 2131100427;
    public static final int toast_changes_saved = 2131100428;
    public static final int toast_series_deleted = 2131100429;
    public static final int toggle_fail = 2131100430;
    public static final int toggle_succeed = 2131100431;
    public static final int topic_content_action_title = 2131100432;
    public static final int topic_edit_no_gallery = 2131100433;
    public static final int topic_empty = 2131100434;
    public static final int topic_manager_discard = 2131100435;
    public static final int topic_manager_remove_avatar = 2131100436;
    public static final int topic_manager_removing = 2131100437;
    public static final int topic_manager_title = 2131100438;
    public static final int topic_title_empty = 2131100439;
    public static final int unbindEmail = 2131100440;
    public static final int unbind_email = 2131100441;
    public static final int unconfirm_email = 2131100442;
    public static final int updateProfileFailure = 2131100443;
    public static final int update_email = 2131100444;
    public static final int user_not_exists = 2131100445;
    public static final int username_length_notice = 2131100446;
    public static final int wait_a_moment = 2131100447;
    public static final int wl_ui_feedback_submitted = 2131100448;
    public static final int wl_ui_user_feedback_info = 2131100449;
}
}
