/*
 * Shows the signed-in user's clothes footprints in the base class's grid, pages them from the
 * server and lets the user delete the selected ones. initData, onDataRefresh and onDataLoadMore
 * all post through sendRequestForPrint with tags 100, 200 and 300, and the delete confirm posts
 * with tag 400. Every reply comes back to onReqSuccess or onReqError, which branch on that tag.
 * Each page goes through parseListData, which inserts group header items keyed on fav_time and
 * carries mLastFav_time across pages, before the adapter is created, replaced or extended.
 * setCondition enters and leaves edit mode, and refresh and load more are disabled while it lasts.
 */
package com.talravel.app.android.ui.user.collfoot.clothes_print;

import com.talravel.app.android.app.AppManager;
import com.talravel.app.android.HttpManager;
import com.talravel.app.android.URLs;
import com.talravel.app.android.beans.BaseBean;
import com.talravel.app.android.beans.ClothesFootPrintBean;
import com.talravel.app.android.http.params.Params;
import com.talravel.app.android.interf.CustomDialogOnClickListenter;
import com.talravel.app.android.interf.HttpCallBackListener;
import com.talravel.app.android.utils.CodeCheckUtils;
import com.talravel.app.android.utils.DialogUtils;
import com.talravel.app.android.utils.LogUtils;

import java.util.ArrayList;
import java.util.List;

public class MyClothesFootPrintFragment extends MyFootPrintBase implements HttpCallBackListener {
    private ClothesFootPrintAdapter mAdapter;
    /**
     * Page number sent as "p". Starts at 1, is reset to 1 by refresh and is raised before each
     * load-more request, and lowered again when that request fails.
     */
    private int page = 1;
    /**
     * fav_time of the last item in the most recently parsed page, or "-1" before any page.
     * parseListData uses it to skip a repeated header when a new page continues the previous
     * page's group, and onDataRefresh resets it along with page.
     */
    private String mLastFav_time = "-1";
    /**
     * Notified only after the server accepts a delete; may stay null.
     */
    private OnFootPrintDeleteListener mListener;

    @Override
    protected void initData() {
        String url = URLs.getclotheFootPrint();
        String token = AppManager.getInstance().getUserInfo().getToken();
        String user_id = AppManager.getInstance().getUserInfo().getCustomer_id();
        // The initial load uses the current page (1 on first creation) and is the only fetch sent
        // with toastMark true; tag 100 makes onReqSuccess build a new adapter.
        sendRequestForPrint(url, token, user_id, true, 100);
    }

    @Override
    public void onDataRefresh() {
        //请求刷新数据
        mLastFav_time = "-1";
        // Both cursors are reset before the request so parseListData treats the reply as a fresh
        // first page and gives its first item a header.
        page = 1;
        String url = URLs.getclotheFootPrint();
        String token = AppManager.getInstance().getUserInfo().getToken();
        String user_id = AppManager.getInstance().getUserInfo().getCustomer_id();
        sendRequestForPrint(url, token, user_id, false, 200);
    }

    @Override
    protected void onDataLoadMore() {
        //请求加载更多数据
        page++;
        // page is already raised here; if the request fails, onReqError lowers it again so the
        // next attempt asks for the same page.
        String url = URLs.getclotheFootPrint();
        String token = AppManager.getInstance().getUserInfo().getToken();
        String user_id = AppManager.getInstance().getUserInfo().getCustomer_id();
        sendRequestForPrint(url, token, user_id, false, 300);
    }

    /**
     * 请求参数
     *
     * @param url          请求地址
     * @param token        token
     * @param user_id      用户id
     * @param toastMark    true 传 "-1" false 传 "1"
     * @param requestMarks 请求标识
     */
    private void sendRequestForPrint(String url, String token, String user_id, boolean toastMark, int requestMarks) {
        Params params = Params.createParams();
        params.add("token", token);
        params.add("user_id", user_id);
        // The page sent is whatever the caller left in the field, so callers adjust page before
        // calling.
        params.add("p", page + "");
        params.add("device", AppManager.getInstance().getUserInfo().getDeviceId() + "");
        params.add("mobile", AppManager.getInstance().getUserInfo().getPhone());
        params.add("version", AppManager.getInstance().getUserInfo().getAppVersion() + "");
        // Only initData passes true, so the first load sends "-1" and refresh and load more send
        // "1" to doPostParams.
        if (toastMark) {
            HttpManager.getInstance().doPostParams(getActivity(), url, params, BaseBean.class, requestMarks, "-1", this);
        } else {
            HttpManager.getInstance().doPostParams(getActivity(), url, params, BaseBean.class, requestMarks, "1", this);
        }
    }

