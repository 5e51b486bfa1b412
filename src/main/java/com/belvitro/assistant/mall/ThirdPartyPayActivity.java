/*
 * Shows a purchase screen for one recharge item passed in the launching Intent and lets the user
 * pay through Alipay or WeChat. Each path first posts the item id and a channel code to the server
 * to get an order reference. The Alipay path builds and signs a quoted key=value order string,
 * runs the SDK call on a worker thread, and posts the raw result string to PayHandler on the main
 * thread. The WeChat path fills a PayReq from the server's prepay data, signs it and hands it to
 * the WeChat API. Both buttons stay disabled while a request is in flight and are turned back on
 * by the error branches, by PayHandler, or by onRestart.
 */
package com.belvitro.assistant.mall;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.brilatec.platform.R;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.belvitro.assistant.alipay.PayResult;
import com.belvitro.assistant.alipay.SignUtil;
import com.belvitro.assistant.activity.BaseActivity;
import com.belvitro.assistant.application.MyApplication;
import com.belvitro.assistant.config.JSONConfig;
import com.belvitro.assistant.deprecated.CurrencyType;
import com.belvitro.assistant.model.GetRealVerifyResult;
import com.belvitro.assistant.model.GetRealVerifyResultWX;
import com.belvitro.assistant.model.GetRechargeGoods.DATA;
import com.belvitro.assistant.model.MyUserInfo;
import com.belvitro.assistant.model.PostRealVerify;
import com.belvitro.assistant.model.PostRealVerifyWX;
import com.belvitro.assistant.model.ProtocolBase;
import com.belvitro.assistant.model.SubmitBase;
import com.belvitro.assistant.model.onUrlPostListener;
import com.belvitro.assistant.util.ViewUtil;
import com.belvitro.assistant.util.WeakHandler;
import com.belvitro.assistant.view.LoadingDialog;
import com.belvitro.assistant.view.ToastUtil;

