/*
 * Lists the pictures of a theme in a two-column staggered grid, with an optional horizontal strip
 * of sub-theme titles above it and a popup menu for collecting and sharing. initView reads the
 * channel, column, subcolumn and theme ids from the intent and calls initRelTitles. That method
 * posts to the detail endpoint, and if the reply has an indexer, the handler builds the titles and
 * the first title loads page one; otherwise page one is loaded directly. loadData posts to the
 * same endpoint with a page number and, according to its more argument, builds the adapter,
 * refreshes it or appends a page. Every loaded item is mirrored into AppMenuModel's resultBeanList
 * and resultBeanListAll, which onDestroy clears.
 */
package com.talravel.app.android.ui.details;

import com.talravel.app.android.view.SpacesItemDecoration;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Message;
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
import com.talravel.app.android.model.AppMenuModel;
import com.talravel.app.android.ui.details.adapter.CommonAdapter;
import com.talravel.app.android.ui.details.adapter.RelativeRecyclerAdapter;
import com.talravel.app.android.ui.details.bean.RelativeThemeBean;
import com.talravel.app.android.utils.DensityUtils;
import com.talravel.app.android.utils.ShareManager;

import java.util.ArrayList;
import java.util.List;

public class RelativeThemeActivity extends BaseActivity implements View.OnClickListener {

    protected TextView mTitle;

    /**
     * Defaults that initView replaces with intent extras; getStringExtra returns null for an
     * absent extra, so these can become null.
     */
    private String ChannelId = "2085";
    private String ColumnId = "2088";

    private String ThemeId = "4679";
    private String SubColumnID;
    /**
     * Stored from the intent, but loadData's own p parameter shadows it inside that method.
     */
    private String p;
    /**
     * 1-based page used by load-more: it is incremented before a more=2 request and decremented
     * again if that request fails.
     */
    private int curPage = 1;
    private MaterialRefreshLayout mMaterialRefreshLayout;
    private RecyclerView recyclerView;
    private RelativeRecyclerAdapter relativeRecyclerAdapter;
    private CommonAdapter<RelativeThemeBean.ResultBean> commonAdapter;
    private GridView gridView;
    private int width = 0;
    private int height = 0;
    /**
     * 1 means collected and 0 means not; any other value leaves the popup text as it was.
     */
    private int is_collect = 0;
    private TextView pop_collection;
    /**
     * Starts from AppMenuModel and is replaced by any non-zero fav_type a response carries;
     * collectPic receives it.
     */
    private int fav_type;
    private PopupWindow popupWindow;
    private View mPopupWindowView;
    private String thumb = "";
    private String targetUrl = ""; //分享跳转的url
    /**
     * Total picture count reported by the server; load-more only sends a request while relist
     * holds fewer items than this.
     */
    private int picCount = 0;
    /**
     * Sub-theme entries; title i sits at child index 2*i of relativeTitles because each title is
     * followed by a divider.
     */
    private List<RelativeThemeBean.IndexerBean.ListBean> titles = new ArrayList<>();

    private HorizontalScrollView scroll_bar;
    private LinearLayout relativeTitles;

    /**
     * relist is the list handed to the adapter; relistAll accumulates the same items, and a more=2
     * response rebuilds relist from it.
     */
    private List<RelativeThemeBean.ResultBean> relist = new ArrayList<>();

    private List<RelativeThemeBean.ResultBean> relistAll = new ArrayList<>();

