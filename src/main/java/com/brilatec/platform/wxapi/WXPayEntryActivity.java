/*
 * Receives payment results from the WeChat SDK. onCreate and onNewIntent each hand the delivering
 * intent to an IWXAPI instance, with this activity as the event handler. The SDK then calls back
 * into onResp, which logs the result code and shows a toast only on code 0. It then closes the
 * activity.
 */
package com.brilatec.platform.wxapi;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.belvitro.assistant.activity.BaseShareActivity;
import com.belvitro.assistant.view.MyToast;

public class WXPayEntryActivity extends BaseShareActivity implements IWXAPIEventHandler {
	
	private static final String TAG = "MicroMsg.SDKSample.WXPayEntryActivity";
	
    private IWXAPI wxApi;
    
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        // 关闭快速触发操作检测
        enableFastClickCheck(false);
        // The API object is created once per activity instance and reused by onNewIntent.
        wxApi = WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID");
        wxApi.handleIntent(getIntent(), this);
	}

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replacing the stored intent makes later getIntent calls return this new intent, not the
        // one that first launched the activity.
        setIntent(intent);
        wxApi.handleIntent(intent, this);
    }

	@Override
	public void onReq(BaseReq req) {
	}

	@Override
	public void onResp(BaseResp resp) {
		Log.d(TAG, "onPayFinish, errCode = " + resp.errCode);
		
        // Only errCode 0 is treated as success; any other code is just logged.
        if(resp.errCode == 0){
        	MyToast.createToast(this, "支付成功，请稍候关注是否到账！", 0).show();
         }
		// finish runs for every result code, success or not.
		finish();
	}
}
