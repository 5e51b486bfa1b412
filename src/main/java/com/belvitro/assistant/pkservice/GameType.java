/*
 * Integer codes for the four PK modes: sending a PK, practice, issuing a challenge, accepting one.
 */
package com.belvitro.assistant.pkservice;

public class GameType {

	/**
	 * 主动发起打擂
	 */
	public static final int SEND_PK = 1000;

	/**
	 * 练习赛
	 */
	public static final int EXERCISE = 2000;

	/**
	 * 约战(约战侧)
	 */
	public static final int CHALLENGE = 3000;

	/**
	 * 约战(应战侧)--应战
	 */
	public static final int ACCEPT_CHALLENGE = 4000;

}
