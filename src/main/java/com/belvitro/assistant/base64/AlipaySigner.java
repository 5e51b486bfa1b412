package com.belvitro.assistant.base64;

import com.belvitro.assistant.alipay.SignUtil;

import java.io.UnsupportedEncodingException;
import java.security.GeneralSecurityException;

/**
 * 支付宝订单签名，见 SignUtil。
 */
public class AlipaySigner {

	public static String sign(String content, String privateKey)
			throws GeneralSecurityException, UnsupportedEncodingException {
		return SignUtil.sign(content, privateKey);
	}
}
