/*
 * Shows a two-column staggered grid of pictures filtered by one color. initData reads the channel,
 * column, subcolumn, Pantone code and color value from mBundle and sends the first request. Every
 * request posts to the same list URL with page number p. Tag 100 is the first load, 200 a pull
 * refresh that resets page to 1, and 300 a load-more that increments it; the tag selects the
 * branch taken in onReqSuccess. resultBeanList mirrors the pictures shown and is handed whole to
 * PicScanActivityNew on item click, with the page and filter ids. is_try and is_power are
 * refreshed from every parsed response.
 */
package com.talravel.app.android.ui.clothes.CommonAdapter;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.text.TextUtils;

import com.talravel.app.android.app.AppManager;
import com.talravel.app.android.HttpManager;
import com.talravel.app.android.URLs;
import com.talravel.app.android.base.CommonWomenFragment;
import com.talravel.app.android.beans.BaseBean;
import com.talravel.app.android.http.params.Params;
import com.talravel.app.android.interf.HttpCallBackListener;
import com.talravel.app.android.interf.SubColumnListDataInteface;
import com.talravel.app.android.ui.details.FashionColorDetailsAdapter;
import com.talravel.app.android.ui.details.PicScanActivityNew;
import com.talravel.app.android.ui.details.bean.ColorlistPicBean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 按颜色筛选的图片列表页面
 */
public class FahionColorAnalysisFragment extends CommonWomenFragment implements SubColumnListDataInteface,HttpCallBackListener {

    private String is_try;
    private int is_power;
    private String mChannelId;
    private String mColumnId;
    private String mSubColumnId;
    private String mPantongCode;
    private String mColorValue;
    /**
     * Current page, starting at 1. It is raised before a load-more request and lowered again when
     * that request fails or returns nothing, so the next attempt asks for the same page.
     */
    private int page =1;
    private FashionColorDetailsAdapter mAdapter;
    /**
     * On the first load this is replaced by the response list itself; after that it is cleared and
     * refilled, or appended to.
     */
    private List<ColorlistPicBean.ResultBean> resultBeanList = new ArrayList<>();
    /**
     * Set only by the first load (tag 100); refresh and load-more leave it unchanged.
     */
    private int mPicCount = 0;

