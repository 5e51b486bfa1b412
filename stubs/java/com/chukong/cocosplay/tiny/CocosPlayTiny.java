/*
 * Stand-in for the Cocos Play game engine's entry class (com.chukong.cocosplay.tiny.CocosPlayTiny),
 * which no registry serves. It lets the app's code run without the engine: there is no SDK to
 * download, so prepareCocosPlaySDK answers success at once (nothing is fetched), and as there is no
 * engine to run a game, runGame ends the game at once through the exit listener the app has set.
 * Init, shortcut, pause and resume have nothing to act on and do nothing.
 */
package com.chukong.cocosplay.tiny;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;

import com.chukong.cocosplay.tiny.callback.CocosPlayGameExitListener;
import com.chukong.cocosplay.tiny.callback.OnCocosPlaySDKDownloadListener;

public class CocosPlayTiny {

	private static CocosPlayGameExitListener exitListener;

	public static void init(Context context, String appId, String gameDir) {
	}

	public static void initCocosPlaySDK(Activity activity, String appId, String gameDir) {
	}

	public static void setAutoAddShortcutEnabled(boolean enabled) {
	}

	public static void setOnGameExitListener(CocosPlayGameExitListener listener) {
		exitListener = listener;
	}

	public static void prepareCocosPlaySDK(OnCocosPlaySDKDownloadListener listener) {
		listener.onSuccess(null);
	}

	public static void runGame(Activity activity, String gameUrl, Drawable loadingImage) {
		if (exitListener != null) {
			exitListener.onGameExit(gameUrl);
		}
	}

	public static void pause() {
	}

	public static void resume() {
	}

	public static void destroy() {
		exitListener = null;
	}
}
