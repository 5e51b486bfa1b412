/*
 * Runs the client side of an eight-player knockout contest, from the waiting lobby through the
 * bracket display to launching each game. While players gather, a looping countdown, a spinning
 * ring, a pulsing glow and random avatar heads play over the waiting layout, and join and quit
 * events update a counter. When the server reports the lineup, playersReady seats the players in a
 * 15-slot array laid out as a heap, shows the bracket tree, and from then on server results move
 * winners upward through placeWinnerOnNewChair, markWinner, markLoser and setChampion. Match
 * animations are driven by showPkResultAnim followed by showPkResultWinAnim, and per-node tags
 * defer a step whenever its prerequisite drawing has not finished yet. Game files are downloaded
 * and checked before jumpToGameActivity starts the game activity, and proceedReconnect rebuilds
 * the bracket state from a server snapshot.
 */
package com.belvitro.assistant.pkservice.eliminationgame;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Point;
import android.graphics.drawable.AnimationDrawable;
import android.os.Handler;
import android.util.SparseIntArray;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.AnimationUtils;
import android.view.animation.CycleInterpolator;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.brilatec.platform.R;
import com.belvitro.assistant.application.MyApplication;
import com.belvitro.assistant.config.Constant;
import com.belvitro.assistant.config.JSONConfig;
import com.belvitro.assistant.message.UserInfoActivity;
import com.belvitro.assistant.model.GetGameDetail;
import com.belvitro.assistant.model.MyUserInfo;
import com.belvitro.assistant.model.PostgetGameDetail;
import com.belvitro.assistant.model.ProtocolBase;
import com.belvitro.assistant.model.SubmitBase;
import com.belvitro.assistant.model.onUrlPostListener;
import com.belvitro.assistant.pkservice.CurrentScoreReceiver;
import com.belvitro.assistant.pkservice.PkClient;
import com.belvitro.assistant.pkservice.data.ChairPair;
import com.belvitro.assistant.pkservice.data.EliminationPkData;
import com.belvitro.assistant.pkservice.data.PlayerPair;
import com.belvitro.assistant.pkservice.eliminationgame.model.ReceivePlayerJoin;
import com.belvitro.assistant.pkservice.eliminationgame.model.ReceivePlayersReady;
import com.belvitro.assistant.pkservice.eliminationgame.model.ReceiveReconnectMsg;
import com.belvitro.assistant.pkservice.eliminationgame.model.ReceiveSubmitFinalScore;
import com.belvitro.assistant.pkservice.util.PkAnimScheduledExecutor;
import com.belvitro.assistant.pkservice.util.PkFileUtil;
import com.belvitro.assistant.pkservice.view.binarytree.YAnimations;
import com.belvitro.assistant.pkservice.view.binarytree.YBinaryTreeNode;
import com.belvitro.assistant.pkservice.view.binarytree.YBinaryTreeView;
import com.belvitro.assistant.pkservice.views.AnimationAdapter;
import com.belvitro.assistant.pkservice.views.EliminationGameResultPopupWindow;
import com.belvitro.assistant.pkservice.views.WaitScaleView;
import com.belvitro.assistant.pkservice.views.bandflyinganimation.BandFlyingBackgroundView;
import com.belvitro.assistant.util.LogUtil;
import com.belvitro.assistant.util.ViewScaleHelper;
import com.belvitro.assistant.util.AnimationUtil;
import com.belvitro.assistant.util.BitmapCache;
import com.belvitro.assistant.util.DigitNumberView;
import com.belvitro.assistant.util.ImageLoaderUtils;
import com.belvitro.assistant.view.HeadImageView;
import com.belvitro.assistant.view.BusyDialogs;
import com.belvitro.assistant.view.MyToast;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Random;
import java.util.Set;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Future;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

import org.cocos2dx.javascript.AppActivity;

/**
 * Almost every method here touches views directly, so by Android's rules it must run on the UI
 * thread; countDown, playGameNow and downloadAndCheck take care of posting their view work
 * themselves.
 */
public class EliminationGameController {

    /**
     * Fade-out length, in milliseconds, of one random avatar; the 800 ms delay before the next
     * avatar starts is the same length, so a new head appears while the previous one fades.
     */
    private static final int HEAD_ANIM_BETWEEN = 800;

    /**
     * Duration in milliseconds of one turn of the waiting ring's rotation animation.
     */
    private static final int SPIN_SPEED = 1500;

    /**
     * Number of sine cycles the CycleInterpolator runs through during each 2000 ms pulse of the
     * glow.
     */
    private static final float BACKGROUND_PULSE_FACTOR = 2.0f;

    /**
     * One busy dialog is shared by the download flow and the game launch; check completion,
     * request errors, jumpToGameActivity and destroy each dismiss it.
     */
    private Dialog busyDlg;

    private HeadImageView headIv;
    /**
     * Created when a download starts and counted down when the game check completes, so a count of
     * 1 means a download or check is still running; the busy dialog's cancel listener relies on
     * this.
     */
    private CountDownLatch countDownLatch;
    private ImageView circleIv;
    private ImageView pulseIv;
    private LinearLayout countLl;
    private TextView nameTv;
    private TextView joinNumTv;
    private BandFlyingBackgroundView bandFlyingBackgroundView;
    /**
     * Forwarded unchanged to the game activity as the "highestScore" extra.
     */
    private long highestScore;
    private boolean isPlaying;
    /**
     * countLl's layout params, captured once by initCountRlParam and re-applied on every countdown
     * tick.
     */
    private RelativeLayout.LayoutParams params;
    /**
     * Collects every animation this controller creates so cancelAnimation can cancel them in one
     * pass; each random-avatar cycle appends five more.
     */
    private List<Animation> animations = new ArrayList<>();
    /**
     * Number of entrants; isLastRound takes its base-2 logarithm to get the number of rounds, and
     * treats 0 as 8.
     */
    private int gameFormat = 8;
    private boolean competitionFinished;
    /**
     * Incremented each time showGameResult actually opens the popup, and passed to the popup as
     * the round number.
     */
    private int myRound = 0;
    /**
     * Holds the opponent and score data that the result popup shows; setOpponentInfo and
     * setMyScore fill it in.
     */
    private EliminationPkData pkData = new EliminationPkData();

    private EliminationGameResultPopupWindow gameResultWindow;

    private GetGameDetail.DATA gamedata;

    private Activity activity;
    private PkClient client;

    private WaitScaleView waitScaleView;

    /**
     * Vertical offset of the first bracket row, scaled by screen width like the other sizes used
     * by the tree.
     */
    private int marginTop = (int) (200 * Constant.widthScale);

    /**
     * headFrameList and headIvList are filled in the same order by initViews, so index k in one is
     * the frame that holds the head at index k in the other.
     */
    private List<RelativeLayout> headFrameList = new ArrayList<>();
    private List<HeadImageView> headIvList = new ArrayList<>();
    private Random random = new Random();
    private Handler mHandler = new Handler();
    /**
     * Decoded once, 26 entries, each already masked, and indexed by getRandPicNum.
     */
    private Bitmap[] headBitmapArray;// 从 assets/head 加载的随机头像
    private Future<?> pkFuture;
    private String opponentHeadUrl;
    private long opponentScore;
    /**
     * Handle of the repeating one-second countdown task; stopWaitingAnim cancels it.
     */
    private ScheduledFuture<?> countDownFuture;
    private RelativeLayout headFrameRl;
    private YBinaryTreeView binaryTreeView;
    private int joinNumber;


    /**
     * Bracket seats in heap order: slot 0 is the champion, 1 and 2 the finalists, 3 to 6 the
     * semifinalists and 7 to 14 the eight starting players, so the parent of slot i is (i + 1) / 2
     * - 1.
     */
    private ReceivePlayersReady.DATA[] playersArray = new ReceivePlayersReady.DATA[15];
    /**
     * True while the waiting animation under the empty champion slot is shown; it keeps that view
     * from being shown or removed twice.
     */
    private boolean hasWaiting;
    /**
     * Guards startPlayerHeadAnim so that only one random-avatar chain runs, however often the ring
     * animation starts.
     */
    private boolean animationStarted = false;
    /**
     * Maps a userId to that player's current seat index; placeWinnerOnNewChair updates it as the
     * player advances.
     */
    private SparseIntArray chairMap = new SparseIntArray();
    /**
     * Matches already handled, used to drop duplicates, both from outside callers and inside
     * proceedReconnect.
     */
    private Set<PlayerPair> playerPairSet = new HashSet<>();
    /**
     * Seat pairs rebuilt by proceedReconnect, each with its match state, then replayed onto the
     * tree without animation.
     */
    private Set<ChairPair> chairPairSet = new HashSet<>();
    /**
     * Shared scheduler obtained from PkAnimScheduledExecutor; the countdown runs on it and posts
     * its view updates back through mHandler.
     */
    private ScheduledExecutorService exec = PkAnimScheduledExecutor.getInstance();
    List<PkNodes> pkNodes = new ArrayList<>();

