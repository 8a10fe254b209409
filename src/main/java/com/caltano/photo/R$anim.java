package com.caltano.photo;

/**
 * Animation resource IDs, all with type byte 0x04. These are compile-time constants, so javac
 * copies each value into every class that uses it. If a value changes here, callers keep the old
 * number until they are rebuilt as well.
 */
public final class R$anim {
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
}
