/*
 * Shows one blogger's profile header above a three-column grid of that blogger's pictures, with
 * pull-to-refresh and paged load-more. BloggerDetailsPresenter does the loading and calls back
 * into the View methods here: setBloggerInfos fills the header, setListView creates, replaces or
 * extends the adapter, and finishRefresh, finishLoadMore and loadMoreFailed manage the page
 * counter and spinners. page and sortType are shared state that every picture request reads; the
 * popup menu changes sortType and starts a refresh. EventBus messages keep the follow button and
 * the adapter's follow and collection marks in step with other screens, and load-more is allowed
 * only when the user has blogger rights.
 */
package com.talravel.app.android._view.blogger;

import android.content.Intent;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.ctetin.expandabletextviewlibrary.ExpandableTextView;
import com.talravel.app.android.R;
import com.talravel.app.android._contract.BloggerDetailsContract;
import com.talravel.app.android._presenter.BloggerDetailsPresenter;
import com.talravel.app.android._view.mine.vip.VipWebViewActivity;
import com.talravel.app.android.adapter.BloggerDetailsPicsListAdapter;
import com.talravel.app.android.app.AppManager;
import com.talravel.app.android.base.BaseActivity;
import com.talravel.app.android.entity.BloggerDetailsInfosBean;
import com.talravel.app.android.entity.BloggerTagBean;
import com.talravel.app.android.entity.MessageBean;
import com.talravel.app.android.utils.CheckPowerUtils;
import com.talravel.app.android.utils.ImageLoadUtils;
import com.talravel.app.android.utils.SizeUtils;
import com.talravel.app.android.utils.ToastUtils;
import com.talravel.app.android.view.SkipTextView;
import com.talravel.app.android.view.titlebar.CommonTitleBar;
import com.facebook.drawee.view.SimpleDraweeView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * @描述:博主详情页面
 * 加载更多时要判断是否有权限观看更多
 */
public class BloggerDetailsActivity extends BaseActivity implements BloggerDetailsContract.View, OnRefreshLoadMoreListener {

    @BindView(R.id.titlebar)
    CommonTitleBar mTitlebar;
    @BindView(R.id.blogger_pics_recycler_view)
    RecyclerView mRecyclerView;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout mRefreshLayout;
    @BindView(R.id.notice_tect)
    SkipTextView mNoticeTect;
    @BindView(R.id.notice_container)
    LinearLayout mNOticeContainer;
    @BindView(R.id.statue)
    LinearLayout mStatue;

    /**
     * The page to request. It is reset to 1 on refresh and incremented before each load-more
     * request. loadMoreFailed decrements it, so a failed page is requested again on the next
     * load-more.
     */
    private int page = 1;
    private BloggerDetailsPicsListAdapter mAdapter;
    /**
     * The profile header, inflated once in initView. It is attached to the adapter only when
     * setListView first creates the adapter. The view fields below all live inside it.
     */
    private View mView;
    SimpleDraweeView mBloggerHead;
    TextView mFansNumber;
    TextView mPicNumber;
    TextView mAttentionBtn;
    TextView mBloggerTags;
    ExpandableTextView mBloggerDesc;
    private String bloggerID;
    /**
     * Either "0" or "1", set by the two popup entries and passed unchanged to every getPicList
     * call.
     */
    private String sortType = "0";
    private PopupWindow mPopupWindow;

    private BloggerDetailsPresenter mPresenter;

    @Override
    protected void initPresenter() {
        mPresenter = new BloggerDetailsPresenter(this);
    }

