/*
 * SSL socket factory for Apache HttpClient that makes TLS sockets from its own SSLContext, which
 * is set up with the TrustManager built by c_2 from the given truststore. Layered sockets are
 * checked against the inherited hostname verifier before they are returned.
 */
package com.alipay.android.app.b;

import java.io.IOException;
import java.net.Socket;
import java.net.UnknownHostException;
import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.UnrecoverableKeyException;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.TrustManager;

import org.apache.http.conn.ssl.SSLSocketFactory;

/**
 * 使用给定truststore校验证书的SSLSocketFactory ;;
 */
public class f extends SSLSocketFactory {
	SSLContext a = SSLContext.getInstance("TLS");

	public f(KeyStore truststore)
			throws NoSuchAlgorithmException, KeyManagementException,
			KeyStoreException, UnrecoverableKeyException {
		super(truststore);

		TrustManager tm = new c_2(truststore);
		// The null key managers mean no client certificate is offered, and the null SecureRandom
		// leaves the default source in use.
		a.init(null, new TrustManager[] { tm }, null);
	}

	public SSLContext a() {
		return a;
	}

	@Override
	public Socket createSocket(Socket socket, String host, int port,
			boolean autoClose) throws IOException, UnknownHostException {
		SSLSocket sslSocket = (SSLSocket) a.getSocketFactory().createSocket(
				socket, host, port, autoClose);
		// On a hostname mismatch this throws an SSLException, so the socket is never returned to
		// the caller.
		getHostnameVerifier().verify(host, sslSocket);
		return sslSocket;
	}

	@Override
	public Socket createSocket() throws IOException {
		// The socket is unconnected and no hostname check is done at this point.
		return a.getSocketFactory().createSocket();
	}
}
