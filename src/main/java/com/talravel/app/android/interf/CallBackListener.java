/*
 * Generic result callback: onSuccess gets the value, onError an ErrorBean.
 */
package com.talravel.app.android.interf;

import com.talravel.app.android.entity.ErrorBean;

public interface CallBackListener<T> {
    void onSuccess(T t);
    void onError(ErrorBean bean);
}
