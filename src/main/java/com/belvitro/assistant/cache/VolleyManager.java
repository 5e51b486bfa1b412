/*
 * Supplies one shared Volley request queue, built on first use from the application context that
 * MyApplication.onCreate publishes, and one shared BitmapLruCache.
 */
package com.belvitro.assistant.cache;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.belvitro.assistant.application.MyApplication;

public class VolleyManager {
   private static RequestQueue requestQueue;
   
   public static RequestQueue getRequestQueue() {
	   if (requestQueue == null) {
		   requestQueue = Volley.newRequestQueue(MyApplication.instance.getApplicationContext());
	   }
	   return requestQueue;
   }
   
   /**
    * Holder class defers building the cache until getImageCache first runs; class initialisation
    * creates it exactly once.
    */
   private static class  ImageCacheHolder {
	   private static BitmapLruCache instance = new BitmapLruCache();
   }
   
   public static BitmapLruCache getImageCache() {
	   return ImageCacheHolder.instance;
   }
}
