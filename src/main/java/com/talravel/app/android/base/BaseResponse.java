/*
 * Serializable response holder with status, desc, session and two int tags. The base fragment's
 * empty EventBus handler also uses it as its event type. status and session start as empty strings
 * and desc starts as null.
 */
package com.talravel.app.android.base;

import java.io.Serializable;

public class BaseResponse implements Serializable{

    private String status = "";
    private String desc = null;
    private String session = "";
    /**
     * tag defaults to -888 and tagPage to -1 until a setter changes them.
     */
    private int tag = -888;
    private int tagPage = -1;

    public int getTagPage() {
        return tagPage;
    }

    public void setTagPage(int tagPage) {
        this.tagPage = tagPage;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getSession() {
        return session;
    }

    public void setSession(String session) {
        this.session = session;
    }

    public int getTag() {
        return tag;
    }

    public void setTag(int tag) {
        this.tag = tag;
    }
}
