/*
 * Callback that reports a single busy or idle boolean.
 */
package com.belvitro.assistant.request;

public interface OnStateListener {
	public void onStateChanged(boolean busy);
}
