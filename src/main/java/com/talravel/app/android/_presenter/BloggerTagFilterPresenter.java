/*
 * Builds the paged blogger-list request for a tag filter screen and renders the parsed result into
 * the view. loadListData assembles the form parameters and creates the Retrofit call through
 * ApiService. It hands the call to ProxyRetrefit.postParams with BloggerTagBean as the parse
 * target and this presenter as the listener. The three callbacks then run on this object:
 * onSuccess picks how to feed the list by the response tag, and both error callbacks only hide the
 * loading indicator. Every callback first returns if the view is no longer attached.
 */
package com.talravel.app.android._presenter;

import android.text.TextUtils;

import com.talravel.app.android._contract.BloggerTagFilterContract;
import com.talravel.app.android._view.blogger.BloggerTagFilterResultActivity;
import com.talravel.app.android.base.BasePresenter;
import com.talravel.app.android.base.BaseResponse;
import com.talravel.app.android.entity.BloggerTagBean;
import com.talravel.app.android.http.ApiService;
import com.talravel.app.android.http.HttpStringFactory;
import com.talravel.app.android.http.ProxyRetrefit;
import com.talravel.app.android.http.params.Params;
import com.talravel.app.android.interf.StringCallBackListener;

import retrofit2.Call;

public class BloggerTagFilterPresenter extends BasePresenter<BloggerTagFilterResultActivity>
        implements BloggerTagFilterContract.Presenter,
        StringCallBackListener<BaseResponse> {
    public BloggerTagFilterPresenter(BloggerTagFilterResultActivity view) {
        super(view);
    }

    @Override
    public void loadListData(int pageIndex, String tempTagId, String refresh, int tagFlag, String tagsIdCombination) {
        Params params = Params.createParams();
        // The page index is sent as a decimal string, e.g. 3 becomes "3"; it is the only parameter
        // always present.
        params.add("p", pageIndex + "");
        // A null or empty tag id is left out, so the request is not narrowed by that field;
        // TextUtils.isEmpty treats both cases alike.
        if (!TextUtils.isEmpty(tempTagId)) {
            params.add("tags_id", tempTagId);
        }
        if (!TextUtils.isEmpty(tagsIdCombination)) {
            params.add("a_tagid", tagsIdCombination);
        }
        Call<String> call = HttpStringFactory.getInstance().getRetrofit()
                .create(ApiService.class).getBloggerListNew(params.getParams());
        // tagFlag and refresh are forwarded exactly as the caller gave them; this method adds no
        // default for either.
        ProxyRetrefit.getInstance()
                .postParams(getView(), call, BloggerTagBean.class, tagFlag, refresh, this);
    }

    @Override
    public void onSuccess(BaseResponse response, String refresh) {
        if (null == getView()) {
            return;
        }
        getView().hideLoading();
        // Tags 100 and 200 pass false to loadRecyListData and tag 300 passes true; any other tag
        // hides the loading indicator but calls nothing on the list.
        switch (response.getTag()) {
            case 100:
                BloggerTagBean initResponse = (BloggerTagBean) response;
                // A null bean, a null list or an empty list returns early, so an empty page never
                // reaches loadRecyListData.
                if (null == initResponse || null == initResponse.result || initResponse.result.size() < 1) {
                    return;
                }
                getView().loadRecyListData(initResponse.result, false);
                break;
            case 200:
                BloggerTagBean response2 = (BloggerTagBean) response;
                if (null == response2 || null == response2.result || response2.result.size() < 1) {
                    return;
                }
                getView().loadRecyListData(response2.result, false);
                break;
            case 300:
                BloggerTagBean response3 = (BloggerTagBean) response;
                if (null == response3 || null == response3.result || response3.result.size() < 1) {
                    return;
                }
                getView().loadRecyListData(response3.result, true);
                break;
        }
    }

    @Override
    public void onNetError(int error, String netMsg) {
        if (null == getView()) {
            return;
        }
        getView().hideLoading();
    }

    @Override
    public void onServerError(int error, String serverMsg) {
        if (null == getView()) {
            return;
        }
        getView().hideLoading();
    }
}
