/*
 * Holds a picture detail as public fields: a list of Items, recommendations, title, power and
 * trial flags, and share data. itemList and recommend start empty and fav_type starts at -888.
 * Each Item carries a local isCheck flag that starts false.
 */
package com.talravel.app.android.entity;

import com.talravel.app.android.base.BaseResponse;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class DetailBean extends BaseResponse {
    public List<Item> itemList = new ArrayList<>();
    public List<String> recommend = new ArrayList<>();
    public String title;
    public int is_power;
    public int is_try;
    public String channel;
    public String column;
    public String big_vip_pic = "";
    public String image_id = "";
    public String big_share_url = "";
    /**
     * fav_type is an int here but a String in CollectionItemBean, so copying values between the
     * two needs a conversion.
     */
    public int fav_type = -888;
    public String isCollect;
    public int isAttach = 0;

    public static class Item implements Serializable {
        public boolean isCheck = false;
        public String vip_pic = "";// 展示图
        public String min_pic = "";// 分享图
        public String share_url = "";// 分享url
    }

}
