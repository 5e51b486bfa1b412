/*
 * Builds a full-screen popup where the user picks an amount with add and subtract buttons,
 * exchanges it on the server, and then updates the locally cached user. The chosen amount is kept
 * in one field that the add, subtract and confirm listeners all share. It starts at the configured
 * minimum and moves in configured steps. Confirm compares the user's voucher count with the amount
 * divided by 100, then either posts the exchange or swaps this popup for a shortage popup. The
 * constructor builds everything, so show3 can be called straight after construction.
 */
package com.belvitro.assistant.mall;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.brilatec.platform.R;
import com.belvitro.assistant.config.JSONConfig;
import com.belvitro.assistant.model.MyUserInfo;
import com.belvitro.assistant.model.PostExchange;
import com.belvitro.assistant.model.ProtocolBase;
import com.belvitro.assistant.model.SubmitBase;
import com.belvitro.assistant.model.onUrlPostListener;
import com.belvitro.assistant.util.ViewScaleHelper;
import com.belvitro.assistant.util.UserInfoReceiver;
import com.belvitro.assistant.view.BusyDialogs;
import com.belvitro.assistant.view.MyToast;

class KCoinExchangePopupWindow extends PopupWindow {

    private Activity activity;
    private View contentView;
    /**
     * Amount currently chosen in the popup; it is set to 0 first, then to the configured minimum
     * during init, and a subtraction never leaves it below 0.
     */
    private Long exchangeAmount;
    /**
     * Only decides whether the description text is replaced; the confirm check reads the user's
     * vouchers directly instead.
     */
    private boolean hasEnoughGold;

    TextView kcoinText;
    TextView consumeNumText;
    /**
     * Created on the first shortfall and reused on later ones, so repeated taps do not build new
     * popups.
     */
    private KDiamondNotEnoughPopupWindow notEnoughPopup;

    public KCoinExchangePopupWindow(Activity context, boolean hasEnoughGold) {
        this.activity = context;
        this.hasEnoughGold = hasEnoughGold;
        init();
    }

