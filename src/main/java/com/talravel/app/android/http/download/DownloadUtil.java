/*
 * Downloads a file from a URL through a Retrofit service and streams it into a folder on external
 * storage, reporting progress to a DownloadListener. downloadFile builds the target path from the
 * last URL segment and queues the call. On a response it starts a new thread that runs
 * writeFile2Disk, so the disk writes and the listener callbacks from that method run off the
 * callback thread. The target path and file are kept in fields between these steps, so a later
 * downloadFile call on the same instance replaces them.
 */
package com.talravel.app.android.http.download;

import android.os.Environment;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.talravel.app.android.utils.FileUtils;
import com.talravel.app.android.utils.LogUtils;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class DownloadUtil {
    /**
     * Target directory, built from the external storage root when the class loads and created on
     * demand by downloadFile.
     */
    private static final String PATH_CHALLENGE_VIDEO = Environment.getExternalStorageDirectory() + "/Diction/APK";

    private String mFilePath;
    private Thread mThread;
    private File mFile;

    protected ApiInterface mApi;

    public DownloadUtil() {
        if (null == mApi) {
            // The Retrofit service is built once per instance; downloadFile returns early if it is
            // still null.
            mApi = ApiHelper.getInstance().buildRetrofit("https://api.example/").createService(ApiInterface.class);
        }
    }

    public void downloadFile(String downloadUrl, final DownloadListener downloadListener) {
        if (FileUtils.createOrExistsDir(PATH_CHALLENGE_VIDEO)) {
            final int lastIndex = downloadUrl.lastIndexOf('/');
            if (lastIndex != -1) {
                // the file name keeps its leading '/'
                final String apkName = downloadUrl.substring(lastIndex);
                // Example: a URL ending in /app.apk gives PATH_CHALLENGE_VIDEO + "/app.apk", so no
                // separator is added here.
                mFilePath = PATH_CHALLENGE_VIDEO + apkName;
            }
        }
        // Returns without notifying the listener while mFilePath is still empty, as when the
        // directory cannot be created or a first call's URL has no '/'.
        if (TextUtils.isEmpty(mFilePath)) {
            LogUtils.e("-----------文件存储路径为空了----------");
            return;
        }
        mFile = new File(mFilePath);
        if (null == mApi) {
            LogUtils.e("-----------下载接口为空了----------");
            return;
        }

        Call<ResponseBody> call = mApi.downloadFile(downloadUrl);
        long currentTime = System.currentTimeMillis();
        LogUtils.e(currentTime);
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(@NonNull Call<ResponseBody> call, @NonNull final
            Response<ResponseBody> response) {
                // The body is written on a new thread rather than inside the callback; run reads
                // the mFile field when it starts.
                mThread = new Thread() {
                    @Override
                    public void run() {
                        super.run();
                        writeFile2Disk(response, mFile, downloadListener);
                    }
                };
                mThread.start();
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                // A network-level failure reaches the listener only through onFailure; onStart is
                // not called on this path.
                downloadListener.onFailure("无法连接到网络，请稍后重试");
            }
        });
    }

    private void writeFile2Disk(Response<ResponseBody> response, File file, DownloadListener
            downloadListener) {
        long currentLength = 0;
        OutputStream os = null;
        // onStart fires on the worker thread before the body is checked, so a null body yields
        // onStart followed by onFailure.
        downloadListener.onStart();
        if (response.body() == null) {
            downloadListener.onFailure("无法连接到下载资源，请稍后重试");
            return;
        }
        InputStream is = response.body().byteStream();

        // contentLength is -1 when the server sends no length; the percent guard and the check
        // after the loop handle that case.
        long totalLength = response.body().contentLength();
        try {
            os = new FileOutputStream(file);
            int len;
            // Copies in 1 KB chunks and reports progress after each chunk.
            byte[] buff = new byte[1024];
            while ((len = is.read(buff)) != -1) {
                os.write(buff, 0, len);
                currentLength += len;
                // progress is reported as "total,current,percent"
                int percent = totalLength > 0 ? (int) ((currentLength * 100) / totalLength) : 0;
                String value = totalLength + "," + currentLength + "," + percent;
                downloadListener.onProgress(value);
                // Example: totalLength 2048 gives percent 50 after the first 1024-byte read and
                // 100 after the second, which triggers onFinish with the stored path.
                if (percent == 100) {
                    downloadListener.onFinish(mFilePath);
                }
            }
            // With an unknown or zero length, percent stays 0, so completion is reported here once
            // the stream ends.
            if (totalLength <= 0) {
                downloadListener.onFinish(mFilePath);
            }
        } catch (FileNotFoundException e) {
            downloadListener.onFailure("下载出错啦，请稍后重试");
            e.printStackTrace();
        } catch (IOException e) {
            downloadListener.onFailure("下载出错啦，请稍后重试");
            e.printStackTrace();
        } finally {
            if (os != null) {
                try {
                    os.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (is != null) {
                try {
                    is.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
