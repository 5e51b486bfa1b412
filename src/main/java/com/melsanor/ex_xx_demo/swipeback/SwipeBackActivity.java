/*
 * Activity base that delegates swipe-back behaviour to a SwipeBackHelper, which is created in
 * onCreate and completed in onPostCreate. The swipe-back methods therefore work only after
 * onCreate has run. The activity also keeps at most one share popup at a time, passing activity
 * results to it and closing it on resume or on back. A mask view is looked up lazily and is shown
 * or hidden as the screen moves to the background or foreground.
 */
package com.melsanor.ex_xx_demo.swipeback;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.brilatec.platform.R;
import com.belvitro.assistant.activity.ShareWindowProvider;
import com.belvitro.assistant.pkservice.views.IUpAndDown;
import com.belvitro.assistant.share.SharePopupWindow;

public class SwipeBackActivity extends Activity implements SwipeBackHost,
        ShareWindowProvider, IUpAndDown {
    public SwipeBackHelper mHelper;
    protected View maskFl;
    protected SharePopupWindow shareWindow;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Apart from findViewById, every use of mHelper dereferences it directly, so calling those
        // methods before this assignment throws a NullPointerException.
        mHelper = new SwipeBackHelper(this);
        mHelper.onActivityCreate();
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        mHelper.onPostCreate();
    }

    @Override
    public View findViewById(int id) {
        View v = super.findViewById(id);
        // Falls back to the helper's views when the normal view tree has no match. The null check
        // covers lookups made before onCreate assigns mHelper.
        if (v == null && mHelper != null)
            return mHelper.findViewById(id);
        return v;
    }

    @Override
    public SwipeBackLayout getSwipeBackLayout() {
        return mHelper.getSwipeBackLayout();
    }

    @Override
    public void setSwipeBackEnable(boolean enable) {
        getSwipeBackLayout().setEnableGesture(enable);
    }

    @Override
    public void scrollToFinishActivity() {
        getSwipeBackLayout().scrollToFinishActivity();
    }

    public void setEnableGesture(boolean enable) {
        mHelper.setEnableGesture(enable);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // 取消可能存在的分享窗口.
        if (shareWindow != null && shareWindow.isConducted())
            shareWindow.dismiss();
    }

    @Override
    public SharePopupWindow getShareWindow(boolean isFromFriend) {
        // The previous window is dismissed before it is replaced, so only the newest one gets
        // results and back presses.
        if (shareWindow != null) {
            shareWindow.dismiss();
        }
        shareWindow = new SharePopupWindow(this, isFromFriend);
        return shareWindow;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (shareWindow != null)
            shareWindow.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void setActivityInBackground() {
        // The mask is cached once found. If the layout has no R.id.maskFl, the lookup repeats on
        // every call and nothing changes.
        if (maskFl == null) {
            maskFl = findViewById(R.id.maskFl);
        }
        if (maskFl != null)
            maskFl.setVisibility(View.VISIBLE);
    }

    @Override
    public void setActivityInForeground() {
        if (maskFl == null) {
            maskFl = findViewById(R.id.maskFl);
        }
        if (maskFl != null)
            maskFl.setVisibility(View.INVISIBLE);
    }

    @Override
    public void onBackPressed() {
        // Back first closes a visible share window. Only when none is showing does the activity
        // handle back normally.
        if (shareWindow != null && shareWindow.isShowing()) {
            shareWindow.dismiss();
        } else
            super.onBackPressed();
    }
}
