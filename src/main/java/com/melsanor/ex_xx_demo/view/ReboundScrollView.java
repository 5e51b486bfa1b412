/*
 * ScrollView that lets its single child be dragged past the top or bottom edge at half the finger
 * distance and slides it back when the finger lifts. onLayout records the child's resting
 * rectangle, and dispatchTouchEvent moves the child with layout() relative to that rectangle
 * before always passing the event on for normal scrolling. Edge state is sampled on ACTION_DOWN
 * and refreshed during moves until an edge is reached, and isMoved tells the up or cancel handler
 * whether a rebound is needed.
 */
package com.melsanor.ex_xx_demo.view;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.TranslateAnimation;
import android.widget.ScrollView;

/**
 * 实现回弹、仿iOS效果的ScrollView
 */
public class ReboundScrollView extends ScrollView {
    // 拉动时移动的距离为实际移动距离的1/2
    private static final float DRAG_FACTOR = 0.5f;

    // 用于动画的持续时间
    private static final int ANIMATION_DURATION_MS = 100;

    // 开始时手指的坐标
    private float startY;

    // 原始矩形
    private Rect originalRect = new Rect();

    // 是否已经滚到顶端或底部
    private boolean wasAtTop = false;
    private boolean wasAtBottom = false;

    // 本次滚动是否已经移动
    private boolean isMoved = false;

    // 该ScrollView中的子View
    private View contentView;

    public ReboundScrollView(Context context) {
        super(context);
    }

    public ReboundScrollView(Context context, AttributeSet attr) {
        super(context, attr);
    }

    @Override
    protected void onFinishInflate() {
        // 这里要求该ScrollView中只能包含一个View
        if (getChildCount() > 0)
            contentView = getChildAt(0);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        if (contentView != null)
            originalRect.set(contentView.getLeft(), contentView.getTop(), contentView.getRight(), contentView.getBottom());
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (contentView == null) {
            return super.dispatchTouchEvent(ev);
        } else {
            switch (ev.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    wasAtTop = isAtTop();
                    wasAtBottom = isAtBottom();
                    startY = ev.getY();
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    if (isMoved) {
                        // 自动回弹回原位
                        TranslateAnimation anim = new TranslateAnimation(0, 0, contentView.getTop(), originalRect.top);
                        // 动画的持续时间
                        anim.setDuration(ANIMATION_DURATION_MS);
                        contentView.startAnimation(anim);

                        // 将子View恢复到原位
                        contentView.layout(originalRect.left, originalRect.top, originalRect.right, originalRect.bottom);
                        // Edge flags are cleared so the next gesture samples them again on
                        // ACTION_DOWN.
                        wasAtTop = wasAtBottom = false;
                        isMoved = false;
                    }
                    break;
                case MotionEvent.ACTION_MOVE:
                    // 在滚动中既没有到顶也没有到底时:
                    if (!(wasAtTop || wasAtBottom)) {
                        // While away from both edges, startY follows the finger, so the pull
                        // distance counts only from the point where an edge is first reached.
                        startY = ev.getY();
                        wasAtTop = isAtTop();
                        wasAtBottom = isAtBottom();
                        break;
                    }

                    // 当前的坐标相对于开始坐标发生的变化
                    float nowY = ev.getY();
                    // Positive deltaY means the finger moved down since startY.
                    int deltaY = (int) (nowY - startY);

                    // 是否应该移动
                    boolean shouldMove =
                            // 第一次滚到顶端时，继续向下拉
                            (wasAtTop && deltaY > 0) ||
                                    // 第一次滚到底部时，继续向上拉
                                    (wasAtBottom && deltaY < 0) ||
                                    // 一开始就不能滚动时，不论向哪边拉均可
                                    (wasAtBottom && wasAtTop);

                    if (shouldMove) {
                        // 计算偏移量
                        int offset = (int) (deltaY * DRAG_FACTOR);

                        // 随着手指的移动而移动
                        contentView.layout(originalRect.left, originalRect.top + offset, originalRect.right, originalRect.bottom + offset);
                        isMoved = true;
                    }
                    break;
                default:
                    break;
            }
            // The event always reaches ScrollView as well, so ordinary scrolling and child touches
            // keep working alongside the rebound handling.
            return super.dispatchTouchEvent(ev);
        }
    }

    private boolean isAtTop() {
        // Also true when the content fits within the view plus scroll offset, so a child shorter
        // than the view counts as both at top and at bottom, allowing a pull either way.
        return getScrollY() == 0 || contentView.getHeight() < getHeight() + getScrollY();
    }

    private boolean isAtBottom() {
        // At bottom once the viewport's lower edge, height plus scroll offset, reaches the content
        // height.
        return contentView.getHeight() <= getHeight() + getScrollY();
    }
}
