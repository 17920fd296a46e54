/*
 * Loads the sign-in screen's data and reloads it after an update, building the list of day cells
 * the view's adapter shows. initData sends tag 100 and updateData sends tag 200, and both answers
 * return to onSuccess. onSuccess hands the whole bean to the view, then fills mDayList with blank
 * leading cells followed by the server's day entries.
 */
package com.talravel.app.android._presenter;

import com.talravel.app.android._contract.SignInContract;
import com.talravel.app.android._view.mine.sign.SignInActivity;
import com.talravel.app.android.base.BasePresenter;
import com.talravel.app.android.entity.ErrorBean;
import com.talravel.app.android.entity.SignInBean;
import com.talravel.app.android.http.HttpModel;
import com.talravel.app.android.http.RetrofitFactory;
import com.talravel.app.android.http.params.Params;
import com.talravel.app.android.interf.CallBackListener;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;

public class SignInPresenter extends BasePresenter<SignInActivity> implements SignInContract.Presenter, CallBackListener<SignInBean> {

    /**
     * Day cells for the adapter: blank placeholders from setEmptyView first, then the entries from
     * integral_list.
     */
    private List<SignInBean.ResultBean.IntegralListBean> mDayList = new ArrayList<>();

    public SignInPresenter(SignInActivity view) {
        super(view);
    }

    @Override
    public void initData() {
        Params params = Params.createParams();
        // Both requests send an empty parameter set.
        Call<SignInBean> call = RetrofitFactory.getInstance()
                .getSignInData(params.getParams());
        new HttpModel<SignInBean>(this, getContext(), call)
                .doRequest(100, "", SignInPresenter.this);
    }

    @Override
    public void updateData() {
        Params params = Params.createParams();
        Call<SignInBean> call = RetrofitFactory.getInstance()
                .getSignInUpdataData(params.getParams());
        new HttpModel<SignInBean>(this, getContext(), call)
                .doRequest(200, "", SignInPresenter.this);
    }

    @Override
    public void onSuccess(SignInBean bean) {
        switch (bean.getTag()) {
            // Tag 100 appends to mDayList without clearing it, so a second initData answer is
            // added after the first.
            case 100:
                getView().setViewData(bean);
                if (bean.getResult().getIntegral_list() != null && bean.getResult().getIntegral_list().size() > 0) {
                    List<SignInBean.ResultBean.IntegralListBean> l = bean.getResult().getIntegral_list();
                    if (l.get(0) != null) {
                        // The padding is added before the real days so the blanks come first. Only
                        // the first entry's week is used.
                        setEmptyView(l.get(0).getWeek());
                    }
                    mDayList.addAll(l);
                    getView().initAdapter(mDayList, true);
                }
                break;
            // Tag 200 clears the list first, so the refreshed days replace the old ones.
            case 200:
                mDayList.clear();
                getView().setViewData(bean);
                if (bean.getResult().getIntegral_list() != null && bean.getResult().getIntegral_list().size() > 0) {
                    List<SignInBean.ResultBean.IntegralListBean> l = bean.getResult().getIntegral_list();
                    if (l.get(0) != null) {
                        setEmptyView(l.get(0).getWeek());
                    }
                    mDayList.addAll(l);
                    getView().initAdapter(mDayList, true);
                }
                break;
        }
    }

    /**
     * Adds blank cells so the first day lines up with its weekday column. Week "1" to "6" adds
     * that many blanks, while "7" or any other value adds none. Example: week "3" puts three
     * blanks ahead of the days.
     */
    private void setEmptyView(String week) {
        int emptyCount = 0;
        switch (week) {
            case "1":
                emptyCount = 1;
                break;
            case "2":
                emptyCount = 2;
                break;
            case "3":
                emptyCount = 3;
                break;
            case "4":
                emptyCount = 4;
                break;
            case "5":
                emptyCount = 5;
                break;
            case "6":
                emptyCount = 6;
                break;
            case "7":
                emptyCount = 0;
                break;
        }
        for (int i = 0; i < emptyCount; i++) {
            mDayList.add(new SignInBean.ResultBean.IntegralListBean());
        }

    }

    /**
     * A failure shows no data; the view only learns that no sign-in is in flight any more.
     */
    @Override
    public void onError(ErrorBean bean) {
        if (getView() != null) getView().setViewData(null);
    }

}
