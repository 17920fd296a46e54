/*
 * Shows the pictures of one theme in a two-column staggered grid, fetched page by page from the
 * server, with pull-to-refresh, load-more and a popup menu to collect or share the theme. initView
 * reads the channel, column, sub-column, theme and type from the launching intent and starts
 * loadData. loadData posts these with the user's token and details and the page number. Its
 * callback copies the returned pictures into local lists and into lists on the AppMenuModel
 * singleton, updates the title, share link and collect state, then builds or refreshes the grid
 * according to the more code. The refresh listener goes back to page 1, load-more moves forward
 * while fewer pictures are held than the server's count, and onDestroy empties the singleton
 * lists.
 */
package com.talravel.app.android.ui.details.shoesbags;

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
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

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
import com.talravel.app.android.model.AppMenuModel;
import com.talravel.app.android.view.SpacesItemDecoration;
import com.talravel.app.android.ui.details.adapter.CommonAdapter;
import com.talravel.app.android.ui.details.adapter.ShoeRelativeRecyclerAdapter;
import com.talravel.app.android.ui.details.bean.RelativeThemeBean;
import com.talravel.app.android.ui.details.bean.ShoeRelativeBean;
import com.talravel.app.android.utils.LogUtils;
import com.talravel.app.android.utils.ShareManager;

import java.util.ArrayList;
import java.util.List;

public class ShoeRelativeThemeActivity extends BaseActivity implements View.OnClickListener {

    protected TextView mTitle;
    private GridView gridView;
    private LinearLayout relativeTitles;
    private CommonAdapter<ShoeRelativeBean.ResultBean.PicturesInfoBean> commonAdapter;
    /**
     * These starting values are replaced by intent extras in initView whenever an intent exists,
     * and become null if an extra is absent, since getStringExtra returns null then.
     */
    private String ChannelId = "2085";
    private String ColumnId = "2088";
    private String ThemeId = "4679";
    private String SubColumnID; //栏目ID
    /**
     * The page is sent as "p" and starts at 1. A refresh resets it to 1, load-more increments it
     * before requesting, and a failed load-more steps it back.
     */
    private int curPage = 1;
    private MaterialRefreshLayout mMaterialRefreshLayout;
    private RecyclerView recyclerView;
    private ShoeRelativeRecyclerAdapter relativeRecyclerAdapter;
    private int width = 0;
    private int height = 0;
    private PopupWindow popupWindow;
    private View mPopupWindowView;
    private TextView pop_collection;
    private String targetUrl = "";

    private List<RelativeThemeBean.IndexerBean.ListBean> titles = new ArrayList<>();
    /**
     * The list the adapter is bound to. After an appended page it is rebuilt from relistAll, and
     * it is emptied together with relistAll when a load clears.
     */
    private List<ShoeRelativeBean.ResultBean.PicturesInfoBean> relist = new ArrayList<>();
    /**
     * Holds every picture from every page loaded since the last clearing load.
     */
    private List<ShoeRelativeBean.ResultBean.PicturesInfoBean> relistAll = new ArrayList<>();
    private String p;
    /**
     * The server's total picture count for the theme. Load-more stops sending requests once relist
     * holds this many.
     */
    private int picCount = 0;
    private int is_collect = 0;//0:没收藏  1 ：已收藏
    private int fav_type;
    /**
     * Sent as the "type" parameter. It stays 1 unless the intent carries a non-empty
     * "fahion_type_shoes" extra.
     */
    private int type = 1;
    private String mShareTitle = "";
    private HorizontalScrollView scroll_bar;

    @Override
    protected int createLayout() {
        return R.layout.activity_relative_theme;
    }

