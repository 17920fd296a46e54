/*
 * Shows the user's shoe footprint list, loads it page by page from the server and lets the user
 * delete chosen entries. Initial load, refresh, load-more and delete all post through HttpManager
 * with this fragment as the callback, and each uses its own tag (100, 200, 300, 400). onSuccess
 * switches on that tag to pick the matching adapter update. Before any list reaches the adapter,
 * parseListData puts a header row ahead of each new fav_time group. It keeps the last fav_time it
 * saw between pages, so a page that carries on the same group adds no second header.
 */
package com.talravel.app.android.ui.user.collection;

import com.talravel.app.android.ui.user.collfoot.clothes_print.ClothesFootPrintAdapter;
import com.talravel.app.android.app.AppManager;
import com.talravel.app.android.HttpManager;
import com.talravel.app.android.URLs;
import com.talravel.app.android.beans.HttpBean;
import com.talravel.app.android.http.params.Params;
import com.talravel.app.android.beans.ShoesFootBean;
import com.talravel.app.android.interf.CustomDialogOnClickListenter;
import com.talravel.app.android.interf.OkResponseInterface;
import com.talravel.app.android.utils.CodeCheckUtils;
import com.talravel.app.android.utils.DialogUtils;
import com.talravel.app.android.utils.LogUtils;

import java.util.ArrayList;
import java.util.List;

public class MyShoesFootPrintFragment extends MyFootPrintBase implements OkResponseInterface {

    private ShoesFootPrintAdapter mAdapter;
    private CharSequence condition;
    /**
     * Page number sent as "p". It starts at 1, goes back to 1 on refresh, and rises only after a
     * load-more reply returns items.
     */
    private int page = 1;
    private OnFootPrintDeleteListener mListener;
    /**
     * fav_time of the last item handed to parseListData. "-1" means no earlier page, so the first
     * item always gets a header.
     */
    private String mLastFav_time="-1";

    @Override
    protected void initData() {
        String url = URLs.getShoesFootPrint();
        // Tag 100 shows the progress indicator. In onSuccess it builds a new adapter from the
        // first page.
        sendRequestForPrint(url, true, 100);
    }

    @Override
    public void onDataRefresh() {
        page = 1;
        // Clearing the remembered fav_time here makes the refreshed first page start with a
        // header, as on the first load.
        mLastFav_time="-1";
        String url = URLs.getShoesFootPrint();
        sendRequestForPrint(url, false, 200);
    }

    @Override
    protected void onDataLoadMore() {
        // The request asks for the next page; the page number is kept raised only once items arrive.
        page++;
        String url = URLs.getShoesFootPrint();
        sendRequestForPrint(url, false, 300);
        page--;

    }

    /**
     * Both the page request and the delete pass this fragment as the callback. The tag comes back
     * in bean.tag, so onSuccess can tell which request answered.
     */
    private void sendRequestForPrint(String url, boolean showProgress, int tag) {
        Params params = Params.createParams();
        params.add("p", page + "");
        params.add("customer_id", AppManager.getInstance().getUserInfo().getCustomer_id());
        params.add("mobile", AppManager.getInstance().getUserInfo().getPhone());
        params.add("device", AppManager.getInstance().getUserInfo().getDeviceId());
        params.add("version", AppManager.getInstance().getUserInfo().getAppVersion());
        HttpManager.getInstance().doParamsPostRequest(getActivity(), url, params.getParams(), this, showProgress, tag);
    }


    @Override
    public void onError(Exception e) {
        // Finishes both the refresh and the load-more states, because the failed request's tag is
        // not known here.
        if (maRefreshLayout != null) {
            maRefreshLayout.finishRefresh();
            maRefreshLayout.finishRefreshLoadMore();
        }
        showMessage("网络出错啦~~~");
    }

    @Override
    protected void deleteChooesedFoot() {
        if (mAdapter != null) {
            // Kept final so the confirm callback below can send this same id after the dialog
            // closes.
            final String deleteFootId = mAdapter.getDeleteFootId();
            if (isEmpty(deleteFootId)) {
                showMessage("请先选择删除的足迹");
            } else {
                LogUtils.e("deleter_id: " + deleteFootId);
                // The count in the message comes from mDeleteCount, which the adapter listener set
                // in upDateAdapter keeps current.
                DialogUtils.showDialog(getActivity(), "温馨提示", "确定要删除选中的" + mDeleteCount.getText() + "条足迹吗？", false, true, new CustomDialogOnClickListenter() {
                    @Override
                    public void onClickCancelBtn() {

                    }

                    @Override
                    public void onClickConfirmBtn() {
                        String url = URLs.deleteShoesFootPrint();
                        Params params = Params.createParams();
                        params.add("fotoplace_id", deleteFootId);
                        params.add("customer_id", AppManager.getInstance().getUserInfo().getCustomer_id());
                        params.add("version", AppManager.getInstance().getUserInfo().getAppVersion());
                        // Tag 400 sends the answer to the delete branch of onSuccess. No progress
                        // indicator is shown.
                        HttpManager.getInstance().doParamsPostRequest(getActivity(), url, params.getParams(), MyShoesFootPrintFragment.this, false, 400);
                    }
                });
            }
        }
    }

