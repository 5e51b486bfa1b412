/*
 * Lists the friend PK challenges addressed to the current user and lets the user refuse or accept
 * each one over a PK socket connection. The first time the fragment is shown, or on
 * pull-to-refresh, a request fills friendPkList with the entries whose pkState is 0. A one-second
 * timer rewrites the remaining-time text of the visible rows. A row's button stores that row in
 * selectedPk and reconnects pkClient with either the refusing or the accepting callback set, and
 * the server's replies drive the rest of the flow. Connection problems come back as PK broadcasts
 * that the receiver turns into toasts, reconnects or a closed client, while game scores arrive
 * through a second receiver that forwards them to antiCheatingHelper.
 */
package com.belvitro.assistant.pkactivity;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.brilatec.platform.R;
import com.belvitro.assistant.config.Constant;
import com.belvitro.assistant.config.JSONConfig;
import com.belvitro.assistant.image.ListImageLoader;
import com.belvitro.assistant.match.PKCondition;
import com.belvitro.assistant.model.GetFriendPk;
import com.belvitro.assistant.model.GetGameDetail;
import com.belvitro.assistant.model.MyUserInfo;
import com.belvitro.assistant.model.PostgetFriendPk;
import com.belvitro.assistant.model.PostgetGameDetail;
import com.belvitro.assistant.model.ProtocolBase;
import com.belvitro.assistant.model.SubmitBase;
import com.belvitro.assistant.model.onUrlPostListener;
import com.belvitro.assistant.pkservice.AntiCheatingHelper;
import com.belvitro.assistant.pkservice.CurrentScoreReceiver;
import com.belvitro.assistant.pkservice.OnFriendPkAdapter;
import com.belvitro.assistant.pkservice.PkBroadcastReceiver;
import com.belvitro.assistant.pkservice.PkClient;
import com.belvitro.assistant.pkservice.PkGameController;
import com.belvitro.assistant.pkservice.RedPacketController;
import com.belvitro.assistant.pkservice.model.RecvBaseInfo;
import com.belvitro.assistant.pkservice.model.RecvGetPkList;
import com.belvitro.assistant.pkservice.model.RecvLogin;
import com.belvitro.assistant.pkservice.model.RecvPkRedPacket;
import com.belvitro.assistant.pkservice.model.RecvPkRedPacketSplited;
import com.belvitro.assistant.pkservice.util.PkDataUtil;
import com.belvitro.assistant.util.LogUtil;
import com.belvitro.assistant.util.ViewScaleHelper;
import com.belvitro.assistant.util.ClickUtil;
import com.belvitro.assistant.util.UserInfoReceiver;
import com.belvitro.assistant.view.BusyDialogs;
import com.belvitro.assistant.view.HeadImageView;
import com.belvitro.assistant.view.PullToRefreshView;
import com.belvitro.assistant.view.MyToast;

import java.util.ArrayList;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

/**
 * Its host activity must implement PKCondition, because setPkPanelEnabled casts getActivity() to
 * it; the fragment is also its own header-refresh listener, so a pull reloads the list.
 */
public class FriendPkActivity extends Fragment implements PullToRefreshView.OnHeaderRefreshListener {

	private ListView listView;
	private PullToRefreshView refreshView;
	/**
	 * Challenges shown by the adapter: loadFriendPkList fills it, both callback sets shrink it
	 * when a PK is refused or its score is submitted, and refreshRemainTimes reads it every
	 * second.
	 */
	private ArrayList<GetFriendPk.DATA> friendPkList = new ArrayList<GetFriendPk.DATA>();

	/**
	 * Single-thread timer that onCreateView creates and onDestroyView shuts down and clears, so a
	 * recreated view gets a fresh one.
	 */
	private ScheduledExecutorService scheduler;
	private ScheduledFuture<?> refreshTask;

	private BaseAdapter adapter;

