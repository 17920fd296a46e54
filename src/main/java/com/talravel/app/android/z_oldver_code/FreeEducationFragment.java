/*
 * Shows one channel page: it loads a paged list of entries for a column id through
 * EducationListDataPresenter and shows them with FashionCircleAndEduListAdapter. When the channel
 * has child columns, it also builds the sub-column adapter that EducationPageFragmentNew takes
 * through getAdapter for its shared strip. Picking a sub-column replaces mColumn_id, so later
 * refreshes and page loads target that child. Tapping an entry opens EducationWebViewActivity.
 */
package com.talravel.app.android.z_oldver_code;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;

import com.talravel.app.android.R;
import com.talravel.app.android._view.information.CommonWomenFragment;
import com.talravel.app.android.base.BaseResponse;
import com.talravel.app.android.entity.FashionAndEducationListBean;
import com.talravel.app.android.entity.FashionCircleColumnListBean;
import com.talravel.app.android.utils.LogUtils;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

import java.util.List;

public class FreeEducationFragment extends CommonWomenFragment {

    private EducationListDataPresenter mPresenter;
    /**
     * The column id starts as the channel id from the arguments and changes when a sub-column is
     * picked; the page string is this fragment's index in the pager.
     */
    private String mColumn_id, mPager;
    /**
     * Page numbers start at 1.
     */
    private int mCurrent_page = 1;
    private FashionCircleAndEduListAdapter mFashionCircleAndEduListAdapter;
    /**
     * Stays null when the channel has no child columns; the parent then hides the strip.
     */
    private EducationSubColumnClothesAdapter mAdapter;

    public EducationSubColumnClothesAdapter getAdapter() {
        return mAdapter;
    }

    @Override
    protected void initPresenter() {
        mPresenter = new EducationListDataPresenter(this);
    }

    @Override
    protected void prepareData() {
        mColumn_id = (String) mBundle.get("column");
        mPager = (String) mBundle.get("current_page");
        // These keys are written by EducationPageFragmentNew.setFragmetnAtrr.
        FashionCircleColumnListBean dataBean = (FashionCircleColumnListBean) mBundle.get("subcloumnlist");
        if (dataBean != null && dataBean.getResult() != null && dataBean.getResult().size() > 0) {
            try {
                List<FashionCircleColumnListBean.ResultBean.ChildBean> child
                        = dataBean.getResult().get(Integer.valueOf(mPager)).child;
                if (child != null && child.size() > 0) {
                    initChildRecycler(child);
                }
            } catch (Exception e) {
                LogUtils.e("子栏目出错了");
            }
        }
        // Starts the refresh layout's automatic refresh so the first page loads without a pull.
        mFashionShowRefresh.autoRefresh();
    }

    @Override
    protected void onNetReload() {
        // Reload and refresh both restart from page 1.
        mCurrent_page = 1;
        mPresenter.onLoadData(200, "-1", mCurrent_page, mColumn_id);
    }

    @Override
    protected void onDataLoadMore(RefreshLayout refreshLayout) {
        // The page number is increased before the request, e.g. after page 3 is shown, load-more
        // asks for page 4.
        mCurrent_page = mCurrent_page + 1;
        mPresenter.onLoadData(300, "1", mCurrent_page, mColumn_id);
    }

    @Override
    protected void onDataRefresh(RefreshLayout refreshLayout) {
        mCurrent_page = 1;
        mPresenter.onLoadData(100, "1", mCurrent_page, mColumn_id);
    }

    @Override
    public void setRecyclerData(BaseResponse baseResponse, int code, String text_flag, String msg, boolean isLoadMore) {

    }

    public void OnEduAndCircleLoad(List<FashionAndEducationListBean.ResultBean> datas, boolean isLoadMore) {
        LogUtils.e("xxxxxxxxxxxxxxxxx---->jiaz le ");
        // The first result creates the layout manager and adapter.
        if (mFashionCircleAndEduListAdapter == null) {
            mRecyclerViewListRec.setLayoutManager(new LinearLayoutManager(getActivity()));
            mFashionCircleAndEduListAdapter = new FashionCircleAndEduListAdapter(R.layout.item_fashion_circle_layout,
                    datas, this);
            mRecyclerViewListRec.setAdapter(mFashionCircleAndEduListAdapter);
        } else {
            // Load-more results are appended; any other result replaces the adapter and layout
            // manager, so the list starts over from the new data.
            if (isLoadMore) {
                mFashionCircleAndEduListAdapter.addData(datas);
            } else {
                mRecyclerViewListRec.setLayoutManager(new LinearLayoutManager(getActivity()));
                mFashionCircleAndEduListAdapter = new FashionCircleAndEduListAdapter(R.layout.item_fashion_circle_layout,
                        datas, this);
                mRecyclerViewListRec.setAdapter(mFashionCircleAndEduListAdapter);
            }
        }
    }

    private void initChildRecycler(List<FashionCircleColumnListBean.ResultBean.ChildBean> list) {
        mAdapter = new EducationSubColumnClothesAdapter(getActivity(), list);
        mAdapter.setOnSubItemClickedListener(new EducationSubColumnClothesAdapter.OnSubItemClickedListener() {
            @Override
            public void onSubColumnClicked(String id, String name, String type, int position) {
                // Tapping the column already shown does nothing.
                if (TextUtils.equals(mColumn_id, id)) {
                    return;
                }
                // The tapped index is stored so the parent can scroll the strip back to it when
                // the page is shown again.
                mSubChildrenPosition = position;
                mColumn_id = id;
                mCurrent_page = 1;
                mPresenter.onLoadData(200, "-1", mCurrent_page, mColumn_id);
            }
        });
    }

    @Override
    public void onInfoMationItemClicked(String info_id, String webUrl, String price, String time_off
            , String share_pic_url, String picRec, String type) {
        // Only the web URL and the share picture argument reach the web activity; the share
        // description is left empty.
        Intent intent = new Intent(getActivity(), EducationWebViewActivity.class);
        intent.putExtra("web_view_address", webUrl);
        intent.putExtra("is_education", true);
        intent.putExtra("share_pic", share_pic_url);
        intent.putExtra("share_desc", "");
        startActivity(intent);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clears the sub-column index and page number when the fragment is destroyed.
        mSubChildrenPosition = -1;
        mCurrent_page = 1;
    }
}
