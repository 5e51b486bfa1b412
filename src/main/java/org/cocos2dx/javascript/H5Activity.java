/*
 * Hosts an HTML5 game in a WebView and lays a draggable floating button over it that opens a share
 * and exit board. onCreate reads the page address or game data from the launching intent, requests
 * landscape when the game data asks for it, builds the view tree and loads the page. The button's
 * touch listener drags the container and snaps it to an edge. Its click listener toggles one of
 * two boards depending on that edge, and the shared allowMove flag freezes dragging while a board
 * is open. When the page comes from game data, a navigation to a score: address returns the best
 * score so far to the caller and closes the activity.
 */
package org.cocos2dx.javascript;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

import com.brilatec.platform.R;
import com.umeng.analytics.MobclickAgent;
import com.belvitro.assistant.activity.BaseStatusBarActivity;
import com.belvitro.assistant.application.MyApplication;
import com.belvitro.assistant.config.Constant;
import com.belvitro.assistant.model.GetGameDetail;
import com.belvitro.assistant.pkservice.views.IUpAndDown;
import com.belvitro.assistant.share.ShareBoardActivity;
import com.belvitro.assistant.util.ClickUtil;
import com.belvitro.assistant.util.LogUtil;
import com.belvitro.assistant.util.ViewScaleHelper;

import java.util.ArrayList;

/**
 * Implements IUpAndDown so the host can show or hide the mask layer over the game.
 */
public class H5Activity extends BaseStatusBarActivity implements IUpAndDown {
    private View viewRL;
    WebView wvgame;
    /**
     * Every score the page has reported in this session; SubmitScore returns the largest.
     */
    ArrayList<Long> scores = new ArrayList<Long>();
    /**
     * Direct page address from the intent; when null, the page is loaded from gamedata.packet
     * instead.
     */
    String url = null;
    long pkid;
    int type;
    GetGameDetail.DATA gamedata;
    protected FrameLayout mFrameLayout = null;
    private View view;
    /**
     * Size of mFrameLayout in pixels, used to clamp drags and pick the snap edge; zero until
     * onWindowFocusChanged first runs.
     */
    private int containerWidth;
    private int containerHeight;
    /**
     * Raw screen position at the previous touch event, so each MOVE applies only the movement
     * since the last event.
     */
    float lastX;
    float lastY;

    private float xInScreen;
    private float yInScreen;
    /**
     * Raw position where the current gesture started; on UP it is compared with xInScreen and
     * yInScreen to tell a tap from a drag.
     */
    private float xDownInScreen;
    private float yDownInScreen;
    protected ImageButton sidePointBtn;
    private View leftIv;
    private View rightIv;
    private View leftIv2;
    private View rightIv2;
    private View boardView;
    private float boardWidth;
    private View boardView2;
    private ImageButton shareBtn2;
    private ImageButton exitBtn2;
    private ImageButton shareBtn;
    private ImageButton exitBtn;
    /**
     * Kept equal to containerWidth; the UP handler compares the release point with half of it.
     */
    private int middleLine;
    /**
     * Edge the button last snapped to; it decides which of the two boards the click toggles.
     */
    private boolean isAlignLeft = true;
    /**
     * Cleared while a board is open, so drags and edge snaps do not move the button away from its
     * board.
     */
    protected boolean allowMove = true;
    protected View maskFl;


    @Override
    protected void onCreate(Bundle savedInstanceState) {



        super.onCreate(savedInstanceState);

        // setScreen below dereferences gamedata, so the data extra is needed even when a url is
        // supplied.
        Bundle bd = getIntent().getExtras();
        url = bd.getString("url");
        pkid = bd.getLong("pkid");
        type = bd.getInt("type");
        gamedata = (GetGameDetail.DATA) bd.getSerializable("data");
       bd.getBoolean("showSidePoint");
        // Orientation is requested before the content view is built; onResume requests it again.
        setScreen();
        enableFastClickCheck(false);

        // Paired with setPlaying(false) in onDestroy.
        MyApplication.instance.setPlaying(true);
        ViewGroup.LayoutParams framelayout_params =
                new ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT);

