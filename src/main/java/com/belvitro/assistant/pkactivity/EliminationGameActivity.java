/*
 * Runs one elimination-tournament PK session: onCreate reads the match settings from the launch
 * extras, hands them to an EliminationGameController, and attaches a private adapter as the
 * listener of the shared PkClient. Socket events reach that adapter, which drives the controller
 * through joins, ready states, live scores, round results, awards and balance updates. Connection
 * failures are turned into PkBroadcastReceiver broadcasts, and the receiver registered in onCreate
 * shows a toast and finishes the activity for them. Results that arrive while the window has no
 * focus are held in pending flags and shown later from onResume or showPendingPopup.
 */
package com.belvitro.assistant.pkactivity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageButton;
import android.widget.Toast;

import com.brilatec.platform.R;
import com.umeng.analytics.MobclickAgent;
import com.belvitro.assistant.activity.BaseUtilActivity;
import com.belvitro.assistant.application.MyApplication;
import com.belvitro.assistant.model.GetGameDetail;
import com.belvitro.assistant.model.MyUserInfo;
import com.belvitro.assistant.pkservice.AntiCheatingHelper;
import com.belvitro.assistant.pkservice.CurrentScoreReceiver;
import com.belvitro.assistant.pkservice.PkBroadcastReceiver;
import com.belvitro.assistant.pkservice.PkClient;
import com.belvitro.assistant.pkservice.PkClientWrapper;
import com.belvitro.assistant.pkservice.RuntimeActivityOnCreateFinishedReceiver;
import com.belvitro.assistant.pkservice.data.PlayerPair;
import com.belvitro.assistant.pkservice.eliminationgame.EliminationGameController;
import com.belvitro.assistant.pkservice.eliminationgame.OnEliminationGameAdapter;
import com.belvitro.assistant.pkservice.eliminationgame.model.ReceiveAward;
import com.belvitro.assistant.pkservice.eliminationgame.model.ReceiveBase;
import com.belvitro.assistant.pkservice.eliminationgame.model.ReceivePlayerJoin;
import com.belvitro.assistant.pkservice.eliminationgame.model.ReceivePlayerQuit;
import com.belvitro.assistant.pkservice.eliminationgame.model.ReceivePlayersReady;
import com.belvitro.assistant.pkservice.eliminationgame.model.ReceiveRealTimeScore;
import com.belvitro.assistant.pkservice.eliminationgame.model.ReceiveReconnectMsg;
import com.belvitro.assistant.pkservice.eliminationgame.model.ReceiveSignUpGame;
import com.belvitro.assistant.pkservice.eliminationgame.model.ReceiveSubmitFinalScore;
import com.belvitro.assistant.pkservice.eliminationgame.model.ReceiveUpdateFortune;
import com.belvitro.assistant.pkservice.eliminationgame.model.ReceiveUpdateResult;
import com.belvitro.assistant.pkservice.views.CountdownScaleDialog;
import com.belvitro.assistant.pkservice.views.EliminationGameAwardPopupWindow;
import com.belvitro.assistant.pkservice.views.EliminationGamePlayAgainPopupWindow;
import com.belvitro.assistant.pkservice.views.EliminationGameQuitPopupWindow;
import com.belvitro.assistant.pkservice.views.EliminationGameRulesPopupWindow;
import com.belvitro.assistant.pkservice.views.IPasswordEntered;
import com.belvitro.assistant.pkservice.views.IUpAndDown;
import com.belvitro.assistant.util.ActivityCollector;
import com.belvitro.assistant.util.LogUtil;
import com.belvitro.assistant.util.UserInfoReceiver;
import com.belvitro.assistant.util.ViewScaleHelper;
import com.belvitro.assistant.view.MyToast;

/**
 * 淘汰赛游戏
 */
public class EliminationGameActivity extends BaseUtilActivity implements IPasswordEntered,IUpAndDown {

    public static final int DEFAULT_COUNT = 3;

    /**
     * Registered on pkClient in onCreate; the listener is set to null again in onDestroy and
     * getService, so socket events stop reaching this screen.
     */
    private OnEliminationGameAdapter eliminationListener;
    private PkClient pkClient;

    private EliminationGameController gameController;
    private View maskView;
    private AntiCheatingHelper antiCheatingHelper;
    private CurrentScoreReceiver scoreReceiver;
    private PkBroadcastReceiver broadcastReceiver;
    private RuntimeActivityOnCreateFinishedReceiver finishedReceiver;

