/*
 * Loads one colour palette's details and toggles whether the current user has it as a favourite.
 * getData posts the palette id and passes the parsed ColorBordDetailBean straight to the view.
 * doCollection posts an action, the palette id and the customer id, then reports the outcome
 * through a toast and collectionSuccess. Each request is built the same way: Params form fields, a
 * Retrofit call created from ApiService, then ProxyRetrefit.postParams with a parse target, a tag,
 * a flag string and an anonymous listener.
 */
package com.talravel.app.android._presenter;

import com.talravel.app.android._contract.ColorBordDetailsContact;
import com.talravel.app.android._view.home.ColorBordDetailsActivity;
import com.talravel.app.android.app.AppManager;
import com.talravel.app.android.base.BasePresenter;
import com.talravel.app.android.base.BaseResponse;
import com.talravel.app.android.entity.ColorBordDetailBean;
import com.talravel.app.android.http.ApiService;
import com.talravel.app.android.http.HttpStringFactory;
import com.talravel.app.android.http.ProxyRetrefit;
import com.talravel.app.android.http.params.Params;
import com.talravel.app.android.interf.StringCallBackListener;

import retrofit2.Call;

public class ColorBordDetailsPresenter extends BasePresenter<ColorBordDetailsActivity>
        implements ColorBordDetailsContact.Presenter {
    public ColorBordDetailsPresenter(ColorBordDetailsActivity view) {
        super(view);
    }

    @Override
    public void getData(String palette_id) {
        Params params = Params.createParams();
        params.add("palette_id", palette_id);
        Call<String> call = HttpStringFactory.getInstance().getRetrofit()
                .create(ApiService.class).getColorBordDetailData(params.getParams());
        // Tag 99 and flag "-1" are fixed for this request; the parsed bean is cast and handed
        // whole to setView, so any handling of missing fields is left to the view.
        ProxyRetrefit.getInstance().postParams(getView(), call, ColorBordDetailBean.class,
                99, "-1", new StringCallBackListener<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse response, String flag) {
                if (getView() != null) {
                    ColorBordDetailBean result = (ColorBordDetailBean) response;
                    getView().setView(result);
                }
            }

            @Override
            public void onNetError(int error, String netMsg) {
                if (getView() != null) {
                    getView().showToast(netMsg);
                }
            }

            @Override
            public void onServerError(int error, String serverMsg) {
                if (getView() != null) {
                    getView().showToast(serverMsg);
                }
            }
        });
    }

    @Override
    public void doCollection(String palette_id, int state) {
        Params params = Params.createParams();
        // A state of 100 sends action "cancel"; every other state, such as 0 or 200, sends "fav".
        if (state == 100) {
            params.add("action", "cancel");
        } else {
            params.add("action", "fav");
        }
        params.add("palette_id", palette_id);
        // getUserInfo() must return a non-null user here, otherwise reading the customer id throws
        // NullPointerException before any request is made.
        params.add("customer_id", AppManager.getInstance().getUserInfo().getCustomer_id());
        Call<String> call = HttpStringFactory.getInstance().getRetrofit()
                .create(ApiService.class).collectionColorBordDetailData(params.getParams());
        // The state itself is passed as the tag, and plain BaseResponse is the parse target
        // because only the tag and description are read back.
        ProxyRetrefit.getInstance().postParams(getView(), call, BaseResponse.class,
                state, "1", new StringCallBackListener<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse object, String response) {
                // A tag of 100 reports collectionSuccess(false) and any other tag reports true,
                // matching the 100 test that chose "cancel" above; both branches show the server
                // description first.
                if (object.getTag() == 100) {
                    if (getView() != null) {
                        getView().showToast(object.getDesc());
                        getView().collectionSuccess(false);
                    }
                } else {
                    if (getView() != null) {
                        getView().showToast(object.getDesc());
                        getView().collectionSuccess(true);

                    }
                }
            }

            // Network and server errors only show the message; collectionSuccess is not called, so
            // the view is told of no change.
            @Override
            public void onNetError(int error, String netMsg) {
                getView().showToast(netMsg);
            }

            @Override
            public void onServerError(int error, String serverMsg) {
                getView().showToast(serverMsg);
            }
        });
    }
}
