/*
 * Full-screen prompt with close, cancel and go buttons, where go opens FriendsAddActivity. show()
 * puts the host activity into the background through IUpAndDown. The dismiss listener brings it
 * back, so any path that dismisses the popup restores the host. The host must implement
 * IUpAndDown.
 */
package com.belvitro.assistant.pkservice.views;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.ImageView;
import android.widget.PopupWindow;

import com.brilatec.platform.R;
import com.belvitro.assistant.message.FriendsAddActivity;
import com.belvitro.assistant.util.ClickUtil;
import com.belvitro.assistant.util.ViewScaleHelper;

@SuppressLint("InflateParams")
public class PkHasNoFriendPopupWindow extends PopupWindow {

    private View rootView = null;
    private Activity activity = null;

    public PkHasNoFriendPopupWindow(Activity activity) {
        this.activity = activity;
        initView();
    }

    @SuppressLint("InflateParams")
    private void initView() {
        rootView = LayoutInflater.from(activity).inflate(R.layout.popwindow_hasfri, null);

        final ImageView closeBtn = (ImageView) rootView.findViewById(R.id.imageView1);
        final ImageView cancelBtn = (ImageView) rootView.findViewById(R.id.imageView2);
        final ImageView goBtn = (ImageView) rootView.findViewById(R.id.imageView3);

        // Each view is sized from a drawable's pixel dimensions, keeping the images at their drawn
        // proportions.
        ViewScaleHelper.setViewSizeFromResource(activity.getResources(), rootView.findViewById(R.id.textView1), R.drawable.txt_kdiamond_title);
        ViewScaleHelper.setViewSizeFromResource(activity.getResources(), closeBtn, R.drawable.popauthority_finish_btn2);
        ViewScaleHelper.setViewSizeFromResource(activity.getResources(), cancelBtn, R.drawable.popversion_cancel_btn1);
        ViewScaleHelper.setViewSizeFromResource(activity.getResources(), goBtn, R.drawable.pophasfri_go_btn2);

        // Unlike the other two buttons, close has no fast-click guard.
        closeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isShowing()) {
                    dismiss();
                }
            }
        });
        cancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Repeat taps within ClickUtil's window are ignored, and isShowing() keeps an
                // already closed popup from being dismissed again.
                if (!ClickUtil.isFastClick()) {
                    if (isShowing()) {
                        dismiss();
                    }
                }
            }
        });
        goBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!ClickUtil.isFastClick()) {
                    // Dismissing first restores the host through the dismiss listener before the
                    // friend-adding screen is started.
                    dismiss();
                    activity.startActivity(new Intent(activity, FriendsAddActivity.class));
                }
            }
        });

        OnDismissListener listener = new OnDismissListener() {
            @Override
            public void onDismiss() {
                setActivityInForeground();
            }
        };

        this.setOnDismissListener(listener);
        this.setWidth(LayoutParams.MATCH_PARENT);
        this.setHeight(LayoutParams.MATCH_PARENT);
        this.setAnimationStyle(R.style.pkresult_zoom);
        this.setBackgroundDrawable(new ColorDrawable(activity.getResources().getColor(R.color.transparent)));
        this.setTouchable(true);
        this.setContentView(rootView);
    }

    /**
     * Moves the host to the background before showing; the dismiss listener undoes this.
     */
    public void show() {
        setActivityInBackground();
        this.showAtLocation(this.activity.getWindow().getDecorView(), Gravity.CENTER, 0, 0);
    }

    /**
     * Throws ClassCastException if the host activity does not implement IUpAndDown.
     */
    private void setActivityInBackground() {
        ((IUpAndDown) activity).setActivityInBackground();
    }

    private void setActivityInForeground() {
        ((IUpAndDown) activity).setActivityInForeground();
    }
}
