/*
 * Declares the collection screen's contract together with shared constants: string category keys
 * and integer item types for list rows. The Presenter takes prebuilt okhttp RequestBody objects
 * for load, refresh, paging and delete. The View receives the resulting lists, or is told of
 * delete success, network errors and empty data.
 */
package com.talravel.app.android._contract;

import com.talravel.app.android.entity.CollectionItemBean;

import java.util.List;

import okhttp3.RequestBody;

public interface CollectionContract {

    /**
     * String keys naming the four collection categories.
     */
    String FASHION_CIRCLE = "fashion_circle";
    String CLOTHES = "clothes";
    String SHOES_BAG = "shoes_bag";
    String FOOTPRINT = "footprint";

    /**
     * Item type values 0 to 6 are all distinct, so a switch on them can tell every kind apart; a
     * new type needs a value not already used.
     */
    int EMPTY = 0;
    int HEADER = 1;
    int ITEM = 2;
    int HEADER_SSQ = 3;
    int EMPTY_SSQ = 4;
    int ITEM_SSQ_VIDEO = 5;
    int ITEM_SSQ_ARTICLE = 6;

    interface View {
        void showContentView();
        void finishRefresh();
        void finishLoadMore();
        /**
         * Varargs lets a caller pass several lists in one call; the implementation sees them as an
         * array, which is empty if none are passed.
         */
        void onInitDataSucceed(List<CollectionItemBean.ResultBean>... data);
        void onRefreshDataSucceed(List<CollectionItemBean.ResultBean>... data);
        void onLoadMoreDataSucceed(List<CollectionItemBean.ResultBean>... data);
        void onLoadMoreDataFailed();
        void onDeleteCollItemSucceed();
        void showNetErrorAttention();
        void showNoDataAttention();
    }

    interface Presenter{
        void initData(RequestBody collectionRequestBody, boolean isFashionCircle);
        void loadMoreData(RequestBody collectionRequestBody, boolean isFashionCircle);
        void refreshData(RequestBody collectionRequestBody, boolean isFashionCircle);
        void doDeleteCollItem(RequestBody requestBody);
    }
}
