/*
 * Holds state that screens share through one process-wide object: the selected channel, column,
 * subcolumn and theme ids, a refresh flag, picture counts, and paired lists of result beans that
 * callers fill and read. Callers reach it through getInstance, so every caller sees the same ids
 * and lists. Two fields are static, so they are shared through the class itself whether or not the
 * instance exists.
 */
package com.talravel.app.android.model;

import com.talravel.app.android.beans.BooksSubjectBean;
import com.talravel.app.android.ui.clothes.bean.ShoesStyleListBean;
import com.talravel.app.android.ui.clothes.bean.WClothesTypeOne;
import com.talravel.app.android.ui.details.bean.AttachListBean;
import com.talravel.app.android.ui.details.bean.ColorlistPicBean;
import com.talravel.app.android.ui.details.bean.RelativeThemeBean;
import com.talravel.app.android.ui.details.bean.ShoeRelativeBean;
import com.talravel.app.android.ui.details.bean.SinglePicBean;
import com.talravel.app.android.ui.details.bean.SubsubjectBean;

import java.util.ArrayList;
import java.util.List;

public class AppMenuModel {

    /**
     * Stays null until the first getInstance call creates the single object.
     */
    private static AppMenuModel instance = null;

    private AppMenuModel() {
    }

    /**
     * Creates the object on the first call and returns that same object afterwards, so anything a
     * caller adds to a list stays visible to later callers until someone clears it.
     */
    public static AppMenuModel getInstance() {
        if (instance == null) {
            instance = new AppMenuModel();
        }
        return instance;
    }

    /**
     * Static, so it is read and written through the class rather than through the object returned
     * by getInstance.
     */
    public static String Coll_ThemeId = "";
    public static int fav_type;
    public String SCALE_PIC="";//美图展示时的尺寸

    public boolean isRefresh = false;

    public String channel_id = "";
    public String column_id = "";
    public String subcolumn_id = "";
    public String theme_id = "";

    /**
     * Plain counters that start at zero; nothing here keeps them in step with the sizes of the
     * lists below.
     */
    public int picCount = 0;
    public int SinglePicCount = 0;

    /**
     * Every list starts as an empty ArrayList, so callers can add to it or iterate it without a
     * null check. Each All-suffixed list is a separate object from its partner.
     */
    public List<BooksSubjectBean.ResultBean> booksSubjectlist = new ArrayList<>();    //书籍单图专辑
    public List<SinglePicBean.ResultBean> singlePiclist = new ArrayList<>();   //本地模式，每个图
    public List<SinglePicBean.ResultBean> singlePiclistAll = new ArrayList<>();   //网络模式，每个图
    public List<SubsubjectBean.ResultBean> subsubjectPiclist = new ArrayList<>();   //公用数据整理处理
    public List<RelativeThemeBean.ResultBean> resultBeanList = new ArrayList<>();
    public List<RelativeThemeBean.ResultBean> resultBeanListAll = new ArrayList<>();
    public List<ShoeRelativeBean.ResultBean.PicturesInfoBean> shoeresultBeanList = new ArrayList<>();
    public List<ShoeRelativeBean.ResultBean.PicturesInfoBean> shoeresultBeanListAll = new ArrayList<>();
    public List<ColorlistPicBean.ResultBean> colorAnalysislist = new ArrayList<>();
    public List<ColorlistPicBean.ResultBean> colorAnalysislistAll = new ArrayList<>();

    //单类型服装。
    public List<WClothesTypeOne.ResultBean> singlelist=new ArrayList<>();
    public List<WClothesTypeOne.ResultBean> singlelistAll=new ArrayList<>();


    //单附件。
    public List<AttachListBean.ResultBean> attachlsit =new ArrayList<>();
    public List<AttachListBean.ResultBean> attachlsitAll =new ArrayList<>();

    //鞋子提取
    public List<ShoesStyleListBean.ResultBean.ListBean> shoeslist =new ArrayList<>();
    public List<ShoesStyleListBean.ResultBean.ListBean> shoeslistAll =new ArrayList<>();

}
