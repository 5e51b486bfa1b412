/*
 * Shows a bottom-anchored share popup over an Activity and posts the current title, content, link
 * and icon to one social platform when a button is tapped. Share text starts from the JSONConfig
 * defaults and is replaced either by the public setShareInfo or by loadShareInfo, which sends the
 * set ids to the server and opens the popup when the reply arrives. Each button runs performShare,
 * which fills the chosen platform's content through setShareContent and then dispatches through
 * mController. Sina first goes through doAuthorization. Showing and dismissing the popup move the
 * host Activity to background and foreground through IUpAndDown.
 */
package com.belvitro.assistant.share;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.brilatec.platform.R;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.m;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.controller.a_2;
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
import com.umeng.socialize.sso.h;
import com.umeng.socialize.utils.k;
import com.umeng.socialize.weixin.media.CircleShareContent;
import com.umeng.socialize.weixin.media.WeiXinShareContent;
import com.belvitro.assistant.config.JSONConfig;
import com.belvitro.assistant.model.PostShareSucceed;
import com.belvitro.assistant.model.ProtocolBase;
import com.belvitro.assistant.model.SubmitBase;
import com.belvitro.assistant.model.onUrlPostListener;
import com.belvitro.assistant.pkservice.views.IUpAndDown;
import com.belvitro.assistant.util.ClickUtil;
import com.belvitro.assistant.util.LogUtil;
import com.belvitro.assistant.util.ViewUtil;
import com.belvitro.assistant.view.ToastUtil;

/**
 * Popup with two layouts chosen by isFromFriend: a friend-invite layout with four share buttons,
 * or a share board with six.
 */
public class SharePopupWindow extends PopupWindow {
	
	//分享的基本设定
	public static final String DEFAULT_SHARE_TARGET = JSONConfig._instance.shareAddress;
	/**
	 * Read once, when the class loads, from the JSONConfig instance; every popup starts from these
	 * values.
	 */
	public static final String DEFAULT_SHARE_TITLE = JSONConfig._instance.shareTitle;
	public static final String DEFAULT_SHARE_CONTENT = JSONConfig._instance.shareCont;
	
	//分享先设置的位置
	private String position;	
	//分享从某活动进入，或者游戏界面 sharePopupWindow.setGameId(id)
	private int gameId;
	/**
	 * This and the other id fields are copied into PostShare by loadShareInfo; any id never set is
	 * sent as 0, and an unset position as null.
	 */
	private int activityId;
	private int newId;
	//推荐游戏
	private int recommendId;
	//好友动态
	private int dynamicId;
	//资料分享
	private int userId;
	//成就页
	private int score;	
	
	/**
	 * Initial share text and link; the setShareInfo overloads overwrite all three together.
	 */
	private String shareTitle = DEFAULT_SHARE_TITLE;
	private String shareContent = DEFAULT_SHARE_CONTENT;
	private String shareTargetURL = DEFAULT_SHARE_TARGET;
	
	private View rootView;
	private Button cancelBtn;
	/**
	 * Stays null until a setShareInfo overload runs; setShareContent reads it for every platform
	 * except SMS, so share info must be set before a share is performed.
	 */
	private UMImage resourceShareIcon;
	
	/**
	 * Built lazily, one object per platform, on its first share, and then reused with fresh values
	 * on later shares.
	 */
	private BaseShareContent circleShareContent, weiXinShareContent, qZoneShareContent, qqShareContent, sinaShareContent;
	private SmsShareContent smsShareContent;	
	private Activity activity;
	/**
	 * Chooses the layout in initView; it is fixed for the popup's lifetime.
	 */
	private boolean isFromFriend;
	/**
	 * Turned true once performShare has dispatched a share, whatever its result.
	 */
	private boolean isConducted = false;
	/**
	 * The controller is fetched once per popup with a fixed descriptor string; getUMSocialService
	 * exposes it and onActivityResult uses it.
	 */
	private final UMSocialService mController = a_2.a("com.umeng.share");	
		
