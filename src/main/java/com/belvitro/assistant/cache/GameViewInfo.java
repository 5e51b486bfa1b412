/*
 * Process-wide singleton holding the measured offset, position, location and size of the game view
 * plus the screen width, for code that lays out around the game.
 */
package com.belvitro.assistant.cache;

public class GameViewInfo {

	private static GameViewInfo instance = null;

	private GameViewInfo() {
	}

	public static GameViewInfo getInstance() {
		if (null == instance) {
			instance = new GameViewInfo();
		}
		return instance;
	}

	private int topOffset;

	public void setTopOffset(int to) {
		// Write-once: after a non-zero value is stored, later calls are ignored.
		if (topOffset == 0) {
			topOffset = to;
		}
	}

	public int getTopOffset() {
		return topOffset;
	}

	private int gameViewX;
	private int gameViewY;
	
	public void setGameViewPosition(int x, int y) {
		gameViewX = x;
		gameViewY = y;
	}
	
	public int[] getGameViewPosition() {
		// A y of 0 counts as not set and yields null; otherwise a new array is built on each call.
		return gameViewY == 0 ? null : new int[] { gameViewX, gameViewY };
	}

	private int[] gameViewLocation;

	public void setGameViewLocation(int[] loc) {
		if (gameViewLocation == null) {
			gameViewLocation = new int[2];
		}
		// Copies both values into its own array, so later changes to loc are not seen; the getter
		// returns that stored array itself.
		gameViewLocation[0] = loc[0];
		gameViewLocation[1] = loc[1];
	}

	public int[] getGameViewLocation() {
		return gameViewLocation;
	}

	private int[] gameViewSize;

	public void setGameViewSize(int[] size) {
		if (gameViewSize == null) {
			gameViewSize = new int[2];
		}
		gameViewSize[0] = size[0];
		gameViewSize[1] = size[1];
	}

	public int[] getGameViewSize() {
		return gameViewSize;
	}
	
	private int screenWidth;
	
	public void setScreenWidth(int sw) {
		// Same write-once rule as setTopOffset.
		if (screenWidth == 0) {
			screenWidth = sw;
		}
	}
	
	public int getScreenWidth() {
		return screenWidth;
	}
}
