/*
 * Resizes and positions Android views by multiplying design-time pixel values by the shared factor
 * Constant.widthScale (and, in one place, Constant.heightScale). The results are written into each
 * view's LayoutParams and reapplied with setLayoutParams. Some helpers take their sizes from
 * bitmaps or from drawable resources decoded bounds-only, and others walk a whole view tree,
 * rescaling padding, sizes, margins and text. Most methods read the Constant scale fields at call
 * time, so those must be set first. Helpers that cast the existing LayoutParams to a
 * layout-specific type need the view to already hold that type, or the cast throws
 * ClassCastException.
 */
package com.belvitro.assistant.util;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapFactory.Options;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.ViewGroup.MarginLayoutParams;
import android.widget.AbsListView;
import android.widget.AbsoluteLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belvitro.assistant.application.MyApplication;
import com.belvitro.assistant.config.Constant;

public class ViewScaleHelper {
	/**
	 * Mutates and returns the passed params without applying them to any view; a 200x100 bitmap
	 * with widthScale 1.5 gives width 300 and height 150, truncated toward zero.
	 */
	public static LayoutParams scaleLayoutParamsToBitmap(Bitmap bitmap, LayoutParams llp) {
		llp.height = (int)(Constant.widthScale * bitmap.getHeight());
		llp.width = (int)(Constant.widthScale * bitmap.getWidth());
		return llp;
		
	}
	
	public static void setViewSizeToBitmap(Bitmap bitmap, View view) {
		LayoutParams llp = view.getLayoutParams();
		// Bitmap pixels are first turned into rounded dp, then scaled: height 101 px at density
		// 2.0 gives pxToDp 51, and with widthScale 1.5 that is 76.5, stored as 76. The view must
		// already have params, since there is no fallback here.
		llp.height = (int) (Constant.widthScale * pxToDp(view.getContext(),bitmap.getHeight()));
		llp.width = (int) (Constant.widthScale * pxToDp(view.getContext(),bitmap.getWidth()));
		view.setLayoutParams(llp);
	}

	public static int dpToPx(Context context, float dp) {
		// Adding 0.5 before the int cast rounds non-negative results to nearest: 10 dp at density
		// 2.625 is 26.25, plus 0.5 is 26.75, giving 26.
		float scale = context.getResources().getDisplayMetrics().density;
		return (int) (dp * scale + 0.5f);
    }
	
	public static int pxToDp(Context context, float px) {
		float scale = context.getResources().getDisplayMetrics().density;
		// Inverse of dpToPx with the same rounding: 100 px at density 3.0 is 33.33, giving 33.
		return (int) (px / scale + 0.5f);
    }
	
	public static void setViewSizeFromResource(Resources res, View view, int imgRes) {
		try {
			Options opt = new  Options();
			// Bounds-only decoding fills outWidth and outHeight from the resource header without
			// allocating pixel memory, so only the options object is used afterwards.
			opt.inJustDecodeBounds = true;
			BitmapFactory.decodeResource(res,imgRes, opt);
			LayoutParams lnp = view.getLayoutParams();
			if (lnp == null)
				lnp = new AbsListView.LayoutParams(0, 0);
			lnp.height = (int) (opt.outHeight * Constant.widthScale);
			// Height truncates but width rounds up, so a scaled width of 49.5 becomes 50 while the
			// same height becomes 49.
			lnp.width = (int) Math.ceil(opt.outWidth * Constant.widthScale);
			// Math.ceil already lifts any positive product to at least 1, so this only fires when
			// the product is zero or lies between -1 and 0.
			if (lnp.width == 0){
				lnp.width = 1;
			}
			view.setLayoutParams(lnp);
           
		} catch (RuntimeException ex ) {
			ex.printStackTrace();
		} catch (Exception ex) {
			ex.printStackTrace();
		} 
	}
	
