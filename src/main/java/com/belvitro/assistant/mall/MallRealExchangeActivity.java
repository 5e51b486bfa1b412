/*
 * Shows a physical mall item passed in the launching Intent, collects or confirms a shipping
 * address, and exchanges the item for in-app currency. onCreate turns the item's price type, stock
 * and expiry into display text, disables the exchange button when the item is expired, sold out or
 * outside its activity window, and wires the three buttons. Tapping alipayTv swaps the item panel
 * (realExchangeLayout) for the address form (rootView), first loading the stored address when bit
 * 8 of userState is set. Confirm validates the form and saves it through saveAddress, which sets
 * that bit. The exchange button requires the bit, then convertGood checks the balance and posts
 * the exchange.
 */
package com.belvitro.assistant.mall;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.brilatec.platform.R;
import com.umeng.analytics.MobclickAgent;
import com.belvitro.assistant.activity.BaseShareActivity;
import com.belvitro.assistant.config.JSONConfig;
import com.belvitro.assistant.deprecated.CurrencyType;
import com.belvitro.assistant.net.StatisticsReporter;
import com.belvitro.assistant.model.GetAddress;
import com.belvitro.assistant.model.GetConvertGood;
import com.belvitro.assistant.model.GetShopGoods;
import com.belvitro.assistant.model.MyUserInfo;
import com.belvitro.assistant.model.PostGetAddress;
import com.belvitro.assistant.model.PostMakeAddress;
import com.belvitro.assistant.model.PostconvertGood;
import com.belvitro.assistant.model.ProtocolBase;
import com.belvitro.assistant.model.SubmitBase;
import com.belvitro.assistant.model.onUrlPostListener;
import com.belvitro.assistant.util.LogUtil;
import com.belvitro.assistant.util.ViewScaleHelper;
import com.belvitro.assistant.util.UserInfoReceiver;
import com.belvitro.assistant.util.ImageLoaderUtils;
import com.belvitro.assistant.view.BusyDialogs;
import com.belvitro.assistant.view.MyToast;

