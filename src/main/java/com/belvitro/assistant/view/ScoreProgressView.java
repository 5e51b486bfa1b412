/*
 * Draws a horizontal score bar from three-piece bitmaps: left cap, stretched middle and right cap,
 * one set for the background and one for the foreground. Each set is combined once into a bitmap
 * the size of the view, and that cache is cleared when the size or images change. Each draw paints
 * the whole background, then the foreground cropped to progress/max of the width, then
 * right-aligned percent text. setProgress and setMax call invalidate. The image setters only clear
 * the cache, and the next draw rebuilds it. In the layout editor a plain rectangle is drawn
 * instead.
 */
package com.belvitro.assistant.view;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Bitmap.Config;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Paint.Align;
import android.graphics.Paint.FontMetricsInt;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import com.brilatec.platform.R;
import com.belvitro.assistant.config.Constant;
import com.belvitro.assistant.util.ViewScaleHelper;

public class ScoreProgressView extends View {
	/**
	 * The filled fraction is progress/max.
	 */
	double max = 100;
	double progress = 50;
	boolean showText = true;
	
	Bitmap bgLeftBitmap;
	Bitmap bgMidBitmap;
	Bitmap bgRightBitmap;
	Bitmap frontLeftBitmap;
	Bitmap frontMidBitmap;
	Bitmap frontRightBitmap;
	
	/**
	 * A null cache means drawBars rebuilds it at the next draw.
	 */
	Bitmap cachedBgBitmap;
	Bitmap cachedFrontBitmap;
	
	public ScoreProgressView(Context context) {
		super(context);
		loadBitmaps();
	}
	
	public ScoreProgressView(Context context, AttributeSet attrs) {
		super(context, attrs);
		loadBitmaps();
	}
	
