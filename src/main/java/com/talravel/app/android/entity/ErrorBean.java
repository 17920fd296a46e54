package com.talravel.app.android.entity;

import com.talravel.app.android.base.BaseResponse;

/**
 * What HttpModel hands to CallBackListener.onError: the server's status and desc when it answered
 * with an error, or nothing but the request tag when the call itself failed.
 */
public class ErrorBean extends BaseResponse {

    public ErrorBean() {
    }

    public ErrorBean(String status, String desc) {
        setStatus(status);
        setDesc(desc);
    }
}