    @SuppressLint("InflateParams")
    private void init() {

        exchangeAmount = 0L;

        // Inflated with no parent, so layout params on the layout's root are dropped; sizes are
        // set through ViewScaleHelper below instead.
        contentView = LayoutInflater.from(activity).inflate(R.layout.popupwindow_kcoinexchange, null);
        Resources resources = contentView.getResources();

        if (hasEnoughGold) {
            TextView descriptionTv = (TextView) contentView.findViewById(R.id.descriptionTv);
            descriptionTv.setText("");
        }

        ImageButton gotomallBtn = (ImageButton) contentView.findViewById(R.id.gotomallBtn);
        ViewScaleHelper.setViewSizeFromResource(resources, gotomallBtn, R.drawable.btn_gotomall_released);
        gotomallBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 前往商城
                activity.finish();
                // The host activity is finished before the mall screen is launched from it with
                // request code 1.
                Intent it = new Intent(activity, PayNewActivity.class);
                activity.startActivityForResult(it, 1);
            }
        });

        ImageButton confirmExchangeBtn = (ImageButton) contentView.findViewById(R.id.confirmexchangeBtn);
        ViewScaleHelper.setViewSizeFromResource(resources, confirmExchangeBtn, R.drawable.btn_confirmexchange_released);
        confirmExchangeBtn.setOnClickListener(new View.OnClickListener() { // 确定兑换
            @Override
            public void onClick(View v) {
                // Integer division: an amount of 250 needs only 2 vouchers, because 250 / 100L is
                // 2.
                if (MyUserInfo._currentUser.giftVoucher >= exchangeAmount / 100L) {
                    // Both callbacks dismiss this dialog behind an isShowing check, so a dialog
                    // that is already closed is not dismissed again.
                    final Dialog busyDlg = BusyDialogs.showBusyWithText(activity, "");
                    PostExchange pe = new PostExchange();
                    // The request carries the raw amount, not the divided voucher count.
                    pe.formData = exchangeAmount;
                    pe.PostData(new MyUserInfo(), new onUrlPostListener() {
                        @Override
                        public void OnUrlPostErr(SubmitBase obj, String msg) {
                            if (busyDlg.isShowing()) {
                                busyDlg.dismiss();
                            }
                            MyToast.createToast(activity, msg, Toast.LENGTH_LONG).show();
                        }

                        @Override
                        public void OnUrlPost(SubmitBase obj, ProtocolBase respObj) {
                            if (busyDlg.isShowing()) {
                                busyDlg.dismiss();
                            }
                            // On failure only the server message is shown, and the popup stays
                            // open so the amount can be changed.
                            if (respObj.success == 0) {
                                MyToast.createToast(activity, respObj.description, Toast.LENGTH_LONG).show();
                            } else {
                                // Success path: toast, copy gold and vouchers from the response
                                // into the cached user, save it, broadcast a refresh, then close
                                // this popup and the host activity.
                                MyToast.createToast(activity, respObj.description, Toast.LENGTH_LONG).show();
                                ((MyUserInfo) MyUserInfo._currentUser).gold = respObj.gold;
                                ((MyUserInfo) MyUserInfo._currentUser).gold = respObj.gold;
                                MyUserInfo._currentUser.giftVoucher = respObj.giftVoucher;
                                MyUserInfo._currentUser.giftVoucher = respObj.giftVoucher;
                                MyUserInfo._currentUser.SaveToPerference();

                                UserInfoReceiver.sendRefresh();

                                dismiss();
                                activity.finish();
                            }
                        }
                    });
                } else {
                    if (notEnoughPopup == null) {
                        notEnoughPopup = new KDiamondNotEnoughPopupWindow(activity);
                    }
                    // This popup is dismissed before the shortage popup is shown, so only one of
                    // them is on screen.
                    dismiss();
                    notEnoughPopup.show();
                }
            }
        });

        ImageButton closeBtn = (ImageButton) contentView.findViewById(R.id.closeBtn);
        ViewScaleHelper.setViewSizeFromResource(resources, closeBtn, R.drawable.btn_kdiamond_close_released);
        closeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closing finishes the host activity as well, not just the popup.
                dismiss();
                activity.finish();
            }
        });

        ViewScaleHelper.setViewSizeFromResource(resources, contentView.findViewById(R.id.titleIv), R.drawable.txt_kcoinexchange);
        ViewScaleHelper.setViewSizeFromResource(resources, contentView.findViewById(R.id.rechargeWindowTopRl), R.drawable.popup_recharge_kdiamond_top);
        ViewScaleHelper.setViewSizeFromResource(resources, contentView.findViewById(R.id.rechargeWindowBottomRl), R.drawable.popup_recharge_kdiamond_bottom);
        ViewScaleHelper.setViewSizeFromResource(resources, contentView.findViewById(R.id.numberRl), R.drawable.kcoinexchange_number_background);
        ViewScaleHelper.setViewSizeFromResource(resources, contentView.findViewById(R.id.kcoinIv), R.drawable.ic_pkgamedetail_kcoin);
        kcoinText = (TextView) contentView.findViewById(R.id.kcoinEt);
        consumeNumText = (TextView) contentView.findViewById(R.id.consumeNumTv);
        // Both fields start from the configured minimum; the second shows it divided by 100, so a
        // minimum of 1000 shows 10.
        kcoinText.setText(JSONConfig._instance.rechargeMinGold + "");
        consumeNumText.setText("" + JSONConfig._instance.rechargeMinGold / 100);
        exchangeAmount = Long.valueOf(JSONConfig._instance.rechargeMinGold);
        ImageButton addBtn = (ImageButton) contentView.findViewById(R.id.addBtn);
        ImageView delBtn = (ImageView) contentView.findViewById(R.id.delBtn);
        ViewScaleHelper.setViewSizeFromResource(resources, addBtn, R.drawable.btn_add_released);
        ViewScaleHelper.setViewSizeFromResource(resources, delBtn, R.drawable.btn_del_pressed);
        addBtn.setOnClickListener(new View.OnClickListener() { // 添加
            @Override
            public void onClick(View v) {
                // There is no upper bound: each tap adds the configured step, so 1000 with a step
                // of 500 becomes 1500 and shows 15.
                exchangeAmount += Long.valueOf(JSONConfig._instance.rechargeMinGoldAdd);
                kcoinText.setText("" + exchangeAmount.toString());
                consumeNumText.setText("" + Long.valueOf(exchangeAmount).longValue() / 100L);
            }
        });
        delBtn.setOnClickListener(new View.OnClickListener() { // 删减
            @Override
            public void onClick(View v) {
                exchangeAmount -= Long.valueOf(JSONConfig._instance.rechargeMinGoldAdd);
                // Clamps at 0 and blanks both fields instead of showing 0; 500 minus a step of 500
                // reaches 0 and clears the text, and so does any larger step.
                if (exchangeAmount <= 0) {
                    exchangeAmount = 0L;
                    kcoinText.setText("");
                    consumeNumText.setText("");
                } else {
                    kcoinText.setText("" + exchangeAmount.toString());
                    consumeNumText.setText("" + Long.valueOf(exchangeAmount).longValue() / 100L);
                }
            }
        });
        ViewScaleHelper.setViewSizeFromResource(resources, contentView.findViewById(R.id.kdiamondIv), R.drawable.ic_pkgamedetail_kdiamond);


        setContentView(contentView);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        setBackgroundDrawable(new ColorDrawable(0x00000000));
        setAnimationStyle(R.style.umeng_socialize_popup_dialog_anim);
        setTouchable(true);
    }

    /**
     * Replaces the animation set in init, then centers the popup on the activity's decor view.
     */
    public void show3() {
        setAnimationStyle(R.style.umeng_socialize_shareboard_animation);
        showAtLocation(activity.getWindow().getDecorView(), Gravity.CENTER, 0, 0);
    }
}
