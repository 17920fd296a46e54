/*
 * Lets a blogger pick images from their collection in a two-column grid and returns the chosen set
 * to the calling screen. The starting selection arrives under the "imagesList" extra and is kept
 * in mSelectedList. Each tap in the grid adds an entry to that list or removes one, and sets or
 * clears the selected flag on the matching grid item. Pages are requested through ProxyRetrefit
 * with this activity as the callback. The isRefresh flag decides whether a response replaces the
 * grid or extends it, and which spinner is closed. Saving sends the selection back under the same
 * key with RESULT_OK.
 */
package com.talravel.app.android._view.blogger;

import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.talravel.app.android.R;
import com.talravel.app.android.base.BaseActivity;
import com.talravel.app.android.base.BaseResponse;
import com.talravel.app.android.entity.ChooseCollPicsBean;
import com.talravel.app.android.entity.GalleryDetailsBean;
import com.talravel.app.android.http.ApiService;
import com.talravel.app.android.http.HttpStringFactory;
import com.talravel.app.android.http.ProxyRetrefit;
import com.talravel.app.android.http.params.Params;
import com.talravel.app.android.interf.StringCallBackListener;
import com.talravel.app.android.utils.ImageLoadUtils;
import com.talravel.app.android.utils.ScreenUtils;
import com.talravel.app.android.utils.SizeUtils;
import com.talravel.app.android.view.titlebar.CommonTitleBar;
import com.facebook.drawee.view.SimpleDraweeView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;

/**
 * 博主端——从收藏中选择图片，并把选中的图片列表返回
 */
public class ChooseCollPicsActivity extends BaseActivity implements OnRefreshLoadMoreListener, StringCallBackListener<BaseResponse> {


    @BindView(R.id.title_bar)
    CommonTitleBar mTitleBar;
    @BindView(R.id.pics_recycler_view)
    RecyclerView mPicsRecyclerView;
    @BindView(R.id.refresh_layout)
    SmartRefreshLayout mRefreshLayout;
    private ChooseCollPicsAdapter mAdapter;
    /**
     * This is the list given to the adapter when it is built, so it is only cleared and appended
     * to, never reassigned.
     */
    private List<ChooseCollPicsBean.ResultBean> mImagesList = new ArrayList<>();
    /**
     * Holds the selection to be returned. It starts as the list from the intent and is edited in
     * place by item taps.
     */
    private List<GalleryDetailsBean.ResultBean.ImgResBean> mSelectedList;
    @BindView(R.id.empty_view)
    ImageView mEmptyView;
    /**
     * Holds the page number for load-more. It is advanced before a request and restored if that
     * request fails.
     */
    private int page = 1;
    /**
     * Records whether the request in flight is a refresh (true) or a load-more (false). The
     * response and error callbacks read it.
     */
    private boolean isRefresh = true;
    /**
     * Stays true until a non-empty page arrives or a server error has shown the empty view.
     */
    private boolean isFirstRequest = true;

    @Override
    protected int setLayout() {
        return R.layout.activity_choose_coll_pics;
    }

    @Override
    protected void initPresenter() {

    }

