/*
 * Shows the paged clothes footprint list with a multi-select delete mode. Every presenter call
 * carries a request code: 100 for the first load, 200 for refresh, 300 for load more, 400 for
 * delete. setRecyclList branches on codes 100 to 300 to build, replace or append to the adapter.
 * The activity switches delete mode through setCondition. deleteChooesedFoot asks for confirmation
 * and then has the presenter delete the chosen ids. removeDeletePosition then drops those rows and
 * notifies the activity's listener.
 */
package com.talravel.app.android._view.mine.footprint;

import com.talravel.app.android._contract.MyFootPrintClothesContract;
import com.talravel.app.android._presenter.MyFootPrintClothesPresenter;
import com.talravel.app.android.adapter.ClothesFootPrintAdapter;
import com.talravel.app.android.entity.ClothesFootPrintBean;
import com.talravel.app.android.http.params.Params;
import com.talravel.app.android.interf.DialogOnClickListener;
import com.talravel.app.android.utils.DialogUtils;

import java.util.List;

public class MyFootPrintClothesFragment extends MyFootPrintBastFragment implements MyFootPrintClothesContract.View {

    MyFootPrintClothesPresenter presenter;
    private ClothesFootPrintAdapter mAdapter;

    @Override
    protected void initPresenter() {
        presenter = new MyFootPrintClothesPresenter(this);
    }

    @Override
    protected void initData() {
        Params params = Params.createParams();
        // page comes from the base fragment, and the first load sends its current value.
        params.add("p", page + "");
        presenter.onLoadData(params.getParams(), "-1", 100);
    }

    @Override
    public void onDataRefresh() {
        // A refresh always restarts from page 1 before it requests data.
        page = 1;
        Params params = Params.createParams();
        params.add("p", page + "");
        presenter.onLoadData(params.getParams(), "1", 200);
    }

    @Override
    protected void onDataLoadMore() {
        // The page number goes up before the request, so after page 1 a load-more asks for p=2.
        page++;
        Params params = Params.createParams();
        params.add("p", page + "");
        presenter.onLoadData(params.getParams(), "1", 300);
    }

    @Override
    public void hideRefreshStyle() {
        if (maRefreshLayout != null) {
            maRefreshLayout.finishLoadMore();
            maRefreshLayout.finishRefresh();
        }
    }

    @Override
    public void setRecyclList(List<ClothesFootPrintBean.ResultBean> list, boolean isDataEmpty, int REQUST_CODE) {
        // Code 100 always builds a new adapter. Codes 200 and 300 build one only when none exists
        // yet; otherwise they replace the list or append to it. Any other code is ignored.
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

    private void initAdapter(List<ClothesFootPrintBean.ResultBean> list) {
        mAdapter = new ClothesFootPrintAdapter(getActivity(), list);
        // The adapter reports how many rows are selected. That count is shown in mDeleteCount and
        // reused in the delete confirmation text.
        mAdapter.setOnCountNumChangedListener(new ClothesFootPrintAdapter.onCountNumChangedListener() {
            @Override
            public void onCountNumChanged(int mPosition) {
                mDeleteCount.setText("" + mPosition);
            }
        });
        mRecycler.setAdapter(mAdapter);
    }

    /**
     * 删除成功后，移除选中的item
     */
    @Override
    public void removeDeletePosition() {
        showToast("删除足迹成功");
        // The selected rows are removed locally once the server delete succeeds. The delete bar is
        // then hidden and the count reset to 0.
        mAdapter.deletePosition();
        isShowBottomDelView(false);
        if (mListener != null) {
            mListener.onFootPrintDeleted();//删除后告诉根节点
        }
        mDeleteCount.setText("0");
    }

    @Override
    protected void deleteChooesedFoot() {
        if (mAdapter == null) return;
        // An empty id string means no row is selected, so no dialog is shown.
        String deleter_id = mAdapter.getDeleteFootId();
        if (isEmpty(deleter_id)) {
            showToast("请先选择删除的足迹");
            return;
        }
        // The message quotes the count text currently shown, for example "3".
        DialogUtils.showDialog(getActivity(), "温馨提示", "确定要删除选中的" + mDeleteCount.getText() + "条足迹吗？", false, true, new DialogOnClickListener() {
            @Override
            public void onConfirm() {
                Params params = Params.createParams();
                // The selected ids are sent under the parameter "id".
                params.add("id", deleter_id);
                presenter.deleteleFootPrint(params.getParams(), "-1", 400);
            }

            @Override
            public void onCancel() {

            }
        });

    }

    /**
     * 是否展示底部删除按钮
     *
     * @param text 为"取消"时展示删除，否则隐藏删除
     */
    public void setCondition(CharSequence text) {
        // "取消" means delete mode is starting. Refresh and load-more are turned off so the list
        // cannot change while rows are selected.
        if (text.equals("取消")) {
            maRefreshLayout.setEnableLoadMore(false);//变为编辑状态，禁止刷新
            maRefreshLayout.setEnableRefresh(false);
            isShowBottomDelView(true);
        } else {
            maRefreshLayout.setEnableLoadMore(true);//取消编辑状态，开启刷新
            maRefreshLayout.setEnableRefresh(true);
            isShowBottomDelView(false);
            if (mAdapter != null) {
                // Leaving delete mode clears the selection, so the next edit starts with nothing
                // chosen.
                mAdapter.resetPostionList();//每次取消编辑状态，都清空选中的条目
            }
        }

        // The adapter is told of the mode change in both directions, once it exists.
        if (mAdapter != null) {
            mAdapter.setEditFoot();
        }
    }
}
