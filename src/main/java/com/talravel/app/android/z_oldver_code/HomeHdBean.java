/*
 * Response model whose result list holds ResultBean entries. Each entry keeps all its values,
 * including order, position and status, as public Strings. ResultBean is Serializable, so single
 * entries can travel in an Intent or Bundle.
 */
package com.talravel.app.android.z_oldver_code;

import com.talravel.app.android.base.BaseResponse;

import java.io.Serializable;
import java.util.List;

public class HomeHdBean extends BaseResponse {

    public List<ResultBean> result;

    public static class ResultBean implements Serializable {

        public String id;
        public String title;
        public String h5_url;
        public String description;
        public String img_url;
        public String status;
        public String add_time;
        public String activity_type;
        public String share_url;
        public String color;
        public String order;
        public String position;
    }

}
