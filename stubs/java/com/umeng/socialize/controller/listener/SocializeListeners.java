/*
 * Stand-in for the Umeng social SDK's listener types (com.umeng.socialize.controller.listener),
 * which no registry serves. The app's screens implement the completion callbacks in two forms,
 * with SocializeEntity and with its obfuscated twin bean.m, and the in-app SMS handler calls a
 * third with bean.g for the platform; so each listener has every form as a default method, each
 * handing on to the next: (g, code, m) -> (SHARE_MEDIA, code, m) -> (SHARE_MEDIA, code,
 * SocializeEntity). A listener overrides the form it uses.
 */
package com.umeng.socialize.controller.listener;

import android.content.Context;
import android.os.Bundle;

import com.umeng.socialize.a.a_2;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeEntity;
import com.umeng.socialize.bean.g;
import com.umeng.socialize.bean.m;

public class SocializeListeners {

	/** Told when a share starts and when it is done; code 200 means shared. */
	public interface SnsPostListener {

		void onStart();

		default void onComplete(SHARE_MEDIA platform, int code, SocializeEntity entity) {
		}

		default void onComplete(SHARE_MEDIA platform, int code, m entity) {
			onComplete(platform, code, (SocializeEntity) entity);
		}

		default void onComplete(g platform, int code, m entity) {
			onComplete(SHARE_MEDIA.valueOf(platform.name()), code, entity);
		}
	}

	/** Told when a call on the user's platform account (such as removing a sign-in) starts and ends. */
	public interface SocializeClientListener {

		void onStart();

		default void onComplete(int status, SocializeEntity entity) {
		}

		default void onComplete(int status, m entity) {
			onComplete(status, (SocializeEntity) entity);
		}
	}

	/** Told how a sign-in to a platform goes. */
	public interface UMAuthListener {

		void onStart(SHARE_MEDIA platform);

		void onComplete(Bundle value, SHARE_MEDIA platform);

		void onError(a_2 error, SHARE_MEDIA platform);

		void onCancel(SHARE_MEDIA platform);
	}

	/** Told when the user picks a custom platform (bean.a_2) to share to. */
	public interface OnSnsPlatformClickListener {

		void a(Context context, m entity, SnsPostListener listener);
	}
}
