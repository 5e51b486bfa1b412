/*
 * Stand-in for the Alipay client SDK's AliPay (com.alipay.android.app.sdk, which no registry
 * serves). Alipay can't be had here, so pay(...) never takes money: it answers "not paid" (status
 * 6001, cancelled by the user) in the result-string form the app's callers parse,
 * resultStatus={..};memo={..};result={..}. Only a test's own call to answerPaidInTests(true) makes
 * it answer paid (status 9000, the order echoed back as the result).
 */
package com.alipay.android.app.sdk;

import android.app.Activity;
import android.os.Handler;

public class AliPay {

	private static volatile boolean answerPaid = false;

	/** For tests only: true makes every later pay answer paid, false restores "not paid". */
	public static void answerPaidInTests(boolean paid) {
		answerPaid = paid;
	}

	public AliPay(Activity activity, Handler handler) {
	}

	public String pay(String orderInfo) {
		if (answerPaid) {
			return "resultStatus={9000};memo={};result={" + orderInfo + "}";
		}
		return "resultStatus={6001};memo={支付已取消};result={}";
	}
}
