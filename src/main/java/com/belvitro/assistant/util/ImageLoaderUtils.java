/*
 * Wraps Universal Image Loader with a fixed set of display presets chosen by an integer flag. It
 * also has helpers that decode local files at a reduced width and fetch remote images into a file
 * cache. loadImage maps each flag to a prebuilt DisplayImageOptions and, for some flags, a
 * listener that adjusts the view once the bitmap arrives; displayImage only forwards to it.
 * loadImageWithResize sizes the view and its container from the loaded bitmap's aspect ratio.
 * downloadBitmap works synchronously and caches each image by its URL file name under external
 * storage.
 */
package com.belvitro.assistant.util;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.brilatec.platform.R;
import com.belvitro.assistant.config.Constant;
import com.belvitro.assistant.request.OnBitmapListener;
import com.belvitro.assistant.view.RoundedBitmapDisplayer;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageLoadingListener;
import com.nostra13.universalimageloader.core.assist.SimpleImageLoadingListener;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;

@SuppressLint("NewApi")
public class ImageLoaderUtils {
	public static ImageLoader imageLoader = ImageLoader.getInstance();
	/**
	 * Rounds corners with a radius of 10 and caches both in memory and on disk; flag 1 uses it.
	 */
	private static DisplayImageOptions memoryCachedOptions = new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisc(true)
			.displayer(new com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer(10)).build();
	private static DisplayImageOptions defaultOptions = new DisplayImageOptions.Builder()
									.cacheInMemory(true).cacheOnDisc(true).build();
	private static DisplayImageOptions noCacheOptions = new DisplayImageOptions.Builder()
					.cacheInMemory(true).cacheOnDisc(true).build();
	private static DisplayImageOptions memoryCachedOptions2 = new DisplayImageOptions.Builder()
					.cacheInMemory(true).cacheOnDisc(true).displayer(new com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer(10)).build();
	private static DisplayImageOptions largeMemoryCachedOptions = new DisplayImageOptions.Builder()
					.cacheInMemory(true).cacheOnDisc(true).displayer(new com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer(200)).build();
	/**
	 * Uses the app's own RoundedBitmapDisplayer instead of the library class of the same name used
	 * by the presets above.
	 */
	private static DisplayImageOptions roundedOptions = new DisplayImageOptions.Builder()
					.cacheInMemory(true).cacheOnDisc(true).displayer(new RoundedBitmapDisplayer(200)).build();
	/**
	 * The same details_pic_def drawable is shown while loading, for an empty URI and on failure.
	 */
	private static DisplayImageOptions detailsPicOptions = new DisplayImageOptions.Builder()
					.showStubImage(R.drawable.details_pic_def)
					.showImageForEmptyUri(R.drawable.details_pic_def)
					.showImageOnFail(R.drawable.details_pic_def).cacheInMemory(true).cacheOnDisc(true).build();
	/**
	 * Uses the disk cache only, so the bitmap is not kept in the memory cache.
	 */
	private static DisplayImageOptions diskCachedLargeOptions = new DisplayImageOptions.Builder()
					.cacheOnDisc(true).displayer(new com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer(200)).build();
	private static DisplayImageOptions emptyChatOptions = new DisplayImageOptions.Builder()
					.showStubImage(R.drawable.empty_chat)
					.showImageForEmptyUri(R.drawable.empty_chat)
					.showImageOnFail(R.drawable.empty_chat).cacheInMemory(true).cacheOnDisc(true).build();

	/**
	 * Only the width is considered, and the ratio is rounded to the nearest integer: a 1000 px
	 * wide image gives 3 at reqWidth 300 and 2.5 rounded to 3 at reqWidth 400.
	 */
	private static int calculateInSampleSize(BitmapFactory.Options options,
			int reqWidth) {
		int width = options.outWidth;
		int inSampleSize = 1;
		if (width > reqWidth) {
			inSampleSize = Math.round((float) width / (float) reqWidth);
		}
		return inSampleSize;
	}

