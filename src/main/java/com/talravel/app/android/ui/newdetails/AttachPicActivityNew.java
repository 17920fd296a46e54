/*
 * Shows a theme's attachment pictures in a two-column staggered grid and pages through them.
 * initView reads the channel, column and theme ids from the launch intent and makes the first
 * request. initListener wires pull-to-refresh and load-more to the same loadData call. Each
 * request carries a tag (100 first load, 200 refresh, 300 next page), and onSuccess branches on
 * bean.tag with those same values to build, replace or append the adapter data. curPage and
 * mPicture_count are shared between the listeners and the response handler, and they decide which
 * page is asked for next and when paging stops.
 */
package com.talravel.app.android.ui.newdetails;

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
import com.talravel.app.android.beans.HttpBean;
import com.talravel.app.android.http.params.Params;
import com.talravel.app.android.interf.OkResponseInterface;
import com.talravel.app.android.view.SpacesItemDecoration;
import com.talravel.app.android.ui.details.adapter.AttachRecyclerViewAdapter;
import com.talravel.app.android.ui.details.bean.AttachListBean;
import com.talravel.app.android.utils.SystemUtils;

import java.util.ArrayList;
import java.util.List;

public class AttachPicActivityNew extends BaseActivity implements OkResponseInterface {

    protected TextView mTitle;

    private RecyclerView recyclerView;
    private MaterialRefreshLayout mMaterialRefreshLayout;

    /**
     * These defaults stay only when getIntent() returns null; otherwise initView overwrites them
     * with intent extras, which are null when an extra is absent.
     */
    private String ChannelId = "2085";
    private String ColumnId = "111301";
    private String ThemeId = "1068";
    private String subThemeId = "";
    private String SubColumnId = "";
    private int curPage = 1;
    /**
     * Total picture count reported by the server; load-more stops once mDataList holds this many
     * items.
     */
    private int mPicture_count;
    /**
     * Mirrors every item loaded so far, and here only its size is read; the adapter receives the
     * response lists directly.
     */
    private List<AttachListBean.ResultBean> mDataList = new ArrayList<>();
    private AttachRecyclerViewAdapter recyclerViewAdapter;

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

            // First load always asks for page 1 with tag 100, so onSuccess creates the layout
            // manager and adapter.
            loadData(1, true, 100);
        }
        initListener();
    }

    protected void initListener() {
        mMaterialRefreshLayout.setMaterialRefreshListener(new MaterialRefreshListener() {
            @Override
            public void onRefresh(MaterialRefreshLayout materialRefreshLayout) {
                curPage = 1;
                // Tag 100 is reused when no adapter exists yet (for example, the first load
                // returned nothing), so a refresh can still build the grid; otherwise tag 200
                // replaces the existing data.
                loadData(curPage, true, recyclerViewAdapter == null ? 100 : 200);
                // The spinner is stopped at once instead of waiting for the response; onSuccess
                // and onError stop it again.
                mMaterialRefreshLayout.finishRefresh();
            }

            @Override
            public void onRefreshLoadMore(MaterialRefreshLayout materialRefreshLayout) {
                // With 45 pictures reported and 20 loaded, page curPage + 1 is requested. curPage
                // is only advanced in onSuccess, so a failed request makes the next pull ask for
                // the same page again.
                if (mDataList.size() < mPicture_count) {
                    loadData(curPage + 1, true, 300);
                }
                mMaterialRefreshLayout.finishRefreshLoadMore();
            }
        });
    }

    /**
     * Builds the POST parameters from the current ids and the user's session, and passes tag
     * through so the response can be routed. subcolumn is sent only when non-empty, and the page
     * number goes as a decimal string in "p".
     */
    private void loadData(int page, boolean showProgress, int tag) {
        Params params = Params.createParams();
        params.add("token", AppManager.getInstance().getUserInfo().getToken());
        params.add("channel", ChannelId);
        params.add("column", ColumnId);
        if (!TextUtils.isEmpty(SubColumnId)) {
            params.add("subcolumn", SubColumnId);
        }
        params.add("tid", ThemeId);
        params.add("mid", subThemeId);
        params.add("attach", "book");
        params.add("version", SystemUtils.getVersionName(this));
        params.add("device", AppManager.getInstance().getDeviceId_2());
        params.add("mobile", AppManager.getInstance().getUserInfo().getPhone());
        params.add("p", page + "");
        HttpManager.getInstance().doParamsPostRequest(this, URLs.getDetailData(), params.getParams(), this, showProgress, tag);
    }

    @Override
    public void onSuccess(HttpBean bean, int id) {
        // Both spinners are stopped, whichever one started the request.
        if (mMaterialRefreshLayout != null) {
            mMaterialRefreshLayout.finishRefreshLoadMore();
            mMaterialRefreshLayout.finishRefresh();
        }
        if (!TextUtils.isEmpty(bean.response)) {
            AttachListBean attachListBean = mGson.fromJson(bean.response, AttachListBean.class);
            // A "404" status shows the server's description. Any status other than "200" or "404"
            // is ignored without a message.
            if (attachListBean.getStatus().equals("404")) {
                showMessage(attachListBean.getDesc());
            }
            if (attachListBean.getStatus().equals("200")) {
                mPicture_count = attachListBean.getPicture_count();
                switch (bean.tag) {
                    case 100:
                        // First load: an empty or missing result shows an error message and leaves
                        // the grid without an adapter.
                        if (attachListBean != null && attachListBean.getResult() != null && attachListBean.getResult().size() > 0) {
                            mDataList.clear();
                            mDataList.addAll(attachListBean.getResult());
                            recyclerView.setHasFixedSize(true);
                            recyclerView.setLayoutManager(new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL));
                            // The adapter gets the ids, the page, the total count and the
                            // is_try/is_power flags from this first response only.
                            recyclerViewAdapter = new AttachRecyclerViewAdapter(attachListBean.getResult(), this, ChannelId, ColumnId, SubColumnId, ThemeId, curPage, mPicture_count, attachListBean.getIs_try(), attachListBean.getIs_power());
                            recyclerView.setAdapter(recyclerViewAdapter);
                            SpacesItemDecoration decoration = new SpacesItemDecoration(10);
                            recyclerView.addItemDecoration(decoration);
                        } else {
                            showMessage("sorry,网络出现异常了！");
                        }
                        break;
                    case 200:
                        // Refresh: the adapter's data is replaced (updateData true). Nothing
                        // happens if no adapter was built yet.
                        if (recyclerViewAdapter != null) {
                            mDataList.clear();
                            mDataList.addAll(attachListBean.getResult());
                            recyclerViewAdapter.updateData(true, attachListBean.getResult());
                        }
                        break;
                    case 300:
                        if (recyclerViewAdapter != null) {
                            // Load-more: the page is appended, and curPage moves forward only
                            // here, after the server has answered successfully.
                            mDataList.addAll(attachListBean.getResult());
                            curPage++;
                            recyclerViewAdapter.updateData(false, attachListBean.getResult());
                        }
                        break;
                }
            }
        }
    }

    @Override
    public void onError(Exception e) {
        if (mMaterialRefreshLayout != null) {
            mMaterialRefreshLayout.finishRefreshLoadMore();
            mMaterialRefreshLayout.finishRefresh();
        }
    }
}