    @Override
    protected void deleteChooesedFoot() {
        // Nothing happens before a non-empty page has created the adapter.
        if (mAdapter != null) {
            // Held final so the dialog's confirm callback can send it later; the id string comes
            // from the adapter's current selection.
            final String deleteFootId = mAdapter.getDeleteFootId();
            if (isEmpty(deleteFootId)) {
                showMessage("请先选择删除的足迹");
            } else {
                LogUtils.e("deleter_id: " + deleteFootId);
                // The count in the prompt is read from mDeleteCount, which the count listener set
                // up in upDateAdapter keeps current.
                DialogUtils.showDialog(getActivity(),
                        "温馨提示",
                        "确定要删除选中的" + mDeleteCount.getText() + "条足迹吗？",
                        false,
                        true, new CustomDialogOnClickListenter() {
                            @Override
                            public void onCancel() {
                            }

                            @Override
                            public void onConfirm() {
                                String url = URLs.deleteclotheFootPrint();
                                String user_id = AppManager.getInstance().getUserInfo().getCustomer_id();
                                Params params = Params.createParams();
                                params.add("user_id", user_id);
                                params.add("token", AppManager.getInstance().getUserInfo().getToken());
                                params.add("id", deleteFootId);
                                // Tag 400 routes the reply to the delete branch of onReqSuccess;
                                // the list itself changes only after the server answers.
                                HttpManager.getInstance().doPostParams(getActivity(), url, params, BaseBean.class, 400, "-1", MyClothesFootPrintFragment.this);
                            }
                        });
            }
        }
    }

    @Override
    public void onReqSuccess(BaseBean successBean) {
        //请求成功
        switch (successBean.getTag()) {
            case 100:
                // 初始化数据
                ClothesFootPrintBean clothesFootPrintBean = gson.fromJson(successBean.getJson(), ClothesFootPrintBean.class);
                if (clothesFootPrintBean.result != null && clothesFootPrintBean.result.size() >= 1) {
                    LogUtils.e("foot ........");
                    List<ClothesFootPrintBean.ResultBean> resultBeen = parseListData(clothesFootPrintBean.result, false);
                    if (resultBeen != null) {
                        upDateAdapter(resultBeen);
                    }
                } else {
                    showMessage("暂时没有服装足迹哟！");
                }
                break;
            case 200:
                //refresh
                maRefreshLayout.finishRefresh();
                ClothesFootPrintBean clothesRefreresh = gson.fromJson(successBean.getJson(), ClothesFootPrintBean.class);
                if (clothesRefreresh.result != null && clothesRefreresh.result.size() >= 1) {
                    showMessage("刷新成功");
                    LogUtils.e("foot ........");
                    List<ClothesFootPrintBean.ResultBean> resultBeen2 = parseListData(clothesRefreresh.result, true);
                    if (resultBeen2 != null) {
                        reFreshAdapter(resultBeen2);
                    }
                } else {
                    // On an empty reply the old list stays on screen, but page and mLastFav_time
                    // were already reset by onDataRefresh.
                    showMessage("刷新失败！");
                }

                break;
            case 300:
                //loadMore
                maRefreshLayout.finishRefreshLoadMore();
                ClothesFootPrintBean clothesLoadMore = gson.fromJson(successBean.getJson(), ClothesFootPrintBean.class);
                if (clothesLoadMore.result != null && clothesLoadMore.result.size() >= 1) {
                    showMessage("加载成功");
                    LogUtils.e("foot ........");
                    List<ClothesFootPrintBean.ResultBean> loadMoreList = parseListData(clothesLoadMore.result, true);
                    if (loadMoreList != null) {
                        loadMoreAdapter(loadMoreList);
                    }
                } else {
                    // An empty page leaves page raised, so the next load more asks for the page
                    // after it.
                    showMessage("没有更多数据了哟！");
                }
                break;
            case 400:

                // Only when CodeCheckUtils.checkCode accepts the reply are the selected items
                // removed from the adapter, the delete bar hidden, the listener told and refresh
                // and load more turned back on after setCondition blocked them; otherwise nothing
                // changes.
                if (CodeCheckUtils.checkCode(successBean.getJson())) {
                    showMessage("删除足迹成功");
                    mAdapter.deletePosition();
                    isShowBottomDelView(false);
                    if (mListener != null) {
                        mListener.onFootPrintDeleted();
                    }
                    maRefreshLayout.setCanRefresh(true);
                    maRefreshLayout.setLoadMore(true);
                }
                break;
        }
    }

