package com.belvitro.assistant.base64;

import com.belvitro.assistant.alipay.PayResult;

/**
 * 支付宝支付结果，解析见 PayResult。
 */
public class AlipayResult extends PayResult {

	public AlipayResult(String rawResult) {
		super(rawResult);
	}

	/** 结果说明（memo），没有时为空串 */
	public String getMemo() {
		return getMessage();
	}
}