    private View rootRl;
    private View waitRl;
    private DigitNumberView digitImageFactory;


    public Activity getActivity() {
        return activity;
    }

    public void setGameData(GetGameDetail.DATA data) {
        gamedata = data;
    }

    public void setHighestScore(long highestScore) {
        this.highestScore = highestScore;
    }

    public long getHighestScore() {
        return highestScore;
    }

    /**
     * Reads the icon stored in pkData by setOpponentInfo, not the opponentHeadUrl field that
     * setOpponentHeadUrl and proceedReconnect assign.
     */
    public String getOpponentHeadUrl() {
        if (pkData != null) {
            return pkData.getPlayerHeadUrl();
        }
        return "";
    }

    /**
     * Changes only the round count that isLastRound computes; the bracket itself is always built
     * with 15 slots.
     */
    public void setGameFormat(int gameFormat) {
        LogUtil.debug("CountDownDialog", "gameformat: " + gameFormat);
        this.gameFormat = gameFormat;

    }

    /**
     * mHandler is created during field initialization, so it posts to the looper of the thread
     * that builds this controller.
     */
    public EliminationGameController(Activity activity, PkClient client) {
        this.activity = activity;
        this.client = client;
    }

    /**
     * Binds every view of the waiting and bracket layouts, prepares the random-avatar frames,
     * shows the current user's head and name, resets the join counter, and finally sets up the
     * band background and the bracket adapter; it must run before any other view-touching method.
     */
    public void initViews() {
        // Both lists are cleared first, so a second call rebinds the five frames instead of
        // appending a second set.
        headFrameList.clear();
        headIvList.clear();

        waitRl = activity.findViewById(R.id.waitRl);
        rootRl = activity.findViewById(R.id.rootRl);
        circleIv = (ImageView) activity.findViewById(R.id.circleIv);
        pulseIv = (ImageView) activity.findViewById(R.id.pulseIv);
        countLl = (LinearLayout) activity.findViewById(R.id.countLl);
        nameTv = (TextView) activity.findViewById(R.id.nameTv);
        joinNumTv = (TextView) activity.findViewById(R.id.joinNumTv);

        headFrameRl = (RelativeLayout) activity.findViewById(R.id.headFrameRl);
        headFrameList.add((RelativeLayout) activity.findViewById(R.id.randHeadFrame1Rl));
        headFrameList.add((RelativeLayout) activity.findViewById(R.id.randHeadFrame2Rl));
        headFrameList.add((RelativeLayout) activity.findViewById(R.id.randHeadFrame3Rl));
        headFrameList.add((RelativeLayout) activity.findViewById(R.id.randHeadFrame4Rl));
        headFrameList.add((RelativeLayout) activity.findViewById(R.id.randHeadFrame5Rl));

        // The five frames are scaled from 0.6 up to 1.0, so the random heads show at five
        // different sizes.
        ViewScaleHelper.scaleViewTreeByFactor(headFrameList.get(0), 0.6f, false);
        ViewScaleHelper.scaleViewTreeByFactor(headFrameList.get(1), 0.7f, false);
        ViewScaleHelper.scaleViewTreeByFactor(headFrameList.get(2), 0.8f, false);
        ViewScaleHelper.scaleViewTreeByFactor(headFrameList.get(3), 0.9f, false);
        ViewScaleHelper.scaleViewTreeByFactor(headFrameList.get(4), 1f, false);

        // The frames are put on hardware layers because their alpha and scale are animated over
        // and over; stopWaitingAnim and destroy set the layers back to none.
        for (RelativeLayout headFrameRl : headFrameList) {
            headFrameRl.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        }

        headIv = (HeadImageView) activity.findViewById(R.id.headIv);
        // Assigns the board bitmap to the head view's maskBitmap; the random heads use a different
        // board.
        headIv.maskBitmap = BitmapCache.instance.getBitmapResource(activity.getResources(), R.drawable.elimination_game_waiting_head_board);
        headIvList.add((HeadImageView) activity.findViewById(R.id.randHead1Iv));
        headIvList.add((HeadImageView) activity.findViewById(R.id.randHead2Iv));
        headIvList.add((HeadImageView) activity.findViewById(R.id.randHead3Iv));
        headIvList.add((HeadImageView) activity.findViewById(R.id.randHead4Iv));
        headIvList.add((HeadImageView) activity.findViewById(R.id.randHead5Iv));

        for (HeadImageView playerHeadIv : headIvList) {
            playerHeadIv.maskBitmap = BitmapCache.instance.getBitmapResource(activity.getResources(), R.drawable.elimination_game_waiting_player_head_board);
            playerHeadIv.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        }

        // DigitNumberView renders the countdown as digit images inside countLl.
        digitImageFactory = new DigitNumberView(countLl, R.drawable.elimination_game_waiting_number);
        loadPlayerHead();
        // The default account drawable stays visible until the remote icon finishes loading.
        headIv.setImageResourceForce(R.drawable.myaccount_head);
        ImageLoaderUtils.loadImage(JSONConfig._instance.source + MyUserInfo._currentUser.data.icon, headIv, 9);
        nameTv.setText(MyUserInfo._currentUser.data.nickname);
        joinNumber = 0;
        joinNumTv.setText("" + joinNumber);
        // Must come after countLl is bound, because it captures that view's layout params.
        initCountRlParam();

        addBandFlyingAnim();
        initTreeViews();
    }


    /**
     * Runs its setup only on the first call; later calls keep the existing band view and its
     * layout.
     */
    private void addBandFlyingAnim() {
        if (bandFlyingBackgroundView == null) {
            bandFlyingBackgroundView = (BandFlyingBackgroundView) rootRl.findViewById(R.id.bandFlyingBackgroundView);
            bandFlyingBackgroundView.initView();

            RelativeLayout.LayoutParams mParams2 = (RelativeLayout.LayoutParams) bandFlyingBackgroundView.getLayoutParams();
            // -1 is MATCH_PARENT; the band spans the full width and a quarter of the screen height
            // at the top.
            mParams2.width = -1;
            mParams2.height = (int) (Constant.screenHeight * 0.25);
            mParams2.topMargin = 0;
            bandFlyingBackgroundView.setLayoutParams(mParams2);

        }
    }

    private void stopBandFlyingAnim() {
        if (bandFlyingBackgroundView != null)
            bandFlyingBackgroundView.stopAnim();
    }

