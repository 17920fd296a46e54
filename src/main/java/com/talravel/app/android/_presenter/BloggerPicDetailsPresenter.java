/*
 * Sends follow-blogger, collect-picture and "you may like" requests for a picture detail screen
 * and passes each reply to the BloggerDetailsFragment view. Each request builds a Params set that
 * includes the logged-in customer id and creates a Retrofit call. It records the call in callList
 * and hands it to ProxyRetrefit with this presenter as the listener. onSuccess then switches on
 * the response tag, which it compares with the same numbers the request methods pass as request
 * codes, such as 500 for recommendations, to pick the view method to call. releaseAllCall cancels
 * the recorded calls.
 */
package com.talravel.app.android._presenter;

import android.text.TextUtils;

import com.talravel.app.android._contract.BloggerPicDetailsContract;
import com.talravel.app.android._view.blogger.BloggerDetailsFragment;
import com.talravel.app.android.app.AppManager;
import com.talravel.app.android.base.BasePresenter;
import com.talravel.app.android.base.BaseResponse;
import com.talravel.app.android.entity.BloggerTagBean;
import com.talravel.app.android.http.ApiService;
import com.talravel.app.android.http.HttpStringFactory;
import com.talravel.app.android.http.ProxyRetrefit;
import com.talravel.app.android.http.params.Params;
import com.talravel.app.android.interf.StringCallBackListener;
import com.talravel.app.android.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;

/**
 * 无极知识库 photo 详情图文 P层
 */

public class BloggerPicDetailsPresenter extends BasePresenter<BloggerDetailsFragment> implements BloggerPicDetailsContract.Presenter, StringCallBackListener<BaseResponse> {
    // 所有的请求
    public List<Call> callList = new ArrayList<>();


    public BloggerPicDetailsPresenter(BloggerDetailsFragment view) {
        super(view);
    }

    @Override
    public void focusBlogger(String bloggerId, int requestCode, String tag) {
        // The user id comes from AppManager's stored user info, so that info must be non-null
        // whenever a request is made.
        Params params = Params.createParams();
        params.add("blogger_id", bloggerId);
        params.add("user_id", AppManager.getInstance().getUserInfo().getCustomer_id());
        Call<String> call = HttpStringFactory.getInstance().getRetrofit().create(ApiService.class).followBlogger(params.getParams());
        // Every call is recorded before dispatch so releaseAllCall can cancel it later.
        callList.add(call);
        // getView() is dereferenced without a null check here, so requests must only be started
        // while the view exists. The callbacks, by contrast, check for null.
        ProxyRetrefit.getInstance().postParams(getView().getActivity(), call, BaseResponse.class, requestCode, tag, this);
    }

    @Override
    public void collectionPic(String imgId, int requestCode, String tag, List<String> tage, String atlasId) {
        Params params = Params.createParams();
        params.add("img_id", imgId);
        params.add("user_id", AppManager.getInstance().getUserInfo().getCustomer_id());
        // Joins the tags with commas after removing every '*' from each one. For example, ["a*",
        // "b"] becomes "a,b". The last element skips the comma, so there is no trailing separator.
        // A null or empty list leaves the buffer empty.
        StringBuffer stringBuffer = new StringBuffer();
        if (tage != null && tage.size() > 0) {
            for (int i = 0; i < tage.size(); i++) {
                if (i == (tage.size() - 1)) {
                    stringBuffer.append(tage.get(i).replace("*", ""));
                } else {
                    stringBuffer.append(tage.get(i).replace("*", ""));
                    stringBuffer.append(",");
                }
            }
        }
        String tags = stringBuffer.toString();

        // img_label_id and atlas_id are sent only when non-empty, so the server gets no key at all
        // rather than a blank value.
        if (!TextUtils.isEmpty(tags)) {
            params.add("img_label_id", tags);
        }

        if (!TextUtils.isEmpty(atlasId)) {
            params.add("atlas_id", atlasId);
        }
        Call<String> call = HttpStringFactory.getInstance().getRetrofit().create(ApiService.class).collectionBloggerPic(params.getParams());
        callList.add(call);
        ProxyRetrefit.getInstance().postParams(getView().getActivity(), call, BaseResponse.class, requestCode, tag, this);
    }

    @Override
    public void getYouLikeDatas(String imgId) {
        Params params = Params.createParams();
        params.add("img_id", imgId);
        params.add("user_id", AppManager.getInstance().getUserInfo().getCustomer_id());
        Call<String> request = HttpStringFactory.getInstance().getRetrofit().create(ApiService.class).getYouLikeData(params.getParams());
        callList.add(request);
        // Uses the fixed request code 500 and the parse type BloggerTagBean. The case 500 branch
        // of onSuccess casts the response back to that type.
        ProxyRetrefit.getInstance().postParams(getView().getActivity(), request, BloggerTagBean.class, 500, "1", this);
    }

    // 回调监听
    @Override
    public void onSuccess(BaseResponse response, String data) {
        if (getView() == null) {
            return;
        }
        // Tags 100 and 400 report a collect result (true and false), and 300 and 200 report a
        // follow result (true and false). Each of them first toasts the server description. A null
        // description shows as the text "null".
        switch (response.getTag()) {
            case 100:
                ToastUtils.showShort(""+response.getDesc());
                getView().loadCollectionSuccess(true);
                break;


            case 300:
                ToastUtils.showShort(""+response.getDesc());
                getView().focusBloggerSuccess(true);
                break;

            case 200:
                ToastUtils.showShort(""+response.getDesc());
                getView().focusBloggerSuccess(false);
                break;
            case 400:
                ToastUtils.showShort(""+response.getDesc());
                getView().loadCollectionSuccess(false);
                break;

            case 500:
                BloggerTagBean bean = (BloggerTagBean) response;
                // A missing or empty result list leaves the view untouched.
                if (bean == null || bean.result == null || bean.result.size() < 1) {
                    return;
                }
                getView().loadYouLikeData(bean.result);
                break;
        }
    }

    @Override
    public void onNetError(int code, String message) {
        if (getView() == null) {
            return;
        }
        // Only code 100 gets a fixed failure toast; any other code shows nothing.
        switch (code) {
            case 100:
                ToastUtils.showShort("收藏失败");
                break;
        }
    }

    @Override
    public void onServerError(int code, String message) {
        if (getView() == null) {
            return;
        }
        // Only code 100 shows the server's message; other codes are ignored.
        switch (code) {
            case 100:
                ToastUtils.showShort(message);
                break;
        }
    }

    public void releaseAllCall() {
        // Cancels each non-null call recorded so far.
        for (Call mCall : callList) {
            if (mCall != null) {
                mCall.cancel();
            }
        }
    }

}
