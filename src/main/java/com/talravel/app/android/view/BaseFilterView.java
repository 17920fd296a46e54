package com.talravel.app.android.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.LinkedHashMap;

/**
 * 筛选页右侧各类筛选面板的父类: 筛选页按左侧的 key 保存这些面板, 提交时向每个面板取已选条件。
 */
public abstract class BaseFilterView extends FrameLayout {

    /** 0: 图片类条件, 其他: 由筛选数据的 item_viewType 决定 */
    private int mViewType;

    public BaseFilterView(Context context) {
        super(context);
    }

    public BaseFilterView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BaseFilterView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /** 左侧列表对应的筛选字段 */
    public abstract String getKey();

    /** 已选条件, key 与 id 拼成的请求参数 */
    public abstract String getSelectedIdAndKey();

    /** 清除已选条件 */
    public abstract void cleanHistoryFilter();

    /** 已选条件, 给条件保存/展示用 */
    public abstract ArrayList<LinkedHashMap<String, String>> getIOSData();

    /** 是否多级联动的面板 */
    public abstract boolean isLevelView();

    /** 已选条件的 key 与名称; 没有名称的面板返回空串 */
    public String getSelectedIdAndKeyName() {
        return "";
    }

    /** 多级面板的 key 与上级 id; 其他面板返回空串 */
    public String getLeverKeyAndParentId() {
        return "";
    }

    public int getViewType() {
        return mViewType;
    }

    public void setViewType(int viewType) {
        mViewType = viewType;
    }
}
