/*
 * Declares a detail screen whose presenter loads a paged picture list filtered by channel, type,
 * picture, order id, color, style, price, season, btColor and btStyle. It also posts a collection
 * change with an isZero flag. The view gets the data, the page list with labels and count, the
 * refresh outcome, the collection state and server or network error codes.
 */
package com.talravel.app.android._contract;

import com.talravel.app.android.entity.XbDetailBean;

import java.util.List;

public interface XbDetailContract {
 public interface Presenter {
  void loadData(int tag, String channel, int type, String pictureId, String orderId, String color, String style, String price, String season, List<String> btColor, List<String> btStyle);

  void postShoesCollection(int type, String pictureId, String channel, String userId, int isCollectType, boolean isZero);
 }

 public interface View {
  void setViewData(XbDetailBean xbDetailBean);   // 设置展示数据

  void setAdapter(List<XbDetailBean.ResultBean.PicturesInfoBean> notifyReSultBeanList, List<String> notifyLabelList, String count, boolean isHead);   // 分页请求

  void finishRefresh(boolean isError, boolean isNoMore);   // 加载失败，没有更多数据等设置

  void setPopupWindowData(int mPosition);    // 收藏状态

  public void onServerError(int error_map);   //  服务器端错误

  public void onNetError(int neterror_map);   //  网络错误
 }
}
