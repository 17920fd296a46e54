/*
 * Declares the Presenter calls that fetch related pictures for a colour, either by a plain colour
 * query or by a pattern query carrying a list of data maps, and the ViewPT callbacks that take the
 * resulting picture lists together with size, colour and total text.
 */
package com.talravel.app.android._contract;

import com.talravel.app.android._av7.domain.InfomationImageListBean;
import com.talravel.app.android.entity.PanTongRelativeColorBean;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public interface PanTongRelationCollcationContract {
    interface ViewPT {
        void initRelativeDataList(List<PanTongRelativeColorBean.ResultBean.PicturesBean> relativeColorList,
                                  boolean isLoadMore, String descSize, String descColor, String total);

        /**
         * These two callbacks take InfomationImageListBean items rather than
         * PanTongRelativeColorBean pictures, and each carries a boolean flag for its paging state.
         */
        void initRelativeDataListShoes734(ArrayList<InfomationImageListBean.ResultBean.ListBean> list, String descSize, String descColor, boolean isLoadMore);


        void setV725ClothesData(ArrayList<InfomationImageListBean.ResultBean.ListBean> list, boolean isFresh);
    }


    interface PresenterPT {
        void loadRelationColorList(String colorId, String dressSex, String description, int page, String color_type, int
                limitNumber, String sort, String is_vip, ArrayList<String> picColorIds);


        void loadRelationColorListPatter(int page, String colorId, int pageSize, String dressSex, String is_vip, String dressStyle, List<Map<String, Object>> mDataMap, ArrayList<String> picColorIds);

    }
}
