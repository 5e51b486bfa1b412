package com.brilatec.platform;

/**
 * Every field here is a static final int set from a literal, so Java treats it as a compile-time
 * constant. Callers get the number copied into their own class files when they compile, and
 * reading a field does not load this class. If a value is edited, every class that reads it must
 * be recompiled, or it keeps using the old number. Because the fields are constants, they can also
 * serve as case labels in a switch.
 */
public final class ResourceIds {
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
	}
}
