/*
 * Full-screen popup that asks for a password and reports the result to the hosting activity. The
 * activity is cast to IPasswordEntered on button clicks and to IUpAndDown on show and dismiss, so
 * it must implement both. Showing first calls setActivityInBackground, and every dismissal calls
 * setActivityInForeground through the dismiss listener, which keeps the two calls paired. Confirm
 * sends the trimmed text only when it is not empty and leaves the window open. Cancel sends an
 * empty string and closes the window.
 */
package com.belvitro.assistant.pkservice.views;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.brilatec.platform.R;
import com.belvitro.assistant.util.ViewScaleHelper;
import com.belvitro.assistant.view.MyToast;

public class ActivityEnterPasswordPopupWindow extends PopupWindow {

    private Activity activity;
    private View rootView;
    private String title;

    public ActivityEnterPasswordPopupWindow(Activity activity, String title) {
        this.activity = activity;
        this.title = title;
        initView();
    }

    @SuppressLint("InflateParams")
    private void initView() {
        rootView = LayoutInflater.from(activity).inflate(R.layout.popupwindow_activity_enter_password, null);
        ViewScaleHelper.scaleViewTreeAndFont(rootView.getResources(), rootView);

        TextView titleTv = (TextView) rootView.findViewById(R.id.titleTv);
        titleTv.setText(title);

        final EditText pwdEt = (EditText) rootView.findViewById(R.id.pwdEt);

        ImageButton cancelBtn = (ImageButton) rootView.findViewById(R.id.cancelBtn);
        // Confirm never sends an empty string, so the empty string sent here lets the activity
        // tell a cancel apart from an entered password.
        cancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((IPasswordEntered) activity).onPasswordEntered("");
                dismiss();
            }
        });

        ImageButton confirmBtn = (ImageButton) rootView.findViewById(R.id.confirmBtn);
        confirmBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String pwd = pwdEt.getText().toString().trim();
                // The input is trimmed first, so text made only of spaces is rejected the same way
                // as empty input.
                if (TextUtils.isEmpty(pwd)) {
                    MyToast.createToast(activity, "密码不能为空", Toast.LENGTH_SHORT).show();
                } else {
                    ((IPasswordEntered) activity).onPasswordEntered(pwdEt.getText().toString().trim());
                }
            }
        });

        // Tied to dismissal rather than to the buttons, so any path that closes the window
        // restores the activity.
        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss() {
                setActivityInForeground();
            }
        });

        this.setWidth(ViewGroup.LayoutParams.FILL_PARENT);
        this.setHeight(ViewGroup.LayoutParams.FILL_PARENT);
        this.setAnimationStyle(R.style.umeng_socialize_shareboard_animation);
        ColorDrawable dw = new ColorDrawable(activity.getResources().getColor(R.color.transparent));
        this.setBackgroundDrawable(dw);
        this.setFocusable(true);// 如果窗口存在，点击后面的不能触发其他的点击事件
        this.setContentView(rootView);
    }

    public void show() {
        setActivityInBackground();
        // The window is anchored to the decor view and centered; with its fill-parent size it
        // covers the whole activity window.
        showAtLocation(activity.getWindow().getDecorView(), Gravity.CENTER, 0, 0);
    }

    private void setActivityInBackground() {
        ((IUpAndDown) activity).setActivityInBackground();
    }

    private void setActivityInForeground() {
        ((IUpAndDown) activity).setActivityInForeground();
    }
}
