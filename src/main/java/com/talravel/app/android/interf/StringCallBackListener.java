/*
 * Request callback that splits failures into network and server errors, each with a code and a
 * message.
 */
package com.talravel.app.android.interf;

/**
 * RetrofitFactory 服务器返回-- 成功返回错误
 */
public interface StringCallBackListener<T> {
    void onSuccess(T t, String msg);
    void onNetError(int code, String message);
    void onServerError(int code, String message);
}
