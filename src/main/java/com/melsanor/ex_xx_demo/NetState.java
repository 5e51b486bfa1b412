/*
 * Forwards connectivity-change broadcasts to the XXService given at construction by calling its
 * onNetworkChanged. Broadcasts with other actions do nothing.
 */
package com.melsanor.ex_xx_demo;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;

import com.melsanor.ex_xx_demo.service.XXService;

public class NetState extends BroadcastReceiver {
	private XXService xxService;

	public NetState(XXService xxService) {
		super();
		this.xxService = xxService;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		if (intent.getAction().equals(ConnectivityManager.CONNECTIVITY_ACTION)) {
			// The null check lets the receiver be built without a service; it then ignores every
			// broadcast.
			if (xxService != null)
				xxService.onNetworkChanged();
		}
	}
}