import java.net.URLEncoder;
import java.util.LinkedList;
import java.util.List;
import java.util.Random;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class ThirdPartyPayActivity extends BaseActivity{
	
	/**
	 * Puts the item in as a Serializable extra under the key onCreate reads it back with, then
	 * swaps the default transition for slide-from-bottom animations.
	 */
	public static void start(Activity context,DATA goods) {
		Intent intent = new Intent(context, ThirdPartyPayActivity.class);
		intent.putExtra(JSONConfig._instance.getRechargeGoods,goods);
		context.startActivity(intent);
		context.overridePendingTransition(R.anim.umeng_socialize_slide_in_from_bottom,
				R.anim.umeng_socialize_slide_out_from_bottom);
	}

	/**
	 * Item being bought; it is read once in onCreate, and every later step reads it without a null
	 * check.
	 */
	private DATA goods;
	private ImageButton closeBtn;
	private TextView alipayBtn;
	private TextView mmpayBtn;
	/**
	 * onCreate sets sellUnit only for sellType 0 or 1, while startAlipay sets both units for any
	 * sellType.
	 */
	private CurrencyType sellUnit;
	private CurrencyType presentUnit;
	private IWXAPI wxApi;
	/**
	 * Created anew by each requestWxOrder call; it is kept in a field so fillWxPayReq and
	 * sendWxRequest work on the same request.
	 */
	private PayReq payReq;
	
	public static final String ALIPAY_SDK_TAG = "alipay-sdk";
	
	/**
	 * Carries the Alipay result from the worker thread back to the main thread.
	 */
	private PayHandler handler = new PayHandler(this);
	/**
	 * Channel codes sent to the server as the request type.
	 */
	public static final int TYPE_WECHAT = 3;
	public static final int TYPE_ALIPAY = 1;
	public static final int MSG_PAY_RESULT = 1;
	
	/**
	 * Static and built on WeakHandler, so a pending message does not hold the activity;
	 * handleMessage receives the activity as the referent.
	 */
	private static class PayHandler extends WeakHandler{
		
		public PayHandler(ThirdPartyPayActivity reference) {
			super(reference);
		}
		
		@Override
		protected void handleMessage(Object ref, Message msg) {
			handlePayResult((ThirdPartyPayActivity) ref, msg);
		}

		/**
		 * Re-enables both buttons first, whatever the result. A non-empty parsed message is shown
		 * as is. Otherwise the status is the four characters right after the first '{' in the raw
		 * string, and only 9000 shows the success toast. For example, in "x={9000};..." indexOf
		 * finds the '{', start points past it and substring gives "9000". If there is no '{',
		 * indexOf gives -1, so start is 0 and the first four characters are read.
		 */
		protected void handlePayResult(ThirdPartyPayActivity reference, Message msg) {
			reference.alipayBtn.setEnabled(true);
			reference.mmpayBtn.setEnabled(true);
			PayResult result = new PayResult((String) msg.obj);
			switch (msg.what) {
			case MSG_PAY_RESULT:
				if(!"".equals(result.getMessage())){
					ToastUtil.makeText(reference, result.getMessage(), 0).show();
				}else{
					int start = ((String) msg.obj).indexOf("{") + 1;
					String ret = ((String) msg.obj).substring(start,
							start + 4);
					if("9000".equals(ret)){
						Log.e("", ""+ret);
						ToastUtil.makeText(reference, "支付成功，请稍候关注是否到账！", 0).show();
					}
				}
				break;
			default:
				break;
			}
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_translucence_for_thirth);
		
		ViewUtil.adjustViews(getResources(), getWindow().getDecorView());
		
		// The key must match the one start() writes.
		goods = (DATA) getIntent().getSerializableExtra(JSONConfig._instance.getRechargeGoods);
		
		// No app id is given here; registerApp is called later, in requestWxOrder and again in
		// sendWxRequest.
		wxApi = WXAPIFactory.createWXAPI(this, null);
		
		TextView titleTv = (TextView) findViewById(R.id.moneyTitleTv);
		TextView titleGiftTv = (TextView) findViewById(R.id.moneyTitlePresentTv);
		
		// sellType 1 shows the diamond picture and unit; sellType 0 keeps the layout's picture and
		// uses the coin unit.
		if(goods.sellType == 1){
			ImageView img = (ImageView) findViewById(R.id.moneyPicIv);
			img.setBackgroundResource(R.drawable.shop_diamod);
			sellUnit = CurrencyType.KDIAMOND;
		}else if(goods.sellType == 0){
			sellUnit = CurrencyType.KCOIN;
		}
		titleTv.setText(MyUserInfo.NumToString(goods.sellCount) + "  " + sellUnit);
		// Gift counts are appended in the order gold, PK gift, voucher, with nothing between them,
		// so gold 50 and voucher 2 give "502". When all three are zero, the gift line is hidden.
		if (goods.presentGfitVoucher != 0 || goods.presentGold != 0 || goods.presentPkGift != 0) {
			String str = "";
			if (goods.presentGold != 0)
				str += goods.presentGold + "";
			if (goods.presentPkGift != 0)
				str += goods.presentPkGift + "";
			if (goods.presentGfitVoucher != 0)
				str += goods.presentGfitVoucher + "";
			titleGiftTv.setText(str);
		} else
			titleGiftTv.setVisibility(View.GONE);
		
		TextView moneyTv = (TextView) findViewById(R.id.moneyTv);
		moneyTv.setText(MyUserInfo.NumToString(goods.price) + CurrencyType.RMB.toString());
		
		TextView descriptionTv = (TextView) findViewById(R.id.descriptionContentTv);
		descriptionTv.setText(goods.description);
		
		closeBtn = (ImageButton) findViewById(R.id.closeBtn);
		closeBtn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				ThirdPartyPayActivity.this.finish();
			}
		});
		
		alipayBtn = (TextView) findViewById(R.id.alipayTv);
		alipayBtn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Both buttons are disabled before the network call so a second tap cannot start a
				// second order.
				alipayBtn.setEnabled(false);
				mmpayBtn.setEnabled(false);
				requestAlipayOrder();
			}
		});
		
		mmpayBtn = (TextView) findViewById(R.id.mmpayTv);
		mmpayBtn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				alipayBtn.setEnabled(false);
				mmpayBtn.setEnabled(false);
				// When the WeChat check fails, no request was started, so the buttons are restored
				// at once.
				if(checkWxInstalled()){
					requestWxOrder();
				}else{
					alipayBtn.setEnabled(true);
					mmpayBtn.setEnabled(true);
				}
			}
		});
		
	}
	/**
	 * Makes a new PayReq, shows a busy dialog and posts the item id with type 3. A failed reply or
	 * an error shows a toast, closes the dialog and restores the buttons. A successful reply goes
	 * to handleWxOrder, which closes the dialog but leaves the buttons disabled.
	 */
	private void requestWxOrder() {
		payReq = new PayReq();
		wxApi.registerApp("");
		final Dialog dlgbusy = LoadingDialog.create(this);
		LoadingDialog.show(dlgbusy, "");

		PostRealVerifyWX rv = new PostRealVerifyWX();
		rv.type = TYPE_WECHAT;
		rv.goodId = goods.id;
		rv.PostData(new GetRealVerifyResultWX(), new onUrlPostListener() {

			@Override
			public void OnUrlPostErr(SubmitBase obj, String e) {
				ToastUtil.makeText(ThirdPartyPayActivity.this, e, Toast.LENGTH_SHORT).show();
				if (dlgbusy != null)
					dlgbusy.dismiss();
				alipayBtn.setEnabled(true);
				mmpayBtn.setEnabled(true);
			}

			@Override
			public void OnUrlPost(SubmitBase obj, ProtocolBase respObj) {
				if (respObj.success == 0) {
					ToastUtil.makeText(ThirdPartyPayActivity.this, respObj.description, Toast.LENGTH_SHORT).show();
					if (dlgbusy != null)
						dlgbusy.dismiss();
					alipayBtn.setEnabled(true);
					mmpayBtn.setEnabled(true);
				} else {
					GetRealVerifyResultWX rvr = (GetRealVerifyResultWX) respObj;
					handleWxOrder(rvr, dlgbusy);
				}
			}

		});
	}
	/**
	 * On a transport error, the dialog closes and the buttons come back with no toast. On a reply,
	 * the dialog closes in both branches, after either restoring the buttons or passing the
	 * returned order reference to startAlipay.
	 */
	private void requestAlipayOrder() {
		final Dialog dlgbusy = LoadingDialog.create(this);
		LoadingDialog.show(dlgbusy, "");

		PostRealVerify rv = new PostRealVerify();
		rv.type = TYPE_ALIPAY;
		rv.goodId = goods.id;
		rv.PostData(new GetRealVerifyResult(), new onUrlPostListener() {

			@Override
			public void OnUrlPostErr(SubmitBase obj, String e) {
				if (dlgbusy != null)
					dlgbusy.dismiss();
				alipayBtn.setEnabled(true);
				mmpayBtn.setEnabled(true);
			}

			@Override
			public void OnUrlPost(SubmitBase obj, ProtocolBase respObj) {
				if (respObj.success == 0) {
					ToastUtil.makeText(ThirdPartyPayActivity.this, "", Toast.LENGTH_SHORT).show();
					alipayBtn.setEnabled(true);
					mmpayBtn.setEnabled(true);
				} else {
					GetRealVerifyResult rvr = (GetRealVerifyResult) respObj;
					startAlipay(rvr.data);
				}
				if (dlgbusy != null)
					dlgbusy.dismiss();
			}

		});
	}

	/**
	 * Holds the values buildOrderInfo writes into the order string; totalFee is copied unchanged
	 * from goods.price.
	 */
	public static class OrderProduct extends ProtocolBase{
		public String outTradeNo;
		public String subject;
		public String body;
		public int totalFee;
	}

	/**
	 * The request is filled and signed before it is sent. The item is then stored on the
	 * application object, which outlives this activity.
	 */
	private void handleWxOrder(GetRealVerifyResultWX rvr, Dialog dlgbusy) {
		fillWxPayReq(rvr);
		sendWxRequest();
		MyApplication application = (MyApplication) getApplication();
		application.setRechargeGoods(goods);
		if (dlgbusy != null)
			dlgbusy.dismiss();
	}

	/**
	 * Unlike onCreate, any sellType other than 1 is treated as coins here. Subject and body get
	 * the same text: the count, two spaces, the unit, and then the gift digits when any gift count
	 * is non-zero.
	 */
	private void startAlipay(String order) {
		OrderProduct op = new OrderProduct();
		
		if(goods.sellType == 1){
			sellUnit = CurrencyType.KDIAMOND;
			presentUnit = CurrencyType.KCOIN;
		}else{
			sellUnit = CurrencyType.KCOIN;
			presentUnit = CurrencyType.KDIAMOND;
		}
		
		op.body = MyUserInfo.NumToString(goods.sellCount) + "  " + sellUnit;
		op.subject = MyUserInfo.NumToString(goods.sellCount) + "  " + sellUnit;
		// 赠送
		if (goods.presentGfitVoucher != 0 || goods.presentGold != 0 || goods.presentPkGift != 0) {
			String str = "";
			if (goods.presentGold != 0)
				str += goods.presentGold + "";
			if (goods.presentPkGift != 0)
				str += goods.presentPkGift + "";
			if (goods.presentGfitVoucher != 0)
				str += goods.presentGfitVoucher + "";
			op.body = MyUserInfo.NumToString(goods.sellCount) + "  " + sellUnit + str;
			op.subject = MyUserInfo.NumToString(goods.sellCount) + "  " + sellUnit + str;
		}
		
		op.totalFee = goods.price;
		op.outTradeNo = order;
		
		// The order string is signed as built and the signature is URL-encoded. Only then are sign
		// and sign_type appended, so neither is part of the signed text.
		try {
			Log.i("PayDetailActivity", "onItemClick");
			String orderInfo = buildOrderInfo(op);
			// start the pay.
			String sign = SignUtil.sign(orderInfo, "");
			sign = URLEncoder.encode(sign);
			orderInfo += "&sign=\"" + sign + "\"&" + getSignType();
			Log.i("", "start alipay");
			Log.i(ALIPAY_SDK_TAG, "info = " + orderInfo);

			final String info = orderInfo;
			// The SDK call blocks until it returns a result, so it runs off the main thread. Its
			// result reaches handler as a message whose what is 1, matching MSG_PAY_RESULT.
			Thread payThread = new Thread() {
				public void run() {
					com.alipay.android.app.sdk.a_2 alipay = new com.alipay.android.app.sdk.a_2(ThirdPartyPayActivity.this,
							handler);
					String result = alipay.a(info);
					Log.i(ALIPAY_SDK_TAG, "result = " + result);
					Message msg = new Message();
					msg.what = 1;
					msg.obj = result;
					handler.sendMessage(msg);
				}
			};

			new Thread(payThread).start();
		} catch (Exception e) {
			e.printStackTrace();
			ToastUtil.makeText(this, R.string.remote_call_failed, Toast.LENGTH_SHORT).show();
			alipayBtn.setEnabled(true);
			mmpayBtn.setEnabled(true);
		}
	}

	/**
	 * Joins key="value" pairs with &, wrapping every value in double quotes. Only the notify and
	 * return URLs are URL-encoded; subject and body go in as they are.
	 */
	private String buildOrderInfo(OrderProduct op) {
		StringBuilder sb = new StringBuilder();
		sb.append("partner=\"");
		sb.append("");
		sb.append("\"&out_trade_no=\"");
		sb.append(op.outTradeNo);
		sb.append("\"&subject=\"");
		sb.append(op.subject);
		sb.append("\"&body=\"");
		sb.append(op.body);
		sb.append("\"&total_fee=\"");
		sb.append(op.totalFee);
		sb.append("\"&notify_url=\"");

		// 网址需要做URL编码
		sb.append(URLEncoder.encode(JSONConfig._instance.alipay));
		sb.append("\"&service=\"mobile.securitypay.pay");
		sb.append("\"&_input_charset=\"UTF-8");
		sb.append("\"&return_url=\"");
		sb.append(URLEncoder.encode("http://m.alipay.com"));
		sb.append("\"&payment_type=\"1");
		sb.append("\"&seller_id=\"");
		sb.append("");

		sb.append("\"&it_b_pay=\"1m");

		sb.append("\"");
		return new String(sb);
	}

	private String getSignType() {
		return "sign_type=\"RSA\"";
	}

	/**
	 * registerApp is called again before every send.
	 */
	private void sendWxRequest() {
		wxApi.registerApp("");
		wxApi.sendReq(payReq);
	}

	/**
	 * prepayId and timestamp come from the server reply, and the nonce is made locally. The six
	 * pairs are added in alphabetical key order, and signWxParams keeps that order.
	 */
	private void fillWxPayReq(GetRealVerifyResultWX rvr) {
		payReq.appId = "";
		payReq.partnerId = "";
		payReq.prepayId = rvr.data.prepayId;
		payReq.packageValue = "Sign=WXPay";
		payReq.nonceStr = genNonceStr();
		payReq.timeStamp = rvr.data.timestamp;

		List<NameValuePair> signParams = new LinkedList<NameValuePair>();
		signParams.add(new BasicNameValuePair("appid", payReq.appId));
		signParams.add(new BasicNameValuePair("noncestr", payReq.nonceStr));
		signParams.add(new BasicNameValuePair("package", payReq.packageValue));
		signParams.add(new BasicNameValuePair("partnerid", payReq.partnerId));
		signParams.add(new BasicNameValuePair("prepayid", payReq.prepayId));
		signParams.add(new BasicNameValuePair("timestamp", payReq.timeStamp));

		payReq.sign = signWxParams(signParams);
	}

	/**
	 * Joins the pairs as name=value& in list order, then appends "key=" and the key, and passes
	 * the bytes to b_2.a. Because the list order is kept, callers must add the pairs already
	 * sorted.
	 */
	private String signWxParams(List<NameValuePair> params) {
		StringBuilder sb = new StringBuilder();

		for (int i = 0; i < params.size(); i++) {
			sb.append(params.get(i).getName());
			sb.append('=');
			sb.append(params.get(i).getValue());
			sb.append('&');
		}
		sb.append("key=");
		sb.append("");

		String appSign = net.sourceforge.simcpux.b_2.a(sb.toString().getBytes());
		Log.e("orion", appSign);
		return appSign;
	}

	/**
	 * Draws an int from 0 to 9999, turns its decimal text into bytes and passes them through the
	 * same b_2.a that signWxParams uses.
	 */
	private String genNonceStr() {
		return net.sourceforge.simcpux.b_2.a(String.valueOf(new Random().nextInt(10000)).getBytes());
	}
	
	/**
	 * Returns false after a toast when the check on the Umeng weixin helper fails; the click
	 * handler then restores the buttons.
	 */
	private boolean checkWxInstalled(){
		com.umeng.socialize.weixin.a.a_2 handler = new com.umeng.socialize.weixin.a.a_2(this,
				"", "");
		if(!handler.e()){
			ToastUtil.makeText(this, "", Toast.LENGTH_SHORT).show();
			return false;
		}
		return true;
		
	}
	
	/**
	 * Reports pause and resume to Umeng analytics so the screen's sessions are tracked.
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
	
	/**
	 * Runs when the activity comes back from being stopped, for example after another app was in
	 * front. It restores the buttons, which the WeChat success branch leaves disabled.
	 */
	@Override
	protected void onRestart() {
		super.onRestart();
		alipayBtn.setEnabled(true);
		mmpayBtn.setEnabled(true);
	}
}
