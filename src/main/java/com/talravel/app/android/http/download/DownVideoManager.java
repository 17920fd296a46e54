/*
 * Downloads a video from a URL into a cache file while a progress dialog shows the percentage,
 * then records the download with a second request. downloadFile builds the dialog and the target
 * file and enqueues the Retrofit call. On response, it hands the body to a download-pool thread
 * that runs writeFile2Disk. The instance passes itself as the listener, so its onStart,
 * onProgress, onFinish, onFailure and onDownLoadCancle receive the worker's events and post UI
 * work through mHandler. The volatile status field is shared between the dialog's close button and
 * the worker loop. Per-download state (context, dialog, views, URL, collection id) lives in fields
 * of the single shared instance, so each new downloadFile call replaces the previous one's.
 */
package com.talravel.app.android.http.download;

import android.content.Context;
import android.os.Environment;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.Window;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talravel.app.android.R;
import com.talravel.app.android._av7._view.utils.PrintUtilsJava;
import com.talravel.app.android._av7.domain.FindFashionCircleTabsBean;
import com.talravel.app.android._av7.view.CircleProgressBar;
import com.talravel.app.android.base.BaseResponse;
import com.talravel.app.android.http.ApiService;
import com.talravel.app.android.http.HttpStringFactory;
import com.talravel.app.android.http.ProxyRetrefit;
import com.talravel.app.android.http.params.Params;
import com.talravel.app.android.interf.StringCallBackListener;
import com.talravel.app.android.utils.CacheResourceUtisl;
import com.talravel.app.android.utils.LogUtils;
import com.talravel.app.android.utils.SizeUtils;
import com.talravel.app.android.utils.ThreadManager;
import com.talravel.app.android.utils.ToastUtils;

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

public class DownVideoManager implements DownloadVideoListener {

    /**
     * Download states held in status: reset while idle or waiting for the response, loading while
     * bytes are being copied, canceled after the close button is pressed mid-copy.
     */
    private static final int DOWN_RESET = 0x0;
    private static final int DOWN_lOADING = 0x1;
    private static final int DOWN_CANCLE = 0x2;
    /**
     * Volatile because the close-button listener writes it on the main thread while writeFile2Disk
     * reads it on a pool thread before each chunk.
     */
    private volatile int status = DOWN_RESET;
    private static final String PATH_CHALLENGE_VIDEO = Environment.getExternalStorageDirectory()+"/Diction/video";
    protected ApiInterface mApi;
    private Thread mThread;
    private Handler mHandler;
    /**
     * Lazily created shared instance; see getInstance.
     */
    private static DownVideoManager manager;
    private Context mContext;
    private AlertDialog mAlertDialog;
    private CircleProgressBar progressBar;
    private TextView downText;
    private String mUrl;
    private String mCollectionId;
    /**
     * Private, so instances come only from getInstance. mApi is always null here, so the service
     * and the Handler are built once; the Handler binds to the looper of the thread that first
     * calls getInstance, and every listener callback below is posted to it.
     */
    private DownVideoManager() {
        if (mApi == null) {
            mApi = ApiHelper.getInstance().buildRetrofit("https://sapi.daishumovie.com/").createService(ApiInterface.class);
            mHandler = new Handler();
        }
    }

    /**
     * Double-checked locking: the outer check skips the lock once the instance exists, and the
     * inner check stops two threads that both saw null from each creating one.
     */
    public static DownVideoManager getInstance() {
        if (manager == null) {
            synchronized (DownVideoManager.class) {
                if (manager == null) {
                    manager = new DownVideoManager();
                }
            }
        }
        return manager;
    }