    @Override
    public void initData() {
        mChannelId = mBundle.getString("chanel_id");
        mColumnId = mBundle.getString("column");
        mSubColumnId = mBundle.getString("subcolumnid");
        mPantongCode = mBundle.getString("pantonecode");
        mColorValue = mBundle.getString("colorValue");
        // Two vertical columns of uneven height.
        mRecycleView.setLayoutManager(new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL));
        // The first load uses tag 100 and the progress variant of the request.
        sendRequest(true,100);
    }

    private void sendRequest(boolean showProgress,int tag) {
        String url = URLs.getWCTitleListDataUrl();
        Params params = Params.createParams();
        params.add("token", AppManager.getInstance().getUserInfo().getToken());
        params.add("channel", mChannelId);
        params.add("column", mColumnId);
        // The subcolumn is sent only when non-empty; the other filter values are always added.
        if (!TextUtils.isEmpty(mSubColumnId)) {
            params.add("subcolumn", mSubColumnId);
        }
        params.add("color", mColorValue);
        params.add("pantonecode", mPantongCode);
        params.add("version", AppManager.getInstance().getUserInfo().getAppVersion());
        params.add("device", AppManager.getInstance().getUserInfo().getDeviceId());
        params.add("mobile", AppManager.getInstance().getUserInfo().getPhone());
        params.add("p", ""+page);
        // The two calls differ only in the sixth argument, "-1" for the progress variant and "1"
        // for the silent refresh and load-more requests.
        if (showProgress) {
            HttpManager.getInstance().doPostParams(getActivity(), url, params, BaseBean.class, tag, "-1", this);
        }else{
            HttpManager.getInstance().doPostParams(getActivity(), url, params, BaseBean.class, tag, "1", this);
        }
    }

    //上拉加载更多的Adapter处理
    private void onLoadMoreAdapter(List<ColorlistPicBean.ResultBean> loadMoreBeanResult){
        // The adapter is still null when the first load returned nothing, so the first later page
        // creates it and restarts resultBeanList from that page alone.
        if (mAdapter == null) {
            mAdapter = new FashionColorDetailsAdapter(getActivity(), loadMoreBeanResult, this);
            mRecycleView.setAdapter(mAdapter);
            resultBeanList.clear();
            resultBeanList.addAll(loadMoreBeanResult);
        } else {
            // Otherwise the new page is appended to both the adapter and resultBeanList, keeping
            // click positions aligned with the list passed to the viewer.
            mAdapter.onLoadMore(loadMoreBeanResult);
            resultBeanList.addAll(loadMoreBeanResult);
        }
    }
    //下拉刷新的Adapter处理
    private void onRefreshAdapter(List<ColorlistPicBean.ResultBean> loadMoreBeanResult){
        // A refresh replaces the content. resultBeanList is reset below in both branches, so it
        // holds just the refreshed page.
        if (mAdapter == null) {
            mAdapter = new FashionColorDetailsAdapter(getActivity(), loadMoreBeanResult, this);
            mRecycleView.setAdapter(mAdapter);
        } else {
            mAdapter.onRefresh(loadMoreBeanResult);
        }
        resultBeanList.clear();
        resultBeanList.addAll(loadMoreBeanResult);
    }

    // 下拉刷新
    @Override
    public void onDataRefresh() {
        // The page is reset before the request, so a refresh that fails still leaves page at 1.
        page = 1;
        sendRequest(false,200);
    }

    @Override
    public void onDataLoadMore() {
        // Incremented before sending; onReqSuccess and onReqError undo this for an empty or failed
        // reply.
        page = page+1;
        sendRequest(false,300);
    }

    // item 的点击事件
    @Override
    public void onListDataItemClick(String itemName, String id, int view_type, int position, int fav_type, int item_view_type, String title_picture, String share_path) {
        // 进入图片浏览界面
        Intent intent = new Intent(getActivity(), PicScanActivityNew.class);
        // The position is sent as text and indexes into the list attached below.
        intent.putExtra("pic_position", ""+position);
        Bundle mBundler = new Bundle();
        // The whole list loaded so far goes to the viewer, which is why every page is mirrored
        // into resultBeanList.
        mBundler.putSerializable("ColorList", (Serializable) resultBeanList);
        intent.putExtras(mBundler);
        intent.putExtra("entrance", 4);
        intent.putExtra("", 1);
        intent.putExtra("pic_count", mPicCount);//总共有多少张图
        intent.putExtra("details_channel_id", mChannelId);//频道ID
        intent.putExtra("details_column_id", mColumnId);//栏目ID
        intent.putExtra("colorvalue",mColorValue);
        intent.putExtra("pantonecode",mPantongCode);
        intent.putExtra("detials_subcolumn_id", mSubColumnId);//三级栏目ID
        // The current page is passed so the viewer knows how far paging has gone.
        intent.putExtra("details_current_page", ""+page);//当前页
        intent.putExtra("isTry",""+is_try);
        intent.putExtra("isPower",is_power);
        startActivity(intent);
    }

    // 请求成功后的回调
    @Override
    public void onReqSuccess(BaseBean successBean) {
        // Responses are routed by the tag given in sendRequest; any other tag is ignored.
        switch (successBean.getTag()) {
            case 100: //初次进入页面
                ColorlistPicBean colorpicbean = gson.fromJson(successBean.getJson(), ColorlistPicBean.class);
                if (colorpicbean != null) {
                    is_try = colorpicbean.is_try;
                    is_power = colorpicbean.is_power;
                }
                // Only a non-empty first result builds the adapter, and the adapter wraps the same
                // list object as resultBeanList.
                if(colorpicbean != null && colorpicbean.getResult() != null && colorpicbean.getResult().size() > 0){
                    resultBeanList = colorpicbean.getResult();
                    mAdapter = new FashionColorDetailsAdapter(getActivity(),resultBeanList, this);
                    mPicCount = colorpicbean.getPicCount();
                    mRecycleView.setAdapter(mAdapter);
                }else{
                    // With no data, mAdapter stays null, and a later refresh or load-more creates
                    // it.
                    showToast("暂时没有改色系数据");
                }
                break;
            case 200:
                // The refresh spinner stops before parsing, so it stops even when the result is
                // empty.
                if (materialRefreshLayout != null) {
                    materialRefreshLayout.finishRefresh();
                }
                //解析数据
                ColorlistPicBean reFreshBean = gson.fromJson(successBean.getJson(), ColorlistPicBean.class);
                if (reFreshBean != null) {
                    is_try = reFreshBean.is_try;
                    is_power = reFreshBean.is_power;
                }
                if(reFreshBean != null && reFreshBean.getResult() != null && reFreshBean.getResult().size() > 0){
                    List<ColorlistPicBean.ResultBean> result = reFreshBean.getResult();
                    //下拉刷新的Adapter进行更新
                    onRefreshAdapter(result);
                    showToast("刷新成功");
                }else{
                    // An empty refresh keeps the old content and resultBeanList untouched; page
                    // stays at 1.
                    showToast("刷新失败");
                }
                break;
            case 300://上拉加载更多数据
                if (materialRefreshLayout != null) {
                    materialRefreshLayout.finishRefreshLoadMore();
                }
                ColorlistPicBean loadMoreBean = gson.fromJson(successBean.getJson(), ColorlistPicBean.class);
                if (loadMoreBean != null) {
                    is_try = loadMoreBean.is_try;
                    is_power = loadMoreBean.is_power;
                }
                if(loadMoreBean != null && loadMoreBean.getResult() != null && loadMoreBean.getResult().size() > 0){
                    List<ColorlistPicBean.ResultBean> loadMoreBeanResult = loadMoreBean.getResult();
                    //上拉加载更多的Adapter进行更新
                    onLoadMoreAdapter(loadMoreBeanResult);
                    showToast("加载成功");
                }else{
                    // Undoes the increment from onDataLoadMore. For example, asking for page 3 and
                    // getting nothing sets page back to 2.
                    page = page - 1;
                    showToast("没有更多数据了哟！");
                }
                break;
        }
    }

    @Override
    public void onReqError(BaseBean errorBean) {
        // Both spinners stop, whatever request failed.
        if (materialRefreshLayout != null) {
            materialRefreshLayout.finishRefresh();
            materialRefreshLayout.finishRefreshLoadMore();
        }
        // Only a failed load-more rolls the page back; a failed refresh leaves page at 1.
        if (errorBean.getTag() == 300) {
            page = page - 1;
        }
    }
}
