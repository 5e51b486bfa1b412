/*
 * Shares text, or text with an image, through the device's SMS app. d() builds the platform
 * descriptor, whose click handler stores the context in E and the entity in a before it calls the
 * share method; later steps read those fields. The share method first checks the SIM result, and
 * then the content method picks the text and image from the entity. A remote image is downloaded
 * on a background task while the dialog in b is shown. The last method builds an intent based on
 * whether the com.android.mms package exists, whether an image URI resolves and the API level,
 * then starts it and reports the outcome.
 */
package com.umeng.socialize.sso;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.Telephony;
import android.text.TextUtils;
import android.widget.Toast;

import com.umeng.socialize.bean.g;
import com.umeng.socialize.bean.i;
import com.umeng.socialize.bean.l;
import com.umeng.socialize.bean.m;
import com.umeng.socialize.common.o;
import com.umeng.socialize.controller.listener.SocializeListeners.OnSnsPlatformClickListener;
import com.umeng.socialize.controller.listener.SocializeListeners.SnsPostListener;
import com.umeng.socialize.controller.listener.SocializeListeners.UMAuthListener;
import com.umeng.socialize.media.SmsShareContent;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMediaObject;

/**
 * 短信平台支持文本 图文，支持弹出短信选择框，或者默认短信应用发送短信
 */
public final class e extends h {
	
	/**
	 * Entity being shared. The click handler sets it, the content and send methods read it, and it
	 * is reset to NORMAL mode before the intent is built.
	 */
	m a;
	
	/**
	 * Created just before the download task starts and dismissed in that task's result callback.
	 */
	ProgressDialog b = null; 
	
	@Override
	public boolean e() {
		return true;
	}
	
	@Override
	public boolean f_() {
		return false;
	}

	@Override
	public void a(int requestCode, int resultCode, Intent data) {

	}
	
	@Override
	protected com.umeng.socialize.bean.a_2 d() {
		// The descriptor is kept in H so that the click handler below passes this same object to
		// the share method.
		H = new com.umeng.socialize.bean.a_2("sms", "", -1);
		H.b = "短信";
		H.k = new OnSnsPlatformClickListener() {
			
			@Override
			public void a(Context context,
					m shareEntity,
					SnsPostListener socializeListener) {
				e.this.E = context;
				e.this.a  = shareEntity;
				e.this.a(e.this.H,shareEntity,socializeListener);
			}
		};
		
		return H;
				
	}
	@Override
	protected void a(com.umeng.socialize.bean.a_2 custom,
			final m entity,
			final SnsPostListener listener) {
		
		D.b(listener);
		// The first element is read as a boolean; an optional second element replaces the default
		// toast text.
		Object[] obj = com.umeng.socialize.utils.m.b(E);
		 
		boolean isCheckSIM = l.b().r();
		// The toast is shown only when the result exists, its first element parses as false and
		// the flag from l.b().r() is on; a null result always goes on to sending.
		if(obj != null && !Boolean.parseBoolean(obj[0].toString()) && isCheckSIM){//没有SIM卡
			String str = "抱歉,您的手机没有SIM卡~";
			if(obj.length >= 2 && obj[1] != null){
				str = new String(obj[1].toString());
			}
			Toast.makeText(E,str,Toast.LENGTH_SHORT).show();
		}else{
			this.a(E,listener);
		}
		
	}
	
	/**
	 * 授权回调接口
	 */
	@Override
	public void a(Activity activity, UMAuthListener umAuthListener) {
	}
	
	@Override
	protected void b(boolean isAuthorized) {


	}
	
	/**
	 * 平台类型
	 */
	@Override
	public int b() {
		return g.SMS.c();
	}
	
	/**
	 * 带图片的发送，分之线程执行，
	 * @param context
	 * @param listener
	 */
	private void a(Context context,final SnsPostListener listener) {
		com.umeng.socialize.utils.m.a(context, com.umeng.socialize.utils.m.b);
		
		String shareContent = null;
		
		UMImage shareImage = null;
		//摇一摇分享
		if(a.j() == i.SHAKE){
			shareImage = (UMImage) a.p().a();
			shareContent = a.p().a;
		}else{
			//分享标准处理
			UMediaObject umOject = a.a(g.SMS);
		
			if(umOject instanceof SmsShareContent){
				SmsShareContent smsContent = (SmsShareContent) umOject;
				shareContent = smsContent.k();
				shareImage = smsContent.l();
			}else{
				shareContent = a.d();
				if(umOject instanceof UMImage){
					shareImage = (UMImage) umOject;
				}
			}
		}
		 
		// Downloads only for a non-null image where b() is true and a() is non-empty. Otherwise
		// the path from k() goes straight to sending, or an empty path if there is no image.
		if(shareImage == null || !shareImage.b() ||
					TextUtils.isEmpty(shareImage.a())){
			String path = "";
			if(shareImage != null){
				path = shareImage.k();
			}
			this.a(context,path , shareContent,listener);
		}else{//需要下载
		
			final String url = shareImage.a();
			final Context tmpCnext = context;
			final String tmpShareContent = shareContent;
			 b = com.umeng.socialize.utils.h.a(context,
							null,
							"加载图片中,请稍候...",
							true);
			// The task shows the dialog before starting work and then fetches the URL in the
			// background. Once finished, it dismisses the dialog and sends with the path that
			// a_2.c returns for the same URL.
			new o(){
				@Override
				protected void a(Object result) {
					a((String)result);
				}
				
				@Override
				protected Object b() {
					return d();
				}
				@Override
				protected void a() {
					super.a();
					e.this.b.show();
				}
				
				protected String d() {
					
					com.umeng.socialize.utils.a_2.b(url);
					
					return null;
				}
				
				protected void a(String result) {
					super.a(result);
					e.this.b.dismiss();
					e.this.a(tmpCnext, com.umeng.socialize.utils.a_2.c(url),tmpShareContent,listener);
				};
			}.c();
		}
	}
	
