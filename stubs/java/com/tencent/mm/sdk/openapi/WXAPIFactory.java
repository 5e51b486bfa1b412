/*
 * Stand-in for the WeChat SDK's WXAPIFactory (old com.tencent.mm.sdk package). WeChat Pay can't be
 * had here, so the IWXAPI it makes behaves as on a device without the WeChat client: registering
 * and sending fail (false), nothing leaves the device, and a callback screen that hands it its
 * intent is answered "not paid" (BaseResp.ERR_USER_CANCEL).
 */
package com.tencent.mm.sdk.openapi;

import android.content.Context;
import android.content.Intent;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;

public class WXAPIFactory {

	public static IWXAPI createWXAPI(Context context, String appId) {
		return new IWXAPI() {

			@Override
			public boolean registerApp(String appId) {
				return false;
			}

			@Override
			public boolean sendReq(BaseReq req) {
				return false;
			}

			@Override
			public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
				handler.onResp(new BaseResp(BaseResp.ERR_USER_CANCEL));
				return true;
			}
		};
	}
}
