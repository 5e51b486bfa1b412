/*
 * Runs one HTTP GET on a new thread and calls onResult with "success" when the JSON "mark" is "1"
 * and "fail" for any other value, passing position back. Empty replies and parse errors give no
 * callback.
 */
package com.belvitro.assistant.request;

import com.belvitro.assistant.util.HttpUtils;

import org.json.JSONObject;

/**
 * 异步请求，回调成功或失败
 * 
 */
public class MarkRequester {
	public void requestMark(final String Url,
			final OnResultListener ieu, final int position) {// 异步请求发送网络请求返回的结果真假
		Thread thread = new Thread(new Runnable() {
			@Override
			public void run() {
				String res = HttpUtils.httpGet(Url, null);
				if(!("".equals(res))){
					try {
						JSONObject jsonObject = new JSONObject(res);
						String mark = jsonObject.getString("mark");
						if (mark.equals("1")) {
							ieu.onResult("success", position);
						} else {
							ieu.onResult("fail", position);
						}
					} catch (Exception e1) {
						e1.printStackTrace();
					}
				}
			}
		});
		thread.start();

	}

}
