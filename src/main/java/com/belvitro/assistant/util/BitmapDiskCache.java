/*
 * Keeps Bitmaps as compressed files in one directory, indexed by an access-ordered map from key to
 * file path so the least recently used entry is evicted first. put compresses the bitmap to the
 * file named by buildFilePath, records its size, then trims. get and restoreFromDisk read the
 * index; when a key is missing but its file exists, they register that file, so files left from an
 * earlier run rejoin the index. entryCount and totalSizeBytes mirror the map and change only
 * inside blocks synchronized on entryMap.
 */
package com.belvitro.assistant.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FilenameFilter;
import java.io.IOException;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

public class BitmapDiskCache {

  private static final int INITIAL_CAPACITY = 32;
  private static final float LOAD_FACTOR = 0.75f;
  
  private static final String CACHE_FILE_PREFIX = "cache_";
  private static final int TRIM_BATCH_SIZE = 4;
  
  private final int maxEntries = 64;
  private long maxByteSize = 5 * 1024 * 1024;
  private int entryCount = 0;
  private int totalSizeBytes = 0;

  private Bitmap.CompressFormat compressFormat = Bitmap.CompressFormat.JPEG;
  private int compressQuality = 70;

  private final int bufferSize = 4096; // in bytes
  private final File cacheDir;

  /**
   * The third constructor argument true makes the LinkedHashMap access-ordered: get and put move a
   * key to the end, so the first entry from the iterator is the one touched longest ago, which is
   * what trimToLimits evicts.
   */
  private final Map<String, String> entryMap =
      Collections.synchronizedMap(new LinkedHashMap<String, String>(INITIAL_CAPACITY, LOAD_FACTOR, true));
    
  /**
   * 私有构造函数
   * @param cacheDir 缓存的文件目录
   * @param maxByteSize 允许的的最大存储空间
   */
  private BitmapDiskCache(File cacheDir, long maxByteSize) {
    this.cacheDir = cacheDir;
    this.maxByteSize = maxByteSize;
  }

  /**
   * 创建一个缓存对象
   * @param context App的上下文
   * @param cacheDir 缓存的文件目录
   * @param maxByteSize 允许的的最大存储空间
   * @return 创建的缓存对象
   */
  public static BitmapDiskCache create(Context context, File cacheDir, long maxByteSize) {
    // mkdir creates only the last path component; if the parent is missing it fails, and the
    // isDirectory check below then returns null.
    if (!cacheDir.exists()) {
      cacheDir.mkdir();
    }

    if (cacheDir.isDirectory() && cacheDir.canWrite()) {
      return new BitmapDiskCache(cacheDir, maxByteSize);
    }

    // Callers get null when the directory cannot be created or written to, so the result must be
    // null-checked.
    return null;
  }

  /**
   * 缓存图片
   * @param key 图片的key名字
   * @param data 图片对象
   */
  public void put(String key, Bitmap data) {
    synchronized (entryMap) {
      // An existing key is left untouched: its file is not rewritten, and this get refreshes its
      // recency.
      if (entryMap.get(key) == null) {
        try {
        	String file = buildFilePath(cacheDir, key);
        	if (writeBitmap(data, file)) {
        		recordEntry(key, file);
        		// Trimming runs only after a successful write, so the limits are enforced only
        		// when an entry is added.
        		trimToLimits();
        	} else {
        		// compress returned false, so the possibly partial file is removed and nothing is
        		// recorded.
        		new File(file).delete();
        	}
        } catch (FileNotFoundException e) {
        	
        } catch (IOException e) {
        	// An I/O failure while writing or closing also deletes the file, so no partial file
        	// stays on disk for this key.
        	new File(buildFilePath(cacheDir, key)).delete();
        }
      }
    }
  }
  
  private void recordEntry(String key, String file) {
	    entryMap.put(key, file);
	  	// entryCount is taken from the map size rather than incremented.
	  	entryCount = entryMap.size();
	    // Adds the file's current length on disk; length() is 0 for a file that does not exist.
	    totalSizeBytes += new File(file).length();
  }
  
  /**
   * Evicts at most TRIM_BATCH_SIZE (4) eldest entries per call and stops once the count is at most
   * maxEntries (64) and the byte total is at most maxByteSize. For example, a put that leaves 70
   * entries within the byte limit removes four and leaves 66 until later puts trim further.
   */
  private void trimToLimits() {
	    for (int i = 0; i < TRIM_BATCH_SIZE; i++) {
	        if (entryCount > maxEntries || totalSizeBytes > maxByteSize) {
	        	Map.Entry<String, String> eldestEntry = entryMap.entrySet().iterator().next();
	        	File eldestFile = new File(eldestEntry.getValue());
	        	// The size is read before delete, because length() of a deleted file is 0 and the
	        	// byte total would not drop.
	        	long eldestFileSize = eldestFile.length();
	        	entryMap.remove(eldestEntry.getKey());
	            eldestFile.delete();
	            entryCount = entryMap.size();
	            totalSizeBytes -= eldestFileSize;
	        } else {
	            break;
	        }
	    }
  }

