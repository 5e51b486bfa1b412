/*
 * Shows the current user's PK record and switches among three PK list fragments declared in the
 * layout. onCreate fills the win and lose counts from MyUserInfo._currentUser and registers a
 * UserInfoReceiver that refreshes them. It then requests the PK log, whose response overwrites the
 * win rate, win and lose texts. Both the tab radio buttons and the launch intent extras go through
 * showFragment, which leaves exactly one fragment visible. Results for request code 2000 are
 * forwarded to the friend fragment.
 */
package com.belvitro.assistant.match;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import com.brilatec.platform.R;
import com.umeng.analytics.MobclickAgent;
import com.belvitro.assistant.activity.BaseSwipeBackActivity;
import com.belvitro.assistant.cache.PkGoldCache;
import com.belvitro.assistant.model.GetintoPKLogBuch;
import com.belvitro.assistant.model.MyUserInfo;
import com.belvitro.assistant.model.PostintoPKLogBuch;
import com.belvitro.assistant.model.ProtocolBase;
import com.belvitro.assistant.model.SubmitBase;
import com.belvitro.assistant.model.onUrlPostListener;
import com.belvitro.assistant.net.StatisticsReporter;
import com.belvitro.assistant.pkactivity.FriendPkActivity;
import com.belvitro.assistant.pkservice.views.IUpAndDown;
import com.belvitro.assistant.util.LogUtil;
import com.belvitro.assistant.util.UserInfoReceiver;
import com.belvitro.assistant.util.ViewScaleHelper;
import com.belvitro.assistant.view.MyToast;

/**
 * Hosts three PK list fragments from the layout behind a radio tab bar, plus win/lose counts and
 * win rate. Its setPanelEnabled lets child views switch swipe-back and the root panel on or off
 * together.
 */
