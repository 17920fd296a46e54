/*
 * Reuses the swatch list screen for a second list. The same customer id is posted to a different
 * list endpoint. The mine flag is false, so the parent adds no footer, no swipe-to-delete and no
 * drag reordering.
 */
package com.talravel.app.android._view.mine.color;

import com.talravel.app.android.app.AppManager;
import com.talravel.app.android.entity.SwatcheListBean;
import com.talravel.app.android.http.ApiService;
import com.talravel.app.android.http.HttpStringFactory;
import com.talravel.app.android.http.ProxyRetrefit;
import com.talravel.app.android.http.params.Params;

import retrofit2.Call;

public class MySwatchesCollectionFragment extends MySwatchesFragment {

    @Override
    protected void getData(String isRefresh) {
        Params params = Params.createParams();
        params.add("customer_id", AppManager.getInstance().getUserInfo().getCustomer_id());
        // The request and callback match the parent's getData, so responses still arrive as tag
        // 100 and fill the same list.
        Call<String> call = HttpStringFactory.getInstance().getRetrofit().create(ApiService.class).getMywatcheCollectionList(params.getParams());
        ProxyRetrefit.getInstance().postParams(getActivity(), call, SwatcheListBean.class, 100, isRefresh, this);
    }



    @Override
    protected boolean setIsMinecolor() {
        // Read once in initData into mIsMineColor; false keeps this list read-only.
        return false;
    }


}