    @Override
    protected void initView() {
        // Unchecked cast of the caller's list. It is used both to pre-mark grid items and as the
        // list sent back.
        mSelectedList = (List<GalleryDetailsBean.ResultBean.ImgResBean>) getIntent().getSerializableExtra("imagesList");
        mTitleBar.setListener(new CommonTitleBar.OnTitleBarListener() {
            @Override
            public void onClicked(View v, int action, String extra) {
                switch (action) {
                    case CommonTitleBar.ACTION_LEFT_BUTTON://返回
                        finish();
                        break;
                    case CommonTitleBar.ACTION_RIGHT_TEXT://保存选择
                        saveData();
                        break;
                }
            }
        });
        GridLayoutManager manager = new GridLayoutManager(mContext, 2);
        mPicsRecyclerView.setLayoutManager(manager);
        // Adds 5dp on every side of each cell, so neighbouring cells end up 10dp apart.
        mPicsRecyclerView.addItemDecoration(new ItemSpace(SizeUtils.dp2px(5)));
        mAdapter = new ChooseCollPicsAdapter(R.layout.item_choose_coll_pics, mImagesList, new ChooseCollPicsAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(boolean isAdd, String img_id, String img_url) {
                if (isAdd) {
                    GalleryDetailsBean.ResultBean.ImgResBean img = new GalleryDetailsBean.ResultBean.ImgResBean();
                    img.setImg_id(img_id);
                    img.setImg_url(img_url);
                    // Appends a new entry built from the tapped id and url, then flags the first
                    // grid item with that id. The return exits only this callback.
                    mSelectedList.add(img);

                    for (int i = 0; i < mImagesList.size(); i++) {
                        if (TextUtils.equals(img_id, mImagesList.get(i).getImg_id())) {
                            mImagesList.get(i).setSelected(true);
                            return;
                        }
                    }
                } else {
                    // Removes only the first selected entry with this id, then clears the flag on
                    // the first grid item that matches.
                    for (int i = 0; i < mSelectedList.size(); i++) {
                        if (TextUtils.equals(img_id, mSelectedList.get(i).getImg_id())) {
                            mSelectedList.remove(i);
                            break;
                        }
                    }
                    for (int i = 0; i < mImagesList.size(); i++) {

                        if (TextUtils.equals(img_id, mImagesList.get(i).getImg_id())) {
                            mImagesList.get(i).setSelected(false);
                            break;
                        }
                    }
                }
            }
        });
        mPicsRecyclerView.setAdapter(mAdapter);
        mRefreshLayout.setOnRefreshLoadMoreListener(this);
    }

    /**
     * Applies one page of results. A null or empty result returns early, which leaves the list,
     * the empty view and isFirstRequest unchanged.
     */
    public void setListView(ChooseCollPicsBean mImages) {

        if (mImages == null || mImages.getResult() == null || mImages.getResult().isEmpty()) {
            return;
        }
        isFirstRequest = false;
        mEmptyView.setVisibility(View.GONE);
        mRefreshLayout.setVisibility(View.VISIBLE);
        List<ChooseCollPicsBean.ResultBean> data = mImages.getResult();
        // 标记已经选中过的图片
        for (int i = 0; i < data.size(); i++) {
            String img_id = data.get(i).getImg_id();
            // Checks each incoming id against the selection, so images picked earlier, or passed
            // in by the caller, appear checked on any page.
            for (int j = 0; j < mSelectedList.size(); j++) {
                if (TextUtils.equals(img_id, mSelectedList.get(j).getImg_id())) {
                    data.get(i).setSelected(true);
                    break;
                }
            }
        }
        // A refresh resets page to 1 and drops the old items; a load-more appends. For example, a
        // refresh after two load-mores moves page from 3 back to 1.
        if (isRefresh) {
            page = 1;
            mImagesList.clear();
        }
        mImagesList.addAll(data);
        mAdapter.notifyDataSetChanged();
    }

    private void saveData() {
        if (mAdapter == null) {
            return;
        }
        // With 101 or more selected it shows a toast and stays open; exactly 100 is accepted.
        if (mSelectedList.size() > 100) {
            showToast("图片最多可选100张");
            return;
        }
        Intent intent = new Intent();
        Bundle bundle = new Bundle();

        // Returns the selection under "imagesList", the same key that initView reads.
        bundle.putSerializable("imagesList", (Serializable) mSelectedList);
        intent.putExtras(bundle);
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    protected void initData() {
        // Triggers onRefresh through the refresh layout, so the first page loads the same way a
        // pull-to-refresh does.
        mRefreshLayout.autoRefresh();
    }


    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        // Page is incremented before the request; onNetError and onServerError decrement it if the
        // load fails.
        page++;
        isRefresh = false;
        getNetData();
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        isRefresh = true;
        getNetData();
    }

    public void getNetData() {
        Params params = Params.createParams();
        // A refresh always asks for page "1". A load-more sends the current page, for example "3"
        // after two load-mores.
        params.add("p", isRefresh ? "1" : page + "");
        Call<String> call = HttpStringFactory.getInstance().getRetrofit().create(ApiService.class).getAllBloggerCollectionImage(params.getParams());
        // The activity is passed as both the context and the listener, so the result comes back to
        // onSuccess, onNetError or onServerError.
        ProxyRetrefit.getInstance()
                .postParams(this,
                        call,
                        ChooseCollPicsBean.class,
                        99,
                        "1",
                        this);
    }


    @Override
    public void onSuccess(BaseResponse response, String method) {
        // This cast matches ChooseCollPicsBean.class, which getNetData passes to the request. The
        // list is updated before the spinner is closed.
        setListView((ChooseCollPicsBean) response);
        if (isRefresh) {
            mRefreshLayout.finishRefresh();
        } else {
            mRefreshLayout.finishLoadMore();
        }
    }

    @Override
    public void onNetError(int responseCode, String msg) {
        if (isRefresh) {
            mRefreshLayout.finishRefresh();
        } else {
            mRefreshLayout.finishLoadMore();
            // Undoes the increment from onLoadMore, so the next load-more asks for the same page
            // again. A network error never shows the empty view.
            page--;
        }
        showToast(msg);

    }

    @Override
    public void onServerError(int errCode, String msg) {
        if (isRefresh) {
            mRefreshLayout.finishRefresh();
        } else {
            mRefreshLayout.finishLoadMore();
        }
        // Rolls back the page number in the same way as onNetError.
        if (!isRefresh) {
            page--;
        }
        showToast(msg);
        // Only a server error that comes before any data has been shown switches to the empty
        // view; later errors only show a toast.
        if (isFirstRequest) {
            mEmptyView.setVisibility(View.VISIBLE);
            mRefreshLayout.setVisibility(View.GONE);
            isFirstRequest = false;
        }

    }

    /**
     * Draws each item as a square image with a check mark. Taps are reported through
     * OnItemClickListener, and the adapter leaves the selection to the activity.
     */
    private static class ChooseCollPicsAdapter extends BaseQuickAdapter<ChooseCollPicsBean.ResultBean, BaseViewHolder> {


        private OnItemClickListener mListener;

        private ChooseCollPicsAdapter(int layoutResId, @Nullable List<ChooseCollPicsBean.ResultBean> data, OnItemClickListener listener) {
            super(layoutResId, data);
            this.mListener = listener;
        }

        @Override
        protected void convert(BaseViewHolder viewHolder, final ChooseCollPicsBean.ResultBean cache) {
            if (cache == null) {
                return;
            }
            final View rootBtn = viewHolder.getView(R.id.root_btn);
            final SimpleDraweeView image = viewHolder.getView(R.id.image);
            final ImageView checkStatus = viewHolder.getView(R.id.check_status);
            // 两列正方形图片
            int width = (ScreenUtils.getScreenWidth() - SizeUtils.dp2px(30)) / 2;
            // For example, a 1080px-wide screen at 3x density gives (1080 - 90) / 2 = 495px for
            // both width and height.
            ViewGroup.LayoutParams params = image.getLayoutParams();
            params.width = width;
            params.height = width;
            image.setLayoutParams(params);
            ImageLoadUtils.loadImage(image, cache.getImg_url());
            // The check state is set from the item's flag on every bind, because recycled views
            // would otherwise keep a stale state.
            checkStatus.setSelected(cache.isSelected());
            rootBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Flips the check view and reports the new state. The activity then updates
                    // the item's flag, so later binds agree with it.
                    if (checkStatus.isSelected()) {
                        checkStatus.setSelected(false);
                        mListener.onItemClick(false, cache.getImg_id(), cache.getImg_url());
                    } else {
                        checkStatus.setSelected(true);
                        mListener.onItemClick(true, cache.getImg_id(), cache.getImg_url());
                    }
                }
            });
        }

        public interface OnItemClickListener {
            void onItemClick(boolean isAdd, String img_id, String img_url);
        }
    }

    /**
     * Gives every item the same offset on all four sides.
     */
    private static class ItemSpace extends RecyclerView.ItemDecoration {
        private int space;

        private ItemSpace(int space) {
            this.space = space;
        }

        @Override
        public void getItemOffsets(@NonNull Rect rect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
            rect.left = space;
            rect.right = space;
            rect.bottom = space;
            rect.top = space;
        }
    }

}
