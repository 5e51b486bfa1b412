/*
 * Plays an optional round banner, then a second-by-second countdown of growing, fading numbers,
 * and calls a completion listener before dismissing itself. A single-thread scheduler ticks every
 * second and only decides what should happen next. It posts message codes to a handler that does
 * all the view work on the dialog. round, isTipShowing and totalSeconds are shared between the
 * ticker thread and the handler. A nonzero round makes the ticker request the banner first; the
 * banner's end resets round to 0, and later ticks count down. Call setTotalSeconds before
 * showAnimDialog; dismiss stops the ticker.
 */
package com.belvitro.assistant.pkservice.views;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.widget.TextView;

import com.brilatec.platform.R;
import com.belvitro.assistant.util.LogUtil;
import com.belvitro.assistant.util.WeakReferenceHandler;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

public class CountdownScaleDialog extends Dialog {
    private static final int COUNTDOWN_START = 4096;
    private static final int COUNTDOWN_END = 4097;
    private static final int SHOW_TIP = 4098;

    /**
     * Nonzero means the round banner is still due; only the banner's end animation sets it back to
     * 0.
     */
    private volatile int round = 0;
    private volatile boolean isTipShowing = false;
    private AtomicInteger totalSeconds = new AtomicInteger(3);
    private WeakHandler<CountdownScaleDialog> mHandler = new WeakHandler<>(this);

    private View tipRl;
    private TextView readyTv;
    private TextView roundTv;
    private TextView numTv;
    private IUpAndDown upAndDown;

