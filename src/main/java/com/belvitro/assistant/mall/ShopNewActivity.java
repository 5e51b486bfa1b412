/*
 * Shows the shop screen: a header with the user's three balances, a pull-to-refresh grid of goods
 * fetched from the server, and popups for results returned by the exchange screens. getService
 * fills the shared goods list and notifies the grid adapter, which reads goods by position both to
 * draw cells and to handle clicks. Header and footer pulls both rerun the same full fetch. A
 * UserInfoReceiver is registered in onCreate and unregistered in onDestroy, and it rewrites the
 * balance texts on refresh broadcasts. onActivityResult maps request and result code pairs to a
 * success popup, a tip popup or a bind-phone popup, and closing the success popup refetches the
 * goods through getActivity.
 */
package com.belvitro.assistant.mall;

import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.brilatec.platform.R;
import com.umeng.analytics.MobclickAgent;
import com.belvitro.assistant.activity.BaseUtilActivity;
import com.belvitro.assistant.config.JSONConfig;
import com.belvitro.assistant.net.StatisticsReporter;
import com.belvitro.assistant.me.BindCellphoneActivity;
import com.belvitro.assistant.model.ExchangeSuc;
import com.belvitro.assistant.model.GetShopGoods;
import com.belvitro.assistant.model.GetShopGoods.DATA;
import com.belvitro.assistant.model.MyUserInfo;
import com.belvitro.assistant.model.PostgetShopGoods;
import com.belvitro.assistant.model.ProtocolBase;
import com.belvitro.assistant.model.SubmitBase;
import com.belvitro.assistant.model.onUrlPostListener;
import com.belvitro.assistant.util.ViewScaleHelper;
import com.belvitro.assistant.util.UserInfoReceiver;
import com.belvitro.assistant.util.ImageLoaderUtils;
import com.belvitro.assistant.view.BusyDialogs;
import com.belvitro.assistant.view.PullToRefreshView;
import com.belvitro.assistant.view.MyToast;

import java.util.ArrayList;
import java.util.List;

/**
 * Acts as both the header and the footer refresh listener for its PullToRefreshView; both
 * directions reload the whole list, with no paging.
 */
public class ShopNewActivity extends BaseUtilActivity implements PullToRefreshView.OnFooterRefreshListener, PullToRefreshView.OnHeaderRefreshListener {
    GridView gridView;
    /**
     * Backing list for the grid adapter. The fetch callbacks clear it and refill it in place, so
     * the adapter always holds the same list object and only needs notifyDataSetChanged after each
     * change.
     */
    List<GetShopGoods.DATA> goods = new ArrayList<>();

