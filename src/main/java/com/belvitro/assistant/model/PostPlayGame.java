/*
 * Reports a play of gameId; its URL is the root plus playGame.
 */
package com.belvitro.assistant.model;

import com.belvitro.assistant.config.JSONConfig;

//点击玩游戏
public class PostPlayGame extends SubmitBase {
	public int gameId;

	@Override
	public String DefaultUrl() {
		return JSONConfig._instance.root + JSONConfig._instance.playGame;
	}
}
