package com.belvitro.assistant.download;

import com.belvitro.assistant.storage.DownloadDao;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 把一个应用的安装包下载到保存路径，进度记入 DownloadDao 并通知界面；stop 让下载在当前这块数据后停下。
 */
public class DownloadTask {
	private int id;
	private String url;
	private String savePath;
	private volatile boolean stopped;

	public DownloadTask(int id, String url, String savePath) {
		this.id = id;
		this.url = url;
		this.savePath = savePath;
	}

	/**
	 * 在调用线程里下载，下完或停下后返回
	 */
	public void start() throws Exception {
		stopped = false;
		DownloadDao.instance.updateAppState(DownloadDao.DownloadState.AS_DOWNLOADING, id);
		DownloadManager2.instance.notifyUpdate(id);
		HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
		int fileSize = conn.getContentLength();
		File file = new File(savePath);
		file.getParentFile().mkdirs();
		InputStream in = conn.getInputStream();
		OutputStream out;
		try {
			out = new FileOutputStream(file);
		} catch (Exception e) {
			in.close();
			throw e;
		}
		try {
			byte[] buf = new byte[8192];
			int done = 0;
			int n;
			while (!stopped && (n = in.read(buf)) > 0) {
				out.write(buf, 0, n);
				done += n;
				DownloadManager2.instance.updateProgress(id, done, fileSize);
				DownloadManager2.instance.notifyUpdate(id);
			}
		} finally {
			in.close();
			out.close();
		}
		DownloadDao.instance.updateAppState(stopped ? DownloadDao.DownloadState.AS_PAUSE
				: DownloadDao.DownloadState.AS_DOWNLOADED, id);
		DownloadManager2.instance.notifyUpdate(id);
	}

	public void stop() {
		stopped = true;
	}
}
