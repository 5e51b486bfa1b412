/*
 * Shows network images in ImageViews through a DiskLruCache. display first tries readFromCache on
 * the caller's thread; on a miss, downloadToCache writes the image into the cache on a new thread,
 * and the success callback reads it again on the UI thread. Entries are keyed by
 * CacheUtils.hashKeyForDisk of the url, and each holds a single value at index 0. Every other
 * method takes the cache that openDiskCache returns.
 */
package com.melsanor.ex_xx_demo.cache;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.ImageView;

import com.jakewharton.disklrucache.DiskLruCache;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class ImageLoader {

	/**
	 * 显示网络图片(磁盘缓存)
	 * 
	 * @param imageUrl
	 *            图片url
	 */
	public static void display(final Activity activity, final String imageUrl,
			final ImageView iv, final DiskLruCache diskLruCache) {
		//从硬盘缓存里读取图片
		final Bitmap bm = readFromCache(diskLruCache, imageUrl);
		// On a miss the view keeps its current image until the download finishes, and it is not
		// updated at all if the download fails.
		if (bm == null) {
			//把图片下载到硬盘缓存
			// 如果缓存中没有图片，开启线程下载图片
			downloadToCache(diskLruCache, imageUrl, new ImageLoadListener() {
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
	public static DiskLruCache openDiskCache(Context context) {
		DiskLruCache diskLruCache = null;
		try {
			File cacheDir = CacheUtils.getDiskCacheDir(context, "bitmap");
			if (!cacheDir.exists()) {
				cacheDir.mkdirs();
			}
			// A value count of 1 matches the index-0 streams used elsewhere. The size limit is 10
			// * 1024 * 1024 = 10,485,760 bytes, above which least recently used entries are
			// evicted. A changed app version makes DiskLruCache discard the existing entries.
			diskLruCache = DiskLruCache.open(cacheDir,
					CacheUtils.getAppVersion(context), 1, 10 * 1024 * 1024);
		} catch (IOException e) {
			// When opening throws, the method returns null.
			e.printStackTrace();
		}
		return diskLruCache;
	}

	/**
	 * 加载图片到缓存
	 */
	public static void downloadToCache(final DiskLruCache diskLruCache,
			final String imageUrl, final ImageLoadListener cacheListener) {
		// 开启线程下载图片
		new Thread(new Runnable() {

			@Override
			public void run() {

				try {
					DiskLruCache.Editor editor = diskLruCache.edit(CacheUtils
							.hashKeyForDisk(imageUrl));
					// edit returns null while another edit of the same key is still open, and in
					// that case neither callback fires.
					if (editor != null) {
						OutputStream outputStream = editor.newOutputStream(0);
						if (CacheUtils.writeUrlToStream(imageUrl, outputStream)) {
							// Commits before onSuccess so that the re-read on the UI thread finds
							// the entry.
							editor.commit();
							cacheListener.onSuccess();
						} else {
							editor.abort();
							cacheListener.onFailure();
						}
					}
					// Writes the cache journal to disk so that committed entries are recorded.
					diskLruCache.flush();
				} catch (IOException e) {
					// Exceptions are printed and swallowed, and no callback fires after one.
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
	public static Bitmap readFromCache(final DiskLruCache diskLruCache,
			String imageUrl) {
		Bitmap bm = null;
		try {
			DiskLruCache.Snapshot snapShot = diskLruCache.get(CacheUtils
					.hashKeyForDisk(imageUrl));
			if (snapShot != null) {
				InputStream is = snapShot.getInputStream(0);
				try {
					bm = BitmapFactory.decodeStream(is);
				} finally {
					// Closed in finally so that the stream is released even when decoding throws.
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
	private void removeFromCache(final DiskLruCache diskLruCache,
			String imageUrl) {
		// Uses the same hashed key as reads and writes; an IOException is printed and ignored.
		try {
			diskLruCache.remove(CacheUtils.hashKeyForDisk(imageUrl));
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
}
