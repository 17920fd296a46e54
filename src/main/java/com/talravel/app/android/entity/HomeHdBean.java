/*
 * Response model extending BaseResponse whose result field holds a list of ResultBean entries.
 */
package com.talravel.app.android.entity;

import com.talravel.app.android.base.BaseResponse;

import java.io.Serializable;
import java.util.List;

public class HomeHdBean extends BaseResponse {

    public List<ResultBean> result;

    /**
     * Implements Serializable, so entries can go through Java object serialization; order and
     * add_time stay strings, not numbers.
     */
    public static class ResultBean implements Serializable{

        public String id;
        public String title;
        public String description;
        public String img_url;
        public String h5_url;
        public String position;
        public String status;
        public String order;
        public String add_time;
    }
}
