/*
 * Fetches blogger data for the FocusBloggerFragment view. One request asks for the title bloggers
 * of the current user's customer id, the other for a page of images. The presenter is its own
 * StringCallBackListener, so both replies reach the shared onSuccess. That method picks how to
 * render from the tag the caller passed in. Each callback returns at once if the view is null and
 * otherwise hides the loading indicator. Errors do nothing beyond that.
 */
package com.talravel.app.android._presenter;

import com.talravel.app.android._contract.BloggerFocusContract;
import com.talravel.app.android._view.blogger.FocusBloggerFragment;
import com.talravel.app.android.app.AppManager;
import com.talravel.app.android.base.BasePresenter;
import com.talravel.app.android.base.BaseResponse;
import com.talravel.app.android.entity.BloggerTagBean;
import com.talravel.app.android.http.ApiService;
import com.talravel.app.android.http.HttpStringFactory;
import com.talravel.app.android.http.ProxyRetrefit;
import com.talravel.app.android.http.params.Params;
import com.talravel.app.android.interf.StringCallBackListener;

import retrofit2.Call;

/**
 * Acting as the callback itself means the tag is the only thing that tells the two requests, and
 * their variants, apart when a reply arrives.
 */
public class BloggerFocusPresenter extends BasePresenter<FocusBloggerFragment> implements
        BloggerFocusContract.Presenter,
        StringCallBackListener<BaseResponse> {

    public BloggerFocusPresenter(FocusBloggerFragment view) {
        super(view);
    }

    /**
     * The caller supplies tag and flag. The tag must be one of 100, 200, 300, 400 or 500 handled
     * in onSuccess, or the reply is dropped after the loading indicator is hidden.
     */
    @Override
    public void getFocusTitleBlogger(int tag, String flag) {
        Params params = Params.createParams();
        // The id sent comes from AppManager's user info. This request sends it as userid, while
        // getFocusAllImageList sends it as user_id.
        params.add("userid", AppManager.getInstance().getUserInfo().getCustomer_id());
        Call<String> data = HttpStringFactory
                .getInstance()
                .getRetrofit()
                .create(ApiService.class)
                .getAllFocusBlogger(params.getParams());
        ProxyRetrefit.getInstance().postParams(getContext().getActivity()
                , data
                , BloggerTagBean.class
                , tag
                , flag, this);
    }

    @Override
    public void getFocusAllImageList(int page, String flag, int tag) {

        Params params = Params.createParams();
        params.add("user_id", AppManager.getInstance().getUserInfo().getCustomer_id());
        // The page number is sent unchanged as p, with no page size. The reply is parsed into
        // BloggerTagBean, like the title request.
        params.add("p", "" + page);
        Call<String> data = HttpStringFactory
                .getInstance()
                .getRetrofit()
                .create(ApiService.class)
                .getFocusAllImage(params.getParams());
        ProxyRetrefit.getInstance().postParams(getContext().getActivity()
                , data
                , BloggerTagBean.class
                , tag
                , flag, this);

    }

    @Override
    public void onSuccess(BaseResponse response, String right) {
        if (getView() == null) {
            return;
        }
        // Loading is hidden before the tag check, so unknown tags and empty results still clear
        // the indicator.
        getView().hideLoading();
        // Every branch renders only when the result holds at least one entry; an empty reply
        // leaves the view as it was.
        switch (response.getTag()) {
            case 100:
                BloggerTagBean tag01 = (BloggerTagBean) response;
                if (tag01 != null && tag01.result != null && tag01.result.size() >= 1) {
                    // Tag 100 goes through loadNoLoginData with true only when the user is logged
                    // in and the first entry has a non-empty piclist. Otherwise, including
                    // logged-out users, the list goes to loadFocusTitleList with false.
                    if (AppManager.getInstance().getUserInfo().isLogin()
                            && tag01.result.get(0).piclist != null
                            && tag01.result.get(0).piclist.size() > 0) {//登录后更新
                        getView().loadNoLoginData(tag01.result,true,null);
                    } else {
                        getView().loadFocusTitleList(tag01.result, false);
                    }
                }

                break;

            // Tags 200 and 400 both call loadFocusDataList with false, and tag 300 calls it with
            // true. Each passes null as the third argument.
            case 200:
                BloggerTagBean tag02 = (BloggerTagBean) response;
                if (tag02 != null && tag02.result != null && tag02.result.size() >= 1) {
                    getView().loadFocusDataList(tag02.result, false, null);
                }

                break;
            case 300:
                BloggerTagBean tag04 = (BloggerTagBean) response;
                if (tag04 != null && tag04.result != null && tag04.result.size() >= 1) {
                    getView().loadFocusDataList(tag04.result, true, null);
                }
                break;
            case 400:
                BloggerTagBean tag03 = (BloggerTagBean) response;
                if (tag03 != null && tag03.result != null && tag03.result.size() >= 1) {
                    getView().loadFocusDataList(tag03.result, false, null);
                }
                break;
            // Tag 500 reuses loadNoLoginData, but with false rather than the true used by the
            // logged-in branch of tag 100.
            case 500:
                BloggerTagBean tag05 = (BloggerTagBean) response;
                if (tag05 != null && tag05.result != null && tag05.result.size() >= 1) {
                    getView().loadNoLoginData(tag05.result, false, null);
                }
                break;

        }
    }


    /**
     * Network and server errors only clear the loading indicator; no message is shown.
     */
    @Override
    public void onNetError(int State, String msg) {
        if (getView() == null) {
            return;
        }
        getView().hideLoading();
    }

    @Override
    public void onServerError(int State, String msg) {
        if (getView() == null) {
            return;
        }
        getView().hideLoading();
    }
}
