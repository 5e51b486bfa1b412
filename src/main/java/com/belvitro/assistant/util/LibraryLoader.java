/*
 * Makes a native library available and loads it, downloading it when missing. downloadLibrary asks
 * ensureLibrary for an unpacked .so or a zip to unpack. If that fails and NetworkUtil reports type
 * 1, it resets the private lib folder, then downloads and unzips the zip in an AsyncTask and loads
 * the library in onPostExecute. MyApplication.instance.tipShown is set while that download runs,
 * so repeat calls do nothing until it ends.
 */
package com.belvitro.assistant.util;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Build;

import com.melsanor.ex_xx_demo.imageutil.NetworkUtil;
import com.belvitro.assistant.application.MyApplication;
import com.belvitro.assistant.config.JSONConfig;
import com.belvitro.assistant.pkservice.util.PkFileUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;
import java.util.zip.ZipException;

public class LibraryLoader {

	// 确保本地存在压缩包或者压缩包解压出来的so库
	public static boolean ensureLibrary(Context context, String filePath) {
		boolean result = false;

		File fZip = new File(filePath + ".zip");
		String UnzipPath = filePath + ".so";
		File fSo = new File(UnzipPath);

		// An unpacked .so takes priority. result becomes true even if loading fails, because
		// loadNativeLibrary catches its own errors, and the load always uses the lib folder path
		// rather than filePath.
		if (fSo.exists()) {
			loadNativeLibrary(context);

			result = true;
		} else if (fZip.exists()) {
			String UnzipPathD = fZip.getParent() + "/";
			try {
				PkFileUtil.upZipFile(fZip, UnzipPathD);
				fZip.delete();

				loadNativeLibrary(context);

				result = true;
			} catch (ZipException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}

		return result;
	}

	// 打开intelxwalkcore本地库
	public static void loadNativeLibrary(Context context) {
		// "armeabi" and "armeabi-v7a" both match, while ABIs such as "arm64-v8a" or "x86" skip
		// loading and leave xwalkEnabled unchanged.
		if (Build.CPU_ABI.startsWith("armeabi")) {
			try {
				File dir = context.getDir("lib", Context.MODE_PRIVATE);
				System.load(dir.getAbsolutePath() + "/" + JSONConfig._instance.libxwalkcoreVersion + ".so");
				MyApplication.instance.xwalkEnabled = true;
			} catch (Throwable e) {
				e.printStackTrace();
			}
		}
	}

	public static void downloadLibrary(Context context) {
		if(!MyApplication.instance.tipShown){
			String pathTo = context.getDir("lib", Context.MODE_PRIVATE).toString();
			String filePath=pathTo+"/"+JSONConfig._instance.libxwalkcoreVersion;
			boolean isOK = ensureLibrary(context, filePath);
			if (!isOK) {
				int netType = NetworkUtil.getNetworkType(context);
				if (netType == 1) {
					MyApplication.instance.tipShown = true;
					String ZipPath=pathTo+"/"+JSONConfig._instance.libxwalkcoreVersion+".zip";
					String UnzipPath=pathTo+"/";
					File f = new File(ZipPath);
					// Before downloading, the stale zip is deleted and the lib folder is passed to
					// recursionDeleteFile and recreated with mkdir.
					f.delete();
					File f1 = new File(UnzipPath);
					PkFileUtil.recursionDeleteFile(f1);
					PkFileUtil.mkdir(UnzipPath);
					final String urlDownload = JSONConfig._instance.libxwalkcoreUrl;
					new AsyncTask<Integer, String, Boolean>() {

						protected Boolean doInBackground(Integer... params) {
							try {
								URL url = new URL(urlDownload);
								URLConnection con = url.openConnection();
								InputStream is = con.getInputStream();
								OutputStream ostream = null;
								try {
									File outfile = new File(ZipPath);
									ostream = new FileOutputStream(outfile);
									byte[] buf = new byte[10000];
									while (true) {
										int nread = is.read(buf);
										// Both 0 and -1 from read end the copy.
										if (nread <= 0)
											break;
										ostream.write(buf, 0, nread);
									}
									// Closed before unzipping so all bytes reach the file first.
									ostream.close();
									PkFileUtil.upZipFile(outfile, UnzipPath);
									return true;
								} finally {
									if (ostream != null)
										ostream.close();
									is.close();
								}
							} catch (MalformedURLException e) {
								e.printStackTrace();
							} catch (IOException e) {
								e.printStackTrace();
							}
							return false;
						}

						protected void onProgressUpdate(String... values) {

						}

						protected void onPostExecute(Boolean result) {
							// Reset on both outcomes so a later call can retry; on failure the zip
							// and lib folder go to recursionDeleteFile.
							MyApplication.instance.tipShown = false;
							if (!result) {
								File f = new File(ZipPath);
								PkFileUtil.recursionDeleteFile(f);
								File f1 = new File(UnzipPath);
								PkFileUtil.recursionDeleteFile(f1);
							} else {
								loadNativeLibrary(context);
							}
						}

					}.execute(0);
				}
			}
		}
		
	}

}
