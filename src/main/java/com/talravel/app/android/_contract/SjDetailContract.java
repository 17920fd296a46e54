/*
 * Declares a detail list screen whose presenter loads by channel, isComing, picture, color, style
 * and season and posts collection changes. The view gets the detail bean, the list with a refresh
 * flag, the refresh outcome, the collection state and server or network error codes.
 */
package com.talravel.app.android._contract;

import com.talravel.app.android.entity.SjDetailBean;

import java.util.List;

public interface SjDetailContract {
 public interface Presenter {
  void loadData(int tag, String channel, int isComing, String pictureId, String color, String style, String season);

  void postCollection(String channel, String pictureId, boolean curCollectType);
 }

 public interface View {
  void setViewData(SjDetailBean detailBean);   // 设置展示数据

  void setAdapter(List<SjDetailBean.ResultBean> dataList, boolean isRefresh);   //  设置列表数据

  void finishRefresh(boolean isError, boolean isNoMore);   // 加载失败，没有更多数据等设置

  void setPopupWindowData(int isCollectType);   // 设置popupWindow展示数据

  void onServerError(int error_map);   //  服务器端错误

  void onNetError(int neterror_map);   //  网络错误
 }
}
