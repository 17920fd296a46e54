/*
 * Loads the signed-in user's clothing footprint list page by page over HTTP, shows it in the base
 * fragment's grid, and deletes the entries selected in edit mode. initData, onDataRefresh and
 * onDataLoadMore each send a request with the shared page counter and a tag (100 first load, 200
 * refresh, 300 load more; 400 is the delete), and onSuccess routes each response by that tag.
 * parseListData puts a header item (head_view = 2) before each run of entries that share a
 * fav_time. It carries the last fav_time across pages in mLastFav_time so that a page continuing
 * the previous date gets no second header. Refresh resets both the page and that carried value.
 */
package com.talravel.app.android.ui.user.collection;

import com.talravel.app.android.ui.user.collfoot.clothes_print.ClothesFootPrintAdapter;
import com.talravel.app.android.app.AppManager;
import com.talravel.app.android.HttpManager;
import com.talravel.app.android.URLs;
import com.talravel.app.android.beans.ClothesFootPrintBean;
import com.talravel.app.android.beans.HttpBean;
import com.talravel.app.android.http.params.Params;
import com.talravel.app.android.interf.CustomDialogOnClickListenter;
import com.talravel.app.android.interf.OkResponseInterface;
import com.talravel.app.android.utils.CodeCheckUtils;
import com.talravel.app.android.utils.DialogUtils;
import com.talravel.app.android.utils.LogUtils;

import java.util.ArrayList;
import java.util.List;

public class MyClothesFootPrintFragment extends MyFootPrintBase implements OkResponseInterface {


    /**
     * Page number sent as "p". It starts at 1, is reset to 1 by refresh, is raised before each
     * load more and is lowered again only when that load more fails.
     */
    private int page = 1;

    /**
     * True while a load-more request is outstanding, so a failed request can undo its page step.
     */
    private boolean mLoadingMore = false;

    /**
     * Notified after the server confirms a delete; null means nobody is told.
     */
    private MyShoesFootPrintFragment.OnFootPrintDeleteListener mListener;

    /**
     * fav_time of the last entry of the most recently parsed page; "-1" means no page has been
     * parsed since start or refresh, so the first entry always gets a header.
     */
    private String mLastFav_time="-1";

    /**
     * Stays null until a non-empty page arrives; the refresh and load-more paths build it if it is
     * still null.
     */
    private ClothesFootPrintAdapter mAdapter;

    @Override
    protected void initData() {
        String url = URLs.getclotheFootPrint();
        String token = AppManager.getInstance().getUserInfo().getToken();
        String user_id = AppManager.getInstance().getUserInfo().getCustomer_id();
        sendRequestForPrint(url, token, user_id, true, 100);
    }

    @Override
    public void onDataRefresh() {
        mLastFav_time="-1";
        page = 1;
        mLoadingMore = false;
        String url = URLs.getclotheFootPrint();
        String token = AppManager.getInstance().getUserInfo().getToken();
        String user_id = AppManager.getInstance().getUserInfo().getCustomer_id();
        sendRequestForPrint(url, token, user_id, false, 200);
    }

    @Override
    protected void onDataLoadMore() {
        ++page;
        mLoadingMore = true;
        String url = URLs.getclotheFootPrint();
        String token = AppManager.getInstance().getUserInfo().getToken();
        String user_id = AppManager.getInstance().getUserInfo().getCustomer_id();
        sendRequestForPrint(url, token, user_id, false, 300);
    }

    /**
     * Every list request carries the same credential and device fields; the tag is handed to
     * HttpManager and read back as bean.tag in onSuccess.
     */
    private void sendRequestForPrint(String url, String token, String user_id, boolean showProgress, int tag) {
        Params params = Params.createParams();
        params.add("token", token);
        params.add("user_id", user_id);
        params.add("p", "" + page);
        params.add("device", ""+ AppManager.getInstance().getUserInfo().getDeviceId());
        params.add("mobile", AppManager.getInstance().getUserInfo().getPhone());
        params.add("version",""+ AppManager.getInstance().getUserInfo().getAppVersion());
        HttpManager.getInstance().doParamsPostRequest(getActivity(), url, params.getParams(), this, showProgress, tag);
    }


    @Override
    public void onError(Exception e) {
        maRefreshLayout.finishRefresh();
        maRefreshLayout.finishRefreshLoadMore();
        if (mLoadingMore) {
            mLoadingMore = false;
            --page;
        }
        showMessage("网络出错了");
    }

