/*
 * Performs HTTP calls: httpGet fetches a URL body as text with a signed, timestamped User-Agent
 * header, and uploadFile passes a multipart upload to HttpSubmitter. Both methods are static
 * synchronized, so only one of them runs at a time across all threads. Both turn failures into a
 * return value instead of an exception.
 */
package com.belvitro.assistant.util;

import java.util.Date;
import java.util.List;
import java.util.Map;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.CoreConnectionPNames;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.util.EntityUtils;

public class HttpUtils {
	/**
	 * 通过HttpGet的方式获取远程数据
	 */
	public static synchronized String httpGet(String urlPath,String path) {
		HttpClient client = new DefaultHttpClient();
		HttpGet request = new HttpGet(urlPath);
		long serverTime = new Date().getTime();
		// The header is the signature of a fixed prefix joined to the current time in milliseconds
		// by "@", followed by "@" and that same time.
		StringBuffer sb = new StringBuffer(SignUtils.sign(
				"SIGN_PRIVATE_KEY_PLACEHOLDER@"+serverTime));
		sb.append("@"+serverTime);
		request.setHeader("User-Agent", sb.toString());
		// These 5-second limits are set on the request's parameters; the 30-second socket timeout
		// below is set on the client's parameters.
		HttpConnectionParams.setConnectionTimeout(request.getParams(), 5000);
		HttpConnectionParams.setSoTimeout(request.getParams(), 5000);
		String result = "";
		try {
			client.getParams().setParameter(
					CoreConnectionPNames.SO_TIMEOUT, new Integer(30000));
			HttpResponse response = client.execute(request);
			// Any status other than 200 leaves the empty string, the same value as a failure, so
			// callers cannot tell the two apart.
			if (response.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
				result = EntityUtils.toString(response.getEntity(), "utf-8");
			}
		} catch (Exception e) {
			e.printStackTrace();
			result = "";
		} finally {
			// A new client is created for each call and its connection manager is shut down
			// afterwards, so no connection is reused.
			client.getConnectionManager().shutdown();
		}
		return result;
	}
	
	public static synchronized String uploadFile(String urlPath, long userno, String pwd,String params,String method,Map<String, List<String>> uploadFile){
		String result = null;
		try{
			result = HttpSubmitter.uploadMultipart(urlPath, userno, pwd, params, method, uploadFile);
		}catch (Exception e){
			e.printStackTrace();
			// Returns null on any exception, unlike httpGet's empty string.
			result = null;
		}

		return result;
	}
}
