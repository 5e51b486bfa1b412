/*
 * Displays one recharge product passed in the intent and submits a platform-pay request for it
 * when the exchange button is pressed. onCreate maps the numeric sellType and priceType codes to
 * currency labels and fills the views with the product's amount, bonus amounts, price and
 * description. exchange() checks the current user's balance for the price code before posting the
 * goods id, and reports the server's reply or error in a toast. start() stores the product under a
 * key taken from JSONConfig, and onCreate reads it back with the same key.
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
import com.belvitro.assistant.model.GetRechargeGoods;
import com.belvitro.assistant.model.MyUserInfo;
import com.belvitro.assistant.model.PostplatformPay;
import com.belvitro.assistant.model.ProtocolBase;
import com.belvitro.assistant.model.SubmitBase;
import com.belvitro.assistant.model.onUrlPostListener;
import com.belvitro.assistant.util.ViewUtil;
import com.belvitro.assistant.view.LoadingDialog;
import com.belvitro.assistant.view.ToastUtil;

public class KPayActivity extends BaseActivity {
	private ImageButton exchangeButton;
	private ImageButton closeButton;
	private CurrencyType sellCurrency;
	private CurrencyType priceCurrency;
	private GetRechargeGoods.DATA goods;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.popupwindow_kpay);
		ViewUtil.adjustView(getResources(), getWindow().getDecorView());
		Intent intent = getIntent();
		// The extra key must match the one start() uses, since both read it from
		// JSONConfig._instance.
		goods = (GetRechargeGoods.DATA) intent.getSerializableExtra(JSONConfig._instance.getRechargeGoods);
		// sellType 1 switches the picture to the diamond drawable and labels the amount KDIAMOND;
		// sellType 0 labels it KCOIN.
		if(goods.sellType == 1){
			((ImageView)findViewById(R.id.moneyPicIv)).setBackgroundResource(R.drawable.shop_diamod);
			sellCurrency = CurrencyType.KDIAMOND;
		}else if(goods.sellType == 0){
			sellCurrency = CurrencyType.KCOIN;
		}
		// priceType codes map as 0 to KCOIN, 1 to KDIAMOND and 3 to GIFT.
		if(goods.priceType == 0){
			priceCurrency = CurrencyType.KCOIN;
		}else if(goods.priceType == 1){
			priceCurrency = CurrencyType.KDIAMOND;
		}else if(goods.priceType == 3){
			priceCurrency = CurrencyType.GIFT;
		}


		TextView moneyTitlePresentTv = (TextView)findViewById(R.id.moneyTitlePresentTv);
		// The bonus line is hidden when all three present amounts are zero. Otherwise each nonzero
		// amount is appended in the order gold, PK gift, voucher.
		if((goods.presentGfitVoucher == 0)&&(goods.presentGold == 0)&&(goods.presentPkGift == 0)){
			moneyTitlePresentTv.setVisibility(View.GONE);
		}else{
			String  presentText ="";
			if(goods.presentGold != 0)
				presentText += goods.presentGold + "";
			if(goods.presentPkGift != 0)
				presentText += goods.presentPkGift + "";
			if(goods.presentGfitVoucher != 0)
				presentText += goods.presentGfitVoucher + "";
			moneyTitlePresentTv.setText(presentText);
		}

		TextView titleTv = (TextView)findViewById(R.id.moneyTitleTv);
		// String concatenation uses the CurrencyType's toString() as the label after the formatted
		// count.
		titleTv.setText(MyUserInfo.NumToString(goods.sellCount)+"  "+sellCurrency);

		TextView moneyTv = (TextView)findViewById(R.id.moneyTv);
		moneyTv.setText(MyUserInfo.NumToString(goods.price) + priceCurrency);

		TextView descriptionTv = (TextView)findViewById(R.id.descriptionContentTv);
		descriptionTv.setText(goods.description);

		closeButton = (ImageButton) findViewById(R.id.closeBtn);

		closeButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});

		exchangeButton = (ImageButton) findViewById(R.id.exchangeBtn);
		exchangeButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				exchange();
			}
		});

	}
	private void exchange(){
		// Each price code is checked against its own balance: 0 against gold, 1 against
		// giftVoucher, 3 against pkGift. When the balance is below the price, it returns before
		// any request is sent. Other codes skip the check.
		if(goods.priceType == 0){
			if(((MyUserInfo)MyUserInfo._currentUser).gold < goods.price){
				ToastUtil.makeText(KPayActivity.this, "", Toast.LENGTH_SHORT).show();
				return;
			}
		}else if(goods.priceType == 1){
			if(MyUserInfo._currentUser.giftVoucher < goods.price){
				ToastUtil.makeText(KPayActivity.this, "", Toast.LENGTH_SHORT).show();
				return;
			}
		}else if(goods.priceType == 3){
			if(MyUserInfo._currentUser.pkGift < goods.price){
				ToastUtil.makeText(KPayActivity.this, "", Toast.LENGTH_SHORT).show();
				return;
			}
		}
		// The loading dialog is shown before posting. Each callback dismisses it only if it is
		// still showing.
		final Dialog busyDialog = LoadingDialog.show(KPayActivity.this, "");
		PostplatformPay ps = new PostplatformPay();
		ps.id = goods.id;
		// The reply is read as a plain ProtocolBase. On success only its description is toasted,
		// and the activity stays open.
		ps.PostData(new ProtocolBase(), new onUrlPostListener() {
			@Override
			public void OnUrlPostErr(SubmitBase obj, String msg) {
				if (busyDialog.isShowing()) busyDialog.dismiss();
				ToastUtil.makeText(KPayActivity.this, msg, Toast.LENGTH_SHORT).show();
			}
			@Override
			public void OnUrlPost(SubmitBase obj, ProtocolBase respObj) {
				if (busyDialog.isShowing()) busyDialog.dismiss();
				ToastUtil.makeText(KPayActivity.this, respObj.description, Toast.LENGTH_SHORT).show();
			}
		});
	}
	public static void start(Activity activity, GetRechargeGoods.DATA goods) {
		Intent intent = new Intent(activity, KPayActivity.class);
		intent.putExtra(JSONConfig._instance.getRechargeGoods, goods);
		activity.startActivity(intent);
		// The product screen slides in from the bottom over the caller.
		activity.overridePendingTransition(R.anim.umeng_socialize_slide_in_from_bottom, R.anim.umeng_socialize_slide_out_from_bottom);
	}
	
	/**
	 * The analytics agent's onPause here pairs with its onResume below.
	 */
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
