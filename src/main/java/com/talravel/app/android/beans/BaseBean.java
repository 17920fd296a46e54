package com.talravel.app.android.beans;

import java.io.Serializable;

/**
 * Base of the old-generation response beans read by HttpManager: the server's status and desc,
 * plus the caller's request tag, the raw JSON text and whether the request failed for want of
 * a network.
 */
public class BaseBean implements Serializable {

    private String status = "";
    private String desc = "";
    private int tag;
    private String json = "";
    private boolean is_net_error;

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

    public int getTag() {
        return tag;
    }

    public void setTag(int tag) {
        this.tag = tag;
    }

    public String getJson() {
        return json;
    }

    public void setJson(String json) {
        this.json = json;
    }

    public boolean is_net_error() {
        return is_net_error;
    }

    public void setIs_net_error(boolean is_net_error) {
        this.is_net_error = is_net_error;
    }
}
