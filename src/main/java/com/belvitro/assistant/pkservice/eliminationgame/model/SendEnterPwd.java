/*
 * Request body that carries only the password text entered for verification.
 */
package com.belvitro.assistant.pkservice.eliminationgame.model;

public class SendEnterPwd {
	public String verifyPwd;
}