import java.text.SimpleDateFormat;
import java.util.GregorianCalendar;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class MallRealExchangeActivity extends BaseShareActivity {

    private static final int DEFAULT_PADDING = 16;
    private static final int DEFAULT_MARGIN = 32;
    /**
     * The item read from the "ShopGoodsItem" extra in onCreate; every label and both the balance
     * check and the exchange request read its fields.
     */
    private GetShopGoods.DATA goods;
    private TextView goodsNumTv;
    private ImageButton closeBtn;//关闭商品详情的按钮
    private ImageButton exchangeBtn;
    private ImageButton confirmBtn;//确认按钮
    private String goodsNumText;
    private String validityText;
    /**
     * Mapped from goods.priceType: 0 gives KCOIN, 1 KDIAMOND, 3 GIFT, any other value (for example
     * 2) RMB; its toString is appended to the price label.
     */
    private CurrencyType payType;
    private EditText phoneEdit, nameEdit, addressEdit;
    /**
     * Together with dateFormat, turns goods.lifeTime (seconds) into a yyyy-MM-dd string in the
     * device's default time zone.
     */
    private GregorianCalendar calendar = new GregorianCalendar();
    private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
    /**
     * The address last returned by loadAddress; confirm compares the form against these to skip an
     * unchanged save. They stay null until a successful load, so before that, confirm always
     * saves.
     */
    private String savedPhone, savedName, savedAddress;
    private int count;
    private boolean enabled = true;
    private TextView alipayTv;
    private RelativeLayout realExchangeLayout;
    //整个背景布局
    private ScrollView rootView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.popupwindow_mallrealexchange);
        // Must run before the listener and enable calls below, because alipayTv, exchangeBtn and
        // confirmBtn are only assigned in findViews.
        findViews();
        // launch always puts this extra; onCreate reads goods fields directly, so it must be
        // present.
        goods = (GetShopGoods.DATA) getIntent().getSerializableExtra("ShopGoodsItem");
        LogUtil.debug("", goods.toString());
        switch (goods.priceType) {
            case 0:
                payType = CurrencyType.KCOIN;
                break;
            case 1:
                payType = CurrencyType.KDIAMOND;
                break;
            case 3:
                payType = CurrencyType.GIFT;
                break;
            default:
                payType = CurrencyType.RMB;
                break;
        }
        // A goodNum of -1 means unlimited stock; 0 is shown as a number here and handled as sold
        // out further down.
        switch (goods.goodNum) {
            case -1:
                goodsNumText = "剩余数量：无限";
                break;
            default:
                goodsNumText = "" + MyUserInfo.NumToString(goods.goodNum);
                break;
        }
        switch (goods.lifeTime) {
            case -1:
                validityText = "有效期：永久有效";
                break;
            default:
                // The long literal makes the product long, so a seconds value of 2,000,000,000
                // becomes 2,000,000,000,000 ms instead of overflowing int.
                calendar.setTimeInMillis(goods.lifeTime * 1000L);
                validityText = "" + dateFormat.format(calendar.getTime());
                break;
        }
        // Runs after setContentView and findViews so the scaling reaches the whole inflated tree.
        ViewScaleHelper.scaleViewTreeAndFont(getResources(), getWindow().getDecorView());
        ImageView goodIv = (ImageView) this.findViewById(R.id.moneyPicIv);
        // The image URL is the configured source prefix followed by the item's relative icon path.
        ImageLoaderUtils.loadImage(JSONConfig._instance.source + goods.icon, goodIv, 2);
        TextView titleTv = (TextView) this.findViewById(R.id.moneyTitleTv);
        titleTv.setText(goods.title + goods.remark);
        goodsNumTv = (TextView) this.findViewById(R.id.goodsNumTv);
        goodsNumTv.setText(goodsNumText);
        TextView validatyTv = (TextView) this.findViewById(R.id.validatyTv);
        validatyTv.setText(validityText);
        TextView moneyTv = (TextView) this.findViewById(R.id.moneyTv);
        moneyTv.setText(MyUserInfo.NumToString(goods.price) + payType.toString());
        TextView descriptionTv = (TextView) this.findViewById(R.id.descriptionContentTv);
        descriptionTv.setText(goods.description);
        closeBtn = (ImageButton) this.findViewById(R.id.closeBtn);
        closeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setResult(0);
                finish();
            }
        });
        // bit 8 of userState marks a saved shipping address
        if ((MyUserInfo._currentUser.data.userState & (1 << 8)) == (1 << 8)) {
            alipayTv.setText("");
        }
        // A lifeTime of -1 means permanent; otherwise the item counts as expired once serverTime
        // is past lifeTime, both in seconds.
        if (goods.lifeTime != -1)
            if (MyUserInfo._currentUser.serverTime - goods.lifeTime > 0) {
                exchangeBtn.setBackgroundResource(R.drawable.btn_mallexchange_overdue);
                exchangeBtn.setEnabled(false);
                alipayTv.setVisibility(View.GONE);
            }