    @Override
    protected void deleteChooesedFoot() {
        if (mAdapter != null) {
            final String deleteFootId = mAdapter.getDeleteFootId();
            if (isEmpty(deleteFootId)) {
                showMessage("请先选择删除的足迹");
            } else {
                LogUtils.e("deleter_id: " + deleteFootId);
                DialogUtils.showDialog(getActivity(), "温馨提示", "确定要删除选中的"
                        + mDeleteCount.getText()
                        + "条足迹吗？", false, true, new CustomDialogOnClickListenter() {
                    @Override
                    public void onClickCancelBtn() {

                    }

                    @Override
                    public void onClickConfirmBtn() {
                        String url = URLs.deleteclotheFootPrint();
                        String user_id = AppManager.getInstance().getUserInfo().getCustomer_id();
                        Params params = Params.createParams();
                        params.add("user_id", user_id);
                        params.add("token", AppManager.getInstance().getUserInfo().getToken());
                        params.add("id", deleteFootId);

                        // Sent without a progress dialog under tag 400, so the result arrives in
                        // onSuccess.
                        HttpManager.getInstance().doParamsPostRequest(getActivity(), url, params.getParams(), MyClothesFootPrintFragment.this, false, 400);
                    }
                });
            }
        }

    }

    @Override
    public void onSuccess(HttpBean bean, int id) {
        if (!isEmpty(bean.response)) {
            switch (bean.tag) {
                //请求第一页的数据
                case 100:
                    // The first page always builds a new adapter; an empty result only shows a
                    // message and leaves mAdapter null.
                    ClothesFootPrintBean clothesFootPrintBean = gson.fromJson(bean.response, ClothesFootPrintBean.class);
                    List<ClothesFootPrintBean.ResultBean> resultBeen = null;
                    if (clothesFootPrintBean.result != null && clothesFootPrintBean.result.size() >= 1) {
                        LogUtils.e("foot ........");
                        resultBeen = parseListData(clothesFootPrintBean.result, false);
                        if(resultBeen!=null){
                            upDateAdapter(resultBeen);
                        }
                    } else {
                        showMessage("暂时没有服装足迹哟！");
                    }
                    break;
                //请求刷新的数据
                case 200:
                    // A refresh replaces the adapter's list through reFreshAdapter, because page
                    // and mLastFav_time were reset before this request.
                    maRefreshLayout.finishRefresh();
                    ClothesFootPrintBean clothesRefreresh = gson.fromJson(bean.response, ClothesFootPrintBean.class);
                    List<ClothesFootPrintBean.ResultBean> resultBeen2 = null;
                    if (clothesRefreresh.result != null && clothesRefreresh.result.size() >= 1) {
                        showMessage("刷新成功");
                        LogUtils.e("foot ........");
                        resultBeen2 = parseListData(clothesRefreresh.result,true);
                        if(resultBeen2!=null){
                            reFreshAdapter(resultBeen2);
                        }
                    } else {
                        showMessage("刷新失败！");
                    }
                    break;
                //请求更多的数据
                case 300:
                    // The load-more request has completed, so mLoadingMore is cleared here; an
                    // empty page shows the no-more message but leaves page raised.
                    maRefreshLayout.finishRefreshLoadMore();
                    mLoadingMore = false;
                    ClothesFootPrintBean clothesLoadMore = gson.fromJson(bean.response, ClothesFootPrintBean.class);
                    List<ClothesFootPrintBean.ResultBean> loadMoreList = null;
                    if (clothesLoadMore.result != null && clothesLoadMore.result.size() >= 1) {
                        showMessage("加载成功");
                        LogUtils.e("foot ........");
                        loadMoreList = parseListData(clothesLoadMore.result,true);
                        if(loadMoreList!=null){
                            loadMoreAdapter(loadMoreList);
                        }
                    } else {
                        showMessage("您好，没有更多数据了哟！");
                    }
                    break;
                //请求删除
                case 400:
                    // Only a response accepted by CodeCheckUtils.checkCode removes the selected
                    // items; refresh and load more are turned back on, since setCondition turned
                    // them off for edit mode.
                    if (CodeCheckUtils.checkCode(bean.response)) {
                        showMessage("删除足迹成功");
                        mAdapter.deletePosition();
                        isShowBottomDelView(false);
                        if (mListener != null)
                            mListener.onFootPrintDeleted();
                        maRefreshLayout.setCanRefresh(true);
                        maRefreshLayout.setLoadMore(true);
                    }
                    break;
            }
        }
    }

