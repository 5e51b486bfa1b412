/*
 * Parses a response body into its data.sign string and data.params object; invalid JSON or a
 * missing data object leaves both fields null.
 */
package com.alipay.android.app.b;

import org.json.JSONException;
import org.json.JSONObject;

public class e {

	// 返回格式:
	// {
	//     "data":
	//        {
	//            "sign":"...",
	//            "params": { ... }
	//        }
	// }


    /**
     * 签名;
     */
    private String a;

    /**
	 * 返回的params参数;
	 */
	private JSONObject b;

	public e(String body) {
		try {
			JSONObject rjo = new JSONObject(body).optJSONObject("data");
			if (rjo != null) {
				// optString gives an empty string when sign is absent, while a missing params
				// gives null.
				a = rjo.optString("sign");
				this.b = rjo.optJSONObject("params");
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	public String a() {
		return a;
	}

	public JSONObject b() {
		return b;
	}
}
