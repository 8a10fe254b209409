package com.caltano.photo;

/**
 * Boolean resource IDs, type 0x0a. The field holds a reference, and the true or false value must
 * be read through Resources.
 */
public final class R$bool {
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