        mFrameLayout = (FrameLayout) getLayoutInflater().inflate(R.layout.activity_pk_h5, null);
        mFrameLayout.setLayoutParams(framelayout_params);
        viewRL = getLayoutInflater().inflate(R.layout.layout_sidepointview, null);
        view = (RelativeLayout) viewRL.findViewById(R.id.sidepointRlALL);
        sidePointBtn = (ImageButton) viewRL.findViewById(R.id.sidePointBtn);
        shareBtn = (ImageButton) viewRL.findViewById(R.id.shareBtn);
        exitBtn = (ImageButton) viewRL.findViewById(R.id.exitBtn);
        shareBtn2 = (ImageButton) viewRL.findViewById(R.id.shareBtn2);
        exitBtn2 = (ImageButton) viewRL.findViewById(R.id.exitBtn2);
        boardView = viewRL.findViewById(R.id.boardRl);
        leftIv = viewRL.findViewById(R.id.leftIv);
        rightIv = viewRL.findViewById(R.id.rightIv);
        boardView2 = viewRL.findViewById(R.id.boardRightRl);
        leftIv2 = viewRL.findViewById(R.id.leftIv2);
        rightIv2 = viewRL.findViewById(R.id.rightIv2);
        // Board width is 278 scaled by the global width factor plus 20 dp in pixels; e.g. a factor
        // of 1.5 at density 3 gives 417 + 60 = 477 px.
        boardWidth = (float) (278.0 * Constant.widthScale) + ViewScaleHelper.dpToPx(this, 20.0F);
        ViewScaleHelper.setViewSizeFromResource(getResources(), sidePointBtn, R.drawable.btn_sidepoint);
        ViewScaleHelper.setViewSizeFromResource(getResources(), shareBtn, R.drawable.btn_sidepoint_share_released);
        ViewScaleHelper.setViewSizeFromResource(getResources(), exitBtn, R.drawable.btn_sidepoint_exit_released);
        ViewScaleHelper.setViewSizeFromResource(getResources(), leftIv, R.drawable.bg_sidepoint_left);
        ViewScaleHelper.setViewSizeFromResource(getResources(), rightIv, R.drawable.bg_sidepoint_right);
        ViewScaleHelper.setViewSizeFromResource(getResources(), leftIv2, R.drawable.bg_sidepoint_toleft);
        ViewScaleHelper.setViewSizeFromResource(getResources(), rightIv2, R.drawable.bg_sidepoint_toright);
        ViewScaleHelper.setViewSizeFromResource(getResources(), shareBtn2, R.drawable.btn_sidepoint_share_released);
        ViewScaleHelper.setViewSizeFromResource(getResources(), exitBtn2, R.drawable.btn_sidepoint_exit_released);
        // Both boards start hidden; the click listener shows at most one at a time.
        boardView.setVisibility(View.GONE);
        boardView2.setVisibility(View.GONE);


