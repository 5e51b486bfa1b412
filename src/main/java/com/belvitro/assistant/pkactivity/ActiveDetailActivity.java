/*
 * Shows an activity detail page in a WebView and turns the page's custom "action" URLs into native
 * actions: opening a user profile, posting a comment, copying text, or joining a PK room. A room
 * action checks the user's balance for the room's fee type and then connects the shared PkClient
 * with one of two listeners, one for ordinary rooms and one for knockout (elimination) rooms.
 * Server replies lead either to a password popup or to fetchGameDetail. An ordinary game is then
 * started through PkGameController. An elimination game waits on a latch until its files are
 * downloaded and checked, then opens EliminationGameActivity. Three broadcast receivers pass score
 * events to the anti-cheat helper and the PK server and react to socket status broadcasts. The
 * actionReady flag, cleared when a room action starts and restored on every exit path, keeps a
 * second room action from starting.
 */
package com.belvitro.assistant.pkactivity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.brilatec.platform.R;
import com.belvitro.assistant.activity.ActiveDetailActivity2;
import com.belvitro.assistant.config.JSONConfig;
import com.belvitro.assistant.mall.KCoinExchangeActivity;
import com.belvitro.assistant.message.PostGameActiveCommentsActivity;
import com.belvitro.assistant.message.UserInfoActivity;
import com.belvitro.assistant.model.GetGameDetail;
import com.belvitro.assistant.model.MyUserInfo;
import com.belvitro.assistant.model.PostgetGameDetail;
import com.belvitro.assistant.model.ProtocolBase;
import com.belvitro.assistant.model.SubmitBase;
import com.belvitro.assistant.model.getActiveList;
import com.belvitro.assistant.model.onUrlPostListener;
import com.belvitro.assistant.pkservice.AntiCheatingHelper;
import com.belvitro.assistant.pkservice.CurrentScoreReceiver;
import com.belvitro.assistant.pkservice.OnPkClientAdapter;
import com.belvitro.assistant.pkservice.PkBroadcastReceiver;
import com.belvitro.assistant.pkservice.PkClient;
import com.belvitro.assistant.pkservice.PkClientWrapper;
import com.belvitro.assistant.pkservice.PkGameController;
import com.belvitro.assistant.pkservice.data.Room;
import com.belvitro.assistant.pkservice.eliminationgame.OnEliminationGameAdapter;
import com.belvitro.assistant.pkservice.eliminationgame.model.ReceiveBase;
import com.belvitro.assistant.pkservice.eliminationgame.model.ReceiveSignUpGame;
import com.belvitro.assistant.pkservice.model.RecvBaseInfo;
import com.belvitro.assistant.pkservice.model.RecvRoomEnter;
import com.belvitro.assistant.pkservice.util.PkFileUtil;
import com.belvitro.assistant.pkservice.util.PkWaitForDownloadExecutor;
import com.belvitro.assistant.pkservice.views.IPasswordEntered;
import com.belvitro.assistant.pkservice.views.IUpAndDown;
import com.belvitro.assistant.share.SharePopupWindow;
import com.belvitro.assistant.util.GameNotifyReceiver;
import com.belvitro.assistant.util.ConfigLoader;
import com.belvitro.assistant.util.LogUtil;
import com.belvitro.assistant.util.ViewScaleHelper;
import com.belvitro.assistant.view.BusyDialogs;
import com.belvitro.assistant.view.MyToast;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Future;
import java.util.concurrent.atomic.AtomicBoolean;

