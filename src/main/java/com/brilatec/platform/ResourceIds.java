package com.brilatec.platform;

/*
 * Resource identifier constants: styleable attribute indices and arrays, style identifiers,
 * and a configuration identifier.
 */

/**
 * Each value packs a resource id as 0xPPTTEEEE: the top byte is the package (0x7f throughout), the
 * next byte the resource type, and the low 16 bits the entry index within that type. The 0x7f top
 * byte keeps every id positive as a Java int. These numbers must match the resource table built
 * into the same app package. A stale value makes a lookup return a different resource of the same
 * type, or throw Resources.NotFoundException if the index is past the end. Every field is a static
 * final int with a constant initializer, so javac copies the value into each class that reads it.
 * Changing a number here only takes effect in callers once they are recompiled too.
 */

/**
 * Every constant here is a compile-time constant, so javac copies the number into each class that
 * reads it. Changing a value without recompiling those classes leaves them using the old number.
 * Each value is only useful while it equals the id the packaged resource table gives the same
 * name; a mismatch makes a lookup land on another resource or on none.
 */

// View ID constants used by the app's layouts.

/**
 * Holds the view identifiers as int constants grouped by kind. Every field is a compile-time
 * constant, so code that reads one gets the literal value copied in when it is compiled, not a
 * lookup through this class when it runs.
 */

/**
 * Holds only the nested Id holder below and declares no members of its own.
 */

// Nested holders of view id constants and drawable resource id constants.

/**
 * Every field here is a static final int set from a literal, so Java treats it as a compile-time
 * constant. Callers get the number copied into their own class files when they compile, and
 * reading a field does not load this class. If a value is edited, every class that reads it must
 * be recompiled, or it keeps using the old number. Because the fields are constants, they can also
 * serve as case labels in a switch.
 */

/**
 * Holder for resource id constants; only the nested Drawable2 table is defined here. Every field
 * below is a static final int with a constant initializer. Java copies such values into each class
 * that reads them when that class is compiled, so after changing any value here, every reader must
 * be recompiled. A reader compiled earlier keeps the old number and reports no error.
 */

/**
 * Every field below is a static final int set from a literal, so it is a compile-time constant.
 * javac copies the number into each class that reads it. If a value here changes, every caller
 * must be recompiled, or it keeps the old number.
 */

