/*
 * Declares a color-chip inspiration screen. The presenter loads the top labels, reloads by column
 * id when a label is clicked and fetches the list by channel. The view gets the labels with a
 * selected position and the list with a load type.
 */
package com.talravel.app.android._contract;

import com.talravel.app.android.entity.PanTongColorBean;

import java.util.List;

public  class SpirationPanTongContract {
  public interface  View{
      void  setTitleData(List<PanTongColorBean.ResultBean> pantongTitleDataList,int position);   // 标签
      void  setListData(List<PanTongColorBean.ResultBean> resultBeanList,int type);   // type : -1 首次加载  0 下拉刷新  1 上拉刷新
  }
  public  interface  Presenter{
      void  getInspirationTitle(); // 首次加载 & 下拉刷新 顶部标签
      void  loadFilterData(String columnId); // 标签点击下次加载
      void  getPanTongListData(String channel);
  }   
}
