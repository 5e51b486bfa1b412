/*
 * Adds a knob to the score bar so it works as a seek bar. The knob bitmap is loaded along with the
 * bars, and its width is set when the bars are rebuilt by scaling it to the view's height. It is
 * drawn at a spot proportional to progress. Touch down and move map the finger's x position to
 * progress.
 */
package com.belvitro.assistant.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.brilatec.platform.R;
import com.belvitro.assistant.util.ViewScaleHelper;

public class ScoreSeekBar extends ScoreProgressView {
	Bitmap knobBitmap;
	int knobWidth;
	
	public ScoreSeekBar(Context context) {
		super(context);
	}
	
	public ScoreSeekBar(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	public ScoreSeekBar(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
	
	@Override
	protected void loadBitmaps() {
		super.loadBitmaps();
		
		knobBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.scorebarbtn);
	}
	
	@Override
	protected void rebuildBitmaps() {
		super.rebuildBitmaps();
		int width = getWidth();
		int height = getHeight();
		Rect rc = ViewScaleHelper.getScaledBitmapRect(getContext(), knobBitmap);
		// For example, a height of 40 and a scaled rect of 20 by 30 give a scale of 1.333 and a
		// knobWidth of 26.
		float fScale = (float)height / (float)rc.height();
		knobWidth = (int)(fScale * rc.width());
	}
	
	@Override
	protected void onDraw(Canvas canvas) {
		if(isInEditMode()){
			super.onDraw(canvas);
		}else {
			// drawBars may rebuild the bitmaps first, which sets knobWidth before it is used
			// below.
			drawBars(canvas);
			int width = getWidth();
			int height = getHeight();
			
			Rect rc = new Rect(0, 0, 0, 0);
			rc.bottom = height;
			rc.right = knobWidth;
			// Knob left = (width - knobWidth) * progress / max, so at max the knob ends exactly at
			// the right edge.
			rc.offsetTo((int)((width - knobWidth) * progress / max), 0);
			canvas.drawBitmap(knobBitmap, null, rc, null);
			drawPercentText(canvas);
		}
	}
	
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		boolean ret = super.onTouchEvent(event);
		// Progress is only changed when the base View did not handle the event.
		if(!ret)
		{
			switch(event.getAction())
			{
			case MotionEvent.ACTION_DOWN:
			case MotionEvent.ACTION_MOVE:
			{
				int x = (int)event.getX();
				int y = (int)event.getY();
				
				int width = getWidth();
				int left = knobWidth / 2;
				int right = width - left;
				
				if (x <= left) {
					this.progress= 0;
				} else if (x >= right) {
					this.progress= this.max;
				} else {
					// With a width of 200 and knobWidth 20, the track runs from 10 to 190, so x =
					// 100 gives max * 90 / 180, which is 50 when max is 100.
					this.progress= (this.max * (x - left)) / (width - knobWidth);
				}
				break;
			}
			}
			// Runs for every unhandled action, ACTION_UP included.
			invalidate();
		}
		return true;
	}
}
