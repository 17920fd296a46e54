/*
 * Pairs a presenter that requests attached pictures by page size, page number, type and picture id
 * with a view that receives the resulting list.
 */
package com.talravel.app.android._contract;

import com.talravel.app.android.entity.AttachPictureBean;

import java.util.List;

public interface AttachPictrueContract {
  public interface View{
    void  loadAttachDatalist(List<AttachPictureBean.ResultBean> resultBeans);
  }
  public interface Presenter{
    void   LoadAllAttach(String pageSize,String pageNum,String type,String pictureID);
  }
}
