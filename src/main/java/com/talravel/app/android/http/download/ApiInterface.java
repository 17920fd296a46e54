/*
 * Declares two Retrofit streaming GET calls that take the whole request URL per call and return
 * the raw response body.
 */
package com.talravel.app.android.http.download;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Streaming;
import retrofit2.http.Url;

public interface ApiInterface {
    @Streaming
    @GET
    Call<ResponseBody> downloadFile(@Url String url);
    @Streaming
    @GET
    Call<ResponseBody> downLoadPDF(@Url String url);

}