    /**
     * Must be called on a thread that can show dialogs, since it creates and shows the AlertDialog
     * directly. titleName must not be null because it is cleaned with replace calls before any
     * check.
     */
    public void downloadFile(final String url, String titleName, Context context, String collectionId) {

        mCollectionId = collectionId;
        this.mContext = context;
        status = DOWN_RESET;
        mUrl = url;
        // show() comes before the window is configured so that the custom layout set below
        // replaces the content the dialog installs when first shown.
        mAlertDialog = new AlertDialog.Builder(context).create();
        mAlertDialog.show();
        // Back and outside touches are disabled, so the close button is the only way to dismiss
        // the dialog.
        mAlertDialog.setCanceledOnTouchOutside(false);
        mAlertDialog.setCancelable(false);
        Window window = mAlertDialog.getWindow();
        window.setLayout(SizeUtils.dp2px(150),SizeUtils.dp2px(150));
        window.setBackgroundDrawableResource(R.color.transparent);
        window.setContentView(R.layout.down_load_video_progress_pop);
        progressBar = window.findViewById(R.id.custom_progress4);
        RelativeLayout closeContainer = window.findViewById(R.id.close_container_ss_pop);
        downText = window.findViewById(R.id.show_down_text);
        // Only a running copy is turned into a cancel. If the request is still pending, status
        // stays reset and the dialog just closes; writeFile2Disk later sets loading and onStart
        // shows the dialog again.
        closeContainer.setOnClickListener(v -> {
            if(status == DOWN_lOADING){
                status = DOWN_CANCLE;
            }
            mAlertDialog.dismiss();
        });
        // '&' becomes 'and' and - # @ % space * ~ ? / are removed, so 'Tom & Jerry #1' becomes
        // 'TomandJerry1'.
        String titleNameTag = titleName.replace("&",  "and").replace("-","").replace("#","").replace("@","").
                replace("%","").replace(" ","").replace("*","").replace("~","").replace("?","").replace("/","");
        PrintUtilsJava.pringtLog("down---03 "+titleNameTag);
        // Takes everything from the last '.' of the whole URL, dot included, so '.../clip.mp4'
        // yields '.mp4'; with no dot it stays empty.
        String extension = "";
        int i = url.lastIndexOf('.');
        if (i != -1) {
            extension = url.substring(i);
        }
        PrintUtilsJava.pringtLog("down---03patter  "+extension);
        // Without an extension no request is made; the user only gets a toast.
        if(TextUtils.isEmpty(extension)) {
            ToastUtils.showShort("文件类型未知");
            PrintUtilsJava.pringtLog("down---03patter  文件类型未知");
            return;
        }
        // The target file comes from the cache helper, keyed by the cleaned title and the
        // extension.
        File file = CacheResourceUtisl.getInstance().getVideoFile(titleNameTag,extension);
        if (mApi == null) {
            LogUtils.e("-----------下载接口为空了----------");
            return;
        }

        PrintUtilsJava.pringtLog("down---01 "+file.getName());
        Call<ResponseBody> call = mApi.downloadFile(url);
        LogUtils.e(System.currentTimeMillis());
        // Retrofit on Android delivers these callbacks on the main thread, so the body is read on
        // a download-pool thread instead.
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(@NonNull Call<ResponseBody> call, @NonNull final Response<ResponseBody> response) {
                ThreadManager.getDownloadPool().execute(new Runnable() {
                    @Override
                    public void run() {
                        PrintUtilsJava.pringtLog("down---02");
                        writeFile2Disk(response, file, DownVideoManager.this);
                    }
                });
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                PrintUtilsJava.pringtLog("down---03");
                DownVideoManager.this.onFailure("无法连接到网络，请稍后重试");
            }
        });

    }


    /**
     * Runs on a worker thread. It reports onStart, copies the body in 1024-byte chunks while
     * reporting progress, and then reports finish, cancel or failure depending on how the copy
     * ended.
     */
    private void writeFile2Disk(Response<ResponseBody> response, File file, DownloadVideoListener listener) {

        PrintUtilsJava.pringtLog("down---04");
        listener.onStart();
        ResponseBody body = response.body();
        if (body == null) {
            listener.onFailure("无法连接到下载资源，请稍后重试");
            return;
        }
        InputStream is = body.byteStream();
        // contentLength is -1 when the server sends no length; progress then stays at 0 and finish
        // is reported after the loop instead.
        long totalSize = body.contentLength();
        PrintUtilsJava.pringtLog("down---05");
        long totalRead = 0;
        long sum = 0;
        OutputStream os = null;
        try {
            // Set just before copying, so the close button can only cancel from here on.
            status = DOWN_lOADING;
            os = new FileOutputStream(file);
            byte[] buffer = new byte[1024];
            int length;
            // stop on end of stream or as soon as the download is no longer active
            while ((length = is.read(buffer)) != -1 && status == DOWN_lOADING) {
                os.write(buffer, 0, length);
                sum += length;
                PrintUtilsJava.pringtLog("down---06   " + sum);
                String total = "" + sum;
                String totalLength = "" + totalSize;
                // With totalSize 2048 and sum 1024, this gives 1024*100/2048 = 50. Multiplying
                // before dividing keeps small fractions from truncating to 0.
                totalRead = totalSize > 0 ? (int) (sum * 100 / totalSize) : 0;
                listener.onProgress(totalLength, total, (int) totalRead);
                // 100 means sum has reached totalSize. onFinish resets status synchronously, which
                // ends the loop at its next check.
                if (totalRead == 100) {
                    listener.onFinish(file.getAbsolutePath());
                }
            }
            // Without a declared length, success is reported once the stream ends.
            if (totalSize <= 0 && status == DOWN_lOADING) {
                listener.onFinish(file.getAbsolutePath());
            }
            // Reached when the close button flipped status mid-copy; the bytes already written
            // stay in the file.
            if (status == DOWN_CANCLE) {
                listener.onDownLoadCancle();
            }
        } catch (FileNotFoundException e) {
            PrintUtilsJava.pringtLog("down---07   " + e.toString());
            listener.onFailure("下载出错啦，请稍后重试");
            e.printStackTrace();
        } catch (IOException e) {
            PrintUtilsJava.pringtLog("down---09   " + e.toString());
            listener.onFailure("下载出错啦，请稍后重试");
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


    @Override
    public void onStart() {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (mAlertDialog != null) {
                    mAlertDialog.show();
                }
                if (progressBar != null) {
                    progressBar.setProgress(0);
                }
            }
        });
    }

    @Override
    public void onProgress(String fileSize, String downLoadSize, int ratio) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (progressBar != null) {
                    progressBar.setProgress(ratio);
                }
            }
        });
    }

    @Override
    public void onFinish(String absFilePath) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (downText != null) {
                    downText.setText("视频保存成功");
                }
                Params params = Params.createParams();
                params.add("video_url", mUrl);
                params.add("news_id", mCollectionId);
                Call<String> stringCall = HttpStringFactory.getInstance().getRetrofit().create(ApiService.class).logDownLoadHis(params.getParams());
                ProxyRetrefit.getInstance().postParamsNoToast(mContext,stringCall, FindFashionCircleTabsBean.class, 1010, "1", new StringCallBackListener<BaseResponse>() {
                    @Override
                    public void onSuccess(BaseResponse datas, String status) {

                    }

                    @Override
                    public void onServerError(int code, String errorMsg) {

                    }

                    @Override
                    public void onNetError(int errorCode, String netError) {

                    }

                });
            }
        });
        status = DOWN_RESET;
    }

    @Override
    public void onFailure(String erroInfo) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                ToastUtils.showShort(erroInfo);
            }
        });
        status = DOWN_RESET;
    }

    @Override
    public void onDownLoadCancle() {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                ToastUtils.showShort("下载取消");
            }
        });
    }

}
