package com.brilatec.platform;

// Nested holders of view id constants and drawable resource id constants.
public final class ResourceIds {

    /**
     * View id constants. Every value here lies between 2131492875 (0x7F0C000B) and 2131494482
     * (0x7F0C0652), so all share the upper half 0x7F0C. None falls in the Drawable range below.
     * Declaration order is not value order, and names sharing a prefix are not numbered
     * contiguously. These are compile-time constants, so javac copies each value into every class
     * that reads it. Changing a number here has no effect on callers until they are recompiled
     * too.
     */
    public static final class Id {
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
}
