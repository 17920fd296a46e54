/*
 * Presenter for the saved-pallet screen: it loads the user's saved colours, deletes a colour by
 * object id, and posts a reordered list. Requests go through ProxyRetrefit with this object as
 * callback, and onSuccess picks its branch from the tag the caller passed: 100 appends, 200
 * replaces, 300 confirms a delete. Errors are received but produce no feedback here.
 */
package com.talravel.app.android._presenter;

import com.talravel.app.android._contract.PalletContract;
import com.talravel.app.android._view.mine.color.PalletActivity;
import com.talravel.app.android.base.BasePresenter;
import com.talravel.app.android.base.BaseResponse;
import com.talravel.app.android.entity.PalletBean;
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

public class PalletPresenter  extends BasePresenter<PalletActivity> implements PalletContract.Presenter , StringCallBackListener<BaseResponse>  {
    /**
     * Holds the saved colours shown on screen; the same instance is handed to setAdapter on every
     * load. It grows on tag 100 and is cleared only on tag 200.
     */
    private List<PalletBean.ResultBean> dataList = new ArrayList<>();

    public PalletPresenter(PalletActivity view) {
        super(view);
    }

    /**
     * No extra parameters are added beyond those Params.createParams supplies, and the reply is
     * routed by tag.
     */
    @Override
    public void loadData(int tag, String count) {
        Params params = Params.createParams();
        Call<String> call = HttpStringFactory.getInstance().getRetrofit().create(ApiService.class).getPalletData(params.getParams());
        ProxyRetrefit.getInstance().postParams(getContext(), call, BaseResponse.class, tag, count, this);

    }

    @Override
    public void deleteColor(int tag, String count, String objectId) {
        Params params = Params.createParams();
        params.add("object_id", objectId);
        Call<String> call = HttpStringFactory.getInstance().getRetrofit().create(ApiService.class).deleteColor(params.getParams());
        ProxyRetrefit.getInstance().postParams(getContext(), call, BaseResponse.class, tag, count, this);
    }

    /**
     * Reuses the save endpoint that PalletEditPresenter.saveColor calls, but with type "2" and the
     * caller's JSON as data.
     */
    @Override
    public void moveColorUpdate(int tag, String count, String json) {
        Params params = Params.createParams();
        params.add("data", json);
        params.add("type", "2");
        Call<String> call = HttpStringFactory.getInstance().getRetrofit().create(ApiService.class).saveColorData(params.getParams());
        ProxyRetrefit.getInstance().postParams(getContext(), call, BaseResponse.class, tag, count, this);
    }

    /**
     * No default branch: a reply under any tag other than 100, 200 or 300 is ignored.
     */
    @Override
    public void onSuccess(BaseResponse response, String json) {
        switch (response.getTag()) {
            // Appends without clearing, so calling loadData twice with tag 100 shows every entry
            // twice.
            case 100:
                PalletBean palletBean_100 = new Gson().fromJson(json, PalletBean.class);
                if(palletBean_100.getResult()!=null&&palletBean_100.getResult().size()>0){
                    dataList.addAll(palletBean_100.getResult());
                }
                if(getView()!=null)getView().setAdapter(dataList, true);
                break;
            // Clears before adding, so the list mirrors this reply exactly; an empty result leaves
            // an empty list.
            case 200:
                dataList.clear();
                PalletBean palletBean = new Gson().fromJson(json, PalletBean.class);
                if(palletBean.getResult()!=null&&palletBean.getResult().size()>0){
                    dataList.addAll(palletBean.getResult());
                }
                if(getView()!=null)getView().setAdapter(dataList, true);
                break;
            // Only a short toast is shown; dataList is not changed, so the removed item stays
            // listed until the next load.
            case 300:
                ToastUtils.showShort("删除成功~");
                break;
        }
    }

    /**
     * Both error callbacks are empty, so failed requests give the user no message.
     */
    @Override
    public void onNetError(int tag, String error) {

    }

    @Override
    public void onServerError(int tag, String error) {

    }
}
