/*
 * Points mall screen: one grid of course items, whose header holds the user's point balance, a
 * grid of channel exchanges and a grid of physical gifts. Loading runs in two steps.
 * loadChannelData fills the channel and gift lists, and both its success and error callbacks then
 * request course page 1, whose result builds the course adapter and, on first build, the two
 * header adapters. Pull-to-refresh restarts that chain, while load-more requests only the next
 * course page. Tapping an item opens a detail screen with the item's fields as extras, and
 * EventBus messages update the balance or close the screen.
 */
package com.talravel.app.android._view.mine.sign;

import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.talravel.app.android._contract.IntegralMallContract;
import com.talravel.app.android._presenter.IntegralMallPresenter;
import com.talravel.app.android.adapter.MallExchangeChannelAdapter;
import com.talravel.app.android.adapter.MallExchangeCourseAdapter;
import com.talravel.app.android.adapter.MallExchangeGiftAdapter;
import com.talravel.app.android.app.AppManager;
import com.talravel.app.android.base.BaseActivity;
import com.talravel.app.android.entity.ExchangeBean;
import com.talravel.app.android.entity.FashionCirclleListBean;
import com.talravel.app.android.entity.MessageBean;
import com.talravel.app.android.entity.UserInfo;
import com.talravel.app.android.utils.ScreenUtils;
import com.talravel.app.android.utils.SizeUtils;
import com.talravel.app.android.view.titlebar.CommonTitleBar;
import com.talravel.app.android.z_oldver_code.EducationWebViewActivity;
import com.luck.picture.lib.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 积分商城
 */
public class IntegralMallActivity extends BaseActivity implements IntegralMallContract.View {

    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    @BindView(com.talravel.app.android.R.id.refresh)
    SmartRefreshLayout mRefresh;
    @BindView(com.talravel.app.android.R.id.titlebar)
    CommonTitleBar mTitlebar;
    private IntegralMallPresenter mPresenter;
    /**
     * Each list is cleared and refilled in place, never reassigned. The same instance is handed to
     * its adapter at construction and on every setNewData call.
     */
    private List<FashionCirclleListBean.ResultBean> mList_Mall_Course = new ArrayList<>();
    private List<ExchangeBean.ResultBean.IntegralListBean> mList_Mall_Channel = new ArrayList<>();
    private List<ExchangeBean.ResultBean.GiftListBean> mList_Mall_gift = new ArrayList<>();
    private MallExchangeCourseAdapter mMallExchangeCourseAdapter;
    private MallExchangeChannelAdapter mMallExchangeChannelAdapter;
    private MallExchangeGiftAdapter mMallExchangeGiftAdapter;
    private View mHeader;
    private RecyclerView mHeader_rv, mRV_gift;
    private TextView mTv_integral, mTv_course, mTv_channcl, mTv_gift;
    private RelativeLayout mLl_integral;
    private String mIntegralcount;
    /**
     * Width of one grid cell in pixels: the screen width minus 45dp of margins and gaps, halved
     * for two columns. On a 1080px screen at density 3 this is (1080 - 135) / 2 = 472 after
     * integer division.
     */
    private int mImageWidth;
    /**
     * Course page last requested. It starts at 1, load-more raises it, and a failed load-more
     * lowers it back.
     */
    private int page = 1;

    @Override
    protected void initPresenter() {
        mPresenter = new IntegralMallPresenter(this);
    }

