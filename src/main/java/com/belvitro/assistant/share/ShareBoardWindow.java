/*
 * Shows a bottom pop-up share board over a ShareBoardActivity and sends the configured title,
 * text, link and icon to WeChat, WeChat Moments, QQ, QZone, Sina Weibo or SMS through the Umeng
 * social controller. The constructor inflates one of two layouts based on the activity's
 * isFromfriend flag, then registers the SSO and platform handlers on the shared mController. A
 * button click calls performShare, or doAuthorization for Sina, which then calls performShare.
 * performShare builds that platform's content in setShareContent, posts it, marks the board as
 * conducted and finishes the host activity. Callers should call setShareInfo before a click,
 * because the share icon is only assigned there.
 */
package com.belvitro.assistant.share;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.brilatec.platform.R;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeEntity;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.controller.listener.SocializeListeners;
import com.umeng.socialize.media.BaseShareContent;
import com.umeng.socialize.media.QQShareContent;
import com.umeng.socialize.media.QZoneShareContent;
import com.umeng.socialize.media.SinaShareContent;
import com.umeng.socialize.media.SmsShareContent;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMediaObject;
import com.umeng.socialize.sso.c_2;
import com.umeng.socialize.sso.d_2;
import com.umeng.socialize.sso.e;
import com.umeng.socialize.sso.f;
import com.umeng.socialize.utils.k;
import com.umeng.socialize.weixin.media.CircleShareContent;
import com.umeng.socialize.weixin.media.WeiXinShareContent;
import com.belvitro.assistant.config.JSONConfig;
import com.belvitro.assistant.model.PostShareSucceed;
import com.belvitro.assistant.model.ProtocolBase;
import com.belvitro.assistant.model.SubmitBase;
import com.belvitro.assistant.model.onUrlPostListener;
import com.belvitro.assistant.util.LogUtil;
import com.belvitro.assistant.util.ViewScaleHelper;
import com.belvitro.assistant.util.ClickUtil;
import com.belvitro.assistant.view.MyToast;

/**
 * 这个类封装了底部自定义分享面板和各社交平台的sso实现方法
 */
class ShareBoardWindow extends PopupWindow {
	/**
	 * These three defaults are read once from JSONConfig._instance when the class is first
	 * initialized, so later changes to the config object are not seen by them.
	 */
	public static final String DEFAULT_SHARE_TARGET = JSONConfig._instance.shareAddress;
	/** 定义默认的分享标题 */
	public static final String DEFAULT_SHARE_TITLE = JSONConfig._instance.shareTitle;
	/** 定义默认的分享内容 */
	public static final String DEFAULT_SHARE_CONTENT = JSONConfig._instance.shareCont;
	// 默认分享目标链接、图片和内容
	private String shareTitle = DEFAULT_SHARE_TITLE;
	private String shareContent = DEFAULT_SHARE_CONTENT;
	private String shareTargetURL = DEFAULT_SHARE_TARGET;
	// boolean值，用于标识是否完成了分享的相关执行操作（授权？分享？）
	// 它的最统一外部访问方法是isConducted()方法
	private boolean isConducted = false;
	// 此分享面板的活动类
	private ShareBoardActivity activity;
	// 分享面板的视图
	private View rootView;
	// 分享面板的取消按钮
	private Button cancelBtn;
	// umeng封装好的UMImage类
	private UMImage resourceShareIcon;
	// 各个平台/渠道的分享内容
	private BaseShareContent weiXinShareContent;
	private BaseShareContent circleShareContent;
	private BaseShareContent qZoneShareContent;
	private BaseShareContent qqShareContent;
	private SmsShareContent smsShareContent;
	private BaseShareContent sinaShareContent;
	/** 友盟在线分享面板控制器 */
	private final UMSocialService mController = UMServiceFactory.getUMSocialService(
			"com.umeng.share");

	/**
	 * The activity must be a ShareBoardActivity or the cast throws ClassCastException. It is
	 * stored before initView runs, because initView reads isFromfriend and the click handlers use
	 * it.
	 */
	public ShareBoardWindow(Activity activity) {
        super(activity);
        this.activity = (ShareBoardActivity) activity;
        initView();
        setSSOCallbacks();
        mController.b().o();
	}

