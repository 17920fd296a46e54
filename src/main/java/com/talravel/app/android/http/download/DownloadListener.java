/*
 * Callbacks for a download: start, progress string, saved path, failure message.
 */
package com.talravel.app.android.http.download;

public interface DownloadListener {
    void onStart();

    void onProgress(String currentLength);

    void onFinish(String localPath);

    void onFailure(String erroInfo);
}
