/*
 * Callback from SubmitBase posts with the parsed response or an error message.
 */
package com.belvitro.assistant.model;

public interface onUrlPostListener {
	void OnUrlPostErr(SubmitBase obj, String msg);
	void OnUrlPost(SubmitBase obj, ProtocolBase result);
}
