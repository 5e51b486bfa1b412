/*
 * Stand-in for the HTTP client wrapper the in-app Alipay transport (com.alipay.android.app.b.a_2)
 * uses and the first commit lacks. It hands on to Apache httpclient's DefaultHttpClient: a() makes
 * a client, d() gives its parameters (the transport sets the proxy there), a(host, request) sends.
 */
package com.alipay.android.app.b;

import java.io.IOException;

import org.apache.http.HttpHost;
import org.apache.http.HttpRequest;
import org.apache.http.HttpResponse;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.HttpParams;

@SuppressWarnings("deprecation")
public class b_2 {

	private final DefaultHttpClient client;

	private b_2(DefaultHttpClient client) {
		this.client = client;
	}

	public static b_2 a() {
		return new b_2(new DefaultHttpClient());
	}

	public HttpParams d() {
		return client.getParams();
	}

	public HttpResponse a(HttpHost host, HttpRequest request) throws IOException {
		return client.execute(host, request);
	}
}
