/*
 * Wraps a list of gallery entries that a multi-type list adapter can lay out according to their
 * item_type value.
 */
package com.talravel.app.android.entity;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.talravel.app.android.base.BaseResponse;

import java.util.List;

public class MyGalleryBean extends BaseResponse {
    public List<ResultBean> result;

    public static class ResultBean implements MultiItemEntity {

        public String atlas_text;
        public String img_url_thumbnail;
        public String id;
        public String title;
        public String userid = "";
        public String add_time;
        public String atlas_id;

        // 1:为色彩，2：为商品
        public int item_type = 1;

        @Override
        public int getItemType() {
            // Returns the mutable item_type, which defaults to 1. Setting it to 2 changes the
            // layout the adapter picks for that entry.
            return item_type;
        }
    }
}
