/*
 * Builds a two-player score board from a layout and drives one bar cutter for the local player and
 * one for the opponent. The constructor inflates and sizes the views, then hands them to the two
 * cutters with a shared maximum score. Later score and die calls are forwarded to the matching
 * cutter. The board is shown either as an overlay window through the WindowManager or inside a
 * host FrameLayout, but it is hidden only from the window.
 */
package com.belvitro.assistant.pkservice.views.opponentboard;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.PixelFormat;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brilatec.platform.R;
import com.belvitro.assistant.config.Constant;
import com.belvitro.assistant.config.JSONConfig;
import com.belvitro.assistant.model.MyUserInfo;
import com.belvitro.assistant.util.ImageLoaderUtils;
import com.belvitro.assistant.util.LogUtil;
import com.belvitro.assistant.util.ViewScaleHelper;

public class VerticalOpponentBarManager {

    private WindowManager mWindowManager;
    private WindowManager.LayoutParams windowParams;

    private View root;
    private Activity activity;
    private FrameLayout mFrameLayout;

    private ImageView opponentProgressIv;
    private ImageView opponentHeadIv;
    private TextView opponentScoreTv;
    private ImageView opponentFrameIv;
    private VerticalOpponentBarCutter opponentCutter;

    private ImageView myProgressIv;
    private ImageView myHeadIv;
    private TextView myScoreTv;
    private ImageView myFrameIv;
    private VerticalOpponentBarCutter myCutter;

    private ImageView meIv;

    private TextView finishTv;
    private String iconSource;
    private String opponentIcon;
    private String myIcon;


    /**
     * Short form with no host FrameLayout. It takes the icon base from JSONConfig and the local
     * icon from the current user, so boards built this way can only be shown as a window overlay.
     */
    public VerticalOpponentBarManager(Activity activity, long highestScore,String opponentIcon) {
        this(activity,null,highestScore, JSONConfig._instance.source,opponentIcon, MyUserInfo._currentUser.data.icon);
    }

    public VerticalOpponentBarManager(Activity activity, FrameLayout mFrameLayout, long highestScore,String iconSource,String opponentIcon,String myIcon) {
        this.activity = activity;
        this.mFrameLayout = mFrameLayout;
        this.iconSource=iconSource;
        this.opponentIcon=opponentIcon;
        this.myIcon=myIcon;
        // Must run before the cutters are created, because their bind calls take the views it
        // looks up.
        initOpponentBar();

        // The local cutter gets the me image but no finish text. The opponent cutter below gets
        // the finish text but no me image, so die() changes different views on each side.
        myCutter = new VerticalOpponentBarCutter(R.drawable.opponentboard_mybar);
        // Both bars use highestScore as full height, so equal scores fill them to the same level.
        myCutter.setMaxValue(highestScore);
        myCutter.bindBarView(myProgressIv);
        myCutter.bindheadFrameImageView(myFrameIv);
        myCutter.bindMeImageView(meIv);
        myCutter.bindHeadImageView(myHeadIv);
        myCutter.bindScoreTv(myScoreTv);

        opponentCutter = new VerticalOpponentBarCutter(R.drawable.opponentboard_playerbar);
        opponentCutter.setMaxValue(highestScore);
        opponentCutter.bindBarView(opponentProgressIv);
        opponentCutter.bindheadFrameImageView(opponentFrameIv);
        opponentCutter.bindHeadImageView(opponentHeadIv);
        opponentCutter.bindScoreTv(opponentScoreTv);
        opponentCutter.bindFinishTv(finishTv);

    }

