/*
 * Loads the full points history and turns it into a two-level expandable list for the detail
 * screen. Each month in the response becomes a Level0Item whose sub-items are Level1Item rows
 * built from that month's entries. The presenter is its own callback and keeps the rows in the
 * dataList field, which is cleared and rebuilt on every handled response.
 */
package com.talravel.app.android._presenter;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.talravel.app.android._contract.IntegralDetailContract;
import com.talravel.app.android._view.mine.sign.IntegralDetailActivity;
import com.talravel.app.android.base.BasePresenter;
import com.talravel.app.android.entity.ErrorBean;
import com.talravel.app.android.entity.IntegralDetailBean;
import com.talravel.app.android.entity.Level0Item;
import com.talravel.app.android.entity.Level1Item;
import com.talravel.app.android.http.HttpModel;
import com.talravel.app.android.http.RetrofitFactory;
import com.talravel.app.android.http.params.Params;
import com.talravel.app.android.interf.CallBackListener;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;

/**
 * 积分明细 Presenter
 */
public class IntegralDetailPresenter extends BasePresenter<IntegralDetailActivity> implements IntegralDetailContract.Presenter, CallBackListener<IntegralDetailBean> {

    /**
     * The same list instance is handed to the view on each success, so its contents change when a
     * new response is handled.
     */
    List<MultiItemEntity> dataList = new ArrayList<>();

    public IntegralDetailPresenter(IntegralDetailActivity view) {
        super(view);
    }

    @Override
    public void initData() {
        Params params = Params.createParams();
        params.add("get_behavior", "getAll");
        Call call = RetrofitFactory.getInstance().getIntegralDetailData(params.getParams());
        // The tag 100 given here is the value onSuccess checks before using the response.
        new HttpModel<IntegralDetailBean>(this, getContext(), call).doRequest(100, "", this);
    }

    @Override
    public void onSuccess(IntegralDetailBean bean) {
        if (bean != null && bean.getTag() == 100) {
            dataList.clear();
            // With no result or an empty year list, the cleared dataList is still sent to the
            // view, so an empty list is shown.
            if (bean.getResult() != null && bean.getResult().getAllYearList() != null && bean.getResult().getAllYearList().size() > 0) {
                List<IntegralDetailBean.ResultBean.AllYearListBean> allYearList = bean.getResult().getAllYearList();
                for (int i = 0; i < allYearList.size(); i++) {             //年月   父布局
                    Level0Item level0Item = new Level0Item(allYearList.get(i).getMonth());
                    // A month with no entries still gets a header row, added below with no
                    // sub-items.
                    if (allYearList.get(i).getData() != null && allYearList.get(i).getData().size() > 0) {
                        for (int j = 0; j < allYearList.get(i).getData().size(); j++) {   //兑换详情  子布局
                            IntegralDetailBean.ResultBean.AllYearListBean.DataBean dataBean = allYearList.get(i).getData().get(j);
                            level0Item.addSubItem(new Level1Item(dataBean.getConvert_mark(), dataBean.getDay(), dataBean.getGet_behavior(), dataBean.getIntegral()));
                        }
                    }
                    dataList.add(level0Item);
                }
            }
            getView().initViewData(dataList);
        }
    }

    @Override
    public void onError(ErrorBean errmsg) {

    }
}
