/*
 * Bundles many loosely related values in one Serializable object whose public, mutable fields any
 * holder can read or change.
 */
package com.talravel.app.android.entity;

import com.talravel.app.android._av7.domain.MoreFiterBean;
import com.talravel.app.android._av7.domain.OftenUseBean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * Serializing an instance also writes out the lists and maps it holds, so their element and value
 * types must be serializable too for writeObject to succeed.
 */
public class MessageBean implements Serializable{

    public String message = "";
    public String messageType = "";
    public String desc = "";
    public String page = "";
    /**
     * Starts at -1. shoesClothesType below starts at "-2", which is not one of the values its
     * comment lists.
     */
    public int StyleType = -1;
    // 信息流选择的要显示鞋子，还是显示衣服 0：鞋 1：衣 2：男装
    public String shoesClothesType = "-2";

    public ArrayList<String> keyList = new ArrayList<>();
    public ArrayList<String> idList = new ArrayList<>();
    public Map<String, String> levelIdMap = new HashMap<>();
    /**
     * Unlike the other lists and maps, att_list, filterListMap and bloggerImageId start null and
     * need null checks before use.
     */
    public ArrayList<OftenUseBean.ResultBean.AttrListBean> att_list;
    public boolean collectionOrFocus = false;
    public int blogger_type = 0;
    public ArrayList<FilterRightCommonBean> filterList = new ArrayList<>();
    public String data_type = "";
    public String channel = "";
    public String column = "";
    public String subcolumn = "";
    public int scanMode;
    public int startFilter;
    public String message_ios = "";
    public HashMap<String, MoreFiterBean> filterListMap;
    public String bloggerImageId;
    //发现详情页是否显示过关注
    public String isFollow = "";
    //来源是否是色彩方案
    public String colorScheme = "";
    // 用来判断浏览页面的时间
    public long time = 0;
    public int mPageView;

    public String has_pic_mode = "";

}
