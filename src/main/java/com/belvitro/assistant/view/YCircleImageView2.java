/*
 * ImageView that shows its image only through the shape of the iconbg bitmap, which it uses as a
 * mask. onDraw draws that bitmap into an offscreen layer, then draws the current image with SRC_IN
 * so only pixels over the mask remain, and merges the layer back. ImageView's own drawing is
 * replaced entirely, and nothing is drawn until a bitmap image is set.
 */
package com.belvitro.assistant.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.brilatec.platform.R;

/**
 * 圆形的imageview
 */
public class YCircleImageView2 extends ImageView {
	private Paint paint;
	/**
	 * 边宽度
	 */
	private int borderWidth = 3;
	/**
	 * 边颜色
	 */
	private int borderColor = Color.BLACK;
	/**
	 * 源图片Bitmap对象
	 */
	private Bitmap sourceBitmap;
	/**
	 * 背景图片，其中已包含边，故此处设置的边宽度无效
	 */
	private Bitmap borderBitmap;
	/**
	 * 控件显示区域的宽和高
	 */
	private int viewWidth, viewHeight;

	/**
	 * Decodes the mask once; CENTER_CROP makes getImageMatrix scale the image to fill the view
	 * before masking.
	 */
	@SuppressLint("NewApi")
	public YCircleImageView2(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		this.setScaleType(ScaleType.CENTER_CROP);
		borderBitmap = BitmapFactory.decodeResource(getResources(),
				R.drawable.iconbg);
	}

	public YCircleImageView2(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public YCircleImageView2(Context context) {
		this(context, null);
	}

	@SuppressLint("DrawAllocation")
	@Override
	protected void onDraw(Canvas canvas) {
		viewWidth = getWidth();
		viewHeight = getHeight();

		// 取得当前View显示的图片（ImageView中的ImageView控件中所显示的图片）
		Drawable drawable = getDrawable();
		// Other drawable types leave sourceBitmap as it was, so a bitmap from an earlier draw is
		// drawn again.
		if (drawable instanceof BitmapDrawable) {
			sourceBitmap = ((BitmapDrawable) drawable).getBitmap();
		}

		if (sourceBitmap != null) {
			int width = viewWidth;
			int height = viewHeight;

			paint.setStyle(Paint.Style.FILL);
			paint.setShader(null);
			paint.setAntiAlias(true);

			// The offscreen layer keeps SRC_IN from mixing with what is already on the canvas.
			int sc = canvas.saveLayer(0, 0, width + 0, height + 0, null,
					Canvas.MATRIX_SAVE_FLAG | Canvas.CLIP_SAVE_FLAG
							| Canvas.HAS_ALPHA_LAYER_SAVE_FLAG
							| Canvas.FULL_COLOR_LAYER_SAVE_FLAG
							| Canvas.CLIP_TO_LAYER_SAVE_FLAG);

			// Integer scale: a 150 px view with a 64 px mask gives 2 and a 128x128 mask at the
			// top-left, while a view narrower than the mask gives 0 and an empty rectangle.
			int hscale = width / borderBitmap.getWidth();

			Rect dst = new Rect(0, 0, borderBitmap.getWidth() * hscale,
					borderBitmap.getHeight() * hscale);
			Rect src = new Rect(0, 0, borderBitmap.getWidth(),
					borderBitmap.getHeight());
			canvas.drawBitmap(borderBitmap, src, dst, paint);

			paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
			// getImageMatrix places the image as ImageView would, here with CENTER_CROP.
			canvas.drawBitmap(sourceBitmap, getImageMatrix(), paint);
			paint.setXfermode(null);

			canvas.restoreToCount(sc);
		}
	}
}