	/**
	 * @return 裁剪成指定宽度的图片
	 */
	public static Bitmap loadSampledBitmap(String pathName, int reqWidth) {
		// This takes two passes: the bounds pass sets the sample size, then the real decode runs,
		// and BitmapLoader.compressBitmap processes its result before it is returned.
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(pathName, options);
		options.inSampleSize = calculateInSampleSize(options, reqWidth);
		options.inJustDecodeBounds = false;
		return BitmapLoader.compressBitmap(BitmapFactory.decodeFile(pathName, options));
	}

	/**
	 * Blocks the calling thread on file and network I/O. It returns null when storage is not
	 * mounted, the response is not 200, or anything throws. If a listener is given, it receives
	 * the same value on this thread.
	 */
	public static Bitmap downloadBitmap(String url, OnBitmapListener listener) {
		Bitmap bitmap = null;
		try {
			if (Environment.getExternalStorageState().equals(
					Environment.MEDIA_MOUNTED)) {
				String dir = Environment.getExternalStorageDirectory()
						+ "/assistant/image";
				File fileDir = new File(dir);
				if (!fileDir.exists()) {
					fileDir.mkdirs();
				}
				// The cache file name is the text after the last slash, so .../a/1.png and
				// .../b/1.png map to the same cached file.
				String filePath = dir + "/"
						+ url.substring(url.lastIndexOf("/") + 1);
				File file = new File(filePath);
				if (file.exists()) {
					FileInputStream in = new FileInputStream(file);
					try {
						bitmap = BitmapFactory.decodeStream(in);
					} finally {
						in.close();
					}
				} else {
					HttpClient httpClient = new DefaultHttpClient();
					try {
					HttpGet get = new HttpGet(url);
					HttpResponse httpResponse;
					httpResponse = httpClient.execute(get);
					if (httpResponse.getStatusLine().getStatusCode() == 200) {
						InputStream in = httpResponse.getEntity().getContent();
						// The body is written to disk first and then decoded from that file, so
						// the next call for this URL takes the cached branch.
						FileUtils.writeStreamToFile(file, in);
						FileInputStream fileIn = new FileInputStream(file);
						try {
							bitmap = BitmapFactory.decodeStream(fileIn);
						} finally {
							fileIn.close();
						}
					}
					} finally {
						// Shutting down the connection manager releases the connection whether or
						// not the request succeeded.
						httpClient.getConnectionManager().shutdown();
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			Log.e("DownloadImgTask",
					"Exception: " + Log.getStackTraceString(e));
		}
		if (listener != null) {
			listener.onBitmapLoaded(bitmap);
		}
		return bitmap;
	}

	/**
	 * 加载图片
	 * 
	 * @param uri
	 *            链接地址
	 * @param flag
	 *            图片加载方式
	 */
	public static void loadImage(String uri, final ImageView imageView, int flag) {
		// Flags with no case, such as 0 or 11, leave the view untouched.
		switch (flag) {
		case 1:
			imageLoader.displayImage(uri, imageView, memoryCachedOptions, new FadeInImageListener());
			break;
		case 8:
            imageLoader.displayImage(uri, imageView, defaultOptions, new ImageLoadingListener() {
                
                @Override
                public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                    
                }
                
                @Override
                public void onLoadingStarted(String imageUri, View view) {
                    
                }
                
                @Override
                public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                    // Switched only after a successful load; failure and cancellation leave the
                    // scale type as it was.
                    imageView.setScaleType(ImageView.ScaleType.MATRIX);
                }
                
                @Override
                public void onLoadingCancelled(String imageUri, View view) {
                    
                }
            });
            break;
		case 2:
			imageLoader.displayImage(uri, imageView, defaultOptions);
		case 9:
            imageLoader.displayImage(uri, imageView, noCacheOptions);
            break;
		case 3:
			imageLoader.displayImage(uri, imageView, memoryCachedOptions2);
			break;
		case 4:
			imageLoader.displayImage(uri, imageView, largeMemoryCachedOptions);
			break;
		case 5:
			imageLoader.displayImage(uri, imageView, roundedOptions);
			break;
		case 6:
			imageLoader.displayImage(uri, imageView, detailsPicOptions);
			break;
		case 7:
			imageLoader.displayImage(uri, imageView, diskCachedLargeOptions);
			break;
		case 10:
			imageLoader.displayImage(uri, imageView, emptyChatOptions);
			break;
		default:
			break;
		}
	}
	
	public static void displayImage(String uri, ImageView imageView, int flag) {
		loadImage(uri, imageView, flag);
	}

	/**
	 * 根据长宽来确定图片加载大小
	 * @param uri 链接地址
	 * @param cotainerView 容器view
	 * @param flag 1：按高度定宽，2：按宽度定高
	 */
	public static void loadImageWithResize(String uri, final ImageView imageView, final View cotainerView, final int flag) {
		imageLoader.displayImage(uri, imageView, defaultOptions, new ImageLoadingListener() {
			
			@Override
			public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
				
			}
			
			@Override
			public void onLoadingStarted(String imageUri, View view) {
				
			}
			
			@Override
			public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
				// Flag 1 keeps the view's layout height and derives its width: a 400x300 image in
				// a 200 px tall view gives a ratio of 1.333 and a width of 266. The container's
				// width can only grow here, never shrink.
				if (flag == 1) {
					float xdivy = (float)loadedImage.getWidth() / (float)loadedImage.getHeight();
					ViewGroup.LayoutParams param = view.getLayoutParams();
					param.width = (int)(param.height * xdivy);
					view.setLayoutParams(param);
					if (cotainerView != null) {
						ViewGroup.LayoutParams param2 =  cotainerView.getLayoutParams();
						param2.width = Math.max(param2.width, param.width);
						cotainerView.setLayoutParams(param2);
					}
				} else if (flag == 2) {
					float ydivx = (float)loadedImage.getHeight() / (float)loadedImage.getWidth();
					ViewGroup.LayoutParams param = view.getLayoutParams();
					int width;
					// Images strictly taller than wide get a base width of 594 and all others 922,
					// each scaled by Constant.widthScale. With widthScale 1, a 600x900 image gives
					// width 594 and height 891.
					if (ydivx > 1) {
						width = (int) (594.0 * Constant.widthScale);
					} else {
						width = (int) (922.0 * Constant.widthScale);
					}
					param.width = width;
					param.height = (int)(width * ydivx);
					view.setLayoutParams(param);
					if (cotainerView != null) {
						ViewGroup.LayoutParams param2 =  cotainerView.getLayoutParams();
						param2.height = Math.max(param2.height, param.height);
						cotainerView.setLayoutParams(param2);
					}
				}
			}
			
			@Override
			public void onLoadingCancelled(String imageUri, View view) {
				
			}
		});
	}

	// Fades an image in only the first time its URI is shown.
	private static class FadeInImageListener extends SimpleImageLoadingListener {

		/**
		 * Shared by every listener instance; URIs are only ever added, so the list grows with each
		 * distinct URI shown and contains() scans it linearly.
		 */
		static final List<String> shownUris = Collections
				.synchronizedList(new LinkedList<String>());

		@Override
		public void onLoadingComplete(String imageUri, View view,
				Bitmap loadedImage) {
			// A failed load delivers no bitmap and does not record the URI, so the next successful
			// display of it still fades in.
			if (loadedImage != null) {
				ImageView imageView = (ImageView) view;
				boolean firstDisplay = !shownUris.contains(imageUri);
				// The 500 ms fade runs before the URI is recorded; a URI already in the list is
				// shown without animation.
				if (firstDisplay) {
					FadeInBitmapDisplayer.animate(imageView, 500);
					shownUris.add(imageUri);
				}
			}
		}
	}
}
