/*
 * Splash screen that restores the stored user, then decides where the app goes next: main screen,
 * update dialog, login or a retry. onCreate prepares the h5pk folder and calls loadUserInfo, which
 * hands the result to InitHandler as message 1 (loaded) or 2 (failed). On message 1 the handler
 * either calls autoLogin or routeByLoginState, and each of them may fall back to the other or post
 * message 2 again. Message 2 schedules a fresh load five seconds later on a single-thread
 * executor, which message 1 and onDestroy cancel and shut down. The executor and its pending task
 * are the shared state that ties the retries together.
 */
package com.belvitro.assistant.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DownloadManager;
import android.app.DownloadManager.Request;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager.NameNotFoundException;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings.Secure;
import android.view.KeyEvent;
import android.widget.Toast;

import com.brilatec.platform.R;
import com.umeng.analytics.MobclickAgent;
import com.belvitro.assistant.application.MyApplication;
import com.belvitro.assistant.config.JSONConfig;
import com.belvitro.assistant.guide.Micro5GuideActivity;
import com.belvitro.assistant.login.LoginActivity;
import com.belvitro.assistant.login.RegisterActivity;
import com.belvitro.assistant.model.GetLoginId;
import com.belvitro.assistant.model.MyUserInfo;
import com.belvitro.assistant.model.PostAutoLogin;
import com.belvitro.assistant.model.PostLoginId;
import com.belvitro.assistant.model.ProtocolBase;
import com.belvitro.assistant.model.SubmitBase;
import com.belvitro.assistant.model.onUrlPostListener;
import com.belvitro.assistant.pkservice.util.PkFileUtil;
import com.belvitro.assistant.util.ActivityHelper;
import com.belvitro.assistant.util.AppExitUtil;
import com.belvitro.assistant.util.BackgroundTask;
import com.belvitro.assistant.util.ChannelUtil;
import com.belvitro.assistant.util.HttpUtil;
import com.belvitro.assistant.util.UpdateDialogUtil;
import com.belvitro.assistant.util.UserInfoLoader;
import com.belvitro.assistant.util.ViewUtil;
import com.belvitro.assistant.view.ToastUtil;

import java.io.File;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

import org.apache.http.client.HttpClient;
import org.apache.http.impl.client.DefaultHttpClient;

public class InitActivity extends Activity {
	/**
	 * Id returned by DownloadManager.enqueue in checkForUpdate, or 0 until a download has been
	 * queued; it is static, so it outlives the activity that queued it.
	 */
	public static long downloadId = 0;
	private InitHandler handler = new InitHandler(this);
	/**
	 * Created only by the first failed load and reused by later retries; it is null whenever no
	 * retry is pending.
	 */
	private ScheduledExecutorService executor;
	private ScheduledFuture<?> scheduledTask;
	
	/**
	 * Starts the asynchronous user-info load. It reads the private "userInfo" preferences, and its
	 * outcome reaches this activity only through handler messages.
	 */
	void loadUserInfo() {
		SharedPreferences sp = this.getSharedPreferences("userInfo", Context.MODE_PRIVATE); 
    	HttpClient httpClient = new DefaultHttpClient();
    	UserInfoLoader.load(httpClient, sp, handler);
	}
	
	/**
	 * Finishes after starting the target, so Back cannot return to this splash screen.
	 */
	private void openActivity(Class activity){
		Intent in  = new Intent(this,activity);
		startActivity(in);
		finish();
	}
	
	/**
	 * Logs in again with the id and password of the user restored from preferences, so
	 * MyUserInfo._currentUser.data must be non-null here. InitHandler checks this before calling
	 * it.
	 */
	protected void autoLogin(){
		PostAutoLogin al = new PostAutoLogin();
		al.id = MyUserInfo._currentUser.data.id;
		al.pwd = MyUserInfo._currentUser.data.loginPwd;
		al.android = 1;
		
		al.channelCode = ChannelUtil.getChannelCode();
		try {
			// If the package lookup fails, version keeps whatever default PostAutoLogin gives it,
			// and the request is still sent.
			al.version = getPackageManager().getPackageInfo(getPackageName(),0).versionCode;
		} catch (NameNotFoundException e) {
			e.printStackTrace();
		}
		
		al.PostData(new MyUserInfo(), new onUrlPostListener() {
			@Override
			public void OnUrlPostErr(SubmitBase obj, String msg) {
				ToastUtil.makeText(InitActivity.this, msg, Toast.LENGTH_SHORT).show();
				// A network error does not end the flow; it falls back to the login-state routing.
				routeByLoginState();
			}
			
			@Override
			public void OnUrlPost(SubmitBase obj, ProtocolBase respObj) {
				// success == 0 means the server rejected the login; its description is shown
				// before falling back to login routing.
				if(respObj.success == 0){
					ToastUtil.makeText(InitActivity.this, respObj.description, Toast.LENGTH_SHORT).show();
					routeByLoginState();
				}
				else
				{
					// Replaces the cached user with the fresh response and persists it, so later
					// launches restore the updated data.
					MyUserInfo._currentUser = (MyUserInfo)respObj;
					MyUserInfo._currentUser.SaveToPerference();
					
					// With versionUpdate == 1 the activity stays open behind the update dialog,
					// and the first boolean marks the update as forced when forceUpdate == 1. Any
					// other value opens MainActivity.
					if(MyUserInfo._currentUser.data.versionUpdate == 1) {
						if(MyUserInfo._currentUser.data.forceUpdate == 1) {
							UpdateDialogUtil.show(InitActivity.this,true, true);
						}else {
							UpdateDialogUtil.show(InitActivity.this,false, true);
						}
					}else {
						openActivity(MainActivity.class);
					}
				}
			}
		});
	}
			