	/**
	 * 接收用户的分享信息\内容
	 */
	public void setShareInfo(String title, String content, String url,
			String icon_url) {
		// Values are stored as given with no null or empty check; setShareContent later
		// concatenates them, so a null here shows up as the text "null" in Sina and SMS messages.
		this.shareTitle = title;
		this.shareContent = content;
		this.shareTargetURL = url;
		// resourceShareIcon is set only by the two setShareInfo overloads.
		this.resourceShareIcon = new UMImage(activity, icon_url);

	}

	/**
	 * Reads the nested data object of GetShare, so both data and data.data must be non-null.
	 */
	public void setShareInfo(GetShare data) {
		this.shareTitle = data.data.title;
		this.shareContent = data.data.content;
		this.shareTargetURL = data.data.url;
		this.resourceShareIcon = new UMImage(activity, data.data.icon);
	}

	/**
	 * 返回友盟控制器
	 */
	public UMSocialService getUMSocialService() {
		return mController;
	}

	/**
	 * Becomes true as soon as performShare has sent a share request, whether or not the platform
	 * later reports success.
	 */
	public boolean isConducted() {
		return isConducted;
	}

	/**
	 * Anchors to the activity's decor view with BOTTOM gravity and zero offsets, so the board sits
	 * flush against the bottom edge.
	 */
	public void show() {
		this.showAtLocation(this.activity.getWindow().getDecorView(),
				Gravity.BOTTOM, 0, 0);
	}

