/*
 * Keeps decoded bitmaps in one process-wide LruCache whose size is counted in bytes, and fills it
 * from a URL, an asset, a resource or a disk file. getBitmap and getBitmapResource check the cache
 * first and decode on a miss. They store only non-null results, so a failed load is tried again on
 * the next call. loadImage adds a disk tier under external storage and a background download, and
 * hands each bitmap to a listener whose return value is what gets cached. All loaders share one
 * key space, so URLs, asset paths and resource ids turned into strings can collide.
 */
package com.belvitro.assistant.util;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Environment;
import android.support.v4.util.LruCache;

import com.belvitro.assistant.pkservice.util.PkFileUtil;

import java.io.Closeable;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

public class BitmapCache {
	
	public static BitmapCache instance = new BitmapCache();
	
	/**
	 * The limit is an eighth of the heap ceiling, cast to int before the division, and sizeOf
	 * measures entries as row bytes times height. With a 256 MB ceiling the budget is 33,554,432
	 * bytes. A 1080x1920 ARGB_8888 bitmap takes 4320 x 1920 = 8,294,400 bytes, so four fit and a
	 * fifth evicts the least recently used.
	 */
	public LruCache<String, Bitmap> cache = new LruCache<String, Bitmap>((int)Runtime.getRuntime().maxMemory()/8) {
		@Override
		protected void entryRemoved(boolean evicted, String key, Bitmap oldValue, Bitmap newValue) {
		    onEntryEvicted(evicted,key,oldValue,newValue);
		}
		@Override
		protected int sizeOf(String key, Bitmap value) {
			return entrySize(key, value);
		}
		
		protected int entrySize(String key, Bitmap bitmap) {
			return bitmap.getRowBytes()*bitmap.getHeight();
		}
		protected  void onEntryEvicted(boolean evicted, String key, Bitmap oldValue, Bitmap newValue) {
			
		}
	};
	
	public static BitmapCache getInstance() {
		return instance;
	}
	
	public void putBitmap(String key, Bitmap value) {
		cache.put(key, value);
	}
	public Bitmap getCachedBitmap(String key) {
		return cache.get(key);
	}
	public synchronized void clearCache() {
		cache.evictAll();
	}
	
	public enum BitmapSource {  
		URL, ASSETS
	}
	/**
	 * On a miss the bitmap is fetched on the calling thread while the instance lock is held, so a
	 * URL download blocks every other synchronized call until it ends. The same string is the key
	 * for both sources. A null source loads nothing and returns null.
	 */
	public synchronized Bitmap getBitmap(String szUrl, Context ctx, BitmapSource from) {
		Bitmap bitmap = cache.get(szUrl);
		if(bitmap == null) {
			if(from == BitmapSource.URL) {
				bitmap = downloadBitmap(szUrl);
			}else if(from == BitmapSource.ASSETS){
				InputStream in = null;
				try {
					in = ctx.getAssets().open(szUrl);
					bitmap = BitmapFactory.decodeStream(in,null,null);
				} catch (IOException e) {
					e.printStackTrace();
				} finally {
					closeQuietly(in);
				}
		    }
			
			if(bitmap != null) {
				cache.put(szUrl, bitmap);
			}
		}
		return bitmap;
	}
	
	public synchronized Bitmap getBitmapResource(Resources res,int idRes) {
		// Resource ids are keyed by their decimal text, so id 2130837504 is stored under
		// "2130837504".
		Bitmap bitmap = cache.get(String.valueOf(idRes));
		if(bitmap == null) {
			bitmap = BitmapFactory.decodeResource(res, idRes);
			if(bitmap == null) {
				return null;
			}
			else {
				cache.put(String.valueOf(idRes), bitmap);
			}
		}
		return bitmap;
	}
	
	/**
	 * onBitmapLoaded may return a different bitmap to cache, or null to cache nothing. In the
	 * download path it and onBitmapFailed run on the AsyncTask's background thread.
	 */
	public interface BitmapLoadListener
	{
		Bitmap onBitmapLoaded(String szUrl, Bitmap bmp, boolean fromCache);
		void    onBitmapFailed(String szUrl);
	}
	
