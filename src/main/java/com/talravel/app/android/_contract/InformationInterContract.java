/*
 * Declares the presenter and view for an information screen with clothes and shoes channels. The
 * presenter loads data, recaches by a position and fetches each channel list. The view, which also
 * extends BaseView, builds clothes or shoes fragments from those lists, reports channel loads and
 * shows or hides a network error.
 */
package com.talravel.app.android._contract;

import com.talravel.app.android.base.BaseView;
import com.talravel.app.android.entity.ClothesChannelListBean;
import com.talravel.app.android.entity.ShoesChannelListBean;

import java.util.List;

public interface InformationInterContract {

    interface InformationPresenter{
        void onLoadData();
        void reCacheData(int recordPosition);
        void getClotheChannel(String channel);
        void getShoesChannelList(String channel);
    }

    interface InformationView extends BaseView{
        void showNetError(boolean showError);
        void onClothesChanneLoad();
        void  initClothesFragment(List<ClothesChannelListBean.ResultBean> resultBeans);
        void  initShoesFragmet(List<ShoesChannelListBean.ResultBean> resultBeans);
        void  onShoesChannelLoad();
    }

}
