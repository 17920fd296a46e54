/*
 * Shows the paged shoes-and-bags footprint list with the same multi-select delete mode as the
 * clothes list. It uses the same request codes: 100 for the first load, 200 for refresh, 300 for
 * load more, 400 for delete. setRecyclList branches on them to build, replace or append to the
 * adapter. setCondition switches delete mode on or off. deleteChooesedFoot confirms and then sends
 * the selected ids. removeDeletePosition drops the deleted rows, hides the delete bar, re-enables
 * refresh and load-more, and notifies the listener if one is set.
 */
package com.talravel.app.android._view.mine.footprint;

import com.talravel.app.android._contract.MyFootPrintShoesContract;
import com.talravel.app.android._presenter.MyFootPrintShoesPresenter;
import com.talravel.app.android.adapter.ShoesFootPrintAdapter;
import com.talravel.app.android.entity.ShoesFootBean;
import com.talravel.app.android.http.params.Params;
import com.talravel.app.android.interf.DialogOnClickListener;
import com.talravel.app.android.utils.DialogUtils;
import com.talravel.app.android.utils.LogUtils;

import java.util.List;

public class MyFootPrintSheosFragment extends MyFootPrintBastFragment implements MyFootPrintShoesContract.View {

    MyFootPrintShoesPresenter presenter;
    private ShoesFootPrintAdapter mAdapter;

    @Override
    protected void initPresenter() {
        presenter = new MyFootPrintShoesPresenter(this);
    }

    @Override
    protected void initData() {
        Params params = Params.createParams();
        params.add("p", page + "");
        // The first load uses the current page from the base fragment with code 100.
        presenter.onLoadData(params.getParams(), "-1", 100);
    }

    @Override
    public void onDataRefresh() {
        // A refresh goes back to page 1 and uses code 200, so setRecyclList replaces the list.
        page = 1;
        Params params = Params.createParams();
        params.add("p", page + "");
        presenter.onLoadData(params.getParams(), "1", 200);
    }

    @Override
    protected void onDataLoadMore() {
        // A load-more moves to the next page, for example from 2 to 3, and uses code 300 so the
        // rows are appended.
        page++;
        Params params = Params.createParams();
        params.add("p", page + "");
        presenter.onLoadData(params.getParams(), "1", 300);
    }

    @Override
    public void hideRefreshStyle() {
        if (maRefreshLayout != null) {
            maRefreshLayout.finishRefresh();
            maRefreshLayout.finishLoadMore();
        }
    }

    @Override
    public void setRecyclList(List<ShoesFootBean.ResultBean> list, boolean isDataEmpty, int REQUST_CODE) {
        // Code 100 always builds a fresh adapter. Codes 200 and 300 fall back to building one only
        // when none exists yet. Any other code is ignored.
        switch (REQUST_CODE) {
            case 100:
                initAdapter(list);
                break;
            case 200:
                if (mAdapter == null) {
                    initAdapter(list);
                } else {
                    mAdapter.upDateList(list);
                }
                break;
            case 300:
                if (mAdapter == null) {
                    initAdapter(list);
                } else {
                    mAdapter.loadMoreList(list);
                }
                break;
        }
    }

    private void initAdapter(List<ShoesFootBean.ResultBean> list) {
        mAdapter = new ShoesFootPrintAdapter(getActivity(), list);
        // The selection count shown here also fills the confirmation message in
        // deleteChooesedFoot.
        mAdapter.setOnCountNumChangedListener(new ShoesFootPrintAdapter.onCountNumChangedListener() {
            @Override
            public void onCountNumChanged(int mPosition) {
                mDeleteCount.setText("" + mPosition);
            }
        });
        mRecycler.setAdapter(mAdapter);

    }

    public void setCondition(CharSequence text) {
        // "取消" starts delete mode, so refresh and load-more are switched off while rows are being
        // picked.
        if (text.equals("取消")) {
            maRefreshLayout.setEnableRefresh(false);
            maRefreshLayout.setEnableLoadMore(false);
            isShowBottomDelView(true);
        } else {
            maRefreshLayout.setEnableLoadMore(true);//取消编辑状态，开启刷新
            maRefreshLayout.setEnableRefresh(true);
            isShowBottomDelView(false);
            if (mAdapter != null) {
                // Leaving delete mode clears any picked rows.
                mAdapter.resetPostionList();//每次取消编辑状态，都清空选中的条目
            }
        }
        if (mAdapter != null) {
            mAdapter.setEditFoot();
        }
    }

    @Override
    public void removeDeletePosition() {
        showToast("删除足迹成功");
        // Runs after the server confirms the delete: the picked rows are removed from the adapter.
        mAdapter.deletePosition();
        isShowBottomDelView(false);
        if (mListener != null) {
            mListener.onFootPrintDeleted();//删除后告诉根节点
        }
        // Refresh and load-more are switched back on here, since a delete ends delete mode.
        maRefreshLayout.setEnableRefresh(true);//取消编辑状态，开启刷新
        maRefreshLayout.setEnableLoadMore(true);
        mDeleteCount.setText("0");
    }

    /**
     * 删除选中的足迹
     */
    @Override
    protected void deleteChooesedFoot() {
        if (mAdapter == null) return;
        // Declared final so the anonymous dialog listener below can capture it.
        final String deleter_id = mAdapter.getDeleteFootId();
        if (isEmpty(deleter_id)) {
            showToast("请先选择删除的足迹");
            return;
        }
        LogUtils.e("deleter_id: " + deleter_id);
        DialogUtils.showDialog(getActivity(), "温馨提示", "确定要删除选中的" + mDeleteCount.getText() + "条足迹吗？", false, true, new DialogOnClickListener() {
            @Override
            public void onConfirm() {
                Params params = Params.createParams();
                // The selected ids are sent under "fotoplace_id", with code 400.
                params.add("fotoplace_id", deleter_id);
                presenter.deleteleFootPrint(params.getParams(), "1", 400);
            }

            @Override
            public void onCancel() {

            }
        });

    }
}
