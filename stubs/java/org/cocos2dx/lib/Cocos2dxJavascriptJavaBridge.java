/*
 * Stand-in for the Cocos2d-x engine's JavaScript bridge (org.cocos2dx.lib), which no registry
 * serves. There is no JavaScript engine here, so no script is run: evalString answers 0.
 */
package org.cocos2dx.lib;

public class Cocos2dxJavascriptJavaBridge {

	public static int evalString(String script) {
		return 0;
	}
}
