/*
 * Callbacks for a download's lifecycle, with total and current sizes as separate strings and an
 * integer progress.
 */
package com.talravel.app.android.http.download;

public interface DownloadVideoListener {

    void onStart();

    void onProgress(String totalLength, String currentLength, int progress);

    void onDownLoadCancle();

    void onFailure(String message);

    void onFinish(String filePath);
}
