/*
 * Pairs an int tag with a response string, both set by the constructor.
 */
package com.talravel.app.android.beans;

/**
 * 网络请求返回的数据
 */
public class HttpBean {
    public int tag=-888;
    public String  response="";

    public HttpBean(int tag, String response) {
        this.tag = tag;
        this.response = response;
    }
}
