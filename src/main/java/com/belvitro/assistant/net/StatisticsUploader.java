/*
 * Posts a short comma-joined record to a URL supplied by a subclass, through the shared Volley
 * request queue. Callers fill params and then call send, which reads getUrl, joins the params and
 * queues a POST carrying the joined string and a signature. Responses and errors are only logged.
 */
package com.belvitro.assistant.net;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.belvitro.assistant.cache.VolleyManager;
import com.belvitro.assistant.util.LogUtil;
import com.belvitro.assistant.util.Base64Util;
import com.belvitro.assistant.util.SignUtils;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Map;

public abstract class StatisticsUploader {
	//0:用户id  1：事件ID
	protected String[] params = new String[2];
	
	public abstract String getUrl();
	public void send(){
		String url = getUrl();
		StringBuilder builder = new StringBuilder(); 
		// Fields are joined with commas in index order, so {"42","my.bag"} becomes "42,my.bag"; a
		// null element appears as the text null.
		for(int i=0,len=params.length;i<len;i++){
			if (i != 0)
				builder.append(",");
			builder.append(params[i]);
		}
		LogUtil.debug("Statistics", builder.toString());

		final String postString = builder.toString();
		RequestQueue requestQueue = VolleyManager.getRequestQueue();
		StringRequest stringRequest = new StringRequest(com.android.volley.Request.Method.POST, url, new Response.Listener<String>() {
			@Override
			public void onResponse(String response) {LogUtil.debug("Statistics", response);
			}
		}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) { 
				LogUtil.debug("Statistics", "网络错误");
			}
		}){
			@Override
			protected Map<String, String> getParams() {
				Map<String,String> postParams = new HashMap<String, String>(); 
				postParams.put("formData", postString);
        
				String sign = "";
				try {
					// The signature is computed over the Base64 of the UTF-8 bytes with a fixed
					// suffix appended, not over the raw string.
					sign = SignUtils.sign(Base64Util.encode(postString.getBytes("utf-8")) + "_SIGN_SALT_PLACEHOLDER_");
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
				}
				
				// A null signature or a failed encoding still sends the request, with sign set to
				// an empty string.
				if (sign == null)
					postParams.put("sign", "");
				else 
					postParams.put("sign", sign);
			
				return postParams;
			}
		};
		// The policy sets an 8000 ms timeout, zero retries and a backoff multiplier of 1, so each
		// event is attempted only once.
		stringRequest.setRetryPolicy(new DefaultRetryPolicy(8000, 0, 1f));
		requestQueue.add(stringRequest);
	}
}
