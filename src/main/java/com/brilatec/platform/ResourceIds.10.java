package com.brilatec.platform;

/**
 * Every field below is a static final int set from a literal, so it is a compile-time constant.
 * javac copies the number into each class that reads it. If a value here changes, every caller
 * must be recompiled, or it keeps the old number.
 */
public final class ResourceIds {
	/**
	 * All values here share the upper half 0x7f02. The lower half runs without a break from 0x04c9
	 * (regback) to 0x0606 (xlistview_arrow) in declaration order. That is 0x0606 - 0x04c9 + 1 =
	 * 318 fields, each value used once.
	 */
	public static final class Drawable2 {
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
}
