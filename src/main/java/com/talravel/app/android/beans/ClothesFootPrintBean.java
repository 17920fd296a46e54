/*
 * Holds a list of ResultBean entries, each with public String fields plus the int fields
 * view_type, is_power and head_view.
 */
package com.talravel.app.android.beans;

import java.util.List;

/**
 * 点击教程收藏图标,的返回数据类.
 */
public class ClothesFootPrintBean extends BaseBean {
    /**
     * Has no initial list, so result is null until assigned.
     */
    public List<ResultBean> result;


    public static class ResultBean  {
        public String  channel="";
        public String  column="";
        public String  column_name="";
        public String  fav_time="";
        public String  publish_time="";
        public String  share_url="";
        public String  subcolumn="";
        public String  subject_id="";
        public String  title="";
        public String  title_picture="";
        public int  view_type=-888;
        public int  is_power=-888;
        public String  fotoplace_id="";//移动 -- 版本 收藏table的字段没有图集的 picture_id 字段 --- 使用fotoplace_id字段
        /**
         * Its -1 default differs from the -888 used by view_type and is_power.
         */
        public int  head_view =-1;//默认-1 代表不显示
    }
}
