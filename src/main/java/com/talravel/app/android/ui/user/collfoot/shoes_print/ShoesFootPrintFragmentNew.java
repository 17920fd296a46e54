/*
 * Displays the shoe footprint list in the base class's recycler and refresh layout, and drives
 * ShoesPrintPresenter. Loads are sent with tags 100 (first load), 200 (pull refresh) and 300 (load
 * more), and the presenter answers through updataList with modes 0, 1 and 2, which create, replace
 * or append the adapter's list. setCondition enters or leaves edit mode by locking or unlocking
 * refresh and load more, showing or hiding the bottom delete bar, and toggling the adapter.
 * deleteChooesedFoot confirms in a dialog and posts the selected ids with tag 400, after which
 * deleteFootPrintSuccess removes the rows locally and unlocks the refresh layout. initData must
 * run first because it installs the presenter that every request uses.
 */
package com.talravel.app.android.ui.user.collfoot.shoes_print;

import com.talravel.app.android.app.AppManager;
import com.talravel.app.android.URLs;
import com.talravel.app.android.beans.BaseBean;
import com.talravel.app.android.http.params.Params;
import com.talravel.app.android.beans.ShoesFootBean;
import com.talravel.app.android.interf.CustomDialogOnClickListenter;
import com.talravel.app.android.ui.user.collfoot.circle_print.ICirlceFootPrint;
import com.talravel.app.android.ui.user.collfoot.clothes_print.ClothesFootPrintAdapter;
import com.talravel.app.android.ui.user.collfoot.clothes_print.MyFootPrintBase;
import com.talravel.app.android.utils.DialogUtils;
import com.talravel.app.android.utils.LogUtils;

import java.util.List;

public class ShoesFootPrintFragmentNew extends MyFootPrintBase implements ICirlceFootPrint.View <ShoesFootBean.ResultBean> {

    private ShoesFootPrintAdapter mAdapter;
    /**
     * Optional; called only after a delete succeeds.
     */
    private OnFootPrintDeleteListener mListener;
    /**
     * 1-based page number. A refresh resets it to 1, and a load more increments it once its page arrives.
     */
    private int page = 1;
    @Override
    protected void initData() {
        setPresenter(new ShoesPrintPresenter(getActivity(),this));
        onLoadData();
    }

    @Override
    public void onDataRefresh() {
        // The reset happens before the request, so a refresh from page 3 asks for page 1.
        page = 1;
        String shoesFootPrint = URLs.getShoesFootPrint();
        mPresenter.doLoadData(shoesFootPrint,"","",false,200,page);
    }

    @Override
    protected void onDataLoadMore() {
        // The page only advances when the requested page is delivered.
        String shoesFootPrint = URLs.getShoesFootPrint();
        // With page 2 this asks for page 3, and page becomes 3 only in case 2 of updataList. An
        // empty or failed load leaves page unchanged, so the next attempt asks for the same page
        // again.
        mPresenter.doLoadData(shoesFootPrint,"","",false,300,page + 1);
    }

    @Override
    public void onDealNetError() {

    }

    @Override
    public void onLoadData() {
        String shoesFootPrint = URLs.getShoesFootPrint();
        // The true first-entry flag makes the presenter send dialog state "-1" instead of "1".
        mPresenter.doLoadData(shoesFootPrint,"","",true, 100, page);
    }

    @Override
    public void updataList(List<ShoesFootBean.ResultBean> resultBeen, int isLoadMoreOrRefresh) {
        // Mode 0 always builds a new adapter; modes 1 and 2 build one only if none exists yet.
        switch (isLoadMoreOrRefresh) {
            case 0 :
                initAdapter(resultBeen);
                break;
            case 1:
                if (mAdapter == null) {
                    initAdapter(resultBeen);
                } else {
                    mAdapter.upDateList(resultBeen);
                }
                break;
            case 2:
                // This is the only place the page advances, and it happens only when a load-more
                // page actually arrives.
                page++;
                if (mAdapter == null) {
                    initAdapter(resultBeen);
                } else {
                    mAdapter.loadMoreList(resultBeen);
                }
                break;
        }
    }

