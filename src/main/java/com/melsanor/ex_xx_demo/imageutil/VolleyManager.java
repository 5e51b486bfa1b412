/*
 * Holds one app-wide Volley request queue and an ImageLoader whose bitmap cache is sized from the
 * device memory class. init must run before either getter, or the getter throws
 * IllegalStateException. Calling init again replaces both objects.
 */
package com.melsanor.ex_xx_demo.imageutil;

import android.app.ActivityManager;
import android.content.Context;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.Volley;

/**
 * Singleton to provide static access to custom resources needed for volley
 *
 */
public class VolleyManager {

    private static RequestQueue requestQueue;

    private static ImageLoader imageLoader;

    private VolleyManager() {
        // no instances
    }

    public static void init(Context context) {
        requestQueue = Volley.newRequestQueue(context);

        // The memory class is the per-app heap limit in megabytes.
        int memClass = ((ActivityManager) context
                .getSystemService(Context.ACTIVITY_SERVICE)).getMemoryClass();

        // One eighth of the heap in bytes, the same unit BitmapLruCache reports; a memory class of
        // 64 gives 1048576 * 64 / 8 = 8388608 bytes.
        int cacheSize = 1024 * 1024 * memClass / 8;  //8分之1的内容,并不是图片的内存大小


        imageLoader = new ImageLoader(requestQueue,
                new BitmapLruCache(cacheSize));
    }

    public static RequestQueue getRequestQueue() {
        if (requestQueue != null) {
            return requestQueue;
        } else {
            throw new IllegalStateException("RequestQueue not initialized");
        }
    }

    public static ImageLoader getImageLoader() {
        if (imageLoader != null) {
            return imageLoader;
        } else {
            throw new IllegalStateException("ImageLoader not initialized");
        }
    }
}
