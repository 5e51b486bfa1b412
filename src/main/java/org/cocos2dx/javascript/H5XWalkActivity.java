/*
 * Hosts an HTML game in a full-screen Cordova web view, with a draggable side button laid over it
 * that toggles a share/exit panel. The page reports a score by navigating to a "score:<n>" URL;
 * the web view client catches that, records the value, and SubmitScore hands the highest recorded
 * score back as the activity result and finishes. Frame sizes captured in onWindowFocusChanged and
 * onConfigurationChanged bound the drag and choose which edge the button snaps to. While a panel
 * is open, allowMove is false, which freezes dragging and makes any touch on the game close the
 * panel.
 */
package org.cocos2dx.javascript;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

import com.brilatec.platform.R;
import com.umeng.analytics.MobclickAgent;
import com.belvitro.assistant.activity.BaseStatusBarActivity;
import com.belvitro.assistant.application.MyApplication;
import com.belvitro.assistant.config.Constant;
import com.belvitro.assistant.model.GetGameDetail;
import com.belvitro.assistant.share.ShareBoardActivity;
import com.belvitro.assistant.util.ClickUtil;
import com.belvitro.assistant.util.LogUtil;
import com.belvitro.assistant.util.ViewScaleHelper;

import java.util.ArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.apache.cordova.Config;
import org.apache.cordova.CordovaChromeClient;
import org.apache.cordova.CordovaInterface;
import org.apache.cordova.CordovaPlugin;
import org.apache.cordova.CordovaWebView;
import org.apache.cordova.CordovaWebViewClient;
import org.xwalk.core.XWalkView;

public class H5XWalkActivity extends BaseStatusBarActivity implements CordovaInterface {
	/**
	 * Found in the inflated layout during onCreate; the lifecycle methods check it for null before
	 * forwarding to it.
	 */
	private CordovaWebView mXWalkView;
    /**
     * Size of the root frame, set when the window gains focus or the configuration changes; used
     * to clamp dragging and to snap to an edge.
     */
    private int containerWidth;
    private int containerHeight;
    /**
     * The RelativeLayout holding the side button and both panels; this whole group is what gets
     * dragged and repositioned.
     */
    private View view;
    /**
     * Raw coordinates of the previous touch event, so each ACTION_MOVE applies only the movement
     * since the last one.
     */
    float lastX;
    float lastY;
    /**
     * The down position and the latest position are compared on ACTION_UP to tell a tap from a
     * drag.
     */
    private float xDownInScreen;
    private float yDownInScreen;
    private float xInScreen;
    private float yInScreen;
    protected ImageButton sidePointBtn;
    private ImageButton shareBtn;
    private ImageButton exitBtn;
    private ImageButton shareBtn2;
    private ImageButton exitBtn2;
    /**
     * boardView opens to the left of the button and is used when it sits on the right edge;
     * boardView2 opens to the right and is used when it sits on the left edge.
     */
    private View boardView;
    private View leftIv;
    private View rightIv;
    private View boardView2;
    private View leftIv2;
    private View rightIv2;
    private View viewRL;
    /**
     * How far the group shifts left when boardView opens: 278 scaled by Constant.widthScale plus
     * 20dp.
     */
    private float boardWidth;
    /**
     * Set equal to containerWidth; ACTION_UP compares the release x against half of it.
     */
    private int middleLine;
	/**
	 * Handed to Cordova through getThreadPool; a cached pool creates threads on demand.
	 */
	private final ExecutorService threadPool = Executors.newCachedThreadPool();

	@Override
	public void startActivityForResult(CordovaPlugin command, Intent intent,
			int requestCode) {
	}

	@Override
	public void setActivityResultCallback(CordovaPlugin plugin) {
	}

	@Override
	public Activity getActivity() {
		return this;
	}

	@Override
	public Object onMessage(String id, Object data) {
		return null;
	}

	@Override
	public ExecutorService getThreadPool() {
		return threadPool;
	}

