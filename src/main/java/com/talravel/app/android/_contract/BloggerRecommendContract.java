/*
 * Declares a blogger recommendation screen. The Presenter loads filter attributes, tags and a
 * paged blogger list. The View receives each of these results through its own callback.
 */
package com.talravel.app.android._contract;

import com.talravel.app.android.entity.BloggerFilterAttrBean;
import com.talravel.app.android.entity.BloggerFilterBean;
import com.talravel.app.android.entity.BloggerTagBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public interface BloggerRecommendContract {

    public interface View {

        void setFilterData(ArrayList<BloggerFilterAttrBean.ResultBean> beans);
        void loadTagRecy(List<BloggerTagBean.ResultBean> mList);
        void loadBloggerList(List<BloggerTagBean.ResultBean> mList, boolean more);
    }

    public interface Presenter {

        void getBloggerFilter();
        void getBlogTags();
        /**
         * The map groups the selected filter beans under string keys, so several filter choices
         * travel in one call alongside key, type, page and user id.
         */
        void getBlogList(String key, int type, int pageIndex, String userId, HashMap<String,ArrayList<BloggerFilterBean>> map);


    }

}
