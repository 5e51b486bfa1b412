/*
 * Shows an image cut to the shape of the headmask drawable. Each bitmap passed to setImageBitmap
 * is scaled to cover the mask and center-cropped to the mask's size. It is then made transparent
 * wherever the mask is not fully opaque. Masked results go into a static LRU cache shared by all
 * instances and keyed by the source bitmap, so a repeated request is shown at once. A cache miss
 * is masked on a background task and shown through setImageBitmapOrig, which skips the masking
 * override.
 */
package com.belvitro.assistant.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v4.util.LruCache;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.brilatec.platform.R;
import com.belvitro.assistant.util.AsyncTaskCompat;
import com.belvitro.assistant.util.BitmapCache;

public class HeadImageView extends ImageView {

	/**
	 * Loaded lazily from the headmask drawable on the first setImageBitmap call unless assigned
	 * earlier; its width and height decide the size of every masked result.
	 */
	public Bitmap maskBitmap = null;

	/**
	 * Holds the latest bitmap passed to setImageBitmap; background tasks compare against it by
	 * reference so an older, slower request cannot overwrite a newer image.
	 */
	private Bitmap requestedBitmap;
	
	public HeadImageView(Context context) {
		super(context);
	}

	public HeadImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public HeadImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
	
	/**
	 * Goes straight to ImageView, bypassing the masking override; used for bitmaps that are
	 * already masked.
	 */
	public void setImageBitmapOrig(Bitmap bm) {
		super.setImageBitmap(bm);
	}

	/**
	 * Returns a new ARGB_8888 bitmap with exactly the mask's width and height.
	 */
	static public Bitmap maskBitmap(Bitmap bm, Bitmap bmMask) {
		int mask_width = bmMask.getWidth();
		int mask_height = bmMask.getHeight();

		int[] mask = new int[mask_width * mask_height];
		bmMask.getPixels(mask, 0, mask_width, 0, 0, mask_width, mask_height);
		
		int scaledOffsetX = 0;
		int scaledOffsetY = 0;
		
		// When sizes differ, the image is scaled to cover the mask while keeping its aspect ratio,
		// and the excess is split evenly on both sides. Example: mask 100x100 and image 200x100
		// give aspectImage 2 > 1, so the image is scaled to 200x100 and scaledOffsetX is
		// (200-100)/2 = 50.
		if (bm.getWidth() != mask_width || bm.getHeight() != mask_height) {
			double aspectMask = (double)mask_width / (double)mask_height;
			double aspectImage = (double)bm.getWidth() / (double)bm.getHeight();
			
			double imageWidth = bm.getWidth();
			double imageHeight = bm.getHeight();
						
			if (aspectImage > aspectMask) {
				// in this case, the image will be cropped horizontally
				// target height will be mask height, target width will be greater
				// scaled offset will be /2 mask_width / 2
				imageWidth = (double)mask_height * aspectImage;
				bm = Bitmap.createScaledBitmap(bm, (int)Math.ceil(imageWidth), mask_height, true);
				scaledOffsetX = (int) (Math.ceil(imageWidth) - mask_width) / 2;
			} else if (aspectImage < aspectMask) {
				// in this case, the image will be cropper vertically
				// target width will be mask width, target height will be greater
				// scaled offset will /2 mask height
				imageHeight = (double)mask_width / aspectImage;
				bm = Bitmap.createScaledBitmap(bm, mask_width, (int)Math.ceil(imageHeight), true);
				scaledOffsetY = (int) (Math.ceil(imageHeight) - mask_height) / 2;
			} else {
				// in this case, the aspect ratio is the same, so we can just
				// resize the image
				bm = Bitmap.createScaledBitmap(bm, mask_width, mask_height, true);
			}
		}
		
		
		int[] image = new int[mask_width * mask_height];
		// Copies the mask-sized window at the offsets, which is the centered crop, using the mask
		// width as stride so each index lines up with the mask array.
		bm.getPixels(image, 0, mask_width, scaledOffsetX, scaledOffsetY, mask_width, mask_height);
				
		for (int i = 0; i < mask.length; i++) {
	        // A pixel survives only when its mask alpha is exactly 0xFF; any lower alpha zeroes
	        // the whole pixel, so edges come out hard rather than blended.
	        if ((mask[i] & 0xFF000000) != 0xFF000000) {
	        	// the mask is semi transparent or transparent --> make the image transparent
	        	image[i] = 0;
	        }
		}
		
		return Bitmap.createBitmap(image, mask_width, mask_height, Bitmap.Config.ARGB_8888);
	}
	
