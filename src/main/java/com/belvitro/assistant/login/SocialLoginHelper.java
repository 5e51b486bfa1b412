/*
 * Signs a user in through a third-party platform. login first runs the controller's authorization
 * with a listener. On completion, that listener builds a PostThirdPartyLoginInfos from the
 * returned bundle and hands it to postLogin. postLogin posts it to the server behind a busy
 * dialog. A successful reply becomes MyUserInfo._currentUser and then opens either the update
 * dialog or MainActivity. Each failure stops with a toast, whether authorization fails or is
 * cancelled, or the server returns an error or success 0. The activity given to the constructor is
 * used for every toast, dialog and navigation.
 */
package com.belvitro.assistant.login;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.provider.Settings.Secure;
import android.text.TextUtils;
import android.widget.Toast;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.g;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.controller.listener.SocializeListeners;
import com.umeng.socialize.sso.d_2;
import com.belvitro.assistant.activity.MainActivity;
import com.belvitro.assistant.application.MyApplication;
import com.belvitro.assistant.model.MyUserInfo;
import com.belvitro.assistant.model.PostThirdPartyLoginInfos;
import com.belvitro.assistant.model.ProtocolBase;
import com.belvitro.assistant.model.SubmitBase;
import com.belvitro.assistant.model.onUrlPostListener;
import com.belvitro.assistant.util.LogUtil;
import com.belvitro.assistant.util.UpdateManager;
import com.belvitro.assistant.view.BusyDialogs;
import com.belvitro.assistant.view.MyToast;

/**
 * 第三方登录（新浪、微信、QQ）：先经友盟授权，授权成功后把平台给的 openid、令牌等交给服务器登录，
 * 登录成功进入主界面，与账号登录相同。
 */
public class SocialLoginHelper {

	/** PostThirdPartyLoginInfos.type：第三方类型 */
	public static final int TYPE_SINA = 1;
	public static final int TYPE_WEIXIN = 2;
	public static final int TYPE_QQ = 3;

	private Activity activity;
	/**
	 * Busy dialog of the current server login; each postLogin call replaces it, and either server
	 * callback dismisses it.
	 */
	private Dialog loginDialog;

	/** 友盟登录控制器 */
	private final UMSocialService mController = UMServiceFactory.getUMSocialService(
			"com.umeng.login");

	public SocialLoginHelper(Activity activity) {
		this.activity = activity;
		// 各平台的 SSO 回调，授权页面返回时 onActivityResult 按请求码找到它们
		mController.b().a(new d_2());
		new com.umeng.socialize.sso.g(activity, "YOUR_QQ_APP_ID", "YOUR_QQ_APP_KEY").i();
		new com.umeng.socialize.weixin.a.a_2(activity, "YOUR_WEIXIN_APP_ID",
				"YOUR_WEIXIN_APP_SECRET").i();
	}

	/**
	 * 返回友盟控制器
	 */
	public UMSocialService getController() {
		return mController;
	}

	/**
	 * 授权并登录
	 */
	public void login(g platform) {
		// SHARE_MEDIA.valueOf matches by constant name, so platform must have a SHARE_MEDIA
		// constant of the same name. Otherwise valueOf throws IllegalArgumentException before any
		// authorization starts.
		mController.a(activity, SHARE_MEDIA.valueOf(platform.name()),
				new SocializeListeners.UMAuthListener() {

					@Override
					public void onStart(SHARE_MEDIA platform) {
						LogUtil.debug("ThirdPartyLogin", "start authorizing......");
					}

					@Override
					public void onComplete(Bundle value, SHARE_MEDIA platform) {
						LogUtil.debug("ThirdPartyLogin", "authorized: " + value);
						// The id is read from "uid" first and falls back to "openid" only when uid
						// is null or empty. Without both an id and a token, login ends here with a
						// toast.
						String openid = value.getString("uid");
						if (TextUtils.isEmpty(openid)) {
							openid = value.getString("openid");
						}
						String accessToken = value.getString("access_token");
						if (TextUtils.isEmpty(openid) || TextUtils.isEmpty(accessToken)) {
							MyToast.createToast(activity, "授权失败", Toast.LENGTH_SHORT).show();
							return;
						}
						// Gender maps "女" to 0 and any other value, null included, to 1. The
						// device's ANDROID_ID is sent along with the token and the avatar URL.
						PostThirdPartyLoginInfos info = new PostThirdPartyLoginInfos(
								typeOf(platform), value.getString("screen_name"),
								"女".equals(value.getString("gender")) ? 0 : 1, openid,
								Secure.getString(activity.getContentResolver(), Secure.ANDROID_ID),
								accessToken, value.getString("profile_image_url"));
						postLogin(info);
					}

					@Override
					public void onError(com.umeng.socialize.a.a_2 e, SHARE_MEDIA platform) {
						LogUtil.debug("ThirdPartyLogin", "authorization error!!!");
						MyToast.createToast(activity, "授权失败", Toast.LENGTH_SHORT).show();
					}

					@Override
					public void onCancel(SHARE_MEDIA platform) {
						LogUtil.debug("ThirdPartyLogin", "authorization canceled.");
						MyToast.createToast(activity, "授权取消", Toast.LENGTH_SHORT).show();
					}
				});
	}

	/**
	 * SINA gives 1 and WEIXIN gives 2; every other platform, not only QQ, falls to 3.
	 */
	private static int typeOf(SHARE_MEDIA platform) {
		switch (platform) {
		case SINA:
			return TYPE_SINA;
		case WEIXIN:
			return TYPE_WEIXIN;
		default:
			return TYPE_QQ;
		}
	}

	private void postLogin(PostThirdPartyLoginInfos info) {
		// The dialog stays up until the server answers; both callbacks dismiss it before doing
		// anything else.
		loginDialog = BusyDialogs.showBusyWithText(activity, "");
		info.PostData(new MyUserInfo(), new onUrlPostListener() {

			@Override
			public void OnUrlPostErr(SubmitBase obj, String msg) {
				if (loginDialog.isShowing())
					loginDialog.dismiss();
				MyToast.createToast(activity, msg, Toast.LENGTH_SHORT).show();
			}

			@Override
			public void OnUrlPost(SubmitBase obj, ProtocolBase respObj) {
				if (loginDialog.isShowing())
					loginDialog.dismiss();
				// success 0 means the server refused the login: its description is shown and the
				// user stays on this screen.
				if (respObj.success == 0) {
					MyToast.createToast(activity, respObj.description, Toast.LENGTH_SHORT).show();
					return;
				}
				// The response becomes the current user and is saved. Its loginId is then written
				// under "loginname" with a synchronous commit before any navigation.
				MyUserInfo._currentUser = (MyUserInfo) respObj;
				MyUserInfo._currentUser.SaveToPerference();

				SharedPreferences prefs = MyApplication.instance.getSharedPreferences(
						"loginname", Context.MODE_PRIVATE);
				prefs.edit().putString("loginname", MyUserInfo._currentUser.data.loginId).commit();

				// With versionUpdate 1, the update dialog opens in place of MainActivity and is
				// forced when forceUpdate is 1. This activity is not finished on that path.
				if (MyUserInfo._currentUser.data.versionUpdate == 1) {
					UpdateManager.showUpdateDialog(activity,
							MyUserInfo._currentUser.data.forceUpdate == 1, true);
				} else {
					activity.startActivity(new Intent(activity, MainActivity.class));
					activity.finish();
				}
			}
		});
	}
}
