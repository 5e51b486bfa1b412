package com.belvitro.assistant.model;

/**
 * 成功返回LoginId 否则返回为null 注：返回的"id":pwd
 */
public class GetLoginId extends ProtocolBase {
	/**
	 * Null when the request fails; otherwise holds the login id.
	 */
	public String data;
}
