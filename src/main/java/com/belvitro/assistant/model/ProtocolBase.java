/*
 * Base response model that server JSON is parsed into. It holds the result code, a description,
 * and the gold, voucher, pk-gift and win/lose/draw counters. GetData fetches a URL on a background
 * task and fills this same object. On success it copies gold, voucher and pk-gift into the current
 * user and broadcasts a refresh. CompareBaseData and SetBaseData let callers detect and copy
 * counter changes.
 */
package com.belvitro.assistant.model;

import android.os.AsyncTask;

import com.belvitro.assistant.util.ConfigLoader;
import com.belvitro.assistant.util.HttpUtils;
import com.belvitro.assistant.util.UserInfoReceiver;

import java.io.Serializable;

public class ProtocolBase implements Serializable {
	private static final long serialVersionUID = 7319599519874919250L;
	public int success;// 0：操作失败 1 ：操作成功 2 ：在别处登录 3
						// ：账号被逻辑删除（禁用）
	public String description;

	// 增加的积分
	public long addGold;
	// 总积分
	public long gold;

	// 增加的见面卷
	public long addGiftVoucher;
	// 总见面卷
	public long giftVoucher;

	// 增加的pk礼物
	public long addPkGift;
	// 总pk礼物
	public long pkGift;
	// 已完成的任务列表
	public String[] finishTask;

	public int win;
	public int lose;
	public int draw;
	public long serverTime;

	public String toString() {
		String str = ConfigLoader.objectToJson(this);
		return str;
	}

	/**
	 * Fills this object's fields in place. The boolean is ConfigLoader's parse result.
	 */
	public boolean Parse(String json) {
		return ConfigLoader.jsonToObject(json, this);
	}

	public void GetData(final String szUrl, final onUrlGetListener listener) {
		new AsyncTask<String, Void, String>() {
			@Override
			protected String doInBackground(String... params) {
				String err = null;
				String ret = HttpUtils.httpGet(szUrl, null);
				// An empty body or one that fails to parse is an error. Otherwise the body is
				// parsed into this object, whatever its success value is.
				if ("".equals(ret)) {
					err = "错误";
				} else if (!ConfigLoader.jsonToObject(ret, ProtocolBase.this)) {
					err = "错误";
				}
				return err;
			}

			@Override
			protected void onPostExecute(String err) {
				// With no listener nothing more runs, so the current user is not updated either.
				if (listener != null) {
					if (err == null) {
						listener.OnUrlGet(ProtocolBase.this);
						((MyUserInfo) MyUserInfo._currentUser).gold = gold;
						MyUserInfo._currentUser.giftVoucher = giftVoucher;
						MyUserInfo._currentUser.pkGift = pkGift;

						UserInfoReceiver.sendRefresh();
					} else {
						listener.OnUrlGetErr(ProtocolBase.this, err);
					}
				}
			}

		}.execute("");
	}

	/**
	 * serverTime, draw and description are not compared, so responses that differ only there count
	 * as equal.
	 */
	public boolean CompareBaseData(ProtocolBase dest) {
		if (dest == null)
			return false;
		else {
			return (giftVoucher == dest.giftVoucher && gold == dest.gold
					&& pkGift == dest.pkGift && addGold == dest.addGold
					&& addPkGift == dest.addPkGift
					&& addGiftVoucher == dest.addGiftVoucher && win == dest.win && lose == dest.lose);

		}
	}

	public void SetBaseData(ProtocolBase respObj) {
		giftVoucher = respObj.giftVoucher;
		gold = respObj.gold;
		pkGift = respObj.pkGift;

		addGold = respObj.addGold;
		addGiftVoucher = respObj.addGiftVoucher;
		addPkGift = respObj.addPkGift;

		win = respObj.win;
		lose = respObj.lose;

		serverTime = respObj.serverTime;
	}
}
