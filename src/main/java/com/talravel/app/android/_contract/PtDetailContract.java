/*
 * Declares a presenter that loads color entries by tag, type, picture, color and style and builds
 * the top hint text from a result list, and a view that receives the color list.
 */
package com.talravel.app.android._contract;

import com.talravel.app.android.entity.PantoneBean;

import java.util.List;

public interface PtDetailContract {
 public interface Presenter {
  void loadData(int tag, boolean active, int type, String pictureId, String color, String style, boolean isUpDate, String isComing);

  // 初始化顶部提示语
  void initData(List<PantoneBean.ResultBean> resultBeanList);
 }

 public interface View {
  void setAdapter(List<PantoneBean.ResultBean> dataList);   //  设置颜色
 }
}