	/**
	 * Chooses between first-time login and returning login. The "hasLogin" flag in the "setting"
	 * preferences selects the path.
	 */
	protected void routeByLoginState(){
		SharedPreferences sp =InitActivity.this.getSharedPreferences("setting", Context.MODE_PRIVATE);  
        boolean hasLogin = sp.getBoolean("hasLogin", false);
        if (!hasLogin) {
        	// First run: the device's ANDROID_ID is sent to obtain a login id for this device.
        	PostLoginId pli = new PostLoginId();
        	pli.formData = Secure.getString(getContentResolver(),
                    Secure.ANDROID_ID);
        	
        	pli.PostData(new GetLoginId(), new onUrlPostListener() {
				
				@Override
				public void OnUrlPostErr(SubmitBase obj, String msg) {
					handler.sendEmptyMessage(2);
				}
				
				@Override
				public void OnUrlPost(SubmitBase obj, ProtocolBase respObj) {
					// The flag is committed before navigating, so a later launch takes the
					// returning-user branch even if this login screen is abandoned.
					if(respObj.success != 0){
				    	Editor e = sp.edit();
				    	e.putBoolean("hasLogin", true);
				    	e.commit();
				    	
						GetLoginId gli = (GetLoginId)respObj;
						Intent it = new Intent(InitActivity.this, LoginActivity.class);
						it.putExtra("loginId", gli.data);
						it.putExtra("isfromMacAddr", true);
						startActivity(it);
						finish();
					} else {
						// A rejected request is treated like a connection failure, so message 2
						// schedules a new user-info load, not a new id request.
						handler.sendEmptyMessage(2);
					}
				}
			});
        	
    	}
    	else
    	{
			Intent it = new Intent(this,LoginActivity.class);
			
			// The stored login id is passed only when saved user data exists; otherwise
			// LoginActivity opens without it.
			if(MyUserInfo.GetMyUserInfo(this)!=null && MyUserInfo.GetMyUserInfo(this).data!=null){
				it.putExtra("loginId", MyUserInfo.GetMyUserInfo(this).data.loginId);
    		}
			startActivity(it);
			finish();
    	}
	}
	
	protected void openRegister(){
		Intent it = new Intent(this,RegisterActivity.class);
		startActivity(it);
		finish();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.init);

		ViewUtil.setImage(getResources(), findViewById(R.id.igvinit), R.drawable.initpic);

		// Ensures the h5pk folder on external storage holds a .nomedia file. An IOException here
		// is only logged and does not stop startup.
		String mypath = Environment.getExternalStorageDirectory().getAbsolutePath()+"/h5pk";
		PkFileUtil.mkdir(mypath);
		mypath += "/.nomedia";
		File file =new File(mypath);
		try {
			file.createNewFile();
		} catch (IOException e1) {
			e1.printStackTrace();
		}
		
		loadUserInfo();
		
