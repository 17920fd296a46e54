/*
 * Shows a theme's attached pictures in a two-column staggered grid, loaded page by page from the
 * detail-data endpoint with pull-to-refresh and load-more. initView reads the channel, column,
 * sub-column, theme and sub-theme IDs from the launching Intent and requests page 1 with tag 100.
 * The refresh listener asks for page 1 again, and load-more asks for the next page with tag 300.
 * onReqSuccess branches on the tag returned with the response: tag 100 builds the grid and
 * adapter, tag 200 replaces the adapter data and tag 300 appends to it. mDataList follows what the
 * adapter holds, and comparing its size with the server's picture count decides whether load-more
 * sends anything.
 */
package com.talravel.app.android.ui.details;

import android.widget.TextView;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.text.TextUtils;
import android.view.View;

import com.apkfuns.logutils.LogUtils;
import com.cjj.MaterialRefreshLayout;
import com.cjj.MaterialRefreshListener;
import com.talravel.app.android.app.AppManager;
import com.talravel.app.android.HttpManager;
import com.talravel.app.android.R;
import com.talravel.app.android.URLs;
import com.talravel.app.android.base.BaseActivity;
import com.talravel.app.android.beans.BaseBean;
import com.talravel.app.android.http.params.Params;
import com.talravel.app.android.interf.HttpCallBackListener;
import com.talravel.app.android.ui.details.adapter.AttachRecyclerViewAdapter;
import com.talravel.app.android.ui.details.bean.AttachListBean;
import com.talravel.app.android.utils.SystemUtils;
import com.talravel.app.android.view.SpacesItemDecoration;

import java.util.ArrayList;
import java.util.List;

/**
 * 主题下附图页面
 */
public class AttachPicActivityNew extends BaseActivity implements HttpCallBackListener {

    protected TextView mTitle;


    /**
     * These defaults are overwritten in initView by Intent extras whenever an Intent is present,
     * and getStringExtra gives null for any key that is missing.
     */
    private String ChannelId = "2085";
    private String ColumnId = "111301";
    private String ThemeId = "1068";
    private String subThemeId = "";
    private String SubColumnId = "";
    /**
     * This is the 1-based page of the last request. Load-more increments it before sending, and
     * onReqError rolls back a failed tag-300 request so that a retry asks for the same page.
     */
    private int curPage = 1;
    private RecyclerView recyclerView;
    private AttachRecyclerViewAdapter recyclerViewAdapter;
    private MaterialRefreshLayout mMaterialRefreshLayout;
    /**
     * This list is cleared and refilled on tags 100 and 200 and appended to on tag 300. Its size,
     * compared with mPicture_count, decides whether load-more fires.
     */
    private List<AttachListBean.ResultBean> mDataList = new ArrayList<>();
    /**
     * This is the total reported by the last successful response. It stays 0 until one arrives, so
     * load-more sends nothing before the first load succeeds (0 < 0 is false).
     */
    private int mPicture_count;
    @Override
    protected int createLayout() {

        return R.layout.activity_attach_pic_new;
    }

    @Override
    protected void initView() {
        mTitle = (TextView) findViewById(R.id.title_bar_title);
        Intent intent = getIntent();
        if (intent != null) {
            mBottomLine.setVisibility(View.VISIBLE);

            String title = intent.getStringExtra("themename");
            if (!TextUtils.isEmpty(title)) {
                mTitle.setText("主题附图浏览/" + title);
            }
            recyclerView = (RecyclerView) findViewById(R.id.test_recycler_view);
            mMaterialRefreshLayout = (MaterialRefreshLayout) findViewById(R.id.refresh);
            ChannelId = intent.getStringExtra("details_channel_id");
            ColumnId = intent.getStringExtra("details_column_id");
            SubColumnId = intent.getStringExtra("detials_subcolumn_id");
            subThemeId = intent.getStringExtra("subthemeid");
            ThemeId = intent.getStringExtra("item_subject_id");
            LogUtils.e("ThemeId:" + ThemeId);
            // The first load uses tag 100 so that onReqSuccess builds the grid. Every request in
            // this class passes "-1" as the progress argument.
            loadData(1 ,"-1",100);
        }
        initListener();
    }



