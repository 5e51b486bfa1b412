/*
 * Sends HTTP requests to the URL held in b through a client that is created lazily by b_2.a() and
 * then kept. A proxy is chosen on each send when the active network is mobile. Raw text goes
 * through e() as an octet-stream POST, and a(String, headers) turns that response into its body
 * string. Form data goes through b(pairs, headers), and a(pairs, headers) wraps that response's
 * body, content type, charset and status code in a g. The URL must be set before any send, and
 * most failures are swallowed and come back as null.
 */
package com.alipay.android.app.b;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.alipay.android.app.c.h;

import java.net.URL;
import java.util.ArrayList;

import javax.net.ssl.SSLPeerUnverifiedException;

import org.apache.http.Header;
import org.apache.http.HttpEntity;
import org.apache.http.HttpHost;
import org.apache.http.HttpRequest;
import org.apache.http.HttpResponse;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.conn.params.ConnRoutePNames;
import org.apache.http.entity.ByteArrayEntity;
import org.apache.http.message.BasicHeader;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.HttpParams;
import org.apache.http.util.EntityUtils;

/**
 * HTTP POST传输控制
 */
public class a_2 {

	/**
	 * Created on the first send by either e() or b(pairs, headers), then reused for all later
	 * requests from this instance.
	 */
	private b_2 c = null;

	/**
	 * Used only by d() to look up connectivity.
	 */
	private Context a;

	/**
	 * The full target URL; it is parsed into host, port and scheme, and it is also passed whole as
	 * the request URI.
	 */
	private String b;

	public a_2(Context context) {
		this(context, null);
	}

	public a_2(Context context, String url) {
		this.a = context;
		this.b = url;
	}

	public void a(String url) {
		this.b = url;
	}

	public String a() {
		return b;
	}

