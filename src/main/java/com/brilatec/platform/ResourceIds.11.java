package com.brilatec.platform;

/** Resource identifiers, grouped by resource type. */
public final class ResourceIds {

    /**
     * Each value follows the Android resource ID layout 0xPPTTEEEE: package byte, type byte, then
     * a 16-bit entry index. A value must equal the one in the packaged resource table, because a
     * stale number loads a different entry or fails the lookup at runtime. Two fields in one group
     * must not share a value, or both names would load the same resource. These are compile-time
     * constants, so Java copies them into every class that reads them. After changing one,
     * recompile every user as well.
     */
    public static final class AnimRes {
        /**
         * This group is written in decimal, unlike the others. 2130968581 is 0x7f040005: package
         * 0x7f, type 0x04, entry 5. The 0x7f high byte keeps every ID positive as a signed int,
         * since 0x7f040030 (2130968624) is below 2147483647.
         */
        public final static int activity_new = 2130968581;
        public final static int activity_finish = 2130968580;
        public final static int activity_back = 2130968579;
        public final static int activity_out = 2130968582;
        /**
         * Lines are not in value order. The lowest value here is 2130968576 (0x7f040000, entry 0),
         * and activity_new above is entry 5. Read the number, not the position, to find an entry's
         * slot.
         */
        public final static int activity_alpha_action_in = 2130968576;
        public final static int activity_alpha_action_in_02 = 2130968577;
        public final static int activity_alpha_action_in_icon = 2130968578;
        public final static int anim_in = 2130968583;
        public final static int anim_out = 2130968584;
        public final static int busyview_rotate = 2130968585;
        public final static int everydaybonus_duang_in = 2130968586;
        public final static int head_in = 2130968587;
        public final static int head_out = 2130968588;
        public final static int left_in = 2130968589;
        public final static int left_out = 2130968590;
        public final static int pb_default = 2130968591;
        public final static int pkresult_zoom_in = 2130968592;
        public final static int right_in = 2130968593;
        public final static int right_out = 2130968594;
        public final static int rotate_elimination_game_waiting = 2130968595;
        public final static int rotate_honorarycredential = 2130968596;
        public final static int rotate_pkresult = 2130968597;
        public final static int scale_elimination_game_waiting_zoom_in = 2130968598;
        public final static int slide_bottom_in = 2130968599;
        public final static int slide_in_from_bottom = 2130968600;
        public final static int slide_in_left = 2130968601;
        public final static int slide_in_right = 2130968602;
        public final static int slide_left_in = 2130968603;
        public final static int slide_left_out = 2130968604;
        public final static int slide_out_eastsouth = 2130968605;
        public final static int slide_out_left = 2130968606;
        public final static int slide_out_right = 2130968607;
        public final static int slide_right_in = 2130968608;
        public final static int slide_right_out = 2130968609;
        public final static int slide_top_out = 2130968610;
        public final static int translate_anim = 2130968611;
        public final static int translate_down = 2130968612;
        public final static int translate_down_current = 2130968613;
        public final static int translate_up = 2130968614;
        public final static int translate_up_current = 2130968615;
        public final static int umeng_socialize_fade_in = 2130968616;
        public final static int umeng_socialize_fade_out = 2130968617;
        public final static int umeng_socialize_shareboard_animation_in = 2130968618;
        public final static int umeng_socialize_shareboard_animation_out = 2130968619;
        public final static int umeng_socialize_slide_in_from_bottom = 2130968620;
        public final static int umeng_socialize_slide_out_from_bottom = 2130968621;
        public final static int zoom_exit = 2130968622;
        public final static int zoom_in = 2130968623;
        /**
         * This is the highest entry in the group, 2130968624 - 2130968576 = 48, or 0x30. Every
         * index from 0 to 48 is used by exactly one line above.
         */
        public final static int zoom_in_with_alpha = 2130968624;
    }

