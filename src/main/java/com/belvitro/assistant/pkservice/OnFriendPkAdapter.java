/*
 * Base listener for a single friend PK. It holds that PK's data and a handled flag, gives every
 * server reply callback an empty body, and keeps the error and close callbacks abstract so each
 * subclass must handle failures. Connecting still goes through the parent, which logs in. Calling
 * setPkdata binds a new PK and clears the flag; setPkHandled marks it finished.
 */
package com.belvitro.assistant.pkservice;

import com.belvitro.assistant.model.GetFriendPk;
import com.belvitro.assistant.pkservice.model.RecvBaseInfo;
import com.belvitro.assistant.pkservice.model.RecvGetPkList;
import com.belvitro.assistant.pkservice.model.RecvLogin;
import com.belvitro.assistant.pkservice.model.RecvPkRedPacket;
import com.belvitro.assistant.pkservice.model.RecvPkRedPacketSplited;
import com.belvitro.assistant.pkservice.model.RecvPkStateChange;
import com.belvitro.assistant.pkservice.model.RecvRoomEnter;
import com.belvitro.assistant.pkservice.model.RecvSendFastPk;
import com.belvitro.assistant.pkservice.model.RecvSendPk;

public abstract class OnFriendPkAdapter extends OnPkClientAdapter {

	/** 此次pk打完了没 */
	private boolean isPkHandled = false;
	/** 这一次pk的数据，和this绑定 */
	protected GetFriendPk.DATA pkdata;

	/**
	 * Marks the bound PK as finished; the flag returns to false only when setPkdata binds new
	 * data.
	 */
	public void setPkHandled() {
		isPkHandled = true;
	}

	public boolean getIsPkHandled() {
		return isPkHandled;
	}

	/**
	 * Returns this so a caller can bind the data and hand the adapter on in one expression.
	 */
	public OnFriendPkAdapter setPkdata(GetFriendPk.DATA pkdata) {
		this.pkdata = pkdata;
		isPkHandled = false;
		return this;
	}

	@Override
	public void onConnect(PkClient client) {
		// Only delegates to the parent, which logs and sends the login.
		super.onConnect(client);
	}

	@Override
	public void onRecvUserInfo(RecvLogin userInfo) {
	}

	@Override
	public void onRecvPkList(RecvGetPkList pkList) {
	}

	@Override
	public void onRecvSendUniversalPk(RecvSendPk recvSendPk) {
	}

	@Override
	public void onRecvSendFriendPk(RecvSendPk recvSendPk) {
	}

	@Override
	public void onRecvSendPk(RecvSendPk recvSendPk) {
	}

	@Override
	public void onRecvHandlePk(RecvBaseInfo info) {
	}

	@Override
	public void onRecvSubmitScore(RecvBaseInfo info) {
	}

	@Override
	public void onRecvFastPk(RecvSendFastPk recvSendFastPk) {
	}

	@Override
	public void onRecvFastPkBegin(RecvBaseInfo info) {
	}

	@Override
	public void onRecvRedPacket(RecvPkRedPacket redPacket) {
	}

	@Override
	public void onRecvSplitLuckRedPacket(RecvPkRedPacketSplited splitRedPacket) {
	}

	@Override
	public void onRecvSplitFaceRedPacket(RecvPkRedPacketSplited splitRedPacket) {
	}

	@Override
	public void onRecvSplitRedPacket(RecvPkRedPacketSplited splitRedPacket) {
	}

	@Override
	public void onRecvSendPkUsingCurrentScore(RecvBaseInfo info) {
	}

	@Override
	public void onRecvPkStateChanged(RecvPkStateChange newState) {
	}

	/**
	 * Redeclared abstract so a concrete subclass cannot fall back on an empty default for server
	 * close, reconnect, connect, send and receive errors.
	 */
	@Override
	public abstract void onServerClose(String msg);

	@Override
	public abstract void onClientReconnectError(String message);

	@Override
	public abstract void onConnectError(PkClient client, String msg);

	@Override
	public abstract void onSendError(PkClient client, int type, String msg);

	@Override
	public abstract void onRecvError(int command, int errorType, String msg);

	@Override
	public void onRecvAtivityRoomEnter(RecvRoomEnter recvRoomEnter) {
	}

	@Override
	public void onRecvActivityVerifyPwd(RecvBaseInfo info) {
	}

	@Override
	public void onRecvActivitySubmitScore(RecvBaseInfo info) {
	}
}
