package com.belvitro.assistant.pkservice;

public class PkSendType {

	/** 发送方式 ：随机挑战 */
	public static final int UNIVERSAL = 0;
	/** 发送方式 ： 好友挑战 */
	public static final int FRIEND = 1;
}