        sidePointBtn.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {

                switch (event.getActionMasked()) {
                    case MotionEvent.ACTION_DOWN:
                        LogUtil.error("SidePointView", "ACTION_DOWN");
                        // All reference points start at the touch-down position, so a tap with no
                        // MOVE events has zero travel on UP.
                        lastX = event.getRawX();
                        lastY = event.getRawY();
                        xDownInScreen = event.getRawX();
                        yDownInScreen = event.getRawY();
                        xInScreen = event.getRawX();
                        yInScreen = event.getRawY();


                        break;
                    case MotionEvent.ACTION_MOVE: {
                        LogUtil.error("SidePointView", "ACTION_MOVE");
                        // Each delta is previous minus current, so nextX and nextY are the current
                        // position plus the finger's movement; e.g. view at x 100 with the finger
                        // going from 300 to 320 gives nextX 120.
                        float right = lastX - event.getRawX();
                        float bottom = lastY - event.getRawY();
                        float nextY = view.getY() - bottom;
                        float nextX = view.getX() - right;
                        xInScreen = event.getRawX();
                        yInScreen = event.getRawY();

                        // Clamping keeps the whole container inside mFrameLayout: y stays within 0
                        // to containerHeight minus its height, and x likewise with the width.
                        if (nextY < 0) {
                            nextY = 0;
                        } else if (nextY > (containerHeight - view.getHeight())) {
                            nextY = containerHeight - view.getHeight();
                        }

                        if (nextX < 0) {
                            nextX = 0;
                        } else if (nextX > (containerWidth - view.getWidth())) {
                            nextX = containerWidth - view.getWidth();

                        }

                        LogUtil.debug("SidePointView", "nextX: " + nextX + " , nextY: " + nextY);
                        LogUtil.debug("SidePointView", "xInScreen " + xInScreen + " , yInScreen: " + yInScreen);

                        // lastX and lastY still update below when movement is blocked, so a later
                        // drag does not jump by the blocked distance.
                        if (allowMove) {


                            ObjectAnimator y = ObjectAnimator.ofFloat(view, "y", view.getY(), nextY);
                            ObjectAnimator x = ObjectAnimator.ofFloat(view, "x", view.getX(), nextX);

                            AnimatorSet animatorSet = new AnimatorSet();
                            animatorSet.playTogether(x, y);
                            // A zero duration makes the move take effect at once, so the container
                            // follows the finger.
                            animatorSet.setDuration(0);
                            animatorSet.start();
                        }
                        lastX = event.getRawX();
                        lastY = event.getRawY();


                        break;
                    }
                    case MotionEvent.ACTION_UP: {
                        LogUtil.error("SidePointView", "ACTION_UP");
                        // Less than 5 px of travel on both axes counts as a tap and is forwarded
                        // to the click listener; e.g. down at (100,200) with the last move at
                        // (103,198) is a tap.
                        if (Math.abs(xDownInScreen - xInScreen) < 5 && Math.abs(yDownInScreen - yInScreen) < 5) {
                            LogUtil.debug("SidePointView", "点到我了！");
                            sidePointBtn.performClick();


                        } else {
                            // snap the side point to the nearer screen edge
                            if (allowMove) {
                                // With middleLine equal to containerWidth, the cutoff is half the
                                // width: on a 1080 px container, a release at x 540 snaps left and
                                // one at 541 snaps right.
                                if (event.getRawX() <= 0.5 * middleLine) {
                                    isAlignLeft = true;
                                    ObjectAnimator toLeftAnimator = ObjectAnimator.ofFloat(view, "x", view.getX(), 0);
                                    toLeftAnimator.setDuration(200);
                                    toLeftAnimator.start();


                                } else {
                                    isAlignLeft = false;
                                    ObjectAnimator toRightAnimator = ObjectAnimator.ofFloat(view, "x", view.getX(), containerWidth - view.getWidth());
                                    toRightAnimator.setDuration(200);
                                    toRightAnimator.start();

                                }

                            }

                        }

                        break;
                    }

                }
                return true;
            }
        });

        sidePointBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LogUtil.error("SidePointView", "onClick");
                LogUtil.error("SidePointView", "isAlignLeft: " + isAlignLeft);

                // Taps that ClickUtil reports as too fast are ignored, so a double tap does not
                // open and close a board at once.
                if(ClickUtil.isFastClick()){
                    return;
                }

                // At the left edge the right-hand board toggles in place. At the right edge the
                // left-hand board toggles, and the container shifts left by boardWidth to make
                // room for it, then moves back to the edge when the board closes.
                if (isAlignLeft) {
                    boardView.setVisibility(View.GONE);
                    if (boardView2.getVisibility() == View.VISIBLE) {
                        boardView2.setVisibility(View.GONE);
                        allowMove = true;

                    } else {
                        boardView2.setVisibility(View.VISIBLE);
                        allowMove = false;


                    }

                } else {
                    boardView2.setVisibility(View.GONE);
                    if (boardView.getVisibility() == View.VISIBLE) {
                        boardView.setVisibility(View.GONE);
                        allowMove = true;
                        LogUtil.error("SidePointView", "view.getX(): " + view.getX() + " ,containerWidth-sidePointBtn.getWidth(): " + (containerWidth - sidePointBtn.getWidth()));

                        // Closing returns x to containerWidth minus the button's width rather than
                        // the container's width.
                        ObjectAnimator toRightAnimator = ObjectAnimator.ofFloat(view, "x", view.getX(), (containerWidth - sidePointBtn.getWidth()));
                        toRightAnimator.setDuration(0);
                        toRightAnimator.start();

                    } else {
                        boardView.setVisibility(View.VISIBLE);
                        allowMove = false;
                        LogUtil.error("SidePointView", "view.getX(): " + view.getX() + " ,view.getX()-boardWidth: " + (view.getX() - boardWidth));

                        ObjectAnimator toLeftAnimator = ObjectAnimator.ofFloat(view, "x", view.getX(), view.getX() - boardWidth);
                        toLeftAnimator.setDuration(0);
                        toLeftAnimator.start();

                    }
                }

            }
        });


        // The floating layer is added after the game layout, so it draws on top of the game.
        mFrameLayout.addView(viewRL);

        setContentView(mFrameLayout);

        // maskFl and wvgame are looked up only after setContentView, because they belong to the
        // inflated layout.
        maskFl = findViewById(R.id.maskFl);


        wvgame = (WebView) findViewById(R.id.wvgame);
        WebSettings webSettings = wvgame.getSettings();
        webSettings.setDomStorageEnabled(true);

        // Web databases are kept under a private app directory named database.
        String appCachePath = getApplicationContext().getDir("database", Context.MODE_PRIVATE).getPath();
        webSettings.setDatabasePath(appCachePath);
        webSettings.setJavaScriptEnabled(true);
        webSettings.setAppCacheEnabled(false);
        wvgame.setClickable(true);
        wvgame.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                LogUtil.debug("SidePointView", "glsurfaceview ontouch!");

                // A touch on the game while a board is open goes through the button click, which
                // closes that board; returning false lets the WebView still handle the touch.
                if (!allowMove) {
                    sidePointBtn.performClick();
                }
                return false;
            }
        });
        // On the direct-url path, no WebViewClient, share listener or exit listener is installed,
        // so score: navigations are not intercepted there.
        if (url != null) {
            wvgame.loadUrl(url);
        } else {
            wvgame.setWebViewClient(new WebViewClient() {
                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String url) {
                    boolean ret;
                    // the game reports a score by navigating to "score:<value>"
                    String cmd = "score:";
                    // Only a prefix at index 0 matches; e.g. score:250 records 250 and submits,
                    // while a non-numeric tail is logged and consumed without a score.
                    if (url.indexOf(cmd) == 0) {
                        ret = true;
                        long sc;
                        try {
                            sc = Long.parseLong(url.substring(cmd.length()));
                        } catch (NumberFormatException e) {
                            LogUtil.error("H5Activity", "invalid score: " + url);
                            return ret;
                        }
                        scores.add(sc);
                        SubmitScore();
                    } else {
                        // Any other address gets the default WebViewClient handling.
                        ret = super.shouldOverrideUrlLoading(view, url);
                    }
                    return ret;
                }

                @Override
                public void onPageFinished(WebView view, String url) {
                    super.onPageFinished(view, url);
                }

            });

            setShareListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (ClickUtil.isFastClick()) {
                        return;
                    }
                    // The share screen is opened for this game's id.
                    new ShareBoardActivity.IntentBuilder(H5Activity.this, "game.normal")
                            .setGameId(gamedata.id)
                            .actionStart();
                }
            });

            setExitListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });


            wvgame.setWebChromeClient(new WebChromeClient() {
                @Override
                public void onProgressChanged(WebView view, int newProgress) {
                }
            });
            // The game page address comes from the packet field of the game data.
            wvgame.loadUrl(gamedata.packet);

        }
    }

    /**
     * Hides both boards without changing allowMove or the button position.
     */
    protected void hideBoards() {
        boardView.setVisibility(View.GONE);
        boardView2.setVisibility(View.GONE);

    }


    /**
     * Each listener is set on the buttons of both boards, so either board behaves the same.
     */
    protected void setShareListener(View.OnClickListener listener) {
        shareBtn.setOnClickListener(listener);
        shareBtn2.setOnClickListener(listener);
    }

    protected void setExitListener(View.OnClickListener listener) {
        exitBtn.setOnClickListener(listener);
        exitBtn2.setOnClickListener(listener);
    }

    protected void SubmitScore() {
        Intent intent = new Intent();
        long score = 0;
        // The maximum starts from 0, so the result is 0 when no score is recorded and never
        // negative; e.g. scores 40, 120 and 90 give 120.
        for (int i = 0; i < scores.size(); i++) score = Math.max(score, scores.get(i));
        intent.putExtra("score", score);
        intent.putExtra("pkid", pkid);
        intent.putExtra("type", type);

        // -1 is Activity.RESULT_OK; the caller receives score, pkid and type, and then the
        // activity closes.
        setResult(-1, intent);
        finish();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.htmlgame, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        super.onOptionsItemSelected(item);
        // Only the refresh item has an action, yet every item is reported as handled.
        switch (item.getItemId()) {
            case R.id.menu_refresh:
                wvgame.reload();
                break;

        }
        return true;
    }

    @Override
    protected void onResume() {
        setScreen();
        super.onResume();
        MobclickAgent.onResume(this);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (hasFocus) {
            // Read on gaining focus, when layout has given mFrameLayout its real size; drag
            // clamping and edge snapping depend on these values.
            containerHeight = mFrameLayout.getHeight();
            containerWidth = mFrameLayout.getWidth();
            middleLine = containerWidth;


        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (wvgame != null) {
            wvgame.onPause();
        }
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        MyApplication.instance.setPlaying(false);
        if (wvgame != null) {
            wvgame.destroy();
            android.os.Process.killProcess(android.os.Process.myPid());
        }
    }


    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);


        // On a change to landscape, width and height are stored swapped, as layout has not yet
        // run for the new orientation.
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {

            containerWidth = mFrameLayout.getHeight();
            containerHeight = mFrameLayout.getWidth();
            middleLine = containerWidth;


        } else if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {

            containerHeight = mFrameLayout.getHeight();
            containerWidth = mFrameLayout.getWidth();

            middleLine = containerWidth;
        }

        // After any configuration change, the side point returns to the top-left corner.
        // isAlignLeft is set to match.
        isAlignLeft = true;
        // Both animators run from 0 to 0, so the container jumps straight to the corner instead of
        // gliding from where it was.
        ObjectAnimator toLeftAnimator = ObjectAnimator.ofFloat(view, "x", 0, 0);
        toLeftAnimator.setDuration(200);
        toLeftAnimator.start();

        ObjectAnimator toRightAnimator = ObjectAnimator.ofFloat(view, "y", 0, 0);
        toRightAnimator.setDuration(200);
        toRightAnimator.start();


    }

    @Override
    public void setActivityInBackground() {
        // The mask covers the game while the host reports this activity as in the background;
        // INVISIBLE in the foreground keeps its layout space.
        maskFl.setVisibility(View.VISIBLE);
    }

    @Override
    public void setActivityInForeground() {
        maskFl.setVisibility(View.INVISIBLE);
    }

    private void setScreen() {

        // Only bit 0x02 of gameState is tested; when it is set, landscape is requested unless it
        // is already the requested orientation, and nothing here switches to another orientation.
        if((gamedata.gameState&0x02)==0x02) {
            if (getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            }
        }
    }

}
