/*
 * Shows the results of a fashion colour filter as a two-column image list with pull-to-refresh and
 * load-more paging. initData reads the channel, column, subcolumn and filter keys from the
 * launching intent. getParams turns them and the current page into request parameters, and
 * sendRequest issues the call with a tag: 100 for the first load, 200 for load-more and 300 for
 * refresh. The callbacks switch on that tag to fill or extend the adapter, change the status
 * views, or roll mCurrentPage back. Tapping a matching item checks access and opens a picture
 * detail screen with the loaded list and the current filter state.
 */
package com.talravel.app.android._view.information.clothes;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.BindView;

import com.talravel.app.android.R;
import com.talravel.app.android._view.information.OnInfoMationAdapterItemClickListener;
import com.talravel.app.android._view.information.detail.PicDetailActivity;
import com.talravel.app.android.adapter.FashionColorDetailAdapter;
import com.talravel.app.android.base.BaseActivity;
import com.talravel.app.android.base.BaseResponse;
import com.talravel.app.android.entity.DtDetailBean;
import com.talravel.app.android.entity.MessageBean;
import com.talravel.app.android.http.ApiService;
import com.talravel.app.android.http.HttpStringFactory;
import com.talravel.app.android.http.ProxyRetrefit;
import com.talravel.app.android.http.params.Params;
import com.talravel.app.android.interf.StringCallBackListener;
import com.talravel.app.android.utils.CheckPowerUtils;
import com.talravel.app.android.utils.ScreenUtils;
import com.talravel.app.android.utils.ToastUtils;
import com.talravel.app.android.utils.WeakDataHolder;
import com.talravel.app.android.view.titlebar.CommonTitleBar;
import com.google.gson.Gson;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;

public class FashionColorAnalyseFilterResultActivity extends BaseActivity implements StringCallBackListener<BaseResponse>, OnInfoMationAdapterItemClickListener {


    @BindView(R.id.fashion_show_list_rec)
    protected RecyclerView mRecyclerViewListRec;
    private Gson mGson;
    private FashionColorDetailAdapter mFasionColorFilterAdapter;
    private MessageBean mMessgeBean;
    /**
     * An empty value or "-2" is never sent as the subcolumn parameter; see getParams.
     */
    private String mColumn_id;
    private String mSubColumn_id;
    /**
     * Page number sent as "p". Load-more raises it before the request, and the callbacks lower it
     * again when that page comes back empty or fails, so the next load-more asks for the same page
     * again. Refresh resets it to 1.
     */
    private int mCurrentPage = 1;
    @BindView(R.id.fashion_show_refresh)
    protected SmartRefreshLayout mFashionShowRefresh;
    @BindView(R.id.top_image)
    ImageView mToTop;
    @BindView(R.id.top)
    CommonTitleBar titleBar;
    @BindView(R.id.net_error)
    LinearLayout mNetErrorContainer;
    @BindView(R.id.server_no_data)
    LinearLayout mServerNoData;
    @BindView(R.id.filter_no_data_contianer)
    LinearLayout mFilterNoContainer;
    @BindView(R.id.data_view_container)
    RelativeLayout mDataViewContianer;
    @BindView(R.id.filter_no_data)
    ImageView mFilterNoData;
    private String mChannel_id;
    /**
     * Each call made by sendRequest is kept here so that onDestroy can cancel it.
     */
    private List<Call<String>> canlls = new ArrayList<>();
    /**
     * Access flags and picture count are copied from the latest non-empty response. They are
     * forwarded to the detail screen, and is_power is also checked before an item opens.
     */
    private int is_power;
    private int is_try;
    private String picture_count = "0";

    @Override
    protected void initPresenter() {

    }


    @Override
    protected int setLayout() {
        return R.layout.activity_fashion_color_filter_result;
    }

