/*
 * Shows one shop item as a popup screen and submits an exchange of it for a phone number. onCreate
 * reads the item from the launching intent and fills the labels. It then disables the exchange
 * button when the item is expired, outside its activity window or sold out; otherwise the button
 * checks the phone number and balance and posts the request. The keyboard-aware root layout
 * reports size changes to SizeChangedListener, which posts messages to ActivityHandler to shift
 * the layout against the button bottom recorded on the first pre-draw. The outcome returns to the
 * caller as the result code.
 */
package com.belvitro.assistant.mall;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.brilatec.platform.R;
import com.belvitro.assistant.activity.BaseShareActivity;
import com.belvitro.assistant.config.JSONConfig;
import com.belvitro.assistant.deprecated.CurrencyType;
import com.belvitro.assistant.model.GetConvertGood;
import com.belvitro.assistant.model.GetShopGoods;
import com.belvitro.assistant.model.MyUserInfo;
import com.belvitro.assistant.model.PostconvertGood;
import com.belvitro.assistant.model.ProtocolBase;
import com.belvitro.assistant.model.SubmitBase;
import com.belvitro.assistant.model.onUrlPostListener;
import com.belvitro.assistant.net.StatisticsReporter;
import com.belvitro.assistant.util.DateUtil;
import com.belvitro.assistant.util.ImageLoaderUtils;
import com.belvitro.assistant.util.LogUtil;
import com.belvitro.assistant.util.UserInfoReceiver;
import com.belvitro.assistant.util.ViewScaleHelper;
import com.belvitro.assistant.view.BusyDialogs;
import com.belvitro.assistant.view.KeyboardLayout;
import com.belvitro.assistant.view.MyToast;

