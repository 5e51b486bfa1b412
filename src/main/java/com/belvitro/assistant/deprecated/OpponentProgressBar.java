/*
 * Draws a score bar that reveals the left part of a drawable in proportion to progress over a
 * maximum, and slides a head view along to the edge of the fill. The constructor decodes the
 * drawable and prepares an all-transparent copy; each setProgress copies the source's leftmost
 * columns into that copy and moves the head. The view setters and setMaxValue must be called
 * before setProgress or showFail.
 */
package com.belvitro.assistant.deprecated;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.brilatec.platform.R;
import com.belvitro.assistant.application.MyApplication;
import com.belvitro.assistant.util.BitmapLoader;
import com.belvitro.assistant.util.LogUtil;
import com.belvitro.assistant.view.HeadImageView;

public class OpponentProgressBar {

	private int maxValue;
	private int progress;
	private float ratio;

	private int width, height;
	/**
	 * Scratch buffer of width times height ARGB ints, shared by tintPixels and every
	 * getPixels/setPixels copy.
	 */
	private int[] pixels;
	private Bitmap sourceBitmap;// 原始位图
	private Bitmap tintedBitmap;// 着色位图

	private ImageView progressImage;
	private View headView;
	private ImageView headFrameView;
	private HeadImageView headImage;
	private boolean failed;

	public OpponentProgressBar(int sourceResId) {
		// 初始化原始位图
		sourceBitmap = BitmapFactory.decodeResource(MyApplication.getInstance()
				.getResources(), sourceResId);
		// 初始化宽度和高度
		width = sourceBitmap.getWidth();
		height = sourceBitmap.getHeight();
		pixels = new int[width * height];
		// 初始化着色位图
		tintedBitmap = Bitmap.createBitmap(sourceBitmap.getWidth(),
				sourceBitmap.getHeight(), Bitmap.Config.ARGB_8888);
		// 一次着色所有像素
		tintPixels();
		// Fills the whole copy once; later copies only overwrite columns up to the current fill
		// width.
		tintedBitmap.setPixels(pixels, 0, width, 0, 0, width, height);
	}

	public void setProgressImage(ImageView progressImage) {
		this.progressImage = progressImage;
	}

	public void setHeadView(View headView) {
		this.headView = headView;
	}

	public void setHeadImage(HeadImageView headIv) {
		headImage = headIv;
	}

	public void setHeadFrameView(ImageView headFrameIv) {
		headFrameView = headFrameIv;
	}

	public void setMaxValue(int maxValue) {
		this.maxValue = maxValue;
	}

	public void setProgress(int progress) {
		// 检查边界
		this.progress = progress >= maxValue ? maxValue : progress;

		progressImage.setImageBitmap(computeTintedBitmap());
		// Must follow the bitmap step, which recomputes the ratio that updateMargin reads.
		updateMargin();
	}

	public void markFailed() {
		this.failed = true;
	}
	
	public void showFail() {
		// The bar and the avatar are each replaced by a BitmapLoader.prepareBitmap version of
		// their current image.
		progressImage.setImageBitmap(BitmapLoader.prepareBitmap(tintedBitmap));
		// 切换背景图片
		if (failed) {
			headFrameView
					.setBackgroundResource(R.drawable.opponentbar_opponent_head_frame_fail);
		} else {
			headFrameView
					.setBackgroundResource(R.drawable.opponentbar_my_head_frame_fail);
		}
		// 截取头像的绘图缓存
		headImage.setDrawingCacheEnabled(true);
		// The cache is copied before it is disabled, because turning the drawing cache off
		// discards the cached bitmap.
		Bitmap fooBgmap = Bitmap.createBitmap(headImage.getDrawingCache());
		headImage.setDrawingCacheEnabled(false);
		headImage.setImageBitmap(BitmapLoader.prepareBitmap(fooBgmap));
	}

	/**
	 * 计算着色位图
	 */
	private Bitmap computeTintedBitmap() {
		// Example: width 200, progress 30 and maxValue 120 give a ratio of 0.25 and a targetWidth
		// of 50.
		ratio = (float) progress / (float) maxValue;
		
		LogUtil.debug("OpponentBar","currentValue: " + progress + ",maxValue: " + maxValue);
		LogUtil.debug("OpponentBar","ratio: " + ratio);

		int targetWidth = (int) ((float) width * ratio);
		LogUtil.debug("OpponentBar","targetWidth: " + targetWidth);

		// Only columns 0 up to targetWidth are copied from the source; columns to the right keep
		// what they held, so the copy is not reset when progress drops.
		sourceBitmap.getPixels(pixels, 0, width, 0, 0, targetWidth, height);
		tintedBitmap.setPixels(pixels, 0, width, 0, 0, targetWidth, height);
		return tintedBitmap;
	}

	/**
	 * 更新间隔
	 */
	private void updateMargin() {
		LogUtil.debug("OpponentBar","marginLeft: " + (int) (width * ratio));

		RelativeLayout.LayoutParams mParams = (RelativeLayout.LayoutParams) headView
				.getLayoutParams();
		// The left margin equals the fill width, 50 pixels in the example above, so the head sits
		// at the fill edge; the cast requires headView to sit inside a RelativeLayout.
		mParams.setMargins((int) (width * ratio), 0, 0, 0);
		headView.setLayoutParams(mParams);
	}

	/**
	 * 给像素数组重新赋值：全部设为透明的白色
	 */
	private void tintPixels() {
		int r, g, b;
		for (int y = 0; y < height; ++y) {
			for (int x = 0; x < width; ++x) {
				// OR with 0xFF forces each channel to 255 whatever the pixel held, and nothing
				// sets the top byte, so every pixel becomes 0x00FFFFFF: white with zero alpha.
				r = (0x000000FF | (pixels[y * width + x] >> 16 & 0x000000FF));
				g = (0x000000FF | (pixels[y * width + x] >> 8 & 0x000000FF));
				b = (0x000000FF | (pixels[y * width + x] & 0x000000FF));

				pixels[y * width + x] = (r << 16 | g << 8 | b);
			}
		}
	}
}
