/*
 * Requests the attached pictures of one picture and hands them to the attach-picture screen.
 * LoadAllAttach sends channel, column, subcolumn and picture_id as a string call through
 * ProxyRetrefit, with tag 100, AttachPictureBean as the response type and the presenter itself as
 * the callback. onSuccess takes the tag-100 response, casts it to AttachPictureBean and passes its
 * result list to the view.
 */
package com.talravel.app.android._presenter;

import com.talravel.app.android._contract.AttachPictrueContract;
import com.talravel.app.android._view.information.detail.AttachPictureActivity;
import com.talravel.app.android.base.BasePresenter;
import com.talravel.app.android.base.BaseResponse;
import com.talravel.app.android.entity.AttachPictureBean;
import com.talravel.app.android.http.ApiService;
import com.talravel.app.android.http.HttpStringFactory;
import com.talravel.app.android.http.ProxyRetrefit;
import com.talravel.app.android.http.params.Params;
import com.talravel.app.android.interf.StringCallBackListener;

import retrofit2.Call;

public class AttachPicturePresenter extends BasePresenter<AttachPictureActivity>
        implements AttachPictrueContract.Presenter, StringCallBackListener<BaseResponse> {

     public AttachPicturePresenter(AttachPictureActivity view) {
          super(view);
     }

     @Override
     public void LoadAllAttach(String channel, String column, String subcolumn, String picture_id) {
          Params params = Params.createParams();
          params.add("channel", channel);
          params.add("column", column);
          params.add("subcolumn", subcolumn);
          params.add("picture_id", picture_id);
          Call<String> call = HttpStringFactory.getInstance().getRetrofit().create(ApiService.class).getAttachPicture(params.getParams());
          // Tag 100 is the value onSuccess matches on, and "-1" fills the slot that other
          // presenters use for their search tag.
          ProxyRetrefit.getInstance().postParams(getView(), call, AttachPictureBean.class, 100, "-1", this);
     }

     @Override
     public void onSuccess(BaseResponse response, String result) {
          // The screen may be gone by the time the reply arrives, so nothing is done without a
          // view.
          if (getView() == null) return;
          switch (response.getTag()) {
               case 100:
                    AttachPictureBean attachPictureBean = (AttachPictureBean) response;
                    // A null or empty result list leaves the view untouched rather than loading an
                    // empty list into it.
                    if (attachPictureBean == null || attachPictureBean.result == null || attachPictureBean.result.size() < 1) return;
                    getView().loadAttachDatalist(attachPictureBean.result);
                    break;
          }
     }

     @Override
     public void onNetError(int code, String extra) {

     }

     @Override
     public void onServerError(int code, String msg) {

     }
}
