package com.brilatec.platform;

/*
 * Resource identifier constants: styleable attribute indices and arrays, style identifiers,
 * and a configuration identifier.
 */
final public class ResourceIds {
    // configid
    final public static class ConfigIds {
        /**
         * A static final int set from a constant expression is inlined into every class that reads
         * it when that class is compiled. Changing this value therefore reaches callers only after
         * they are recompiled too. The same holds for every int constant in this file.
         */
        final public static int config = 0x7f050000;
    }
    // styleable array and index
    final public static class StyleableIds {
        /**
         * Each styleable array lists attribute identifiers. Each Name_attr constant below is a
         * position in that array, not an identifier. When the array is passed to
         * obtainStyledAttributes, the returned TypedArray has the same length and order, so an
         * index reads the value for the identifier at that position. Example:
         * AbsListView_cacheColorHint is 6, and AbsListView[6] is 0x7f01009d. Declaring the array
         * final fixes only the reference. A write to an element would be seen by every reader, so
         * the contents must be treated as read-only.
         */
        final public static int[] AbsListView =
                { 0x7f010097, 0x7f010098, 0x7f010099, 0x7f01009a, 0x7f01009b, 0x7f01009c,
                        0x7f01009d, 0x7f01009e, 0x7f01009f, 0x7f0100a0, 0x7f0100a1 };
        /**
         * The index constants are listed by name, not by value. The order here says nothing about
         * array order. Together, the eleven AbsListView indices cover 0 to 10 exactly once,
         * matching the eleven array entries.
         */
        final public static int AbsListView_cacheColorHint = 6;
        final public static int AbsListView_choiceMode = 9;
        final public static int AbsListView_drawSelectorOnTop = 1;
        final public static int AbsListView_fastScrollAlwaysVisible = 10;
        final public static int AbsListView_fastScrollEnabled = 7;
        final public static int AbsListView_listSelector = 0;
        final public static int AbsListView_scrollingCache = 3;
        final public static int AbsListView_smoothScrollbar = 8;
        final public static int AbsListView_stackFromBottom = 2;
        final public static int AbsListView_textFilterEnabled = 4;
        final public static int AbsListView_transcriptMode = 5;
        /**
         * This is a one-entry array, so 0 is its only valid index. The same holds for
         * swipelistviewstyle.
         */
        final public static int[] AdvancedAutoCompleteTextView = { 0x7f010007 };
        final public static int AdvancedAutoCompleteTextView_hinttext = 0;
        /**
         * The first two entries use a different leading prefix from every other attribute in this
         * file. All the entries, including those two, are still in ascending numeric order.
         * Attribute matching in obtainStyledAttributes expects that order. If the array is
         * reordered, the index constants must be renumbered to follow it.
         */
        final public static int[] CirclePageIndicator = { 0x010100c4, 0x010100d4, 0x7f01000f,
                0x7f010010, 0x7f010011, 0x7f010012, 0x7f010013, 0x7f010014, 0x7f010015 };
        /**
         * Because 0x010100c4 sorts before 0x010100d4, orientation sits at 0 and background at 1.
         * This differs from the alphabetical order of the constant names. The remaining seven
         * attributes take indices 2 to 8.
         */
        final public static int CirclePageIndicator_android_background = 1;
        final public static int CirclePageIndicator_android_orientation = 0;
        final public static int CirclePageIndicator_centered = 2;
        final public static int CirclePageIndicator_fillColor = 3;
        final public static int CirclePageIndicator_pageColor = 4;
        final public static int CirclePageIndicator_radius = 5;
        final public static int CirclePageIndicator_snap = 6;
        final public static int CirclePageIndicator_strokeColor = 7;
        final public static int CirclePageIndicator_strokeWidth = 8;
        /**
         * There are five entries, 0x7f0100a2 to 0x7f0100a6, and the indices 0 to 4 below each name
         * one of them. The identifiers continue directly after the last AbsListView entry.
         */
        final public static int[] ListView = { 0x7f0100a2, 0x7f0100a3, 0x7f0100a4, 0x7f0100a5,
                0x7f0100a6 };
        final public static int ListView_dividerHeight = 0;
        final public static int ListView_footerDividersEnabled = 2;
        final public static int ListView_headerDividersEnabled = 1;
        final public static int ListView_overScrollFooter = 4;
        final public static int ListView_overScrollHeader = 3;
        /**
         * Indices 0 to 2 map, in order, to 0x7f010004, 0x7f010005 and 0x7f010006.
         */
        final public static int[] MarqueTextView = { 0x7f010004, 0x7f010005, 0x7f010006 };
        final public static int MarqueTextView_context = 0;
        final public static int MarqueTextView_contextColor = 1;
        final public static int MarqueTextView_contextSize = 2;
        /**
         * This array has sixteen consecutive identifiers, 0x7f010021 to 0x7f010030. Any index from
         * 0 to 15 is valid, and each appears exactly once below.
         */
        final public static int[] MenuDrawer = { 0x7f010021, 0x7f010022, 0x7f010023, 0x7f010024,
                0x7f010025, 0x7f010026, 0x7f010027, 0x7f010028, 0x7f010029, 0x7f01002a,
                0x7f01002b, 0x7f01002c, 0x7f01002d, 0x7f01002e, 0x7f01002f, 0x7f010030 };
        /**
         * Lookups must use these constants rather than literal numbers. Otherwise, inserting an
         * attribute into the array silently shifts every later index.
         */
        final public static int MenuDrawer_mdActiveIndicator = 3;
        final public static int MenuDrawer_mdAllowIndicatorAnimation = 9;
        final public static int MenuDrawer_mdContentBackground = 0;
        final public static int MenuDrawer_mdDrawOverlay = 14;
        final public static int MenuDrawer_mdDrawerClosedUpContentDescription = 13;
        final public static int MenuDrawer_mdDrawerOpenUpContentDescription = 12;
        final public static int MenuDrawer_mdDropShadow = 7;
        final public static int MenuDrawer_mdDropShadowColor = 6;
        final public static int MenuDrawer_mdDropShadowEnabled = 4;
        final public static int MenuDrawer_mdDropShadowSize = 5;
        final public static int MenuDrawer_mdMaxAnimationDuration = 10;
        final public static int MenuDrawer_mdMenuBackground = 1;
        final public static int MenuDrawer_mdMenuSize = 2;
        /**
         * 15 is the highest index and refers to the last entry, 0x7f010030.
         */
        final public static int MenuDrawer_mdPosition = 15;
        final public static int MenuDrawer_mdSlideDrawable = 11;
        final public static int MenuDrawer_mdTouchBezelSize = 8;
        /**
         * Four entries are indexed 0 to 3. The two column-number attributes come before the two
         * padding attributes.
         */
        final public static int[] PinterestLikeAdapterView = { 0x7f010048, 0x7f010049, 0x7f01004a,
                0x7f01004b };
        final public static int PinterestLikeAdapterView_plaColumnNumber = 0;
        final public static int PinterestLikeAdapterView_plaColumnPaddingLeft = 2;
        final public static int PinterestLikeAdapterView_plaColumnPaddingRight = 3;
        final public static int PinterestLikeAdapterView_plaLandscapeColumnNumber = 1;
        /**
         * This array has nineteen consecutive identifiers, 0x7f010031 to 0x7f010043, so valid
         * indices run from 0 to 18.
         */
        final public static int[] PullToRefresh = { 0x7f010031, 0x7f010032, 0x7f010033,
                0x7f010034, 0x7f010035, 0x7f010036, 0x7f010037, 0x7f010038, 0x7f010039,
                0x7f01003a, 0x7f01003b, 0x7f01003c, 0x7f01003d, 0x7f01003e, 0x7f01003f,
                0x7f010040, 0x7f010041, 0x7f010042, 0x7f010043 };
        /**
         * The indices are scattered across 0 to 18 by name. For example, ptrDrawableBottom is 18
         * and reads 0x7f010043, the final entry.
         */
        final public static int PullToRefresh_ptrAdapterViewBackground = 16;
        final public static int PullToRefresh_ptrAnimationStyle = 12;
        final public static int PullToRefresh_ptrDrawable = 6;
        final public static int PullToRefresh_ptrDrawableBottom = 18;
        final public static int PullToRefresh_ptrDrawableEnd = 8;
        final public static int PullToRefresh_ptrDrawableStart = 7;
        final public static int PullToRefresh_ptrDrawableTop = 17;
        final public static int PullToRefresh_ptrHeaderBackground = 1;
        final public static int PullToRefresh_ptrHeaderSubTextColor = 3;
        final public static int PullToRefresh_ptrHeaderTextAppearance = 10;
        final public static int PullToRefresh_ptrHeaderTextColor = 2;
        final public static int PullToRefresh_ptrListViewExtrasEnabled = 14;
        final public static int PullToRefresh_ptrMode = 4;
        final public static int PullToRefresh_ptrOverScroll = 9;
        final public static int PullToRefresh_ptrRefreshableViewBackground = 0;
        final public static int PullToRefresh_ptrRotateDrawableWhilePulling = 15;
        final public static int PullToRefresh_ptrScrollingWhileRefreshingEnabled = 13;
        final public static int PullToRefresh_ptrShowIndicator = 5;
        final public static int PullToRefresh_ptrSubHeaderTextAppearance = 11;
        /**
         * The indices follow array order rather than name order: title1 is 0, image_left is 1 and
         * image_right is 2.
         */
        final public static int[] SimpleSelectedItemView = { 0x7f010000, 0x7f010001, 0x7f010002 };
        final public static int SimpleSelectedItemView_image_left = 1;
        final public static int SimpleSelectedItemView_image_right = 2;
        final public static int SimpleSelectedItemView_title1 = 0;
        /**
         * There are five entries. edge_size is at 0, ahead of edge_flag at 1, because array order,
         * not the names, decides the positions.
         */
        final public static int[] SwipeBackLayout = { 0x7f010009, 0x7f01000a, 0x7f01000b,
                0x7f01000c, 0x7f01000d };
        final public static int SwipeBackLayout_edge_flag = 1;
        final public static int SwipeBackLayout_edge_size = 0;
        final public static int SwipeBackLayout_shadow_bottom = 4;
        final public static int SwipeBackLayout_shadow_left = 2;
        final public static int SwipeBackLayout_shadow_right = 3;
        /**
         * This array has ten consecutive identifiers, 0x7f010016 to 0x7f01001f, so indices run
         * from 0 to 9.
         */
        final public static int[] SwipeListView = { 0x7f010016, 0x7f010017, 0x7f010018, 0x7f010019,
                0x7f01001a, 0x7f01001b, 0x7f01001c, 0x7f01001d, 0x7f01001e, 0x7f01001f };
        final public static int SwipeListView_swipeActionLeft = 8;
        final public static int SwipeListView_swipeActionRight = 9;
        final public static int SwipeListView_swipeAnimationTime = 1;
        final public static int SwipeListView_swipeBackView = 6;
        final public static int SwipeListView_swipeCloseAllItemsWhenMoveList = 4;
        final public static int SwipeListView_swipeFrontView = 5;
        final public static int SwipeListView_swipeMode = 7;
        final public static int SwipeListView_swipeOffsetLeft = 2;
        final public static int SwipeListView_swipeOffsetRight = 3;
        final public static int SwipeListView_swipeOpenOnLongPress = 0;
        /**
         * This array has sixty-five consecutive identifiers, 0x7f01004c to 0x7f01008c, so valid
         * indices run from 0 to 64. Every entry carries the same prefix as the other attributes in
         * this file, even where the name matches a platform view attribute.
         */
        final public static int[] View = { 0x7f01004c, 0x7f01004d, 0x7f01004e, 0x7f01004f,
                0x7f010050, 0x7f010051, 0x7f010052, 0x7f010053, 0x7f010054, 0x7f010055, 0x7f010056,
                0x7f010057, 0x7f010058, 0x7f010059, 0x7f01005a, 0x7f01005b, 0x7f01005c, 0x7f01005d,
                0x7f01005e, 0x7f01005f, 0x7f010060, 0x7f010061, 0x7f010062, 0x7f010063, 0x7f010064,
                0x7f010065, 0x7f010066, 0x7f010067, 0x7f010068, 0x7f010069, 0x7f01006a, 0x7f01006b,
                0x7f01006c, 0x7f01006d, 0x7f01006e, 0x7f01006f, 0x7f010070, 0x7f010071, 0x7f010072,
                0x7f010073, 0x7f010074, 0x7f010075, 0x7f010076, 0x7f010077, 0x7f010078, 0x7f010079,
                0x7f01007a, 0x7f01007b, 0x7f01007c, 0x7f01007d, 0x7f01007e, 0x7f01007f, 0x7f010080,
                0x7f010081, 0x7f010082, 0x7f010083, 0x7f010084, 0x7f010085, 0x7f010086, 0x7f010087,
                0x7f010088, 0x7f010089, 0x7f01008a, 0x7f01008b, 0x7f01008c };
        /**
         * 64 is the highest index and reads the last entry, 0x7f01008c. Any larger index falls
         * outside the array.
         */
        final public static int View_accessibilityFocusable = 64;
        final public static int View_alpha = 48;
        final public static int View_clickable = 34;
        final public static int View_contentDescription = 45;
        final public static int View_drawingCacheQuality = 38;
        final public static int View_duplicateParentState = 40;
        final public static int View_fadeScrollbars = 16;
        final public static int View_fadingEdge = 26;
        final public static int View_fadingEdgeLength = 28;
        final public static int View_filterTouchesWhenObscured = 37;
        final public static int View_fitsSystemWindows = 12;
        final public static int View_focusable = 9;
        final public static int View_focusableInTouchMode = 10;
        final public static int View_hapticFeedbackEnabled = 44;
        /**
         * id at 0 and tag at 1 are the first two identifiers, 0x7f01004c and 0x7f01004d.
         */
        final public static int View_id = 0;
        final public static int View_importantForAccessibility = 63;
        final public static int View_isScrollContainer = 15;
        final public static int View_keepScreenOn = 39;
        final public static int View_layerType = 59;
        final public static int View_layoutDirection = 60;
        final public static int View_longClickable = 35;
        final public static int View_minHeight = 41;
        final public static int View_minWidth = 42;
        final public static int View_nextFocusDown = 32;
        final public static int View_nextFocusForward = 33;
        final public static int View_nextFocusLeft = 29;
        final public static int View_nextFocusRight = 30;
        final public static int View_nextFocusUp = 31;
        final public static int View_onClick = 46;
        final public static int View_overScrollMode = 47;
        final public static int View_padding = 4;
        final public static int View_paddingBottom = 8;
        final public static int View_paddingLeft = 5;
        final public static int View_paddingRight = 7;
        final public static int View_paddingTop = 6;
        final public static int View_requiresFadingEdge = 27;
        final public static int View_rotation = 53;
        final public static int View_rotationX = 54;
        final public static int View_rotationY = 55;
        final public static int View_saveEnabled = 36;
        final public static int View_scaleX = 56;
        final public static int View_scaleY = 57;
        final public static int View_scrollX = 2;
        final public static int View_scrollY = 3;
        final public static int View_scrollbarAlwaysDrawHorizontalTrack = 24;
        final public static int View_scrollbarAlwaysDrawVerticalTrack = 25;
        final public static int View_scrollbarDefaultDelayBeforeFade = 18;
        final public static int View_scrollbarFadeDuration = 17;
        final public static int View_scrollbarSize = 19;
        final public static int View_scrollbarStyle = 14;
        final public static int View_scrollbarThumbHorizontal = 20;
        final public static int View_scrollbarThumbVertical = 21;
        final public static int View_scrollbarTrackHorizontal = 22;
        final public static int View_scrollbarTrackVertical = 23;
        final public static int View_scrollbars = 13;
        final public static int View_soundEffectsEnabled = 43;
        final public static int View_tag = 1;
        final public static int View_textAlignment = 62;
        final public static int View_textDirection = 61;
        final public static int View_transformPivotX = 51;
        final public static int View_transformPivotY = 52;
        final public static int View_translationX = 49;
        final public static int View_translationY = 50;
        final public static int View_verticalScrollbarPosition = 58;
        final public static int View_visibility = 11;
        /**
         * There are ten entries, 0x7f01008d to 0x7f010096. They sit directly between the last View
         * entry and the first AbsListView entry, so indices 0 to 9 apply.
         */
        final public static int[] ViewGroup = { 0x7f01008d, 0x7f01008e, 0x7f01008f, 0x7f010090,
                0x7f010091, 0x7f010092, 0x7f010093, 0x7f010094, 0x7f010095, 0x7f010096 };
        final public static int ViewGroup_addStatesFromChildren = 7;
        final public static int ViewGroup_alwaysDrawnWithCache = 6;
        final public static int ViewGroup_animateLayoutChanges = 0;
        final public static int ViewGroup_animationCache = 4;
        final public static int ViewGroup_clipChildren = 1;
        final public static int ViewGroup_clipToPadding = 2;
        final public static int ViewGroup_descendantFocusability = 8;
        final public static int ViewGroup_layoutAnimation = 3;
        final public static int ViewGroup_persistentDrawingCache = 5;
        final public static int ViewGroup_splitMotionEvents = 9;
        /**
         * This one-entry array holds 0x7f010003, read through index 0 below.
         */
        final public static int[] swipelistviewstyle = { 0x7f010003 };
        final public static int swipelistviewstyle_right_width = 0;
    }
    // style id
    final public static class StyleIds {
        /**
         * These are plain identifiers, not array positions, and are passed directly wherever a
         * style resource is expected. They are listed by name. Their values are all distinct but
         * do not follow name order: for example, ptr_headerContainer holds the lowest value,
         * 0x7f0d0000. As int constant expressions, they are inlined into callers at compile time.
         */
        final public static int AgreementDialog = 0x7f0d002c;
        final public static int AlertDialog = 0x7f0d0034;
        final public static int AnimHead = 0x7f0d002a;
        final public static int AppBaseTheme = 0x7f0d0008;
        final public static int AppTheme = 0x7f0d0009;
        final public static int BusyViewStyle = 0x7f0d0037;
        final public static int CountdownDialogStyle = 0x7f0d003a;
        final public static int CountdownScaleDialogStyle = 0x7f0d003b;
        final public static int CurrentScoreActivityStyle = 0x7f0d003c;
        final public static int CustomCheckboxTheme = 0x7f0d0036;
        final public static int CustomWindowTitleBackground = 0x7f0d0040;
        final public static int Default = 0x7f0d003f;
        final public static int Default_SwipeBack_NoTitleBar = 0x7f0d003d;
        final public static int Default_SwipeBack_NoTitleBarMain = 0x7f0d003e;
        final public static int DialogStyle = 0x7f0d0039;
        final public static int Dialog_Fullscreen = 0x7f0d0032;
        final public static int DropdownPopupWindow = 0x7f0d0087;
        final public static int ImageScale = 0x7f0d002b;
        final public static int ImageloadingDialogStyle = 0x7f0d0029;
        final public static int MyDialogStyle = 0x7f0d000c;
        final public static int NavPage = 0x7f0d0045;
        final public static int NoAnimation = 0x7f0d0017;
        final public static int SelectActionMenuShare = 0x7f0d0084;
        final public static int SelectActionMenuWebSearch = 0x7f0d0085;
        final public static int SelectPopupDialog = 0x7f0d0007;
        final public static int ShareActivityAnimation = 0x7f0d0080;
        final public static int ShareStyle = 0x7f0d0086;
        final public static int SwipeBackLayout = 0x7f0d0035;
        final public static int ThemeNotFullScreen = 0x7f0d007f;
        final public static int Theme_UMDefault = 0x7f0d0092;
        final public static int Theme_UMDialog = 0x7f0d0091;
        final public static int Widget = 0x7f0d0043;
        final public static int Widget_MenuDrawer = 0x7f0d0044;
        final public static int WindowIsTranslucent = 0x7f0d0083;
        final public static int account_text_player_name_style = 0x7f0d001d;
        final public static int account_text_style = 0x7f0d001b;
        final public static int account_text_talent_style = 0x7f0d001e;
        final public static int account_text_top_style = 0x7f0d001c;
        final public static int actAnimation = 0x7f0d0041;
        final public static int activity_transition = 0x7f0d0015;
        final public static int anim_view = 0x7f0d0081;
        final public static int app_isfree = 0x7f0d0012;
        final public static int app_name = 0x7f0d0010;
        final public static int app_size = 0x7f0d0011;
        final public static int button_thirdpartypay = 0x7f0d004d;
        final public static int chat_content_date_style = 0x7f0d002d;
        final public static int chat_text_name_style = 0x7f0d002e;
        final public static int customListView = 0x7f0d0042;
        final public static int description_content_thirdpartypay = 0x7f0d004b;
        final public static int description_title_thirdpartypay = 0x7f0d004a;
        final public static int detail_introduce = 0x7f0d0025;
        final public static int details_app_commend = 0x7f0d0014;
        final public static int details_btn = 0x7f0d000f;
        final public static int details_text_extend_style = 0x7f0d0020;
        final public static int dialog = 0x7f0d0030;
        final public static int dialog_fragment_window_animation = 0x7f0d0031;
        final public static int download_text_style = 0x7f0d001f;
        final public static int elimination_game_award = 0x7f0d007b;
        final public static int elimination_game_award_content = 0x7f0d007a;
        final public static int elimination_game_play_again = 0x7f0d0079;
        final public static int elimination_game_quit = 0x7f0d0077;
        final public static int elimination_game_quit_content = 0x7f0d0076;
        final public static int elimination_game_rules_content = 0x7f0d0075;
        final public static int elimination_game_rules_title = 0x7f0d0074;
        final public static int elimination_game_wait = 0x7f0d0078;
        final public static int elimination_game_waiting_join_number = 0x7f0d0073;
        final public static int elimination_game_waiting_name = 0x7f0d0072;
        final public static int everydaybonus_duang = 0x7f0d0060;
        final public static int fragment_dialog_style = 0x7f0d0038;
        final public static int honorarycredential_duang = 0x7f0d0061;
        final public static int honorarycredential_info = 0x7f0d0064;
        final public static int honorarycredential_info01 = 0x7f0d0065;
        final public static int honorarycredential_info02 = 0x7f0d0066;
        final public static int honorarycredential_name = 0x7f0d0062;
        final public static int honorarycredential_score = 0x7f0d0063;
        final public static int honorarycredential_title = 0x7f0d0067;
        final public static int honorarycredential_title_name = 0x7f0d0068;
        final public static int item_text_info = 0x7f0d002f;
        final public static int kinds = 0x7f0d0013;
        final public static int money_thirdpartypay = 0x7f0d004c;
        final public static int money_title_present_thirdpartypay = 0x7f0d0048;
        final public static int money_title_thirdpartypay = 0x7f0d0047;
        final public static int more_item_ll = 0x7f0d0019;
        final public static int more_item_lledit = 0x7f0d001a;
        final public static int mycheckbox = 0x7f0d0028;
        final public static int newgame_item_time = 0x7f0d0024;
        final public static int pkresult_bet = 0x7f0d006e;
        final public static int pkresult_bet_btn = 0x7f0d0070;
        final public static int pkresult_betnumber = 0x7f0d006f;
        final public static int pkresult_kcoin = 0x7f0d0071;
        final public static int pkresult_name = 0x7f0d006b;
        final public static int pkresult_playcount = 0x7f0d006a;
        final public static int pkresult_scorenumber = 0x7f0d006d;
        final public static int pkresult_scoretitle = 0x7f0d006c;
        final public static int pkresult_zoom = 0x7f0d0069;
        final public static int popuptitle = 0x7f0d000b;
        final public static int ptr_arrow = 0x7f0d0002;
        final public static int ptr_header = 0x7f0d0001;
        final public static int ptr_headerContainer = 0x7f0d0000;
        final public static int ptr_last_updated = 0x7f0d0006;
        final public static int ptr_spinner = 0x7f0d0003;
        final public static int ptr_text = 0x7f0d0005;
        final public static int ptr_textwrapper = 0x7f0d0004;
        final public static int raiderStyle = 0x7f0d0033;
        final public static int share_board_animation = 0x7f0d0090;
        final public static int subject_item_num = 0x7f0d0023;
        final public static int subject_item_time = 0x7f0d0022;
        final public static int subject_item_tittle = 0x7f0d0021;
        final public static int tab_style = 0x7f0d000d;
        final public static int tab_style_sel = 0x7f0d000e;
        final public static int text_13sp = 0x7f0d0026;
        final public static int text_16sp = 0x7f0d0027;
        final public static int theme_activity_transition = 0x7f0d0016;
        final public static int theme_activity_transition_transparent = 0x7f0d0018;
        final public static int title = 0x7f0d000a;
        final public static int title_thirdpartypay = 0x7f0d0046;
        final public static int txt_bonus = 0x7f0d0058;
        final public static int txt_clicktocopy_storage_pressed = 0x7f0d0051;
        final public static int txt_clicktocopy_storage_released = 0x7f0d0050;
        final public static int txt_countdown = 0x7f0d0057;
        final public static int txt_day = 0x7f0d0059;
        final public static int txt_diamondcoin = 0x7f0d005b;
        final public static int txt_diamondcoin2 = 0x7f0d005e;
        final public static int txt_diamondcoin3 = 0x7f0d005f;
        final public static int txt_flowpackage_bindphone_content = 0x7f0d007e;
        final public static int txt_flowpackage_phonenumber_et = 0x7f0d007d;
        final public static int txt_flowpackage_phonenumber_tv = 0x7f0d007c;
        final public static int txt_kcoinexchange_consume = 0x7f0d0055;
        final public static int txt_kcoinexchange_consume_number = 0x7f0d0056;
        final public static int txt_kcoinexchange_desc = 0x7f0d0054;
        final public static int txt_kdiamondrecharge_content = 0x7f0d0053;
        final public static int txt_kmoneynumber_pkgamedetail = 0x7f0d0052;
        final public static int txt_main_title_storage = 0x7f0d004e;
        final public static int txt_number = 0x7f0d005a;
        final public static int txt_popup_blue = 0x7f0d0082;
        final public static int txt_second_title_storage = 0x7f0d004f;
        final public static int txt_smallbonus2_number = 0x7f0d005c;
        final public static int txt_smallbonus3_number = 0x7f0d005d;
        final public static int umeng_socialize_action_bar_item_im = 0x7f0d0089;
        final public static int umeng_socialize_action_bar_item_tv = 0x7f0d008a;
        final public static int umeng_socialize_action_bar_itemlayout = 0x7f0d0088;
        final public static int umeng_socialize_dialog_anim_fade = 0x7f0d008e;
        final public static int umeng_socialize_dialog_animations = 0x7f0d008d;
        final public static int umeng_socialize_divider = 0x7f0d0093;
        final public static int umeng_socialize_edit_padding = 0x7f0d0095;
        final public static int umeng_socialize_list_item = 0x7f0d0094;
        final public static int umeng_socialize_popup_dialog = 0x7f0d008c;
        final public static int umeng_socialize_popup_dialog_anim = 0x7f0d008b;
        final public static int umeng_socialize_shareboard_animation = 0x7f0d008f;
        final public static int validaty_mall_exchange = 0x7f0d0049;
    }
}
