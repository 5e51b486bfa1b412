/*
 * Sends favorite and praise queries by HTTP GET, each on its own new thread, parses the JSON reply
 * and reports through an OnCounterListener, whose methods therefore run on that background thread.
 * An empty reply, a "mark" other than "1", or any parse error (only printed) gives no callback.
 */
package com.belvitro.assistant.request;

import com.belvitro.assistant.util.HttpUtils;

import org.json.JSONObject;

/**
 * 赞异步请求
 * 
 */
public class FavoriteRequester {
	public void requestFavorite(final String Url,
			final OnCounterListener ipac) {
		Thread thread = new Thread(new Runnable() {
			@Override
			public void run() {
				String res = HttpUtils.httpGet(Url, null);
				if(!("".equals(res))){
					try {
						JSONObject jsonObject = new JSONObject(res);
						String mark = jsonObject.getString("mark");
						// Example: {"mark":"1","favorite":"1"} gives onFavorite(1); any other
						// favorite value gives onFavorite(0).
						if (mark.equals("1")) {
							String favorite = jsonObject.getString("favorite");
							if(favorite.equals("1")){
								ipac.onFavorite(1);
							}else{
								ipac.onFavorite(0);
							}
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}
		});
		thread.start();
	}
	
	public void requestFavoriteAt(final String Url,
			final OnCounterListener ipac,final int position) {
		Thread thread = new Thread(new Runnable() {
			@Override
			public void run() {
				String res = HttpUtils.httpGet(Url, null);
				if(!("".equals(res))){
					try {
						JSONObject jsonObject = new JSONObject(res);
						String mark = jsonObject.getString("mark");
						if (mark.equals("1")) {
							// Whenever mark is "1" the listener gets two calls: status 5 first,
							// then 1 if favorite is "1", else 0, including when the key is absent
							// or null.
							ipac.onItemStatus(5,position);
							if(!(jsonObject.isNull("favorite"))){
								String favorite = jsonObject.getString("favorite");
								if(favorite.equals("1")){
									ipac.onItemStatus(1, position);
								}else{
									ipac.onItemStatus(0, position);
								}
							}else{
								ipac.onItemStatus(0, position);
							}
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}
		});
		thread.start();
	}
	

	public void requestPraise(final String Url,
			final OnCounterListener ipac) {
		Thread thread = new Thread(new Runnable() {
			@Override
			public void run() {
				String res = HttpUtils.httpGet(Url, null);
				if (!("".equals(res))) {
					try {
						JSONObject jsonObject = new JSONObject(res);
						String mark = jsonObject.getString("mark");
						if (mark.equals("1")) {
							// getInt throws if praise is missing or not numeric, and the catch
							// below swallows it.
							int praise = jsonObject.getInt("praise");
							ipac.onPraiseCount(praise);
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}
		});
		thread.start();
	}

}
