package com.brilatec.platform;

/**
 * Every constant here is a compile-time constant, so javac copies the number into each class that
 * reads it. Changing a value without recompiling those classes leaves them using the old number.
 * Each value is only useful while it equals the id the packaged resource table gives the same
 * name; a mismatch makes a lookup land on another resource or on none.
 */
public final class ResourceIds {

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
    }
}
