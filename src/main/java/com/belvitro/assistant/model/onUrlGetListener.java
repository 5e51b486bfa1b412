/*
 * Callback from ProtocolBase.GetData with the filled response or an error message.
 */
package com.belvitro.assistant.model;

public interface onUrlGetListener {
	void OnUrlGetErr(ProtocolBase obj, String msg);
	void OnUrlGet(ProtocolBase obj);
}
