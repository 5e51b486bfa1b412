package com.belvitro.assistant.util;

import android.content.SharedPreferences;
import android.os.Handler;

import com.belvitro.assistant.model.MyUserInfo;

import org.apache.http.client.HttpClient;

/**
 * 启动时取服务端配置，以及读出保存的用户数据。
 */
public class UserInfoLoader {

	/**
	 * 取服务端配置，结果通过 handler 通知：1 为成功，2 为失败
	 */
	public static void load(HttpClient httpClient, SharedPreferences sp, Handler handler) {
		ConfigLoader.fetchConfigAsync(httpClient, sp, handler);
	}

	/**
	 * 把保存的用户 JSON 读进 info，JSON 格式错误时返回 false
	 */
	public static boolean load(String json, MyUserInfo info) {
		return ConfigLoader.jsonToObject(json, info);
	}
}