import java.lang.ref.WeakReference;
import java.text.SimpleDateFormat;
import java.util.GregorianCalendar;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class MallExchangeFlowPackageActivity extends BaseShareActivity {
	/**
	 * Read from the "ShopGoodsItem" extra and dereferenced at once in onCreate, so every launch
	 * must supply it, as start does.
	 */
	private GetShopGoods.DATA goodsItem;
	/**
	 * Unit shown after the price in moneyTv, chosen from goodsItem.priceType in onCreate.
	 */
	private CurrencyType currencyType;
	private 
	// 初始化日历对象
	GregorianCalendar calendar = new GregorianCalendar();
	// 时间格式化器
	private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
	/**
	 * Stock label: the unlimited text when goodNum is -1, otherwise the number as formatted by
	 * MyUserInfo.NumToString.
	 */
	private String goodsNumText;
	/**
	 * Validity label: the permanent text when lifeTime is -1, otherwise lifeTime read as seconds
	 * and formatted as yyyy-MM-dd.
	 */
	private String validityText;

	/**
	 * Applies keyboard show/hide messages to the layout; the weak reference keeps queued messages
	 * from holding the activity alive.
	 */
	private static class ActivityHandler extends Handler {

		private WeakReference<MallExchangeFlowPackageActivity> activityRef;

		public ActivityHandler(MallExchangeFlowPackageActivity activity) {
			activityRef = new WeakReference<MallExchangeFlowPackageActivity>(activity);
		}

		@Override
		public void handleMessage(Message msg) {
			MallExchangeFlowPackageActivity activity = activityRef.get();
			super.handleMessage(msg);
			switch (msg.what) {
			case MSG_KEYBOARD_SHOW:
				// Top padding is the button's current bottom minus the first-draw bottom: 1200 at
				// first and 800 once the keyboard shrinks the layout gives -400, moving the
				// content up by 400.
				int mRootBottom = activity.exchangeBtn.getBottom();
				activity.keyboardLayout.setPadding(0, mRootBottom - activity.rootBottom, 0, 0); // 键盘出现底部边距
				// The hint is cleared while the keyboard is up and restored when it hides.
				activity.phoneEditText.setHint("");
				break;
			case MSG_KEYBOARD_HIDE:
				activity.keyboardLayout.setPadding(0, 0, 0, 0);  // 恢复底部为0
				activity.phoneEditText.setHint("请输入手机号");
				break;
			default:
				break;
			}
		}

	}

	/**
	 * Message codes shared by SizeChangedListener, which sends them, and ActivityHandler, which
	 * handles them.
	 */
	private final static int MSG_KEYBOARD_SHOW = 0x10; // 键盘出现
	private final static int MSG_KEYBOARD_HIDE = 0x20; // 键盘隐藏
	private KeyboardLayout keyboardLayout; // 自定义的键盘布局view
	private ActivityHandler handler = new ActivityHandler(this);
	/**
	 * Button bottom at first draw, the baseline for the keyboard offset; it stays 0 until
	 * OnPreDrawListenr runs.
	 */
	private int rootBottom; // 根部底部位置
	/**
	 * Lets OnPreDrawListenr capture rootBottom once, so later redraws with the keyboard open
	 * cannot overwrite the baseline.
	 */
	private boolean firstDraw = true;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.popupwindow_mallexchange_flowpackage);
		keyboardLayout = (KeyboardLayout) findViewById(R.id.root_view);
		keyboardLayout.setOnSizeChangedListener(new SizeChangedListener());
		// rootBottom is set only when the first draw happens, which comes after onCreate has
		// filled in the views.
		keyboardLayout.getViewTreeObserver().addOnPreDrawListener(new OnPreDrawListenr());

		goodsItem = (GetShopGoods.DATA) getIntent().getSerializableExtra("ShopGoodsItem");

		LogUtil.debug("", goodsItem.toString());
		// 0 maps to coin, 1 to diamond and 3 to gift; any other value, such as 2, falls back to
		// RMB.
		switch (goodsItem.priceType) {
		case 0:
			currencyType = CurrencyType.KCOIN;
			break;
		case 1:
			currencyType = CurrencyType.KDIAMOND;
			break;
		case 3:
			currencyType = CurrencyType.GIFT;
			break;
		default:
			currencyType = CurrencyType.RMB;
			break;
		}
		switch (goodsItem.goodNum) {
		case -1:
			goodsNumText = "剩余数量：" + "无限";
			break;
		default:
			goodsNumText = "" + MyUserInfo.NumToString(goodsItem.goodNum);
			break;
		}
		// 处理有效期处理的地方 , [-1:无限,非-1:时间]
		switch (goodsItem.lifeTime) {
		case -1:
			validityText = "有效期：" + "永久有效";
			break;
		default:
			// lifeTime is in seconds; the L suffix makes the product long, so 2,000,000,000
			// becomes 2,000,000,000,000 ms with no int overflow.
			calendar.setTimeInMillis(goodsItem.lifeTime * 1000L);
			validityText = "" + dateFormat.format(calendar.getTime());
			break;
		}

		// 自动缩放
		ViewScaleHelper.scaleViewTreeAndFont(getResources(), getWindow().getDecorView());

		ImageView goodIv = (ImageView) findViewById(R.id.moneyPicIv);
		// The icon path is prefixed with the configured source base before loading.
		ImageLoaderUtils.loadImage(JSONConfig._instance.source + goodsItem.icon, goodIv, 2);

		TextView titleTv = (TextView) findViewById(R.id.moneyTitleTv);
		titleTv.setText(goodsItem.title + goodsItem.remark);

		TextView goodsNumTv = (TextView) findViewById(R.id.goodsNumTv);
		goodsNumTv.setText(goodsNumText);

		TextView validatyTv = (TextView) findViewById(R.id.validatyTv);
		validatyTv.setText(validityText);

		TextView moneyTv = (TextView) findViewById(R.id.moneyTv);
		moneyTv.setText(MyUserInfo.NumToString(goodsItem.price) + currencyType.toString());

		TextView descriptionTv = (TextView) findViewById(R.id.descriptionContentTv);
		descriptionTv.setText(goodsItem.description);

		closeBtn = (ImageButton) findViewById(R.id.closeBtn);
		closeBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				MallExchangeFlowPackageActivity.this.setResult(0);
				MallExchangeFlowPackageActivity.this.finish();
			}
		});

		// 手机号码输入
		phoneEditText = (EditText) findViewById(R.id.phoneNumEt);
		// Prefills the field with the bound phone as converted by DateUtil.toPhoneText; if that
		// text is empty the field stays blank.
		String bindPhoneNum = DateUtil.toPhoneText(MyUserInfo._currentUser.data.phone);
		if (!TextUtils.isEmpty(bindPhoneNum)) {
			phoneEditText.setText(String.valueOf(bindPhoneNum));
		}
		// 兑换按钮
		exchangeBtn = (ImageButton) findViewById(R.id.exchangeBtn);

		// A finite lifeTime lower than serverTime marks the item expired. Each blocking case below
		// repeats the same steps: disable the button and field and hide the label and field.
		if (goodsItem.lifeTime != -1 && MyUserInfo._currentUser.serverTime - goodsItem.lifeTime > 0) {
			// 已过期
			exchangeBtn.setBackgroundResource(R.drawable.btn_mallexchange_overdue);
			exchangeBtn.setEnabled(false);
			phoneEditText.setEnabled(false);
			findViewById(R.id.phoneNumInfoTv).setVisibility(View.GONE);
			phoneEditText.setVisibility(View.GONE);
		}
		// An activityStartTime of 0 means there is no activity window. These checks run in order,
		// so when several apply the last background wins; for example, an expired item that is
		// sold out shows the sold-out image.
		if (goodsItem.activityStartTime != 0) {
			// 赛事开始时间不等于空
			if (MyUserInfo._currentUser.serverTime - goodsItem.activityStartTime < 0) {
				// 未开始
				exchangeBtn.setBackgroundResource(R.drawable.btn_mallexchange_activitynostart);
				exchangeBtn.setEnabled(false);
				phoneEditText.setEnabled(false);
				findViewById(R.id.phoneNumInfoTv).setVisibility(View.GONE);
				phoneEditText.setVisibility(View.GONE);
			} else if (MyUserInfo._currentUser.serverTime - goodsItem.activityEndTime > 0) {
				// 活动已结束
				exchangeBtn.setBackgroundResource(R.drawable.btn_mallexchange_activityend);
				exchangeBtn.setEnabled(false);
				phoneEditText.setEnabled(false);
				findViewById(R.id.phoneNumInfoTv).setVisibility(View.GONE);
				phoneEditText.setVisibility(View.GONE);
			}
		}
		// A sold-out item (goodNum 0) never gets a click listener. For -1 and positive counts the
		// listener is set, though an earlier block may already have disabled the button.
		if (goodsItem.goodNum == 0) {
			exchangeBtn.setBackgroundResource(R.drawable.btn_mallexchange_soldout);
			exchangeBtn.setEnabled(false);
			phoneEditText.setEnabled(false);
			findViewById(R.id.phoneNumInfoTv).setVisibility(View.GONE);
			phoneEditText.setVisibility(View.GONE);
		} else {
			exchangeBtn.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// 兑换点击事件
					StatisticsReporter.reportEvent("my.shop.convert");
					// 检查输入的手机号码是否正确
					String phoneNumber = phoneEditText.getText().toString().trim();
					String regExp1 = "1\\d{10}";
					Pattern p = Pattern.compile(regExp1);
					Matcher m = p.matcher(phoneNumber);
					// The empty check reads the field text even in the case where the bound number
					// is used instead.
					if ("".equals(phoneNumber)) {
						MyToast.createToast(MallExchangeFlowPackageActivity.this, "请输入要充值的手机号码", Toast.LENGTH_SHORT).show();
						return;
					}
					// -----重置手机号码------//
					if (phoneFilled) {
						if (!m.matches()) {
							MyToast.createToast(MallExchangeFlowPackageActivity.this, "请输入正确的11位的手机号码", Toast.LENGTH_SHORT)
									.show();
							return;
						}
					} else {
						phoneNumber = "" + MyUserInfo._currentUser.data.phone;
					}
					// 判断余额是否充足
					if (goodsItem.priceType == 0) {
						if (((MyUserInfo) MyUserInfo._currentUser).gold < goodsItem.price) {
							MyToast.createToast(MallExchangeFlowPackageActivity.this, "", Toast.LENGTH_SHORT).show();
							return;
						}
					} else if (goodsItem.priceType == 1) {
						if (MyUserInfo._currentUser.giftVoucher < goodsItem.price) {
							MyToast.createToast(MallExchangeFlowPackageActivity.this, "", Toast.LENGTH_SHORT).show();
							return;
						}
					} else if (goodsItem.priceType == 3) {
						if (MyUserInfo._currentUser.pkGift < goodsItem.price) {
							MyToast.createToast(MallExchangeFlowPackageActivity.this, "", Toast.LENGTH_SHORT).show();
							return;
						}
					}
					// 若以上判断都可继续执行，则进入网络通讯
					final Dialog busyDlg = BusyDialogs.showBusyWithText(MallExchangeFlowPackageActivity.this, "");
					// 提交兑换请求
					PostconvertGood pg = new PostconvertGood();
					pg.goodId = goodsItem.id;
					// When the field was validated, the regex guarantees 11 digits, which
					// Long.valueOf parses.
					pg.phoneNo = Long.valueOf(phoneNumber);
					pg.PostData(new GetConvertGood(),  new onUrlPostListener() {
						@Override
						public void OnUrlPostErr(SubmitBase obj, String msg) {
							if (busyDlg.isShowing())
								busyDlg.dismiss();
							MyToast.createToast(MallExchangeFlowPackageActivity.this, msg, Toast.LENGTH_SHORT).show();
						}

						@Override
						public void OnUrlPost(SubmitBase obj, ProtocolBase respObj) {
							if (busyDlg.isShowing())
								busyDlg.dismiss();
							GetConvertGood v = (GetConvertGood) respObj;
							// A success of 0 shows the server description and keeps the screen
							// open; any other value refreshes user info and closes the screen.
							if (v.success == 0)
								MyToast.createToast(MallExchangeFlowPackageActivity.this, v.description, Toast.LENGTH_SHORT)
										.show();
							else {
								// The result is 200 if the user has a bound phone and 201 if not;
								// closing through closeBtn returns 0.
								if (MyUserInfo._currentUser.data.phone != 0)
									MallExchangeFlowPackageActivity.this.setResult(200);
								else
									MallExchangeFlowPackageActivity.this.setResult(201);
								UserInfoReceiver.sendRefresh();
								MallExchangeFlowPackageActivity.this.finish();
							}
						}
					});
				}
			});
		}

	}

	private boolean phoneFilled = false;

	private class SizeChangedListener implements KeyboardLayout.OnSizeChangedListener {

		@Override
		public void onSizeChanged(boolean isShow) {
			// A show message also triggers the one-time phone reset below; a hide message only
			// restores the padding and hint.
			Message msg = new Message();
			if (isShow) { // 当键盘弹出...
				msg.what = MSG_KEYBOARD_SHOW;
				handler.sendMessage(msg);
				// Runs once per activity: the field gets the raw bound number, when it is not 0,
				// in place of the converted text set in onCreate.
				if (!phoneFilled) {
					phoneFilled = true;
					if (MyUserInfo._currentUser.data.phone != 0)
						phoneEditText.setText("" + MyUserInfo._currentUser.data.phone);
				}
			} else { // 当键盘隐藏...
				msg.what = MSG_KEYBOARD_HIDE;
				handler.sendMessage(msg);
			}
		}

	}

	private class OnPreDrawListenr implements ViewTreeObserver.OnPreDrawListener {

		@Override
		public boolean onPreDraw() {
			// Returning true lets every draw go ahead; the listener stays registered, but only the
			// first call records rootBottom.
			if (firstDraw) {
				rootBottom = exchangeBtn.getBottom(); // 根部View初次绘制的底部位置
			}
			firstDraw = false;
			return true;
		}
	}

	private EditText phoneEditText; // 手机号码输入的EditText
	private ImageButton closeBtn; // 关闭按钮
	private ImageButton exchangeBtn; // 兑换按钮

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	/**
	 * 以请求码10086启动兑换页面
	 */
	public static void start(Activity activity, GetShopGoods.DATA data) {
		// The item travels as a Serializable extra under the key that onCreate reads.
		Intent intent = new Intent(activity, MallExchangeFlowPackageActivity.class);
		intent.putExtra("ShopGoodsItem", data);
		// The caller's onActivityResult gets request code 10086 with result 0, 200 or 201.
		activity.startActivityForResult(intent, 10086);
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Analytics session tracking, paired with the call in onResume.
		com.umeng.analytics.MobclickAgent.onPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		com.umeng.analytics.MobclickAgent.onResume(this);
	}

}
