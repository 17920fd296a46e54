// Stand-in for OkGo 3's com.lzy.okgo.request.base.Request (not served here): url, tag and params
// of a call, sent with execute over the served OkHttp 3 client; the callback hears back on the
// main thread.
package com.lzy.okgo.request.base;

import android.os.Handler;
import android.os.Looper;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;

import java.io.File;
import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.RequestBody;

/**
 * Every call goes out as POST whatever the subclass, while OkGo's GetRequest sends GET; getParams
 * also gives a plain map of text values and files, where OkGo's Request gives an HttpParams
 * object.
 */
public abstract class Request<T, R extends Request> {
    protected final String url;
    protected final Map<String, Object> params = new LinkedHashMap<>();
    private Object tag;

    protected Request(String url) {
        this.url = url;
    }

    protected abstract RequestBody body();

    @SuppressWarnings("unchecked")
    public R tag(Object tag) {
        this.tag = tag;
        return (R) this;
    }

    @SuppressWarnings("unchecked")
    public R params(String key, String value) {
        params.put(key, value);
        return (R) this;
    }

    @SuppressWarnings("unchecked")
    public R params(String key, File file) {
        params.put(key, file);
        return (R) this;
    }

    /** The params so far, text values and files by key. */
    public Map<String, Object> getParams() {
        return params;
    }

    @SuppressWarnings("unchecked")
    public void execute(final StringCallback callback) {
        final Handler main = new Handler(Looper.getMainLooper());
        callback.onStart((Request<String, ? extends Request>) this);
        okhttp3.Request request;
        try {
            request = new okhttp3.Request.Builder().url(url).tag(tag).post(body()).build();
        } catch (RuntimeException e) {
            deliver(main, callback, null, e);
            return;
        }
        OkGo.getOkHttpClient().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                deliver(main, callback, null, e);
            }

            @Override
            public void onResponse(Call call, okhttp3.Response response) {
                try {
                    String text = response.body().string();
                    if (response.isSuccessful()) {
                        deliver(main, callback, text, null);
                    } else {
                        deliver(main, callback, text, new IOException("HTTP " + response.code()));
                    }
                } catch (IOException e) {
                    deliver(main, callback, null, e);
                } finally {
                    response.close();
                }
            }
        });
    }

    private static void deliver(Handler main, final StringCallback callback, final String body, final Throwable error) {
        main.post(new Runnable() {
            @Override
            public void run() {
                if (error == null) {
                    callback.onSuccess(new Response<>(body, null));
                } else {
                    callback.onError(new Response<>(body, error));
                }
                callback.onFinish();
            }
        });
    }
}
