package com.caltano.photo;

/**
 * Attribute IDs, type 0x01. For cropImageStyle, 0x7f01001c splits into package 0x7f, type 0x01 and
 * entry 0x001c. Every field in this class holds a distinct value. The build assigns these numbers,
 * and they can shift when an attribute is added or removed. Keep the name, not the number, in
 * anything that must outlive one build.
 */
public final class R$attr {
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
