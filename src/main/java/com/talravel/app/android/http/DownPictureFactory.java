/*
 * Lazily builds one app-wide Retrofit instance that decodes JSON with Gson and can return RxJava 2
 * types, over an OkHttp client with 60-second connect, read and write timeouts. Unlike
 * HttpStringFactory, it adds no base-URL rewriting interceptor, so requests are resolved against
 * BASE_API.
 */
package com.talravel.app.android.http;

import com.talravel.app.android.app.AppManager;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class DownPictureFactory {


    /**
     * volatile makes the double-checked locking in getInstance publish a fully built instance to
     * other threads.
     */
    private static volatile DownPictureFactory mInstance;
    private Retrofit mApiService;
    private static final String BASE_API = "http://api.example/Api/";
    private static final int CONNECT_TIME_OUT = 60;
    private static final int READ_TIME_OUT = 60;
    private static final int WRITE_TIME_OUT = 60;

    public static DownPictureFactory getInstance() {
        if (mInstance == null) {
            synchronized (DownPictureFactory.class) {
                if (mInstance == null) {
                    mInstance = new DownPictureFactory();
                }
            }
        }

        return mInstance;
    }


    private DownPictureFactory() {

        mApiService = new Retrofit.Builder()
                .baseUrl(BASE_API)
                .client(configOkHttpClient())
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build();
    }


    private OkHttpClient configOkHttpClient() {
        OkHttpClient.Builder builder = new OkHttpClient().newBuilder();
        builder.connectTimeout(CONNECT_TIME_OUT, TimeUnit.SECONDS);
        builder.writeTimeout(WRITE_TIME_OUT, TimeUnit.SECONDS);
        builder.readTimeout(READ_TIME_OUT, TimeUnit.SECONDS);

        // log显示层次结构.
        if (AppManager.getInstance().isShowHttpLog) {
            // The logging flag is read once, when the singleton is built, so toggling
            // isShowHttpLog later does not change this client; BODY level logs headers and full
            // bodies.
            HttpLoggingInterceptor httpLoggingInterceptor = new HttpLoggingInterceptor();
            httpLoggingInterceptor.setLevel(HttpLoggingInterceptor.Level.BODY);
            builder.addInterceptor(httpLoggingInterceptor);
        }

        return builder.build();
    }


    public Retrofit getRetrofit() {
        return this.mApiService;
    }


}