    @Override
    protected void initView() {


        mFashionShowRefresh.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                // The page is raised first so getParams builds the request for the next page. Tag
                // 200 tells onSuccess to append rather than replace.
                mCurrentPage++;
                Params params = getParams(mMessgeBean);
                sendRequest(params, 200, "1");
            }

            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Back to the first page; tag 300 makes the success path install a new adapter
                // instead of appending.
                mCurrentPage = 1;
                Params params = getParams(mMessgeBean);
                sendRequest(params, 300, "1");
            }
        });


        titleBar.setListener(new CommonTitleBar.OnTitleBarListener() {
            @Override
            public void onClicked(View v, int action, String extra) {
                if (action == CommonTitleBar.ACTION_LEFT_BUTTON) {
                    finish();
                }
            }
        });


        mToTop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A smooth scroll over a long list may not reach the top. If the list is still
                // offset 200 ms later, this jumps straight to position 0. The runnable runs on
                // mHandler, whose pending callbacks onDestroy removes.
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (mRecyclerViewListRec.computeVerticalScrollOffset() > 0) {
                            mRecyclerViewListRec.scrollToPosition(0);
                        }
                    }
                }, 200);
                mRecyclerViewListRec.smoothScrollToPosition(0);

            }
        });

        mRecyclerViewListRec.addOnScrollListener(new RecyclerView.OnScrollListener() {// 显示、隐藏 前往顶部按钮
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // The button appears only once the list has scrolled at least one screen height.
                // On a 1920-pixel-tall screen it shows at offset 1920 and hides again at 1919.
                if (recyclerView.computeVerticalScrollOffset() >= ScreenUtils.getScreenHeight()) {
                    mToTop.setVisibility(View.VISIBLE);
                } else {
                    mToTop.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * Builds the request from the fields read in initData plus mCurrentPage, then adds one
     * parameter per filter key, pairing keyList.get(i) with idList.get(i). idList must therefore
     * be at least as long as keyList.
     */
    private Params getParams(MessageBean messgeBean) {
        // Creating mGson here means it exists before any response is parsed, because every request
        // is built through this method before initFashionColorFilter reads its JSON.
        mGson = new Gson();
        Params params = Params.createParams();
        params.add("channel", mChannel_id);
        params.add("column", mColumn_id);
        params.add("p", mCurrentPage + "");
        // For example, "12" adds subcolumn=12, while "-2" or an empty value leaves the parameter
        // out.
        if (!TextUtils.isEmpty(mSubColumn_id) && !TextUtils.equals(mSubColumn_id, "-2")) {
            params.add("subcolumn", mSubColumn_id + "");
        }

        if (messgeBean != null && messgeBean.keyList != null && messgeBean.keyList.size() > 0) {

            for (int i = 0; messgeBean != null && messgeBean.keyList != null && messgeBean.keyList.size() > 0 && i < messgeBean.keyList.size(); i++) {
                String column = messgeBean.keyList.get(i);
                params.add(column, messgeBean.idList.get(i));
            }
        }

        return params;
    }

    @Override
    protected void initData() {
        Intent intent = getIntent();
        // The filter bean may be null, and getParams and getItemIntent both check for that.
        // getExtras() itself must not be null, so the launching intent has to carry at least one
        // extra.
        mMessgeBean = (MessageBean) intent.getExtras().get("messgeBean");
        mColumn_id = intent.getStringExtra("column");
        mSubColumn_id = intent.getStringExtra("subcolumn");
        mChannel_id = intent.getStringExtra("channel");

        Params params = getParams(mMessgeBean);
        // First load: tag 100 sends failures to the full-screen status views rather than to
        // toasts.
        sendRequest(params, 100, "-1");

    }

    /**
     * Creates a new Retrofit call for the information list and passes it to ProxyRetrefit with the
     * tag, the refresh action and this activity as listener. onSuccess and the error callbacks
     * switch on that tag.
     */
    public void sendRequest(Params params, int tag, String refreshAction) {
        Call<String> infomation = HttpStringFactory.getInstance()
                .getRetrofit()
                .create(ApiService.class)
                .getInfomationListData(params.getParams());
        canlls.add(infomation);//保存请求
        ProxyRetrefit.getInstance().postParams(this, infomation, BaseResponse.class, tag, refreshAction, this);
    }

    @Override
    public void onSuccess(BaseResponse response, String json) {

        // Both indicators are finished whatever kind of request this was, because the callback
        // does not track which one is active. The null check covers the field having been cleared.
        if (mFashionShowRefresh != null) {
            mFashionShowRefresh.finishRefresh();
            mFashionShowRefresh.finishLoadMore();
        }

        // Only load-more (200) appends. The first load (100) and refresh (300) both replace the
        // list, and any other tag is ignored.
        switch (response.getTag()) {
            case 100:
                initFashionColorFilter(json, false);
                break;
            case 200:
                initFashionColorFilter(json, true);
                break;
            case 300:
                initFashionColorFilter(json, false);
                break;
        }

    }

    /**
     * Parses the page with mGson, then does one of three things: shows the empty state, appends to
     * the adapter, or installs a new adapter. An empty or missing result on load-more only steps
     * the page back and shows a toast, so the current list stays visible. On the first load or a
     * refresh it switches to the no-result view.
     */
    private void initFashionColorFilter(String json, boolean isLoadMore) {
        DtDetailBean filterBean = mGson.fromJson(json, DtDetailBean.class);
        if (filterBean == null || filterBean.result == null || filterBean.result.size() < 1) {

            if (isLoadMore) {
                // Example: a load-more that raised the page from 3 to 4 and got nothing sets it
                // back to 3.
                mCurrentPage--;
                ToastUtils.showShort("没有更多数据了哦!");
                return;
            }
            showStatusStyle(3);

            return;
        }

        showStatusStyle(0);

        // These values are overwritten only by non-empty pages, so an empty load-more keeps the
        // previous ones.
        picture_count = filterBean.picture_count;
        is_power=filterBean.is_power;
        is_try=filterBean.is_try;

        // The first adapter comes with a two-column staggered layout. Any later non-append result
        // installs a two-column GridLayoutManager and a new adapter holding only that page.
        if (mFasionColorFilterAdapter == null) {
            mFasionColorFilterAdapter = new FashionColorDetailAdapter(R.layout.item_coloranalysis_layout, filterBean.result, this);
            mRecyclerViewListRec.setLayoutManager(new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL));
            mRecyclerViewListRec.setAdapter(mFasionColorFilterAdapter);

        } else {
            if (isLoadMore) {
                mFasionColorFilterAdapter.addData(filterBean.result);
            } else {
                mRecyclerViewListRec.setLayoutManager(new GridLayoutManager(mContext, 2));
                mFasionColorFilterAdapter = new FashionColorDetailAdapter(R.layout.item_coloranalysis_layout, filterBean.result, this);
                mRecyclerViewListRec.setAdapter(mFasionColorFilterAdapter);

            }
        }
    }

    @Override
    public void onNetError(int tag, String message) {
        if (mFashionShowRefresh != null) {
            mFashionShowRefresh.finishRefresh();
            mFashionShowRefresh.finishLoadMore();
        }
        // Network failure: the first load shows the network-error view, load-more undoes its page
        // increase and shows a toast, and refresh only shows a toast and leaves the list as it is.
        switch (tag) {
            case 100:
                showStatusStyle(1);
                break;
            case 200:
                mCurrentPage--;
                ToastUtils.showShort("网络出错了哦!");
                break;
            case 300:
                ToastUtils.showShort("网络出错了哦!");
                break;
        }

    }

    @Override
    public void onServerError(int tag, String message) {
        if (mFashionShowRefresh != null) {
            mFashionShowRefresh.finishRefresh();
            mFashionShowRefresh.finishLoadMore();
        }
        // Server failure follows the same pattern. On the first load it shows status 3, the same
        // no-result container used for an empty response.
        switch (tag) {
            case 100:
                showStatusStyle(3);
                break;
            case 200:
                mCurrentPage--;
                ToastUtils.showShort("没有更多数据了哦!");
                break;
            case 300:
                ToastUtils.showShort("没有更多数据了哦!");
                break;
        }
    }


    /**
     * @param statusNo 0-正常数据   1-网络错误    3-没有筛选结果    4-服务器错误
     */
    public void showStatusStyle(int statusNo) {

        // Each recognised code makes exactly one of the four containers visible. Any other value,
        // including 2, leaves visibility unchanged.
        if (statusNo == 0) {
            // 设置正常显示
            mDataViewContianer.setVisibility(View.VISIBLE);
            mNetErrorContainer.setVisibility(View.GONE);
            mFilterNoContainer.setVisibility(View.GONE);
            mServerNoData.setVisibility(View.GONE);
        } else if (statusNo == 1) {
            // 网络错误 ,提示点击刷新
            mDataViewContianer.setVisibility(View.GONE);
            mNetErrorContainer.setVisibility(View.VISIBLE);
            mFilterNoContainer.setVisibility(View.GONE);
            mServerNoData.setVisibility(View.GONE);
        } else if (statusNo == 3) {
            // 没有筛选结果
            mDataViewContianer.setVisibility(View.GONE);
            mNetErrorContainer.setVisibility(View.GONE);
            mFilterNoContainer.setVisibility(View.VISIBLE);
            mServerNoData.setVisibility(View.GONE);
        } else if (statusNo == 4) {
            // 服务器错误
            mDataViewContianer.setVisibility(View.GONE);
            mNetErrorContainer.setVisibility(View.GONE);
            mFilterNoContainer.setVisibility(View.GONE);
            mServerNoData.setVisibility(View.VISIBLE);
        }
    }

    //子列表点击事件
    @Override
    public void onInfoMationItemClicked(String tid, String classfyfication, String itemname, String imgurl, String clicktime, String descri, String position) {

        // A non-empty result from checkEnterRight for the current is_power stops the tap here.
        // Only an empty result lets it go on.
        if (!TextUtils.isEmpty(CheckPowerUtils.checkEnterRight(is_power+"",FashionColorAnalyseFilterResultActivity.this))){
            return;
        }
        // Only items whose itemname is "7" open the picture detail screen. Other taps pass the
        // access check and then do nothing.
        if(TextUtils.equals(itemname, "7")){

            Intent intent = getItemIntent(tid, position);
            intent.setClass(mContext, PicDetailActivity.class);
            intent.putExtra("pic_count", picture_count);
            List<DtDetailBean.ResultBean> data = mFasionColorFilterAdapter.getData();
            Bundle bundle = new Bundle();
            // The whole adapter list goes through WeakDataHolder under "DetailList" rather than
            // through the intent, so the detail screen has to read it from there.
            WeakDataHolder.getInstance().saveData("DetailList", data);
            intent.putExtras(bundle);
            startActivity(intent);



        }
    }

    /**
     * Gathers what the detail screen needs to run the same query again: channel, column and
     * subcolumn, the filter key and id lists when non-empty, the access flags, the tapped position
     * and the current page.
     */
    private Intent getItemIntent(String tid, String position) {
        Intent intent = new Intent();
        intent.putExtra("channel", mChannel_id);
        intent.putExtra("column", mColumn_id);
        intent.putExtra("subcolumn", mSubColumn_id);

        intent.putExtra("tid", tid);

        if (mMessgeBean != null && mMessgeBean.idList != null && mMessgeBean.idList.size() > 0) {
            intent.putStringArrayListExtra("filter_id", mMessgeBean.idList);
        }
        if (mMessgeBean != null && mMessgeBean.keyList != null && mMessgeBean.keyList.size() > 0) {
            intent.putStringArrayListExtra("filter_key", mMessgeBean.keyList);
        }
        // is_power and is_try are set before the parse. A non-numeric position such as "abc"
        // therefore only drops the position extra, while "5" is sent as the int 5.
        try {
            intent.putExtra("is_power", is_power);
            intent.putExtra("is_try", is_try);
            intent.putExtra("position", Integer.parseInt(position));

        } catch (Exception e) {

        }
        intent.putExtra("page", mCurrentPage);
        intent.putExtra("is_from_clothes", true);
        return intent;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes the delayed scroll-to-top runnable so it cannot touch the list after the
        // activity is gone.
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
        }

        // Cancels every call issued during the activity's life, including ones that have already
        // completed.
        try {
            for (int i = 0; i < canlls.size(); i++) {
                Call<String> call = canlls.get(i);
                if (call != null) {
                    call.cancel();
                }
            }
        } catch (Exception e) {

        }
    }

    /**
     * Used only for postDelayed; messages get nothing beyond the default handling. It is created
     * with the activity, so it binds to the looper of the thread that constructs the activity.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
        }
    };
}