	/**
	 * Parses b again on every call and returns null when b is null or malformed, after printing
	 * the stack trace.
	 */
	public URL b() {
		URL myURL = null;
		try {
			myURL = new URL(b);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return myURL;
	}

	/**
	 * 解析状态码;
	 * @param statuLine 完整的状态行, 形如"HTTP/1.0 200 OK" ;
	 * @return 状态码 ;
	 */
	private String c(String statuLine) {
		// Example: "HTTP/1.0 200 OK" has its first space at 8, so beginIdx becomes 9, the next
		// space is at 12, and the result is "200"; with no second space, endIdx is -1 and null is
		// returned.
		String statuCode = null;
		int beginIdx = statuLine.indexOf(" ");
		beginIdx++;
		int endIdx = statuLine.indexOf(" ", beginIdx);
		if (beginIdx == -1 || endIdx == -1) {
			return null;
		}
		statuCode = statuLine.substring(beginIdx, endIdx);
		return statuCode;
	}


	/**
	 * HTTP POST请求
	 *
	 */
	public String a(String strReqData,
			ArrayList<BasicHeader> headers) {
		// Returns null if sending fails or the response is null, because the getEntity call then
		// throws and the catch swallows it.
		HttpResponse response = null;
		String strResult = null;

		try {

			// 执行POST请求
			response = e(strReqData, headers);

			// 分析POST返回的数据
			HttpEntity et;
			et = response.getEntity();
			strResult = EntityUtils.toString(et);

		} catch (Exception e) {
		}

		return strResult;
	}

	/**
	 * 支持直接返回结果数据
	 */
	public HttpResponse b(String strReqData,
			ArrayList<BasicHeader> headers) {
		// The whole raw string becomes the single form field requestData, so it is URL-encoded as
		// UTF-8 instead of being sent as bytes.
		ArrayList<BasicNameValuePair> pairs = new ArrayList<BasicNameValuePair>();
		pairs.add(new BasicNameValuePair("requestData", strReqData));

		HttpResponse response = null;
		try {
			response = b(pairs, headers);
		} catch (SSLPeerUnverifiedException E) {
		}
		return response;
	}

	/**
	 * 发送表单并解析返回结果、ContentType、编码和状态码
	 */
	public g a(ArrayList<BasicNameValuePair> pairs,
			ArrayList<BasicHeader> headers) {
		// Returns null on any failure except an SSL peer error, which produces a marker result of
		// "sslerror" with an empty type, UTF-8 and no status.
		HttpResponse response = null;
		g r = null;

		try {
			// 执行POST请求
			response = b(pairs, headers);

			// 分析POST返回的数据
			HttpEntity et;
			et = response.getEntity();

			String strResult = EntityUtils.toString(et);
			String status = null;
			try{
				// A failure here only leaves status null; the body is still returned.
				status = response.getStatusLine().toString();
				status = this.c(status);
			}catch(Exception e){}


			{
				// A response with no Content-Type header throws here, and the outer catch then
				// makes the whole method return null.
				String ct = et.getContentType().getValue();
				String charset = h.a(ct);
				String type = h.b(ct);

				r = new g(strResult, type, charset, status);

			}
		} catch (SSLPeerUnverifiedException E) {
			r = new g("sslerror", "", "UTF-8", null);
		} catch (Exception e) {
		}

		return r;
	}

	/**
	 * HTTP POST请求
	 *
	 */
	public HttpResponse b(String strReqData) {
		return e(strReqData, null);
	}

	/**
	 * The body is encoded with the platform default charset by getBytes(), and any exception
	 * returns null.
	 */
	private HttpResponse e(String strReqData,
			ArrayList<BasicHeader> headers) {
		HttpResponse response = null;

		HttpRequest request = null;
		HttpHost proxy = null;

		URL url = b();

		HttpHost httpHost = null;

		try {
			// 生成 http client
			if (c == null) {
				c = b_2.a();
			}

			HttpParams params = c.d();
			proxy = this.c();
			// This is written on every send, so it follows the network at that moment and not the
			// network when the client was created.
			params.setParameter(ConnRoutePNames.DEFAULT_PROXY, proxy);

			String strProtocol = url.getProtocol();
			int port = url.getPort();
			if (port == -1) {
				port = url.getDefaultPort();
			}
			// 获取url所在的执行环境
			httpHost = new HttpHost(url.getHost(), port, strProtocol);

			request = new HttpPost(this.b);
			HttpEntity entity;

			entity = new ByteArrayEntity(strReqData.getBytes());
			((HttpPost) request).setEntity(entity);

			request.addHeader("Content-type","application/octet-stream");

			// Caller headers are added after the defaults, so they add to the Content-type header
			// rather than replace it.
			if (headers != null) {
				for (Header header : headers) {
					request.addHeader(header);
				}
			}

			response = c.a(httpHost, request);

		}catch(java.lang.NullPointerException e){
			// On a NullPointerException, the send is tried once more with whatever httpHost and
			// request were built before the failure.
			e.printStackTrace();

			try {
				response = c.a(httpHost, request);
			} catch (Exception e2) {
				e2.printStackTrace();
			}

		} catch (Exception e) {

		}

		return response;
	}

	/**
	 * pairs为null时发送GET请求, 否则以表单方式POST
	 */
	public HttpResponse b(ArrayList<BasicNameValuePair> pairs,
			ArrayList<BasicHeader> headers) throws SSLPeerUnverifiedException {
		// Sends a GET when pairs is null, otherwise a UTF-8 form POST; SSL peer errors are thrown
		// again with the message "SSL error", and other failures return null.
		HttpResponse response = null;

		HttpRequest request = null;
		HttpHost proxy = null;

		URL url = b();

		HttpHost httpHost = null;
		try {
			// 生成 http client
			if (c == null) {
				c = b_2.a();
			}

			HttpParams params = c.d();
			proxy = this.c();
			params.setParameter(ConnRoutePNames.DEFAULT_PROXY, proxy);

			String strProtocol = url.getProtocol();
			int port = url.getPort();
			if (port == -1) {
				port = url.getDefaultPort();
			}
			// 获取url所在的执行环境
			httpHost = new HttpHost(url.getHost(), port, strProtocol);

			if (pairs == null) {
				// 执行get方式
				request = new HttpGet(this.b);
			} else {
				request = new HttpPost(this.b);
				UrlEncodedFormEntity p_entity;

				p_entity = new UrlEncodedFormEntity(pairs, "utf-8");

				((HttpPost) request).setEntity(p_entity);
			}

			// This form Content-type header is added to GET requests as well.
			request.addHeader("Content-type",
					"application/x-www-form-urlencoded;" + "charset=utf-8");

			request.addHeader("Accept",
					"application/xml,application/xhtml+xml,"
							+ "text/html;q=0.9,text/plain;q=0.8," + "image/png,*/*;q=0.5");

			if (headers != null) {
				for (Header header : headers) {
					request.addHeader(header);
				}
			}

			response = c.a(httpHost, request);

		} catch (SSLPeerUnverifiedException sslE) {
			throw new SSLPeerUnverifiedException("SSL error");
		} catch (java.lang.NullPointerException e) {
			e.printStackTrace();

			try{
				response = c.a(httpHost, request);
			}catch(Exception e2){
				e2.printStackTrace();
			}

		} catch (Exception e) {

		}

		return response;
	}

	/**
	 * 移动网络下返回系统默认代理, 否则返回null
	 * @return 代理HttpHost
	 */
	private HttpHost c() {
		// A proxy is returned only when the active network is available, is of mobile type, and
		// the system reports a default host; Wi-Fi and other networks go direct.
		HttpHost proxy = null;
		NetworkInfo info = d();
		if (info != null && info.isAvailable()
				&& info.getType() == ConnectivityManager.TYPE_MOBILE) {
			final String host = android.net.Proxy.getDefaultHost();
			final int port = android.net.Proxy.getDefaultPort();

			if (host != null) {
				proxy = new HttpHost(host, port);
			}

		}
		return proxy;
	}

	/**
	 * 获取当前网络状态
	 *
	 * @return NetworkInfo 存储当前网络信息
	 */
	private NetworkInfo d() {
		// Returns null when there is no active network or when the lookup throws.
		NetworkInfo networkInfo = null;
		try {

			ConnectivityManager cm = (ConnectivityManager) a
					.getSystemService(Context.CONNECTIVITY_SERVICE);
			networkInfo = cm.getActiveNetworkInfo();
		} catch (Exception e) {
			e.printStackTrace();
		}

		return networkInfo;
	}

}