    @SuppressLint("InflateParams")
    private void initOpponentBar() {
        // Inflated with no parent, so root has no parent layout params until it is added to a
        // window or a frame.
        root = activity.getLayoutInflater().inflate(R.layout.view_opponentboard, null);
        opponentProgressIv = (ImageView) root.findViewById(R.id.playerProcessIv);
        myProgressIv = (ImageView) root.findViewById(R.id.myProcessIv);
        opponentFrameIv = (ImageView) root.findViewById(R.id.playerHeadFrameIv);
        myFrameIv = (ImageView) root.findViewById(R.id.meHeadFrameIv);
        opponentHeadIv = (ImageView) root.findViewById(R.id.playerHeadIv);
        myHeadIv = (ImageView) root.findViewById(R.id.meHeadIv);

        // A default head image is set here. The remote icons are requested only at the end of this
        // method.
        myHeadIv.setImageResource(R.drawable.myaccount_head);
        opponentHeadIv.setImageResource(R.drawable.myaccount_head);


        opponentScoreTv = (TextView) root.findViewById(R.id.playerScoreTv);
        myScoreTv = (TextView) root.findViewById(R.id.myScoreTv);
        meIv = (ImageView) root.findViewById(R.id.meIv);
        ViewScaleHelper.setViewSizeFromResource(activity.getResources(),root.findViewById(R.id.meIv), R.drawable.opponentboard_me);
        finishTv = (TextView) root.findViewById(R.id.finishTv);
        finishTv.getPaint().setFakeBoldText(true);

        //resize the board
        ViewScaleHelper.setViewSizeFromResource(activity.getResources(), root.findViewById(R.id.boardRl), R.drawable.opponentboard_board);
        ViewScaleHelper.setViewSizeFromResource(activity.getResources(), opponentFrameIv, R.drawable.opponentboard_playerframe);
        ViewScaleHelper.setViewSizeFromResource(activity.getResources(), myFrameIv, R.drawable.opponentboard_myframe);

        //resize the head
        ViewScaleHelper.scaleViewSize(opponentHeadIv, 110, 110, 0.91f);
        ViewScaleHelper.scaleViewSize(myHeadIv, 110, 110, 0.91f);

        //set margins of head
        RelativeLayout.LayoutParams myParams = (RelativeLayout.LayoutParams) myHeadIv.getLayoutParams();
        // setMargins takes raw pixels, which are not scaled like the sizes set above.
        myParams.setMargins(3, 5, 0, 0);
        myHeadIv.setLayoutParams(myParams);
        RelativeLayout.LayoutParams opponentParams = (RelativeLayout.LayoutParams) opponentHeadIv.getLayoutParams();
        opponentParams.setMargins(3, 5, 0, 0);
        opponentHeadIv.setLayoutParams(opponentParams);


        ViewScaleHelper.setViewSizeFromResource(activity.getResources(), opponentProgressIv, R.drawable.opponentboard_playerbar);
        ViewScaleHelper.setViewSizeFromResource(activity.getResources(), myProgressIv, R.drawable.opponentboard_mybar);
        ViewScaleHelper.setViewSizeFromResource(activity.getResources(), root.findViewById(R.id.playerProcessRl), R.drawable.opponentboard_processboard);
        ViewScaleHelper.setViewSizeFromResource(activity.getResources(), root.findViewById(R.id.myProcessRl), R.drawable.opponentboard_processboard);


        ViewScaleHelper.scaleViewTree(activity.getResources(), opponentScoreTv, true);
        ViewScaleHelper.scaleViewTree(activity.getResources(), myScoreTv, true);


        // Each icon URL is formed by appending the icon name to iconSource.
        ImageLoaderUtils.loadImage(iconSource+myIcon,myHeadIv,9);
        ImageLoaderUtils.loadImage(iconSource+opponentIcon,opponentHeadIv,9);


    }


    /**
     * Fetched once and cached, so later show and hide calls use the same manager that added the
     * view.
     */
    private WindowManager getWindowManager(Context context) {
        if (mWindowManager == null) {
            mWindowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        }
        return mWindowManager;
    }

    /**
     * Built once and reused. Screen size is read from Constant only on the first call, giving a
     * window half the screen wide and a tenth high as measured then. The flags keep the overlay
     * from taking focus or touches, so input passes to whatever lies beneath.
     */
    private WindowManager.LayoutParams getWindowParams() {
        if (windowParams == null) {
            windowParams = new WindowManager.LayoutParams();

            windowParams.x = 0;
            windowParams.y = 0;
            windowParams.type = WindowManager.LayoutParams.TYPE_PHONE;

            windowParams.format = PixelFormat.RGBA_8888;
            windowParams.gravity = Gravity.START | Gravity.TOP;
            windowParams.width = Constant.screenWidth / 2;
            windowParams.height = Constant.screenHeight / 10;
            windowParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL;
        }
        return windowParams;
    }

    /**
     * Adding the same root twice throws. The exception is caught and logged, so a repeated show
     * only produces a log line.
     */
    public void showOpponentBar() {
        try {
            getWindowManager(activity).addView(root, getWindowParams());
        } catch (Exception e) {
            LogUtil.error("JsApi", "View already added to the window!!!!!!");
        }
    }

    /**
     * Needs the six-argument constructor with a non-null FrameLayout. Unlike the window path, it
     * has no guard against adding root twice.
     */
    public void showOpponentBarInRuntimeActivity() {
        mFrameLayout.addView(root);
    }

    /**
     * Removes root only from the window. A board placed in the FrameLayout is not taken out here.
     */
    public void hideOpponentBar() {

        try {
            getWindowManager(activity).removeView(root);
        } catch (Exception e) {
            LogUtil.error("JsApi", "view already moved from the window!!!!!");
        }
    }

    public void setMyCurrentScore(int myScore) {
        if (myCutter != null) {
            LogUtil.debug("CurrentScore", "setMyCurrentScore: " + myScore);
            // The int score widens to long and is capped at highestScore inside the cutter.
            myCutter.setCurrentValue(myScore);
        }

    }

    public void setOpponentCurrentScore(int opponentScore) {
        if (opponentCutter != null) {
            opponentCutter.setCurrentValue(opponentScore);
        }
    }

    public void opponentDie() {
        if (opponentCutter != null) {
            opponentCutter.die();
        }
    }

    public void setOpponentFinalScore(long opponentFinalScore) {
        if (opponentCutter != null) {
            // The final value is set before die, so the bar shows the last score when the
            // opponent's views switch to the fail frame.
            opponentCutter.setCurrentValue(opponentFinalScore);
            opponentCutter.die();
        }
    }

    public void iDie() {
        if (myCutter != null) {
            // Runs die on the local cutter, which also replaces the me image. The finish text is
            // bound only to the opponent cutter, so it is not shown here.
            myCutter.die();
        }
    }


}