	public ScoreProgressView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		loadBitmaps();
	}
	
	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		// The caches were built at the old size, so they are dropped.
		cachedBgBitmap = null;
		cachedFrontBitmap = null;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		// Uses a default Paint, which fills the whole view with black.
		if(isInEditMode())	//编辑模式,预览特殊处理
		{
			int width = getWidth();
			int height = getHeight();
			Rect rc = new Rect(0,0,width,height);
			Paint paint = new Paint();
			canvas.drawRect(rc,paint);
		}else {
			super.onDraw(canvas);
			drawBars(canvas);
			drawPercentText(canvas);
		}
	}
	
	protected void drawBars(Canvas canvas)
	{
		// Only the background pieces are checked before rebuilding; the foreground pieces are used
		// as they are.
		if(cachedBgBitmap == null && bgLeftBitmap!=null && bgMidBitmap != null && bgRightBitmap!=null)
		{
			rebuildBitmaps();
		}
		int width = getWidth();
		int height = getHeight();
		
		Rect rc = new Rect(0, 0, width, height);
		canvas.drawBitmap(cachedBgBitmap, rc, rc, null);
		
		// With a width of 200, progress 50 and max 100, right becomes 100. Because source and
		// destination are the same rect, the foreground is cropped, not squeezed.
		rc.right = (int)( (rc.right * progress) / max);
		canvas.drawBitmap(cachedFrontBitmap, rc, rc, null);
	}
	
	protected void drawPercentText(Canvas canvas)
	{
		int width = getWidth();
		int height = getHeight();
		Rect rc = new Rect();
		rc.set(0, 0, width, height);
		
		Paint paint = new Paint();
		paint.setColor(0xff626262);
		paint.setTextAlign(Align.RIGHT);
		paint.setTextSize(ViewScaleHelper.dpToPx(getContext(),16.0f));
		
		FontMetricsInt fontMetrics = paint.getFontMetricsInt();
		// Centres the text box vertically. For a height of 40, top -15 and bottom 4: (40 - 4 - 15)
		// / 2 = 10 in integer division, and 10 + 15 gives a baseline of 25.
		int baseline = rc.top + (rc.bottom - rc.top - fontMetrics.bottom + fontMetrics.top) / 2
                - fontMetrics.top;

		// The text shows progress truncated to an int, not divided by max, so with max 200 and
		// progress 150 it reads "150%".
		String str = String.format("%d%%", (int)progress);
		if(showText)
		{
			// With right alignment, the text ends at the view's right edge.
			canvas.drawText(str, rc.right, baseline, paint);
		}
	}
	
	/**
	 * The value is stored as given, without any clamping to 0..max.
	 */
	public void setProgress(double value)
	{
		this.progress = value;
		invalidate();
	}
	
	public double getProgress()
	{
		return this.progress;
	}

	/**
	 * Doesn't invalidate; the new images appear at the next draw, when the cleared cache is
	 * rebuilt.
	 */
	public void setFrontImages(Resources resource,int leftId, int midId, int rightId)
	{
		this.frontLeftBitmap = BitmapFactory.decodeResource(resource, leftId);
		this.frontMidBitmap = BitmapFactory.decodeResource(resource, midId);
		this.frontRightBitmap = BitmapFactory.decodeResource(resource, rightId);
		cachedBgBitmap = null;
		cachedFrontBitmap = null;
	}

	public void setBackgroundImages(Resources resource,int leftId,int midId,int rightId)
	{
		this.bgLeftBitmap = BitmapFactory.decodeResource(resource, leftId);
		this.bgMidBitmap = BitmapFactory.decodeResource(resource, midId);
		this.bgRightBitmap = BitmapFactory.decodeResource(resource, rightId);
		cachedBgBitmap = null;
		cachedFrontBitmap = null;
	}
	
	/**
	 * No invalidate here; the change shows at the next draw.
	 */
	public void setTextVisible(boolean show)
	{
		this.showText = show;
	}
	
	protected void rebuildBitmaps()
	{
		int width = getWidth();
		int height = getHeight();
		
		// Cap widths are the bitmap widths passed through ViewScaleHelper.pxToDp and then scaled
		// by Constant.widthScale; if pxToDp gave 15 and the scale were 1.5, the cap would be 22
		// pixels.
		int widthl = (int) (ViewScaleHelper.pxToDp(getContext(),bgLeftBitmap.getWidth()) * Constant.widthScale);
		int widthr = (int) (ViewScaleHelper.pxToDp(getContext(),bgRightBitmap.getWidth()) * Constant.widthScale);
		//背景
		{
			cachedBgBitmap = Bitmap.createBitmap(width, height, Config.ARGB_8888);
			Canvas canvas = new Canvas(cachedBgBitmap);
			// The left cap fills [0, widthl], the middle stretches across [widthl, width -
			// widthr], and the right cap fills the rest. A null source rect draws each whole
			// bitmap scaled into its slot.
			Rect rcDest = new Rect(0, 0, widthl, height);
			canvas.drawBitmap(bgLeftBitmap, null, rcDest, null);
			rcDest.left = rcDest.right;
			rcDest.right = width - widthr;
			canvas.drawBitmap(bgMidBitmap, null, rcDest, null);
			rcDest.left = rcDest.right;
			rcDest.right = width;
			canvas.drawBitmap(bgRightBitmap, null, rcDest, null);
		}
		
		//前景
		{
			// The foreground uses the same slot geometry, so the two layers line up when cropped.
			cachedFrontBitmap = Bitmap.createBitmap(width, height, Config.ARGB_8888);
			Canvas canvas = new Canvas(cachedFrontBitmap);
			Rect rcDest = new Rect(0, 0, widthl, height);
			canvas.drawBitmap(frontLeftBitmap, null, rcDest, null);
			rcDest.left = rcDest.right;
			rcDest.right = width - widthr;
			canvas.drawBitmap(frontMidBitmap, null, rcDest, null);
			rcDest.left = rcDest.right;
			rcDest.right = width;
			canvas.drawBitmap(frontRightBitmap, null, rcDest, null);
		}
	}
	
	/**
	 * Called from every constructor, so an override runs while the superclass is still being
	 * constructed.
	 */
	protected void loadBitmaps()
	{
		this.bgLeftBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.score_game_bg_l);
		this.bgMidBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.score_game_bg_m);
		this.bgRightBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.score_game_bg_r);
		
		this.frontLeftBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.score_game_1_l);
		this.frontMidBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.score_game_1_m);
		this.frontRightBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.score_game_1_r);
	}

	public void setMax(double newMax)
	{
		this.max = newMax;
		invalidate();
	}
}