    protected void initListener() {
        mMaterialRefreshLayout.setMaterialRefreshListener(new MaterialRefreshListener() {
            @Override
            public void onRefresh(final MaterialRefreshLayout materialRefreshLayout) {
                curPage = 1;
                // Tag 100 is used while no adapter exists yet, for example when the first load
                // returned nothing, so the grid gets built. Otherwise tag 200 replaces the
                // adapter's contents in place.
                loadData(curPage,"-1",recyclerViewAdapter == null ? 100 : 200);
                // The spinner is closed straight away instead of waiting for the response. The
                // response callbacks close it again.
                mMaterialRefreshLayout.finishRefresh();
            }

            @Override
            public void onRefreshLoadMore(MaterialRefreshLayout materialRefreshLayout) {

                // For example, with 20 items held and a picture_count of 45, page curPage+1 is
                // requested. At 45 of 45 nothing is sent and only the indicator closes.
                if(mDataList.size()<mPicture_count){
                    curPage++;
                    loadData(curPage,"-1",300);
                }
                mMaterialRefreshLayout.finishRefreshLoadMore();
            }
        });
    }

    /**
     * The tag passed here comes back through getTag() in the callbacks and selects the branch. The
     * token, device and phone come from AppManager's user info, and subcolumn is added only when
     * it is non-empty.
     */
    private void loadData(int page ,String showProgress,int tag) {
        Params params = Params.createParams();
        params.add("token", AppManager.getInstance().getUserInfo().getToken());
        params.add("channel", ChannelId);
        params.add("column", ColumnId);
        if(!TextUtils.isEmpty(SubColumnId)){
            params.add("subcolumn", SubColumnId);
        }
        params.add("tid", ThemeId);
        params.add("mid", subThemeId);
        params.add("attach", "book");
        params.add("version", SystemUtils.getVersionName(this));
        params.add("device", AppManager.getInstance().getUserInfo().getDeviceId());
        params.add("mobile", AppManager.getInstance().getUserInfo().getPhone());
        params.add("p", page+"");
        HttpManager.getInstance().doPostParams(this, URLs.getDetailData(), params,
                AttachListBean.class, tag,showProgress, this);
    }

    @Override
    public void onReqSuccess(final BaseBean successBean) {
        // Both indicators are closed on every response because either kind of request may be in
        // flight.
        if (mMaterialRefreshLayout != null) {
            mMaterialRefreshLayout.finishRefreshLoadMore();
            mMaterialRefreshLayout.finishRefresh();
        }
        final AttachListBean attachListBean = (AttachListBean) successBean;
        mPicture_count = attachListBean.getPicture_count();
        switch (successBean.getTag()){
            case 100:
                // An empty or missing result leaves recyclerViewAdapter null, so the next
                // pull-to-refresh sends tag 100 again instead of 200.
                if (attachListBean != null && attachListBean.getResult() != null && attachListBean.getResult().size() > 0) {
                    mDataList.clear();
                    mDataList.addAll(attachListBean.getResult());
                    recyclerView.setHasFixedSize(true);
                    recyclerView.setLayoutManager(new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL));
                    // The adapter receives the response's own list, not mDataList, along with the
                    // IDs, the current page, the total count and the response's is_try and
                    // is_power values.
                    recyclerViewAdapter = new AttachRecyclerViewAdapter(attachListBean.getResult(), this,
                             ChannelId, ColumnId, SubColumnId, ThemeId,curPage,mPicture_count,attachListBean.getIs_try(),attachListBean.getIs_power());
                    recyclerView.setAdapter(recyclerViewAdapter);
                    SpacesItemDecoration decoration = new SpacesItemDecoration(10);
                    recyclerView.addItemDecoration(decoration);

                } else {
                    showMessage("sorry,网络出现异常了！");
                }

                break;
            case 200:
                if(recyclerViewAdapter!=null){
                    mDataList.clear();
                    mDataList.addAll(attachListBean.getResult());
                    // Passing true takes the replace path in the adapter, while the tag-300 branch
                    // passes false to append.
                    recyclerViewAdapter.updateData(true ,attachListBean.getResult());
                }
                break;

            case 300:
                if(recyclerViewAdapter!=null){
                    mDataList.addAll(attachListBean.getResult());
                    recyclerViewAdapter.updateData(false ,attachListBean.getResult());
                }
                break;
        }


    }

    @Override
    public void onReqError(BaseBean errorBean) {
        // Only a failed load-more past page 1 undoes the increment. For example, curPage 3 drops
        // back to 2, so the next load-more asks for page 3 again.
        if (errorBean != null && errorBean.getTag() == 300 && curPage > 1) {
            curPage--;
        }
        if (mMaterialRefreshLayout != null) {
            mMaterialRefreshLayout.finishRefreshLoadMore();
            mMaterialRefreshLayout.finishRefresh();
        }

    }
}
