package com.talravel.app.android._view.home;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.talravel.app.android.R;
import com.talravel.app.android.base.BaseActivity;
import com.talravel.app.android.utils.ScreenUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * What the two inspiration screens share: a strip of tags on top, one of them chosen, the list
 * below with pull to refresh and a back-to-top button, and the views for a network error, an empty
 * filter and the server's empty reply.
 */
public abstract class InspirationListActivity<T> extends BaseActivity {

    @BindView(R.id.fashion_show_list_rec)
    RecyclerView mFashionShowListRec;
    @BindView(R.id.fashion_show_refresh)
    SmartRefreshLayout mFashionShowRefresh;
    @BindView(R.id.top_image)
    ImageView mToTop;
    @BindView(R.id.data_view_container)
    RelativeLayout mDataViewContainer;
    @BindView(R.id.reload)
    ImageView mReload;
    @BindView(R.id.net_error)
    LinearLayout mNetError;
    @BindView(R.id.filter_no_data)
    ImageView mFilterNoData;
    @BindView(R.id.filter_no_data_contianer)
    LinearLayout mFilterNoDataContainer;
    @BindView(R.id.server_no_data)
    LinearLayout mServerNoData;

    protected List<T> mTags = new ArrayList<>();
    /** Index of the chosen tag; -1 while none is. */
    protected int mSelectedTag = -1;
    protected BaseQuickAdapter<T, BaseViewHolder> mTagAdapter;

    /** The word the tag shows. */
    protected abstract String tagText(T tag);

    protected abstract void onTagClicked(int position);

    /** What the reload button of the network error view does. */
    protected abstract void reload();

    /**
     * Shows mTags in the strip tagRecycler and lays the list out with listManager; wires the
     * back-to-top and reload buttons.
     */
    protected void initTagsAndList(RecyclerView tagRecycler, RecyclerView.LayoutManager listManager) {
        LinearLayoutManager titleManager = new LinearLayoutManager(this);
        titleManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        tagRecycler.setLayoutManager(titleManager);
        mTagAdapter = new BaseQuickAdapter<T, BaseViewHolder>(R.layout.item_spiration_titlt_tag_layout, mTags) {
            @Override
            protected void convert(final BaseViewHolder helper, T item) {
                helper.setText(R.id.spiration_title, tagText(item));
                helper.getView(R.id.spiration_title).setSelected(helper.getLayoutPosition() == mSelectedTag);
                helper.getView(R.id.spiration_title).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onTagClicked(helper.getLayoutPosition());
                    }
                });
            }
        };
        tagRecycler.setAdapter(mTagAdapter);

        mFashionShowListRec.setLayoutManager(listManager);
        mToTop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mFashionShowListRec.scrollToPosition(0);
                mToTop.setVisibility(View.GONE);
            }
        });
        mFashionShowListRec.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                mToTop.setVisibility(recyclerView.computeVerticalScrollOffset() >= ScreenUtils.getScreenHeight() ? View.VISIBLE : View.GONE);
            }
        });
        mReload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                reload();
            }
        });
    }

    /**
     * 0 shows the list, 1 the network error, 2 the empty-filter view and 3 the server's empty reply.
     */
    public void showStatusStyle(int style) {
        mFashionShowRefresh.finishRefresh();
        mDataViewContainer.setVisibility(style == 0 ? View.VISIBLE : View.GONE);
        mNetError.setVisibility(style == 1 ? View.VISIBLE : View.GONE);
        mFilterNoDataContainer.setVisibility(style == 2 ? View.VISIBLE : View.GONE);
        mServerNoData.setVisibility(style == 3 ? View.VISIBLE : View.GONE);
    }
}