public class ActiveDetailActivity extends ActiveDetailActivity2 implements
        IPasswordEntered, IUpAndDown {
    private View maskView2;

    /**
     * Set to false in loadDetailUrl only when a jsMethod extra is present; onPageFinished then
     * calls that method once and sets the flag back so later page loads do not call it again.
     */
    private boolean jsReady = true;  // 为false时页面加载完成后调用jsMethod
    /**
     * Cleared when a room action starts. Every failure, cancel, dismissal and game-start path sets
     * it back; while it is false, another room action shows a toast instead.
     */
    private boolean actionReady = true;  // 防止重复进入房间
    private String jsMethod;
    /**
     * Holds 1 or 2 from the launching intent or the serialized activity. It becomes
     * ELIMINATION_TYPE when a knockout action arrives. It picks the page URL, the PkClient
     * listener and the flow after the game detail is fetched.
     */
    private int activityType;
    public static final int ELIMINATION_TYPE = 3;

    /**
     * Parsed from the JSON carried in an action URL; its pwd field is later overwritten with the
     * needPwd value from the room-enter reply.
     */
    private Room room;
    private PopupWindow pwdPopup;


    private ImageView cancelBtn;
    private ImageView okBtn;
    /**
     * A single client reused for every connection; getService closes it and detaches its listener
     * before each new connect.
     */
    private PkClient pkClient = new PkClient();
    private PkClientListener pkListener = new PkClientListener();
    private EliminationListener eliminationListener = new EliminationListener();

    private String url;

    private getActiveList.DATA.ActiviteDATA activeData;

    //游戏详情数据
    private GetGameDetail.DATA gameData;
    /**
     * Parsed from a string extra with Integer.valueOf, so a missing or non-numeric value throws
     * during onCreate.
     */
    private int activeId;
    /**
     * Set from the sign-up or room-enter reply and read again when a password is accepted, so
     * fetchGameDetail can run without the reply at hand.
     */
    private int gameId;
    private GameNotifyReceiver activityScoreReceiver;
    private CurrentScoreReceiver currentScoreReceiver;
    private PkBroadcastReceiver broadcastReceiver;
    /**
     * Built around pkClient in setupReceivers and reset before each room connect so scores from an
     * earlier session are not carried over.
     */
    private AntiCheatingHelper antiCheatHelper;

    //淘汰赛
    private ReceiveSignUpGame.DATA.RULE[] rules;
    private long highestScore;
    private int gameFormat;

    /**
     * Count of one, created when the download starts and counted down after the file check
     * completes; the waiter task in setupWebView blocks on it.
     */
    private CountDownLatch downloadLatch;
    private Dialog loadingDialog;
    private Future<?> waitTask;
    private ExecutorService executor;
    /**
     * Set by the loading dialog's cancel listener so the waiter returns without starting the game;
     * the waiter puts it back to false.
     */
    private AtomicBoolean cancelled = new AtomicBoolean(false);

    private PkGameController gameController;

    @SuppressLint("JavascriptInterface")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        maskView2 = findViewById(R.id.maskFl);

        // The WebView client must be installed before loadDetailUrl starts the first page load, or
        // onPageFinished and the URL interception would miss that load.
        setActivityUtilTodoIsWindowView(true);
        setupWebView2();
        loadDetailUrl();
        setupShareButton();
        setupReceivers();

        if(activeData != null){
            LogUtil.error("socket", activeData.toString());
        }
    }

    private void loadDetailUrl() {
        activeId = Integer.valueOf(getIntent().getStringExtra("activeId"));
        activeData = (getActiveList.DATA.ActiviteDATA) getIntent().getSerializableExtra("active");
        if (activeData == null) {
            // Without a serialized activity the type comes from linkType: 5 gives 1 and 6 gives 2.
            // Any other value leaves 0, which takes the standard URL branch below.
            if (getIntent().getIntExtra("linkType", 0) == 5) {
                activityType = 1;
            } else if (getIntent().getIntExtra("linkType", 0) == 6) {
                activityType = 2;
            }
            jsMethod = getIntent().getStringExtra("jsMethod");
            if (!TextUtils.isEmpty(jsMethod)) {
                jsReady = false;
            }
        } else {
            activityType = activeData.activityType;
        }

        if (activityType == 2) {
            // The custom URL is used as a prefix and the id is appended right after it. With
            // activeId 42 and user id 7 this yields the prefix followed by "42&uid=7", so the
            // prefix must end where the id belongs.
            url = JSONConfig._instance.activityCustomUrl + "" + activeId + "&uid=" + MyUserInfo._currentUser.data.id;
        } else {
            // replace swaps every "?" in the template for the id before "?uid=" is added. With
            // activeId 42 and user id 7, a template ending in "detail/?" becomes
            // "detail/42?uid=7".
            url = JSONConfig._instance.activityUrl.replace("?", "" + activeId) + "?uid=" + MyUserInfo._currentUser.data.id;
        }
        webView.loadUrl(url);
    }


    private void setupShareButton() {
        actionButton = (Button) findViewById(R.id.shareBtn);
        actionButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The share window is given a position tag, the activity id and the user id before
                // loadShareInfo, which runs with those values.
                SharePopupWindow shareWindow = getShareWindow(false);
                shareWindow.setPosition("activity.detail");
                shareWindow.setActivityId(activeId);
                shareWindow.setUserId(MyUserInfo._currentUser.data.id);
                shareWindow.loadShareInfo();
            }
        });
    }

    private void setupWebView2() {
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                // The busy view covers the page while it loads and is cleared once loading ends.
                busyView.dismiss();
                // Focus is requested only when the WebView lacks it, so the page's inputs can take
                // touch and key input.
                if (!webView.hasFocus()) {
                    webView.setFocusable(true);
                    webView.setFocusableInTouchMode(true);
                    webView.requestFocus();
                    webView.requestFocusFromTouch();
                }
                if (!jsReady) {
                    // Runs the JavaScript function named by the jsMethod extra, with no arguments,
                    // on the loaded page.
                    StringBuffer strJs = new StringBuffer("javascript:");
                    strJs.append(jsMethod).append("()");
                    webView.loadUrl(strJs.toString());
                    jsReady = true;
                }
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {

                LogUtil.error("socket", "url: " + url);
                // Returning true keeps the WebView from navigating to a custom URL it has handled;
                // only the final else branch returns false and lets a normal page load.
                boolean handle_url = true;
                //用户信息
                if (url.length() >= 12 && url.substring(0, 12).compareTo(
                        "action:user:") == 0) {
                    // Removing the prefix leaves the user id, which is passed to the profile
                    // screen as "rostid".
                    String uid = url.replaceAll("action:user:", "");
                    Intent intent = new Intent(
                            ActiveDetailActivity.this,
                            UserInfoActivity.class);
                    intent.putExtra("rostid", uid);
                    startActivity(intent);
                } else if (url.length() >= 7 && url.substring(0, 7).compareTo(
                        "action:") == 0) {
                    //action后为null时不处理
                    if (url.replaceAll("action:", "").startsWith("null")) {
                        return handle_url;
                    }
                    // "action:reply" has "reply" at characters 7 to 12. It opens the comment
                    // screen with request code 20, and onActivityResult reloads the replies when
                    // that screen returns 20.
                    if (url.substring(7, 12).compareTo("reply") == 0) {
                        Intent intent = new Intent(ActiveDetailActivity.this, PostGameActiveCommentsActivity.class);
                        intent.putExtra("id", "" + activeId);
                        startActivityForResult(intent, 20);
                    } else {
                        // Only the first room action passes; the flag stays false until a reply,
                        // failure or dismissal restores it.
                        if (actionReady) {
                            actionReady = false;
                            handleRoomAction(url);
                        } else {
                            MyToast.createToast(ActiveDetailActivity.this, "", 1).show();
                            busyView.dismiss();
                        }
                    }
                } else if (url.length() >= 11 && url.substring(0, 11).compareTo("actioncopy:") == 0) {
                    String copyStr = url.replaceAll("actioncopy:", "");
                    ClipboardManager clipboard = (ClipboardManager)getSystemService(Context.CLIPBOARD_SERVICE);
                    // Copies whatever follows the "actioncopy:" prefix.
                    clipboard.setText(copyStr);
                    MyToast.createToast(ActiveDetailActivity.this, "已复制到剪切板！", 0).show();
                } else {
                    handle_url = false;
                }
                return handle_url;
            }

            private void handleRoomAction(String url) {

                String roomStr = "";
                //淘汰赛
                if (url.startsWith("action:knockout:")) {
                    roomStr = url.replaceAll("action:knockout:", "");
                    activityType = ELIMINATION_TYPE;
                } else {
                    roomStr = url.replaceAll("action:", "");
                }

                room = new Room();
                // Room fields such as ip, port, feeType and fee come from the JSON left after the
                // prefix.
                ConfigLoader.jsonToObject(roomStr, room);
                // Fee type 0 is checked against gold, 1 against gift vouchers and 2 against PK
                // gifts. For example, feeType 1 with fee 10 and 8 vouchers fails; any other
                // feeType fails all three tests and leads to the exchange screen.
                if (room.feeType == 0 && ((MyUserInfo) MyUserInfo._currentUser).gold >= room.fee
                        || room.feeType == 1 && MyUserInfo._currentUser.giftVoucher >= room.fee
                        || room.feeType == 2 && MyUserInfo._currentUser.pkGift >= room.fee) {  //费用足够
                    if(antiCheatHelper!=null){
                        antiCheatHelper.reset();
                    }
                    connectRoom(room, activityType);

                } else {
                    // When the balance is too low no connection is made, so the guard and the busy
                    // view are released here.
                    KCoinExchangeActivity.startWithEnoughGold(ActiveDetailActivity.this);
                    actionReady = true;
                    busyView.dismiss();
                }

            }

        });
    }

    private void setupReceivers() {
        // Created here so the score receiver below always has a helper bound to the shared client.
        antiCheatHelper = new AntiCheatingHelper(pkClient);

        //监测当前分数
        currentScoreReceiver = new CurrentScoreReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {

                int type = intent.getIntExtra("type", 0);

                LogUtil.warn("JsApi", type + "");

                // Type -10011 sends the current score (default 0) and -10010 sends the score
                // logged as END (default -1). Type -10086 sends 0; other types are ignored.
                switch (type) {
                    case -10011:
                        int score = intent.getIntExtra("score", 0);
                        antiCheatHelper.sendScore(score);
                        break;
                    case -10010:
                        int finalScore = intent.getIntExtra("score", -1);
                        LogUtil.error("", "CurrentScoreReceiver.END: " + finalScore);
                        antiCheatHelper.sendScore(finalScore);
                        break;
                    case -10086:
                        antiCheatHelper.sendScore(0L);
                        break;
                    default:
                        break;
                }
            }
        };
        CurrentScoreReceiver.registerReceiver(this, currentScoreReceiver);

        //向pk服务器提交活动分数
        activityScoreReceiver = new GameNotifyReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                int type = intent.getIntExtra("type", 0);
                String msg = intent.getStringExtra("msg");
                switch (type) {
                    case 1:
                        // Type 1 carries the score as text in "msg"; Integer.parseInt throws if it
                        // is absent or not a number.
                        pkClient.sendActivityScore(Integer.parseInt(msg));
                        break;
                    default:
                        break;
                }
            }
        };
        GameNotifyReceiver.RegisterReceiver(this, activityScoreReceiver);

        //接收Socket消息
        broadcastReceiver = new PkBroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                int type = intent.getIntExtra("type", -1);
                // Type 6 reconnects only for ordinary rooms, and only if a connection was made;
                // onActivityResult clears that flag so a finished session is not reopened.
                if (type == 6) { //重连
                    if (activityType != ELIMINATION_TYPE) {
                        if (pkClient != null && pkClient.hasConductConnect()) { //断开连接后重连
                            pkClient.reconnect();
                        }
                    }
                } else if (type == 4) {
                    if (pkClient != null)
                        pkClient.cancelPotentialOffLineDetect();
                } else if (type == 0) {
                    actionReady = true;
                    String msg = intent.getStringExtra("msg");
                    MyToast.createToast(ActiveDetailActivity.this, msg, 0).show();
                    if (busyView != null) {
                        busyView.dismiss();
                    }
                    getService();
                } else if (type == 5) {
                    actionReady = true;
                    pkClient.cancelAllTask();
                    getService();
                } else if (type == 3) {
                    actionReady = true;
                    String msg = intent.getStringExtra("msg");
                    MyToast.createToast(ActiveDetailActivity.this, msg, 0).show();
                    getService();
                } else if (type == 7) {
                    actionReady = true;
                    String msg = intent.getStringExtra("msg");
                    MyToast.createToast(ActiveDetailActivity.this, msg, 0).show();
                    getService();
                } else if (type == 8) {
                    actionReady = true;
                    String msg = intent.getStringExtra("msg");
                    MyToast.createToast(ActiveDetailActivity.this, msg, 0).show();
                    getService();
                }
            }
        };
        // If the socket receiver cannot be registered, the page is closed, because room status
        // changes could not be handled.
        try{
            PkBroadcastReceiver.registerReceiver(this, broadcastReceiver);
        }catch(Exception e){
            e.printStackTrace();
            MyToast.createToast(this, "PK服务发生错误，请重新进入", 0).show();
            finish();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        setActivityUtilTodoIsWindowView(true);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The client is closed before the receivers go away, so no connection outlives the page.
        getService();
        if (activityScoreReceiver != null) {
            GameNotifyReceiver.UnregisterReceiver(this, activityScoreReceiver);
        }
        // Catching here lets the score receiver below still be unregistered if this call fails.
        try{
            PkBroadcastReceiver.unregisterReceiver(this, broadcastReceiver);
        }catch(Exception e){
            e.printStackTrace();
        }
        CurrentScoreReceiver.unregisterReceiver(this, currentScoreReceiver);
    }

    public void getService() {
        if (pkClient != null) {
            // The listener is detached before close, so the closed client no longer reports to
            // either listener.
            pkClient.setOnPkClientListener(null);
            pkClient.close();
            LogUtil.debug("socket", "ActiveDetailActivity:client.close()");
        }
    }

    private void connectRoom(Room room, int activityType) {
        // Any earlier connection is closed first. Replies to this connect then arrive on the
        // listener chosen by type.
        getService();
        if (activityType == ELIMINATION_TYPE) {
            pkClient.setOnPkClientListener(eliminationListener);
        } else {
            pkClient.setOnPkClientListener(pkListener);
        }

        pkClient.connect(room.ip, room.port);
    }


    private void fetchGameDetail(int gameId) {
        PostgetGameDetail pgd = new PostgetGameDetail();
        pgd.gameId = gameId;
        // On success the detail is stored in gameData. On failure, or when success is 0, only a
        // message is shown. The error path also re-enables the password OK button so the user can
        // try again.
        pgd.PostData(new GetGameDetail(), new onUrlPostListener() {
            @Override
            public void OnUrlPost(SubmitBase obj, ProtocolBase respObj) {
                if (respObj.success == 0) {
                    MyToast.createToast(ActiveDetailActivity.this,
                            respObj.description,
                            0).show();
                } else {
                    //游戏数据
                    GetGameDetail gamedetail = (GetGameDetail) respObj;
                    gameData = gamedetail.data;

                    // Elimination games download and check their files before starting. Ordinary
                    // games start at once through a controller built with game type 2000.
                    if (ActiveDetailActivity.this.activityType == ELIMINATION_TYPE) { //淘汰赛
                        downloadGame(gameData);
                    } else {
                        gameController = new PkGameController.Builder(ActiveDetailActivity.this, pkClient, gameData)
                                .gameType(2000)
                                .build();

                        gameController.playGame("");

                        // After an ordinary game is launched, the guard and the password button
                        // are released for the next action.
                        actionReady = true;
                        if (okBtn != null)

                        {
                            okBtn.setEnabled(true);
                        }
                    }

                    // A password popup still open from the room entry is closed once the game
                    // detail has arrived.
                    if (pwdPopup != null && pwdPopup.

                            isShowing()

                            )

                    {
                        pwdPopup.dismiss();
                    }

                    busyView.dismiss();
                }
            }

            @Override
            public void OnUrlPostErr(SubmitBase obj, String msg) {
                MyToast.createToast(ActiveDetailActivity.this, msg, 0).show();
                busyView.dismiss();
                if (okBtn != null) {
                    okBtn.setEnabled(true);
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        LogUtil.debug("socket", "onActivityResult: requestCode = " + requestCode + " ;resultCode: " + resultCode);
        // Request 4000 returning OK closes the client and clears its connect flag, so a later type
        // 6 broadcast does not reconnect it.
        if (requestCode == 4000 && resultCode == Activity.RESULT_OK) {
            getService();
            pkClient.setHasConductConnect(false);
        } else if (requestCode == 20 && resultCode == 20) { // 回复返回后刷新回复
            webView.loadUrl("javascript:reloadReply()");
        } else if (requestCode == 5000) { //淘汰赛
            registerReceivers();
            actionReady = true;
            if (okBtn != null) {
                okBtn.setEnabled(true);
            }
            if (pkClient != null) {
                pkClient.setHasConductConnect(false);
            }
        }
    }

    @SuppressLint("InflateParams")
    private void showPwdDialog(String title) {
        View view = getLayoutInflater().inflate(
                R.layout.popwindow_interroom, null);
        // The popup fills the screen and is rebuilt on each call, replacing the previous popup and
        // button references.
        pwdPopup = new PopupWindow(view, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);

        cancelBtn = (ImageView) view.findViewById(R.id.imageView2);
        okBtn = (ImageView) view.findViewById(R.id.imageView3);
        TextView titleTv = (TextView) view.findViewById(R.id.textView1);
        titleTv.setText(title);

        // Both buttons and the top and bottom panels are sized to match their drawables.
        ViewScaleHelper.setViewSizeFromResource(getResources(), cancelBtn, R.drawable.popinterroom_cancel_btn1);
        ViewScaleHelper.setViewSizeFromResource(getResources(), okBtn, R.drawable.popinterroom_ok_btn2);
        ViewScaleHelper.setViewSizeFromResource(getResources(), view.findViewById(R.id.relativeLayout1), R.drawable.popup_room_top);
        ViewScaleHelper.setViewSizeFromResource(getResources(), view.findViewById(R.id.relativeLayout2), R.drawable.popup_room_botoom);

        cancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The button is disabled while it is being handled; closing the client here ends
                // the room entry that asked for the password.
                cancelBtn.setEnabled(false);
                if (pwdPopup.isShowing()) {
                    pwdPopup.dismiss();
                    if (pkClient != null) {
                        pkClient.close();
                    }
                }
                cancelBtn.setEnabled(true);
            }

        });

        okBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // OK stays disabled until a reply enables it again. This happens on error 301 or
                // 401, on a game-detail error, or at once when the field is empty.
                okBtn.setEnabled(false);
                if (TextUtils.isEmpty(((EditText) view.findViewById(R.id.editText1)).getText().toString())) {
                    MyToast.createToast(ActiveDetailActivity.this, "密码不能为空", 0).show();
                    okBtn.setEnabled(true);
                } else if (activityType == ELIMINATION_TYPE) {
                    onPasswordEntered(((EditText) view.findViewById(R.id.editText1)).getText().toString());
                } else {

                    pkClient.sendActivityPwd(((EditText) view.findViewById(R.id.editText1)).getText().toString());
                }

            }
        });
        // A transparent background is set so only the inflated layout is drawn.
        ColorDrawable dw = new ColorDrawable(0);
        pwdPopup.setBackgroundDrawable(dw);
        pwdPopup.setAnimationStyle(R.style.umeng_socialize_shareboard_animation);
        pwdPopup.setFocusable(true);
        // The busy view is dismissed so it does not sit over the password popup.
        busyView.dismiss();
        pwdPopup.showAtLocation(view, Gravity.CENTER, 0, 0);

        pwdPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // Any dismissal, whether by cancel, a correct password or fetchGameDetail,
                // releases the guard.
                actionReady = true;
            }
        });
    }

    @Override
    public void setActivityInBackground() {
        // The mask is shown while the page is marked as in the background and hidden again when it
        // returns to the foreground.
        maskView2.setVisibility(View.VISIBLE);
    }

    @Override
    public void setActivityInForeground() {
        maskView2.setVisibility(View.INVISIBLE);
    }

    @Override
    public void onPasswordEntered(String pwd) {
        // An empty password is ignored and nothing is sent.
        if (!TextUtils.isEmpty(pwd)) {
            pkClient.sendEliminationEnterPwd(pwd);
        }
    }

    public void closeClient() {
        getService();
    }

    private class EliminationListener extends OnEliminationGameAdapter {
        @Override
        public void onConnect(PkClient client) {
            // Once connected, the elimination flow signs up with the current user's login id and
            // password; the reply arrives in onRecvEliminationSignUp.
            client.sendEliminationSignUpGame(MyUserInfo._currentUser.data.loginId,
                    MyUserInfo._currentUser.data.loginPwd);
        }

        @Override
        public void onNetDisconnect(String msg) {
            LogUtil.debug("socket", "onNetDisconnect: " + msg);
            actionReady = true;
            MyToast.createToast(ActiveDetailActivity.this, msg, 0).show();
        }

        @Override
        public void onClientReconnectError(String msg) {
            LogUtil.debug("socket", "onClientReconnectError: " + msg);
            actionReady = true;
            // Broadcast type 5 makes the socket receiver cancel client tasks and close the client.
            PkBroadcastReceiver.sendPkBroadCast(5, "");
        }

        @Override
        public void onServerClose(String msg) {
            LogUtil.debug("socket", "onServerClose: " + msg);
            actionReady = true;
            PkBroadcastReceiver.sendPkBroadCast(0, msg);
        }

        @Override
        public void onRecvError(int id, int result, String msg) {
            LogUtil.debug("socket", "onRecvError: id: " + id + ", result: " + result + " ,msg:" + msg);
            actionReady = true;
            MyToast.createToast(ActiveDetailActivity.this, msg, 0).show();
            // Errors 400 and 401 keep the connection open, and 401 also re-enables the password
            // button so another password can be sent; any other id closes the client.
            if (id != 400 && id != 401) {
                getService();
            }
            if (id == 401 && okBtn != null) {
                okBtn.setEnabled(true);
            }
        }

        @Override
        public void onSendError(PkClient client, int id, String msg) {
            LogUtil.debug("socket", "onSendError: id:" + id + " ;msg" + msg);
            actionReady = true;
            PkBroadcastReceiver.sendPkBroadCast(7, msg);
        }

        @Override
        public void onConnectError(PkClient client, String msg) {
            LogUtil.debug("socket", "onConnectError: " + msg);
            actionReady = true;
            // An empty message is broadcast as type 3 and the disconnect text as type 8; any other
            // message sends no broadcast.
            if (msg.equals("")) {
                PkBroadcastReceiver.sendPkBroadCast(3, msg);
            } else if (msg.equals("与服务器断开连接")) {
                PkBroadcastReceiver.sendPkBroadCast(8, msg);
            }

        }

        /*
         * 报名淘汰赛
         */
        @Override
        public void onRecvEliminationSignUp(ReceiveSignUpGame info) {
            LogUtil.debug("socket", "onRecvEliminationSignUp: " + info);
            rules = info.data.rule;
            highestScore = info.data.highestScore;
            gameFormat = info.data.gameFormat;
            gameId = info.data.gameId;
            // When needPwd is 1 a password popup is shown; for any other value the game detail is
            // fetched at once.
            if (info.data.needPwd == 1) {
                showPwdDialog("");
            } else {
                fetchGameDetail(info.data.gameId);
            }
        }

        @Override
        public void onRecvEliminationEnterPwd(ReceiveBase info) {
            LogUtil.debug("socket", "onRecvEliminationEnterPwd: " + info);
            // Result 0 means the password was accepted, so the game detail is fetched for the
            // gameId stored at sign-up; otherwise the server's text is shown.
            if (info.result == 0) {
                if (pwdPopup != null && pwdPopup.isShowing()) {
                    pwdPopup.dismiss();
                }
                fetchGameDetail(gameId);
            } else {// 输入密码错误
                MyToast.createToast(ActiveDetailActivity.this, info.info, 0).show();
            }

        }
    }

    ;

    private class PkClientListener extends OnPkClientAdapter {
        @Override
        public void onClientReconnectError(String msg) {
            LogUtil.debug("socket", "onClientDisconnected: " + msg);
            actionReady = true;
            PkBroadcastReceiver.sendPkBroadCast(5, "");
        }

        @Override
        public void onServerClose(String msg) {
            LogUtil.debug("socket", "onServerClose: " + msg);
            actionReady = true;
            PkBroadcastReceiver.sendPkBroadCast(0, msg);
        }

        @Override
        public void onConnectError(PkClient client, String msg) {
            actionReady = true;
            if (msg.equals("")) {
                MyToast.createToast(ActiveDetailActivity.this, msg, 0).show();
            } else if (msg.equals("与服务器断开连接")) {
                PkBroadcastReceiver.sendPkBroadCast(8, msg);
            }

            if (busyView != null) {
                busyView.dismiss();
            }
        }

        @Override
        public void onSendError(PkClient client, int id, String msg) {
            actionReady = true;
            MyToast.createToast(ActiveDetailActivity.this, msg, 0).show();
        }

        @Override
        public void onRecvError(int id, int result, String msg) {
            LogUtil.debug("socket", "onRecvError");
            actionReady = true;
            MyToast.createToast(ActiveDetailActivity.this, msg, 0).show();
            // Error 100 with result 1 also cancels pending client tasks.
            if (id == 100 && result == 1) {
                pkClient.cancelAllTask();
            }
            if (busyView != null) {
                busyView.dismiss();
            }

            // Error 301 re-enables the password OK button so the user can try again.
            if (id == 301 && okBtn != null) {
                okBtn.setEnabled(true);

            }
        }

        @Override
        public void onRecvAtivityRoomEnter(RecvRoomEnter recvRoomEnter) {
            LogUtil.debug("socket", "Active::onRecvActivityLogin");
            // needPwd 0 fetches the game detail at once and 1 shows the password popup; any other
            // value does neither.
            gameId = recvRoomEnter.info.gameid;
            room.pwd = recvRoomEnter.info.needPwd;
            if (recvRoomEnter.info.needPwd == 0) {
                fetchGameDetail(gameId);
            } else if (recvRoomEnter.info.needPwd == 1) {// 输入密码弹窗
                showPwdDialog("");
            }
        }

        @Override
        public void onRecvActivityVerifyPwd(RecvBaseInfo info) {
            LogUtil.debug("socket", "onRecvActivityVerifyPwd");
            // The game is fetched for the gameId stored by onRecvAtivityRoomEnter.
            fetchGameDetail(gameId);
        }

        @Override
        public void onRecvActivitySubmitScore(RecvBaseInfo info) {
            LogUtil.debug("socket", "onRecvActivitySubmitScore");
            //延迟提示框，1秒后提示
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    MyToast.createToast(ActiveDetailActivity.this, "分数提交成功", 0).show();
                }
            }, 1000);
        }

        @Override
        public void onNetDisconnect(String msg) {
            actionReady = true;
            MyToast.createToast(ActiveDetailActivity.this, msg, 0).show();
        }
    }

    ;

    //淘汰赛 等待资源下载完毕
    public void setupWebView() {
        runOnUiThread(new Runnable() {
            //资源下载校验完毕后进入淘汰赛
            @Override
            public void run() {

                // With no live connection no waiter is started, and the elimination game cannot
                // begin.
                if (pkClient == null || !pkClient.isConnected())
                    return;

                // The loading dialog is shown again if it was hidden, for example by a cancel.
                if (loadingDialog != null && !loadingDialog.isShowing()) {
                    loadingDialog.show();
                    BusyDialogs.setupBusyView(loadingDialog);
                }
                if (executor == null || executor.isShutdown()) {
                    executor = PkWaitForDownloadExecutor.getInstance();
                }
                // The waiter runs off the UI thread because await blocks until the file check
                // counts the latch down.
                waitTask = executor.submit(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            downloadLatch.await();
                            // A cancel from the loading dialog ends the wait without starting the
                            // game.
                            if (cancelled.get()) {
                                LogUtil.error("socket", "canceled!!!!!!!!");
                                if (loadingDialog != null) {
                                    loadingDialog.dismiss();
                                }
                                cancelled.set(false);
                                return;
                            }
                            startEliminationGame();
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    getService();
                                }
                            });
                            cancelled.set(false);
                            Thread.currentThread().interrupt();
                            return;
                        } finally {
                            // The loading dialog is dismissed on every exit of the waiter: start,
                            // cancel or interrupt.
                            if (loadingDialog != null) {
                                loadingDialog.dismiss();
                            }
                        }
                    }
                });
            }
        });
    }

    public void downloadGame(final GetGameDetail.DATA gamedata) {
        runOnUiThread(new Runnable() {

            @Override
            public void run() {

                // The cancel listener hides the dialog. It stops the waiter only while the latch
                // is still at one and a waiter exists, so a cancel after the check has finished
                // has no effect on the game.
                loadingDialog = BusyDialogs.showBusyWithText(
                        ActiveDetailActivity.this,
                        "",
                        new DialogInterface.OnCancelListener() {

                            @Override
                            public void onCancel(DialogInterface dialog) {
                                if (loadingDialog != null)
                                    loadingDialog.hide();
                                if (downloadLatch != null && downloadLatch.getCount() == 1 && waitTask != null) {
                                    LogUtil.debug("socket", "future task canceled");
                                    waitTask.cancel(true);
                                    cancelled.set(true);
                                    actionReady = true;

                                }
                            }
                        }
                );

                PkFileUtil.downloadGameIgnorePkClientConnectionState(ActiveDetailActivity.this, gamedata, loadingDialog,
                        new PkFileUtil.OnDownloadListener() {

                            @Override
                            public void onStart() {
                                LogUtil.debug("socket", "downloadGame------onStart-------new CountDownLatch");
                                // The latch is created before setupWebView submits the waiter, so
                                // await always has a latch to wait on.
                                downloadLatch = new CountDownLatch(1);
                                setupWebView();
                            }

                            @Override
                            public void onComplete() {
                                LogUtil.debug("socket", "downloadGame------onComplete");
                                // Files are checked only after the download completes, and the
                                // latch is released only when the check completes.
                                PkFileUtil.checkGameIngorePkClientConnectionState(ActiveDetailActivity.this, gamedata,
                                        new PkFileUtil.OnCheckListener() {

                                            @Override
                                            public void onStart() {
                                                LogUtil.debug("socket", "checkGame------onStart");
                                            }

                                            @Override
                                            public void onComplete() {
                                                LogUtil.debug("socket", "onCheckComplete");
                                                LogUtil.debug("socket", "countDownLatch.countDown()");
                                                downloadLatch.countDown();
                                            }
                                        }
                                );

                            }
                        }
                );
            }
        });
    }

    /**
     * 资源下载并校验完毕后进入淘汰赛界面
     */
    private void startEliminationGame() {
        runOnUiThread(new Runnable() {

            @Override
            public void run() {
                // The listener is detached and the connected client is handed to PkClientWrapper,
                // so the elimination screen takes over the same connection.
                pkClient.setOnPkClientListener(null);
                PkClientWrapper.setPkClient(pkClient);
                //unregister receiver before jump to next activity and register receiver when finish
                unregisterReceivers();
                Intent intent = new Intent(ActiveDetailActivity.this,
                        EliminationGameActivity.class);
                // The rules are sent as separate extras "rule0" to "rule(n-1)" plus "ruleLength".
                // For example, three rules give rule0, rule1, rule2 and ruleLength 3.
                intent.putExtra("highestScore", highestScore);
                intent.putExtra("gameFormat", gameFormat);
                intent.putExtra("ruleLength", rules.length);
                intent.putExtra("gamedata", gameData);
                for (int i = 0; i < rules.length; i++) {
                    intent.putExtra("rule" + i, rules[i]);
                }
                // Request code 5000 is matched in onActivityResult, which registers the receivers
                // again and releases the guard.
                startActivityForResult(intent, 5000);
            }
        });

    }

    /**
     * Registers the same three receivers that unregisterReceivers removes; the two are used as a
     * pair around the elimination screen.
     */
    private void registerReceivers() {
        GameNotifyReceiver.RegisterReceiver(this, activityScoreReceiver);
        CurrentScoreReceiver.registerReceiver(this, currentScoreReceiver);
        PkBroadcastReceiver.registerReceiver(this, broadcastReceiver);
    }

    private void unregisterReceivers() {
        GameNotifyReceiver.UnregisterReceiver(this, activityScoreReceiver);
        CurrentScoreReceiver.unregisterReceiver(this, currentScoreReceiver);
        PkBroadcastReceiver.unregisterReceiver(this, broadcastReceiver);
    }
}