    @Override
    public void onSuccess(HttpBean bean, int id) {
        // Replies with an empty body are ignored for every tag.
        if (!isEmpty(bean.response)) {
            switch (bean.tag) {
                case 100:
                    ShoesFootBean shoesFootBean = gson.fromJson(bean.response, ShoesFootBean.class);
                    // A non-empty result is needed, because parseListData reads the last element
                    // of the list.
                    if (shoesFootBean != null && shoesFootBean.result != null && shoesFootBean.result.size() >= 1) {
                        List<ShoesFootBean.ResultBean> resultBeen = parseListData(shoesFootBean.result,false);
                        upDateAdapter(resultBeen);
                    } else {
                        showMessage("没有鞋包相关的足迹哦");
                    }
                    break;
                case 200:
                    maRefreshLayout.finishRefresh();
                    ShoesFootBean shoesRefreshBean = gson.fromJson(bean.response, ShoesFootBean.class);
                    if (shoesRefreshBean != null && shoesRefreshBean.result != null && shoesRefreshBean.result.size() >= 1) {
                        showMessage("刷新成功");
                        List<ShoesFootBean.ResultBean> refreshList = parseListData(shoesRefreshBean.result,true);
                        refreshAdapter(refreshList);
                    } else {
                        showMessage("刷新失败");
                    }
                    break;
                case 300:
                    maRefreshLayout.finishRefreshLoadMore();
                    ShoesFootBean loadMoreBean = gson.fromJson(bean.response, ShoesFootBean.class);
                    if (loadMoreBean != null && loadMoreBean.result != null && loadMoreBean.result.size() >= 1) {
                        showMessage("加载成功");
                        List<ShoesFootBean.ResultBean> loadMoreList = parseListData(loadMoreBean.result,true);
                        loadMoreAdapter(loadMoreList);
                        // Only now does the page counter stay raised. An empty load-more leaves it
                        // as it was, so the next try asks for the same page.
                        page++;
                    } else {
                        showMessage("您好，没有更多数据了哟！");
                    }
                    break;
                case 400:
                    //删除返回
                    if (CodeCheckUtils.checkCode(bean.response)) {
                        showMessage("删除足迹成功");
                        mAdapter.deletePosition();
                        isShowBottomDelView(false);
                        if (mListener != null) mListener.onFootPrintDeleted();

                        //删除后恢复正常状态
                        maRefreshLayout.setCanRefresh(true);
                        maRefreshLayout.setLoadMore(true);
                    }
                    break;
            }
        }
    }

    /**
     * Falls back to building a fresh adapter if none exists yet. This happens when the first load
     * returned nothing.
     */
    private void refreshAdapter(List<ShoesFootBean.ResultBean> resultList) {
        if (mAdapter == null) {
            upDateAdapter(resultList);
        } else {
            mAdapter.upDateList(resultList);
        }
    }

    private void loadMoreAdapter(List<ShoesFootBean.ResultBean> resultList) {
        if (mAdapter == null) {
            upDateAdapter(resultList);
        } else {
            mAdapter.loadMoreList(resultList);
        }
    }

