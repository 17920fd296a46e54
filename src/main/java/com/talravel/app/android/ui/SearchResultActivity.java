/*
 * Shows search results for a keyword or an uploaded picture as a two-column staggered grid, with
 * pull-to-refresh and load-more. initView reads the intent extras and starts the first request.
 * loadData builds the request parameters and picks one of four endpoints. Every response comes
 * back through onReqSuccess or onReqError keyed by a tag: 100 for the first load, 200 for a
 * refresh or a login change, and 300 for the next page. Each success rebuilds or extends dataList
 * and mPicturesList, which are handed to the adapter, and stores paging markers from the server
 * that the next load-more sends back.
 */
package com.talravel.app.android.ui;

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
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.cjj.MaterialRefreshLayout;
import com.cjj.MaterialRefreshListener;
import com.talravel.app.android.app.AppManager;
import com.talravel.app.android.HttpManager;
import com.talravel.app.android.R;
import com.talravel.app.android.URLs;
import com.talravel.app.android.adapter.SearchAdapter;
import com.talravel.app.android.base.BaseActivity;
import com.talravel.app.android.beans.BaseBean;
import com.talravel.app.android.http.params.Params;
import com.talravel.app.android.beans.SearchBean;
import com.talravel.app.android.beans.SearchMultipleBean;
import com.talravel.app.android.entity.AnyEventType;
import com.talravel.app.android.utils.EventTools;
import com.talravel.app.android.interf.HttpCallBackListener;
import com.talravel.app.android.ui.user.ContactUsActivity;
import com.talravel.app.android.ui.user.LoginNewActivity;
import com.talravel.app.android.ui.user.VipWebViewActivity;
import com.talravel.app.android.utils.DensityUtils;
import com.talravel.app.android.utils.LogUtils;
import com.talravel.app.android.utils.ScreenUtils;
import com.talravel.app.android.utils.SystemUtils;
import com.talravel.app.android.view.SkipTextView;
import com.talravel.app.android.view.SpacesItemDecoration;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;

/**
*  @description: 搜索结果页面
*/

