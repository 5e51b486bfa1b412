/*
 * Holds PK state codes: 1 to 4 follow a challenge from issued to finished or refused, and 2000 to
 * 5000 mark start and finish events, so the two groups can never share a value.
 */
package com.belvitro.assistant.pkservice;

public class PkState {

	/** 已发起，可以开始，等待应战 */
	public static final int ACCEPTABLE = 1;
	/** 游戏中 */
	public static final int PLAYING = 2;
	/** 已完成 */
	public static final int FINISHED = 3;
	/** 挑战已拒绝 */
	public static final int REFUSE = 4;
	/**开始游戏，应战方*/
	public static final int START_PLAYING = 2000;
	/**互相发送完比赛分数后，开始显示结果*/
	public static final int FINISH_PK = 3000;
	/**开始免费闯关游戏*/
	public static final int START_PLAYING_ACTIVITY = 4000;
	/**开始淘汰赛*/
	public static final int START_PLAYING_ELIMINATION = 5000;
	
}