    /**
     * Stops the scale animation under the empty champion slot and hides the view; this does
     * nothing before the tree adapter has created that view.
     */
    public void stopWaitScaleAnim() {
        if (waitScaleView != null) {
            waitScaleView.stopAnim();
            waitScaleView.clearAnimation();
            waitScaleView.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * The 60-second countdown restarts on its own after reaching zero, so it loops until
     * stopWaitingAnim cancels it.
     */
    public void startWaiting() {
        countDown(60, true);
        startSpinning();
    }

    /**
     * Cancels the countdown, takes the waiting views off hardware layers and clears their
     * animations; the random avatar chain itself is not stopped here.
     */
    public void stopWaitingAnim() {
        if (countDownFuture != null) {
            countDownFuture.cancel(true);
        }
        stopPlayerHeadsAnim();
        headFrameRl.setLayerType(View.LAYER_TYPE_NONE, null);
        headIv.setLayerType(View.LAYER_TYPE_NONE, null);
        circleIv.setLayerType(View.LAYER_TYPE_NONE, null);
        pulseIv.setLayerType(View.LAYER_TYPE_NONE, null);

        headFrameRl.clearAnimation();
        circleIv.clearAnimation();
        pulseIv.clearAnimation();
    }

    public void stopAllAnim() {
        stopWaitingAnim();
        stopBandFlyingAnim();
        stopWaitScaleAnim();
    }

    /**
     * Expects waitScaleView and bandFlyingBackgroundView to exist already; waitScaleView is
     * created by the tree adapter when it lays out an empty champion slot.
     */
    public void startBinaryViewAnim() {
        waitScaleView.startAnim();
        waitScaleView.setVisibility(View.VISIBLE);
        bandFlyingBackgroundView.startAnim();
    }


    public void sendEliminationEnterPwd(String password) {
        if (client != null) {
            client.sendEliminationEnterPwd(password);
        }
    }

    /**
     * Call when the owning activity is torn down: it dismisses the busy dialog, releases the
     * hardware layers and cancels every tracked animation.
     */
    public void destroy() {
        if (busyDlg != null && busyDlg.isShowing()) {
            busyDlg.dismiss();
        }

        if (headFrameList != null) {
            for (RelativeLayout headFrameRl : headFrameList) {
                headFrameRl.setLayerType(View.LAYER_TYPE_NONE, null);
            }
        }

        if (headIvList != null) {
            for (HeadImageView headImageView : headIvList) {
                headImageView.setLayerType(View.LAYER_TYPE_NONE, null);
            }
        }

        cancelAnimation();
    }

    public void setPlaying(boolean playing) {
        isPlaying = playing;
    }

    public boolean isPlaying() {
        return isPlaying;
    }

    public boolean isInWaitView() {
        return waitRl.getVisibility() == View.VISIBLE ? true : false;
    }

    public boolean competitionFinished() {
        return competitionFinished;
    }

    public void setCompetionFinished() {
        competitionFinished = true;
    }

    /**
     * playerPairExist and addPlayerPair let callers skip a match result they have already
     * processed.
     */
    public boolean playerPairExist(PlayerPair playerPair) {
        return playerPairSet.contains(playerPair);
    }

    public void addPlayerPair(PlayerPair playerPair) {
        playerPairSet.add(playerPair);
    }

    /**
     * Creates the busy dialog on the UI thread, then runs download followed by check; when the
     * check completes it releases countDownLatch and dismisses the dialog.
     */
    public void downloadAndCheck() {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                busyDlg = BusyDialogs.showBusyWithText(activity, "", new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        if (busyDlg != null) {
                            busyDlg.hide();
                        }

                        // pkFuture is cancelled only while the latch is still at 1, meaning the
                        // download or check has not finished; once the check is done, cancelling
                        // the dialog just hides it.
                        if (countDownLatch != null && countDownLatch.getCount() == 1 && pkFuture != null) {
                            LogUtil.debug("socket", "future task canceled");
                            pkFuture.cancel(true);
                        }
                    }
                });

                // The dialog is hidden right after it is created and handed to downloadGame, which
                // can show it again while the download runs.
                busyDlg.hide();
                PkFileUtil.downloadGame(activity, gamedata, busyDlg, client, new PkFileUtil.OnDownloadListener() {
                    @Override
                    public void onStart() {
                        LogUtil.debug("socket", "downloadGame------onStart-------new CountDownLatch");
                        // A new latch is made on every download start, so each download and check
                        // cycle gets its own latch.
                        countDownLatch = new CountDownLatch(1);
                    }

                    @Override
                    public void onComplete() {
                        // 校验游戏
                        LogUtil.debug("socket", "downloadGame------onComplete");
                        PkFileUtil.checkGame(activity, gamedata, client, new PkFileUtil.OnCheckListener() {

                            @Override
                            public void onStart() {
                                LogUtil.debug("socket", "checkGame------onStart");
                            }

                            @Override
                            public void onComplete() {
                                LogUtil.debug("socket", "onCheckComplete");
                                LogUtil.debug("socket", "countDownLatch.countDown()");
                                // onStart of the download must have run before this point,
                                // otherwise countDownLatch is still unset.
                                countDownLatch.countDown();
                                if (busyDlg != null) {
                                    busyDlg.dismiss();
                                }
                            }
                        });
                    }
                });
            }
        });
    }

    /**
     * Fetches the game detail for gameId; on success it stores the data and goes straight on to
     * downloadAndCheck, while a failure response or a request error only shows a toast.
     */
    public void getGameDetail(int gameId) {
        PostgetGameDetail pgd = new PostgetGameDetail();
        pgd.gameId = gameId;
        pgd.PostData(new GetGameDetail(), new onUrlPostListener() {
            @Override
            public void OnUrlPost(SubmitBase obj, ProtocolBase respObj) {
                // success == 0 is the failure case, and the server's description is shown to the
                // user.
                if (respObj.success == 0) {
                    MyToast.createToast(activity, respObj.description, Toast.LENGTH_SHORT).show();
                } else {
                    GetGameDetail gamedetail = (GetGameDetail) respObj;
                    gamedata = gamedetail.data;

                    downloadAndCheck();
                }
            }

            @Override
            public void OnUrlPostErr(SubmitBase obj, String err) {
                MyToast.createToast(activity, err, Toast.LENGTH_SHORT).show();
                if (busyDlg != null) {
                    busyDlg.dismiss();
                }
            }
        });
    }

    /**
     * Signs up only while the client is connected, using the stored login id and password of the
     * current user.
     */
    public void sendSignUpGame() {
        if (client != null && client.isConnected()) {
            client.sendEliminationSignUpGame(MyUserInfo._currentUser.data.loginId, MyUserInfo._currentUser.data.loginPwd);
        }
    }

    public void sendFeeDeductionKnown() {
        client.sendEliminationFeeDeductionKnown();
    }

    /**
     * The join count shown comes from the server and is not incremented locally; the counter then
     * pops to give visible feedback.
     */
    public void playerJoin(ReceivePlayerJoin.DATA data) {
        joinNumber = data.count;
        joinNumTv.setText("" + joinNumber);

        // AnimationSet(false) lets each child keep its own timing: the 200 ms grow runs first and
        // the 100 ms shrink starts at 200 ms, 300 ms in total.
        AnimationSet animSet = new AnimationSet(false);

        Animation zoomInAnim = new ScaleAnimation(1, 1.3f, 1, 1.3f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        animations.add(zoomInAnim);
        zoomInAnim.setDuration(200);
        zoomInAnim.setFillAfter(true);

        Animation shrinkAnim = new ScaleAnimation(1.3f, 1, 1.3f, 1, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        animations.add(shrinkAnim);
        shrinkAnim.setDuration(100);
        shrinkAnim.setStartOffset(200);
        shrinkAnim.setFillAfter(true);

        animSet.addAnimation(zoomInAnim);
        animSet.addAnimation(shrinkAnim);


        joinNumTv.startAnimation(animSet);
    }

    /**
     * Decrements locally, because no count arrives with a quit; a later playerJoin overwrites this
     * value with the server's count.
     */
    public void playerQuit() {
        joinNumber--;
        joinNumTv.setText("" + joinNumber);
    }

    /**
     * Builds the bracket from the server lineup, which must hold at least eight entries because
     * data[0..7] fill slots 7 to 14; it then leaves the waiting screen and asks the server to
     * deduct the fee.
     */
    public void playersReady(ReceivePlayersReady.DATA[] data) {
        LogUtil.error("socket", "playersReady");
        for (int i = 0; i < playersArray.length; i++) {
            playersArray[i] = new ReceivePlayersReady.DATA();
            // Slots 0 to 6 are the later-round seats; they start empty with userId 0, and the tree
            // draws them as unknown heads until winners are moved in.
            if (i < 7) {
                playersArray[i].nickname = "";
                playersArray[i].icon = "";
                playersArray[i].userId = 0;
                playersArray[i].isSelf = false;
                playersArray[i].playerState = 80;
            } else {
                playersArray[i].nickname = data[i - 7].nickname;
                playersArray[i].icon = data[i - 7].icon;
                playersArray[i].userId = data[i - 7].userId;
                // isSelf is computed by comparing ids once here; it is copied upward with the
                // player, so the "me" board follows the current user through the bracket.
                playersArray[i].isSelf = data[i - 7].userId == MyUserInfo._currentUser.data.id;
                playersArray[i].playerState = 80;
                // Only the starting seats are recorded here; placeWinnerOnNewChair updates the
                // entry when a player advances.
                chairMap.put(playersArray[i].userId, i);
            }
            LogUtil.error("Emergency", "nickname: " + playersArray[i].nickname + "" + i + " ;userid: " + playersArray[i].userId + " ;icon: " + playersArray[i].icon);
        }

        setPlaying(true);
        // Clearing the processed-match set here lets a new contest reuse pairs seen in an earlier
        // one.
        playerPairSet.clear();
        setInTreeView();
        client.sendEliminationNotifyFeeDeduction();
    }

    public void sendRealtimeScore(int score) {
        if (client != null) {
            client.sendEliminationRealtimeScore(score);
            LogUtil.error("RealtimeScore", "405 :: send realtimeScore: " + score);
        }
    }

    public void sendFinalScore(int score) {
        if (client != null) {
            client.sendEliminationFinalScore(score);
        }
    }

    public void clearOpponentFinalScore() {
        opponentScore = 0;
    }

    public void setOpponentFinalScore(long score) {
        opponentScore = score;
    }

    public long getOpponentFinalScore() {
        return opponentScore;
    }

    /**
     * The score is narrowed to int before it is broadcast, so values beyond the int range do not
     * survive.
     */
    public void setOpponentCurrentScore(long score) {
        CurrentScoreReceiver.sendOpponentCurrentScoreBroadcast((int) score);
    }


    public void setOpponentInfo(ReceiveSubmitFinalScore.DATA data) {
        // The rival's score is stored as its absolute value.
        pkData.setPlayerScore(Math.abs(data.rivalScore));
        pkData.setPlayerName(data.rivalNickname);
        pkData.setPlayerHeadUrl(data.rivalIcon);
        pkData.setState(data.state);
    }

    /**
     * Resolves the opponent's current seat through chairMap; SparseIntArray.get returns 0 for an
     * unknown id, which points at the champion slot.
     */
    public void setOpponentHeadUrl(int opponentId) {
        int opponentChair = lookUpChairByUserId(opponentId);
        opponentHeadUrl = playersArray[opponentChair].icon;
    }

    public void setMyScore(long score) {
        pkData.setMyScore(score);
    }

    /**
     * Shows the result popup only if it is not already visible, so a duplicate call neither opens
     * a second popup nor advances the round counter; the popup object is created once and reused.
     */
    public void showGameResult() {

        if (pkData != null && (gameResultWindow == null || !gameResultWindow.isShowing())) {
            myRound += 1;
            pkData.setRound(myRound);
            if (gameResultWindow == null) {
                gameResultWindow = new EliminationGameResultPopupWindow(activity);
            }
            gameResultWindow.setPkData(pkData);
            gameResultWindow.show();
        }
    }

    public boolean isGameResultShowing() {
        return gameResultWindow != null && gameResultWindow.isShowing();
    }

    public void dismissGameResultWindow() {
        if (gameResultWindow != null) {
            gameResultWindow.dismiss();
        }
    }

    /**
     * The round count is the truncated base-2 logarithm of gameFormat: for 8 players it is 3, so
     * round 3 is the final.
     */
    public boolean isLastRound(int round) {
        if (gameFormat == 0) {
            gameFormat = 8;
        }

        int finalRound = (int) (Math.log(gameFormat) / Math.log(2));
        LogUtil.error("CountDownDialog", "finalRound: " + finalRound);
        return round == finalRound;
    }

    /**
     * Copies the winner of seat chair into slot 0 and gives it state 82, the same value markWinner
     * sets; the tree shows the crown once slot 0 has an icon and a nickname.
     */
    public void setChampion(int chair) {
        playersArray[0].icon = playersArray[chair].icon;
        playersArray[0].userId = playersArray[chair].userId;
        playersArray[0].nickname = playersArray[chair].nickname;
        playersArray[0].isSelf = playersArray[chair].isSelf;
        playersArray[0].playerState = 82;
        LogUtil.error("CountDownDialog", "champion: " + playersArray[0].userId + " ;nickname: " + playersArray[0].nickname);
    }


    /**
     * Posts the launch through mHandler, so it can be called from a socket thread; nothing happens
     * while the client is disconnected.
     */
    public void playGameNow() {
        if (client != null && client.isConnected()) {
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    jumpToGameActivity();
                }
            });
        }
    }


    /**
     * Returns 0 for an id that is not in the map, the same value as the champion slot.
     */
    public int lookUpChairByUserId(int userId) {
        int chair = chairMap.get(userId);
        return chair;
    }

    /**
     * Copies the winner's identity one level up the heap and points chairMap at the new seat, so
     * later lookups for this user resolve to the seat being contested next.
     */
    public void placeWinnerOnNewChair(int winnerUserId) {
        int originChair = chairMap.get(winnerUserId);
        // Parent index in heap order: seat 7 or 8 gives (8 or 9) / 2 - 1 = 3, seat 3 or 4 gives 1,
        // and seat 1 or 2 gives 0.
        int nextChair = (originChair + 1) / 2 - 1;
        LogUtil.error("EliminationGame", "userId: " + winnerUserId + ";newChair: " + nextChair);
        playersArray[nextChair].userId = playersArray[originChair].userId;
        playersArray[nextChair].nickname = playersArray[originChair].nickname;
        playersArray[nextChair].icon = playersArray[originChair].icon;
        playersArray[nextChair].isSelf = playersArray[originChair].isSelf;
        // The advanced copy starts again at state 80, so it is drawn without the loser overlay;
        // the origin seat keeps whatever state markWinner or markLoser set.
        playersArray[nextChair].playerState = 80;
        LogUtil.warn("CountDownDialog", "newChair: " + nextChair + " userId: " + playersArray[nextChair].userId + " ;nickname: " + playersArray[nextChair].nickname + " ;icon: " + playersArray[nextChair].icon);
        chairMap.put(winnerUserId, nextChair);
    }

    /**
     * markWinner sets state 82 and markLoser sets 81; the tree adapter shows the fail overlay only
     * for 81.
     */
    public void markWinner(int chair) {
        LogUtil.error("CountDownDialog", "winner: " + chair);
        playersArray[chair].playerState = 82;
    }

    public void markLoser(int chair) {
        LogUtil.error("CountDownDialog", "loser: " + chair);
        playersArray[chair].playerState = 81;
    }

    /**
     * Rebuilds the bracket after a reconnect: it resets the tree and the lookup tables, replays
     * every reported match onto the seats, redraws the matches without animation, and rejoins a
     * game the current user is still playing.
     */
    public void proceedReconnect(ReceiveReconnectMsg.DATA[] data) {
        binaryTreeView.reset();
        chairMap.clear();
        playerPairSet.clear();
        chairPairSet.clear();

        // A null slot 7 means playersReady never ran on this controller, so there is no lineup to
        // rebuild and the activity closes.
        if (playersArray[7] == null) {
            activity.finish();
        } else {
            // Only the starting seats are mapped again; the later seats are refilled by replaying
            // winners below.
            for (int i = 7; i < playersArray.length; i++) {
                chairMap.put(playersArray[i].userId, i);
            }

            for (ReceiveReconnectMsg.DATA item : data) {
                PlayerPair playerPair = new PlayerPair(item.userAId, item.userBId, item.state);
                // Duplicate reports of the same match are skipped, so a winner is not moved up
                // twice.
                if (!playerPairSet.contains(playerPair)) {
                    playerPairSet.add(playerPair);

                    // Seats are looked up at the moment each item is handled, so a later-round
                    // pair resolves to the advanced seats only if the results of the earlier
                    // rounds come before it in data.
                    int userAChair = lookUpChairByUserId(item.userAId);
                    int userBChair = lookUpChairByUserId(item.userBId);
                    ChairPair chairPair = new ChairPair(userAChair, userBChair, item.state);

                    // An equal entry already in the set is removed first, so the ChairPair built
                    // from this item is the one kept.
                    if (chairPairSet.contains(chairPair)) {
                        chairPairSet.remove(chairPair);
                    }
                    chairPairSet.add(chairPair);


                    // State 1 means userA won and state 2 means userB won; any other state leaves
                    // both players where they are.
                    if (item.state == 1) {
                        //userA win
                        placeWinnerOnNewChair(item.userAId);
                    } else if (item.state == 2) {
                        //userB win
                        placeWinnerOnNewChair(item.userBId);
                    }
                }
            }

            // HashSet gives no iteration order, so each pair is redrawn without relying on the
            // others; a match still in progress is redrawn as ongoing, and a finished one as won.
            for (ChairPair chairPair : chairPairSet) {
                if (chairPair.getState() == 0) {
                    //Both Pking
                    RePKing(chairPair.getUserAChair(), chairPair.getUserBChair());
                    // If a game activity is already running, only the tree is redrawn; otherwise a
                    // current user who is still in a live match is sent back into the game with no
                    // opponent score carried over.
                    if (MyApplication.instance.isPlaying()) {
                        continue;
                    } else {
                        if (playersArray[chairPair.getUserAChair()].isSelf) {
                            opponentHeadUrl = playersArray[chairPair.getUserBChair()].icon;
                            opponentScore = 0;
                            jumpToGameActivity();
                        } else if (playersArray[chairPair.getUserBChair()].isSelf) {
                            opponentHeadUrl = playersArray[chairPair.getUserAChair()].icon;
                            opponentScore = 0;
                            jumpToGameActivity();
                        }
                    }
                } else if (chairPair.getState() == 1) {
                    ReWin(chairPair.getUserAChair(), chairPair.getUserBChair(), chairPair.getUserAChair());
                } else {
                    ReWin(chairPair.getUserAChair(), chairPair.getUserBChair(), chairPair.getUserBChair());
                }
                LogUtil.error("", chairPair.toString());
            }
        }
    }

    /**
     * Draws the match animation from each of the two seats; the winner is revealed later by
     * showPkResultWinAnim.
     */
    public void showPkResultAnim(int player1, int player2, int winner) {
        pk(player1);
        pk(player2);
    }

    /**
     * Draws the match lines between seat player and its sibling once both are ready; if player is
     * not yet ready, it stores a task on both children that reruns the match when one of them
     * finishes its advance animation.
     */
    private void pk(int player) {
        // Starting seats are marked ready by initTag; a higher seat becomes ready only when a
        // winner's path into it finishes drawing.
        if ((boolean) binaryTreeView.getNode(player).getData().getTag(TAG_ISREADYPk)) {//是否准备PK
            boolean isOtherReady = (boolean) binaryTreeView.getOther(binaryTreeView.getNode(player)).getData().getTag(TAG_ISREADYPk);
            if (isOtherReady) {
                YBinaryTreeView.OnPkListener onPkListener = new YBinaryTreeView.OnPkListener() {
                    private boolean isShow;

                    @Override
                    public void onPking(boolean isLeft, YBinaryTreeNode<YBinaryTreeView.NodeData> theNode, YBinaryTreeNode<YBinaryTreeView.NodeData> otherNode, Point startPoint, Point pkPoint, Point endPoint, Point[] theAllPoints, YAnimations.ParamsAnimator<Object> animator) {
                        // When the third point of the drawn path reaches the end point, the
                        // animator is stopped, and the match icon at the start point is shown once
                        // because isShow stays true afterwards.
                        if (theAllPoints[2].equals(endPoint)) {
                            animator.cancel();
                            if (!isShow) {
                                theNode.getData().getPassingPointView(startPoint).setVisibility(View.VISIBLE);
                                isShow = true;
                            }
                        }
                    }

                    @Override
                    public void onDrawPkEnd(final YBinaryTreeNode<YBinaryTreeView.NodeData> theNode, YBinaryTreeNode<YBinaryTreeView.NodeData> otherNode) {
                        theNode.getData().putTag(TAG_ISREADYWIN, true);//标记为准备晋级
                        // A win that arrived before the match lines finished drawing was stored
                        // under TAG_PKNEXT; it runs one second after the drawing ends.
                        Task task = (Task) theNode.getData().getTag(TAG_PKNEXT);
                        if (task != null) {
                            binaryTreeView.postDelayed(task, 1000);
                            theNode.getData().putTag(TAG_PKNEXT, null);
                        }
                    }
                };
                binaryTreeView.drawPk(player, onPkListener);
            }
        } else {
            // The task runs the match only if the sibling is also ready by then, and it starts
            // both sides so that both halves of the connection are drawn.
            Task value = new Task(binaryTreeView.getNode(player), player) {
                @Override
                public void run() {
                    boolean isOtherReady = (boolean) binaryTreeView.getOther(binaryTreeView.getNode(player)).getData().getTag(TAG_ISREADYPk);
                    if (isOtherReady) {
                        pk(player);
                        pk(binaryTreeView.indexOfNode(binaryTreeView.getOther(player)));
                    }
                }
            };
            // Stored on both children because the winner, and so the one that triggers it through
            // TAG_WINNEXT, is not known yet.
            binaryTreeView.getNode(player).getLeftNode().getData().putTag(TAG_WINNEXT, value);
            binaryTreeView.getNode(player).getRightNode().getData().putTag(TAG_WINNEXT, value);
        }
    }


    public void showPkResultWinAnim(int player1, int player2, int winner) {
        win(winner);
    }

    /**
     * Draws the winner's path up to the parent seat once its match lines are finished; if they are
     * still drawing, it stores a task that calls win again after onDrawPkEnd or RePKing.
     */
    private void win(int winner) {
        if ((boolean) binaryTreeView.getNode(winner).getData().getTag(TAG_ISREADYWIN)) {
            // The live match path is kept as drawn history before it is cleared, and both
            // siblings' match icons are hidden before the winner's path is added.
            binaryTreeView.savePkPathToPkedPath();
            YBinaryTreeNode<YBinaryTreeView.NodeData> parentNode = binaryTreeView.getTreeNodes()[winner].getParentNode();//先取出父节点
            binaryTreeView.clearPkPath(parentNode.leftNode, parentNode.rightNode);//清理路径
            parentNode.getLeftNode().getData().getPassingPointView(parentNode.getLeftNode().getData().getPassingPoints().get(0)).setVisibility(View.GONE);
            parentNode.getRightNode().getData().getPassingPointView(parentNode.getRightNode().getData().getPassingPoints().get(0)).setVisibility(View.GONE);

            binaryTreeView.addWiner(winner, new YBinaryTreeView.OnPathChangeListener() {
                @Override
                public void onPathChange(Point startPoint, Point pkPoint, Point endPoint, Point[] thePoints, YAnimations.ParamsAnimator<Object> animator) {
                }

                @Override
                public void onEnd(YBinaryTreeNode<YBinaryTreeView.NodeData> theNode) {//画结束
                    binaryTreeView.getNode(winner).getParentNode().getData().putTag(TAG_ISREADYPk, true);//标记为准备pk
                    // A match in the parent's round that was waiting for this winner is started
                    // now, and the tag is cleared so it runs only once.
                    Object nextPK = binaryTreeView.getNode(winner).getData().getTag(TAG_WINNEXT);
                    if (nextPK != null) {//有要pk的
                        ((Task) nextPK).run();
                        binaryTreeView.getNode(winner).getData().putTag(TAG_WINNEXT, null);
                    }
                }
            });
            binaryTreeView.refresh();//重绘
        } else {
            // The task keeps the seat index so the deferred call targets the same seat.
            Task task = new Task(binaryTreeView.getNode(winner), winner) {
                @Override
                public void run() {
                    win(index);
                }
            };
            binaryTreeView.getNode(winner).getData().putTag(TAG_PKNEXT, task);
        }
    }


    /**
     * Starts the game activity with the game path, its data and the icons; MyApplication's playing
     * flag is set first, and that flag is what blocks profile clicks and repeated relaunches
     * during a reconnect.
     */
    private void jumpToGameActivity() {
        LogUtil.error("EliminationActivityJumper", "jumpToGameActivity");

        if (busyDlg != null) {
            busyDlg.dismiss();
        }
        MyApplication.instance.setPlaying(true);

        Intent intent = new Intent(activity, AppActivity.class);

        intent.putExtra("gamepath", PkFileUtil.getGamePath(gamedata));
        intent.putExtra("data", gamedata);
        intent.putExtra("type", 2000);
        intent.putExtra("showOpponentBar", true);
        intent.putExtra("highestScore", highestScore);
        intent.putExtra("bDisableBack", true);
        intent.putExtra("showSidePointView", false);
        // A nonzero opponent final score is passed only once and then reset, so the next launch
        // does not reuse it.
        if (opponentScore != 0) {
            intent.putExtra("opponentFinalScore", opponentScore);
            opponentScore = 0;
        }
        intent.putExtra("iconSource", JSONConfig._instance.source);
        intent.putExtra("opponentIcon", opponentHeadUrl);
        intent.putExtra("myIcon", MyUserInfo._currentUser.data.icon);
        // The result comes back with request code 5000, and overridePendingTransition(0, 0) turns
        // off the transition animation.
        activity.startActivityForResult(intent, 5000);
        activity.overridePendingTransition(0, 0);
    }


    /**
     * Switches from the waiting layout to the bracket; the refresh and the tag reset are posted to
     * the UI thread, so initTag runs after the adapter has filled the nodes again.
     */
    private void setInTreeView() {
        rootRl.setVisibility(View.VISIBLE);
        stopWaitingAnim();
        startBinaryViewAnim();
        waitRl.setVisibility(View.INVISIBLE);
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                binaryTreeView.refresh();//重绘
                initTag();
            }
        });
    }


    /**
     * Binds the tree view once, clears its paths and installs an adapter that lays out all 15
     * seats, creates each seat's head view and match icon the first time and restyles them on each
     * refresh.
     */
    private void initTreeViews() {

        if (binaryTreeView == null) {
            binaryTreeView = (YBinaryTreeView) activity.findViewById(R.id.btv);
        }
        binaryTreeView.clearAllPath();
        final List<Integer> firstIndexs = new ArrayList<>(Arrays.asList(0, 1, 3, 7, 15));//每层首位置
        binaryTreeView.setAdapter(new YBinaryTreeView.Adapter() {

            int j = 0;//控制第几个
            int w = 0;//距离宽

            @Override
            public int getCount() {
                return playersArray == null ? 0 : 15;
            }

            @SuppressLint("InflateParams")
            @Override
            public void initNodeDada(final int i, final YBinaryTreeNode<YBinaryTreeView.NodeData> node, final YBinaryTreeView.NodeData data, int width, int height) {
                // At the first seat of a level, w is half the width of one column for that level:
                // with a width of 1080 and a node height of 2 it is 1080 / 8 = 135.
                if (firstIndexs.contains(i)) {
                    j = 0;
                    w = width / (int) Math.pow(2, node.getHeight() + 1);

                    data.setPoint(new Point(w, (int) (node.getHeight() * 420 * Constant.widthScale) + marginTop));//首位置
                } else {
                    // The other seats sit at odd multiples of w; in the example above the four
                    // seats land at x = 135, 405, 675 and 945.
                    data.setPoint(new Point((2 * j + 1) * w, (int) (node.getHeight() * 420 * Constant.widthScale) + marginTop));
                }
                YBinaryTreeNode<YBinaryTreeView.NodeData> parentNode = node.getParentNode();
                if (parentNode != null) {
                    int y = parentNode.getData().getY() + (data.getY() - parentNode.getData().getY()) / 2;//相对父节点一半位置
                    // These two points form an elbow connector: down from the parent to the
                    // midpoint, across to the child's x, then down to the child.
                    data.setPassingPoints(new Point(parentNode.getData().getX(), y),//添加经过点
                            new Point(data.getX(), y)
                    );
                }
                j++;
                //需要创建label的才创建
                View iv = data.getView();
                int vWidth;
                int vHeight;
                // Slot 0 gets a larger 700 by 350 frame for the champion display; every other seat
                // uses 159 by 230, scaled by width.
                if (i == 0) {
                    vWidth = (int) (700 * Constant.widthScale);
                    vHeight = (int) (350 * Constant.widthScale);
                } else {
                    vWidth = (int) (159 * Constant.widthScale);
                    vHeight = (int) (230 * Constant.widthScale);
                }

                // Head views are inflated only once per seat and kept in the node data; later
                // refreshes reuse them and just update what they show.
                if (data.getView() == null) {
                    iv = activity.getLayoutInflater().inflate(R.layout.pktreeheadunknown, null);
                    FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(vWidth, vHeight);
                    lp.setMargins(data.getX() - vWidth / 2, data.getY() - vHeight / 2, 0, 0);
                    iv.setLayoutParams(lp);
                    data.setView(iv);
                }

                ImageView pktreecrownlight = (ImageView) iv.findViewById(R.id.pktreecrownlight);
                ViewScaleHelper.setViewSizeFromResource(activity.getResources(), pktreecrownlight, R.drawable.pktreecrownlight);


                View rlhas = iv.findViewById(R.id.rlhas);

                View winCrown = iv.findViewById(R.id.wincrown);
                ViewScaleHelper.setViewSizeFromResource(activity.getResources(), winCrown, R.drawable.eli_crown);
                winCrown.setVisibility(View.INVISIBLE);

                View viewFail = iv.findViewById(R.id.pktreeheadfail);
                ViewScaleHelper.setViewSizeFromResource(activity.getResources(), viewFail, R.drawable.pktreeheadcasinginside);
                viewFail.setVisibility(View.INVISIBLE);


                View opponentboardMe = iv.findViewById(R.id.opponentboardme);
                ViewScaleHelper.setViewSizeFromResource(activity.getResources(), opponentboardMe, R.drawable.opponentboard_me);
                opponentboardMe.setVisibility(View.INVISIBLE);

                View headBoard = iv.findViewById(R.id.pktreeheadborder);
                ViewScaleHelper.setViewSizeFromResource(activity.getResources(), headBoard, R.drawable.pktreeheadcasinginside);

                HeadImageView hd = (HeadImageView) iv.findViewById(R.id.pktreehead);
                ViewScaleHelper.setViewSizeFromResource(activity.getResources(), hd, R.drawable.pktreeheadcasinginside);
                hd.maskBitmap = BitmapCache.instance.getBitmapResource(activity.getResources(), R.drawable.pktreeheadcasinginside);
                TextView tvName = (TextView) iv.findViewById(R.id.tvname);


                // A seat with an empty icon is drawn as the unknown placeholder with no name,
                // which is how the empty later-round seats and the champion slot start out.
                if (playersArray != null && playersArray[i] != null && !"".equals(playersArray[i].icon)) {
                    ImageLoaderUtils.loadImage(JSONConfig._instance.source + playersArray[i].icon, hd, 9);
                    tvName.setText(playersArray[i].nickname);
                } else {
                    hd.setImageResource(R.drawable.pktreeunknow);
                    tvName.setText("");
                }

                hd.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View arg0) {
                        // Profile clicks are ignored while a game is running, and empty seats,
                        // with userId 0 or no icon or name, open nothing.
                        if (MyApplication.instance.isPlaying())
                            return;
                        if (playersArray[i].userId != 0 && !"".equals(playersArray[i].icon) && !"".equals(playersArray[i].nickname)) {
                            Intent intent = new Intent(activity, UserInfoActivity.class);
                            intent.putExtra("rostid", String.valueOf(playersArray[i].userId));
                            activity.startActivity(intent);
                        }
                    }
                });


                // The champion slot shows the crown light only once a champion is set; until then
                // it shows the crown without the light and a waiting animation beneath it.
                if (i == 0) {
                    if (playersArray != null && playersArray[i] != null && !"".equals(playersArray[i].icon) && !"".equals(playersArray[i].nickname)) {
                        pktreecrownlight.setVisibility(View.VISIBLE);
                        winCrown.setVisibility(View.VISIBLE);
                        rlhas.setVisibility(View.VISIBLE);
                        // hasWaiting makes sure the waiting animation is torn down only once, on
                        // the first refresh after a champion is known.
                        if (waitScaleView != null && hasWaiting) {
                            waitScaleView.stopAnim();
                            waitScaleView.setVisibility(View.GONE);
                            waitScaleView.clearAnimation();
                            hasWaiting = false;
                        }
                    } else {
                        //创建动画
                        if (waitScaleView == null) {
                            // Created only once and added inside the champion slot's own view, so
                            // it moves with that view.
                            waitScaleView = new WaitScaleView(activity);
                            waitScaleView.initView();

                            ((ViewGroup) iv).addView(waitScaleView);
                            LogUtil.warn("Emergency", "iv.addView!!!!!!!!!!!");

                            // Placed 60 width-scaled units below the champion slot's center,
                            // aligned with the slot's left edge.
                            RelativeLayout.LayoutParams mParams = (RelativeLayout.LayoutParams) waitScaleView.getLayoutParams();
                            mParams.setMargins(data.getX() - vWidth / 2, data.getY() + (int) (60 * Constant.widthScale), 0, 0);
                            waitScaleView.setLayoutParams(mParams);
                        }
                        if (!hasWaiting) {
                            waitScaleView.setVisibility(View.VISIBLE);
                            hasWaiting = true;
                        }

                        pktreecrownlight.setVisibility(View.GONE);
                        winCrown.setVisibility(View.VISIBLE);
                        rlhas.setVisibility(View.VISIBLE);
                    }
                } else {
                    winCrown.setVisibility(View.GONE);
                    pktreecrownlight.setVisibility(View.GONE);
                    rlhas.setVisibility(View.VISIBLE);
                }

                //如果不是空的头像
                if (playersArray != null && playersArray[i] != null && !"".equals(playersArray[i].icon) && !"".equals(playersArray[i].nickname)) {
                    // The three states differ only in the fail overlay, which shows for 81; the
                    // "me" board shows for the current user in every state.
                    switch (playersArray[i].playerState) {
                        case 80:
                            viewFail.setVisibility(View.INVISIBLE);
                            if (playersArray[i].isSelf) {
                                opponentboardMe.setVisibility(View.VISIBLE);
                            } else {
                                opponentboardMe.setVisibility(View.INVISIBLE);
                            }
                            break;
                        case 81:
                            viewFail.setVisibility(View.VISIBLE);
                            if (playersArray[i].isSelf) {
                                opponentboardMe.setVisibility(View.VISIBLE);
                            } else {
                                opponentboardMe.setVisibility(View.INVISIBLE);
                            }
                            break;
                        case 82:
                            viewFail.setVisibility(View.INVISIBLE);
                            if (playersArray[i].isSelf) {
                                opponentboardMe.setVisibility(View.VISIBLE);
                            } else {
                                opponentboardMe.setVisibility(View.INVISIBLE);
                            }
                            break;
                        default:
                            break;
                    }

                }


                // Scaling around the center keeps each head centered on its computed point, and
                // heads shrink from 1.1 down to 0.6 as the node height goes from 0 to 3.
                iv.setPivotX(vWidth / 2);
                iv.setPivotY(vHeight / 2);
                switch (node.getHeight()) {
                    case 0:
                        iv.setScaleX(1.1f);
                        iv.setScaleY(1.1f);
                        break;
                    case 1:
                        iv.setScaleX(1f);
                        iv.setScaleY(1f);
                        break;
                    case 2:
                        iv.setScaleX(0.8f);
                        iv.setScaleY(0.8f);
                        break;
                    case 3:
                        iv.setScaleX(0.6f);
                        iv.setScaleY(0.6f);
                        break;
                    default:
                        break;
                }

                //需要创建路径的才创建
                if (data.getPassingPoints().size() > 0) {
                    // Only seats with a parent have passing points; the match icon sits on the
                    // first of them, the point below the parent.
                    Point p = data.getPassingPoints().get(0);
                    if (data.getPassingPointView(p) == null) {
                        ImageView pkIv = new ImageView(activity);
                        int pkvWidth = (int) (133 * Constant.widthScale);
                        int pkvHeight = (int) (134 * Constant.widthScale);
                        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(pkvWidth, pkvHeight);
                        lp.setMargins(p.x - pkvWidth / 2, p.y - pkvHeight / 2, 0, 0);
                        // The drawable is expected to be an AnimationDrawable; it is started right
                        // away but stays hidden until a match shows it.
                        pkIv.setImageResource(R.drawable.pktreepking);
                        ((AnimationDrawable) pkIv.getDrawable()).start();
                        pkIv.setLayoutParams(lp);
                        pkIv.setVisibility(View.GONE);
                        data.putPassingPointView(p, pkIv);

                        switch (node.getHeight()) {
                            case 1:
                                pkIv.setScaleX(1.2f);
                                pkIv.setScaleY(1.2f);
                                break;
                            case 2:
                                pkIv.setScaleX(1f);
                                pkIv.setScaleY(1f);
                                break;
                            case 3:
                                pkIv.setScaleX(0.8f);
                                pkIv.setScaleY(0.8f);
                                break;
                            default:
                                break;
                        }
                    }
                }
            }

            // After the tree is reset, the ready flags go back to their starting values and any
            // deferred match or win tasks are dropped.
            @Override
            public void onReset(YBinaryTreeView v) {
                initTag();
                for (YBinaryTreeNode<YBinaryTreeView.NodeData> node : binaryTreeView.getTreeNodes()) {
                    node.getData().putTag(TAG_PKNEXT, null);
                    node.getData().putTag(TAG_WINNEXT, null);
                }
            }

            @Override
            public void onCreate(YBinaryTreeView v, YBinaryTreeNode<YBinaryTreeView.NodeData>[] nodes) {
            }
        });
    }


    /**
     * Starting seats, which have no left child, are ready to play a match at once; every higher
     * seat waits until a winner's path reaches it, and no seat is ready to advance until its match
     * has been drawn.
     */
    private void initTag() {
        for (YBinaryTreeNode<YBinaryTreeView.NodeData> treeNode : binaryTreeView.getTreeNodes()) {
            if (treeNode.getLeftNode() == null) {//如果最前面一排，直接准备好pk才能pk，别人不需要等
                treeNode.getData().putTag(TAG_ISREADYPk, true);//pk不需要等别人
            } else {//其他的没准备要PK，需要等，PK之后才能向上

                treeNode.getData().putTag(TAG_ISREADYPk, false);
            }
            treeNode.getData().putTag(TAG_ISREADYWIN, false);//暂时都为false，用的时候填
        }
    }

    /**
     * Redraws an ongoing match without animation during a reconnect, shows its match icon and
     * marks both seats ready to advance; deferred wins run at once with no delay.
     */
    private void RePKing(int player1, int player2) {
        binaryTreeView.drawPkWithNoAnimation(player1);
        binaryTreeView.drawPkWithNoAnimation(player2);
        binaryTreeView.getNode(player1).getData().getPassingPointView(binaryTreeView.getNode(player1).getData().getPassingPoints().get(0)).setVisibility(View.VISIBLE);

        final YBinaryTreeNode<YBinaryTreeView.NodeData> node1 = binaryTreeView.getNode(player1);
        node1.getData().putTag(TAG_ISREADYWIN, true);//标记为准备晋级
        Task task1 = (Task) node1.getData().getTag(TAG_PKNEXT);
        if (task1 != null) {
            binaryTreeView.postDelayed(task1, 0);
            node1.getData().putTag(TAG_PKNEXT,null);
        }

        final YBinaryTreeNode<YBinaryTreeView.NodeData> node2 = binaryTreeView.getNode(player2);
        node2.getData().putTag(TAG_ISREADYWIN, true);//标记为准备晋级
        Task task2 = (Task) node2.getData().getTag(TAG_PKNEXT);
        if (task2 != null) {
            binaryTreeView.postDelayed(task2, 0);
            node2.getData().putTag(TAG_PKNEXT,null);
        }
    }

    /**
     * Redraws a finished match and the winner's path without animation, then does the same
     * follow-up as win's onEnd: it marks the parent seat ready and runs any match that was waiting
     * on it.
     */
    private void ReWin(int player1, int player2, int winner) {
        binaryTreeView.drawPkedWithNoAnimation(player1);
        binaryTreeView.drawPkedWithNoAnimation(player2);
        binaryTreeView.drawWinWithNoAnimation(winner);

        binaryTreeView.getNode(winner).getParentNode().getData().putTag(TAG_ISREADYPk, true);//标记为准备pk
        Object nextPK = binaryTreeView.getNode(winner).getData().getTag(TAG_WINNEXT);
        if (nextPK != null) {//有要pk的
            ((Task) nextPK).run();
            binaryTreeView.getNode(winner).getData().putTag(TAG_WINNEXT, null);
        }
    }

    /**
     * A Runnable stored in node tags, carrying the seat index it was created for so the deferred
     * call targets that seat.
     */
    public abstract static class Task implements Runnable {
        public Task(YBinaryTreeNode<YBinaryTreeView.NodeData> node, int index) {
            this.node = node;
            this.index = index;
        }

        public YBinaryTreeNode<YBinaryTreeView.NodeData> node;
        int index;
    }

    /**
     * Loads head/1.png to head/26.png from assets only once and stores each one with the
     * random-avatar mask applied, so drawing a head later needs no decoding.
     */
    private void loadPlayerHead() {
        if (headBitmapArray == null) {
            headBitmapArray = new Bitmap[26];

            AssetManager assets = activity.getAssets();
            BitmapFactory.Options options1 = new BitmapFactory.Options();

            for (int i = 1; i <= 26; i++) {
                String filename = i + ".png";
                InputStream is = null;
                try {
                    is = assets.open("head/" + filename);
                } catch (IOException e) {
                    e.printStackTrace();
                }
                headBitmapArray[i - 1] = BitmapFactory.decodeStream(is, null, options1);
                // The mask is taken from the first random head view; all five share the same board
                // bitmap, set in initViews.
                headBitmapArray[i - 1] = headIvList.get(0).applyMask(headBitmapArray[i - 1]);
            }
        }
    }

    /**
     * Shows a countdown that changes once per second on the UI thread; with restart set it loops,
     * and without it the display stays at 0 and the task cancels itself.
     */
    private void countDown(final int totalSeconds, final boolean restart) {
        countDownFuture = exec.scheduleAtFixedRate(new Runnable() {
            int seconds = totalSeconds;

            @Override
            public void run() {
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        digitImageFactory.clearViews();

                        // With totalSeconds 60, the first 61 ticks show 60 down to 0; the next
                        // tick shows 60 again and sets seconds to 59, so every loop shows 60 once.
                        if (seconds >= 0) {
                            digitImageFactory.showNumber(seconds, false);
                            seconds--;
                        } else if (restart) {
                            digitImageFactory.showNumber(totalSeconds, false);
                            seconds = totalSeconds - 1;
                        } else {
                            // Without restart, the display is frozen at 0 and the repeating task
                            // stops itself.
                            digitImageFactory.showNumber(0, false);
                            countDownFuture.cancel(true);
                        }

                        // The param width and height are WRAP_CONTENT, so re-applying them after
                        // each digit change lets countLl re-measure, for example when 10 drops to
                        // 9.
                        alignCountDownNumber();
                    }
                });
            }
        }, 0, 1000, TimeUnit.MILLISECONDS);
    }

    /**
     * Setting the same params again triggers a new layout pass for the changed number of digits.
     */
    private void alignCountDownNumber() {
        countLl.setLayoutParams(params);
    }

    /**
     * The params are captured only on the first call and then reused.
     */
    private void initCountRlParam() {
        if (params == null) {
            params = (RelativeLayout.LayoutParams) countLl.getLayoutParams();
            params.width = -2;
            params.height = -2;
        }
    }

    /**
     * The pulse, the head bob and the random avatars all start from the ring's onAnimationStart,
     * so all of the waiting motion begins together with the spin.
     */
    private void startSpinning() {
        Animation rotateAnim = AnimationUtils.loadAnimation(activity, R.anim.rotate_elimination_game_waiting);
        animations.add(rotateAnim);
        rotateAnim.setDuration(SPIN_SPEED);
        rotateAnim.setFillAfter(true);
        rotateAnim.setAnimationListener(new AnimationAdapter() {
            @Override
            public void onAnimationStart(Animation animation) {
                backgroundPulse();
                headJumping();
                startPlayerHeadAnim();
            }
        });
        circleIv.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        circleIv.startAnimation(rotateAnim);
    }

    /**
     * The glow's opacity dips toward 0.4 twice in each 2000 ms run and repeats without end.
     */
    private void backgroundPulse() {
        Animation alphaAnim = new AlphaAnimation(1.0f, 0.4f);
        animations.add(alphaAnim);
        alphaAnim.setDuration(2000);
        alphaAnim.setFillAfter(true);

        alphaAnim.setInterpolator(new CycleInterpolator(BACKGROUND_PULSE_FACTOR));
        alphaAnim.setRepeatMode(Animation.RESTART);
        alphaAnim.setRepeatCount(Animation.INFINITE);

        pulseIv.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        pulseIv.startAnimation(alphaAnim);
    }

    /**
     * Bobs the user's head frame up and down around its resting place; the distance is 3% of 189
     * width-scaled units, about 5.67 pixels at a width scale of 1, with one cycle per second.
     */
    private void headJumping() {
        Animation headJumpingAnim = new TranslateAnimation(0, 0, (float) (Constant.widthScale * 189.0 * 0.03), -(float) (Constant.widthScale * 189.0 * 0.03));
        animations.add(headJumpingAnim);
        headJumpingAnim.setDuration(1000);
        headJumpingAnim.setFillAfter(true);
        headJumpingAnim.setRepeatMode(TranslateAnimation.INFINITE);
        headJumpingAnim.setRepeatCount(TranslateAnimation.INFINITE);
        headJumpingAnim.setInterpolator(new CycleInterpolator(1));
        headFrameRl.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        headIv.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        headFrameRl.startAnimation(headJumpingAnim);
    }

    /**
     * Builds the chain for one avatar frame, in which each stage starts the next on the same
     * frame: fade in 300 ms, zoom 300 ms, squash 150 ms, stretch 150 ms, fade out 800 ms, and
     * finally hide.
     */
    private Animation getPlayerHeadAnim(final int except) {
        Animation playerHeadFadeOutAnim = new AlphaAnimation(1.0f, 0.0f);
        animations.add(playerHeadFadeOutAnim);
        playerHeadFadeOutAnim.setDuration(HEAD_ANIM_BETWEEN);
        playerHeadFadeOutAnim.setFillAfter(true);
        // The animation's alpha is only applied while it runs, so the view's own alpha is set to 0
        // afterwards to keep the frame hidden.
        playerHeadFadeOutAnim.setAnimationListener(new AnimationAdapter() {
            @Override
            public void onAnimationEnd(Animation animation) {
                hidePlayerHead(except);
            }
        });

        // The pivot is at the bottom center, so the squash and stretch move the top of the head
        // while the base stays put.
        Animation playerHeadExpandAnim = new ScaleAnimation(1.0f, 1.0f, 0.85f, 1.0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 1.0f);
        animations.add(playerHeadExpandAnim);
        playerHeadExpandAnim.setDuration(150);
        playerHeadExpandAnim.setFillAfter(true);
        playerHeadExpandAnim.setAnimationListener(new AnimationAdapter() {
            @Override
            public void onAnimationEnd(Animation animation) {
                headFrameList.get(except).startAnimation(playerHeadFadeOutAnim);
            }
        });

        Animation playerHeadShrinkAnim = new ScaleAnimation(1.0f, 1.0f, 1.0f, 0.85f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 1.0f);
        animations.add(playerHeadShrinkAnim);
        playerHeadShrinkAnim.setDuration(150);
        playerHeadShrinkAnim.setFillAfter(true);
        playerHeadShrinkAnim.setAnimationListener(new AnimationAdapter() {
            @Override
            public void onAnimationEnd(Animation animation) {
                headFrameList.get(except).startAnimation(playerHeadExpandAnim);
            }
        });

        Animation playerHeadZoomInAnim = new ScaleAnimation(0.5f, 1.0f, 0.5f, 1.0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 1.0f);
        animations.add(playerHeadZoomInAnim);
        playerHeadZoomInAnim.setDuration(300);
        playerHeadZoomInAnim.setFillAfter(true);
        playerHeadZoomInAnim.setAnimationListener(new AnimationAdapter() {
            @Override
            public void onAnimationEnd(Animation animation) {
                headFrameList.get(except).startAnimation(playerHeadShrinkAnim);
            }
        });

        Animation playerHeadFadeInAnim = new AlphaAnimation(0.0f, 1.0f);
        animations.add(playerHeadFadeInAnim);
        playerHeadFadeInAnim.setDuration(300);
        playerHeadFadeInAnim.setFillAfter(true);
        playerHeadFadeInAnim.setAnimationListener(new AnimationAdapter() {
            @Override
            public void onAnimationStart(Animation animation) {
                // 800 ms after this frame starts, the next frame is picked from the other four, so
                // the chain keeps running and two heads overlap.
                headFrameList.get(except).startAnimation(playerHeadZoomInAnim);
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        playHeadAnim(getRandNum(except));
                    }
                }, 800);
            }
        });

        return playerHeadFadeInAnim;
    }

    /**
     * Starts the random-avatar chain only once; from then on it keeps itself going.
     */
    private void startPlayerHeadAnim() {
        if (!animationStarted) {
            animationStarted = true;
            playHeadAnim(getRandNum());
        }
    }

    private int getRandNum() {
        return random.nextInt(5);
    }

    /**
     * Draws again until the result differs from except, so two heads in a row never use the same
     * frame.
     */
    private int getRandNum(int except) {
        int rand;

        do {
            rand = random.nextInt(5);
        } while (rand == except);

        return rand;
    }

    private int getRandPicNum() {
        return random.nextInt(26);
    }

    /**
     * Gives the frame a random one of the 26 masked heads and restores its alpha, which
     * hidePlayerHead set to 0 at the end of the previous use.
     */
    private void playHeadAnim(int index) {
        LogUtil.debug("EliminationGame", "playHeadAnim: index:  " + index);
        RelativeLayout headFrameRl = headFrameList.get(index);

        headIvList.get(index).setImageBitmap(headBitmapArray[getRandPicNum()]);
        headFrameRl.setAlpha(1.0f);
        headFrameRl.startAnimation(getPlayerHeadAnim(index));
    }

    private void hidePlayerHead(int index) {
        headFrameList.get(index).setAlpha(0.0f);
    }

    private void stopPlayerHeadsAnim() {
    }

    /**
     * Cancels the popup's animations and every animation in the list, and recycles the band's
     * bitmaps, so the band view cannot be animated again afterwards.
     */
    private void cancelAnimation() {
        if (gameResultWindow != null) {
            gameResultWindow.cancelAnimation();
        }

        AnimationUtil.cancelAnimations(animations);
        if (bandFlyingBackgroundView != null) {
            bandFlyingBackgroundView.recycleBitmaps();
        }

        if (waitScaleView != null) {
            waitScaleView.cancelAnimation();
        }
    }

    class PkNodes {
        public PkNodes(YBinaryTreeNode<YBinaryTreeView.NodeData> first, YBinaryTreeNode<YBinaryTreeView.NodeData> second, Point thePkIcoPoint) {
            this.first = first;
            this.second = second;
            this.thePkIcoPoint = thePkIcoPoint;
        }

        YBinaryTreeNode<YBinaryTreeView.NodeData> first;
        YBinaryTreeNode<YBinaryTreeView.NodeData> second;
        Point thePkIcoPoint;
    }

    /**
     * Holds a deferred win Task on a seat; onDrawPkEnd and RePKing run it once the seat's match
     * lines are drawn.
     */
    static final String TAG_PKNEXT = "pknext";
    /**
     * Holds a deferred match Task on a child seat; win's onEnd and ReWin run it once that child's
     * path reaches the parent.
     */
    static final String TAG_WINNEXT = "winnext";
    /**
     * Key of the Boolean flag saying a seat may start a match; initTag sets it, and a winner's
     * finished path sets it on the parent.
     */
    static final String TAG_ISREADYPk = "";
    /**
     * Key of the Boolean flag saying a seat's match lines are finished, so a win may be drawn from
     * it.
     */
    static final String TAG_ISREADYWIN = "isreadywin";


}
