/*
 * Downloads a PDF into a fixed folder on external storage and reports to a caller-supplied
 * DownloadListener. downloadFile turns the title into a file name, makes sure the folder exists,
 * and enqueues the request. On response, a new thread runs writeFile2Disk, which copies the body
 * to the file and reports start, progress, then finish or failure. Listener calls other than
 * connection failure come from that background thread, so UI work in the listener needs its own
 * thread switch.
 */
package com.talravel.app.android.http.download;

import android.os.Environment;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.Log;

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

public class DownloadPDF {

    /**
     * Ends with a separator so a file name can be appended directly.
     */
    private static final String PATH_CHALLENGE_VIDEO = Environment.getExternalStorageDirectory()+"/Diction/PDF/";
    private String mFilePath;
    private File mFile;
    protected ApiInterface mApi;
    private Thread mThread;

    /**
     * mApi is always null here, so every instance builds its own service.
     */
    public DownloadPDF() {
        if (mApi == null) {
            mApi = ApiHelper.getInstance().buildRetrofit("https://sapi.daishumovie.com/").createService(ApiInterface.class);
        }
    }
    /**
     * A null or empty title falls back to the current time in milliseconds. Cleaning turns '&'
     * into ' and ' and '/' into a space, removes - # @ % * ~ ? and keeps spaces, so 'A&B/C?'
     * becomes 'A and B C'.
     */
    public void downloadFile(final String url, final String titleName, final DownloadListener downloadListener) {
        String titleNameTag = "";
        if (TextUtils.isEmpty(titleName)) {
            titleNameTag = System.currentTimeMillis() + "";
        }else{
            titleNameTag = titleName;
        }
        LogUtils.e("titleName---001   "+titleNameTag);
        titleNameTag = titleNameTag.replace("&",  " and ").replace("-","")
                .replace("#","").replace("@","").replace("%","")
                .replace("*","").replace("~","").replace("?","")
                .replace("/"," ");
        LogUtils.e("titleName---003   "+titleNameTag);
        String saveName = "蝶讯Diction《"+titleNameTag+"》.pdf";
        // mFilePath is set only when the folder exists or can be created; otherwise it keeps the
        // value from an earlier call on this instance, and stays empty only on a first call.
        if (FileUtils.createOrExistsDir(PATH_CHALLENGE_VIDEO)) {
            mFilePath = PATH_CHALLENGE_VIDEO + saveName;
        }

        if (TextUtils.isEmpty(mFilePath)) {
            LogUtils.e("-----------文件存储路径为空了----------");
            return;
        }
        mFile = new File(mFilePath);
        // Captured for the callback so it writes the file chosen by this call even if another call
        // replaces mFile.
        final File targetFile = mFile;
        LogUtils.e("mFilde--->"+mFile.getAbsolutePath());
        if (mApi == null) {
            LogUtils.e("-----------下载接口为空了----------");
            return;
        }

        Call<ResponseBody> call = mApi.downLoadPDF(url);
        LogUtils.e(System.currentTimeMillis());
        LogUtils.e("--------030303---"+url);
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(@NonNull Call<ResponseBody> call, @NonNull final Response<ResponseBody> response) {

                LogUtils.e("--------030303---成功");
                ResponseBody body = response.body();
                response.headers().toMultimap();
                // A fresh thread per response reads the body off the callback thread.
                mThread = new Thread() {
                    @Override
                    public void run() {
                        super.run();
                        writeFile2Disk(response, targetFile, downloadListener);
                    }
                };
                mThread.start();
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                downloadListener.onFailure("无法连接到网络，请稍后重试");
                LogUtils.e("下载：onFailure-------网问题");
            }
        });
    }


    /**
     * Same copy loop as the video download but with no cancel check, so it always reads to end of
     * stream unless an error occurs.
     */
    private void writeFile2Disk(Response<ResponseBody> response, File file,DownloadListener listener) {
        listener.onStart();
        ResponseBody body = response.body();
        if (body == null) {
            listener.onFailure("无法连接到下载资源，请稍后重试");
            LogUtils.e("下载：onFailure-------下载资源问题");
            return;
        }
        InputStream is = body.byteStream();
        long totalSize = body.contentLength();

        long sum = 0;
        OutputStream os = null;
        try {
            os = new FileOutputStream(file);
            byte[] buffer = new byte[1024];
            int length;
            while ((length = is.read(buffer)) != -1) {
                os.write(buffer, 0, length);
                sum += length;
                if (totalSize > 0) {
                    // Format is total,read,percent; with totalSize 4096 and sum 1024 it is
                    // '4096,1024,25'.
                    String processStr = "" + totalSize + "," + sum + "," + (int) (sum * 100 / totalSize);
                    listener.onProgress(processStr);
                    // Percent reaches 100 once sum equals totalSize. The loop still keeps reading
                    // until read returns -1.
                    if ((int) (sum * 100 / totalSize) == 100) {
                        // Reports the path of the file argument.
                        listener.onFinish(file.getPath());
                    }
                }
            }
            // Without a declared length, no progress is reported and finish follows end of stream.
            if (totalSize <= 0) {
                listener.onFinish(file.getPath());
            }
            Log.e("TAG", "当前进度---------: " + sum + "   " + totalSize);
        } catch (FileNotFoundException e) {
            listener.onFailure("下载出错啦，请稍后重试");
            LogUtils.e("下载：onFailure-------FileNotFoundException" + "下载出错啦" + e.toString());
            e.printStackTrace();
        } catch (IOException e) {
            listener.onFailure("下载出错啦，请稍后重试");
            LogUtils.e("下载：onFailure-------IOException" + "下载出错啦" + e.toString());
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