    @Override
    protected void initView() {
        bloggerID = getIntent().getStringExtra("blogger_id");
        // With no blogger id, a fixed title is shown instead of the id.
        mTitlebar.getCenterTextView().setText(TextUtils.isEmpty(bloggerID) ? "博主详情" : bloggerID);

        mRefreshLayout.setOnRefreshLoadMoreListener(this);
        // Three columns; ItemSpace uses this count when it picks each cell's margins.
        GridLayoutManager manager = new GridLayoutManager(this, 3);
        mRecyclerView.setLayoutManager(manager);
        mRecyclerView.addItemDecoration(new ItemSpace());

        mView = View.inflate(this, R.layout.header_blogger_details, null);

        mBloggerHead = (SimpleDraweeView) mView.findViewById(R.id.blogger_head);
        mFansNumber = (TextView) mView.findViewById(R.id.fans_number);
        mPicNumber = (TextView) mView.findViewById(R.id.pic_number);
        mAttentionBtn = (TextView) mView.findViewById(R.id.attention_btn);
        mBloggerTags = (TextView) mView.findViewById(R.id.blogger_tags);
        mBloggerDesc = (ExpandableTextView) mView.findViewById(R.id.blogger_desc);
        // A guest is sent to the login screen instead of the follow request; after login, the
        // LOGIN_SUCCESS event reloads the header.
        mAttentionBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
//                登录第一
                if (AppManager.getInstance().getUserInfo().isLogin()) {
                    mPresenter.doAttention(bloggerID);
                } else {
                    CheckPowerUtils.startLoginActivity(-1, BloggerDetailsActivity.this, null);
                }
            }
        });

        mTitlebar.setListener(new CommonTitleBar.OnTitleBarListener() {
            @Override
            public void onClicked(View v, int action, String extra) {
                switch (action) {
                    // 左侧返回按钮
                    case CommonTitleBar.ACTION_LEFT_BUTTON:
                        BloggerDetailsActivity.this.finish();
                        break;
                    // 右侧图片按钮
                    case CommonTitleBar.ACTION_RIGHT_BUTTON:
                        showPopupWindow();
                        break;
                    default:
                        break;
                }
            }

        });


        // The popup is built here, before any title-bar click can reach showPopupWindow.
        initPopupWindow();


        // The banner is decided only here. With rights on a trial it shows the trial notice; with
        // full rights it is hidden; with no rights it shows the purchase prompt.
        if (AppManager.getInstance().getUserInfo().isHasBloggerRight()) {
            if (AppManager.getInstance().getUserInfo().isHasBloggerRightTry()) {
                mNOticeContainer.setVisibility(View.VISIBLE);
                mNoticeTect.setText("您当前内容的浏览权限为\"试用\",请购买正式权限~");
            } else {
                mNOticeContainer.setVisibility(View.GONE);
            }
        } else {
            mNoticeTect.setText("您暂无权限浏览更多内容,请点击购买~~");
            mNOticeContainer.setVisibility(View.VISIBLE);
        }


        mStatue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(BloggerDetailsActivity.this, VipWebViewActivity.class);
                startActivity(intent);
            }
        });


    }


    @Override
    protected void initData() {
        // Two independent requests: the header data, and the first picture page as a refresh.
        mPresenter.getBloggerInfos(bloggerID);
        mPresenter.getPicList(true, bloggerID, sortType, page);
    }


    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        // Without blogger rights no request is made, and the load-more spinner is stopped at once.
        if (AppManager.getInstance().getUserInfo().isHasBloggerRight()) {
            // Increment before requesting; for example, page 2 becomes 3, and a failure brings it
            // back to 2.
            page++;
            mPresenter.getPicList(false, bloggerID, sortType, page);
        } else {
            ToastUtils.showShort("开通会员加载更多~");
            finishLoadMore();
        }
    }


    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        page = 1;
        mPresenter.getPicList(true, bloggerID, sortType, page);
    }


    @Override
    public void setBloggerInfos(BloggerDetailsInfosBean bloggerDetailsInfosBean) {
        // With a missing body nothing changes, so the header keeps whatever it showed before.
        if (bloggerDetailsInfosBean == null || bloggerDetailsInfosBean.getResult() == null)
            return;
        mFansNumber.setText(String.valueOf(bloggerDetailsInfosBean.getResult().getFanNumber()));
        mPicNumber.setText(String.valueOf(bloggerDetailsInfosBean.getResult().getImg_count()));
        ImageLoadUtils.loadImage(mBloggerHead, bloggerDetailsInfosBean.getResult().getProfile_pic_url_hd());
        // Selected means not followed ("+关注"). A blogger counts as followed only when the user is
        // logged in and blogger_follow is "1", so guests always see the follow prompt.
        if (AppManager.getInstance().getUserInfo().isLogin() && TextUtils.equals(bloggerDetailsInfosBean.getResult().getBlogger_follow(), "1")) {
            mAttentionBtn.setSelected(false);
            mAttentionBtn.setText("已关注");
        } else {
            mAttentionBtn.setSelected(true);
            mAttentionBtn.setText("+关注");
        }
        // The tags line and the description are only ever made visible here, never hidden again,
        // so an empty value on a later load leaves the earlier text shown.
        if (!TextUtils.isEmpty(bloggerDetailsInfosBean.getResult().getLabel_name())) {
            mBloggerTags.setVisibility(View.VISIBLE);
            mBloggerTags.setText(bloggerDetailsInfosBean.getResult().getLabel_name());
        }
        if (!TextUtils.isEmpty(bloggerDetailsInfosBean.getResult().getIntroduce())) {
            mBloggerDesc.setVisibility(View.VISIBLE);
            mBloggerDesc.setContent(bloggerDetailsInfosBean.getResult().getIntroduce());
        }
    }

    /**
     * 根据关注与否去更新适配器
     */
    private void setAdapterCondition(boolean isAttention) {
        // Before the first picture page arrives there is no adapter, and the call does nothing.
        if (mAdapter != null) {
            mAdapter.upDateFocus(isAttention);
        }
    }

    @Override
    public void setListView(boolean isRefresh, BloggerTagBean bloggerTagBean) {
        // An empty page returns early, so neither setNewData nor addData is called. A refresh that
        // comes back empty keeps the old list on screen.
        if (bloggerTagBean == null || bloggerTagBean.result == null || bloggerTagBean.result.isEmpty())
            return;
        // The first non-empty page creates the adapter and attaches the header. Until then the
        // header is not on screen at all. Later pages replace the data on refresh and append it on
        // load-more.
        if (mAdapter == null) {
            mAdapter = new BloggerDetailsPicsListAdapter(R.layout.item_blogger_details_list, bloggerTagBean.result);
            mAdapter.addHeaderView(mView);
            mRecyclerView.setAdapter(mAdapter);
        } else {
            if (isRefresh)
                mAdapter.setNewData(bloggerTagBean.result);
            else
                mAdapter.addData(bloggerTagBean.result);
        }
    }

    @Override
    public void finishRefresh() {
        mRefreshLayout.finishRefresh();

    }

    @Override
    public void finishLoadMore() {
        mRefreshLayout.finishLoadMore();

    }

    @Override
    public void loadMoreFailed() {
        // Rolls back the increment made in onLoadMore, so the same page number is retried.
        page--;
    }

    @Override
    public void onAttentionOperationSucceed() {
        /** 1.更新关注按钮,按钮的状态影响更新适配器的动作 */
        if (mAttentionBtn.isSelected()) {
            // The button flips from its current state. Selected (not followed) becomes followed,
            // and the adapter is told true; otherwise it becomes not followed and the adapter is
            // told false.
            mAttentionBtn.setSelected(false);
            mAttentionBtn.setText("已关注");
            setAdapterCondition(true);
        } else {
            mAttentionBtn.setSelected(true);
            mAttentionBtn.setText("+关注");
            setAdapterCondition(false);
        }
        /** 2.通知其他页面关注状态的变化 */
        MessageBean messageBean = new MessageBean();
        // message carries this blogger's id. collectionOrFocus carries the new state, true when
        // the button is now unselected, that is, followed.
        messageBean.messageType = "refresh_often_brower_starty_11";
        messageBean.message = bloggerID;
        if (mAttentionBtn.isSelected()) {
            messageBean.collectionOrFocus = false;
        } else {
            messageBean.collectionOrFocus = true;
        }
        EventBus.getDefault().post(messageBean);
    }

    // --------------------------------- PopupWindow相关开始------------------------------------------------


    private void showPopupWindow() {
        if (null != mPopupWindow) {
            // Anchored below the right title-bar image button and shifted 120 px to the left.
            mPopupWindow.showAsDropDown(mTitlebar.getRightImageButton(), -120, 0);
        }
    }

    private void initPopupWindow() {
        // Inflated without a parent, because its size is fixed by the PopupWindow constructor
        // below.
        View view = LayoutInflater.from(this).inflate(R.layout.popup_blogger_details, null);
        RelativeLayout imageSaveLayout = (RelativeLayout) view.findViewById(R.id.blogger_image_save);
        RelativeLayout juBaoLayout = (RelativeLayout) view.findViewById(R.id.blogger_ju_bao);
        // Both entries close the popup, scroll to the top, set sortType and start an automatic
        // refresh. The refresh runs onRefresh, which resets page to 1 and requests with the new
        // sort. This entry selects "1".
        imageSaveLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != mPopupWindow) {
                    mPopupWindow.dismiss();
                }
                mRecyclerView.scrollToPosition(0);
                sortType = "1";
                mRefreshLayout.autoRefresh();
            }
        });
        // Same steps as above, but it selects sortType "0".
        juBaoLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != mPopupWindow) {
                    mPopupWindow.dismiss();
                }
                mRecyclerView.scrollToPosition(0);
                sortType = "0";
                mRefreshLayout.autoRefresh();
            }
        });
        // A fixed 108 by 86 dp window, converted to pixels.
        mPopupWindow = new PopupWindow(view, SizeUtils.dp2px(108f),
                SizeUtils.dp2px(86f));
        // Focusable and outside-touchable with a background drawable, so a touch outside the popup
        // or the back key dismisses it.
        mPopupWindow.setFocusable(true);
        mPopupWindow.setOutsideTouchable(true);
        mPopupWindow.setBackgroundDrawable(new BitmapDrawable());
        mPopupWindow.update();
        mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {

            }
        });
    }


    // --------------------------------- PopupWindow相关结束------------------------------------------------

    // --------------------------------- EventBus相关------------------------------------------------

    @Override
    protected boolean needRegisterEvent() {
        // Returning true asks for event registration; scanModeMessage receives messages only while
        // this screen is registered.
        return true;
    }

    /**
     * 1.收藏按钮的关联事件
     * 2.处理关注按钮相关事件
     * 3.登录成功后刷新页面
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void scanModeMessage(MessageBean messageBean) {
        // Collection and follow updates apply only when blogger_type is 4; other types are
        // ignored.
        if (TextUtils.equals(messageBean.messageType, "refresh_blogger_collection") && messageBean.blogger_type == 4) {
            String bloggId = messageBean.message;
            boolean collectionOrFocus = messageBean.collectionOrFocus;
            if (null != mAdapter) {
                mAdapter.updateCollction(bloggId, collectionOrFocus);
            }
        } else if (TextUtils.equals(messageBean.messageType, "refresh_blogger_focus") && messageBean.blogger_type == 4) {
            // The adapter gets the id and state from the message. The header button is then
            // flipped from its current state, not set from attentionState or checked against
            // bloggerID.
            String bloggerId = messageBean.message;
            boolean attentionState = messageBean.collectionOrFocus;
            if (null != mAdapter) {
                mAdapter.updateFocus(bloggerId, attentionState);
            }
            /** 1.更新关注按钮,按钮的状态影响更新适配器的动作 */
            if (mAttentionBtn.isSelected()) {
                mAttentionBtn.setSelected(false);
                mAttentionBtn.setText("已关注");
                setAdapterCondition(true);
            } else {
                mAttentionBtn.setSelected(true);
                mAttentionBtn.setText("+关注");
                setAdapterCondition(false);
            }
        } else if (TextUtils.equals(messageBean.messageType, "LOGIN_SUCCESS")) {
            // After login the follow state can change, so the header data is fetched again and the
            // picture list is refreshed.
            mPresenter.getBloggerInfos(bloggerID);
            if (mRefreshLayout != null) {
                mRefreshLayout.autoRefresh();
            }
        } else if (TextUtils.equals(messageBean.messageType, "refresh_blogger_searach")) {
            String bloggerId = messageBean.message;
            boolean attentionState = messageBean.collectionOrFocus;
            // Applied only when the message is about this page's blogger. Here the button is set
            // directly from attentionState rather than flipped.
            if (TextUtils.equals(bloggerId, bloggerID)) {
                if (null != mAdapter) {
                    mAdapter.updateFocus(bloggerId, attentionState);
                }
                if (attentionState) {
                    mAttentionBtn.setSelected(false);
                    mAttentionBtn.setText("已关注");
                } else {
                    mAttentionBtn.setSelected(true);
                    mAttentionBtn.setText("+关注");
                }

            }
        }
    }


    /**
     * Spaces the grid cells. Adapter position 0 is the header, so picture n sits at position n +
     * 1.
     */
    private static class ItemSpace extends RecyclerView.ItemDecoration {
        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            // The layout position counts the header, so it is 1-based for pictures.
            final int itemPosition = parent.getChildLayoutPosition(view);
            int dp10Space = SizeUtils.dp2px(10f);
            int dp2point5Space = SizeUtils.dp2px(2.5f);
            int dp5Space = SizeUtils.dp2px(5f);
            // The header gets no offsets.
            if (itemPosition == 0) {
                // 头部 {左上右下} 全不设置
                return;
            }
            /**第一行 */
            if (itemPosition == 1) {
                outRect.left = dp10Space;
                outRect.top = dp10Space;
                outRect.bottom = dp2point5Space;
                return;
            }
            if (itemPosition == 2) {
                outRect.left = dp5Space;
                outRect.top = dp10Space;
                outRect.bottom = dp2point5Space;
                return;
            }
            if (itemPosition == 3) {
                outRect.right = dp10Space;
                outRect.top = dp10Space;
                outRect.bottom = dp2point5Space;
                return;
            }

            /**其余行 */
            if (itemPosition % 3 == 1) {
                outRect.left = dp10Space;
                outRect.top = dp2point5Space;
                outRect.bottom = dp2point5Space;
                return;
            }
            if (itemPosition % 3 == 2) {
                outRect.left = dp5Space;
                outRect.top = dp2point5Space;
                outRect.bottom = dp2point5Space;
                return;
            }
            if (itemPosition % 3 == 0) {
                outRect.right = dp10Space;
                outRect.top = dp2point5Space;
                outRect.bottom = dp2point5Space;
                return;
            }
        }

    }

    @Override
    protected int setLayout() {
        return R.layout.activity_blogger_details;
    }

}
