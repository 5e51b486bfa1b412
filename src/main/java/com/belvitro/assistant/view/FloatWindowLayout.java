/*
 * Shows this layout as a separate system overlay window covering an activity's visible area,
 * through the application's WindowManager and default layout params. attachToActivity configures
 * and adds the window, and detachFromWindow removes it, so it must follow a successful attach.
 * loadLayoutParams only fetches the params without adding anything.
 */
package com.belvitro.assistant.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import com.belvitro.assistant.application.MyApplication;

public class FloatWindowLayout extends RelativeLayout
{
    private WindowManager windowManager = (WindowManager)getContext().getApplicationContext().getSystemService(Context.WINDOW_SERVICE);
    private WindowManager.LayoutParams layoutParams;

    public FloatWindowLayout(Context context) {
        super(context);
    }

    public FloatWindowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FloatWindowLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void loadLayoutParams(){
        layoutParams = MyApplication.instance.getDefaultLayoutParams();
    }

    public void attachToActivity( Activity ctx ) {

        windowManager = (WindowManager)MyApplication.instance.getSystemService(Context.WINDOW_SERVICE);
        layoutParams = MyApplication.instance.getDefaultLayoutParams();

        // A TYPE_PHONE overlay in RGBA format, pinned to the top-left corner.
        layoutParams.type = WindowManager.LayoutParams.TYPE_PHONE;
        layoutParams.format = PixelFormat.RGBA_8888;
        layoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL
                | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
        // The final flags make the overlay neither focusable nor touchable, so key focus and
        // touches reach the windows below it.
        layoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL
                | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE;

        layoutParams.gravity = Gravity.LEFT | Gravity.TOP;

        // The visible display frame leaves out the system bars, e.g. a 1080x1920 screen with a 75
        // px status bar gives a 1080x1845 overlay.
        Rect frame = new Rect();
        ctx.getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);

        layoutParams.x = 0;
        layoutParams.y = 0;
        layoutParams.width = frame.width();
        layoutParams.height = frame.height();

        windowManager.addView(this, layoutParams);
    }

    public void detachFromWindow(){
        // WindowManager.removeView throws if this view was never added.
        windowManager.removeView(this);
    }
}