	/**
	 * Builds the views first, then registers the platform handlers; the dismiss listener undoes
	 * the background state that show() sets.
	 */
	public SharePopupWindow(final Activity activity, boolean isFromFriend) {		
		super(activity);
		this.isFromFriend = isFromFriend;
		this.activity = activity;
		initView();		
		
		setSSOCallbacks();		
		mController.b().o();
		
		setOnDismissListener(new PopupWindow.OnDismissListener() {
			public void onDismiss() {
				// The host Activity must implement IUpAndDown; if it does not, the
				// ClassCastException is only logged and the dismiss still completes.
				try {
					((IUpAndDown) activity).setActivityInForeground();
				}catch(ClassCastException e) {
					e.printStackTrace();
					LogUtil.error("SocialFunction", "基类未实现IUpAndDown接口！");
				}
			}
		});		
	}
		
	/**
	 * 手动设置分享信息
	 * @param title
	 * @param content
	 * @param url
	 * @param icon
	 */
	public void setShareInfo(String title, String content, String url, String icon) {
		// Replaces all three texts and makes a new UMImage from icon, so an earlier icon is
		// dropped.
		this.shareTitle = title;
		this.shareContent = content;
		this.shareTargetURL = url;
		
		resourceShareIcon = new UMImage(activity, icon);
	}
	
	/**
	 * 自动从服务器端获取分享信息
	 * @param _gs
	 */
	private void setShareInfo(GetShare _gs) {
		// Same update as the public overload, but fed from the data block of the server's GetShare
		// reply.
		this.shareTitle = _gs.data.title;
		this.shareContent = _gs.data.content;
		this.shareTargetURL = _gs.data.url;
		
		resourceShareIcon = new UMImage(activity, _gs.data.icon);
	}
	
	public UMSocialService getUMSocialService() {
		return mController;
	}
	
	public boolean isConducted() {
		return isConducted;
	}
		
