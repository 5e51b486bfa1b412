/*
 * Shows a download control for one AppDetail: a label and a SkinProgressbar whose text, skin and
 * progress come from the download state stored in the database. Each refresh reloads that state
 * through LoadDownloadInfoFromDB, so the view follows the database rather than a cached value.
 * While the button is attached, a broadcast receiver refreshes it whenever an update broadcast
 * carries this app's id. A click also reloads the state and hands the matching action to
 * DownloadManager2. The click does not redraw anything itself, so the view changes only on a later
 * broadcast or updateState call.
 */
package com.belvitro.assistant.view;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brilatec.platform.R;
import com.belvitro.assistant.download.DownloadManager2;
import com.belvitro.assistant.storage.DownloadDao;
import com.belvitro.assistant.model.AppDetail;

public  class DownloadButton extends RelativeLayout implements View.OnClickListener{
	
	public  AppDetail appDetail;
	
	/**
	 * Only stores the reference; the views keep their old label and progress until updateState or
	 * a matching broadcast runs.
	 */
	public void setAppDetail(AppDetail app){
		appDetail=app;
	}
	private DownloadReceiver receiver;
	/**
	 * A new receiver is created on each call and the field keeps only the latest one, so each
	 * attach must be paired with a detach before the next, or the earlier receiver can no longer
	 * be unregistered; registration failures are ignored.
	 */
	void registerReceiver(Context context) {
		try {
			receiver = new DownloadReceiver();
			IntentFilter filter = new IntentFilter("com.xmty.downloadapp.update");
			context.registerReceiver(receiver, filter);
		} catch (Exception e) {
		}
	}

	/**
	 * Any exception is swallowed, including the one for a receiver that was never registered, as
	 * with a button built by the one-argument constructor.
	 */
	void unregisterReceiver(Context context) {
		try {
			context.unregisterReceiver(receiver);
		} catch (Exception e) {
		}
	}

	/**
	 * Inflates nothing, so progressBar and downloadText stay null; onAttachedToWindow then skips
	 * registration, and updateState must not run once an app is set.
	 */
	public DownloadButton(Context context) {
		super(context);
	}

	SkinProgressbar progressBar;
	TextView downloadText;
	/**
	 * Only this constructor inflates the layout; the receiver is registered while attached.
	 */
	public  DownloadButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		// In the layout editor, inflation is skipped, and so is registration on attach.
		// onDetachedFromWindow checks the same flag so the two stay paired.
		if (isInEditMode())
			return;

		LayoutInflater inflate = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		inflate.inflate(R.layout.progressbtn, this, true);

