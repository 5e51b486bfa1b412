/*
 * Passes a platform to the login controller's a call, obtained with the same "com.umeng.login"
 * descriptor as SocialLoginHelper. The listener given to that call only writes debug logs on start
 * and completion, with the platform, the status and k.a's output.
 */
package com.belvitro.assistant.login;

import android.app.Activity;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeEntity;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.controller.listener.SocializeListeners;
import com.umeng.socialize.utils.k;
import com.belvitro.assistant.util.LogUtil;

/**
 * 第三方平台的授权管理：切换用户时删除各平台保存的用户凭据。
 */
public class ThirdPartyAuthHelper {

	private Activity activity;

	/** 与第三方登录同一个友盟控制器 */
	private final UMSocialService mController = UMServiceFactory.getUMSocialService(
			"com.umeng.login");

	public ThirdPartyAuthHelper(Activity activity) {
		this.activity = activity;
	}

	/**
	 * 功能描述 : 删除授权
	 */
	public void deleteAuth(final SHARE_MEDIA platform) {
		// The listener captures the activity and platform. The status reaches only the debug log,
		// so the caller gets no result and the user sees nothing.
		mController.a(activity, platform,
				new SocializeListeners.SocializeClientListener() {

					@Override
					public void onStart() {
						LogUtil.debug("ThirdPartyLogin", platform.toString()
								+ k.a(activity, platform));
					}

					@Override
					public void onComplete(int status, SocializeEntity entity) {
						LogUtil.debug("ThirdPartyLogin", status + platform.toString()
								+ k.a(activity, platform));
					}
				});
	}
}