	public static void scaleViewSize(View view, int width, int height, float fScale) {
		LayoutParams lnp = view.getLayoutParams();
		if (lnp == null)
			lnp = new AbsListView.LayoutParams(0, 0);
		// fScale multiplies on top of widthScale: width 101, widthScale 1.5, fScale 0.5 gives
		// 75.75, rounded up to 76, while a height of 101 truncates to 75.
		lnp.height = (int) (height * Constant.widthScale * fScale);
		lnp.width = (int) Math.ceil(width *Constant.widthScale  * fScale);
		if (lnp.width == 0){
			lnp.width = 1;
		}
		view.setLayoutParams(lnp);      
	}
	
	/**
	 * Margins and size from design values, for a child of a FrameLayout, RelativeLayout or
	 * LinearLayout. Only positive sizes are scaled.
	 */
	public static void scaleViewSize(View view, int left, int top, int width, int height) {
		MarginLayoutParams param = (MarginLayoutParams) view.getLayoutParams();
		// Margins truncate and sizes round up: left 10 at scale 1.5 becomes 15, width 33 becomes
		// 50, and MATCH_PARENT, WRAP_CONTENT or 0 are stored unchanged.
		param.leftMargin = (int) (left * Constant.widthScale);
		param.topMargin = (int) (top * Constant.widthScale);
		param.width = (width > 0) ? (int) Math.ceil(width * Constant.widthScale) : width;
		param.height = (height > 0) ? (int) Math.ceil(height * Constant.widthScale) : height;
		view.setLayoutParams(param);
	}

