/*
 * Links a find page view to its presenter. The presenter loads page data and often-browsed data,
 * and the view shows them, toggles the comment and system message indicators, or hides the
 * often-browsed area.
 */
package com.talravel.app.android._contract;

import com.talravel.app.android.entity.CircleHomePageBean;
import com.talravel.app.android.entity.OftenBrowseBean;

public interface FindPageContract {
 public interface Presenter {
  void initData(boolean isRefresh);
  void getOftenData();
 }

 public interface View {
  void setView(CircleHomePageBean bean);

  void isShowCommentMsg(boolean show);

  void isShowSystemMsg(boolean show);

  void  setOftenView(OftenBrowseBean oftenBrowseBean);
  void  hideOftenView();
 }
}
