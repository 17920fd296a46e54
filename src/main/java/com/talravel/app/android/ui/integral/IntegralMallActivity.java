/*
 * Shows a points mall screen: a header with the user's points and a horizontal strip of
 * exchangeable channels, above a two-column grid of courses that loads more pages on pull-up.
 * Loading is chained through the HttpCallBackListener callbacks. The channel request (tag 400)
 * runs first, and its reply, success or failure, requests the first course page (tag 100); that
 * reply builds both adapters when it first arrives. Load more sends later pages under tag 300. The
 * two lists are owned here and refilled in place, page tracks the last course page asked for, and
 * an event bus subscription refreshes the points text or closes the screen.
 */
package com.talravel.app.android.ui.integral;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.cjj.MaterialRefreshLayout;
import com.cjj.MaterialRefreshListener;
import com.talravel.app.android.app.AppManager;
import com.talravel.app.android.HttpManager;
import com.talravel.app.android.R;
import com.talravel.app.android.URLs;
import com.talravel.app.android.adapter.MallExchangeChannelAdapter;
import com.talravel.app.android.adapter.MallExchangeCourseAdapter;
import com.talravel.app.android.base.BaseActivity;
import com.talravel.app.android.beans.BaseBean;
import com.talravel.app.android.beans.FashionCirclleListBean;
import com.talravel.app.android.beans.MallCourseBean;
import com.talravel.app.android.http.params.Params;
import com.talravel.app.android.entity.UserInfo;
import com.talravel.app.android.entity.AnyEventType;
import com.talravel.app.android.entity.ExchangeBean;
import com.talravel.app.android.utils.EventTools;
import com.talravel.app.android.interf.HttpCallBackListener;
import com.talravel.app.android.ui.education.EducationWebViewActivity;
import com.talravel.app.android.ui.user.MyIntegralActivity;
import com.talravel.app.android.utils.UIHelper;
import com.talravel.app.android.view.SkipTextView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;

/**
 * 功能描述:积分商城
 */

public class IntegralMallActivity extends BaseActivity implements HttpCallBackListener {