	public Bitmap applyMask(Bitmap bm) {
		return HeadImageView.maskBitmap(bm, maskBitmap);
	}

	/**
	 * Capacity is one eighth of the maximum heap in bytes, matching sizeOf, which counts row bytes
	 * times height of each masked value; a 256 MB heap gives a 32 MB cache.
	 */
	static LruCache<Bitmap, Bitmap> bitmapCache = new LruCache<Bitmap, Bitmap>((int) Runtime.getRuntime().maxMemory() / 8) {
		@Override
	    protected int sizeOf(Bitmap key, Bitmap value) {
	        return sizeOfBitmap(key, value);
	    }
		protected int sizeOfBitmap(Bitmap key, Bitmap value) {
	        return value.getRowBytes() * value.getHeight();
	    }
		@Override
	    protected void entryRemoved(boolean evicted, Bitmap key, Bitmap oldValue, Bitmap newValue) {
			onEntryRemoved(evicted, key, oldValue, newValue);
		}
		protected void onEntryRemoved(boolean evicted, Bitmap key, Bitmap oldValue, Bitmap newValue) {
		}
	};
	
	@Override
	public void setImageBitmap(final Bitmap bm) {
		requestedBitmap = bm;
		if (maskBitmap == null) {
			maskBitmap = BitmapCache.instance.getBitmapResource(getResources(), R.drawable.headmask);
		}
		
		// A cached result whose size matches the current mask is shown synchronously; a result of
		// another size was made with a different mask, so it is dropped and rebuilt.
		if (bitmapCache != null) {
			Bitmap bmp = null;
			
			synchronized (bitmapCache) {
				bmp = bitmapCache.get(bm);
			}
			
			if (bmp != null) {
				if (bmp.getWidth() == maskBitmap.getWidth() && bmp.getHeight() == maskBitmap.getHeight()) {
					setImageBitmapOrig(bmp);
					return;
				} else {
					bitmapCache.remove(bm);
				}
			}
			
			
			AsyncTaskCompat<Bitmap, Integer, Bitmap> task = new AsyncTaskCompat<Bitmap, Integer, Bitmap>() {
	
			    @Override
				protected Bitmap doInBackground(Bitmap... params) {
	
					return processBitmap(params);
				}
	
				@Override
				protected void onPostExecute(Bitmap result) {
					applyResult(result);
				}
	
				// Checks the cache again under the lock because another task for the same source
				// may have filled it meanwhile; get(bm) and put(params[0]) use the same key since
				// the task runs with bm.
				protected Bitmap processBitmap(Bitmap... params) {
					synchronized (bitmapCache) {
						Bitmap bmp = bitmapCache.get(bm);
						
						if (bmp == null) {
							bmp = applyMask(params[0]);
							
							bitmapCache.put(params[0], bmp);
						}
						
						return bmp;
					}
				}
	
				protected void applyResult(Bitmap result) {
					// If setImageBitmap was called again before this task finished, the result is
					// discarded.
					if (requestedBitmap == bm) {
						setImageBitmapOrig(result);
					}
				}
	
			};
			
			task.execute(bm);
		} else {
			// Without a cache, every call masks on a background task.
			AsyncTaskCompat<Bitmap, Integer, Bitmap> task = new AsyncTaskCompat<Bitmap, Integer, Bitmap>() {
	
			    @Override
				protected Bitmap doInBackground(Bitmap... params) {
	
					return processBitmap(params);
				}
	
				@Override
				protected void onPostExecute(Bitmap result) {
					applyResult(result);
				}
	
				protected Bitmap processBitmap(Bitmap... params) {
					return applyMask(params[0]);
				}
	
				protected void applyResult(Bitmap result) {
					if (requestedBitmap == bm) {
						setImageBitmapOrig(result);
					}
				}
	
			};
			
			task.execute(bm);
		}
	}
	
	/**
	 * Loads the resource through BitmapCache and sends it through the masking path.
	 */
	public void setImageResourceForce(int idRes) {
		Bitmap bmp = BitmapCache.instance.getBitmapResource(getResources(), idRes);
		setImageBitmap(bmp);
	}
}
