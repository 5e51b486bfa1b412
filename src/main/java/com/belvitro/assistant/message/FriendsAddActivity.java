/*
 * Hosts the friend-search fragment and keeps it supplied with XXService. The activity binds in
 * onResume and unbinds in onPause. On connection it hands the service to the fragment and logs in
 * with the stored IM credentials when the service is not connected. The fragment comes from the
 * layout's container and is looked up in onCreate, before any bind can deliver a connection.
 */
package com.belvitro.assistant.message;

import android.annotation.SuppressLint;
import android.content.ComponentName;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import com.brilatec.platform.R;
import com.melsanor.ex_xx_demo.imageutil.RichTextHelper;
import com.melsanor.ex_xx_demo.service.XXService;
import com.umeng.analytics.MobclickAgent;
import com.belvitro.assistant.activity.BaseFragmentActivity;
import com.belvitro.assistant.model.MyUserInfo;
import com.belvitro.assistant.util.ViewScaleHelper;

public class FriendsAddActivity extends BaseFragmentActivity implements View.OnClickListener {

	private FrindsSearchAddFragment searchFragment;
    ServiceConnection serviceConnection = new ServiceConnection() {
		
		@Override
		public void onServiceDisconnected(ComponentName name) {
			xxService.clearStatusListener();
        	xxService = null;
		}
		
		@Override
		public void onServiceConnected(ComponentName name, IBinder service) {
			xxService = ((XXService.LocalBinder) service).getService();
			// searchFragment is set in onCreate, which always runs before the bind in onResume, so
			// it is known by the time this callback fires.
			searchFragment.setImService(xxService);
            if(!xxService.isConnected()) {
	    	    MyUserInfo userInfo = MyUserInfo.GetMyUserInfo(FriendsAddActivity.this);
	    	    String usr = RichTextHelper.stripDomain(userInfo.data.imLoginId);
	            String password = userInfo.data.imLoginPwd;
	            xxService.loginWithDialog(usr, password, null);
            }				
		}
	};
		
	/**
	 * unbindService throws IllegalArgumentException when not bound, for example when onPause comes
	 * before a bind completed; it is ignored.
	 */
	private void unbindXmppService() {
		try {
			unbindService(serviceConnection);
		} catch (IllegalArgumentException e) {
			// Service already unbound
		}
	}

	private void bindXmppService() {
		Intent mServiceIntent = new Intent(this, XXService.class);
		bindService(mServiceIntent, serviceConnection, BIND_AUTO_CREATE);
	}
	
	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
		bindXmppService();
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
		unbindXmppService();
	}
	@SuppressLint("NewApi")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_friends_add);
		ViewScaleHelper.setViewSizeFromResource(getResources(), findViewById(R.id.top_tab), R.drawable.top);
		findViewById(R.id.ib_back).setOnClickListener(this);
		ViewScaleHelper.setViewSizeFromResource(getResources(), findViewById(R.id.ib_back), R.drawable.back_push);

		// the fragment must be known on recreation too, the service callback uses it
		searchFragment = (FrindsSearchAddFragment) getSupportFragmentManager().findFragmentById(R.id.container);
		// A show transaction is committed only on first creation; after recreation the fragment
		// manager restores the fragment's state itself.
		if (savedInstanceState == null) {
			FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
			ft.show(searchFragment);
			ft.commit();
		}
		
	}

	@Override
	public void onClick(View v) {		
		switch (v.getId()) {
		case R.id.ib_back:			
			finish();
			break;			
		default:
			break;
		}
	}
}
