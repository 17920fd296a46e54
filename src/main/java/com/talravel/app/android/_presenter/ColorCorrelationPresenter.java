/*
 * Loads a paged list of related colour matches for one object and keeps the merged list for the
 * colour screen. loadData posts channel, object_id and page through ProxyRetrefit with a tag
 * chosen by the caller. onSuccess parses the raw JSON into DtDetailBean and acts by tag: 100
 * appends and fills the header data, 200 replaces the list and ends the refresh, and 300 appends
 * and ends the load more. Both error callbacks show the message and stop both indicators.
 */
package com.talravel.app.android._presenter;

import com.talravel.app.android._contract.ColorCorrelationContract;
import com.talravel.app.android._view.mine.color.ColorCorrelationActivity;
import com.talravel.app.android.base.BasePresenter;
import com.talravel.app.android.base.BaseResponse;
import com.talravel.app.android.entity.DtDetailBean;
import com.talravel.app.android.http.ApiService;
import com.talravel.app.android.http.HttpStringFactory;
import com.talravel.app.android.http.ProxyRetrefit;
import com.talravel.app.android.http.params.Params;
import com.talravel.app.android.interf.StringCallBackListener;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;

public class ColorCorrelationPresenter extends BasePresenter<ColorCorrelationActivity>
        implements ColorCorrelationContract.Presenter, StringCallBackListener<BaseResponse> {

     /**
      * Holds every result loaded since the last tag-200 reply, and the whole list goes to the view
      * on each reply.
      */
     private List<DtDetailBean.ResultBean> dataList = new ArrayList<>();

     public ColorCorrelationPresenter(ColorCorrelationActivity view) {
          super(view);
     }

     @Override
     public void loadData(int tag, String searchTag, int page, String channel, String objectId) {
          Params params = Params.createParams();
          params.add("channel", channel);
          params.add("object_id", objectId);
          params.add("p", page + "");

          Call<String> call = HttpStringFactory.getInstance().getRetrofit().create(ApiService.class).getRelatedColorMatch(params.getParams());
          // tag and searchTag are passed through to ProxyRetrefit, and onSuccess branches on
          // response.getTag().
          ProxyRetrefit.getInstance().postParams(getContext(), call, BaseResponse.class, tag, searchTag, this);
     }

     @Override
     public void onSuccess(BaseResponse response, String result) {
          switch (response.getTag()) {
               case 100:
                    // The body is parsed again from the raw string, because the call was made with
                    // plain BaseResponse as its type.
                    DtDetailBean bean_100 = new Gson().fromJson(result, DtDetailBean.class);
                    if (bean_100.result != null && bean_100.result.size() > 0) {
                         // The list is updated before the view check, so it stays current even
                         // when no screen is attached.
                         dataList.addAll(bean_100.result);
                    }
                    if (getView() == null) return;
                    getView().setViewData(bean_100);
                    getView().setAdapter(dataList);
                    break;
               case 200:
                    // The list is cleared before parsing, so a refresh reply replaces the list
                    // rather than extending it.
                    dataList.clear();
                    DtDetailBean bean_200 = new Gson().fromJson(result, DtDetailBean.class);
                    if (bean_200.result != null && bean_200.result.size() > 0) {
                         dataList.addAll(bean_200.result);
                    }
                    if (getView() == null) return;
                    getView().setViewData(bean_200);
                    getView().setAdapter(dataList);
                    getView().finishRefresh(true, false);
                    break;
               case 300:
                    DtDetailBean bean_300 = new Gson().fromJson(result, DtDetailBean.class);
                    if (bean_300.result != null && bean_300.result.size() > 0) {
                         dataList.addAll(bean_300.result);
                    }
                    if (getView() == null) return;
                    // A next-page reply leaves the header data alone; only the list and the
                    // load-more indicator change.
                    getView().setAdapter(dataList);
                    getView().finishRefresh(false, true);
                    break;
          }
     }

     @Override
     public void onNetError(int code, String s) {
          if (getView() == null) return;
          getView().showToast(s);
          // true, true stops both indicators, since the failing request could be either a refresh
          // or a load more.
          getView().finishRefresh(true, true);
     }

     @Override
     public void onServerError(int code, String s) {
          if (getView() == null) return;
          getView().showToast(s);
          getView().finishRefresh(true, true);
     }
}
