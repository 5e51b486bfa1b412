/*
 * Callback contract between the PK socket client and the code that uses it. It first covers the
 * connection lifecycle (connect, reconnect, errors, server close and network loss), then has one
 * method per kind of server reply, each taking its parsed model, grouped into ordinary PK, red
 * packets, activity rooms and elimination matches. OnPkClientAdapter supplies empty defaults for
 * the reply methods.
 */
package com.belvitro.assistant.pkservice;

import com.belvitro.assistant.pkservice.eliminationgame.model.ReceiveAward;
import com.belvitro.assistant.pkservice.eliminationgame.model.ReceiveBase;
import com.belvitro.assistant.pkservice.eliminationgame.model.ReceivePlayerJoin;
import com.belvitro.assistant.pkservice.eliminationgame.model.ReceivePlayerQuit;
import com.belvitro.assistant.pkservice.eliminationgame.model.ReceivePlayersReady;
import com.belvitro.assistant.pkservice.eliminationgame.model.ReceiveRealTimeScore;
import com.belvitro.assistant.pkservice.eliminationgame.model.ReceiveReconnectMsg;
import com.belvitro.assistant.pkservice.eliminationgame.model.ReceiveSignUpGame;
import com.belvitro.assistant.pkservice.eliminationgame.model.ReceiveSubmitFinalScore;
import com.belvitro.assistant.pkservice.eliminationgame.model.ReceiveUpdateFortune;
import com.belvitro.assistant.pkservice.eliminationgame.model.ReceiveUpdateResult;
import com.belvitro.assistant.pkservice.model.RecvBaseInfo;
import com.belvitro.assistant.pkservice.model.RecvGetPkList;
import com.belvitro.assistant.pkservice.model.RecvLogin;
import com.belvitro.assistant.pkservice.model.RecvPkRedPacket;
import com.belvitro.assistant.pkservice.model.RecvPkRedPacketSplited;
import com.belvitro.assistant.pkservice.model.RecvPkStateChange;
import com.belvitro.assistant.pkservice.model.RecvRoomEnter;
import com.belvitro.assistant.pkservice.model.RecvSendFastPk;
import com.belvitro.assistant.pkservice.model.RecvSendPk;

public interface OnPkClientListener {
	/**
	 * Passes the client that just connected so the implementation can send on it at once, as the
	 * adapter does with the login.
	 */
	public void onConnect(PkClient client);

	public void onReconnect(PkClient client);

	/**
	 * Connect and send errors pass the client; receive errors instead pass a command and an error
	 * type, with no client.
	 */
	public void onConnectError(PkClient client, String msg);

	public void onSendError(PkClient client, int type, String msg);

	public void onRecvError(int command, int errorType, String msg);

	/**
	 * Server close and network disconnect are separate callbacks, each with its own message text.
	 */
	public void onServerClose(String msg);

	/** 网络断开 */
	public void onNetDisconnect(String msg);

	/**
	 * Reported when a reconnect fails, separately from onConnectError for the first connect.
	 */
	public void onClientReconnectError(String message);

	public void onRecvUserInfo(RecvLogin userinfo);

	public void onRecvPkList(RecvGetPkList pkList);

	/**
	 * Three send-PK replies share the RecvSendPk model: universal, friend and plain.
	 */
	public void onRecvSendUniversalPk(RecvSendPk recvSendPk);

	public void onRecvSendFriendPk(RecvSendPk recvSendPk);

	public void onRecvSendPk(RecvSendPk recvSendPk);

	public void onRecvHandlePk(RecvBaseInfo info);

	public void onRecvSubmitScore(RecvBaseInfo info);

	public void onRecvFastPk(RecvSendFastPk recvSendFastPk);

	public void onRecvFastPkBegin(RecvBaseInfo info);

	/**
	 * One callback for the red packet itself and three for split results, which all share
	 * RecvPkRedPacketSplited.
	 */
	public void onRecvRedPacket(RecvPkRedPacket redPacket);

	public void onRecvSplitLuckRedPacket(RecvPkRedPacketSplited splitRedPacket);

	public void onRecvSplitFaceRedPacket(RecvPkRedPacketSplited splitRedPacket);

	public void onRecvSplitRedPacket(RecvPkRedPacketSplited splitRedPacket);

	/**
	 * 使用当前分数完成本次打擂
	 * 
	 * @param info
	 */
	public void onRecvSendPkUsingCurrentScore(RecvBaseInfo info);

	/**
	 * 对战状态改变
	 * 
	 * @param newState
	 */
	public void onRecvPkStateChanged(RecvPkStateChange newState);

	/**
	 * 活动进入房间
	 * 
	 * @param recvRoomEnter
	 */
	public void onRecvAtivityRoomEnter(RecvRoomEnter recvRoomEnter);

	/**
	 * Activity callbacks cover room entry, password check and score submission.
	 */
	public void onRecvActivityVerifyPwd(RecvBaseInfo info);

	public void onRecvActivitySubmitScore(RecvBaseInfo info);

	// 以下协议对应的pk模式为淘汰赛
	public void onRecvEliminationSignUp(ReceiveSignUpGame info);

	/**
	 * Several elimination replies without an extra payload share ReceiveBase.
	 */
	public void onRecvEliminationEnterPwd(ReceiveBase info);

	public void onRecvEliminationFeeDeductionKnown(ReceiveBase info);

	/**
	 * Player join, ready and quit notices each carry their own model.
	 */
	public void onRecvEliminationPlayerJoin(ReceivePlayerJoin info);

	public void onRecvEliminationPlayersReady(ReceivePlayersReady info);

	public void onRecvEliminationPlayerQuit(ReceivePlayerQuit info);

	public void onRecvEliminationRealtimeScore(ReceiveRealTimeScore info);

	public void onRecvEliminationSubmitScore(ReceiveSubmitFinalScore info);

	public void onRecvEliminationUpdateResult(ReceiveUpdateResult info);

	public void onRecvEliminationUpdateFortune(ReceiveUpdateFortune info);

	public void onRecvEliminationAward(ReceiveAward info);

	/** 接收重连消息 */
	public void onRecvEliminationReconnectMsg(ReceiveReconnectMsg msg);

	public void onRecvEliminationNotifyFeeDeduction(ReceiveBase info);
}
