/*
 * Success-only callback that passes the value with msg, result and whichAct strings.
 */
package com.talravel.app.android.interf;

/**
 * RetrofitFactory 服务器返回
 */
public interface RightCallBackListener<T> {
    void onSuccess(T t, String msg, String result, String whichAct);
}
