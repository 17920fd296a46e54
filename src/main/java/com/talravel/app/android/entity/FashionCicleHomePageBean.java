/*
 * Decodes the home page rows into a list whose only per-row field is view_type. The list starts
 * empty, so an absent result key gives no rows instead of null.
 */
package com.talravel.app.android.entity;

import com.talravel.app.android.base.BaseResponse;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Rows of the fashion circle home page; view_type picks the row layout.
 */
public class FashionCicleHomePageBean extends BaseResponse {

    private List<ResultBean> result = new ArrayList<>();

    public List<ResultBean> getResult() {
        return result;
    }

    public void setResult(List<ResultBean> result) {
        this.result = result;
    }

    public static class ResultBean implements Serializable {

        /**
         * An int, so a row sent without view_type reads as 0.
         */
        private int view_type;

        public int getView_type() {
            return view_type;
        }

        public void setView_type(int view_type) {
            this.view_type = view_type;
        }
    }
}
