package com.brilatec.platform;

/**
 * Holds only the nested Id holder below and declares no members of its own.
 */
public final class ResourceIds {

    // View identifier constants.
    public static final class Id {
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
    }
}
