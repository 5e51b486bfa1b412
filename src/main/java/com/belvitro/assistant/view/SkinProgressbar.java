/*
 * Draws a progress bar from two bitmaps: a background stretched over the whole view, and a front
 * bitmap revealed from the left in proportion to progress.
 */
package com.belvitro.assistant.view;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.widget.ProgressBar;

import com.belvitro.assistant.util.BitmapCache;

public class SkinProgressbar extends ProgressBar {
	int bgResId, frontResId;
	Bitmap bgBitmap, frontBitmap;
	public SkinProgressbar(Context context) {
		super(context);
	}

	public SkinProgressbar(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public SkinProgressbar(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public void setSkinResources(Resources res, int bgId, int frontId) {
	    boolean changed = false;
		// Bitmaps are loaded only for ids that differ from the ones already set, and the bar is
		// redrawn only when at least one changed.
		if (bgResId != bgId) {
		    bgBitmap = BitmapCache.instance.getBitmapResource(res, bgId);
		    bgResId = bgId;
		    changed = true;
		}

		if (frontResId != frontId) {
			frontBitmap = BitmapCache.instance.getBitmapResource(res, frontId);
			frontResId = frontId;
			changed = true;
	}
		if (changed) {
			invalidate();
		}
	}

	@Override
	protected synchronized void onDraw(Canvas canvas) {
		if (isInEditMode()) {
			super.onDraw(canvas);
			return;
		}
		
		try {
			int prog = getProgress();
			int max = getMax();
			int width = getWidth();
			int height = getHeight();
			Rect rcSrc = new Rect();
			Rect rcDest = new Rect();

			rcSrc.set(0, 0, bgBitmap.getWidth(), bgBitmap.getHeight());
			rcDest.set(0, 0, width, height);

			canvas.drawBitmap(bgBitmap, rcSrc, rcDest, null);
			// The front bitmap is skipped when max is not positive, which avoids dividing by it.
			if (getMax() > 0)
			{
				float percent = ((float) prog) / max;

				// Source and destination are cut to the same share; for example, progress 30 of
				// max 100 draws the left 30% of the front bitmap into the left 30% of the view.
				rcSrc.right = (int) (rcSrc.width() * percent);
				rcDest.right = (int) (width * percent);

				canvas.drawBitmap(frontBitmap, rcSrc, rcDest, null);
			}
		} catch(Exception e) {
			
		}
	}

}
