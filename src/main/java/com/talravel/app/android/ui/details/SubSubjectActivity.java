/*
 * Shows the pictures of one sub-subject in a two-column staggered RecyclerView with paged loading,
 * plus an overflow popup for collecting and sharing. initView reads the channel, column,
 * sub-column, theme and share data from the Intent, configures the refresh layout for load-more
 * only and requests page 1; each pull-up advances page and asks for the next. loadData parses the
 * reply, sets the collect label from is_collect, and appends results to two local lists and to
 * AppMenuModel's shared subsubjectPiclist. It builds the adapter on the first usable page and
 * refreshes it on later ones. onClick toggles the popup and dispatches collect or share.
 */
package com.talravel.app.android.ui.details;

import com.talravel.app.android.view.SpacesItemDecoration;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.PopupWindow;
import android.widget.TextView;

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
import com.talravel.app.android.interf.SubColumnListDataInteface;
import com.talravel.app.android.model.AppMenuModel;
import com.talravel.app.android.ui.details.adapter.CommonAdapter;
import com.talravel.app.android.ui.details.adapter.SubsubjectRecyclerAdapter;
import com.talravel.app.android.ui.details.bean.SubsubjectBean;
import com.talravel.app.android.utils.ShareManager;

import java.util.ArrayList;
import java.util.List;

public class SubSubjectActivity extends BaseActivity implements View.OnClickListener, SubColumnListDataInteface {

    protected TextView mTitle;
    /**
     * Backing list handed to the adapter by reference; refreshing the adapter relies on mutating
     * this same instance.
     */
    private List<SubsubjectBean.ResultBean> msubsubjectslist = new ArrayList<>();
    /**
     * Receives every item appended by loadData; on a load-more response the backing list is
     * refilled from it.
     */
    private List<SubsubjectBean.ResultBean> msubsubjectslistAll = new ArrayList<>();
    private SubsubjectRecyclerAdapter subsubjectRecyclerAdapter;
    private CommonAdapter<SubsubjectBean.ResultBean> commonAdapter;
    private RecyclerView recyclerView;
    private GridView gridView;
    /**
     * These ids are replaced from Intent extras in initView and sent as request parameters on
     * every page.
     */
    private String ChannelId = "";
    private String ColumnId = "";
    private String ThemeId = "";
    private String SubThemeId = "";
    private String SubColumnID = "";
    /**
     * Share link from the "shareurl" extra, used by the share entry.
     */
    private String targetUrl = "";
    private TextView desc;
    /**
     * Header inflated from book_header; it is attached to the adapter only when a description was
     * supplied.
     */
    private View header;
    private int width = 0;
    private int height = 0;

    //====popupwindow=================
    private PopupWindow popupWindow;
    /**
     * Its text doubles as the collect state: onClick compares it with TOCOLLECT and CANCELCOLLECT
     * to decide whether to add or remove.
     */
    private TextView pop_collection;
    private View mPopupWindowView;

    /**
     * Most recent parsed reply; its is_try and is_power values go into a newly built adapter.
     */
    SubsubjectBean SUbSubjectBean;
    private MaterialRefreshLayout mRefreshView;
    /**
     * Current page, starting at 1; raised before each load-more request and lowered again only
     * when that request errors.
     */
    private int page = 1;
    /**
     * Title from the Intent, reused as the share title.
     */
    private String mTitle_intent = "";


    @Override
    protected int createLayout() {
        return R.layout.activity_sub_subject;
    }

    /**
     * 1 means collected and 0 not collected; any other value leaves the label as it was.
     */
    private int is_collect;
    private String description = "";

    /**
     * The header is inflated before the Intent is read because desc is looked up inside it.
     */
    @Override
    protected void initView() {
        mTitle = (TextView) findViewById(R.id.title_bar_title);
        LogUtils.e("进入:SubSubjectActivity");
        header = View.inflate(this, R.layout.book_header, null);
        width = getWindowManager().getDefaultDisplay().getWidth();
        height = getWindowManager().getDefaultDisplay().getHeight();

        initPopupWindow();

        Intent intent = getIntent();
        if (intent != null) {
            if (!TextUtils.isEmpty(intent.getStringExtra("title"))) {
                mTitle_intent = intent.getStringExtra("title");
                mTitle.setText(mTitle_intent);

            } else {
                mTitle.setText("");
            }

            targetUrl = intent.getStringExtra("shareurl");
            ChannelId = intent.getStringExtra("channel_id2");
            ColumnId = intent.getStringExtra("column_id");
            SubColumnID = intent.getStringExtra("subcolumn_id");
            ThemeId = intent.getStringExtra("details_tids");
            SubThemeId = intent.getStringExtra("SUBSUBJECTID");
            description = intent.getStringExtra("description");
            recyclerView = (RecyclerView) findViewById(R.id.test_recycler_view);
            desc = (TextView) header.findViewById(R.id.desc);


            mRefreshView = (MaterialRefreshLayout) findViewById(R.id.collection_clothes_pictures_refresh);

            //下拉刷新无效，上拉加载更多有效
            mRefreshView.setLoadMore(true);
            mRefreshView.setCanRefresh(false);

            mRefreshView.setMaterialRefreshListener(new MaterialRefreshListener() {


                @Override
                public void onRefresh(MaterialRefreshLayout materialRefreshLayout) {
                }

                @Override
                public void onRefreshLoadMore(MaterialRefreshLayout materialRefreshLayout) {
                    // page advances before the request and is not rolled back on a 404, so the
                    // next pull asks for the following number.
                    page++;
                    loadData(false, 2, "" + page);
                    LogUtils.e("more : 开始加载跟多");
                }
            });
            // Initial load: clears all three lists and forces a new adapter for page "1".
            loadData(true, 0, "1");
        }
        initListener();
    }

