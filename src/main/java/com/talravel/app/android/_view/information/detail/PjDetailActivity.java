/*
 * Shows a detail screen with three linked views: a horizontal tab strip, a ViewPager of items, and
 * a bottom horizontal strip of pictures that loads more as the user scrolls. initData asks the
 * presenter for the main data with code 100. setViewData then stores the title, share and
 * permission values and requests detail for the first item with code 600. Selecting a pager page,
 * by swipe or tab tap, resets paging and requests that item with code 700, and scrolling near the
 * end of the bottom strip requests the next page with code 800. The adapters are built on the
 * first presenter callback and later callbacks only call notifyDataSetChanged. Tapping a picture
 * opens PicDetailActivity, with the picture list handed over through WeakDataHolder.
 */
package com.talravel.app.android._view.information.detail;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.talravel.app.android.R;
import com.talravel.app.android._contract.PjDetailContract;
import com.talravel.app.android._presenter.PjDetailPresenter;
import com.talravel.app.android.adapter.PjBotAdapter;
import com.talravel.app.android.adapter.PjDetailPagerAdapter;
import com.talravel.app.android.adapter.PjTabAdapter;
import com.talravel.app.android.entity.DtDetailBean;
import com.talravel.app.android.entity.MessageBean;
import com.talravel.app.android.entity.PjDetailBean;
import com.talravel.app.android.entity.PjDetailTabBean;
import com.talravel.app.android.utils.LogUtils;
import com.talravel.app.android.utils.ShareManager;
import com.talravel.app.android.utils.SizeUtils;
import com.talravel.app.android.utils.WeakDataHolder;
import com.talravel.app.android.view.titlebar.CommonTitleBar;
import com.umeng.socialize.UMShareAPI;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PjDetailActivity extends BaseDetailActivity implements PjDetailContract.View {

    @BindView(R.id.titlebar)
    CommonTitleBar mTitlebar;
    @BindView(com.luck.picture.lib.R.id.recyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.viewPager)
    ViewPager mViewPager;
    @BindView(R.id.bot_recyclerView)
    RecyclerView mBotRecyclerView;

    private PjDetailPresenter mPresenter;
    /**
     * Only mPicCount starts as an empty string; every other String here starts null. mMid holds
     * the id of the pager item whose pictures fill the bottom strip, and it is sent with each
     * detail request.
     */
    private String mChannel, mColumn, mSubColumn, mTid, mMid, mFavType, mTitle, mShareUrl, mShareImageUrl, mPicCount = "";

    /**
     * Read from the intent; it is passed to every presenter call and chooses the flags sent to
     * PicDetailActivity.
     */
    private boolean mIsShowPinJie;
    private PjTabAdapter mTabAdapter;
    private PjDetailPagerAdapter mViewPagerAdapter;
    private PjBotAdapter mPjBotAdapter;

    //底部加载更多
    private LinearLayoutManager mLayoutManager;
    /**
     * Page number of the bottom strip. It is reset to 1 when a pager page is selected or after
     * login, raised before each 800 request and lowered again if that request fails.
     */
    private int page = 1;
    /**
     * True while a load-more request is in flight, so the scroll listener does not fire another
     * one.
     */
    private boolean isLoadingMore = false;

    @Override
    protected int setLayout() {
        return R.layout.activity_pj_detail;
    }

    @Override
    protected boolean needRegisterEvent() {
        return true;
    }

    @Override
    protected void initPresenter() {
        mPresenter = new PjDetailPresenter(this);
    }

    @Override
    protected void initView() {
        Intent intent = getIntent();
        mChannel = intent.getStringExtra("channel");
        mColumn = intent.getStringExtra("column");
        mSubColumn = intent.getStringExtra("subcolumn");
        mTid = intent.getStringExtra("tid");

        // When the caller sends no is_try extra, 888 is used. Both values are inherited fields and
        // setViewData overwrites them with the server's values.
        mIsTry = intent.getIntExtra("is_try", 888);
        mIsPower = intent.getIntExtra("is_power", 0);
        mIsShowPinJie = intent.getBooleanExtra("is_show_pin_jie", false);

        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
        // Kept in a field because the scroll listener queries it for the last visible position and
        // the item count.
        mLayoutManager = new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false);
        mBotRecyclerView.setLayoutManager(mLayoutManager);
        // The inherited popup and image view are touched only after this call.
        super.initView();
        mPopupWindow.setHeight(SizeUtils.dp2px((float) 87.0));
        mImageView.setImageResource(R.mipmap.xiala_2);

        initListener();

    }

    private void initListener() {
        mTitlebar.setListener(new CommonTitleBar.OnTitleBarListener() {
            @Override
            public void onClicked(View v, int action, String extra) {
                switch (action) {
                    case CommonTitleBar.ACTION_RIGHT_BUTTON:
                        // The right title button toggles the popup: it shows under the title bar,
                        // shifted left and up, if hidden, and is dismissed if it is showing.
                        if (!mPopupWindow.isShowing()) {
                            mPopupWindow.showAsDropDown(mTitlebar, -SizeUtils.dp2px((float) 8.0), -SizeUtils.dp2px((float) 20.0), Gravity.RIGHT);
                        } else {
                            mPopupWindow.dismiss();
                        }
                        break;
                    case CommonTitleBar.ACTION_LEFT_BUTTON:
                        finish();
                        break;
                }
            }
        });
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // All tabs are unchecked and then only the selected one is marked, so exactly one
                // tab is highlighted. The tab strip follows the pager and the bottom strip jumps
                // back to its start before the new item's pictures load.
                if (mTabAdapter.getData().size() >= position) {
                    for (PjDetailTabBean bean : mTabAdapter.getData()) {
                        bean.isCheck = false;
                    }
                    mTabAdapter.getData().get(position).isCheck = true;
                    mTabAdapter.notifyDataSetChanged();
                    mRecyclerView.smoothScrollToPosition(position);
                    mBotRecyclerView.smoothScrollToPosition(0);

                    PjDetailBean.ResultBean resultBean = mViewPagerAdapter.getDataList().get(position);
                    page = 1;
                    mMid = resultBean.id;
                    // Example: swiping to page 2 sets page to 1 and mMid to the id of item 2, then
                    // sends request 700 for page 1 of that item.
                    mPresenter.loadDetailData(700, "1", page, mChannel, mColumn, mSubColumn, mTid, mMid, mIsShowPinJie);
                }

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        //底部加载更多事件
        mBotRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Example: with 12 items loaded, a last visible index of 9 or more (12 - 3)
                // triggers a load. Loading more needs at least 10 items, so a strip shorter than
                // that never pages. It also needs dx > 0, so only forward scrolling counts.
                final int position = mLayoutManager.findLastVisibleItemPosition();
                int i = mLayoutManager.getItemCount();
                if (i >= 10) {
                    if (position >= i - 3
                            && dx > 0 && !isLoadingMore) {
                        // The flag is set before the request so repeated scroll callbacks cannot
                        // ask for the same page twice. It is cleared in setBotMoreData or when a
                        // request with code 800 fails.
                        isLoadingMore = true;
                        page++;
                        mPresenter.loadDetailData(800, "1", page, mChannel, mColumn, mSubColumn, mTid, mMid, mIsShowPinJie);
                    }
                }
            }
        });

    }

    @Override
    protected void initData() {
        // Code 100 is the request code that onServerError matches, together with 200, to run the
        // permission check.
        mPresenter.loadData(100, "-1", mChannel, mColumn, mSubColumn, mTid, mIsShowPinJie);
    }

    @Override
    public void setViewData(PjDetailBean bean) {
        // Cleared even when the bean is null, so the first-show state ends on any response.
        isFirstShow = false;
        if (bean == null) {
            return;
        }

        if (!TextUtils.isEmpty(bean.title)) {
            mTitle = bean.title;
            mTitlebar.getCenterTextView().setText(mTitle);
        }
        if (!TextUtils.isEmpty(bean.fav_type)) {
            mFavType = bean.fav_type;
        }
        if (!TextUtils.isEmpty(bean.share_url)) {
            mShareUrl = bean.share_url;
        }
        if (!TextUtils.isEmpty(bean.share_pic)) {
            mShareImageUrl = bean.share_pic;
        }

        // The server values replace the ones from the intent. checkPower runs here only for
        // screens opened from a push.
        mIsPower = bean.is_power;
        mIsTry = bean.is_try;

        if (mIsComeFromPush) {
            checkPower();
        }

        setPopupWindowData(bean.is_collect);

        // The first result becomes the current item. page is 1 here on first load and also after
        // LOGIN_SUCCESS, which resets it.
        if (bean.result != null && bean.result.size() > 0) {
            mMid = bean.result.get(0).id;
            mPresenter.loadDetailData(600, "1", page, mChannel, mColumn, mSubColumn, mTid, mMid, mIsShowPinJie);
        }

    }

    @Override
    protected void initPostShare() {
        super.initPostShare();
        if (TextUtils.isEmpty(mShareUrl)) {
            mShareUrl = "http://www.sharesite.example/";
        }
        if (!mShareUrl.startsWith("http")) {
            mShareUrl = "http://" + mShareUrl;
        }
        ShareManager manager = new ShareManager(this, 1);
        manager.initShare(mShareUrl, mTitle, mShareImageUrl);
    }

    @Override
    public void setPopupWindowData(int isCollect) {
        // 1 means already collected. The label text set here also serves as the state that
        // initPostCollection reads.
        if (isCollect == 1) {
            mIv_collection.setImageResource(R.mipmap.ilike);
            mTv_collection.setText("取消收藏");
        } else {
            mIv_collection.setImageResource(R.mipmap.unlike);
            mTv_collection.setText("收藏");
        }
    }

    @Override
    protected void initPostCollection() {
        super.initPostCollection();
        // While the label reads "收藏" the item is not collected, so true asks the presenter to add
        // it; otherwise false asks it to remove it.
        if (mTv_collection.getText().equals("收藏")) {
            mPresenter.postCollection(mTid, mFavType, true, mIsShowPinJie, mChannel, mColumn, mSubColumn);
        } else {
            mPresenter.postCollection(mTid, mFavType, false, mIsShowPinJie, mChannel, mColumn, mSubColumn);
        }
    }

    @Override
    public void setViewPagertAdapter(List<PjDetailBean.ResultBean> list) {
        if (mViewPagerAdapter == null) {
            // Keeps up to 3 pages on each side of the current one alive and opens on page 0. Later
            // calls only notify the adapter, so their list argument is not used.
            mViewPager.setOffscreenPageLimit(3);
            mViewPagerAdapter = new PjDetailPagerAdapter(mContext, list);
            mViewPager.setAdapter(mViewPagerAdapter);
            mViewPager.setCurrentItem(0);
            mViewPagerAdapter.setOnContentClickListener(new PjDetailPagerAdapter.onContentClickListener() {
                @Override
                public void onContentClickListener(int position) {
                    centerGoToPicActivity(position);
                }
            });
        } else {
            mViewPagerAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void setTabAdapter(List<PjDetailTabBean> list) {
        if (mTabAdapter == null) {
            mTabAdapter = new PjTabAdapter(R.layout.item_pj_tab, list);
            mRecyclerView.setAdapter(mTabAdapter);
            mTabAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    // Moves the pager with animation. If the page changes, onPageSelected then
                    // updates the tabs and loads that item.
                    if (mViewPagerAdapter.getDataList().size() >= position) {
                        mViewPager.setCurrentItem(position, true);
                    }
                }
            });
        } else {
            mTabAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void setBotView(DtDetailBean bean) {
        if (bean == null) {
            return;
        }
        // Stored for goToPicActivity, which prefers it over the list size for pic_count.
        mPicCount = bean.picture_count;
    }

    @Override
    public void setBotMoreData() {
        // Called after load-more data arrives, which lets the scroll listener trigger the next
        // page.
        isLoadingMore = false;
    }

    @Override
    public void setBotAdapter(final List<DtDetailBean.ResultBean> dtList) {
        if (mPjBotAdapter == null) {
            mPjBotAdapter = new PjBotAdapter(R.layout.item_pj_bot, dtList);
            mBotRecyclerView.setAdapter(mPjBotAdapter);
            mPjBotAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    // The click handler keeps the list from the first call, since later calls only
                    // notify the adapter.
                    goToPicActivity(position, dtList);
                }
            });
        } else {
            mPjBotAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Builds a one-item list from the tapped pager item, using its cover as both the small and the
     * VIP picture. It opens PicDetailActivity at position 0 with pic_count "1".
     */
    private void centerGoToPicActivity(int position) {
        Intent intent = new Intent(mContext, PicDetailActivity.class);
        intent.putExtra("position", 0);
        intent.putExtra("pic_count", "1");
        intent.putExtra("channel", mChannel);
        intent.putExtra("column", mColumn);
        intent.putExtra("is_power", mIsPower);
        intent.putExtra("is_try", mIsTry);

        if (mIsShowPinJie) {
            intent.putExtra("is_from_clothes", false);
            intent.putExtra("is_show_pin_jie", true);
        } else {
            intent.putExtra("is_from_clothes", true);
        }

        List<DtDetailBean.ResultBean> list = new ArrayList<>();
        DtDetailBean.ResultBean bean = new DtDetailBean.ResultBean();
        PjDetailBean.ResultBean resultBean = mViewPagerAdapter.getDataList().get(position);
        bean.id = resultBean.id;
        bean.min_picture = resultBean.cover;
        bean.vip_picture = resultBean.cover;
        //固定此类型
        bean.fav_type = -888;
        // Concatenating with "" turns a null mShareUrl into the text "null".
        bean.share_url = mShareUrl + "";
        LogUtils.e("centerGoToPicActivity---->" + bean.share_url + "  " + mShareUrl);
        list.add(bean);

        Bundle bundle = new Bundle();
        // The list is handed over through WeakDataHolder under "DetailList"; the Bundle added to
        // the intent is empty.
        WeakDataHolder.getInstance().saveData("DetailList", list);
        intent.putExtras(bundle);
        startActivity(intent);

    }

    private void goToPicActivity(int position, List<DtDetailBean.ResultBean> dtList) {
        // Nothing opens when the list is null or empty.
        if (dtList == null || dtList.size() == 0) {
            return;
        }

        Intent intent = new Intent(mContext, PicDetailActivity.class);
        intent.putExtra("position", position);
        // Uses the server's picture_count when present. Otherwise it uses the loaded list size,
        // for example "15" for 15 items.
        if (!TextUtils.isEmpty(mPicCount)) {
            intent.putExtra("pic_count", mPicCount);
        } else {
            intent.putExtra("pic_count", "" + dtList.size());
        }

        if (mIsShowPinJie) {
            intent.putExtra("is_from_clothes", false);
        } else {
            intent.putExtra("is_from_clothes", true);
        }
        intent.putExtra("channel", mChannel);
        intent.putExtra("column", mColumn);
        intent.putExtra("is_power", mIsPower);
        intent.putExtra("is_try", mIsTry);
        // request_more_type is "1" in pin-jie mode and "2" otherwise. It is sent along with tid
        // and the current mid.
        if (mIsShowPinJie) {
            intent.putExtra("request_more_type", "1");
        } else {
            intent.putExtra("request_more_type", "2");
        }
        intent.putExtra("tid", mTid);
        intent.putExtra("mid", mMid);

        Bundle bundle = new Bundle();
        WeakDataHolder.getInstance().saveData("DetailList", dtList);
        intent.putExtras(bundle);
        startActivity(intent);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageBean message) {
        // Only LOGIN_SUCCESS is handled. It resets paging and reloads the main data with code 100,
        // as initData does.
        switch (message.messageType) {
            case "LOGIN_SUCCESS":
                isFromEventBus = true;
                page = 1;
                mPresenter.loadData(100, "-1", mChannel, mColumn, mSubColumn, mTid, mIsShowPinJie);
                break;
        }
    }

    @Override
    public void onServerError(int RequestCode) {
        isFirstShow = false;
        // Codes 100 and 200 re-run checkPower for push-opened screens. A failed 800 undoes its
        // page increment and clears the flag, so the next forward scroll asks for the same page
        // again.
        switch (RequestCode) {
            case 100:
            case 200:
                //检查权限
                if (mIsComeFromPush) {
                    checkPower();
                }
                break;
            case 800:
                isLoadingMore = false;
                page--;
                break;
        }
    }

    @Override
    public void onNetError(int RequestCode) {
        isFirstShow = false;
        // Only the load-more request is rolled back here; unlike onServerError, no permission
        // check runs.
        if (RequestCode == 800) {
            isLoadingMore = false;
            page--;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards the result to UMShareAPI so share callbacks are delivered.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

}
