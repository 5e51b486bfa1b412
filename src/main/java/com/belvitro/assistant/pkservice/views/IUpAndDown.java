/*
 * Host activities implement this; popups cast their activity to it.
 */
package com.belvitro.assistant.pkservice.views;

/**
 * 弹出窗口显示或者取消时，通知所在的activity。
 */
public interface IUpAndDown {

	public abstract void setActivityInBackground();

	public abstract void setActivityInForeground();

}
