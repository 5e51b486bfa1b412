/*
 * Concrete PK session that routes user actions and server replies through one PkGameController.
 * Actions such as exercise, sendPk and fastPk set the game type, reset the anti-cheating helper
 * and start play through the controller. Server events reach the inner adapter registered on the
 * shared client. The adapter updates the current user, passes pk ids to both the controller and
 * the helper, and reports network failures as broadcasts with numeric codes.
 */
package com.belvitro.assistant.pkservice.context;

import android.app.Activity;
import android.content.Intent;

import com.brilatec.platform.R;
import com.belvitro.assistant.match.SendPkMenuActivity;
import com.belvitro.assistant.model.GetGameDetail;
import com.belvitro.assistant.model.MyUserInfo;
import com.belvitro.assistant.pkservice.OnPkClientAdapter;
import com.belvitro.assistant.pkservice.PkBroadcastReceiver;
import com.belvitro.assistant.pkservice.PkClient;
import com.belvitro.assistant.pkservice.PkGameController;
import com.belvitro.assistant.pkservice.RedPacketController;
import com.belvitro.assistant.pkservice.model.RecvBaseInfo;
import com.belvitro.assistant.pkservice.model.RecvGetPkList;
import com.belvitro.assistant.pkservice.model.RecvLogin;
import com.belvitro.assistant.pkservice.model.RecvPkRedPacket;
import com.belvitro.assistant.pkservice.model.RecvPkRedPacketSplited;
import com.belvitro.assistant.pkservice.model.RecvPkStateChange;
import com.belvitro.assistant.pkservice.model.RecvSendFastPk;
import com.belvitro.assistant.pkservice.model.RecvSendPk;
import com.belvitro.assistant.util.LogUtil;
import com.belvitro.assistant.util.UserInfoReceiver;
import com.belvitro.assistant.view.MyToast;

public class PkContext extends AbstractPkContext {
	private PkGameController pkGameController;
	private RedPacketController redPacketController;
	private int gameId;

	/**
	 * The controller and the listener both use the client created by the superclass constructor,
	 * so super must run first.
	 */
	public PkContext(Activity activity, GetGameDetail.DATA gamedata,
			IBroadcastNotifier broadcastNotifier) {
		super(activity, gamedata);
		pkGameController = new PkGameController.Builder(activity, client,
				gamedata).build();
		this.gameId = gamedata.id;
		// The notifier is only used here and is not stored.
		broadcastNotifier.notifyBroadcastToSetGameId(gamedata.id);
		// Every later server event for this context goes to the adapter below.
		client.setOnPkClientListener(new PkClientAdapter());
	}

	@Override
	public void exercise() {
		LogUtil.error("socket", "exercise");
		pkGameController.setGameType(gameType);
		antiCheatingHelper.reset();
		// An empty tip string is passed for practice play.
		pkGameController.playGameNow("");
	}

	@Override
	public void sendPk() {
		LogUtil.error("socket", "sendPk");
		// When the gold check fails, the method returns before the game type, player or helper
		// state is touched.
		if (!MyUserInfo.hasEnoughGold(activity, gamedata.minGold)) {
			return;
		}
		pkGameController.setGameType(gameType);
		pkGameController.resetPlayer();
		antiCheatingHelper.reset();
		// 发布对战赛， 跳转到发布菜单界面
		Intent intent = new Intent(activity, SendPkMenuActivity.class);
		intent.putExtra("data", gamedata);
		// The result of the menu screen comes back to the activity under request code 1000.
		activity.startActivityForResult(intent, 1000);
		activity.overridePendingTransition(R.anim.translate_up_current,
				R.anim.translate_up);
	}

	@Override
	public void fastPk() {
		LogUtil.error("socket", "fastPk");
		if (!MyUserInfo.hasEnoughGold(activity, gamedata.minGold)) {
			return;
		}
		pkGameController.setGameType(gameType);
		pkGameController.resetPlayer();
		antiCheatingHelper.reset();
		// Same reset sequence as sendPk, but it asks the controller to match at once instead of
		// opening a menu.
		pkGameController.matchFastPk();
	}

	public void sendUniversalPk(int userid, int gold) {
		pkGameController.sendUniversalPK(userid, gold);
	}

	public void sendFriendPk(int userid, int gold, String friend) {
		pkGameController.sendFriendPK(userid, gold, friend);
	}

	public void showMyScoreResult(long score) {
		pkGameController.showMyScoreResult(score);
	}

	public void showPkScoreResult(long score) {
		pkGameController.showPkScoreResult(score);
	}

	public void playGameNow(String tipInfo) {
		pkGameController.playGameNow(tipInfo);
	}

	public int getGameId() {
		return gameId;
	}

	@Override
	public void finish() {
		// The client is closed first; the controller is then destroyed only if it was built.
		super.finish();
		if (null != pkGameController)
			pkGameController.destroy();
	}

	private class PkClientAdapter extends OnPkClientAdapter {
		/**
		 * Set per adapter, and so per context, so downloadAndCheck runs only for the first user
		 * info received.
		 */
		private boolean isLoadFirstTime = true;

		@Override
		public void onNetDisconnect(String error) {
			MyToast.createToast(activity, error, 0).show();
		}
		
		@Override
		public void onClientReconnectError(String error) {
			LogUtil.debug("socket", "onClientDisconnected: " + error);
			PkBroadcastReceiver
			.sendPkBroadCast(5, "网络断开，尝试重新连接失败");
		}

