/*
 * Shows a colour analysis screen: a row of colour swatches above a two-column staggered grid of
 * pictures filtered by the selected swatch. Startup reads the channel, column, subcolumn and
 * colour ids from the launching intent, and loadSlideData fetches the swatches. Its success
 * handler takes the first swatch's pantonecode and only then calls loadListData, so the first grid
 * request always follows the swatch request. Swatch taps, pull-to-refresh and load-more all reuse
 * loadListData with a mode code (0 builds the grid, 1 replaces and scrolls to the top, 2 appends)
 * and share curPage and picCount. Each picture received is mirrored into the lists held by the
 * AppMenuModel singleton, which onDestroy clears.
 */
package com.talravel.app.android.ui.details;

import com.talravel.app.android.view.SpacesItemDecoration;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.GradientDrawable;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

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
import com.talravel.app.android.interf.ClothesStyleChooseIntenerface;
import com.talravel.app.android.interf.OkResponseInterface;
import com.talravel.app.android.model.AppMenuModel;
import com.talravel.app.android.ui.details.adapter.RecyclerViewAdapter;
import com.talravel.app.android.entity.ColorlistBean;
import com.talravel.app.android.ui.details.bean.ColorlistPicBean;
import com.talravel.app.android.utils.SystemUtils;
import com.talravel.app.android.view.CustomRecycleView;
import com.talravel.app.android.view.FashionClothesSlidingMenuView;
import com.talravel.app.android.view.LayoutColorIndicatorLayout;
import com.talravel.app.android.view.RoundImageView;
import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;

import java.util.ArrayList;
import java.util.List;

/**
 * 色彩分析界面
 */
public class ColorAnalysisActivity extends BaseActivity implements LayoutColorIndicatorLayout.OnItemClickListener,View.OnClickListener,ClothesStyleChooseIntenerface {

    protected TextView mTitle;

    private LayoutColorIndicatorLayout indicator;
    private LinearLayout colorlayout;
    private RecyclerView recyclerView;
    private MaterialRefreshLayout mMaterialRefreshLayout;
    private SlidingMenu menu;

    /**
     * Swatch entries from loadSlideData, in the order the indicator was built from; onItemClick
     * reads the pantonecode at the tapped index, so the two must stay aligned.
     */
    private List<ColorlistBean.ResultBean> colorlist = new ArrayList<>();
    /**
     * colorpiclist is the list handed to the grid adapter, which only redraws after
     * notifyDataSetChanged; colorpiclistAll collects every picture loaded since the last clear and
     * is what the load-more check compares with picCount.
     */
    private List<ColorlistPicBean.ResultBean> colorpiclist = new ArrayList<>();
    private List<ColorlistPicBean.ResultBean> colorpiclistAll = new ArrayList<>();

    /**
     * Filter ids copied from intent extras; getStringExtra returns null for a missing key, so
     * these may be null despite their empty initial values.
     */
    private String ChannelId = "";
    private String ColumnId = "";
    private String SubColumnId = "";

    /**
     * ColorValue comes from the intent; pantonecode is taken from the selected swatch and sent
     * with every picture request, staying empty until the swatch response arrives.
     */
    private String ColorValue = "";
    private String pantonecode = "";

    private PopupWindow popupWindow;
    private View mPopupWindowView;

    /**
     * Server page last requested for the grid: reset to 1 by refresh and swatch taps, raised by
     * load-more, and lowered again if that load-more fails.
     */
    private int curPage = 1;

    /**
     * Total picture count reported by the server; the latest successful swatch or picture response
     * overwrites it.
     */
    private int picCount = 0;

    private RecyclerViewAdapter recyclerViewAdapter;

    private boolean isRefresh = false;

    @Override
    protected int createLayout() {
        return R.layout.activity_color_analysis;
    }

