/*
 * Fetches one page of education list items for a column and pushes the results into a
 * FreeEducationFragment. onLoadData sends the request through ProxyRetrefit, passing the caller's
 * reqType as the tag. The callbacks below then switch on that same tag to decide how the view
 * updates. Every callback first hides the refresh indicator once the view is known to be attached.
 */
package com.talravel.app.android.z_oldver_code;

import com.talravel.app.android.base.BasePresenter;
import com.talravel.app.android.base.BaseResponse;
import com.talravel.app.android.entity.FashionAndEducationListBean;
import com.talravel.app.android.http.ApiService;
import com.talravel.app.android.http.HttpStringFactory;
import com.talravel.app.android.http.ProxyRetrefit;
import com.talravel.app.android.http.params.Params;
import com.talravel.app.android.interf.StringCallBackListener;
import com.talravel.app.android.utils.ToastUtils;

import retrofit2.Call;

public class EducationListDataPresenter extends BasePresenter<FreeEducationFragment>  implements
        EducationListDataInterContract.EducationPresenter, StringCallBackListener<BaseResponse> {


    public EducationListDataPresenter(FreeEducationFragment fragment){
        super(fragment);
    }

    @Override
    public void onLoadData(int reqType, String cacheKey, int p, String column) {
        Params prm = Params.createParams();
        prm.add("is_home","0");
        prm.add("column",column);
        // The page number is sent as text; for example, p = 2 becomes "2".
        prm.add("p",p+"");
        Call<String> fashionColumnList = HttpStringFactory.getInstance().getRetrofit().create(ApiService.class).getEducationListDataOld(prm.getParams());
        // The reqType given here is the value later seen as response.getTag() or the tag argument,
        // so callers must use 100, 200 or 300 to get list handling.
        ProxyRetrefit.getInstance().postParams(getContext().getActivity(), fashionColumnList, FashionAndEducationListBean.class, reqType, cacheKey, this);
    }

    @Override
    public void onSuccess(BaseResponse response, String resultStr) {
        if (getView() == null) {
            return;
        }
        if(getView()!=null){
            getView().hideRefreshStyle();
        }
        // Status 0 is set before the tag check, so even an empty page clears an earlier error
        // status.
        getView().showStatusStyle(0);
        switch (response.getTag()) {
            case 300:
                FashionAndEducationListBean success = (FashionAndEducationListBean) response;
                // An empty or missing result list is skipped, and the view keeps its current
                // items.
                if (success != null && success.result != null && success.result.size() >= 1) {
                    // Tag 300 passes true to OnEduAndCircleLoad, while tags 100 and 200 pass
                    // false.
                    getView().OnEduAndCircleLoad(success.result, true);
                }
                break;
            case 100:
                FashionAndEducationListBean more = (FashionAndEducationListBean) response;
                if (more != null && more.result != null && more.result.size() >= 1) {
                    getView().OnEduAndCircleLoad(more.result, false);
                }
                break;
            case 200:
                FashionAndEducationListBean newBean = (FashionAndEducationListBean) response;
                if(newBean!=null && newBean.result!=null && newBean.result.size() >= 1){
                    getView().OnEduAndCircleLoad(newBean.result,false);
                }
                break;
        }

    }

    @Override
    public void onNetError(int tag, String msg) {
        if (getView() == null) {
            return;
        }
        if(getView()!=null){
            getView().hideRefreshStyle();
        }
        // A failed tag-100 request shows error status 1, and any other tag only shows the message
        // as a short toast.
        switch (tag) {
            case 100:
                getView().showStatusStyle(1);
                break;
            default:
                ToastUtils.showShort(msg);
                break;
        }
    }

    @Override
    public void onServerError(int tag, String msg) {
        if (getView() == null) {
            return;
        }

        if(getView()!=null){
            getView().hideRefreshStyle();
        }
        // Server errors follow the same tag rule as network errors.
        switch (tag) {
            case 100:
                getView().showStatusStyle(1);
                break;
            default:
                ToastUtils.showShort(msg);
                break;
        }
    }
}
