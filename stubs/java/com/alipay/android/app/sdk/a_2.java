/*
 * Stand-in for the Alipay client SDK's obfuscated twin of AliPay (com.alipay.android.app.sdk.a_2).
 * a(orderInfo) is AliPay.pay(orderInfo): "not paid" unless a test has called
 * AliPay.answerPaidInTests(true).
 */
package com.alipay.android.app.sdk;

import android.app.Activity;
import android.os.Handler;

public class a_2 {

	private final AliPay pay;

	public a_2(Activity activity, Handler handler) {
		pay = new AliPay(activity, handler);
	}

	public String a(String orderInfo) {
		return pay.pay(orderInfo);
	}
}