    @Override
    protected void initView() {
        mTitle = (TextView) findViewById(R.id.title_bar_title);
        LogUtils.e("进入:" + "ShoeRelativeThemeActivity");
        width = getWindowManager().getDefaultDisplay().getWidth();
        height = getWindowManager().getDefaultDisplay().getHeight();
        setRightImageResuroceListener(R.mipmap.right_icon);
        mMaterialRefreshLayout = (MaterialRefreshLayout) findViewById(R.id.refresh);
        relativeTitles = (LinearLayout) findViewById(R.id.scroll_views);
        scroll_bar = (HorizontalScrollView) findViewById(R.id.scroll_bar);
        // Built before the first load, because the load callback writes the collect state into
        // pop_collection.
        initPopupWindow();
        // Shows the title passed in at once. A non-empty title from the server replaces it, and
        // also the share title, when a load succeeds.
        if (getIntent() != null && !TextUtils.isEmpty(getIntent().getStringExtra("title"))) {
            mShareTitle = getIntent().getStringExtra("title");
            mTitle.setText(mShareTitle);
        } else {
            mTitle.setText("");
        }
        recyclerView = (RecyclerView) findViewById(R.id.test_recycler_view);

        Intent intent = getIntent();
        // With no intent only a message is shown and nothing is loaded, but the listeners below
        // are still attached.
        if (intent == null) {
            showMessage("网络出错了！");
        } else {
            ChannelId = intent.getStringExtra("details_channel_id");
            ColumnId = intent.getStringExtra("details_column_id");
            SubColumnID = intent.getStringExtra("detials_subcolumn_id");
            ThemeId = intent.getStringExtra("details_tids");
            String gettype = intent.getStringExtra("fahion_type_shoes");
            if (!TextUtils.isEmpty(gettype)) {
                // A non-numeric extra makes Integer.valueOf throw NumberFormatException here.
                type = Integer.valueOf(gettype);
            }
            // Code 0 because no adapter exists yet, so the callback builds the grid.
            loadData(true, 0, curPage);
        }
        initListener();
    }

