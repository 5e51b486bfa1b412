/*
 * Hosts the main screen, where a bottom bar of five buttons switches among five fragments in one
 * container, each created on its first visit. The activity also binds to XXService and serves as
 * its status listener and notification sink. Service callbacks and broadcasts (remind, marquee,
 * forced logout) drive a red remind dot, the marquee queue and the credential queue.
 * onActivityResult runs a guide sequence and the avatar upload from what other screens return. The
 * service is started in onCreate, bound in onResume and unbound in onPause, and onDestroy detaches
 * from it only where it still points at this instance.
 */
package com.belvitro.assistant.activity;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.graphics.Point;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Process;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.brilatec.platform.R;
import com.melsanor.ex_xx_demo.imageutil.ChatRosterDb;
import com.melsanor.ex_xx_demo.imageutil.NetworkUtil;
import com.melsanor.ex_xx_demo.imageutil.ToastUtil;
import com.melsanor.ex_xx_demo.imageutil.RichTextHelper;
import com.melsanor.ex_xx_demo.service.MessageListener;
import com.melsanor.ex_xx_demo.service.NoticeSink;
import com.melsanor.ex_xx_demo.service.ServiceHost;
import com.melsanor.ex_xx_demo.service.XXService;
import com.belvitro.assistant.active.ActiveListFragment;
import com.belvitro.assistant.application.MyApplication;
import com.belvitro.assistant.bonus.EverydayBonusActivity;
import com.belvitro.assistant.cache.PkGoldCache;
import com.belvitro.assistant.config.Constant;
import com.belvitro.assistant.config.JSONConfig;
import com.belvitro.assistant.games.GamesFragment;
import com.belvitro.assistant.guide.Micro5GuideActivity;
import com.belvitro.assistant.login.LoginActivity;
import com.belvitro.assistant.match.MatchFragment;
import com.belvitro.assistant.me.MeFragment;
import com.belvitro.assistant.message.MessageTabFragment;
import com.belvitro.assistant.model.ConvertGood;
import com.belvitro.assistant.model.GetGameDetail;
import com.belvitro.assistant.model.GetPkList;
import com.belvitro.assistant.model.HonoraryCreden;
import com.belvitro.assistant.model.MyMarqueQueue;
import com.belvitro.assistant.model.MyUserInfo;
import com.belvitro.assistant.model.PostfinishGuide;
import com.belvitro.assistant.model.PostmodifyIcon;
import com.belvitro.assistant.model.ProtocolBase;
import com.belvitro.assistant.model.PubSysMessage;
import com.belvitro.assistant.model.SubmitBase;
import com.belvitro.assistant.model.onUrlPostListener;
import com.belvitro.assistant.participation.CredentialQueue;
import com.belvitro.assistant.participation.HonoraryCredentialActivity;
import com.belvitro.assistant.pkactivity.PkGameDetailActivity;
import com.belvitro.assistant.net.StatisticsReporter;
import com.belvitro.assistant.util.ActivityCollector;
import com.belvitro.assistant.util.LogUtil;
import com.belvitro.assistant.util.MarqueeReceiver;
import com.belvitro.assistant.util.ViewScaleHelper;
import com.belvitro.assistant.util.ClickUtil;
import com.belvitro.assistant.util.UserInfoReceiver;
import com.belvitro.assistant.util.DateUtil;
import com.belvitro.assistant.view.BusyDialogs;
import com.belvitro.assistant.view.MyToast;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;

import org.cocos2dx.javascript.AppActivity;
import org.cocos2dx.javascript.H5Activity;
import org.cocos2dx.javascript.H5XWalkActivity;

/**
 * 程序的主界面，这里用fragment来实现几个主界面切换
 */
