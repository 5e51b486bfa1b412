/*
 * Shows the price of one recharge item passed in the launching Intent and lets the user pay for it
 * with Alipay or WeChat Pay. Each pay button posts the item id and a pay type to the server. On a
 * successful WeChat reply, the code fills and signs a PayReq, sends it through the WeChat API and
 * stores the item on the application object. On a successful Alipay reply, it builds a quoted
 * key=value order string, signs it and runs the blocking AliPay.pay call on a worker thread. That
 * thread posts the raw result to PayResultHandler on the main thread, which shows the memo and
 * saves the current user when the status matches.
 */
package com.belvitro.assistant.mall;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.alipay.android.app.sdk.AliPay;
import com.brilatec.platform.R;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.umeng.analytics.MobclickAgent;
import com.belvitro.assistant.base64.AlipaySigner;
import com.belvitro.assistant.base64.AlipayResult;
import com.belvitro.assistant.activity.BaseShareActivity;
import com.belvitro.assistant.application.MyApplication;
import com.belvitro.assistant.model.GetRealVerifyResult;
import com.belvitro.assistant.model.GetRealVerifyResultWX;
import com.belvitro.assistant.model.GetRechargeGoods;
import com.belvitro.assistant.model.MyUserInfo;
import com.belvitro.assistant.model.PostRealVerify;
import com.belvitro.assistant.model.PostRealVerifyWX;
import com.belvitro.assistant.model.ProtocolBase;
import com.belvitro.assistant.model.SubmitBase;
import com.belvitro.assistant.model.onUrlPostListener;
import com.belvitro.assistant.util.ViewScaleHelper;
import com.belvitro.assistant.view.BusyDialogs;
import com.belvitro.assistant.view.MyToast;
import net.sourceforge.simcpux.Base64;

