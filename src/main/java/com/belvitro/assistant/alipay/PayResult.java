package com.belvitro.assistant.alipay;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 支付宝客户端返回的支付结果，形如 resultStatus={9000};memo={...};result={...}。
 * 各项的值可以含 { } 或 ;，只以 "};名字={" 为分界。
 */
public class PayResult {

	private static final Pattern ITEM = Pattern.compile("(\\w+)=\\{(.*?)\\}(?=;\\w+=\\{|$)",
			Pattern.DOTALL);

	private String memo = "";

	public PayResult(String rawResult) {
		if (rawResult == null) {
			return;
		}
		Matcher m = ITEM.matcher(rawResult);
		while (m.find()) {
			if ("memo".equals(m.group(1))) {
				memo = m.group(2);
			}
		}
	}

	/** 结果说明（memo），没有时为空串 */
	public String getMessage() {
		return memo;
	}
}
