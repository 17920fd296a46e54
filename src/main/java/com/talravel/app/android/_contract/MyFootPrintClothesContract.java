/*
 * Declares paged loading and deletion of clothes footprints. The view receives the result list
 * with a clear flag and a count, stops its refresh style and removes the deleted row.
 */
package com.talravel.app.android._contract;

import com.talravel.app.android.entity.ClothesFootPrintBean;

import java.util.List;

public class MyFootPrintClothesContract {
 public interface PresenterInter{   //表示层业务逻辑

     void onLoadData(String isRefresh,String type,int page);
     void deleteleFootPrint(String time,String tag,int pager);

 }

 public interface View{
     void setRecyclList(List<ClothesFootPrintBean.ResultBean> resultBeanList, boolean isClear, int count);
     void hideRefreshStyle();
     void removeDeletePosition();
 }
}
