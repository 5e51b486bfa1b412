/*
 * Stand-in for the Umeng social SDK's UMSocialService (com.umeng.socialize.controller), which no
 * registry serves: b() the config, a(media) what to share next, and for a platform: a(..,
 * UMAuthListener) sign in, a(.., SocializeClientListener) remove the sign-in, a(..,
 * SnsPostListener) share.
 */
package com.umeng.socialize.controller;

import android.content.Context;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.l;
import com.umeng.socialize.controller.listener.SocializeListeners.SnsPostListener;
import com.umeng.socialize.controller.listener.SocializeListeners.SocializeClientListener;
import com.umeng.socialize.controller.listener.SocializeListeners.UMAuthListener;
import com.umeng.socialize.media.UMediaObject;

public interface UMSocialService {

	l b();

	void a(UMediaObject media);

	void a(Context context, SHARE_MEDIA platform, UMAuthListener listener);

	void a(Context context, SHARE_MEDIA platform, SocializeClientListener listener);

	void a(Context context, SHARE_MEDIA platform, SnsPostListener listener);
}