	/**
	 * Every score the page has reported; SubmitScore keeps only the largest.
	 */
	ArrayList<Long> scores = new ArrayList<Long>();
	String url = null;
	protected FrameLayout mFrameLayout = null;
	GetGameDetail.DATA gamedata;
	long pkid;
	int type;
    /**
     * Changed when a drag is released and reset to true on configuration changes; selects which
     * panel a click toggles.
     */
    private boolean isAlignLeft = true;// 默认对齐左边
    /**
     * False while a panel is open: dragging and snapping stop, and a touch on the web view closes
     * the panel.
     */
    protected boolean allowMove = true;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// Without "url", the serialized "data" must supply the game id and packet used further
		// down.
		Bundle bd = getIntent().getExtras();
		url = bd.getString("url");
		pkid = bd.getLong("pkid");
		type = bd.getInt("type");
		gamedata = (GetGameDetail.DATA)bd.getSerializable("data");

		// setScreen reads gamedata, so it must run after the extras are read.
		setScreen();

		// Loads the Cordova configuration that the Config getters passed to init below return.
		Config.init(this);

		enableFastClickCheck(false);
		
		MyApplication.instance.setPlaying(true);
		// -1 is MATCH_PARENT in both directions.
		ViewGroup.LayoutParams framelayout_params =new ViewGroup.LayoutParams(
                -1
                , -1); 
        mFrameLayout =
                (FrameLayout)getLayoutInflater().inflate(R.layout.activity_pk_h5_xwalk, null); 
        mFrameLayout.setLayoutParams(framelayout_params); 

    	// The side-button overlay is inflated on its own and added on top of the game layout
    	// before setContentView.
    	viewRL = getLayoutInflater().inflate(R.layout.layout_sidepointview, null);
    	
        view = (RelativeLayout)viewRL.findViewById(R.id.sidepointRlALL);
		
		sidePointBtn = (ImageButton) viewRL.findViewById(R.id.sidePointBtn);
		shareBtn = (ImageButton) viewRL.findViewById(R.id.shareBtn);
		exitBtn = (ImageButton) viewRL.findViewById(R.id.exitBtn);
		shareBtn2 = (ImageButton) viewRL.findViewById(R.id.shareBtn2);
		exitBtn2 = (ImageButton) viewRL.findViewById(R.id.exitBtn2);
		boardView = (View) viewRL.findViewById(R.id.boardRl);
		leftIv = (View) viewRL.findViewById(R.id.leftIv);
		rightIv = (View) viewRL.findViewById(R.id.rightIv);
		boardView2 = (View) viewRL.findViewById(R.id.boardRightRl);
		leftIv2 = (View) viewRL.findViewById(R.id.leftIv2);
		rightIv2 = (View) viewRL.findViewById(R.id.rightIv2);
		
        // Example: widthScale 1.5 on a 2.0-density screen gives 417 + 40 = 457 px.
        boardWidth = (float) (278.0 * Constant.widthScale) + ViewScaleHelper.dpToPx(this, 20.0F);
		
		ViewScaleHelper.setViewSizeFromResource(getResources(), sidePointBtn,
				R.drawable.btn_sidepoint);
		ViewScaleHelper.setViewSizeFromResource(getResources(), shareBtn,
				R.drawable.btn_sidepoint_share_released);
		ViewScaleHelper.setViewSizeFromResource(getResources(), exitBtn,
				R.drawable.btn_sidepoint_exit_released);
		ViewScaleHelper.setViewSizeFromResource(getResources(), leftIv,
				R.drawable.bg_sidepoint_left);
		ViewScaleHelper.setViewSizeFromResource(getResources(), rightIv,
				R.drawable.bg_sidepoint_right);
		ViewScaleHelper.setViewSizeFromResource(getResources(), leftIv2,
				R.drawable.bg_sidepoint_toleft);
		ViewScaleHelper.setViewSizeFromResource(getResources(), rightIv2,
				R.drawable.bg_sidepoint_toright);
		ViewScaleHelper.setViewSizeFromResource(getResources(), shareBtn2,
				R.drawable.btn_sidepoint_share_released);
		ViewScaleHelper.setViewSizeFromResource(getResources(), exitBtn2,
				R.drawable.btn_sidepoint_exit_released);
		
