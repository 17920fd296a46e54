/*
 * Downloads image parts through Retrofit on IO threads, writes each to a local file, and reports
 * the outcome to a listener on the Android main thread. downLoadIamge builds one observable per
 * part, merges them and counts true results, while saveIo appends a bean describing each saved
 * file to a per-key list that the result map already holds. downLoadIamgeSingle does the same for
 * one URL through saveIoSingle and reports the saved path. The lazily created singleton holds no
 * download state, so each call keeps its own lists and counters.
 */
package com.talravel.app.android.http.download;

import com.talravel.app.android._av7._view.utils.PrintUtilsJava;
import com.talravel.app.android._av7.domain.MoTuPartBean;
import com.talravel.app.android.http.ApiService;
import com.talravel.app.android.http.DownPictureFactory;
import com.talravel.app.android.interf.MiluteIamgeDownListener;
import com.talravel.app.android.interf.SingleIamgeDownListener;
import com.talravel.app.android.utils.CacheResourceUtisl;
import com.talravel.app.android.utils.Md5Util;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.concurrent.atomic.AtomicInteger;

import okhttp3.ResponseBody;
import retrofit2.Retrofit;

/**
 * 动图功能需要分多个部分进行下载，这里统一进行，之后统一获取结果
 * <p>
 * <p>
 * 下载方法downLoadIamge  参数为所有需要下载的文件 key-----》内容1，内容2，内容3
 * 下载后的文件放入一个map中，key保持一致，为传进来的key，value为MoTuPartBean列表
 */
public class DownMuiltPartIamge {


    /**
     * Shared instance, created on the first call to getInstance.
     */
    private static DownMuiltPartIamge mInstance;


    /**
     * Private so that instances come only from getInstance.
     */
    private DownMuiltPartIamge() {
    }


    /**
     * The second null check inside the class lock stops two threads that both passed the first
     * check from each constructing an instance.
     */
    public static DownMuiltPartIamge getInstance() {
        if (mInstance == null) {
            synchronized (DownMuiltPartIamge.class) {
                if (mInstance == null) {
                    mInstance = new DownMuiltPartIamge();
                }
            }
        }
        return mInstance;
    }