  /**
   * 获取图片
   * @param key 图片的key名字
   * @return 获取到的图片对象
   */
  public Bitmap get(String key) {
    synchronized (entryMap) {
      try {
    	  String file = entryMap.get(key);
    	  if (file != null) {
    		  // decodeFile returns null if the file is gone or cannot be decoded; the index entry
    		  // is kept in that case.
    		  return decompressBitmap(file);
    	  } else {
    		  // A key not in the index but with a file at the derived path, such as one written
    		  // before this object existed, is registered and counted toward the limits, though no
    		  // trim runs here.
    		  String existingFile = buildFilePath(cacheDir, key);
    		  if (new File(existingFile).exists()) {
    			  recordEntry(key, existingFile);
        		 return decompressBitmap(existingFile);
    	  	  }
          
    	  }
      } catch (OutOfMemoryError error) {
      }

      // Reached when the key has no file or decoding ran out of memory.
      return null;
    }
  }
  
  //判断磁盘上是否有缓存，并重新登记到索引中
  public boolean restoreFromDisk(String key) {
	  // Works like get without decoding: reports whether the key is indexed or has a file on disk,
	  // and registers the latter.
	  synchronized (entryMap) {
	  if (entryMap.containsKey(key)) {
		  return true;
	  } else {
		  String existingFile = buildFilePath(cacheDir, key);
		  if (new File(existingFile).exists()) {
			  recordEntry(key, existingFile);
			  return true;
		  }
	  }
	  
	  return false;
	  }
  }

  /**
   * 清除当前对象的磁盘缓存文件
   */
  public void clear() {
    synchronized (entryMap) {
      // Only files whose names start with CACHE_FILE_PREFIX are deleted, so other files in the
      // directory remain.
      deleteAllFiles(cacheDir);
      entryMap.clear();
      entryCount = 0;
      totalSizeBytes = 0;
    }
  }

  /**
   * 删除所有缓存文件
   * @param context 上下文
   * @param uniqueName 缓存目录名
   */
  public static void clearCache(Context context, String uniqueName) {
    // Works from the directory path alone, so it removes cache files without touching any
    // instance's index or counters.
    File cacheDir = getUniqueCacheDir(context, uniqueName);
    deleteAllFiles(cacheDir);
  }

  private static void deleteAllFiles(File cacheDir) {
    File[] files = cacheDir.listFiles(CACHE_FILE_FILTER);
    // listFiles returns null when the directory does not exist or cannot be read.
    if (files == null) {
      return;
    }

    for (int i = 0; i < files.length; i++) {
      files[i].delete();
    }
  }

  private static final FilenameFilter CACHE_FILE_FILTER = new FilenameFilter() {
    @Override
    public boolean accept(File dir, String filename) {
      return filename.startsWith(CACHE_FILE_PREFIX);
    }
  };

  /**
   * 获取缓存目录
   * @param context 上下文
   * @param uniqueName 缓存目录名
   * @return 缓存目录对象
   */
  public static File getUniqueCacheDir(Context context, String uniqueName) {
    // The directory sits under the app's internal cache directory but is not created here; create
    // makes it.
    String cachePath = context.getCacheDir().getPath();
    File cacheDir = new File(cachePath + File.separator + uniqueName);
    return cacheDir;
  }

  /**
   * 根据目录和关键字返回文件绝对路径
   * @param cacheDir 缓存的目录
   * @param key 缓存图片的key
   * @return 图片的完整路径
   */
  public static String buildFilePath(File cacheDir, String key) {
	  String file = null;
	  try {
		  // Asterisks are removed and the key is URL-encoded so characters such as "/" cannot form
		  // subdirectories; e.g. key "a/b*.png" becomes file "cache_a%2Fb.png".
		  file = cacheDir.getAbsolutePath() + File.separator + CACHE_FILE_PREFIX
				  + URLEncoder.encode(key.replace("*", ""), "UTF-8");
	  } catch (UnsupportedEncodingException e) {
		  
	  }
	  return file;
  }
  
  public String getFilePath(String key) {
	  return buildFilePath(this.cacheDir, key);
  }

  /**
   *	设置压缩选项
   */
  public void setCompressOptions(Bitmap.CompressFormat compressFormat, int quality) {
    // Affects later writes only; files already cached keep their format. Bitmap.compress expects
    // quality in 0..100 and ignores it for lossless formats such as PNG.
    this.compressFormat = compressFormat;
    this.compressQuality = quality;
  }

  private boolean writeBitmap(Bitmap bitmap, String file)
      throws IOException, FileNotFoundException {
    OutputStream out = null;

    try {
      // Output is buffered in bufferSize bytes, and the close in finally flushes it, so the length
      // recorded afterwards covers the whole file.
      out = new BufferedOutputStream(new FileOutputStream(file), bufferSize);
      return bitmap.compress(compressFormat, compressQuality, out);
    } finally {
      if (out != null) {
        out.close();
      }
    }
  }
  
  private Bitmap decompressBitmap(String path) {
	  return BitmapFactory.decodeFile(path);
  }
}
