/*
 * Copies column data from the clothes and shoes/bag result beans into lists supplied by the
 * caller, through one shared instance. Each list-filling method gathers names, ids and view types
 * or background pictures into new lists first, then clears the caller's lists and adds the new
 * contents, so the caller keeps the same list objects and index i of each list describes the same
 * column. The first-id helpers return the id of the first child column of a chosen column, or -2
 * ("-2" for shoes) when it has none. Index arguments must be valid for the column list.
 */
package com.talravel.app.android.utils;

import com.talravel.app.android.beans.ClothesResultBean;
import com.talravel.app.android.ui.clothes.bean.ShoesBagBean;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

public class PareseBeanUtils {
    private static PareseBeanUtils mIstance;
    private Gson gson;

    /**
     * The Gson instance is built once, when the singleton is first created.
     */
    private PareseBeanUtils() {
        this.gson = new Gson();
    }

    /**
     * Synchronized so two threads asking at once still get the same single instance.
     */
    public static synchronized PareseBeanUtils getInstance() {
        if (mIstance == null) {
            mIstance = new PareseBeanUtils();
        }
        return mIstance;
    }

    /* 成人服装二级栏目解析 */
    public void parseSubColumnBean(ClothesResultBean.ResultBean dataBean, int mCurrentPager,
                                   List<String> listSubText, List<Integer> subId,
                                   List<Integer> viewType) {
        // Filled first and copied afterwards, so the caller's lists change only after every child
        // has been read.
        ArrayList<String> subColumnText = new ArrayList<>();
        ArrayList<Integer> subColumnId = new ArrayList<>();
        ArrayList<Integer> subCoulumnViewType = new ArrayList<>();
        List<ClothesResultBean.ResultBean.ColumnBean> column = dataBean.column;
        // mCurrentPager must be a valid index into column, or get throws
        // IndexOutOfBoundsException.
        ClothesResultBean.ResultBean.ColumnBean columnBean = column.get(mCurrentPager);
        List<ClothesResultBean.ResultBean.ColumnBean.ChildBean> child = columnBean.child;
        // With no child list the caller's lists are left as they were, not cleared.
        if (child != null) {
            for (int i = 0; i < child.size(); i++) {
                subColumnId.add(child.get(i).id);
                subColumnText.add(child.get(i).name);
                subCoulumnViewType.add(child.get(i).view_type);
                LogUtils.e("---->" + child.get(i).name + " =====" + child.get(i).id + "view_type ==" + child.get(i).view_type);
            }
            //set data to sub list view
            listSubText.clear();
            subId.clear();
            viewType.clear();
            // All three lists end with the same size, so position i gives the name, id and view
            // type of the same child.
            viewType.addAll(subCoulumnViewType);
            subId.addAll(subColumnId);
            listSubText.addAll(subColumnText);
        }
    }

    /**
     * Takes the same column index as parseSubColumnBean, so both can be called for the current
     * page.
     */
    public int parseSubCoulumnFirstId(ClothesResultBean.ResultBean dataBean, int mCurrentPager) {
        int first_id;
        List<ClothesResultBean.ResultBean.ColumnBean> column = dataBean.column;
        ClothesResultBean.ResultBean.ColumnBean columnBean = column.get(mCurrentPager);
        List<ClothesResultBean.ResultBean.ColumnBean.ChildBean> child = columnBean.child;
        // Example: children with ids 7 and 9 give 7; a null or empty child list gives -2.
        if (child != null && child.size() >= 1) {
            first_id = child.get(0).id;
        } else {
            //当前没有二级栏目，或者二级栏目空
            first_id = -2;
        }
        return first_id;
    }

