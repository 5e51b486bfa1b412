/*
 * Shows one shop item for exchange and sets the exchange button's image and enabled state from its
 * expiry, activity window and stock. Pressing the button checks the user's balance, then posts a
 * convert request with the item id. On success the local stock is decremented, an ExchangeSuc
 * result with code 16 goes back to the caller, a user-info refresh is requested and the activity
 * finishes. start() launches it with request code 15 so the caller can match that result. Time
 * checks compare the current user's serverTime with the item's times.
 */
package com.belvitro.assistant.mall;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.brilatec.platform.R;
import com.belvitro.assistant.activity.BaseActivity;
import com.belvitro.assistant.config.JSONConfig;
import com.belvitro.assistant.deprecated.CurrencyType;
import com.belvitro.assistant.statistics.EventTracker;
import com.belvitro.assistant.model.ExchangeSuc;
import com.belvitro.assistant.model.GetConvertGood;
import com.belvitro.assistant.model.GetShopGoods;
import com.belvitro.assistant.model.MyUserInfo;
import com.belvitro.assistant.model.PostconvertGood;
import com.belvitro.assistant.model.ProtocolBase;
import com.belvitro.assistant.model.SubmitBase;
import com.belvitro.assistant.model.onUrlPostListener;
import com.belvitro.assistant.util.ImageLoader;
import com.belvitro.assistant.util.UserInfoRefresher;
import com.belvitro.assistant.util.ViewUtil;
import com.belvitro.assistant.view.LoadingDialog;
import com.belvitro.assistant.view.ToastUtil;

import java.text.SimpleDateFormat;
import java.util.GregorianCalendar;

