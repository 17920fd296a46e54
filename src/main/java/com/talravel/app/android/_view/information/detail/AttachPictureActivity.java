/*
 * Shows a two-column staggered grid of attached pictures for the channel, column, subcolumn and
 * picture id read from the launching intent. initData passes these ids to AttachPicturePresenter,
 * which calls back loadAttachDatalist with the items, so mPresenter must already be set by
 * initPresenter. Tapping a cell marks every item, hands the whole list over through WeakDataHolder
 * and opens LandScapePictureDetailsActivity at the tapped index. The back view closes the screen.
 */
package com.talravel.app.android._view.information.detail;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.talravel.app.android.R;
import com.talravel.app.android._av7._view.info.LandScapePictureDetailsActivity;
import com.talravel.app.android._contract.AttachPictrueContract;
import com.talravel.app.android._presenter.AttachPicturePresenter;
import com.talravel.app.android.adapter.AttachPictureAdapter;
import com.talravel.app.android.base.BaseActivity;
import com.talravel.app.android.entity.AttachPictureBean;
import com.talravel.app.android.utils.LogUtils;
import com.talravel.app.android.utils.WeakDataHolder;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.Iterator;
import java.util.List;

public class AttachPictureActivity extends BaseActivity implements AttachPictrueContract.View {

    @BindView(R.id.attach_recy)
    RecyclerView mAttachRecy;
    @BindView(R.id.attach_refresh)
    SmartRefreshLayout mAttachRefresh;
    @BindView(R.id.to_top)
    ImageView mToTop;
    @BindView(R.id.data_view_container)
    RelativeLayout mDataViewContainer;
    private AttachPicturePresenter mPresenter;

    /**
     * These ids are copied from intent extras in initData and passed unchanged to the presenter; a
     * missing extra stays null.
     */
    private String mChannel;
    private String mColumn;
    private String mSubColumn;
    private String mImageId;
    private AttachPictureAdapter mAdapter;

    @Override
    protected void initPresenter() {
        mPresenter = new AttachPicturePresenter(this);
    }

    @Override
    protected int setLayout() {
        return R.layout.activity_attach_piture_layout;
    }

    @Override
    protected void initView() {
        // Pull-to-refresh and load-more are both off, so the grid is filled only by the single
        // load started in initData.
        mAttachRefresh.setEnableRefresh(false);
        mAttachRefresh.setEnableLoadMore(false);
    }

    @Override
    protected void initData() {
        Intent intent = getIntent();
        // With no intent, no request is made and the grid stays empty.
        if (intent == null)
            return;
        mChannel = intent.getStringExtra("channel");
        mColumn = intent.getStringExtra("column");
        mSubColumn = intent.getStringExtra("subcolumn");
        mImageId = intent.getStringExtra("pictureId");

        LogUtils.e("AttachPictureActivity Intent " + mChannel + "  " + mColumn + mSubColumn + "  " + mImageId);
        mPresenter.LoadAllAttach(mChannel, mColumn, mSubColumn, mImageId);
    }

    @OnClick(R.id.back)
    public void onViewClicked() {
        finish();
    }

    @Override
    public void loadAttachDatalist(List<AttachPictureBean.ResultBean> data) {

        // Each call builds a new layout manager and adapter, so a second delivery replaces the
        // grid instead of appending to it.
        StaggeredGridLayoutManager staggeredGridLayoutManager = new
                StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        // GAP_HANDLING_NONE keeps items in their columns rather than moving them to close gaps.
        staggeredGridLayoutManager.setGapStrategy(StaggeredGridLayoutManager.GAP_HANDLING_NONE);
        mAttachRecy.setLayoutManager(staggeredGridLayoutManager);
        mAdapter = new AttachPictureAdapter(R.layout.item_attach_picture_layout, data);

        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                if (mAdapter == null)
                    return;
                List<AttachPictureBean.ResultBean> list = mAdapter.getData();
                // Every item gets isRightD set before the list is handed over, whichever cell was
                // tapped.
                Iterator iterator = list.iterator();
                while (iterator.hasNext()) {
                    AttachPictureBean.ResultBean inFo = (AttachPictureBean.ResultBean) iterator.next();
                    inFo.isRightD = true;
                }
                // The list travels through WeakDataHolder under "Picture_list" instead of as an
                // extra; the intent carries only the index and the hideDown flag.
                WeakDataHolder.getInstance().saveData("Picture_list", list);
                Intent intent = new Intent(mContext, LandScapePictureDetailsActivity.class);
                intent.putExtra("hideDown", 1);
                // The detail screen opens at the index of the tapped cell.
                intent.putExtra("position", position);
                mContext.startActivity(intent);
            }
        });
        mAttachRecy.setAdapter(mAdapter);
    }

}
