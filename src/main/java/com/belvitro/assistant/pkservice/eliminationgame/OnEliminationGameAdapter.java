/*
 * Elimination-game listener base that re-declares six error callbacks of OnPkClientAdapter as
 * abstract, so every concrete subclass must handle reconnect, connect, receive, send,
 * network-disconnect and server-close errors itself, while anything else inherited from
 * OnPkClientAdapter keeps its inherited behaviour.
 */
package com.belvitro.assistant.pkservice.eliminationgame;

import com.belvitro.assistant.pkservice.OnPkClientAdapter;
import com.belvitro.assistant.pkservice.PkClient;

public abstract class OnEliminationGameAdapter extends OnPkClientAdapter {

    /**
     * 重连出错
     */
    @Override
    public abstract void onClientReconnectError(String errMsg);

    @Override
    public abstract void onConnectError(PkClient client, String errMsg);

    @Override
    public abstract void onNetDisconnect(String errMsg);

    @Override
    public abstract void onRecvError(int code, int subCode, String errMsg);

    @Override
    public abstract void onSendError(PkClient client, int code, String errMsg);

    @Override
    public abstract void onServerClose(String errMsg);
}