		progressBar = (SkinProgressbar) this.findViewById(R.id.bt_download_app1);
		downloadText = (TextView) this.findViewById(R.id.txtdownload);
		// This initial label and skin match the AS_NORMAL branch of updateView and stay until an
		// app is set and refreshed.
		downloadText.setText("下载");
		progressBar.setSkinResources(getResources(), R.drawable.downbtn_normal, R.drawable.downbtn_normal);
		this.setOnClickListener(this);
		// No AppDetail can be set yet, so this call does nothing.
		updateState();
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		// The progressBar check keeps buttons built without inflation from registering a receiver
		// or touching null views.
		if (!isInEditMode() && progressBar != null) {
			registerReceiver(getContext());
			updateState();
		}
	}

	@Override
	protected void onDetachedFromWindow() {
		if (!isInEditMode()) {
			unregisterReceiver(getContext());
		}
		super.onDetachedFromWindow();
	}
	/**
	 * Does nothing when no AppDetail is set; otherwise it needs the inflated views.
	 */
	public void updateState(){
		if(appDetail!=null){
			updateView(appDetail,progressBar,downloadText);
					
		}
		}
	/**
	 * Compares the stored state with DownloadState ordinals, so stored values must follow the
	 * enum's order. AS_WAITING changes only the text and keeps the skin of the previous state, and
	 * an unknown state changes neither.
	 */
	void updateView(
			AppDetail appDetail,
			SkinProgressbar downloadButton, TextView txtDownload) {
		appDetail.LoadDownloadInfoFromDB();
		if (appDetail.GetAppState() == DownloadDao.DownloadState.AS_NORMAL
				.ordinal()) {
			txtDownload.setText("下载");
			downloadButton.setSkinResources(getResources(),
					R.drawable.downbtn_normal, R.drawable.downbtn_normal);
		} else if (appDetail.GetAppState() == DownloadDao.DownloadState.AS_WAITING
				.ordinal()) {
			txtDownload.setText("等待下载");
		} else if (appDetail.GetAppState() == DownloadDao.DownloadState.AS_DOWNLOADING
				.ordinal()) {
			txtDownload.setText("下载中");
			downloadButton.setSkinResources(getResources(),
					R.drawable.downbtn_bg, R.drawable.downbtn_down);
		} else if (appDetail.GetAppState() == DownloadDao.DownloadState.AS_DOWNLOADED
				.ordinal()) {
			txtDownload.setText("安装");
			downloadButton.setSkinResources(getResources(),
					R.drawable.downbtn_open, R.drawable.downbtn_open);
		} else if (appDetail.GetAppState() == DownloadDao.DownloadState.AS_PAUSE
				.ordinal()) {
			txtDownload.setText("暂停");
			downloadButton.setSkinResources(getResources(),
					R.drawable.downbtn_bg, R.drawable.downbtn_down);
		} else if (appDetail.GetAppState() == DownloadDao.DownloadState.AS_INSTALL
				.ordinal()) {
			txtDownload.setText("安装");
			downloadButton.setSkinResources(getResources(),
					R.drawable.downbtn_open, R.drawable.downbtn_open);
		}
		// Both sizes are cast to int, and the bar fills by downloaded over total size; for
		// example, 300 of 1200 shows a quarter.
		if (downloadButton.getMax() != appDetail.getPacketSize()) {
			downloadButton.setMax((int) appDetail.getPacketSize());
		}
		if (downloadButton.getProgress() != appDetail.getDownSize()) {
			downloadButton.setProgress((int) appDetail.getDownSize());
			// Redraws only when the progress actually changed.
			downloadButton.invalidate();
		}
	}

	@Override
	protected void dispatchDraw(Canvas canvas) {
		super.dispatchDraw(canvas);
	}

	private class DownloadReceiver extends BroadcastReceiver {// 广播继承自BroadcastReceiver
		@Override
		public void onReceive(Context context, Intent intent) {
			try{
				if(appDetail!=null){
					// A broadcast without an id extra reads as 0 and so matches only an app whose
					// id is 0.
					int id = intent.getIntExtra("id", 0);
					if(appDetail.getId()==id){
						updateView(appDetail, progressBar, downloadText);
					}
				}
			}catch(Exception ex){
				ex.printStackTrace();
			}
		}
	}

	@Override
	public void onClick(View v) {
		// With no app set, the click only shows a failure toast and starts nothing.
		if (appDetail == null){
			MyToast.createToast(getContext(), "下载失败", 0)
					.show();
			return;
		}
		// Reloading first makes the action follow the stored state rather than the label last
		// drawn.
		appDetail.LoadDownloadInfoFromDB();
		if (appDetail.GetAppState() == DownloadDao.DownloadState.AS_NORMAL
				.ordinal()) {
			// AS_NORMAL and AS_PAUSE both go through startDownload with the full AppDetail, while
			// stop and install take only the id.
			DownloadManager2.instance.startDownload(appDetail);
		} else if (appDetail.GetAppState() == DownloadDao.DownloadState.AS_WAITING
				.ordinal()) {
			// already queued, nothing to do
		} else if (appDetail.GetAppState() == DownloadDao.DownloadState.AS_DOWNLOADING
				.ordinal()) {
			DownloadManager2.instance.stopDownload(appDetail.getId());
		} else if (appDetail.GetAppState() == DownloadDao.DownloadState.AS_DOWNLOADED
				.ordinal()) {
			DownloadManager2.instance.installApk(appDetail.getId());
		} else if (appDetail.GetAppState() == DownloadDao.DownloadState.AS_PAUSE
				.ordinal()) {
			DownloadManager2.instance.startDownload(appDetail);
		} else if (appDetail.GetAppState() == DownloadDao.DownloadState.AS_INSTALL
				.ordinal()) {
			DownloadManager2.instance.installApk(appDetail.getId());
		}
	}
}
