/*
 * Callback for a user info lookup: either an error with no details, or the VCard.
 */
package com.belvitro.assistant.model;

import org.jivesoftware.smackx.packet.VCard;

public interface onGetUserInfoListener {
	void OnUrlPostErr();
	
	void OnUrlPost(VCard info);
}
