/*
 * Receives the MarkRequester "success" or "fail" state with the item position.
 */
package com.belvitro.assistant.request;

public interface OnResultListener {
	public void onResult(String state,int postion);
}