        // Both panels start hidden, so the first click on the button opens one.
        boardView.setVisibility(View.GONE);
        boardView2.setVisibility(View.GONE);
		
		// Returning true consumes every event, so the button's click listener only runs through
		// the performClick call on a tap.
		sidePointBtn.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getActionMasked()) {
                    case MotionEvent.ACTION_DOWN:
                        LogUtil.error("SidePointView", "ACTION_DOWN");
                        lastX = event.getRawX();
                        lastY = event.getRawY();
                        xDownInScreen = event.getRawX();
                        yDownInScreen = event.getRawY();
                        xInScreen = event.getRawX();
                        yInScreen = event.getRawY();
                        break;
                    case MotionEvent.ACTION_MOVE:
                        LogUtil.error("SidePointView", "ACTION_MOVE");
                        // dx is the previous minus the current position, so subtracting it follows
                        // the finger: moving from x 100 to 130 gives dx -30 and the view moves 30
                        // px right.
                        float dx = lastX - event.getRawX();
                        float dy = lastY - event.getRawY();
                        
                        float y = view.getY() - dy;
                        float x = view.getX() - dx;
                        xInScreen = event.getRawX();
                        yInScreen = event.getRawY();
                        // Keeps the group fully inside the container on both axes.
                        if (y < 0) {
                            y = 0;
                        } else if (y > containerHeight - view.getHeight()) {
                            y = containerHeight - view.getHeight();
                        }
                        if (x < 0) {
                            x = 0;
                        } else if (x > containerWidth - view.getWidth()) {
                            x = containerWidth - view.getWidth();
                        }
                        LogUtil.debug("SidePointView", "nextX: " + x + " , nextY: " + y);
                        LogUtil.debug("SidePointView", "xInScreen " + xInScreen + " , yInScreen: " + yInScreen);
                        
                        if (allowMove) {
                        	ObjectAnimator yObjectAnimator = ObjectAnimator.ofFloat(view, "y",
                                    view.getY(), y);
                            ObjectAnimator xObjectAnimator = ObjectAnimator.ofFloat(view, "x",
                                    view.getX(), x);
                            AnimatorSet animatorSet = new AnimatorSet();
                            animatorSet.playTogether(xObjectAnimator, yObjectAnimator);
                            // A zero-duration animator set places the view at the new position at
                            // once.
                            animatorSet.setDuration(0);
                            animatorSet.start();
                        }

                        lastX = event.getRawX();
                        lastY = event.getRawY();

                        break;
                    case MotionEvent.ACTION_UP:
                        LogUtil.error("SidePointView", "ACTION_UP");
                        // A release within 5 px of the down point on both axes counts as a tap.
                        if (Math.abs(xDownInScreen - xInScreen) < 5 && Math.abs(yDownInScreen - yInScreen) < 5) {
                            //响应点击事件
                            LogUtil.debug("SidePointView", "点到我了！");
                            sidePointBtn.performClick();
                        } else {
                            // 靠边缘动画处理
                            if (allowMove) {
                            	// Snaps to whichever half holds the release point: with a 1080 px
                            	// width, a release at x 600 passes 540 and goes to the right edge.
                            	if (event.getRawX() > 0.5 * middleLine) {
	                                isAlignLeft = false;
	                                ObjectAnimator toRightAnimator = ObjectAnimator.ofFloat(view, "x", view.getX(), containerWidth - view.getWidth());
	                                toRightAnimator.setDuration(200);
	                                toRightAnimator.start();
	                            } else {
	                                isAlignLeft = true;
	                                ObjectAnimator toLeftAnimator = ObjectAnimator.ofFloat(view, "x", view.getX(), 0);
	                                toLeftAnimator.setDuration(200);
	                                toLeftAnimator.start();
	                            }
                            }
                        }
                        break;
                }
                return true;
            }
        });
		
		sidePointBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LogUtil.error("SidePointView", "onClick");
                LogUtil.error("SidePointView", "isAlignLeft: " + isAlignLeft);

                // Clicks too close together are dropped by ClickUtil.isFastClick.
                if (!ClickUtil.isFastClick()) {
                    // On the left edge, the right-opening panel is toggled and the group stays
                    // put.
                    if (isAlignLeft) {
                        // 左边对齐时切换右侧面板
                        boardView.setVisibility(View.GONE);
                        if (boardView2.getVisibility() == View.VISIBLE) {
                        	boardView2.setVisibility(View.GONE);
                            allowMove = true;
                        } else {
                        	boardView2.setVisibility(View.VISIBLE);
                        	allowMove = false;
                        }
                    } else {
                        // 右边对齐时切换左侧面板，并把按钮移到面板左侧
                        boardView2.setVisibility(View.GONE);
                        if (boardView.getVisibility() == View.VISIBLE) {
                            boardView.setVisibility(View.GONE);
                            allowMove = true;
                            LogUtil.error("SidePointView", "view.getX(): " + view.getX() + " ,containerWidth-sidePointBtn.getWidth(): " + (containerWidth-sidePointBtn.getWidth()));
                            ObjectAnimator toRightAnimator = ObjectAnimator.ofFloat(view, "x", view.getX(), containerWidth - sidePointBtn.getWidth());
                            toRightAnimator.setDuration(0);
                            toRightAnimator.start();
                        } else {
                            boardView.setVisibility(View.VISIBLE);
                            allowMove = false;
                            LogUtil.error("SidePointView", "view.getX(): " + view.getX() + " ,view.getX()-boardWidth: " + (view.getX()-boardWidth));
                            ObjectAnimator toLeftAnimator = ObjectAnimator.ofFloat(view, "x", view.getX(), view.getX()-boardWidth);
                            toLeftAnimator.setDuration(0);
                            toLeftAnimator.start();
                        }
                    }
                }
            }
        });
		
		mFrameLayout.addView(viewRL);
		
		setContentView(mFrameLayout); 
		
		bd.getBoolean("showSidePoint");

		// The web view lives in the frame layout inflated above, so setContentView must come
		// first.
		mXWalkView = (CordovaWebView) findViewById(R.id.activity_main);
		
		mXWalkView.init(this, new CordovaWebViewClient(this, mXWalkView) {
			@Override
			public void onLoadFinished(XWalkView view, String url) {
				// Only URLs starting with "score:" are treated as scores; substring(6) drops the
				// prefix, so "score:250" records 250. Long.parseLong throws on text that is not a
				// number.
				if (url.indexOf("score:") == 0) {
					long sc = Long.parseLong(url.substring(6));
					scores.add(sc);
							
					SubmitScore();
				} else {
					super.onLoadFinished(view, url);
				}
			}

			
		}, new CordovaChromeClient(this, mXWalkView), Config.getPluginEntries(),
				Config.getWhitelist(), Config.getExternalWhitelist(),
				Config.getPreferences());
		
		mXWalkView.setClickable(true);
		// Returning false lets the web view still handle the touch; while a panel is open, that
		// touch also clicks the button, which toggles the panel closed.
		mXWalkView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
            	LogUtil.debug("SidePointView", "glsurfaceview ontouch!");
    			if (!allowMove) {
    				sidePointBtn.performClick();
    			}
                return false;
            }
        });
		
		// With an explicit URL it is loaded as is and no share or exit listener is attached here;
		// otherwise the game's packet is loaded and both listeners are wired.
		if (url != null) {
			Config.addWhiteListEntry(url, true);
			mXWalkView.loadUrl(url);
		} else {
			setShareListener(new View.OnClickListener(){
				@Override
				public void onClick(View v) {
					if (!ClickUtil.isFastClick()) {
						// Opens the share screen in "game.normal" mode for this game's id.
						new ShareBoardActivity.IntentBuilder(H5XWalkActivity.this,"game.normal").setGameId(gamedata.id).actionStart();
					}
				}
			});
			
			setExitListener(new View.OnClickListener(){
				@Override
				public void onClick(View v) {
					finish();
				}
			});
			
			Config.addWhiteListEntry(gamedata.packet, true);
			mXWalkView.loadUrl(gamedata.packet);
			Log.e("gamedata.packet", gamedata.packet);
		}
	}

    /**
     * Only visibility changes; allowMove and the group's position stay as they are.
     */
    protected void hideBoards() {
        boardView.setVisibility(View.GONE);
        boardView2.setVisibility(View.GONE);
    }
    
    /**
     * Each action has a button in both panels, so one listener serves both.
     */
    protected void setShareListener(View.OnClickListener listener) {
    	shareBtn.setOnClickListener(listener);
    	shareBtn2.setOnClickListener(listener);
    }
    
    protected void setExitListener(View.OnClickListener listener) {
    	exitBtn.setOnClickListener(listener);
    	exitBtn2.setOnClickListener(listener);
    }
	
	/**
	 * The maximum starts at 0, so an empty list or only negative scores gives 0; scores 120, 300
	 * and 90 give 300. The result carries pkid and type back to the caller before the activity
	 * finishes.
	 */
	protected void SubmitScore() {
		Intent intent = new Intent();
		long score = 0;
		for(int i = 0; i< scores.size();++i){
			score = Math.max(score, scores.get(i));
		}
		intent.putExtra("score", score);
		intent.putExtra("pkid", pkid);
		intent.putExtra("type", type);
		setResult(RESULT_OK, intent);

		finish();
	}
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.htmlgame, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// The refresh item reloads the page; true is returned for every item.
		super.onOptionsItemSelected(item);

		switch (item.getItemId()) {
		case R.id.menu_refresh:
			mXWalkView.reload(0);
			break;
		}
		return true;
	}

	/**
	 * Sizes are only known after layout, so they are read when the window gains focus instead of
	 * in onCreate.
	 */
	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		
		if (hasFocus) {
            containerHeight = mFrameLayout.getHeight();
            containerWidth = mFrameLayout.getWidth();
            middleLine = containerWidth;
        }
	}

	
	
	@Override
	protected void onPause() {
		super.onPause();
		// Pauses page timers and signals hide while the activity is in the background.
		if (mXWalkView != null) {
			mXWalkView.pauseTimers();
			mXWalkView.onHide();
		}
	}

	@Override
	protected void onResume() {
		// Reapplies the orientation before resuming; the analytics agent is told the page resumed.
		setScreen();
		super.onResume();
		MobclickAgent.onResume(this);
		if (mXWalkView != null) {
			mXWalkView.resumeTimers();
			mXWalkView.onShow();
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (mXWalkView != null) {
			mXWalkView.handleDestroy();
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent data) {
		if (mXWalkView != null) {
			mXWalkView.onActivityResult(requestCode, resultCode, data);
		}
	}

	@Override
	protected void onNewIntent(Intent intent) {
		if (mXWalkView != null) {
			mXWalkView.onNewIntent(intent);
		}
	}

	/**
	 * Only ever forces landscape, and only when it is not already requested; portrait is never set
	 * here.
	 */
	private void setScreen() {
		// gameState bit 2 marks a landscape game
		if ((gamedata.gameState & 2) == 2
				&& getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE)
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
	}

	/**
	 * The activity handles orientation changes itself, so the drag bounds are recomputed here.
	 */
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            // In landscape, the width is taken from the frame's height and the height from its
            // width.
            containerWidth = mFrameLayout.getHeight();
            containerHeight = mFrameLayout.getWidth();
            middleLine = containerWidth;
        } else if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
        	containerHeight = mFrameLayout.getHeight();
            containerWidth = mFrameLayout.getWidth();
            middleLine = containerWidth;
        }
        
        // Both animators run from 0 to 0, moving the group to the top-left corner over 200 ms,
        // which matches isAlignLeft being set to true.
        ObjectAnimator toLeftAnimator = ObjectAnimator.ofFloat(view, "x", 0, 0);
        toLeftAnimator.setDuration(200);
        toLeftAnimator.start();
        ObjectAnimator toRightAnimator = ObjectAnimator.ofFloat(view, "y", 0, 0);
        toRightAnimator.setDuration(200);
        toRightAnimator.start();
        isAlignLeft = true;
	}
}
