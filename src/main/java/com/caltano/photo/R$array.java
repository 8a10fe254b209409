package com.caltano.photo;

/**
 * Array resource IDs, type 0x0e, entries 0x0000 to 0x000c. Each value is a reference to be
 * resolved through Resources, not the array contents.
 */
public final class R$array {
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
}