    /* 上面滑动栏目解析 */
    public void parseChannelBeanListForIndicator(ClothesResultBean.ResultBean bean,
                                                 List<String> listSubText, List<Integer> subId, List<String> colorBac) {
        List<ClothesResultBean.ResultBean.ColumnBean> column = bean.column;
        ArrayList<String> subColumnText = new ArrayList<>();
        ArrayList<Integer> subColumnId = new ArrayList<>();
        ArrayList<String> bacPic = new ArrayList<>();
        // Every top-level column is copied in order, with its column_bg_pic as the background
        // entry.
        for (int i = 0; i < column.size(); i++) {
            LogUtils.e("PareseBeanUtils 获取栏目和标题 --》" + column.get(i).name + " id==  " + column.get(i).id);
            subColumnText.add(column.get(i).name);
            subColumnId.add(column.get(i).id);
            bacPic.add(column.get(i).column_bg_pic);
        }
        // Only the name and id lists are checked for null; when both are non-null, colorBac must
        // also be non-null.
        if (listSubText != null && subId != null) {
            listSubText.clear();
            subId.clear();
            listSubText.addAll(subColumnText);
            subId.addAll(subColumnId);
            colorBac.clear();
            colorBac.addAll(bacPic);
        }
    }

    /* 童装和baby解析 */
    public void parseKidsBean(ClothesResultBean.ResultBean.ChildBean dataBean,
                              List<String> listSubText, List<Integer> subId, List<String> indicatorImgList) {
        ArrayList<String> subColumnText = new ArrayList<>();
        ArrayList<Integer> subColumnId = new ArrayList<>();
        ArrayList<String> bacColor = new ArrayList<>();
        // Works like parseChannelBeanListForIndicator but reads the column list of a kids
        // ChildBean.
        List<ClothesResultBean.ResultBean.ColumnBean> column = dataBean.column;

        for (int i = 0; i < column.size(); i++) {
            LogUtils.e("PareseBeanUtils 获取栏目和标题kids--name " + column.get(i).name + "  id " + column.get(i).id);
            LogUtils.e("栏目和--》" + column.get(i).name + " id==  " + column.get(i).id);
            subColumnText.add(column.get(i).name);
            subColumnId.add(column.get(i).id);
            bacColor.add(column.get(i).column_bg_pic);
        }
        // indicatorImgList receives the column_bg_pic values and, like colorBac above, has no null
        // check of its own.
        if (listSubText != null && subId != null) {
            listSubText.clear();
            subId.clear();
            listSubText.addAll(subColumnText);
            subId.addAll(subColumnId);
            indicatorImgList.clear();
            indicatorImgList.addAll(bacColor);
        }
    }

    /* 获取第一个Id 童装二级栏目 child get first id */
    public int parseChildSubColumnFiterId(ClothesResultBean.ResultBean.ChildBean dataBean, int i) {
        List<ClothesResultBean.ResultBean.ColumnBean> column = dataBean.column;
        ClothesResultBean.ResultBean.ColumnBean columnBean = column.get(i);
        List<ClothesResultBean.ResultBean.ColumnBean.ChildBean> child = columnBean.child;
        int firstId;
        // Reads the same child list through columnBean, so the result is the first child's id, or
        // -2 for a null or empty list.
        if (child != null && child.size() >= 1) {
            firstId = columnBean.child.get(0).id;
            LogUtils.e("PareseBeanUtils 童装和baby栏目first_id= " + firstId);
        } else {
            firstId = -2;
        }
        return firstId;
    }

    /**
     * Fills child names, ids and view types for the column at mCurrentPage of a kids bean.
     */
    public void parseChildSubColumnBean(ClothesResultBean.ResultBean.ChildBean dataBean, int mCurrentPage,
                                        List<String> childSubName, List<Integer> childSubId, List<Integer> childSubType,
                                        int view_type) {
        ArrayList<String> subColumnText = new ArrayList<>();
        ArrayList<Integer> subColumnId = new ArrayList<>();
        ArrayList<Integer> subCoulumnViewType = new ArrayList<>();
        List<ClothesResultBean.ResultBean.ColumnBean> column = dataBean.column;
        ClothesResultBean.ResultBean.ColumnBean columnBean = column.get(mCurrentPage);
        List<ClothesResultBean.ResultBean.ColumnBean.ChildBean> child = columnBean.child;
        // child must be non-null here, since this loop runs without a null check.
        for (int i = 0; i < child.size(); i++) {
            ClothesResultBean.ResultBean.ColumnBean.ChildBean childBean = child.get(i);
            LogUtils.e("PareseBeanUtils 童装和baby栏目---->" + child.get(i).name + " =====" + child.get(i).id + "view_type ==" + child.get(i).view_type);
            subColumnText.add(childBean.name);
            subColumnId.add(childBean.id);
            subCoulumnViewType.add(childBean.view_type);
        }
        // The caller's lists are always cleared here, so an empty child list leaves all three
        // empty.
        childSubName.clear();
        childSubId.clear();
        childSubType.clear();
        childSubType.addAll(subCoulumnViewType);
        childSubId.addAll(subColumnId);
        childSubName.addAll(subColumnText);
    }

