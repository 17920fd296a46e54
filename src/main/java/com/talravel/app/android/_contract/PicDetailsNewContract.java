/*
 * Declares a newer picture-detail contract whose Presenter reads its starting state from an
 * Intent, then pages inspiration, filtered picture, matching and pattern data, records collection
 * changes for several item kinds and logs image downloads; the View only takes inspiration lists
 * and a popup index.
 */
package com.talravel.app.android._contract;

import android.content.Intent;

import com.talravel.app.android.entity.DetailBean;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public interface PicDetailsNewContract {

    interface View {

        void setPopupWindowData(int index);

        void loadInspirationList(List<DetailBean> mDataList,boolean isLoadMore);
    }

    interface Presenter {

        void initIntentData(Intent data, int position);

        void loadInspriationNewData(int id, int page, String sort);

        void loadPageData(int id, int page, int pageSize, String picColorIds, String keyWords, String сolorСode, String sort, int typeId, boolean isTag,
                          ArrayList<String> filterList, ArrayList<String> check765List, String colorId, String colorName, boolean isAppend, String userId);

        void loadPanTongDaPei(int type,int picId, int i, String page, String dressType, String dressSex, String descripClr,String keyWord);


        void loadRelationColorListPatter(int which, String descColor, int page, String sort, String dressType, String is_vip, List<Map<String, Object>> mDataMap);






        void  postCollectionInspriation(String id,int what);
        /**
         * postCollection, pangTongShoesCollection and panTongClothesCollection share one
         * signature: an item ID, customer ID and token, a which selector, the collect state, a
         * page flag and a list position.
         */
        void  postCollection(String idInspiration,  String customer_id, String token, int which,boolean isCollect,boolean isPageZuHe,int position);
        void  pangTongShoesCollection(String idInspiration,  String customer_id, String token, int which,boolean isCollect,boolean isPageZuHe,int position);
        void  panTongClothesCollection(String idInspiration,  String customer_id, String token, int which,boolean isCollect,boolean isPageZuHe,int position);


        /**
         * The isFirst flag travels alongside the picture ID and the customer ID and token.
         */
        void  postImageDownLog(String pictureId, String customer_id, String token, boolean isFirst);



    }
}