    @Override
    public void onReqError(BaseBean errorBean) {
        //请求失败
        if (errorBean.getTag() == 300 && page > 1) {
            // Only a failed load more with page above 1 rolls back, undoing the increment from
            // onDataLoadMore; failed initial, refresh or delete requests leave page as it is.
            page--;
        }
        // Both indicators are stopped for any failed tag so neither is left spinning.
        maRefreshLayout.finishRefresh();
        maRefreshLayout.finishRefreshLoadMore();
    }

    /**
     * 解析数据源
     *
     * @param result    原解析json
     * @param isRefresh 是否刷新
     */
    private List<ClothesFootPrintBean.ResultBean> parseListData(List<ClothesFootPrintBean.ResultBean> result, boolean isRefresh) {
        List<ClothesFootPrintBean.ResultBean> resultList = new ArrayList<>();

        if (isRefresh) {
            resultList.clear();
        }
        // A header bean with head_view 2 and the group's fav_time goes before the first item of
        // each run of equal fav_time. Example with mLastFav_time "-1" and fav_times A, A, B gives
        // header A, A, A, header B, B, and mLastFav_time becomes B; a next page B, C then gives B,
        // header C, C with no second B header.
        if (result != null && result.size() >= 1) {
            // The single-item branch applies the same first-item rule as index 0 of the loop
            // below.
            if (result.size() == 1) {
                if (mLastFav_time.equals("-1")) {
                    ClothesFootPrintBean.ResultBean resultBean = result.get(0);
                    ClothesFootPrintBean.ResultBean bean = new ClothesFootPrintBean.ResultBean();
                    bean.head_view = 2;
                    bean.fav_time = resultBean.fav_time;
                    resultList.add(bean);
                    resultList.add(resultBean);
                } else {
                    ClothesFootPrintBean.ResultBean resultBean = result.get(0);
                    ClothesFootPrintBean.ResultBean bean = new ClothesFootPrintBean.ResultBean();
                    bean.head_view = 2;
                    bean.fav_time = resultBean.fav_time;
                    if (!resultBean.fav_time.equals(mLastFav_time)) {
                        resultList.add(bean);
                    }
                    resultList.add(resultBean);
                }
            } else {
                for (int i = 0; i < result.size(); i++) {
                    if (i == 0) {
                        if (mLastFav_time.equals("-1")) {
                            ClothesFootPrintBean.ResultBean resultBean = result.get(i);
                            ClothesFootPrintBean.ResultBean bean = new ClothesFootPrintBean.ResultBean();
                            bean.head_view = 2;
                            bean.fav_time = resultBean.fav_time;
                            resultList.add(bean);
                            LogUtils.e("foot ........添加标签");
                            resultList.add(resultBean);
                        } else {
                            ClothesFootPrintBean.ResultBean resultBean = result.get(i);
                            ClothesFootPrintBean.ResultBean bean = new ClothesFootPrintBean.ResultBean();
                            bean.head_view = 2;
                            bean.fav_time = resultBean.fav_time;
                            if (!mLastFav_time.equals(resultBean.fav_time)) {
                                resultList.add(bean);
                            }

                            LogUtils.e("foot ........添加标签");
                            resultList.add(resultBean);
                        }
                    } else {
                        ClothesFootPrintBean.ResultBean resultBean = result.get(i);
                        ClothesFootPrintBean.ResultBean lastOne = result.get(i - 1);
                        String fav_time = resultBean.fav_time;
                        String fav_time1 = lastOne.fav_time;
                        // Items within a page are compared only with their neighbour, so a group
                        // gets a single header only when its items arrive next to each other.
                        if (!fav_time.equals(fav_time1)) {
                            ClothesFootPrintBean.ResultBean bean = new ClothesFootPrintBean.ResultBean();
                            bean.head_view = 2;
                            bean.fav_time = resultBean.fav_time;
                            resultList.add(bean);
                            resultList.add(resultBean);
                            LogUtils.e("foot ........" + "添加标签2");
                        } else {
                            resultList.add(resultBean);
                        }
                    }
                    LogUtils.e("foot ........ resultSize  " + resultList.size());
                }
            }
            // Saved after the page is built so the next page's first item is compared against it.
            mLastFav_time = result.get(result.size() - 1).fav_time;
        } else {
            // null tells callers to leave the adapter alone; mLastFav_time is unchanged in this
            // case.
            resultList = null;
        }

        return resultList;
    }

