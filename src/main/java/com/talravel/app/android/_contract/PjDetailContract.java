/*
 * Declares a detail screen made of a top pager, a left tab bar and a bottom list. The presenter
 * loads the top data with an isTabUpdate flag and loads the bottom detail list separately. It also
 * posts collection changes that carry isTop together with picture type, color and user. The view
 * fills each area, appends more bottom data, shows the collection state and receives server or
 * network error codes.
 */
package com.talravel.app.android._contract;

import com.talravel.app.android.entity.DtDetailBean;
import com.talravel.app.android.entity.PjDetailBean;
import com.talravel.app.android.entity.PjDetailTabBean;

import java.util.List;

public interface PjDetailContract {
 public interface Presenter {
  void loadData(int tag, String channel, String userId, String pictureId, String picType, String color, boolean isTabUpdate);

  void loadDetailData(int tag, String channel, int type, String pictureId, String color, String style, String season, String keyword, boolean isHead);

  void postCollection(String channel, String pictureId, boolean isTop, boolean curCollectType, String picType, String color, String userId);
 }

 public interface View {
  void setViewData(PjDetailBean pjDetailBean);   // 顶部整体数据设置

  void setViewPagertAdapter(List<PjDetailBean.ResultBean> dataList);     // 顶部横向滑动

  void setTabAdapter(List<PjDetailTabBean> tabList);     // 设置左侧Tab栏

  void setBotAdapter(List<DtDetailBean.ResultBean> notifyReSultBeanList);     // 设置下方列表

  void setBotMoreData();     // 下方列表追加数据

  void setBotView(DtDetailBean detailBean);     // 设置下方列表展示数据

  public void onServerError(int error_map);   //  服务器端错误

  public void onNetError(int neterror_map);   //  网络错误

  void setPopupWindowData(int isCollectType);   // 设置popupWindow展示数据
 }
}
