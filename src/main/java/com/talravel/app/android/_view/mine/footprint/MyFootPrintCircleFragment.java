/*
 * Footprint list for the fashion circle: requests pages from MyFootPrintCirclePresenter and
 * receives results in setRecyclList with a flag naming the request, 100 for the first load, 200
 * for refresh and 300 for load-more. Edit mode is switched by setCondition, which locks refresh
 * and shows the delete bar. Deleting asks for confirmation in a dialog, then sends the selected
 * ids to the presenter with flag 400; removeDeletePosition then drops the items, hides the bar and
 * notifies the host listener.
 */
package com.talravel.app.android._view.mine.footprint;

import com.talravel.app.android._contract.MyFootPrintCircleContract;
import com.talravel.app.android._presenter.MyFootPrintCirclePresenter;
import com.talravel.app.android.adapter.FashionCirlcePrintAdapter;
import com.talravel.app.android.entity.FashionCirclePrintBean;
import com.talravel.app.android.http.params.Params;
import com.talravel.app.android.interf.DialogOnClickListener;
import com.talravel.app.android.utils.DialogUtils;
import com.talravel.app.android.utils.LogUtils;

import java.util.List;

/**
 * 时尚圈
 */

public class MyFootPrintCircleFragment extends MyFootPrintBastFragment implements MyFootPrintCircleContract.View {

    /**
     * Set in initPresenter; it must exist before initData or any load runs.
     */
    MyFootPrintCirclePresenter presenter;
    private FashionCirlcePrintAdapter mAdapter;

    @Override
    protected void initPresenter() {
        presenter = new MyFootPrintCirclePresenter(this);
    }

    @Override
    protected void initData() {
        Params params = Params.createParams();
        // The first load sends only the page, without page_size.
        params.add("p", page+"");
        presenter.onLoadData(params.getParams(), "-1", 100);
    }


    @Override
    public void onDataRefresh() {
        // Resets to page 1 before asking so later load-mores continue from there.
        page = 1;
        Params params = Params.createParams();
        params.add("p", page+"");
        params.add("page_size","12");
        presenter.onLoadData(params.getParams(), "1", 200);
    }

    @Override
    protected void onDataLoadMore() {
            // Advanced before the request; onLoadMoreFailed steps it back if the request fails.
            page++;
            Params params = Params.createParams();
            params.add("p", page+"");
            params.add("page_size","12");
            presenter.onLoadData(params.getParams(), "1", 300);
    }


    @Override
    public void hideRefreshStyle() {
        // Skips the calls once the layout field is null after unbinding.
        if (maRefreshLayout != null) {
            maRefreshLayout.finishLoadMore();
            maRefreshLayout.finishRefresh();
        }
    }

    @Override
    public void setRecyclList(List<FashionCirclePrintBean.ResultBean> resultBeanList,boolean hasMore,int flage) {
        // resultBeanList must be non-null here because its size is read.
        LogUtils.e("foot_print_---->"+resultBeanList.size()+"    "+flage+"   "+mAdapter);
        // Flag 100 always builds a new adapter; 200 replaces the list and 300 appends, building
        // the adapter first if none exists. Any other flag is ignored.
        switch (flage){
            case 100:
                initAdapter(resultBeanList);
                break;
            case 200:
                if (mAdapter == null)
                    initAdapter(resultBeanList);
                else
                    mAdapter.upDateList(resultBeanList);
                break;
            case 300:
                if (mAdapter == null)
                    initAdapter(resultBeanList);
                else
                    mAdapter.loadMoreList(resultBeanList);
                break;
        }
    }

    private void initAdapter(List<FashionCirclePrintBean.ResultBean> list) {
        mAdapter = new FashionCirlcePrintAdapter(getActivity(),list);
        mAdapter.setOnCountNumChangedListener(new FashionCirlcePrintAdapter.onCountNumChangedListener() {
            @Override
            public void onCountNumChanged(int count) {
                // The shown count is also quoted in the delete dialog text.
                mDeleteCount.setText(count+"");
            }
        });
        mRecycler.setAdapter(mAdapter);
    }

    @Override
    public void removeDeletePosition() {
        // Needs an existing adapter.
        mAdapter.deletePosition();
        isShowBottomDelView(false);
        if (mListener != null)
            mListener.onFootPrintDeleted();

        // Restores what setCondition disabled when entering edit mode, then clears the displayed
        // count.
        maRefreshLayout.setEnableRefresh(true);
        maRefreshLayout.setEnableLoadMore(true);

        mDeleteCount.setText("0");
    }

    @Override
    protected void deleteChooesedFoot() {
        if (mAdapter == null)
            return;
        String deleteFootId = mAdapter.getDeleteFootId();
        // No selection yields a null or empty id string, which stops the delete with a toast.
        if(isEmpty(deleteFootId)){
            showToast("请先选择删除的足迹");
            return;
        }
        LogUtils.e("deleter_id: " + deleteFootId);

        DialogUtils.showDialog(getActivity(), "温馨提示", "确定要删除选中的" + mDeleteCount.getText() + "篇足迹吗？", false, true, new DialogOnClickListener() {
            @Override
            public void onConfirm() {
                Params params = Params.createParams();
                params.add("type", "1");
                params.add("info_id", deleteFootId);
                // Flag 400 marks the delete request, apart from the list flags.
                presenter.deleteleFootPrint(params.getParams(), "-1", 400);
            }

            @Override
            public void onCancel() {
            }
        });
    }

    public void setCondition(String editCommand) {
        // The literal label selects edit mode: refresh and load-more are locked and the delete bar
        // shown; any other text leaves edit mode and clears the adapter's selection. A null
        // command throws.
        if (editCommand.equals("取消")) {
            maRefreshLayout.setEnableRefresh(false);
            maRefreshLayout.setEnableLoadMore(false);
            isShowBottomDelView(true);
        } else {
            maRefreshLayout.setEnableLoadMore(true);
            maRefreshLayout.setEnableRefresh(true);
            isShowBottomDelView(false);
            if (mAdapter != null) {
                mAdapter.resetPostionList();
            }
        }
        // setEditFoot runs in both branches whenever an adapter exists.
        if (mAdapter != null)
            mAdapter.setEditFoot();
    }
}
