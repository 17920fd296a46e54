/*
 * Declares a search result screen: one Presenter call pages results by sort, VIP, label, dress
 * type, colour, keywords and a time range, and the View takes the parameters bean, the mixed
 * result list with its pictures, newer image lists and a refresh-finished signal.
 */
package com.talravel.app.android._contract;

import com.talravel.app.android._av7.domain.InfomationImageListBean;
import com.talravel.app.android.entity.SearchBean;
import com.talravel.app.android.entity.SearchMultipleBean;

import java.util.ArrayList;

public interface SearchResultContract {
    interface View {
    void setParamsData(SearchBean searchBean);
        void setAdapter(ArrayList<SearchMultipleBean> data,ArrayList<SearchBean.ResultBean.PicturesBean> picturesList,boolean mIsFirst,String sort,String urlAddress);

        void setNewInfomationAdapter(ArrayList<InfomationImageListBean.ResultBean.ListBean> newInfomationList,boolean isLoadMore);


        void finishRefresh();
    }

    interface Presenter {
    void loadData(int pageNo,boolean isLoadMore,int pageSize,String sort,boolean isVip,String label,String dressType,String colorName,String colorId,String keywords,String startTime,String endTime,boolean isFromSearch,boolean isFirst);
    }
}