	/**
	 * 发送短信
	 * @param context
	 * @param imgPath
	 * @param smsText
	 * @param listener
	 */
	@SuppressLint("NewApi")
	private void a(Context context, String imgPath, String smsText,final SnsPostListener listener) {
		// Resets the entity mode so that a shake share does not carry over to later shares.
		a.a(i.NORMAL);
		
		Intent sendIntent = null;

		boolean haveSmsApp = com.umeng.socialize.utils.b_2.a("com.android.mms", context);
		// A null URI selects the text-only intent forms below.
		Uri imgUri = com.umeng.socialize.utils.m.a(context, imgPath);
		if (haveSmsApp) {
			if (imgUri == null) {
				sendIntent = new Intent(Intent.ACTION_VIEW);
				sendIntent.setType("vnd.android-dir/mms-sms");
			} else {
				sendIntent = new Intent(Intent.ACTION_SEND);

				if (haveSmsApp) {
					try {

						// The compose activity is pinned only if it resolves. Otherwise the
						// intent stays implicit.
						if (context.getPackageManager().resolveActivity(new Intent().setClassName("com.android.mms",
								"com.android.mms.ui.ComposeMessageActivity"), 0) == null) {
							throw new ClassNotFoundException("com.android.mms.ui.ComposeMessageActivity");
						}
						sendIntent.setClassName("com.android.mms",
								"com.android.mms.ui.ComposeMessageActivity");
					} catch (ClassNotFoundException ex) {
						ex.printStackTrace();
					}
				}
				
				sendIntent.putExtra(Intent.EXTRA_STREAM, imgUri);
				sendIntent.setType("image/*");
				// Added to utils.m.b, the same object passed to utils.m.a at the start of the
				// content method.
				com.umeng.socialize.utils.m.b.add(imgUri);

			}
		}else{//有图发图，无图只发文字
			// From API 19 an ACTION_SEND intent is aimed at the default SMS package when one is
			// reported; older versions use an smsto: SENDTO intent.
			if (Build.VERSION.SDK_INT >= 19) {
				String defaultSmsPackageName = Telephony.Sms
						.getDefaultSmsPackage(context);
				//可以指定默认发送短信
				sendIntent = new Intent(Intent.ACTION_SEND);
				//不带图片
				if (imgUri == null) {
					sendIntent.setType("text/plain");
					sendIntent.putExtra(Intent.EXTRA_TEXT, smsText);
				//带图
				} else {
					sendIntent.setType("image/*");
					sendIntent.putExtra(Intent.EXTRA_STREAM, imgUri);
					sendIntent.putExtra(Intent.EXTRA_TEXT, smsText);
				}
				
				if (defaultSmsPackageName != null) {
					sendIntent.setPackage(defaultSmsPackageName);
				}
				
			} else {
				sendIntent = new Intent(Intent.ACTION_SENDTO,Uri.parse("smsto:"));
				
				if (imgUri != null) {
					sendIntent.putExtra(Intent.EXTRA_STREAM, imgUri);
					sendIntent.setType("image/*");
					com.umeng.socialize.utils.m.b.add(imgUri);
				}
			}
		}

		// Every branch gets sms_body, so apps that read it rather than EXTRA_TEXT still receive
		// the text.
		sendIntent.putExtra("sms_body", smsText);
	
		boolean started = false;
		try {
			context.startActivity(sendIntent);
			started = true;
		} catch (ActivityNotFoundException notFound) {
			// A missing SMS app is reported to the given listener with code 10086. Without a
			// listener, a toast appears only when D.q() is true.
			if (listener != null) {
				listener.onComplete(g.SMS,
						10086, a);
			} else if (D.q()) {
				Toast.makeText(context, "抱歉,您的设备中没有短信程序...",
						Toast.LENGTH_SHORT).show();
			}
			notFound.printStackTrace();
		} finally{
			// The finally block runs whether or not the activity started; 200 is passed only
			// when it started.
			D.b(SnsPostListener.class);
			if (started) {
				D.a(SnsPostListener.class, g.SMS
						,200,a);
			}
		}
		// Runs after the start attempt, whether or not the activity started.
		com.umeng.socialize.utils.m.a(context, a.c, smsText, a.a(),"sms");
 		
	}
	
}