    /**
     * Returns null for a null or empty list, otherwise the entries with headers inserted. For
     * example, with mLastFav_time "-1" and fav_times [A, A, B] it gives [H(A), A, A, H(B), B] and
     * stores B; a next page [B, C] then gives [B, H(C), C] because its first entry matches the
     * stored B.
     */
    private List<ClothesFootPrintBean.ResultBean> parseListData(List<ClothesFootPrintBean.ResultBean> result, boolean isRefresh){
        List<ClothesFootPrintBean.ResultBean> resultList=new ArrayList<>();
        if(isRefresh){
            resultList.clear();
        }
        if(result==null || result.size()<1){
            resultList = null;
        }else{
            // A single-entry page takes the same rule as the first entry of a longer page: a
            // header unless its date equals the previous page's last date.
            if(result.size()==1){
                if(mLastFav_time.equals("-1")){
                    ClothesFootPrintBean.ResultBean resultBean = result.get(0);
                    ClothesFootPrintBean.ResultBean bean = new ClothesFootPrintBean.ResultBean();
                    bean.head_view = 2;
                    bean.fav_time = resultBean.fav_time;
                    resultList.add(bean);
                    resultList.add(resultBean);
                }else{
                    ClothesFootPrintBean.ResultBean resultBean = result.get(0);
                    ClothesFootPrintBean.ResultBean bean = new ClothesFootPrintBean.ResultBean();
                    bean.head_view = 2;
                    bean.fav_time = resultBean.fav_time;
                    if(!resultBean.fav_time.equals(mLastFav_time)){
                        resultList.add(bean);
                    }
                    resultList.add(resultBean);
                }
            }else{
                for(int i = 0 ; i < result.size() ; i++){
                    if(i==0){
                        if(mLastFav_time.equals("-1")){
                            ClothesFootPrintBean.ResultBean resultBean = result.get(i);
                            ClothesFootPrintBean.ResultBean bean = new ClothesFootPrintBean.ResultBean();
                            bean.head_view = 2;
                            bean.fav_time = resultBean.fav_time;
                            resultList.add(bean);
                            LogUtils.e("foot ........"+"添加标签");
                            resultList.add(resultBean);
                        }else{
                            ClothesFootPrintBean.ResultBean resultBean = result.get(i);
                            ClothesFootPrintBean.ResultBean bean = new ClothesFootPrintBean.ResultBean();
                            bean.head_view = 2;
                            bean.fav_time = resultBean.fav_time;
                            if(!mLastFav_time.equals(resultBean.fav_time)){
                                resultList.add(bean);
                            }
                            LogUtils.e("foot ........"+"添加标签");
                            resultList.add(resultBean);
                        }
                    }else{
                        // After the first entry, each entry is compared only with the entry before
                        // it on the same page, so a header appears exactly where the date changes.
                        ClothesFootPrintBean.ResultBean resultBean = result.get(i);
                        ClothesFootPrintBean.ResultBean lastOne = result.get(i - 1);
                        String fav_time = resultBean.fav_time;
                        String fav_time1 = lastOne.fav_time;
                        if(!fav_time.equals(fav_time1)){
                            ClothesFootPrintBean.ResultBean bean = new ClothesFootPrintBean.ResultBean();
                            bean.head_view = 2;
                            bean.fav_time = resultBean.fav_time;
                            resultList.add(bean);
                            resultList.add(resultBean);
                            LogUtils.e("foot ........"+"添加标签2");
                        }else{
                            resultList.add(resultBean);
                        }
                    }
                    LogUtils.e("foot ........ resultSize  "+resultList.size());
                }
            }
            // Remembered for the next page's first comparison; refresh sets it back to "-1".
            mLastFav_time=result.get(result.size()-1).fav_time;
        }
        return resultList;
    }

    /**
     * Builds a fresh adapter with the count listener that keeps mDeleteCount
     * in step with the selection.
     */
    private void upDateAdapter(List<ClothesFootPrintBean.ResultBean> resultList) {
        mAdapter = new ClothesFootPrintAdapter(getActivity(), resultList);
        mAdapter.setOnCountNumChangedListener(new ClothesFootPrintAdapter.onCountNumChangedListener() {
            @Override
            public void onCountNumChanged(int totalCount) {
                mDeleteCount.setText("" + totalCount);
            }
        });
        // Setting a new adapter replaces any earlier one along with its selection state.
        mRecycler.setAdapter(mAdapter);
    }

    private void reFreshAdapter(List<ClothesFootPrintBean.ResultBean> resultList) {
        // The adapter is still null when the first load came back empty, so the first refresh with
        // data builds it instead of updating it.
        if(mAdapter==null){
            upDateAdapter(resultList);
        }else{
            mAdapter.upDateList(resultList);
        }
    }

    private void loadMoreAdapter(List<ClothesFootPrintBean.ResultBean> resultList) {
        // Same fallback for load more; otherwise the entries are appended through loadMoreList.
        if(mAdapter==null){
            upDateAdapter(resultList);
        }else{
            mAdapter.loadMoreList(resultList);
        }
    }

    public void setCondition(CharSequence text) {
        // Text equal to "取消" enters delete mode: refresh and load more are disabled and the delete
        // bar slides up. Any other text leaves it, restores both and clears the adapter's
        // selection. equals on a CharSequence only matches a String with the same characters.
        // setEditFoot is called on the adapter in both cases.
        if (text.equals("取消")) {
            maRefreshLayout.setLoadMore(false);
            maRefreshLayout.setCanRefresh(false);
            isShowBottomDelView(true);
        } else {
            maRefreshLayout.setLoadMore(true);
            maRefreshLayout.setCanRefresh(true);
            isShowBottomDelView(false);
            if (mAdapter != null) {
                mAdapter.resetPostionList();
            }
        }
        if (mAdapter != null) {
            mAdapter.setEditFoot();
        }

    }


    public interface OnFootPrintDeleteListener {
        void onFootPrintDeleted();
    }

    public void setOnFootPrintDeleterListner(MyShoesFootPrintFragment.OnFootPrintDeleteListener l) {
        // Holds a single listener; each call replaces the previous one.
        this.mListener = l;
    }


}
