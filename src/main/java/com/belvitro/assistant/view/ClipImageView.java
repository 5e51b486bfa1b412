/*
 * Draws the image as ImageView does, then shades everything outside a centred square, and can also
 * render that square alone into a new bitmap. getClipRect supplies the square for both the drawing
 * and the extraction, so the shaded frame and the cut-out always match.
 */
package com.belvitro.assistant.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * 显示图片并标出中间的正方形裁剪框，getClipBitmap 取出框内的图。
 */
public class ClipImageView extends ImageView {
	private Paint maskPaint = new Paint();

	public ClipImageView(Context context) {
		super(context);
	}

	public ClipImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public ClipImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	// 视图中间、边长为宽高较小者的正方形
	private Rect getClipRect() {
		// For example, in a 1080x720 view the side is 720, left is 180 and top is 0, so the square
		// spans 180..900 by 0..720.
		int side = Math.min(getWidth(), getHeight());
		int left = (getWidth() - side) / 2;
		int top = (getHeight() - side) / 2;
		return new Rect(left, top, left + side, top + side);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// 框外半透明遮罩
		Rect clip = getClipRect();
		maskPaint.setColor(Color.argb(128, 0, 0, 0));
		// The four strips above, below, left of and right of the square do not overlap, so every
		// outside pixel gets the same 50% black.
		canvas.drawRect(0, 0, getWidth(), clip.top, maskPaint);
		canvas.drawRect(0, clip.bottom, getWidth(), getHeight(), maskPaint);
		canvas.drawRect(0, clip.top, clip.left, clip.bottom, maskPaint);
		canvas.drawRect(clip.right, clip.top, getWidth(), clip.bottom, maskPaint);
	}

	public Bitmap getClipBitmap() {
		Rect clip = getClipRect();
		// Before layout the side is 0 and createBitmap throws, so call this only once the view has
		// a size.
		Bitmap bitmap = Bitmap.createBitmap(clip.width(), clip.height(), Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bitmap);
		// Shifting by the square's corner puts the square at the bitmap's origin; only ImageView's
		// own drawing is replayed, so the mask is not in the result.
		canvas.translate(-clip.left, -clip.top);
		super.onDraw(canvas);
		return bitmap;
	}
}