//活动时间
        if (goods.activityStartTime != 0) {
            if (MyUserInfo._currentUser.serverTime - goods.activityStartTime < 0) {
                exchangeBtn.setBackgroundResource(R.drawable.btn_mallexchange_activitynostart);
                exchangeBtn.setEnabled(false);
                alipayTv.setEnabled(false);
                alipayTv.setVisibility(View.GONE);
            } else if (MyUserInfo._currentUser.serverTime - goods.activityEndTime > 0) {
                exchangeBtn.setBackgroundResource(R.drawable.btn_mallexchange_activityend);
                exchangeBtn.setEnabled(false);
                alipayTv.setEnabled(false);
                alipayTv.setVisibility(View.GONE);
            }
        }
        // The stored address is fetched only when the saved-address bit is set; the panel swap
        // happens either way, so a new user gets an empty form.
        alipayTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                if ((MyUserInfo._currentUser.data.userState & (1 << 8)) == 256) {
                    loadAddress();
                }
                realExchangeLayout.setVisibility(View.INVISIBLE);
                rootView.setVisibility(View.VISIBLE);
            }
        });
        // The emptiness checks use the raw text, while the phone is trimmed before matching "1"
        // plus ten digits. For example, 12345678901 passes and a ten-digit number fails.
        confirmBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (nameEdit.getText().toString().equals("")) {
                    MyToast.createToast(MallRealExchangeActivity.this, "", Toast.LENGTH_SHORT).show();
                } else if (phoneEdit.getText().toString().equals("")) {
                    MyToast.createToast(MallRealExchangeActivity.this, "", Toast.LENGTH_SHORT).show();
                } else if (addressEdit.getText().toString().equals("")) {
                    MyToast.createToast(MallRealExchangeActivity.this, "", Toast.LENGTH_SHORT).show();
                } else {
                    String phoneNumber = phoneEdit.getText().toString().trim();
                    String regExp = "1\\d{10}";
                    Pattern p = Pattern.compile(regExp);
                    Matcher m = p.matcher(phoneNumber);
                    if (!m.matches()) {
                        MyToast.createToast(MallRealExchangeActivity.this, "请输入正确11位的手机号码", Toast.LENGTH_SHORT).show();
                    } else if (phoneEdit.getText().toString().equals(savedPhone)
                            && nameEdit.getText().toString().equals(savedName)
                            && addressEdit.getText().toString().equals(savedAddress)) {
                        realExchangeLayout.setVisibility(View.VISIBLE);
                        rootView.setVisibility(View.INVISIBLE);
                    } else
                        saveAddress();
                }
            }
        });
        // This check runs last, so its sold-out image replaces any expiry or activity image. With
        // goodNum 0, no click listener is ever attached.
        if (goods.goodNum == 0) {
            exchangeBtn.setBackgroundResource(R.drawable.btn_mallexchange_soldout);
            exchangeBtn.setEnabled(false);
            alipayTv.setVisibility(View.GONE);
        } else
            exchangeBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    StatisticsReporter.reportEvent("my.shop.convert");
                    // 256 is 1 << 8, the saved-address bit, which either the server data or a
                    // successful saveAddress sets.
                    if ((MyUserInfo._currentUser.data.userState & (1 << 8)) == 256) {
                        convertGood();
                    } else {
                        MyToast.createToast(MallRealExchangeActivity.this, "请填写收货地址", Toast.LENGTH_SHORT).show();
                    }
                }
            });

    }

    /**
     * Checks the balance locally for price types 0 (gold), 1 (giftVoucher) and 3 (pkGift),
     * returning early with a toast when it is below the price. Other price types reach the server
     * without a local check.
     */
    protected void convertGood() {
        if (goods.priceType == 0) {
            if (((MyUserInfo) MyUserInfo._currentUser).gold < goods.price) {
                MyToast.createToast(MallRealExchangeActivity.this, "", Toast.LENGTH_SHORT).show();
                return;
            }
        } else if (goods.priceType == 1) {
            if (MyUserInfo._currentUser.giftVoucher < goods.price) {
                MyToast.createToast(MallRealExchangeActivity.this, "", Toast.LENGTH_SHORT).show();
                return;
            }
        } else if (goods.priceType == 3) {
            if (MyUserInfo._currentUser.pkGift < goods.price) {
                MyToast.createToast(MallRealExchangeActivity.this, "", Toast.LENGTH_SHORT).show();
                return;
            }
        }
        // The busy dialog is dismissed in both callbacks, so every server reply or error closes
        // it.
        final Dialog busyDlg3 = BusyDialogs.showBusyWithText(this, "");
        PostconvertGood pc = new PostconvertGood();
        pc.goodId = goods.id;
        pc.PostData(new GetConvertGood(), new onUrlPostListener() {

            @Override
            public void OnUrlPostErr(SubmitBase obj, String msg) {
                if (busyDlg3.isShowing()) busyDlg3.dismiss();
                MyToast.createToast(MallRealExchangeActivity.this, msg, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void OnUrlPost(SubmitBase obj, ProtocolBase respObj) {
                if (busyDlg3.isShowing()) busyDlg3.dismiss();
                GetConvertGood gcg = (GetConvertGood) respObj;
                // success 0 keeps the screen open and shows the server's description. success 1
                // returns result 18 to the caller and broadcasts a user-info refresh so balances
                // update elsewhere. Any other value only closes the dialog.
                if (gcg.success == 0) {
                    MyToast.createToast(MallRealExchangeActivity.this, gcg.description, Toast.LENGTH_SHORT).show();
                } else if (gcg.success == 1) {
                    setResult(18);
                    UserInfoReceiver.sendRefresh();
                    finish();
                }
            }
        });
    }

    /**
     * Fills the form and the saved* fields only when success is 1 and data is non-null. Otherwise
     * the form keeps its current text and the saved* fields keep their values.
     */
    protected void loadAddress() {
        final Dialog busyDlg1 = BusyDialogs.showBusyWithText(this, "");
        PostGetAddress ps = new PostGetAddress();
        ps.PostData(new GetAddress(), new onUrlPostListener() {

            @Override
            public void OnUrlPostErr(SubmitBase obj, String msg) {
                if (busyDlg1.isShowing()) busyDlg1.dismiss();
                MyToast.createToast(MallRealExchangeActivity.this, msg, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void OnUrlPost(SubmitBase obj, ProtocolBase respObj) {
                // success is read on the base type before the cast, so a failed reply only uses
                // ProtocolBase fields.
                if (respObj.success == 1) {
                    GetAddress getAddress = (GetAddress) respObj;
                    if (getAddress != null && getAddress.data != null) {
                        phoneEdit.setText(getAddress.data.getUserPhone);
                        nameEdit.setText(getAddress.data.getUserName);
                        addressEdit.setText(getAddress.data.getUserAddress);
                        savedPhone = getAddress.data.getUserPhone;
                        savedName = getAddress.data.getUserName;
                        savedAddress = getAddress.data.getUserAddress;
                    }
                } else {
                    MyToast.createToast(MallRealExchangeActivity.this, respObj.description, Toast.LENGTH_SHORT).show();
                }
                if (busyDlg1.isShowing()) busyDlg1.dismiss();
            }
        });
    }

    /**
     * Only called from confirm after the regex accepted the trimmed phone, so parseLong gets
     * exactly 11 digits, which fits in a long.
     */
    private void saveAddress() {
        final Dialog busyDlg = BusyDialogs.showBusyWithText(this, "");
        PostMakeAddress ps = new PostMakeAddress();
        ps.address = addressEdit.getText().toString();
        ps.name = nameEdit.getText().toString();
        ps.phone = Long.parseLong(phoneEdit.getText().toString().trim());
        ps.PostData(new ProtocolBase(), new onUrlPostListener() {

            @Override
            public void OnUrlPostErr(SubmitBase obj, String msg) {
                if (busyDlg.isShowing()) busyDlg.dismiss();
                MyToast.createToast(MallRealExchangeActivity.this, msg, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void OnUrlPost(SubmitBase obj, ProtocolBase respObj) {
                // The server's description is shown whether or not the save succeeded.
                MyToast.createToast(MallRealExchangeActivity.this, respObj.description, Toast.LENGTH_SHORT).show();
                // On success the bit is set locally, so the exchange button proceeds without
                // reloading user info. The saved* fields are not updated here, so confirming the
                // same values again posts another save.
                if (respObj.success == 1) {
                    realExchangeLayout.setVisibility(View.VISIBLE);
                    rootView.setVisibility(View.INVISIBLE);
                    alipayTv.setText("");
                    MyUserInfo._currentUser.data.userState |= 256;
                }
                if (busyDlg.isShowing()) busyDlg.dismiss();
            }
        });
    }

    /**
     * Looks up the views that onCreate's listeners and the address callbacks use; it must run
     * after setContentView.
     */
    private void findViews() {
        phoneEdit = (EditText) findViewById(R.id.phonenum);
        nameEdit = (EditText) findViewById(R.id.name);
        addressEdit = (EditText) findViewById(R.id.address);
        alipayTv = (TextView) findViewById(R.id.alipayTv);
        realExchangeLayout = (RelativeLayout) findViewById(R.id.realexchangeRel);
        rootView = (ScrollView) findViewById(R.id.root_view);
        confirmBtn = (ImageButton) findViewById(R.id.comfirBtn);
        exchangeBtn = (ImageButton) findViewById(R.id.exchangeBtn);
    }

    //ShopGoodsItem
    public static void launch(Activity activity, GetShopGoods.DATA data) {
        // Request code 17; the caller receives result 0 when the user closes the screen and 18
        // after a successful exchange.
        Intent intent = new Intent(activity, MallRealExchangeActivity.class);
        intent.putExtra("ShopGoodsItem", data);
        activity.startActivityForResult(intent, 17);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The analytics session is paused here and resumed in onResume, so each visible period is
        // counted once.
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }
}
