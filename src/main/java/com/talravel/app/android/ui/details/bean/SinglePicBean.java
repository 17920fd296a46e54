/*
 * Holds a status int and a list of pictures, each an id plus a min_picture string. The outer class
 * does not implement Serializable; only its items do.
 */
package com.talravel.app.android.ui.details.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Single pictures of a subject; status is the server's numeric code (200 when ok).
 */
public class SinglePicBean {

    private int status;
    /**
     * Starts empty rather than null, though setResult can still store null.
     */
    private List<ResultBean> result = new ArrayList<>();

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public List<ResultBean> getResult() {
        return result;
    }

    public void setResult(List<ResultBean> result) {
        this.result = result;
    }

    /**
     * Both strings default to "" rather than null.
     */
    public static class ResultBean implements Serializable {

        private String id = "";
        private String min_picture = "";

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getMin_picture() {
            return min_picture;
        }

        public void setMin_picture(String min_picture) {
            this.min_picture = min_picture;
        }
    }
}
