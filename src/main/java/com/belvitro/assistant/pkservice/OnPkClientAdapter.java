/*
 * Default implementation of the PK listener. Every server reply callback has an empty body, so
 * subclasses override only what they need, while the failure callbacks (server close, connect,
 * send, receive and reconnect errors, and network disconnect) stay abstract. On connect and on
 * reconnect it authenticates with the current user's stored login id and password, so those
 * credentials must be loaded before the client connects.
 */
package com.belvitro.assistant.pkservice;

import com.belvitro.assistant.model.MyUserInfo;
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
import com.belvitro.assistant.util.LogUtil;

/**
 * Implements every OnPkClientListener method; a method added to the interface without a default
 * here must be implemented by each concrete subclass.
 */
public abstract class OnPkClientAdapter implements OnPkClientListener {

	/**
	 * Runs on a fresh connection; a subclass that overrides it must call super or no login is
	 * sent.
	 */
	@Override
	public void onConnect(PkClient client) {
		LogUtil.debug("socket", "Super::onConnect");

		// 连接成功后用当前用户登录
		client.sendLogin(MyUserInfo._currentUser.data.loginId, MyUserInfo._currentUser.data.loginPwd);
	}

	/**
	 * Differs from onConnect only in calling sendReconnect instead of sendLogin with the same
	 * credentials; it requires MyUserInfo._currentUser and its data to be non-null.
	 */
	@Override
	public void onReconnect(PkClient client) {
		LogUtil.debug("socket", "Super::onReconnect");
		client.sendReconnect(MyUserInfo._currentUser.data.loginId, MyUserInfo._currentUser.data.loginPwd);
	}

	/**
	 * Failure callbacks are left abstract, so each concrete listener decides how to report a
	 * closed server and each kind of error.
	 */
	@Override
	public abstract void onServerClose(String msg);

	@Override
	public abstract void onConnectError(PkClient client, String msg);

	@Override
	public abstract void onSendError(PkClient client, int type, String msg);

	@Override
	public abstract void onRecvError(int command, int errorType, String msg);

	@Override
	public abstract void onClientReconnectError(String msg);

	/**
	 * The reply callbacks from here on do nothing by default, so a reply whose method a subclass
	 * does not override is simply ignored.
	 */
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

	@Override
	public void onRecvAtivityRoomEnter(RecvRoomEnter recvRoomEnter) {

	}

	@Override
	public void onRecvActivityVerifyPwd(RecvBaseInfo info) {

	}

	@Override
	public void onRecvActivitySubmitScore(RecvBaseInfo info) {

	}

	/**
	 * Network loss is abstract as well, unlike the elimination callbacks that follow.
	 */
	@Override
	public abstract void onNetDisconnect(String msg);

	/**
	 * Elimination-mode callbacks, all empty by default like the PK ones above.
	 */
	@Override
	public void onRecvEliminationSignUp(ReceiveSignUpGame info) {
	}

	@Override
	public void onRecvEliminationEnterPwd(ReceiveBase info) {
	}

	@Override
	public void onRecvEliminationFeeDeductionKnown(ReceiveBase info) {
	}

	@Override
	public void onRecvEliminationPlayerJoin(ReceivePlayerJoin info) {
	}

	@Override
	public void onRecvEliminationPlayersReady(ReceivePlayersReady info) {
	}

	@Override
	public void onRecvEliminationPlayerQuit(ReceivePlayerQuit info) {
	}

	@Override
	public void onRecvEliminationRealtimeScore(ReceiveRealTimeScore info) {
	}

	@Override
	public void onRecvEliminationSubmitScore(ReceiveSubmitFinalScore info) {
	}

	@Override
	public void onRecvEliminationUpdateResult(ReceiveUpdateResult info) {
	}

	@Override
	public void onRecvEliminationUpdateFortune(ReceiveUpdateFortune info) {
	}

	@Override
	public void onRecvEliminationAward(ReceiveAward info) {
	}

	@Override
	public void onRecvEliminationReconnectMsg(ReceiveReconnectMsg info) {
	}

	@Override
	public void onRecvEliminationNotifyFeeDeduction(ReceiveBase info) {
	}
}
