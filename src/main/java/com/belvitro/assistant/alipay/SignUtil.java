package com.belvitro.assistant.alipay;

import com.belvitro.assistant.util.Base64Util;

import java.io.UnsupportedEncodingException;
import java.security.GeneralSecurityException;
import java.security.KeyFactory;
import java.security.PrivateKey;
import java.security.Signature;
import java.security.spec.PKCS8EncodedKeySpec;

import android.util.Base64;

/**
 * 支付宝订单签名：用商户私钥（PKCS#8，Base64）对订单信息做 SHA1withRSA 签名，返回 Base64 的签名。
 * 私钥不对（如为空）时抛出异常，订单不会发出。
 */
public class SignUtil {

	public static String sign(String content, String privateKey)
			throws GeneralSecurityException, UnsupportedEncodingException {
		PKCS8EncodedKeySpec keySpec = new PKCS8EncodedKeySpec(
				Base64.decode(privateKey, Base64.DEFAULT));
		PrivateKey key = KeyFactory.getInstance("RSA").generatePrivate(keySpec);

		Signature signature = Signature.getInstance("SHA1WithRSA");
		signature.initSign(key);
		signature.update(content.getBytes("UTF-8"));
		return Base64Util.encode(signature.sign());
	}
}
