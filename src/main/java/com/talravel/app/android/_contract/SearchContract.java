/*
 * Declares search: the Presenter loads results by key, page and search type and fetches match
 * data, while the View takes hot-search entries and key matches tagged with a type and the key.
 */
package com.talravel.app.android._contract;

import com.talravel.app.android.entity.HotSearchBean;
import com.talravel.app.android.entity.SearchMatchKeyBean;

import java.util.List;

public interface SearchContract {
    interface View {


        void setHotAdapter(List<HotSearchBean.ResultBean> mDataList);

        void setSearchMatchKeyView(SearchMatchKeyBean searchMatchKeyBean, int temp_type, String key);
    }

    interface Presenter {
    void loadData(String key,int pageNo,boolean isLoadMore,String mSearchType);

        void getSearchMatchData(boolean isFirst, String type, int i);

    }
}