    private ScheduledExecutorService exec;
    private ScheduledFuture<?> countDownFuture;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.view_countdownwindow);
        numTv = (TextView) findViewById(R.id.numTv);
        // The banner views are looked up only when a round was given, which is the only case that
        // plays the banner. onCreate runs on the first show, after the constructor has already set
        // round.
        if (0 != round) {
            tipRl = findViewById(R.id.tipRl);
            roundTv = (TextView) findViewById(R.id.roundTv);
            roundTv.getPaint().setFakeBoldText(true);
            readyTv = (TextView) findViewById(R.id.readyTv);
            readyTv.getPaint().setFakeBoldText(true);
        }
    }

    protected CountdownScaleDialog(Context context, int theme) {
        super(context, theme);
    }

    @Override
    public void onBackPressed() {
        // 屏蔽返回键
    }

    private CountdownCompleteListener onCompleteListener;

    public CountdownScaleDialog(Context mContext, CountdownCompleteListener onCompleteListener, int round) {
        this(mContext, R.style.CountdownScaleDialogStyle);
        this.round = round;
        this.onCompleteListener = onCompleteListener;
        try {
            // A failed cast is only logged, while show and dismiss call upAndDown without a check,
            // so the context is expected to implement IUpAndDown.
            upAndDown = (IUpAndDown) mContext;
        } catch (ClassCastException e) {
            e.printStackTrace();
            LogUtil.error("EliminationGame", "Activity没有实现IUpandDown接口！");
        }
        LogUtil.debug("EliminationActivityJumper", "new CountdownDialog");
    }

    public CountdownScaleDialog(Context context, CountdownCompleteListener onCompleteListener) {
        this(context, onCompleteListener, 0);
    }

    public CountdownScaleDialog(Context context) {
        this(context, null);
    }

    public void setTotalSeconds(int totalSeconds) {
        this.totalSeconds = new AtomicInteger(totalSeconds);
    }

    public void showAnimDialog() {
        playAnim();
        LogUtil.debug("EliminationActivityJumper", "CountdownDialog.showAnim");
    }

    /**
     * 显示递减动画
     *
     * @param num 需要显示的数值
     */
    private void scaleAlphaAnim(int num) {
        numTv.setText(num + "");

        // 需要显示的效果是:数字越来越大,越来越透明.组动画
        AnimationSet animSet = new AnimationSet(true);

        // ScaleAnimation.ABSOLUTE 设置的组件的像素.这样在不同的手机上就可能导致大小或者宽高不一致.
        // ScaleAnimation.RELATIVE_TO_SELF 相对自己.按照百分比.尺寸保持一致.
        // ScaleAnimation.RELATIVE_TO_PARENT 相对父控件.

        final Animation scaleAnimation = new ScaleAnimation(1, 2, 1, 2,
                ScaleAnimation.RELATIVE_TO_SELF, (float) 0.5,
                ScaleAnimation.RELATIVE_TO_SELF, (float) 0.5);// 设置放大动画
        scaleAnimation.setDuration(1000);// 设置动画持续时间
        scaleAnimation.setFillAfter(false);// 设置动画执行完以后的状态,true不会恢复原状

        final Animation alphaAnimation = new AlphaAnimation(1, 0);// 设置透明度,从不透明到完全透明
        alphaAnimation.setDuration(1000);// 设置持续时间
        alphaAnimation.setFillAfter(false);// 设置动画执行完以后的状态

        animSet.addAnimation(scaleAnimation);// 添加缩放效果
        animSet.addAnimation(alphaAnimation);// 添加透明效果
        // Each number animates for 1000 ms, the same as the tick period, and without fill-after
        // the view returns to normal size and opacity before the next number.
        numTv.startAnimation(animSet);
    }

    private void scaleTipAnim(int round) {
        String strRound = "";
        // Rounds other than 1 to 3 leave the round text empty.
        switch (round) {
            case 1: {
                strRound = "第一轮";
                break;
            }
            case 2: {
                strRound = "第二轮";
                break;
            }
            case 3: {
                strRound = "第三轮";
                break;
            }
        }
        roundTv.setText(strRound);

        // Banner timeline: it scales up from half size and fades in over the first second, holds,
        // then fades out from 2000 to 3000 ms because of the start offset.
        AnimationSet tipAnimationSet = new AnimationSet(false);

        Animation scaleAnim = new ScaleAnimation(0.5f, 1.0f, 0.5f, 1.0f,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF,
                0.5f);
        scaleAnim.setDuration(1000);
        scaleAnim.setFillAfter(false);

        Animation alphaAnimation = new AlphaAnimation(0.0f, 1.0f);
        alphaAnimation.setDuration(1000);
        alphaAnimation.setFillAfter(false);

        Animation fadeOutAnim = new AlphaAnimation(1.0f, 0.0f);
        fadeOutAnim.setDuration(1000);
        fadeOutAnim.setStartOffset(2000);
        fadeOutAnim.setFillAfter(false);

        tipAnimationSet.addAnimation(scaleAnim);// 添加缩放效果
        tipAnimationSet.addAnimation(alphaAnimation);// 添加渐进
        tipAnimationSet.addAnimation(fadeOutAnim);// 添加渐退
        tipAnimationSet.setAnimationListener(new AnimationAdapter() {
            @Override
            public void onAnimationStart(Animation animation) {
                tipRl.setVisibility(View.VISIBLE);
                isTipShowing = true;
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                tipRl.setVisibility(View.INVISIBLE);
                // Clearing round here is what lets the next tick move on to the countdown; while
                // isTipShowing is true, ticks post nothing.
                CountdownScaleDialog.this.round = 0;
                isTipShowing = false;
            }
        });
        tipRl.startAnimation(tipAnimationSet);
    }

    private void stopAnim() {
        // Each part is null-checked because dismiss can run before playAnim, or before onCreate
        // has found the views.
        if (null != countDownFuture) {
            countDownFuture.cancel(true);
        }
        if (null != exec) {
            exec.shutdownNow();
        }
        if (null != numTv) {
            numTv.clearAnimation();
        }
        if (null != tipRl) {
            tipRl.clearAnimation();
        }
    }

    private void playAnim() {
        exec = Executors.newScheduledThreadPool(1);
        // Trace with totalSeconds 3 and no round: the ticks at 0, 1000 and 2000 ms post 3, 2 and
        // 1, each read before the decrement, and the tick at 3000 ms posts COUNTDOWN_END. Only
        // this thread decrements the counter.
        countDownFuture = exec.scheduleAtFixedRate(new Runnable() {
            @Override
            public void run() {
                if (0 != round) {
                    if (!isTipShowing) {
                        mHandler.obtainMessage(SHOW_TIP).sendToTarget();
                    }
                } else {
                    if (totalSeconds.get() > 0) {
                        mHandler.obtainMessage(COUNTDOWN_START,
                                totalSeconds.get(), 0).sendToTarget();
                        totalSeconds.decrementAndGet();
                    } else {
                        // COUNTDOWN_END is posted on each tick while the counter stays at 0, until
                        // dismiss cancels the task.
                        mHandler.obtainMessage(COUNTDOWN_END).sendToTarget();
                    }
                }
            }
        }, 0, 1000, TimeUnit.MILLISECONDS);
    }

    @Override
    public void show() {
        // The activity is put in the background before the dialog appears, and dismiss mirrors
        // this with setActivityInForeground.
        upAndDown.setActivityInBackground();
        super.show();
    }

    @Override
    public void dismiss() {
        // Stopping the ticker first keeps it from posting more messages after dismissal.
        stopAnim();
        upAndDown.setActivityInForeground();
        super.dismiss();
    }

    private static class WeakHandler<T> extends WeakReferenceHandler<CountdownScaleDialog> {

        public WeakHandler(CountdownScaleDialog reference) {
            super(reference);
        }

        @Override
        protected void handleMessage(CountdownScaleDialog reference, Message msg) {
            switch (msg.what) {
                case COUNTDOWN_START: {
                    int totalSeconds = msg.arg1;
                    // The first countdown message shows the dialog, which runs onCreate and finds
                    // numTv before scaleAlphaAnim uses it.
                    if (!reference.isShowing()) {
                        reference.show();
                    }
                    reference.scaleAlphaAnim(totalSeconds);
                    break;
                }
                case COUNTDOWN_END: {
                    // The listener runs before dismiss, so the dialog is still showing when it is
                    // called.
                    if (reference.onCompleteListener != null) {
                        reference.onCompleteListener.onCountdownComplete();
                    }
                    reference.dismiss();
                    break;
                }
                case SHOW_TIP: {
                    // A banner request shows the dialog without checking isShowing, then plays the
                    // banner for the current round.
                    reference.show();
                    reference.scaleTipAnim(reference.round);
                    break;
                }
            }
        }
    }

    public interface CountdownCompleteListener {
        void onCountdownComplete();
    }
}
