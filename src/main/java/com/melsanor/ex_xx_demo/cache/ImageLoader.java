package com.melsanor.ex_xx_demo.cache;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.ImageView;

import c.a.a_2;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Every method dereferences the cache argument, so callers must not pass the null that
 * openDiskCache returns after an IOException.
 */
public class ImageLoader {

	/**
	 * 显示网络图片(磁盘缓存)
	 * 
	 * @param imageUrl
	 *            图片url
	 */
	public static void display(final Activity activity, final String imageUrl,
			final ImageView iv, final a_2 diskLruCache) {
		//从硬盘缓存里读取图片
		final Bitmap bm = readFromCache(diskLruCache, imageUrl);
		// On a miss the image appears only after the background download; if the download fails,
		// the view keeps whatever it showed before.
		if (bm == null) {
			//把图片下载到硬盘缓存
			// 如果缓存中没有图片，开启线程下载图片
			downloadToCache(diskLruCache, imageUrl, new ImageLoadListener() {
				// This runs on the download thread, so the view is touched only through
				// runOnUiThread.
				@Override
				public void onSuccess() {
					// 下载成功后回到主线程显示
					activity.runOnUiThread(new Runnable() {
						@Override
						public void run() {
							// 再次从硬盘中加载图片
							Bitmap bm = readFromCache(diskLruCache, imageUrl);
							iv.setImageBitmap(bm);
						}
					});
				}
				@Override
				public void onFailure() {
					
				}
			});
		} else {
			// 如果缓存中有则直接xianshi
			iv.setImageBitmap(bm);
		}

	}

	/**
	 * 开启磁盘缓存
	 */
	public static a_2 openDiskCache(Context context) {
		a_2 diskLruCache = null;
		try {
			File cacheDir = CacheUtils.getDiskCacheDir(context, "bitmap");
			if (!cacheDir.exists()) {
				cacheDir.mkdirs();
			}
			// The size limit is 10 * 1024 * 1024 = 10485760 bytes, which is 10 MB.
			diskLruCache = a_2.a(cacheDir,
					CacheUtils.getAppVersion(context), 1, 10 * 1024 * 1024);
		} catch (IOException e) {
			e.printStackTrace();
		}
		return diskLruCache;
	}

	/**
	 * 加载图片到缓存
	 */
	public static void downloadToCache(final a_2 diskLruCache,
			final String imageUrl, final ImageLoadListener cacheListener) {
		// 开启线程下载图片
		new Thread(new Runnable() {

			@Override
			public void run() {

				try {
					// The key is CacheUtils.hashKeyForDisk(imageUrl), the same key readFromCache
					// and removeFromCache use, so all three must stay in step.
					a_2.a_3 editor = diskLruCache.b(CacheUtils
							.hashKeyForDisk(imageUrl));
					// When no editor is returned, neither listener callback runs.
					if (editor != null) {
						OutputStream outputStream = editor.c(0);
						if (CacheUtils.writeUrlToStream(imageUrl, outputStream)) {
							editor.a();
							cacheListener.onSuccess();
						} else {
							editor.b();
							cacheListener.onFailure();
						}
					}
					diskLruCache.e();
				} catch (IOException e) {
					e.printStackTrace();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}).start();
	}

	/**
	 * 从缓存中读取图片
	 */
	public static Bitmap readFromCache(final a_2 diskLruCache,
			String imageUrl) {
		Bitmap bm = null;
		try {
			a_2.c_2 snapShot = diskLruCache.a(CacheUtils
					.hashKeyForDisk(imageUrl));
			// Returns null on a miss, after an IOException, or when the stream cannot be decoded.
			if (snapShot != null) {
				InputStream is = snapShot.a(0);
				try {
					bm = BitmapFactory.decodeStream(is);
				} finally {
					is.close();
				}
			}
		} catch (IOException e) {
			e.printStackTrace();
		} 
		return bm;
	}

	/**
	 * 从硬盘缓存中移除图片
	 */
	private void removeFromCache(final a_2 diskLruCache,
			String imageUrl) {
		try {
			diskLruCache.c(CacheUtils.hashKeyForDisk(imageUrl));
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
}