    /**
     * All attribute IDs here share type byte 0x01, with entries from 0x0000 to 0x00a6. Names such
     * as padding, visibility or id belong to this package (0x7f). They are distinct from the
     * platform attributes of the same name, whose package byte is 0x01.
     */
    public static final class AttrRes {
        /**
         * Entry indexes do not follow name order. This field is entry 8, title1 holds entry 0, and
         * id holds entry 0x4c.
         */
        public final static int SwipeBackLayoutStyle = 0x7f010008;
        public final static int absListViewStyle = 0x7f010046;
        public final static int accessibilityFocusable = 0x7f01008c;
        public final static int addStatesFromChildren = 0x7f010094;
        public final static int alpha = 0x7f01007c;
        public final static int alwaysDrawnWithCache = 0x7f010093;
        public final static int animateLayoutChanges = 0x7f01008d;
        public final static int animationCache = 0x7f010091;
        public final static int cacheColorHint = 0x7f01009d;
        public final static int centered = 0x7f01000f;
        public final static int choiceMode = 0x7f0100a0;
        public final static int clickable = 0x7f01006e;
        public final static int clipChildren = 0x7f01008e;
        public final static int clipToPadding = 0x7f01008f;
        public final static int contentDescription = 0x7f010079;
        public final static int context = 0x7f010004;
        public final static int contextColor = 0x7f010005;
        public final static int contextSize = 0x7f010006;
        public final static int descendantFocusability = 0x7f010095;
        public final static int dividerHeight = 0x7f0100a2;
        public final static int drawSelectorOnTop = 0x7f010098;
        public final static int drawingCacheQuality = 0x7f010072;
        public final static int duplicateParentState = 0x7f010074;
        public final static int edge_flag = 0x7f01000a;
        public final static int edge_size = 0x7f010009;
        public final static int fadeScrollbars = 0x7f01005c;
        public final static int fadingEdge = 0x7f010066;
        public final static int fadingEdgeLength = 0x7f010068;
        public final static int fastScrollAlwaysVisible = 0x7f0100a1;
        public final static int fastScrollEnabled = 0x7f01009e;
        public final static int fillColor = 0x7f010010;
        public final static int filterTouchesWhenObscured = 0x7f010071;
        public final static int fitsSystemWindows = 0x7f010058;
        public final static int focusable = 0x7f010055;
        public final static int focusableInTouchMode = 0x7f010056;
        public final static int footerDividersEnabled = 0x7f0100a4;
        public final static int hapticFeedbackEnabled = 0x7f010078;
        public final static int headerDividersEnabled = 0x7f0100a3;
        public final static int hinttext = 0x7f010007;
        public final static int id = 0x7f01004c;
        public final static int image_left = 0x7f010001;
        public final static int image_right = 0x7f010002;
        public final static int importantForAccessibility = 0x7f01008b;
        public final static int isScrollContainer = 0x7f01005b;
        public final static int keepScreenOn = 0x7f010073;
        public final static int layerType = 0x7f010087;
        public final static int layoutAnimation = 0x7f010090;
        public final static int layoutDirection = 0x7f010088;
        public final static int listSelector = 0x7f010097;
        public final static int listViewStyle = 0x7f010047;
        public final static int longClickable = 0x7f01006f;
        public final static int mdActiveIndicator = 0x7f010024;
        public final static int mdAllowIndicatorAnimation = 0x7f01002a;
        public final static int mdContentBackground = 0x7f010021;
        public final static int mdDrawOverlay = 0x7f01002f;
        public final static int mdDrawerClosedUpContentDescription = 0x7f01002e;
        public final static int mdDrawerOpenUpContentDescription = 0x7f01002d;
        public final static int mdDropShadow = 0x7f010028;
        public final static int mdDropShadowColor = 0x7f010027;
        public final static int mdDropShadowEnabled = 0x7f010025;
        public final static int mdDropShadowSize = 0x7f010026;
        public final static int mdMaxAnimationDuration = 0x7f01002b;
        public final static int mdMenuBackground = 0x7f010022;
        public final static int mdMenuSize = 0x7f010023;
        public final static int mdPosition = 0x7f010030;
        public final static int mdSlideDrawable = 0x7f01002c;
        public final static int mdTouchBezelSize = 0x7f010029;
        public final static int menuDrawerStyle = 0x7f010020;
        public final static int minHeight = 0x7f010075;
        public final static int minWidth = 0x7f010076;
        public final static int nextFocusDown = 0x7f01006c;
        public final static int nextFocusForward = 0x7f01006d;
        public final static int nextFocusLeft = 0x7f010069;
        public final static int nextFocusRight = 0x7f01006a;
        public final static int nextFocusUp = 0x7f01006b;
        public final static int onClick = 0x7f01007a;
        public final static int overScrollFooter = 0x7f0100a6;
        public final static int overScrollHeader = 0x7f0100a5;
        public final static int overScrollMode = 0x7f01007b;
        public final static int padding = 0x7f010050;
        public final static int paddingBottom = 0x7f010054;
        public final static int paddingLeft = 0x7f010051;
        public final static int paddingRight = 0x7f010053;
        public final static int paddingTop = 0x7f010052;
        public final static int pageColor = 0x7f010011;
        public final static int persistentDrawingCache = 0x7f010092;
        public final static int plaColumnNumber = 0x7f010048;
        public final static int plaColumnPaddingLeft = 0x7f01004a;
        public final static int plaColumnPaddingRight = 0x7f01004b;
        public final static int plaLandscapeColumnNumber = 0x7f010049;
        public final static int ptrAdapterViewBackground = 0x7f010041;
        public final static int ptrAnimationStyle = 0x7f01003d;
        public final static int ptrDrawable = 0x7f010037;
        public final static int ptrDrawableBottom = 0x7f010043;
        public final static int ptrDrawableEnd = 0x7f010039;
        public final static int ptrDrawableStart = 0x7f010038;
        public final static int ptrDrawableTop = 0x7f010042;
        public final static int ptrHeaderBackground = 0x7f010032;
        public final static int ptrHeaderSubTextColor = 0x7f010034;
        public final static int ptrHeaderTextAppearance = 0x7f01003b;
        public final static int ptrHeaderTextColor = 0x7f010033;
        public final static int ptrListViewExtrasEnabled = 0x7f01003f;
        public final static int ptrMode = 0x7f010035;
        public final static int ptrOverScroll = 0x7f01003a;
        public final static int ptrRefreshableViewBackground = 0x7f010031;
        public final static int ptrRotateDrawableWhilePulling = 0x7f010040;
        public final static int ptrScrollingWhileRefreshingEnabled = 0x7f01003e;
        public final static int ptrShowIndicator = 0x7f010036;
        public final static int ptrSubHeaderTextAppearance = 0x7f01003c;
        public final static int radius = 0x7f010012;
        public final static int requiresFadingEdge = 0x7f010067;
        public final static int right_width = 0x7f010003;
        public final static int rotation = 0x7f010081;
        public final static int rotationX = 0x7f010082;
        public final static int rotationY = 0x7f010083;
        public final static int saveEnabled = 0x7f010070;
        public final static int scaleX = 0x7f010084;
        public final static int scaleY = 0x7f010085;
        public final static int scrollX = 0x7f01004e;
        public final static int scrollY = 0x7f01004f;
        public final static int scrollbarAlwaysDrawHorizontalTrack = 0x7f010064;
        public final static int scrollbarAlwaysDrawVerticalTrack = 0x7f010065;
        public final static int scrollbarDefaultDelayBeforeFade = 0x7f01005e;
        public final static int scrollbarFadeDuration = 0x7f01005d;
        public final static int scrollbarSize = 0x7f01005f;
        public final static int scrollbarStyle = 0x7f01005a;
        public final static int scrollbarThumbHorizontal = 0x7f010060;
        public final static int scrollbarThumbVertical = 0x7f010061;
        public final static int scrollbarTrackHorizontal = 0x7f010062;
        public final static int scrollbarTrackVertical = 0x7f010063;
        public final static int scrollbars = 0x7f010059;
        public final static int scrollingCache = 0x7f01009a;
        public final static int select_dialog_multichoice = 0x7f010044;
        public final static int select_dialog_singlechoice = 0x7f010045;
        public final static int shadow_bottom = 0x7f01000d;
        public final static int shadow_left = 0x7f01000b;
        public final static int shadow_right = 0x7f01000c;
        public final static int smoothScrollbar = 0x7f01009f;
        public final static int snap = 0x7f010013;
        public final static int soundEffectsEnabled = 0x7f010077;
        public final static int splitMotionEvents = 0x7f010096;
        public final static int stackFromBottom = 0x7f010099;
        public final static int strokeColor = 0x7f010014;
        public final static int strokeWidth = 0x7f010015;
        public final static int swipeActionLeft = 0x7f01001e;
        public final static int swipeActionRight = 0x7f01001f;
        public final static int swipeAnimationTime = 0x7f010017;
        public final static int swipeBackView = 0x7f01001c;
        public final static int swipeCloseAllItemsWhenMoveList = 0x7f01001a;
        public final static int swipeFrontView = 0x7f01001b;
        public final static int swipeMode = 0x7f01001d;
        public final static int swipeOffsetLeft = 0x7f010018;
        public final static int swipeOffsetRight = 0x7f010019;
        public final static int swipeOpenOnLongPress = 0x7f010016;
        public final static int tag = 0x7f01004d;
        public final static int textAlignment = 0x7f01008a;
        public final static int textDirection = 0x7f010089;
        public final static int textFilterEnabled = 0x7f01009b;
        /**
         * Lowest attribute value in the group (0x7f010000).
         */
        public final static int title1 = 0x7f010000;
        public final static int transcriptMode = 0x7f01009c;
        public final static int transformPivotX = 0x7f01007f;
        public final static int transformPivotY = 0x7f010080;
        public final static int translationX = 0x7f01007d;
        public final static int translationY = 0x7f01007e;
        public final static int verticalScrollbarPosition = 0x7f010086;
        public final static int visibility = 0x7f010057;
        public final static int vpiCirclePageIndicatorStyle = 0x7f01000e;
    }

