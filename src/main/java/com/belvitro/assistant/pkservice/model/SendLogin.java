/*
 * Login request with loginid and password strings, and SendReconnect carries the same pair as
 * loginId and loginPwd.
 */
package com.belvitro.assistant.pkservice.model;

public class SendLogin {
	
	public String loginid;	
	public String password;

}
