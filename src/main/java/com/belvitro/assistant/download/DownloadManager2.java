/*
 * Coordinates app downloads through one process-wide instance. It records each download's path,
 * state and progress through DownloadDao, sends an update broadcast after state changes so views
 * can refresh, and hands finished APKs to the system installer. Construction registers
 * DownloadReceiver for package added, removed and replaced events, and marks any row left
 * downloading as paused. startDownload creates the database row on the first request; otherwise it
 * restarts a task held in the tasks map on a new thread. stopDownload and deleteDownload stop that
 * task before they change the database.
 */
package com.belvitro.assistant.download;

import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Environment;

import com.belvitro.assistant.application.MyApplication;
import com.belvitro.assistant.storage.DownloadDao;
import com.belvitro.assistant.model.AppDetail;
import com.belvitro.assistant.util.DownloadReceiver;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class DownloadManager2 {
	/**
	 * Created eagerly, so the receiver registration and the pause sweep in the constructor run
	 * once, when this class is first used; MyApplication.instance must be set by then.
	 */
	public static DownloadManager2 instance = new DownloadManager2();
	/**
	 * Running tasks keyed by app id; getTask returns null for an id with no entry, and
	 * startDownload treats that as a new download.
	 */
	public Map<Integer, DownloadTask> tasks = new HashMap<Integer, DownloadTask>();
	public DownloadReceiver receiver = new DownloadReceiver();

	private DownloadManager2() {
		IntentFilter filter = new IntentFilter(Intent.ACTION_PACKAGE_ADDED);
		filter.addAction(Intent.ACTION_PACKAGE_REMOVED);
		filter.addAction(Intent.ACTION_PACKAGE_REPLACED);
		filter.addDataScheme("package");
		MyApplication.instance.registerReceiver(receiver, filter);
		// The tasks map starts empty, so rows still marked downloading are switched to paused.
		DownloadDao.instance.pauseAllDownloading();
	}

	/**
	 * Looks up the saved APK path; an empty path means the id has no row, and nothing happens.
	 * When the archive parses, its package name and version are stored first so getAppIdByPackage
	 * can map them back to this id. The installer is launched even if parsing fails.
	 */
	public void installApk(int id) {
		String szAPK = DownloadDao.instance.getSavePath(id);
		if (!"".equals(szAPK)) {
			PackageManager pm = MyApplication.instance.getPackageManager();
			PackageInfo info = pm.getPackageArchiveInfo(szAPK,
					PackageManager.GET_ACTIVITIES);
			if (info != null) {
				ApplicationInfo appInfo = info.applicationInfo;
				@SuppressWarnings("unused")
				String appName = pm.getApplicationLabel(appInfo).toString();
				String packageName = appInfo.packageName; // 得到安装包名称
				String version = info.versionName; // 得到版本信息
				DownloadDao.instance.updatePackageInfo(id, packageName, version);
			}
			Intent intent = new Intent();
			// 执行动作
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			intent.setAction(Intent.ACTION_VIEW);
			// 执行的数据类型
			intent.addCategory("android.intent.category.DEFAULT");
			intent.setDataAndType(Uri.fromFile(new File(szAPK)),
					"application/vnd.android.package-archive");
			MyApplication.instance.startActivity(intent);
		}

	}

	public void onPackageChanged(String packageName) {
	}

	/**
	 * Sends the update broadcast with the app id under the "id" extra; most state changes in this
	 * class end with this call.
	 */
	public void notifyUpdate(int id) {
		Intent intent = new Intent("com.xmty.downloadapp.update");
		intent.putExtra("id", id);
		MyApplication.instance.sendBroadcast(intent);
	}

	/**
	 * Only the downloaded size is written, as the app row's downlength.
	 */
	public void updateProgress(int id, int downloadSize, int fileSize) {
		DownloadDao.instance.updateDownloadedLength(id, downloadSize);
	}

	/**
	 * Acts only when the stored state is downloading; for any other state, including -1 for an
	 * unknown id, nothing is stopped or broadcast. The broadcast is still sent when the map holds
	 * no task for the id.
	 */
	public void stopDownload(int id) {
		int state = DownloadDao.instance.getAppState(id);
		if (state == DownloadDao.DownloadState.AS_DOWNLOADING.ordinal()) {
			DownloadTask fd = getTask(id);
			if (fd != null)
				fd.stop();
			notifyUpdate(id);
		}
	}

	/**
	 * Returns the text after the last '/', so "dl/app.apk" gives "app.apk". A string with no slash
	 * is returned as is, and null becomes an empty string.
	 */
	public static String getFileName(String pathandname) {
		if(pathandname == null){
			pathandname = "";
		} else {
			int start = pathandname.lastIndexOf("/");
			if (start >= 0) {
				pathandname = pathandname.substring(start + 1);
			}
		}
		return pathandname;

	}

	/**
	 * Reloads the app's download info first so that GetAppState reflects the database. With no
	 * task, the row is inserted again, which deletes any earlier row for the id, and its state is
	 * set to waiting. Otherwise the existing task is restarted on a new thread unless the app is
	 * already downloading.
	 */
	public void startDownload(final AppDetail app) {
		app.LoadDownloadInfoFromDB();
		final DownloadTask fd = getTask(app.getId());
		if (fd == null) {
			final String path = Environment.getExternalStorageDirectory()
					+ "/assistant/app";
			// For example, a packet of "dl/app.apk" gives <external
			// storage>/assistant/app//app.apk.
			app.setSavePath(path + "//" + getFileName(app.data.packet));
			DownloadDao.instance.insertAppDownload(app, app.data.packet,
					app.getSavePath(), 0, 0);
			// insertAppDownload writes the row as downloading, so this second write is what leaves
			// it waiting.
			DownloadDao.instance.updateAppState(
					DownloadDao.DownloadState.AS_WAITING, app.getId());
			notifyUpdate(app.getId());
			new Thread() {
				public void run() {
					new File(path);
				}
			}.start();
		} else if (app.GetAppState() != DownloadDao.DownloadState.AS_DOWNLOADING
				.ordinal()) {
			try {
				new Thread() {
					public void run() {
						try {
							fd.start();
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				}.start();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	private DownloadTask getTask(int id) {
		return tasks.get(id);
	}

	public ArrayList<AppDetail> getDownloadList() {
		return DownloadDao.instance.getAllApps();
	}

	/**
	 * Stops a running task before the rows go; deleteAppDownload then removes both the app row and
	 * its thread progress rows in one transaction.
	 */
	public void deleteDownload(int id) {
		/* 停止固有下载 */
		DownloadTask fd = getTask(id);
		if (fd != null)
			fd.stop();

		DownloadDao.instance.deleteAppDownload(id);
		notifyUpdate(id);
	}

	public void loadAppDetail(AppDetail detail) {
		DownloadDao.instance.loadAppDetail(detail);
	}

	/**
	 * Changes only the stored state to paused and broadcasts it; stopping a task is done in
	 * stopDownload.
	 */
	public void pauseDownload(int id) {
		DownloadDao.instance
				.updateAppState(DownloadDao.DownloadState.AS_PAUSE, id);
		notifyUpdate(id);
	}
}
