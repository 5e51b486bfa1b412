/*
 * Contract for screens that hand out a share popup; the shown implementations dismiss any previous
 * window and return a new one.
 */
package com.belvitro.assistant.activity;

import com.belvitro.assistant.share.SharePopupWindow;

public interface ShareWindowProvider {
	
	public SharePopupWindow getShareWindow(boolean isFromFriend);

}
