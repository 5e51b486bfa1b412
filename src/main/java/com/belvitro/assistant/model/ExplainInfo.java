/*
 * Lazily builds one shared object that parses the JSON text in JSONConfig's explainInfo into named
 * strings and returns them through getters. The text is read when the instance is first created,
 * so JSONConfig must be loaded before the first getInstance call.
 */
package com.belvitro.assistant.model;

import com.belvitro.assistant.config.JSONConfig;
import com.belvitro.assistant.util.LogUtil;

import java.io.Serializable;

import org.json.JSONObject;

public class ExplainInfo implements Serializable {
	private static final long serialVersionUID = 1L;

	private final String explainInfo = JSONConfig._instance.explainInfo;
	private static ExplainInfo instance;
	private JSONObject jsonobj;
	private String giftBag;
	private String getGiftBag;
	private String modifyPwd;
	private String convertGood;
	private String bindPhone;
	private String liuLiangBao;
	private String alreaddySend;
	
	private ExplainInfo() {
		
		LogUtil.debug("Constant", explainInfo);
		// getString throws on a missing key, and the catch then leaves that field and every later
		// one null, while earlier fields keep their values.
		try {
			jsonobj = new JSONObject(explainInfo);
			giftBag = jsonobj.getString("giftBag");
			getGiftBag = jsonobj.getString("getGiftBag");
			
			modifyPwd = jsonobj.getString("modifyPwd");
		
			convertGood = jsonobj.getString("convertGood");
			bindPhone = jsonobj.getString("bindPhone");
			
			liuLiangBao = jsonobj.getString("liuLiangBao");
			alreaddySend = jsonobj.getString("alreaddySend");
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	public static ExplainInfo getInstance() {
		if(instance == null) {
			instance = new ExplainInfo();
		}
		return instance;
	}
	
	
	/**
	 * Reads through the static instance, which is the only object ever created because the
	 * constructor is private and only getInstance calls it.
	 */
	public String getLiuLiangBao() {
		return instance.liuLiangBao;
	}

	public String getGiftBagInfo() {
		return instance.giftBag;
	}
	
	public  String getGiftBagExchangeInfo() {
		return instance.getGiftBag;
	}
	
	public String getConvertGoodSuccInfo() {
		return instance.convertGood;
	}
	
	public String getBindPhoneInfo() {
		return instance.bindPhone;
	}
	
	public String getAlreaddySend() {
		return alreaddySend;
	}
	
	
	public String getModifyPwd() {
		return modifyPwd;
	}
}