	// 当前选中的pk数据
	private GetFriendPk.DATA selectedPk;
	private GetGameDetail.DATA gameDetail;
	/**
	 * One client serves every PK; startPk closes it and swaps its listener instead of creating a
	 * new client.
	 */
	private PkClient pkClient = new PkClient();

	// 游戏内容
	private PkGameController gameController;
	private RedPacketController redPacketController;
	private PkBroadcastReceiver pkReceiver;
	private CurrentScoreReceiver scoreReceiver;
	private AntiCheatingHelper antiCheatingHelper;

	/**
	 * Starts at 1 and is increased on the first visible onHiddenChanged, so the busy dialog and
	 * the automatic load happen once; later loads come from pull-to-refresh.
	 */
	private int showCount = 1;

	private Dialog busyDialog;

	private OnFriendPkAdapter refuseAdapter = new RefusePkAdapter();
	private OnFriendPkAdapter acceptAdapter = new AcceptPkAdapter();
	/**
	 * Reused across accepts; its fields are overwritten from the challenge and the game detail
	 * before the game controller receives it.
	 */
	private RecvGetPkList.INFO.PKINFO pkInfo = new RecvGetPkList.INFO.PKINFO();

	@SuppressLint("InflateParams") @Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.activity_mypk, null);
		listView = (ListView) v.findViewById(R.id.lstPK);
		refreshView = (PullToRefreshView) v.findViewById(R.id.pullrefresh);
		refreshView.setOnHeaderRefreshListener(this);

		// Decoded once per view and shared as the mask of every row's head image.
		final Bitmap headmask = BitmapFactory.decodeResource(getResources(), R.drawable.mypkitemheadmask);
		adapter = new BaseAdapter() {

			private ListImageLoader imageLoader = new ListImageLoader(listView);

			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				final GetFriendPk.DATA rowPk = friendPkList.get(position);
				selectedPk = rowPk;
				ViewHolder holder;
				if (convertView == null) {
					convertView = View.inflate(getActivity(), R.layout.item_friendpk, null);
					holder = new ViewHolder();
					convertView.setTag(holder);

					holder.headImage = (HeadImageView) convertView.findViewById(R.id.imghead);
					ViewScaleHelper.setViewSizeFromResource(getResources(),
							convertView.findViewById(R.id.layitem), R.drawable.mypkitembg);
					ViewScaleHelper.setViewSizeFromResource(getResources(),
							convertView.findViewById(R.id.layitem), R.drawable.mypkitembg);
					holder.headImage.maskBitmap = headmask;
					ViewScaleHelper.setRelativeLayoutMarginsAndSize(holder.headImage, 13, 20, 213, 190);

					holder.desc = (TextView) convertView.findViewById(R.id.txtdesc);
					holder.gameName = (TextView) convertView.findViewById(R.id.txtgame);
					holder.time = (TextView) convertView.findViewById(R.id.txttime);
					ViewScaleHelper.setRelativeLayoutMarginsAndSize(holder.time, 790, 3, 200, 50);
					// Unit 0 is pixels (TypedValue.COMPLEX_UNIT_PX), so the size follows the
					// screen scale: a widthScale of 0.5 gives 17.5 px.
					holder.time.setTextSize(0, (float) (35.0 * Constant.widthScale));

					RelativeLayout.LayoutParams para = (RelativeLayout.LayoutParams) holder.gameName.getLayoutParams();
					// 260 design pixels, scaled and truncated: a widthScale of 0.75 gives a margin
					// of 195.
					para.leftMargin = (int) (260.0 * Constant.widthScale);
					holder.gameName.setLayoutParams(para);

					ViewScaleHelper.setViewSizeFromResource(getResources(),
							convertView.findViewById(R.id.layinning), R.drawable.mypkinningsbg);
					holder.refuseButton = (Button) convertView.findViewById(R.id.btnrefuse);
					ViewScaleHelper.setViewSizeFromResource(getResources(), holder.refuseButton, R.drawable.friendpkrefuse);
					holder.acceptButton = (Button) convertView.findViewById(R.id.btnaccept);
					ViewScaleHelper.setViewSizeFromResource(getResources(), holder.acceptButton, R.drawable.friendpkaccept);
					holder.gold = (TextView) convertView.findViewById(R.id.txtgold);
				} else {
					holder = (ViewHolder) convertView.getTag();
				}

				// The default icon is set first so a recycled row does not keep the previous row's
				// picture while the new one loads.
				holder.headImage.setImageResourceForce(R.drawable.pk_gamelistico);
				// Icon paths are relative and are joined to the configured source prefix.
				imageLoader.displayImageWithDefaults(JSONConfig._instance.source + selectedPk.icon, holder.headImage);

				holder.desc.setText(selectedPk.nickname + " 向我发起PK");
				holder.gameName.setText(selectedPk.gameName);
				holder.gold.setText("下注 " + selectedPk.gold);
				String szTime = PkDataUtil.getRemainTimeTwo(selectedPk.endTime);
				holder.time.setText(szTime);
				holder.refuseButton.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						// Repeated taps inside ClickUtil's window are ignored, so one press starts
						// at most one connection.
						if (ClickUtil.isFastClick()) {
							return;
						}
						// The row acted on is this closure's rowPk, whichever row getView bound
						// last.
						selectedPk = rowPk;
						refusePk();
					}
				});
				holder.acceptButton.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						if (ClickUtil.isFastClick()) {
							return;
						}
						selectedPk = rowPk;
						// Returns before any connection when hasEnoughGold rejects the bet for
						// this row.
						if (!MyUserInfo.hasEnoughGold(getActivity(), selectedPk.gold)) {
							return;
						}
						// The panel stays disabled for the whole connect attempt; only pkReceiver
						// re-enables it, and it does so after a broadcast of any type.
						setPkPanelEnabled(false);
						acceptPk();
					}
				});

				return convertView;
			}

			@Override
			public long getItemId(int position) {
				return position;
			}

			@Override
			public Object getItem(int position) {
				return null;
			}

			@Override
			public int getCount() {
				return friendPkList.size();
			}
		};
		listView.setAdapter(adapter);

		if (scheduler == null) {
			scheduler = Executors.newSingleThreadScheduledExecutor();
		}
		// The first tick comes after one second, then one per second; the work is posted to the UI
		// thread because list views may only be touched there.
		refreshTask = scheduler.scheduleAtFixedRate(new Runnable() {

			@Override
			public void run() {
				getActivity().runOnUiThread(new Runnable() {

					@Override
					public void run() {
						refreshRemainTimes();
					}
				});
			}
		}, 1000, 1000, TimeUnit.MILLISECONDS);

		pkReceiver = new PkBroadcastReceiver() {

			@Override
			public void onReceive(Context context, Intent intent) {
				// A missing type yields -1, which matches no branch but still re-enables the panel
				// at the end.
				int type = intent.getIntExtra("type", -1);
				if (type == 6) {
					// Only a client that has started a connection is reconnected; the callbacks
					// clear that flag once a refusal is answered or a score is submitted.
					if (pkClient != null && pkClient.hasConductConnect()) {
						pkClient.reconnect();
					}
				} else if (type == 4) {
					if (pkClient != null) {
						pkClient.cancelPotentialOffLineDetect();
					}
				} else if (type == 7) {
					MyToast.createToast(getActivity(), "与服务器连接断开，请稍后重试", Toast.LENGTH_SHORT).show();
				} else if (type == 8) {
					String msg = intent.getStringExtra("msg");
					MyToast.createToast(getActivity(), msg, Toast.LENGTH_SHORT).show();
					// Types 8 and 9 are what both callback sets broadcast for two of the
					// connect-error messages, so those errors end with the client and its listener
					// dropped.
					closePkClient();
				} else if (type == 9) {
					String msg = intent.getStringExtra("msg");
					MyToast.createToast(getActivity(), msg, Toast.LENGTH_SHORT).show();
					closePkClient();
				}
				setPkPanelEnabled(true);
			}
		};
		// If registration throws, the host activity is finished, because PK events could not reach
		// this screen.
		try {
			PkBroadcastReceiver.registerReceiver(getActivity(), pkReceiver);
		} catch (Exception e) {
			e.printStackTrace();
			MyToast.createToast(getActivity(), "PK服务发生错误，请重新进入", Toast.LENGTH_SHORT).show();
			getActivity().finish();
		}

		scoreReceiver = new CurrentScoreReceiver() {

			@Override
			public void onReceive(Context context, Intent intent) {
				LogUtil.debug("CurrentScore", "onRecvCurrentScore");
				int type = intent.getIntExtra("type", 0);
				// The first two codes forward the score extra and differ only in its default when
				// the extra is absent, 0 or -1; the third sends 0. antiCheatingHelper is assigned
				// only in the accept flow.
				switch (type) {
				case -10011:
					int score = intent.getIntExtra("score", 0);
					antiCheatingHelper.sendScore(score);
					break;
				case -10010:
					score = intent.getIntExtra("score", -1);
					antiCheatingHelper.sendScore(score);
					break;
				case -10086:
					antiCheatingHelper.sendScore(0L);
					break;
				default:
					break;
				}
			}
		};
		CurrentScoreReceiver.registerReceiver(getActivity(), scoreReceiver);

		return v;
	}

	private void refusePk() {
		startPk(refuseAdapter);
	}

	private void acceptPk() {
		startPk(acceptAdapter);
	}

	/**
	 * Order matters: the old connection is closed and its listener removed first, so late
	 * callbacks from a previous PK cannot act on this one. setPkdata hands the chosen row to the
	 * callback set and returns it as the listener, and the server address comes from the row
	 * itself.
	 */
	private void startPk(OnFriendPkAdapter pkAdapter) {
		closePkClient();
		pkClient.setOnPkClientListener(pkAdapter.setPkdata(selectedPk));
		pkClient.connect(selectedPk.pkServerIp, selectedPk.pkServerPort);
	}

	/**
	 * The listener is detached before closing, so events raised during close do not reach the old
	 * adapter.
	 */
	private void closePkClient() {
		if (pkClient != null) {
			pkClient.setOnPkClientListener(null);
			pkClient.close();
			LogUtil.debug("socket", "client.close()");
		}
	}

	@Override
	public void onHeaderRefresh(PullToRefreshView view) {
		loadFriendPkList();
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// Teardown covers the socket, both receivers and then the timer; scheduler is set to null
		// so the null check in onCreateView builds a new one next time.
		closePkClient();
		try {
			PkBroadcastReceiver.unregisterReceiver(getActivity(), pkReceiver);
		} catch (Exception e) {
			e.printStackTrace();
		}
		CurrentScoreReceiver.unregisterReceiver(getActivity(), scoreReceiver);
		if (scheduler != null) {
			// cancel(true) interrupts a running tick before the executor stops accepting work.
			refreshTask.cancel(true);
			scheduler.shutdown();
			scheduler = null;
		}
	}

	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
		// 首次显示时加载列表
		if (!hidden && showCount == 1) {
			busyDialog = BusyDialogs.showBusy(getActivity());
			loadFriendPkList();
			showCount++;
		}
	}

	/**
	 * Each list index is mapped to an on-screen child by subtracting the first visible position:
	 * if position 3 is first on screen, item 5 is child 2. Off-screen rows have no child and are
	 * skipped.
	 */
	private void refreshRemainTimes() {
		for (int i = 0; i < friendPkList.size(); i++) {
			GetFriendPk.DATA info = friendPkList.get(i);
			View v = listView.getChildAt(i - listView.getFirstVisiblePosition());
			if (v != null) {
				ViewHolder holder = (ViewHolder) v.getTag();
				String szTime = PkDataUtil.getRemainTimeTwo(info.endTime);
				holder.time.setText(szTime);
			}
		}
	}

	private void loadFriendPkList() {
		// 获取朋友PK
		PostgetFriendPk pgfp = new PostgetFriendPk();
		// Both callbacks reset the pull header and dismiss any busy dialog, so neither stays up
		// after a failure.
		pgfp.PostData(new GetFriendPk(), new onUrlPostListener() {
			@Override
			public void OnUrlPostErr(SubmitBase obj, String msg) {
				refreshView.resetHeader();
				if (busyDialog != null) {
					busyDialog.dismiss();
					busyDialog = null;
				}
				MyToast.createToast(getActivity(), msg, Toast.LENGTH_SHORT).show();
			}

			@Override
			public void OnUrlPost(SubmitBase obj, ProtocolBase respObj) {
				refreshView.resetHeader();
				if (busyDialog != null) {
					busyDialog.dismiss();
					busyDialog = null;
				}
				// A success flag of 0 keeps the current list and only shows the server's
				// description.
				if (respObj.success == 0) {// 服务端返回失败，给用户提示
					MyToast.createToast(getActivity(), respObj.description, Toast.LENGTH_SHORT).show();
				} else {
					// The list is replaced, not merged, and only entries with pkState 0 are kept:
					// entries with states 0, 1 and 0 leave two rows.
					friendPkList.clear();
					GetFriendPk pk = (GetFriendPk) respObj;
					for (GetFriendPk.DATA dat : pk.data) {
						if (dat.pkState == 0) {
							friendPkList.add(dat);
						}
					}
					adapter.notifyDataSetChanged();
				}
			}
		});
	}

	/**
	 * Entry points for the host; showScoreResult and playNow need gameController, which only an
	 * accepted PK creates.
	 */
	public void showScoreResult(long score) {
		gameController.showPkScoreResult(score);
	}

	public void playNow() {
		gameController.playGameNow("");
	}

	public void giveUpRedPacket() {
		if (redPacketController != null) {
			redPacketController.giveUpRedPacket();
		}
	}

	private void setPkPanelEnabled(boolean isEnable) {
		((PKCondition) getActivity()).setPanelEnabled(isEnable);
	}

	/**
	 * Stored in each row's tag, so rebinding and the timer reach the views without lookups.
	 */
	private class ViewHolder {
		HeadImageView headImage;
		TextView desc;
		TextView gameName;
		TextView time;
		TextView gold;
		Button refuseButton;
		Button acceptButton;
	}

	/**
	 * 拒绝好友PK回调
	 *
	 */
	private class RefusePkAdapter extends OnFriendPkAdapter {

		@Override
		public void onConnect(PkClient client) {
			super.onConnect(client);
		}

		@Override
		public void onClientReconnectError(String msg) {
			LogUtil.debug("socket", "onClientDisconnected: " + msg);
			PkBroadcastReceiver.sendPkBroadCast(5, "网络断开，尝试重新连接失败");
		}

		@Override
		public void onSendError(PkClient client, int id, String msg) {
			LogUtil.debug("socket", "onSendError---->id:" + id + " ;msg" + msg);
			PkBroadcastReceiver.sendPkBroadCast(7, msg);
		}

		@Override
		public void onRecvError(int id, int result, String msg) {
			MyToast.createToast(getActivity(), msg, Toast.LENGTH_SHORT).show();
		}

		@Override
		public void onConnectError(PkClient client, String msg) {
			LogUtil.debug("socket", "onConnectError: " + msg);
			// Only three connect-error texts are mapped, to broadcast types 3, 8 and 9; any other
			// message is only logged.
			if (msg.equals("连接超时")) {
				PkBroadcastReceiver.sendPkBroadCast(3, msg);
			} else if (msg.equals("与服务器断开连接")) {
				PkBroadcastReceiver.sendPkBroadCast(8, msg);
			} else if (msg.equals("连接失败")) {
				PkBroadcastReceiver.sendPkBroadCast(9, msg);
			}
		}

		@Override
		public void onRecvUserInfo(RecvLogin userInfo) {
			super.onRecvUserInfo(userInfo);
			// Once the server answers the login with user info, the refusal goes out with handle
			// code 4 for this challenge.
			pkClient.sendHandlePk(MyUserInfo._currentUser.data.id, pkdata.pkId, 4);
		}

		@Override
		public void onRecvHandlePk(RecvBaseInfo info) {
			super.onRecvHandlePk(info);
			MyToast.createToast(getActivity(), info.info, Toast.LENGTH_SHORT).show();
			LogUtil.debug("socket", "onRecvHandlePk");
			// The socket is closed and its connected flag cleared, so a reconnect broadcast will
			// not reopen it. The row is then found with indexOf, which means the same object or
			// one that DATA considers equal, and removed if it is still there.
			pkClient.close();
			pkClient.setHasConductConnect(false);
			int idx = friendPkList.indexOf(pkdata);
			if(idx >= 0) {
				friendPkList.remove(idx);
				adapter.notifyDataSetChanged();
			}
		}

		@Override
		public void onServerClose(String msg) {
			LogUtil.debug("socket", "onServerClose: " + msg);
			PkBroadcastReceiver.sendPkBroadCast(0, msg);
		}

		@Override
		public void onNetDisconnect(String msg) {
			MyToast.createToast(getActivity(), msg, Toast.LENGTH_SHORT).show();
		}

	}

	/**
	 * 接受好友PK回调
	 *
	 */
	private class AcceptPkAdapter extends OnFriendPkAdapter {

		@Override
		public void onConnect(PkClient client) {
			super.onConnect(client);
		}
		
		@Override
		public void onNetDisconnect(String msg) {
			MyToast.createToast(getActivity(), msg, Toast.LENGTH_SHORT).show();
		}

		@Override
		public void onClientReconnectError(String msg) {
			LogUtil.debug("socket", "onClientDisconnected: " + msg);
			PkBroadcastReceiver.sendPkBroadCast(5, "网络断开，尝试重新连接失败");
		}

		@Override
		public void onServerClose(String msg) {
			LogUtil.debug("socket", "onServerClose: " + msg);
			PkBroadcastReceiver.sendPkBroadCast(0, msg);
		}

		@Override
		public void onSendError(PkClient client, int id, String msg) {
			LogUtil.debug("socket", "onSendError---->id:" + id + " ;msg" + msg);
			PkBroadcastReceiver.sendPkBroadCast(7, msg);
		}

		@Override
		public void onRecvError(int id, int result, String msg) {
			MyToast.createToast(getActivity(), msg, Toast.LENGTH_SHORT).show();
		}

		@Override
		public void onConnectError(PkClient client, String msg) {
			LogUtil.debug("socket", "onConnectError: " + msg);
			if (msg.equals("连接超时")) {
				PkBroadcastReceiver.sendPkBroadCast(3, msg);
			} else if (msg.equals("与服务器断开连接")) {
				PkBroadcastReceiver.sendPkBroadCast(8, msg);
			} else if (msg.equals("连接失败")) {
				PkBroadcastReceiver.sendPkBroadCast(9, msg);
			}
		}

		@Override
		public void onRecvUserInfo(RecvLogin userInfo) {
			LogUtil.debug("socket", "onRecvUserInfo");
			// This callback runs twice in an accept: before the PK is handled it starts the game
			// setup, and afterwards it only copies gold, vouchers and gifts into the cached user,
			// saves them and broadcasts a refresh.
			if (!getIsPkHandled()) {
				PostgetGameDetail pgd = new PostgetGameDetail();
				pgd.gameId = pkdata.gameId;
				pgd.PostData(new GetGameDetail(), new onUrlPostListener() {
					@Override
					public void OnUrlPostErr(SubmitBase obj, String msg) {
						MyToast.createToast(getActivity(), msg, Toast.LENGTH_SHORT).show();
					}

					@Override
					public void OnUrlPost(SubmitBase obj, ProtocolBase respObj) {
						if (respObj.success == 0) {
							MyToast.createToast(getActivity(), respObj.description, Toast.LENGTH_SHORT).show();
						} else {
							GetGameDetail gamedetail = (GetGameDetail) respObj;
							gameDetail = gamedetail.data;
							pkInfo.icon = pkdata.userIcon;
							pkInfo.pkid = pkdata.pkId;
							pkInfo.pkgold = pkdata.gold;
							pkInfo.pkcount = gameDetail.pkPlayCount;
							pkInfo.nickname = pkdata.nickname;
							pkInfo.pkScore = pkdata.pkScore;
							// The controller is built once with game type 4000 and reused by later
							// accepts, which swap its data and reset the player.
							if (gameController == null) {
								gameController = new PkGameController.Builder(getActivity(), pkClient, gameDetail).gameType(
										4000).pkInfo(pkInfo).build();
							} else {
								gameController.setGameData(gameDetail).setPkInfo(pkInfo).resetPlayer();
							}

							// A new helper per accept, so scores are sent tagged with this PK's id
							// over the current client.
							antiCheatingHelper = new AntiCheatingHelper(pkClient);
							antiCheatingHelper.setPkid(pkInfo.pkid);
							gameController.downloadAndCheck();

							// 发送准备信息
							gameController.sendHandlePk(MyUserInfo._currentUser.data.id, pkdata.pkId, 1);
						}
					}
				});
			} else {
				((MyUserInfo) MyUserInfo._currentUser).gold = userInfo.info.gold;
				MyUserInfo._currentUser.giftVoucher = userInfo.info.giftVoucher;
				MyUserInfo._currentUser.pkGift = userInfo.info.pkGift;
				MyUserInfo._currentUser.SaveToPerference();
				UserInfoReceiver.sendRefresh();
			}
		}

		@Override
		public void onRecvHandlePk(RecvBaseInfo info) {
			// The server's answer to handle code 1 starts the game and marks the PK handled, which
			// switches onRecvUserInfo to its user-info branch.
			gameController.playGameNow("准备应战");
			setPkHandled();
		}

		@Override
		public void onRecvSubmitScore(RecvBaseInfo info) {
			MyToast.createToast(getActivity(), info.info, Toast.LENGTH_SHORT).show();
			if (pkdata != null) {
				// Unlike the refuse path, the row is matched by id, and only the first match is
				// removed.
				for (int i = 0; i < friendPkList.size(); i++) {
					GetFriendPk.DATA item = friendPkList.get(i);
					if(item.id == pkdata.id) {
						friendPkList.remove(i);
						adapter.notifyDataSetChanged();
						break;
					}
				}
			}
			UserInfoReceiver.sendRefresh();
			// Cleared so the reconnect broadcast no longer revives this finished PK.
			pkClient.setHasConductConnect(false);
		}

		@Override
		public void onRecvRedPacket(RecvPkRedPacket redPacket) {
			// Created on the first packet and kept afterwards; splitting assumes a packet has
			// already been shown.
			if (redPacketController == null) {
				redPacketController = new RedPacketController.Builder(getActivity(), pkClient).build();
			}
			redPacketController.showRedPacket(redPacket);
		}

		@Override
		public void onRecvSplitRedPacket(RecvPkRedPacketSplited splitRedPacket) {
			redPacketController.splitRedPacket(splitRedPacket);
		}

		@Override
		public void onRecvSendPkUsingCurrentScore(RecvBaseInfo info) {
			LogUtil.debug("socket", "onRecvSendPkUsingCurrentScore");
			MyToast.createToast(getActivity(), info.info, Toast.LENGTH_SHORT).show();
		}

	}
}
