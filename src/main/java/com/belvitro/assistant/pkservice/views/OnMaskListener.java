/*
 * Callback pair for applying and removing a mask.
 */
package com.belvitro.assistant.pkservice.views;

public interface OnMaskListener {
	void unMask();
	void mask();
}
