package com.brilatec.platform;

/**
 * Holder for resource id constants; only the nested Drawable2 table is defined here. Every field
 * below is a static final int with a constant initializer. Java copies such values into each class
 * that reads them when that class is compiled, so after changing any value here, every reader must
 * be recompiled. A reader compiled earlier keeps the old number and reports no error.
 */
public final class ResourceIds {

    // Drawable resource ids.
    public static final class Drawable2 {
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
    }
}