    /**
     * Created during field initialisation, so it is bound to the main thread's looper; the request
     * callback sends it a message and initTitles then runs on that thread.
     */
    private Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            initTitles();
        }
    };

    private String mTitle_intent = "";

    /**
     * Each title adds a TextView and then a divider, so three titles produce children 0 to 5 with
     * titles at 0, 2 and 4. Layout params are read back only after addView, because the parent
     * assigns LinearLayout params on adding.
     */
    private void initTitles() {
        for (int i = 0; i < titles.size(); i++) {
            final TextView item = new TextView(this);
            item.setText(titles.get(i).getName_zh());
            item.setTextSize(13);
            item.setPadding(DensityUtils.dp2px(this, 20), 0, DensityUtils.dp2px(this, 20), 0);
            item.setClickable(true);

            View view = View.inflate(this, R.layout.item_scrollbar_layout, null);
            //设置控件的属性
            relativeTitles.addView(item);
            relativeTitles.addView(view);

            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) item.getLayoutParams();
            params.width = LinearLayout.LayoutParams.WRAP_CONTENT;
            params.height = LinearLayout.LayoutParams.WRAP_CONTENT;
            params.gravity = Gravity.CENTER;

            item.setLayoutParams(params);

            LinearLayout.LayoutParams param2 = (LinearLayout.LayoutParams) view.getLayoutParams();
            // The divider is 1 px wide and 20 dp tall.
            param2.width = 1;
            param2.height = DensityUtils.dp2px(this, 20);
            param2.gravity = Gravity.CENTER;
            view.setLayoutParams(param2);
        }

        // Listeners are attached only after every child exists, since they index children by
        // position.
        initTitlListener();
    }


    /**
     * Only even children are titles. Child 0 is highlighted and loads page 1 with more=0, which
     * creates the adapter.
     */
    private void initTitlListener() {
        for (int i = 0; i < relativeTitles.getChildCount(); i++) {
            if (i % 2 == 0) {
                final int finalI = i;
                if (i == 0) {
                    TextView item = (TextView) relativeTitles.getChildAt(i);
                    item.setTextColor(getResources().getColor(R.color.red_text));
                    loadData(true, 0, 1);
                }
                relativeTitles.getChildAt(i).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // On a tap, all titles are reset to black and the theme is picked by
                        // finalI / 2: child 4 gives title 2. The reload uses more=1 to reuse the
                        // adapter. Setting curPage after the call is harmless here because page 1
                        // is passed literally.
                        initTitlesState();
                        ThemeId = titles.get(finalI / 2).getThemeId();
                        loadData(true, 1, 1);
                        curPage = 1;
                        TextView item = (TextView) relativeTitles.getChildAt(finalI);
                        item.setTextColor(getResources().getColor(R.color.red_text));
                        // Scrolls the strip so the tapped title sits about 100 px in from its left
                        // edge; HorizontalScrollView clamps the value to its scroll range.
                        int distance = item.getLeft() - 100;
                        scroll_bar.scrollTo(distance, 0);
                    }
                });
            }
        }
    }

    /**
     * Resets every title to black before the tapped one is marked red.
     */
    void initTitlesState() {
        for (int i = 0; i < relativeTitles.getChildCount(); i++) {
            if (i % 2 == 0) {
                TextView item = (TextView) relativeTitles.getChildAt(i);
                item.setTextColor(getResources().getColor(R.color.black));
            }
        }
    }

    @Override
    protected int createLayout() {
        return R.layout.activity_relative_theme;
    }

    @Override
    protected void initView() {
        mTitle = (TextView) findViewById(R.id.title_bar_title);
        LogUtils.e("进入:RelativeThemeActivity");
        width = getWindowManager().getDefaultDisplay().getWidth();
        height = getWindowManager().getDefaultDisplay().getHeight();
        setRightImageResuroceListener(R.mipmap.right_icon);
        mMaterialRefreshLayout = (MaterialRefreshLayout) findViewById(R.id.refresh);
        relativeTitles = (LinearLayout) findViewById(R.id.scroll_views);
        scroll_bar = (HorizontalScrollView) findViewById(R.id.scroll_bar);
        scroll_bar.setVisibility(View.VISIBLE);
        initPopupWindow();

        // The title bar shows the "themename" extra, or nothing when it is absent or empty.
        if (getIntent() != null && !TextUtils.isEmpty(getIntent().getStringExtra("themename"))) {
            mTitle_intent = getIntent().getStringExtra("themename");
            mTitle.setText(mTitle_intent);
        } else {
            mTitle.setText("");
        }

        recyclerView = (RecyclerView) findViewById(R.id.test_recycler_view);

        Intent intent = getIntent();
        // With no intent, only a message is shown and no request is sent, but initListener still
        // runs.
        if (intent == null) {
            showMessage("网络出错了！");
        } else {
            ChannelId = intent.getStringExtra("details_channel_id");
            ColumnId = intent.getStringExtra("details_column_id");
            SubColumnID = intent.getStringExtra("detials_subcolumn_id");
            ThemeId = intent.getStringExtra("details_tids");
            p = intent.getStringExtra("details_current_page");

            fav_type = AppMenuModel.getInstance().fav_type;
            initRelTitles();
        }
        initListener();
    }

    /**
     * Sends the same parameters as loadData except version and p. It only acts on status "200";
     * failures are ignored.
     */
    private void initRelTitles() {
        Params params = Params.createParams();
        params.add("token", AppManager.getInstance().getUserInfo().getToken());
        params.add("channel", ChannelId);
        params.add("column", ColumnId);
        if (!TextUtils.isEmpty(SubColumnID)) {
            params.add("subcolumn", SubColumnID);
        }
        params.add("tid", ThemeId);
        params.add("all", "1");
        params.add("user_id", AppManager.getInstance().getUserInfo().getCustomer_id());
        params.add("device", AppManager.getInstance().getDeviceId_2());
        params.add("mobile", AppManager.getInstance().getUserInfo().getPhone());

        HttpManager.getInstance().PostRequest(this, URLs.getDetailData(), params, new OkResponseInterface() {
            @Override
            public void onSuccess(HttpBean bean, int id) {
                if (bean != null) {
                    String response = bean.response;
                    if (!TextUtils.isEmpty(response)) {
                        RelativeThemeBean relBean = mGson.fromJson(response, RelativeThemeBean.class);
                        if (relBean.getStatus().equals("200")) {
                            // Without an indexer the strip is hidden and the grid is built
                            // directly with more=0. With an empty indexer list, no message is sent
                            // and no page is loaded.
                            if (relBean.getIndexer() != null) {
                                titles.clear();
                                scroll_bar.setVisibility(View.VISIBLE);
                                picCount = relBean.getPicture_count();
                                for (RelativeThemeBean.IndexerBean.ListBean item : relBean.getIndexer().getList()) {
                                    titles.add(item);
                                }
                                if (titles.size() > 0) {
                                    handler.sendEmptyMessage(0);
                                }
                            } else {
                                scroll_bar.setVisibility(View.GONE);
                                loadData(true, 0, 1);
                            }
                        }
                    }
                }
            }

            @Override
            public void onError(Exception e) {
            }
        }, true, 1);
    }

    /**
     * Focusable and outside-touchable with a background drawable set; older Android versions need
     * that background for outside touches to dismiss a PopupWindow.
     */
    private void initPopupWindow() {
        initPopupWindowView();
        popupWindow = new PopupWindow(mPopupWindowView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        BitmapDrawable bd = new BitmapDrawable();
        popupWindow.setBackgroundDrawable(bd);
        popupWindow.setAnimationStyle(R.style.dialog_animation_style);
        popupWindow.update();
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            public void onDismiss() {
            }
        });
    }

    /**
     * Hides the small-picture entry and its divider; the collect and share entries are routed to
     * onClick.
     */
    private void initPopupWindowView() {
        mPopupWindowView = LayoutInflater.from(this).inflate(R.layout.popup_layout, null);
        TextView pop_smallpic = (TextView) mPopupWindowView.findViewById(R.id.pop_smallpic);
        View line = mPopupWindowView.findViewById(R.id.more_share_line);
        pop_smallpic.setVisibility(View.GONE);
        line.setVisibility(View.GONE);

        pop_collection = (TextView) mPopupWindowView.findViewById(R.id.pop_coll);
        pop_collection.setOnClickListener(this);

        TextView pop_share = (TextView) mPopupWindowView.findViewById(R.id.pop_share);
        pop_share.setOnClickListener(this);
    }

    /**
     * isClear empties both local lists and both AppMenuModel lists before the new items are added.
     * more selects the view update: 0 builds the grid, 1 refreshes it and scrolls to the top, and
     * 2 appends a page.
     */
    private void loadData(final boolean isClear, final int more, int p) {
        Params params = Params.createParams();
        params.add("token", AppManager.getInstance().getUserInfo().getToken());
        params.add("channel", ChannelId);
        params.add("column", ColumnId);
        if (!TextUtils.isEmpty(SubColumnID)) {
            params.add("subcolumn", SubColumnID);
        }
        params.add("tid", ThemeId);
        params.add("all", "1");
        params.add("user_id", AppManager.getInstance().getUserInfo().getCustomer_id());
        params.add("version", AppManager.getInstance().getUserInfo().getAppVersion());
        params.add("device", AppManager.getInstance().getDeviceId_2());
        params.add("mobile", AppManager.getInstance().getUserInfo().getPhone());
        params.add("p", p + "");
        HttpManager.getInstance().PostRequest(this, URLs.getDetailData(), params, new OkResponseInterface() {
            @Override
            public void onSuccess(HttpBean bean, int id) {
                if (bean != null) {
                    String response = bean.response;
                    if (!TextUtils.isEmpty(response)) {
                        RelativeThemeBean relbean = mGson.fromJson(response, RelativeThemeBean.class);
                        if (relbean.getFav_type() != 0) {
                            fav_type = relbean.getFav_type();
                        }

                        // The collect state and popup text are updated before the status check, so
                        // they follow even a non-200 reply.
                        is_collect = relbean.getIs_collect();
                        if (is_collect == 1) { //收藏了
                            pop_collection.setText(CANCELCOLLECT);
                            pop_collection.setSelected(true);
                        } else if (is_collect == 0) { //没收藏
                            pop_collection.setText(TOCOLLECT);
                            pop_collection.setSelected(false);
                        }
                        if (relbean.getStatus().equals("200")) {
                            picCount = relbean.getPicture_count();
                            if (isClear) {
                                relist.clear();
                                relistAll.clear();
                                AppMenuModel.getInstance().resultBeanList.clear();
                                AppMenuModel.getInstance().resultBeanListAll.clear();
                            }

                            AppMenuModel.getInstance().picCount = relbean.getPicture_count();
                            targetUrl = relbean.getShare_url();

                            if (!targetUrl.startsWith("http")) {
                                targetUrl = "http://" + targetUrl;
                            }

                            for (RelativeThemeBean.ResultBean item : relbean.getResult()) {
                                relist.add(item);
                                relistAll.add(item);

                                AppMenuModel.getInstance().resultBeanList.add(item);
                                AppMenuModel.getInstance().resultBeanListAll.add(item);
                            }

                            if (more == 0) {
                                // Builds the two-column grid, an adapter over relist carrying the
                                // current ids and curPage, and a 10-unit spacing decoration.
                                recyclerView.setHasFixedSize(true);
                                recyclerView.setLayoutManager(new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL));
                                relativeRecyclerAdapter = new RelativeRecyclerAdapter(RelativeThemeActivity.this, relist, ChannelId, ColumnId, ThemeId, SubColumnID, curPage);
                                recyclerView.setAdapter(relativeRecyclerAdapter);
                                SpacesItemDecoration decoration = new SpacesItemDecoration(10);
                                recyclerView.addItemDecoration(decoration);
                            } else if (more == 1) {
                                // Refreshes the adapter in place over the cleared and refilled
                                // relist; when no adapter exists yet, nothing is redrawn.
                                if (relativeRecyclerAdapter != null) {
                                    relativeRecyclerAdapter.notifyDataSetChanged();
                                    recyclerView.scrollToPosition(0);
                                }

                            } else if (more == 2) {
                                // Makes relist a copy of relistAll for the appended page, then
                                // turns load-more back on.
                                relist.clear();
                                relist.addAll(relistAll);
                                relativeRecyclerAdapter.notifyDataSetChanged();
                                mMaterialRefreshLayout.setLoadMore(true);
                            }
                        }
                    }
                }
            }

            @Override
            public void onError(Exception e) {
                // Only a failed load-more rolls back curPage and turns load-more on again; other
                // failures change nothing.
                if (more == 2) {
                    curPage--;
                    mMaterialRefreshLayout.setLoadMore(true);
                }
            }
        }, true, 0);
    }

    /**
     * The title bar's right image toggles the popup through onClick.
     */
    protected void initListener() {
        mRightImagelay.setOnClickListener(this);

        mMaterialRefreshLayout.setMaterialRefreshListener(new MaterialRefreshListener() {
            @Override
            public void onRefresh(MaterialRefreshLayout materialRefreshLayout) {
                // A refresh restarts at page 1, building the grid when there is no adapter yet and
                // otherwise refreshing it. The spinner is stopped right away rather than when the
                // reply arrives.
                curPage = 1;
                loadData(true, relativeRecyclerAdapter == null ? 0 : 1, curPage);
                mMaterialRefreshLayout.finishRefresh();
                mMaterialRefreshLayout.setLoadMore(true);

            }

            @Override
            public void onRefreshLoadMore(MaterialRefreshLayout materialRefreshLayout) {
                // With picCount 45 and 40 items shown, the next page is requested; with 45 shown,
                // no request is sent and only a refresh can turn load-more back on.
                if (relist.size() < picCount) {
                    curPage++;
                    loadData(false, 2, curPage);

                }
                // Load more stays off until a more=2 response, a refresh or an error turns it back
                // on.
                mMaterialRefreshLayout.setLoadMore(false);
                mMaterialRefreshLayout.finishRefreshLoadMore();
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_bar_right_click:
                // Toggles the popup under the right icon.
                if (!popupWindow.isShowing()) {
                    popupWindow.showAsDropDown(mRightIcon);
                } else {
                    popupWindow.dismiss();
                }
                break;

            case R.id.pop_coll:
                // The action is chosen from the button's current text, which loadData keeps in
                // step with is_collect; the popup closes afterwards.
                if (pop_collection.getText().equals(TOCOLLECT)) {
                    collectPic(ThemeId, fav_type, true, pop_collection);
                } else if (pop_collection.getText().equals(CANCELCOLLECT)) {
                    collectPic(ThemeId, fav_type, false, pop_collection);
                }

                if (popupWindow != null && popupWindow.isShowing()) {
                    popupWindow.dismiss();
                }
                break;

            case R.id.pop_share:
                // Shares targetUrl, already given a scheme by loadData, under the title from the
                // intent.
                ShareManager manager = new ShareManager(this, 1);
                manager.initShare(targetUrl, mTitle_intent, "");

                if (popupWindow != null && popupWindow.isShowing()) {
                    popupWindow.dismiss();
                }
                break;

            default:
                break;

        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();


        if (relativeRecyclerAdapter != null) {
            relativeRecyclerAdapter = null;
        }

        // Empties the shared AppMenuModel lists that loadData filled for this screen.
        AppMenuModel.getInstance().resultBeanList.clear();
        AppMenuModel.getInstance().resultBeanListAll.clear();
    }
}
