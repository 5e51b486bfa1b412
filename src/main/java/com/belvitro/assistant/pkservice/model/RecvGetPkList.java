/*
 * Page of PK listings, where info holds the page number and an array of PKINFO entries. Besides
 * the server fields, each entry holds client-side image state: two weakly held bitmaps and a
 * fakeImageView that hands a loaded bitmap to a listener instead of showing it.
 */
package com.belvitro.assistant.pkservice.model;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.assist.ImageLoadingListener;

import java.io.Serializable;
import java.lang.ref.WeakReference;

public class RecvGetPkList extends RecvBase {
	public INFO info;

	public static class INFO {
		public int pagenum;
		public PKINFO[] pkinfo;

		@SuppressWarnings("serial")
		public static class PKINFO implements Serializable {
			public long pkid;
			public int pkType;
			public long userid;
			public String nickname;
			public String icon;
			public String declaration;
			public long pkgold;
			public long pkScore;
			public long pkcount;
			public long losecount;
			public int pkstate;
			public long time;

			/**
			 * 把加载好的图片转交给监听器
			 */
			@SuppressWarnings("deprecation")
			public static class fakeImageView extends ImageView {
				public String uri;
				/**
				 * Both uri and listener must be set before a bitmap arrives, because
				 * setImageBitmap calls listener directly.
				 */
				public ImageLoadingListener listener;

				public fakeImageView(Context context) {
					super(context);
					
				}

				@Override
				public void setImageBitmap(Bitmap bm) {
					// Skips super, so nothing is drawn, and the view argument passed to
					// onLoadingComplete is null.
					listener.onLoadingComplete(uri, null, bm);
				}
			}
			/**
			 * These weak references let the garbage collector reclaim the bitmaps, so get() can
			 * return null and callers must reload when it does.
			 */
			public WeakReference<Bitmap> _bmpcache;
			public WeakReference<Bitmap> _bmpcacheMasked;
			public fakeImageView _fakeimg;
		}
	}
}
