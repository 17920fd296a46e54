package com.talravel.app.android.entity;

import com.talravel.app.android.base.BaseResponse;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 潮流风尚
 */

public class InfomationClothesListDataBean extends BaseResponse {

    public String is_power = "";
    public String is_try = "";//是否是会试试看，0：非会员试看、1：会员、2：非会员
    /**
     * picCount and picture_count are separate keys; neither is derived from the other.
     */
    public String picCount = "";
    public String picture_count = "";
    /**
     * Defaults to "-2", the code for the newer group-image style in ClothesFootPrintBean's
     * view_type list.
     */
    public String view_type = "-2";
    public List<ResultBean> result = new ArrayList<>();

    /**
     * One item can be an album (title, pictures, video) or a colour entry (count, name, parent_id,
     * rgb, y). Fields the other kind does not use keep their defaults.
     */
    public static class ResultBean implements Serializable {
        public String brand;

        /**
         attr	是	Object		客户属性，动态的
         -area	是	string		地区
         -season	是	string		季节
         -brand	是	string		品牌，可点击键跳转品牌资料──品牌搜索结果>>详情
         -subcolumn	是	string		二级栏目名称
         brand	是	string		品牌名，分享给微博
         description	是	string		专辑描述，可无
         fav_count	是	string		数量 收藏量
         fav_type	是	string		是否收藏 1已收藏 0未收藏
         height	是	string		图片高
         id	是	string		专辑ID
         is_attach_img	是	string		是否是组图 1组图 0单图
         mid_picture	是	string		中图 -url
         picture_count	是	string		组图数量，只有组图才有
         publish_time	是	string		发布时间
         pv_count	是	string		点击数量
         share_url	是	string		分享网址，可以在url后面加上本地位数
         thumb_pic	是	string		分享小图 给微博 100 * 100
         title	是	string		专辑名称，大标题
         title_picture	是	string		默认大图
         url	是	string		分享网址
         width	是	string		图片宽
         video	是	string		视频地址，可无，目前只有行业摭谈的数据有这个字段
         video_id	是	string		视频ID，可无，目前只有行业摭谈的数据有这个字段
         picture_id	是	int		目前只有观点瞭望的列表数据有这个字段
         count	是	string		色彩叙事 / 流行色列表 只显示颜色 top 3
         name	是	string		颜色名
         parent_id	是	string		颜色组
         rgb	是	string		颜色对应的值
         y	是	float		参与色彩运算的色相
         */

        public static class AttrBean implements Serializable {
            public String area = "";
            public String brand = "";
            public String season = "";
            public String subcolumn = "";
        }

        /**
         * Built up front, so attr.brand and the other attr fields read as empty rather than
         * throwing when attr is absent.
         */
        public AttrBean attr = new AttrBean();
        public String description = "";
        public String fav_count = "";
        public String fav_type = "";
        public String height = "";
        public String id = "";
        public String is_attach_img = "";
        public String is_collect = "";
        public String mid_picture = "";
        public String picture_count = "";
        public String publish_time = "";
        public String pv_count = "";
        public String share_url = "";
        public String title = "";
        public String title_picture = "";
        public String view_type = "";
        public String width = "";
        /**
         * url and thumb_pic have no default and stay null, unlike the other strings.
         */
        public String url;
        public String video = "";
        public String video_id = "";
        public String current_column = "";
        public String date = "";
        /**
         * subject_id and picture_id are ints defaulting to 0, while id is a String.
         */
        public int subject_id = 0;
        public String thumb_pic;
        public int picture_id = 0;
        public String count = "";
        public String name = "";
        public String parent_id = "";
        public String rgb = "";
        public float y = 0f;

        public ResultBean() {
        }
    }


}