    /**
     * init ClothesFootPrintAdapter
     */
    private void upDateAdapter(final List<ClothesFootPrintBean.ResultBean> resultList) {
        // A new adapter replaces any existing one along with its items and selection; the count
        // listener keeps mDeleteCount in step with the selection for the delete prompt.
        mAdapter = new ClothesFootPrintAdapter(getActivity(), resultList);
        mAdapter.setOnCountNumChangedListener(new ClothesFootPrintAdapter.onCountNumChangedListener() {
            @Override
            public void onCountNumChanged(int totalCount) {
                mDeleteCount.setText(totalCount + "");
            }
        });
        mRecycler.setAdapter(mAdapter);

    }

    /**
     * 刷新数据源
     *
     * @param resultList 最新请求结果数据
     */
    private void reFreshAdapter(final List<ClothesFootPrintBean.ResultBean> resultList) {
        // Falls back to creating the adapter when the first load returned nothing.
        if (mAdapter == null) {
            upDateAdapter(resultList);
        } else {
            mAdapter.upDateList(resultList);
        }
    }

    /**
     * 加载更多数据源
     *
     * @param resultList 最新请求结果数据
     */
    private void loadMoreAdapter(final List<ClothesFootPrintBean.ResultBean> resultList) {
        // Same fallback as reFreshAdapter, so a first page reached by load more still gets an
        // adapter.
        if (mAdapter == null) {
            upDateAdapter(resultList);
        } else {
            mAdapter.loadMoreList(resultList);
        }
    }

    /**
     * 编辑足迹操作
     *
     * @param text 编辑字样
     */
    public void setCondition(CharSequence text) {

        // "取消" means edit mode is being entered: refresh and load more are blocked so the list
        // can't change under a selection, and the delete bar slides in. Any other text leaves edit
        // mode and clears the adapter's selected positions.
        if (text.equals("取消")) {
            //禁止刷新和加载更多
            maRefreshLayout.setLoadMore(false);
            maRefreshLayout.setCanRefresh(false);
            //底部删除图标
            isShowBottomDelView(true);

        } else {
            maRefreshLayout.setLoadMore(true);
            maRefreshLayout.setCanRefresh(true);
            isShowBottomDelView(false);
            if (mAdapter != null) {
                mAdapter.resetPostionList();
            }
        }

        // setEditFoot is called in both branches, after the bar and refresh state are set.
        if (mAdapter != null) {
            mAdapter.setEditFoot();
        }
    }

    /**
     * 设置删除后的监听
     *
     * @param l
     */
    public void setOnFootPrintDeleterListner(OnFootPrintDeleteListener l) {
        // Only one listener is kept; a later call replaces it.
        mListener = l;
    }

    public interface OnFootPrintDeleteListener {
        void onFootPrintDeleted();
    }
}