    private EliminationGameQuitPopupWindow quitPopup;
    private EliminationGameRulesPopupWindow rulesPopup;
    private EliminationGameAwardPopupWindow awardPopup;
    private EliminationGamePlayAgainPopupWindow playAgainPopup;
    /**
     * One entry per "rule" extra: ruleLength 3 reads "rule0", "rule1" and "rule2". Only the rules
     * popup uses it.
     */
    private ReceiveSignUpGame.DATA.RULE[] rules;
    private GetGameDetail.DATA gameDetail;
    private long highestScore;
    private int gameFormat;
    private int ruleLength;
    /**
     * Old chair of the champion, saved only when the current user wins the last round;
     * showResultWinAnim reads it later.
     */
    private int championChair;

    private Handler handler = new Handler();

    /**
     * The pending flags record events that arrived when they could not be shown. onResume consumes
     * pendingResult and pendingWaitToast; showPendingPopup consumes pendingPlayAgain and
     * pendingAward.
     */
    private boolean pendingResult = false;
    private boolean pendingPlayAgain = false;
    private boolean pendingAward = false;
    private boolean pendingWaitToast = false;
    /**
     * Kept by onWindowFocusChanged; it decides whether a submit-score result is shown now or
     * deferred to onResume.
     */
    private boolean hasWindowFocus = false;
    //用于延迟显示动画用
    private int player1Chair = 1;
    /**
     * Both chairs default to 1 and 2 and are overwritten only when the current user wins the last
     * round, just before showResultWinAnim would need them.
     */
    private int player2Chair = 2;
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        LogUtil.error("socket","EliminationGameActivity::onNewIntent...............");
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_elimination_game);
        ViewScaleHelper.scaleViewTree(getResources(),getWindow().getDecorView(),false);
        //设置快速双击检测打开
        enableFastClickCheck(true);
        //禁止滑动退出
        setSwipeBackEnable(false);
        setActivityUtilTodoIsWindowView(true);

        Bundle bd  = getIntent().getExtras();
        highestScore = bd.getLong("highestScore");
        gameFormat = bd.getInt("gameFormat");
        ruleLength = bd.getInt("ruleLength");
        gameDetail = (GetGameDetail.DATA) bd.getSerializable("gamedata");
        // A ruleLength of 0 gives an empty array, and the loop does not run.
        rules = new ReceiveSignUpGame.DATA.RULE[ruleLength];
        for(int i = 0; i < ruleLength; i++){
            rules[i] =  (ReceiveSignUpGame.DATA.RULE) bd.getSerializable("rule" + i);
        }

        maskView = findViewById(R.id.maskFl);

        ImageButton returnBtn = (ImageButton) findViewById(R.id.returnBtn);
        returnBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        ImageButton rulesBtn = (ImageButton) findViewById(R.id.rulesBtn);
        rulesBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The popup is created on first use and reused for every later tap.
                if (rulesPopup == null) {
                    rulesPopup = new EliminationGameRulesPopupWindow(EliminationGameActivity.this, rules);
                }
                rulesPopup.show();
            }
        });

        // The client is a shared instance. Setting our adapter as its listener replaces whatever
        // listener was set before.
        pkClient = PkClientWrapper.getInstance();

        eliminationListener = new EliminationGameEventAdapter();
        pkClient.setOnPkClientListener(eliminationListener);

        // The setters run before initViews and startWaiting, so the controller has the score,
        // format and game data before it builds its views and enters the waiting state.
        gameController = new EliminationGameController(this, pkClient);
        gameController.setHighestScore(highestScore);
        gameController.setGameFormat(gameFormat);
        gameController.setGameData(gameDetail);
        gameController.initViews();
        gameController.startWaiting();


        antiCheatingHelper = new AntiCheatingHelper(pkClient);
        // Score broadcasts from the running game are sent both to the anti-cheat helper and to the
        // controller. A missing type defaults to 0, which matches no case and is ignored.
        scoreReceiver = new CurrentScoreReceiver(){
            @Override
            public void onReceive(Context context, Intent intent) {
                int type = intent.getIntExtra("type",0);
                LogUtil.warn("JsApi",""+type);
                switch (type){
                    case -10011:
                        int score = intent.getIntExtra("score",0);
                        antiCheatingHelper.sendScore(score);
                        gameController.sendRealtimeScore(score);
                        break;
                    case -10086:
                        antiCheatingHelper.sendScore(0);
                        gameController.sendRealtimeScore(0);
                        break;
                    // A missing score here defaults to -1. The raw value goes out as the realtime
                    // score, and its absolute value becomes the final score. For example, -250 is
                    // sent live as -250 and submitted as 250.
                    case -10010:
                        int finalScore = intent.getIntExtra("score",-1);
                        LogUtil.error("L11_04", "CurrentScoreReceiver.END: " + finalScore);
                        antiCheatingHelper.sendScore(finalScore);
                        gameController.sendRealtimeScore(finalScore);
                        finalScore = Math.abs(finalScore);
                        gameController.setMyScore(finalScore);
                        gameController.sendFinalScore(finalScore);
                        //暂时清除
                        gameController.clearOpponentFinalScore();
                        break;
                }
            }
        };
        CurrentScoreReceiver.registerReceiver(this,scoreReceiver);

        // The adapter below sends types 0, 3, 5, 7, 8 and 9. A missing type defaults to -1 and
        // matches no branch.
        broadcastReceiver = new PkBroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                int type = intent.getIntExtra("type", -1);
                // A reconnect is attempted only if the client has connected before and the user
                // has left the matching view.
                if (type == 6) {
                    if (pkClient != null && pkClient.hasConductConnect() && !gameController.isInWaitView()) {
                        pkClient.reconnect();
                    }
                } else if (type == 4) {
                    // During a match or on the result screen, a drop only cancels the pending
                    // offline detection and keeps the activity open.
                    if (gameController.isInWaitView()) {  //如果是匹配界面,网络发生断开,会退出PK
                        finish();
                    } else {  //如果不是匹配界面,也就是对战或者结束页面
                        if (pkClient != null) {
                            pkClient.cancelPotentialOffLineDetect();
                        }
                    }
                } else if (type == 0) {
                    String msg = intent.getStringExtra("msg");
                    MyToast.createToast(EliminationGameActivity.this, msg, Toast.LENGTH_SHORT).show();
                    if (busyView != null) {
                        busyView.dismiss();
                    }
                    finish();
                } else if (type == 5) {
                    finish();
                } else if (type == 3) {
                    String msg = intent.getStringExtra("msg");
                    MyToast.createToast(EliminationGameActivity.this, msg, Toast.LENGTH_SHORT).show();
                    finish();
                } else if (type == 7) {
                    String msg = intent.getStringExtra("msg");
                    MyToast.createToast(EliminationGameActivity.this, msg, Toast.LENGTH_SHORT).show();
                    finish();
                }else if (type == 8) {
                    String msg = intent.getStringExtra("msg");
                    MyToast.createToast(EliminationGameActivity.this, msg, Toast.LENGTH_SHORT).show();
                    finish();
                }else if (type == 9) {
                    String msg = intent.getStringExtra("msg");
                    MyToast.createToast(EliminationGameActivity.this, msg, Toast.LENGTH_SHORT).show();
                    finish();
                }
            }
        };
        // If registration throws, the activity shows a toast and finishes; the unregister in
        // onDestroy is also wrapped in try/catch for this case.
        try {
            PkBroadcastReceiver.registerReceiver(this, broadcastReceiver);
        } catch (Exception e) {
            e.printStackTrace();
            MyToast.createToast(this, "PK服务发生错误，请重新进入", Toast.LENGTH_SHORT).show();
            finish();
        }

        // The action is checked again before dismissing, so only the action this receiver was
        // registered for closes the popups.
        finishedReceiver = new RuntimeActivityOnCreateFinishedReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if(intent.getAction().equals("RuntimeActivityOnCreateFinishedAction")){
                    dismissPopups();
                    ActivityCollector.getEliminationGameActivity();
                }
            }
        };
        RuntimeActivityOnCreateFinishedReceiver.registerReceiver(this, finishedReceiver, "RuntimeActivityOnCreateFinishedAction");
        //费用扣除确定
        gameController.sendFeeDeductionKnown();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // onRecvEliminationSubmitScore reads this flag to choose between showing the result now
        // and deferring it.
        hasWindowFocus = hasFocus;
    }


    @Override
    protected void onDestroy() {
        LogUtil.error("socket","EliminationGameActivity onDestroy");
        super.onDestroy();
        if (pkClient != null) {
            pkClient.setOnPkClientListener(null);
        }
        try {
            PkBroadcastReceiver.unregisterReceiver(this, broadcastReceiver);
        } catch (Exception e) {
            e.printStackTrace();
        }
        CurrentScoreReceiver.unregisterReceiver(this,scoreReceiver);
        RuntimeActivityOnCreateFinishedReceiver.unregisterReceiver(this, finishedReceiver);
        if (gameController != null) {
            gameController.stopAllAnim();
            gameController.destroy();
        }
        if (quitPopup != null) {
            quitPopup = null;
        }
        if (rulesPopup != null) {
            rulesPopup = null;
        }
        if (awardPopup != null) {
            awardPopup = null;
        }
        if (playAgainPopup != null) {
            playAgainPopup = null;
        }
        if (gameController != null) {
            gameController.dismissGameResultWindow();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        setActivityUtilTodoIsWindowView(true);
        MobclickAgent.onResume(this);
        //这里挂起来一个结束动画
        if(pendingResult){
            // Each flag is cleared before it is used, so a deferred result or toast is shown once,
            // on the first resume after it was queued.
            pendingResult = false;
            gameController.showGameResult();
        }
        if(pendingWaitToast){
            pendingWaitToast = false;
            MyToast.createToast(EliminationGameActivity.this, "对手还在战斗，请耐心等候", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onBackPressed() {
        // A back press first closes any popup or the result window, and does nothing else.
        if (isAnyPopupShowing()) {
            dismissPopups();
            return;
        }
        // While a game is in progress, back asks for confirmation. In every other state, the
        // client is closed and the activity finishes through getActivity.
        if (gameController.isPlaying()) {
            if (quitPopup == null) {
                quitPopup = new EliminationGameQuitPopupWindow(this);
            }
            quitPopup.show();
        } else if(!gameController.competitionFinished()) {
            getActivity();
        }else if(gameController.competitionFinished()){
            getActivity();
        }else {
            getActivity();
            super.onBackPressed();
        }
    }

    public static void start(Activity activity) {
        Intent intent = new Intent(activity, EliminationGameActivity.class);
        activity.startActivity(intent);
    }

    /**
     * The listener is cleared before close, so no further events are delivered to this screen's
     * adapter during or after the shutdown.
     */
    void getService() {
        if (pkClient != null) {
            pkClient.setOnPkClientListener(null);
            pkClient.close();
            LogUtil.debug("socket", "EliminationGameActivity:client.close()");
        }
    }

    @Override
    public void setActivityInBackground() {
        // The base class calls these two methods; the mask covers the screen while the activity
        // counts as backgrounded.
        maskView.setVisibility(View.VISIBLE);
    }

    @Override
    public void setActivityInForeground() {
        maskView.setVisibility(View.INVISIBLE);
    }

    @Override
    public void onPasswordEntered(String pwd) {
        // A null or empty password is dropped without sending anything.
        if (!TextUtils.isEmpty(pwd)) {
            pkClient.sendEliminationEnterPwd(pwd);
        }
    }

    /**
     * Each server message is mapped to controller calls. Connection failures are re-sent as
     * PkBroadcastReceiver types, so the receiver in onCreate handles them all in one place.
     */
    private class EliminationGameEventAdapter extends OnEliminationGameAdapter {

        @Override
        public void onRecvEliminationFeeDeductionKnown(ReceiveBase info) {

        }

        @Override
        public void onNetDisconnect(String msg) {
            LogUtil.debug("socket", "onNetDisconnect: " + msg);
            MyToast.createToast(EliminationGameActivity.this, msg, Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onClientReconnectError(String msg) {
            LogUtil.debug("socket", "onClientReconnectError: " + msg);
            PkBroadcastReceiver.sendPkBroadCast(5, "网络断开，尝试重新连接失败");
        }

        @Override
        public void onServerClose(String msg) {
            LogUtil.debug("socket", "onServerClose: " + msg);
            PkBroadcastReceiver.sendPkBroadCast(0, msg);
        }

        @Override
        public void onRecvError(int id, int result, String msg) {
            LogUtil.debug("socket", "onRecvError: id: " + id + ", result: " + result + " ,msg:"+msg);
            //暂时将错误信息弹出
            MyToast.createToast(EliminationGameActivity.this, msg, Toast.LENGTH_SHORT).show();
            // Every error shows its message; only ids 400 and 401 leave the activity running.
            if (id == 400 || id == 401) {
                //这两种错误不结束activity

            } else {
                finish();
            }

        }

        @Override
        public void onSendError(PkClient client, int id, String msg) {
            LogUtil.debug("socket", "onSendError: id:" + id + " ;msg" + msg);
            PkBroadcastReceiver.sendPkBroadCast(7,msg);
        }

        @Override
        public void onConnectError(PkClient client, String msg) {
            LogUtil.debug("socket", "onConnectError: " + msg);
            // The message is matched exactly against three strings, which map to types 3, 8 and 9.
            // Any other message is only logged.
            if(msg.equals("连接超时")){
                PkBroadcastReceiver.sendPkBroadCast(3, msg);
            }else if(msg.equals("与服务器断开连接")){
                PkBroadcastReceiver.sendPkBroadCast(8, msg);
            }else if(msg.equals("连接失败")){
                PkBroadcastReceiver.sendPkBroadCast(9, msg);
            }


        }

        @Override
        public void onRecvEliminationPlayerJoin(ReceivePlayerJoin info) {
            LogUtil.debug("socket", "onRecvEliminationPlayerJoin: " + info);
            gameController.playerJoin(info.data);
        }

        @Override
        public void onRecvEliminationPlayerQuit(ReceivePlayerQuit info) {
            LogUtil.debug("socket", "onRecvEliminationPlayerQuit: " + info);
            gameController.playerQuit();
        }

        @Override
        public void onRecvEliminationPlayersReady(ReceivePlayersReady info) {
            LogUtil.debug("socket", "onRecvEliminationPlayersReady: " + info);
            MyToast.createToast(EliminationGameActivity.this, info.info, Toast.LENGTH_SHORT).show();
            gameController.playersReady(info.data);
        }

        @Override
        public void onRecvEliminationRealtimeScore(ReceiveRealTimeScore info) {
            LogUtil.debug("OpponentScore", "OpponentScore: " + info.data.score);
                gameController.setOpponentCurrentScore(info.data.score);
        }

        @Override
        public void onRecvEliminationSubmitScore(ReceiveSubmitFinalScore info) {
            // A null message or data is ignored. State 0 only shows a wait toast. Any other state
            // stores the opponent's info and shows the result, or sets it pending until onResume
            // when the window has no focus.
            if(info!=null&&info.data!=null) {
                if (info.data.state == 0) {
                    if(!hasWindowFocus){
                        pendingWaitToast =  true;
                    }else {
                        MyToast.createToast(EliminationGameActivity.this, "对手还在战斗，请耐心等候", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    gameController.setOpponentInfo(info.data);
                    if(!hasWindowFocus){
                        pendingResult =  true;
                    }else {
                        gameController.showGameResult();
                    }

                }
            }
        }

        @Override
        public void onRecvEliminationAward(ReceiveAward info) {
            LogUtil.debug("socket", "onRecvEliminationAwart: " + info);
            if (awardPopup == null) {
                awardPopup = new EliminationGameAwardPopupWindow(EliminationGameActivity.this);
            }
            String awardd;
            // The first non-zero reward wins. For example, gold 0 and giftVoucher 50 give "50K钻".
            // If both are zero, pkGift is used even when it is also 0. The popup is only prepared
            // here; showPendingPopup displays it.
            if (info.data.gold != 0) {
                awardd = info.data.gold + "K币";
            } else if (info.data.giftVoucher != 0) {
                awardd = info.data.giftVoucher + "K钻";
            } else {
                awardd = info.data.pkGift + "礼券";
            }
            awardPopup.setAwardInfo("冠军", awardd);
            pendingAward = true;

        }

        @Override
        public void onRecvEliminationUpdateFortune(ReceiveUpdateFortune info) {
            // The three balances are written into the current user, saved to preferences, and a
            // refresh is broadcast so other screens can reload them.
            LogUtil.debug("socket", "onRecvEliminationUpdateFortune: " + info);
            ((MyUserInfo) MyUserInfo._currentUser).gold = info.data.gold;
            MyUserInfo._currentUser.giftVoucher = info.data.giftVoucher;
            MyUserInfo._currentUser.pkGift=info.data.pkGift;
            MyUserInfo._currentUser.SaveToPerference();
            UserInfoReceiver.sendRefresh();
        }

        @Override
        public void onRecvEliminationUpdateResult(ReceiveUpdateResult info) {
            // The pair of user ids plus the state identifies a message, so a resent result is
            // skipped. State 0 starts a pairing, state 1 means A won, and any other state means B
            // won.
            final PlayerPair playerPair = new PlayerPair(info.data.userAId, info.data.userBId, info.data.state);
            //排除重复的对战信息
            if (!gameController.playerPairExist(playerPair)) {
                gameController.addPlayerPair(playerPair);
                int player1 = gameController.lookUpChairByUserId(info.data.userAId);
                int player2 = gameController.lookUpChairByUserId(info.data.userBId);
                LogUtil.error("L11_04", "userAId: " + info.data.userAId + " ;+userBId: " + info.data.userBId);
                LogUtil.error("L11_04", "player1: " + player1 + ";player2: " + player2);
                LogUtil.error("EliminationGame", "info.data.state" + info.data.state);
                // The animation is posted with a 1 ms delay, so it runs after this callback
                // returns, on the thread that created the handler.
                if (info.data.state == 0) {
                    //开始对战
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            gameController.showPkResultAnim(player1, player2, 5000);
                            Log.e("showPkResultAnim","ActiveDetailActivity 开始游戏：" + player1 + "  " + player2 + "  " + 5000);
                        }
                    }, 1);
                    //如果自己参与这一局
                    if (info.data.userAId == MyUserInfo._currentUser.data.id || info.data.userBId == MyUserInfo._currentUser.data.id) {
                        // This branch runs only when the current user is in the pairing. It clears
                        // popups and runs a countdown for the round; when the countdown ends, the
                        // app is marked as playing and the game starts.
                        ActivityCollector.getEliminationGameActivity();
                        dismissPopups();
                        CountdownScaleDialog countdownScaleDialog = new CountdownScaleDialog(EliminationGameActivity.this, new CountdownScaleDialog.CountdownCompleteListener() {
                            @Override
                            public void onCountdownComplete() {
                                MyApplication.instance.setPlaying(true);
                                gameController.playGameNow();
                            }
                        }, info.data.round);
                        //我是A,那么对手获取B的头像
                        int i = info.data.userAId==MyUserInfo._currentUser.data.id?info.data.userBId:info.data.userAId;
                        // The opponent is whichever of the two ids is not the current user: if A
                        // is me, B's avatar is loaded.
                        gameController.setOpponentHeadUrl(i);
                        countdownScaleDialog.showAnimDialog();
                    }
                } else if (info.data.state == 1) {
                    //A玩家胜利
                    gameController.markWinner(player1);
                    // The winner is marked and moved to a new chair. On the last round the winner
                    // also becomes champion, and playing stops.
                    gameController.markLoser(player2);
                    if (gameController.isLastRound(info.data.round)) {
                        gameController.setChampion(player1);
                        gameController.setPlaying(false);
                    }

                    gameController.placeWinnerOnNewChair(info.data.userAId);

                    // When the current user wins the last round, the chairs are saved instead of
                    // animated now; showResultWinAnim plays the animation later with them.
                    if(gameController.isLastRound(info.data.round)&&info.data.userAId==MyUserInfo._currentUser.data.id){
                        //最后一轮,而且是我赢了
                        //保存下来参数,稍后展示动画专用
                        player1Chair = player1;
                        player2Chair = player2;
                        championChair = player1;
                    }else {
                        gameController.showPkResultWinAnim(player1, player2, player1);
                        Log.e("showPkResultAnim","ActiveDetailActivity A胜利" + player1 + "  " + player2 + "  " + player1);
                    }

                    //这里需要挂起来一个再来一局的弹窗
                    if (info.data.userBId == MyUserInfo._currentUser.data.id) {
                        // When the current user lost, the play-again popup is prepared and queued,
                        // and the competition is marked finished, so a later back press closes the
                        // screen instead of asking to quit.
                        if (playAgainPopup == null) {
                            playAgainPopup = new EliminationGamePlayAgainPopupWindow(EliminationGameActivity.this);

                        }
                        //如果B是我, 取消等待动画
                        gameController.stopWaitScaleAnim();
                        pendingPlayAgain = true;
                        gameController.setPlaying(false);
                        gameController.setCompetionFinished();
                    }
                } else {
                    //B玩家胜利
                    gameController.markWinner(player2);
                    // Mirror of the A-wins branch with the roles swapped: B is the winner, and the
                    // play-again popup is queued when A is the current user.
                    gameController.markLoser(player1);
                    if (gameController.isLastRound(info.data.round)) {
                        gameController.setChampion(player2);
                        gameController.setPlaying(false);
                    }
                    gameController.placeWinnerOnNewChair(info.data.userBId);
                    // Same deferral as above: the animation waits for showResultWinAnim when B is
                    // the current user and this is the last round.
                    if(gameController.isLastRound(info.data.round)&&info.data.userBId==MyUserInfo._currentUser.data.id){
                        //最后一轮,而且是我赢了
                        //保存下来参数,稍后展示动画专用
                        player1Chair = player1;
                        player2Chair = player2;
                        championChair = player2;
                    }else {
                        gameController.showPkResultWinAnim(player1, player2, player2);
                        Log.e("showPkResultAnim","ActiveDetailActivity B胜利" + player1 + "  " + player2 + "  " + player2);
                    }
                    //这里需要挂起来一个再来一局的弹窗
                    if (info.data.userAId == MyUserInfo._currentUser.data.id) {
                        //创建再来一局弹窗
                        if (playAgainPopup == null) {
                            playAgainPopup = new EliminationGamePlayAgainPopupWindow(EliminationGameActivity.this);
                        }
                        // This branch is reached only for the losing user; it stops the waiting
                        // animation before the play-again popup is queued.
                        gameController.stopWaitScaleAnim();
                        pendingPlayAgain = true;
                        gameController.setPlaying(false);
                        gameController.setCompetionFinished();
                    }
                }
            }
        }

        @Override
        public void onRecvEliminationReconnectMsg(ReceiveReconnectMsg info) {
            // Reconnect state from the server is handed to the controller unchanged.
            gameController.proceedReconnect(info.data);
        }

        @Override
        public void onRecvEliminationNotifyFeeDeduction(ReceiveBase info) {
            // A notice with null or empty text is ignored.
            if(info !=null&& !TextUtils.isEmpty(info.info)) {
                MyToast.createToast(EliminationGameActivity.this, info.info, Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Closes the client through getService and finishes; quitGame below does exactly the same.
     */
    public void getActivity() {
        getService();
        finish();
    }

    public void quitGame() {
        getService();
        finish();
    }

    //空操作
    public void doNothing() {

    }

    /**
     * The chairs come from the last-round win in onRecvEliminationUpdateResult. If none was saved,
     * the defaults 1 and 2 are used, with champion chair 0.
     */
    public void showResultWinAnim(){
        LogUtil.error("socket","player1:" +player1Chair+" ;player2:"+player2Chair+" ;championOldChair:"+championChair);
        gameController.showPkResultWinAnim(player1Chair,player2Chair,championChair);
    }


    /**
     * At most one popup is shown per call, and play-again takes precedence over the award. Each
     * popup is created before its flag is set, so it is not null when shown.
     */
    public void showPendingPopup() {
        if (pendingPlayAgain) {
            pendingPlayAgain = false;
            playAgainPopup.show();
        } else if (pendingAward) {
            pendingAward = false;
            awardPopup.show();
        }
    }

    /**
     * Sends the same fee acknowledgement that onCreate sends as its last step.
     */
    public void resendFeeDeductionKnown(){
        gameController.sendFeeDeductionKnown();
    }
    /**
     * 是否有任何弹窗正在显示
     *
     * @return 是否有任何弹窗正在显示
     */
    private boolean isAnyPopupShowing() {
        // The controller's result window counts as a popup, so back closes it before any other
        // action.
        return (quitPopup!=null && quitPopup.isShowing()) || (rulesPopup!=null && rulesPopup.isShowing()) || (awardPopup!=null && awardPopup.isShowing()) || (playAgainPopup!=null && playAgainPopup.isShowing() || gameController.isGameResultShowing());
    }

    /**
     * Each popup is dismissed only if it was created; the controller's result window is closed
     * too.
     */
    public void dismissPopups() {
        if (quitPopup != null) {
            quitPopup.dismiss();
        }
        if (rulesPopup != null) {
            rulesPopup.dismiss();
        }
        if (awardPopup != null) {
            awardPopup.dismiss();
        }
        if (playAgainPopup != null) {
            playAgainPopup.dismiss();
        }
        if (gameController != null) {
            gameController.dismissGameResultWindow();
        }
    }
}
