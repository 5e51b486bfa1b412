/*
 * Shows a centered popup with cancel, close and recharge buttons, sized to its content and scaled
 * by ViewScaleHelper. Cancel and close dismiss the popup and finish the host activity. Recharge
 * finishes the host, dismisses the host's exchange popup and opens the mall screen. The host must
 * be a KCoinExchangeActivity, because the recharge handler casts it to reach that popup.
 */
package com.belvitro.assistant.mall;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.PopupWindow;

import com.brilatec.platform.R;
import com.belvitro.assistant.util.ViewScaleHelper;

class KDiamondNotEnoughPopupWindow extends PopupWindow {

    private Activity activity;
    private View contentView;

    public KDiamondNotEnoughPopupWindow(Activity context) {
        this.activity = context;
        init();
    }

    @SuppressLint("InflateParams")
    private void init() {
        contentView = LayoutInflater.from(activity).inflate(R.layout.popupwindow_kdiamond_notenough, null);

        ImageButton cancelBtn = (ImageButton) contentView.findViewById(R.id.cancelBtn);
        cancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                activity.finish();
            }
        });

        ImageButton rechargeBtn = (ImageButton) contentView.findViewById(R.id.rechargeBtn);
        rechargeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The host is finished first; the mall screen is still started from it below.
                activity.finish();
                Intent intent = new Intent(activity, PayNewActivity.class);
                // This cast throws ClassCastException if the host is any other activity; the null
                // check covers a host that has no popup.
                if (((KCoinExchangeActivity) activity).getPopup() != null) {
                    ((KCoinExchangeActivity) activity).getPopup().dismiss();
                }
                activity.startActivity(intent);
            }
        });

        ImageButton closeBtn = (ImageButton) contentView.findViewById(R.id.closeBtn);
        closeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                activity.finish();
            }
        });
        setContentView(contentView);
        // Scaling runs over the whole inflated tree after setContentView, rather than sizing
        // single views from drawables.
        ViewScaleHelper.scaleViewTreeAndFont(activity.getResources(), contentView);
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setBackgroundDrawable(new ColorDrawable(0x00000000));
        setAnimationStyle(R.style.umeng_socialize_popup_dialog_anim);
        setTouchable(true);
    }

    /**
     * Overrides the animation set in init right before showing, centered on the decor view.
     */
    public void show() {
        setAnimationStyle(R.style.umeng_socialize_shareboard_animation);
        showAtLocation(activity.getWindow().getDecorView(), Gravity.CENTER, 0, 0);
    }
}