    /**
     * countSize counts every part across all keys: two keys with 3 and 2 parts give 5, and
     * onSuccess fires only if all 5 emit true. With an empty map, the merged stream completes at
     * once, 0 equals 0, and onSuccess receives an empty map.
     */
    public void downLoadIamge(HashMap<String, ArrayList<MoTuPartBean>> imageS, MiluteIamgeDownListener listener) {
        PrintUtilsJava.pringtLog("downLoadIamge-----sava  001");
        DownPictureFactory factory = DownPictureFactory.getInstance();
        Retrofit retrofit = factory.getRetrofit();
        ApiService service = retrofit.create(ApiService.class);
        ArrayList<Observable<Boolean>> alist = new ArrayList<>();
        HashMap<String, ArrayList<MoTuPartBean>> map = new HashMap<>();
        int countSize = 0;
        for (HashMap.Entry<String, ArrayList<MoTuPartBean>> entry : imageS.entrySet()) {
            String key = entry.getKey();
            // This list goes into the result map and is also captured by every part's observable.
            // saveIo fills it as downloads finish, so its order follows completion order, not
            // input order.
            ArrayList<MoTuPartBean> paths = new ArrayList<>();
            ArrayList<MoTuPartBean> value = entry.getValue();
            for (MoTuPartBean s : value) {
                String url = s.getBg_img();
                //验证是否完整的url，不是则补全域名
                String testUrl = "" + url;
                if (!testUrl.startsWith("http")) {
                    url = "https://img.example" + url;
                }
                // Copies made for capture by the anonymous class. finalUrl is the possibly
                // prefixed URL, which also keys the cache file.
                String finalUrl = url;
                countSize += 1;
                // Nothing is requested until merge subscribes below. subscribeOn runs both the
                // request and the file write on the IO scheduler.
                Observable<Boolean> observable = service.downloadImage(url)
                        .subscribeOn(Schedulers.io())//在IO线程，加载数据
                        .map(new Function<ResponseBody, Boolean>() {
                            @Override
                            public Boolean apply(@NonNull ResponseBody responseBody) throws Exception {
                                PrintUtilsJava.pringtLog("downLoadIamge-----apply  001");
                                // A failed write is emitted as false, not as an error, so it only
                                // keeps the success count short.
                                return saveIo(responseBody.byteStream(), finalUrl, key, s.getType(), paths, s.getId(), s.getCenterX(), s.getCenterY());
                            }
                        });
                alist.add(observable);
            }
            // The list is stored before any download runs and is filled later by saveIo.
            map.put(key, paths);

        }

        int finalCountSize = countSize;

        // Counts true emissions. Increments happen on the main thread because of observeOn.
        final AtomicInteger c = new AtomicInteger();
        // merge subscribes to all parts at once. An error from any of them, such as a network
        // failure, ends the merged stream with onError, so the completion action below does not
        // run.
        Observable.merge(alist)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Boolean>() {
                               @Override
                               public void accept(Boolean aBoolean) throws Exception {
                                   if (aBoolean) {
                                       c.addAndGet(1);
                                       PrintUtilsJava.pringtLog("downLoadIamge001-----apply  accept  Boolean");
                                   }
                               }
                           },
                        new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) throws Exception {
                                PrintUtilsJava.pringtLog("downLoadIamge002-----apply  accept  throwable");
                                if (listener != null) {
                                    listener.onError();
                                }
                            }
                        }, new Action() {
                            @Override
                            public void run() throws Exception {
                                PrintUtilsJava.pringtLog("downLoadIamge003-----apply  003  " + finalCountSize + "  " + c.get());
                                // A single false emission leaves the count below the total, and
                                // the listener gets onError instead of the map.
                                if (finalCountSize == c.get()) {
                                    listener.onSuccess(map);
                                } else {
                                    listener.onError();
                                }
                            }
                        }, new Consumer<Disposable>() {
                            @Override
                            public void accept(Disposable disposable) throws Exception {
                                PrintUtilsJava.pringtLog("downLoadIamge004----apply  accept  disposable");
                            }
                        });
    }

    /**
     * Stores one downloaded part and appends a bean with the file's absolute path plus the part's
     * type, id and centre to paths. Returns true when the file exists or was written, and false
     * when reading or writing throws.
     */
    private boolean saveIo(InputStream inputStream, String finalUrl, String key, int type, ArrayList<MoTuPartBean> paths, String id, int centX, int centY) {
        //文件地址，源文件名称
        //把需要下载的文件名称做MD5，如果有同样文件名称直接放
        String newFileName = "/storage/emulated/0/taotecent/temppicture/" + Md5Util.getMD5Str(finalUrl);
        File newFi = new File(newFileName);
        // A file already stored under the MD5 of the url is reused without reading the response
        // stream. The bean then carries the path, type, id and centre.
        if (newFi.exists()) {
            //如果已经存在，直接使用本地文件
            MoTuPartBean sg = new MoTuPartBean();
            sg.setBg_img(newFi.getAbsolutePath());
            sg.setType(type);
            sg.setId(id);
            sg.setCenterX(centX);
            sg.setCenterY(centY);
            // Several IO threads may add to the same per-key list at once, so adds are made under
            // its lock.
            synchronized (paths) {
                paths.add(sg);
            }
            try {
                // In this branch the response stream is never read, so it is closed here.
                inputStream.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
            PrintUtilsJava.pringtLog("saveIo-->重复下载");
            return true;
        }


        PrintUtilsJava.pringtLog("save_t0: " + finalUrl + "  : " + Md5Util.getMD5Str(finalUrl));
        // New downloads go to the file that CacheResourceUtisl picks for this URL.
        File file = CacheResourceUtisl.getInstance().getTempPictureCacheDirForMotu(finalUrl);
        PrintUtilsJava.pringtLog("downLoadIamge-----sava   " + file);
        FileOutputStream fos = null;
        BufferedInputStream bis = null;
        try {
            bis = new BufferedInputStream(inputStream);
            fos = new FileOutputStream(file);
            // Copies in 1024-byte chunks until read returns -1 at the end of the stream.
            byte[] buffer = new byte[1024];
            int len;
            while ((len = bis.read(buffer)) != -1) {
                fos.write(buffer, 0, len);
            }

            PrintUtilsJava.pringtLog("downLoadIamge-----sava 成功");
            MoTuPartBean singlemotu = new MoTuPartBean();
            singlemotu.setBg_img(file.getAbsolutePath());
            singlemotu.setType(type);
            singlemotu.setId(id);
            singlemotu.setCenterX(centX);
            singlemotu.setCenterY(centY);
            synchronized (paths) {
                paths.add(singlemotu);
            }
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            PrintUtilsJava.pringtLog("downLoadIamge-----sava error" + e.toString());
        } finally {
            // Closes both streams whether the copy succeeded or not.
            try {
                if (bis != null) {
                    bis.close();
                }
                if (fos != null) {
                    fos.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        return false;
    }


    /**
     * 下载单个图片，不用分多个图块
     */
    public void downLoadIamgeSingle(String url, SingleIamgeDownListener listener) {
        PrintUtilsJava.pringtLog("downLoadIamge-----sava  001");
        String finalUrl = url;
        if (!("" + url).startsWith("http")) {
            finalUrl = "https://img.example" + url;
        }
        DownPictureFactory factory = DownPictureFactory.getInstance();
        Retrofit retrofit = factory.getRetrofit();
        ApiService service = retrofit.create(ApiService.class);
        // The IO thread writes the saved path here, and the completion action reads it on the main
        // thread after the map step has finished.
        ArrayList<String> strings = new ArrayList<>();
        String finalFinalUrl = finalUrl;
        Observable<Boolean> observable = service.downloadImage(finalUrl)
                .subscribeOn(Schedulers.io())//在IO线程，加载数据
                .map(new Function<ResponseBody, Boolean>() {
                    @Override
                    public Boolean apply(@NonNull ResponseBody responseBody) throws Exception {
                        PrintUtilsJava.pringtLog("downLoadIamge-----apply  001");
                        // Always emits true. Only a non-empty path from saveIoSingle is kept, so a
                        // failed write leaves the list empty.
                        String savedPath = saveIoSingle(responseBody.byteStream(), finalFinalUrl);
                        if (!savedPath.isEmpty()) {
                            strings.add(savedPath);
                        }
                        return true;
                    }
                });
        ArrayList<Observable<Boolean>> alist = new ArrayList<>();
        alist.add(observable);
        // Merging a one-element list behaves like the single observable. onNext values are
        // ignored, and the outcome is decided in the completion action.
        Observable.merge(alist)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Boolean>() {
                               @Override
                               public void accept(Boolean aBoolean) throws Exception {
                               }
                           },
                        new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) throws Exception {
                                if (listener != null) {
                                    listener.onError();
                                }
                            }
                        }, new Action() {
                            @Override
                            public void run() throws Exception {
                                // The list is empty if the write failed or the map step never ran,
                                // for example when the stream completes without an item.
                                if (strings != null && strings.size() > 0) {
                                    if (listener != null) {
                                        listener.onSuccess(strings.get(0));
                                    }
                                } else if (listener != null) {
                                    listener.onError();
                                }
                            }
                        }, new Consumer<Disposable>() {
                            @Override
                            public void accept(Disposable disposable) throws Exception {
                            }
                        });
    }


    /**
     * Unlike saveIo, it has no check for an existing file and always writes the stream to the
     * cache file for the URL.
     */
    private String saveIoSingle(InputStream inputStream, String finalUrl) {
        File file = CacheResourceUtisl.getInstance().getTempPictureCacheDirForMotu(finalUrl);
        PrintUtilsJava.pringtLog("downLoadIamge-----sava   " + file);
        FileOutputStream fos = null;
        BufferedInputStream bis = null;
        try {
            bis = new BufferedInputStream(inputStream);
            fos = new FileOutputStream(file);
            byte[] buffer = new byte[1024];
            int len;
            while ((len = bis.read(buffer)) != -1) {
                fos.write(buffer, 0, len);
            }

            PrintUtilsJava.pringtLog("downLoadIamge-----sava 成功");
            // The absolute path of the written file is returned to the caller, which adds it to
            // the result list.
            return file.getAbsolutePath();
        } catch (Exception e) {
            e.printStackTrace();
            PrintUtilsJava.pringtLog("downLoadIamge-----sava error" + e.toString());
        } finally {
            try {
                if (bis != null) {
                    bis.close();
                }
                if (fos != null) {
                    fos.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        // An empty string marks failure, and the caller checks for it with isEmpty before keeping
        // the path.
        return "";
    }


}
