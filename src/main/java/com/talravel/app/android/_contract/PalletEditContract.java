/*
 * Declares the two sides of a pallet-editing screen: Presenter methods that load colour lists by
 * page, by type or by ID, search colours and save a pallet's colour set, and View callbacks that
 * take those lists, a search result, a status reset and a save confirmation.
 */
package com.talravel.app.android._contract;

import com.talravel.app.android.entity.ColorSearchBean;
import com.talravel.app.android.entity.FilterPanTongColorBean;

import java.util.ArrayList;
import java.util.List;

public interface PalletEditContract {

    interface View {


        void setLeftAdapter(List<FilterPanTongColorBean.ResultBean> rightAdapter, boolean isLoadMore);

        void setRightAdapter(ArrayList<FilterPanTongColorBean.ResultBean.ColorListBean> rightAdapter, boolean isLoadMore);

        void setSearchColorView(ColorSearchBean colorSearchBean);

        void resetStatus();

        void saveSuccess();

    }

    interface Presenter {


        void loadColorRightData(int colorTypeId, String colorTypeStr, String selectedColor);

        void loadColorLeftData(int page, String sort, String selectedColor);

        void loadColorRightDataByID(int colorId, String selectedColor);

        /**
         * colorIds is a single String, so any number of colour IDs travel packed into one value.
         */
        void saveColor(int palletID, String colorTitle, String colorIds);

        void searchColor(String key);

    }

}
