/*
 * Draws a row of star bitmaps, five by default, scaled to the view height. Each star is covered
 * with a filled star in proportion to the rating.
 */
package com.belvitro.assistant.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import com.brilatec.platform.R;
import com.belvitro.assistant.util.BitmapCache;

public class RatingStar extends View {

	Bitmap emptyStar, filledStar;
	public int emptyStarRes = R.drawable.rating, filledStarRes = R.drawable.rating2; 

	int starCount;
	boolean centered = false;
	float rating;
	float scale = 1.0f;
	float spacing;

	@Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		if (!isInEditMode()) {
		    // Stars fill the view height; for example, a 60 px bitmap in a 90 px view gives scale
		    // 1.5.
		    scale = ((float)h / emptyStar.getHeight());
		}
	}

	public RatingStar(Context context) {
		super(context);
		loadBitmaps();
	}

	public RatingStar(Context context, AttributeSet attrs) {
		super(context, attrs);
		loadBitmaps();
	}

	/**
	 * emptyStarRes and filledStarRes are read only here, so changing them needs another call,
	 * which also resets the rating to 0 and the count to five.
	 */
	public void loadBitmaps() {
	    
	    emptyStar = BitmapCache.instance.getBitmapResource(getResources(), emptyStarRes);
	    filledStar = BitmapCache.instance.getBitmapResource(getResources(), filledStarRes);
        
        starCount = 5;
        rating = 0;
        scale = (getHeight() > 0 && !isInEditMode()) ? ((float)getHeight() / emptyStar.getHeight()) : 1.0f;
        spacing = 0.0f;
	}
	
	public void setCentered(boolean bCenter) {
		this.centered = bCenter;
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (isInEditMode()) {
		    return;
		}
		
		int nWidth = getWidth();
		int starwidth = (int)(emptyStar.getWidth() * scale);
		int starheight = (int)(emptyStar.getHeight() * scale);
        Rect src = new Rect();
        Rect dst2 = new Rect();

		float fValue = rating;
		int startX = 0;
        if (this.centered) {
            // Total row width is every star plus the spacing, a fraction of star width, between
            // neighbours; the row is centred within the view width.
            startX = (int) (starCount * starwidth + (starCount - 1) * starwidth * spacing);
            startX = (nWidth - startX) / 2;
        }
		Rect dst = new Rect(startX, 0, startX + starwidth, starheight);
		for (int i = 0;i < starCount;i++) {
			canvas.drawBitmap(emptyStar, null, dst, null);
			// fValue is the rating left for this star. A value of 1 or more draws a full filled
			// star, and a value between 0 and 1 fills that share from the left. For example, 3.4
			// fills three stars and 0.4 of the fourth.
			if (fValue < 1.0f) {
			    if (fValue > 0) {
			        float percent = fValue - (int)fValue;  //提取小数部分
			        src.set(0, 0, (int)(emptyStar.getWidth() * percent), emptyStar.getHeight());
			        dst2.set(dst.left, dst.top, (int)(dst.left + starwidth * percent), dst.top + starheight);
			        canvas.drawBitmap(filledStar, src, dst2, null);
			    }
			} else {
			    canvas.drawBitmap(filledStar, null, dst, null);
			}	
			
			dst.offset((int)(starwidth + starwidth * spacing), 0);
			fValue--;

		}
	}
	
	public void setRating(float rating) {
		this.rating = rating;
		this.invalidate();
	}
}
