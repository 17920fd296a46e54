/*
 * Declares a picture-detail screen's contract: the Presenter seeds itself from a list and a
 * position, loads pages of DetailBean items under many filter, sort, location and flag parameters,
 * logs image loads and toggles collection, while the View takes the list, a description with an
 * indicator index and a popup index.
 */
package com.talravel.app.android._contract;

import com.talravel.app.android.entity.DetailBean;

import java.util.ArrayList;
import java.util.List;

public interface PicDetailContract {

    interface View {

        void setPopupWindowData(int index);

        void setViewData(String desc, int indicator);

        void setAdapter(List<DetailBean> vipTagPicturesList);
    }

    interface Presenter {

        /**
         * List is a raw type here, so a list of any element type compiles.
         */
        void initData(List list, int position);

        void loadData(int page, boolean isLoadMoreStatus, int pageSize, int type,String picColorName, String сolorСode, String sort, String is_vip, int value, boolean isTag, ArrayList<String> list, ArrayList<String> check765List,String isOpertion,String userId,boolean isGetFirst,String longItude,String latItude,String cityName,String provicerName,String districtName,boolean isHighlight,boolean isEndPave);

        void postImageLoadData(String picId, String userId, String dateTime, boolean isDown);

        void postCollection(String customer_id, String token, String picture_id, int what, boolean collect, boolean isCollect);


    }
}