    /**
     * Match these labels by the value each is given, not by name: giftText shows pkGift and
     * coinText shows giftVoucher. Both onCreate and userInfoReceiver use the same assignment.
     */
    TextView goldText,giftText,coinText;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay_new);

        ((TextView)findViewById(R.id.main_title)).setText("商城");

        goldText = (TextView)findViewById(R.id.txtGold);
        giftText = (TextView)findViewById(R.id.txtGift);
        coinText = (TextView)findViewById(R.id.txtCoin);

        ViewScaleHelper.setViewSizeFromResource(getResources(), goldText, R.drawable.txtgoldnew);
        ViewScaleHelper.setViewSizeFromResource(getResources(), giftText, R.drawable.txtgiftnew);
        ViewScaleHelper.setViewSizeFromResource(getResources(), coinText, R.drawable.txtcoinnew);

        // Values come from the cached current user, so the labels show whatever was loaded before
        // this screen opened until a refresh broadcast arrives.
        goldText.setText(MyUserInfo.NumToString(((MyUserInfo) MyUserInfo._currentUser).gold));
        coinText.setText(MyUserInfo.NumToString(MyUserInfo._currentUser.giftVoucher));
        giftText.setText(MyUserInfo.NumToString(MyUserInfo._currentUser.pkGift));


        View txtback = findViewById(R.id.txtback);
        ViewScaleHelper.setViewSizeFromResource(getResources(), txtback, R.drawable.back2);
        txtback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                finish();
            }
        });

        // refreshView must be assigned before the first getService call at the end of onCreate,
        // because every fetch callback resets its header and footer.
        refreshView = (PullToRefreshView)findViewById(R.id.storage_pullrefresh);
        refreshView.setOnHeaderRefreshListener(this);
        refreshView.setOnFooterRefreshListener(this);


        Button btnDepot = (Button)findViewById(R.id.btnDepot);

        ViewScaleHelper.setViewSizeFromResource(getResources(), btnDepot, R.drawable.depot);

        btnDepot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                StatisticsReporter.reportEvent("my.shop.record");
                StorageActivity.start(ShopNewActivity.this);
            }
        });

        // Paired with the unregister in onDestroy, so the receiver updates the balance labels only
        // while the activity exists.
        UserInfoReceiver.register(this,userInfoReceiver);

        gridView = (GridView) findViewById(R.id.gridview);
        gridView.setAdapter(new BaseAdapter() {
            // Caches a cell's child views in the convertView tag, so recycled cells skip the
            // findViewById lookups.
            class ViewHolder {
                public ImageView icon;
                public TextView kCoinText, describeText, priceText;

                public ImageView giftBg;
            }

            @Override
            public int getCount() {
                return goods.size();
            }

            @Override
            public Object getItem(int arg0) {
                return goods.get(arg0);
            }

            @Override
            public long getItemId(int arg0) {
                // Every id is 0; the click handler looks items up by position, never by id.
                return 0;
            }

            @Override
            public View getView(int arg0, View convertView, ViewGroup arg2) {
                ViewHolder holder;
                // Only freshly inflated cells are scaled and sized. A recycled cell keeps the
                // scaling it already received, so no view is scaled twice.
                if (convertView == null) {
                    convertView = LayoutInflater.from(ShopNewActivity.this).inflate(R.layout.shop_item, null);
                    holder = new ViewHolder();
                    convertView.setTag(holder);


                    ViewScaleHelper.scaleViewTreeAndFont(getResources(), convertView);

                    RelativeLayout rel = (RelativeLayout) convertView.findViewById(R.id.shop_item_bg);

                    ViewScaleHelper.setViewSizeFromResource(getResources(), rel, R.drawable.shop_item_bg);


                    holder.icon = (ImageView) convertView.findViewById(R.id.imageView1);
                    ViewScaleHelper.setViewSizeFromResource(getResources(), holder.icon, R.drawable.shop_gold);


                    holder.kCoinText = (TextView) convertView.findViewById(R.id.textKCoin);
                    holder.describeText = (TextView) convertView.findViewById(R.id.textdescrib);
                    holder.priceText = (TextView) convertView.findViewById(R.id.textRMB);
                    holder.giftBg = (ImageView) convertView.findViewById(R.id.shop_gift_item_bg);
                } else {
                    holder = (ViewHolder) convertView.getTag();
                }

                final DATA data = goods.get(arg0);

                // The icon URL is the configured source prefix joined directly to the item's icon
                // path, with no separator added between them.
                ImageLoaderUtils.loadImage(JSONConfig._instance.source + data.icon, holder.icon, 2);

                // Stock takes priority over price: goodNum 0 shows the sold-out text whatever
                // priceType is. Otherwise priceType 0 to 3 picks the currency label, so priceType
                // 2 with price 6 reads "RMB:" plus the formatted 6 plus "元". A priceType outside 0
                // to 3 sets no text, so a recycled cell keeps the price text it last showed.
                if (data.goodNum == 0) {
                    holder.priceText.setText("卖光了");
                }else {
                    if (data.priceType == 0) {
                        holder.priceText.setText("K币:" + MyUserInfo.NumToString(data.price));
                    } else if (data.priceType == 1) {
                        holder.priceText.setText("K钻:" + MyUserInfo.NumToString(data.price));
                    } else if (data.priceType == 2) {
                        holder.priceText.setText("RMB:" + MyUserInfo.NumToString(data.price) + "元");
                    }else if (data.priceType==3){
                        holder.priceText.setText("礼券:"+MyUserInfo.NumToString(data.price));
                    }
                }



                // kCoinText holds the item title, whatever the field name suggests.
                holder.kCoinText.setText(data.title);
                holder.describeText.setText(data.remark);

                //判断活动时间
                if (data.activityStartTime != 0) {
                    if (MyUserInfo._currentUser.serverTime - data.activityStartTime < 0) {
                        holder.giftBg.setVisibility(View.GONE);
                    } else if (MyUserInfo._currentUser.serverTime - data.activityEndTime > 0) {
                        holder.giftBg.setVisibility(View.GONE);
                    } else {
                        holder.giftBg.setVisibility(View.VISIBLE);
                        holder.giftBg.setImageResource(R.drawable.shop_gitf_item_icon_push);
                    }
                } else {
                    holder.giftBg.setVisibility(View.GONE);
                }

                // Each getView call installs a new item-click listener on the grid. Each listener
                // looks up the clicked item in goods by position at click time, so it always reads
                // the current list. goodType 1, 2 and 3 open three different exchange screens. Any
                // other type only reports the analytics event.
                ShopNewActivity.this.gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
                        StatisticsReporter.reportEvent("my.shop.click");
                        DATA data = goods.get(arg2);
                        if (data.goodType == 1) {
                            MallExchangeActivity.start(ShopNewActivity.this, data);
                        } else if (data.goodType == 2) {
                            MallExchangeFlowPackageActivity.start(ShopNewActivity.this, data);
                        } else if (data.goodType == 3) {
                            MallRealExchangeActivity.launch(ShopNewActivity.this, data);
                        }
                    }
                });

                return convertView;
            }

        });
        // Initial load; a busy dialog stays up until the response or the error arrives.
        getService();


    }


    private PullToRefreshView refreshView;

    /**
     * Fetches the full goods list and replaces the contents of goods with it. Every exit path
     * dismisses the busy dialog and resets both refresh indicators. This holds on a network error,
     * a server refusal, a null data list and a normal result, so a pull in either direction always
     * ends its spinner.
     */
    private void getService() {
        final Dialog dlgbusy = BusyDialogs.showBusy(this);
        PostgetShopGoods prg = new PostgetShopGoods();
        prg.android=1;

        PackageManager packageManager = getPackageManager();
        PackageInfo packInfo = null;
        // Defaults to 1 when the package lookup throws, so the request still carries a version
        // value.
        int version =1;
        try {
            packInfo = packageManager.getPackageInfo(getPackageName(), 0);
            version =packInfo.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        prg.version=version;
        // The response is cast to GetShopGoods below, so this relies on PostData delivering the
        // parsed reply as the type passed in here.
        prg.PostData(new GetShopGoods(), new onUrlPostListener() {

            @Override
            public void OnUrlPostErr(SubmitBase obj, String msg) {
                refreshView.resetHeader();
                refreshView.resetFooter();
                dlgbusy.dismiss();
                MyToast.createToast(ShopNewActivity.this, msg, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void OnUrlPost(SubmitBase obj, ProtocolBase respObj) {
                // success 0 is a refusal: goods is left untouched and the server's description is
                // shown as a toast.
                if (respObj.success == 0) {
                    MyToast.createToast(ShopNewActivity.this, respObj.description, Toast.LENGTH_SHORT).show();
                } else {
                    goods.clear();
                    GetShopGoods gs = (GetShopGoods) respObj;
                    // goods has already been cleared when data is null, so the adapter is
                    // notified before this path returns.
                    if (gs.data == null) {
                        ((BaseAdapter) gridView.getAdapter()).notifyDataSetChanged();
                        dlgbusy.dismiss();
                        refreshView.resetHeader();
                        refreshView.resetFooter();
                        return;
                    }
                    // Items are copied one by one into goods rather than replacing the list, which
                    // keeps the adapter's reference to goods valid.
                    for (DATA data : gs.data) {
                        goods.add(data);
                    }
                    ((BaseAdapter) gridView.getAdapter()).notifyDataSetChanged();
                }
                dlgbusy.dismiss();
                refreshView.resetHeader();
                refreshView.resetFooter();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        UserInfoReceiver.unregister(this,userInfoReceiver);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    UserInfoReceiver userInfoReceiver = new UserInfoReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // A broadcast without a type extra is treated as a refresh.
            int type = intent.getIntExtra("type", TYPE_REFRESH);
            if (type == TYPE_REFRESH) {
                goldText.setText(MyUserInfo.NumToString(((MyUserInfo) MyUserInfo._currentUser).gold));
                coinText.setText(MyUserInfo.NumToString(MyUserInfo._currentUser.giftVoucher));
                giftText.setText(MyUserInfo.NumToString(MyUserInfo._currentUser.pkGift));
            }
        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The request and result code pairs are handled as follows. 15/16 carries an ExchangeSuc
        // extra for the card popup. 10086/200 shows the tip popup with type 2, and 17/18 shows it
        // with type 3. 10086/201 offers phone binding. 10086/0 only hides the soft keyboard. Any
        // other pair falls straight through to super.
        if (requestCode == 15 && resultCode == 16) {
            ExchangeSuc es = (ExchangeSuc) data.getSerializableExtra("ExchangeSuc");
            showExchangeSuccess(es);
        } else if (requestCode == 10086 && resultCode == 200) {
            showExchangeTip(2);
        } else if (requestCode == 10086 && resultCode == 201) {
            showBindPhonePopup();
        } else if (requestCode == 10086 && resultCode == 0) {
            // Fetched lazily on first use and kept in the field for later results.
            if(inputMethodManager == null) {
                inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            }

            // Focus moves to the decor view before the keyboard is hidden, which takes focus off
            // any input field that still holds it.
            getWindow().getDecorView().requestFocus();
            if(inputMethodManager.isActive()) {
                inputMethodManager.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            }
        } else if (requestCode == 17 && resultCode == 18) {
            showExchangeTip(3);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    private InputMethodManager inputMethodManager;

    @Override
    public void onFooterRefresh(PullToRefreshView view) {
        getService();
    }

    @Override
    public void onHeaderRefresh(PullToRefreshView view) {
        getService();
    }

    /**
     * Runs the same request as getService but without the android and version fields, and without
     * touching refreshView. It is called from the success popup's close button. The busy dialog is
     * dismissed before the response is checked. A null data list still ends in
     * notifyDataSetChanged, with goods left empty.
     */
    private void getActivity() {
        final Dialog dlgbusy = BusyDialogs.showBusy(this);
        PostgetShopGoods prg = new PostgetShopGoods();
        prg.PostData(new GetShopGoods(), new onUrlPostListener() {
            @Override
            public void OnUrlPostErr(SubmitBase obj, String msg) {
                dlgbusy.dismiss();
                MyToast.createToast(ShopNewActivity.this, msg, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void OnUrlPost(SubmitBase obj, ProtocolBase respObj) {
                dlgbusy.dismiss();
                if (respObj.success == 0) {
                    MyToast.createToast(ShopNewActivity.this, respObj.description, Toast.LENGTH_SHORT).show();
                } else {
                    goods.clear();
                    GetShopGoods gs = (GetShopGoods) respObj;
                    if(gs.data!=null){
                        for (DATA data : gs.data) {
                            goods.add(data);
                        }
                    }
                    ((BaseAdapter) gridView.getAdapter()).notifyDataSetChanged();
                }
            }
        });
    }

    /**
     * Shows a full-screen popup with the redeemed item's title, lifetime, account and secret. A
     * lifeTime of exactly "-1" shows the no-expiry label. Any other string, including null, is
     * appended as given. The close button refetches goods and then dismisses. The copy button puts
     * the secret on the clipboard and dismisses without refetching.
     */
    private void showExchangeSuccess(final ExchangeSuc es) {
        final View view = getLayoutInflater().inflate(R.layout.popwindow_exchange, null);
        // The true flag makes the popup focusable, so it receives touches and the back key.
        final PopupWindow mPopupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);

        TextView tvTitle = (TextView) view.findViewById(R.id.tvtitle);
        TextView tvLifetime = (TextView) view.findViewById(R.id.tvlifetime);
        TextView tvaccount = (TextView) view.findViewById(R.id.tvaccount);
        TextView tvcode = (TextView) view.findViewById(R.id.tvcode);

        tvTitle.setText("成功兑换：" + es.title);
        if ("-1".equals(es.lifeTime)) {
            tvLifetime.setText("无限期：");
        } else {
            tvLifetime.setText("有效期：" + es.lifeTime);
        }
        tvaccount.setText("卡号：" + es.account);
        tvcode.setText("密码：" + es.secret);

        ImageView titleIv = (ImageView) view.findViewById(R.id.titleIv);
        ImageButton closeBtn = (ImageButton) view.findViewById(R.id.closeBtn);
        ImageView imGo = (ImageView) view.findViewById(R.id.imageView3);

        ViewScaleHelper.setViewSizeFromResource(getResources(), view.findViewById(R.id.relativeLayout1), R.drawable.popup_recharge_kdiamond_top);
        ViewScaleHelper.setViewSizeFromResource(getResources(), view.findViewById(R.id.bottomRl), R.drawable.popup_recharge_kdiamond_bottom);
        ViewScaleHelper.setViewSizeFromResource(getResources(), closeBtn, R.drawable.popauthority_finish_btn2);
        ViewScaleHelper.setViewSizeFromResource(getResources(), imGo, R.drawable.popauthority_go_btn2);
        ViewScaleHelper.setViewSizeFromResource(getResources(), titleIv, R.drawable.txt_exchange_title);

        closeBtn.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                getActivity();
                if (mPopupWindow.isShowing()) {
                    mPopupWindow.dismiss();
                }
            }
        });

        imGo.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                ClipboardManager c = (ClipboardManager) ShopNewActivity.this.getSystemService(Context.CLIPBOARD_SERVICE);
                c.setText(es.secret);
                MyToast.createToast(view.getContext(), "兑换码已复制到剪贴板", Toast.LENGTH_SHORT).show();
                mPopupWindow.dismiss();
            }
        });


        mPopupWindow.setAnimationStyle(R.style.umeng_socialize_shareboard_animation);
        mPopupWindow.showAtLocation(view, Gravity.CENTER, 0, 0);
    }

    /**
     * Shows a full-screen notice after an exchange. type 3 and type 2 choose between two messages.
     * Any other value leaves the layout's own text in contentTv. The close button only dismisses
     * the popup.
     */
    private void showExchangeTip(int type) {
        final View rootView = getLayoutInflater().inflate(R.layout.popupwindow_flowpackageexchange_success, null);
        final PopupWindow window = new PopupWindow(rootView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);

        Resources res = getResources();

        ViewScaleHelper.setViewSizeFromResource(res, rootView.findViewById(R.id.topRl), R.drawable.flowpackage_pop_top);
        ViewScaleHelper.setViewSizeFromResource(res, rootView.findViewById(R.id.bottomRl), R.drawable.flow_package_pop_bottom);
        ViewScaleHelper.setViewSizeFromResource(res, rootView.findViewById(R.id.titleIv), R.drawable.txt_hint);

        TextView txt = (TextView) rootView.findViewById(R.id.contentTv);
        if (type == 3) {
            txt.setText("兑换成功，我们将在二个工作日内为您发货。");
        } else if (type == 2) {
            txt.setText("兑换成功，我们将在规定时间内帮您进行充值。");
        }

        ImageButton closeBtn = (ImageButton) rootView.findViewById(R.id.closeBtn);
        ViewScaleHelper.setViewSizeFromResource(res, closeBtn, R.drawable.btn_kdiamond_close_released);
        closeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                window.dismiss();
            }
        });

        window.setAnimationStyle(R.style.umeng_socialize_shareboard_animation);
        window.showAtLocation(rootView, Gravity.CENTER, 0, 0);
    }

    /**
     * Offers phone binding after an exchange. The bind button starts BindCellphoneActivity before
     * dismissing. The close button only dismisses. Neither button reloads the goods.
     */
    private void showBindPhonePopup() {
        final View rootView = LayoutInflater.from(this).inflate(R.layout.popupwindow_flowpackageexchange_success_bindphone, null);
        final PopupWindow window = new PopupWindow(rootView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);

        Resources res = getResources();

        ViewScaleHelper.setViewSizeFromResource(res, rootView.findViewById(R.id.topRl), R.drawable.flowpackage_pop_top);
        ViewScaleHelper.setViewSizeFromResource(res, rootView.findViewById(R.id.bottomRl), R.drawable.flow_package_pop_bottom);
        ViewScaleHelper.setViewSizeFromResource(res, rootView.findViewById(R.id.titleIv), R.drawable.txt_hint);

        ImageButton closeBtn = (ImageButton) rootView.findViewById(R.id.closeBtn);
        ViewScaleHelper.setViewSizeFromResource(res, closeBtn, R.drawable.btn_kdiamond_close_released);
        closeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                window.dismiss();
            }
        });

        ImageButton bindBtn = (ImageButton) rootView.findViewById(R.id.bindBtn);
        ViewScaleHelper.setViewSizeFromResource(res, bindBtn, R.drawable.btn_bind_released);
        bindBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BindCellphoneActivity.start(ShopNewActivity.this);
                window.dismiss();
            }
        });

        window.setAnimationStyle(R.style.umeng_socialize_shareboard_animation);
        window.showAtLocation(rootView, Gravity.CENTER, 0, 0);
    }
}