/** Resource identifiers, grouped by resource type. */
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

	/**
	 * Every id in this class shares the type byte 0x07, and no other class here uses it. Fields
	 * are listed by name, not by id, so neighbouring lines are not neighbouring entries. The entry
	 * indices shown run from 0x0000 up to 0x013a.
	 */
	public static final class StringIds {
		/**
		 * Worked split: 0x7f0700a4 is package 0x7f, type 0x07, entry 0x00a4 = 164. Its title
		 * partner below is entry 0x009e = 158. Paired ids need not sit next to each other, so
		 * neither can be derived from the other by an offset.
		 */
		public static final int MoveRosterEntryToGroupDialog_summ = 0x7f0700a4;
		public static final int MoveRosterEntryToGroupDialog_title = 0x7f07009e;
		public static final int NewGroup_EditTextField_Hint = 0x7f070097;
		public static final int RenameEntry_summ = 0x7f0700a0;
		public static final int RenameEntry_title = 0x7f0700a2;
		public static final int RenameGroup_summ = 0x7f0700a1;
		public static final int RenameGroup_title = 0x7f07009f;
		/**
		 * This block of ids fills entries 0x0117 through 0x0124, and the umeng_common and
		 * umeng_socialize blocks nearby are likewise interleaved by number. Code that walks ids by
		 * adding one per step would cross from one block into another.
		 */
		public static final int UMAppUpdate = 0x7f07011f;
		public static final int UMBreak_Network = 0x7f070117;
		public static final int UMDialog_InstallAPK = 0x7f070123;
		public static final int UMGprsCondition = 0x7f07011d;
		public static final int UMIgnore = 0x7f070121;
		public static final int UMNewVersion = 0x7f070119;
		public static final int UMNotNow = 0x7f070120;
		public static final int UMTargetSize = 0x7f07011c;
		public static final int UMToast_IsUpdating = 0x7f070122;
		public static final int UMUpdateCheck = 0x7f070124;
		public static final int UMUpdateContent = 0x7f07011a;
		public static final int UMUpdateNow = 0x7f07011e;
		public static final int UMUpdateSize = 0x7f07011b;
		public static final int UMUpdateTitle = 0x7f070118;
		public static final int accessibility_date_picker_month = 0x7f07001d;
		public static final int accessibility_date_picker_week = 0x7f070021;
		public static final int accessibility_date_picker_year = 0x7f07001e;
		public static final int accessibility_datetime_picker_date = 0x7f07002f;
		public static final int accessibility_datetime_picker_time = 0x7f070030;
		public static final int accessibility_time_picker_ampm = 0x7f07002a;
		public static final int accessibility_time_picker_hour = 0x7f070026;
		public static final int accessibility_time_picker_milli = 0x7f070029;
		public static final int accessibility_time_picker_minute = 0x7f070027;
		public static final int accessibility_time_picker_second = 0x7f070028;
		public static final int action_settings = 0x7f070046;
		public static final int actionbar_share = 0x7f070000;
		public static final int actionbar_web_search = 0x7f070001;
		public static final int addFriend_Summ = 0x7f070093;
		public static final int addFriend_Title = 0x7f070091;
		public static final int addFriend_aliasHint = 0x7f070095;
		public static final int addOther_Summ = 0x7f070094;
		public static final int addOther_Title = 0x7f070092;
		public static final int addPublish_Title = 0x7f070090;
		public static final int addrosteritemaddgroupchoice = 0x7f070096;
		public static final int aio_ime_action_label = 0x7f07008e;
		public static final int app_name = 0x7f070045;
		public static final int app_tip = 0x7f0700b1;
		public static final int autofill_popup_content_description = 0x7f070034;
		public static final int border_bottom = 0x7f07005f;
		public static final int border_top = 0x7f07005e;
		public static final int cancel = 0x7f070082;
		public static final int cancel_install_alipay = 0x7f070089;
		public static final int cancel_install_msp = 0x7f070088;
		public static final int chat_send = 0x7f07008d;
		public static final int color_picker_button_black = 0x7f07001a;
		public static final int color_picker_button_blue = 0x7f070016;
		public static final int color_picker_button_cancel = 0x7f070012;
		public static final int color_picker_button_cyan = 0x7f070015;
		public static final int color_picker_button_green = 0x7f070017;
		public static final int color_picker_button_magenta = 0x7f070018;
		public static final int color_picker_button_more = 0x7f07000d;
		public static final int color_picker_button_red = 0x7f070014;
		public static final int color_picker_button_set = 0x7f070011;
		public static final int color_picker_button_white = 0x7f07001b;
		public static final int color_picker_button_yellow = 0x7f070019;
		public static final int color_picker_dialog_title = 0x7f070013;
		public static final int color_picker_hue = 0x7f07000e;
		public static final int color_picker_saturation = 0x7f07000f;
		public static final int color_picker_value = 0x7f070010;
		public static final int com_facebook_loading = 0x7f070116;
		public static final int confirm_title = 0x7f070080;
		public static final int content_description_icon = 0x7f070083;
		public static final int conversation_net_error_label = 0x7f0700a3;
		public static final int copy_to_clipboard_failure_message = 0x7f07001c;
		/**
		 * Short names such as this one and error1/error2 are ordinary string entries under the
		 * same 0x07 type. They are read through the same lookup as every other string id.
		 */
		public static final int crc = 0x7f0700c9;
		public static final int create_giftbag_explaination = 0x7f0700b7;
		public static final int create_giftbag_title = 0x7f0700b4;
		public static final int crosswalk_install_title = 0x7f070125;
		public static final int date_picker_dialog_clear = 0x7f070033;
		public static final int date_picker_dialog_other_button_label = 0x7f070031;
		public static final int date_picker_dialog_set = 0x7f07001f;
		public static final int date_picker_dialog_title = 0x7f070032;
		public static final int date_time_picker_dialog_title = 0x7f07002e;
		public static final int decompression_progress_message = 0x7f070126;
		public static final int default_share_content = 0x7f0700c8;
		public static final int default_share_title = 0x7f0700c7;
		public static final int delete = 0x7f0700a7;
		public static final int deleteChatHistory_text = 0x7f07009a;
		public static final int deleteChatHistory_title = 0x7f070099;
		public static final int deleteRosterItem_text = 0x7f07009d;
		public static final int deleteRosterItem_title = 0x7f07009c;
		public static final int download = 0x7f070086;
		public static final int download_already_exists_toast = 0x7f07003b;
		public static final int download_fail = 0x7f070087;
		public static final int download_failed_device_not_found = 0x7f070129;
		public static final int download_failed_insufficient_space = 0x7f07012a;
		public static final int download_failed_message = 0x7f070128;
		public static final int download_failed_time_out = 0x7f07012b;
		public static final int download_failed_toast = 0x7f07003c;
		public static final int download_finished_toast = 0x7f07003d;
		public static final int download_no_permission_toast = 0x7f07003a;
		public static final int download_progress_message = 0x7f070127;
		public static final int download_start_toast = 0x7f070039;
		public static final int ensure = 0x7f070081;
		public static final int error = 0x7f070053;
		public static final int error1 = 0x7f0700ca;
		public static final int error2 = 0x7f0700cb;
		public static final int exchange_giftbag_explaination = 0x7f0700b8;
		public static final int exchange_giftbag_title = 0x7f0700b5;
		public static final int friend = 0x7f070049;
		public static final int friend_requests_title = 0x7f0700a9;
		public static final int friendsearch = 0x7f070048;
		public static final int getting_prepayid = 0x7f0700b3;
		public static final int giftbagcode_hint = 0x7f0700b6;
		public static final int go = 0x7f070044;
		public static final int guide_1_1 = 0x7f0700b9;
		public static final int guide_1_2 = 0x7f0700ba;
		public static final int guide_2_1 = 0x7f0700bb;
		public static final int guide_2_2 = 0x7f0700bc;
		public static final int guide_3_1 = 0x7f0700bd;
		public static final int guide_3_2 = 0x7f0700be;
		public static final int guide_4_1 = 0x7f0700bf;
		public static final int guide_4_2 = 0x7f0700c0;
		public static final int guide_5_1 = 0x7f0700c1;
		public static final int guide_5_2 = 0x7f0700c2;
		public static final int guide_6_1 = 0x7f0700c3;
		public static final int guide_6_2 = 0x7f0700c4;
		public static final int guide_7_1 = 0x7f0700c5;
		public static final int guide_7_2 = 0x7f0700c6;
		public static final int hello_world = 0x7f070047;
		public static final int http_auth_log_in = 0x7f070042;
		public static final int http_auth_password = 0x7f070041;
		public static final int http_auth_title = 0x7f07003f;
		public static final int http_auth_user_name = 0x7f070040;
		public static final int image_url = 0x7f070060;
		public static final int install_alipay = 0x7f07008c;
		public static final int install_msp = 0x7f07008b;
		public static final int js_alert_title = 0x7f070036;
		public static final int js_confirm_title = 0x7f070037;
		public static final int js_prompt_title = 0x7f070038;
		public static final int load_more = 0x7f07004b;
		public static final int low_memory_error = 0x7f07000b;
		public static final int market_open_failed_message = 0x7f07012c;
		public static final int md__drawerClosedIndicatorDesc = 0x7f0700af;
		public static final int md__drawerOpenIndicatorDesc = 0x7f0700ae;
		public static final int media_player_error_button = 0x7f070005;
		public static final int media_player_error_text_invalid_progressive_playback = 0x7f070003;
		public static final int media_player_error_text_unknown = 0x7f070004;
		public static final int media_player_error_title = 0x7f070002;
		public static final int media_player_loading_video = 0x7f070006;
		public static final int month_picker_dialog_title = 0x7f070020;
		public static final int more_data = 0x7f07004a;
		public static final int move = 0x7f0700a6;
		public static final int net_error_tip = 0x7f07009b;
		public static final int open = 0x7f0700a8;
		public static final int opening_file_error = 0x7f07000c;
		public static final int password_generation_popup_content_description = 0x7f070035;
		public static final int pay_result_callback_msg = 0x7f0700b2;
		public static final int pay_result_tip = 0x7f0700b0;
		public static final int picture_sent_failure = 0x7f0700ab;
		public static final int processing = 0x7f070085;
		public static final int profiler_error_toast = 0x7f07000a;
		public static final int profiler_no_storage_toast = 0x7f070009;
		public static final int profiler_started_toast = 0x7f070007;
		public static final int profiler_stopped_toast = 0x7f070008;
		public static final int pull_to_refresh_footer_pull_label = 0x7f070059;
		public static final int pull_to_refresh_footer_refreshing_label = 0x7f07005a;
		public static final int pull_to_refresh_footer_release_label = 0x7f070058;
		public static final int pull_to_refresh_from_bottom_pull_label = 0x7f0700cc;
		public static final int pull_to_refresh_from_bottom_refreshing_label = 0x7f0700ce;
		public static final int pull_to_refresh_from_bottom_release_label = 0x7f0700cd;
		public static final int pull_to_refresh_pull_label = 0x7f070055;
		public static final int pull_to_refresh_refreshing_label = 0x7f070057;
		public static final int pull_to_refresh_release_label = 0x7f070056;
		public static final int pull_to_refresh_tap_label = 0x7f0700de;
		public static final int recent_chat_fragment_title = 0x7f070098;
		public static final int redo = 0x7f07008a;
		public static final int refresh = 0x7f070084;
		public static final int remote_call_failed = 0x7f070054;
		public static final int rename = 0x7f0700a5;
		public static final int run_bg_ticker = 0x7f07008f;
		/**
		 * The only thing tying this id to its text is the entry index. Renaming the field without
		 * regenerating the table leaves the number pointing at the same string.
		 */
		public static final int sdcarderror = 0x7f070051;
		public static final int ssl_alert_title = 0x7f07003e;
		public static final int startup_architecture_mismatch_message = 0x7f070130;
		public static final int startup_architecture_mismatch_title = 0x7f07012f;
		public static final int startup_newer_version_message = 0x7f070136;
		public static final int startup_newer_version_title = 0x7f070135;
		public static final int startup_not_found_message = 0x7f07012e;
		public static final int startup_not_found_title = 0x7f07012d;
		public static final int startup_older_version_message = 0x7f070134;
		public static final int startup_older_version_title = 0x7f070133;
		public static final int startup_signature_check_error_message = 0x7f070132;
		public static final int startup_signature_check_error_title = 0x7f070131;
		public static final int status_offline = 0x7f0700aa;
		public static final int success = 0x7f070052;
		public static final int time_picker_dialog_am = 0x7f070023;
		public static final int time_picker_dialog_hour_minute_separator = 0x7f07002b;
		public static final int time_picker_dialog_minute_second_separator = 0x7f07002c;
		public static final int time_picker_dialog_pm = 0x7f070024;
		public static final int time_picker_dialog_second_subsecond_separator = 0x7f07002d;
		public static final int time_picker_dialog_title = 0x7f070025;
		public static final int title_activity_about = 0x7f070076;
		public static final int title_activity_account = 0x7f07004e;
		public static final int title_activity_app_large_img = 0x7f070079;
		public static final int title_activity_app_large_img_new = 0x7f07007b;
		public static final int title_activity_bbs_detail = 0x7f070067;
		public static final int title_activity_bbs_more_player = 0x7f07006a;
		public static final int title_activity_boutique = 0x7f07005b;
		public static final int title_activity_change_psw = 0x7f07006f;
		public static final int title_activity_crosswalk = 0x7f070043;
		public static final int title_activity_details = 0x7f07004d;
		public static final int title_activity_download = 0x7f070050;
		public static final int title_activity_feed_back = 0x7f07006c;
		public static final int title_activity_friends_add = 0x7f0700ac;
		public static final int title_activity_gallery_url = 0x7f07007c;
		public static final int title_activity_game_dynamic = 0x7f0700ad;
		public static final int title_activity_go_web = 0x7f07006b;
		public static final int title_activity_letter_detail = 0x7f070072;
		public static final int title_activity_my_cellect = 0x7f070074;
		public static final int title_activity_my_draft = 0x7f070075;
		public static final int title_activity_my_fans_attention = 0x7f070070;
		public static final int title_activity_my_letter = 0x7f070071;
		public static final int title_activity_my_post = 0x7f070073;
		public static final int title_activity_my_share = 0x7f070077;
		public static final int title_activity_new_game = 0x7f07005d;
		public static final int title_activity_post_report = 0x7f07007a;
		public static final int title_activity_postsdetail = 0x7f070068;
		public static final int title_activity_random = 0x7f07005c;
		public static final int title_activity_real_info = 0x7f07007f;
		public static final int title_activity_search = 0x7f07004c;
		public static final int title_activity_select_ = 0x7f07007e;
		public static final int title_activity_select_login = 0x7f07007d;
		public static final int title_activity_select_pic_activity_new = 0x7f07006e;
		public static final int title_activity_service_text = 0x7f07006d;
		public static final int title_activity_setting = 0x7f07004f;
		public static final int title_activity_strategy_detail = 0x7f070069;
		public static final int title_activity_to_evaluating = 0x7f070078;
		public static final int umeng_common_action_cancel = 0x7f0700d3;
		public static final int umeng_common_action_continue = 0x7f0700d2;
		public static final int umeng_common_action_info_exist = 0x7f0700cf;
		public static final int umeng_common_action_pause = 0x7f0700d1;
		public static final int umeng_common_download_failed = 0x7f0700d9;
		public static final int umeng_common_download_finish = 0x7f0700da;
		public static final int umeng_common_download_notification_prefix = 0x7f0700d4;
		public static final int umeng_common_icon = 0x7f0700dd;
		public static final int umeng_common_info_interrupt = 0x7f0700d0;
		public static final int umeng_common_network_break_alert = 0x7f0700d8;
		public static final int umeng_common_patch_finish = 0x7f0700db;
		public static final int umeng_common_pause_notification_prefix = 0x7f0700d5;
		public static final int umeng_common_silent_download_finish = 0x7f0700dc;
		public static final int umeng_common_start_download_notification = 0x7f0700d6;
		public static final int umeng_common_start_patch_notification = 0x7f0700d7;
		public static final int umeng_example_home_btn_plus = 0x7f07010f;
		public static final int umeng_socialize_back = 0x7f0700e2;
		public static final int umeng_socialize_cancel_btn_str = 0x7f070112;
		public static final int umeng_socialize_comment = 0x7f0700e0;
		public static final int umeng_socialize_comment_detail = 0x7f0700e1;
		public static final int umeng_socialize_content_hint = 0x7f070111;
		public static final int umeng_socialize_friends = 0x7f0700e4;
		public static final int umeng_socialize_img_des = 0x7f070114;
		public static final int umeng_socialize_login = 0x7f0700ef;
		public static final int umeng_socialize_login_qq = 0x7f0700ee;
		public static final int umeng_socialize_msg_hor = 0x7f0700ea;
		public static final int umeng_socialize_msg_min = 0x7f0700e9;
		public static final int umeng_socialize_msg_sec = 0x7f0700e8;
		public static final int umeng_socialize_near_At = 0x7f0700e3;
		public static final int umeng_socialize_network_break_alert = 0x7f0700df;
		public static final int umeng_socialize_send = 0x7f0700e5;
		public static final int umeng_socialize_send_btn_str = 0x7f070113;
		public static final int umeng_socialize_share = 0x7f070115;
		public static final int umeng_socialize_share_content = 0x7f0700ed;
		public static final int umeng_socialize_text_add_custom_platform = 0x7f07010e;
		public static final int umeng_socialize_text_authorize = 0x7f0700f1;
		public static final int umeng_socialize_text_choose_account = 0x7f0700f0;
		public static final int umeng_socialize_text_comment_hint = 0x7f0700f5;
		public static final int umeng_socialize_text_douban_key = 0x7f07010b;
		public static final int umeng_socialize_text_friend_list = 0x7f0700f6;
		public static final int umeng_socialize_text_loading_message = 0x7f070105;
		public static final int umeng_socialize_text_login_fail = 0x7f0700f4;
		public static final int umeng_socialize_text_qq_key = 0x7f070108;
		public static final int umeng_socialize_text_qq_zone_key = 0x7f070109;
		public static final int umeng_socialize_text_renren_key = 0x7f07010a;
		public static final int umeng_socialize_text_sina_key = 0x7f070107;
		public static final int umeng_socialize_text_tencent_key = 0x7f070106;
		public static final int umeng_socialize_text_tencent_no_connection = 0x7f0700f8;
		public static final int umeng_socialize_text_tencent_no_install = 0x7f0700fb;
		public static final int umeng_socialize_text_tencent_oauth_login_fail = 0x7f0700f9;
		public static final int umeng_socialize_text_tencent_version_no_match = 0x7f0700fa;
		public static final int umeng_socialize_text_ucenter = 0x7f0700f3;
		public static final int umeng_socialize_text_unauthorize = 0x7f0700f2;
		public static final int umeng_socialize_text_visitor = 0x7f0700f7;
		public static final int umeng_socialize_text_waitting = 0x7f0700fc;
		public static final int umeng_socialize_text_waitting_message = 0x7f070104;
		public static final int umeng_socialize_text_waitting_qq = 0x7f070101;
		public static final int umeng_socialize_text_waitting_qzone = 0x7f070102;
		public static final int umeng_socialize_text_waitting_redirect = 0x7f070103;
		public static final int umeng_socialize_text_waitting_share = 0x7f070110;
		public static final int umeng_socialize_text_waitting_weixin = 0x7f0700fd;
		public static final int umeng_socialize_text_waitting_weixin_circle = 0x7f0700fe;
		public static final int umeng_socialize_text_waitting_yixin = 0x7f0700ff;
		public static final int umeng_socialize_text_waitting_yixin_circle = 0x7f070100;
		public static final int umeng_socialize_text_weixin_circle_key = 0x7f07010d;
		public static final int umeng_socialize_text_weixin_key = 0x7f07010c;
		public static final int umeng_socialize_tip_blacklist = 0x7f0700e6;
		public static final int umeng_socialize_tip_loginfailed = 0x7f0700e7;
		public static final int umeng_socialize_ucenter_login_title_guide = 0x7f0700eb;
		public static final int umeng_socialize_ucenter_login_title_platform = 0x7f0700ec;
		public static final int week_picker_dialog_title = 0x7f070022;
		public static final int xlistview_footer_hint_normal = 0x7f070065;
		public static final int xlistview_footer_hint_ready = 0x7f070066;
		public static final int xlistview_header_hint_loading = 0x7f070063;
		public static final int xlistview_header_hint_normal = 0x7f070061;
		public static final int xlistview_header_hint_ready = 0x7f070062;
		public static final int xlistview_header_last_time = 0x7f070064;
		public static final int xwalk_cancel = 0x7f070137;
		public static final int xwalk_close = 0x7f070139;
		public static final int xwalk_continue = 0x7f070138;
		public static final int xwalk_retry = 0x7f07013a;
    }

	/**
	 * Raw resources use type byte 0x06, with entries 0x0000 through 0x0011 and no gaps. Here
	 * alphabetical order of the names matches id order exactly. If the table is rebuilt in that
	 * order, a new raw file whose name sorts before the last one moves the ids of every entry
	 * after it. This class must then be regenerated as a whole, not patched line by line.
	 */
	public static final class RawIds {
		public static final int bg = 0x7f060000;
		public static final int click = 0x7f060001;
		public static final int contacts_api = 0x7f060002;
		public static final int device_capabilities_api = 0x7f060003;
		public static final int fastpkheadchange = 0x7f060004;
		/**
		 * Raw entries are opened as streams by id. A mismatched value yields the bytes of another
		 * raw file here rather than an error, because all indices from 0x0000 to 0x0011 exist.
		 */
		public static final int icudtl = 0x7f060005;
		public static final int launch_screen_api = 0x7f060006;
		public static final int messaging_api = 0x7f060007;
		public static final int office = 0x7f060008;
		public static final int pkdraw = 0x7f060009;
		public static final int pklose = 0x7f06000a;
		public static final int pkmyscore = 0x7f06000b;
		public static final int pkwin = 0x7f06000c;
		public static final int presentation_api = 0x7f06000d;
		public static final int recvgold = 0x7f06000e;
		public static final int scroll = 0x7f06000f;
		public static final int taskfinish = 0x7f060010;
		/**
		 * Highest raw entry, 0x0011 = 17, so this type holds 18 entries. Any raw id above
		 * 0x7f060011 does not resolve in this table.
		 */
		public static final int xwalk = 0x7f060011;
    }

	/**
	 * Layouts use type byte 0x0f, with entries 0x0000 through 0x0005, contiguous and in name order
	 * like the raw ids. Type bytes differ per class, so an id from one class can never equal an id
	 * from another. Passing a string id where a layout is expected fails the lookup rather than
	 * inflating a wrong layout.
	 */
	public static final class LayoutIds {
		/**
		 * Entry 0 of the layout type. A zero low half is a valid entry, so the full id, not its
		 * index, is what must be non-zero. Resource lookups treat the plain int 0 as "no
		 * resource".
		 */
		public static final int crosswalk = 0x7f0f0000;
		public static final int htmlgame = 0x7f0f0001;
		public static final int main = 0x7f0f0002;
		public static final int muc_members = 0x7f0f0003;
		public static final int notemenu = 0x7f0f0004;
		public static final int select_action_menu = 0x7f0f0005;
    }

	/**
	 * All values here share the upper half 0x7f03, and the lower half runs from 0x0000 to 0x011c
	 * with no gap, one step per name in listing order, for 285 entries. Putting a name in the
	 * middle means every number after it must move up by one together, or two names end up sharing
	 * an id.
	 */
	public static final class LayoutRes
    {
       /** action item horizontal */ 
		public static final int action_item_horizontal=2130903040;//0x7f030000;
        /** action item vertical */ 
        public static final int action_item_vertical=2130903041;//0x7f030001;
        public static final int active=2130903042;//0x7f030002;
        public static final int activity_about=2130903043;//0x7f030003;
        public static final int activity_activedetail=2130903044;//0x7f030004;
        public static final int activity_activite_ordinary=2130903045;//0x7f030005;
        public static final int activity_activite_vote=2130903046;//0x7f030006;
        public static final int activity_addpkfriend=2130903047;//0x7f030007;
        public static final int activity_album=2130903048;//0x7f030008;
        public static final int activity_album_detail=2130903049;//0x7f030009;
        public static final int activity_app_large_img_new=2130903050;//0x7f03000a;
        public static final int activity_bannerwebview=2130903051;//0x7f03000b;
        public static final int activity_bindcellphone=2130903052;//0x7f03000c;
        public static final int activity_changecellphone=2130903053;//0x7f03000d;
        public static final int activity_changecellphone_validate=2130903054;//0x7f03000e;
        public static final int activity_changepwd=2130903055;//0x7f03000f;
        public static final int activity_cocosplay=2130903056;//0x7f030010;
        public static final int activity_crosswalk=2130903057;//0x7f030011;
        public static final int activity_cutpic=2130903058;//0x7f030012;
        public static final int activity_elimination_game=2130903059;//0x7f030013;
        public static final int activity_findpwd=2130903060;//0x7f030014;
        
        public static final int activity_friend_requests=2130903061;//0x7f030015;
        public static final int activity_friends_add=2130903062;//0x7f030016;
        public static final int activity_gallery_url=2130903063;//0x7f030017;
        public static final int activity_game_active=2130903064;//0x7f030018;
        
        public static final int activity_game_dynamic=2130903065;//0x7f030019;
        public static final int activity_game_dynamic_post_comments=2130903066;//0x7f03001a;
        public static final int activity_game_recommend=2130903067;//0x7f03001b;
        public static final int activity_gamedetails=2130903068;//0x7f03001c;
        public static final int activity_giftbag_homepage=2130903069;//0x7f03001d;
        public static final int activity_guide=2130903070;//0x7f03001e;
        public static final int activity_honorarycredential=2130903071;//0x7f03001f;
        public static final int activity_image_bucket=2130903072;//0x7f030020;
        public static final int activity_image_grid=2130903073;//0x7f030021;
        public static final int activity_imputaddress_layout=2130903074;//0x7f030022;
        
        public static final int activity_lar_pic=2130903075;//0x7f030023;
        public static final int activity_login=2130903076;//0x7f030024;
        public static final int activity_loginpage=2130903077;//0x7f030025;
        /**
         * 2130903078 is 2130903040 plus 38, which is 0x7f030026. Id also has an activity_main,
         * with a different value, and the two are not interchangeable; the enclosing class decides
         * which one is meant.
         */
        public static final int activity_main=2130903078;//0x7f030026;
        public static final int activity_meterial=2130903079;//0x7f030027;
        
        public static final int activity_micro5guide=2130903080;//0x7f030028;
        public static final int activity_msgsecond=2130903081;//0x7f030029;
        public static final int activity_muc_members=2130903082;//0x7f03002a;
        public static final int activity_myfriends=2130903083;//0x7f03002b;
        public static final int activity_mypk=2130903084;//0x7f03002c;
        
        public static final int activity_mypkfinish=2130903085;//0x7f03002d;
        public static final int activity_news=2130903086;//0x7f03002e;
        public static final int activity_pay=2130903087;//0x7f03002f;
        public static final int activity_pay_detail=2130903088;//0x7f030030;
        public static final int activity_pay_new=2130903089;//0x7f030031;
        
        public static final int activity_photopreview=2130903090;//0x7f030032;
        public static final int activity_photoselector=2130903091;//0x7f030033;
        public static final int activity_pk_binarytree=2130903092;//0x7f030034;
        public static final int activity_pk_gamedetail=2130903093;//0x7f030035;
        public static final int activity_pk_games=2130903094;//0x7f030036;
        
        public static final int activity_pk_h5=2130903095;//0x7f030037;
        public static final int activity_pk_h5_xwalk=2130903096;//0x7f030038;
        public static final int activity_pkrank=2130903097;//0x7f030039;
        public static final int activity_pkresult=2130903098;//0x7f03003a;
        public static final int activity_pkstatus=2130903099;//0x7f03003b;
        
        public static final int activity_postcomment=2130903100;//0x7f03003c;
        public static final int activity_reflectdemo=2130903101;//0x7f03003d;
        public static final int activity_reg=2130903102;//0x7f03003e;
        public static final int activity_search=2130903103;//0x7f03003f;
        public static final int activity_select_pic_activity_new=2130903104;//0x7f030040;
        
        public static final int activity_select_pic_activity_new_change=2130903105;//0x7f030041;
        public static final int activity_sendpk=2130903106;//0x7f030042;
        public static final int activity_sendpk_menu=2130903107;//0x7f030043;
        public static final int activity_servitem=2130903108;//0x7f030044;
        public static final int activity_setting=2130903109;//0x7f030045;
        
        public static final int activity_storage=2130903110;//0x7f030046;
        public static final int activity_task=2130903111;//0x7f030047;
        public static final int activity_translucence=2130903112;//0x7f030048;
        public static final int activity_translucence_for_thirth=2130903113;//0x7f030049;
        public static final int activity_user_info=2130903114;//0x7f03004a;
        
        public static final int addrosteritemdialog=2130903115;//0x7f03004b;
        public static final int alertdialog_busyview=2130903116;//0x7f03004c;
        public static final int alipay=2130903117;//0x7f03004d;
        public static final int alipay_title=2130903118;//0x7f03004e;
        public static final int autofill_suggestion_item=2130903119;//0x7f03004f;
        
        public static final int chat=2130903120;//0x7f030050;
        public static final int chat_item_left=2130903121;//0x7f030051;
        public static final int chat_item_left_img=2130903122;//0x7f030052;
        public static final int chat_item_right=2130903123;//0x7f030053;
        public static final int chat_item_right_img=2130903124;//0x7f030054;
        
        public static final int chat_item_sys=2130903125;//0x7f030055;
        public static final int chat_muc_item=2130903126;//0x7f030056;
        public static final int chat_muc_my_item=2130903127;//0x7f030057;
        public static final int chat_sys_item_left=2130903128;//0x7f030058;
        public static final int chat_sys_item_left_gift=2130903129;//0x7f030059;
        
        public static final int chat_sys_item_left_pk=2130903130;//0x7f03005a;
        public static final int chat_sys_item_right=2130903131;//0x7f03005b;
        public static final int chatmuc=2130903132;//0x7f03005c;
        public static final int chatsys=2130903133;//0x7f03005d;
        public static final int color_picker_advanced_component=2130903134;//0x7f03005e;
        
        public static final int color_picker_dialog_content=2130903135;//0x7f03005f;
        public static final int color_picker_dialog_title=2130903136;//0x7f030060;
        public static final int custome_toast_layout=2130903137;//0x7f030061;
        public static final int dadaxiaozhushou_im=2130903138;//0x7f030062;
        public static final int date_time_picker_dialog=2130903139;//0x7f030063;
        
        public static final int date_time_suggestion=2130903140;//0x7f030064;
        public static final int depot_selector=2130903141;//0x7f030065;
        public static final int detail_guessyourlike=2130903142;//0x7f030066;
        public static final int dialog_alert=2130903143;//0x7f030067;
        public static final int dialog_countdown=2130903144;//0x7f030068;
        
        public static final int dlg_busy=2130903145;//0x7f030069;
        public static final int dropdown_item=2130903146;//0x7f03006a;
        public static final int edittext_dialog=2130903147;//0x7f03006b;
        public static final int face=2130903148;//0x7f03006c;
        public static final int float_image=2130903149;//0x7f03006d;
        
        public static final int foot=2130903150;//0x7f03006e;
        public static final int footnull=2130903151;//0x7f03006f;
        public static final int frag_gameinfo=2130903152;//0x7f030070;
        public static final int frag_gamerank=2130903153;//0x7f030071;
        public static final int frag_games=2130903154;//0x7f030072;
        
        public static final int frag_main_msg=2130903155;//0x7f030073;
        public static final int frag_match=2130903156;//0x7f030074;
        public static final int frag_match_home=2130903157;//0x7f030075;
        public static final int frag_me2=2130903158;//0x7f030076;
        public static final int fragment_friends_add=2130903159;//0x7f030077;
        
        public static final int fragment_game_dynamic=2130903160;//0x7f030078;
        public static final int friends_fragment=2130903161;//0x7f030079;
        public static final int friendsbar=2130903162;//0x7f03007a;
        public static final int friendsnewviewitem_im=2130903163;//0x7f03007b;
        public static final int friendsrequestviewitem_im=2130903164;//0x7f03007c;
        
        public static final int friendsviewitem_im=2130903165;//0x7f03007d;
        public static final int head_game_active=2130903166;//0x7f03007e;
        public static final int head_game_dynamic=2130903167;//0x7f03007f;
        public static final int head_game_recommend=2130903168;//0x7f030080;
        public static final int hismsgitem=2130903169;//0x7f030081;
        
        public static final int include_mallexchange=2130903170;//0x7f030082;
        public static final int infos_list=2130903171;//0x7f030083;
        public static final int init=2130903172;//0x7f030084;
        public static final int invitefreinds_im=2130903173;//0x7f030085;
        public static final int item01=2130903174;//0x7f030086;
        
        public static final int item02=2130903175;//0x7f030087;
        public static final int item03=2130903176;//0x7f030088;
        public static final int item04=2130903177;//0x7f030089;
        public static final int item05=2130903178;//0x7f03008a;
        public static final int item_active=2130903179;//0x7f03008b;
        
        public static final int item_active_head=2130903180;//0x7f03008c;
        public static final int item_addpkfriend=2130903181;//0x7f03008d;
        public static final int item_checkbox=2130903182;//0x7f03008e;
        public static final int item_fastpk=2130903183;//0x7f03008f;
        public static final int item_finishpk=2130903184;//0x7f030090;
        
        public static final int item_friend_list=2130903185;//0x7f030091;
        public static final int item_friendpk=2130903186;//0x7f030092;
        public static final int item_game_dynamic=2130903187;//0x7f030093;
        public static final int item_game_recommend=2130903188;//0x7f030094;
        public static final int item_game_recommend_02=2130903189;//0x7f030095;
        public static final int item_gameinfovideoimg=2130903190;//0x7f030096;
        
        public static final int item_gamerank=2130903191;//0x7f030097;
        public static final int item_gamerankitem=2130903192;//0x7f030098;
        public static final int item_games_game=2130903193;//0x7f030099;
        public static final int item_image_bucket=2130903194;//0x7f03009a;
        public static final int item_image_grid=2130903195;//0x7f03009b;
        public static final int item_msg=2130903196;//0x7f03009c;
        public static final int item_msg_second=2130903197;//0x7f03009d;
        public static final int item_mypk=2130903198;//0x7f03009e;
        public static final int item_mypk_challenger=2130903199;//0x7f03009f;
        public static final int item_photo_list=2130903200;//0x7f0300a0;
        public static final int item_pk_arena=2130903201;//0x7f0300a1;
        public static final int item_pk_gamelist=2130903202;//0x7f0300a2;
        public static final int item_pkmyredpacket=2130903203;//0x7f0300a3;
        public static final int item_pkmyscore=2130903204;//0x7f0300a4;
        public static final int item_pkresult=2130903205;//0x7f0300a5;
        public static final int item_radio=2130903206;//0x7f0300a6;
        public static final int item_recomment_game=2130903207;//0x7f0300a7;
        public static final int item_sample=2130903208;//0x7f0300a8;
        public static final int item_search_result=2130903209;//0x7f0300a9;
        public static final int item_searchlenovo=2130903210;//0x7f0300aa;
        public static final int item_storage=2130903211;//0x7f0300ab;
        public static final int item_storage_list=2130903212;//0x7f0300ac;
        public static final int item_store_gamelist=2130903213;//0x7f0300ad;
        public static final int item_task=2130903214;//0x7f0300ae;
        public static final int layout_album=2130903215;//0x7f0300af;
        public static final int layout_photoitem=2130903216;//0x7f0300b0;
        public static final int layout_sidepointview=2130903217;//0x7f0300b1;
        public static final int main=2130903218;//0x7f0300b2;
        public static final int marquetextview=2130903219;//0x7f0300b3;
        public static final int maskfl=2130903220;//0x7f0300b4;
        public static final int message=2130903221;//0x7f0300b5;
        public static final int message_header=2130903222;//0x7f0300b6;
        public static final int moverosterentrytogroupview=2130903223;//0x7f0300b7;
        public static final int msgmy_listview_item02=2130903224;//0x7f0300b8;
        public static final int msgsys_listview_item02=2130903225;//0x7f0300b9;
        public static final int multi_field_time_picker_dialog=2130903226;//0x7f0300ba;
        public static final int multichat=2130903227;//0x7f0300bb;
        public static final int mynotification=2130903228;//0x7f0300bc;
        public static final int net_status_bar_info_top=2130903229;//0x7f0300bd;
        public static final int page_banner_recommand=2130903230;//0x7f0300be;
        public static final int page_item_recommand=2130903231;//0x7f0300bf;
        public static final int pay=2130903232;//0x7f0300c0;
        public static final int pay_result=2130903233;//0x7f0300c1;
        public static final int pk_exercise_selector=2130903234;//0x7f0300c2;
        public static final int pk_pkbtn_selector=2130903235;//0x7f0300c3;
        public static final int pktreeheadunknown=2130903236;//0x7f0300c4;
        public static final int popupwindow_activity_enter_password=2130903237;//0x7f0300c5;
        public static final int popupwindow_delete=2130903238;//0x7f0300c6;
        public static final int popupwindow_elimination_award=2130903239;//0x7f0300c7;
        public static final int popupwindow_elimination_fee_deduction=2130903240;//0x7f0300c8;
        public static final int popupwindow_elimination_game_rules=2130903241;//0x7f0300c9;
        public static final int popupwindow_elimination_playagain=2130903242;//0x7f0300ca;
        public static final int popupwindow_elimination_quit=2130903243;//0x7f0300cb;
        public static final int popupwindow_elimination_wait=2130903244;//0x7f0300cc;
        public static final int popupwindow_eliminationgame_result=2130903245;//0x7f0300cd;
        public static final int popupwindow_everydaybonus=2130903246;//0x7f0300ce;
        public static final int popupwindow_flowpackageexchange_success=2130903247;//0x7f0300cf;
        public static final int popupwindow_flowpackageexchange_success_bindphone=2130903248;//0x7f0300d0;
        public static final int popupwindow_invitefriend=2130903249;//0x7f0300d1;
        public static final int popupwindow_kcoinexchange=2130903250;//0x7f0300d2;
        public static final int popupwindow_kdiamond_notenough=2130903251;//0x7f0300d3;
        public static final int popupwindow_kpay=2130903252;//0x7f0300d4;
        public static final int popupwindow_large_photo=2130903253;//0x7f0300d5;
        public static final int popupwindow_mallexchange=2130903254;//0x7f0300d6;
        public static final int popupwindow_mallexchange_flowpackage=2130903255;//0x7f0300d7;
        public static final int popupwindow_mallrealexchange=2130903256;//0x7f0300d8;
        public static final int popupwindow_shareboard=2130903257;//0x7f0300d9;
        public static final int popupwindow_shareboard_invitefriends=2130903258;//0x7f0300da;
        public static final int popwin_chat=2130903259;//0x7f0300db;
        public static final int popwin_chat_del=2130903260;//0x7f0300dc;
        public static final int popwin_color=2130903261;//0x7f0300dd;
        public static final int popwin_font=2130903262;//0x7f0300de;
        public static final int popwindow_authority=2130903263;//0x7f0300df;
        public static final int popwindow_delfri=2130903264;//0x7f0300e0;
        public static final int popwindow_exchange=2130903265;//0x7f0300e1;
        public static final int popwindow_hasfri=2130903266;//0x7f0300e2;
        public static final int popwindow_interroom=2130903267;//0x7f0300e3;
        public static final int popwindow_toast_layout=2130903268;//0x7f0300e4;
        public static final int popwindow_version=2130903269;//0x7f0300e5;
        public static final int progressbtn=2130903270;//0x7f0300e6;
        public static final int ptr_header=2130903271;//0x7f0300e7;
        public static final int pull_refresh_del_listview=2130903272;//0x7f0300e8;
        public static final int pull_refresh_gridview_four=2130903273;//0x7f0300e9;
        public static final int pull_refresh_listview=2130903274;//0x7f0300ea;
        public static final int pull_to_refresh_header=2130903275;//0x7f0300eb;
        public static final int pull_to_refresh_header_horizontal=2130903276;//0x7f0300ec;
        public static final int pull_to_refresh_header_vertical=2130903277;//0x7f0300ed;
        public static final int recent_chat_fragment=2130903278;//0x7f0300ee;
        public static final int recentviewitem_im=2130903279;//0x7f0300ef;
        public static final int refresh_footer=2130903280;//0x7f0300f0;
        public static final int refresh_header=2130903281;//0x7f0300f1;
        public static final int searchbar=2130903282;//0x7f0300f2;
        public static final int searchrecommendeditem=2130903283;//0x7f0300f3;
        public static final int shop_item=2130903284;//0x7f0300f4;
        public static final int showcreateroom=2130903285;//0x7f0300f5;
        public static final int sortviewitem=2130903286;//0x7f0300f6;
        public static final int swipeback_layout=2130903287;//0x7f0300f7;
        public static final int test=2130903288;//0x7f0300f8;
        public static final int test_activity_elimination_game=2130903289;//0x7f0300f9;
        public static final int test_activity_pkbinarytree=2130903290;//0x7f0300fa;
        public static final int toast=2130903291;//0x7f0300fb;
        public static final int toast_mytoast=2130903292;//0x7f0300fc;
        public static final int two_field_date_picker=2130903293;//0x7f0300fd;
        public static final int umeng_bak_at_list=2130903294;//0x7f0300fe;
        public static final int umeng_bak_at_list_item=2130903295;//0x7f0300ff;
        public static final int umeng_bak_platform_item_simple=2130903296;//0x7f030100;
        public static final int umeng_bak_platform_selector_dialog=2130903297;//0x7f030101;
        public static final int umeng_common_download_notification=2130903298;//0x7f030102;
        public static final int umeng_socialize_at_item=2130903299;//0x7f030103;
        public static final int umeng_socialize_at_overlay=2130903300;//0x7f030104;
        public static final int umeng_socialize_at_view=2130903301;//0x7f030105;
        public static final int umeng_socialize_base_alert_dialog=2130903302;//0x7f030106;
        public static final int umeng_socialize_base_alert_dialog_button=2130903303;//0x7f030107;
        public static final int umeng_socialize_bind_select_dialog=2130903304;//0x7f030108;
        public static final int umeng_socialize_composer_header=2130903305;//0x7f030109;
        public static final int umeng_socialize_failed_load_page=2130903306;//0x7f03010a;
        public static final int umeng_socialize_full_alert_dialog=2130903307;//0x7f03010b;
        public static final int umeng_socialize_full_alert_dialog_item=2130903308;//0x7f03010c;
        public static final int umeng_socialize_full_curtain=2130903309;//0x7f03010d;
        public static final int umeng_socialize_oauth_dialog=2130903310;//0x7f03010e;
        public static final int umeng_socialize_post_share=2130903311;//0x7f03010f;
        public static final int umeng_socialize_shareboard_item=2130903312;//0x7f030110;
        public static final int umeng_socialize_simple_spinner_item=2130903313;//0x7f030111;
        public static final int umeng_socialize_titile_bar=2130903314;//0x7f030112;
        public static final int umeng_update_dialog=2130903315;//0x7f030113;
        public static final int validation_message_bubble=2130903316;//0x7f030114;
        public static final int view_camera=2130903317;//0x7f030115;
        public static final int view_countdownwindow=2130903318;//0x7f030116;
        public static final int view_elimination_waitforotherplayers=2130903319;//0x7f030117;
        public static final int view_opponentbar=2130903320;//0x7f030118;
        public static final int view_opponentboard=2130903321;//0x7f030119;
        public static final int view_photopreview=2130903322;//0x7f03011a;
        public static final int xlistview_footer=2130903323;//0x7f03011b;
        /**
         * 2130903324 is 2130903040 plus 284, which is 0x7f03011c, the highest entry in this class.
         * The next free value is 2130903325 (0x7f03011d), provided no name is inserted earlier.
         */
        public static final int xlistview_header=2130903324;//0x7f03011c;
    }
	
	/**
	 * The single value 2131361792 is 2130706432 plus 655360, which is 0x7f0a0000: entry 0 under
	 * its own middle byte 0x0a. Because LayoutRes uses 0x7f03 and Id uses 0x7f0c, no value here
	 * can equal one in the other two classes.
	 */
	public static final class IntegerRes2
    {
        /**
         * This has no hex note. 2131361792 minus 2130706432 is 655360, which is 0x0a0000 with an
         * entry index of 0.
         */
        public static final int default_circle_indicator_orientation=2131361792;
    }
	
	/**
	 * These values share the upper half 0x7f0c, whose base is 2131492864. Unlike LayoutRes, they
	 * do not follow the listing order and carry no hex note. For example,
	 * AddContactAlias_EditTextField is 0x7f0c0270 but is listed before AddContact_EditTextField at
	 * 0x7f0c026f. A number therefore cannot be worked out from its neighbours and has to be taken
	 * from the resource table.
	 */
	public static final class Id
    {
        public static final int AddContactAlias_EditTextField=2131493488;
        public static final int AddContact_EditTextField=2131493487;
        public static final int Addcontact_Title=2131493486;
        public static final int AlipayTitle=2131493494;
        public static final int DelelteImageBtn=2131494259;
        public static final int ImageView01=2131493473;
        public static final int ImageView01gift=2131493476;
        public static final int Imgchallengeredge=2131493759;
        public static final int Imgfailme=2131493754;
        public static final int Imgheadtobg=2131493699;
        /**
         * Its value, 2131493477, is exactly one above ImageView01gift at 2131493476.
         */
        public static final int TextView02gift=2131493477;
        public static final int LinearLayout1=2131493426;
        public static final int RelativeLayout01=2131493430;
        public static final int SaveImageBtn=2131494255;
        public static final int TextView0=2131493568;
        /**
         * TextView01 is 2131493089, far below TextView0 at 2131493568, so a numeric suffix is no
         * guide to where a value sits.
         */
        public static final int TextView01=2131493089;
        public static final int TextView02=2131493187;
        public static final int TextView03=2131493190;
        public static final int TextView04=2131493194;
        public static final int TextView0400=2131493196;
        public static final int TextView05=2131493431;
        public static final int TextView06=2131493622;
        public static final int TextView2=2131493158;
        public static final int TextView8=2131493160;
        public static final int TxtGold=2131493769;
        /**
         * The digits in these names say nothing about numeric order: View02 is 2131492964, one
         * above View03 at 2131492963.
         */
        public static final int View01=2131492962;
        public static final int View02=2131492964;
        public static final int View03=2131492963;
        public static final int ZanImageBtn=2131494252;
        public static final int absoluteLayout1=2131493642;
        public static final int actionBarRl=2131493042;
        public static final int action_settings=2131494484;
        public static final int active_pic=2131493676;
        public static final int active_state=2131493679;
        public static final int active_time=2131493678;
        public static final int active_title=2131493677;
        /**
         * This value, 2131493036, is 0x7f0c00ac and differs from LayoutRes.activity_main
         * (0x7f030026). Only the enclosing class tells the two apart.
         */
        public static final int activity_main=2131493036;
        public static final int addBtn=2131494240;
        public static final int address=2131493198;
        /**
         * afterDescendants, beforeDescendants and blocksDescendants are entries 0x42, 0x43 and
         * 0x44, consecutive in value even though other names are listed between them.
         */
        public static final int afterDescendants=2131492930;
        public static final int aio_input_send_container=2131493500;
        public static final int alipayTv=2131493458;
        /**
         * Despite word names such as all, always, auto and both, these are plain ids in the same
         * 0x7f0c range. Here 2131492877 minus 2131492864 gives entry 13, which is a position, not
         * a mode or flag value.
         */
        public static final int all=2131492877;
        public static final int always=2131492908;
        public static final int alwaysScroll=2131492933;
        public static final int ampm=2131493890;
        public static final int animation=2131492928;
        public static final int anyRtl=2131492918;
        public static final int appView=2131493868;
        public static final int appay_btn=2131493899;
        public static final int appay_pre_btn=2131493898;
        public static final int arrow_image=2131494429;
        public static final int auto=2131492905;
        public static final int back=2131493349;
        public static final int backBtn=2131494332;
        public static final int backLightIv=2131493138;
        public static final int backgroundAl=2131493952;
        public static final int backgroundRl=2131493953;
        public static final int bandFlyingBackgroundView=2131493073;
        public static final int bandIv=2131493329;
        public static final int barRl=2131493660;
        public static final int barsRl=2131494454;
        public static final int bbs_circle_gv=2131494309;
        public static final int beforeDescendants=2131492931;
        public static final int betBtnLl=2131493314;
        public static final int betNumberCenterBtn=2131493318;
        public static final int betNumberCenterLl=2131493317;
        public static final int betNumberLeftBtn=2131493316;
        public static final int betNumberLeftLl=2131493315;
        public static final int betNumberRightBtn=2131493320;
        public static final int betNumberRightLl=2131493319;
        public static final int betNumberTv=2131493312;
        public static final int betRl=2131493308;
        public static final int betTv=2131493311;
        public static final int betTvLl=2131493310;
        public static final int betTvRl=2131493309;
        public static final int bgBottomIb=2131493394;
        public static final int bgTopIb=2131493389;
        public static final int bindBtn=2131493009;
        public static final int blocksDescendants=2131492932;
        public static final int boardBodyRl=2131493276;
        public static final int boardLeftIv=2131493275;
        public static final int boardRightIv=2131493277;
        public static final int boardRightRl=2131493862;
        public static final int boardRl=2131493141;
        public static final int bodyCenterRl=2131493955;
        public static final int bodyLeftRl=2131493954;
        public static final int bodyRightRl=2131493956;
        public static final int bodyRl=2131493915;
        public static final int bodySv=2131493116;
        public static final int bonusTv=2131494217;
        public static final int both=2131492881;
        public static final int bottom=2131492878;
        public static final int bottomRl=2131494222;
        public static final int bt_download_app1=2131494299;
        /**
         * btn1 to btn6 take the six consecutive values 2131494334 to 2131494339. Here the digits
         * do follow the value, but that does not hold across this class.
         */
        public static final int btn1=2131494334;
        public static final int btn2=2131494335;
        public static final int btn3=2131494336;
        public static final int btn4=2131494337;
        public static final int btn5=2131494338;
        public static final int btn6=2131494339;
        public static final int btnActmain=2131493182;
        public static final int btnBack=2131493153;
        public static final int btnChoose=2131493155;
        public static final int btnDepot=2131493210;
        public static final int btnFriend=2131493873;
        public static final int btnGame=2131493186;
        public static final int btnLogin=2131493167;
        public static final int btnMatchList=2131493272;
        public static final int btnMsg=2131493871;
        public static final int btnMsgmain=2131493179;
        public static final int btnMy=2131493189;
        public static final int btnMyPK=2131493271;
        public static final int btnPK=2131493184;
        public static final int btnPkFriend=2131493428;
        public static final int btnPkServer=2131493427;
        public static final int btnRand=2131493374;
        public static final int btnReg=2131493367;
        public static final int btnSave=2131493035;
        public static final int btn_back_app=2131493222;
        public static final int btn_color=2131493361;
        /**
         * btn_color_01 to btn_color_05 take 2131494287 to 2131494291, and btn_font_01 to
         * btn_font_03 continue straight on at 2131494292 to 2131494294. The two runs form one
         * unbroken block of eight.
         */
        public static final int btn_color_01=2131494287;
        public static final int btn_color_02=2131494288;
        public static final int btn_color_03=2131494289;
        public static final int btn_color_04=2131494290;
        public static final int btn_color_05=2131494291;
        public static final int btn_config_main=2131493268;
        public static final int btn_copy=2131494285;
        public static final int btn_del=2131494286;
        public static final int btn_face=2131493356;
        public static final int btn_font=2131493359;
        public static final int btn_font_01=2131494292;
        public static final int btn_font_02=2131494293;
        public static final int btn_font_03=2131494294;
        public static final int btn_key=2131493357;
        public static final int btn_photo=2131493508;
        public static final int btn_picture=2131493509;
        public static final int btn_refresh=2131493495;
        public static final int btn_right_lh=2131493230;
        public static final int btn_send=2131493351;
        public static final int btnaccept=2131493716;
        public static final int btnadd=2131493201;
        public static final int btnaddfriend=2131493420;
        public static final int btnalbum=2131493618;
        public static final int btnback=2131492985;
        public static final int btnbindphone=2131493623;
        public static final int btncancel=2131493424;
        public static final int btnchat=2131493106;
        public static final int btnclose=2131493429;
        public static final int btncomment=2131493382;
        public static final int btncontinue=2131493812;
        public static final int btndel=2131493663;
        public static final int btnexercise=2131493264;
        public static final int btnexit=2131493811;
        public static final int btnfastpk=2131493266;
        public static final int btnflaunt=2131493709;
        public static final int btngift=2131493619;
        /**
         * btngold1 to btngold3 are the consecutive values 2131493410 to 2131493412.
         */
        public static final int btngold1=2131493410;
        public static final int btngold2=2131493411;
        public static final int btngold3=2131493412;
        public static final int btnhead=2131493771;
        public static final int btnjump=2131493137;
        public static final int btnmaterial=2131493621;
        public static final int btnnext=2131493083;
        public static final int btnok=2131493090;
        public static final int btnpay=2131493614;
        public static final int btnpwd=2131493624;
        public static final int btnqq=2131493172;
        public static final int btnrecv=2131493843;
        public static final int btnrecvall=2131493444;
        public static final int btnrefuse=2131493715;
        public static final int btnreg=2131493168;
  /**
   * Holds the layout view IDs as int constants. Each one is a static final int set from a literal,
   * so javac copies the number into every class that reads it. A changed value reaches only
   * callers that are recompiled. Because they are compile-time constants, they can also be used as
   * case labels in a switch.
   */
  
    /**
     * Fields are kept in ASCII order of their names: uppercase letters sort before an underscore,
     * which sorts before lowercase, as in edQQ, ed_comment, edcode. The numbers themselves follow
     * no order, so a field's position tells nothing about its value.
     */
    public static final int btnresetgold = 2131493408;
    public static final int btnrevenge = 2131493708;
    public static final int btnsave = 2131492996;
    public static final int btnsearchclose = 2131493379;
    public static final int btnsecond = 2131493079;
    public static final int btnsend = 2131493078;
    public static final int btnsendpk = 2131493265;
    public static final int btnsetting = 2131493610;
    public static final int btnshare = 2131493611;
    public static final int btnshop = 2131493617;
    public static final int btnsina = 2131493170;
    public static final int btnstart = 2131493105;
    public static final int btntask = 2131493615;
    /**
     * The btntype IDs are not contiguous: 2131493590, 592, 595, 598, 601, with gaps of 2, then 3,
     * 3, 3. A lookup such as btntype0 + i already misses at i = 1, where it gives 591. Keep an
     * explicit array of the five names when indexing.
     */
    public static final int btntype0 = 2131493590;
    public static final int btntype1 = 2131493592;
    public static final int btntype2 = 2131493595;
    public static final int btntype3 = 2131493598;
    public static final int btntype4 = 2131493601;
    public static final int btnwx = 2131493171;
    public static final int btnzan = 2131493661;
    public static final int btv = 2131493074;
    public static final int button1 = 2131493215;
    public static final int button2 = 2131493365;
    public static final int button3 = 2131493216;
    public static final int button4 = 2131493399;
    public static final int button_storage_del = 2131493831;
    public static final int buttonsLl = 2131493148;
    public static final int buttonsRl = 2131493113;
    public static final int bv_back_lh = 2131493226;
    public static final int cancelBtn = 2131492987;
    public static final int cancelBtnRl = 2131494225;
    public static final int cancelRl = 2131493395;
    public static final int cancelShareBtn = 2131494232;
    /**
     * This name ends in RL, unlike the Rl used elsewhere, and Java names are case-sensitive, so
     * callers must use this exact casing.
     */
    public static final int cancelShareBtnRL = 2131494250;
    /**
     * Other code refers to each field by its exact spelling. Renaming one, cancle or comfirBtn for
     * example, breaks every reference to it.
     */
    public static final int cancle = 2131493040;
    public static final int card_list = 2131493816;
    public static final int catalog = 2131494330;
    public static final int cb_photo_lpsi = 2131493855;
    public static final int center = 2131492920;
    public static final int centerLl = 2131493762;
    public static final int centerRl = 2131493387;
    public static final int centerRl2 = 2131493864;
    public static final int changepwd_edAccount = 2131493028;
    public static final int changepwd_scro = 2131493023;
    public static final int changepwd_scro_lin = 2131493024;
    public static final int checkbox = 2131493669;
    public static final int chksel = 2131493714;
    public static final int chkterm = 2131493368;
    public static final int circleIv = 2131493049;
    public static final int circleRl = 2131493048;
    public static final int clickToGetBtn = 2131493609;
    public static final int clicktocopyTv = 2131493827;
    public static final int clipview = 2131493039;
    public static final int closeBtn = 2131493447;
    public static final int color_button_swatch = 2131494483;
    public static final int color_picker_advanced = 2131493533;
    public static final int color_picker_simple = 2131493534;
    public static final int comfirBtn = 2131494267;
    public static final int comments_listview = 2131493095;
    public static final int confirmBtn = 2131493911;
    public static final int confirmexchangeBtn = 2131494247;
    public static final int consumeNumTv = 2131494245;
    public static final int consumeTv = 2131494243;
    public static final int contactContentTv = 2131493922;
    public static final int contactTitleTv = 2131493921;
    public static final int container = 2131493091;
    public static final int contentLl = 2131494220;
    public static final int contentRl = 2131494261;
    public static final int contentSv = 2131494260;
    public static final int contentTv = 2131494221;
    public static final int copyBtn = 2131493128;
    public static final int copyShareRl = 2131493127;
    public static final int count = 2131493739;
    public static final int countDownTv = 2131493003;
    public static final int countLl = 2131493050;
    public static final int createBtn = 2131493126;
    public static final int createGiftBagBtn = 2131493115;
    public static final int createGiftBagTextRl = 2131493131;
    public static final int createGiftBagTv = 2131493132;
    public static final int crownIv = 2131493140;
    public static final int daiIv = 2131494439;
    public static final int daiRl = 2131494438;
    public static final int date_picker = 2131493546;
    public static final int date_time_suggestion = 2131493548;
    public static final int date_time_suggestion_label = 2131493550;
    public static final int date_time_suggestion_value = 2131493549;
    public static final int datetime = 2131493511;
    public static final int ddhelp = 2131493634;
    public static final int decideRl = 2131493304;
    public static final int defaultPosition = 2131492911;
    public static final int delBtn = 2131494241;
    public static final int deleteBtn = 2131493912;
    public static final int dengIv = 2131494437;
    public static final int dengRl = 2131494436;
    public static final int descriptionContentRl = 2131493457;
    public static final int descriptionContentSv = 2131493459;
    public static final int descriptionContentTv = 2131493460;
    public static final int descriptionTitleRl = 2131493455;
    public static final int descriptionTitleTv = 2131493456;
    public static final int descriptionTv = 2131494235;
    public static final int detailsContentTv = 2131493928;
    public static final int detailsTitleTv = 2131493927;
    public static final int devider = 2131493454;
    public static final int deviderFl = 2131493397;
    public static final int dialog = 2131493206;
    public static final int dialog_button_group = 2131493555;
    public static final int dialog_content_view = 2131493554;
    public static final int dialog_divider = 2131493552;
    public static final int dialog_message = 2131493553;
    public static final int dialog_split_v = 2131493557;
    public static final int dialog_title = 2131493551;
    public static final int disabled = 2131492888;
    public static final int dismiss = 2131492883;
    /**
     * In this group, Rl and Iv alternate in steps of one: dot1Rl 2131494448, dot1Iv 449, dot2Rl
     * 450, dot2Iv 451, dot3Rl 452, dot3Iv 453. Only these three pairs show that pattern. Look the
     * others up by name.
     */
    public static final int dot1Iv = 2131494449;
    public static final int dot1Rl = 2131494448;
    public static final int dot2Iv = 2131494451;
    public static final int dot2Rl = 2131494450;
    public static final int dot3Iv = 2131494453;
    public static final int dot3Rl = 2131494452;
    public static final int dropdown_icon = 2131493563;
    public static final int dropdown_label = 2131493561;
    public static final int dropdown_label_wrapper = 2131493560;
    public static final int dropdown_popup_window = 2131492876;
    public static final int dropdown_sublabel = 2131493562;
    public static final int edAccount = 2131493157;
    public static final int edMail = 2131493195;
    public static final int edNewPwd = 2131493033;
    public static final int edNewPwd2 = 2131493034;
    public static final int edNick = 2131493159;
    public static final int edOldPwd = 2131493030;
    public static final int edPsw = 2131493375;
    public static final int edPwd = 2131493165;
    public static final int edQQ = 2131493197;
    public static final int ed_comment = 2131493354;
    public static final int edcode = 2131493081;
    public static final int editText = 2131493124;
    public static final int editText1 = 2131493097;
    public static final int editTextLeftIv = 2131493123;
    public static final int editTextRightIv = 2131493122;
    public static final int editText_prepay_id = 2131493900;
    public static final int edphone = 2131493077;
    public static final int edpwd1 = 2131493086;
    public static final int edpwd2 = 2131493088;
    public static final int edsearch = 2131493378;
    public static final int eliminationViewStub = 2131492951;
    public static final int end = 2131492885;
    public static final int endRl = 2131493826;
    public static final int erweima = 2131493438;
    public static final int et_roomName = 2131494329;
    public static final int everydaynonusIv = 2131493957;
    public static final int exchangeBtn = 2131493130;
    public static final int exchangeCodeTv = 2131493825;
    public static final int exchangeRl = 2131493129;
    public static final int exchangeTextRl = 2131493133;
    public static final int exchangeTv = 2131493134;
    public static final int exitBtn = 2131493859;
    public static final int exitBtn2 = 2131493865;
    public static final int face_iv = 2131493565;
    public static final int face_ll = 2131493362;
    public static final int face_lother = 2131493507;
    public static final int face_pager = 2131493363;
    public static final int face_switch_btn = 2131493506;
    public static final int fifthdayIv = 2131494110;
    public static final int fifthdayIv1 = 2131494113;
    public static final int fifthdayIv2 = 2131494114;
    public static final int fifthdayIv3 = 2131494115;
    public static final int fifthdayIvLl = 2131494111;
    public static final int fifthdayRl = 2131494123;
    public static final int fifthdayTextLl = 2131494112;
    public static final int fifthdayTextLl2 = 2131494118;
    public static final int fifthdayTv = 2131494109;
    public static final int fifthdaydevider1 = 2131494129;
    public static final int fifthdaydevider2 = 2131494135;
    public static final int fifthdaygiftcertiIv = 2131494137;
    public static final int fifthdaygiftcertiLl = 2131494136;
    public static final int fifthdaygiftcertiTv1 = 2131494139;
    public static final int fifthdaygiftcertiTv2 = 2131494140;
    public static final int fifthdaygiftcertiTvLl = 2131494138;
    public static final int fifthdaykcoinIv = 2131494125;
    public static final int fifthdaykcoinLl = 2131494124;
    public static final int fifthdaykcoinTv1 = 2131494127;
    public static final int fifthdaykcoinTv2 = 2131494128;
    public static final int fifthdaykcoinTvLl = 2131494126;
    public static final int fifthdaykdiamondIv = 2131494131;
    public static final int fifthdaykdiamondLl = 2131494130;
    public static final int fifthdaykdiamondTv1 = 2131494133;
    public static final int fifthdaykdiamondTv2 = 2131494134;
    public static final int fifthdaykdiamondTvLl = 2131494132;
    public static final int filter_edit = 2131493203;
    public static final int finish = 2131493335;
    public static final int finishTv = 2131494469;
    public static final int firstStrong = 2131492919;
    /**
     * The firstday, fourthday and fifthday groups share the same suffixes, but the gaps between
     * groups differ. firstdayIv to fourthdayIv is +102 (2131493963 to 2131494065), and fourthdayIv
     * to fifthdayIv is +45 (to 2131494110). Inside each group, Rl sits 13 above Iv (963 to 976,
     * 4065 to 4078, 4110 to 4123). That holds for these three groups only, so fetch each ID by its
     * name rather than by offset.
     */
    public static final int firstdayIv = 2131493963;
    public static final int firstdayIv1 = 2131493966;
    public static final int firstdayIv2 = 2131493967;
    public static final int firstdayIv3 = 2131493968;
    public static final int firstdayIvLl = 2131493964;
    public static final int firstdayRl = 2131493976;
    public static final int firstdayTextLl = 2131493965;
    public static final int firstdayTextLl2 = 2131493971;
    public static final int firstdayTv = 2131493962;
    public static final int firstdaydevider1 = 2131493982;
    public static final int firstdaydevider2 = 2131493988;
    public static final int firstdaygiftcertiIv = 2131493990;
    public static final int firstdaygiftcertiLl = 2131493989;
    public static final int firstdaygiftcertiTv1 = 2131493992;
    public static final int firstdaygiftcertiTv2 = 2131493993;
    public static final int firstdaygiftcertiTvLl = 2131493991;
    /**
     * Within a day group, the kcoin, kdiamond and giftcerti sub-blocks are laid out in that value
     * order, each Ll followed by Iv, TvLl, Tv1 and Tv2. For firstday these are 2131493977 to 981
     * for kcoin, 983 to 987 for kdiamond and 989 to 993 for giftcerti, with the two devider IDs at
     * 982 and 988 between them. The name order shown here does not follow that layout.
     */
    public static final int firstdaykcoinIv = 2131493978;
    public static final int firstdaykcoinLl = 2131493977;
    public static final int firstdaykcoinTv1 = 2131493980;
    public static final int firstdaykcoinTv2 = 2131493981;
    public static final int firstdaykcoinTvLl = 2131493979;
    public static final int firstdaykdiamondIv = 2131493984;
    public static final int firstdaykdiamondLl = 2131493983;
    public static final int firstdaykdiamondTv1 = 2131493986;
    public static final int firstdaykdiamondTv2 = 2131493987;
    public static final int firstdaykdiamondTvLl = 2131493985;
    public static final int fl_inner = 2131494317;
    public static final int flip = 2131492894;
    public static final int floating_header = 2131492983;
    public static final int fourthdayIv = 2131494065;
    public static final int fourthdayIv1 = 2131494068;
    public static final int fourthdayIv2 = 2131494069;
    public static final int fourthdayIv3 = 2131494070;
    public static final int fourthdayIvLl = 2131494066;
    public static final int fourthdayRl = 2131494078;
    public static final int fourthdayTextLl = 2131494067;
    public static final int fourthdayTextLl2 = 2131494073;
    public static final int fourthdayTv = 2131494064;
    public static final int fourthdaydevider1 = 2131494084;
    public static final int fourthdaydevider2 = 2131494090;
    public static final int fourthdaygiftcertiIv = 2131494092;
    public static final int fourthdaygiftcertiLl = 2131494091;
    public static final int fourthdaygiftcertiTv1 = 2131494094;
    public static final int fourthdaygiftcertiTv2 = 2131494095;
    public static final int fourthdaygiftcertiTvLl = 2131494093;
    public static final int fourthdaykcoinIv = 2131494080;
    public static final int fourthdaykcoinLl = 2131494079;
    public static final int fourthdaykcoinTv1 = 2131494082;
    public static final int fourthdaykcoinTv2 = 2131494083;
    public static final int fourthdaykcoinTvLl = 2131494081;
    public static final int fourthdaykdiamondIv = 2131494086;
    public static final int fourthdaykdiamondLl = 2131494085;
    public static final int fourthdaykdiamondTv1 = 2131494088;
    public static final int fourthdaykdiamondTv2 = 2131494089;
    public static final int fourthdaykdiamondTvLl = 2131494087;
    public static final int fragfinish = 2131493345;
    public static final int fragfriend = 2131493344;
    public static final int fraginfo = 2131493110;
    public static final int fragmypk = 2131493343;
    public static final int fragrank = 2131493111;
    public static final int frameLayout1 = 2131493682;
    public static final int frameLayout2 = 2131493732;
    public static final int fri = 2131493639;
    public static final int frinvite = 2131493632;
    public static final int frnew = 2131493633;
    public static final int fromAlbumRl = 2131493398;
    public static final int front = 2131493636;
    public static final int front2 = 2131493541;
    public static final int front3 = 2131493666;
    public static final int fronthead = 2131493641;
    public static final int frontheadnewdata = 2131493668;
    public static final int frontheadnewfri = 2131493637;
    public static final int frontheadnewfridada = 2131493545;
    public static final int game_banner = 2131493604;
    public static final int game_banner_text = 2131493869;
    public static final int gameovertime = 2131493749;
    public static final int getAwardBtn = 2131493913;
    public static final int getBonusBtn = 2131494218;
    public static final int getGiftBagBtn = 2131493114;
    public static final int getValidateNumBtn = 2131492999;
    public static final int giftbagCodeRl = 2131493121;
    public static final int giftbagCodeTv = 2131493125;
    public static final int gone = 2131492896;
    public static final int goodsNumTv = 2131493656;
    public static final int gotomallBtn = 2131494246;
    public static final int gradient = 2131493531;
    public static final int gradient_border = 2131493530;
    public static final int gravity = 2131492921;
    public static final int grdAlbum = 2131493482;
    public static final int grdgame = 2131492945;
    public static final int grdrecomment = 2131493381;
    public static final int gridview = 2131493154;
    public static final int guide = 2131493136;
    public static final int gv_photos_ar = 2131493233;
    public static final int gv_recommend = 2131493628;
    public static final int hardware = 2131492912;
    public static final int headFrameIv = 2131493143;
    public static final int headFrameRl = 2131493054;
    public static final int headIv = 2131493055;
    public static final int headLightRl = 2131493053;
    public static final int header = 2131494383;
    public static final int headsRl = 2131493937;
    public static final int helperViewBottom = 2131493780;
    public static final int helperViewCeter = 2131493779;
    public static final int helperViewTop = 2131493778;
    public static final int high = 2131492906;
    public static final int highestScoreLl = 2131493300;
    public static final int highestScoreTv = 2131493302;
    public static final int highestTitleTv = 2131493301;
    public static final int hl_head_ar = 2131493225;
    public static final int horizontal = 2131492899;
    public static final int horizontalScrollView1 = 2131493418;
    public static final int hour = 2131493884;
    public static final int ib_addfri = 2131492954;
    public static final int ib_back = 2131492953;
    public static final int ib_search = 2131493267;
    public static final int icon = 2131493512;
    public static final int iconFrameIv = 2131493252;
    public static final int iconIv = 2131493824;
    public static final int icon_view = 2131494427;
    public static final int icongame = 2131493521;
    public static final int ifContentScrolls = 2131492909;
    public static final int igvinit = 2131493665;
    public static final int igvnewicon = 2131493638;
    public static final int igvpacketafter = 2131493792;
    public static final int igvpacketbefore = 2131493784;
    public static final int igvrmmsg = 2131493872;
    public static final int igvrmroster = 2131493874;
    public static final int imV_bann = 2131493896;
    public static final int image = 2131493736;
    public static final int imageButton1 = 2131493463;
    public static final int imageView1 = 2131492957;
    /**
     * imageView6 to imageView13 run contiguously from 2131493684 to 691. imageView1 to 5, 20 and
     * 33 are scattered. Name order also places imageView10 before imageView2, so the numeric
     * suffix gives no reliable index.
     */
    public static final int imageView10 = 2131493688;
    public static final int imageView11 = 2131493689;
    public static final int imageView12 = 2131493690;
    public static final int imageView13 = 2131493691;
    public static final int imageView2 = 2131493199;
    public static final int imageView20 = 2131493464;
    public static final int imageView3 = 2131493469;
    public static final int imageView33 = 2131493471;
    public static final int imageView4 = 2131492991;
    public static final int imageView5 = 2131493627;
    public static final int imageView6 = 2131493684;
    public static final int imageView7 = 2131493685;
    public static final int imageView8 = 2131493686;
    public static final int imageView9 = 2131493687;
    public static final int imageView_storage_overdue_icon = 2131493833;
    public static final int image_storage_photo = 2131493830;
    public static final int imageview = 2131493673;
    /**
     * These imageview0N fields differ from the imageViewN fields above only in case. Both sets
     * exist side by side with unrelated values. Their own values are not ascending: 01 and 02 are
     * 2131493000 and 001, 03 and 04 are 005 and 006, 05 and 06 are 031 and 032, and 07 and 08 are
     * 017 and 018.
     */
    public static final int imageview01 = 2131493000;
    public static final int imageview02 = 2131493001;
    public static final int imageview03 = 2131493005;
    public static final int imageview04 = 2131493006;
    public static final int imageview05 = 2131493031;
    public static final int imageview06 = 2131493032;
    public static final int imageview07 = 2131493017;
    public static final int imageview08 = 2131493018;
    public static final int img = 2131493517;
    public static final int imgGameIco = 2131493254;
    public static final int imgMatchAD = 2131493606;
    public static final int imgPkHomeTitle = 2131493270;
    public static final int imgSex = 2131493465;
    public static final int img_getgift = 2131493845;
    public static final int img_gift = 2131493847;
    public static final int img_gold = 2131493848;
    public static final int img_lose = 2131493342;
    public static final int img_win = 2131493337;
    public static final int imgabout = 2131493173;
    public static final int imgag = 2131493096;
    public static final int imgalbumbgico = 2131493481;
    public static final int imgbg = 2131492988;
    public static final int imgchallenger = 2131493758;
    public static final int imgcharstart = 2131493692;
    public static final int imgclear = 2131494322;
    public static final int imgcloseafter = 2131493793;
    public static final int imgclosebefore = 2131493785;
    public static final int imgdel = 2131493680;
    public static final int imgdot = 2131493436;
    public static final int imgedge = 2131493724;
    public static final int imgfail = 2131493760;
    public static final int imgfriendl = 2131493416;
    public static final int imgfriendr = 2131493417;
    public static final int imggame = 2131493734;
    public static final int imggold = 2131493768;
    public static final int imgguian = 2131493794;
    public static final int imghead = 2131493404;
    public static final int imgheadbg = 2131493405;
    public static final int imgheadme = 2131493695;
    public static final int imgheadmebg = 2131493696;
    public static final int imgheadto = 2131493698;
    public static final int imgico = 2131493100;
    public static final int imgicobg = 2131493101;
    public static final int imgicon = 2131493786;
    public static final int imgko = 2131493766;
    public static final int imglb = 2131493765;
    public static final int imglight = 2131493801;
    public static final int imglock = 2131493775;
    public static final int imglogo = 2131493164;
    public static final int imglt = 2131493772;
    public static final int imgme = 2131493752;
    public static final int imgmeedge = 2131493753;
    public static final int imgmyranktitle = 2131493581;
    public static final int imgnewtitle = 2131493728;
    public static final int imgnorank = 2131493585;
    public static final int imgnoranktitle = 2131493584;
    public static final int imgpeopleico = 2131493841;
    public static final int imgphoto = 2131493659;
    public static final int imgpkico = 2131493839;
    public static final int imgplay = 2131493723;
    public static final int imgrank = 2131493730;
    public static final int imgrb = 2131493774;
    public static final int imgredpacketwritebottom = 2131493798;
    public static final int imgrt = 2131493773;
    public static final int imgscore = 2131493802;
    public static final int imgsearch = 2131493204;
    public static final int imgsplit = 2131493169;
    public static final int imgstar = 2131493810;
    /**
     * imgstar01 to imgstar06 are contiguous (2131493804 to 809). The unsuffixed imgstar is 810,
     * directly after imgstar06, so stepping one past the last star lands on imgstar rather than on
     * an unused value.
     */
    public static final int imgstar01 = 2131493804;
    public static final int imgstar02 = 2131493805;
    public static final int imgstar03 = 2131493806;
    public static final int imgstar04 = 2131493807;
    public static final int imgstar05 = 2131493808;
    public static final int imgstar06 = 2131493809;
    public static final int imgterm = 2131493369;
    public static final int imguser = 2131493566;
    public static final int imgvideo = 2131493722;
    public static final int imgvs = 2131493701;
    public static final int imgvsbg = 2131493700;
    public static final int imgwinlose = 2131493814;
    public static final int imgwinlosebg = 2131493800;
    public static final int imgyn = 2131493082;
    public static final int include1 = 2131493176;
    public static final int indicator = 2131493364;
    public static final int indictor = 2131493895;
    public static final int info2Rl = 2131493020;
    public static final int info2Tv = 2131493021;
    public static final int infoRl = 2131493012;
    public static final int infoTitleTv = 2131493929;
    public static final int infoTv = 2131493008;
    public static final int inherit = 2131492914;
    public static final int input = 2131493503;
    public static final int inputArea = 2131492864;
    public static final int inputBar = 2131493499;
    public static final int inputaddress = 2131493161;
    public static final int insideInset = 2131492901;
    public static final int insideOverlay = 2131492902;
    public static final int invalidIv = 2131493828;
    public static final int invisible = 2131492897;
    public static final int iseeBtn = 2131493150;
    public static final int iseeLl = 2131493149;
    public static final int isselected = 2131493737;
    public static final int item_image_grid_text = 2131493740;
    public static final int ivTitleBtnRightImage = 2131493870;
    public static final int ivTitleName = 2131492952;
    public static final int iv_album_la = 2131493850;
    public static final int iv_back_vb = 2131493227;
    public static final int iv_content_vpp = 2131494475;
    public static final int iv_icon = 2131492938;
    public static final int iv_index_la = 2131493853;
    public static final int iv_photo_lpsi = 2131493854;
    public static final int iv_pic = 2131493743;
    public static final int iv_search_in = 2131493629;
    public static final int ivaccept = 2131493640;
    public static final int ivbottom = 2131493528;
    public static final int jiaIv = 2131494447;
    public static final int jiaRl = 2131494446;
    public static final int joinNumFl = 2131493058;
    public static final int joinNumInfo2Tv = 2131493061;
    public static final int joinNumInfoTv = 2131493059;
    public static final int joinNumRl = 2131493057;
    public static final int joinNumTv = 2131493060;
    /**
     * kCoinLl (2131493258) and kcoinLl (2131493321) are two distinct fields that differ only in
     * case. The same is true of kCoinTv and kcoinTv. Picking the wrong casing still compiles but
     * addresses a different view.
     */
    public static final int kCoinLl = 2131493258;
    public static final int kCoinRl = 2131493260;
    public static final int kCoinTv = 2131493261;
    public static final int kDiamondLl = 2131493259;
    public static final int kDiamondRl = 2131493262;
    public static final int kDiamondTv = 2131493263;
    public static final int kcoinAreaRl = 2131494237;
    public static final int kcoinEt = 2131494239;
    public static final int kcoinIv = 2131494238;
    /**
     * The lower-case kcoin fields below are spread across unrelated ranges: kcoinLl, kcoinTv and
     * kcoinNumberTv sit at 2131493321 to 323, while kcoinAreaRl, kcoinIv and kcoinEt sit at
     * 2131494237 to 239.
     */
    public static final int kcoinLl = 2131493321;
    public static final int kcoinNumberTv = 2131493323;
    public static final int kcoinTv = 2131493322;
    public static final int kdiamondIv = 2131494244;
    public static final int kdiamondSpentRl = 2131494242;
    /**
     * Static nested class, so the constants are read as ResourceIds.Id.name and no outer instance
     * is needed. Fields are listed in alphabetical order by name, not by value. A value's position
     * in the list says nothing about its size.
     */
    
        /**
         * Because these are constant variables, a class compiled against an older value keeps that
         * older value until it is recompiled. After any value here changes, rebuild everything
         * that refers to it. These constants can also serve as switch case labels, and two labels
         * with equal values in one switch will not compile.
         */
        public static final int keyll = 2131493497;
        public static final int knownBtn = 2131493914;
        public static final int largeCompleted1Iv = 2131494214;
        public static final int largeCompleted2Iv = 2131494215;
        public static final int largeCompleted3Iv = 2131494216;
        /**
         * This container sits below the three images listed above it by value: 2131494213 against
         * 2131494214 to 2131494216. Sorting by name put it last.
         */
        public static final int largeCompletedLl = 2131494213;
        /**
         * Across boards 1, 2 and 3 the matching fields differ by 34 each time. For example Iv is
         * 2131494108, 2131494142 and 2131494176, and coinsTv1 is 2131494119, 2131494153 and
         * 2131494187. Nothing in this class relies on that spacing. Use each board's field by name
         * rather than adding 34.
         */
        public static final int largeboard1Iv = 2131494108;
        /**
         * Each board's Rl value is one less than its Iv value, so the container comes just before
         * its image.
         */
        public static final int largeboard1Rl = 2131494107;
        public static final int largeboard1coinsTv1 = 2131494119;
        public static final int largeboard1coinsTv2 = 2131494120;
        /**
         * The diamondcoin fields fall below the coins fields numerically (2131494116 against
         * 2131494119), even though they come after them alphabetically.
         */
        public static final int largeboard1diamondcoinTv1 = 2131494116;
        public static final int largeboard1diamondcoinTv2 = 2131494117;
        public static final int largeboard1diamondsTv1 = 2131494121;
        public static final int largeboard1diamondsTv2 = 2131494122;
        public static final int largeboard2Iv = 2131494142;
        public static final int largeboard2Rl = 2131494141;
        public static final int largeboard2coinsTv1 = 2131494153;
        public static final int largeboard2coinsTv2 = 2131494154;
        public static final int largeboard2diamondcoinTv1 = 2131494150;
        public static final int largeboard2diamondcoinTv2 = 2131494151;
        public static final int largeboard2diamondsTv1 = 2131494155;
        public static final int largeboard2diamondsTv2 = 2131494156;
        public static final int largeboard3Iv = 2131494176;
        public static final int largeboard3Rl = 2131494175;
        public static final int largeboard3coinsTv1 = 2131494187;
        public static final int largeboard3coinsTv2 = 2131494188;
        public static final int largeboard3diamondcoinTv1 = 2131494184;
        public static final int largeboard3diamondcoinTv2 = 2131494185;
        public static final int largeboard3diamondsTv1 = 2131494189;
        public static final int largeboard3diamondsTv2 = 2131494190;
        public static final int largebonusLl = 2131494106;
        public static final int largebonusMaskLl = 2131494209;
        /**
         * The three masks are consecutive, from 2131494210 to 2131494212, and largeCompletedLl
         * follows at 2131494213.
         */
        public static final int largemask1Iv = 2131494210;
        public static final int largemask2Iv = 2131494211;
        public static final int largemask3Iv = 2131494212;
        public static final int layAbout = 2131493437;
        public static final int layChangeUser = 2131493440;
        public static final int layClean = 2131493439;
        public static final int layMatchGame = 2131493607;
        public static final int layPkHomeTitle = 2131493269;
        public static final int layRefresh = 2131493242;
        public static final int layUpdate = 2131493435;
        public static final int lay_comment_post = 2131494310;
        public static final int lay_edit = 2131493352;
        public static final int lay_filter = 2131493202;
        public static final int lay_root = 2131492946;
        public static final int lay_title = 2131493348;
        public static final int layaccount = 2131493462;
        public static final int layad = 2131493605;
        public static final int laybtn = 2131493479;
        public static final int laybusy = 2131493489;
        public static final int laycathectic = 2131493406;
        public static final int laychallenger = 2131493757;
        public static final int laycode = 2131493080;
        public static final int laycontent = 2131493175;
        public static final int laycontentmsg = 2131493875;
        public static final int laydesc = 2131493569;
        public static final int laydescsys = 2131493523;
        public static final int layfakebottom = 2131493245;
        public static final int layfastpk = 2131493681;
        public static final int layfind = 2131493683;
        public static final int layfoot = 2131493423;
        public static final int layfriend = 2131493414;
        public static final int layfriendhead = 2131493419;
        public static final int laygameinfo = 2131493721;
        public static final int laygold = 2131493712;
        public static final int layhead = 2131493400;
        public static final int layheadme = 2131493694;
        public static final int layheadto = 2131493697;
        public static final int layico = 2131493099;
        public static final int layinning = 2131493746;
        public static final int layinput = 2131493373;
        public static final int layinputpsw = 2131493370;
        public static final int layitem = 2131493706;
        public static final int laylogin = 2131493163;
        public static final int layme = 2131493751;
        public static final int laynick = 2131493466;
        public static final int laynorank = 2131493583;
        public static final int laynoresult = 2131493386;
        public static final int layout = 2131494473;
        public static final int layout_album_ar = 2131493234;
        public static final int layout_left_la = 2131493849;
        public static final int layout_root = 2131493564;
        public static final int layout_toolbar_ar = 2131493232;
        public static final int layout_top_app = 2131493221;
        public static final int laypeople = 2131493840;
        public static final int layphone = 2131493076;
        public static final int layphoto = 2131492994;
        public static final int layphototitle = 2131493480;
        public static final int laypkarena = 2131493244;
        public static final int laypkgamedesc = 2131493246;
        public static final int laypkinit = 2131493664;
        public static final int laypkitem = 2131493764;
        public static final int laypkmyredpacket = 2131493776;
        public static final int laypkmyscore = 2131493799;
        public static final int laypkresult = 2131493813;
        public static final int laypopup = 2131493745;
        public static final int laypwd1 = 2131493085;
        public static final int laypwd2 = 2131493087;
        public static final int layrankRl = 2131493255;
        public static final int layrecomment = 2131493380;
        public static final int layresult = 2131493819;
        public static final int layroot = 2131493174;
        public static final int laysendpk = 2131493402;
        public static final int laysize = 2131493572;
        public static final int laysound = 2131493433;
        public static final int laystars = 2131493803;
        public static final int laystep1 = 2131493075;
        public static final int laystep2 = 2131493084;
        public static final int laytaskitem = 2131493842;
        public static final int layterm = 2131493366;
        public static final int laytitle = 2131492984;
        public static final int laytouch = 2131493425;
        public static final int laytype = 2131493587;
        /**
         * The type entries do not step evenly: 2131493589, 2131493591, 2131493594, 2131493597 and
         * 2131493600 have gaps of 2, 3, 3 and 3. Computing laytypeN from laytype0 plus an offset
         * would give the wrong id for every index after 0.
         */
        public static final int laytype0 = 2131493589;
        public static final int laytype1 = 2131493591;
        public static final int laytype2 = 2131493594;
        public static final int laytype3 = 2131493597;
        public static final int laytype4 = 2131493600;
        /**
         * The bar's value of 2131493588 sits between laytype and laytype0.
         */
        public static final int laytypebar = 2131493588;
        public static final int layvs = 2131493693;
        public static final int laywhite = 2131493797;
        /**
         * left is 2131492879 and right is 2131492880, one apart. rtl and ltr near the end of this
         * group are also separate constants, not derived from these.
         */
        public static final int left = 2131492879;
        public static final int leftIv = 2131493858;
        public static final int leftIv2 = 2131493863;
        public static final int left_button = 2131493556;
        public static final int lightIv = 2131493327;
        public static final int like = 2131493818;
        public static final int lin = 2131493038;
        public static final int lin1 = 2131493336;
        public static final int lin2 = 2131493340;
        /**
         * Java names are case-sensitive. linearLayout2, at 2131493756, and linearlayout2, at
         * 2131494284, are two different constants. Changing the case of either name points callers
         * at the other id.
         */
        public static final int linearLayout1 = 2131493214;
        public static final int linearLayout10086 = 2131493646;
        public static final int linearLayout2 = 2131493756;
        public static final int linearlayout2 = 2131494284;
        public static final int list = 2131492989;
        /**
         * Likewise listView is 2131494369 and listview is 2131493200. They are separate constants
         * that differ only by case.
         */
        public static final int listView = 2131494369;
        public static final int listview = 2131493200;
        public static final int ll = 2131493355;
        public static final int lldiamod = 2131493472;
        public static final int lldiamodview = 2131493613;
        public static final int llgift = 2131493475;
        public static final int llgold = 2131493470;
        public static final int llgoldview = 2131493612;
        public static final int locale = 2131492915;
        public static final int low = 2131492907;
        public static final int lstPK = 2131493208;
        public static final int lstTables = 2131493213;
        public static final int lstTitle = 2131493209;
        public static final int lst_content = 2131494311;
        public static final int lstchallenger = 2131493750;
        public static final int lstfriend = 2131492980;
        public static final int lstfriends = 2131493631;
        public static final int lstlenovo = 2131493383;
        public static final int lstmsg = 2131493602;
        public static final int lstmyfriend = 2131493205;
        public static final int lstrank = 2131493729;
        public static final int lstresult = 2131493385;
        public static final int lsttask = 2131493445;
        public static final int ltr = 2131492916;
        public static final int lv_ablum_ar = 2131493235;
        public static final int lv_show = 2131494307;
        public static final int lvdata = 2131493630;
        public static final int mainAl = 2131493958;
        public static final int mainBodyBottomRl = 2131493135;
        public static final int mainBodyCenterRl = 2131493120;
        public static final int mainBodyRl = 2131493117;
        public static final int mainBodyTitleTv = 2131493119;
        public static final int mainBodyTopRl = 2131493118;
        public static final int mainFl = 2131493046;
        public static final int mainRl = 2131493011;
        public static final int mainSv = 2131493010;
        public static final int mainTitleTv = 2131493112;
        public static final int mainView = 2131493492;
        public static final int main_text = 2131494430;
        public static final int main_title = 2131492941;
        public static final int managePhotosBtn = 2131493393;
        public static final int managePhotosRl = 2131493392;
        public static final int manualOnly = 2131492889;
        public static final int marque = 2131493603;
        public static final int maskFl = 2131492949;
        public static final int maskLl = 2131494283;
        public static final int maskTv = 2131494224;
        /**
         * The md fields run in value order from 2131492867 to 2131492874: mdContent, mdMenu,
         * md__content, md__menu, md__drawer, mdActiveViewPosition, md__translationX,
         * md__translationY. mdContent and md__content are different values, and so are mdMenu and
         * md__menu.
         */
        public static final int mdActiveViewPosition = 2131492872;
        public static final int mdContent = 2131492867;
        public static final int mdMenu = 2131492868;
        public static final int md__content = 2131492869;
        public static final int md__drawer = 2131492871;
        public static final int md__menu = 2131492870;
        public static final int md__translationX = 2131492873;
        public static final int md__translationY = 2131492874;
        public static final int me2Iv = 2131493283;
        public static final int meHeadFrameIv = 2131493282;
        public static final int meHeadIv = 2131493281;
        public static final int meHeadRl = 2131493280;
        public static final int meIv = 2131493299;
        public static final int mePicRl = 2131494464;
        public static final int meRl = 2131493298;
        public static final int memu_band = 2131493177;
        public static final int menu_refresh = 2131494485;
        public static final int meterial_scrollView = 2131493156;
        /**
         * The time fields take five consecutive values in this order: minute 2131493885,
         * second_colon 2131493886, second 2131493887, second_dot 2131493888, milli 2131493889. The
         * alphabetical listing scatters them, so their value order shows up only in the numbers.
         */
        public static final int milli = 2131493889;
        public static final int minute = 2131493885;
        public static final int mmpayTv = 2131493461;
        public static final int mn_Grant = 2131494487;
        public static final int mn_kick = 2131494488;
        public static final int mn_tall = 2131494486;
        public static final int moneyPicIv = 2131493449;
        public static final int moneyRl = 2131493448;
        public static final int moneyTitlePresentTv = 2131493453;
        public static final int moneyTitleTv = 2131493451;
        public static final int moneyTv = 2131493452;
        public static final int more_colors_button = 2131493536;
        public static final int more_colors_button_border = 2131493535;
        public static final int moverosterentrytogroupview = 2131493879;
        public static final int moverosterentrytogroupview_gv = 2131493881;
        public static final int moverosterentrytogroupview_summary = 2131493880;
        public static final int msg_header_content = 2131493876;
        public static final int msg_listView = 2131493498;
        public static final int msg_unread_count = 2131493505;
        public static final int multipleChoice = 2131492935;
        public static final int multipleChoiceModal = 2131492936;
        /**
         * myHeadFrameIv, at 2131493939, is one greater than myHeadIv, at 2131493938. In the meHead
         * group the order is also image first, then frame: meHeadIv 2131493281, meHeadFrameIv
         * 2131493282.
         */
        public static final int myHeadFrameIv = 2131493939;
        public static final int myHeadIv = 2131493938;
        public static final int myHeadRl = 2131494463;
        public static final int myHighestTitleTv = 2131493943;
        /**
         * myNameTv, at 2131493940, and mynameTv further down, at 2131493285, differ only in case.
         * They are separate constants with values far apart.
         */
        public static final int myNameTv = 2131493940;
        /**
         * myProcessIv, at 2131494466, and myprogressIv, at 2131494459, are two distinct constants
         * whose names differ by more than case.
         */
        public static final int myProcessIv = 2131494466;
        public static final int myProcessRl = 2131494465;
        public static final int myScoreLl = 2131493941;
        public static final int myScoreLl2 = 2131493942;
        public static final int myScoreNumberTv = 2131493944;
        public static final int myScoreTv = 2131494467;
        public static final int myText = 2131494308;
        public static final int mybarRl = 2131494458;
        /**
         * The lower-case my fields (myhighestScoreLl, myhighestScoreNumberTv, myhighestScoreTv,
         * mynameTv, myscoreRl) sit near 2131493284 to 2131493288. Their camel-case counterparts
         * sit near 2131493940 to 2131493944.
         */
        public static final int myhighestScoreLl = 2131493286;
        public static final int myhighestScoreNumberTv = 2131493288;
        public static final int myhighestScoreTv = 2131493287;
        public static final int mynameTv = 2131493285;
        public static final int mypk = 2131493333;
        public static final int myprogressIv = 2131494459;
        public static final int myscoreRl = 2131493284;
        public static final int name = 2131493738;
        public static final int nameTv = 2131493056;
        public static final int net_status_bar = 2131493892;
        public static final int net_status_bar_info_top = 2131493893;
        /**
         * In value order the net status fields are net_status_bar_top 2131493891, net_status_bar
         * 2131493892 and net_status_bar_info_top 2131493893.
         */
        public static final int net_status_bar_top = 2131493891;
        public static final int never = 2131492910;
        public static final int newDada = 2131493540;
        public static final int newfri = 2131493635;
        public static final int news_list = 2131493658;
        public static final int nextBtn = 2131493022;
        public static final int no = 2131492926;
        public static final int noaccept = 2131493334;
        public static final int nodata = 2131492990;
        public static final int nodata_im = 2131493650;
        public static final int none = 2131492882;
        public static final int normal = 2131492934;
        public static final int notsearchbg = 2131493625;
        public static final int numTv = 2131493559;
        public static final int numberRl = 2131494236;
        /**
         * The opponent fields do not follow one pattern: the head frame, at 2131494461, is lower
         * than the head image, at 2131494462, while the head container is the lowest, at
         * 2131494460.
         */
        public static final int opponentHeadFrameIv = 2131494461;
        public static final int opponentHeadIv = 2131494462;
        public static final int opponentHeadRl = 2131494460;
        public static final int opponentProgressIv = 2131494457;
        public static final int opponentbarBoardIv = 2131494455;
        public static final int opponentbarRl = 2131494456;
        public static final int opponentboardme = 2131493908;
        public static final int otherContentTv = 2131493926;
        public static final int otherTitleTv = 2131493925;
        public static final int outsideInset = 2131492903;
        public static final int outsideOverlay = 2131492904;
        public static final int outter = 2131493347;
        public static final int passwordEt = 2131493019;
        public static final int passwordRl = 2131493016;
        public static final int pb_loading_vpp = 2131494474;
        public static final int phoneBtn = 2131494231;
        public static final int phoneNumEt = 2131493002;
        public static final int phoneNumInfoTv = 2131494262;
        public static final int phoneNumLl = 2131492998;
        public static final int phoneNumRl = 2131493013;
        public static final int phoneNumTv = 2131493014;
        public static final int phoneRl = 2131494230;
        public static final int phonenum = 2131494264;
        public static final int pickers = 2131494341;
        public static final int pktab = 2131493332;
        public static final int pktreecrownlight = 2131493901;
        public static final int pktreehead = 2131493905;
        public static final int pktreeheadborder = 2131493906;
        public static final int pktreeheadfail = 2131493907;
        public static final int pktreerl = 2131493903;
        public static final int pktreesecondround = 2131493240;
        /**
         * playAgainBtn, at 2131493930, and playagainBtn, at 2131493326, differ only in the case of
         * one letter. They are separate constants.
         */
        public static final int playAgainBtn = 2131493930;
        public static final int playCountTv = 2131493278;
        public static final int playagainBtn = 2131493326;
        public static final int playerHeadFrameIv = 2131493291;
        public static final int playerHeadIv = 2131493290;
        public static final int playerHeadRl = 2131493289;
        public static final int playerHighestTitleTv = 2131493949;
        public static final int playerNameTv = 2131493946;
        public static final int playerPicRl = 2131494468;
        public static final int playerProcessIv = 2131494471;
        public static final int playerProcessRl = 2131494470;
        public static final int playerRl = 2131493945;
        public static final int playerScoreLl = 2131493947;
        public static final int playerScoreLl2 = 2131493948;
        public static final int playerScoreNumberTv = 2131493950;
        public static final int playerScoreTv = 2131494472;
        /**
         * As with the my fields, the lower-case player fields sit near 2131493289 to 2131493296,
         * and the camel-case ones near 2131493945 to 2131493950.
         */
        public static final int playerhighestScoreLl = 2131493294;
        public static final int playerhighestScoreNumberTv = 2131493296;
        public static final int playerhighestScoreTv = 2131493295;
        public static final int playernameTv = 2131493293;
        public static final int playersRl = 2131493279;
        public static final int playerscoreRl = 2131493292;
        public static final int popView = 2131493510;
        public static final int position_in_year = 2131494342;
        public static final int progbusy = 2131493490;
        public static final int progressBar1 = 2131492969;
        public static final int progressBar2 = 2131492973;
        public static final int progressBar3 = 2131492975;
        public static final int progressBarimg = 2131493518;
        public static final int progress_bar_parent = 2131494393;
        /**
         * In value order the ptr_id fields are header 2131494301, image 2131494302, spinner
         * 2131494303, textwrapper 2131494304, text 2131494305 and last_updated 2131494306.
         */
        public static final int ptr_id_header = 2131494301;
        public static final int ptr_id_image = 2131494302;
        public static final int ptr_id_last_updated = 2131494306;
        public static final int ptr_id_spinner = 2131494303;
        public static final int ptr_id_text = 2131494305;
        public static final int ptr_id_textwrapper = 2131494304;
        public static final int pullDownFromTop = 2131492890;
        public static final int pullFromEnd = 2131492891;
        public static final int pullFromStart = 2131492892;
        public static final int pullUpFromBottom = 2131492893;
        public static final int pull_refresh_webview = 2131492950;
        public static final int pull_to_load_image = 2131494320;
        public static final int pull_to_load_progress = 2131494319;
        public static final int pull_to_load_text = 2131494321;
        public static final int pull_to_refresh_header = 2131494312;
        public static final int pull_to_refresh_image = 2131494314;
        public static final int pull_to_refresh_progress = 2131494313;
        public static final int pull_to_refresh_sub_text = 2131494318;
        public static final int pull_to_refresh_text = 2131494315;
        public static final int pull_to_refresh_updated_at = 2131494316;
        public static final int pullrefresh = 2131492944;
        public static final int pullresult = 2131493384;
        public static final int pulseIv = 2131493052;
        public static final int pwdEt = 2131493910;
        public static final int qiIv = 2131494441;
        public static final int qiRl = 2131494440;
        public static final int qqBtn = 2131494229;
        public static final int qqImageBtn = 2131494272;
        public static final int qqRL = 2131494271;
        public static final int qqTV = 2131494273;
        public static final int quitBtn = 2131493931;
        public static final int qzoneImageBtn = 2131494275;
        public static final int qzoneRL = 2131494274;
        public static final int qzoneTV = 2131494276;
        public static final int radMan = 2131493371;
        public static final int radWoman = 2131493372;
        public static final int radgameinfo = 2131493108;
        public static final int radioGroup1 = 2131493025;
        public static final int radrank = 2131493109;
        /**
         * Each frame and its image take adjacent values: frame n is 2131493060 + 2n and image n is
         * one more. For n = 3 that gives 2131493066 and 2131493067. Nothing here relies on the
         * pattern, so refer to each field by name.
         */
        public static final int randHead1Iv = 2131493063;
        public static final int randHead2Iv = 2131493065;
        public static final int randHead3Iv = 2131493067;
        public static final int randHead4Iv = 2131493069;
        public static final int randHead5Iv = 2131493071;
        public static final int randHeadFrame1Rl = 2131493062;
        public static final int randHeadFrame2Rl = 2131493064;
        public static final int randHeadFrame3Rl = 2131493066;
        public static final int randHeadFrame4Rl = 2131493068;
        public static final int randHeadFrame5Rl = 2131493070;
        public static final int rank = 2131493094;
        public static final int rankBtn = 2131493257;
        public static final int rankLl = 2131493256;
        public static final int rating = 2131493103;
        public static final int ratingBar1 = 2131493720;
        /**
         * rb1, rb2 and rb3 (2131492966, 2131492970, 2131492974) are each 4 apart. progressBar1,
         * progressBar2 and progressBar3 (2131492969, 2131492973, 2131492975) do not keep that
         * spacing, so no offset maps an rb field to its bar.
         */
        public static final int rb1 = 2131492966;
        public static final int rb2 = 2131492970;
        public static final int rb3 = 2131492974;
        public static final int rbAccount = 2131493026;
        public static final int rbPay = 2131493027;
        public static final int rb_sex_female = 2131493193;
        public static final int rb_sex_male = 2131493192;
        public static final int readyTv = 2131494435;
        public static final int realexchangeRel = 2131494263;
        public static final int rebindBtn = 2131493015;
        public static final int recent_list_item_msg = 2131493882;
        public static final int recent_list_item_name = 2131493542;
        public static final int recent_list_item_time = 2131493883;
        public static final int recent_listview = 2131492956;
        public static final int rechargeBtn = 2131494249;
        public static final int rechargeWindowBodyRl = 2131494234;
        public static final int rechargeWindowBottomRl = 2131494248;
        public static final int rechargeWindowTopRl = 2131494233;
        public static final int redPacketContentTv = 2131493924;
        public static final int redPacketTitleTv = 2131493923;
        public static final int rel = 2131493004;
        public static final int rel1 = 2131493450;
        public static final int rel_active = 2131493181;
        public static final int rel_find = 2131493185;
        public static final int rel_item_storage = 2131493829;
        public static final int rel_msg = 2131493178;
        public static final int rel_my = 2131493188;
        public static final int relativeLayout1 = 2131493403;
        public static final int relativeLayout2 = 2131493409;
        public static final int relativeLayout3 = 2131493909;
        public static final int relredpacket = 2131493777;
        public static final int remind_msg = 2131493180;
        public static final int remind_req = 2131493183;
        public static final int resetBtn = 2131493313;
        public static final int returnBtn = 2131493043;
        public static final int reveal = 2131492884;
        public static final int rg = 2131492965;
        public static final int rgSex = 2131493191;
        public static final int rgtab = 2131493107;
        public static final int right = 2131492880;
        public static final int rightIv = 2131493860;
        public static final int rightIv2 = 2131493867;
        public static final int right_button = 2131493558;
        public static final int rl = 2131493239;
        public static final int rl1 = 2131493626;
        public static final int rlDel = 2131494258;
        public static final int rl_active_bg = 2131493675;
        public static final int rlafter = 2131493789;
        public static final int rlbefore = 2131493781;
        public static final int rlcolor = 2131493360;
        public static final int rlfont = 2131493358;
        public static final int rlfri = 2131493484;
        public static final int rlhas = 2131493902;
        public static final int rlimg = 2131493516;
        public static final int rll = 2131493515;
        public static final int rlnodata = 2131493483;
        public static final int rls = 2131493742;
        public static final int rlsecond = 2131493674;
        public static final int rlside = 2131492981;
        public static final int rlsys = 2131493522;
        public static final int rltext = 2131493513;
        public static final int rlvote = 2131493648;
        public static final int root = 2131493496;
        public static final int rootRl = 2131493072;
        public static final int root_view = 2131493346;
        public static final int rotate = 2131492895;
        public static final int roundNumLl = 2131493936;
        public static final int roundRl = 2131493934;
        public static final int roundTv = 2131494434;
        public static final int roundTxtIv = 2131493935;
        public static final int rtl = 2131492917;
        public static final int rulesBtn = 2131493045;
        public static final int rulesContentTv = 2131493920;
        public static final int rulesScrollView = 2131493916;
        public static final int rulesTitleTv = 2131493919;
        public static final int sa = 2131493543;
        public static final int save = 2131493041;
        public static final int scoreIv = 2131493331;
        public static final int scoreTv = 2131493144;
        public static final int scrdesc = 2131493250;
        public static final int scrmid = 2131493401;
        public static final int scrollView1 = 2131492993;
        public static final int scrolling = 2131492929;
        public static final int scrollview = 2131492866;
        public static final int scrpk = 2131493243;
        public static final int searchIv = 2131493377;
        public static final int search_text = 2131494368;
        public static final int second = 2131493887;
        public static final int second_colon = 2131493886;
        public static final int second_dot = 2131493888;
        /**
         * seconddayIv is 2131493997 and its numbered images 1 to 3 are 2131494000 to 2131494002,
         * with seconddayIvLl and seconddayTextLl between them. The images are not a continuation
         * of seconddayIv.
         */
        public static final int seconddayIv = 2131493997;
        public static final int seconddayIv1 = 2131494000;
        public static final int seconddayIv2 = 2131494001;
        public static final int seconddayIv3 = 2131494002;
        public static final int seconddayIvLl = 2131493998;
        public static final int seconddayRl = 2131494010;
        public static final int seconddayTextLl = 2131493999;
        public static final int seconddayTextLl2 = 2131494005;
        public static final int seconddayTv = 2131493996;
        /**
         * The two dividers, at 2131494016 and 2131494022, are 6 apart, not consecutive.
         */
        public static final int seconddaydevider1 = 2131494016;
        public static final int seconddaydevider2 = 2131494022;
        public static final int seconddaygiftcertiIv = 2131494024;
        public static final int seconddaygiftcertiLl = 2131494023;
        public static final int seconddaygiftcertiTv1 = 2131494026;
        public static final int seconddaygiftcertiTv2 = 2131494027;
        public static final int seconddaygiftcertiTvLl = 2131494025;
        public static final int seconddaykcoinIv = 2131494012;
        public static final int seconddaykcoinLl = 2131494011;
    // View identifier constants.
    
        /**
         * Every field below is a static final int set from a literal, so it is a compile-time
         * constant. Java copies its value into each class that reads it, so a class compiled
         * against an old value keeps that old number until it is recompiled too. Renaming or
         * removing a field breaks every class that names it at compile time. These fields can also
         * serve as switch case labels. A switch that uses two fields holding the same value will
         * not compile.
         */
        public static final int seconddaykcoinTv1 = 2131494014;
        public static final int seconddaykcoinTv2 = 2131494015;
        /**
         * In the second-day kcoin group, the TvLl container is one below Tv1 and two below Tv2:
         * 2131494013, 2131494014, 2131494015. The other day groups space their kcoin fields the
         * same way.
         */
        public static final int seconddaykcoinTvLl = 2131494013;
        public static final int seconddaykdiamondIv = 2131494018;
        public static final int seconddaykdiamondLl = 2131494017;
        public static final int seconddaykdiamondTv1 = 2131494020;
        public static final int seconddaykdiamondTv2 = 2131494021;
        public static final int seconddaykdiamondTvLl = 2131494019;
        public static final int section = 2131494366;
        public static final int seek_bar = 2131493532;
        public static final int selectFromAlbumBtn = 2131493391;
        public static final int select_action_menu_copy = 2131494491;
        public static final int select_action_menu_cut = 2131494490;
        public static final int select_action_menu_paste = 2131494492;
        public static final int select_action_menu_select_all = 2131494489;
        public static final int select_action_menu_share = 2131494493;
        public static final int select_action_menu_web_search = 2131494494;
        public static final int selected_color_view = 2131493539;
        public static final int selected_color_view_border = 2131493538;
        public static final int selected_view = 2131492865;
        public static final int send = 2131493502;
        public static final int send_layout = 2131493501;
        public static final int sendpkBodyRl = 2131493306;
        public static final int sendpkBtn = 2131493324;
        public static final int sendpkLeftRl = 2131493307;
        public static final int sendpkRl = 2131493303;
        public static final int sendpkTv = 2131493305;
        public static final int serch_linearlayout = 2131493376;
        /**
         * Each value in the seventh-day group is exactly 34 above the field of the same name in
         * the sixth-day group. For example, seventhdayTv 2131494177 = sixthdayTv 2131494143 + 34,
         * and seventhdaygiftcertiTv2 2131494208 = sixthdaygiftcertiTv2 2131494174 + 34. This
         * spacing comes only from the numbers as listed. Nothing in this class enforces it, so
         * each value must still be read from its own field.
         */
        public static final int seventhdayIv = 2131494178;
        public static final int seventhdayIv1 = 2131494181;
        public static final int seventhdayIv2 = 2131494182;
        public static final int seventhdayIv3 = 2131494183;
        public static final int seventhdayIvLl = 2131494179;
        public static final int seventhdayRl = 2131494191;
        public static final int seventhdayTextLl = 2131494180;
        public static final int seventhdayTextLl2 = 2131494186;
        public static final int seventhdayTv = 2131494177;
        /**
         * The spelling "devider" is part of the field names. Code must use it exactly as written
         * here, and the same spelling appears in every day group.
         */
        public static final int seventhdaydevider1 = 2131494197;
        public static final int seventhdaydevider2 = 2131494203;
        public static final int seventhdaygiftcertiIv = 2131494205;
        public static final int seventhdaygiftcertiLl = 2131494204;
        public static final int seventhdaygiftcertiTv1 = 2131494207;
        public static final int seventhdaygiftcertiTv2 = 2131494208;
        public static final int seventhdaygiftcertiTvLl = 2131494206;
        public static final int seventhdaykcoinIv = 2131494193;
        public static final int seventhdaykcoinLl = 2131494192;
        public static final int seventhdaykcoinTv1 = 2131494195;
        public static final int seventhdaykcoinTv2 = 2131494196;
        public static final int seventhdaykcoinTvLl = 2131494194;
        public static final int seventhdaykdiamondIv = 2131494199;
        public static final int seventhdaykdiamondLl = 2131494198;
        public static final int seventhdaykdiamondTv1 = 2131494201;
        public static final int seventhdaykdiamondTv2 = 2131494202;
        public static final int seventhdaykdiamondTvLl = 2131494200;
        /**
         * The sixth-day group runs in one unbroken range, starting at sixthdayTv 2131494143 and
         * ending at sixthdaygiftcertiTv2 2131494174. Its Rl field, 2131494157, is 14 above
         * sixthdayTv, the same distance as thirddayRl above thirddayTv (2131494044 - 2131494030).
         */
        public static final int sf_game = 2131493608;
        public static final int shareBtn = 2131492943;
        public static final int shareBtn2 = 2131493866;
        public static final int shareToTV = 2131494268;
        public static final int shareTv = 2131493093;
        public static final int shineIv = 2131493142;
        public static final int shop_gift_item_bg = 2131494324;
        public static final int shop_item_bg = 2131494323;
        public static final int showoffBtn = 2131493152;
        public static final int showoffLl = 2131493151;
        public static final int sidePointBtn = 2131493861;
        /**
         * sidebar (2131492982) and sidrbar (2131493207) are two separate constants with different
         * values. Swapping one name for the other still compiles but refers to a different view.
         */
        public static final int sidebar = 2131492982;
        public static final int sidepointRl = 2131493856;
        public static final int sidepointRlALL = 2131493857;
        public static final int sidrbar = 2131493207;
        public static final int signUpBtn = 2131494333;
        public static final int sinaImageBtn = 2131494278;
        public static final int sinaRL = 2131494277;
        public static final int sinaTV = 2131494279;
        public static final int singleChoice = 2131492937;
        public static final int sixicon = 2131493253;
        public static final int sixicon2 = 2131493544;
        public static final int sixicon3 = 2131493667;
        public static final int sixicongame = 2131493520;
        public static final int sixthdayIv = 2131494144;
        public static final int sixthdayIv1 = 2131494147;
        public static final int sixthdayIv2 = 2131494148;
        public static final int sixthdayIv3 = 2131494149;
        public static final int sixthdayIvLl = 2131494145;
        public static final int sixthdayRl = 2131494157;
        public static final int sixthdayTextLl = 2131494146;
        public static final int sixthdayTextLl2 = 2131494152;
        public static final int sixthdayTv = 2131494143;
        public static final int sixthdaydevider1 = 2131494163;
        public static final int sixthdaydevider2 = 2131494169;
        public static final int sixthdaygiftcertiIv = 2131494171;
        public static final int sixthdaygiftcertiLl = 2131494170;
        public static final int sixthdaygiftcertiTv1 = 2131494173;
        public static final int sixthdaygiftcertiTv2 = 2131494174;
        public static final int sixthdaygiftcertiTvLl = 2131494172;
        public static final int sixthdaykcoinIv = 2131494159;
        public static final int sixthdaykcoinLl = 2131494158;
        public static final int sixthdaykcoinTv1 = 2131494161;
        public static final int sixthdaykcoinTv2 = 2131494162;
        public static final int sixthdaykcoinTvLl = 2131494160;
        public static final int sixthdaykdiamondIv = 2131494165;
        public static final int sixthdaykdiamondLl = 2131494164;
        public static final int sixthdaykdiamondTv1 = 2131494167;
        public static final int sixthdaykdiamondTv2 = 2131494168;
        public static final int sixthdaykdiamondTvLl = 2131494166;
        public static final int skin_input_bg = 2131493504;
        public static final int slideBar = 2131494370;
        public static final int smallCompletedLl = 2131494101;
        /**
         * Within each smallboard group, the Iv value is the Rl value plus one. Each board's Rl is
         * 34 above the previous board's: 2131493960, 2131493994, 2131494028, 2131494062. These are
         * observed values, not a formula that callers may rely on.
         */
        public static final int smallboard1Iv = 2131493961;
        public static final int smallboard1Rl = 2131493960;
        public static final int smallboard1coinsTv1 = 2131493972;
        public static final int smallboard1coinsTv2 = 2131493973;
        public static final int smallboard1diamondcoinTv1 = 2131493969;
        public static final int smallboard1diamondcoinTv2 = 2131493970;
        public static final int smallboard1diamondsTv1 = 2131493974;
        public static final int smallboard1diamondsTv2 = 2131493975;
        public static final int smallboard2Iv = 2131493995;
        public static final int smallboard2Rl = 2131493994;
        public static final int smallboard2coinsTv1 = 2131494006;
        public static final int smallboard2coinsTv2 = 2131494007;
        public static final int smallboard2diamondcoinTv1 = 2131494003;
        public static final int smallboard2diamondcoinTv2 = 2131494004;
        public static final int smallboard2diamondsTv1 = 2131494008;
        public static final int smallboard2diamondsTv2 = 2131494009;
        public static final int smallboard3Iv = 2131494029;
        public static final int smallboard3Rl = 2131494028;
        public static final int smallboard3coinsTv1 = 2131494040;
        public static final int smallboard3coinsTv2 = 2131494041;
        public static final int smallboard3diamondcoinTv1 = 2131494037;
        public static final int smallboard3diamondcoinTv2 = 2131494038;
        public static final int smallboard3diamondsTv1 = 2131494042;
        public static final int smallboard3diamondsTv2 = 2131494043;
        public static final int smallboard4Iv = 2131494063;
        public static final int smallboard4Rl = 2131494062;
        public static final int smallboard4coinsTv1 = 2131494074;
        public static final int smallboard4coinsTv2 = 2131494075;
        public static final int smallboard4diamondcoinTv1 = 2131494071;
        public static final int smallboard4diamondcoinTv2 = 2131494072;
        public static final int smallboard4diamondsTv1 = 2131494076;
        public static final int smallboard4diamondsTv2 = 2131494077;
        /**
         * smallbonusLl and smallbonusMaskLl have unrelated values: 2131493959 and 2131494096.
         */
        public static final int smallbonusLl = 2131493959;
        public static final int smallbonusMaskLl = 2131494096;
        public static final int smallcompleted1Iv = 2131494102;
        public static final int smallcompleted2Iv = 2131494103;
        public static final int smallcompleted3Iv = 2131494104;
        public static final int smallcompleted4Iv = 2131494105;
        /**
         * The four smallmask values are consecutive, from 2131494097 to 2131494100. The four
         * smallcompleted values are also consecutive, from 2131494102 to 2131494105, with
         * smallCompletedLl at 2131494101 between the two runs.
         */
        public static final int smallmask1Iv = 2131494097;
        public static final int smallmask2Iv = 2131494098;
        public static final int smallmask3Iv = 2131494099;
        public static final int smallmask4Iv = 2131494100;
        public static final int smsImageBtn = 2131494281;
        public static final int smsRL = 2131494280;
        public static final int smsTV = 2131494282;
        public static final int software = 2131492913;
        public static final int src_pic = 2131493037;
        public static final int ssll1 = 2131493029;
        public static final int start = 2131492886;
        public static final int statusLayout = 2131493485;
        public static final int storageItemBodyRl = 2131493822;
        public static final int storageItemLeftIv = 2131493821;
        public static final int storageItemRightIv = 2131493823;
        public static final int storageItemRl = 2131493820;
        public static final int storage_pullrefresh = 2131493219;
        public static final int storagelist = 2131493443;
        public static final int sub_text = 2131494431;
        public static final int submitScoreBtn = 2131493325;
        public static final int swipe = 2131494331;
        public static final int taIv = 2131494443;
        public static final int taRl = 2131494442;
        public static final int tableRow1 = 2131493616;
        public static final int tableRow2 = 2131493620;
        public static final int takePhotoBtn = 2131493390;
        /**
         * takePhotoRl (2131493388) and takephotoRl (2131493396) differ only in letter case. Java
         * treats them as two fields with different values, so a change in case selects a different
         * view without any compile error.
         */
        public static final int takePhotoRl = 2131493388;
        public static final int takephotoRl = 2131493396;
        public static final int text = 2131493529;
        public static final int textEnd = 2131492922;
        public static final int textKCoin = 2131494326;
        public static final int textKgive = 2131494327;
        public static final int textRMB = 2131494325;
        public static final int textStart = 2131492923;
        public static final int textView00 = 2131493567;
        /**
         * textView1 (2131492955) and textview1 (2131493670) also differ only in case, and
         * textView2 and textview2 differ in the same way. Check the exact capitalisation before
         * reusing one of them.
         */
        public static final int textView1 = 2131492955;
        public static final int textView100866 = 2131493651;
        public static final int textView11 = 2131493593;
        public static final int textView12 = 2131493596;
        public static final int textView13 = 2131493599;
        /**
         * The number after textView does not follow the value order. For example, textView2 is
         * 2131492992 while textView11 is 2131493593, so none of these values can be computed from
         * the suffix.
         */
        public static final int textView2 = 2131492992;
        public static final int textView22 = 2131493652;
        public static final int textView3 = 2131493162;
        public static final int textView4 = 2131493217;
        public static final int textView5 = 2131493574;
        public static final int textView6 = 2131493576;
        public static final int textView_storage_copy = 2131493832;
        public static final int textView_storage_money = 2131493835;
        public static final int textView_storage_name = 2131493834;
        public static final int text_wrapper = 2131494428;
        public static final int textdescrib = 2131494328;
        public static final int textview1 = 2131493670;
        public static final int textview2 = 2131493671;
        public static final int textview3 = 2131493672;
        public static final int textview_storage_lifetime = 2131493838;
        public static final int textview_storage_num = 2131493836;
        public static final int textview_storage_pwd = 2131493837;
        public static final int tgmusic = 2131493432;
        public static final int tgsound = 2131493434;
        public static final int thirddayIv = 2131494031;
        public static final int thirddayIv1 = 2131494034;
        public static final int thirddayIv2 = 2131494035;
        public static final int thirddayIv3 = 2131494036;
        public static final int thirddayIvLl = 2131494032;
        public static final int thirddayRl = 2131494044;
        public static final int thirddayTextLl = 2131494033;
        public static final int thirddayTextLl2 = 2131494039;
        public static final int thirddayTv = 2131494030;
        public static final int thirddaydevider1 = 2131494050;
        public static final int thirddaydevider2 = 2131494056;
        public static final int thirddaygiftcertiIv = 2131494058;
        public static final int thirddaygiftcertiLl = 2131494057;
        public static final int thirddaygiftcertiTv1 = 2131494060;
        public static final int thirddaygiftcertiTv2 = 2131494061;
        public static final int thirddaygiftcertiTvLl = 2131494059;
        public static final int thirddaykcoinIv = 2131494046;
        public static final int thirddaykcoinLl = 2131494045;
        public static final int thirddaykcoinTv1 = 2131494048;
        public static final int thirddaykcoinTv2 = 2131494049;
        public static final int thirddaykcoinTvLl = 2131494047;
        public static final int thirddaykdiamondIv = 2131494052;
        public static final int thirddaykdiamondLl = 2131494051;
        public static final int thirddaykdiamondTv1 = 2131494054;
        public static final int thirddaykdiamondTv2 = 2131494055;
        public static final int thirddaykdiamondTvLl = 2131494053;
        public static final int thumbnail = 2131493817;
        public static final int timeContentTv = 2131493918;
        public static final int timeTitleTv = 2131493917;
        public static final int time_picker = 2131493547;
        public static final int tipRl = 2131494433;
        public static final int tipTv = 2131494223;
        public static final int title = 2131493537;
        public static final int titleBodyAl = 2131493247;
        public static final int titleContentTv = 2131493147;
        public static final int titleIv = 2131493044;
        public static final int titleLl = 2131493145;
        public static final int titleRl = 2131493446;
        public static final int titleTv = 2131493146;
        public static final int toastTv = 2131494340;
        public static final int tochat = 2131493249;
        public static final int togexpand = 2131493578;
        public static final int togexpandsys = 2131493527;
        public static final int top = 2131492887;
        public static final int topLightIv = 2131493139;
        public static final int topRl = 2131494219;
        public static final int top_tab = 2131492940;
        public static final int top_tab0 = 2131493241;
        public static final int top_view = 2131494426;
        public static final int tv_album_ar = 2131493236;
        public static final int tv_camera_vc = 2131494432;
        public static final int tv_comments = 2131493718;
        public static final int tv_count_la = 2131493852;
        public static final int tv_f = 2131493719;
        public static final int tv_from = 2131493647;
        public static final int tv_fromname = 2131493514;
        public static final int tv_jinbi = 2131493643;
        public static final int tv_line_apu = 2131493223;
        public static final int tv_line_ar = 2131493237;
        public static final int tv_name_la = 2131493851;
        public static final int tv_nickname = 2131493717;
        public static final int tv_number = 2131493231;
        /**
         * The tv_number and tv_percentage suffixes are not in step with their values.
         * tv_percentage3 (2131492959) is lower than tv_percentage1 (2131492968), so the suffix
         * cannot serve as an index.
         */
        public static final int tv_number1 = 2131492958;
        public static final int tv_number11 = 2131492967;
        public static final int tv_number2 = 2131492971;
        public static final int tv_number3 = 2131492960;
        public static final int tv_number31 = 2131492976;
        public static final int tv_percent_app = 2131493224;
        public static final int tv_percentage1 = 2131492968;
        public static final int tv_percentage2 = 2131492961;
        public static final int tv_percentage21 = 2131492972;
        public static final int tv_percentage3 = 2131492959;
        public static final int tv_percentage31 = 2131492977;
        public static final int tv_percentage32 = 2131492978;
        public static final int tv_preview_ar = 2131493238;
        public static final int tv_send = 2131493519;
        public static final int tv_time = 2131493644;
        public static final int tv_title = 2131492939;
        public static final int tv_title_lh = 2131493229;
        public static final int tv_title_vb = 2131493228;
        public static final int tvaccount = 2131494296;
        public static final int tvcode = 2131494297;
        public static final int tvcontent = 2131493655;
        public static final int tvcontentafter = 2131493795;
        public static final int tvcontentaftersmall = 2131493796;
        public static final int tvcontentbefore = 2131493787;
        public static final int tvcontentbeforesmall = 2131493788;
        public static final int tvlifetime = 2131494295;
        public static final int tvname = 2131493653;
        public static final int tvredtitlbeforesmall = 2131493783;
        public static final int tvredtitleafter = 2131493790;
        public static final int tvredtitleaftersmall = 2131493791;
        public static final int tvredtitlebefore = 2131493782;
        public static final int tvsys = 2131493526;
        public static final int tvtime = 2131493654;
        public static final int tvtimesys = 2131493524;
        public static final int tvtitle = 2131494298;
        public static final int tvversion = 2131493441;
        /**
         * txtCoin, txtGift, txtGold and txtNick each have a lowercase twin further down with a
         * different value: txtgift 2131493478, txtgold 2131493413, txtnick 2131493467. Only case
         * separates each pair.
         */
        public static final int txtCoin = 2131493218;
        public static final int txtGift = 2131493212;
        public static final int txtGold = 2131493211;
        public static final int txtNick = 2131493273;
        public static final int txtPeople = 2131493248;
        public static final int txtSetting = 2131493442;
        public static final int txtTime = 2131493770;
        public static final int txt_count = 2131493353;
        public static final int txt_title = 2131493350;
        public static final int txtaccount = 2131493468;
        public static final int txtadd = 2131492986;
        public static final int txtaddress = 2131494266;
        public static final int txtaward = 2131493846;
        public static final int txtback = 2131492947;
        public static final int txtbusy = 2131493491;
        public static final int txtcathectic = 2131493407;
        public static final int txtchallenger = 2131493744;
        public static final int txtchallengernick = 2131493761;
        public static final int txtcount = 2131493711;
        public static final int txtcurrank = 2131493727;
        public static final int txtdesc = 2131493251;
        public static final int txtdesc1 = 2131493702;
        public static final int txtdesc2 = 2131493703;
        public static final int txtdesc3 = 2131493704;
        public static final int txtdesc4 = 2131493815;
        public static final int txtdiamod = 2131493474;
        public static final int txtdownload = 2131494300;
        public static final int txtfind = 2131493586;
        public static final int txtforget = 2131493166;
        public static final int txtgame = 2131493707;
        public static final int txtgametitle = 2131493102;
        public static final int txtgift = 2131493478;
        public static final int txtgold = 2131493413;
        public static final int txtko = 2131493767;
        public static final int txtlang = 2131493575;
        public static final int txtlosenum = 2131493341;
        public static final int txtmaxrank = 2131493725;
        public static final int txtmaxscore = 2131493726;
        public static final int txtmynick = 2131493755;
        public static final int txtname = 2131493735;
        public static final int txtnick = 2131493467;
        public static final int txtok = 2131492979;
        public static final int txtpeople = 2131493104;
        public static final int txtphone = 2131494265;
        public static final int txtprogress = 2131493844;
        public static final int txtrank = 2131493731;
        public static final int txtranktitle = 2131493580;
        public static final int txtranktitle0 = 2131493582;
        public static final int txtround = 2131493748;
        public static final int txtrule = 2131493422;
        public static final int txtscore = 2131493733;
        public static final int txtsize = 2131493573;
        public static final int txtsplit1 = 2131493421;
        public static final int txtsplit2 = 2131493415;
        public static final int txtstake = 2131493747;
        public static final int txtstate = 2131493763;
        public static final int txttime = 2131493710;
        /**
         * txttitle (2131493098), tvtitle (2131494298), txt_title (2131493350) and tv_title
         * (2131492939) are four separate constants. Their names differ only by a prefix or an
         * underscore, so check which one is meant before using it.
         */
        public static final int txttitle = 2131493098;
        public static final int txttype = 2131492942;
        public static final int txtupdate = 2131493570;
        public static final int txtvendor = 2131493577;
        public static final int txtver = 2131493571;
        public static final int txtwait = 2131493705;
        public static final int txtwin = 2131493713;
        public static final int txtwinnum = 2131493338;
        public static final int txtwinrate = 2131493339;
        public static final int txtzan = 2131493662;
        /**
         * The umeng_ fields keep lowercase names joined by underscores, in the same ASCII order as
         * the rest of the list. Their values range from 2131494344 to 2131494414, but the names do
         * not follow the value order: umeng_common_icon_view (2131494358) is listed before
         * umeng_socialize_switcher (2131494344).
         */
        public static final int umeng_common_icon_view = 2131494358;
        public static final int umeng_common_notification = 2131494362;
        public static final int umeng_common_notification_controller = 2131494359;
        public static final int umeng_common_progress_bar = 2131494365;
        public static final int umeng_common_progress_text = 2131494364;
        public static final int umeng_common_rich_notification_cancel = 2131494361;
        public static final int umeng_common_rich_notification_continue = 2131494360;
        public static final int umeng_common_title = 2131494363;
        public static final int umeng_socialize_alert_body = 2131494373;
        public static final int umeng_socialize_alert_button = 2131494375;
        public static final int umeng_socialize_alert_footer = 2131494374;
        public static final int umeng_socialize_avatar_imv = 2131494349;
        public static final int umeng_socialize_bind_cancel = 2131494382;
        public static final int umeng_socialize_bind_douban = 2131494380;
        public static final int umeng_socialize_bind_no_tip = 2131494381;
        public static final int umeng_socialize_bind_qzone = 2131494376;
        public static final int umeng_socialize_bind_renren = 2131494379;
        public static final int umeng_socialize_bind_sina = 2131494378;
        public static final int umeng_socialize_bind_tel = 2131494377;
        public static final int umeng_socialize_first_area = 2131494386;
        public static final int umeng_socialize_first_area_title = 2131494385;
        public static final int umeng_socialize_follow = 2131494391;
        public static final int umeng_socialize_follow_check = 2131494392;
        public static final int umeng_socialize_follow_layout = 2131494397;
        public static final int umeng_socialize_full_alert_dialog_divider = 2131494389;
        public static final int umeng_socialize_full_alert_dialog_item_icon = 2131494351;
        public static final int umeng_socialize_full_alert_dialog_item_status = 2131494353;
        public static final int umeng_socialize_full_alert_dialog_item_text = 2131494352;
        /**
         * umeng_socialize_line_serach keeps its spelling "serach". Code must use that exact name
         * to get 2131494367.
         */
        public static final int umeng_socialize_line_serach = 2131494367;
        public static final int umeng_socialize_list_fds = 2131494346;
        public static final int umeng_socialize_list_fds_root = 2131494348;
        public static final int umeng_socialize_list_progress = 2131494347;
        public static final int umeng_socialize_list_recently_fds_root = 2131494345;
        public static final int umeng_socialize_location_ic = 2131494399;
        public static final int umeng_socialize_location_progressbar = 2131494400;
        public static final int umeng_socialize_platforms_lv = 2131494356;
        public static final int umeng_socialize_platforms_lv_second = 2131494357;
        public static final int umeng_socialize_post_fetch_image = 2131494407;
        public static final int umeng_socialize_progress = 2131494371;
        public static final int umeng_socialize_second_area = 2131494388;
        public static final int umeng_socialize_second_area_title = 2131494387;
        public static final int umeng_socialize_share_at = 2131494401;
        public static final int umeng_socialize_share_bottom_area = 2131494396;
        public static final int umeng_socialize_share_edittext = 2131494405;
        public static final int umeng_socialize_share_info = 2131494355;
        public static final int umeng_socialize_share_location = 2131494398;
        public static final int umeng_socialize_share_previewImg = 2131494402;
        public static final int umeng_socialize_share_previewImg_progressbar = 2131494404;
        public static final int umeng_socialize_share_previewImg_remove = 2131494403;
        public static final int umeng_socialize_share_root = 2131494394;
        public static final int umeng_socialize_share_titlebar = 2131494395;
        public static final int umeng_socialize_share_word_num = 2131494406;
        public static final int umeng_socialize_shareboard_image = 2131494408;
        /**
         * umeng_socialize_shareboard_pltform_name is spelled "pltform" as a field name. Code must
         * use it as written.
         */
        public static final int umeng_socialize_shareboard_pltform_name = 2131494409;
        public static final int umeng_socialize_spinner_img = 2131494410;
        public static final int umeng_socialize_spinner_txt = 2131494411;
        public static final int umeng_socialize_switcher = 2131494344;
        public static final int umeng_socialize_text_view = 2131494350;
        public static final int umeng_socialize_tipinfo = 2131494372;
        public static final int umeng_socialize_title = 2131494354;
        public static final int umeng_socialize_title_bar_leftBt = 2131494412;
        public static final int umeng_socialize_title_bar_middleTv = 2131494413;
        public static final int umeng_socialize_title_bar_middle_tab = 2131494414;
    /**
     * View id constants. Every value here lies between 2131492875 (0x7F0C000B) and 2131494482
     * (0x7F0C0652), so all share the upper half 0x7F0C. None falls in the Drawable range below.
     * Declaration order is not value order, and names sharing a prefix are not numbered
     * contiguously. These are compile-time constants, so javac copies each value into every class
     * that reads it. Changing a number here has no effect on callers until they are recompiled
     * too.
     */
    
        /**
         * Each Id value is distinct from every other value in this class. A lookup that compares
         * ints cannot tell two constants apart if they are given the same number.
         */
        public static final int unifiedorder_btn = 2131493897;
        public static final int userimg = 2131493741;
        public static final int vPager = 2131492995;
        public static final int validateNumEt = 2131493007;
        public static final int validatyTv = 2131493657;
        public static final int vertical = 2131492900;
        public static final int viewDel = 2131494257;
        public static final int viewEnd = 2131492924;
        public static final int viewStart = 2131492925;
        public static final int viewer = 2131493092;
        public static final int visible = 2131492898;
        public static final int vote = 2131493649;
        public static final int vp = 2131493894;
        public static final int vp_base_app = 2131493220;
        public static final int vp_guess = 2131493579;
        public static final int vsBackLightIv = 2131493933;
        public static final int vsIv = 2131493951;
        public static final int waitBtn = 2131493932;
        public static final int waitRl = 2131493047;
        public static final int waitingIv = 2131493051;
        public static final int wanIv = 2131494445;
        public static final int wanRl = 2131494444;
        public static final int web = 2131492948;
        /**
         * webView (2131493493), webView1 (2131493645) and webview further down (2131492875) are
         * three separate ids. Java names are case-sensitive, so picking the wrong spelling still
         * compiles but resolves to a different view.
         */
        public static final int webView = 2131493493;
        public static final int webView1 = 2131493645;
        public static final int web_banner = 2131492997;
        public static final int websys = 2131493525;
        /**
         * Differs from webView only in case and carries a different number (2131492875 vs
         * 2131493493).
         */
        public static final int webview = 2131492875;
        public static final int wechatBtn = 2131494227;
        public static final int wechatImageBtn = 2131494269;
        /**
         * wechatRL (2131494251) and wechatRl (2131494226) differ only in the case of the last
         * letter and hold different values. Both compile, so a mix-up is only visible at run time.
         */
        public static final int wechatRL = 2131494251;
        /**
         * Lower-case partner of wechatRL above. Keep the two distinct when renaming, or one
         * reference will silently switch targets.
         */
        public static final int wechatRl = 2131494226;
        public static final int wechatTV = 2131494253;
        public static final int wechatcircleBtn = 2131494228;
        public static final int wechatcircleImageBtn = 2131494270;
        /**
         * Same case split as the wechat pair: wechatcircleRL is 2131494254, while the matching TV
         * and ImageBtn ids sit at 2131494256 and 2131494270.
         */
        public static final int wechatcircleRL = 2131494254;
        public static final int wechatcircleTV = 2131494256;
        public static final int wincrown = 2131493904;
        public static final int wingLeftIv = 2131493328;
        public static final int wingRightIv = 2131493330;
        public static final int winnerIv = 2131493297;
        public static final int wvgame = 2131493274;
        /**
         * The xlistview footer ids are not in name order by value: content is 2131494476,
         * progressbar 2131494477, hint_textview 2131494478. Code that steps from one to another by
         * adding 1 would reach the wrong view.
         */
        public static final int xlistview_footer_content = 2131494476;
        public static final int xlistview_footer_hint_textview = 2131494478;
        public static final int xlistview_footer_progressbar = 2131494477;
        public static final int xlistview_header_arrow = 2131494482;
        public static final int xlistview_header_content = 2131494479;
        /**
         * These two header ids (2131493878 and 2131493877) sit about 600 below the other
         * xlistview_header_* ids (2131494479 to 2131494482). The group is not a contiguous block,
         * so no header id can be derived from another by offset.
         */
        public static final int xlistview_header_hint_textview = 2131493878;
        public static final int xlistview_header_progressbar = 2131493877;
        public static final int xlistview_header_text = 2131494480;
        public static final int xlistview_header_time = 2131494481;
        public static final int year = 2131494343;
        public static final int yes = 2131492927;
        /**
         * This block follows "yes" although its names sort earlier. Placement in the file carries
         * no meaning; only the numbers matter.
         */
        public static final int umeng_socialize_title_middle_left = 2131494415;
        public static final int umeng_socialize_title_middle_right = 2131494416;
        public static final int umeng_socialize_title_bar_rightBt = 2131494417;
        public static final int umeng_socialize_title_bar_rightBt_progress = 2131494418;
        /**
         * umeng_xp_ScrollView (2131494384) and umeng_socialize_titlebar (2131494390) are lower
         * than the title_middle and title_bar ids declared just above them (2131494415 to
         * 2131494418).
         */
        public static final int umeng_xp_ScrollView = 2131494384;
        public static final int umeng_socialize_titlebar = 2131494390;
        public static final int umeng_update_wifi_indicator = 2131494419;
        public static final int umeng_update_content = 2131494421;
        /**
         * Declared after umeng_update_content but one lower in value (2131494420 vs 2131494421).
         * Ordering by value and ordering by declaration disagree here.
         */
        public static final int umeng_update_id_close = 2131494420;
        public static final int umeng_update_id_check = 2131494422;
        public static final int umeng_update_id_ok = 2131494423;
        public static final int umeng_update_id_cancel = 2131494424;
        public static final int umeng_update_id_ignore = 2131494425;
    }

    /**
     * Drawable constants. Unlike Id, these values run without gaps in declaration order, and the
     * declarations are in lexicographic name order. They start at 2130837504 (0x7F020000) and end
     * at 2130837859 (0x7F020163). That gives 356 constants with upper half 0x7F02, so a value can
     * never equal any Id value above. These are also compile-time constants inlined by javac, so
     * callers must be recompiled after any change.
     */
    public static final class Drawable {

        /**
         * First entry. Its low 16 bits are 0, and each following constant is exactly one higher.
         * For example, accept_btn3 is 2130837504 + 2 = 2130837506.
         */
        public static final int accept_btn1 = 2130837504;
        public static final int accept_btn2 = 2130837505;
        public static final int accept_btn3 = 2130837506;
        public static final int account_head_circle = 2130837507;
        public static final int account_setting = 2130837508;
        public static final int action_item_btn = 2130837509;
        public static final int active_bg_big = 2130837510;
        public static final int active_bg_big2 = 2130837511;
        public static final int active_bg_small = 2130837512;
        public static final int active_bg_small2 = 2130837513;
        public static final int active_coming = 2130837514;
        public static final int active_end = 2130837515;
        public static final int active_img_big = 2130837516;
        public static final int active_img_small = 2130837517;
        public static final int active_ing = 2130837518;
        public static final int activity_giftbag = 2130837519;
        public static final int activity_join_btn1 = 2130837520;
        public static final int activity_join_btn2 = 2130837521;
        public static final int activity_vote_btn1 = 2130837522;
        public static final int activity_vote_btn2 = 2130837523;
        public static final int activity_vote_btn3 = 2130837524;
        public static final int addfriends_btn1 = 2130837525;
        public static final int addfriends_btn2 = 2130837526;
        public static final int addphoto = 2130837527;
        public static final int address_input = 2130837528;
        public static final int aio_muc_send_btn = 2130837529;
        public static final int aio_send_btn = 2130837530;
        public static final int album_add = 2130837531;

        /**
         * The blank line above does not break the sequence. album_add is 2130837531 and
         * album_add_push is the next value, 2130837532.
         */
        public static final int album_add_push = 2130837532;
        public static final int album_add_selector = 2130837533;
        public static final int albumdel = 2130837534;
        public static final int albumdelpush = 2130837535;
        public static final int albumzhan = 2130837536;
        public static final int albumzhanpush = 2130837537;
        public static final int arrow = 2130837538;
        public static final int arrowenter = 2130837539;
        public static final int back = 2130837540;
        public static final int back2 = 2130837541;
        public static final int back2_push = 2130837542;
        public static final int back2_selector = 2130837543;
        public static final int back3 = 2130837544;
        public static final int back3_push = 2130837545;
        public static final int back_push = 2130837546;
        public static final int back_selector = 2130837547;
        public static final int bg = 2130837548;
        public static final int bg_album_border = 2130837549;
        public static final int bg_back_arrow_white_selector = 2130837550;
        public static final int bg_botttom = 2130837551;
        public static final int bg_dark = 2130837552;
        public static final int bg_dark_selector = 2130837553;
        public static final int bg_dark_translucent = 2130837554;
        public static final int bg_getvalidatenum_countdown = 2130837555;
        public static final int bg_grey_dark = 2130837556;
        public static final int bg_inputaddress = 2130837557;
        public static final int bg_list_selector = 2130837558;
        public static final int bg_log = 2130837559;
        public static final int bg_main_menu = 2130837560;
        public static final int bg_shop_item_bg = 2130837561;
        public static final int bg_sidepoint_center = 2130837562;
        public static final int bg_sidepoint_left = 2130837563;
        public static final int bg_sidepoint_right = 2130837564;
        public static final int bg_sidepoint_toleft = 2130837565;
        public static final int bg_sidepoint_toright = 2130837566;
        public static final int bg_title = 2130837567;
        public static final int bg_title_normal = 2130837568;
        public static final int bg_title_pressed = 2130837569;
        public static final int bg_top_gradients = 2130837570;
        public static final int bgboard_bottom = 2130837571;
        public static final int bgboard_center = 2130837572;
        public static final int bgboard_top = 2130837573;
        public static final int bgd_relatly_line = 2130837574;
        public static final int bgmatch = 2130837575;
        public static final int bindphone = 2130837576;
        public static final int bindphone_push = 2130837577;
        public static final int bindphone_selector = 2130837578;
        public static final int bindphonebg = 2130837579;
        public static final int bonus_background_body = 2130837580;
        public static final int bonus_background_left = 2130837581;
        public static final int bonus_background_right = 2130837582;
        public static final int btn_accept_selector = 2130837583;
        public static final int btn_activity_join_selector = 2130837584;
        public static final int btn_activity_notvote_selector = 2130837585;
        public static final int btn_activity_vote_selector = 2130837586;
        /**
         * Pressed, released and selector variants of one button take three consecutive values
         * here: 2130837587, 2130837588, 2130837589. That holds only because the names sort next to
         * each other. It is not a rule for every button, since btn_getbonus has no selector entry
         * between its released state and the next name.
         */
        public static final int btn_add_pressed = 2130837587;
        public static final int btn_add_released = 2130837588;
        public static final int btn_add_selector = 2130837589;
        public static final int btn_addfriends_selector = 2130837590;
        public static final int btn_address_selector = 2130837591;
        public static final int btn_album_cancel_selector = 2130837592;
        public static final int btn_back1_selector = 2130837593;
        public static final int btn_back_selector = 2130837594;
        public static final int btn_bind_pressed = 2130837595;
        public static final int btn_bind_released = 2130837596;
        public static final int btn_bindconfirm_pressed = 2130837597;
        public static final int btn_bindconfirm_released = 2130837598;
        public static final int btn_bindconfirm_selector = 2130837599;
        public static final int btn_bindphone_selector = 2130837600;
        public static final int btn_black_textcolor_selector = 2130837601;
        public static final int btn_bonuslogin_selector = 2130837602;
        public static final int btn_camera_selector = 2130837603;
        public static final int btn_cancel_delete = 2130837604;
        public static final int btn_cancel_pressed = 2130837605;
        public static final int btn_cancel_released = 2130837606;
        public static final int btn_cancel_selector = 2130837607;
        public static final int btn_changeaddress_selector = 2130837608;
        public static final int btn_changephone_pressed = 2130837609;
        public static final int btn_changephone_released = 2130837610;
        public static final int btn_changephone_selector = 2130837611;
        public static final int btn_chatcopy_selector = 2130837612;
        public static final int btn_chatdelete_img_selector = 2130837613;
        public static final int btn_chatdelete_selector = 2130837614;
        public static final int btn_checkbox_selector = 2130837615;
        public static final int btn_clicktoget = 2130837616;
        public static final int btn_close_storage_selector = 2130837617;
        public static final int btn_closebonus_pressed = 2130837618;
        public static final int btn_closebonus_released = 2130837619;
        public static final int btn_closebonus_selector = 2130837620;
        public static final int btn_complete_shine = 2130837621;
        public static final int btn_confirmexchange_pressed = 2130837622;
        public static final int btn_confirmexchange_released = 2130837623;
        public static final int btn_confirmexchange_selector = 2130837624;
        public static final int btn_copy_clicked = 2130837625;
        public static final int btn_copy_released = 2130837626;
        public static final int btn_copy_selector = 2130837627;
        public static final int btn_countdown = 2130837628;
        public static final int btn_creategiftbag_pressed = 2130837629;
        public static final int btn_creategiftbag_released = 2130837630;
        public static final int btn_creategiftbag_selector = 2130837631;
        public static final int btn_del_pressed = 2130837632;
        public static final int btn_del_released = 2130837633;
        public static final int btn_del_selector = 2130837634;
        public static final int btn_dynamic_gag_selector = 2130837635;
        public static final int btn_elimination_award_selector = 2130837636;
        public static final int btn_elimination_cancel_selector = 2130837637;
        public static final int btn_elimination_close_selector = 2130837638;
        public static final int btn_elimination_fee_deduction_known_selector = 2130837639;
        public static final int btn_elimination_game_rules_close_selector = 2130837640;
        public static final int btn_elimination_game_waiting_return_selector = 2130837641;
        public static final int btn_elimination_game_waiting_rules_selector = 2130837642;
        public static final int btn_elimination_playagain_selector = 2130837643;
        public static final int btn_elimination_quit_selector = 2130837644;
        public static final int btn_elimination_result_return_selector = 2130837645;
        public static final int btn_elimination_wait_selector = 2130837646;
        public static final int btn_evaluation_selector = 2130837647;
        public static final int btn_exchange_clicked = 2130837648;
        public static final int btn_exchange_released = 2130837649;
        public static final int btn_exchange_selector = 2130837650;
        public static final int btn_gamestart_selector = 2130837651;
        public static final int btn_getbonus_pressed = 2130837652;
        public static final int btn_getbonus_released = 2130837653;
        /**
         * Example of a triple broken by sorting. btn_getvalidatenum_pressed follows
         * btn_getbonus_released (2130837653) directly at 2130837654, so pressed minus 1 is another
         * button's image.
         */
        public static final int btn_getvalidatenum_pressed = 2130837654;
        public static final int btn_getvalidatenum_released = 2130837655;
        public static final int btn_getvalidatenum_selector = 2130837656;
        public static final int btn_gotomall_pressed = 2130837657;
        public static final int btn_gotomall_released = 2130837658;
        public static final int btn_gotomall_selector = 2130837659;
        public static final int btn_green_selector_rectangle = 2130837660;
        public static final int btn_honorarycredential_isee_selector = 2130837661;
        public static final int btn_honorarycredential_showoff_selector = 2130837662;
        public static final int btn_kdiamond_cancel_pressed = 2130837663;
        public static final int btn_kdiamond_cancel_released = 2130837664;
        public static final int btn_kdiamond_close_pressed = 2130837665;
        public static final int btn_kdiamond_close_released = 2130837666;
        public static final int btn_kdiamond_recharge_pressed = 2130837667;
        public static final int btn_kdiamond_recharge_released = 2130837668;
        public static final int btn_kdiamondrecharge_cancel_selector = 2130837669;
        public static final int btn_mall_exchange_pressed = 2130837670;
        public static final int btn_mall_exchange_released = 2130837671;
        public static final int btn_mallexchange_activityend = 2130837672;
        public static final int btn_mallexchange_activitynostart = 2130837673;
        public static final int btn_mallexchange_overdue = 2130837674;
        public static final int btn_mallexchange_selector = 2130837675;
        public static final int btn_mallexchange_soldout = 2130837676;
        public static final int btn_manage_pressed = 2130837677;
        public static final int btn_manage_released = 2130837678;
        public static final int btn_manage_selector = 2130837679;
        public static final int btn_msg_info_selector = 2130837680;
        public static final int btn_msg_photo_selector = 2130837681;
        public static final int btn_msg_picture_selector = 2130837682;
        public static final int btn_msgdelete_selector = 2130837683;
        public static final int btn_my_mall_pressed = 2130837684;
        public static final int btn_my_mall_released = 2130837685;
        public static final int btn_my_mall_selector = 2130837686;
        public static final int btn_next_pressed = 2130837687;
        public static final int btn_next_released = 2130837688;
        public static final int btn_next_selector = 2130837689;
        public static final int btn_other_more_selector = 2130837690;
        public static final int btn_pay_selector = 2130837691;
        public static final int btn_pk_shine = 2130837692;
        public static final int btn_pkcondition_finiish = 2130837693;
        public static final int btn_pkcondition_mypk = 2130837694;
        public static final int btn_pkcondition_noaccept = 2130837695;
        public static final int btn_pkgamedetail_rank_pressed = 2130837696;
        public static final int btn_pkgamedetail_rank_released = 2130837697;
        public static final int btn_pkgamedetail_rank_released02 = 2130837698;
        public static final int btn_pkresult_bet_selector = 2130837699;
        public static final int btn_pkresult_continueacceptchallenge_selector = 2130837700;
        public static final int btn_pkresult_continuechallenge_selector = 2130837701;
        public static final int btn_pkresult_playagain_selector = 2130837702;
        public static final int btn_pkresult_reset_selector = 2130837703;
        public static final int btn_pkresult_sendpk_selector = 2130837704;
        public static final int btn_pkresult_submitscore_selector = 2130837705;
        public static final int btn_pksituation_pressed = 2130837706;
        public static final int btn_pksituation_released = 2130837707;
        public static final int btn_pksituation_selector = 2130837708;
        public static final int btn_platformshare_pressed = 2130837709;
        public static final int btn_platformshare_released = 2130837710;
        public static final int btn_platformshare_selector = 2130837711;
        public static final int btn_popauthority_cancel_selector = 2130837712;
        public static final int btn_popauthority_finish_selector = 2130837713;
        public static final int btn_popauthority_go_selector = 2130837714;
        public static final int btn_popcopyexchangecode_selector = 2130837715;
        public static final int btn_pophasdel_go_selector = 2130837716;
        public static final int btn_pophasfri_go_selector = 2130837717;
        public static final int btn_popinterroom_cancel_selector = 2130837718;
        public static final int btn_popinterroom_ok_selector = 2130837719;
        public static final int btn_popversion_cancel_selector = 2130837720;
        public static final int btn_popversion_go_selector = 2130837721;
        public static final int btn_realexchange_info = 2130837722;
        public static final int btn_realexchange_info_puss = 2130837723;
        public static final int btn_realexchange_info_selector = 2130837724;
        public static final int btn_rechargekdiamond_popup_close_selector = 2130837725;
        public static final int btn_rechargekdiamond_selector = 2130837726;
        public static final int btn_redpacket_close_selector = 2130837727;
        public static final int btn_redpacket_guian_selector = 2130837728;
        public static final int btn_search_in = 2130837729;
        public static final int btn_select_selector = 2130837730;
        public static final int btn_selected = 2130837731;
        public static final int btn_share_clicked = 2130837732;
        public static final int btn_share_released = 2130837733;
        public static final int btn_share_selector = 2130837734;
        public static final int btn_sidepoint = 2130837735;
        public static final int btn_sidepoint_exit_pressed = 2130837736;
        public static final int btn_sidepoint_exit_released = 2130837737;
        public static final int btn_sidepoint_exit_selector = 2130837738;
        public static final int btn_sidepoint_share_pressed = 2130837739;
        public static final int btn_sidepoint_share_released = 2130837740;
        public static final int btn_sidepoint_share_selector = 2130837741;
        public static final int btn_sign_pressed = 2130837742;
        public static final int btn_sign_released = 2130837743;
        public static final int btn_sign_selector = 2130837744;
        public static final int btn_storage_del_selector = 2130837745;
        public static final int btn_storage_item_delete_pressed = 2130837746;
        public static final int btn_storage_item_delete_released = 2130837747;
        public static final int btn_storage_item_delete_selector = 2130837748;
        public static final int btn_submit_shine = 2130837749;
        public static final int btn_tasks_pressed = 2130837750;
        public static final int btn_tasks_released = 2130837751;
        public static final int btn_tasks_selector = 2130837752;
        public static final int btn_thirdpartypay_close_selector = 2130837753;
        public static final int btn_thirdpartypay_pressed = 2130837754;
        public static final int btn_thirdpartypay_released = 2130837755;
        public static final int btn_thirdpartypay_selector = 2130837756;
        public static final int btn_toaddfri_selector = 2130837757;
        public static final int btn_unselected = 2130837758;
        public static final int btn_zan_selected = 2130837759;
        public static final int btn_zan_selector = 2130837760;
        public static final int btn_zan_unselected = 2130837761;
        public static final int bubble = 2130837762;
        public static final int bubble_arrow_up = 2130837763;
        public static final int busy = 2130837764;
        public static final int busyview_shape = 2130837765;
        public static final int button_off = 2130837766;
        public static final int button_on = 2130837767;
        public static final int button_share_qq = 2130837768;
        public static final int button_share_qzone = 2130837769;
        public static final int button_share_sina = 2130837770;
        public static final int button_share_sms = 2130837771;
        public static final int button_share_tencent = 2130837772;
        public static final int button_share_wechat = 2130837773;
        public static final int button_share_wechatcircle = 2130837774;
        public static final int canale_selector = 2130837775;

        /**
         * Sequence continues across the second blank line: canale_selector is 2130837775 and
         * cancel_btn1 is 2130837776.
         */
        public static final int cancel_btn1 = 2130837776;
        public static final int cancel_btn2 = 2130837777;
        public static final int change_name_selector = 2130837778;
        public static final int changeaddress = 2130837779;
        public static final int changeaddress_push = 2130837780;
        public static final int changename_btn1 = 2130837781;
        public static final int changename_btn2 = 2130837782;
        public static final int chat_item_icon_bg_selector = 2130837783;
        public static final int chatcopy_btn1 = 2130837784;
        public static final int chatcopy_btn2 = 2130837785;
        public static final int chatdelete_btn1 = 2130837786;
        public static final int chatdelete_btn2 = 2130837787;
        public static final int chatdelete_img_btn1 = 2130837788;
        public static final int chatdelete_img_btn2 = 2130837789;
        public static final int chatsysgameicon = 2130837790;
        public static final int checkbox_checked = 2130837791;
        public static final int checkbox_normal = 2130837792;
        public static final int clear_btn1 = 2130837793;
        public static final int clear_btn2 = 2130837794;
        public static final int clear_selector = 2130837795;
        public static final int cocosplay_h = 2130837796;
        public static final int cocosplay_s = 2130837797;
        public static final int color_bg = 2130837798;
        public static final int color_bg_layout = 2130837799;
        public static final int color_button_background = 2130837800;
        public static final int color_cursor = 2130837801;
        public static final int color_cursor_searchfriend = 2130837802;
        public static final int color_picker_advanced_select_handle = 2130837803;
        public static final int color_picker_border = 2130837804;
        public static final int comment_color_btn = 2130837805;
        public static final int comment_color_btn1 = 2130837806;
        public static final int comment_color_btn2 = 2130837807;
        public static final int comment_face = 2130837808;
        public static final int comment_face_btn1 = 2130837809;
        public static final int comment_face_btn2 = 2130837810;
        public static final int comment_font_btn = 2130837811;
        public static final int comment_font_btn1 = 2130837812;
        public static final int comment_font_btn2 = 2130837813;
        public static final int comment_font_larger_btn = 2130837814;
        public static final int comment_font_medium_btn = 2130837815;
        public static final int comment_font_small_btn = 2130837816;
        public static final int comment_key = 2130837817;
        public static final int comment_key_btn1 = 2130837818;
        public static final int comment_key_btn2 = 2130837819;
        /**
         * Animation frames are sorted as text, not as numbers. So common_loading3_10 and _11 come
         * right after _1, and frame n is not common_loading3_0 + n. Worked values: _0 =
         * 2130837821, _1 = 2130837822, _10 = 2130837823, _2 = 2130837825.
         */
        public static final int common_loading3 = 2130837820;
        public static final int common_loading3_0 = 2130837821;
        public static final int common_loading3_1 = 2130837822;
        /**
         * Frame 10 sits at _0 + 2, between frames 1 and 2. Code that builds a frame list by
         * looping over consecutive values would play frames in the order 0, 1, 10, 11, 2, ... 9.
         */
        public static final int common_loading3_10 = 2130837823;
        public static final int common_loading3_11 = 2130837824;
        public static final int common_loading3_2 = 2130837825;
        public static final int common_loading3_3 = 2130837826;
        public static final int common_loading3_4 = 2130837827;
        public static final int common_loading3_5 = 2130837828;
        public static final int common_loading3_6 = 2130837829;
        public static final int common_loading3_7 = 2130837830;
        public static final int common_loading3_8 = 2130837831;
        public static final int common_loading3_9 = 2130837832;
        /**
         * Same text ordering as common_loading3. Here _0 = 2130837834, _10 = 2130837836 and _2 =
         * 2130837838, so frame 2 is _0 + 4.
         */
        public static final int common_loading4 = 2130837833;
        public static final int common_loading4_0 = 2130837834;
        public static final int common_loading4_1 = 2130837835;
        public static final int common_loading4_10 = 2130837836;
        public static final int common_loading4_11 = 2130837837;
        public static final int common_loading4_2 = 2130837838;
        public static final int common_loading4_3 = 2130837839;
        public static final int common_loading4_4 = 2130837840;
        public static final int common_loading4_5 = 2130837841;
        public static final int common_loading4_6 = 2130837842;
        public static final int common_loading4_7 = 2130837843;
        public static final int common_loading4_8 = 2130837844;
        public static final int common_loading4_9 = 2130837845;
        public static final int contact_list_item_buddy_name_text_color = 2130837846;
        public static final int contact_list_item_buddy_signature_text_color2 = 2130837847;
        public static final int cross = 2130837848;
        public static final int default_pic_loading_back = 2130837849;
        public static final int depot = 2130837850;
        public static final int depot_push = 2130837851;
        public static final int depot_selector = 2130837852;
        public static final int detailrating = 2130837853;
        public static final int detailrating2 = 2130837854;
        public static final int details_pic_def = 2130837855;
        public static final int dialog_bg_click = 2130837856;
        public static final int dialog_bg_normal = 2130837857;
        public static final int dialog_button_colorlist = 2130837858;
        /**
         * Last entry: 2130837859 - 2130837504 = 355, so this is index 355 of 356. Adding a name
         * that sorts earlier and renumbering would shift every later value by one. Any stored or
         * inlined copy of an old number would then point at a neighbouring image.
         */
        public static final int dialog_button_submit = 2130837859;
    }
	/**
	 * Drawable2 is a static nested class, so its fields need no instance of ResourceIds. Callers
	 * reach them as ResourceIds.Drawable2.name, and they are never null or unset.
	 */
	public static final class Drawable2 {
		/**
		 * The values rise by exactly one per line, from 2130837860 here to 2130838296 at
		 * main_game. That is 437 entries, matching the 437 fields, so there are no gaps and no
		 * repeats. Names sort in plain character order, and each name has a distinct value.
		 * Inserting a name in sorted position leaves no free number. To keep both the sort and the
		 * step of one, every later value would have to move up by one.
		 */
		public static final int dialog_cut_line = 2130837860;
		public static final int dialog_split_h = 2130837861;
		public static final int dialog_split_v = 2130837862;
		public static final int digits_purple = 2130837863;
		public static final int downbtn_bg = 2130837864;
		public static final int downbtn_down = 2130837865;
		public static final int downbtn_normal = 2130837866;
		public static final int downbtn_open = 2130837867;
		public static final int dropdown_popup_background = 2130837868;
		public static final int dropdown_popup_background_down = 2130837869;
		public static final int dropdown_popup_background_up = 2130837870;
		public static final int dynamic_gag_btn1 = 2130837871;
		public static final int dynamic_gag_btn2 = 2130837872;
		public static final int dynamic_headiclayeron = 2130837873;
		public static final int dynamic_new_evaluation = 2130837874;
		public static final int dynamic_picture_frame = 2130837875;
		public static final int edit2_bl = 2130837876;
		public static final int edit2_bm = 2130837877;
		public static final int edit2_br = 2130837878;
		public static final int edit2_m = 2130837879;
		public static final int edit2_ml = 2130837880;
		public static final int edit2_mr = 2130837881;
		public static final int edit2_tl = 2130837882;
		public static final int edit2_tm = 2130837883;
		public static final int edit2_tr = 2130837884;
		public static final int edit_bg = 2130837885;
		public static final int eli_crown = 2130837886;
		public static final int elimination_award_btn_pressed = 2130837887;
		public static final int elimination_award_btn_released = 2130837888;
		/**
		 * elimination_band1 through elimination_band7 are consecutive, 2130837889 to 2130837895.
		 * elimination_band1 + 7 is elimination_cancel_btn_pressed, so an offset must stay in 0 to
		 * 6.
		 */
		public static final int elimination_band1 = 2130837889;
		public static final int elimination_band2 = 2130837890;
		public static final int elimination_band3 = 2130837891;
		public static final int elimination_band4 = 2130837892;
		public static final int elimination_band5 = 2130837893;
		public static final int elimination_band6 = 2130837894;
		public static final int elimination_band7 = 2130837895;
		public static final int elimination_cancel_btn_pressed = 2130837896;
		public static final int elimination_cancel_btn_released = 2130837897;
		public static final int elimination_close_btn_pressed = 2130837898;
		public static final int elimination_close_btn_released = 2130837899;
		public static final int elimination_dai = 2130837900;
		public static final int elimination_deng = 2130837901;
		public static final int elimination_dot = 2130837902;
		public static final int elimination_fee_deduction_btn_known_pressed = 2130837903;
		public static final int elimination_fee_deduction_btn_known_released = 2130837904;
		public static final int elimination_game_rules_board = 2130837905;
		public static final int elimination_game_rules_btn_close_pressed = 2130837906;
		public static final int elimination_game_rules_btn_close_released = 2130837907;
		public static final int elimination_game_rules_title = 2130837908;
		public static final int elimination_game_rules_title_board = 2130837909;
		public static final int elimination_game_waiting_back_light = 2130837910;
		public static final int elimination_game_waiting_background = 2130837911;
		public static final int elimination_game_waiting_background_light = 2130837912;
		public static final int elimination_game_waiting_btn_return_pressed = 2130837913;
		public static final int elimination_game_waiting_btn_return_released = 2130837914;
		public static final int elimination_game_waiting_btn_rules_pressed = 2130837915;
		public static final int elimination_game_waiting_btn_rules_released = 2130837916;
		public static final int elimination_game_waiting_circle = 2130837917;
		public static final int elimination_game_waiting_head_back_light = 2130837918;
		public static final int elimination_game_waiting_head_board = 2130837919;
		public static final int elimination_game_waiting_head_frame = 2130837920;
		public static final int elimination_game_waiting_number = 2130837921;
		public static final int elimination_game_waiting_play_head_frame = 2130837922;
		public static final int elimination_game_waiting_player_board = 2130837923;
		public static final int elimination_game_waiting_player_head_back = 2130837924;
		public static final int elimination_game_waiting_player_head_board = 2130837925;
		public static final int elimination_game_waiting_stage = 2130837926;
		public static final int elimination_game_waiting_title = 2130837927;
		public static final int elimination_game_waiting_title_board = 2130837928;
		public static final int elimination_game_waiting_title_txt = 2130837929;
		public static final int elimination_head_board = 2130837930;
		public static final int elimination_jia = 2130837931;
		public static final int elimination_myframe_lose = 2130837932;
		public static final int elimination_myframe_win = 2130837933;
		public static final int elimination_playagain_btn_pressed = 2130837934;
		public static final int elimination_playeragain_btn_released = 2130837935;
		public static final int elimination_popupwindow_board = 2130837936;
		public static final int elimination_qi = 2130837937;
		public static final int elimination_quit_btn_pressed = 2130837938;
		public static final int elimination_quit_btn_released = 2130837939;
		public static final int elimination_result_backlight = 2130837940;
		public static final int elimination_result_btn_return_pressed = 2130837941;
		public static final int elimination_result_btn_return_released = 2130837942;
		public static final int elimination_result_head = 2130837943;
		public static final int elimination_result_loser_head_frame = 2130837944;
		public static final int elimination_result_myscore_board = 2130837945;
		public static final int elimination_result_opponentscore_board = 2130837946;
		public static final int elimination_result_round = 2130837947;
		public static final int elimination_result_round_txt = 2130837948;
		public static final int elimination_result_vs = 2130837949;
		public static final int elimination_result_winner_head_frame = 2130837950;
		/**
		 * elimination_round1 through elimination_round3 are consecutive, 2130837951 to 2130837953.
		 * elimination_round1 + 3 is elimination_ta, so the offset range is 0 to 2.
		 */
		public static final int elimination_round1 = 2130837951;
		public static final int elimination_round2 = 2130837952;
		public static final int elimination_round3 = 2130837953;
		public static final int elimination_ta = 2130837954;
		public static final int elimination_wait_btn_pressed = 2130837955;
		public static final int elimination_wait_btn_released = 2130837956;
		public static final int elimination_wan = 2130837957;
		public static final int emotion_del_down = 2130837958;
		public static final int emotion_del_normal = 2130837959;
		public static final int emotion_del_selector = 2130837960;
		public static final int emotionstore_progresscancelbtn = 2130837961;
		public static final int empty_chat = 2130837962;
		public static final int empty_photo = 2130837963;
		public static final int empty_photo1 = 2130837964;
		public static final int erweima = 2130837965;
		public static final int evaluation_btn1 = 2130837966;
		public static final int evaluation_btn2 = 2130837967;
		/**
		 * f000 through f027 are 28 consecutive values, 2130837968 to 2130837995. For n from 0 to
		 * 27, f000 + n equals the field with that three-digit suffix. At n = 28 the sum is face_bg
		 * (2130837996), so any computed index must stay below 28.
		 */
		public static final int f000 = 2130837968;
		public static final int f001 = 2130837969;
		public static final int f002 = 2130837970;
		public static final int f003 = 2130837971;
		public static final int f004 = 2130837972;
		public static final int f005 = 2130837973;
		public static final int f006 = 2130837974;
		public static final int f007 = 2130837975;
		public static final int f008 = 2130837976;
		public static final int f009 = 2130837977;
		public static final int f010 = 2130837978;
		public static final int f011 = 2130837979;
		public static final int f012 = 2130837980;
		public static final int f013 = 2130837981;
		public static final int f014 = 2130837982;
		public static final int f015 = 2130837983;
		public static final int f016 = 2130837984;
		public static final int f017 = 2130837985;
		public static final int f018 = 2130837986;
		public static final int f019 = 2130837987;
		public static final int f020 = 2130837988;
		public static final int f021 = 2130837989;
		public static final int f022 = 2130837990;
		public static final int f023 = 2130837991;
		public static final int f024 = 2130837992;
		public static final int f025 = 2130837993;
		public static final int f026 = 2130837994;
		public static final int f027 = 2130837995;
		public static final int face_bg = 2130837996;
		public static final int fastpk_cancel_selector = 2130837997;
		/**
		 * The sort is by character, not by number, so fastpk_char10 and fastpk_char11 come right
		 * after fastpk_char1. As a result, fastpk_char1 + 1 is fastpk_char10 (2130837999), not
		 * fastpk_char2 (2130838001). Offsets from fastpk_char1 do not follow the digit in the
		 * name. Look these ids up by name rather than computing them.
		 */
		public static final int fastpk_char1 = 2130837998;
		public static final int fastpk_char10 = 2130837999;
		public static final int fastpk_char11 = 2130838000;
		public static final int fastpk_char2 = 2130838001;
		public static final int fastpk_char3 = 2130838002;
		public static final int fastpk_char4 = 2130838003;
		public static final int fastpk_char5 = 2130838004;
		public static final int fastpk_char6 = 2130838005;
		public static final int fastpk_char7 = 2130838006;
		public static final int fastpk_char8 = 2130838007;
		public static final int fastpk_char9 = 2130838008;
		public static final int fastpk_charstart = 2130838009;
		public static final int fastpkbg = 2130838010;
		public static final int fastpkcancel = 2130838011;
		public static final int fastpkcancel_disable = 2130838012;
		public static final int fastpkcancel_push = 2130838013;
		public static final int fastpkhead = 2130838014;
		public static final int fastpkheadmask = 2130838015;
		public static final int fastpkleft = 2130838016;
		public static final int fastpkright = 2130838017;
		public static final int fastpktextbg = 2130838018;
		/**
		 * fastpkvs01 through fastpkvs07 are consecutive. fastpkvs01 + k gives frame k + 1 for k
		 * from 0 to 6. Adding 7 lands on fastpkvsbg (2130838026).
		 */
		public static final int fastpkvs01 = 2130838019;
		public static final int fastpkvs02 = 2130838020;
		public static final int fastpkvs03 = 2130838021;
		public static final int fastpkvs04 = 2130838022;
		public static final int fastpkvs05 = 2130838023;
		public static final int fastpkvs06 = 2130838024;
		public static final int fastpkvs07 = 2130838025;
		public static final int fastpkvsbg = 2130838026;
		public static final int findpassword_btn = 2130838027;
		public static final int findpwd_getcode = 2130838028;
		public static final int findpwd_getcode_push = 2130838029;
		public static final int findpwd_getcode_selector = 2130838030;
		public static final int findpwd_next = 2130838031;
		public static final int findpwd_next02 = 2130838032;
		public static final int findpwd_next_gray = 2130838033;
		public static final int findpwd_next_push = 2130838034;
		public static final int findpwd_next_selector = 2130838035;
		public static final int findpwd_ok = 2130838036;
		public static final int findpwd_ok_push = 2130838037;
		public static final int findpwd_ok_selector = 2130838038;
		public static final int findpwd_right = 2130838039;
		public static final int findpwd_second = 2130838040;
		public static final int findpwd_wrong = 2130838041;
		public static final int flow_package_pop_bottom = 2130838042;
		public static final int flow_package_pop_center = 2130838043;
		public static final int flowpackage_input = 2130838044;
		public static final int flowpackage_pop_top = 2130838045;
		public static final int font_larger_btn1 = 2130838046;
		public static final int font_larger_btn2 = 2130838047;
		public static final int font_medium_btn1 = 2130838048;
		public static final int font_medium_btn2 = 2130838049;
		public static final int font_small_btn1 = 2130838050;
		public static final int font_small_btn2 = 2130838051;
		public static final int fri_addfri_selector = 2130838052;
		public static final int fri_delfri_selector = 2130838053;
		public static final int fri_sendmsg_selector = 2130838054;
		public static final int friendlist_bg = 2130838055;
		/**
		 * friendlist_check0 and friendlist_check1 are adjacent, 2130838056 and 2130838057.
		 * friendlist_check0 + 1 is friendlist_check1, and + 2 is friendlist_check_selector.
		 */
		public static final int friendlist_check0 = 2130838056;
		public static final int friendlist_check1 = 2130838057;
		public static final int friendlist_check_selector = 2130838058;
		public static final int friendlist_headmask = 2130838059;
		public static final int friendpkaccept = 2130838060;
		public static final int friendpkaccept_push = 2130838061;
		public static final int friendpkrefuse = 2130838062;
		public static final int friendpkrefuse_push = 2130838063;
		public static final int friendsdelete_btn1 = 2130838064;
		public static final int friendsdelete_btn2 = 2130838065;
		public static final int friendsitembg = 2130838066;
		public static final int friendsnewitembg = 2130838067;
		public static final int friendsnewitembg_head = 2130838068;
		public static final int friendsrequestbg = 2130838069;
		public static final int frinfo_addfri_btn1 = 2130838070;
		public static final int frinfo_addfri_btn2 = 2130838071;
		public static final int frinfo_delfri_btn1 = 2130838072;
		public static final int frinfo_delfri_btn2 = 2130838073;
		public static final int frinfo_sendmsg_btn1 = 2130838074;
		public static final int frinfo_sendmsg_btn2 = 2130838075;
		public static final int gag_edit_bg = 2130838076;
		public static final int game_bg = 2130838077;
		public static final int gamechat = 2130838078;
		public static final int gamechat_selector = 2130838079;
		public static final int gamechatpush = 2130838080;
		public static final int gamecollapse = 2130838081;
		public static final int gamecollapse_expand_selector = 2130838082;
		public static final int gamecollapse_push = 2130838083;
		public static final int gamecollapse_selector = 2130838084;
		public static final int gamedetail_imgedge = 2130838085;
		public static final int gamedetailicobg = 2130838086;
		public static final int gamedetailicomask = 2130838087;
		public static final int gamedynamic_send_btn = 2130838088;
		public static final int gamedynamic_send_muc_btn1 = 2130838089;
		public static final int gamedynamic_send_muc_btn2 = 2130838090;
		public static final int gameexpand = 2130838091;
		public static final int gameexpand_push = 2130838092;
		public static final int gameexpand_selector = 2130838093;
		public static final int gameicolock = 2130838094;
		public static final int gameover = 2130838095;
		public static final int gameover_select = 2130838096;
		public static final int gamepeople = 2130838097;
		public static final int gamepic = 2130838098;
		public static final int gamepkicomask = 2130838099;
		public static final int games_game = 2130838100;
		public static final int gamesearch = 2130838101;
		public static final int gamesearch_push = 2130838102;
		public static final int gamesearch_selector = 2130838103;
		public static final int gameshare = 2130838104;
		public static final int gameshare_push = 2130838105;
		public static final int gameshare_selector = 2130838106;
		public static final int gamestart = 2130838107;
		public static final int gamestart_btn1 = 2130838108;
		public static final int gamestart_btn2 = 2130838109;
		public static final int gamestart_selector = 2130838110;
		public static final int gamestartpush = 2130838111;
		/**
		 * The five gamestore_typeN_selector entries are consecutive, 2130838112 to 2130838116.
		 * They come before the gamestoretype block because "_" sorts before "b" in gamestorebg.
		 */
		public static final int gamestore_type0_selector = 2130838112;
		public static final int gamestore_type1_selector = 2130838113;
		public static final int gamestore_type2_selector = 2130838114;
		public static final int gamestore_type3_selector = 2130838115;
		public static final int gamestore_type4_selector = 2130838116;
		public static final int gamestorebg = 2130838117;
		/**
		 * Each gamestoretypeN appears in the order plain, push, sel, so each type takes three
		 * adjacent values. gamestoretype0 + 3 * n is gamestoretypeN for n from 0 to 4. For
		 * example, 2130838118 + 12 = 2130838130, which is gamestoretype4. The push and sel
		 * variants sit at + 1 and + 2 from their plain entry.
		 */
		public static final int gamestoretype0 = 2130838118;
		public static final int gamestoretype0push = 2130838119;
		public static final int gamestoretype0sel = 2130838120;
		public static final int gamestoretype1 = 2130838121;
		public static final int gamestoretype1push = 2130838122;
		public static final int gamestoretype1sel = 2130838123;
		public static final int gamestoretype2 = 2130838124;
		public static final int gamestoretype2push = 2130838125;
		public static final int gamestoretype2sel = 2130838126;
		public static final int gamestoretype3 = 2130838127;
		public static final int gamestoretype3push = 2130838128;
		public static final int gamestoretype3sel = 2130838129;
		public static final int gamestoretype4 = 2130838130;
		public static final int gamestoretype4push = 2130838131;
		public static final int gamestoretype4sel = 2130838132;
		public static final int gametab = 2130838133;
		public static final int gametype = 2130838134;
		public static final int gametype_push = 2130838135;
		public static final int gametype_selector = 2130838136;
		public static final int gamevideoplay = 2130838137;
		public static final int getbonus_completed = 2130838138;
		public static final int giftbag_background_body = 2130838139;
		public static final int giftbag_background_bottom = 2130838140;
		public static final int giftbag_background_top = 2130838141;
		public static final int giftbag_btn_create_pressed = 2130838142;
		public static final int giftbag_btn_create_released = 2130838143;
		public static final int giftbag_btn_get_pressed = 2130838144;
		public static final int giftbag_btn_get_released = 2130838145;
		public static final int giftbag_cursor = 2130838146;
		public static final int giftbagcode_edittext_body = 2130838147;
		public static final int giftbagcode_edittext_left = 2130838148;
		public static final int giftbagcode_edittext_right = 2130838149;
		/**
		 * There is no guide6 entry, so guide7_07 directly follows guide5_05, at 2130838154 and
		 * 2130838155. Offsets from guide1_01 match the digit only up to guide5_05. For example,
		 * guide1_01 + 5 is guide7_07, not a sixth image. guide_btn_submitscore_released follows at
		 * 2130838157.
		 */
		public static final int guide1_01 = 2130838150;
		public static final int guide2_02 = 2130838151;
		public static final int guide3_03 = 2130838152;
		public static final int guide4_04 = 2130838153;
		public static final int guide5_05 = 2130838154;
		public static final int guide7_07 = 2130838155;
		public static final int guide8_08 = 2130838156;
		public static final int guide_btn_submitscore_released = 2130838157;
		/**
		 * guide_circle1 through guide_circle5 are consecutive, 2130838158 to 2130838162.
		 * guide_circle1 + 5 is guide_hand.
		 */
		public static final int guide_circle1 = 2130838158;
		public static final int guide_circle2 = 2130838159;
		public static final int guide_circle3 = 2130838160;
		public static final int guide_circle4 = 2130838161;
		public static final int guide_circle5 = 2130838162;
		public static final int guide_hand = 2130838163;
		public static final int guide_jump = 2130838164;
		public static final int guide_jump_push = 2130838165;
		public static final int guide_jump_selector = 2130838166;
		public static final int guide_mypkbtn = 2130838167;
		public static final int guide_pkbtn = 2130838168;
		public static final int guide_pkgame = 2130838169;
		public static final int guide_pkresultexit = 2130838170;
		public static final int guide_recvgold = 2130838171;
		public static final int headbg = 2130838172;
		public static final int headedge = 2130838173;
		public static final int heading = 2130838174;
		public static final int headmask = 2130838175;
		public static final int headmaskchaticon = 2130838176;
		public static final int honorarycredential_board = 2130838177;
		public static final int honorarycredential_btn_isee_pressed = 2130838178;
		public static final int honorarycredential_btn_isee_released = 2130838179;
		public static final int honorarycredential_btn_showoff_pressed = 2130838180;
		public static final int honorarycredential_btn_showoff_released = 2130838181;
		public static final int honorarycredential_crown = 2130838182;
		public static final int honorarycredential_headback = 2130838183;
		public static final int honorarycredential_headimg = 2130838184;
		public static final int honorarycredential_light01 = 2130838185;
		public static final int honorarycredential_light02 = 2130838186;
		public static final int honorarycredential_light03 = 2130838187;
		public static final int ic_5wan = 2130838188;
		public static final int ic_amazon = 2130838189;
		public static final int ic_back_arrow_white_normal = 2130838190;
		public static final int ic_back_arrow_white_pressed = 2130838191;
		public static final int ic_camera_normal = 2130838192;
		public static final int ic_camera_pressed = 2130838193;
		public static final int ic_checkbox_normal = 2130838194;
		public static final int ic_checkbox_pressed = 2130838195;
		public static final int ic_choice_green = 2130838196;
		public static final int ic_dangdang = 2130838197;
		public static final int ic_devider = 2130838198;
		public static final int ic_flowpackage = 2130838199;
		public static final int ic_game_shine = 2130838200;
		public static final int ic_giftcertificate = 2130838201;
		public static final int ic_jd = 2130838202;
		public static final int ic_kcoin = 2130838203;
		public static final int ic_kdiamond = 2130838204;
		public static final int ic_launcher = 2130838205;
		public static final int ic_loading_white = 2130838206;
		public static final int ic_manykcoins = 2130838207;
		public static final int ic_manykdiamonds = 2130838208;
		public static final int ic_menu_share_holo_light = 2130838209;
		public static final int ic_picture_loadfailed = 2130838210;
		public static final int ic_picture_loading = 2130838211;
		public static final int ic_pk_wincount = 2130838212;
		public static final int ic_pkgamedetail_gift_me = 2130838213;
		public static final int ic_pkgamedetail_kcoin = 2130838214;
		public static final int ic_pkgamedetail_kcoin_me = 2130838215;
		public static final int ic_pkgamedetail_kdiamond = 2130838216;
		public static final int ic_pulltorefresh_arrow = 2130838217;
		public static final int ic_pulltorefresh_arrow_up = 2130838218;
		public static final int ic_search = 2130838219;
		public static final int ic_spinner_white = 2130838220;
		public static final int ic_suning = 2130838221;
		public static final int ic_warning = 2130838222;
		public static final int icon = 2130838223;
		/**
		 * icon1 through icon5 directly follow icon, so icon + n equals iconN for n from 1 to 5.
		 * icon + 0 is icon itself, and icon + 6 is icon_data_select.
		 */
		public static final int icon1 = 2130838224;
		public static final int icon2 = 2130838225;
		public static final int icon3 = 2130838226;
		public static final int icon4 = 2130838227;
		public static final int icon5 = 2130838228;
		public static final int icon_data_select = 2130838229;
		public static final int icon_muc = 2130838230;
		public static final int icon_muc_layer = 2130838231;
		public static final int icon_muc_sys = 2130838232;
		public static final int icon_muc_syshead = 2130838233;
		public static final int iconbg = 2130838234;
		public static final int iconnotify = 2130838235;
		public static final int iconsplit = 2130838236;
		/**
		 * img_circle_01 through img_circle_05 are consecutive, 2130838237 to 2130838241. The next
		 * value, 2130838242, is img_micro5_01, a different image set.
		 */
		public static final int img_circle_01 = 2130838237;
		public static final int img_circle_02 = 2130838238;
		public static final int img_circle_03 = 2130838239;
		public static final int img_circle_04 = 2130838240;
		public static final int img_circle_05 = 2130838241;
		/**
		 * img_micro5_01 through img_micro5_05 are consecutive, 2130838242 to 2130838246.
		 * img_micro5_01 + 5 is img_micro5_backboard, and the two blink frames follow after it.
		 */
		public static final int img_micro5_01 = 2130838242;
		public static final int img_micro5_02 = 2130838243;
		public static final int img_micro5_03 = 2130838244;
		public static final int img_micro5_04 = 2130838245;
		public static final int img_micro5_05 = 2130838246;
		public static final int img_micro5_backboard = 2130838247;
		public static final int img_micro5_blink01 = 2130838248;
		public static final int img_micro5_blink02 = 2130838249;
		public static final int img_shop_gift_item_animation = 2130838250;
		public static final int initpic = 2130838251;
		public static final int inputaddress = 2130838252;
		public static final int inputaddress_push = 2130838253;
		public static final int inputbg_bottom = 2130838254;
		public static final int inputbg_bottom_chat = 2130838255;
		public static final int inputbg_top = 2130838256;
		public static final int inputbg_top_chat = 2130838257;
		public static final int item_selector = 2130838258;
		public static final int item_storage = 2130838259;
		public static final int item_storage_body = 2130838260;
		public static final int item_storage_left = 2130838261;
		public static final int item_storage_right = 2130838262;
		public static final int kcoin_background = 2130838263;
		public static final int kcoinexchange_number_background = 2130838264;
		public static final int kdiamonc_background = 2130838265;
		public static final int key_face_click = 2130838266;
		public static final int key_face_drawable = 2130838267;
		public static final int key_face_nor = 2130838268;
		public static final int label_bg_l = 2130838269;
		public static final int label_bg_m = 2130838270;
		public static final int label_bg_r = 2130838271;
		public static final int lable_grey_l = 2130838272;
		public static final int lable_grey_m = 2130838273;
		public static final int lable_grey_r = 2130838274;
		public static final int largeboard2_enabled = 2130838275;
		public static final int largeboard_disable = 2130838276;
		public static final int largeboard_enabled = 2130838277;
		public static final int list_selector = 2130838278;
		public static final int list_selector2 = 2130838279;
		public static final int login_about = 2130838280;
		public static final int login_qq = 2130838281;
		public static final int login_qq_push = 2130838282;
		public static final int login_qq_selector = 2130838283;
		public static final int login_sina = 2130838284;
		public static final int login_sina_push = 2130838285;
		public static final int login_sina_selector = 2130838286;
		public static final int login_wx = 2130838287;
		public static final int login_wx_push = 2130838288;
		public static final int login_wx_selector = 2130838289;
		public static final int logo = 2130838290;
		public static final int logo_1 = 2130838291;
		public static final int main_friend = 2130838292;
		public static final int main_friend_push = 2130838293;
		public static final int main_friend_sel = 2130838294;
		public static final int main_friend_selector = 2130838295;
		/**
		 * main_game holds the largest value, 2130838296. That is still 16645351 below
		 * Integer.MAX_VALUE (2147483647), so adding entries at the end with the step of one stays
		 * positive and in range.
		 */
		public static final int main_game = 2130838296;
    // Drawable resource ids.
    
        /**
         * The ids run from 0x7f020319 here to 0x7f0204c8 at refresh_push, one apart with no gaps
         * or repeats, in ASCII order of the field names. Adding a name inside the run would either
         * break that sequence or shift every later value by one. All values are positive ints
         * because the top byte 0x7f leaves the sign bit clear, so signed comparison follows the
         * hex order.
         */
        public static final int main_game_push = 0x7f020319;
        public static final int main_game_sel = 0x7f02031a;
        public static final int main_game_selector = 0x7f02031b;
        public static final int main_msg = 0x7f02031c;
        public static final int main_msg_push = 0x7f02031d;
        public static final int main_msg_sel = 0x7f02031e;
        public static final int main_msg_selector = 0x7f02031f;
        public static final int main_my = 0x7f020320;
        public static final int main_my_push = 0x7f020321;
        public static final int main_my_sel = 0x7f020322;
        public static final int main_my_selector = 0x7f020323;
        /**
         * Many names come in groups of base, _push, _sel and _selector. Here main_pk,
         * main_pk_push, main_pk_sel and main_pk_selector are 0x7f020324 to 0x7f020327. Each one is
         * a separate id, and nothing in this class ties them together. Their adjacency comes only
         * from the sort order.
         */
        public static final int main_pk = 0x7f020324;
        public static final int main_pk_push = 0x7f020325;
        public static final int main_pk_sel = 0x7f020326;
        public static final int main_pk_selector = 0x7f020327;
        public static final int man_shadow = 0x7f020328;
        public static final int man_show = 0x7f020329;
        public static final int matchhomeedge = 0x7f02032a;
        public static final int matchhomeico = 0x7f02032b;
        public static final int matchhomeicomask = 0x7f02032c;
        public static final int matchhomenormal = 0x7f02032d;
        public static final int msg_active = 0x7f02032e;
        public static final int msg_chat_icon = 0x7f02032f;
        public static final int msg_dynamic = 0x7f020330;
        public static final int msg_friend = 0x7f020331;
        public static final int msg_friend_push = 0x7f020332;
        public static final int msg_friend_selector = 0x7f020333;
        public static final int msg_info_btn1 = 0x7f020334;
        public static final int msg_info_btn2 = 0x7f020335;
        public static final int msg_input = 0x7f020336;
        public static final int msg_input_bg = 0x7f020337;
        public static final int msg_left_bg = 0x7f020338;
        public static final int msg_more_btn1 = 0x7f020339;
        public static final int msg_more_btn2 = 0x7f02033a;
        public static final int msg_photo_btn1 = 0x7f02033b;
        public static final int msg_photo_btn2 = 0x7f02033c;
        public static final int msg_picture_btn1 = 0x7f02033d;
        public static final int msg_picture_btn2 = 0x7f02033e;
        public static final int msg_recent = 0x7f02033f;
        public static final int msg_recent_push = 0x7f020340;
        public static final int msg_recent_selector = 0x7f020341;
        public static final int msg_recommend = 0x7f020342;
        public static final int msg_right_bg = 0x7f020343;
        public static final int msg_second_bg = 0x7f020344;
        public static final int msg_send_btn1 = 0x7f020345;
        public static final int msg_send_btn2 = 0x7f020346;
        public static final int msg_send_muc_btn1 = 0x7f020347;
        public static final int msg_send_muc_btn2 = 0x7f020348;
        /**
         * The order is plain ASCII, so '_' (0x5F) sorts before lowercase letters. That is why
         * msg_sysytem (0x7f020349) comes before msgdelete_btn1 (0x7f02034a) and not after the
         * other msg... names without an underscore.
         */
        public static final int msg_sysytem = 0x7f020349;
        public static final int msgdelete_btn1 = 0x7f02034a;
        public static final int msgdelete_btn2 = 0x7f02034b;
        public static final int msgdivider = 0x7f02034c;
        public static final int msgicon = 0x7f02034d;
        public static final int msgmylayer = 0x7f02034e;
        public static final int msgremindicon = 0x7f02034f;
        public static final int msgsysicon = 0x7f020350;
        public static final int msgsysiconhead = 0x7f020351;
        public static final int msgsyslayer = 0x7f020352;
        public static final int muc_crown1 = 0x7f020353;
        public static final int muc_go_bottom = 0x7f020354;
        public static final int muc_go_bottom_new = 0x7f020355;
        public static final int muc_send_btn = 0x7f020356;
        public static final int muc_send_btn1 = 0x7f020357;
        public static final int muc_send_btn2 = 0x7f020358;
        public static final int muccollapse = 0x7f020359;
        public static final int muccollapse_expand_selector = 0x7f02035a;
        public static final int muccollapse_push = 0x7f02035b;
        public static final int muccollapse_selector = 0x7f02035c;
        public static final int mucexpand = 0x7f02035d;
        public static final int mucexpand_push = 0x7f02035e;
        public static final int mucexpand_selector = 0x7f02035f;
        public static final int my_checkbox = 0x7f020360;
        public static final int my_score_border = 0x7f020361;
        public static final int myaccount_album = 0x7f020362;
        public static final int myaccount_album_push = 0x7f020363;
        public static final int myaccount_album_selector = 0x7f020364;
        public static final int myaccount_bg = 0x7f020365;
        public static final int myaccount_bg_one = 0x7f020366;
        public static final int myaccount_bg_two = 0x7f020367;
        public static final int myaccount_bindphone = 0x7f020368;
        public static final int myaccount_bindphone_push = 0x7f020369;
        public static final int myaccount_bindphone_selector = 0x7f02036a;
        public static final int myaccount_chgpwd = 0x7f02036b;
        public static final int myaccount_chgpwd_push = 0x7f02036c;
        public static final int myaccount_chgpwd_selector = 0x7f02036d;
        public static final int myaccount_diamod_me = 0x7f02036e;
        public static final int myaccount_gdg_bg = 0x7f02036f;
        public static final int myaccount_giftbag = 0x7f020370;
        public static final int myaccount_giftbag_push = 0x7f020371;
        public static final int myaccount_giftbag_selector = 0x7f020372;
        public static final int myaccount_gold = 0x7f020373;
        public static final int myaccount_goldbg = 0x7f020374;
        public static final int myaccount_head = 0x7f020375;
        public static final int myaccount_headbg = 0x7f020376;
        public static final int myaccount_headmask = 0x7f020377;
        public static final int myaccount_laybtnl = 0x7f020378;
        public static final int myaccount_laybtnm = 0x7f020379;
        public static final int myaccount_laybtnr = 0x7f02037a;
        public static final int myaccount_material = 0x7f02037b;
        public static final int myaccount_material_push = 0x7f02037c;
        public static final int myaccount_material_selector = 0x7f02037d;
        public static final int myaccount_pay = 0x7f02037e;
        public static final int myaccount_pay_push = 0x7f02037f;
        public static final int myaccount_pay_selector = 0x7f020380;
        public static final int myaccount_shop = 0x7f020381;
        public static final int myaccount_shop_push = 0x7f020382;
        public static final int myaccount_shop_selector = 0x7f020383;
        public static final int myaccount_task = 0x7f020384;
        public static final int myaccount_task_push = 0x7f020385;
        public static final int myaccount_task_selector = 0x7f020386;
        public static final int myalbumbg = 0x7f020387;
        public static final int myphotobg = 0x7f020388;
        public static final int myphotobgb = 0x7f020389;
        public static final int myphotobgm = 0x7f02038a;
        public static final int mypk = 0x7f02038b;
        public static final int mypk_lose = 0x7f02038c;
        public static final int mypk_select = 0x7f02038d;
        public static final int mypk_win = 0x7f02038e;
        public static final int mypkchallengebg = 0x7f02038f;
        public static final int mypkdraw = 0x7f020390;
        public static final int mypkfail = 0x7f020391;
        public static final int mypkfinishbg = 0x7f020392;
        public static final int mypkflaunt = 0x7f020393;
        public static final int mypkflaunt_push = 0x7f020394;
        public static final int mypkflaunt_selector = 0x7f020395;
        public static final int mypkgameovertime = 0x7f020396;
        public static final int mypkgoldbgl = 0x7f020397;
        public static final int mypkgoldbgm = 0x7f020398;
        public static final int mypkgoldbgr = 0x7f020399;
        public static final int mypkheadbg = 0x7f02039a;
        public static final int mypkheadmask = 0x7f02039b;
        public static final int mypkinningsbg = 0x7f02039c;
        public static final int mypkitembg = 0x7f02039d;
        public static final int mypkitemheadmask = 0x7f02039e;
        public static final int mypklose = 0x7f02039f;
        public static final int mypkmain_new = 0x7f0203a0;
        public static final int mypkmain_receive = 0x7f0203a1;
        /**
         * mypkrecvgold1 to mypkrecvgold4 are 0x7f0203a2 to 0x7f0203a5. In this table,
         * mypkrecvgold1 + (n - 1) gives the id for n from 1 to 4. n = 5 gives mypkrefuse
         * (0x7f0203a6), not an error.
         */
        public static final int mypkrecvgold1 = 0x7f0203a2;
        public static final int mypkrecvgold2 = 0x7f0203a3;
        public static final int mypkrecvgold3 = 0x7f0203a4;
        public static final int mypkrecvgold4 = 0x7f0203a5;
        public static final int mypkrefuse = 0x7f0203a6;
        public static final int mypkrevenge = 0x7f0203a7;
        public static final int mypkrevenge_push = 0x7f0203a8;
        public static final int mypkrevenge_selector = 0x7f0203a9;
        public static final int mypkvs = 0x7f0203aa;
        public static final int mypkwin = 0x7f0203ab;
        public static final int myscorealbumico = 0x7f0203ac;
        public static final int myscorealbumicobefore = 0x7f0203ad;
        public static final int myscorebg = 0x7f0203ae;
        public static final int myscorebgico = 0x7f0203af;
        public static final int myscorebgm = 0x7f0203b0;
        public static final int myscoreicobg = 0x7f0203b1;
        public static final int myscoreicomask = 0x7f0203b2;
        public static final int myscorepknum = 0x7f0203b3;
        public static final int myscoresplit = 0x7f0203b4;
        public static final int mysetting = 0x7f0203b5;
        public static final int mysetting_push = 0x7f0203b6;
        public static final int mysetting_selector = 0x7f0203b7;
        public static final int myshare = 0x7f0203b8;
        public static final int myshare_push = 0x7f0203b9;
        public static final int myshare_selector = 0x7f0203ba;
        public static final int net_warning = 0x7f0203bb;
        public static final int net_warning_bar_bg = 0x7f0203bc;
        public static final int net_warning_redirect = 0x7f0203bd;
        public static final int newinvite = 0x7f0203be;
        public static final int news_item_bg = 0x7f0203bf;
        public static final int next_grey = 0x7f0203c0;
        public static final int noaccept = 0x7f0203c1;
        public static final int noaccept_select = 0x7f0203c2;
        public static final int nodata = 0x7f0203c3;
        public static final int nogamedata = 0x7f0203c4;
        public static final int nophoto = 0x7f0203c5;
        public static final int nophotoinfo = 0x7f0203c6;
        public static final int nullimg = 0x7f0203c7;
        public static final int ok = 0x7f0203c8;
        public static final int ok_push = 0x7f0203c9;
        public static final int ok_selector = 0x7f0203ca;
        public static final int ondemand_overlay = 0x7f0203cb;
        public static final int opponentbar_board = 0x7f0203cc;
        public static final int opponentbar_my_head = 0x7f0203cd;
        public static final int opponentbar_my_head_frame = 0x7f0203ce;
        public static final int opponentbar_my_head_frame_fail = 0x7f0203cf;
        public static final int opponentbar_my_progressbar = 0x7f0203d0;
        public static final int opponentbar_my_progressbar_fail = 0x7f0203d1;
        public static final int opponentbar_opponent_head = 0x7f0203d2;
        public static final int opponentbar_opponent_head_frame = 0x7f0203d3;
        public static final int opponentbar_opponent_head_frame_fail = 0x7f0203d4;
        public static final int opponentbar_opponent_progressbar = 0x7f0203d5;
        public static final int opponentboard_board = 0x7f0203d6;
        public static final int opponentboard_me = 0x7f0203d7;
        public static final int opponentboard_mybar = 0x7f0203d8;
        public static final int opponentboard_myframe = 0x7f0203d9;
        public static final int opponentboard_playerbar = 0x7f0203da;
        public static final int opponentboard_playerframe = 0x7f0203db;
        public static final int opponentboard_playerframe_fail = 0x7f0203dc;
        public static final int opponentboard_processboard = 0x7f0203dd;
        public static final int opponentboard_scoreboard = 0x7f0203de;
        public static final int pay_gold = 0x7f0203df;
        public static final int photo_album_btn1 = 0x7f0203e0;
        public static final int photo_album_btn2 = 0x7f0203e1;
        public static final int photo_album_selector = 0x7f0203e2;
        public static final int photograph_btn1 = 0x7f0203e3;
        public static final int photograph_btn2 = 0x7f0203e4;
        public static final int photograph_selector = 0x7f0203e5;
        public static final int pk_ad = 0x7f0203e6;
        public static final int pk_exercise = 0x7f0203e7;
        public static final int pk_exercise_selector = 0x7f0203e8;
        public static final int pk_exercisepush = 0x7f0203e9;
        public static final int pk_fastpk = 0x7f0203ea;
        public static final int pk_fastpk_selector = 0x7f0203eb;
        public static final int pk_fastpkpush = 0x7f0203ec;
        public static final int pk_friendpkaccept_selector = 0x7f0203ed;
        public static final int pk_friendpkrefuse_selector = 0x7f0203ee;
        public static final int pk_gameico = 0x7f0203ef;
        public static final int pk_gameitembg = 0x7f0203f0;
        /**
         * Because '_' sorts before 'i', the four pk_gamelist_ corner ids (0x7f0203f1 to
         * 0x7f0203f4) come before pk_gamelistico (0x7f0203f5).
         */
        public static final int pk_gamelist_lb = 0x7f0203f1;
        public static final int pk_gamelist_lt = 0x7f0203f2;
        public static final int pk_gamelist_rb = 0x7f0203f3;
        public static final int pk_gamelist_rt = 0x7f0203f4;
        public static final int pk_gamelistico = 0x7f0203f5;
        public static final int pk_gamelisticomask = 0x7f0203f6;
        public static final int pk_goldico = 0x7f0203f7;
        public static final int pk_goldtext = 0x7f0203f8;
        public static final int pk_home_titlebg = 0x7f0203f9;
        public static final int pk_itembg = 0x7f0203fa;
        public static final int pk_itembg_my = 0x7f0203fb;
        public static final int pk_itemhead = 0x7f0203fc;
        public static final int pk_koico = 0x7f0203fd;
        public static final int pk_manico = 0x7f0203fe;
        public static final int pk_match = 0x7f0203ff;
        public static final int pk_match_push = 0x7f020400;
        public static final int pk_match_selector = 0x7f020401;
        public static final int pk_matchmain = 0x7f020402;
        public static final int pk_matchmain_push = 0x7f020403;
        public static final int pk_matchmain_selector = 0x7f020404;
        public static final int pk_mypk = 0x7f020405;
        public static final int pk_mypk_push = 0x7f020406;
        public static final int pk_mypk_selector = 0x7f020407;
        public static final int pk_pkbtn = 0x7f020408;
        public static final int pk_pkbtn_selector = 0x7f020409;
        public static final int pk_pkbtnpush = 0x7f02040a;
        public static final int pk_pkend = 0x7f02040b;
        public static final int pk_pkend_my = 0x7f02040c;
        public static final int pk_pking = 0x7f02040d;
        public static final int pk_pking_my = 0x7f02040e;
        public static final int pk_pking_my_selector = 0x7f02040f;
        public static final int pk_pking_push = 0x7f020410;
        public static final int pk_pking_selector = 0x7f020411;
        public static final int pk_rank = 0x7f020412;
        public static final int pk_rank_selector = 0x7f020413;
        public static final int pk_rankpush = 0x7f020414;
        public static final int pk_sendpk = 0x7f020415;
        public static final int pk_sendpk_selector = 0x7f020416;
        public static final int pk_sendpkpush = 0x7f020417;
        public static final int pkbinarytree_background = 0x7f020418;
        public static final int pkchat = 0x7f020419;
        public static final int pkchat_push = 0x7f02041a;
        public static final int pkchat_selector = 0x7f02041b;
        public static final int pkfrienddel = 0x7f02041c;
        public static final int pkgamedetail_game_icon = 0x7f02041d;
        public static final int pkgamedetail_game_icon_frame = 0x7f02041e;
        public static final int pkgamedetail_intro_background = 0x7f02041f;
        public static final int pkgamedetail_kmoney_background = 0x7f020420;
        public static final int pkgamedetail_rank_background = 0x7f020421;
        public static final int pkgamedetail_rank_selector = 0x7f020422;
        public static final int pkreslut_lose = 0x7f020423;
        public static final int pkresult_band_lose = 0x7f020424;
        public static final int pkresult_band_win = 0x7f020425;
        public static final int pkresult_board_bet = 0x7f020426;
        public static final int pkresult_board_center = 0x7f020427;
        public static final int pkresult_board_left = 0x7f020428;
        public static final int pkresult_board_light = 0x7f020429;
        public static final int pkresult_board_light_lose = 0x7f02042a;
        public static final int pkresult_board_name = 0x7f02042b;
        public static final int pkresult_board_right = 0x7f02042c;
        public static final int pkresult_board_sendpk = 0x7f02042d;
        /**
         * In each pressed/released pair here, the pressed id is exactly one below the released id,
         * for example 0x7f02042e and 0x7f02042f. This holds only because "pressed" sorts before
         * "released". Renaming either suffix would change the gap.
         */
        public static final int pkresult_btn_bet_pressed = 0x7f02042e;
        public static final int pkresult_btn_bet_released = 0x7f02042f;
        public static final int pkresult_btn_continueacceptchallenge_pressed = 0x7f020430;
        public static final int pkresult_btn_continueacceptchallenge_released = 0x7f020431;
        public static final int pkresult_btn_continuechallenge_pressed = 0x7f020432;
        public static final int pkresult_btn_continuechallenge_released = 0x7f020433;
        public static final int pkresult_btn_playagain_pressed = 0x7f020434;
        public static final int pkresult_btn_playagain_released = 0x7f020435;
        public static final int pkresult_btn_reset_pressed = 0x7f020436;
        public static final int pkresult_btn_reset_released = 0x7f020437;
        public static final int pkresult_btn_sendpk_pressed = 0x7f020438;
        public static final int pkresult_btn_sendpk_released = 0x7f020439;
        public static final int pkresult_btn_submitscore_pressed = 0x7f02043a;
        public static final int pkresult_btn_submitscore_released = 0x7f02043b;
        public static final int pkresult_draw = 0x7f02043c;
        public static final int pkresult_head_back = 0x7f02043d;
        public static final int pkresult_left_head_back = 0x7f02043e;
        public static final int pkresult_light = 0x7f02043f;
        public static final int pkresult_light_lose = 0x7f020440;
        public static final int pkresult_loser_left = 0x7f020441;
        public static final int pkresult_loser_right = 0x7f020442;
        public static final int pkresult_mypkscore = 0x7f020443;
        public static final int pkresult_mypkscore_headframe = 0x7f020444;
        public static final int pkresult_playerhead = 0x7f020445;
        public static final int pkresult_right_head_back = 0x7f020446;
        public static final int pkresult_score_lose = 0x7f020447;
        public static final int pkresult_text_sendpk = 0x7f020448;
        public static final int pkresult_win = 0x7f020449;
        public static final int pkresult_win_score = 0x7f02044a;
        public static final int pkresult_wing_lose = 0x7f02044b;
        public static final int pkresult_wing_win = 0x7f02044c;
        public static final int pkresult_wingright_lose = 0x7f02044d;
        public static final int pkresult_wingright_win = 0x7f02044e;
        public static final int pkresult_winner = 0x7f02044f;
        public static final int pkresult_winner_left = 0x7f020450;
        public static final int pkresult_winner_right = 0x7f020451;
        /**
         * Digits (0x30 to 0x39) sort before '_', so every pkresultcontinue2... name (0x7f020453 to
         * 0x7f020458) sits between pkresultcontinue (0x7f020452) and pkresultcontinue_push
         * (0x7f020459). Ids with the same base name are therefore not always adjacent.
         */
        public static final int pkresultcontinue = 0x7f020452;
        public static final int pkresultcontinue2 = 0x7f020453;
        public static final int pkresultcontinue2_selector = 0x7f020454;
        public static final int pkresultcontinue2fri = 0x7f020455;
        public static final int pkresultcontinue2fri_selector = 0x7f020456;
        public static final int pkresultcontinue2push = 0x7f020457;
        public static final int pkresultcontinue2pushfri = 0x7f020458;
        public static final int pkresultcontinue_push = 0x7f020459;
        public static final int pkresultcontinue_selector = 0x7f02045a;
        public static final int pkresultdraw = 0x7f02045b;
        public static final int pkresultexit = 0x7f02045c;
        public static final int pkresultexit_push = 0x7f02045d;
        public static final int pkresultexit_selector = 0x7f02045e;
        public static final int pkresultextbg = 0x7f02045f;
        public static final int pkresultheadmask = 0x7f020460;
        public static final int pkresultleft = 0x7f020461;
        public static final int pkresultlight = 0x7f020462;
        public static final int pkresultlose = 0x7f020463;
        public static final int pkresultright = 0x7f020464;
        public static final int pkresultscore = 0x7f020465;
        public static final int pkresultstar = 0x7f020466;
        public static final int pkresultstar2 = 0x7f020467;
        public static final int pkresultsubmit = 0x7f020468;
        public static final int pkresultsubmit_push = 0x7f020469;
        public static final int pkresultsubmit_selector = 0x7f02046a;
        public static final int pkresultwin = 0x7f02046b;
        public static final int pkresultwin2 = 0x7f02046c;
        public static final int pkstatus_back = 0x7f02046d;
        public static final int pkstatus_lose = 0x7f02046e;
        public static final int pkstatus_win = 0x7f02046f;
        public static final int pktree_my_frame = 0x7f020470;
        public static final int pktree_player_frame = 0x7f020471;
        public static final int pktreecrown = 0x7f020472;
        public static final int pktreecrownlight = 0x7f020473;
        public static final int pktreeheadcasinginside = 0x7f020474;
        public static final int pktreeheadcasinginsidefail = 0x7f020475;
        /**
         * pktreepk1 to pktreepk6 are 0x7f020476 to 0x7f02047b, so pktreepk1 + (n - 1) works for n
         * from 1 to 6. n = 7 gives pktreepking (0x7f02047c).
         */
        public static final int pktreepk1 = 0x7f020476;
        public static final int pktreepk2 = 0x7f020477;
        public static final int pktreepk3 = 0x7f020478;
        public static final int pktreepk4 = 0x7f020479;
        public static final int pktreepk5 = 0x7f02047a;
        public static final int pktreepk6 = 0x7f02047b;
        public static final int pktreepking = 0x7f02047c;
        public static final int pktreeunknow = 0x7f02047d;
        public static final int pktreewaiting = 0x7f02047e;
        public static final int player_head = 0x7f02047f;
        public static final int popauthority_bakground_bottom = 0x7f020480;
        public static final int popauthority_bakground_center = 0x7f020481;
        public static final int popauthority_bakground_top = 0x7f020482;
        public static final int popauthority_cancel_btn1 = 0x7f020483;
        public static final int popauthority_cancel_btn2 = 0x7f020484;
        public static final int popauthority_finish_btn1 = 0x7f020485;
        public static final int popauthority_finish_btn2 = 0x7f020486;
        public static final int popauthority_go_btn1 = 0x7f020487;
        public static final int popauthority_go_btn2 = 0x7f020488;
        public static final int popcopyexchangecode_btn1 = 0x7f020489;
        public static final int popcopyexchangecode_btn2 = 0x7f02048a;
        public static final int popdelfri_go_btn1 = 0x7f02048b;
        public static final int popdelfri_go_btn2 = 0x7f02048c;
        public static final int pophasfri_go_btn1 = 0x7f02048d;
        public static final int pophasfri_go_btn2 = 0x7f02048e;
        public static final int popinterroom_cancel_btn1 = 0x7f02048f;
        public static final int popinterroom_cancel_btn2 = 0x7f020490;
        public static final int popinterroom_ok_btn1 = 0x7f020491;
        public static final int popinterroom_ok_btn2 = 0x7f020492;
        public static final int popover_base = 0x7f020493;
        public static final int popup_background = 0x7f020494;
        public static final int popup_bg = 0x7f020495;
        /**
         * The popup_ corner and edge names are not contiguous. popup_bl, bm, br, m, ml and mr are
         * 0x7f020496 to 0x7f02049b, then the recharge and room names take 0x7f02049c to
         * 0x7f0204a0. popup_tl, tm and tr follow at 0x7f0204a1 to 0x7f0204a3. The nine names
         * cannot be reached from one base id by a single offset range.
         */
        public static final int popup_bl = 0x7f020496;
        public static final int popup_bm = 0x7f020497;
        public static final int popup_br = 0x7f020498;
        public static final int popup_m = 0x7f020499;
        public static final int popup_ml = 0x7f02049a;
        public static final int popup_mr = 0x7f02049b;
        public static final int popup_recharge_kdiamond_body = 0x7f02049c;
        public static final int popup_recharge_kdiamond_bottom = 0x7f02049d;
        public static final int popup_recharge_kdiamond_top = 0x7f02049e;
        public static final int popup_room_botoom = 0x7f02049f;
        public static final int popup_room_top = 0x7f0204a0;
        public static final int popup_tl = 0x7f0204a1;
        public static final int popup_tm = 0x7f0204a2;
        public static final int popup_tr = 0x7f0204a3;
        public static final int popversion_cancel_btn1 = 0x7f0204a4;
        public static final int popversion_cancel_btn2 = 0x7f0204a5;
        public static final int popversion_go_btn1 = 0x7f0204a6;
        public static final int popversion_go_btn2 = 0x7f0204a7;
        public static final int progbusy_selector = 0x7f0204a8;
        public static final int progress_receivepic = 0x7f0204a9;
        public static final int progressbar_horizontal = 0x7f0204aa;
        public static final int progressbar_horizontal_checked = 0x7f0204ab;
        public static final int progressbar_horizontal_notcheck = 0x7f0204ac;
        public static final int qzone_edit_face_drawable = 0x7f0204ad;
        /**
         * rank1 to rank3 are 0x7f0204ae to 0x7f0204b0. rank1 + (n - 1) covers n from 1 to 3, and n
         * = 4 gives rankhead (0x7f0204b1).
         */
        public static final int rank1 = 0x7f0204ae;
        public static final int rank2 = 0x7f0204af;
        public static final int rank3 = 0x7f0204b0;
        public static final int rankhead = 0x7f0204b1;
        public static final int rankheadmask = 0x7f0204b2;
        public static final int ranksplit = 0x7f0204b3;
        public static final int ranktitle = 0x7f0204b4;
        public static final int rating = 0x7f0204b5;
        public static final int rating2 = 0x7f0204b6;
        public static final int recenttimebg = 0x7f0204b7;
        public static final int recomment_icobg = 0x7f0204b8;
        public static final int recomment_icomask = 0x7f0204b9;
        public static final int red_del_btn_bg = 0x7f0204ba;
        public static final int redpacket_bg_before = 0x7f0204bb;
        public static final int redpacket_close_btn1 = 0x7f0204bc;
        public static final int redpacket_close_btn2 = 0x7f0204bd;
        public static final int redpacket_guian_btn1 = 0x7f0204be;
        public static final int redpacket_guian_btn2 = 0x7f0204bf;
        public static final int redpacket_packet_after = 0x7f0204c0;
        public static final int redpacket_packet_before = 0x7f0204c1;
        public static final int redpacket_packet_before_lucky = 0x7f0204c2;
        public static final int redpacket_write = 0x7f0204c3;
        public static final int redpacketjinbi = 0x7f0204c4;
        public static final int redpacketwritebottom = 0x7f0204c5;
        public static final int refresh = 0x7f0204c6;
        public static final int refresh_button = 0x7f0204c7;
        /**
         * This is the last value in the run. 0x7f0204c8 - 0x7f020319 = 0x1af = 431, so the table
         * holds 432 ids, one per field, all distinct.
         */
        public static final int refresh_push = 0x7f0204c8;
	/**
	 * All values here share the upper half 0x7f02. The lower half runs without a break from 0x04c9
	 * (regback) to 0x0606 (xlistview_arrow) in declaration order. That is 0x0606 - 0x04c9 + 1 =
	 * 318 fields, each value used once.
	 */
	
		/** Resource of Drawable */
		public static final int regback = 0x7f0204c9;
		/** Resource of Drawable */
		public static final int regback_push = 0x7f0204ca;
		/** Resource of Drawable */
		public static final int regback_selector = 0x7f0204cb;
		/** Resource of Drawable */
		public static final int regbg = 0x7f0204cc;
		/** Resource of Drawable */
		public static final int regcheck_selector = 0x7f0204cd;
		/** Resource of Drawable */
		public static final int regcheckn = 0x7f0204ce;
		/** Resource of Drawable */
		public static final int regchecky = 0x7f0204cf;
		/** Resource of Drawable */
		public static final int reginputbg = 0x7f0204d0;
		/** Resource of Drawable */
		public static final int regist_btn1 = 0x7f0204d1;
		/** Resource of Drawable */
		public static final int regist_btn2 = 0x7f0204d2;
		/** Resource of Drawable */
		public static final int regist_selector = 0x7f0204d3;
		/** Resource of Drawable */
		public static final int reglogin = 0x7f0204d4;
		/** Resource of Drawable */
		public static final int reglogin_push = 0x7f0204d5;
		/** Resource of Drawable */
		public static final int reglogin_selector = 0x7f0204d6;
		/** Resource of Drawable */
		public static final int regmain_login = 0x7f0204d7;
		/** Resource of Drawable */
		public static final int regmain_login_push = 0x7f0204d8;
		/** Resource of Drawable */
		public static final int regmain_login_selector = 0x7f0204d9;
		/** Resource of Drawable */
		public static final int regmain_other = 0x7f0204da;
		/** Resource of Drawable */
		public static final int regmain_reg = 0x7f0204db;
		/** Resource of Drawable */
		public static final int regmain_reg_push = 0x7f0204dc;
		/** Resource of Drawable */
		public static final int regmain_reg_selector = 0x7f0204dd;
		/** Resource of Drawable */
		public static final int regman = 0x7f0204de;
		/** Resource of Drawable */
		public static final int regman_radio_selector = 0x7f0204df;
		/** Resource of Drawable */
		public static final int regman_sel = 0x7f0204e0;
		/** Resource of Drawable */
		public static final int regok = 0x7f0204e1;
		/** Resource of Drawable */
		public static final int regok_push = 0x7f0204e2;
		/** Resource of Drawable */
		public static final int regok_selector = 0x7f0204e3;
		/** Resource of Drawable */
		public static final int regrand1 = 0x7f0204e4;
		/** Resource of Drawable */
		public static final int regrand2 = 0x7f0204e5;
		/** Resource of Drawable */
		public static final int regrand3 = 0x7f0204e6;
		/** Resource of Drawable */
		public static final int regterm = 0x7f0204e7;
		/** Resource of Drawable */
		public static final int regwoman = 0x7f0204e8;
		/** Resource of Drawable */
		public static final int regwoman_radio_selector = 0x7f0204e9;
		/** Resource of Drawable */
		public static final int regwoman_sel = 0x7f0204ea;
		/** Resource of Drawable */
		public static final int save1 = 0x7f0204eb;
		/** Resource of Drawable */
		public static final int save2 = 0x7f0204ec;
		/** Resource of Drawable */
		public static final int save_selector = 0x7f0204ed;
		/** Resource of Drawable */
		public static final int savebtn = 0x7f0204ee;
		/** Resource of Drawable */
		public static final int savebtn_push = 0x7f0204ef;
		/** Resource of Drawable */
		public static final int savebtn_selector = 0x7f0204f0;
		/** Resource of Drawable */
		public static final int score_game_1_l = 0x7f0204f1;
		/** Resource of Drawable */
		public static final int score_game_1_m = 0x7f0204f2;
		/** Resource of Drawable */
		public static final int score_game_1_r = 0x7f0204f3;
		/** Resource of Drawable */
		public static final int score_game_bg_l = 0x7f0204f4;
		/** Resource of Drawable */
		public static final int score_game_bg_m = 0x7f0204f5;
		/** Resource of Drawable */
		public static final int score_game_bg_r = 0x7f0204f6;
		/** Resource of Drawable */
		public static final int scorebarbtn = 0x7f0204f7;
		/** Resource of Drawable */
		public static final int seachleft = 0x7f0204f8;
		/** Resource of Drawable */
		public static final int search = 0x7f0204f9;
		/** Resource of Drawable */
		public static final int search_btnsearch = 0x7f0204fa;
		/** Resource of Drawable */
		public static final int search_divider = 0x7f0204fb;
		/** Resource of Drawable */
		public static final int search_ico = 0x7f0204fc;
		/** Resource of Drawable */
		public static final int search_in = 0x7f0204fd;
		/** Resource of Drawable */
		public static final int search_in_btn1 = 0x7f0204fe;
		/** Resource of Drawable */
		public static final int search_in_btn2 = 0x7f0204ff;
		/** Resource of Drawable */
		public static final int search_random = 0x7f020500;
		/** Resource of Drawable */
		public static final int search_random_push = 0x7f020501;
		/** Resource of Drawable */
		public static final int search_random_selector = 0x7f020502;
		/** Resource of Drawable */
		public static final int searchclose = 0x7f020503;
		/** Resource of Drawable */
		public static final int searchfriend_icon = 0x7f020504;
		/** Resource of Drawable */
		public static final int searchinputbg = 0x7f020505;
		/** Resource of Drawable */
		public static final int searchinputbg2 = 0x7f020506;
		/** Resource of Drawable */
		public static final int searchnoresult = 0x7f020507;
		/** Resource of Drawable */
		public static final int searchrating = 0x7f020508;
		/** Resource of Drawable */
		public static final int searchrating2 = 0x7f020509;
		/** Resource of Drawable */
		public static final int searchresult_icomask = 0x7f02050a;
		/** Resource of Drawable */
		public static final int searchresultbg = 0x7f02050b;
		/** Resource of Drawable */
		public static final int searchright = 0x7f02050c;
		/** Resource of Drawable */
		public static final int seekbarbg = 0x7f02050d;
		/** Resource of Drawable */
		public static final int seekbarbtn = 0x7f02050e;
		/** Resource of Drawable */
		public static final int seekbarnumbg = 0x7f02050f;
		/** Resource of Drawable */
		public static final int selector_account_changepwd = 0x7f020510;
		/** Resource of Drawable */
		public static final int selector_account_changepwd_text = 0x7f020511;
		/** Resource of Drawable */
		public static final int selector_account_sex_female = 0x7f020512;
		/** Resource of Drawable */
		public static final int selector_account_sex_male = 0x7f020513;
		/** Resource of Drawable */
		public static final int selector_album_del = 0x7f020514;
		/** Resource of Drawable */
		public static final int selector_album_zan = 0x7f020515;
		/** Resource of Drawable */
		public static final int selector_pkgold_text = 0x7f020516;
		/** Resource of Drawable */
		public static final int sendpkbg = 0x7f020517;
		/** Resource of Drawable */
		public static final int sendpkcancel = 0x7f020518;
		/** Resource of Drawable */
		public static final int sendpkcancel_push = 0x7f020519;
		/** Resource of Drawable */
		public static final int sendpkcancel_selector = 0x7f02051a;
		/** Resource of Drawable */
		public static final int sendpkcathectic = 0x7f02051b;
		/** Resource of Drawable */
		public static final int sendpkcathectic_push = 0x7f02051c;
		/** Resource of Drawable */
		public static final int sendpkcathectic_selector = 0x7f02051d;
		/** Resource of Drawable */
		public static final int sendpkfootbg = 0x7f02051e;
		/** Resource of Drawable */
		public static final int sendpkfriendadd = 0x7f02051f;
		/** Resource of Drawable */
		public static final int sendpkfriendbg = 0x7f020520;
		/** Resource of Drawable */
		public static final int sendpkfriendl = 0x7f020521;
		/** Resource of Drawable */
		public static final int sendpkfriendr = 0x7f020522;
		/** Resource of Drawable */
		public static final int sendpkgoldbg = 0x7f020523;
		/** Resource of Drawable */
		public static final int sendpkgoldreset = 0x7f020524;
		/** Resource of Drawable */
		public static final int sendpkgoldreset_push = 0x7f020525;
		/** Resource of Drawable */
		public static final int sendpkgoldreset_selector = 0x7f020526;
		/** Resource of Drawable */
		public static final int sendpkheadbg = 0x7f020527;
		/** Resource of Drawable */
		public static final int sendpkheadico = 0x7f020528;
		/** Resource of Drawable */
		public static final int sendpkico = 0x7f020529;
		/** Resource of Drawable */
		public static final int sendpkmenubg = 0x7f02052a;
		/** Resource of Drawable */
		public static final int sendpkmenubg2 = 0x7f02052b;
		/** Resource of Drawable */
		public static final int sendpkok = 0x7f02052c;
		/** Resource of Drawable */
		public static final int sendpkok_push = 0x7f02052d;
		/** Resource of Drawable */
		public static final int sendpkok_selector = 0x7f02052e;
		/** Resource of Drawable */
		public static final int sendpksplit = 0x7f02052f;
		/** Resource of Drawable */
		public static final int servitem_close = 0x7f020530;
		/** Resource of Drawable */
		public static final int servitem_close_push = 0x7f020531;
		/** Resource of Drawable */
		public static final int servitem_close_selector = 0x7f020532;
		/** Resource of Drawable */
		public static final int servitem_head = 0x7f020533;
		/** Resource of Drawable */
		public static final int servitem_scrollbar = 0x7f020534;
		/** Resource of Drawable */
		public static final int setting_add_account_white = 0x7f020535;
		/** Resource of Drawable */
		public static final int setting_bg = 0x7f020536;
		/** Resource of Drawable */
		public static final int setting_bg_bottom = 0x7f020537;
		/** Resource of Drawable */
		public static final int setting_bg_l = 0x7f020538;
		/** Resource of Drawable */
		public static final int setting_bg_m = 0x7f020539;
		/** Resource of Drawable */
		public static final int setting_bg_r = 0x7f02053a;
		/** Resource of Drawable */
		public static final int setting_border = 0x7f02053b;
		/** Resource of Drawable */
		public static final int setting_btnbg = 0x7f02053c;
		/** Resource of Drawable */
		public static final int setting_btnbg_push = 0x7f02053d;
		/** Resource of Drawable */
		public static final int setting_changeuser = 0x7f02053e;
		/** Resource of Drawable */
		public static final int setting_delcache = 0x7f02053f;
		/** Resource of Drawable */
		public static final int setting_delcache_push = 0x7f020540;
		/** Resource of Drawable */
		public static final int setting_delcache_selector = 0x7f020541;
		/** Resource of Drawable */
		public static final int setting_edittext = 0x7f020542;
		/** Resource of Drawable */
		public static final int setting_logout = 0x7f020543;
		/** Resource of Drawable */
		public static final int setting_logout_push = 0x7f020544;
		/** Resource of Drawable */
		public static final int setting_logout_selector = 0x7f020545;
		/** Resource of Drawable */
		public static final int setting_roundradio_red = 0x7f020546;
		/** Resource of Drawable */
		public static final int settingbtnbg_selector = 0x7f020547;
		/** Resource of Drawable */
		public static final int settingtop = 0x7f020548;
		/** Resource of Drawable */
		public static final int sex_man = 0x7f020549;
		/** Resource of Drawable */
		public static final int sex_woman = 0x7f02054a;
		/** Resource of Drawable */
		public static final int shadow_bottom = 0x7f02054b;
		/** Resource of Drawable */
		public static final int shadow_left = 0x7f02054c;
		/** Resource of Drawable */
		public static final int shadow_right = 0x7f02054d;
		/** Resource of Drawable */
		public static final int shape_bg = 0x7f02054e;
		/** Resource of Drawable */
		public static final int shape_currentscoreactivity = 0x7f02054f;
		/** Resource of Drawable */
		public static final int shape_solid_red = 0x7f020550;
		/** Resource of Drawable */
		public static final int shape_with_radius_corner_button = 0x7f020551;
		/** Resource of Drawable */
		public static final int shape_with_radius_corner_button_black = 0x7f020552;
		/** Resource of Drawable */
		public static final int shape_with_radius_corner_layout = 0x7f020553;
		/** Resource of Drawable */
		public static final int share = 0x7f020554;
		/** Resource of Drawable */
		public static final int shop_diamod = 0x7f020555;
		/** Resource of Drawable */
		public static final int shop_gitf = 0x7f020556;
		/** Resource of Drawable */
		public static final int shop_gitf_item_icon = 0x7f020557;
		/** Resource of Drawable */
		public static final int shop_gitf_item_icon_push = 0x7f020558;
		/** Resource of Drawable */
		public static final int shop_gold = 0x7f020559;
		/** Resource of Drawable */
		public static final int shop_goldnum = 0x7f02055a;
		/** Resource of Drawable */
		public static final int shop_item_bg = 0x7f02055b;
		/** Resource of Drawable */
		public static final int shop_item_bg_puss = 0x7f02055c;
		/** Resource of Drawable */
		public static final int shop_item_diamod = 0x7f02055d;
		/** Resource of Drawable */
		public static final int shop_item_gold = 0x7f02055e;
		/** Resource of Drawable */
		public static final int shop_item_headimg = 0x7f02055f;
		/** Resource of Drawable */
		public static final int shop_present_item_icon = 0x7f020560;
		/** Resource of Drawable */
		public static final int show_head_toast_bg = 0x7f020561;
		/** Resource of Drawable */
		public static final int sidebar_background = 0x7f020562;
		/** Resource of Drawable */
		public static final int skin_qz_icon_face_click = 0x7f020563;
		/** Resource of Drawable */
		public static final int skin_qz_icon_face_nor = 0x7f020564;
		/** Resource of Drawable */
		public static final int smallboard_2_enabled = 0x7f020565;
		/** Resource of Drawable */
		public static final int smallboard_disabled = 0x7f020566;
		/** Resource of Drawable */
		public static final int smallboard_enabled = 0x7f020567;
		/** Resource of Drawable */
		public static final int splash = 0x7f020568;
		/** Resource of Drawable */
		public static final int star_rating_bar = 0x7f020569;
		/** Resource of Drawable */
		public static final int start_btn1 = 0x7f02056a;
		/** Resource of Drawable */
		public static final int start_btn2 = 0x7f02056b;
		/** Resource of Drawable */
		public static final int storage_item_complete = 0x7f02056c;
		/** Resource of Drawable */
		public static final int storage_item_invalid = 0x7f02056d;
		/** Resource of Drawable */
		public static final int store_peopleico = 0x7f02056e;
		/** Resource of Drawable */
		public static final int store_pkico = 0x7f02056f;
		/** Resource of Drawable */
		public static final int strategy_img = 0x7f020570;
		/** Resource of Drawable */
		public static final int sysicon_dadahelp = 0x7f020571;
		/** Resource of Drawable */
		public static final int sysicon_invite = 0x7f020572;
		/** Resource of Drawable */
		public static final int sysicon_newfr = 0x7f020573;
		/** Resource of Drawable */
		public static final int tabgamedetail_bg = 0x7f020574;
		/** Resource of Drawable */
		public static final int tabgamedetail_text = 0x7f020575;
		/** Resource of Drawable */
		public static final int task_bg = 0x7f020576;
		/** Resource of Drawable */
		public static final int task_getgift = 0x7f020577;
		/** Resource of Drawable */
		public static final int task_gift = 0x7f020578;
		/** Resource of Drawable */
		public static final int task_gold = 0x7f020579;
		/** Resource of Drawable */
		public static final int task_recv = 0x7f02057a;
		/** Resource of Drawable */
		public static final int task_recv_disable = 0x7f02057b;
		/** Resource of Drawable */
		public static final int task_recv_push = 0x7f02057c;
		/** Resource of Drawable */
		public static final int task_recv_selector = 0x7f02057d;
		/** Resource of Drawable */
		public static final int text_storage_copy_selector = 0x7f02057e;
		/** Resource of Drawable */
		public static final int thirdpartypay_close_pressed = 0x7f02057f;
		/** Resource of Drawable */
		public static final int thirdpartypay_close_released = 0x7f020580;
		/** Resource of Drawable */
		public static final int thirdpartypay_devidor = 0x7f020581;
		/** Resource of Drawable */
		public static final int time_divider = 0x7f020582;
		/** Resource of Drawable */
		public static final int tippoint = 0x7f020583;
		/** Resource of Drawable */
		public static final int title = 0x7f020584;
		/** Resource of Drawable */
		public static final int title_background = 0x7f020585;
		/** Resource of Drawable */
		public static final int title_bat_bg = 0x7f020586;
		/** Resource of Drawable */
		public static final int title_bonus = 0x7f020587;
		/** Resource of Drawable */
		public static final int toaddfri_btn1 = 0x7f020588;
		/** Resource of Drawable */
		public static final int toaddfri_btn2 = 0x7f020589;
		/** Resource of Drawable */
		public static final int toggle_setting = 0x7f02058a;
		/** Resource of Drawable */
		public static final int top = 0x7f02058b;

		/** Resource of Drawable */
		public static final int trans = 0x7f020607;

		/** Resource of Drawable */
		public static final int txt_exchange_title = 0x7f02058c;
		/** Resource of Drawable */
		public static final int txt_hint = 0x7f02058d;
		/** Resource of Drawable */
		public static final int txt_kcoinexchange = 0x7f02058e;
		/** Resource of Drawable */
		public static final int txt_kdiamond_title = 0x7f02058f;
		/** Resource of Drawable */
		public static final int txtcoinnew = 0x7f020590;
		/** Resource of Drawable */
		public static final int txtgiftnew = 0x7f020591;
		/** Resource of Drawable */
		public static final int txtgoldnew = 0x7f020592;
		/** Resource of Drawable */
		public static final int umeng_common_gradient_green = 0x7f020593;
		/** Resource of Drawable */
		public static final int umeng_common_gradient_orange = 0x7f020594;
		/** Resource of Drawable */
		public static final int umeng_common_gradient_red = 0x7f020595;
		/** Resource of Drawable */
		public static final int umeng_socialize_action_back = 0x7f020596;
		/** Resource of Drawable */
		public static final int umeng_socialize_action_back_normal = 0x7f020597;
		/** Resource of Drawable */
		public static final int umeng_socialize_action_back_selected = 0x7f020598;
		/** Resource of Drawable */
		public static final int umeng_socialize_at_button = 0x7f020599;
		/** Resource of Drawable */
		public static final int umeng_socialize_at_normal = 0x7f02059a;
		/** Resource of Drawable */
		public static final int umeng_socialize_at_selected = 0x7f02059b;
		/** Resource of Drawable */
		public static final int umeng_socialize_bind_bg = 0x7f02059c;
		/** Resource of Drawable */
		public static final int umeng_socialize_button_blue = 0x7f02059d;
		/** Resource of Drawable */
		public static final int umeng_socialize_button_grey = 0x7f02059e;
		/** Resource of Drawable */
		public static final int umeng_socialize_button_grey_blue = 0x7f02059f;
		/** Resource of Drawable */
		public static final int umeng_socialize_button_login = 0x7f0205a0;
		/** Resource of Drawable */
		public static final int umeng_socialize_button_login_normal = 0x7f0205a1;
		/** Resource of Drawable */
		public static final int umeng_socialize_button_login_pressed = 0x7f0205a2;
		/** Resource of Drawable */
		public static final int umeng_socialize_button_red = 0x7f0205a3;
		/** Resource of Drawable */
		public static final int umeng_socialize_button_red_blue = 0x7f0205a4;
		/** Resource of Drawable */
		public static final int umeng_socialize_button_white = 0x7f0205a5;
		/** Resource of Drawable */
		public static final int umeng_socialize_button_white_blue = 0x7f0205a6;
		/** Resource of Drawable */
		public static final int umeng_socialize_default_avatar = 0x7f0205a7;
		/** Resource of Drawable */
		public static final int umeng_socialize_douban_off = 0x7f0205a8;
		/** Resource of Drawable */
		public static final int umeng_socialize_douban_on = 0x7f0205a9;
		/** Resource of Drawable */
		public static final int umeng_socialize_facebook = 0x7f0205aa;
		/** Resource of Drawable */
		public static final int umeng_socialize_fetch_image = 0x7f0205ab;
		/** Resource of Drawable */
		public static final int umeng_socialize_follow_check = 0x7f0205ac;
		/** Resource of Drawable */
		public static final int umeng_socialize_follow_off = 0x7f0205ad;
		/** Resource of Drawable */
		public static final int umeng_socialize_follow_on = 0x7f0205ae;
		/** Resource of Drawable */
		public static final int umeng_socialize_gmail_off = 0x7f0205af;
		/** Resource of Drawable */
		public static final int umeng_socialize_gmail_on = 0x7f0205b0;
		/** Resource of Drawable */
		public static final int umeng_socialize_google = 0x7f0205b1;
		/** Resource of Drawable */
		public static final int umeng_socialize_light_bar_bg = 0x7f0205b2;
		/** Resource of Drawable */
		public static final int umeng_socialize_light_bar_bg_pad = 0x7f0205b3;
		/** Resource of Drawable */
		public static final int umeng_socialize_location_ic = 0x7f0205b4;
		/** Resource of Drawable */
		public static final int umeng_socialize_location_off = 0x7f0205b5;
		/** Resource of Drawable */
		public static final int umeng_socialize_location_on = 0x7f0205b6;
		/** Resource of Drawable */
		public static final int umeng_socialize_nav_bar_bg = 0x7f0205b7;
		/** Resource of Drawable */
		public static final int umeng_socialize_nav_bar_bg_pad = 0x7f0205b8;
		/** Resource of Drawable */
		public static final int umeng_socialize_oauth_check = 0x7f0205b9;
		/** Resource of Drawable */
		public static final int umeng_socialize_oauth_check_off = 0x7f0205ba;
		/** Resource of Drawable */
		public static final int umeng_socialize_oauth_check_on = 0x7f0205bb;
		/** Resource of Drawable */
		public static final int umeng_socialize_qq_off = 0x7f0205bc;
		/** Resource of Drawable */
		public static final int umeng_socialize_qq_on = 0x7f0205bd;
		/** Resource of Drawable */
		public static final int umeng_socialize_qzone_off = 0x7f0205be;
		/** Resource of Drawable */
		public static final int umeng_socialize_qzone_on = 0x7f0205bf;
		/** Resource of Drawable */
		public static final int umeng_socialize_refersh = 0x7f0205c0;
		/** Resource of Drawable */
		public static final int umeng_socialize_renren_off = 0x7f0205c1;
		/** Resource of Drawable */
		public static final int umeng_socialize_renren_on = 0x7f0205c2;
		/** Resource of Drawable */
		public static final int umeng_socialize_search_icon = 0x7f0205c3;
		/** Resource of Drawable */
		public static final int umeng_socialize_shape_solid_black = 0x7f0205c4;
		/** Resource of Drawable */
		public static final int umeng_socialize_shape_solid_grey = 0x7f0205c5;
		/** Resource of Drawable */
		public static final int umeng_socialize_share_music = 0x7f0205c6;
		/** Resource of Drawable */
		public static final int umeng_socialize_share_pic = 0x7f0205c7;
		/** Resource of Drawable */
		public static final int umeng_socialize_share_to_button = 0x7f0205c8;
		/** Resource of Drawable */
		public static final int umeng_socialize_share_transparent_corner = 0x7f0205c9;
		/** Resource of Drawable */
		public static final int umeng_socialize_share_video = 0x7f0205ca;
		/** Resource of Drawable */
		public static final int umeng_socialize_shareboard_item_background = 0x7f0205cb;
		/** Resource of Drawable */
		public static final int umeng_socialize_sidebar_normal = 0x7f0205cc;
		/** Resource of Drawable */
		public static final int umeng_socialize_sidebar_selected = 0x7f0205cd;
		/** Resource of Drawable */
		public static final int umeng_socialize_sidebar_selector = 0x7f0205ce;
		/** Resource of Drawable */
		public static final int umeng_socialize_sina_off = 0x7f0205cf;
		/** Resource of Drawable */
		public static final int umeng_socialize_sina_on = 0x7f0205d0;
		/** Resource of Drawable */
		public static final int umeng_socialize_sms_off = 0x7f0205d1;
		/** Resource of Drawable */
		public static final int umeng_socialize_sms_on = 0x7f0205d2;
		/** Resource of Drawable */
		public static final int umeng_socialize_title_back_bt = 0x7f0205d3;
		/** Resource of Drawable */
		public static final int umeng_socialize_title_back_bt_normal = 0x7f0205d4;
		/** Resource of Drawable */
		public static final int umeng_socialize_title_back_bt_selected = 0x7f0205d5;
		/** Resource of Drawable */
		public static final int umeng_socialize_title_right_bt = 0x7f0205d6;
		/** Resource of Drawable */
		public static final int umeng_socialize_title_right_bt_normal = 0x7f0205d7;
		/** Resource of Drawable */
		public static final int umeng_socialize_title_right_bt_selected = 0x7f0205d8;
		/** Resource of Drawable */
		public static final int umeng_socialize_title_tab_button_left = 0x7f0205d9;
		/** Resource of Drawable */
		public static final int umeng_socialize_title_tab_button_right = 0x7f0205da;
		/** Resource of Drawable */
		public static final int umeng_socialize_title_tab_left_normal = 0x7f0205db;
		/** Resource of Drawable */
		public static final int umeng_socialize_title_tab_left_pressed = 0x7f0205dc;
		/** Resource of Drawable */
		public static final int umeng_socialize_title_tab_right_normal = 0x7f0205dd;
		/** Resource of Drawable */
		public static final int umeng_socialize_title_tab_right_pressed = 0x7f0205de;
		/** Resource of Drawable */
		public static final int umeng_socialize_twitter = 0x7f0205df;
		/** Resource of Drawable */
		public static final int umeng_socialize_tx_off = 0x7f0205e0;
		/** Resource of Drawable */
		public static final int umeng_socialize_tx_on = 0x7f0205e1;
		/** Resource of Drawable */
		public static final int umeng_socialize_wechat = 0x7f0205e2;
		/** Resource of Drawable */
		public static final int umeng_socialize_wechat_gray = 0x7f0205e3;
		/** Resource of Drawable */
		public static final int umeng_socialize_window_shadow_pad = 0x7f0205e4;
		/** Resource of Drawable */
		public static final int umeng_socialize_wxcircle = 0x7f0205e5;
		/** Resource of Drawable */
		public static final int umeng_socialize_wxcircle_gray = 0x7f0205e6;
		/** Resource of Drawable */
		public static final int umeng_socialize_x_button = 0x7f0205e7;
		/** Resource of Drawable */
		public static final int umeng_update_btn_check_off_focused_holo_light = 0x7f0205e8;
		/** Resource of Drawable */
		public static final int umeng_update_btn_check_off_holo_light = 0x7f0205e9;
		/** Resource of Drawable */
		public static final int umeng_update_btn_check_off_pressed_holo_light = 0x7f0205ea;
		/** Resource of Drawable */
		public static final int umeng_update_btn_check_on_focused_holo_light = 0x7f0205eb;
		/** Resource of Drawable */
		public static final int umeng_update_btn_check_on_holo_light = 0x7f0205ec;
		/** Resource of Drawable */
		public static final int umeng_update_btn_check_on_pressed_holo_light = 0x7f0205ed;
		/** Resource of Drawable */
		public static final int umeng_update_button_cancel_bg_focused = 0x7f0205ee;
		/** Resource of Drawable */
		public static final int umeng_update_button_cancel_bg_normal = 0x7f0205ef;
		/** Resource of Drawable */
		public static final int umeng_update_button_cancel_bg_selector = 0x7f0205f0;
		/** Resource of Drawable */
		public static final int umeng_update_button_cancel_bg_tap = 0x7f0205f1;
		/** Resource of Drawable */
		public static final int umeng_update_button_check_selector = 0x7f0205f2;
		/** Resource of Drawable */
		public static final int umeng_update_button_close_bg_selector = 0x7f0205f3;
		/** Resource of Drawable */
		public static final int umeng_update_button_ok_bg_focused = 0x7f0205f4;
		/** Resource of Drawable */
		public static final int umeng_update_button_ok_bg_normal = 0x7f0205f5;
		/** Resource of Drawable */
		public static final int umeng_update_button_ok_bg_selector = 0x7f0205f6;
		/** Resource of Drawable */
		public static final int umeng_update_button_ok_bg_tap = 0x7f0205f7;
		/** Resource of Drawable */
		public static final int umeng_update_close_bg_normal = 0x7f0205f8;
		/** Resource of Drawable */
		public static final int umeng_update_close_bg_tap = 0x7f0205f9;
		/** Resource of Drawable */
		public static final int umeng_update_dialog_bg = 0x7f0205fa;
		/** Resource of Drawable */
		public static final int umeng_update_title_bg = 0x7f0205fb;
		/** Resource of Drawable */
		public static final int umeng_update_wifi_disable = 0x7f0205fc;
		/** Resource of Drawable */
		public static final int usericobg = 0x7f0205fd;
		/** Resource of Drawable */
		public static final int verify_checkmark = 0x7f0205fe;
		/** Resource of Drawable */
		public static final int version_new = 0x7f0205ff;
		/** Resource of Drawable */
		public static final int version_update = 0x7f020600;
		/** Resource of Drawable */
		public static final int vp_dot = 0x7f020601;
		/** Resource of Drawable */
		public static final int vp_dot2 = 0x7f020602;
		/** Resource of Drawable */
		public static final int windowbg_notfullscreen = 0x7f020603;
		/** Resource of Drawable */
		public static final int women_shadow = 0x7f020604;
		/** Resource of Drawable */
		public static final int women_show = 0x7f020605;
		/** Resource of Drawable */
		public static final int xlistview_arrow = 0x7f020606;
    }

	/**
	 * All values here share the upper half 0x7f0b. The lower halves cover 0x0000 through 0x0060
	 * with each value used exactly once, which makes 97 fields. They are not in declaration order.
	 */
	public static final class DimenIds {
		public static final int default_circle_indicator_radius = 0x7f0b0000;
		public static final int default_circle_indicator_stroke_width = 0x7f0b0001;
		/**
		 * These two are declared in reverse numeric order: link_preview_overlay_radius is 0x0003
		 * and slidingmenu_offset is 0x0002. Reordering the lines changes nothing, since lookups
		 * use only the value.
		 */
		public static final int link_preview_overlay_radius = 0x7f0b0003;
		public static final int slidingmenu_offset = 0x7f0b0002;
		/**
		 * The same swap happens here: introductiontextsize is 0x0005 and nametextsize is 0x0004.
		 * From msgbgwidth (0x0006) on, declaration and value order agree until msgchatmargintop.
		 */
		public static final int introductiontextsize = 0x7f0b0005;
		public static final int nametextsize = 0x7f0b0004;
		public static final int msgbgwidth = 0x7f0b0006;
		public static final int msgbgheigth = 0x7f0b0007;
		public static final int msgiconwidth = 0x7f0b0008;
		public static final int msgiconheigth = 0x7f0b0009;
		public static final int msgiconwidthinter = 0x7f0b000a;
		public static final int msgiconheigthinter = 0x7f0b000b;
		public static final int msgdividerheigth = 0x7f0b000c;
		public static final int msgiconmarginleft = 0x7f0b000d;
		public static final int msgtimemargintop = 0x7f0b000e;
		public static final int msgtimemarginright = 0x7f0b000f;
		public static final int msgnamemarginleft = 0x7f0b0010;
		public static final int msgnamemargintop = 0x7f0b0011;
		public static final int msgmsgmarginleft = 0x7f0b0012;
		public static final int msgmsgmargintop = 0x7f0b0013;
		public static final int msghintmarginright = 0x7f0b0014;
		public static final int msghintmarginbottom = 0x7f0b0015;
		public static final int fribgwidth = 0x7f0b0016;
		public static final int fribgheigth = 0x7f0b0017;
		public static final int frinewbgwidth = 0x7f0b0018;
		public static final int frinewbgheigth = 0x7f0b0019;
		public static final int friiconwidth = 0x7f0b001a;
		public static final int friiconheigth = 0x7f0b001b;
		public static final int friiconmarginleft = 0x7f0b001c;
		public static final int friiconmarginmargintop = 0x7f0b001d;
		public static final int frinamemarginleft = 0x7f0b001e;
		public static final int frinamemargintop = 0x7f0b001f;
		public static final int searchhigth = 0x7f0b0020;
		public static final int searchwidth = 0x7f0b0021;
		public static final int frizhanshengright = 0x7f0b0022;
		public static final int frirebgwidth = 0x7f0b0023;
		public static final int frireacceptwidth = 0x7f0b0024;
		public static final int frireacceptheigth = 0x7f0b0025;
		public static final int frireacceptmarginright = 0x7f0b0026;
		public static final int friredeletewidth = 0x7f0b0027;
		public static final int friredeleteheigth = 0x7f0b0028;
		public static final int adddividerwidth = 0x7f0b0029;
		public static final int searchinwidth = 0x7f0b002a;
		public static final int searchinheigth = 0x7f0b002b;
		public static final int msgsecondheight = 0x7f0b002c;
		public static final int msgsecondtimewidth = 0x7f0b002d;
		public static final int msgsecondtimeheight = 0x7f0b002e;
		public static final int msgsecondtimemargintop = 0x7f0b002f;
		public static final int msgsecondtimemarginright = 0x7f0b0030;
		public static final int startbarwidth = 0x7f0b0031;
		public static final int startbarheight = 0x7f0b0032;
		public static final int gamerecommendwidth = 0x7f0b0033;
		public static final int gamerecommendheight = 0x7f0b0034;
		public static final int gamerecommendiconheight = 0x7f0b0035;
		public static final int gamerecommendiconwidth = 0x7f0b0036;
		public static final int gamedynamicwidth = 0x7f0b0037;
		public static final int gamedynamicheight = 0x7f0b0038;
		public static final int gamedynamiciconheight = 0x7f0b0039;
		public static final int gamedynamiciconwidth = 0x7f0b003a;
		/**
		 * This block does not follow value order. msgchatmargintop is 0x003f, the three
		 * msgchaticon fields are 0x003c to 0x003e, and gamedynamicbgmarginleft below is 0x003b.
		 * Together they fill 0x003b through 0x003f once each.
		 */
		public static final int msgchatmargintop = 0x7f0b003f;
		public static final int msgchaticonheight = 0x7f0b003c;
		public static final int msgchaticonwidth = 0x7f0b003d;
		public static final int msgchaticon = 0x7f0b003e;
		public static final int gamedynamicbgmarginleft = 0x7f0b003b;
		/**
		 * textSizeS4 jumps to 0x0042 and skips 0x0040 and 0x0041. Those two are held by
		 * activity_horizontal_margin and activity_vertical_margin at the end of the class.
		 */
		public static final int textSizeS4 = 0x7f0b0042;
		/**
		 * The fields from here down to title_bar_height run in falling order and cover 0x0043
		 * through 0x0050, each value once. For example, title_bar_height is 0x0043 and
		 * dialogBase_titleIconMargin is 0x0050.
		 */
		public static final int dialogBase_titleHeight = 0x7f0b004f;
		public static final int dialogBase_titleIconMargin = 0x7f0b0050;
		public static final int dialogBase_width = 0x7f0b004e;
		public static final int collection_photo_toolbar_height = 0x7f0b004d;
		public static final int sticky_item_horizontalSpacing = 0x7f0b004b;
		public static final int sticky_item_verticalSpacing = 0x7f0b004c;
		public static final int layout_title_heigh = 0x7f0b0048;
		public static final int layout_title_content_heigh = 0x7f0b0049;
		public static final int layout_title_mini_textsize = 0x7f0b004a;
		public static final int checkbox_height = 0x7f0b0047;
		public static final int albumitem_height = 0x7f0b0044;
		public static final int albumitem_content_height = 0x7f0b0045;
		public static final int albumitem_image_height = 0x7f0b0046;
		public static final int title_bar_height = 0x7f0b0043;
		/**
		 * From textSize20sp (0x0051) to umeng_socialize_pad_window_width (0x0060), values rise by
		 * one per line with no skips, which makes 16 fields.
		 */
		public static final int textSize20sp = 0x7f0b0051;
		public static final int dialogBase_btnArea_magrinLeft = 0x7f0b0052;
		public static final int dialogBase_btnArea_magrinRight = 0x7f0b0053;
		public static final int dialogBase_btnArea_magrinTop = 0x7f0b0054;
		public static final int font_size_middle = 0x7f0b0055;
		public static final int dialogBase_btnHeight = 0x7f0b0056;
		public static final int facepagerHeight = 0x7f0b0057;
		public static final int color_picker_gradient_margin = 0x7f0b0058;
		public static final int color_button_height = 0x7f0b0059;
		public static final int dropdown_item_height = 0x7f0b005a;
		public static final int dropdown_item_divider_height = 0x7f0b005b;
		public static final int config_min_scaling_span = 0x7f0b005c;
		public static final int config_min_scaling_touch_major = 0x7f0b005d;
		public static final int alphabet_size = 0x7f0b005e;
		public static final int umeng_socialize_pad_window_height = 0x7f0b005f;
		public static final int umeng_socialize_pad_window_width = 0x7f0b0060;
		/**
		 * These two hold 0x0040 and 0x0041, the values the run above passes over between
		 * gamedynamicbgmarginleft's block (up to 0x003f) and textSizeS4 (0x0042). Moving them
		 * would not change any value.
		 */
		public static final int activity_horizontal_margin = 0x7f0b0040;
		public static final int activity_vertical_margin = 0x7f0b0041;
    }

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
