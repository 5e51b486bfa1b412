/*
 * A guide overlay laid out by absolute positions. showGuide clears any earlier guide and places
 * three children around one target point: the clickable image centred on it, and the text and the
 * hand at offsets from it. onLayout then pulls back any child that would run past the right edge.
 */
package com.belvitro.assistant.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Point;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsoluteLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.brilatec.platform.R;
import com.belvitro.assistant.util.ViewScaleHelper;

/**
 * 新手引导层：在要点的位置放上可点的图片，旁边是说明文字和手指。
 */
@SuppressWarnings("deprecation")
public class GuideView extends AbsoluteLayout {

	public GuideView(Context context) {
		super(context);
	}

	public GuideView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public GuideView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	/**
	 * @param ptClickCenter 要点的位置（本布局中的坐标）
	 * @param nTextID 说明文字的字符串资源
	 * @param nClicktoImageID 要点的图片资源，点它时调用 onClickListener
	 * @param ptTextOffset 文字相对 ptClickCenter 的位置
	 * @param ptCursorOffset 手指相对 ptClickCenter 的位置
	 */
	public void showGuide(Activity activity, Point ptClickCenter, int nTextID,
			int nClicktoImageID, Point ptTextOffset, Point ptCursorOffset,
			OnClickListener onClickListener) {
		// Clearing first makes a repeated call replace the guide instead of stacking a second set
		// of pieces.
		removeAllViews();

		ImageView clickTo = new ImageView(getContext());
		clickTo.setImageResource(nClicktoImageID);
		clickTo.setOnClickListener(onClickListener);
		// The size comes from the resource bitmap so that half of it can centre the image; for
		// example, a 120x80 image at (300,500) gets its corner at (240,460).
		Rect rc = ViewScaleHelper.getResourceBitmapRect(getContext(), getResources(), nClicktoImageID, false);
		addView(clickTo, new LayoutParams(rc.width(), rc.height(),
				ptClickCenter.x - rc.width() / 2, ptClickCenter.y - rc.height() / 2));

		TextView text = new TextView(getContext());
		text.setText(getResources().getText(nTextID));
		// For the text and the hand, the offsets move the top-left corner, not the centre.
		addView(text, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT,
				ptClickCenter.x + ptTextOffset.x, ptClickCenter.y + ptTextOffset.y));

		ImageView hand = new ImageView(getContext());
		hand.setImageResource(R.drawable.guide_hand);
		addView(hand, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT,
				ptClickCenter.x + ptCursorOffset.x, ptClickCenter.y + ptCursorOffset.y));
	}

	/** A piece that would run past the right edge is moved left to end at it. */
	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		// The parent places each child at its LayoutParams x and y first, so getRight already
		// reflects the requested position.
		super.onLayout(changed, l, t, r, b);
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			if (child.getRight() > getWidth()) {
				// Example: width 720 and a child spanning 650..800 gives an offset of -80, moving
				// the child to 570..720.
				child.offsetLeftAndRight(getWidth() - child.getRight());
			}
		}
	}
}
