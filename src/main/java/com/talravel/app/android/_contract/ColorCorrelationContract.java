/*
 * Links a color-related picture list view to its presenter. The presenter loads by tag, picture
 * id, type, color and style, and the view receives the detail bean, the list and the refresh
 * outcome.
 */
package com.talravel.app.android._contract;

import com.talravel.app.android.entity.DtDetailBean;

import java.util.List;

public interface ColorCorrelationContract {
 public interface Presenter {
  void loadData(int tag, String pictureId, int type, String color, String style);
 }

 public interface View {
  void setViewData(DtDetailBean detailBean);   // 设置展示数据

  void setAdapter(List<DtDetailBean.ResultBean> dataList);   //  设置列表数据

  void finishRefresh(boolean isError, boolean isNoMore);   // 加载失败，没有更多数据等设置

 }
}