    /**
     * Flattens items into display rows. A header row, with head_view 2 and the item's fav_time,
     * goes before an item whose fav_time differs from the one before it. For example, with
     * mLastFav_time "-1", times [A, A, B] give [H(A), A, A, H(B), B] and leave mLastFav_time at B.
     * A next page [B, C] then gives [B, H(C), C]. The result must not be empty.
     */
    private List<ShoesFootBean.ResultBean> parseListData(List<ShoesFootBean.ResultBean> result,boolean isRefresh)
    {
        List<ShoesFootBean.ResultBean> resultList=new ArrayList<>();
        // A single item is compared only with the previous page's last fav_time, since there is no
        // earlier item in this page.
        if(result.size()==1){
            if(mLastFav_time.equals("-1")){
                ShoesFootBean.ResultBean resultBean = result.get(0);
                ShoesFootBean.ResultBean bean=new ShoesFootBean.ResultBean();
                bean.head_view=2;
                bean.fav_time=resultBean.fav_time;
                resultList.add(bean);
                resultList.add(resultBean);
            }
            else {
                ShoesFootBean.ResultBean resultBean = result.get(0);
                ShoesFootBean.ResultBean bean=new ShoesFootBean.ResultBean();
                bean.head_view=2;
                bean.fav_time=resultBean.fav_time;
                if(!resultBean.fav_time.equals(mLastFav_time)) {resultList.add(bean);}
                resultList.add(resultBean);
            }
        }
        else {
            for (int i = 0; i < result.size(); i++) {
                if (i == 0) {
                    if(mLastFav_time.equals("-1")) {
                        ShoesFootBean.ResultBean resultBean = result.get(i);
                        ShoesFootBean.ResultBean bean=new ShoesFootBean.ResultBean();
                        bean.head_view=2;
                        bean.fav_time=resultBean.fav_time;
                        resultList.add(bean);
                        LogUtils.e("foot ........添加标签");
                        resultList.add(resultBean);
                    }
                    else {
                        ShoesFootBean.ResultBean resultBean = result.get(i);
                        ShoesFootBean.ResultBean bean=new ShoesFootBean.ResultBean();
                        bean.head_view=2;
                        bean.fav_time=resultBean.fav_time;
                        if(!mLastFav_time.equals(resultBean.fav_time)) {resultList.add(bean);}
                        LogUtils.e("foot ........添加标签");
                        resultList.add(resultBean);
                    }
                } else {
                    // After the first item, each item is compared only with its neighbour in this
                    // page. This assumes items with the same fav_time arrive next to each other.
                    ShoesFootBean.ResultBean resultBean = result.get(i);
                    ShoesFootBean.ResultBean lastOne = result.get(i-1);
                    String fav_time1 = resultBean.fav_time;
                    String fav_time2 = lastOne.fav_time;
                    if (!fav_time1.equals(fav_time2)) {
                        ShoesFootBean.ResultBean bean=new ShoesFootBean.ResultBean();
                        bean.head_view=2;
                        bean.fav_time=resultBean.fav_time;
                        resultList.add(bean);
                        resultList.add(resultBean);
                        LogUtils.e("foot ........添加标签2");
                    } else {
                        resultList.add(resultBean);
                    }
                }
                LogUtils.e("foot ........ resultSize  "+resultList.size());
            }
        }
        // Remembered for the next load-more, so a group that crosses a page boundary keeps just
        // one header.
        mLastFav_time=result.get(result.size()-1).fav_time;
        return resultList;
    }

    private void upDateAdapter(final List<ShoesFootBean.ResultBean> resultList) {
        // Replaces any earlier adapter, so the list and the chosen positions start over.
        mAdapter = new ShoesFootPrintAdapter(getActivity(), resultList);
        mAdapter.setOnCountNumChangedListener(new ClothesFootPrintAdapter.onCountNumChangedListener() {
            @Override
            public void onCountNumChanged(int totalCount) {
                // Shows the number of chosen entries. deleteChooesedFoot reads it back for the
                // confirm text.
                mDeleteCount.setText("" + totalCount);
            }
        });
        mRecycler.setAdapter(mAdapter);
    }

    public void setCondition(String text) {
        // When the text equals this label, the fragment enters delete mode. Refresh and load-more
        // are turned off and the bottom delete bar is shown. Any other text leaves delete mode and
        // clears the chosen positions.
        if (text.equals("取消")) {
            maRefreshLayout.setLoadMore(false);
            maRefreshLayout.setCanRefresh(false);
            isShowBottomDelView(true);
        } else {
            maRefreshLayout.setLoadMore(true);
            maRefreshLayout.setCanRefresh(true);
            isShowBottomDelView(false);
            if(mAdapter!=null) mAdapter.resetPostionList();
        }
        // Called in both modes so the adapter switches its edit display along with the fragment.
        if(mAdapter!=null) mAdapter.setEditFoot();
    }

    public void setOnFootPrintDeleterListner(OnFootPrintDeleteListener l) {
        mListener = l;
    }

    /**
     * Lets the host react after a delete the server accepted. It is called only from the tag 400
     * success branch.
     */
    public interface OnFootPrintDeleteListener {
        void onFootPrintDeleted();
    }

}
