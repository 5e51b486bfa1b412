/*
 * Methods a screen exposes to reach its SwipeBackLayout, enable the gesture, and scroll itself
 * closed.
 */
package com.melsanor.ex_xx_demo.swipeback;

public interface SwipeBackHost
{
    public SwipeBackLayout getSwipeBackLayout();
    public void setSwipeBackEnable(boolean enable);
    public void scrollToFinishActivity();
}