    /**
     * 初始化Adapter
     * @param resultList
     */
    private void initAdapter(List<ShoesFootBean.ResultBean> resultList) {
        mAdapter = new ShoesFootPrintAdapter(getActivity(), resultList);
        // Keeps the delete counter text equal to the number of selected cards; the adapter calls
        // this on every select icon click.
        mAdapter.setOnCountNumChangedListener(new ClothesFootPrintAdapter.onCountNumChangedListener() {
            @Override
            public void onCountNumChanged(int totalCount) {
                mDeleteCount.setText(totalCount + "");
            }
        });
        mRecycler.setAdapter(mAdapter);
    }

    @Override
    public void deleteFootPrintSuccess(boolean success) {
        showMessage("删除足迹成功");
        // Removes the rows from the same selection that produced the posted ids, and this also
        // leaves edit mode in the adapter.
        mAdapter.deletePosition();
        isShowBottomDelView(false);
        if (mListener != null){
            mListener.onFootPrintDeleted();
        }
        // Unlocks the refresh and load more that setCondition locked when edit mode began.
        maRefreshLayout.setCanRefresh(true);
        maRefreshLayout.setLoadMore(true);
    }

    @Override
    protected void deleteChooesedFoot() {
        if (mAdapter != null) {
            final String deleteFootId = mAdapter.getDeleteFootId();
         // getDeleteFootId gives null when no card is selected, and in that case the user is asked
         // to select footprints first.
         if (isEmpty(deleteFootId)) {
             showMessage("请先选择删除的足迹");
         } else {
             LogUtils.e("deleter_id: " + deleteFootId);
             // The confirmation shows the count currently in mDeleteCount, which the adapter
             // listener keeps in step with the selection.
             DialogUtils.showDialog(getActivity(), "温馨提示", "确定要删除选中的" + mDeleteCount.getText() + "条足迹吗？", false, true, new CustomDialogOnClickListenter() {
                 @Override
                 public void onConfirm() {
                     String deleteFoot = URLs.deleteShoesFootPrint();
                     Params param = Params.createParams();
                     param.add("fotoplace_id", deleteFootId);
                     param.add("customer_id", AppManager.getInstance().getUserInfo().getCustomer_id());
                     param.add("version", AppManager.getInstance().getUserInfo().getAppVersion());
                     // Tag 400 routes the server reply to the presenter's delete branch.
                     mPresenter.deleteFootPrint(deleteFoot,param,BaseBean.class,400,"1");
                 }

                 @Override
                 public void onCancel() {

                 }
             });
         }
        }
    }

    public void setCondition(CharSequence charSequence) {
        // The caption "取消" means edit mode is being entered; equals here matches only a String
        // argument with that exact text.
        if (charSequence.equals("取消")) {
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
        // setEditFoot toggles, so each call here must correspond to exactly one switch between the
        // two captions.
        if (mAdapter != null) {
            mAdapter.setEditFoot();
        }
    }

    @Override
    public void onHideLoading() {
        if (maRefreshLayout != null ) {
            maRefreshLayout.finishRefresh();
            maRefreshLayout.finishRefreshLoadMore();
        }
    }

    @Override
    public void showLoadNotice(int tag, String errorText, String statusCode) {
        // Shows whatever text the presenter chose; tag and status code are ignored.
        showMessage(errorText);
    }

    @Override
    public void setPresenter(ICirlceFootPrint.Presenter presenter) {
        mPresenter = presenter;
    }

    public interface OnFootPrintDeleteListener {
        /**
         * 删除足迹完成
         */
        void onFootPrintDeleted();
    }

    public void setOnFootPrintDeleterListner(OnFootPrintDeleteListener listener) {
        mListener = listener;
    }
}
