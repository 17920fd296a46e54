/*
 * Declares a followed-bloggers screen. The Presenter fetches followed-blogger titles and their
 * image lists by user id. The View receives each list of result beans with a flag for more pages.
 */
package com.talravel.app.android._contract;

import android.view.View;

import com.talravel.app.android.entity.BloggerTagBean;

import java.util.List;

public interface BloggerFocusContract {

    public interface Views{

        void loadFocusTitleList(List<BloggerTagBean.ResultBean> mList, boolean more);
        /**
         * Unlike the title callback, the data and no-login callbacks also carry an Android View
         * for the implementation to use.
         */
        void loadFocusDataList(List<BloggerTagBean.ResultBean> mList, boolean more, View mView);
        void loadNoLoginData(List<BloggerTagBean.ResultBean> mList, boolean more, View mView);

    }
    public interface Presenter{

        /**
         * 获取key  停时用于查询指定关注博主数据
         * @param userId
         */
        void getFocusTitleBlogger(int item,String userId);
        //获取指定博单集合
        void getFocusAllImageList(int page,String userId,int item);
    }
}
