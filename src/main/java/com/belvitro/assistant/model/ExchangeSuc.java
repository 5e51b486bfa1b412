/*
 * Splits a redeemed item's data text into an account part and a secret part around an ASCII or
 * full-width comma.
 */
package com.belvitro.assistant.model;

import java.io.Serializable;

public class ExchangeSuc implements Serializable {
	public String title;
	public int lifeTime;
	public String account;
	public String secret;
	
	public ExchangeSuc(String title, int lifeTime, String data1) {
		this.title = title;
		this.lifeTime = lifeTime;
		int pos = data1.indexOf(",");
		if(pos < 0){  // 兼容全角逗号
			pos = data1.indexOf("，");
		}
		account = data1.substring(0, pos - 1);
		secret = data1.substring(pos + 1, data1.length());
		// Hyphens are stripped, so a tail of "12-34" after the comma yields the secret "1234".
		secret = secret.replace("-", "");
	}
}
