/*
 * Shows one color's detail items as a paged two-column staggered grid, and opens the picture
 * detail screen when an item is clicked. prepareData reads the arguments and starts an auto
 * refresh, which arrives at onDataRefresh. Refresh and load-more both go through sendRequest with
 * the shared page counter, tagged 100 or 200. onSuccess and the error callbacks switch on that
 * tag: tag 100 replaces the adapter, tag 200 appends to it, and a failed load-more steps the page
 * back. An item click hands the adapter's list to WeakDataHolder under "DetailList" before
 * starting PicDetailActivity.
 */
package com.talravel.app.android._view.information.detail;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.text.TextUtils;

import com.talravel.app.android.R;
import com.talravel.app.android._view.information.CommonWomenFragment;
import com.talravel.app.android.adapter.FashionColorDetailAdapter;
import com.talravel.app.android.app.AppManager;
import com.talravel.app.android.base.BaseResponse;
import com.talravel.app.android.entity.DtDetailBean;
import com.talravel.app.android.http.ApiService;
import com.talravel.app.android.http.HttpStringFactory;
import com.talravel.app.android.http.ProxyRetrefit;
import com.talravel.app.android.http.params.Params;
import com.talravel.app.android.interf.StringCallBackListener;
import com.talravel.app.android.utils.LogUtils;
import com.talravel.app.android.utils.WeakDataHolder;
import com.google.gson.Gson;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;

/**
 * 描述：单个色系的色卡详情fragment
 */

public class FahionColorAnalysisFragment extends CommonWomenFragment implements StringCallBackListener<BaseResponse> {


    private Gson mGson;
    private String mChannelId;
    private String mColumnId;
    private String mPantongCode;
    private String mColorValue;
    private ArrayList<String> mMIdList;
    private ArrayList<String> mMKeyList;
    private String mPictureCount;
    private FashionColorDetailAdapter mAdapter;
    /**
     * One-based page number sent as "p". Refresh resets it to 1, load-more raises it before
     * sending, and a failed load-more lowers it again.
     */
    private int page=1;
    @Override
    protected void onDataLoadMore(RefreshLayout refreshLayout) {
        // Raised before the request so that getParams sends the next page. For example, after a
        // refresh page goes from 1 to 2, and onNetError or onServerError with tag 200 returns it
        // to 1, so the next load-more asks for page 2 again.
        page++;
        sendRequest(200);
    }

    @Override
    protected void onDataRefresh(RefreshLayout refreshLayout) {
        // Reset before sending so the refresh asks for page 1; tag 100 makes onSuccess rebuild the
        // grid rather than append to it.
        page=1;
        sendRequest(100);
    }

    @Override
    protected void prepareData() {
        mGson = new Gson();
        mChannelId = mBundle.getString("chanel_id");
        mColumnId = mBundle.getString("column");
        mSubColumnId = mBundle.getString("subcolumnid");
        mPantongCode = mBundle.getString("pantonecode");
        mColorValue = mBundle.getString("colorValue");
        mMIdList = mBundle.getStringArrayList("filter_id");
        mMKeyList = mBundle.getStringArrayList("filter_key");
        // The auto refresh ends in onDataRefresh and getParams, which read the fields set above,
        // so this call has to come after them.
        mFashionShowRefresh.autoRefresh();
    }


    private void sendRequest(int tag) {
        Params params = getParams();
        Call<String> call = HttpStringFactory.getInstance().getRetrofit().create(ApiService.class).getInfomationListData(params.getParams());

        // Responses are parsed as DtDetailBean, which onSuccess casts back from BaseResponse. The
        // tag passed here is what the callbacks compare with 100 and 200.
        ProxyRetrefit.getInstance().postParams(getActivity(), call, DtDetailBean.class, tag, "1", this);

    }

    private Params getParams() {
        Params params = Params.createParams();
        params.add("token", AppManager.getInstance().getUserInfo().getToken());
        params.add("channel", mChannelId);
        params.add("column", mColumnId);
        // The subcolumn key is sent only when a subcolumn id exists; a null or empty id leaves it
        // out.
        if (!TextUtils.isEmpty(mSubColumnId)) {
            params.add("subcolumn", mSubColumnId);
        }
        params.add("color", mColorValue);
        params.add("pantonecode", mPantongCode);
        params.add("version", AppManager.getInstance().getUserInfo().getAppVersion());
        params.add("p",page+"");
        try {
            // Filters are parallel lists: mMKeyList.get(i) names the parameter and mMIdList.get(i)
            // is its value, so keys ["k1","k2"] with ids ["3","5"] add k1=3 and k2=5. A key list
            // that is null or shorter throws here; the catch logs the error and keeps the pairs
            // already added.
            if (mMIdList != null && mMIdList.size() > 0) {
                for (int i = 0; i < mMIdList.size(); i++) {
                    params.add("" + mMKeyList.get(i), "" + mMIdList.get(i));
                    LogUtils.e("panti_filter--->" + mMKeyList.get(i) + "      " + mMIdList.get(i));
                }
            }
        } catch (Exception e) {
            LogUtils.e("panti_filter---> " + e.toString());
        }

        return params;
    }