public class MainActivity extends BaseFragmentShareActivity implements
        View.OnClickListener,ServiceHost,MessageListener,NoticeSink {

    /**
     * Values 1 and 2 are compared as result codes (refresh tabs, picked avatar file), whatever the
     * request was. Values 3 and 4 are request codes for the guide and PK detail screens.
     */
    public static int refreshResultCode = 1, pickFileResultCode = 2,
            guideRequestCode = 3,  pkDetailRequestCode = 4;

    /**
     * Bottom-bar buttons. onClick clears the selection on all five before it selects the clicked
     * one.
     */
    private Button msgButton, activeButton, pkButton, gameButton, myButton;

    /**
     * When set, these are cancelled and dropped in onResume and onDestroy.
     */
    private ScheduledExecutorService scheduler;
    private ScheduledFuture<?> scheduledTask;
    private MarqueeReceiver marqueeReceiver;

    /**
     * Banner that checkNetwork shows when it detects no network and hides otherwise.
     */
    public View offlineBar;


    /**
     * Each tab fragment is created by showTab on that tab's first visit and is only hidden and
     * shown after that. Each stays null until its tab is opened, so code that can run earlier
     * checks it for null.
     */
    private MessageTabFragment messageFragment;
    private ActiveListFragment activeFragment;
    private MatchFragment matchFragment;
    private GamesFragment gamesFragment;
    private MeFragment meFragment;
    private View rootView;
    private ImageView remindDot;

    /**
     * Two instances of the same receiver class, one for each remind action. They are registered in
     * registerRemindReceivers and unregistered in onDestroy.
     */
    private RemindReceiver msgRemindReceiver,requestRemindReceiver;
    /**
     * Gate for the remind dot: updateRemindVisibility makes the dot visible only while this is
     * true.
     */
    public boolean remindVisible = true;



    public boolean offByDefault = false;
    public boolean onByDefault = true;
    /** Whether the recent-chat list is hidden; RecentChatFragment.onHiddenChanged sets it. */
    public boolean recentChatHidden;
    /**
     * Index last passed to showTab. It starts at 2, the PK tab, which matches the PK button being
     * selected by default in onCreate.
     */
    private int currentTab = 2;


    /* Service */

    private ServiceConnection serviceConnection = new ServiceConnection() {
        // Registers this activity as the service's status listener and notification callback. If
        // the service is not connected yet, it logs in with the IM login id (passed through
        // stripDomain) and password from the stored user info. It then hands the service this
        // activity.
        @Override
        public void onServiceConnected(ComponentName className,
                                       IBinder service) {
            // This is called when the connection with the service has been
            // established, giving us the service object we can use to
            // interact with the service.  Because we have bound to a explicit
            // service that we know is running in our own process, we can
            // cast its IBinder to a concrete class and directly access it.
            xxService = ((XXService.LocalBinder)service).getService();
            xxService.setStatusListener(MainActivity.this);
            xxService.setNotifyCallback(MainActivity.this);


            if(!xxService.isConnected() ){
                MyUserInfo userInfo = MyUserInfo.GetMyUserInfo(MainActivity.this);
                String usr = RichTextHelper.stripDomain(userInfo.data.imLoginId) ;
                String password = userInfo.data.imLoginPwd;
                xxService.loginWithDialog(usr, password,null);
            }

            xxService.setActivity(MainActivity.this);
        }

        // Clearing the reference makes getService return null and isServiceConnected return false
        // until the next bind.
        @Override
        public void onServiceDisconnected(ComponentName className) {
            // This is called when the connection with the service has been
            // unexpectedly disconnected -- that is, its process crashed.
            // Because it is running in our same process, we should never
            // see this happen.
            xxService.clearStatusListener();
            xxService = null;
        }
    };

    /**
     * Acts only on TYPE_MESSAGE intents; an intent with no type extra defaults to TYPE_REFRESH and
     * is ignored. On a message it shows the text, resets the cached PK gold and opens the login
     * screen prefilled with the current credentials and the from_INFO_TYPE_LOGINOTHER flag. It
     * then finishes this activity.
     */
    UserInfoReceiver forcedLogoutReceiver = new UserInfoReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            int type = intent.getIntExtra("type",UserInfoReceiver.TYPE_REFRESH);
            if(type == UserInfoReceiver.TYPE_MESSAGE)
            {
                MyToast.createToast(MainActivity.this, intent.getStringExtra("msg"), Toast.LENGTH_LONG).show();

                Intent it = new Intent(MainActivity.this, LoginActivity.class);
                it.putExtra("loginId", MyUserInfo._currentUser.data.loginId);
                it.putExtra("loginPwd", MyUserInfo._currentUser.data.loginPwd);
                it.putExtra("from_INFO_TYPE_LOGINOTHER", true);
                PkGoldCache.getInstance().resetPkGold();
                startActivity(it);
                finish();
            }
        }
    };

    /**
     * Busy dialog shown in onCreate when the PK tab opens first. It is dismissed by
     * dismissLoadingAndRefreshMatch or by onDestroy.
     */
    Dialog progressDialog = null;

    /**
     * unbindService throws IllegalArgumentException when this connection is not bound. That
     * happens, for example, when onPause runs without an earlier bind. The exception is swallowed
     * so that pausing continues.
     */
    private void unbindXXService() {
        try {
            unbindService(serviceConnection);
        } catch (IllegalArgumentException e) {
        }
    }

    /**
     * BIND_AUTO_CREATE creates the service if it is not running, and a successful bind calls
     * onServiceConnected above. This is called on every onResume.
     */
    private void bindXXService() {
        bindService(new Intent(this, XXService.class), serviceConnection,
                Context.BIND_AUTO_CREATE);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        ActivityCollector.finishAll();
        super.onCreate(savedInstanceState);

        // Handles action actionmarque. A true stop extra halts the marquee and takes precedence.
        // Otherwise a true continue extra resumes the marquee and then shows the next pending
        // credential.
        marqueeReceiver = new MarqueeReceiver(){

            @Override
            public void onReceive(Context context, Intent intent) {
                String action = intent.getAction();
                if("actionmarque".equals(action)) {
                    if (intent.getBooleanExtra("stop", false)) {
                        stopMarquee();
                    } else if (intent.getBooleanExtra("continue", false)) {
                        resumeMarquee();
                        CredentialQueue.getInstance().showNext(MainActivity.this);
                    }
                }
            }
        };
        MarqueeReceiver.registerReceiver(this, marqueeReceiver);
        MyApplication.instance.setLoggedIn(true);

        // Start mark for the onCreate-to-onResume interval that onResume logs.
        DateUtil.markStart();
        Log.e("MainActivity", "onCreate");

        // Starting the service, not just binding it, keeps it running across the unbind in each
        // onPause.
        startService(new Intent(this, XXService.class));
        setContentView(R.layout.activity_main);
        registerRemindReceivers();
        remindDot = (ImageView)findViewById(R.id.remind_msg);
        rootView = findViewById(R.id.rootRl);
        // Sets the initial state of the remind dot. With unread notifications it follows
        // remindVisible; otherwise it is made invisible. messageFragment is still null here
        // because no tab has been shown yet.
        if(ChatRosterDb.hasUnreadNotifications(this))
        {
            updateRemindVisibility();
            if (messageFragment != null)
                messageFragment.refreshRemindIcons();
        }
        else remindDot.setVisibility(View.INVISIBLE);

        View laycontent = findViewById(R.id.laycontent);
        RelativeLayout.LayoutParams param = (RelativeLayout.LayoutParams) laycontent
                .getLayoutParams();
        // Leaves room for the bottom bar, scaled by screen width. For example, a widthScale of 0.5
        // gives (int) 76.5, which is 76 px.
        param.bottomMargin = (int) (153 * Constant.widthScale);
        laycontent.setLayoutParams(param);

        offlineBar = findViewById(R.id.include1);

        msgButton = (Button) findViewById(R.id.btnMsgmain);
        activeButton = (Button) findViewById(R.id.btnActmain);
        pkButton = (Button) findViewById(R.id.btnPK);
        gameButton = (Button) findViewById(R.id.btnGame);
        myButton = (Button) findViewById(R.id.btnMy);

        ViewScaleHelper.setViewSizeFromResource(getResources(), msgButton,
                R.drawable.main_msg);
        ViewScaleHelper.setViewSizeFromResource(getResources(), activeButton,
                R.drawable.main_friend);
        ViewScaleHelper.setViewSizeFromResource(getResources(), pkButton,
                R.drawable.main_pk);
        ViewScaleHelper.setViewSizeFromResource(getResources(), gameButton,
                R.drawable.main_game);
        ViewScaleHelper.setViewSizeFromResource(getResources(), myButton,
                R.drawable.main_my);

        msgButton.setOnClickListener(this);
        activeButton.setOnClickListener(this);
        pkButton.setOnClickListener(this);
        gameButton.setOnClickListener(this);
        myButton.setOnClickListener(this);



        pkButton.setSelected(true);//默认为pk tab
        LinearLayout memu_band = (LinearLayout) findViewById(R.id.memu_band);// 底部背景

        RelativeLayout rel_active = (RelativeLayout) findViewById(R.id.rel_active);// 主页的
        RelativeLayout rel_find = (RelativeLayout) findViewById(R.id.rel_find);// 发现的
        RelativeLayout rel_my = (RelativeLayout) findViewById(R.id.rel_my);// 我的

        // With channelState 0, only the message entry stays visible: the active, find, PK and my
        // entries are hidden, the bar gets its own background, and tab 0 opens. Any other value
        // opens the PK tab behind a busy dialog. In the first mode onCreate does not create
        // matchFragment, and onWindowFocusChanged relies on this.
        if (JSONConfig._instance.channelState == 0) {
            memu_band.setBackgroundResource(R.drawable.bg_main_menu);
            ViewScaleHelper.setViewSizeFromResource(getResources(), memu_band,
                    R.drawable.bg_main_menu);
            rel_active.setVisibility(View.GONE);
            rel_find.setVisibility(View.GONE);
            pkButton.setVisibility(View.GONE);
            rel_my.setVisibility(View.GONE);
            msgButton.setSelected(true);
            showTab(0);
        } else {
            progressDialog = BusyDialogs.showBusy(this);
            showTab(2);
        }

        MyApplication.instance.setBgMusicPlaying(true);

        // Loads the cached PK gold and pending credentials for this session. onDestroy resets the
        // gold cache again.
        PkGoldCache.getInstance().loadPkGolds();
        CredentialQueue.getInstance().loadPending(this);
    }

    // 隐藏所有的fragment
    private void hideAllFragments(FragmentTransaction ft) {
        // A fragment that is still null was never added, so only tabs that have been created are
        // hidden.
        if (messageFragment != null)
            ft.hide(messageFragment);
        if (activeFragment != null)
            ft.hide(activeFragment);
        if (matchFragment != null)
            ft.hide(matchFragment);
        if (gamesFragment != null)
            ft.hide(gamesFragment);
        if (meFragment != null)
            ft.hide(meFragment);
    }

    /**
     * Switches tabs in one transaction: every created fragment is hidden, then the target is added
     * on first use or shown otherwise, so each tab keeps its state between visits. currentTab is
     * updated even for an index outside 0–4, and such an index leaves every tab hidden.
     * commitAllowingStateLoss allows the commit even after the activity's state has been saved.
     */
    private void showTab(int index) {

        // Reads MyUserInfo._currentUser.data, so a current user must be loaded before any tab is
        // shown.
        LogUtil.debug("MyUserInfo", MyUserInfo._currentUser.data.toString());

        FragmentTransaction ft = this.getSupportFragmentManager()
                .beginTransaction();
        hideAllFragments(ft);
        currentTab = index;
        switch (index) {
            case 0: // 消息 和 好友 的标签
                if (messageFragment == null) {
                    messageFragment = new MessageTabFragment();
                    ft.add(R.id.laycontent, messageFragment);
                } else
                    ft.show(messageFragment);
                break;
            case 1:
                if (activeFragment == null) {
                    activeFragment = new ActiveListFragment();
                    ft.add(R.id.laycontent, activeFragment);
                } else
                    ft.show(activeFragment);
                break;
            case 2: // PK 的PK页面
                if (matchFragment == null) {
                    matchFragment = new MatchFragment();
                    ft.add(R.id.laycontent, matchFragment);
                } else
                    ft.show(matchFragment);
                break;
            case 3:
                if (gamesFragment == null) {
                    gamesFragment = new GamesFragment();
                    ft.add(R.id.laycontent, gamesFragment);
                } else
                    ft.show(gamesFragment);
                break;
            case 4:
                if (meFragment == null) {
                    meFragment = new MeFragment();
                    ft.add(R.id.laycontent, meFragment);
                } else
                    ft.show(meFragment);
                break;
        }

        ft.commitAllowingStateLoss();
    }

    @Override
    public void onClick(View v) {
        // Every tab switch comes through here, including performClick from the helper methods
        // below. Each one plays the click sound and resets all five buttons.
        MyApplication.instance.playSound(MyApplication.instance.clickSoundId);
        activeButton.setSelected(false);
        gameButton.setSelected(false);
        msgButton.setSelected(false);
        myButton.setSelected(false);
        pkButton.setSelected(false);

        switch (v.getId()) {
            case R.id.btnMsgmain:
                msgButton.setSelected(true);
                showTab(0);
                // While the message tab shows, remind updates keep the dot invisible;
                // MessageTabFragment sets this back to true when it is hidden.
                remindVisible = false;
                StatisticsReporter.reportEvent("enter.msg");
                // Runs after showTab(0), which guarantees that messageFragment exists for
                // clearMessageRemind.
                clearMessageRemind();
                break;
            case R.id.btnActmain:
                activeButton.setSelected(true);
                showTab(1);
                break;
            case R.id.btnPK:
                pkButton.setSelected(true);
                showTab(2);
                StatisticsReporter.reportEvent("enter.pk");
                break;

            case R.id.btnGame:
                gameButton.setSelected(true);
                showTab(3);
                StatisticsReporter.reportEvent("enter.game");
                break;
            case R.id.btnMy:
                myButton.setSelected(true);
                showTab(4);
                StatisticsReporter.reportEvent("enter.my");
                break;

        }
    }

    /**
     * Hides the dot with GONE, where the other paths use INVISIBLE. It resets the stored remind
     * counts and clears the fragment's remind icons. Callers must have shown tab 0 first.
     */
    private void clearMessageRemind() {
        remindDot.setVisibility(View.GONE);
        ChatRosterDb.resetRemindCounts(this);
        messageFragment.clearRemindIcons();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // On the games tab, back first closes the type layout if it is open. Otherwise the app
        // exits only when isRepeatedExit returns true. Either way, a back press on key-down is
        // consumed.
        boolean handled = false;
        if (keyCode == KeyEvent.KEYCODE_BACK
                && event.getAction() == KeyEvent.ACTION_DOWN) {
            if((currentTab == 3) && gamesFragment.isTypeLayoutShown()){
                gamesFragment.hideTypeLayout();
            }else {
                if(ClickUtil.isRepeatedExit()) {
                    finish();

                    // Without a connected service only finish runs. With one, the service logs out
                    // and stops, analytics is told the process is ending, and the process is
                    // killed.
                    if (isServiceConnected()) {
                        xxService.logout();
                        xxService.stopSelf();
                        com.umeng.analytics.MobclickAgent.onKillProcess(this);
                        Process.killProcess(Process.myPid());
                        System.exit(0);
                    }
                }
            }
            handled = true;
        } else {
            handled = super.onKeyDown(keyCode, event);
        }

        return handled;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        LogUtil.debug("MainActivity", "onActivityResult requestCode: " + requestCode
                + " ;resultCode: " + resultCode);
        // This is checked on resultCode alone, so a refresh result of 1 wins over any request
        // code, including the guide request.
        if (resultCode == refreshResultCode) { // 刷新各个tab页
            refreshTabs();
        } else if (resultCode == pickFileResultCode) {
            // Shows the picked file locally first, then uploads it; a failed upload restores the
            // head through reloadMeTab.
            String file = data.getStringExtra("file");
            updateAvatar(file);
            uploadAvatar(file);
        } else if (requestCode == guideRequestCode && resultCode == 0) {
            // Guide returned 0 (cancelled): content is re-enabled, the pulse animation stops, and
            // the gold text is made visible again if it was hidden.
            enableContent(true);
            matchFragment.stopPulseAnimation();

            if(matchFragment.goldText.getVisibility() == View.INVISIBLE)
                matchFragment.goldText.setVisibility(View.VISIBLE);

        } else if (requestCode == guideRequestCode && resultCode == RESULT_OK && data != null) {
            // Step codes come back in the code extra. The 7 and 8 passed to the showGuide calls in
            // this method are the codes handled by cases 7 and 8 here.
            int code = data.getIntExtra("code", 0);
            switch (code) {
                case 1:

                    // Case 1 opens the detail of the first PK list entry in guide mode, and only
                    // when the list is non-empty. Its result returns under pkDetailRequestCode.
                    if(GetPkList.getInstance().data.dataList != null && GetPkList.getInstance().data.dataList.length != 0) {
                        GetGameDetail.DATA data1 = GetPkList.getInstance().data.dataList[0];
                        Intent intent = new Intent(this, PkGameDetailActivity.class);
                        intent.putExtra("data", data1);
                        intent.putExtra("isGuide", true);
                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivityForResult(intent, pkDetailRequestCode);
                    }
                    break;
                case 7:
                    LogUtil.debug("Guide", "k币动画结束");
                    matchFragment.goldText.setVisibility(View.VISIBLE);
                    // One zero point is used for all three positions of the step-7 guide.
                    Point tmp = new Point();
                    Micro5GuideActivity.showGuide(this, tmp, tmp,
                            R.string.guide_7_1, R.string.guide_7_2,
                            tmp, 8, guideRequestCode);
                    break;
                case 8:
                    enableContent(true);
                    // Case 8 ends the guide. On a reply, userState grows by 128 (for example, 5
                    // becomes 133), and the daily bonus opens when showSign is 1. Post errors do
                    // nothing, and content has already been re-enabled.
                    PostfinishGuide pf = new PostfinishGuide();
                    pf.PostData(new ProtocolBase(), new onUrlPostListener(){

                        @Override
                        public void OnUrlPostErr(SubmitBase obj, String msg) {

                        }

                        @Override
                        public void OnUrlPost(SubmitBase obj, ProtocolBase respObj) {
                            MyUserInfo._currentUser.data.userState += 128;
                            if(MyUserInfo._currentUser.data.showSign == 1)
                                EverydayBonusActivity.launch(MainActivity.this);
                        }
                    });
                    break;
            }
        } else if (requestCode == pkDetailRequestCode && resultCode != 4) {

            // Back from PK detail with any result other than 4: if guide 6 has been shown and
            // guide 7 has not, the gold is reloaded and the gold text hidden. The guide is then
            // anchored on the get-gold button with a zero offset.
            if(Micro5GuideActivity.isGuideShown(6) && !Micro5GuideActivity.isGuideShown(7)) {
                PkGoldCache.getInstance().loadPkGolds();
                matchFragment.goldText.setVisibility(View.INVISIBLE);
                Micro5GuideActivity.showGuideFromView(this, matchFragment.getGetGoldButton(),
                        R.string.guide_6_1, R.string.guide_6_2, new Point((int) (0 * Constant.widthScale),
                        (int) (0 * Constant.widthScale)), 7, guideRequestCode);
            }
        } else if (requestCode == pkDetailRequestCode && resultCode == 4) {
            // A PK detail result of 4 only re-enables content.
            enableContent(true);
        }

    }


    /**
     * Refreshes the nickname on the PK tab and the user info on the me tab. It runs after a
     * refresh result and after a successful avatar upload.
     */
    public void refreshTabs() {
        matchFragment.refreshNickname();
        meFragment.updateUserInfo();
    }

    /**
     * Brings back the me tab's head after a failed upload, replacing the local preview.
     */
    private void reloadMeTab() {
        meFragment.refreshHead();
    }

    /**
     * 更新头像
     */
    public void updateAvatar(String file) {
        matchFragment.refreshNickname();
        meFragment.showHeadPlaceholder(file);
    }


    /**
     * Posts the file under the form field icon. When success is 1, the returned data becomes the
     * user's icon, is saved to preferences, and the tabs refresh. Any other success value, or a
     * post error, shows a toast and reloads the me tab's head.
     */
    public void uploadAvatar(String file) {

        PostmodifyIcon pmi = new PostmodifyIcon();
        Map<String, List<String>> uploadFile = new HashMap<String, List<String>>();
        SubmitBase.AddUploadFile(uploadFile,"icon",file);
        pmi.PostData(null,uploadFile,new ConvertGood(),new onUrlPostListener() {
            @Override
            public void OnUrlPostErr(SubmitBase obj, String msg) {
                MyToast.createToast(MainActivity.this, "头像修改失败  ", Toast.LENGTH_SHORT).show();
                reloadMeTab();
            }

            @Override
            public void OnUrlPost(SubmitBase obj, ProtocolBase respObj) {
                if (respObj.success == 1) {
                    ConvertGood convertGood = (ConvertGood) respObj;
                    MyUserInfo._currentUser.data.icon = convertGood.data;
                    MyUserInfo._currentUser.SaveToPerference();
                    refreshTabs();

                } else {
                    MyToast.createToast(MainActivity.this, "头像修改失败  ", Toast.LENGTH_SHORT).show();
                    reloadMeTab();
                }
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Cancels any scheduled task, allowing interruption, and drops the scheduler; onDestroy
        // does the same.
        if (scheduler != null) {
            scheduledTask.cancel(true);
            scheduler = null;
        }

        // Content is re-enabled when the guide is finished or was interrupted, or when the gold
        // cache is valid. Otherwise it keeps its last enabled state.
        if (MyUserInfo._currentUser.isGuideFinished()
                || PkGoldCache.getInstance().isGuideInterrupted()
                ) {
            enableContent(true);
        }

        if(PkGoldCache.getInstance().isGoldCacheValid())
            enableContent(true);

        MyApplication.instance.setBgMusicPlaying(true);
        // Binds on every resume and unbinds on every pause. Each bind calls onServiceConnected
        // again, which registers this activity with the service again.
        bindXXService();

        com.umeng.analytics.MobclickAgent.onResume(this);
        DateUtil.markEnd();
        LogUtil.error("MainActivity", "(new)milliseconds between onCreate and onResume: " + DateUtil.getElapsedMillis());
    }

    @Override
    protected void onPause() {
        super.onPause();
        unbindXXService();
        Log.e("MainActivity", "onPause");
        com.umeng.analytics.MobclickAgent.onPause(this);
    }

    @Override
    protected void onDestroy() {
        // Cleanup runs in this order: scheduled task, busy dialog, marquee receiver, background
        // music, forced-logout receiver, then the service references, all before super.onDestroy.
        if (scheduler != null) {
            scheduledTask.cancel(true);
            scheduler = null;
        }
        if (progressDialog != null) {
            progressDialog.dismiss();
            progressDialog = null;
        }
        MarqueeReceiver.unregisterReceiver(MainActivity.this, marqueeReceiver);
        MyApplication.instance.setBgMusicPlaying(false);
        UserInfoReceiver.unregister(this, forcedLogoutReceiver);
        // The started service outlives this activity: unless a newer MainActivity has taken its
        // place, it lets go of this one. While only paused, it keeps calling in.
        if (xxService != null && xxService.notifyCallback == this) {
            xxService.setNotifyCallback(null);
            xxService.setActivity(null);
        }
        if (xxService != null && xxService.statusListener == this) {
            xxService.clearStatusListener();
        }

        super.onDestroy();
        Log.e("MainActivity", "onDestroy");
        // Both remind receivers were registered by registerRemindReceivers during onCreate.
        unregisterReceiver(msgRemindReceiver);
        unregisterReceiver(requestRemindReceiver);
        // Clears the cached PK gold; a new onCreate loads it again.
        PkGoldCache.getInstance().resetPkGold();
    }


    @Override
    public void showNotice(final int connectedState, final String reason) {
    }

    @Override
    public XXService getService() {
        return xxService;
    }

    @Override
    public MainActivity getActivity() {
        return this;
    }

    /**
     * True only when the service is bound and reports that its connection is up; onKeyDown shuts
     * down the process only in that case.
     */
    public boolean isServiceConnected(){
        return (xxService != null) && xxService.isConnected();
    }

    /**
     * Network type 0 is treated as no connection, which shows a toast and the offline bar; any
     * other type hides the bar.
     */
    public void checkNetwork(){
        if(NetworkUtil.getNetworkType(this) == 0){
            ToastUtil.showToast(this, R.string.net_error_tip);
            offlineBar.setVisibility(View.VISIBLE);
        }else{
            offlineBar.setVisibility(View.GONE);
        }
    }


    /**
     * Reads the friend-request count for subscription 3 on the calling thread. It then updates the
     * dot and the fragment icons on the UI thread.
     */
    public void onMessageCountChanged(int count) {
        if(messageFragment != null)
            messageFragment.updateFriendRequestCount(ChatRosterDb.countMessagesBySubscription(this, 3));
        this.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if(ChatRosterDb.hasUnreadNotifications(MainActivity.this))
                {
                    updateRemindVisibility();
                    if (messageFragment != null)
                        messageFragment.refreshRemindIcons();
                }
                else remindDot.setVisibility(View.INVISIBLE);
            }
        });
    }

    /**
     * Same dot update as onMessageCountChanged, without the friend-request count. runOnUiThread
     * runs it at once on the UI thread or posts it from any other thread.
     */
    public void onRemindMessage(int count) {
        this.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Log.e("remingMsg","remingMsg");
                if(ChatRosterDb.hasUnreadNotifications(MainActivity.this))
                {
                    updateRemindVisibility();
                    if (messageFragment != null)
                        messageFragment.refreshRemindIcons();
                }
                else remindDot.setVisibility(View.INVISIBLE);

            }
        });
    }


    /**
     * Registers receivers for actionremindmsg and actionremindrequest, then the forced-logout
     * receiver. If one of these throws, the exception is printed and the registrations after it
     * are skipped.
     */
    public void registerRemindReceivers() {
        try {
            IntentFilter myIntentFilter = new IntentFilter();
            myIntentFilter.addAction("actionremindmsg");
            msgRemindReceiver = new RemindReceiver();
            registerReceiver(msgRemindReceiver, myIntentFilter);

            IntentFilter requestFilter = new IntentFilter();
            requestFilter.addAction("actionremindrequest");
            requestRemindReceiver = new RemindReceiver();
            registerReceiver(requestRemindReceiver, requestFilter);

            UserInfoReceiver.register(this, forcedLogoutReceiver);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Called by RemindReceiver for actionremindrequest; the update runs on the UI thread.
     */
    public void onRequestRemind(int count) {
        this.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if(ChatRosterDb.hasUnreadNotifications(MainActivity.this))
                {
                    updateRemindVisibility();
                    if (messageFragment != null)
                        messageFragment.refreshRemindIcons();
                }
                else remindDot.setVisibility(View.INVISIBLE);
            }
        });
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        // In channel state 0 onCreate does not create matchFragment, so the redraw flag on its
        // game view is set only in the other state.
        if(JSONConfig._instance.channelState != 0)
            matchFragment.gameView.redrawNeeded=true;
        super.onWindowFocusChanged(hasFocus);
    }

    /**
     * Dismisses the onCreate busy dialog and clears the field, so a later call skips the dismiss.
     * It then starts the PK tab's guide.
     */
    public void dismissLoadingAndRefreshMatch(){
        if (progressDialog != null) {
            progressDialog.dismiss();
            progressDialog = null;
        }
        matchFragment.showGuide();
    }


    public void refreshMessages() {
        if(messageFragment != null)
            messageFragment.refreshFriendsNewIcon();
    }

    /**
     * Shared dot rule used when there are unread notifications: visible while remindVisible is
     * true, which onClick sets to false while the message tab is open. Callers make the dot
     * invisible themselves when nothing is unread.
     */
    private void updateRemindVisibility(){
        if(remindVisible)
            remindDot.setVisibility(View.VISIBLE);
        else remindDot.setVisibility(View.INVISIBLE);
    }

    @Override
    public void handleMessage(PubSysMessage psm) {
        // Messages with null or empty content are dropped before anything is queued.
        if ((psm.content != null) && (!"".equals(psm.content))) {
            this.runOnUiThread(new Runnable() {
                @Override
                public void run() {

                    MyMarqueQueue marqueQueue = MyMarqueQueue.getInstance();

                    // The message is queued in every case. Playback starts only when none of the
                    // game or H5 activities is topmost and no floating window is added.
                    marqueQueue.upSort(psm);
                    if(!ChatRosterDb.isActivityTopmost(AppActivity.class) &&
                            !ChatRosterDb.isActivityTopmost(H5XWalkActivity.class) &&
                            !ChatRosterDb.isActivityTopmost(H5Activity.class) &&
                            !(MyApplication.instance.floatAdded)// 在悬浮窗打开的情况下，跑马灯不再进行轮播
                            )
                    {
                        marqueQueue.start(activityUtil);// 运行跑马灯
                    }
                }
            });
        }
    }

    @Override
    public void handleCredential(HonoraryCreden hc) {
        final CredentialQueue credentialQueue = CredentialQueue.getInstance();
        // Every credential is queued. The next one is shown now unless the game, XWalk H5 or
        // credential screen is topmost. In that case it waits for a later showNext, such as the
        // one run by the marquee continue broadcast.
        credentialQueue.enqueue(hc);

        if(!ChatRosterDb.isActivityTopmost(AppActivity.class) &&
                !ChatRosterDb.isActivityTopmost(H5XWalkActivity.class) &&
                !ChatRosterDb.isActivityTopmost(HonoraryCredentialActivity.class))
                credentialQueue.showNext(this);
    }

    /**
     * Sets only rootView's own enabled flag. onResume, onActivityResult and the guide steps call
     * it with true.
     */
    public void enableContent(boolean isEnabled) {
        LogUtil.debug("MainActivity", "enableButtons: " + isEnabled);
        rootView.setEnabled(isEnabled);
    }

    // 继续播放跑马灯
    public void resumeMarquee() {
        MyMarqueQueue.getInstance().continuePlay(activityUtil);
    }

    // 停止播放跑马灯
    public void stopMarquee() {
        MyMarqueQueue.getInstance().stop(activityUtil);
    }

    /**
     * These helpers use performClick, so the full onClick path runs: sound, selection, statistics
     * and, for messages, clearing the remind.
     */
    public void clickMyTab(){
        myButton.performClick();
    }

    /**
     * performClick runs showTab(0) first, which creates messageFragment, so it exists when the
     * subtab is selected.
     */
    public void openMessageTabAndLoad(){
        msgButton.performClick();
        messageFragment.selectMsgTab();
    }

    public void openMessageTabAndRefresh(){
        msgButton.performClick();
        messageFragment.selectFriendTab();
    }

    public void clickActiveTab(){
        activeButton.performClick();
    }
    public void clickPkTab(){pkButton.performClick();}

    public void clickGameTab(){
        gameButton.performClick();
    }

    /**
     * Each game helper opens tab 3 first, creating gamesFragment if needed, and then picks its
     * list.
     */
    public void openGameSubtabOne(){
        gameButton.performClick();
        gamesFragment.selectAll();
    }
    public void openGameSubtabTwo(){
        gameButton.performClick();
        gamesFragment.selectPk();
    }
    public void openGameSubtabThree(){
        gameButton.performClick();
        gamesFragment.selectNewest();
    }
    public void openGameSubtabFour(){
        gameButton.performClick();
        gamesFragment.selectHot();
    }
    public void openGameSubtabFive(){
        gameButton.performClick();
        gamesFragment.selectRecent();
    }



    /**
     * Handles both remind actions. A null action throws at equals and is caught together with any
     * other exception.
     */
    class RemindReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            try{
                String action = intent.getAction();
                LogUtil.debug("IM", "new message received");
                if(action.equals("actionremindmsg"))
                {
                    // Posted to the UI thread; the fragment's icons are refreshed whether or not
                    // anything is unread.
                    MainActivity.this.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (ChatRosterDb.hasUnreadNotifications(MainActivity.this)) {
                                updateRemindVisibility();
                                if (messageFragment != null)
                                    messageFragment.refreshRemindIcons();
                            } else {
                                remindDot.setVisibility(View.INVISIBLE);
                                if (messageFragment != null)
                                    messageFragment.refreshRemindIcons();
                            }
                        }
                    });
                }
                if(action.equals("actionremindrequest"))
                {
                    // onRequestRemind posts the dot update, and the lines below also run it
                    // directly on the receiver's thread. For a receiver registered without a
                    // handler, that is the main thread.
                    onRequestRemind(ChatRosterDb.countReadBySubscription(MainActivity.this, 3));

                    if(ChatRosterDb.hasUnreadNotifications(MainActivity.this)) {
                        updateRemindVisibility();
                        messageFragment.refreshRemindIcons();
                    }
                    else
                        remindDot.setVisibility(View.INVISIBLE);
                }

            }catch (Exception e){
                e.printStackTrace();
            }
        }
    }

}
