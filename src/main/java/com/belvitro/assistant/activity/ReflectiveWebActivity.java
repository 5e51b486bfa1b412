/*
 * Web-bridge activity that builds its WebJavaScriptInterface by reflection and routes results from
 * launched screens into it. Its setContentView override lays a mask over the content, which the
 * IUpAndDown callbacks show and hide, so subclasses must call setContentView before those
 * callbacks run. A score receiver is registered in onCreate and unregistered in onDestroy, and it
 * takes its game id from notifyBroadcastToSetGameId. Result handling matches ActiveDetailActivity2
 * except that there is no 41/42 branch and a finished game also calls sendScore(-1L).
 */
package com.belvitro.assistant.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import com.brilatec.platform.R;
import com.belvitro.assistant.application.MyApplication;
import com.belvitro.assistant.model.MyUserInfo;
import com.belvitro.assistant.model.WebJavaScriptInterface;
import com.belvitro.assistant.pkservice.PkSubmitScoreReceiver;
import com.belvitro.assistant.pkservice.context.IBroadcastNotifier;
import com.belvitro.assistant.pkservice.views.IUpAndDown;
import com.belvitro.assistant.pkservice.views.PkHasNoFriendPopupWindow;
import com.belvitro.assistant.util.ActivityCollector;

public class ReflectiveWebActivity extends BaseUtilActivity implements IBroadcastNotifier,IUpAndDown{

	public WebJavaScriptInterface jsInterface;
	public Class<?> jsInterfaceClass;

	public View maskView;

	private PkSubmitScoreReceiver scoreReceiver = new PkSubmitScoreReceiver(this);
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getService();
		PkSubmitScoreReceiver.RegisterReceiver(this,scoreReceiver);
	}
	
	@Override
	public void setContentView(int layoutResID) {
		super.setContentView(layoutResID);
		ViewGroup view = (ViewGroup) findViewById(android.R.id.content);
        // Inflated with a null parent and added last to android.R.id.content, so it is drawn above
        // the subclass layout.
        maskView = getLayoutInflater().inflate(R.layout.maskfl,null);
        view.addView(maskView);
	}
	
	// 通过反射创建WebJavaScriptInterface
	private void getService() {
		// If the lookup fails, the exception is printed and jsInterfaceClass stays null. The next
		// block then throws inside its try, and jsInterface stays null.
		jsInterfaceClass = null;
		try { 
			jsInterfaceClass = Class.forName("com.belvitro.assistant.model.WebJavaScriptInterface");
	    } catch (Exception e) {  
	        e.printStackTrace();  
	    }  
	    
		try {
			jsInterface = null;
			// Requires a public constructor that takes a single Context; this activity is passed
			// as that Context.
			jsInterface = (WebJavaScriptInterface)jsInterfaceClass.getConstructor(Context.class).newInstance(this);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		 // Checks run in order, and the resultCode-only branches come first, so they win for any
		 // requestCode.
		 if(resultCode == MainActivity.refreshResultCode){
			ActivityCollector.findMainActivity().refreshTabs();
		}
		else if(resultCode == MainActivity.pickFileResultCode){
			String file = data.getStringExtra("file");
			ActivityCollector.findMainActivity().updateAvatar(file);
			ActivityCollector.findMainActivity().uploadAvatar(file);
		}
		else if(requestCode == 1000 && resultCode == Activity.RESULT_OK)
		{
			// gold defaults to 1. Type 0 calls sendUniversalPk, type 1 calls sendFriendPk with the
			// friend extra, and anything else does nothing.
			int gold = data.getIntExtra("gold", 1);
			String friend = data.getStringExtra("friend");
			int type=data.getIntExtra("type", 0);
			switch(type)
			{
			case 0:
				jsInterface.sendUniversalPk(MyUserInfo._currentUser.data.id, gold);
			    break;
			case 1:
				jsInterface.sendFriendPk(MyUserInfo._currentUser.data.id,gold,friend);
			    break;
			}
		}
		else if(requestCode == 2000 && resultCode == Activity.RESULT_OK)
		{
			MyApplication.instance.setPlaying(false);
			Bundle bd=data.getExtras();
			int type=bd.getInt("type");
			long score=bd.getLong("score");
			switch(type)
			{
			case 1000:
		       jsInterface.showMyScoreResult(score);
			   break;
			case 3000:
			   jsInterface.showPkScoreResult(score);
			   break;
			}
			// Runs for every type, after the matching show call.
			jsInterface.sendScore(-1L);
		}
		else if(requestCode == 2000 && resultCode == Activity.RESULT_CANCELED)
		{
			jsInterface.playGameNow();
		}
		else if (requestCode == 1000 && resultCode == 99) {
			// Result code 99 from request 1000 shows the no-friend popup.
			new PkHasNoFriendPopupWindow(this).show();
		}

		super.onActivityResult(requestCode, resultCode, data);
	}
	
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// super.onDestroy runs first, which dismisses busyView if it is showing and unregisters
		// the overlay receiver.
		jsInterface.finish();
		PkSubmitScoreReceiver.UnregisterReceiver(this,scoreReceiver);
	}
	@Override
	public void setActivityInBackground() {
		// maskView is null until setContentView has run.
		maskView.setVisibility(View.VISIBLE);
	}

	@Override
	public void setActivityInForeground() {
		maskView.setVisibility(View.INVISIBLE);
	}
	@Override
	public void notifyBroadcastToSetGameId(int gameId) {
		scoreReceiver.setGameId(gameId);
	}
}