    /* 鞋包和壁纸解析上面栏目 */

    public void parseShoesBrandAndId(ShoesBagBean.ResultBean dataBean, List<String> indicatorTextList,
                                     List<Integer> mainChannelIdList, List<String> colorBac) {
        ArrayList<String> subColumnText = new ArrayList<>();
        ArrayList<Integer> subColumnId = new ArrayList<>();
        ArrayList<String> listBac = new ArrayList<>();
        // Shoes and bag columns use zh_name as the display name; each list gets one entry per
        // column, in order.
        List<ShoesBagBean.ResultBean.ColumnListBean> column_list = dataBean.getColumn_list();
        for (int i = 0; i < column_list.size(); i++) {
            ShoesBagBean.ResultBean.ColumnListBean columnListBean = column_list.get(i);
            int id = columnListBean.getId();
            String zh_name = columnListBean.getZh_name();
            subColumnText.add(zh_name);
            subColumnId.add(id);
            listBac.add(columnListBean.getColumn_bg_pic());
            LogUtils.e("PareseBeanUtils shoes栏目分离---》 栏目的名称--》 " + zh_name + "  ID--》" + id);
        }
        // All three target lists are null-checked here; if any is null, none of them is changed.
        if (indicatorTextList != null && mainChannelIdList != null && colorBac != null) {
            indicatorTextList.clear();
            mainChannelIdList.clear();
            indicatorTextList.addAll(subColumnText);
            mainChannelIdList.addAll(subColumnId);
            colorBac.clear();
            colorBac.addAll(listBac);
        }
    }

    /* 解析 二级栏目 first id */
    public String parseShoesColumnFirstId(ShoesBagBean.ResultBean dataBean, int i) {
        String firstId;
        List<ShoesBagBean.ResultBean.ColumnListBean> column_list = dataBean.getColumn_list();
        ShoesBagBean.ResultBean.ColumnListBean columnListBean = column_list.get(i);
        List<ShoesBagBean.ResultBean.ColumnListBean.ChildBean> child = columnListBean.getChild();
        if (child != null && child.size() >= 1) {
            // The id is returned as text, so 15 becomes "15", and "-2" marks a column without
            // children.
            firstId = child.get(0).getId() + "";
        } else {
            //无二级栏目
            firstId = "-2";
        }
        return firstId;

    }
    /* 解析二级栏目 */
    public void parseShoesSubColumnBean(ShoesBagBean.ResultBean dataBean, int mCurrentPager,
                                        List<String> childSubName, List<Integer> childSubId, List<Integer> mSuViewType) {
        // Fills names, ids and view types of the children of the shoes column at mCurrentPager.
        ArrayList<String> subColumnText = new ArrayList<>();
        ArrayList<Integer> subColumnId = new ArrayList<>();
        ArrayList<Integer> subCoulumnViewType = new ArrayList<>();

        List<ShoesBagBean.ResultBean.ColumnListBean> column_list = dataBean.getColumn_list();
        ShoesBagBean.ResultBean.ColumnListBean columnListBean = column_list.get(mCurrentPager);
        List<ShoesBagBean.ResultBean.ColumnListBean.ChildBean> child = columnListBean.getChild();
        // A null child list leaves the caller's lists unchanged.
        if (child != null) {
            for (int i = 0; i < child.size(); i++) {
                ShoesBagBean.ResultBean.ColumnListBean.ChildBean childBean = child.get(i);
                subColumnText.add(childBean.getZh_name());
                subColumnId.add(childBean.getId());
                subCoulumnViewType.add(childBean.getView_type());
            }
            childSubName.clear();
            childSubId.clear();
            childSubId.addAll(subColumnId);
            childSubName.addAll(subColumnText);

            // The view type list is replaced as well, keeping it aligned by index with the names
            // and ids.
            mSuViewType.clear();
            mSuViewType.addAll(subCoulumnViewType);
        }
    }
}
