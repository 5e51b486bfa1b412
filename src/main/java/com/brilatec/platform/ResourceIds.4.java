package com.brilatec.platform;

// View ID constants used by the app's layouts.
public final class ResourceIds {

  /**
   * Holds the layout view IDs as int constants. Each one is a static final int set from a literal,
   * so javac copies the number into every class that reads it. A changed value reaches only
   * callers that are recompiled. Because they are compile-time constants, they can also be used as
   * case labels in a switch.
   */
  public static final class Id {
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
  }
}
