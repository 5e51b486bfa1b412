package com.belvitro.assistant.pkservice.views.bandflyinganimation;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.belvitro.assistant.util.LogUtil;
import com.belvitro.assistant.util.ViewScaleHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * ImageView缓存容器类 <br/>
 * create a cache in order to avoid unnecessary memory GC.
 *
 */
public class ImageViewCapsule {
	/**
	 * Each view's tag is its availability flag: true free, false in flight. AnimatorListener
	 * clears it, and the animators' delayed removal sets it back.
	 */
	private List<ImageView> imageViewList = new ArrayList<ImageView>();
	
	/**
	 * 
	 * @param bitmap bitmap to display
	 * @param mContext context
	 * @param width width
	 * @param height height
	 * @param cability number of the stored ImageView
	 */
	public ImageViewCapsule(Bitmap bitmap, Context mContext, int width, int height, int cability) {
		// Needs at least one view and a bitmap; otherwise it throws IllegalArgumentException.
		if (cability <= 0) {
			throw new IllegalArgumentException();
		}
		if (bitmap == null) {
			throw new IllegalArgumentException();
		}
		for (int i = 0; i < cability; i++) {
			ImageView imageView = new ImageView(mContext);
			imageView.setImageBitmap(bitmap);
			ViewScaleHelper.setViewSize(width, height, imageView);
			imageView.setLayerType(View.LAYER_TYPE_HARDWARE, null);
			imageView.setTag(true);
			imageViewList.add(imageView);
		}
	}
	
	/**
	 * 获取当前可用的ImageView
	 * @return return null if no usable imageview can be found
	 */
	public ImageView getUsableImageView() {
		if (imageViewList != null) {
			for (ImageView imageView : imageViewList) {
				LogUtil.debug("BandFlyingAnimation", "get imageview from cache");
				// Returns the first free view in list order, or null when all are busy. Tags must
				// be Booleans for this cast.
				if ((Boolean)imageView.getTag()) {
					LogUtil.error("BandFlyingAnimation", "usable imageview gotton");
					return imageView;
				}
			}
		}
		return null;
	}
}
