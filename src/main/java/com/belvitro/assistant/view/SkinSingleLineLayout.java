/*
 * Draws a three-part background behind its children: a left cap, a stretched middle and a right
 * cap, with a pressed set of bitmaps while a touch is held. Bitmaps come from BitmapCache. The
 * constructors load the default label images, loadNormalBitmaps and loadPressedBitmaps replace
 * them, and onTouchEvent toggles the pressed flag that dispatchDraw reads. In the layout editor a
 * gray block is drawn instead.
 */
package com.belvitro.assistant.view;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

import com.brilatec.platform.R;
import com.belvitro.assistant.config.Constant;
import com.belvitro.assistant.util.BitmapCache;
import com.belvitro.assistant.util.ViewScaleHelper;

public class SkinSingleLineLayout extends RelativeLayout {

    /**
     * Set on a handled DOWN and cleared on UP or CANCEL; only dispatchDraw reads it.
     */
    boolean pressed = false;

    Bitmap leftBitmap;
    Bitmap middleBitmap;
    Bitmap rightBitmap;


    /**
     * Null until loadPressedBitmaps runs; while the left one is null, the normal set is drawn even
     * when pressed.
     */
    Bitmap pressedLeftBitmap;
    Bitmap pressedMiddleBitmap;
    Bitmap pressedRightBitmap;

    public SkinSingleLineLayout(Context context) {
        super(context);
        loadDefaultBitmaps();
    }

    public SkinSingleLineLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        loadDefaultBitmaps();
    }

    public SkinSingleLineLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        loadDefaultBitmaps();
    }

    /**
     * New bitmaps appear on the next draw, since nothing here invalidates the view.
     */
    public void loadNormalBitmaps(Resources res,int idFrontL,int idFrontM, int idFrontR){
        leftBitmap = BitmapCache.instance.getBitmapResource(
                res,
                idFrontL);

        middleBitmap = BitmapCache.instance.getBitmapResource(
                res,
                idFrontM);

        rightBitmap = BitmapCache.instance.getBitmapResource(
                res,
                idFrontR);
    }

    /**
     * All three must load, because dispatchDraw checks only the left one before drawing the
     * pressed middle and right.
     */
    public void loadPressedBitmaps(Resources res,int idFrontL,int idFrontM, int idFrontR){

        pressedLeftBitmap = BitmapCache.instance.getBitmapResource(
                res,
                idFrontL );

        pressedMiddleBitmap = BitmapCache.instance.getBitmapResource(
                res,
                idFrontM );

        pressedRightBitmap = BitmapCache.instance.getBitmapResource(
                res,
                idFrontR );
    }

    protected void loadDefaultBitmaps(){
        loadNormalBitmaps(getResources(),
                R.drawable.label_bg_l,
                R.drawable.label_bg_m,
                R.drawable.label_bg_r);
    }


    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
    }

    /**
     * Drawing here, before super.dispatchDraw, puts the background under the children, and
     * dispatchDraw runs even when the layout skips onDraw.
     */
    @Override
    protected void dispatchDraw(Canvas canvas) {
        // In the editor preview the bitmaps are never touched; a gray fill is drawn in their
        // place.
        if( isInEditMode() ){
            int width = getWidth();
            int height = getHeight();

            Rect rc = new Rect( 0, 0, width, height );
            Paint paint = new Paint();
            paint.setColor( getResources().getColor( R.color.gray ) );
            canvas.drawRect(rc, paint);

            super.dispatchDraw(canvas);
        }else{
            int width = getWidth();
            int height = getHeight();

            // Cap widths take each bitmap's width through ViewScaleHelper.pxToDp, multiply it by
            // Constant.widthScale and truncate to int; all pieces fill the full height.
            int widthl = (int)(ViewScaleHelper.pxToDp(getContext(), leftBitmap.getWidth()) * Constant.widthScale);
            int widthr = (int)(ViewScaleHelper.pxToDp(getContext(), rightBitmap.getWidth()) * Constant.widthScale);

            // With a width of 300 and caps 20 wide, the pieces cover 0-20, 20-280 and 280-300, so
            // the middle stretches over whatever is left.
            Rect rcDest = new Rect( 0, 0, widthl, height);
            if( pressed && this.pressedLeftBitmap != null){
                canvas.drawBitmap(pressedLeftBitmap, null, rcDest, null);

                rcDest.left = rcDest.right;
                rcDest.right = width - widthr;
                canvas.drawBitmap(pressedMiddleBitmap, null, rcDest, null);

                rcDest.left = rcDest.right;
                rcDest.right = width;
                canvas.drawBitmap(pressedRightBitmap, null, rcDest, null);
            }else{
                canvas.drawBitmap(leftBitmap, null, rcDest, null);

                rcDest.left = rcDest.right;
                rcDest.right =  width - widthr;
                canvas.drawBitmap(middleBitmap, null, rcDest, null);

                rcDest.left = rcDest.right;
                rcDest.right = width;
                canvas.drawBitmap(rightBitmap, null, rcDest, null);
            }

            super.dispatchDraw(canvas);
        }
    }


    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The pressed flag follows a handled DOWN and an UP or CANCEL and forces a redraw. The
        // event still goes on to RelativeLayout.
        boolean handled = super.onTouchEvent(event);
        if( event.getAction() == MotionEvent.ACTION_DOWN ){
            if( handled ){
                pressed = true;
                invalidate();
            }
        }else if( event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL ){
            pressed = false;
            invalidate();
        }
        return handled;
    }
}