	public static void setViewWidth(int width, View view) {
		try {
			LayoutParams lnp = view.getLayoutParams();
			if (lnp == null)
				lnp = new AbsListView.LayoutParams(0, 0);
			// Only the width changes; an existing height is kept, while a newly created fallback
			// object keeps height 0.
			lnp.width = (int) Math.ceil(width * Constant.widthScale);
			if (lnp.width == 0){
				lnp.width = 1;
			}
			view.setLayoutParams(lnp);
           
		} catch (RuntimeException ex ) {
			ex.printStackTrace();
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}
	
	public static void setViewSizeAndRightMargin(Resources res,View view, int imgRes, int marginRight) {
		// Unlike the bounds-only helpers, this decodes full pixels, which is why the bitmap is
		// recycled at the end.
		Bitmap bitmap = BitmapFactory.decodeResource(res, imgRes);
		RelativeLayout.LayoutParams llp = (RelativeLayout.LayoutParams)view.getLayoutParams();
		llp.height = (int) (Constant.widthScale * pxToDp(view.getContext(),bitmap.getHeight()));
		llp.width = (int) (Constant.widthScale * pxToDp(view.getContext(),bitmap.getWidth()));
		// Left, top and bottom margins are reset to 0, and marginRight is stored as given without
		// scaling.
		llp.setMargins(0, 0, marginRight, 0);
		view.setLayoutParams(llp);
		// Recycling frees the pixel memory, so the bitmap must not be used after this line.
		bitmap.recycle();
		
	}
	
	public static void setViewHeightFromBitmap(Bitmap bitmap, View view) {
		LayoutParams llp = view.getLayoutParams();
		// Uses raw bitmap pixels times widthScale with no dp conversion, unlike
		// setViewSizeToBitmap; the width is left as it was.
		llp.height = (int) (Constant.widthScale * bitmap.getHeight());
		view.setLayoutParams(llp);
	}
	
	public static void setViewWidthFromBitmap(Bitmap bitmap, View view) {
		LayoutParams llp = view.getLayoutParams();
		// Width counterpart of setViewHeightFromBitmap, leaving the height untouched.
		llp.width  = (int) (Constant.widthScale * bitmap.getWidth());
		view.setLayoutParams(llp);
	}
	
	public static void setViewSize(int width, int height, View view) {
		LayoutParams lnp = view.getLayoutParams();
		if (lnp == null){
			lnp = new AbsListView.LayoutParams(0, 0);
		}
		// Both values truncate and there is no minimum of 1, so small design sizes can become 0
		// here.
		lnp.width = (int) (width * Constant.widthScale);
		lnp.height = (int) (height * Constant.widthScale);
		view.setLayoutParams(lnp);
	}
	
	public static void setViewWidthKeepAspect(int width, View view){
		LayoutParams llp = view.getLayoutParams();
		// The background must be a BitmapDrawable; the height follows the bitmap's aspect ratio: a
		// 400x200 bitmap gives 0.5, so width 100 at scale 1.5 is 150 and height is 75.
		BitmapDrawable bitmapDrawable = (BitmapDrawable)view.getBackground();
		float fAspect = (float) (bitmapDrawable.getBitmap().getHeight()) / bitmapDrawable.getBitmap().getWidth();
		llp.width = (int) (width * Constant.widthScale);
		llp.height = (int)(llp.width * fAspect );
		view.setLayoutParams(llp);
		
	}
	
	public static Rect getScaledBitmapRect(Context ctx, Bitmap bitmap) {
		// The rectangle starts at the origin, so right and bottom equal the scaled width and
		// height.
		Rect rc = new Rect();
		rc.right =(int)( bitmap.getWidth() * Constant.widthScale);
		rc.bottom = (int)(bitmap.getHeight()* Constant.widthScale);
		return rc;
	}
	
	public static Rect getResourceBitmapRect(Context ctx, Resources res, int resId, boolean isAcualSize) {
		Options opt;
		try {
			opt = new Options();
			opt.inJustDecodeBounds = true;
			BitmapFactory.decodeResource(res, resId, opt);	
		
			Rect rc = new Rect(0, 0, 0, 0);
			// With isAcualSize the decoded bounds are returned as they are; otherwise they are
			// multiplied by widthScale and truncated.
			if(isAcualSize)
			{
				rc.right = (int) (opt.outWidth);
				rc.bottom = (int) (opt.outHeight);
				return rc;
			}
			
			rc.right = (int) (opt.outWidth * Constant.widthScale);
			rc.bottom = (int) (opt.outHeight * Constant.widthScale);
			return 	rc;
		} catch (RuntimeException ex ) {
			ex.printStackTrace();
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		// Reached only when an exception was caught above, so callers must handle a null result.
		return null;
	}

	public static void setAbsoluteLayoutBounds(View v , int x ,int y,int width,int height)
	{
		AbsoluteLayout.LayoutParams param = (AbsoluteLayout.LayoutParams) v.getLayoutParams();  
		
		// All four values are scaled; position truncates, positive sizes round up, and zero or
		// negative sizes pass through.
		param.x = (int)(x * Constant.widthScale);
        param.y = (int)(y * Constant.widthScale);
        param.width = (int) ((width>0) ?(int)Math.ceil(width * Constant.widthScale) : width);
        param.height = (int) ((height>0) ? (int)Math.ceil(height * Constant.widthScale) : height);
        v.setLayoutParams(param);  
	}
	public static void setAbsoluteLayoutBoundsPartial(View v , int x ,int y,int width,int height)
	{
		AbsoluteLayout.LayoutParams param = (AbsoluteLayout.LayoutParams) v.getLayoutParams();  
		// x is kept as given while y and width are scaled; the height goes through Math.ceil of an
		// int, which leaves it equal to the value passed in.
		param.x = x;
        param.y = (int)(y * Constant.widthScale);
        param.width = (int) ((width>0) ?(int)Math.ceil(width * Constant.widthScale) : width);
        param.height = (int) ((height>0) ? (int)Math.ceil(height ) : height);
        v.setLayoutParams(param);  
	}
	public static void setAbsoluteLayoutBoundsScaledSize(View v , int x ,int y,int width,int height)
	{
		AbsoluteLayout.LayoutParams param = (AbsoluteLayout.LayoutParams) v.getLayoutParams();  
		// Position is stored as given and only positive sizes are scaled.
		param.x = x;
        param.y = y;
        param.width = (int) ((width>0) ?(int)Math.ceil(width * Constant.widthScale) : width);
        param.height = (int) ((height>0) ? (int)Math.ceil(height * Constant.widthScale) : height);
        v.setLayoutParams(param);  
	}
	public static void setAbsoluteLayoutBoundsHeightScaled(View v , int x ,int y,int width,int height)
	{
		AbsoluteLayout.LayoutParams param = (AbsoluteLayout.LayoutParams) v.getLayoutParams();  
		param.x = (int)(x * Constant.widthScale);
        // The vertical position alone uses heightScale, while x and both sizes use widthScale.
        param.y = (int)(y * Constant.heightScale);
        param.width = (int) ((width>0) ?(int)Math.ceil(width * Constant.widthScale) : width);
        param.height = (int) ((height>0) ? (int)Math.ceil(height * Constant.widthScale) : height);
        v.setLayoutParams(param);  
	}
	
	public static void setAbsoluteLayoutBoundsRaw(View v , int x ,int y,int width,int height)
	{
		AbsoluteLayout.LayoutParams param = (AbsoluteLayout.LayoutParams) v.getLayoutParams();  
		// Every value is stored exactly as given, with no scaling.
		param.x = x;
        param.y = y;
        param.width = width;
        param.height = height;
        v.setLayoutParams(param);
	}
	
	public static void setRelativeLayoutMarginsAndSize(View v , int left ,int top,int width,int height)
	{
		RelativeLayout.LayoutParams param = (RelativeLayout.LayoutParams) v.getLayoutParams();  
		
		// Same arithmetic as the five-argument scaleViewSize, but the params must be
		// RelativeLayout.LayoutParams.
		param.leftMargin = (int)(left * Constant.widthScale);
        param.topMargin = (int)(top * Constant.widthScale);
        param.width = (int) ((width>0) ?(int)Math.ceil(width * Constant.widthScale) : width);
        param.height = (int) ((height>0) ? (int)Math.ceil(height * Constant.widthScale) : height);
        v.setLayoutParams(param);   
	}
	
	public static Bitmap loadScaledBitmap(Resources resources, int id) {
		Bitmap bmp = BitmapFactory.decodeResource(resources, id);
		// At a scale of exactly 1.0 the decoded bitmap is returned as is; otherwise a filtered
		// copy is made, so 300x200 at 0.75 becomes 225x150.
		if (Constant.widthScale != 1.0) {
			int width = (int)(bmp.getWidth() * Constant.widthScale);
			int height = (int)(bmp.getHeight() * Constant.widthScale);
			return Bitmap.createScaledBitmap(bmp, width, height, true);
		}
		return bmp;
	}
	
	public static void setViewHeight(int height, View view) {
		LayoutParams llp = view.getLayoutParams();
		// The view must already have params; the height is truncated and may become 0.
		llp.height = (int) (height * Constant.widthScale);
		view.setLayoutParams(llp);
	}
	
	public static void scaleViewTreeAndFont(Resources resource, View v) {
		// Scales the tree with font resizing switched on.
		scaleViewTree(resource, v, true);
	}
	public static void scaleViewTree(Resources resource, View v, boolean bResizeFont) {
		float scale = resource.getDisplayMetrics().density;
		// converts sizes given for a 3.0 density screen to the current screen and width scale
		double pxscale = 3.0F * (1.0 / scale) * Constant.widthScale;
		Rect rc = null;
		v.setPadding((int)(v.getPaddingLeft() * pxscale), (int)(v.getPaddingTop() * pxscale), 
				(int)(v.getPaddingRight() * pxscale), (int)(v.getPaddingBottom() * pxscale));
		if (v instanceof ViewGroup) {
			ViewGroup vg = (ViewGroup) v;
			int ncount = vg.getChildCount();
			// Children are scaled depth-first before this view's own params, each with its own
			// pxscale pass.
			for (int i = 0; i < ncount; i++) {
				View vchild = vg.getChildAt(i);
				scaleViewTree(resource, vchild, bResizeFont);
			}
		}
		if (v instanceof ImageView) {
			ImageView img = (ImageView) v;
			Drawable draw = img.getDrawable();
			if (draw instanceof BitmapDrawable) {
				BitmapDrawable bd = (BitmapDrawable)draw;
				// An ImageView's bitmap drawable seeds the content rectangle with its intrinsic
				// size.
				rc = new Rect(0, 0, bd.getIntrinsicWidth(), bd.getIntrinsicHeight());
			}
		}
		Drawable draw = v.getBackground();
		if (draw != null) {
			// For a state list, only the drawable for the current state is measured.
			if (draw instanceof StateListDrawable) {
				StateListDrawable sld = (StateListDrawable) draw;
				draw = sld.getCurrent();
			}
			if (draw instanceof BitmapDrawable) {
				BitmapDrawable bd = (BitmapDrawable)draw;
				// Without an image, the background bitmap's pixel size is used; otherwise union
				// grows rc to cover both, so a 100x40 image and an 80x60 background give right 100
				// and bottom 60.
				if (rc == null)
					rc = new Rect(0, 0, bd.getBitmap().getWidth(), bd.getBitmap().getHeight());
				else
					rc.union(0, 0, bd.getIntrinsicWidth(), bd.getIntrinsicHeight());
			}
		}
		
		LayoutParams param = v.getLayoutParams();
    	if (param != null)
    	{
    		// WRAP_CONTENT becomes the measured content size times widthScale rather than pxscale;
    		// explicit sizes of 0 or more use pxscale, and MATCH_PARENT is left alone.
    		if (param.width == android.view.ViewGroup.LayoutParams.WRAP_CONTENT && rc != null)
    			param.width = (int) (rc.right * Constant.widthScale);
    		else if (param.width >= 0)
    			param.width = (int)(param.width * pxscale);
    		
    		if (param.height == android.view.ViewGroup.LayoutParams.WRAP_CONTENT && rc != null)
    			param.height = (int) (rc.bottom * Constant.widthScale);
    		else if (param.height >= 0)
    			param.height = (int)(param.height * pxscale);
    		
    		// Only non-negative margins are scaled; negative ones are kept as they are.
    		if (param instanceof ViewGroup.MarginLayoutParams) {
    			MarginLayoutParams lparam = (MarginLayoutParams) param;
    			if (lparam.leftMargin >= 0)
    				lparam.leftMargin = (int)(lparam.leftMargin * pxscale);
    			if (lparam.topMargin >= 0)
    				lparam.topMargin = (int)(lparam.topMargin * pxscale);
    			if (lparam.rightMargin >= 0)
    				lparam.rightMargin = (int)(lparam.rightMargin * pxscale);
    			if (lparam.bottomMargin >= 0)
    				lparam.bottomMargin = (int)(lparam.bottomMargin * pxscale);
    		}
    		v.setLayoutParams(param);
    	}
    	if (bResizeFont && v instanceof TextView)
    	{
    		TextView tv = (TextView)v;
    		// getTextSize returns pixels, so setting it back with COMPLEX_UNIT_PX avoids a second
    		// unit conversion: 42 px at pxscale 1.5 becomes 63 px.
    		tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, (float) (tv.getTextSize() * pxscale));
    	}
	}
	public static void scaleViewTreeByFactor(View v, float factor, boolean bResizeFont) {
		float scale = v.getResources().getDisplayMetrics().density;
		// Resources come from the view itself rather than from a parameter.
		double pxscale = 3.0F * (1.0 / scale) * Constant.widthScale;
		Rect rc = null;
		v.setPadding((int)(v.getPaddingLeft() * pxscale), (int)(v.getPaddingTop() * pxscale), 
				(int)(v.getPaddingRight() * pxscale), (int)(v.getPaddingBottom() * pxscale));
		if (v instanceof ViewGroup) {
			ViewGroup vg = (ViewGroup) v;
			int ncount = vg.getChildCount();
			for (int i = 0; i < ncount; i++) {
				View vchild = vg.getChildAt(i);
				scaleViewTreeByFactor(vchild, factor, bResizeFont);
			}
		}
		if (v instanceof ImageView) {
			ImageView img = (ImageView) v;
			Drawable draw = img.getDrawable();
			if (draw instanceof BitmapDrawable) {
				BitmapDrawable bd = (BitmapDrawable)draw;
				// factor enlarges the drawable-based content size before widthScale is applied to
				// it.
				rc = new Rect(0, 0, (int)(bd.getIntrinsicWidth() * factor), (int)(bd.getIntrinsicHeight() * factor));
			}
		}
		Drawable draw = v.getBackground();
		if (draw != null) {
			if (draw instanceof StateListDrawable) {
				StateListDrawable sld = (StateListDrawable) draw;
				draw = sld.getCurrent();
			}
			if (draw instanceof BitmapDrawable) {
				BitmapDrawable bd = (BitmapDrawable)draw;
				if (rc == null)
					rc = new Rect(0, 0, (int)(bd.getBitmap().getWidth() * factor), (int)(bd.getBitmap().getHeight() * factor));
				else
					rc.union(0, 0, (int)(bd.getIntrinsicWidth() * factor), (int)(bd.getIntrinsicHeight() * factor));
			}
		}
		
		LayoutParams param = v.getLayoutParams();
    	if (param != null)
    	{
    		if (param.width == android.view.ViewGroup.LayoutParams.WRAP_CONTENT && rc != null)
    			param.width = (int) (rc.right * Constant.widthScale);
    		else if (param.width >= 0)
    			param.width = (int)(param.width * (pxscale * factor));
    		
    		if (param.height == android.view.ViewGroup.LayoutParams.WRAP_CONTENT && rc != null)
    			param.height = (int) (rc.bottom * Constant.widthScale);
    		else if (param.height >= 0)
    			param.height = (int)(param.height * (pxscale * factor));
    		
    		if (param instanceof ViewGroup.MarginLayoutParams) {
    			MarginLayoutParams lparam = (MarginLayoutParams) param;
    			if (lparam.leftMargin >= 0)
    				lparam.leftMargin = (int)(lparam.leftMargin * pxscale);
    			if (lparam.topMargin >= 0)
    				lparam.topMargin = (int)(lparam.topMargin * pxscale);
    			if (lparam.rightMargin >= 0)
    				lparam.rightMargin = (int)(lparam.rightMargin * pxscale);
    			if (lparam.bottomMargin >= 0)
    				lparam.bottomMargin = (int)(lparam.bottomMargin * pxscale);
    		}
    		v.setLayoutParams(param);
    	}
    	if (bResizeFont && v instanceof TextView)
    	{
    		TextView tv = (TextView)v;
    		tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, (float) (tv.getTextSize() * pxscale));
    	}
	}
	public static void scaleViewTreeNoFont(View v) {
		// Resources come from the application-wide instance, which must exist before this is
		// called.
		scaleViewTree(MyApplication.instance.getResources(), v, false );
	}

	// The same methods under the names some screens call them by.
	public static void setBackground(Resources res, View view, int imgRes) {
		// Forwards to the bounds-only resource sizing.
		setViewSizeFromResource(res, view, imgRes);
	}

	public static void scaleBackground(Resources res, View view, int imgRes) {
		setViewSizeFromResource(res, view, imgRes);
	}

	/**
	 * Forwards with the same truncating scale and no minimum width.
	 */
	public static void scaleSize(int width, int height, View view) {
		setViewSize(width, height, view);
	}

	public static void setHeight(int height, View view) {
		setViewHeight(height, view);
	}

	public static void setLayout(View v, int x, int y, int width, int height) {
		// Needs AbsoluteLayout.LayoutParams, because it goes through the AbsoluteLayout path.
		setAbsoluteLayoutBounds(v, x, y, width, height);
	}

	public static void scaleMarginAndSize(View v, int x, int y, int width, int height) {
		// Despite the margin wording, this also sets AbsoluteLayout x and y rather than margins.
		setAbsoluteLayoutBounds(v, x, y, width, height);
	}
}
