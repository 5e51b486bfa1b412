/*
 * Reconnect request that repeats the login credentials as loginId and loginPwd.
 */
package com.belvitro.assistant.pkservice.model;

public class SendReconnect {
	public String loginId;
	public String loginPwd;

}
