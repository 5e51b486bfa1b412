package com.belvitro.assistant.util;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.support.v4.util.LruCache;

@SuppressLint("NewApi")  
public class BitmapMemoryCache {
  private static LruCache<String, Bitmap> memoryCache;
  private static BitmapMemoryCache instance;
  
  private BitmapMemoryCache() {
    // Get max available VM memory in bytes.
    final int maxMemory = (int) (Runtime.getRuntime().maxMemory());

    // Use 1/8th of the available memory for this memory cache.
    final int cacheSize = maxMemory / 8;

    memoryCache = new LruCache<String, Bitmap>(cacheSize) {

      @Override
      protected int sizeOf(String key, Bitmap bitmap) {
    	  // Must use the same unit as cacheSize, which is bytes: rowBytes * height.
    	  return bitmapSize(key, bitmap);
      }
      
      protected int bitmapSize(String key, Bitmap bitmap) {
      //算出当前图片占用的字节数
      return bitmap.getRowBytes() * bitmap.getHeight();
      }
    };
  }
  
  /**
   * Lazy creation with no locking.
   */
  public static BitmapMemoryCache getInstance(){
    if(instance == null){
      instance = new BitmapMemoryCache();
    }
    return instance;
  }

  public  void addBitmapToMemoryCache(String key, Bitmap bitmap) {
    // An existing key is kept, not replaced. The lookup also marks it as recently used.
    if (getBitmapFromMemoryCache(key) == null) {
      memoryCache.put(key, bitmap);
    }
  }

  public  Bitmap getBitmapFromMemoryCache(String key) {
    return memoryCache.get(key);
  }
	   
  public static int calculateInSampleSize(
          BitmapFactory.Options options, int reqWidth) {
      // Raw width of image
      final int width = options.outWidth;
      int inSampleSize = 1;

      // Rounded width ratio. For example, 1000px for 300 gives 3.33, which becomes 3. The decoder
      // may lower the value to a power of two.
      if (width > reqWidth) {
          // Calculate ratio of width to requested width
          inSampleSize = Math.round((float)width / (float)reqWidth);
      }

      return inSampleSize;
  }
  public static Bitmap decodeSampledBitmap(
          String pathName, int reqWidth) {

      // First decode with inJustDecodeBounds=true to check dimensions
      final BitmapFactory.Options options = new BitmapFactory.Options();
      options.inJustDecodeBounds = true;
      // This pass only fills outWidth and outHeight. It returns null and allocates no pixels.
      BitmapFactory.decodeFile(pathName, options);

      // Calculate inSampleSize
      options.inSampleSize = calculateInSampleSize(options, reqWidth);

      // Decode bitmap with inSampleSize set
      options.inJustDecodeBounds = false;
      return BitmapFactory.decodeFile(pathName, options);
  }
}