    /**
     * more is 0 for the first load and 2 for load-more (1 only notifies the adapter); p is the
     * page as a string.
     */
    private void loadData(boolean isClear, int more, String p) {
        Params params = Params.createParams();
        params.add("token", AppManager.getInstance().getUserInfo().getToken());
        params.add("channel", ChannelId);
        params.add("column", ColumnId);
        params.add("subcolumn", SubColumnID);
        params.add("tid", ThemeId);
        params.add("mid", SubThemeId);
        params.add("user_id", AppManager.getInstance().getUserInfo().getCustomer_id());
        params.add("version", AppManager.getInstance().getUserInfo().getAppVersion());
        params.add("device", AppManager.getInstance().getDeviceId_2());
        params.add("mobile", AppManager.getInstance().getUserInfo().getPhone());
        params.add("all", "0");
        params.add("p", "" + p);

        HttpManager.getInstance().PostRequest(this, URLs.getDetailData(), params, new OkResponseInterface() {
            @Override
            public void onSuccess(HttpBean bean, int id) {

                // Both indicators stop first so the spinner ends whatever the reply holds.
                mRefreshView.finishRefresh();
                mRefreshView.finishRefreshLoadMore();

                if (bean != null) {
                    String response = bean.response;
                    if (!TextUtils.isEmpty(response)) {
                        SUbSubjectBean = mGson.fromJson(response, SubsubjectBean.class);

                        // Status is compared as a string; only "200" and "404" are acted on, and
                        // any other value leaves the lists untouched.
                        if (SUbSubjectBean.getStatus().equals("200")) {
                            if (isClear) {
                                msubsubjectslist.clear();
                                msubsubjectslistAll.clear();
                                AppMenuModel.getInstance().subsubjectPiclist.clear();
                            }

                            // The collect label is refreshed from every successful page, including
                            // load-more pages.
                            is_collect = SUbSubjectBean.getIs_collect();
                            if (is_collect == 1) {//已收藏：取消收藏
                                pop_collection.setText(CANCELCOLLECT);
                                pop_collection.setSelected(true);
                            } else if (is_collect == 0) {//未收藏：收藏
                                pop_collection.setText(TOCOLLECT);
                                pop_collection.setSelected(false);
                            }

                            // A 200 reply with an empty or missing result is reported with an
                            // error message and adds nothing.
                            if (SUbSubjectBean != null && SUbSubjectBean.getResult() != null && SUbSubjectBean.getResult().size() > 0) {
                                for (SubsubjectBean.ResultBean item : SUbSubjectBean.getResult()) {
                                    msubsubjectslist.add(item);
                                    msubsubjectslistAll.add(item);
                                    AppMenuModel.getInstance().subsubjectPiclist.add(item);
                                }

                                if (msubsubjectslist != null) {
                                    // A new adapter is also built when none exists yet; e.g. if
                                    // page 1 returned 404 and page 2 succeeds via load-more, this
                                    // branch runs rather than the more == 2 one.
                                    if (more == 0 || subsubjectRecyclerAdapter == null) {

                                        recyclerView.setHasFixedSize(true);
                                        // Two columns laid out vertically, with cells of varying
                                        // height.
                                        recyclerView.setLayoutManager(new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL));
                                        subsubjectRecyclerAdapter = new SubsubjectRecyclerAdapter(SubSubjectActivity.this, msubsubjectslist, SUbSubjectBean.getIs_try(), SUbSubjectBean.getIs_power(), ChannelId, ColumnId);

                                        if (!TextUtils.isEmpty(description)) {
                                            desc.setText(description);
                                            // The header goes in before setAdapter so the first
                                            // layout already includes it.
                                            subsubjectRecyclerAdapter.setHeaderView(header);
                                        }
                                        recyclerView.setAdapter(subsubjectRecyclerAdapter);
                                        // Adds 10-unit spacing around cells through
                                        // SpacesItemDecoration.
                                        SpacesItemDecoration decoration = new SpacesItemDecoration(10);
                                        recyclerView.addItemDecoration(decoration);

                                    } else if (more == 1) {
                                        if (subsubjectRecyclerAdapter != null) {
                                            subsubjectRecyclerAdapter.notifyDataSetChanged();
                                        }
                                    } else if (more == 2) {
                                        LogUtils.e("more : 开始加载跟多");
                                        // Refills the backing list from the accumulated list, then
                                        // tells the adapter everything changed.
                                        msubsubjectslist.clear();
                                        msubsubjectslist.addAll(msubsubjectslistAll);
                                        subsubjectRecyclerAdapter.notifyDataSetChanged();
                                    }
                                }
                            } else {
                                showMessage("sorry,服务器出现异常了！");

                            }

                        } else if (SUbSubjectBean.getStatus().equals("404")) {

                            // A 404 means the server has no further pages; the message tells the
                            // user so and nothing is appended.
                            showMessage("您好，没有更多数据了哟！");

                        }

                    }
                }
            }

            @Override
            public void onError(Exception e) {
                // Network failure: for a load-more request page is stepped back, so after page 3
                // fails the counter returns to 2 and the next pull asks for 3 again.
                mRefreshView.finishRefresh();
                mRefreshView.finishRefreshLoadMore();
                if (more == 2) {
                    page--;
                }
                showMessage("sorry,服务器出现异常了！");
            }
        }, true, 0);
    }


    /**
     * Same popup setup as the single-picture screen: wrap-content, focusable, closed by outside
     * touches with the background drawable set.
     */
    private void initPopupWindow() {

        initPopupWindowView();
        popupWindow = new PopupWindow(mPopupWindowView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setAnimationStyle(R.style.dialog_animation_style);
        popupWindow.update();
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
            }
        });
    }

    /**
     * Hides the small-picture entry and divider, then routes the collect and share entries to
     * onClick.
     */
    private void initPopupWindowView() {
        mPopupWindowView = LayoutInflater.from(this).inflate(R.layout.popup_layout, null);
        TextView pop_smallpic = (TextView) mPopupWindowView.findViewById(R.id.pop_smallpic);
        pop_smallpic.setVisibility(View.GONE);
        View line = mPopupWindowView.findViewById(R.id.more_share_line);
        line.setVisibility(View.GONE);
        //-------------------------------------------------------
        pop_collection = (TextView) mPopupWindowView.findViewById(R.id.pop_coll);
        pop_collection.setOnClickListener(this);
        TextView pop_share = (TextView) mPopupWindowView.findViewById(R.id.pop_share);
        pop_share.setOnClickListener(this);
    }

    protected void initListener() {
        mRightImagelay.setOnClickListener(this);

    }

    /**
     * Handles three ids: the title-bar button toggles the popup, while the collect and share
     * entries act and then close it.
     */
    @Override
    public void onClick(View v) {
        ShareManager shareManager;
        switch (v.getId()) {

            case R.id.title_bar_right_click:
                if (!popupWindow.isShowing()) {

                    popupWindow.showAtLocation(mRightIcon, Gravity.RIGHT | Gravity.TOP, 20, 130);
                } else {
                    popupWindow.dismiss();
                }
                break;

            case R.id.pop_coll://收藏/取消收藏
                // Collect state is read back from the label text; true asks collectPic to add,
                // false to remove, using the theme id and type stored in AppMenuModel and passing
                // the label view.
                if (pop_collection.getText().equals(TOCOLLECT)) {
                    collectPic(AppMenuModel.getInstance().Coll_ThemeId, AppMenuModel.getInstance().fav_type, true, pop_collection);
                } else if (pop_collection.getText().equals(CANCELCOLLECT)) {
                    collectPic(AppMenuModel.getInstance().Coll_ThemeId, AppMenuModel.getInstance().fav_type, false, pop_collection);
                }

                if (popupWindow != null && popupWindow.isShowing()) {
                    popupWindow.dismiss();
                }

                break;

            case R.id.pop_share:
                // Shares targetUrl under the Intent title with an empty third argument.
                shareManager = new ShareManager(this, 1);
                shareManager.initShare(targetUrl, mTitle_intent, "");
                if (popupWindow != null && popupWindow.isShowing()) {
                    popupWindow.dismiss();
                }
                break;
        }
    }

    /**
     * Required by SubColumnListDataInteface; this screen does nothing with item clicks reported
     * through it.
     */
    @Override
    public void onListDataItemClick(String itemName, String id, int view_type, int position, int fav_type, int item_view_type, String share_url, String share_path) {

    }
}