public class PKCondition extends BaseSwipeBackActivity implements
		OnClickListener,IUpAndDown {
	private FragmentManager fragmentManager;
	/**
	 * Overwritten with a new transaction on each showFragment call; nothing is kept in it between
	 * calls.
	 */
	private FragmentTransaction fragmentTransaction;

	/**
	 * Kept as a field so that onDestroy unregisters the same instance that onCreate registered.
	 */
	private UserInfoReceiver userInfoReceiver;
	/**
	 * The three fields are looked up by id in onCreate; showFragment hides all three on every
	 * call, so each must be non-null by then.
	 */
	private MyPkActivity myPkFragment;
	private FriendPkActivity friendFragment;
	private MyPkFinishActivity finishFragment;
	
	/**
	 * The win and lose texts are written from three places: the cached user here, the user-info
	 * broadcast, and the PK log response.
	 */
	private TextView winCountView, loseCountView, winRateView;
	private View rootLayout;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setUtilWindowView(true);
		setContentView(R.layout.activity_pkstatus);
		
		rootLayout=findViewById(R.id.layroot);
		ViewScaleHelper.scaleViewTreeAndFont(getResources(),
				getWindow().getDecorView());

		RadioButton mypk = (RadioButton) findViewById(R.id.mypk);
		RadioButton noaccept = (RadioButton) findViewById(R.id.noaccept);
		RadioButton finish = (RadioButton) findViewById(R.id.finish);
		mypk.setOnClickListener(this);
		noaccept.setOnClickListener(this);
		finish.setOnClickListener(this);

		ImageView win = (ImageView) findViewById(R.id.img_win);
		ViewScaleHelper.setViewSizeFromResource(getResources(), win,
				R.drawable.pkstatus_win);
		ViewScaleHelper.setViewSizeFromResource(getResources(), win,
				R.drawable.pkstatus_lose);

		Button txtback = (Button) this.findViewById(R.id.txtback);
		txtback.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				onBackPressed();
			}
		});

		winCountView = (TextView) findViewById(R.id.txtwinnum);
		loseCountView = (TextView) findViewById(R.id.txtlosenum);

		// The counts start from the cached current user so they are filled before the log request
		// answers; win is read through a cast to MyUserInfo, lose directly.
		winCountView.setText(((MyUserInfo) MyUserInfo._currentUser).win + "");
		loseCountView.setText(MyUserInfo._currentUser.lose + "");

		// 监听用户数据改变广播
		userInfoReceiver = new UserInfoReceiver() {
			@Override
			public void onReceive(Context context, Intent intent) {
				winCountView.setText(((MyUserInfo) MyUserInfo._currentUser).win
						+ "");
				loseCountView.setText(MyUserInfo._currentUser.lose + "");
			}
		};
		// Registered after the count views are assigned, since onReceive writes into them.
		UserInfoReceiver.register(this, userInfoReceiver);

		winRateView = (TextView) findViewById(R.id.txtwinrate);

		// Runs before the fragments are looked up; its callback only touches the three text views,
		// which are already assigned at this point.
		loadPkLog();

		fragmentManager = this.getSupportFragmentManager();
		// The fragments are declared in the layout, so these lookups return the instances that
		// setContentView created.
		friendFragment = (FriendPkActivity) fragmentManager
				.findFragmentById(R.id.fragfriend);
		myPkFragment = (MyPkActivity) fragmentManager
				.findFragmentById(R.id.fragmypk);
		finishFragment = (MyPkFinishActivity) fragmentManager
				.findFragmentById(R.id.fragfinish);

		// The extras are checked in a fixed order: with both fromFriends and fromFinish true, the
		// friend tab opens. No matching extra gives the my-PK tab, the same as fromChatSys.
		if (getIntent().getBooleanExtra("fromFriends", false)) {
			noaccept.setChecked(true);
			showFragment(friendFragment);
		} else if (getIntent().getBooleanExtra("fromChatSys", false)) {
			mypk.setChecked(true);
			showFragment(myPkFragment);
		} else if (getIntent().getBooleanExtra("fromFinish", false)) {
			finish.setChecked(true);
			showFragment(finishFragment);
		} else {
			mypk.setChecked(true);
			showFragment(myPkFragment);
		}
	}

	/**
	 * Posts a GetintoPKLogBuch request. On success, its data string becomes the win rate, and its
	 * win and lose values replace the counts. On error, the message is shown as a toast. Called
	 * again after a friend PK returns a score.
	 */
	private void loadPkLog() {
		PostintoPKLogBuch ps = new PostintoPKLogBuch();
		ps.PostData(new GetintoPKLogBuch(), new onUrlPostListener() {
			@Override
			public void OnUrlPost(SubmitBase obj, ProtocolBase respObj) {
				GetintoPKLogBuch getpk = (GetintoPKLogBuch) respObj;
				winRateView.setText(getpk.data);

				GetintoPKLogBuch get = (GetintoPKLogBuch) (GetintoPKLogBuch) respObj;
				winCountView.setText(get.win + "");
				loseCountView.setText(get.lose + "");

			}

			@Override
			public void OnUrlPostErr(SubmitBase obj, String msg) {
				MyToast.createToast(PKCondition.this, msg, Toast.LENGTH_SHORT)
						.show();
			}
		});
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		UserInfoReceiver.unregister(this, userInfoReceiver);
	}

	@Override
	protected void onPause() {
		super.onPause();
		// 友盟的统计方法
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// 友盟的统计方法
		MobclickAgent.onResume(this);
	}

	@Override
	public void onClick(View v) {
		// Each of the three tab ids reports its own statistics event before switching tabs; clicks
		// from any other id do nothing.
		switch (v.getId()) {
		case R.id.mypk:
			StatisticsReporter.reportEvent("pk.my");
			showFragment(myPkFragment);
			break;
		case R.id.noaccept:
			StatisticsReporter.reportEvent("pk.friend");
			showFragment(friendFragment);
			break;
		case R.id.finish:
			StatisticsReporter.reportEvent("pk.end");
			showFragment(finishFragment);
			break;
		}
	}

	private void showFragment(Fragment fm) {
		// All three fragments are hidden and the target is shown in one transaction, so one tab is
		// visible afterwards. commitAllowingStateLoss commits even after state has been saved,
		// accepting that the change may be lost on restore.
		fragmentTransaction = getSupportFragmentManager().beginTransaction();
		fragmentTransaction.hide(myPkFragment);
		fragmentTransaction.hide(friendFragment);
		fragmentTransaction.hide(finishFragment);
		fragmentTransaction.show(fm);
		fragmentTransaction.commitAllowingStateLoss();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		LogUtil.error("PkCondition", "requestCode: " + requestCode
				+ " resultCode: " + resultCode);
		// For request 2000, RESULT_OK reads "score" (default 0), shows it in the friend fragment
		// and reloads the log so the counts and rate update. A result code of 0 (RESULT_CANCELED)
		// calls playNow instead. Other codes are only logged.
		if (requestCode == 2000 && resultCode == Activity.RESULT_OK) {
			long score = data.getLongExtra("score", 0);
			friendFragment.showScoreResult(score);
			loadPkLog();
		} else if (requestCode == 2000 && resultCode == 0) {
			friendFragment.playNow();
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onBackPressed() {
		// After super, refreshes the cached PK gold and has the friend fragment give up any red
		// packet still open. It then finishes explicitly.
		super.onBackPressed();
		PkGoldCache.getInstance().loadPkGolds();
		friendFragment.giveUpRedPacket();
		finish();
	}

	public void setPanelEnabled(boolean isEnable) {
		rootLayout.setEnabled(isEnable);
		setGestureEnabled(isEnable);
	}
}
