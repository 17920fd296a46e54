/*
 * Holds the pay-order fields as six flat Strings directly on the response object, with no nested
 * result bean, so readers call the getters on this object itself. Each field starts as "", and the
 * setters store any value given, null included.
 */
package com.talravel.app.android.entity;

import com.talravel.app.android.base.BaseResponse;

/**
 * WeChat pay order as the page hands it over: app id, partner, prepay id, nonce, time stamp and signature.
 */
public class PayInfoBean extends BaseResponse {

    private String appid = "";
    private String partnerId = "";
    private String prepay_id = "";
    private String nonce_str = "";
    /**
     * time is text, not a number; turning it into one needs a parse, which fails on the empty
     * default.
     */
    private String time = "";
    private String sign = "";

    public String getAppid() {
        return appid;
    }

    public void setAppid(String appid) {
        this.appid = appid;
    }

    public String getPartnerId() {
        return partnerId;
    }

    public void setPartnerId(String partnerId) {
        this.partnerId = partnerId;
    }

    public String getPrepay_id() {
        return prepay_id;
    }

    public void setPrepay_id(String prepay_id) {
        this.prepay_id = prepay_id;
    }

    public String getNonce_str() {
        return nonce_str;
    }

    public void setNonce_str(String nonce_str) {
        this.nonce_str = nonce_str;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getSign() {
        return sign;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }
}
