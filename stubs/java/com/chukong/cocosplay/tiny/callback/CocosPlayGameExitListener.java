/*
 * Stand-in for Cocos Play's game-exit listener (com.chukong.cocosplay.tiny.callback), which no
 * registry serves.
 */
package com.chukong.cocosplay.tiny.callback;

public interface CocosPlayGameExitListener {

	void onGameExit(String gameUrl);
}
