/*
 * Shows the results of a keyword search or an image search in a two-column staggered grid, paging
 * through SearchResultPresenter. The query is read from the intent once in initView, and initData
 * requests page 1. The contract callbacks setParamsData and setAdapter take in responses. The
 * first keeps server paging tokens that are sent back on every later loadData; the second builds
 * the adapter once and then replaces or redraws its data. Pull-to-refresh and a LOGIN_SUCCESS
 * event restart at page 1, while load-more advances the page. Tapping an item stores the adapter's
 * picture list in WeakDataHolder and opens PicDetailActivity.
 */
package com.talravel.app.android._view.mine.search;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.talravel.app.android.R;
import com.talravel.app.android._av7.domain.InfomationImageListBean;
import com.talravel.app.android._contract.SearchResultContract;
import com.talravel.app.android._presenter.SearchResultPresenter;
import com.talravel.app.android._view.information.detail.PicDetailActivity;
import com.talravel.app.android._view.mine.settings.ContactUsActivity;
import com.talravel.app.android.adapter.SearchAdapter;
import com.talravel.app.android.app.AppManager;
import com.talravel.app.android.base.BaseActivity;
import com.talravel.app.android.entity.MessageBean;
import com.talravel.app.android.entity.SearchBean;
import com.talravel.app.android.entity.SearchMultipleBean;
import com.talravel.app.android.utils.CheckPowerUtils;
import com.talravel.app.android.utils.LogUtils;
import com.talravel.app.android.utils.ScreenUtils;
import com.talravel.app.android.utils.SizeUtils;
import com.talravel.app.android.utils.WeakDataHolder;
import com.talravel.app.android.view.SpacesItemDecoration;
import com.talravel.app.android.view.titlebar.CommonTitleBar;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SearchResultActivity extends BaseActivity implements SearchResultContract.View{

    /**
     * Created in initPresenter and used by initData, the refresh and load-more listeners, and the
     * login event.
     */
    private SearchResultPresenter mPresenter;
    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.show_status)
    TextView mShowStatus;
    @BindView(R.id.titlebar)
    CommonTitleBar mTitlebar;

    /**
     * The query fields mKey_words through mIsFromSearchImage are filled only once, from intent
     * extras in initView, and every loadData call reuses them.
     */
    private String mKey_words;
    private String mChannel;
    private String mColumn;
    private boolean mIsFromClothes;
    private boolean mIsFromSearchImage;
    /**
     * Defaults to an empty string, so keyword searches pass "" rather than null as file data.
     */
    private String mFileData = "";
    private SearchAdapter mAdapter;
    /**
     * One-based page number: set to 1 on refresh, on login and when the server asks for a reset,
     * and increased by one on each load-more.
     */
    private int page = 1;
    /**
     * mIs_data_over, mData_link_num and mRemove are tokens from the server. They start empty,
     * setParamsData overwrites them, and they are passed back unchanged in every loadData call.
     */
    private String mIs_data_over = "";
    private String mData_link_num = "";
    private String mRemove = "";
    private String mIs_page_reset = "";//1的时候page变为初始值

    @BindView(R.id.refresh)
    SmartRefreshLayout mRefresh;
    @BindView(R.id.to_top)
    ImageView mToTop;
    @BindView(R.id.show_notice)
    TextView mShowNotice;
    @BindView(R.id.notice_container)
    LinearLayout mNoticeContainer;

    /**
     * Used only to post the delayed scroll in smoothScroolTop; handleMessage adds no behavior of
     * its own.
     */
    private Handler mHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
        }
    };
    /**
     * Captured only when the adapter is first created; later setAdapter calls do not update it,
     * and it reaches the detail screen as pic_count.
     */
    private String mCount;
    @Override
    protected void initPresenter() {
        mPresenter = new SearchResultPresenter(this);
    }

    @Override
    protected void initView() {
        Intent intent = getIntent();
        mKey_words = intent.getStringExtra("key_words");
        mChannel = intent.getStringExtra("channel");
        mColumn = intent.getStringExtra("column");
        // Defaults to true, so an intent without this flag is treated as coming from clothes.
        mIsFromClothes = intent.getBooleanExtra("is_from_clothes",true);
        mIsFromSearchImage = intent.getBooleanExtra("is_from_searchimage",false);//默认不是搜图
        // An image search shows a fixed title and uses the file data as its query; otherwise the
        // keyword itself becomes the title.
        if (mIsFromSearchImage){
            mFileData = intent.getStringExtra("fileData");
            mTitlebar.getCenterTextView().setText("搜图结果");
        }else {
            mTitlebar.getCenterTextView().setText(mKey_words);
        }

        // Shows or hides the login notice before the first load.
        checkLogin();
        //recyclerView的初始化
        mRecyclerView.setHasFixedSize(true);
        // Two vertical columns, with 5dp item spacing converted to pixels.
        mRecyclerView.setLayoutManager(new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL));
        SpacesItemDecoration itemDecoration = new SpacesItemDecoration(SizeUtils.dp2px(5));
        mRecyclerView.addItemDecoration(itemDecoration);
        initListener();
    }

    @Override
    protected void initData() {
        // The first load asks for page 1 with the still-empty tokens. The third argument is 100
        // here, 200 for refresh and login, and 300 for load-more. The fifth argument is false only
        // for load-more.
        mPresenter.loadData(page,true,100,"1",true,
                mChannel,mColumn,mKey_words,mFileData,mIs_data_over,mData_link_num,mRemove,mIsFromClothes,mIsFromSearchImage);
    }

    @Override
    public void setParamsData(SearchBean response) {
        // A null response or result leaves both the old tokens and the page number unchanged.
        if (response == null || response.getResult() == null) return;
        mIs_data_over = response.getResult().getIs_data_over();
        mData_link_num = response.getResult().getData_link_num();
        mRemove = response.getResult().getRemove();
        mIs_page_reset = response.getResult().getIs_page_reset();

        // Example: the user is on page 4 and the response carries "1", so page becomes 1 and the
        // next load-more requests page 2.
        if ("1".equals(mIs_page_reset)){
            page = 1;
        }
    }

    @Override
    public void setAdapter(ArrayList<SearchMultipleBean> beans, ArrayList<SearchBean.ResultBean.PicturesBean> picturesBeans, boolean isInit,String count ,String enable_pagination) {

        // Only "1" turns on both pull-to-refresh and load-more; null, empty or any other value
        // turns both off.
        if (enable_pagination!=null&&!TextUtils.isEmpty(enable_pagination)){ //'1'时允许刷新和加载更多
            if (enable_pagination.equals("1")){
                mRefresh.setEnableLoadMore(true);
                mRefresh.setEnableRefresh(true);
            }else {
                mRefresh.setEnableLoadMore(false);
                mRefresh.setEnableRefresh(false);
            }
        }else {
            mRefresh.setEnableLoadMore(false);
            mRefresh.setEnableRefresh(false);
        }

        // The first call builds the adapter, its click listener and its empty view. After that,
        // isInit replaces the data with beans, and otherwise the adapter only redraws, so beans is
        // not handed to it on that path.
        if (mAdapter == null ){
            mCount = count;
            mAdapter = new SearchAdapter(beans, mChannel,mColumn,picturesBeans,mIsFromClothes,mCount);
            mAdapter.setEntryLisener(new SearchAdapter.OnEntryDetailerListener() {
                @Override
                public void onEntryDetailsClicked(SearchMultipleBean entity,int position,int power) {//点击进入详情

                    Intent intent   = new Intent(mContext, PicDetailActivity.class);
                    intent.putExtra("detail_type",2);//2为搜索结果页面
                    if (mIsFromClothes){
                        intent.putExtra("is_from_clothes",true);
                    }else {
                        intent.putExtra("is_from_clothes",false);
                    }
                    intent.putExtra("channel",mChannel);
                    // When no column came in the intent, the tapped item's own column is used.
                    if (!TextUtils.isEmpty(mColumn)){
                        intent.putExtra("column",mColumn);
                    }else {
                        intent.putExtra("column",entity.getPicturesBean().getColumn());
                    }

                    // is_try arrives as a string and is parsed here; a value that is not a number
                    // throws NumberFormatException.
                    intent.putExtra("is_try",Integer.parseInt(entity.getPicturesBean().getIs_try()));
                    intent.putExtra("is_power",power);
                    intent.putExtra("is_have_theme",true);
                    // key holds either the file data or the keywords, and key_type tells the
                    // detail screen which one it got.
                    if (mIsFromSearchImage){
                        intent.putExtra("key",mFileData);
                        intent.putExtra("key_type",true);//false：搜索  true：搜图
                    }else {
                        intent.putExtra("key",mKey_words);
                        intent.putExtra("key_type",false);//false：搜索  true：搜图
                    }
                    intent.putExtra("pic_count",""+mCount);

                    intent.putExtra("position",position);


                    // The picture list is saved before startActivity, so it is already stored when
                    // PicDetailActivity starts.
                    WeakDataHolder.getInstance().saveData("SearchList",mAdapter.mPicturesList);
                    mContext.startActivity(intent);

                }

            });
            View emptView;
            // The empty view depends on the search kind: one layout for image search, another for
            // text search.
            if (mIsFromSearchImage){
                emptView = View.inflate(mContext, R.layout.empty_search_image, null);
            }else{
                emptView = View.inflate(mContext, R.layout.empty_search_text, null);
            }
            mAdapter.setEmptyView(emptView);
            mRecyclerView.setAdapter(mAdapter);
        }else {
            if (isInit){
                mAdapter.setNewData(beans);
            }else {
                mAdapter.notifyDataSetChanged();
            }
        }

    }

    @Override
    public void finishRefresh() {
        // Guards against a refresh layout that is already unbound; it stops both the refresh and
        // the load-more indicators, whichever one ran.
        if (mRefresh != null){
            mRefresh.finishRefresh();
            mRefresh.finishLoadMore();
        }
    }

    @Override
    public void setNewInfomationAdapter(ArrayList<InfomationImageListBean.ResultBean.ListBean> beans, boolean isFinish) {

    }

    @OnClick({R.id.show_status, R.id.to_top})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.show_status://登录或联系我们
                // The action depends on the trimmed text the status view is showing.
                toBuyOrLogin(mShowStatus.getText().toString().trim());
                break;
            case R.id.to_top://回到顶部
                smoothScroolTop();
                break;
            default:
                break;
        }
    }

    protected void smoothScroolTop() {
        // The smooth scroll below starts at once. After 200 ms, if the list has not reached the
        // top, it jumps straight to position 0.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                int offset = mRecyclerView.computeVerticalScrollOffset();
                if(offset>0){
                    mRecyclerView.scrollToPosition(0);
                }
            }
        }, 200);
        mRecyclerView.smoothScrollToPosition(0);

    }

    /**
     * Delivered on the main thread because the handler changes views; only LOGIN_SUCCESS is
     * handled.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageBean messageBean) {
        LogUtils.e("evenbus:" + messageBean.messageType);
        switch (messageBean.messageType) {
            case "LOGIN_SUCCESS":
                checkLogin();
                page = 1;
                // Reloads from page 1 with the second argument true, as initData does, so the new
                // login state shows in the results.
                mPresenter.loadData(page,true,200,"1",true,
                        mChannel,mColumn,mKey_words,mFileData,mIs_data_over,mData_link_num,mRemove,mIsFromClothes,mIsFromSearchImage);
                break;
            default:
                break;
        }
    }

    private void toBuyOrLogin(String status) {
        // Empty text does nothing, and text that matches neither label does nothing either.
        if (TextUtils.isEmpty(status)){
            return;
        }
        Intent intent  = new Intent();
        if (status.equals("登录")){//登陆
            CheckPowerUtils.startLoginActivity(-1, SearchResultActivity.this, null);
        }else if(status.equals("联系我们")){//联系我们
            intent.setClass(this, ContactUsActivity.class);
            startActivity(intent);
        }
    }

    @Override
    protected int setLayout() {
        return R.layout.activity_search_result;
    }

    @Override
    protected boolean needRegisterEvent() {
        return true;
    }

    private void initListener() {
        //设置标题栏的点击监听
        mTitlebar.setListener(new CommonTitleBar.OnTitleBarListener() {
            @Override
            public void onClicked(View v, int action, String extra) {
                // Only the left title-bar button is handled; it closes the screen.
                if (action == CommonTitleBar.ACTION_LEFT_BUTTON) {
                   finish();
                }
            }
        });

        mRefresh.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // The page is increased before the request, and the tokens from the last response
                // are sent with it.
                page ++;
                mPresenter.loadData(page,false,300,"1",false,
                        mChannel,mColumn,mKey_words,mFileData,mIs_data_over,mData_link_num,mRemove,mIsFromClothes,mIsFromSearchImage);
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Refresh sets the page back to 1 but keeps the current tokens.
                page = 1;
                mPresenter.loadData(page,false,200,"1",true,
                        mChannel,mColumn,mKey_words,mFileData,mIs_data_over,mData_link_num,mRemove,mIsFromClothes,mIsFromSearchImage);
            }
        });

        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                int offset = recyclerView.computeVerticalScrollOffset();
                // Example: with a 1920 px screen, an offset of 2000 shows the to-top button, and
                // an offset of 1500 hides it.
                if (offset>=ScreenUtils.getScreenHeight()){
                    mToTop.setVisibility(View.VISIBLE);
                }else {
                    mToTop.setVisibility(View.GONE);
                }
            }
        });
    }

    private void checkLogin() {
        // The login notice is visible only to users who are not logged in.
        if (AppManager.getInstance().getUserInfo().isLogin()) {
            mNoticeContainer.setVisibility(View.GONE);
        } else {
            mNoticeContainer.setVisibility(View.VISIBLE);
        }
    }

}
