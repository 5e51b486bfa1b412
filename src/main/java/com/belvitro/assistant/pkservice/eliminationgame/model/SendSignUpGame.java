/*
 * Sign-up request that holds the login id and password as strings.
 */
package com.belvitro.assistant.pkservice.eliminationgame.model;

/**
 * 发送淘汰赛报名
 */
public class SendSignUpGame {
	public String loginId;
	public String password;
}