    /**
     * 初始化PopupWindow
     */
    private void initPopupWindow() {
        initPopupWindowView();
        // Sized to its content, so the menu is only as large as the inflated entries.
        popupWindow = new PopupWindow(mPopupWindowView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        //设置弹窗弹出后，焦点可触摸，可获焦
        popupWindow.setFocusable(true);
        //允许在外点击使其消失
        popupWindow.setOutsideTouchable(true);
        //设置背景
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        //设置动画
        popupWindow.setAnimationStyle(R.style.dialog_animation_style);
        popupWindow.update();
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
            }
        });
    }

    /**
     * 初始化PopupWindowView
     */
    private void initPopupWindowView() {
        // Inflated with no parent, so the root's layout_ attributes are not applied. The popup's
        // own WRAP_CONTENT size is used instead.
        mPopupWindowView = LayoutInflater.from(this).inflate(R.layout.popup_layout, null);
        TextView pop_smallpic = (TextView) mPopupWindowView.findViewById(R.id.pop_smallpic);
        View line = mPopupWindowView.findViewById(R.id.more_share_line);
        // Hides the small-picture entry and its divider, leaving collect and share.
        pop_smallpic.setVisibility(View.GONE);
        line.setVisibility(View.GONE);
        pop_collection = (TextView) mPopupWindowView.findViewById(R.id.pop_coll);
        // Both remaining entries send their clicks to this activity's onClick, which tells them
        // apart by view id.
        pop_collection.setOnClickListener(this);
        TextView pop_share = (TextView) mPopupWindowView.findViewById(R.id.pop_share);
        pop_share.setOnClickListener(this);
    }

    /**
     * isClear empties all four picture lists before the new page is added. more chooses how the
     * grid is updated, and page is sent as "p". A refresh calls (true, 1, 1); a load-more after
     * page 1 calls (false, 2, 2).
     */
    private void loadData(final boolean isClear, final int more, int page) {
        Params params = Params.createParams();
        params.add("token", AppManager.getInstance().getUserInfo().getToken());
        params.add("channel", ChannelId);
        params.add("column", ColumnId);
        // The sub-column filter is sent only when the intent supplied one.
        if (!TextUtils.isEmpty(SubColumnID)) {
            params.add("Columnfilter", SubColumnID);
        }
        params.add("type", "" + type);
        params.add("subject_id", ThemeId);
        params.add("version", AppManager.getInstance().getUserInfo().getAppVersion());
        params.add("device", AppManager.getInstance().getDeviceId_2());
        params.add("mobile", AppManager.getInstance().getUserInfo().getPhone());
        params.add("customer_id", AppManager.getInstance().getUserInfo().getCustomer_id());
        params.add("p", "" + page);
        LogUtils.e("type+++++++" + type);
        HttpManager.getInstance().PostRequest(ShoeRelativeThemeActivity.this, URLs.getShoesDetail(), params,
                new OkResponseInterface() {
                    @Override
                    public void onSuccess(HttpBean bean, int id) {
                        // A null bean, an empty body or a status other than the string "200"
                        // leaves the lists, grid and menu untouched.
                        if (bean != null) {
                            String response = bean.response;
                            if (!TextUtils.isEmpty(response)) {
                                ShoeRelativeBean relbean = mGson.fromJson(response, ShoeRelativeBean.class);
                                if (relbean.getStatus().equals("200")) {
                                    // Clearing happens only after a successful response, so a
                                    // refresh that fails keeps the items already shown.
                                    if (isClear) {
                                        relist.clear();
                                        relistAll.clear();
                                        // The singleton's lists are kept in step with relist and
                                        // relistAll.
                                        AppMenuModel.getInstance().shoeresultBeanList.clear();
                                        AppMenuModel.getInstance().shoeresultBeanListAll.clear();
                                    }
                                    is_collect = relbean.getResult().getSubject_info().getIs_collect(); //is_collect 当前值 1 表示 收藏
                                    // Any value other than 0 or 1 leaves the collect entry's text
                                    // and selection as they were.
                                    if (is_collect == 1) {
                                        pop_collection.setText(CANCELCOLLECT);
                                        pop_collection.setSelected(true);
                                    } else if (is_collect == 0) {
                                        pop_collection.setText(TOCOLLECT);
                                        pop_collection.setSelected(false);

                                    }
                                    targetUrl = relbean.getResult().getSubject_info().getShare_url();
                                    if (!targetUrl.startsWith("http")) {
                                        targetUrl = "http://" + targetUrl;
                                    }
                                    // A non-numeric count makes Integer.valueOf throw. An empty
                                    // count keeps the previous total in both places.
                                    if (!TextUtils.isEmpty(relbean.getResult().getSubject_info().getPicture_count())) {
                                        AppMenuModel.getInstance().picCount = Integer.valueOf(relbean.getResult().getSubject_info().getPicture_count());
                                        picCount = Integer.valueOf(relbean.getResult().getSubject_info().getPicture_count());
                                    }
                                    if (!TextUtils.isEmpty(relbean.getResult().getSubject_info().getTitle())) {
                                        mTitle.setText(relbean.getResult().getSubject_info().getTitle());
                                        mShareTitle = relbean.getResult().getSubject_info().getTitle();
                                    }
                                    // Each picture is appended to all four lists, so on an
                                    // appended page relistAll and the singleton's full list keep
                                    // growing.
                                    for (ShoeRelativeBean.ResultBean.PicturesInfoBean item : relbean.getResult().getPictures_info()) {
                                        relist.add(item);
                                        relistAll.add(item);
                                        AppMenuModel.getInstance().shoeresultBeanList.add(item);
                                        AppMenuModel.getInstance().shoeresultBeanListAll.add(item);
                                    }
                                    // 0 is a load made before the grid exists and builds it. 1 is
                                    // a pull-to-refresh over the existing adapter. 2 appends a
                                    // further page.
                                    if (more == 0) {
                                        recyclerView.setHasFixedSize(true);
                                        // Two columns laid out vertically.
                                        recyclerView.setLayoutManager(new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL));
                                        relativeRecyclerAdapter = new ShoeRelativeRecyclerAdapter(ShoeRelativeThemeActivity.this,
                                                relist, ChannelId, ColumnId, ThemeId,SubColumnID,curPage);
                                        recyclerView.setAdapter(relativeRecyclerAdapter);
                                        SpacesItemDecoration decoration = new SpacesItemDecoration(10);
                                        // Only a load made before the adapter exists reaches this
                                        // branch, so the spacing decoration is added once.
                                        recyclerView.addItemDecoration(decoration);
                                    } else if (more == 1) {
                                        // The refresh listener sends 1 only when the adapter
                                        // exists. This check also guards against it being absent.
                                        if (relativeRecyclerAdapter != null) {
                                            relativeRecyclerAdapter.notifyDataSetChanged();
                                        }

                                    } else if (more == 2) {
                                        // Refills the adapter's list from relistAll, so the grid
                                        // shows every page loaded so far, in order.
                                        relist.clear();
                                        relist.addAll(relistAll);
                                        relativeRecyclerAdapter.notifyDataSetChanged();
                                        // Load-more is switched off in onRefreshLoadMore and
                                        // switched back on here, once an appended page has
                                        // arrived, or on an error or a refresh.
                                        mMaterialRefreshLayout.setLoadMore(true);
                                    }

                                }
                            }
                        }
                    }

                    @Override
                    public void onError(Exception e) {
                        // Only a failed append is handled. Page 3 failing sets curPage back to 2,
                        // so the next pull asks for page 3 again. Failed first loads and refreshes
                        // show nothing.
                        if (more == 2) {
                            curPage--;
                            mMaterialRefreshLayout.setLoadMore(true);
                            showMessage("网络出错了！");
                        }
                    }
                }, true, 0);
    }

    /**
     * Makes the title bar's right icon toggle the menu, and wires pull-to-refresh and load-more to
     * loadData.
     */
    protected void initListener() {
        mRightImagelay.setOnClickListener(this);
        mMaterialRefreshLayout.setMaterialRefreshListener(new MaterialRefreshListener() {
            @Override
            public void onRefresh(MaterialRefreshLayout materialRefreshLayout) {
                curPage = 1;
                // Sends 0 when the first load never built the adapter, for example after an error
                // or a non-200 status, so the grid is built on this attempt.
                loadData(true, relativeRecyclerAdapter == null ? 0 : 1, curPage);
                // The indicator is stopped here, right after the request is issued, not in the
                // response callback.
                mMaterialRefreshLayout.finishRefresh();
                mMaterialRefreshLayout.setLoadMore(true);
            }

            @Override
            public void onRefreshLoadMore(MaterialRefreshLayout materialRefreshLayout) {
                // With picCount 30 and 30 pictures held, no request is sent. Load-more is still
                // switched off below and stays off until the next refresh.
                if (relist.size() < picCount) {
                    curPage++;
                    loadData(false, 2, curPage);
                }
                mMaterialRefreshLayout.finishRefreshLoadMore();
                // The success or error callback of an append switches it back on, so a second
                // load-more cannot start while one is pending.
                mMaterialRefreshLayout.setLoadMore(false);
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_bar_right_click:
                // Toggles the menu, placing it near the window's top-right corner, offset 20 and
                // 130 pixels. mRightIcon is used only to find the window.
                if (!popupWindow.isShowing()) {
                    popupWindow.showAtLocation(mRightIcon, Gravity.TOP | Gravity.RIGHT, 20, 130);
                } else {
                    popupWindow.dismiss();
                }
                break;
            case R.id.pop_coll:
                // The collect state is read from the entry's text, which loadData set from
                // is_collect. The boolean passed is true to collect and false to cancel.
                if (pop_collection.getText().equals(TOCOLLECT)) {
                    ShoeCollectPic(ChannelId, ColumnId, ThemeId, 1, pop_collection, true);
                } else if (pop_collection.getText().equals(CANCELCOLLECT)) {
                    ShoeCollectPic(ChannelId, ColumnId, ThemeId, 1, pop_collection, false);
                }
                if (popupWindow != null && popupWindow.isShowing()) {
                    popupWindow.dismiss();
                }
                break;
            case R.id.pop_share:
                if (!targetUrl.startsWith("http")) {
                    targetUrl = "http://" + targetUrl;
                }
                ShareManager manager = new ShareManager(this, 1);
                manager.initShare(targetUrl, mShareTitle, "");
                if (popupWindow != null && popupWindow.isShowing()) {
                    popupWindow.dismiss();
                }
                break;
        }
    }

    @Override
    protected void onDestroy() {
        // Empties the singleton's picture lists when the activity is destroyed, so a later
        // instance starts without pictures left from this theme.
        super.onDestroy();
        AppMenuModel.getInstance().shoeresultBeanList.clear();
        AppMenuModel.getInstance().shoeresultBeanListAll.clear();
    }
}