public class MallExchangeActivity extends BaseActivity {
	private ImageButton exchangeButton;
	private ImageButton closeButton;
	private CurrencyType priceCurrency;
	private GetShopGoods.DATA goods;
	private String goodsNumText;
	private String validityText;
	/**
	 * The calendar and formatter are used only to render lifeTime as a yyyy-MM-dd date.
	 */
	private GregorianCalendar calendar = new GregorianCalendar();
	private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.popupwindow_mallexchange);
		goods = (GetShopGoods.DATA) getIntent().getSerializableExtra(
				"ShopGoodsItem");
		// Any price code other than 0, 1 or 3 falls through to the RMB label.
		switch (goods.priceType) {
		case 0:
			priceCurrency = CurrencyType.KCOIN;
			break;
		case 1:
			priceCurrency = CurrencyType.KDIAMOND;
			break;
		case 3:
			priceCurrency = CurrencyType.GIFT;
			break;
		default:
			priceCurrency = CurrencyType.RMB;
			break;
		}
		// A goodNum of -1 means unlimited stock. Any other value is shown as a formatted count.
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
			// lifeTime is in seconds. The 1000L factor turns it into milliseconds using long
			// arithmetic, so 1,000,000,000 s becomes 1,000,000,000,000 ms without overflowing an
			// int. The date is formatted in the device's default time zone.
			calendar.setTimeInMillis(goods.lifeTime * 1000L);
			validityText = ""
					+ dateFormat.format(calendar.getTime());
			break;
		}
		ViewUtil.adjustView(getResources(), getWindow().getDecorView());
		ImageView goodIv = (ImageView) findViewById(R.id.moneyPicIv);
		// The icon is a relative path appended to the configured source base.
		ImageLoader.load(JSONConfig._instance.source+goods.icon, goodIv, 2);
		TextView titleTv = (TextView) findViewById(R.id.moneyTitleTv);
		titleTv.setText(goods.title + " " + goods.remark);

		TextView goodsNumTv = (TextView) findViewById(R.id.goodsNumTv);
		goodsNumTv.setText(goodsNumText);

		TextView validatyTv = (TextView) findViewById(R.id.validatyTv);
		validatyTv.setText(validityText);

		TextView moneyTv = (TextView) findViewById(R.id.moneyTv);
		moneyTv.setText(MyUserInfo.NumToString(goods.price)
				+ priceCurrency.toString());

		TextView descriptionTv = (TextView) findViewById(R.id.descriptionContentTv);
		descriptionTv.setText(goods.description);

		closeButton = (ImageButton) findViewById(R.id.closeBtn);

		closeButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});

		exchangeButton = (ImageButton) findViewById(R.id.exchangeBtn);
		//已过期
		if (goods.lifeTime != -1) {
			// serverTime is compared directly with lifeTime, so both must use the same unit. The
			// item counts as expired once serverTime is past lifeTime.
			if (MyUserInfo._currentUser.serverTime - goods.lifeTime > 0) {
				exchangeButton
						.setBackgroundResource(R.drawable.btn_mallexchange_overdue);
				exchangeButton.setEnabled(false);
			}
		}
		// 活动未开始，已结束
		if (goods.activityStartTime != 0) {
			if (MyUserInfo._currentUser.serverTime - goods.activityStartTime < 0) {
				exchangeButton
						.setBackgroundResource(R.drawable.btn_mallexchange_activitynostart);
				exchangeButton.setEnabled(false);
			} else if ((MyUserInfo._currentUser.serverTime - goods.activityEndTime > 0)) {
				exchangeButton
						.setBackgroundResource(R.drawable.btn_mallexchange_activityend);
				exchangeButton.setEnabled(false);
			}
		}
		// 已售完
		if (goods.goodNum == 0) {
			exchangeButton
					.setBackgroundResource(R.drawable.btn_mallexchange_soldout);
			exchangeButton.setEnabled(false);
		} else
			exchangeButton.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					EventTracker.onEvent("my.shop.convert");
					if (goods.priceType == 0) {
						if (((MyUserInfo) MyUserInfo._currentUser).gold < goods.price) {
							ToastUtil.makeText(MallExchangeActivity.this, "",
									Toast.LENGTH_SHORT).show();
							return;
						}
					} else if (goods.priceType == 1) {
						if (MyUserInfo._currentUser.giftVoucher < goods.price) {
							ToastUtil.makeText(MallExchangeActivity.this, "",
									Toast.LENGTH_SHORT).show();
							return;
						}
					} else if (goods.priceType == 3) {
						if (MyUserInfo._currentUser.pkGift < goods.price) {
							ToastUtil.makeText(MallExchangeActivity.this, "",
									Toast.LENGTH_SHORT).show();
							return;
						}
					}
					final Dialog busyDlg = LoadingDialog.show(
							MallExchangeActivity.this, "");
					PostconvertGood pc = new PostconvertGood();
					pc.goodId = goods.id;
					pc.PostData(new GetConvertGood(), new onUrlPostListener() {

						@Override
						public void OnUrlPostErr(SubmitBase obj, String msg) {
							if (busyDlg.isShowing())
								busyDlg.dismiss();
							ToastUtil.makeText(MallExchangeActivity.this, msg,
									Toast.LENGTH_SHORT).show();
						}

						@Override
						public void OnUrlPost(SubmitBase obj, ProtocolBase respObj) {
							if (busyDlg.isShowing())
								busyDlg.dismiss();
							GetConvertGood gcg = (GetConvertGood) respObj;
							// success 0 toasts the server's description and leaves the activity
							// open. success 1 completes the exchange. Any other value only
							// dismisses the dialog.
							if (gcg.success == 0) {
								ToastUtil.makeText(MallExchangeActivity.this,
										gcg.description, Toast.LENGTH_SHORT)
										.show();
							} else if (gcg.success == 1) {
								// The stock shown on screen is lowered locally without a reload.
								// When it reaches 0, the button gets the same sold-out state as at
								// startup.
								goods.goodNum--;
								goodsNumTv.setText("" + goods.goodNum);
								if (goods.goodNum == 0) {
									exchangeButton
											.setBackgroundResource(R.drawable.btn_mallexchange_soldout);
									exchangeButton.setEnabled(false);
								}
								// The result carries an ExchangeSuc built from the title, lifeTime
								// and returned data. The caller receives it with result code 16.
								Intent intent = new Intent();
								ExchangeSuc es = new ExchangeSuc(goods.title,
										goods.lifeTime, gcg.data);
								intent.putExtra("ExchangeSuc", es);
								setResult(16, intent);
								UserInfoRefresher.refresh();
								finish();
							}
						}
					});
				}
			});
	}

	public static void start(Activity activity, GetShopGoods.DATA shopGoodsItem) {
		Intent intent = new Intent(activity, MallExchangeActivity.class);
		intent.putExtra("ShopGoodsItem", shopGoodsItem);
		activity.startActivityForResult(intent, 15);
	}

	@Override
	protected void onPause() {
		super.onPause();
		com.umeng.analytics.MobclickAgent.onPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		com.umeng.analytics.MobclickAgent.onResume(this);
	}
}
