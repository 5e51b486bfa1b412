/*
 * Base activity that ties a swipe-to-close helper and an optional MenuDrawer into the activity
 * lifecycle, and owns one share popup and one mask view. onCreate builds the helper and
 * onPostCreate hands it the finished window, so the gesture methods that reach the helper depend
 * on that order. View lookups fall back to the helper's inflated layout, and the mask lookup
 * relies on that fallback. The share popup is replaced on each request, receives forwarded
 * activity results, and is closed by Back or on resume before the activity itself reacts.
 */
package com.melsanor.ex_xx_demo.swipeback;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.brilatec.platform.R;
import com.belvitro.assistant.activity.ShareWindowProvider;
import com.belvitro.assistant.pkservice.views.IUpAndDown;
import com.belvitro.assistant.share.SharePopupWindow;
import com.belvitro.assistant.util.LogUtil;

import net.simonvt.menudrawer.MenuDrawer;
import net.simonvt.menudrawer.Position;

/**
 * 基类activity，控制MenuDrawer和滑动关闭的管理
 */
public class BaseSwipeBackActivity extends FragmentActivity implements ShareWindowProvider, IUpAndDown {
    //获取view的辅助类
    public SwipeBackHelper swipeBackHelper;
    //抽屉类
    public MenuDrawer menuDrawer;
    public View contentView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The helper must exist before onPostCreate, which calls into it; findViewById checks it
        // for null because it may be called before this assignment.
        swipeBackHelper = new SwipeBackHelper(this);
        swipeBackHelper.onActivityCreate();
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        swipeBackHelper.onPostCreate();
    }

    @Override
    public View findViewById(int id) {
        View v = super.findViewById(id);
        //找不到时到SwipeBackLayout中查找
        if (v == null && swipeBackHelper != null) {
            // Falls back to the helper's inflated swipe-back layout, so views that live there are
            // found even when the window hierarchy does not contain them.
            v = swipeBackHelper.findViewById(id);
        }
        return v;
    }

    /**
     * 设置可以下拉关闭整个activity
     *
     * @param enable true可以，false不可以
     */
    public void setGestureEnabled(boolean enable) {
        LogUtil.debug("MenuDrawer", "setEnableGesture: " + enable);
        if (swipeBackHelper != null) {
            swipeBackHelper.setEnableGesture(enable);
        }
    }

    /**
     * 设置侧滑出菜单可以响应事件
     *
     * @param enable true可以，false不可以
     */
    public void setDrawerEnabled(boolean enable) {
        LogUtil.debug("MenuDrawer", "setEnableDrawer: " + enable);
        if (menuDrawer != null) {
            // The flag is inverted before it is passed on, so enable=true sends false.
            menuDrawer.b(enable ? false : true);
        }
    }

    /**
     * 设置各种触屏事件
     *
     * @param enable true可以，false不可以
     */
    public void setAllEnabled(boolean enable) {
        setGestureEnabled(enable);
        setDrawerEnabled(enable);
    }

    public boolean isGestureEnabled() {
        // Unlike the setters this has no null check, so it may be called only after onCreate has
        // created the helper.
        return swipeBackHelper.getEnableGesture();
    }

    protected Position getDrawerPosition() {
        return Position.END;
    }

    protected int getDragMode() {
        return 0;
    }

    protected SharePopupWindow sharePopup;

    @Override
    protected void onResume() {
        super.onResume();
        // On return to the foreground, a popup whose isConducted() is true is closed; other popups
        // stay open.
        if (sharePopup != null && sharePopup.isConducted()) {
            sharePopup.dismiss();
        }
    }

    @Override
    public SharePopupWindow getShareWindow(boolean forTLmoments) {
        // Only one popup is kept: the previous one is dismissed and replaced by a new instance on
        // every call, and this field is what onResume, onActivityResult and onBackPressed act on.
        if (sharePopup != null) sharePopup.dismiss();
        sharePopup = new SharePopupWindow(this, forTLmoments);
        return sharePopup;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (sharePopup != null) {
            // Results go to the current popup only; with no popup they stop at the superclass.
            sharePopup.onActivityResult(requestCode, resultCode, data);
        }
    }

    protected View maskView;

    @Override
    public void setActivityInBackground() {
        if (maskView == null) {
            // Looked up once and cached; the lookup goes through the overridden findViewById, so
            // the mask can live in the swipe-back layout. If the id is not found, the lookup is
            // tried again on the next call.
            maskView = findViewById(R.id.maskFl);
        }
        if (maskView != null) {
            maskView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void setActivityInForeground() {
        if (maskView == null) {
            maskView = findViewById(R.id.maskFl);
        }
        if (maskView != null) {
            // INVISIBLE hides the mask but keeps its space in the layout.
            maskView.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void onBackPressed() {
        // Back closes a showing popup first and consumes the press; only a later press reaches the
        // default handling.
        if (sharePopup != null && sharePopup.isShowing()) {
            sharePopup.dismiss();
        } else {
            super.onBackPressed();
        }
    }
}
