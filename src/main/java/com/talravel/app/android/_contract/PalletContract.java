/*
 * Declares a palette screen. The Presenter loads a page by size and key, and deletes or moves
 * colours by action, colour id and user id. The View gets the list with a first-load flag.
 */
package com.talravel.app.android._contract;

import com.talravel.app.android.entity.PalletBean;

import java.util.List;

public interface PalletContract {

    public interface View {

        void setAdapter(List<PalletBean.ResultBean> mlist,boolean firstLoad);
    }

    public interface Presenter {

        void loadData(int pageSize,String key);//key关键词

        void deleteColor(int action,String colorId,String userid);

        void moveColorUpdate(int action,String colorId,String userid);
    }
}