    /**
     * Colors share type byte 0x08. The highest index listed is skin_menu at 0x7f08008b, so the
     * next free index cannot be read off the last line.
     */
    public static final class ColorRes {
        public final static int TextColorBlack = 0x7f080000;
        public final static int TextColorGray = 0x7f080002;
        public final static int TextColorWhite = 0x7f080001;
        public final static int ToastBgColor = 0x7f080003;
        public final static int bgColor = 0x7f080008;
        public final static int btnColor = 0x7f080004;
        public final static int secondbtntextColor = 0x7f080006;
        public final static int textColorforCheckBox = 0x7f080007;
        public final static int textColorforItemTitle = 0x7f080005;
        public final static int downLoadTextNomal = 0x7f080009;
        public final static int downLoadTextPressed = 0x7f08000a;
        public final static int downLoadBackNomal = 0x7f08000b;
        public final static int downLoadBackFocus = 0x7f08000c;
        public final static int downLoadBackPressed = 0x7f08000d;
        public final static int dialog_tiltle_blue = 0x7f08000e;
        public final static int sc_gray = 0x7f08000f;
        public final static int color_picker_border_color = 0x7f080010;
        public final static int color_picker_background_color = 0x7f080011;
        public final static int dropdown_divider_color = 0x7f080012;
        public final static int dropdown_dark_divider_color = 0x7f080013;
        public final static int keyboard_accessory_suggestion_background_color = 0x7f080014;
        public final static int grayfont = 0x7f080015;
        public final static int greenfont = 0x7f080016;
        public final static int pinkfont = 0x7f080017;
        public final static int purplefont = 0x7f080018;
        public final static int yellowfont = 0x7f080019;
        public final static int yellow_text = 0x7f08001a;
        public final static int yellow_text_hint = 0x7f08001b;
        public final static int name = 0x7f08001c;
        public final static int introduction = 0x7f08001d;
        public final static int searchbg = 0x7f08001e;
        public final static int msgfontleft = 0x7f08001f;
        public final static int msgfontright = 0x7f080020;
        public final static int listpress = 0x7f080021;
        public final static int listpress2 = 0x7f080022;
        public final static int progress = 0x7f080023;
        public final static int progress_not = 0x7f080024;
        public final static int progressbg = 0x7f080025;
        public final static int black = 0x7f080026;
        public final static int pull_refresh_textview = 0x7f080027;
        public final static int gold = 0x7f080028;
        public final static int transparent = 0x7f080029;
        public final static int white = 0x7f08002a;
        public final static int pay = 0x7f08002b;
        /**
         * Entry 0x7d sits far from its neighbours paytext (0x2c) and pay (0x2b). The same holds
         * for paydetail_color_selector (0x7e) and selector_text (0x7f). Declaration order here
         * does not reflect allocation order.
         */
        public final static int pay_color_selector = 0x7f08007d;
        public final static int paytext = 0x7f08002c;
        public final static int paybg = 0x7f08002d;
        public final static int tab_color = 0x7f08002e;
        public final static int tab_color_sel = 0x7f08002f;
        /**
         * gray (0x31) and press (0x30) appear in reverse order. The same happens elsewhere in this
         * group, for example with change_phone_info2 (0x5e) and change_phone_info (0x5d).
         */
        public final static int gray = 0x7f080031;
        public final static int press = 0x7f080030;
        public final static int paydetail_color_selector = 0x7f08007e;
        public final static int divider_color = 0x7f080032;
        public final static int background = 0x7f080033;
        public final static int backgroundtext = 0x7f080034;
        public final static int black_overlay = 0x7f080035;
        public final static int none_color = 0x7f080036;
        public final static int bule_overlay = 0x7f080037;
        public final static int gray2 = 0x7f080038;
        public final static int item_press = 0x7f080039;
        public final static int pgitem0 = 0x7f08003a;
        public final static int pgitem1 = 0x7f08003b;
        public final static int pgitem2 = 0x7f08003c;
        public final static int pgitem3 = 0x7f08003d;
        public final static int pgitem4 = 0x7f08003e;
        public final static int red = 0x7f08003f;
        public final static int whitename = 0x7f080040;
        public final static int color_hei_8 = 0x7f080042;
        public final static int mucsysbg = 0x7f080041;
        public final static int bg = 0x7f080043;
        public final static int color_bai = 0x7f080044;
        public final static int color_hei = 0x7f080045;
        public final static int chat_time = 0x7f080047;
        public final static int sidebar_item_background_activated_dark = 0x7f080046;
        public final static int thirty_transparent_black = 0x7f080048;
        public final static int md__defaultBackground = 0x7f08004a;
        public final static int sc_black = 0x7f080049;
        public final static int navpage = 0x7f08004b;
        public final static int lightgray_text = 0x7f08004c;
        public final static int black_text = 0x7f08004e;
        public final static int blue_text = 0x7f08004f;
        public final static int lightgray_button = 0x7f080051;
        public final static int transparent00ffffff = 0x7f080050;
        public final static int lightgray_background = 0x7f08004d;
        public final static int color_nodata = 0x7f080060;
        public final static int black40 = 0x7f080052;
        public final static int gray60 = 0x7f080053;
        public final static int translucance = 0x7f080054;
        public final static int purple_title_thirdpartypay = 0x7f080055;
        public final static int tv_clicktocopy_storage_pressed = 0x7f080056;
        public final static int tv_clicktocopy_storage_released = 0x7f080057;
        public final static int popup_kdiamondrecharge_body_txt = 0x7f080058;
        public final static int opponentboard_die_score = 0x7f080059;
        public final static int guide_text_color = 0x7f08005a;
        public final static int pkgolds_unget = 0x7f08005b;
        public final static int pkgolds_gotton = 0x7f08005c;
        public final static int change_phone_info2 = 0x7f08005e;
        public final static int change_phone_info = 0x7f08005d;
        public final static int activity_in_background = 0x7f08005f;
        public final static int c1 = 0x7f080061;
        public final static int c2 = 0x7f080062;
        public final static int c3 = 0x7f080063;
        public final static int c4 = 0x7f080064;
        public final static int c5 = 0x7f080065;
        public final static int c6 = 0x7f080066;
        public final static int c7 = 0x7f080067;
        public final static int c8 = 0x7f080068;
        public final static int c9 = 0x7f080069;
        public final static int c10 = 0x7f08006a;
        /**
         * These three share the default_circle_indicator_ prefix with the two entries in
         * IntegerRes. Because the type byte differs (0x08 here, 0x09 there), matching prefixes
         * never mean matching IDs.
         */
        public final static int default_circle_indicator_fill_color = 0x7f08006b;
        public final static int default_circle_indicator_page_color = 0x7f08006c;
        public final static int default_circle_indicator_stroke_color = 0x7f08006d;
        public final static int purple_text_thirdpartypay = 0x7f08006e;
        public final static int umeng_socialize_comments_bg = 0x7f08006f;
        public final static int umeng_socialize_color_group = 0x7f080070;
        public final static int umeng_socialize_list_item_textcolor = 0x7f080071;
        public final static int umeng_socialize_list_item_bgcolor = 0x7f080072;
        public final static int umeng_socialize_divider = 0x7f080073;
        public final static int umeng_socialize_text_time = 0x7f080074;
        public final static int umeng_socialize_text_title = 0x7f080075;
        public final static int umeng_socialize_text_friends_list = 0x7f080076;
        public final static int umeng_socialize_text_share_content = 0x7f080077;
        public final static int umeng_socialize_text_ucenter = 0x7f080079;
        public final static int umeng_socialize_ucenter_bg = 0x7f080078;
        public final static int umeng_socialize_edit_bg = 0x7f08007a;
        public final static int umeng_socialize_grid_divider_line = 0x7f08007b;
        public final static int bbs_square_text = 0x7f08007c;
        public final static int selector_text = 0x7f08007f;
        public final static int skin_aio_send_button = 0x7f080080;
        public final static int skin_bar_text = 0x7f080081;
        public final static int skin_black = 0x7f080082;
        public final static int skin_blue = 0x7f080083;
        public final static int skin_blue_item = 0x7f080084;
        public final static int skin_dark_gray = 0x7f080085;
        public final static int skin_dark_gray_item = 0x7f080086;
        public final static int skin_gray2 = 0x7f080087;
        public final static int skin_gray2_item = 0x7f080088;
        public final static int skin_gray3 = 0x7f080089;
        public final static int skin_gray3_item = 0x7f08008a;
        public final static int skin_menu = 0x7f08008b;
    }

    /**
     * Integer resources use type byte 0x09, and entries 0 and 1 are listed. A value here
     * identifies the integer resource itself, not the integer it holds.
     */
    public static final class IntegerRes {
        public final static int default_circle_indicator_centered = 0x7f090000;
        public final static int default_circle_indicator_snap = 0x7f090001;
    }

    /**
     * Raw resources use type byte 0x0e. This is entry 0, the only one listed.
     */
    public static final class RawRes {
        public final static int xwalk_resources_list = 0x7f0e0000;
    }
}