		Micro5GuideActivity.resetGuides();
		
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onDestroy() {
		// Cancels any pending retry so the scheduled load cannot run against a destroyed activity.
		// scheduledTask is always set right after executor is created, so it is non-null here.
		if (executor != null) {
			scheduledTask.cancel(true);
			executor.shutdownNow();
			executor = null;
		}
		super.onDestroy();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// System.exit ends the process, so for Back the return statement below is never
			// reached.
			AppExitUtil.exit();
			System.exit(0);
		}
		return super.onKeyDown(keyCode, event);
	}
	
	/**
	 * Compares a version number fetched over HTTP with the installed versionCode and queues an APK
	 * download on any difference, newer or older. For example, a fetched "12" against an installed
	 * 11 enqueues the download and stores its id in downloadId.
	 */
	public static void checkForUpdate(final Activity activity) {
		new BackgroundTask() {

			@Override
			protected Object doInBackground(Object... params) {
				return fetchVersion((Integer[])params);
			}
			
			@Override
			protected void onPostExecute(Object result) {
				handleResult((String)result);
			}

			protected String fetchVersion(Integer... params) {
				String ver = "";
				String url = "";
				url = "http://203.0.113.10/h5pk/ver.txt";

				ver = HttpUtil.get(url, null);
				try {
					PackageInfo pi = activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0);
					// A null or non-numeric response throws here; the bare Exception catch skips
					// the download, and the raw text is still returned.
					int vercode = Integer.parseInt(ver);
					if (pi.versionCode != vercode) {
						String urlDownload = "http://203.0.113.10/h5pk/match.apk";
						String dirDown = Environment.getExternalStorageDirectory().getAbsolutePath()+"/h5pk";
						PkFileUtil.mkdir(dirDown);
						String file = Environment.getExternalStorageDirectory().getAbsolutePath()+"/h5pk/match.apk";
						
						DownloadManager downloadManager =	(DownloadManager)activity.getSystemService(Context.DOWNLOAD_SERVICE);	
						Uri uri = Uri.parse(urlDownload);   
						Request request = new Request(uri);      
						request.setAllowedNetworkTypes(                                                 
						   DownloadManager.Request.NETWORK_MOBILE                        
						   						| DownloadManager.Request.NETWORK_WIFI);                      
						// The download is allowed on both mobile and Wi-Fi networks but hidden
						// from the system Downloads list.
						request.setVisibleInDownloadsUi(false);                             

						downloadId = downloadManager.enqueue(request); 
					}
				} catch (NameNotFoundException e) {
					e.printStackTrace();
				} catch (Exception e1) {
				}
				return ver;
			}

			protected void handleResult(String result) {
	
			}
		}.execute(new Integer[] {0});
	}
	
	private void showServerChoice(){
		// Lets the user switch JSONConfig.URL among preset endpoints. Index 0 leaves the current
		// URL unchanged.
		new AlertDialog.Builder(this)
		.setIcon(android.R.drawable.ic_dialog_info)  
		.setSingleChoiceItems(new String[] {"外网","内网", "张三的机子", "李四的机子", "王五机子"}, 0,new DialogInterface.OnClickListener() {  

			@Override
			public void onClick(DialogInterface dialog, int which) {
				
				switch(which)
				{
				case 0:
					break;
				case 1:
					JSONConfig.URL = JSONConfig.IN_URL;
					break;
				case 2:
					JSONConfig.URL = JSONConfig.IN_URL2;
					break;
				case 3:
					JSONConfig.URL = JSONConfig.IN_URL3;
					break;
				case 4:
					JSONConfig.URL = JSONConfig.IN_URL4;
					break;
				}
				
				
			}  
		} )
		.setPositiveButton("确定", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				// Reloads user info after the choice, which restarts the whole routing flow.
				loadUserInfo();
				dialog.dismiss();
			}
		})
		.show();
	}
	
	/**
	 * Holds the activity through a WeakReference so queued or delayed messages do not keep a
	 * finished activity in memory.
	 */
	private static class InitHandler extends Handler {
		private WeakReference<InitActivity> activityRef;
		
		public InitHandler(InitActivity activity) {
			activityRef = new WeakReference<InitActivity>(activity);
		}
		
		@Override
		public void handleMessage(Message msg) {
	 		final InitActivity activity = activityRef.get();
			switch (msg.what) {
			case 1:
				// user info loaded: stop retrying and continue with login
				ActivityHelper.setup(activity);
				// Reloads the user from preferences; a user without data means nothing to
				// auto-login with, so the flow goes to login routing.
				MyUserInfo._currentUser = MyUserInfo.GetMyUserInfo(activity);
				if (activity.executor != null) {
					activity.scheduledTask.cancel(true);
					activity.executor.shutdownNow();
					activity.executor = null;
				}
				
				if (MyUserInfo._currentUser.data == null) {
					activity.routeByLoginState();
					break;
				}
				
				// When the "ExitForLogin" flag is set in "loginname" preferences, auto-login is
				// skipped in favour of the login screens.
				boolean ExitForLogin = MyApplication.instance.getSharedPreferences("loginname",
						Context.MODE_PRIVATE).getBoolean("ExitForLogin", false);
				
				if(ExitForLogin){ 
					activity.routeByLoginState();
				}
				else{
					activity.autoLogin();
				}
				break;
			case 2:
				// loading failed: retry after 5 seconds
				ToastUtil.makeText(activity, "连接服务器失败，请检查网络", Toast.LENGTH_SHORT).show();
				// Repeated failures reuse one executor and overwrite scheduledTask with the newest
				// pending retry.
				if (activity.executor == null) {
					activity.executor = Executors.newSingleThreadScheduledExecutor();
				}
				// The reload runs on the executor thread after 5000 ms, and its result comes back
				// to this handler, which either retries again or stops the executor on success.
				activity.scheduledTask = activity.executor.schedule(new Runnable() {
			         public void run() {
			        	HttpClient httpClient = new DefaultHttpClient();
						SharedPreferences sp = activity.getSharedPreferences("userInfo", Context.MODE_PRIVATE); 
				    	UserInfoLoader.load(httpClient, sp, activity.handler);
			         }
			       }, 5000, TimeUnit.MILLISECONDS);
				break;
			// Message 3 only shows the connection-failure toast and schedules no retry.
			case 3:
				ToastUtil.makeText(activity, "连接服务器失败，请检查网络", Toast.LENGTH_SHORT).show();
				break;
			}
		}
	}
}
