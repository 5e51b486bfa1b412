/*
 * Callback that receives the password string the user entered.
 */
package com.belvitro.assistant.pkservice.views;

public interface IPasswordEntered {
	void onPasswordEntered(String password);
}
