package com.brilatec.platform;

/**
 * Each value packs a resource id as 0xPPTTEEEE: the top byte is the package (0x7f throughout), the
 * next byte the resource type, and the low 16 bits the entry index within that type. The 0x7f top
 * byte keeps every id positive as a Java int. These numbers must match the resource table built
 * into the same app package. A stale value makes a lookup return a different resource of the same
 * type, or throw Resources.NotFoundException if the index is past the end. Every field is a static
 * final int with a constant initializer, so javac copies the value into each class that reads it.
 * Changing a number here only takes effect in callers once they are recompiled too.
 */
public final class ResourceIds {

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
}
