package com.alipay.android.app.b;

import org.json.JSONObject;

/**
 * 请求服务器的请求包; <br>
 */
public class d_2 {

	/**
	 * 商户key;
	 */
	private String a;

	/**
	 * 商户id
	 */
	private String b;

	// 表示本次支付号
	private String c;

	/**
	 * Sent as installedClient.
	 */
	private String d;

	/**
	 * 网络状态
	 */
	private String e;

	/**
	 * 订单信息
	 */
	private String f;

    /**
     * Argument order follows the fields: key, id, tid, installed client, network, order info.
     */
    public d_2(String mClientKey, String mClientId, String mAlixTid,
                      String mInstalledClient, String network,
                      String mOrderInfo) {
        super();
        a = mClientKey;
        b = mClientId;
        c = mAlixTid;
        d = mInstalledClient;
        this.e = network;
        f = mOrderInfo;
    }

    @Override
    public String toString() {
        // Stays an empty string if building the JSON throws.
        String s = "";
        try {
            JSONObject data = new JSONObject();
            JSONObject params = new JSONObject();
            // deviceVersion is always the constant "Simulator", whatever the device.
            params.put("deviceVersion", "Simulator");
            // JSONObject.put with a null value removes the key, so null fields are simply absent
            // from params.
            params.put("clientKey", this.a);
            params.put("clientId", this.b);
            params.put("alixtid", this.c);
            params.put("installedClient", this.d);
            params.put("network", this.e);
            params.put("orderInfo", this.f);
            params.put("platform", "ANDROID");
            // Envelope shape: {"data":{"namespace","api_version","api_name","params"}}, with fixed
            // namespace, version and api_name.
            JSONObject body = new JSONObject();
            body.put("namespace", "com.alipay.mcashier");
            body.put("api_version", "1.0.0");
            body.put("api_name", "sdk_pay");
            body.put("params", params);
            data.put("data", body);
            s = data.toString();
        }catch(Exception e){}
        return s;
    }

	/**
	 * @return the clientKey
	 */
	public String a() {
		return a;
	}

	/**
	 * @param clientKey the clientKey to set
	 */
	public void a(String clientKey) {
		this.a = clientKey;
	}

	/**
	 * @return the clientId
	 */
	public String b() {
		return b;
	}

	/**
	 * @param clientId the clientId to set
	 */
	public void b(String clientId) {
		this.b = clientId;
	}

	/**
	 * @return the alixTid
	 */
	public String c() {
		return c;
	}

	/**
	 * @param alixTid the alixTid to set
	 */
	public void c(String alixTid) {
		this.c = alixTid;
	}

	/**
	 * @return the installedClient
	 */
	public String d() {
		return d;
	}

	/**
	 * @param installedClient the installedClient to set
	 */
	public void d(String installedClient) {
		this.d = installedClient;
	}

	/**
	 * @return the orderInfo
	 */
	public String e() {
		return f;
	}

	/**
	 * @param orderInfo the orderInfo to set
	 */
	public void e(String orderInfo) {
		this.f = orderInfo;
	}

	/**
	 * @return the network
	 */
	public String f() {
		return e;
	}

	/**
	 * @param network the network to set
	 */
	public void f(String network) {
		this.e = network;
	}
}