    @BindView(R.id.title_bar_back_icon)
    ImageView mTitleBarBackIcon;
    @BindView(R.id.title_bar_back_btn)
    LinearLayout mTitleBarBackBtn;
    @BindView(R.id.title_bar_right_icon)
    ImageView mTitleBarRightIcon;
    @BindView(R.id.title_bar_right_click)
    RelativeLayout mTitleBarRightClick;
    @BindView(R.id.title_bar_title)
    SkipTextView mTitleBarTitle;
    @BindView(R.id.choose_style)
    ImageView mChooseStyle;
    @BindView(R.id.title_container)
    LinearLayout mTitleContainer;
    @BindView(R.id.title_bar_right_text)
    TextView mTitleBarRightText;
    @BindView(R.id.title_bar_bottom_line)
    View mTitleBarBottomLine;
    @BindView(R.id.title_bar)
    LinearLayout mTitleBar;
    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.refresh)
    MaterialRefreshLayout mRefresh;
    /**
     * Header inflated once in initView and attached to the course adapter as its header; it holds
     * the points row, both section labels and the channel strip.
     */
    private View mHeader;
    private RecyclerView  mHeader_rv;
    private TextView mTv_integral;
    private RelativeLayout  mLl_integral;
    private TextView mTv_course;
    private TextView mTv_channcl;
    private MallExchangeCourseAdapter mMallExchangeCourseAdapter;
    private MallExchangeChannelAdapter mMallExchangeChannelAdapter;
    /**
     * Course rows behind the grid: cleared on a first-page reply (tag 100), appended to on tag
     * 300, and handed to the course adapter both at construction and on each setNewData.
     */
    private List<com.talravel.app.android.entity.FashionCirclleListBean.ResultBean> mList_Mall_Course=new ArrayList<>();
    /**
     * Channel entries for the header strip: cleared and refilled on each tag 400 success, and left
     * unchanged when a tag 400 request fails.
     */
    private List<ExchangeBean.ResultBean.IntegralListBean> mList_Mall_Channel=new ArrayList<>();
    private String mIntegralcount;
    /**
     * One-based number of the last course page requested; refresh resets it to 1 and load more
     * raises it before asking, so the first pull-up sends p=2.
     */
    private int page=1;
    /**
     * Item image width handed to both adapters, computed once in initView.
     */
    private int mImageWidth;

    @Override
    protected int createLayout() {
        return R.layout.activity_integral_mall;
    }

    @Override
    protected void initView() {
        mTitleBarTitle.setText("积分商城");
        mTitleBarBottomLine.setVisibility(View.VISIBLE);
        // Registers for bus events delivered to onEventMainThread; onDestroy unregisters.
        EventTools.getInstance().register(this);
        if (getIntent()!=null){
            mIntegralcount=getIntent().getStringExtra("integralcount");
            int screenWidth = UIHelper.getScreenWidth();
            // Two grid columns share the screen width minus 45 dp of spacing; for example, on a
            // 1080 px screen where 45 dp is 135 px, each image gets (1080 - 135) / 2 = 472 px.
            mImageWidth=(screenWidth-UIHelper.dip2px(this, 45.0F))/2;
            mRecyclerView.setLayoutManager(new GridLayoutManager(this,2));
            // Inflated without a parent because it is attached later through addHeaderView.
            mHeader = View.inflate(this, R.layout.header_integral_mall, null);
            mTv_integral = (TextView) mHeader.findViewById(R.id.tv_integral);
            mLl_integral = (RelativeLayout) mHeader.findViewById(R.id.ll_integral);
            mTv_course = (TextView) mHeader.findViewById(R.id.tv_course);
            mTv_channcl = (TextView) mHeader.findViewById(R.id.tv_channcl);
            mHeader_rv = (RecyclerView) mHeader.findViewById(R.id.header_rv);
            mHeader_rv.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL,false));
            // A non-empty "integralcount" extra is shown as is; otherwise the points come from the
            // UserInfo held by AppManager.
            if (!TextUtils.isEmpty(mIntegralcount)){
                mTv_integral.setText(mIntegralcount);
            }else{
                UserInfo userInfo = AppManager.getInstance().getUserInfo();
                mTv_integral.setText(userInfo.getApp_customer_integral());
            }
            initViewData();
        }
        initListener();
    }

    private void initViewData() {
       // Starts the chain: the tag 400 channel request, whose reply in either callback then
       // requests course page 1.
       loadChannelData(400,"-1");
    }

    private void loadChannelData(int tag, String pb) {
        // Sent with no extra parameters; the reply is parsed as MallCourseBean and routed back by
        // the given tag.
        Params params = Params.createParams();
        HttpManager.getInstance().doPostParams(this, URLs.getConvertList(), params, MallCourseBean.class, tag, pb, this);
    }

    /**
     * 获取课程列表
     * @param tag 请求标识
     * @param pb 是否显示进度
     * @param p 页数
     */
    private void loadCourseData(int tag,String pb,int p){
        // Sends page p as a string along with fixed is_home and mode values and the current
        // customer id; the reply is parsed as FashionCirclleListBean.
        Params params = Params.createParams();
        params.add("is_home","0");
        params.add("mode","3");
        params.add("p",""+p);
        params.add("user_id", AppManager.getInstance().getUserInfo().getCustomer_id());
        HttpManager.getInstance().doPostParams(this, URLs.getEducationSubjectList(), params, FashionCirclleListBean.class, tag, pb, this);
    }

    protected void initListener() {
        mLl_integral.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            // Opening the points page also finishes this screen, so going back does not return
            // here.
            Intent intent=new Intent(IntegralMallActivity.this, MyIntegralActivity.class);
            startActivity(intent);
            finish();
            }
        });
        mRefresh.setMaterialRefreshListener(new MaterialRefreshListener() {
            @Override
            public void onRefresh(MaterialRefreshLayout materialRefreshLayout) {
                // Pull-down refresh restarts at page 1 and reloads channels first, which in turn
                // reloads course page 1 under tag 100.
                page=1;
                loadChannelData(400,"1");
            }
            @Override
            public void onRefreshLoadMore(MaterialRefreshLayout materialRefreshLayout) {
                super.onRefreshLoadMore(materialRefreshLayout);
                // The page is raised before the request; a tag 300 failure lowers it again, so the
                // same page is asked for next time.
                page++;
                loadCourseData(300,"1",page);
            }
        });
    }
    @Override
    public void onReqSuccess(BaseBean successBean) {
        // Both the refresh and the load-more indicators are stopped for every reply, whatever its
        // tag, so neither gesture is left spinning.
        if (mRefresh != null) {
            mRefresh.finishRefresh();
            mRefresh.finishRefreshLoadMore();
        }
        switch (successBean.getTag()){
            case 400:
                // The list is cleared before the result is checked, so an empty or missing result
                // leaves the strip empty and hides its label.
                mList_Mall_Channel.clear();
                MallCourseBean mallCourseBean= (MallCourseBean) successBean;
                if (mallCourseBean!=null&&mallCourseBean.getResult()!=null&&mallCourseBean.getResult().size()>0){
                    mList_Mall_Channel.addAll(mallCourseBean.getResult());
                    mTv_channcl.setVisibility(View.VISIBLE);
                }else{
                    mTv_channcl.setVisibility(View.GONE);
                }
                // Before the first tag 100 reply the channel adapter does not yet exist;
                // initCourseAdapter creates it later from this same list.
                if (mMallExchangeChannelAdapter!=null){
                    mMallExchangeChannelAdapter.notifyDataSetChanged();
                }
               // Course page 1 is requested only after channels have loaded, so a refresh always
               // reloads both sections in this order.
               loadCourseData(100,"1",1);
                break;
            case 300:
                FashionCirclleListBean loadMoreCourseBean= (FashionCirclleListBean) successBean;
                // New courses are appended to those already shown; an empty page adds nothing, but
                // the adapter is still reset with the full list.
                if (loadMoreCourseBean!=null&&loadMoreCourseBean.getResult()!=null&&loadMoreCourseBean.getResult().size()>0){
                    mList_Mall_Course.addAll(loadMoreCourseBean.getResult());
                }
                mMallExchangeCourseAdapter.setNewData(mList_Mall_Course);
                break;
            case 100:
                // Replaces rather than appends: a first page drops everything loaded before, and
                // load more is turned on only when this page has rows.
                mList_Mall_Course.clear();
                FashionCirclleListBean mallCourseBean2= (FashionCirclleListBean) successBean;
                if (mallCourseBean2!=null&&mallCourseBean2.getResult()!=null&&mallCourseBean2.getResult().size()>0){
                    mList_Mall_Course.addAll(mallCourseBean2.getResult());
                    mTv_course.setVisibility(View.VISIBLE);
                    mRefresh.setLoadMore(true);
                }else{
                    mTv_course.setVisibility(View.GONE);
                    mRefresh.setLoadMore(false);
                }
                // The first call builds both adapters and attaches the header; later calls only
                // push the refilled list.
                initCourseAdapter();
                break;
        }
    }

    @Override
    public void onReqError(BaseBean errorBean) {
        if (mRefresh != null) {
            mRefresh.finishRefresh();
            mRefresh.finishRefreshLoadMore();
        }
        switch (errorBean.getTag()){
            case 400:
                // A failed channel reload keeps the previous entries, and the label's visibility
                // follows whether any remain.
                if (mList_Mall_Channel.size()==0){
                   mTv_channcl.setVisibility(View.GONE);
               }else{
                   mTv_channcl.setVisibility(View.VISIBLE);
               }
               // The course request still follows, so a channel failure does not block the grid.
               loadCourseData(100,"1",1);
                break;
            case 300:
                // Tag 300 failures stop the indicators and step the page back.
                page--;
                break;
            case 100:
                // Previous courses stay on failure; load more stays on only if something is shown.
                if (mList_Mall_Course.size()==0){
                    mRefresh.setLoadMore(false);
                    mTv_course.setVisibility(View.GONE);
                }else{
                    mRefresh.setLoadMore(true);
                    mTv_course.setVisibility(View.VISIBLE);
                }
                initCourseAdapter();
                break;
        }
    }
    @Subscribe
    public void onEventMainThread(AnyEventType event) {
        // Event type 28 re-reads the points from AppManager's UserInfo; the two other listed types
        // close the screen.
        if (event.getMessageType() == 28) {
            UserInfo userInfo = AppManager.getInstance().getUserInfo();
            mTv_integral.setText(userInfo.getApp_customer_integral());
        }else if (event.getMessageType()==125648447||event.getMessageType()==125641187){
            finish();
        }
    }
    private void initCourseAdapter() {
        // Both adapters are created together here, once; the channel adapter is set on the
        // header's strip before the header is added, so the strip has its adapter when it first
        // shows.
        if (mMallExchangeCourseAdapter==null){
            mMallExchangeCourseAdapter = new MallExchangeCourseAdapter(R.layout.item_mall_exchange_course, mList_Mall_Course, mImageWidth);
            initChannelAdapter();
            mMallExchangeCourseAdapter.addHeaderView(mHeader);
            mRecyclerView.setAdapter(mMallExchangeCourseAdapter);
            mMallExchangeCourseAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    // The click position indexes mList_Mall_Course directly; that course's detail
                    // URL, id, collect flag, picture and description go to the web view screen.
                    com.talravel.app.android.entity.FashionCirclleListBean.ResultBean bean1 = mList_Mall_Course.get(position);
                    Intent intent = new Intent(IntegralMallActivity.this, EducationWebViewActivity.class);
                    intent.putExtra("web_view_address", bean1.course_detail_url);
                    intent.putExtra("like_id", bean1.getId());
                    intent.putExtra("is_education", true);
                    intent.putExtra("is_collection", bean1.getIs_collect());
                    intent.putExtra("share_pic", bean1.getTitle_picture());
                    intent.putExtra("share_desc", bean1.getDes());
                    startActivity(intent);
                }
            });
        }else {
            mMallExchangeCourseAdapter.setNewData(mList_Mall_Course);
        }
    }
    private void initChannelAdapter() {
        // Reached only from the first initCourseAdapter call, so the null branch runs once; the
        // else branch resets the adapter with the current channel list.
        if (mMallExchangeChannelAdapter==null){
            mMallExchangeChannelAdapter = new MallExchangeChannelAdapter(R.layout.item_mall_exchange_channel, mList_Mall_Channel, mImageWidth);
            mHeader_rv.setAdapter(mMallExchangeChannelAdapter);
            mMallExchangeChannelAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    // Passes the tapped channel's detail image, id, channel and column names, app
                    // id, title and integral flag to ChannelExchangeActivity.
                    ExchangeBean.ResultBean.IntegralListBean bean = mList_Mall_Channel.get(position);
                    Intent intent=new Intent(IntegralMallActivity.this, ChannelExchangeActivity.class);
                    intent.putExtra("imageUrl",bean.getDetail_img());
                    intent.putExtra("id",bean.getId());
                    intent.putExtra("channel_zh",bean.getChannel_zh());
                    intent.putExtra("column_zh",bean.getColumn_zh());
                    intent.putExtra("app_id",bean.getApp_id());
                    intent.putExtra("title",bean.getTitle());
                    intent.putExtra("is_integral",bean.getIs_integral());
                    startActivity(intent);
                }
            });
        }else{
            mMallExchangeChannelAdapter.setNewData(mList_Mall_Channel);
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering stops bus events from reaching this finished activity.
        EventTools.getInstance().unregister(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The @BindView fields are filled only here, after super.onCreate returns.
        ButterKnife.bind(this);
    }
}
