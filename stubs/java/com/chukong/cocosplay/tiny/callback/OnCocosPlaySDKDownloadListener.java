/*
 * Stand-in for Cocos Play's SDK-download listener (com.chukong.cocosplay.tiny.callback), which no
 * registry serves.
 */
package com.chukong.cocosplay.tiny.callback;

public interface OnCocosPlaySDKDownloadListener {

	void onStart(String url);

	void onProgress(int done, int total);

	void onSuccess(String url);

	void onFailed(String errorMessage);

	void onCancel();
}