    /**
     * colorlayout and recyclerView are looked up before loadSlideData, whose success path uses
     * both. initListener runs even when the intent is null, in which case nothing is requested.
     */
    @Override
    protected void initView() {
        mTitle = (TextView) findViewById(R.id.title_bar_title);
        initMenu();
        LogUtils.e("进入:ColorAnalysisActivity");
        initPopupWindow();
        mTitle.setText("色彩");
        colorlayout = (LinearLayout) findViewById(R.id.slideview);

        recyclerView=(RecyclerView)findViewById(R.id.test_recycler_view);
        mMaterialRefreshLayout=(MaterialRefreshLayout)findViewById(R.id.refresh);
        Intent intent = getIntent();
        if (intent != null) {
            ChannelId = intent.getStringExtra("details_channel_id");
            ColumnId = intent.getStringExtra("details_column_id");
            SubColumnId = intent.getStringExtra("detials_subcolumn_id");
            ColorValue = intent.getStringExtra("details_tids");
            loadSlideData();
        }
        initListener();
    }
    private void initPopupWindow() {
        initPopupWindowView();
        // A wrap-content popup around popup_layout; focusable, with outside touch and a background
        // drawable set so that a touch outside it or the back key can dismiss it.
        popupWindow = new PopupWindow(mPopupWindowView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setAnimationStyle(R.style.dialog_animation_style);
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.update();
        //设置PopuWindow消失监听
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
            }
        });
    }
    private void initPopupWindowView() {
        mPopupWindowView = LayoutInflater.from(this).inflate(R.layout.popup_layout, null);
        TextView pop_smallpic = (TextView) mPopupWindowView.findViewById(R.id.pop_smallpic);
        pop_smallpic.setOnClickListener(this);
    }
    protected void initListener() {
        mRightIcon.setOnClickListener(this);

        mMaterialRefreshLayout.setMaterialRefreshListener(new MaterialRefreshListener() {
            @Override
            public void onRefresh(MaterialRefreshLayout materialRefreshLayout) {
                // Refresh restarts at page 1 in mode 1, so the callback replaces all four lists,
                // notifies the adapter and scrolls to the top. finishRefresh is called right after
                // the request is issued, not from the callback.
                curPage = 1;
                loadListData(true, 1, curPage);
                mMaterialRefreshLayout.finishRefresh();

                AppMenuModel.getInstance().isRefresh = true;


            }
            @Override
            public void onRefreshLoadMore(MaterialRefreshLayout materialRefreshLayout) {
                // More pages load only while the loaded picture count is below picCount. Otherwise the
                // spinner just stops.
                if(colorpiclistAll.size()<picCount){
                    // curPage is raised before the request; onError lowers it again for mode 2 so
                    // that the next load-more retries the same page. Example: with 20 pictures
                    // loaded and picCount 45, page 2 is requested, and on failure curPage returns
                    // to 1.
                    curPage++;
                    loadListData(false,2,curPage);
                    AppMenuModel.getInstance().isRefresh = false;
                }


                mMaterialRefreshLayout.finishRefreshLoadMore();
            }
        });

    }
    /**
     * Requests one page of pictures for the current channel, column, optional subcolumn, colour
     * and pantonecode, sending page as p. isClear empties the local and AppMenuModel lists before
     * the new items are appended; more chooses how the grid is updated. Nothing changes unless the
     * response status is "200".
     */
    private void loadListData(final boolean isClear, final int more, int page) {
        Params params = Params.createParams();
        params.add("token", AppManager.getInstance().getUserInfo().getToken());
        params.add("channel", ChannelId);
        params.add("column", ColumnId);
        // subcolumn is sent only when present; a null or empty SubColumnId omits the key entirely.
        if(!TextUtils.isEmpty(SubColumnId)){
            params.add("subcolumn", SubColumnId);
        }
        params.add("color", ColorValue);
        params.add("pantonecode", pantonecode);
        params.add("version", SystemUtils.getVersionName(this));
        params.add("device", AppManager.getInstance().getDeviceId_2());
        params.add("mobile", AppManager.getInstance().getUserInfo().getPhone());
        params.add("p", page +"");

        HttpManager.getInstance().PostRequest(this, URLs.getWCTitleListDataUrl(), params, new OkResponseInterface() {
            @Override
            public void onSuccess(HttpBean bean, int id) {
                if (bean != null) {
                    String response = bean.response;
                    if (!TextUtils.isEmpty(response)) {
                        ColorlistPicBean colorpicbean = mGson.fromJson(response, ColorlistPicBean.class);
                        if (colorpicbean.getStatus().equals("200")) {
                        // Clearing waits for a successful status, so a failed refresh leaves the
                        // old pictures on screen.
                        if (isClear) {
                            colorpiclist.clear();
                            colorpiclistAll.clear();
                            AppMenuModel.getInstance().colorAnalysislist.clear();
                            AppMenuModel.getInstance().colorAnalysislistAll.clear();
                        }
                            // picCount is refreshed from every successful page, appends included,
                            // so the load-more limit follows the server's latest total.
                            AppMenuModel.getInstance().picCount = colorpicbean.getPicCount();
                            picCount = colorpicbean.getPicCount();
                        for (ColorlistPicBean.ResultBean item : colorpicbean.getResult()) {
                            colorpiclist.add(item);
                            colorpiclistAll.add(item);

                            AppMenuModel.getInstance().colorAnalysislist.add(item);
                            AppMenuModel.getInstance().colorAnalysislistAll.add(item);
                        }

                        // Mode 0 comes only from the swatch callback and is the only path that
                        // creates recyclerViewAdapter; until then modes 1 and 2 fill the lists
                        // without touching the grid.
                        if(more == 0){
                            recyclerView.setHasFixedSize(true);
                            recyclerView.setLayoutManager(new StaggeredGridLayoutManager(2,StaggeredGridLayoutManager.VERTICAL));
                            recyclerViewAdapter = new RecyclerViewAdapter(
                                    colorpiclist, ColorAnalysisActivity.this,
                                    ChannelId,ColumnId, SubColumnId, ColorValue,curPage,pantonecode);
                            recyclerView.setAdapter(recyclerViewAdapter);
                            SpacesItemDecoration decoration = new SpacesItemDecoration(16);
                            recyclerView.addItemDecoration(decoration);
                        } else if (more == 1) {
                            if(recyclerViewAdapter != null){
                                recyclerViewAdapter.notifyDataSetChanged();
                                recyclerView.scrollToPosition(0);
                            }
                        } else if (more == 2) {
                            // Load-more notifies only once the adapter from the first load is present.
                            colorpiclist.clear();
                            colorpiclist.addAll(colorpiclistAll);
                            if (recyclerViewAdapter != null) {
                                recyclerViewAdapter.notifyDataSetChanged();
                            }
                        }
                        }
                    }
                }
            }

            @Override
            public void onError(Exception e) {
                // Only a failed load-more rolls curPage back; refresh and swatch requests pass
                // page 1 explicitly.
                if (more == 2) {
                    curPage--;
                }
                Toast.makeText(ColorAnalysisActivity.this, "加载失败", Toast.LENGTH_SHORT).show();
            }
        }, true, 1);
    }
    /**
     * 加载轮播部分数据
     */
    private void loadSlideData() {
        // Same endpoint as the picture list, but with is_color set to 1 and no page or
        // pantonecode, and the response is parsed as swatch entries.
        Params params = Params.createParams();
        params.add("token", AppManager.getInstance().getUserInfo().getToken());
        params.add("channel", ChannelId);
        params.add("column", ColumnId);
        if(!TextUtils.isEmpty(SubColumnId)){
            params.add("subcolumn", SubColumnId);
        }
        params.add("color", ColorValue);
        params.add("is_color", "1");
        params.add("version", SystemUtils.getVersionName(this));
        params.add("device", AppManager.getInstance().getDeviceId_2());
        params.add("mobile", AppManager.getInstance().getUserInfo().getPhone());
        HttpManager.getInstance().PostRequest(this, URLs.getWCTitleListDataUrl(), params, new OkResponseInterface() {
            @Override
            public void onSuccess(HttpBean bean, int id) {
                if (bean != null) {
                    String response = bean.response;
                    if (!TextUtils.isEmpty(response)) {
                        ColorlistBean colorbean = mGson.fromJson(response, ColorlistBean.class);
                        // The literal comes first, so a missing status fails the check instead of
                        // throwing.
                        if ("200".equals(colorbean.getStatus())) {
                            colorlist.clear();
                            // This count is provisional: the picture response triggered below
                            // overwrites it.
                            picCount = colorbean.getPicCount();
                            List<ColorlistBean.ResultBean> result = colorbean.getResult();
                            for (ColorlistBean.ResultBean item : result) {
                                colorlist.add(item);
                            }
                            // A new indicator is built for each successful response and is added
                            // to colorlayout only after the first picture request has been sent.
                            indicator = new LayoutColorIndicatorLayout(ColorAnalysisActivity.this, colorlist);
                            indicator.setOnItemClickListener(ColorAnalysisActivity.this);
                            // The first swatch is selected by default when the result holds any
                            // entry. pantonecode has to be set before loadListData,
                            // which reads it.
                            if (!colorlist.isEmpty()) {
                                pantonecode = colorlist.get(0).getPantonecode()+"";
                                indicator.updatePosition(0);
                            }
                            loadListData(true,0,1);

                            colorlayout.addView(indicator);

                        }
                    }
                }
            }

            @Override
            public void onError(Exception e) {

            }
        }, true, 0);
    }

    @Override
    public void onItemClick(View view, int position) {
        // A tap restarts the grid: page 1, the tapped swatch's pantonecode, and mode 1 so the
        // lists are replaced and the grid scrolls to the top. Example: tapping position 2 sends
        // colorlist.get(2)'s pantonecode with p=1.
        AppMenuModel.getInstance().isRefresh = true;
        curPage = 1;
        indicator.updatePosition(position);

        if(colorlist != null &&colorlist.size()>0){
            // Concatenating with "" turns the code into text whatever type the getter returns.
            pantonecode = colorlist.get(position).getPantonecode()+"";
        }
        loadListData(true,1,1);
    }

    @Override
    public void onClick(View v) {
        v.getId();
    }


    /**
     * Right-side sliding menu attached to the activity's content; FashionClothesSlidingMenuView
     * gets this activity as its ClothesStyleChooseIntenerface callback.
     */
    protected void initMenu() {
        menu = new SlidingMenu(this);
        menu.setShadowWidthRes(R.dimen.shadow_width);
        menu.setBehindOffsetRes(R.dimen.slidingmenu_offset);
        menu.setFadeDegree(0.35f);
        menu.setMode(SlidingMenu.RIGHT);
        menu.attachToActivity(this, SlidingMenu.SLIDING_CONTENT);

        menu.setTouchModeAbove(2);

        FashionClothesSlidingMenuView mSlidingMenu = new FashionClothesSlidingMenuView(this, menu, this);

        menu.setMenu(mSlidingMenu);
    }

    @Override
    public void onStyleChangedListener(int tag, int style) {

    }

    @Override
    protected void onDestroy() {
        // Releases the lists and the indicator's views after the base teardown.
        super.onDestroy();
        colorlist.clear();
        colorlist = null;
        colorpiclist.clear();
        colorpiclistAll.clear();
        colorpiclist = null;
        colorpiclistAll = null;
        // indicator exists only after a successful swatch response. The walk below relies on its
        // layout: child 0 is a LinearLayout whose child 0 is a CustomRecycleView of RelativeLayout
        // rows, each with a RoundImageView first whose background is a GradientDrawable; any other
        // layout throws ClassCastException here.
        if(indicator !=null){
            LinearLayout linearLayout = (LinearLayout)indicator.getChildAt(0);
            CustomRecycleView reView = (CustomRecycleView) linearLayout.getChildAt(0);
            for(int i = 0 ; i< reView.getChildCount(); i++){
                RelativeLayout relay = (RelativeLayout) reView.getChildAt(i);
                RoundImageView round = (RoundImageView) relay.getChildAt(0);
                GradientDrawable drawable = (GradientDrawable) round.getBackground();
                drawable.setColor(Color.TRANSPARENT);
            }

            reView.removeAllViews();
            reView.getAdapter().notifyDataSetChanged();

            indicator.removeAllViews();
            indicator.destroyDrawingCache();
            indicator = null;
            colorlayout.removeAllViews();
        }
        // The shared AppMenuModel lists are cleared so no pictures from this screen stay in the
        // singleton.
        AppMenuModel.getInstance().colorAnalysislist.clear();
        AppMenuModel.getInstance().colorAnalysislistAll.clear();
    }

}
