/*
 * Shows a dialog counting down whole seconds to zero, driven by an integer ValueAnimator that runs
 * one second per count. The animator's start shows the dialog. Its end calls the completion
 * listener, if there is one, and then dismisses the dialog. The animator is built at construction
 * with the default of 3 seconds and rebuilt by setTotalSeconds, so that call must come before
 * showAnimDialog.
 */
package com.belvitro.assistant.pkservice.views;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.app.Dialog;
import android.content.Context;
import android.view.animation.LinearInterpolator;
import android.widget.TextView;

import com.brilatec.platform.R;

public class CountDownDialog extends Dialog {
    private int totalSeconds = 3;
    private ValueAnimator valueAnimator;
    private TextView numTv;
    private CountdownCompleteListener onCompleteListener;

    protected CountDownDialog(Context context, int theme) {
        super(context, theme);
        initView();
        initAnim();
    }

    public CountDownDialog(Context context) {
        // An int cannot be null, so null matches only the listener constructor; this uses the
        // countdown style with no listener.
        this(context, null);
    }

    public CountDownDialog(Context context, CountdownCompleteListener onCompleteListener) {
        this(context, R.style.CountdownDialogStyle);
        this.onCompleteListener = onCompleteListener;
    }

    public void setTotalSeconds(int totalSeconds){
        this.totalSeconds = totalSeconds;
        initAnim();
    }

    public void showAnimDialog() {
        valueAnimator.start();
    }

    private void initView() {
        setContentView(R.layout.dialog_countdown);
        numTv = (TextView) findViewById(R.id.numTv);
    }

    private void initAnim() {
        // The int evaluator truncates: with 3 seconds, at 500 ms the value is 3 - 0.5 = 2.5, which
        // shows as 2.
        valueAnimator = ValueAnimator.ofInt(totalSeconds, 0);
        // The long literal keeps the millisecond product in long arithmetic.
        valueAnimator.setDuration(totalSeconds * 1000L);
        valueAnimator.setInterpolator(new LinearInterpolator());
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                Integer currentValue = (Integer) animation.getAnimatedValue();
                numTv.setText(currentValue.toString());
            }
        });
        valueAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                show();
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (onCompleteListener != null) {
                    onCompleteListener.onCountdownComplete();
                }
                dismiss();
            }
        });
    }

    public interface CountdownCompleteListener {
        void onCountdownComplete();
    }
}
