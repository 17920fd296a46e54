/*
 * Response model carrying a list of picture records. Each record holds several picture URLs and a
 * share URL, two boolean flags that start false, and a data type that defaults to "2".
 */
package com.talravel.app.android.entity;

import com.talravel.app.android.base.BaseResponse;

import java.io.Serializable;
import java.util.List;

public class AttachPictureBean extends BaseResponse{

    public List<ResultBean> result;

    public static class ResultBean implements Serializable{

        /**
         * id : 8
         * "data_type":2
         * "isRightD":false
         */

        public String id;
        public String min_picture;
        public String app_picture;
        public String vip_picture;
        public String share_url;
        public boolean isRightD = false;
        public boolean isFav = false;
        public String data_type = "2";


    }
}
