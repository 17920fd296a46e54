/*
 * Response model grouping topic entries. Each result has two name strings and a list of DataBean
 * items. Each item reports its type field, which defaults to 0, as its view type through
 * MultiItemEntity, so a multi-type list adapter can pick a layout per item.
 */
package com.talravel.app.android.entity;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.talravel.app.android.base.BaseResponse;

import java.io.Serializable;
import java.util.ArrayList;

public class BloggerTopicBean extends BaseResponse {
    public ArrayList<ResultBean> result;

    public static class ResultBean implements Serializable {
        public String name = "";
        public String name_cn = "";
        public ArrayList<DataBean> dataList;

        public static class DataBean implements Serializable, MultiItemEntity {
            public int type = 0;
            public String name = "";
            public String name_cn = "";
            public String blogger_id = "";
            public String file_path = "";
            public String img_id = "";
            public String img_url = "";
            public String img_url_thumbnail = "";
            public String profile_pic_url_hd = "";

            @Override
            public int getItemType() {
                return type;
            }
        }
    }
}
