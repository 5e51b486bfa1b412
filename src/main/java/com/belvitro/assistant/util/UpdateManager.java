/*
 * Shows an update popup built from the current user's version data, and through DownloadTask can
 * download an APK with a progress notification and then launch the installer. showUpdateDialog
 * fills startUpdate's arguments from MyUserInfo. startUpdate stores the context, local path,
 * expected length and icon in static fields that DownloadTask reads later, so it must run before
 * any download task starts. The popup's close and cancel buttons dismiss it and then either kill
 * the process for a forced update or move on to MainActivity on first launch. Its go button opens
 * the remote update URL.
 */
package com.belvitro.assistant.util;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Environment;
import android.os.Handler;
import android.support.v4.app.NotificationCompat;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RemoteViews;
import android.widget.TextView;

import com.brilatec.platform.R;
import com.belvitro.assistant.activity.MainActivity;
import com.belvitro.assistant.application.MyApplication;
import com.belvitro.assistant.model.MyUserInfo;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

public class UpdateManager 
{
	
	private UpdateManager(){}
	
	public static void showUpdateDialog(Context context,boolean forceUpdate,boolean isFirest)
	{
		// The APK path is assistant/app/myapp.apk under external storage. The version string must
		// parse as an int, or Integer.valueOf throws NumberFormatException, and _currentUser and
		// its data must be non-null. The expected length is passed as 0, so DownloadTask's
		// progress timer never publishes for this path.
		String path = Environment.getExternalStorageDirectory()+"/"+ "assistant" + "/" + "app/myapp.apk";
		startUpdate(context,Integer.valueOf(MyUserInfo._currentUser.data.version),
				MyUserInfo._currentUser.data.versionNumber,
				MyUserInfo._currentUser.data.updateUrl, 0,
				MyUserInfo._currentUser.data.versionDesc, path, R.drawable.icon, forceUpdate, true,isFirest);
	}
	
	
	/**
	 * 检查版本更新
	 * @param context						上下文
	 * @param newVersionCode				最新的版本号
	 * @param apkPath						最新的版本文件路径
	 * @param apkLength						最新的版本文件的长度
	 * @param updateMsg						更新说明
	 * @param localApkPath					本地文件路径
	 * @param iconResId						图表res Id
	 * @param forceUpdate					强制更新
	 * @param asyncDown						是否在后台下载
	 */
	public static void startUpdate(Context context, final int newVersionCode, String versionNumber,final String apkPath,
			final int apkLength,String updateMsg,String localApkPath, 
			int iconResId, boolean forceUpdate,boolean asyncDown,boolean isFirest) {
		// Each call overwrites these statics, which DownloadTask reads in onPreExecute,
		// downloadApk and installApk.
		appContext = context;
		apkLength_ = apkLength;
		apkPath_ = localApkPath;
		iconResId_ = iconResId;
		
		PackageManager manager = context.getPackageManager();
		try {
			PackageInfo packageInfo = manager.getPackageInfo(context.getPackageName(), 0);
			int currentVersionCode = packageInfo.versionCode;
			// The popup appears only if the lookup of this app's package info succeeds; otherwise
			// the exception is logged and nothing is shown.
			showUpdatePopup(context, forceUpdate, updateMsg, apkPath, isFirest, versionNumber);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * The context must be an Activity: it is cast before showing, and when isFirest is true the
	 * buttons finish it. While the popup is up, the app's paused flag stays set until close or
	 * cancel clears it.
	 */
	private static void showUpdatePopup(final Context context, final boolean forceUpdate,final String message,final String apkPath,final boolean isFirest
			,final String versionNumber)
	{
		final View view = LayoutInflater.from(context).inflate(R.layout.popwindow_version, null);  
		final PopupWindow mPopupWindow = new PopupWindow(view, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);    
		ImageView  imClose=(ImageView) view.findViewById(R.id.imageView1);
		ImageView  imCancel=(ImageView) view.findViewById(R.id.imageView2);
		ImageView  imGo=(ImageView) view.findViewById(R.id.imageView3);
		TextView   tvMessage=(TextView) view.findViewById(R.id.textView2);
		TextView   tvVersion=(TextView) view.findViewById(R.id.textView3);
		tvMessage.setText(message);
		tvVersion.setText("最新版本号："+"V "+versionNumber);
		ViewScaleHelper.setViewSizeFromResource(context.getResources(), imClose, R.drawable.popauthority_finish_btn2);
		ViewScaleHelper.setViewSizeFromResource(context.getResources(), imCancel, R.drawable.popversion_cancel_btn1);
		ViewScaleHelper.setViewSizeFromResource(context.getResources(), imGo, R.drawable.popversion_go_btn1);
		ImageView  titleone=(ImageView) view.findViewById(R.id.textView1);
		ImageView  titletwo=(ImageView) view.findViewById(R.id.textView5);
		ViewScaleHelper.setViewSizeFromResource(context.getResources(), titleone, R.drawable.version_update);
		ViewScaleHelper.setViewSizeFromResource(context.getResources(), titletwo, R.drawable.version_new);
		if (forceUpdate)
		{
			titleone.setVisibility(View.GONE);
			titletwo.setVisibility(View.VISIBLE);
	    }
		imClose.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v)
			{
				// Close and cancel behave the same way. For a forced update the process is killed
				// even after the popup is dismissed. Otherwise, on first launch, MainActivity
				// starts and this activity finishes.
				if (mPopupWindow.isShowing())
				{
					mPopupWindow.dismiss();
					MyApplication.instance.setPaused(false);
				}
				if (forceUpdate) {
					android.os.Process.killProcess(android.os.Process.myPid());		//杀死进程
				} else {
					if (isFirest) //如果是刚启动的情况，就修改状态进入到第二页面
					{
					context.startActivity(new Intent(context,MainActivity.class));
					((Activity)context).finish();				
					}
				}
				
				 
			}
		});
		 imCancel.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v)
			{
				if (mPopupWindow.isShowing())
				{
					mPopupWindow.dismiss();
					MyApplication.instance.setPaused(false);
				}
				if (forceUpdate) {
					android.os.Process.killProcess(android.os.Process.myPid());		//杀死进程
				} else {
					if (isFirest) //如果是刚启动的情况，就修改状态进入到第二页面
					{
					context.startActivity(new Intent(context,MainActivity.class));
					((Activity)context).finish();				
					}
				}
				 
			}
		});
		 imGo.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v)
			{
				// Hands the remote update URL to whatever app handles ACTION_VIEW for it, such as
				// a browser for an http address. The popup stays open.
				Intent it = new Intent(); 
				it.setAction("android.intent.action.VIEW");
				Uri content_url = Uri.parse(apkPath); 
				it.setData(content_url);
				context.startActivity(it);
			}
		});
		
		 mPopupWindow.setAnimationStyle(R.style.umeng_socialize_shareboard_animation);    
		 
		 Activity activity = (Activity) context;
		 mPopupWindow.showAtLocation(view, Gravity.CENTER, 0, 0);
		 MyApplication.instance.setPaused(true);
		  
	}
	
	private static Context appContext;

	private static String apkPath_;
	
	private static int apkLength_;
	
	/**
	 * One fixed id, so each notify call replaces the same notification instead of adding a new
	 * one.
	 */
	static int notificationId = 12345;
	
	private static int iconResId_;
	 
	/**
	 * Created when the class is initialised, so it posts to that thread's Looper, which must
	 * exist.
	 */
	private static Handler handler = new Handler();
	
	/**
	 * Takes the APK URL as its first argument. onPreExecute posts the notification on the UI
	 * thread and doInBackground downloads the file. A handler timer feeds onProgressUpdate, and
	 * onPostExecute clears notifications and launches the installer on success.
	 */
	static class DownloadTask extends AsyncTask<String, Integer, Boolean> {
		
		private Notification notification;
		
		private NotificationManager notificationManager;
		
		private RemoteViews notificationViews;
		
		/**
		 * Written by the download thread and read by the handler timer, hence volatile.
		 */
		private volatile int downloadedBytes;
		
		private volatile boolean downloading;

		@Override
		protected Boolean doInBackground(String... args) {
			return downloadApk(args);
		}

		@Override
		protected void onPostExecute(Boolean result) {
			installApk(result);
		}

		@Override
		protected void onProgressUpdate(Integer... values) {
			updateProgress(values);
		}

		@Override
		protected void onPreExecute() {
		    notificationManager = (NotificationManager) appContext.getSystemService(Context.NOTIFICATION_SERVICE);
			notificationViews = new RemoteViews(appContext.getPackageName(), R.layout.mynotification);
			NotificationCompat.Builder builder = new NotificationCompat.Builder(appContext);
			builder.setSmallIcon(iconResId_)
			.setTicker("升级")
			.setContent(notificationViews).
			setWhen(System.currentTimeMillis());
			notification = builder.build();
			notificationManager.notify(notificationId, notification);
			super.onPreExecute();
		}

		protected Boolean downloadApk(String... args) {
			URL url;
			HttpURLConnection conn;
			int len;
			boolean success = false;
			InputStream is = null;
			FileOutputStream fos = null;
			try {
				url = new URL(args[0]);
				conn = (HttpURLConnection) url.openConnection();
				// Only a 200 reply is saved; any other code leaves success false. The parent
				// folder is created if missing, and the file is overwritten.
				if (conn.getResponseCode() == 200) {
					is = conn.getInputStream();
					File file = new File(apkPath_);
					if (!file.getParentFile().exists()) {
						file.getParentFile().mkdirs();
					}
					fos = new FileOutputStream(file);
					byte[] buffer = new byte[1024];
					downloadedBytes = 0;
					downloading = true;
					// report progress once a second while the download runs
					handler.postDelayed(new Runnable() {
						
						@Override
						public void run() {
							if (!downloading) {
								return;
							}
							// The timer re-posts itself every 1000 ms until finally clears
							// downloading. It publishes only while the count is below apkLength_,
							// so once the count reaches the expected length the updates stop.
							if (downloadedBytes < apkLength_) {
								publishProgress(downloadedBytes);
							}
							handler.postDelayed(this, 1000);
						}
					}, 1000);
					while ((len = is.read(buffer)) != -1) {
						fos.write(buffer, 0, len);
						downloadedBytes += len;
					}
					fos.flush();
					success = true;
				}
			} catch (MalformedURLException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			} finally {
				downloading = false;
				if (is != null) {
					try {
						is.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
				if (fos != null) {
					try {
						fos.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
			}
			return success;
		}
		
		protected void updateProgress(Integer... values) {
			// Percent of apkLength_ by integer division: 300,000 of 1,200,000 bytes gives 25. The
			// byte length also serves as the bar's maximum.
			final int progress = values[0] * 100 / apkLength_;
			notificationViews.setTextViewText(R.id.textView1, "更新了" + progress + "%");
			notificationViews.setProgressBar(R.id.progressBar1, apkLength_, values[0], false);
			notificationManager.notify(notificationId, notification);
		}

		protected void installApk(Boolean result) {
			// Removes all of this app's notifications, including the progress one, whether or not
			// the download worked.
			notificationManager.cancelAll();
			if (!Boolean.TRUE.equals(result)) {
				return;
			}
			Intent intent = new Intent();
			// The new-task flag is needed because the installer is started from the application
			// object, not from an activity.
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			intent.setAction("android.intent.action.VIEW");
            intent.addCategory("android.intent.category.DEFAULT");
            intent.setDataAndType(Uri.fromFile(new File(apkPath_)), "application/vnd.android.package-archive");
            MyApplication.instance.startActivity(intent);
		}
		
	}
	
}
