/*
 * Loads the user's courses for a token and fills two tabs, not started and expired, showing each
 * tab's list or its own empty notice on its own.
 */
package com.talravel.app.android._presenter;

import com.talravel.app.android._contract.MyCourseContract;
import com.talravel.app.android.base.BasePresenter;
import com.talravel.app.android.entity.ErrorBean;
import com.talravel.app.android.entity.MyCourseBean;
import com.talravel.app.android.http.HttpModel;
import com.talravel.app.android.http.RetrofitFactory;
import com.talravel.app.android.interf.CallBackListener;
import com.talravel.app.android.z_oldver_code.MyCourseActivity;

import java.util.List;

import retrofit2.Call;

public class MyCoursePresenter extends BasePresenter<MyCourseActivity> implements MyCourseContract.Presenter {

    public MyCoursePresenter(MyCourseActivity view) {
        super(view);
    }

    @Override
    public void getCurriculumData(String token) {
        // The token is passed straight to the course request.
        Call<MyCourseBean> call= RetrofitFactory.getInstance().getMyCourseData(token);
        HttpModel<MyCourseBean> httpModel=new HttpModel<>(this,getContext(),call);
        httpModel.doRequest(new CallBackListener<MyCourseBean>() {
            @Override
            public void onSuccess(MyCourseBean data) {
                // The view may be gone by the time the callback runs, so nothing is drawn then.
                if (getView() == null) return ;
                if (data == null){
                    getView().showAllNoDataAttention();
                }else {
                    // A non-null reply is assumed to carry a non-null result.
                    List<MyCourseBean.ResultBean.NotStartedBean> not_started = data.getResult().getNot_started();
                    List<MyCourseBean.ResultBean.ExpiredBean> expired = data.getResult().getExpired();

                    // Null and empty lists both count as no data, and each tab is decided
                    // separately, so one tab can show data while the other shows its empty notice.
                    if (not_started == null || not_started.isEmpty()){
                        getView().showNotStartFragmentNoDataAttention();
                    }else {
                        getView().updateNotStartFragmentData(not_started);
                    }

                    if (expired == null || expired.isEmpty()){
                        getView().showFinishedFragmentNoDataAttention();
                    }else {
                        getView().updateFinishedFragment(expired);
                    }
                }
            }

            @Override
            public void onError(ErrorBean errorBean) {
                if (getView() == null) return ;
                // Only status "1948" counts as a network error; any other status shows the same
                // empty notice as a reply with no data.
                if (errorBean.getStatus().equals("1948")){
                    //网络错误
                    getView().showNetErrorAttention();
                }else {
                    //空数据
                    getView().showAllNoDataAttention();
                }
            }
        });
    }

}
