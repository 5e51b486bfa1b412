/*
 * Shows a non-negative whole number as a row of ImageViews in a LinearLayout. Each digit's picture
 * is cut from one strip image that holds 0 to 9 side by side in equal-width cells. Digit bitmaps
 * are cut once and kept in a ten-slot array for reuse across calls until recycleBitmaps frees
 * them. showNumber only adds views, so calling it twice without clearViews shows both numbers.
 */
package com.belvitro.assistant.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.belvitro.assistant.application.MyApplication;

public class DigitNumberView {

	private int digitResId;
	private Bitmap[] digitBitmaps;
	private LinearLayout container;
	
	public DigitNumberView(LinearLayout container, int digitResId) {
		super();
		this.container = container;
		this.digitResId = digitResId;
		this.digitBitmaps = new Bitmap[10];
	}
	
	/**
	 * 设置显示的数字
	 * @param number 需要显示的数字
	 * @param addSpace 未使用
	 */
	public void showNumber(long number, boolean addSpace) {
		Bitmap digitBmp = BitmapFactory.decodeResource(
				MyApplication.instance.getResources(), digitResId);
		// Each cell is a tenth of the strip width; e.g. a 300 px strip gives 30 px per digit, and
		// digit 7 starts at x = 210.
		int bitWidth = digitBmp.getWidth() / 10;
		int[] digPixels = new int[bitWidth * digitBmp.getHeight()];
		
		long totolNumber = number;
		int totalBitmaps = 0;
		// A do-while loop makes 0 still produce one digit view. Digits are taken from the lowest
		// upward and each view is inserted at index 0, so they end up in reading order.
		do {
			totalBitmaps++;
			
			// The number must not be negative, since the remainder is used directly as an array
			// index.
			int currentDigit = (int) (totolNumber % 10);
			if (digitBitmaps[currentDigit] == null) {
				Bitmap numBitmap = Bitmap.createBitmap(
						bitWidth, digitBmp.getHeight(), Bitmap.Config.ARGB_8888);
				digitBmp.getPixels(digPixels, 0, bitWidth, currentDigit * bitWidth, 0, 
						bitWidth, digitBmp.getHeight());
				numBitmap.setPixels(digPixels, 0, bitWidth, 0, 0, bitWidth, digitBmp.getHeight());
				digitBitmaps[currentDigit] = numBitmap;
			}

			ImageView currentIv = new ImageView(MyApplication.instance);
			currentIv.setImageBitmap(digitBitmaps[currentDigit]);
			ViewScaleHelper.setViewSize(bitWidth, digitBmp.getHeight(), currentIv);
			container.addView(currentIv, 0);
			LinearLayout.LayoutParams para =
					(LinearLayout.LayoutParams) currentIv.getLayoutParams();
			para.gravity = Gravity.CENTER_VERTICAL;
			
			// Puts a 10 px left margin on every fourth digit counted from the right when more
			// digits follow, grouping them in fours; e.g. 123456 gets the gap on the "3" and shows
			// as "12 3456".
			if (totolNumber >= 10 && (totalBitmaps % 4 == 0)) {
				para.leftMargin = 10;
			}
			currentIv.setLayoutParams(para);
			
			totolNumber = totolNumber / 10;
		} while(totolNumber > 0);
	}
	
	/**
	 * 清除所有的子View
	 */
	public void clearViews() {
		if (container != null) {
			container.removeAllViews();
		}
	}
	
	/**
	 * Recycled bitmaps cannot be drawn again, so the slots are nulled and a later showNumber cuts
	 * fresh ones.
	 */
	public void recycleBitmaps() {
		for (int i = 0; i < 10; i++) {
			if ((digitBitmaps[i] != null) && (!digitBitmaps[i].isRecycled())) {
				digitBitmaps[i].recycle();
			}
			digitBitmaps[i] = null;
		}
	}
}