	/**
	 * 初始化此自定义分享面板的视图
	 */
	@SuppressLint("InflateParams")
	private void initView() {
		//分享给好友
		if(activity.isFromfriend){
			// Friend-invite mode uses a smaller layout with four share buttons and no Sina or
			// QZone entries.
			rootView = LayoutInflater.from(activity).inflate(
					R.layout.popupwindow_invitefriend, null);
			// Unlike the other layout, these buttons call performShare with no ClickUtil
			// throttling, so repeated taps each start a share.
			Button wechatBtn = (Button)rootView.findViewById(R.id.wechatBtn);
			wechatBtn.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					performShare(SHARE_MEDIA.WEIXIN);
				}
			});
			
			Button wechatcircleBtn = (Button)rootView.findViewById(R.id.wechatcircleBtn);
			wechatcircleBtn.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					performShare(SHARE_MEDIA.WEIXIN_CIRCLE);
				}
			});
			
			Button qqBtn = (Button)rootView.findViewById(R.id.qqBtn);
			qqBtn.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					performShare(SHARE_MEDIA.QQ);
				}
			});
			
			Button phoneBtn = (Button)rootView.findViewById(R.id.phoneBtn);
			phoneBtn.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					performShare(SHARE_MEDIA.SMS);
				}
			});
			
			// This local variable shadows the cancelBtn field, so in friend mode the field stays
			// null.
			Button cancelBtn = (Button)rootView.findViewById(R.id.cancelShareBtn);
			cancelBtn.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					dismiss();
					// Cancel and mask taps return RESULT_OK only when the activity's
					// getShowSidePoint is true; otherwise the result is left as it was, and the
					// activity always finishes.
					if (activity.getShowSidePoint()) {
						activity.setResult(Activity.RESULT_OK);
					}
					activity.finish();
				}
			});
			
			TextView maskTv = (TextView)rootView.findViewById(R.id.maskTv);
			maskTv.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					dismiss();
					if (activity.getShowSidePoint()) {
						activity.setResult(Activity.RESULT_OK);
					}
					activity.finish();
				}
			});
		}else {
			// Default mode uses the full share board with six platform buttons, a cancel button
			// and a tappable mask.
			rootView = LayoutInflater.from(activity).inflate(
					R.layout.popupwindow_shareboard, null);
			ImageButton wechatImageBtn = (ImageButton) rootView
					.findViewById(R.id.wechatImageBtn);
			wechatImageBtn.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Each button here is guarded by ClickUtil.isFastClick(1000), so a click the
					// helper judges too close to the previous one is ignored.
					if (!ClickUtil.isFastClick(1000)) {
						performShare(SHARE_MEDIA.WEIXIN);
						LogUtil.debug("SocialFunction", "wechat button clicked");
					}
				}
			});
	
			ImageButton wechatcircleImageBtn = (ImageButton) rootView
					.findViewById(R.id.wechatcircleImageBtn);
			wechatcircleImageBtn.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (!ClickUtil.isFastClick(1000)) {
						performShare(SHARE_MEDIA.WEIXIN_CIRCLE);
						LogUtil.debug("SocialFunction",
								"wechatcircle button clicked");
					}
				}
			});
	
			ImageButton qqImageBtn = (ImageButton) rootView
					.findViewById(R.id.qqImageBtn);
			qqImageBtn.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (!ClickUtil.isFastClick(1000)) {
						performShare(SHARE_MEDIA.QQ);
						LogUtil.debug("SocialFunction", "qq button clicked");
					}
				}
			});
	
			ImageButton qzoneImageBtn = (ImageButton) rootView
					.findViewById(R.id.qzoneImageBtn);
			qzoneImageBtn.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (!ClickUtil.isFastClick(1000)) {
						performShare(SHARE_MEDIA.QZONE);
						LogUtil.debug("SocialFunction", "qzone button clicked");
					}
				}
			});
	
			ImageButton sinaImageBtn = (ImageButton) rootView
					.findViewById(R.id.sinaImageBtn);
			sinaImageBtn.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (!ClickUtil.isFastClick(1000)) {
						// Sina is the only button that goes through doAuthorization, which shares
						// only once authorization has succeeded.
						doAuthorization(SHARE_MEDIA.SINA);
						LogUtil.debug("SocialFunction", "sina button clicked");
					}
				}
			});
	
			ImageButton smsImageBtn = (ImageButton) rootView
					.findViewById(R.id.smsImageBtn);
			smsImageBtn.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (!ClickUtil.isFastClick(1000)) {
						performShare(SHARE_MEDIA.SMS);
						LogUtil.debug("SocialFunction", "sms button clicked");
					}
				}
			});
	
			// In this branch the field itself is assigned, unlike the friend branch.
			cancelBtn = (Button) rootView.findViewById(R.id.cancelShareBtn);
			cancelBtn.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					dismiss();
					if (activity.getShowSidePoint()) {
						activity.setResult(Activity.RESULT_OK);
					}
					activity.finish();
				}
			});
			//蒙板
			LinearLayout lin = (LinearLayout) rootView.findViewById(R.id.maskLl);
			lin.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View arg0) {
					dismiss();
					if (activity.getShowSidePoint()) {
						activity.setResult(Activity.RESULT_OK);
					}
					activity.finish();
				}
			});
		}
		// Layout parameters are applied after the content view is set and scaled: full width,
		// height wrapped to the content, and the share_board_animation style.
		this.setContentView(rootView);
		ViewScaleHelper.scaleViewTreeAndFont(this.activity.getResources(),
				rootView);
		this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
		this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		// A fully transparent ARGB color, so only the inflated layout and its mask are visible.
		this.setBackgroundDrawable(new ColorDrawable(0x00000000));
		this.setAnimationStyle(R.style.share_board_animation);
		this.setTouchable(true);
	}

	// ---------------以下是友盟各平台SSO的方法实现---------------------
	/**
	 * 打开sso的回调设置
	 */
	private void setSSOCallbacks() {
		
		// The three handlers are registered before the QQ/QZone and WeChat handlers are added.
		mController.b().a(new d_2());
		mController.b().a(new f());
		
		mController.b().a(new e());

		addQZoneQQPlatform();
		addWXPlatform();
	}

	/**
	 * @功能描述 : 添加QQ和QZone平台支持
	 */
	private void addQZoneQQPlatform() {
		String appId = "YOUR_QQ_APP_ID";
		String appKey = "YOUR_QQ_APP_KEY";
		// 添加QQ支持, 并且设置QQ分享内容的target url
		com.umeng.socialize.sso.g qqSsoHandler = new com.umeng.socialize.sso.g(activity, appId, appKey);
		// The QQ handler receives the default target from config at construction time; the
		// per-share URL from setShareInfo is applied later on the QQ content in setShareContent.
		qqSsoHandler.d(DEFAULT_SHARE_TARGET);
		qqSsoHandler.i();

		// 添加QZone平台
		c_2 qZoneSsoHandler = new c_2(activity, appId, appKey);
		qZoneSsoHandler.i();
	}

	/**
	 * @功能描述 : 添加微信平台分享
	 */
	private void addWXPlatform() {
		String appId = "YOUR_WEIXIN_APP_ID";
		String appSecret = "YOUR_WEIXIN_APP_SECRET";
		// 添加微信平台
		com.umeng.socialize.weixin.a.a_2 wxHandler = new com.umeng.socialize.weixin.a.a_2(
				activity, appId, appSecret);  
		wxHandler.a(false);
		wxHandler.i();

		// 支持微信朋友圈
		com.umeng.socialize.weixin.a.a_2 wxCircleHandler = new com.umeng.socialize.weixin.a.a_2(
				activity, appId, appSecret);
		// Both WeChat handlers are built with the same appId and appSecret; the second differs
		// only by the d(true) call made before it is registered.
		wxCircleHandler.d(true);
		wxCircleHandler.a(false);
		wxCircleHandler.i();
	}

	/**
	 * @功能描述 : 按平台设置分享内容
	 */
	private void setShareContent(SHARE_MEDIA platform) {
		// Each content object is created on first use and then reused, with its fields overwritten
		// from the current shareTitle, shareContent, shareTargetURL and resourceShareIcon before
		// it is handed to mController.
		LogUtil.debug("SocialFunction", "setShareContent executing....."
				+ shareTargetURL);
		switch (platform) {
		case WEIXIN:
			if (weiXinShareContent == null)
				weiXinShareContent = new WeiXinShareContent();
			weiXinShareContent.d(shareContent);
			weiXinShareContent.a(shareTitle);
			weiXinShareContent.b(shareTargetURL);
			// The icon is passed twice, once as UMImage and once cast to UMediaObject, so both
			// overloads receive it.
			weiXinShareContent.a(resourceShareIcon);
			// 分享图片
			weiXinShareContent.a((UMediaObject) resourceShareIcon);
			mController.a(weiXinShareContent);
			break;
		case WEIXIN_CIRCLE:
			if (circleShareContent == null)
				circleShareContent = new CircleShareContent();
			circleShareContent.d(shareContent);
			circleShareContent.a(shareTitle);
			circleShareContent.b(shareTargetURL);
			circleShareContent.a(resourceShareIcon);
			// 分享图片
			circleShareContent.a((UMediaObject) resourceShareIcon);
			mController.a(circleShareContent);
			break;
		case QQ:
			if (qqShareContent == null)
				qqShareContent = new QQShareContent();
			qqShareContent.d(shareContent);
			qqShareContent.a(shareTitle);
			qqShareContent.b(shareTargetURL);
			LogUtil.debug("SocialFunction", "shareTargetURL: " + shareTargetURL);
			qqShareContent.a(resourceShareIcon);
			// 分享图片
			qqShareContent.a((UMediaObject) resourceShareIcon);
			mController.a(qqShareContent);
			break;
		case QZONE:
			if (qZoneShareContent == null)
				qZoneShareContent = new QZoneShareContent();
			qZoneShareContent.d(shareContent);
			qZoneShareContent.a(shareTitle);
			// QZone content gets no target on the content object; the URL is set on the shared
			// icon instead, and only when an icon exists.
			if (resourceShareIcon != null)
				resourceShareIcon.d(shareTargetURL);
			qZoneShareContent.a(resourceShareIcon);
			qZoneShareContent.a((UMediaObject) resourceShareIcon);
			mController.a(qZoneShareContent);
			break;
		case SINA:
			if (sinaShareContent == null)
				sinaShareContent = new SinaShareContent();
			// Text and URL are joined with no separator, so "Read this" and a URL "U" become "Read
			// thisU".
			sinaShareContent.d(shareContent + shareTargetURL);
			sinaShareContent.a(shareTitle);
			sinaShareContent.a((UMediaObject) resourceShareIcon);
			mController.a(sinaShareContent);
			break;
		case SMS:
			if (smsShareContent == null)
				smsShareContent = new SmsShareContent();
			// SMS carries only text, as three lines: title, content, URL. No icon is attached.
			smsShareContent.d(shareTitle + "\n" + shareContent + "\n"
					+ shareTargetURL);
			mController.a(smsShareContent);
			break;

		// Any other platform installs no new content, so mController keeps whatever content was
		// set before.
		default:
			break;
		}
	}

	private void doAuthorization(SHARE_MEDIA platform) {
		LogUtil.debug("SocialFunction", "after setShareContent.");

		// When k.b returns true, the share goes ahead at once. Otherwise the authorization flow
		// starts, and only its onComplete callback continues to performShare. Errors and
		// cancellation are only logged, and the board stays open.
		if (k.b(activity, platform)) {
			LogUtil.debug("SocialFunction", "Already authorized!!!!");
			performShare(platform);
		} else {
			mController.a(activity, platform,
					new SocializeListeners.UMAuthListener() {

						@Override
						public void onStart(SHARE_MEDIA platform) {
							LogUtil.debug("SocialFunction", "start authorizing......");
						}

						@Override
						public void onError(
								com.umeng.socialize.a.a_2 e,
								SHARE_MEDIA platform) {
							LogUtil.debug("SocialFunction", "authorization error!!!");
						}

						@Override
						public void onComplete(Bundle value,
								SHARE_MEDIA platform) {
							LogUtil.debug("SocialFunction", value.toString());
							// Shares on the platform reported by the callback, which shadows the
							// method parameter.
							performShare(platform);
						}

						@Override
						public void onCancel(SHARE_MEDIA platform) {
							LogUtil.debug("SocialFunction", "authorization canceled.");
						}
					});
		}
	}

	/**
	 * 功能描述 : 删除授权
	 */
	public void deleteAuth(final SHARE_MEDIA platform) {
		// Runs mController.a with a client listener whose onStart and onComplete only log the
		// platform, the status and k.a's result for that platform.
		mController.a(activity, platform,
				new SocializeListeners.SocializeClientListener() {

					@Override
					public void onStart() {
						LogUtil.debug("SocialFunction", platform.toString()
								+ k.a(activity,
										platform));
					}

					@Override
					public void onComplete(int status, SocializeEntity entity) {
						LogUtil.debug("SocialFunction", status
								+ platform.toString()
								+ k.a(activity,
										platform));
					}
				});
	}

	/**
	 * 功能描述 : 分享功能
	 * 
	 * @param platform 要分享到的平台，如微信
	 */
	private void performShare(final SHARE_MEDIA platform) {

		// Content must be installed on mController before the post call below, so the post picks
		// up this platform's title, text, link and icon.
		mController.b().a();
		setShareContent(platform);
		mController.a(activity,
				platform, new SocializeListeners.SnsPostListener() {
					@Override
					public void onStart() {
						LogUtil.debug("SocialFunction", platform + "开始分享");
					}

					@Override
					public void onComplete(SHARE_MEDIA platform, int eCode, SocializeEntity entity) {
						LogUtil.error("SocialFunction", "eCode=" + eCode);
						// Only status 200 from a platform other than SMS counts as success. That
						// case shows a toast and reports the share through PostShareSucceed; a
						// report error is silently ignored.
						if(eCode == 200 && platform!=SHARE_MEDIA.SMS){
							//分享成功
							MyToast.createToast(activity,"分享成功", 0).show();
							PostShareSucceed ps=new PostShareSucceed();
							ps.PostData(new ProtocolBase(), new onUrlPostListener() {
								
								@Override
								public void OnUrlPostErr(SubmitBase obj, String err) {
									
								}
								
								@Override
								public void OnUrlPost(SubmitBase obj, ProtocolBase Data) {
									LogUtil.debug("SocialFunction", platform + "分享成功,url: " + obj.DefaultUrl());
								}
							});
						}
					}
				});
		// Both lines run right after the request is sent, without waiting for onComplete, so the
		// activity finishes while the share is still in progress.
		isConducted = true;
		activity.finish();
	}
	
	
	// ---------------以上是友盟各平台SSO的方法实现---------------------
}