import java.lang.ref.WeakReference;
import java.net.URLEncoder;
import java.security.SecureRandom;
import java.util.LinkedList;
import java.util.List;
import java.util.Random;
import java.util.UUID;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class  PayDetailActivity extends BaseShareActivity {

	/**
	 * Rebuilt for each WeChat order in requestWeixinOrder, filled by fillPayReq and then sent by
	 * sendWxRequest, so these three steps share this field in that order.
	 */
	PayReq payReq;
	
	public static final String ALIPAY_TAG = "alipay-sdk";
	private GetRechargeGoods.DATA goods;
	/**
	 * These type codes are sent to the server as rv.type, and the Alipay reply handler compares
	 * its captured type with payTypeAlipay to pick its branch.
	 */
	int		payTypeAlipay = 1;			// 支付支付宝
	int		payTypeWeixin = 3;			// 支付微信
    /**
     * Created once per activity instance during field initialization, and registered again before
     * each send.
     */
    final IWXAPI wxApi = WXAPIFactory.createWXAPI(this, null);



	/**
	 * The Alipay worker thread sets this as msg.what, and PayResultHandler acts only on this
	 * value.
	 */
	private static final int		MSG_PAY_RESULT		= 1;
	
	/**
	 * Built while the activity is constructed on the main thread, so handleMessage runs on the
	 * main thread and may touch views and show toasts.
	 */
	private PayResultHandler handler = new PayResultHandler(this);
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_pay_detail);

		goods = (GetRechargeGoods.DATA) this.getIntent().getSerializableExtra("getrechargegoods");
		
		TextView tvGold = (TextView)findViewById(R.id.textView1);
		TextView tvGift = (TextView)findViewById(R.id.textView2);
		TextView tvmoney = (TextView)findViewById(R.id.textView3);
		tvGold.setText("");
		tvGift.setText("");
		tvmoney.setText("");
			
		// Only the price label is filled; the gold and gift labels stay blank.
		tvmoney.setText("" + goods.price + "");
		
		ViewScaleHelper.setViewSizeFromResource(
				getResources(),
				findViewById(R.id.ib_back), 
				R.drawable.back_push);
		

	}
	
	public void btnPayAlipay(View v)
	{ 
		requestAlipayOrder(payTypeAlipay);
		
	}
	
	public void btnPayWeixin(View v)
	{
		requestWeixinOrder(payTypeWeixin);

	}
	
	public void btnBack(View v)
	{
		finish();
	}
	
	/**
	 * Shows a busy dialog, then posts the item id and type. A reply with a nonzero success flag
	 * goes to handleWxResult; a transport error or success == 0 shows a toast and dismisses the
	 * dialog here.
	 */
	private void requestWeixinOrder(final int type)
	{

		payReq = new PayReq();
		wxApi.registerApp("");
        
	    final Dialog dlgbusy = BusyDialogs.showBusy(this);
	    BusyDialogs.setBusyText(dlgbusy, "");
		
		PostRealVerifyWX rv = new PostRealVerifyWX();
		rv.type = type;
		rv.goodId = goods.id;
		rv.PostData(new GetRealVerifyResultWX(), new onUrlPostListener() {

			@Override
			public void OnUrlPostErr(SubmitBase obj, String msg) {
				MyToast.createToast(PayDetailActivity.this, "", 0).show();
			    if (dlgbusy != null)
			    	dlgbusy.dismiss();
			}

			@Override
			public void OnUrlPost(SubmitBase obj, ProtocolBase respObj) {
				if (respObj.success == 0)
				{
					MyToast.createToast(PayDetailActivity.this, "", 0).show();
					if (dlgbusy != null)
				    	dlgbusy.dismiss();

				}
				else
				{
					GetRealVerifyResultWX rvr = (GetRealVerifyResultWX)respObj;
					handleWxResult(rvr, dlgbusy);
				}
			}
			
		});
	}
	
	/**
	 * The dialog is dismissed only after the request has been sent and the item has been stored on
	 * MyApplication.
	 */
	private void handleWxResult(GetRealVerifyResultWX rvr, Dialog dlgbusy)
	{
		fillPayReq(rvr);  
		
		sendWxRequest(); 
		//保存充值订单信息
		MyApplication application = (MyApplication)getApplication();  
		application.setRechargeGoods(goods);
		if (dlgbusy != null)
			dlgbusy.dismiss();
	}
	
    private void sendWxRequest() { 
       wxApi.registerApp("");
       wxApi.sendReq(payReq);
    } 
    /**
     * Takes prepayId and timestamp from the server reply and adds the fixed package value and a
     * fresh nonce. The six sign fields are added in alphabetical key order, which signParams keeps
     * because it joins them exactly as listed.
     */
    private void fillPayReq(GetRealVerifyResultWX rvr) {   
        payReq.appId = "";   
        payReq.partnerId = "";   
        payReq.prepayId = rvr.data.prepayId;   
        payReq.packageValue = "Sign=WXPay";   
        payReq.nonceStr = generateNonceStr();   
        payReq.timeStamp = rvr.data.timestamp;
        List<NameValuePair> signParams = new LinkedList<NameValuePair>();   
        signParams.add(new BasicNameValuePair("appid", payReq.appId));   
        signParams.add(new BasicNameValuePair("noncestr", payReq.nonceStr));   
        signParams.add(new BasicNameValuePair("package", payReq.packageValue));   
        signParams.add(new BasicNameValuePair("partnerid", payReq.partnerId));   
        signParams.add(new BasicNameValuePair("prepayid", payReq.prepayId));   
        signParams.add(new BasicNameValuePair("timestamp", payReq.timeStamp));   
        payReq.sign = signParams(signParams);
   }
    
	@SuppressLint("DefaultLocale")   
    private String signParams(List<NameValuePair> params) {   
        // Joins each pair as name=value& and then appends key=, for example
        // appid=A&noncestr=N&package=P&partnerid=Q&prepayid=R&timestamp=T&key=K. It then
        // Base64-encodes that text's bytes in the platform default charset.
        StringBuilder sb = new StringBuilder();   
  
        for (int i = 0; i < params.size(); i++) {   
            sb.append(params.get(i).getName());   
            sb.append('=');   
            sb.append(params.get(i).getValue());   
            sb.append('&');   
        }   
        sb.append("key=");
        sb.append("");
        
        String appSign = Base64.encode(sb.toString().getBytes());
        Log.e("orion",appSign);
        return appSign;   
   }
   @SuppressLint("DefaultLocale")
   private String generateNonceStr() {   
        // The nonce is the Base64 of the decimal text of a random value from 0 to 9999; for
        // example, 42 encodes the two bytes of "42".
        SecureRandom random = new SecureRandom();   
        return Base64.encode(String.valueOf(random.nextInt(10000)).getBytes());
   } 
	
	
	
	
	
	
	/**
	 * 充值
	 * @param type
	 */
	private void requestAlipayOrder(final int type)
	{
		final Dialog dlgbusy = BusyDialogs.showBusy(this);
		BusyDialogs.setBusyText(dlgbusy, "");
		
		PostRealVerify rv = new PostRealVerify();
		rv.type = type;
		rv.goodId = goods.id;
		rv.PostData(new GetRealVerifyResult(), new onUrlPostListener() {

			@Override
			public void OnUrlPostErr(SubmitBase obj, String msg) {
			    if (dlgbusy != null)
			    	dlgbusy.dismiss();
			}

			@Override
			public void OnUrlPost(SubmitBase obj, ProtocolBase respObj) {
				if (respObj.success == 0)
					MyToast.createToast(PayDetailActivity.this, "", 0).show();
				else
				{
					GetRealVerifyResult rvr = (GetRealVerifyResult)respObj;
					if (type == payTypeAlipay) 
					{
						// The reply's data string is the order code, which becomes out_trade_no.
						payAlipay(rvr.data);
					} 
					else if (type == payTypeWeixin) 
					{
					}
				}
				if (dlgbusy != null)
			    	dlgbusy.dismiss();
			}
			
		});
	}
	
	
	
	/**
	 * 商品数据类
	 */
	public static class OrderProduct extends ProtocolBase {

		private static final long serialVersionUID = -8767980964259634674L;

		/** 订单号 */
		public String outTradeNo;
		/** 商品标题 */
		public String subject;
		/** 商品描述 */
		public String body;
		/** 商品总价格 */
		public int totalFee;
	}
	
	
	/**
	 * 支付宝支付
	 * @param orderCode
	 */
	private void payAlipay(String orderCode) {

		OrderProduct product = new OrderProduct();
		// 构造OrderProduct对象
		product.totalFee = goods.price;
		product.outTradeNo = orderCode;
		
		try {
			Log.i("PayDetailActivity", "onItemClick");
			// The order text is signed, the signature is URL-encoded, and the result is appended
			// as &sign="S"&sign_type="RSA" to form the final string for AliPay.pay.
			String info = buildOrderInfo(product);
			String sign = AlipaySigner.sign(info, "");
			sign = URLEncoder.encode(sign);
			info += "&sign=\"" + sign + "\"&" + signType();
			Log.i("PayDetailActivity", "start pay");
			// start the pay.
			Log.i(ALIPAY_TAG, "info = " + info);
			final String orderInfo = info;
			
			// AliPay.pay blocks until the payment UI returns, so it runs off the main thread; its
			// result string travels back through handler as MSG_PAY_RESULT.
			new Thread() {
				public void run() {
					AliPay alipay = new AliPay(PayDetailActivity.this, handler);

					String result = alipay.pay(orderInfo);

					Log.i(ALIPAY_TAG, "result = " + result);

					Message msg = new Message();
					msg.what = MSG_PAY_RESULT;
					msg.obj = result;
					handler.sendMessage(msg);
				}
			}.start();

		} catch (Exception ex) {
			ex.printStackTrace();
			MyToast.createToastFromResource(this, R.string.remote_call_failed, 0).show();
		}
	}

	private String signType() {

		return "sign_type=\"RSA\"";
	}

	/**
	 * create the order info. 创建订单信息
	 */
	private String buildOrderInfo(OrderProduct product) {
		
		// Each value is wrapped in double quotes and each pair is joined with &, for example
		// partner="P"&out_trade_no="O"&subject="S". The notify and return URLs are URL-encoded,
		// and it_b_pay="1m" closes the string.
		StringBuilder sb = new StringBuilder();
		sb.append("partner=\"");
		sb.append("");
		sb.append("\"&out_trade_no=\"");
		sb.append(product.outTradeNo);
		sb.append("\"&subject=\"");
		sb.append(product.subject);
		sb.append("\"&body=\"");
		sb.append(product.body);
		sb.append("\"&total_fee=\"");
		sb.append(product.totalFee);
		sb.append("\"&notify_url=\"");
		
		sb.append(URLEncoder.encode("http://www.paycenter.example/pay/alipay.html"));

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

	/**
	 * 创建订单号
	 */
	private String generateOutTradeNo() {
		String key = "";
		String tmp = UUID.randomUUID().toString();
		tmp.replaceAll("-", "");
		Random r = new Random();
		key += Math.abs(r.nextInt());

		// 取前二十个
		key = key.substring(0, 20);

		return key + "_" + MyUserInfo.GetMyUserInfo(this).data.id;
	}

	/**
	 * 保存用户信息
	 */
	private void saveUserInfo() {
		// Casts the static current user and persists it through SaveToPerference.
		MyUserInfo mui = (MyUserInfo) MyUserInfo._currentUser;
		mui.SaveToPerference();
	}


	/**
	 * 处理支付结果
	 */
	private static class PayResultHandler  extends Handler {
		/**
		 * Holds the activity weakly so that a queued pay result does not keep a finished activity
		 * in memory.
		 */
		private WeakReference<PayDetailActivity>	activityRef;

		public PayResultHandler(PayDetailActivity activity) {
			activityRef = new WeakReference<PayDetailActivity>(activity);
		}

		@Override
		public void handleMessage(Message msg) {
			PayDetailActivity activity = activityRef.get();
			// Parses the same raw result string that is sliced below.
			AlipayResult result = new AlipayResult((String) msg.obj);

			switch (msg.what) {
			case MSG_PAY_RESULT:
				// 显示充值结果
				if (!"".equals(result.getMemo()))
					MyToast.createToast(activity, result.getMemo(), 0).show();

				// 充值成功，更新用户信息
				String strResult = (String) msg.obj;
				// Reads the four characters just after the first "{" as the status. For example,
				// "resultStatus={9000};memo={}" gives "9000", and only that value triggers
				// saveUserInfo.
				int nIndex = strResult.indexOf("{") + 1;
				String ret = strResult.substring(nIndex, nIndex + 4);
				if ("9000".equals(ret)) 
				{
					Log.e("", "" + ret);
					activity.saveUserInfo();
				}
				break;
			default:
				break;
			}
		}

	}
	
	@Override
	protected void onPause() {
		super.onPause();
		// Pairs with MobclickAgent.onResume so the analytics library can time this screen's
		// sessions.
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}

}
