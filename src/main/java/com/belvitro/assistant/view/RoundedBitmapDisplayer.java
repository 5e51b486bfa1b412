package com.belvitro.assistant.view;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.brilatec.platform.R;

/**
 * Displays a loaded image masked by the icon background frame.
 */
public class RoundedBitmapDisplayer implements com.nostra13.universalimageloader.core.display.BitmapDisplayer {

	private int lastWidth;
	private int lastHeight;
	private  Bitmap overlayBitmap;
	private static int frameWidth;
	private static int frameHeight;
	private Paint paint;
	private int borderWidth = 3;
	private int borderColor = Color.BLACK ;
	private Bitmap frameBitmap;
	
	private final int cornerRadius;

	/**
	 * @param cornerRadius
	 *            Rounded corner radius (in pixels)
	 */
	public RoundedBitmapDisplayer(int cornerRadius) {
		this.cornerRadius = cornerRadius;
	}

	@Override
	public Bitmap display(Bitmap bitmap, ImageView imageView,
			com.nostra13.universalimageloader.core.assist.LoadedFrom loadedFrom) {
		// A new paint and a freshly decoded frame are made on every display call.
		this.paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
		
		frameBitmap = BitmapFactory.decodeResource(imageView.getResources(), R.drawable.iconbg);
		// Shown first so the view's image matrix is the one for this bitmap.
		imageView.setImageBitmap(bitmap);
		
		Bitmap bRoundedBitmap = roundBitmap(bitmap, imageView, cornerRadius);

		imageView.setImageBitmap(bRoundedBitmap);
		return bRoundedBitmap;
	}
	
	/**
	 * Draws the frame as a mask and keeps the image only where the frame is opaque. A view not laid
	 * out yet has no size to mask at (createBitmap rejects a zero width or height), so it gets the
	 * bitmap as it is. Returns null when there is no bitmap.
	 */
	public Bitmap roundBitmap(Bitmap bitmap, ImageView imageview,int cornerRadius) {  
		    int w = imageview.getWidth();  
		    int h = imageview.getHeight();  
		    Drawable oriDrawable = imageview.getDrawable();
		    // A BitmapDrawable already in the view is used only when no bitmap is passed.
		    if (bitmap == null && oriDrawable instanceof BitmapDrawable) {  
		            bitmap = ((BitmapDrawable) oriDrawable).getBitmap();  
		    }
		    if (bitmap == null || w == 0 || h == 0) {  
		            return bitmap;  
		    }  
		    paint.setStyle(Paint.Style.FILL);  
	        paint.setShader(null);  
	        paint.setAntiAlias(true);  
	        Bitmap destBitmap = Bitmap.createBitmap(w,h,Bitmap.Config.ARGB_8888);  
	        Canvas canvas = new Canvas(destBitmap);
	        // The offscreen layer makes SRC_IN combine with the frame alone.
	        int sc = canvas.saveLayer(0, 0, w + 0, h + 0, null, Canvas.ALL_SAVE_FLAG);
	        
	        // Integer scale from the top-left corner. For example, a 100 px view with a 48 px
	        // frame gives 2, so the mask covers 96x96 and the rest stays transparent. A view
	        // narrower than the frame gives 0 and an empty mask.
	        int radio = w / frameBitmap.getWidth();
	        Rect rcDst = new Rect(0,0,frameBitmap.getWidth()*radio,frameBitmap	.getHeight()*radio);
	        Rect rcSrc = new Rect(0,0,frameBitmap.getWidth(),frameBitmap.getHeight());
	        canvas.drawBitmap(frameBitmap, rcSrc, rcDst, this.paint);
	        
	        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN)); 
	        // Drawn through the view's image matrix so the result lines up with how the view
	        // places its image.
	        canvas.drawBitmap(bitmap, imageview.getImageMatrix(), paint);
            
	        // The paint is a field, so the transfer mode is cleared after use.
	        paint.setXfermode(null);   
            
	        canvas.restoreToCount(sc);
		    return destBitmap;  
	}
	  
	  private static Bitmap createRoundBitmap(Bitmap bitmap, int roundPixels,Rect srcRect,Rect dstRect,int dstWidth,int dstHeight)
	  {
	    	Bitmap roundBitmap = Bitmap.createBitmap(dstWidth, dstHeight, Bitmap.Config.ARGB_8888);
	    	Canvas canvas = new Canvas(roundBitmap);
	    	Paint paint = new Paint();
	    	Paint wPaint = new Paint();
	    	RectF rectF = new RectF(dstRect);  
				
			paint.setAntiAlias(true);
			canvas.drawARGB(0, 0, 0, 0);
			paint.setColor(Color.BLACK);
			canvas.drawRoundRect(rectF, roundPixels, roundPixels, paint);
			paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
			canvas.drawBitmap(bitmap, srcRect, rectF, paint);
			
			
			wPaint.setStyle(Paint.Style.STROKE);
			wPaint.setAntiAlias(true);
			// 边框的颜色
			wPaint.setARGB(127,0,0,0);
			wPaint.setStrokeWidth(4);
            canvas.drawCircle(frameWidth / 2, frameHeight/ 2,frameWidth / 2 - 2, wPaint);
            
	        return roundBitmap;
	  }
}
