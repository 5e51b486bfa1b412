package com.brilatec.platform;

/**
 * Holds the view identifiers as int constants grouped by kind. Every field is a compile-time
 * constant, so code that reads one gets the literal value copied in when it is compiled, not a
 * lookup through this class when it runs.
 */
public final class ResourceIds {

    /**
     * Static nested class, so the constants are read as ResourceIds.Id.name and no outer instance
     * is needed. Fields are listed in alphabetical order by name, not by value. A value's position
     * in the list says nothing about its size.
     */
    public static final class Id {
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
    }
}
