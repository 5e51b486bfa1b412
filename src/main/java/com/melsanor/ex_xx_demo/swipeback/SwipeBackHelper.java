/*
 * Wraps an activity in an inflated SwipeBackLayout and switches the window between translucent and
 * opaque through hidden Activity methods reached by reflection. onActivityCreate must run first:
 * it clears the window backgrounds, inflates the layout and registers a listener; onPostCreate
 * then attaches the layout and makes the window opaque. An edge touch either acts on a MenuDrawer
 * supplied through setMenuDrawer, or hides the keyboard and turns the window translucent so the
 * screen below shows during the drag. The window turns opaque again when the layout reports state
 * 0 with zero scroll.
 */
package com.melsanor.ex_xx_demo.swipeback;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ActivityOptions;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.brilatec.platform.R;

import java.lang.reflect.Method;

import net.simonvt.menudrawer.MenuDrawer;

/**
 * 辅助SwipeBackActivity获取布局view的类
 */
public class SwipeBackHelper {

    private Activity activity;
    private SwipeBackLayout swipeBackLayout;
    private MenuDrawer menuDrawer;


    public SwipeBackHelper(Activity activity) {
        this.activity = activity;
    }

    public void onActivityCreate() {
        // A ColorDrawable of 0 is fully transparent, and the decor view's background is removed
        // too, so nothing opaque covers the activity underneath while this one is dragged away.
        activity.getWindow().setBackgroundDrawable(new ColorDrawable(0));
        activity.getWindow().getDecorView().setBackgroundDrawable(null);
        // Inflated without a parent; it is placed in the window only later, by attachToActivity in
        // onPostCreate.
        swipeBackLayout = (SwipeBackLayout) LayoutInflater.from(activity).inflate(R.layout.swipeback_layout, null);
        swipeBackLayout.addSwipeListener(new SwipeBackLayout.SwipeListener() {

            @Override
            public void onScrollStateChange(int state, float scrollPercent) {
                // Only the state 0, zero-percent combination restores opacity; any other report
                // leaves the window as it is.
                if (state == 0 && scrollPercent == 0) {
                    convertActivityFromTranslucent();
                }
            }

            @Override
            public void onEdgeTouch(int edgePos) {
                Log.e("onEdgeTouch", "onEdgeTouch");
                //判断是否打开了菜单
                if (menuDrawer != null && menuDrawer.a()) {
                    // When a() returns true, the gesture is switched off and q() is called on the
                    // UI thread; the gesture stays off until setEnableGesture(true) is called.
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            swipeBackLayout.setEnableGesture(false);
                            menuDrawer.q();
                            Log.e("mMenuDrawer.closeMenu();", "mMenuDrawer.closeMenu();");
                        }
                    });

                } else {
                    //滑动前先隐藏输入法
                    InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
                    // getSystemService may return null, in which case the keyboard is left alone.
                    if (imm != null)
                        imm.hideSoftInputFromWindow(swipeBackLayout.getWindowToken(), 0); //强制隐藏键盘

                    //将Activity转为透明，露出下面的页面
                    convertActivityToTranslucent();
                }
            }

            @Override
            public void onScrollOverThreshold() {

            }
        });
    }

    public void onPostCreate() {
        // Relies on onActivityCreate having set swipeBackLayout; the opaque conversion afterwards
        // makes the window start out non-translucent.
        swipeBackLayout.attachToActivity(activity);
        convertActivityFromTranslucent();
    }

    /**
     * @return viewId 对应的子view
     */
    public View findViewById(int viewId) {
        return swipeBackLayout != null ? swipeBackLayout.findViewById(viewId) : null;
    }

    public SwipeBackLayout getSwipeBackLayout() {
        return swipeBackLayout;
    }

    public void convertActivityFromTranslucent() {
        // Calls the hidden Activity.convertFromTranslucent; any failure, including a missing
        // method, is swallowed silently and leaves the window as it was.
        try {
            Method m = Activity.class.getDeclaredMethod("convertFromTranslucent");
            m.setAccessible(true);
            m.invoke(activity);
        } catch (Throwable t) {
        }
    }

    public void setMenuDrawer(MenuDrawer mMenuDrawer) {
        this.menuDrawer = mMenuDrawer;
    }

    /**
     * 通过反射将Activity转为透明
     */
    @SuppressLint("NewApi")
    public void convertActivityToTranslucent() {
        try {
            // Finds the nested listener type by name; if several match, the last one wins, and if
            // none does the parameter type stays null, getDeclaredMethod fails and the exception
            // is only printed.
            Class<?>[] classes = Activity.class.getDeclaredClasses();
            Class<?> translucentConversionListenerClazz = null;
            for (Class clazz : classes) {
                if (clazz.getSimpleName().contains("TranslucentConversionListener")) {
                    translucentConversionListenerClazz = clazz;
                }
            }
            Method[] method = Activity.class.getDeclaredMethods();
            // Below API 21 the hidden method takes only the listener; from 21 on it also takes
            // ActivityOptions, so the signature is picked by version.
            if (Build.VERSION.SDK_INT < 21) {
                Method m = Activity.class.getDeclaredMethod("convertToTranslucent", translucentConversionListenerClazz);
                m.setAccessible(true);
                // Wrapping null in an Object[] passes one null argument rather than a null
                // argument array.
                m.invoke(activity, new Object[]{null});
            } else {
                Method m = Activity.class.getDeclaredMethod("convertToTranslucent", translucentConversionListenerClazz, ActivityOptions.class);
                m.setAccessible(true);
                m.invoke(activity, null, null);
            }
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }

    public void setEnableGesture(boolean isEnable) {
        // Both gesture accessors require onActivityCreate to have created the layout.
        swipeBackLayout.setEnableGesture(isEnable);
    }

    public boolean getEnableGesture() {
        return swipeBackLayout.getEnableGesture();
    }
}
