/*
 * Turns a RequestParams subclass into a JSON OkHttp body using one shared Gson. Gson reads the
 * object's runtime class, so the subclass's private method and function fields, its params and the
 * inherited deviceInfo and authority all appear in the JSON. The JSON is logged before the body is
 * created.
 */
package com.talravel.app.android.http.params;

import com.talravel.app.android.utils.LogUtils;
import com.google.gson.Gson;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class RequestHelper {

    private static volatile RequestHelper mInstance;

    private Gson mGson;

    public static RequestHelper getInstance() {
        if (mInstance == null) {
            synchronized (RequestHelper.class) {
                if (mInstance == null) {
                    mInstance = new RequestHelper();
                }
            }
        }

        return mInstance;
    }

    private RequestHelper() {
        mGson = new Gson();
    }

    public RequestBody getRequestBody(RequestParams params) {
        String json = mGson.toJson(params);
        LogUtils.e("请求参数：" + json);
        return RequestBody.create(MediaType.parse("application/json;charset=UTF-8"), json);
    }
}