	/**
	 * Tries memory first, then the file named by SignUtils.digest(szUrl) in the imgcache folder,
	 * then a background download into that same file. A disk hit whose decode or listener result
	 * is null falls through to the download. Only the memory hit reports fromCache as true.
	 */
	public static void loadImage(final String szUrl, Context ctx,BitmapSource from, final BitmapLoadListener onLoading)
	{
		Bitmap bmp = instance.cache.get(szUrl);
		if(bmp != null)
		{
			bmp = onLoading.onBitmapLoaded(szUrl, bmp, true);
			if(bmp != null)
			instance.cache.put(szUrl, bmp);
		}
		else
		{			
			String cachePath =  Environment.getExternalStorageDirectory().getAbsolutePath() + "/h5pk/imgcache/";
			PkFileUtil.mkdir(cachePath);
		    String cachefilename = SignUtils.digest(szUrl);
		    cachePath += cachefilename;
			File file = new File(cachePath);
			if (file.exists())
			{
				bmp = BitmapFactory.decodeFile(cachePath);
				if(bmp != null)
				{
					bmp = onLoading.onBitmapLoaded(szUrl, bmp, false);
					if(bmp != null)
					{
						instance.cache.put(szUrl, bmp);
						return;
					}
				}
			}			
			final String cpath = cachePath;			
			new AsyncTask<Integer, Integer, Integer>() {
				@Override
				protected Integer doInBackground(Integer... params) 
				{
					Bitmap bmp = downloadBitmapToFile(szUrl, cpath);
					if(bmp != null)
					{
						bmp = onLoading.onBitmapLoaded(szUrl, bmp, false);
						if(bmp!=null)
						instance.cache.put(szUrl, bmp);
					}
					else
					{
						onLoading.onBitmapFailed(szUrl);
					}
					return 0;
				}
			}.execute(0);
		}
		
	}
	public static Bitmap downloadBitmap(String szURL)
	{
		Bitmap bitmap = null;
		InputStream in = null;
		try {
			in = openUrlStream(szURL);
			bitmap = BitmapFactory.decodeStream(in);
		}catch (Exception e){
			e.printStackTrace();
		} finally {
			closeQuietly(in);
		}
		return bitmap;
	}
	/**
	 * Only a 200 reply is saved. The old file is deleted and recreated, filled in 8000-byte chunks
	 * until read reports no more data, and then decoded from disk. Any other code, a bad URL or an
	 * I/O error returns null. On success the streams are closed explicitly and then closed again
	 * in finally.
	 */
	public static Bitmap downloadBitmapToFile(String szURL, String szSaveTo)
	{
		HttpURLConnection conn = null;
		InputStream input = null;
		FileOutputStream output = null;
		try {
			URL url = new URL(szURL);
			conn = (HttpURLConnection) url.openConnection();
			conn.setConnectTimeout(5 * 1000);
			conn.setRequestMethod("GET");
			if (conn.getResponseCode() == 200) {
				input = conn.getInputStream();
				
				File file = new File(szSaveTo);
				file.delete();
				file.createNewFile();
				output = new FileOutputStream(file);
				byte[] buffer = new byte[8000];
				while (true) {
					int nRead = input.read(buffer);
					if (nRead <= 0) {
						break;
					}
					output.write(buffer, 0, nRead);
				}
				output.close();
				input.close();
				conn.disconnect();
				
				return BitmapFactory.decodeFile(szSaveTo);
			}	
		} catch (MalformedURLException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			closeQuietly(output);
			closeQuietly(input);
			if (conn != null) {
				conn.disconnect();
			}
		}
		
		return null;
	}
	
	private static void closeQuietly(Closeable c)
	{
		if (c != null) {
			try {
				c.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}
	
	static InputStream openUrlStream(String path) throws Exception
	{
		URL url = new URL(path);
		HttpURLConnection conn = (HttpURLConnection) url.openConnection();
		conn.setConnectTimeout(5 * 1000);
		conn.setRequestMethod("GET");
		if (conn.getResponseCode() == 200) {
			return conn.getInputStream();
		}
		return null;
	}
}
