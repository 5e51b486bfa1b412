/*
 * Callback contract for download list changes and for one finished download, identified by index.
 */
package com.belvitro.assistant.download;

/**
 * 下载监听接口
 */
public interface DownloadListener {
    void onDownloadsUpdated();
    void onDownloadFinished(int index);
}