	/**
	 * Marks the host as backgrounded before showing, and anchors the popup to the decor view at
	 * the bottom with no offset.
	 */
	public void show() {		
		try {
			((IUpAndDown) activity).setActivityInBackground();
		}catch(ClassCastException e) {
			e.printStackTrace();
			LogUtil.error("SocialFunction", "基类未实现IUpAndDown接口！");
		}
		showAtLocation(activity.getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
	}
	
	public void setPosition(String position) {
		this.position = position;
	}
	
	public void setGameId(int gameId) {
		this.gameId = gameId;
	}
	
	public void setActivityId(int activityId) {
		this.activityId = activityId;
	}
	
	public void setNewId(int newId) {
		this.newId = newId;
	}
	
	public void setRecommendId(int recommendId) {
		this.recommendId = recommendId;
	}

	public void setDynamicId(int dynamicId) {
		this.dynamicId = dynamicId;
	}
	
	public void setUserId(int userId) {
		this.userId = userId;
	}
	
	public void setScore(int score) {
		this.score = score;
	}
	
	/**
	 * 向服务器发请求
	 */
	public void loadShareInfo() {
		// Builds the request from whatever position and ids the setters have stored; call the
		// setters first.
		PostShare ps = new PostShare();
		ps.position = position;
		ps.gameId = gameId;
		ps.activityId = activityId;
		ps.newId = newId;
		ps.recommendId = recommendId;
		ps.dynamicId = dynamicId;
		ps.userId = userId;		
		ps.score = score;
		LogUtil.debug("SocialFunction", ps.toString());
		
		// Cancelable, so the user can close the wait dialog. A late reply still opens the popup
		// while the activity is not finishing.
		final ProgressDialog waitDlg = new ProgressDialog(activity);
		waitDlg.setCancelable(true);
		waitDlg.setMessage("请稍候...");
		waitDlg.show();
		
		// On error only the wait dialog closes and the popup is never shown.
		ps.PostData(new GetShare(), new onUrlPostListener() {
			@Override
			public void OnUrlPostErr(SubmitBase obj, String msg) {
				if(waitDlg.isShowing()) {
					waitDlg.dismiss();
				}
				LogUtil.debug("SocialFunction", msg);
			}

			@Override
			public void OnUrlPost(SubmitBase obj, ProtocolBase respObj) {				
				LogUtil.debug("SocialFunction", respObj.description);
				if(waitDlg.isShowing()) {
					waitDlg.dismiss();
				}
				
				// The cast relies on the response being the GetShare instance passed to PostData
				// above.
				GetShare shareInfo = (GetShare) respObj;
				setShareInfo(shareInfo);
				// Stops the popup from attaching to an Activity that is closing, which would fail
				// because its window is going away.
				if(!activity.isFinishing()) {
					show();
				}
			}
		});
	}
	
	/**
	 * 为PopupWindow填充布局
	 */
	@SuppressLint("InflateParams")
	private void initView() {
		// Buttons in the friend layout have no fast-click guard, and the cancel button here is a
		// local variable, so the cancelBtn field stays null in this layout.
		if(isFromFriend)  {
			rootView = LayoutInflater.from(activity).inflate(R.layout.popupwindow_invitefriend, null);
			Button wechatBtn = (Button) rootView.findViewById(R.id.wechatBtn);
			wechatBtn.setOnClickListener(new View.OnClickListener() {				
				@Override
				public void onClick(View v) {
					performShare(SHARE_MEDIA.WEIXIN);
				}
			});
			
			Button wechatcircleBtn = (Button) rootView.findViewById(R.id.wechatcircleBtn);
			wechatcircleBtn.setOnClickListener(new View.OnClickListener() {				
				@Override
				public void onClick(View v) {
					performShare(SHARE_MEDIA.WEIXIN_CIRCLE);
				}
			});
			
			Button qqBtn = (Button) rootView.findViewById(R.id.qqBtn);
			qqBtn.setOnClickListener(new View.OnClickListener() {				
				@Override
				public void onClick(View v) {
					performShare(SHARE_MEDIA.QQ);
				}
			});
			
			Button phoneBtn = (Button) rootView.findViewById(R.id.phoneBtn);
			phoneBtn.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					performShare(SHARE_MEDIA.SMS);
				}
			});
			
			Button cancelBtn = (Button) rootView.findViewById(R.id.cancelShareBtn);
			cancelBtn.setOnClickListener(new View.OnClickListener() {				
				@Override
				public void onClick(View v) {
					dismiss();
				}
			});
			