    @Override
    protected void initView() {
        // The balance passed by the caller is shown if present; otherwise the logged-in user's
        // value from AppManager is used.
        mIntegralcount = getIntent().getStringExtra("integral_count");
        mImageWidth = (ScreenUtils.getScreenWidth() - SizeUtils.dp2px(45)) / 2;
        mRecyclerView.setLayoutManager(new GridLayoutManager(this, 2));
        // The header is inflated with no parent and only later attached to the course adapter in
        // initCourseAdapter. Its child views and its two grids are therefore wired here before it
        // joins the list.
        mHeader = View.inflate(IntegralMallActivity.this, com.talravel.app.android.R.layout.header_integral_mall, null);
        mTv_integral = (TextView) mHeader.findViewById(com.talravel.app.android.R.id.tv_integral);
        mLl_integral = (RelativeLayout) mHeader.findViewById(com.talravel.app.android.R.id.ll_integral);
        mTv_course = (TextView) mHeader.findViewById(com.talravel.app.android.R.id.tv_course);
        mTv_channcl = (TextView) mHeader.findViewById(com.talravel.app.android.R.id.tv_channcl);
        mTv_gift = (TextView) mHeader.findViewById(com.talravel.app.android.R.id.tv_gift);
        mHeader_rv = (RecyclerView) mHeader.findViewById(com.talravel.app.android.R.id.header_rv);
        mHeader_rv.setLayoutManager(new GridLayoutManager(this, 2));
        mRV_gift = (RecyclerView) mHeader.findViewById(com.talravel.app.android.R.id.rv_gift);
        mRV_gift.setLayoutManager(new GridLayoutManager(this, 2));
        if (!TextUtils.isEmpty(mIntegralcount)) {
            mTv_integral.setText(mIntegralcount);
        } else {
            UserInfo userInfo = AppManager.getInstance().getUserInfo();
            mTv_integral.setText(userInfo.getApp_customer_integral());
        }

        mTitlebar.setListener(new CommonTitleBar.OnTitleBarListener() {
            @Override
            public void onClicked(View v, int action, String extra) {
                if (action == CommonTitleBar.ACTION_LEFT_BUTTON) {
                    finish();
                }
            }
        });
        //积分明细
        mLl_integral.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(IntegralMallActivity.this, MyIntegralActivity.class);
                startActivity(intent);
                // The mall is closed after the detail screen opens, so going back from there does
                // not return here.
                finish();
            }
        });
        mRefresh.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() { //加载监听
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) { //加载更多事件
                // page is raised before the request; onCourseError steps it back if the load
                // fails.
                page++;
                mPresenter.loadCourseData(page);
            }
            @Override
            public void onRefresh(RefreshLayout refreshLayout) { //刷新事件
                // Refresh resets paging and reloads channels first. Course page 1 is then
                // requested from the channel callbacks, not from here.
                page = 1;
                mPresenter.loadChannelData();
            }
        });
    }

    @Override
    protected void initData() {

        // Only the channel load starts here. Both channel callbacks request course page 1, so the
        // course load follows the channel load.
        mPresenter.loadChannelData();
    }

    @Override
    public void onChannelSuccess(ExchangeBean bean) { //渠道兑换数据+学习课程
        // Both lists are emptied before the null checks. A null response or result therefore
        // empties both sections but leaves their titles' visibility as it was.
        mList_Mall_Channel.clear();
        mList_Mall_gift.clear();
        if (bean != null && bean.getResult() != null) {
            ExchangeBean.ResultBean result = bean.getResult();
            if (result.getIntegralList() != null && result.getIntegralList().size() > 0) {
                mList_Mall_Channel.addAll(result.getIntegralList());
                mTv_channcl.setVisibility(View.VISIBLE);
            } else {
                mTv_channcl.setVisibility(View.GONE);
            }

            if (result.getGiftList() != null && result.getGiftList().size() > 0) {
                mList_Mall_gift.addAll(result.getGiftList());
                mTv_gift.setVisibility(View.VISIBLE);
            } else {
                mTv_gift.setVisibility(View.GONE);
            }
        }
        // The header adapters are refreshed here only once they exist. On the first load,
        // initCourseAdapter creates them after courses arrive.
        if (mMallExchangeChannelAdapter != null) {
            initChannelAdapter();
        }
        // Courses are reloaded from page 1 after every channel result, which is how both the first
        // load and pull-to-refresh reach the course list.
        mPresenter.loadCourseData(1);
    }

    @Override
    public void onCourseSuccess(FashionCirclleListBean bean) {
        if (mRefresh != null) {
            mRefresh.finishRefresh();  //关闭刷新
            mRefresh.finishLoadMore();
        }
        // The spinners are already stopped for every tag. Tag 100 replaces the course list, 300
        // appends to it, and 200 or any other tag leaves it untouched.
        int tag = bean.getTag();
        switch (tag) {
            case 100: //刷新
                mList_Mall_Course.clear();
                if (bean != null && bean.getResult() != null && bean.getResult().size() > 0) {
                    mList_Mall_Course.addAll(bean.getResult());
                    mTv_course.setVisibility(View.VISIBLE);
                    // Load-more is enabled only when the first page has items. An empty first page
                    // turns it off, so no further pages are requested.
                    if (mRefresh != null) mRefresh.setEnableLoadMore(true);
                } else {
                    mTv_course.setVisibility(View.GONE);
                    if (mRefresh != null) mRefresh.setEnableLoadMore(false);
                }
                // Creates the adapters on the first result; otherwise it hands the refilled list
                // back to the existing course adapter.
                initCourseAdapter();
                break;
            case 200:
                break;
            case 300: //追加数据
                if (bean != null && bean.getResult() != null && bean.getResult().size() > 0) {
                    mList_Mall_Course.addAll(bean.getResult());
                }
                // The same list instance that was just appended to is passed back to the adapter,
                // so its grown contents are shown.
                mMallExchangeCourseAdapter.setNewData(mList_Mall_Course);
                break;
            default:
                break;
        }
    }

    @Override
    public void onChannelError() {
        // After a channel failure the lists keep whatever the last successful load put in them,
        // and the titles follow those lists. The course load still goes ahead.
        if (mList_Mall_Channel.size() == 0) {
            mTv_channcl.setVisibility(View.GONE);
        } else {
            mTv_channcl.setVisibility(View.VISIBLE);
        }
        if (mList_Mall_gift.size() == 0) {
            mTv_gift.setVisibility(View.GONE);
        } else {
            mTv_gift.setVisibility(View.VISIBLE);
        }
        mPresenter.loadCourseData(1);
    }

    @Override
    public void onCourseError() {
        if (mRefresh != null) {
            mRefresh.finishRefresh();  //关闭刷新
            mRefresh.finishLoadMore();
        }
        // A failed load-more steps page back so the same page is requested again.
        if (page > 1) {
            page--;
        }
        // With no courses at all, load-more is turned off; if some exist, it stays on so the
        // failed page can be retried.
        if (mList_Mall_Course.size() == 0) {
            if (mRefresh != null) mRefresh.setEnableLoadMore(false);
            mTv_course.setVisibility(View.GONE);
        } else {
            if (mRefresh != null) mRefresh.setEnableLoadMore(true);
            mTv_course.setVisibility(View.VISIBLE);
        }
        // The adapter is built even on failure, so the header with the channel and gift grids
        // still appears when courses cannot load.
        initCourseAdapter();
    }

    /**
     * Builds the course adapter once, attaching the header and creating the channel and gift
     * adapters along with it. Later calls only hand the refilled course list back to it.
     */
    private void initCourseAdapter() {
        if (mMallExchangeCourseAdapter == null) {
            mMallExchangeCourseAdapter = new MallExchangeCourseAdapter(com.talravel.app.android.R.layout.item_mall_exchange_course, mList_Mall_Course, mImageWidth);
            //渠道兑换Adapter
            initChannelAdapter();
            mMallExchangeCourseAdapter.addHeaderView(mHeader); //添加头布局
            // The empty view is set only if courses, channels and gifts are all empty when the
            // adapter is created. Later loads never add or remove it.
            if (mList_Mall_Course != null && mList_Mall_Channel != null && mList_Mall_gift != null&&mList_Mall_Course.size()==0
                    &&mList_Mall_Channel.size()==0&&mList_Mall_gift.size()==0) {
                View view = View.inflate(mContext, com.talravel.app.android.R.layout.empter_mall_view_layout, null);
                mMallExchangeCourseAdapter.setEmptyView(view);
            }
            mRecyclerView.setAdapter(mMallExchangeCourseAdapter);
            //课程兑换列表点击事件
            mMallExchangeCourseAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    FashionCirclleListBean.ResultBean resultBean = mList_Mall_Course.get(position);
                    Intent intent = new Intent(IntegralMallActivity.this, EducationWebViewActivity.class);
                    intent.putExtra("web_view_address", resultBean.course_detail_url);
                    intent.putExtra("like_id", resultBean.getId());// 点赞ID
                    intent.putExtra("is_education", true);
                    intent.putExtra("is_collection", resultBean.getIs_collect());//是否收藏
                    intent.putExtra("share_pic", resultBean.getTitle_picture());
                    intent.putExtra("share_desc",resultBean.getDes());
                    startActivity(intent);
                }
            });
        } else {
            mMallExchangeCourseAdapter.setNewData(mList_Mall_Course);
        }
    }

    private void initChannelAdapter() {
        // On the first call this creates both header adapters and their click handlers; afterwards
        // it refreshes each one with its refilled list. The channel part and the gift part are
        // handled independently.
        if (mMallExchangeChannelAdapter == null) {
            mMallExchangeChannelAdapter = new MallExchangeChannelAdapter(com.talravel.app.android.R.layout.item_mall_exchange_channel, mList_Mall_Channel, mImageWidth);
            mHeader_rv.setAdapter(mMallExchangeChannelAdapter);
            //渠道兑换列表点击事件
            mMallExchangeChannelAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    ExchangeBean.ResultBean.IntegralListBean integralListBean = mList_Mall_Channel.get(position);
                    Intent intent = new Intent(IntegralMallActivity.this, ChannelExchangeActivity.class);
                    intent.putExtra("imageUrl", integralListBean.getDetail_img());
                    intent.putExtra("id", integralListBean.getId());
                    intent.putExtra("channel_zh", integralListBean.getChannel_zh());
                    intent.putExtra("column_zh", integralListBean.getColumn_zh());
                    intent.putExtra("app_id", integralListBean.getApp_id());
                    intent.putExtra("title", integralListBean.getTitle());
                    intent.putExtra("is_integral", integralListBean.getIs_integral());
                    // Both grids open ChannelExchangeActivity, and exchange_type tells them apart:
                    // 11 for a channel item here, 12 for a gift below.
                    intent.putExtra("exchange_type", "11");
                    startActivity(intent);
                }
            });
        } else {
            mMallExchangeChannelAdapter.setNewData(mList_Mall_Channel);
        }
        if (mMallExchangeGiftAdapter == null) {
            mMallExchangeGiftAdapter = new MallExchangeGiftAdapter(com.talravel.app.android.R.layout.item_mall_exchange_gift, mList_Mall_gift, mImageWidth);
            mRV_gift.setAdapter(mMallExchangeGiftAdapter);
            //实物兑换列表点击事件
            mMallExchangeGiftAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    ExchangeBean.ResultBean.GiftListBean integralListBean = mList_Mall_gift.get(position);
                    Intent intent = new Intent(IntegralMallActivity.this, ChannelExchangeActivity.class);
                    intent.putExtra("imageUrl", integralListBean.getDetail_img());
                    intent.putExtra("id", integralListBean.getId());
                    intent.putExtra("title", integralListBean.getTitle());
                    intent.putExtra("is_integral", integralListBean.getIs_integral());
                    intent.putExtra("price_integral", integralListBean.getPrice_integral());
                    intent.putExtra("store_num", integralListBean.getStore_num());
                    intent.putExtra("sales_volume", integralListBean.getSales_volume());
                    intent.putExtra("exchange_type", "12");
                    // The gift's own exchange type goes under line_of_off, separate from the
                    // exchange_type value of 12 above.
                    intent.putExtra("line_of_off", integralListBean.getExchange_type());//线上或线下兑换
                    startActivity(intent);
                }
            });
        } else {
            mMallExchangeGiftAdapter.setNewData(mList_Mall_gift);
        }
    }

    @Override
    protected boolean needRegisterEvent() {
        return true;
    }

    @Override
    protected int setLayout() {
        return com.talravel.app.android.R.layout.activity_integral_mall;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageBean messageEvent) {
        // update_integral re-reads the balance from the user held by AppManager. start_scan and
        // go_to_comment close the mall, and any other type is ignored.
        UserInfo userInfo = AppManager.getInstance().getUserInfo();
        switch (messageEvent.messageType) {
            case "update_integral": //刷新积分
                mTv_integral.setText(userInfo.getApp_customer_integral());
                break;
            case "start_scan":
            case "go_to_comment":
                finish();
                break;
        }
    }

}