    @Override
    public void setRecyclerData(BaseResponse result, int requestTag, String channel, String type, boolean isCollect) {

    }

    @Override
    protected void initPresenter() {

    }

    @Override
    public void onSuccess(BaseResponse baseResponse, String response) {

        hideRefreshStyle();
        int tag = baseResponse.getTag();
        switch (tag) {
            case 100:
                LogUtils.e("aFahionColorAnalysisFragment----------refresh   100");
                DtDetailBean dtDetailBean = (DtDetailBean) baseResponse;
                // An empty refresh shows a toast and returns before touching the adapter, so the
                // grid keeps what it showed before and mPictureCount is not updated.
                if (dtDetailBean==null||dtDetailBean.result==null||dtDetailBean.result.size()<1){
                    showToast("暂时没有改色系数据");
                    return;
                }

                this.mPictureCount = dtDetailBean.picture_count;
                setPowerTry("" + dtDetailBean.is_power, "" + dtDetailBean.is_try);
                // Each successful refresh installs a new layout manager and adapter, which drops
                // any pages appended earlier.
                mRecyclerViewListRec.setLayoutManager(new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL));
                mAdapter = new FashionColorDetailAdapter(R.layout.item_coloranalysis_layout, dtDetailBean.result, this);
                mRecyclerViewListRec.setAdapter(mAdapter);

                break;
            case 200:
                LogUtils.e("aFahionColorAnalysisFragment----------loadMore  200");
                DtDetailBean dtDetailBean1 = (DtDetailBean) baseResponse;
                if (dtDetailBean1==null||dtDetailBean1.result==null||dtDetailBean1.result.size()<1){
                    showToast("没有更多数据了哟！");
                    return;
                }
                // With no earlier successful refresh there is no adapter yet, so load-more results
                // are dropped.
                if (mAdapter!=null){
                    mAdapter.addData(dtDetailBean1.result);
                }
                break;
        }
    }

    /**
     * 跳转到详情页
     */
    @Override
    public void onInfoMationItemClicked(String id, String imageUrl, String type, String position, String contentObjId, String objUrl, String itemIndex) {

        // Only items of type "7" open a detail screen; other types do nothing.
        if (TextUtils.equals(type, "7")) {
            Intent ii = getItemIntent(id, itemIndex);
            ii.setClass(mContext, PicDetailActivity.class);
            ii.putExtra("pic_count", this.mPictureCount);

            List<DtDetailBean.ResultBean> data = mAdapter.getData();
            Bundle bundle = new Bundle();
            // The whole list loaded so far goes through WeakDataHolder rather than the intent,
            // while the clicked item's index travels as the "position" extra.
            WeakDataHolder.getInstance().saveData("DetailList", data);
            ii.putExtras(bundle);
            startActivity(ii);
        }
    }
    private Intent getItemIntent(String tid, String position) {
        Intent intent = new Intent();
        intent.putExtra("channel", mChannelId);
        intent.putExtra("column", mColumnId);
        intent.putExtra("subcolumn", mSubColumnId);
        intent.putExtra("tid", tid);
        intent.putExtra("pan_tong_code", mPantongCode);
        intent.putExtra("pan_tong_code_color", mColorValue);

        if (mMIdList != null) {
            intent.putStringArrayListExtra("filter_id", mMIdList);
        }

        if (mMKeyList != null) {
            intent.putStringArrayListExtra("filter_key", mMKeyList);
        }
        try {
            // The three parses share one try block, so a non-numeric is_power also skips is_try
            // and position. Any extra that fails to parse is left out of the intent.
            intent.putExtra("is_power", Integer.parseInt(is_power));
            intent.putExtra("is_try", Integer.parseInt(is_try));
            intent.putExtra("position", Integer.parseInt(position));
        } catch (Exception e) {
        }

        intent.putExtra("page", mCurrentPage);
        intent.putExtra("is_from_clothes", true);

        return intent;
    }

    @Override
    public void onNetError(int requestTag, String error) {
        hideRefreshStyle();
        // Only a failed load-more rolls the page back; after a failed refresh, page stays at 1.
        if (requestTag == 200) page--;
        showToast(""+error);
    }

    @Override
    public void onServerError(int requestTag, String msg) {
        hideRefreshStyle();
        if (requestTag == 200) page--;
        showToast(""+msg);
    }
}
