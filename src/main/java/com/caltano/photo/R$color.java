package com.caltano.photo;

/**
 * Color resource IDs, type 0x07, with entries from 0x00 up to 0x6d. Each field is a reference, not
 * an ARGB value. white is 0x7f070045, and passing that number straight to a paint or view as a
 * color would not produce white. Resolve it through Resources first. As with every R class here,
 * these values are inlined into callers at compile time, and they may change whenever the set of
 * colors changes.
 */
public final class R$color {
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
