/*
 * Callback that receives a game id; PkContext calls it once from its constructor.
 */
package com.belvitro.assistant.pkservice.context;

public interface IBroadcastNotifier {
	void notifyBroadcastToSetGameId(int gameid);
}
