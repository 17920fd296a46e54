/*
 * Shows a two-column picture grid for one subject or brand, with pages loaded through
 * XbDetailPresenter and results returned through the XbDetailContract.View callbacks: setViewData,
 * setAdapter, finishRefresh and the two error methods. initView reads the query keys from the
 * intent once. Every loadData call then passes those keys, the current page, a request code and
 * the filter key and id lists. setViewData fills the title, share fields and collection state,
 * while setAdapter builds the grid and its header on its first call and only refreshes it later.
 * Pull-to-refresh, load-more, login events and filter events all reload through loadData, and a
 * failed code-300 request rolls the page counter back.
 */
package com.talravel.app.android._view.information.detail;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.talravel.app.android._contract.XbDetailContract;
import com.talravel.app.android._presenter.XbDetailPresenter;
import com.talravel.app.android._view.information.clothes.FilterActivityNewBrand;
import com.talravel.app.android._view.mine.search.SearchResultActivity;
import com.talravel.app.android.adapter.DtTabAdapter;
import com.talravel.app.android.adapter.XbDetailAdapter;
import com.talravel.app.android.entity.MessageBean;
import com.talravel.app.android.entity.XbDetailBean;
import com.talravel.app.android.utils.LogUtils;
import com.talravel.app.android.utils.ShareManager;
import com.talravel.app.android.utils.SizeUtils;
import com.talravel.app.android.utils.WeakDataHolder;
import com.talravel.app.android.view.SpacesItemDecoration;
import com.talravel.app.android.view.titlebar.CommonTitleBar;
import com.luck.picture.lib.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.umeng.socialize.UMShareAPI;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class XbDetailActivity extends BaseDetailActivity implements XbDetailContract.View {

    /**
     * These four views are filled in by XbDetailActivity_ViewBinding and set to null again by its
     * unbind.
     */
    @BindView(com.talravel.app.android.R.id.titlebar)
    CommonTitleBar mTitlebar;
    /**
     * This id comes from the imported picture library R class, while the other bindings use the
     * app's own R.
     */
    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    @BindView(com.talravel.app.android.R.id.refresh)
    SmartRefreshLayout mRefresh;
    @BindView(com.talravel.app.android.R.id.filter_no_data)
    LinearLayout filterNOData;

    /**
     * The page is 1-based. Load-more increments it, while refresh, login and filter events reset
     * it to 1. A failed code-300 request steps it back down, but never below 1.
     */
    private int page = 1;

    private XbDetailAdapter mAdapter;
    private XbDetailPresenter mPresenter;

    private DtTabAdapter mTabAdapter;

    private String mChannel;
    private String mColumn;
    private String mSubColumn;
    private String mTid;
    private String mOtherType;
    private String mTitle;
    private String mShareUrl;
    private String mShareImageUrl;
    private String mBrandId;
    private String mBrandTitle;
    /**
     * This is the total picture count as text, taken from the server. Load-more stops once the
     * adapter holds this many items, and it is also sent on to the picture screen.
     */
    private String picCount;
    /**
     * This is set only when a brand id arrives in the intent. It turns the title bar's right
     * button into a filter-screen launcher instead of a popup toggle.
     */
    private boolean isBrandLibs = false;

    /**
     * These are parallel lists of selected filter keys and ids. They are cleared and refilled in
     * place, never replaced, and every load sends them along.
     */
    private ArrayList<String> mKeyList = new ArrayList<>();
    private ArrayList<String> mIdList = new ArrayList<>();

    @Override
    protected int setLayout() {
        return com.talravel.app.android.R.layout.activity_xb_detail;
    }

    @Override
    protected void initPresenter() {
        mPresenter = new XbDetailPresenter(this);
    }

    @Override
    protected void initView() {
        Intent intent = getIntent();
        mChannel = intent.getStringExtra("channel");
        mColumn = intent.getStringExtra("column");
        mSubColumn = intent.getStringExtra("subcolumn");
        mTid = intent.getStringExtra("tid");
        mOtherType = intent.getStringExtra("other_type");
        mIsTry = intent.getIntExtra("is_try",888);
        mIsPower = intent.getIntExtra("is_power",0);

        // A non-empty brand id marks a brand page. The collection call also falls back to this id
        // when no tid was given.
        mBrandId = intent.getStringExtra("brand_id_details");
        mBrandTitle = intent.getStringExtra("brand_title");

        if(!TextUtils.isEmpty(mBrandTitle)) {
            mTitle = mBrandTitle;
            mTitlebar.getCenterTextView().setText(mTitle);
        }

        if(!TextUtils.isEmpty(mBrandId)) {
            mTitlebar.btnRight.setImageResource(com.talravel.app.android.R.mipmap.filter_nor);
            isBrandLibs = true;
        }
        LogUtils.e("is_power:权限：" + mIsTry + "    is_power = " + mIsPower);
        // Lays the items out in two vertical staggered columns, with 5dp of spacing added by the
        // decoration.
        mRecyclerView.setLayoutManager(new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL));
        SpacesItemDecoration itemDecoration = new SpacesItemDecoration(SizeUtils.dp2px(5));
        mRecyclerView.addItemDecoration(itemDecoration);

        // mPopupWindow and mImageView are not declared here, so they belong to the base class;
        // they are only touched after its initView has run.
        super.initView();
        mPopupWindow.setHeight(SizeUtils.dp2px(87));
        mImageView.setImageResource(com.talravel.app.android.R.mipmap.xiala_2);
        initListener();
    }

    @Override
    protected void initData() {
        // This is the first load, with page 1 and code 100. onServerError checks code 100 when
        // deciding whether a push launch still needs its power check.
        mPresenter.loadData(page, "-1", 100, mChannel, mColumn, mSubColumn, mTid, mOtherType, mBrandId, mKeyList, mIdList);
    }

    @Override
    public void setViewData(XbDetailBean data) {
        // The flag is cleared before the null check, so every reply ends the first-show state,
        // empty ones included.
        isFirstShow = false;
        if (data == null) {
            return;
        }
        mIsTry = data.is_try;
        mIsPower = data.is_power;
        LogUtils.e("is_power:权限：  setViewData    " + mIsTry + "    is_power = " + mIsPower);
        // A reply without a result has no subject to show; a push still gets its power check.
        if (data.result == null) {
            if (mIsComeFromPush) checkPower();
            return;
        }
        // This assumes subject_info is present whenever result is.
        XbDetailBean.ResultBean.SubjectInfoBean subject_info = data.result.subject_info;

        if (!TextUtils.isEmpty(subject_info.title)) {
            mTitle = subject_info.title;
            mTitlebar.getCenterTextView().setText(mTitle);
        }

        // Each field below is overwritten only by a non-empty value, so earlier values (such as a
        // brand title from the intent) survive blank replies.
        if (!TextUtils.isEmpty(subject_info.pic_count))
            picCount = subject_info.pic_count;
        if (!TextUtils.isEmpty(subject_info.share_url))
            mShareUrl = subject_info.share_url;
        if (!TextUtils.isEmpty(data.result.subject_info.mid_picture)) {
            mShareImageUrl = data.result.subject_info.mid_picture;
        }
        // thumb_pic is checked last, so it wins whenever both images exist. For example, with a
        // mid_picture of "m.jpg" and a thumb_pic of "t.jpg", the share image becomes "t.jpg".
        if (!TextUtils.isEmpty(data.result.subject_info.thumb_pic)) {
            mShareImageUrl = data.result.subject_info.thumb_pic;
        }
        if (mIsComeFromPush) {
            checkPower();
        }
        LogUtils.e("is_power:权限：  setViewData  2  " + mIsTry + "    is_power = " + mIsPower);
        setPopupWindowData(subject_info.is_collect);
    }

    @Override
    protected void initPostShare() {
        super.initPostShare();
        // The share uses the url, title and image that setViewData stored. Before any reply
        // arrives, these may still be null or the intent's brand title.
        ShareManager mShareManager = new ShareManager(this, 1);
        LogUtils.e("initPostShare--->" + mShareImageUrl);
        mShareManager.initShare(mShareUrl, mTitle, mShareImageUrl);
    }

    /**
     * Only an is_collect of 1 counts as collected; any other value shows the uncollected state.
     * The label set here is what initPostCollection later reads to choose add or remove.
     */
    @Override
    public void setPopupWindowData(int is_collect) {
        if (is_collect == 1) {
            mIv_collection.setImageResource(com.talravel.app.android.R.mipmap.ilike);
            mTv_collection.setText("取消收藏");
        } else {
            mIv_collection.setImageResource(com.talravel.app.android.R.mipmap.unlike);
            mTv_collection.setText("收藏");
        }
    }

    @Override
    protected void initPostCollection() {
        super.initPostCollection();
        // "收藏" is the label shown when the item is not yet collected. So this branch sends code
        // 400 with true, and the other sends code 500 with false. A missing tid is replaced by the
        // brand id, e.g. a tid of "" with a brand id of "77" posts "77".
        if (mTv_collection.getText().equals("收藏")) {

            mPresenter.postShoesCollection(400, mChannel, mColumn, TextUtils.isEmpty(mTid)? mBrandId : mTid, 1, true);
        } else {

            mPresenter.postShoesCollection(500, mChannel, mColumn, TextUtils.isEmpty(mTid)? mBrandId : mTid, 1, false);
        }
    }

    private void initListener() {

        // Action 2 closes the screen. Action 4 opens the filter screen on brand pages; otherwise
        // it toggles the base class popup below the title bar.
        mTitlebar.setListener((v, action, extra) -> {
            switch (action) {
                case 2:
                    finish();
                    break;
                case 4:
                    if(isBrandLibs) {
                        Intent intent = new Intent(this, FilterActivityNewBrand.class);
                        intent.putExtra("channel", mChannel);
                        intent.putExtra("column", mColumn);
                        intent.putExtra("subcolumn", mSubColumn);
                        intent.putExtra("is_shoes_filter", true);
                        intent.putExtra("brand_id_details", mBrandId);
                        // The current selections are handed to the filter screen, whose result
                        // comes back as a MessageBean handled by onFilterMessage.
                        intent.putStringArrayListExtra("filter_id",mIdList);
                        intent.putStringArrayListExtra("filter_key",mKeyList);
                        startActivity(intent);
                    } else {
                        if (!this.mPopupWindow.isShowing()) {
                            mPopupWindow.showAsDropDown(mTitlebar, -SizeUtils.dp2px(8), -SizeUtils.dp2px(20), Gravity.RIGHT);
                        } else {
                            mPopupWindow.dismiss();
                        }
                    }
                    break;
            }
        });

        mRefresh.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Loads more only while fewer items are shown than picCount. For example, with
                // picCount "40" and 20 items, page goes from 1 to 2 with code 300. With 40 items,
                // or with picCount empty, the spinner stops and a no-more-data toast is shown.
                if (mAdapter != null && mAdapter.getData() != null && !TextUtils.isEmpty(picCount) && mAdapter.getData().size() < Integer.parseInt(picCount)) {
                    page++;
                    mPresenter.loadData(page, "1", 300, mChannel, mColumn, mSubColumn, mTid, mOtherType, mBrandId, mKeyList, mIdList);
                } else {
                    mRefresh.finishLoadMore();
                    showToast("没有更多数据了哟~");
                }
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // A pull refresh restarts from page 1 with code 200, the same code a login event
                // uses.
                page = 1;
                mPresenter.loadData(page, "1", 200, mChannel, mColumn, mSubColumn, mTid, mOtherType, mBrandId, mKeyList, mIdList);
            }
        });

    }

    @Override
    public void setAdapter(List<XbDetailBean.ResultBean.PicturesInfoBean> list, List<String> tabList, String brandIntro, boolean isBrand) {
        // The adapter and header are built once. Later calls either swap in the new list (isBrand)
        // or just redraw; notifyDataSetChanged passes no list, so new items show only if they went
        // into the list the adapter was built with.
        if (mAdapter == null) {
            mAdapter = new XbDetailAdapter(com.talravel.app.android.R.layout.item_xb_detail, list);
            // This must come after the adapter exists, because setHeaderView ends by calling
            // mAdapter.setHeaderView.
            setHeaderView(tabList, brandIntro);
            mRecyclerView.setAdapter(mAdapter);
            mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    Intent intent = new Intent(mContext, PicDetailActivity.class);
                    intent.putExtra("channel", mChannel);
                    intent.putExtra("column", mColumn);
                    intent.putExtra("tid", mTid);
                    intent.putExtra("position", position);
                    intent.putExtra("detail_type", 3);
                    intent.putExtra("is_from_clothes", false);
                    intent.putExtra("page", page);
                    intent.putExtra("is_try", mIsTry);
                    intent.putExtra("is_power",mIsPower);
                    LogUtils.e("is_power:权限：  setViewData  3  " + mIsTry + "    is_power = " + mIsPower);
                    // Without a server count, the current list size is sent instead, e.g. 12
                    // loaded items give "12".
                    if(!TextUtils.isEmpty(picCount)) {
                        intent.putExtra("pic_count", picCount);
                    } else {
                        intent.putExtra("pic_count", list.size() + "");
                    }

                    intent.putExtra("brand_id_details",mBrandId);
                    intent.putStringArrayListExtra("filter_id", mIdList);
                    intent.putStringArrayListExtra("filter_key", mKeyList);

                    Bundle bundle = new Bundle();
                    // The list travels through WeakDataHolder under the key "XbDetailList" rather
                    // than through the intent. The bundle attached below stays empty.
                    WeakDataHolder.getInstance().saveData("XbDetailList", list);
                    intent.putExtras(bundle);

                    startActivity(intent);
                }
            });

        } else {
            if (isBrand)
                mAdapter.setNewData(list);
            else
                mAdapter.notifyDataSetChanged();
        }
    }

    private void setHeaderView(List<String> tabList, String brandIntro) {
        View headerView = View.inflate(mContext, com.talravel.app.android.R.layout.item_dt_header, null);
        RecyclerView rvTab = (RecyclerView) headerView.findViewById(com.talravel.app.android.R.id.rv_header);
        TextView tvHeader = (TextView) headerView.findViewById(com.talravel.app.android.R.id.tv_header);
        // The brand intro line is shown only when there is text for it.
        if (!TextUtils.isEmpty(brandIntro)) {
            tvHeader.setVisibility(View.VISIBLE);
            tvHeader.setText(brandIntro);
        } else {
            tvHeader.setVisibility(View.GONE);
        }
        // The tab row is shown only for a non-empty tab list and scrolls horizontally. Its adapter
        // is also created just once.
        if (tabList != null && tabList.size() > 0) {
            rvTab.setVisibility(View.VISIBLE);
            rvTab.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
            if (mTabAdapter == null) {
                mTabAdapter = new DtTabAdapter(com.talravel.app.android.R.layout.item_dt_tab, tabList);
                rvTab.setAdapter(mTabAdapter);
                mTabAdapter.setOnItemClickListener((adapter, view, position) -> {
                    // Any tab other than a size label opens a search for its text in the current
                    // channel and column.
                    String keywords = tabList.get(position);
                    // size labels such as "a*b cm" do not open a search
                    if (!TextUtils.isEmpty(keywords) && keywords.contains("*") && keywords.endsWith("cm")) {
                    } else {
                        Intent intent = new Intent(mContext, SearchResultActivity.class);
                        intent.putExtra("key_words", tabList.get(position));
                        intent.putExtra("channel", mChannel);
                        intent.putExtra("column", mColumn);
                        intent.putExtra("is_from_clothes", false);
                        startActivity(intent);
                    }
                });
            } else {
                mTabAdapter.notifyDataSetChanged();
            }
        } else {
            rvTab.setVisibility(View.GONE);
        }
        mAdapter.setHeaderView(headerView);
    }

    /**
     * 结束刷新状态
     *
     * @param isRefresh 是否刷新
     * @param isLoadMore 是否上拉加载
     */
    @Override
    public void finishRefresh(boolean isRefresh, boolean isLoadMore) {
        // The null check guards calls made after the binding's unbind has cleared mRefresh.
        if (mRefresh != null) {
            if (isRefresh)
                mRefresh.finishRefresh();
            if (isLoadMore)
                mRefresh.finishLoadMore();
        }
    }

    /**
     * onFilterMessage also takes MessageBean, so every posted MessageBean reaches both
     * subscribers, and each one filters on its own field.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageBean messageBean) {
        switch (messageBean.messageType) {
            case "LOGIN_SUCCESS":
                // A successful login reloads from page 1 with code 200, keeping the current
                // filters.
                isFromEventBus = true;
                page = 1;
                mPresenter.loadData(page, "-1", 200, mChannel, mColumn, mSubColumn, mTid, mOtherType, mBrandId, mKeyList, mIdList);
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onFilterMessage(MessageBean messageBean) {
        // Only two startFilter values act: one applies new selections and the other resets them.
        // Both restart at page 1 and refresh the filter icon.
        if(messageBean.startFilter == 12465654) {               //筛选

            page = 1;

            ArrayList<String> mSelectList = messageBean.keyList;
            ArrayList<String> mSelectIdList = messageBean.idList;

            // The stored lists change only when both incoming lists are present. Otherwise the old
            // selections are kept, but the reload with code 600 still runs.
            if(mSelectList != null && mSelectIdList != null) {
                mKeyList.clear();
                mIdList.clear();
                mKeyList.addAll(mSelectList);
                mIdList.addAll(mSelectIdList);
            }

            mPresenter.loadData(page, "-1", 600, mChannel, mColumn, mSubColumn, mTid, mOtherType, mBrandId, mKeyList, mIdList);
            refreFilter();
        } else if(messageBean.startFilter == 12362653) {  //重置

            page = 1;
            mKeyList.clear();
            mIdList.clear();

            mPresenter.loadData(page, "-1", 200, mChannel, mColumn, mSubColumn, mTid, mOtherType, mBrandId, mKeyList, mIdList);
            refreFilter();
        }
    }

    /**
     * On brand pages the filter icon turns red while any key is selected, and returns to normal
     * when none is.
     */
    private void refreFilter() {
        if(!TextUtils.isEmpty(mBrandId)) {
            if(mKeyList != null && mKeyList.size() > 0)
                mTitlebar.btnRight.setImageResource(com.talravel.app.android.R.mipmap.filter_red);
            else {
                mTitlebar.btnRight.setImageResource(com.talravel.app.android.R.mipmap.filter_nor);
            }
        }
    }

    @Override
    public void onServerError(int type) {
        isFirstShow = false;
        // On a server error for code 100 or 200, a push launch still runs its power check, as it
        // would after a successful reply.
        if ((type == 100 || type == 200) && mIsComeFromPush) checkPower();
        // This undoes the increment onLoadMore made for a code-300 request, so the next load-more
        // asks for the same page again.
        if (type == 300 && page > 1) page--;
    }

    @Override
    public void onNetError(int type) {
        isFirstShow = false;
        if (type == 300 && page > 1) page--;
    }

    /**
     * Swaps the refresh layout for the no-data view, or back again. Only one of the two is visible
     * at a time.
     */
    public void showDataContainer(boolean isShow){
        if (isShow){
            mRefresh.setVisibility(View.VISIBLE);
            filterNOData.setVisibility(View.GONE);
        }else {
            mRefresh.setVisibility(View.GONE);
            filterNOData.setVisibility(View.VISIBLE);
        }
    }


    @Override
    protected boolean needRegisterEvent() {
        // Returning true matters because the @Subscribe methods above only receive events while
        // the activity is registered with EventBus.
        return true;
    }

    //umeng回调
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode,resultCode,data);
        // The result is forwarded to the share SDK after super, so that its share callbacks can
        // complete.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }
}
