/*
 * Callbacks for quick-match cancel, match found and start with its id.
 */
package com.belvitro.assistant.pkservice.views;

public interface OnFastPkListener{
	void onFastPkCanceled();
	void onFastPkMatched();
	void onFastPkStart(long PKUID);
}
