/*
 * Copies known fields of a user JSON string into SharedPreferences as strings, skipping keys that
 * are missing or JSON null, then sets two account flags and commits.
 */
package com.belvitro.assistant.util;

import android.content.SharedPreferences;

import org.json.JSONException;
import org.json.JSONObject;

public class UserInfoSaver {

	/**
	 * 保存用户信息
	 * @param res 用户数据的json格式
	 * @param sp sp
	 */
	public static void saveUserInfo(String res, SharedPreferences sp) {
		if (!"".equals(res)) {
			try {
				JSONObject jo = new JSONObject(res);
				SharedPreferences.Editor e = sp.edit();
				if (!jo.isNull("id"))
					e.putString("id", jo.getString("id"));
				if (!jo.isNull("loginId"))
					e.putString("loginId", jo.getString("loginId"));
				if (!jo.isNull("sex"))
					e.putString("sex", jo.getString("sex"));
				if (!jo.isNull("email"))
					e.putString("email", jo.getString("email"));
				if (!jo.isNull("nickName"))
					e.putString("nickName", jo.getString("nickName"));
				if (!jo.isNull("head"))
					e.putString("head", jo.getString("head"));
				if (!jo.isNull("description"))
					e.putString("description", jo.getString("description"));
				if (!jo.isNull("mark"))
					e.putString("mark", jo.getString("mark"));
				if (!jo.isNull("canEdit"))
					e.putString("canEdit", jo.getString("canEdit"));
				if (!jo.isNull("key"))
					e.putString("key", jo.getString("key"));
				// An empty password is not written, so a stored password survives a response that
				// blanks it.
				if (!jo.isNull("password")) {
					if (!jo.getString("password").equals(""))
						e.putString("password", jo.getString("password"));
				}
				if (!jo.isNull("mobile"))
					e.putString("mobile", jo.getString("mobile"));
				// Written on every successful parse, even when none of the fields above was
				// present.
				e.putBoolean("isChange", false);
				e.putBoolean("isInitAccount", true);
				e.commit();
			} catch (JSONException e) {
				// Malformed JSON lands here before commit, so none of the edits are saved.
				e.printStackTrace();
			}
		}
	}
	
}