			// Tapping the mask area outside the buttons closes the popup, as cancel does.
			TextView maskTv = (TextView) rootView.findViewById(R.id.maskTv);
			maskTv.setOnClickListener(new View.OnClickListener() {				
				@Override
				public void onClick(View v) {
					dismiss();
				}
			});
			
		}else {
			rootView = LayoutInflater.from(activity).inflate(R.layout.popupwindow_shareboard, null);
			ImageButton wechatImageBtn = (ImageButton) rootView.findViewById(R.id.wechatImageBtn);
			wechatImageBtn.setOnClickListener(new View.OnClickListener() {				
				@Override
				public void onClick(View v) {
					// Taps within 1000 ms of the last accepted one are ignored, so a double tap
					// cannot start two shares.
					if(!ClickUtil.isFastClick(1000)) {
						performShare(SHARE_MEDIA.WEIXIN);
						LogUtil.debug("SocialFunction", "wechat button clicked");
					}
				}
			});
			
			ImageButton wechatcircleImageBtn = (ImageButton) rootView.findViewById(R.id.wechatcircleImageBtn);
			wechatcircleImageBtn.setOnClickListener(new View.OnClickListener() {				
				@Override
				public void onClick(View v) {
					if(!ClickUtil.isFastClick(1000)) {
						performShare(SHARE_MEDIA.WEIXIN_CIRCLE);
						LogUtil.debug("SocialFunction", "wechatcircle button clicked");
					}
				}
			});
			
			ImageButton qqImageBtn = (ImageButton) rootView.findViewById(R.id.qqImageBtn);
			qqImageBtn.setOnClickListener(new View.OnClickListener() {				
				@Override
				public void onClick(View v) {
						if(!ClickUtil.isFastClick(1000)) {
						performShare(SHARE_MEDIA.QQ);
						LogUtil.debug("SocialFunction", "qq button clicked");
					}
				}
			});
			
			ImageButton qzoneImageBtn = (ImageButton) rootView.findViewById(R.id.qzoneImageBtn);
			qzoneImageBtn.setOnClickListener(new View.OnClickListener() {				
				@Override
				public void onClick(View v) {
					if(!ClickUtil.isFastClick(1000)) {
						performShare(SHARE_MEDIA.QZONE);
						LogUtil.debug("SocialFunction", "qzone button clicked");
					}
				}
			});
			
			ImageButton sinaImageBtn = (ImageButton) rootView.findViewById(R.id.sinaImageBtn);
			sinaImageBtn.setOnClickListener(new View.OnClickListener() {				
				@Override
				public void onClick(View v) {
					if(!ClickUtil.isFastClick(1000)) {
						// Sina is the only button that checks authorization first; doAuthorization
						// then calls performShare itself.
						doAuthorization(SHARE_MEDIA.SINA);
						LogUtil.debug("SocialFunction", "sina button clicked");
					}
				}
			});
			
			ImageButton smsImageBtn = (ImageButton) rootView.findViewById(R.id.smsImageBtn);
			smsImageBtn.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if(!ClickUtil.isFastClick(1000)) {
						performShare(SHARE_MEDIA.SMS);
						LogUtil.debug("SocialFunction", "sms button clicked");
					}
				}
			});
			
			// Unlike the friend layout, this branch stores the cancel button in the field.
			cancelBtn = (Button) rootView.findViewById(R.id.cancelShareBtn);
			cancelBtn.setOnClickListener(new View.OnClickListener() {				
				@Override
				public void onClick(View v) {
					dismiss();
				}
			});
			
			LinearLayout lin = (LinearLayout) rootView.findViewById(R.id.maskLl);
			lin.setOnClickListener(new View.OnClickListener() {				
				@Override
				public void onClick(View arg0) {
					dismiss();
				}
			});
		}		
		
		// Content must be set before adaptScreen scales it and before the size and style settings
		// below are applied.
		setContentView(rootView);
		
		ViewUtil.adaptScreen(activity.getResources(), rootView);
		setWidth(LayoutParams.MATCH_PARENT);
		setHeight(LayoutParams.WRAP_CONTENT);
		// A zero-colour drawable gives a fully transparent background.
		setBackgroundDrawable(new ColorDrawable(0));	
		setAnimationStyle(R.style.share_board_animation);	
		setTouchable(true);
	}
		
	/**
	 * 设置SSO授权及各分享平台
	 */
	private void setSSOCallbacks() {
		/*
		 * 支持SSO授权，需要对应平台授权
		 */
		mController.b().a(new d_2());
		// The three handlers are registered before the QQ and WeChat platforms are added below.
		mController.b().a(new f());
		mController.b().a(new e());
		
		/*
		 * 支持QQ、qzone
		 */
		addQZoneQQPlatform();
		
		/*
		 * 支持微信、微信圈
		 */
		addWXPlatform();
	}
	
	/**
	 * QQ and QZone share one app id and key.
	 */
	private void addQZoneQQPlatform() {
		String appId = "YOUR_QQ_APP_ID";
		String appKey = "YOUR_QQ_APP_KEY";
		
		com.umeng.socialize.sso.g qqSsoHandler = new com.umeng.socialize.sso.g(activity, appId, appKey);
		// Receives the class-wide default target, not the per-instance shareTargetURL.
		qqSsoHandler.d(DEFAULT_SHARE_TARGET);
		qqSsoHandler.i();
		
		c_2 qZoneSsoHandler = new c_2(activity, appId, appKey);
		qZoneSsoHandler.i();
	}
	
	/**
	 * WeChat and WeChat Moments handlers share one id and secret; the Moments handler differs only
	 * by the d(true) call.
	 */
	private void addWXPlatform() {
		String appId = "YOUR_WEIXIN_APP_ID";
		String appSecret = "YOUR_WEIXIN_APP_SECRET";
		
		com.umeng.socialize.weixin.a.a_2 wxHandler = new com.umeng.socialize.weixin.a.a_2(activity, appId, appSecret);
		wxHandler.a(false);
		wxHandler.i();
		
		com.umeng.socialize.weixin.a.a_2 wxCircleHandler = new com.umeng.socialize.weixin.a.a_2(activity, appId, appSecret);
		wxCircleHandler.d(true);
		wxCircleHandler.a(false);
		wxCircleHandler.i();
	}
		
	/**
	 * Applies the current title, content, link and icon to the platform's content object and hands
	 * it to mController; the layout differs by platform.
	 */
	private void setShareContent(SHARE_MEDIA platform) {
		LogUtil.debug("SocialFunction",  "setShareContent executing....." + shareTargetURL);
		switch(platform) {
		case SMS:
			if(smsShareContent == null)
				smsShareContent = new SmsShareContent();			
			// Text-only message, one part per line; for example title "Hi", content "Play" and URL
			// "u" give "Hi\nPlay\nu".
			smsShareContent.d(shareTitle + "\n" + shareContent + "\n" + shareTargetURL);
			mController.a(smsShareContent);
			break;
		case SINA:
			if(sinaShareContent == null)
				sinaShareContent = new SinaShareContent();
			
			// The URL is joined straight onto the content with no separator, for example "Play"
			// and "u" give "Playu".
			sinaShareContent.d(shareContent + shareTargetURL);
			sinaShareContent.a(shareTitle);
			sinaShareContent.a((UMediaObject) resourceShareIcon);
			mController.a(sinaShareContent);
			break;
		case QZONE:
			if(qZoneShareContent == null)
				qZoneShareContent = new QZoneShareContent();
			qZoneShareContent.d(shareContent);
			qZoneShareContent.a(shareTitle);
			// For QZone the link is set on the shared icon object, so it stays on
			// resourceShareIcon for any later share that uses the same image.
			resourceShareIcon.d(shareTargetURL);				
			qZoneShareContent.a(resourceShareIcon);// 设置QQ空间分享图片
			qZoneShareContent.a((UMediaObject) resourceShareIcon);
			mController.a(qZoneShareContent);
			break;
		case QQ:
			if(qqShareContent == null)
				qqShareContent = new QQShareContent();
			qqShareContent.d(shareContent);
			qqShareContent.a(shareTitle);
			// QQ, WeChat and Moments take the link as its own field rather than inside the text.
			qqShareContent.b(shareTargetURL);
			LogUtil.debug("SocialFunction",  "shareTargetURL: " + shareTargetURL);
			qqShareContent.a(resourceShareIcon);
			qqShareContent.a((UMediaObject) resourceShareIcon);
			mController.a(qqShareContent);						
			break;
		case WEIXIN:
			if(weiXinShareContent == null)
				weiXinShareContent = new WeiXinShareContent();
			weiXinShareContent.d(shareContent);
			weiXinShareContent.a(shareTitle);
			weiXinShareContent.b(shareTargetURL);
			weiXinShareContent.a(resourceShareIcon);
			weiXinShareContent.a((UMediaObject) resourceShareIcon);
			mController.a(weiXinShareContent);			
			break;
		case WEIXIN_CIRCLE:
			if(circleShareContent == null)
				circleShareContent = new CircleShareContent();
			circleShareContent.d(shareContent);
			circleShareContent.a(shareTitle);
			circleShareContent.b(shareTargetURL);
			circleShareContent.a(resourceShareIcon);
			circleShareContent.a((UMediaObject) resourceShareIcon);
			mController.a(circleShareContent);
			break;
		// Other platforms get no new content here, so mController keeps whatever was set last.
		default:			
			break;
		}		
	}
    	
    /**
     * When the check returns true the share runs at once; otherwise it starts authorization and
     * shares only from onComplete, while error and cancel are just logged.
     */
    private void doAuthorization(final SHARE_MEDIA platform) {
    	LogUtil.debug("SocialFunction",  "after setShareContent.");
    	if(k.b(activity, platform)) {	//已经授权过的情况
			LogUtil.debug("SocialFunction",  "Already authorized!!!!");
			performShare(platform);
		}else {
			mController.a(activity, platform, new SocializeListeners.UMAuthListener() {
				@Override
				public void onStart(SHARE_MEDIA platform) {
					LogUtil.debug("SocialFunction",  "start authorizing......");
				}
				
				@Override
				public void onError(com.umeng.socialize.a.a_2 e,
						SHARE_MEDIA platform) {
					LogUtil.debug("SocialFunction",  "authorization error!!!");					
				}
				
				@Override
				public void onComplete(Bundle value, SHARE_MEDIA platform) {
					LogUtil.debug("SocialFunction",  value.toString());
					performShare(platform);
				}
				
				@Override
				public void onCancel(SHARE_MEDIA platform) {
					LogUtil.debug("SocialFunction",  "authorization canceled.");					
				}
			});
		}
	}
    
    /**
     * Both callbacks only log the platform and the value k.a returns for it; nothing else is
     * changed here.
     */
    public void deleteAuth(final SHARE_MEDIA platform) {
    	mController.a(activity, platform, new SocializeListeners.SocializeClientListener() {
			@Override
			public void onStart() {
				LogUtil.debug("SocialFunction", platform.toString() + k.a(activity, platform));
			}
			
			@Override
			public void onComplete(int status, m entity) {
				LogUtil.debug("SocialFunction", status + platform.toString() + k.a(activity, platform));
			}
		});
    }
    
	/**
	 * 在调用分享的Activity中调用
	 * @param requestCode
	 * @param resultCode
	 * @param data
	 */
	public void onActivityResult(int requestCode, int resultCode, Intent data){ 
         /**使用SSO授权必须添加如下代码 */
         UMSocialService controller = getUMSocialService();
         // The handler is looked up by request code; null means the result does not belong to a
         // registered handler, so it is left alone.
         h ssoHandler = controller.b().a(requestCode);
         if(ssoHandler != null){
            ssoHandler.a(requestCode, resultCode, data);
         }
	}
	
	private void performShare(final SHARE_MEDIA platform) {
		// Content must be set before dispatch so that the platform receives the current values.
		mController.b().a();
		setShareContent(platform);
		mController.a(activity, platform, new SocializeListeners.SnsPostListener() {			
			@Override
			public void onStart() {
				LogUtil.debug("SocialFunction", String.valueOf(platform) + "开始分享");
			}
			
			@Override
			public void onComplete(final SHARE_MEDIA platform, int eCode, m entity) {
				LogUtil.error("SocialFunction", "eCode=" + eCode);
				// Only code 200 counts as success; any other code is logged and nothing else
				// happens.
				if(eCode == 200) {
					// SMS success shows no toast and is not reported to the server.
					if(platform != SHARE_MEDIA.SMS) {
						ToastUtil.makeText(activity, "分享成功", Toast.LENGTH_SHORT).show();
						
						PostShareSucceed pss = new PostShareSucceed();
						// Errors from the success report are ignored, and the toast has already
						// been shown.
						pss.PostData(new ProtocolBase(), new onUrlPostListener() {
							@Override
							public void OnUrlPostErr(SubmitBase obj, String msg) {}
							
							@Override
							public void OnUrlPost(SubmitBase obj, ProtocolBase respObj) {
								LogUtil.debug("SocialFunction", String.valueOf(platform) + "分享成功,url: " + obj.DefaultUrl());
							}
						});
					}					
				}	
			}
		});
		// Set right after dispatch, before any result comes back, so it means a share was
		// attempted, not that it succeeded.
		isConducted = true;
	}
	
	
}
