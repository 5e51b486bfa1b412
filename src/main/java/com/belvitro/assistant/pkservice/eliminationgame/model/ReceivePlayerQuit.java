/*
 * Player-quit message that carries userId directly, with no nested data object like its siblings.
 */
package com.belvitro.assistant.pkservice.eliminationgame.model;

/**
 * 接收玩家退出
 */
public class ReceivePlayerQuit extends ReceiveBase {
	public int userId;
}