public class SearchResultActivity extends BaseActivity implements HttpCallBackListener {
    /**
     * These view fields are assigned by SearchResultActivity_ViewBinding, which looks each one up
     * by its id in the layout.
     */
    @BindView(R.id.show_notice)
    SkipTextView mShowNotice;
    @BindView(R.id.show_status)
    TextView mShowStatus;
    @BindView(R.id.notice_container)
    LinearLayout mNoticeContainer;
    @BindView(R.id.to_top)
    ImageView mToTop;
    @BindView(R.id.title_bar_back_icon)
    ImageView mTitleBarBackIcon;
    @BindView(R.id.title_bar_back_btn)
    LinearLayout mTitleBarBackBtn;
    @BindView(R.id.title_bar_title)
    TextView mTitleBarTitle;
    @BindView(R.id.title_bar)
    LinearLayout mTitleBar;
    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.refresh)
    MaterialRefreshLayout mRefresh;
    private SearchAdapter mAdapter;//适配器
    /**
     * Handed to the adapter at construction and again through setNewData; load-more only appends
     * to it and then calls notifyDataSetChanged.
     */
    private List<SearchMultipleBean> dataList = new ArrayList<>();//多布局dataList集合
    /**
     * Holds at most four non-null recommended labels, filled by setLabelData and shown as one TEXT
     * row ahead of the pictures.
     */
    private List<String> labelList = new ArrayList<>();//标签dataList集合

    /**
     * Used only by smoothScroolTop to post the delayed jump to the top; handleMessage adds no
     * behaviour of its own.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
        }
    };
    //页码
    private int page = 1;
    //关键字
    private String mKey_words = "";
    //搜索来源
    private String mChannel = "";
    //判断参数
    private String mIs_data_over = "";
    //数据序号
    private String mData_link_num = "";
    /**
     * Together with mIs_data_over and mData_link_num, copied from each response by setParamsData
     * and sent back only on load-more requests.
     */
    private String mRemove = "";
    /**
     * Picture entries kept in step with the IMG rows of dataList and passed to the adapter
     * alongside it.
     */
    private List<SearchBean.ResultBean.PicturesBean> mPicturesList = new ArrayList<>();
    //栏目
    private String mColumn = "";
    //判断分页
    private String mIs_page_reset = "";
    //判断是否是衣服
    private boolean mIsClothes;
    //判断是否是搜图结果列表
    private boolean mIsFromSearchImage;
    //搜图的文件数据
    private String mFileData;
    //判断哪个多布局用了power_Index
    private int powerIndex = 0;
    private String power="-1";

    @Override
    protected int createLayout() {
        return R.layout.activity_search;
    }

    @Override
    protected void initView() {
        EventTools.getInstance().register(this);
        Intent intent = getIntent();
        if (intent != null) {
            mKey_words = intent.getStringExtra("key_words");
            mChannel = intent.getStringExtra("channel");
            mColumn = intent.getStringExtra("column");
            // When the extras are absent, the search defaults to clothes and to a keyword search
            // rather than a picture search.
            mIsClothes = intent.getBooleanExtra("isClothes", true);
            mIsFromSearchImage = intent.getBooleanExtra("isFromSearchImage", false);
            if (mIsFromSearchImage) {
                mFileData = intent.getStringExtra("fileData");
                mTitleBarTitle.setText("搜图结果");
            } else {
                mTitleBarTitle.setText(mKey_words);
            }
            LogUtils.e("mKey_words:" + mKey_words + " mChannel:" + mChannel + "  mColumn:" + mColumn +
                    " mIsClothes:" + mIsClothes);
            // Runs before the first load so the login notice is already hidden or shown when
            // results arrive.
            checkLogin();
            mRecyclerView.setHasFixedSize(true);
            mRecyclerView.setLayoutManager(new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL));
            // Five dp of spacing is converted to pixels for the current screen density.
            SpacesItemDecoration decoration = new SpacesItemDecoration(DensityUtils.dp2px(this, 5));
            mRecyclerView.addItemDecoration(decoration);
            initViewData();
        }
        initListener();
    }

    private void initViewData() {
        // The first load asks for page 1 with tag 100 and is_recommend "1"; isUpdate true keeps
        // the paging markers out of the request.
        loadData(page, "-1", 100, "1", true);
    }

    /**
     * Sends one request whose response returns to onReqSuccess or onReqError carrying the given
     * tag; showProgress is passed through to HttpManager unchanged.
     */
    private void loadData(int page, String showProgress, int tag, String rem, boolean isUpdate) {
        Params params = Params.createParams();
        params.add("token", AppManager.getInstance().getUserInfo().getToken());
        params.add("version", SystemUtils.getVersionName(this));
        params.add("user_id", AppManager.getInstance().getUserInfo().getCustomer_id());
        params.add("device", AppManager.getInstance().getUserInfo().getDeviceId());
        params.add("platform", "android");
        params.add("p", page + "");
        params.add("page_size", "20");
        // A guest sends an empty mobile value rather than leaving the key out.
        if (AppManager.getInstance().getUserInfo().isLogin()) {
            params.add("mobile", AppManager.getInstance().getUserInfo().getPhone());
        } else {
            params.add("mobile", "");
        }
        params.add("q", mKey_words);
        params.add("channel", mChannel);
        params.add("is_recommend", rem);
        params.add("column", mColumn);
        // Only load-more passes isUpdate false, so the first load and a refresh start without the
        // server's paging markers.
        if (!isUpdate) {
            params.add("is_data_over", mIs_data_over);
            params.add("data_link_num", mData_link_num);
            params.add("remove", mRemove);
        }
        // The two flags select one of four endpoints; for example, mIsFromSearchImage true with
        // mIsClothes false posts to the shoes picture list.
        if (mIsFromSearchImage) {
            params.add("fileData", mFileData);
            if (mIsClothes) {
                HttpManager.getInstance().doPostParams(this, URLs.getClothesShowpictureList(), params, SearchBean.class, tag, showProgress, this);
            } else {
                HttpManager.getInstance().doPostParams(this, URLs.getShoesShowpictureList(), params, SearchBean.class, tag, showProgress, this);
            }
        } else {
            if (mIsClothes) {
                HttpManager.getInstance().doPostParams(this, URLs.getClothesSearchList(), params, SearchBean.class, tag, showProgress, this);
            } else {
                HttpManager.getInstance().doPostParams(this, URLs.getShoesSearchList(), params, SearchBean.class, tag, showProgress, this);
            }
        }

    }

    @Override
    public void onReqSuccess(BaseBean successBean) {
        // Both refresh indicators are stopped before the tag is checked, so the spinner ends for
        // every tag.
        if (mRefresh != null) {
            mRefresh.finishRefresh();
            mRefresh.finishRefreshLoadMore();
        }
        switch (successBean.getTag()) {
            case 100:
                // The counter restarts on a first load or a refresh; each picture with power 1
                // gets the next number, so if pictures 2 and 5 have power 1 they get 0 and 1, and
                // load-more keeps counting from there.
                powerIndex=0;
                SearchBean bean = (SearchBean) successBean;
                // The paging markers are stored before any rows are built, including a possible
                // reset of page.
                setParamsData(bean);
                if (bean != null && bean.getResult() != null) {
                    if (bean.getResult().getRecommend() != null && bean.getResult().getRecommend().size() > 0) {
                        setLabelData(bean.getResult().getRecommend());
                        // The label row is added before the pictures so it is the first item of
                        // the grid.
                        dataList.add(new SearchMultipleBean(SearchMultipleBean.TEXT, labelList));
                    }
                    for (int i = 0; i < bean.getResult().getPictures().size(); i++) {
                        // Pictures with an empty picture_id get no row and are not added to
                        // mPicturesList.
                        if(!TextUtils.isEmpty(bean.getResult().getPictures().get(i).getPicture_id())){
                            SearchBean.ResultBean.PicturesBean picturesBean=bean.getResult().getPictures().get(i);
                            if(picturesBean.getPower()==1){
                                picturesBean.setPowerIndex(powerIndex);
                                powerIndex++;
                            }
                            dataList.add(new SearchMultipleBean(SearchMultipleBean.IMG, picturesBean));
                            mPicturesList.add(bean.getResult().getPictures().get(i));
                        }
                    }
                }
                initAdapter();
                break;
            case 200:
                powerIndex=0;
                SearchBean updateBean = (SearchBean) successBean;
                setParamsData(updateBean);
                if (updateBean != null && updateBean.getResult() != null) {
                    // A refresh clears all three lists before refilling them, so the label cap in
                    // setLabelData starts again from zero.
                    dataList.clear();
                    labelList.clear();
                    mPicturesList.clear();
                    if (updateBean.getResult().getRecommend() != null && updateBean.getResult().getRecommend().size() > 0) {
                        setLabelData(updateBean.getResult().getRecommend());
                        dataList.add(new SearchMultipleBean(SearchMultipleBean.TEXT, labelList));
                    }
                    for (int i = 0; i < updateBean.getResult().getPictures().size(); i++) {
                        if(!TextUtils.isEmpty(updateBean.getResult().getPictures().get(i).getPicture_id())){
                            SearchBean.ResultBean.PicturesBean picturesBean=updateBean.getResult().getPictures().get(i);
                            if(picturesBean.getPower()==1){
                                picturesBean.setPowerIndex(powerIndex);
                                powerIndex++;
                            }
                            dataList.add(new SearchMultipleBean(SearchMultipleBean.IMG, picturesBean));
                            mPicturesList.add(updateBean.getResult().getPictures().get(i));
                        }
                    }
                    updateAdapter(dataList, true);
                }
                break;
            case 300:
                SearchBean loadMoreBean = (SearchBean) successBean;
                setParamsData(loadMoreBean);
                if (loadMoreBean != null && loadMoreBean.getResult() != null) {
                    // An empty page adds no rows and only shows a toast.
                    if (loadMoreBean.getResult().getPictures() != null && loadMoreBean.getResult().getPictures().size() > 0) {
                        for (int i = 0; i < loadMoreBean.getResult().getPictures().size(); i++) {
                            if(!TextUtils.isEmpty(loadMoreBean.getResult().getPictures().get(i).getPicture_id())){
                                SearchBean.ResultBean.PicturesBean picturesBean=loadMoreBean.getResult().getPictures().get(i);
                                if(picturesBean.getPower()==1){
                                    picturesBean.setPowerIndex(powerIndex);
                                    powerIndex++;
                                }
                                dataList.add(new SearchMultipleBean(SearchMultipleBean.IMG, picturesBean));
                                mPicturesList.add(loadMoreBean.getResult().getPictures().get(i));
                            }
                        }
                        // isClear false means the adapter is only told to redraw the list it
                        // already holds.
                        updateAdapter(dataList, false);
                    } else {
                        Toast.makeText(this, "没有更多数据了哟!", Toast.LENGTH_SHORT).show();
                    }
                }

                break;
        }
    }

    /**
     * Does nothing when the response or its result is null, keeping the previous markers.
     */
    private void setParamsData(SearchBean bean) {
        if (bean == null || bean.getResult() == null) {
            return;
        }
        mIs_data_over = bean.getResult().getIs_data_over();
        mData_link_num = bean.getResult().getData_link_num();
        mRemove = bean.getResult().getRemove();
        mIs_page_reset = bean.getResult().getIs_page_reset();
        // Setting page to 0 makes the next load-more, which increments first, ask for page 1
        // again.
        if ("1".equals(mIs_page_reset)) {
            page = 0;
        }
    }

    @Override
    public void onReqError(BaseBean errorBean) {
        // A failed load-more gives back the page it advanced to, so the next attempt asks again.
        if (errorBean.getTag() == 300) {
            page--;
        }
        if (mRefresh != null) {
            mRefresh.finishRefresh();
            mRefresh.finishRefreshLoadMore();
        }
    }

    /**
     * Creates the adapter once; later calls hand it the current dataList through setNewData.
     */
    private void initAdapter() {
        if (mAdapter == null) {
            mAdapter = new SearchAdapter(dataList, mChannel, mColumn, mPicturesList, mIsClothes);
            mRecyclerView.setAdapter(mAdapter);
        } else {
            mAdapter.setNewData(dataList);
        }
    }

    private void updateAdapter(List<SearchMultipleBean> list, boolean isClear) {
        // If a refresh succeeds before any adapter exists, initAdapter builds one from the current
        // dataList.
        if (mAdapter == null) {
            initAdapter();
        } else {
            if (isClear) {
                mAdapter.setNewData(list);
            } else {
                mAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Appends to labelList until it holds four entries and skips null items; given six labels with
     * a null at index 1, it keeps the items at indices 0, 2, 3 and 4.
     */
    public void setLabelData(List<String> list) {
        for (int i = 0; i < list.size(); i++) {
            if (labelList.size() < 4 && list.get(i) != null) {
                labelList.add(list.get(i));
            }
        }
    }

    protected void initListener() {
        mRefresh.setMaterialRefreshListener(new MaterialRefreshListener() {
            //下拉刷新
            @Override
            public void onRefresh(MaterialRefreshLayout materialRefreshLayout) {
                // A refresh always restarts at page 1 with tag 200, so onReqSuccess replaces the
                // list.
                page = 1;
                loadData(page, "1", 200, "1", true);
            }
            //上拉加载更多
            @Override
            public void onRefreshLoadMore(MaterialRefreshLayout materialRefreshLayout) {
                super.onRefreshLoadMore(materialRefreshLayout);
                // The page is advanced before the request; is_recommend is sent empty and the
                // stored paging markers go with it.
                page++;
                loadData(page, "1", 300, "", false);
            }
        });
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // The to-top icon appears once the list has scrolled at least one screen height
                // down, and hides again above that.
                if (recyclerView.computeVerticalScrollOffset() >= ScreenUtils.getScreenHeight(SearchResultActivity.this)) {
                    mToTop.setVisibility(View.VISIBLE);
                } else {
                    mToTop.setVisibility(View.GONE);
                }
            }
        });
    }

    @OnClick({R.id.to_top, R.id.show_status})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.to_top:
                smoothScroolTop();
                break;
            case R.id.show_status:
                toBuyOrLogin(mShowStatus.getText().toString().trim());
                break;
        }
    }

    /**
     * Starts a smooth scroll, then after 200 ms jumps straight to the top if the list has not
     * reached it yet.
     */
    protected void smoothScroolTop() {
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (mRecyclerView.computeVerticalScrollOffset() > 0)
                    mRecyclerView.scrollToPosition(0);
            }
        }, 200);
        mRecyclerView.smoothScrollToPosition(0);
    }

    @Subscribe
    public void onEventMainThread(AnyEventType event) {
        // 21: login state changed
        if (event.getMessageType() == 21) {
            checkLogin();
            // Reloads from page 1 with tag 200 and no progress display, so the list is replaced
            // for the new login state.
            page = 1;
            loadData(page, "-1", 200, "1", true);
        }
    }

    private void checkLogin() {
        if (AppManager.getInstance().getUserInfo().isLogin()) {
            mNoticeContainer.setVisibility(View.GONE);
        } else {
            mNoticeContainer.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The status text picks the screen: "登录" opens login, "联系我们" opens contact, and any other
     * non-empty text opens the VIP web page. Empty text does nothing.
     */
    private void toBuyOrLogin(String trim) {
        if (!TextUtils.isEmpty(trim)) {
            Intent mIntent = new Intent();
            if (trim.equals("登录")) {
                mIntent.setClass(this, LoginNewActivity.class);
            } else if (trim.equals("联系我们")) {
                mIntent.setClass(this, ContactUsActivity.class);
            } else {
                mIntent.setClass(this, VipWebViewActivity.class);
            }
            startActivity(mIntent);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in initView, so login events stop reaching this screen once
        // it is destroyed.
        EventTools.getInstance().unregister(this);
    }
}
