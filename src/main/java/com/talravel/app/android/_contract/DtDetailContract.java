/*
 * Sets out the calls between a detail screen and its presenter. The presenter loads a list
 * filtered by channel, type, picture, color, style, season, keyword and count, and posts
 * collection changes. The view gets the data, the list with labels and count, the refresh outcome,
 * the collection state and server or network error codes.
 */
package com.talravel.app.android._contract;

import com.talravel.app.android.entity.DtDetailBean;

import java.util.List;

public interface DtDetailContract {
 public interface Presenter {
  void loadData(int tag, String channel, int type, String pictureId, String color, String style, String season, String keyword, int count, boolean isHead);

  //添加是否已收藏
  void postCollection(String channel, String pictureId, boolean curCollectType);
 }

 public interface View {
  void setViewData(DtDetailBean detailBean);   // 设置展示数据

  void setAdapter(List<DtDetailBean.ResultBean> dataList, List<String> dataLabelList, String count, boolean isHead);   //  设置列表数据

  void finishRefresh(boolean isError, boolean isNoMore);   // 加载失败，没有更多数据等设置

  void setPopupWindowData(int isCollectType);  // 设置popupWindow展示数据

  public void onServerError(int error_map);   //  服务器端错误

  public void onNetError(int neterror_map);   //  网络错误
 }
}
