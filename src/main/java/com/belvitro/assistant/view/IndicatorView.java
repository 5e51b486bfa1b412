/*
 * Draws a row of dot images with one highlighted dot over them, at a position that follows page
 * scrolling. setIndicatorNum sets how many dots appear. onPageScrolled turns a page index and
 * fraction into the highlight's x offset and requests a redraw. onDraw recomputes spacing and the
 * row's starting x from the display width before drawing.
 */
package com.belvitro.assistant.view;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;

import com.brilatec.platform.R;
import com.belvitro.assistant.config.Constant;

public class IndicatorView extends View {
	
	private int indicatorCount;
	private float offsetX;
	private float spacing;
	/**
	 * Fixed top edge of every dot, in pixels.
	 */
	private float topY = 30;
	private float selectedX;	
	private Paint normalPaint;
	private Paint selectedPaint;
	private Bitmap normalDot;
	private Bitmap selectedDot;
	private float dotSize;
	private Context context;

	public IndicatorView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		normalPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		selectedPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		
		Resources res = getResources();
		normalDot = BitmapFactory.decodeResource(res, R.drawable.vp_dot);
		selectedDot = BitmapFactory.decodeResource(res, R.drawable.vp_dot2);
		// Normal dot width scaled by Constant.widthScale and truncated to whole pixels; both dot
		// images are drawn at this size.
		dotSize = (int)(normalDot.getWidth() * Constant.widthScale);
	}
	
	private void updateLayout(Context cxt) {
		WindowManager wm = (WindowManager) cxt
                .getSystemService(Context.WINDOW_SERVICE);
		Display display = wm.getDefaultDisplay();
        DisplayMetrics dm = new DisplayMetrics();
        display.getMetrics(dm);
        int width = dm.widthPixels;
		
		spacing = dotSize * 3;
		// Example: display width 1080, dotSize 20 and three dots give spacing 60 and offsetX (1080
		// - (2*60 + 40)) / 2 = 460.
		offsetX = (float) ((width - ((indicatorCount - 1) * spacing + dotSize*2)) / 2);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		
		if (this.isInEditMode()) 
			return;
		
		Rect rcSrc = new Rect();
		Rect rcDest = new Rect();
		rcSrc.set(0, 0, normalDot.getWidth(), normalDot.getHeight());
		
	    // Recomputed on every draw, so spacing and offset follow the current display width and dot
	    // count.
	    this.updateLayout(this.context);

		for (int x = 0; x < indicatorCount; ++x) {
			rcDest.set((int)(offsetX + x * spacing), (int)topY, 0, 0);
			rcDest.right = (int)(rcDest.left + dotSize);
			rcDest.bottom = (int)(rcDest.top + dotSize);
			
			canvas.drawBitmap(normalDot, rcSrc, rcDest, normalPaint);
		}

		rcDest.set((int)(offsetX + selectedX), (int)topY, 0, 0);
		rcDest.right = (int)(rcDest.left + dotSize);
		rcDest.bottom = (int)(rcDest.top + dotSize);
				
		canvas.drawBitmap(selectedDot, rcSrc, rcDest, selectedPaint);
		
	}

	public void onPageScrolled(int position, float positionOffset,
			int positionOffsetPixels) {	
		this.updateLayout(this.context);
		
		// Moves the highlight in proportion between dots: position 1 with offset 0.5 and spacing
		// 60 gives selectedX 90, halfway from the second dot to the third.
		selectedX = spacing * position + spacing * positionOffset;
		invalidate();
	}
	
	public void setIndicatorNum(int indicatorNum) {
		indicatorCount = indicatorNum;
	}
}