		@Override
		public void onServerClose(String error) {
			LogUtil.debug("socket", "onServerClose: " + error);
			PkBroadcastReceiver
			.sendPkBroadCast(0, error);
		}

		@Override
		public void onRecvError(int id, int errorCode, String errorDesc) {
			// Every branch shows the error text; only id 106 with error code 2 also cancels the
			// pending fast PK.
			if (id == 104) {
				MyToast.createToast(activity, errorDesc, 0).show();
			} else if (id == 106 && errorCode == 2) {
				MyToast.createToast(activity, errorDesc, 0).show();
				pkGameController.cancelFastPk();
			} else {
				MyToast.createToast(activity, errorDesc, 0).show();
			}
		}

		@Override
		public void onSendError(PkClient client, int id, String context) {
			LogUtil.debug("socket", "onSendError---->id:"+id+" ;msg"+context);
			PkBroadcastReceiver.sendPkBroadCast(7, context);
		}

		@Override
		public void onConnectError(PkClient client, String error) {
			LogUtil.debug("socket", "onConnectError");
			// Only an error equal to this fixed text is broadcast, with code 3; any other connect
			// error is only logged.
			if(error.equals("连接超时"))
			{
				PkBroadcastReceiver
					.sendPkBroadCast(3, error);
			}
			
		}

		@Override
		public void onRecvUserInfo(RecvLogin recvLogin) {
			LogUtil.debug("socket", "onRecvUserInfo");
			((MyUserInfo) MyUserInfo._currentUser).gold = recvLogin.info.gold;
			MyUserInfo._currentUser.giftVoucher = recvLogin.info.giftVoucher;
			MyUserInfo._currentUser.pkGift = recvLogin.info.pkGift;
			MyUserInfo._currentUser.SaveToPerference();
			UserInfoReceiver.sendRefresh();
			if (isLoadFirstTime) {
				pkGameController.downloadAndCheck();
				isLoadFirstTime = false;
			}
		}

		@Override
		public void onRecvPkList(RecvGetPkList recvGetPklist) {
			LogUtil.debug("socket", "onRecvPkList");
			// A received list restarts the current mode: 2000 runs exercise, 3000 runs fastPk
			// (which checks gold again), and any other type does nothing.
			switch (gameType) {
			case 2000:
				exercise();
				break;
			case 3000:
				fastPk();
				break;
			default:
				break;
			}
		}

		@Override
		public void onRecvSendPk(RecvSendPk recvSendPk) {
			LogUtil.debug("socket", "onRecvSendPk");
			// The controller and the helper must hold the same pkid for the challenge that was
			// just sent.
			pkGameController.setPkid(recvSendPk.info.pkid);
			antiCheatingHelper.setPkid(recvSendPk.info.pkid);
			pkGameController.playGameNow("准备发起挑战");
		}

		@Override
		public void onRecvHandlePk(RecvBaseInfo recvHandlePk) {
			LogUtil.debug("socket", "onRecvHandlePk");
			pkGameController.playGameNow("准备开始挑战");
		}

		@Override
		public void onRecvSubmitScore(RecvBaseInfo recvSubmitScore) {
			LogUtil.debug("socket", "onRecvSubmitScore");
			MyToast.createToast(activity, recvSubmitScore.info, 0).show();
		}

		@Override
		public void onRecvFastPk(RecvSendFastPk recvSendFastPk) {
			LogUtil.debug("socket", "onRecvFastPk");
			// The pk info and pkid are set before resetPlayer and beginFastPk, so the match starts
			// with them already in place.
			pkGameController.setPkInfo(recvSendFastPk.info);
			antiCheatingHelper.setPkid(recvSendFastPk.info.pkid);
			pkGameController.resetPlayer();
			pkGameController.beginFastPk(recvSendFastPk);
		}

		@Override
		public void onRecvFastPkBegin(RecvBaseInfo recvFastPkBegin) {
			LogUtil.debug("socket", "onRecvFastPkBegin");
			pkGameController.dismissFastPkWindow();
			pkGameController.playGameNow("准备开始挑战");
		}

		@Override
		public void onRecvRedPacket(RecvPkRedPacket recvRedPacket) {
			LogUtil.debug("socket", "onRecvRedPacket");
			// Created on the first red packet and then reused; split events that arrive before any
			// packet are ignored.
			if (null == redPacketController) {
				redPacketController = new RedPacketController.Builder(activity,
						client).build();
			}
			redPacketController.showRedPacket(recvRedPacket);
		}

		@Override
		public void onRecvSplitRedPacket(RecvPkRedPacketSplited recvSplitRedPacket) {
			LogUtil.debug("socket", "onRecvSplitRedPacket");
			if (null != redPacketController)
				redPacketController.splitRedPacket(recvSplitRedPacket);
		}

		@Override
		public void onRecvPkStateChanged(RecvPkStateChange newState) {
			LogUtil.debug("socket", "onRecvPkStateChanged");
		}

		@Override
		public void onRecvSendPkUsingCurrentScore(RecvBaseInfo recvBaseInfo) {
			LogUtil.debug("socket", "onRecvSendPkUsingCurrentScore");
			MyToast.createToast(activity, recvBaseInfo.info, 0).show();
		}

	}
}
