/*
 * Declares a tag filter list. The Presenter loads a list from type, key, mark, item and user id,
 * and the View receives the beans with a boolean result.
 */
package com.talravel.app.android._contract;

import com.talravel.app.android.entity.BloggerTagBean;

import java.util.List;

public interface BloggerTagFilterContract {

    public interface View{
        void loadRecyListData(List<BloggerTagBean.ResultBean>  mList, boolean result);
    }

    public interface Presenter{

        void loadListData(int type,String key,String mark,int item, String userId);
    }
}
