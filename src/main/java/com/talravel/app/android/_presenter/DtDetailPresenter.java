/*
 * Loads paged detail data for a channel/column entry and sends collect or uncollect requests for
 * it, all through ProxyRetrefit with this presenter as the callback. onSuccess parses the raw JSON
 * and acts by tag: 100 appends results and labels, 200 clears the lists and reloads them, 300
 * appends results only, and 400 and 500 report a collect or an uncollect. The result and label
 * lists live here across pages and are passed whole to the view each time. Errors show a toast,
 * pass the code to the view and stop both indicators.
 */
package com.talravel.app.android._presenter;

import android.text.TextUtils;

import com.talravel.app.android._contract.DtDetailContract;
import com.talravel.app.android._view.information.detail.DtDetailActivity;
import com.talravel.app.android.base.BasePresenter;
import com.talravel.app.android.base.BaseResponse;
import com.talravel.app.android.entity.DtDetailBean;
import com.talravel.app.android.http.ApiService;
import com.talravel.app.android.http.HttpStringFactory;
import com.talravel.app.android.http.ProxyRetrefit;
import com.talravel.app.android.http.params.Params;
import com.talravel.app.android.interf.StringCallBackListener;
import com.talravel.app.android.utils.ToastUtils;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;

public class DtDetailPresenter extends BasePresenter<DtDetailActivity> implements DtDetailContract.Presenter,
        StringCallBackListener<BaseResponse> {
     /**
      * Holds the results of all pages since the last tag-200 reply.
      */
     private List<DtDetailBean.ResultBean> dataList = new ArrayList<>();
     private List<DtDetailBean.IndexerBean.ListBean> tabDataList = new ArrayList<>();
     /**
      * Holds the labels gathered from tag-100 and tag-200 replies; next-page replies do not add to
      * it.
      */
     private List<String> labelList = new ArrayList<>();
     private int mIndex;

     public DtDetailPresenter(DtDetailActivity view) {
          super(view);
     }

     @Override
     public void loadData(int page, String searchTag, int tag, String channel, String column, String subcolumn, String tid, String mid, int mIndex, boolean isAttach) {
          this.mIndex = mIndex;

          Params params = Params.createParams();
          params.add("channel", channel);
          params.add("column", column);
          // subcolumn, mid and tid are sent only when they are non-empty.
          if (!TextUtils.isEmpty(subcolumn)) {
               params.add("subcolumn", subcolumn);
          }
          if (!TextUtils.isEmpty(mid)) {
               params.add("mid", mid);
          }
          if (!TextUtils.isEmpty(tid)) {
               params.add("tid", tid);
          }
          // An attach request adds attach=book, and any other request asks for all=1 instead.
          if (isAttach) {
               params.add("attach", "book");
               if (!TextUtils.isEmpty(tid)) {
                    params.add("tid", tid);
               }
          } else {
               params.add("all", "1");
          }
          // The page number is sent as a string under p.
          params.add("p", page + "");

          Call<String> call = HttpStringFactory.getInstance().getRetrofit().create(ApiService.class).getDtDetailData(params.getParams());
          ProxyRetrefit.getInstance().postParams(getContext(), call, BaseResponse.class, tag, searchTag, this);
     }

     @Override
     public void postCollection(String object_id, String favorite_type, boolean isCollect) {
          Params params = Params.createParams();
          params.add("id", object_id);
          params.add("type", favorite_type);
          ApiService service = HttpStringFactory.getInstance().getRetrofit().create(ApiService.class);
          Call<String> call = null;
          int tag;
          // isCollect picks the collect call with tag 400 or the uncollect call with tag 500, and
          // that tag picks the message and the popup state in onSuccess.
          if (isCollect) {
               tag = 400;
               call = service.postClothesCollection(params.getParams());
          } else {
               tag = 500;
               call = service.postClothesUnCollection(params.getParams());
          }
          // "-1" fills the search-tag slot for these requests.
          ProxyRetrefit.getInstance().postParams(getContext(), call, BaseResponse.class, tag, "-1", this);
     }


     @Override
     public void onSuccess(BaseResponse response, String result) {
          switch (response.getTag()) {
               case 100:
                    // The body is parsed from the raw string because the call was made with
                    // BaseResponse as its type.
                    DtDetailBean bean100 = new Gson().fromJson(result, DtDetailBean.class);
                    if (bean100.result != null && bean100.result.size() > 0) {
                         dataList.addAll(bean100.result);
                    }
                    if (bean100.label != null && bean100.label.size() > 0) {
                         labelList.addAll(bean100.label);
                    }
                    if (getView() == null) return;
                    getView().setViewData(bean100);
                    // Tags 100 and 200 pass true as the last argument, and tag 300 passes false.
                    getView().setAdapter(dataList, labelList, bean100.description, true);
                    break;
               case 200:
                    // All lists are cleared before parsing, so a refresh reply replaces the
                    // earlier pages.
                    dataList.clear();
                    tabDataList.clear();
                    labelList.clear();
                    DtDetailBean bean200 = new Gson().fromJson(result, DtDetailBean.class);
                    if (bean200.result != null && bean200.result.size() > 0) {
                         dataList.addAll(bean200.result);
                    }
                    if (bean200.label != null && bean200.label.size() > 0) {
                         labelList.addAll(bean200.label);
                    }
                    if (getView() == null) return;
                    getView().setViewData(bean200);
                    getView().setAdapter(dataList, labelList, bean200.description, true);
                    getView().finishRefresh(true, false);
                    break;
               case 300:
                    DtDetailBean bean300 = new Gson().fromJson(result, DtDetailBean.class);
                    if (bean300.result != null && bean300.result.size() > 0) {
                         dataList.addAll(bean300.result);
                    }
                    if (getView() == null) return;
                    // Labels stay as they were; only the results grow on a next page.
                    getView().setAdapter(dataList, labelList, bean300.description, false);
                    getView().finishRefresh(false, true);
                    break;
               case 400:
                    if (getView() == null) return;
                    ToastUtils.showShort("收藏成功");
                    // The popup is set to 1 after a collect and to 0 after an uncollect.
                    getView().setPopupWindowData(1);
                    break;
               case 500:
                    if (getView() == null) return;
                    ToastUtils.showShort("取消收藏成功");
                    getView().setPopupWindowData(0);
                    break;
          }
     }

     @Override
     public void onNetError(int code, String msg) {
          // The toast is shown before the view check, so the message appears even when no screen
          // is attached.
          ToastUtils.showShort(msg);
          if (getView() == null) return;
          getView().onNetError(code);
          // Both indicators are stopped because the request may have been either a refresh or a
          // load more.
          getView().finishRefresh(true, true);
     }

     @Override
     public void onServerError(int code, String msg) {
          ToastUtils.showShort(msg);
          if (getView() == null) return;
          // Server errors follow the same steps and pass their code to the view.
          getView().onServerError(code);
          getView().finishRefresh(true, true);
     }
}
