/*
 * Declares the inspiration material screen. The presenter loads material data on first load, pull
 * refresh or label click, and loads more with a sort value and an isLoad flag. It also fetches the
 * title labels and the top color labels. The view receives list data with tag, channel, load flag
 * and title, plus the title label list.
 */
package com.talravel.app.android._contract;

import com.talravel.app.android.entity.DtDetailBean;
import com.talravel.app.android.entity.InfomationClothesFilterBean;

import java.util.List;

public  class SpirationContract {    //  灵感搜素 -- 灵感素材界面
 public interface View{
     void setListData(List<DtDetailBean.ResultBean> resultBeanList,String tag,String channel,boolean isLoad,String mTitle); //设置数据
     void setTitleDataList(List<InfomationClothesFilterBean.ResultBean> resultBeanList);
 }
 public interface Presenter{
     void  getOnInspirationSuCaiData(String channel,String pictureID,String styleID,String colorID,String mTag,int mPosition); // 判断数据的加载：是初次加载OR下拉刷新OR上拉加载 mTag -- true : 下拉刷新 Or 标签点击  false:上拉加载
     void  getInspirationTitle(String tag,String pictureID,String mTitle);   // 标签点击
     void  getOnInspirationSuCaiDataLoadMore(String channel,String pictureID,String styleID,String colorID,String sort,int mPosition,boolean isLoad);   //上拉刷新
     void getPanTongListData(String channel);   // 顶部标签
 }
}
