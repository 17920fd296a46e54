/*
 * Declares a picture details exchange. The Presenter collects a picture, follows a blogger or
 * fetches suggested items. The View is told each outcome as a boolean or is given the suggested
 * list.
 */
package com.talravel.app.android._contract;

import com.talravel.app.android.entity.BloggerTagBean;

import java.util.List;

public interface BloggerPicDetailsContract {

    public interface View{

        void loadCollectionSuccess(boolean result);
        void focusBloggerSuccess(boolean result);
        void loadYouLikeData(List<BloggerTagBean.ResultBean> mList);

    }

    public interface Presenter{

        void collectionPic(String articleId, int type, String articleHot,List<String> tags,String userId);
        void getYouLikeDatas(String userId);
        void focusBlogger(String type,int item,String bloggerId);
    }
}
