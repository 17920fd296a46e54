/*
 * Shows the pictures of one theme in a two-column staggered grid, fetched a page at a time from
 * the detail-data endpoint using the channel, column and theme ids passed in the intent. loadData
 * posts the request and, on success, replaces or extends dataList, then updates fav_type, the
 * share URL and the adapter's picture count. A first load also builds the horizontal title bar
 * from the response indexer and sets the collect label. Tapping a title switches ThemeId and
 * reloads page 1. Pull-to-refresh resets the page, and load-more advances it and steps it back on
 * failure, mirroring each change into the adapter. When opened from a push, checkPower shows a
 * non-cancelable dialog chosen from the login state and the returned is_power value.
 */
package com.talravel.app.android.ui.newdetails;

import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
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
import com.talravel.app.android.entity.AnyEventType;
import com.talravel.app.android.utils.EventTools;
import com.talravel.app.android.interf.OkResponseInterface;
import com.talravel.app.android.ui.LoginActivity;
import com.talravel.app.android.view.SpacesItemDecoration;
import com.talravel.app.android.ui.details.bean.RelativeThemeBean;
import com.talravel.app.android.ui.user.setting.ContactUsActivity;
import com.talravel.app.android.utils.DensityUtils;
import com.talravel.app.android.utils.ShareManager;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;

public class ClothesRelativeThemeActivity extends BaseActivity {

    protected TextView mTitle;

    private MaterialRefreshLayout mRefreshLayout;
    private RecyclerView mRecyclerView;
    private HorizontalScrollView mScrollBar;
    private LinearLayout mTitleContainer;
    private View mLine;
    /**
     * Titles from the response indexer; title i sits at child 2*i of mTitleContainer because a
     * separator view follows each title except the last.
     */
    private List<RelativeThemeBean.IndexerBean.ListBean> mTitleList;

    /**
     * Channel, column and theme ids are sent with every request; ThemeId is replaced when a
     * title-bar entry is tapped.
     */
    private String ChannelId = "";
    private String ColumnId = "";
    private String SubColumnID = "";
    private String ThemeId = "";
    /**
     * One-based page number sent as "p"; every change is also pushed to the adapter through
     * updataPage so both hold the same value.
     */
    private int page = 1;
    /**
     * Passed to the adapter at construction and then only cleared and refilled in place before
     * notifyDataSetChanged, never reassigned until onDestroy.
     */
    private List<RelativeThemeBean.ResultBean> dataList = new ArrayList<>();
    private ClothesRelativeThemeAdapter mRecyclerAdapter;
    /**
     * Index into mTitleList of the highlighted title, not a child index of mTitleContainer.
     */
    private int currentItem = 0;
    private PopupWindow popupWindow;
    private TextView mDoCollection;
    private TextView mDoShare;
    private String mThemeTitle;
    /**
     * Favorite type id kept as text: first from the intent, then rewritten from each successful
     * response as an int rendered with + "", and parsed back with Integer.valueOf when collecting.
     */
    private String fav_type;
    private String mDetails_share_url;
    private String shareURL = "";
    private boolean mIsComeFromPush;
    /**
     * is_power from the last successful response; checkPower branches on it, and it stays 0 until
     * a response sets it.
     */
    private int power = 0;
    /**
     * True until the first response or error arrives, so a resume-time checkPower with the default
     * power of 0 does not show the no-permission dialog too early.
     */
    private boolean isFirstShow = true;
    private AlertDialog mAlertDialog;
    /**
     * Set while a type-20 event reload is in flight, likewise holding back the power-0 dialog;
     * every response or error clears it.
     */
    private boolean isComeFromEventBus = false;

    @Override
    protected int createLayout() {
        return R.layout.activity_relative_theme;
    }

    @Override
    protected void onResume() {
        // Rechecks after returning from the login or contact screen; login state is re-read on
        // each call, so a user who just logged in gets a different dialog.
        super.onResume();
        if (mIsComeFromPush) {
            checkPower();
        }
    }

    /**
     * Event type 20 reloads page 1 as a first load, which rebuilds the title bar and the collect
     * state.
     */
    @Subscribe
    public void onEventMainThread(AnyEventType event) {
        // Only message type 20 triggers a full reload.
        if (event.getMessageType() == 20) {
            isComeFromEventBus = true;
            // initTitles only appends views, so the old titles must be removed or the bar would
            // show them twice.
            if (mTitleContainer.getChildCount() > 0) {
                mTitleContainer.removeAllViews();
            }
            page = 1;
            if (mRecyclerAdapter != null) {
                mRecyclerAdapter.updataPage(page);
            }
            // isFirst true makes the response rebuild the title bar and the collect label.
            loadData(true, false);
        }
    }


    @Override
    protected void initView() {
        mTitle = (TextView) findViewById(R.id.title_bar_title);
        // Registration is undone in onDestroy.
        EventTools.getInstance().register(this);
        // The dialog exists only for push entry; checkPower and setDialog, which use it, are
        // reached only when this flag is set.
        mIsComeFromPush = getIntent().getBooleanExtra("is_come_from_push", false);
        if (mIsComeFromPush) {
            mAlertDialog = new AlertDialog.Builder(this).create();
        }
        mRefreshLayout = (MaterialRefreshLayout) findViewById(R.id.refresh);
        mRecyclerView = (RecyclerView) findViewById(R.id.test_recycler_view);
        mScrollBar = (HorizontalScrollView) findViewById(R.id.scroll_bar);
        mTitleContainer = (LinearLayout) findViewById(R.id.scroll_views);
        mLine = findViewById(R.id.bottom_line);
        mBottomLine.setVisibility(View.VISIBLE);
        //设置popupWindow
        setRightImageResuroceListener(R.mipmap.right_icon);
        // Must run before initListener, which sets listeners on mDoCollection and mDoShare created
        // here.
        initPopupWindow();

        Intent mIntent = getIntent();
        if (null != mIntent) {
            mThemeTitle = getIntent().getStringExtra("themename");
            if (!TextUtils.isEmpty(mThemeTitle)) {
                mTitle.setText(mThemeTitle);
            }
            ChannelId = mIntent.getStringExtra("details_channel_id");
            ColumnId = mIntent.getStringExtra("details_column_id");
            SubColumnID = mIntent.getStringExtra("detials_subcolumn_id");
            ThemeId = mIntent.getStringExtra("details_tids");
            fav_type = mIntent.getStringExtra("fav_type");
            mDetails_share_url = mIntent.getStringExtra("share_ur;");
            //如果分类频道id丢失
            if (TextUtils.isEmpty(ChannelId) || TextUtils.isEmpty(ColumnId) || TextUtils.isEmpty(ThemeId)) {
                // Without channel, column or theme id no request can be built, so the method
                // returns before the adapter, the first load and the listeners are set up; the
                // subcolumn id is optional.
                showMessage(getResources().getString(R.string.net_error));
                return;
            }
        }
        //瀑布流
        mRecyclerView.setLayoutManager((new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL)));
        // The adapter receives the ids and the starting page; later page changes reach it only
        // through updataPage.
        mRecyclerAdapter = new ClothesRelativeThemeAdapter(this, dataList, ChannelId, ColumnId, ThemeId, SubColumnID, page);
        mRecyclerView.setAdapter(mRecyclerAdapter);
        SpacesItemDecoration decoration = new SpacesItemDecoration(DensityUtils.dp2px(this, 5));
        mRecyclerView.addItemDecoration(decoration);
        //load data
        loadData(true, false);
        // Listeners go on last; the refresh callbacks use mRecyclerAdapter, assigned just above.
        initListener();
    }

    protected void initListener() {
        mRightImagelay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!popupWindow.isShowing()) {
                    popupWindow.showAsDropDown(mRightImagelay);
                } else {
                    popupWindow.dismiss();
                }
            }
        });
        mDoCollection.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //判断收藏类型
                if (TextUtils.isEmpty(fav_type)) {
                    // An empty fav_type means the collect action cannot be sent at all.
                    showMessage("暂不支持此操作!");
                } else {
                    // The label itself records the collect state set by loadData: TOCOLLECT sends
                    // a collect (true), CANCELCOLLECT sends a cancel (false), and any other text
                    // sends nothing.
                    if (mDoCollection.getText().equals(TOCOLLECT)) {
                        collectPic(ThemeId, Integer.valueOf(fav_type), true, mDoCollection);
                    } else if (mDoCollection.getText().equals(CANCELCOLLECT)) {
                        collectPic(ThemeId, Integer.valueOf(fav_type), false, mDoCollection);
                    }
                    if (popupWindow != null && popupWindow.isShowing()) {
                        popupWindow.dismiss();
                    }
                }
            }
        });
        mDoShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ShareManager manager = new ShareManager(ClothesRelativeThemeActivity.this, 1);
                manager.initShare(shareURL, mThemeTitle, mDetails_share_url);
                if (popupWindow != null && popupWindow.isShowing()) {
                    popupWindow.dismiss();
                }

            }
        });

        mRefreshLayout.setMaterialRefreshListener(new MaterialRefreshListener() {
            @Override
            public void onRefresh(MaterialRefreshLayout materialRefreshLayout) {
                // Refresh starts again at page 1 with isFirst false, so the list is replaced but
                // the title bar and collect label are kept.
                page = 1;
                mRecyclerAdapter.updataPage(page);
                loadData(false, false);
            }

            @Override
            public void onRefreshLoadMore(MaterialRefreshLayout materialRefreshLayout) {
                super.onRefreshLoadMore(materialRefreshLayout);
                // The page is advanced before the request; both response paths step it back if the
                // load fails.
                page++;
                mRecyclerAdapter.updataPage(page);
                loadData(false, true);
            }
        });
    }

    //loading data
    private void loadData(final boolean isFirst, final boolean isLoadMore) {
        // Token, user id, version, device and phone come from AppManager on every call, so they
        // reflect the current login.
        Params params = Params.createParams();
        params.add("token", AppManager.getInstance().getUserInfo().getToken());
        params.add("channel", ChannelId);
        params.add("column", ColumnId);
        // The subcolumn key is left out entirely when no subcolumn id was given.
        if (!TextUtils.isEmpty(SubColumnID)) {
            params.add("subcolumn", SubColumnID);
        }
        params.add("tid", ThemeId);
        params.add("all", "1");
        params.add("user_id", AppManager.getInstance().getUserInfo().getCustomer_id());
        params.add("version", AppManager.getInstance().getUserInfo().getAppVersion());
        params.add("device", AppManager.getInstance().getDeviceId_2());
        params.add("mobile", AppManager.getInstance().getUserInfo().getPhone());
        params.add("p", page + "");
        HttpManager.getInstance().PostRequest(this, URLs.getDetailData(), params, new OkResponseInterface() {

            @Override
            public void onSuccess(HttpBean bean, int id) {
                // Both flags and both refresh indicators are reset whatever the outcome, because
                // either kind of load may have started them.
                isFirstShow = false;
                isComeFromEventBus = false;
                mRefreshLayout.finishRefresh();
                mRefreshLayout.finishRefreshLoadMore();
                if (null != bean) {
                    String response = bean.response;
                    if (!TextUtils.isEmpty(response)) {
                        RelativeThemeBean relbean = mGson.fromJson(response, RelativeThemeBean.class);
                        // Status arrives as a string and only "200" counts as success.
                        if (relbean.getStatus().equals("200")) {
                            //只有从推送中进入的时候才进行验证权限
                            if (mIsComeFromPush) {
                                // power is stored before checkPower so the dialog matches this
                                // response.
                                power = relbean.getIs_power();
                                checkPower();
                            }
                            // Only the first load or an event reload touches the title bar and
                            // collect label; title taps and refreshes leave them as they are.
                            if (isFirst) {
                                //显示二级频道
                                if (relbean.getIndexer() != null) {
                                    // The scroll bar and its underline are shown only when an
                                    // indexer is present.
                                    mScrollBar.setVisibility(View.VISIBLE);
                                    mLine.setVisibility(View.VISIBLE);
                                    mTitleList = relbean.getIndexer().getList();
                                    initTitles();
                                } else {
                                    mScrollBar.setVisibility(View.GONE);
                                    mLine.setVisibility(View.GONE);
                                }
                                //收藏状态
                                int mIsCollect = relbean.getIs_collect();
                                // 1 shows the cancel label and 0 the collect label; any other
                                // value leaves the label unchanged.
                                if (mIsCollect == 1) {
                                    mDoCollection.setText(CANCELCOLLECT);
                                    mDoCollection.setSelected(true);
                                } else if (mIsCollect == 0) {
                                    mDoCollection.setText(TOCOLLECT);
                                    mDoCollection.setSelected(false);
                                }
                            }
                            List<RelativeThemeBean.ResultBean> mList = relbean.getResult();
                            //收藏类型id
                            if (relbean.getFav_type() == -1) {
                                // A top-level fav_type of -1 means the type comes from the first
                                // result, e.g. a first item with fav_type 3 makes fav_type "3";
                                // with no results the previous value is kept.
                                if (mList != null && !mList.isEmpty()) {
                                    fav_type = mList.get(0).getFav_type() + "";
                                }
                            } else {
                                fav_type = relbean.getFav_type() + "";
                            }
                            if (isLoadMore) {
                                if (mList != null) dataList.addAll(mList);
                            } else {
                                // A non-append load replaces the list and jumps back to the top so
                                // the new first page is visible.
                                dataList.clear();
                                if (mList != null) dataList.addAll(mList);
                                mRecyclerView.scrollToPosition(0);
                            }
                            shareURL = relbean.getShare_url();
                            if (!shareURL.startsWith("http")) {
                                shareURL = "http://" + shareURL;
                            }
                            // The adapter is told the total picture count before it redraws.
                            mRecyclerAdapter.setPicCount(relbean.getPicture_count());
                            mRecyclerAdapter.notifyDataSetChanged();
                        } else {
                            if (mIsComeFromPush) {
                                checkPower();
                            }
                            // A rejected load-more undoes the increment, e.g. page 4 goes back to
                            // 3, so the next pull asks for page 4 again.
                            if (isLoadMore) {
                                page--;
                                mRecyclerAdapter.updataPage(page);
                            }
                            showMessage(relbean.getDesc());
                        }
                    }
                }
            }

            @Override
            public void onError(Exception e) {
                isFirstShow = false;
                isComeFromEventBus = false;
                // Same rollback as a rejected load-more, since a network error loaded nothing.
                if (isLoadMore) {
                    page--;
                    mRecyclerAdapter.updataPage(page);
                }
                mRefreshLayout.finishRefresh();
                mRefreshLayout.finishRefreshLoadMore();
                showMessage(getResources().getString(R.string.net_connnent_over_time));
            }
        }, isFirst, 0);

    }

    //title bar
    private void initTitles() {
        // Builds 2n-1 children for n titles: with three titles, children 0, 2 and 4 are titles and
        // 1 and 3 are separators; initTitleBarListener and changeTitleStatus depend on this
        // even/odd layout.
        for (int i = 0; i < mTitleList.size(); i++) {
            TextView item = new TextView(this);
            item.setText(mTitleList.get(i).getName_zh());
            item.setTextSize(13.0f);
            item.setTextColor(getResources().getColor(R.color.black));
            item.setGravity(Gravity.CENTER);
            item.setPadding(DensityUtils.dp2px(this, 20), 0, DensityUtils.dp2px(this, 20), 0);
            item.setClickable(true);
            View line = View.inflate(this, R.layout.item_scrollbar_layout, null);
            mTitleContainer.addView(item);
            // Layout params are read after addView because the container assigns its default
            // LinearLayout params when adding the child.
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) item.getLayoutParams();
            params.width = LinearLayout.LayoutParams.WRAP_CONTENT;
            params.height = LinearLayout.LayoutParams.MATCH_PARENT;
            params.gravity = Gravity.CENTER;
            item.setLayoutParams(params);

            if (i != mTitleList.size() - 1) {
                mTitleContainer.addView(line);
                ViewGroup.LayoutParams lineParams = line.getLayoutParams();
                // Separators are 1 pixel wide and 20dp tall.
                lineParams.width = 1;
                lineParams.height = DensityUtils.dp2px(this, 20);
                params.gravity = Gravity.CENTER;
                line.setLayoutParams(lineParams);
            }
        }
        initTitleBarListener();
    }

    private void initTitleBarListener() {
        // Only even children are titles, so odd indices are skipped before casting to TextView.
        int mChildCount = mTitleContainer.getChildCount();
        for (int i = 0; i < mChildCount; i++) {
            if (i % 2 == 0) {
                final int childIndex = i;
                final TextView mView = (TextView) mTitleContainer.getChildAt(i);
                LogUtils.e(mView.getText().toString());

                // The first title starts highlighted and currentItem is reset to match it.
                if (childIndex == 0) {
                    changeTitleStatus(0);
                }
                this.currentItem = 0;
                mView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Child index childIndex maps to title childIndex / 2; child 4 is the third title.
                        // Tapping the selected title does nothing.
                        if (childIndex / 2 != currentItem) {
                            // Stored as a title index, while changeTitleStatus takes the child
                            // index.
                            currentItem = childIndex / 2;
                            changeTitleStatus(childIndex);
                            page = 1;
                            mRecyclerAdapter.updataPage(page);
                            // Later refreshes, load-mores and collect actions all use this new
                            // ThemeId.
                            ThemeId = mTitleList.get(childIndex / 2).getThemeId();
                            // isFirst false keeps the current title bar and collect label while
                            // the list is replaced.
                            loadData(false, false);
                        }
                    }
                });
            }
        }
    }

    //change title bar status
    private void changeTitleStatus(int selectedIndex) {
        // selectedIndex is a child index; the selected title turns red, the others black, and
        // separators are skipped.
        for (int j = 0; j < mTitleContainer.getChildCount(); j++) {
            if (j % 2 == 0) {
                TextView mChildAt = (TextView) mTitleContainer.getChildAt(j);
                if (j == selectedIndex) {
                    mChildAt.setTextColor(getResources().getColor(R.color.red_text));
                } else {
                    mChildAt.setTextColor(getResources().getColor(R.color.black));
                }
            }
        }
    }

    //init popupWindow
    private void initPopupWindow() {
        // The shared popup layout is used with its small-picture option and that option's divider
        // hidden, leaving collect and share.
        View mPopupWindowView = LayoutInflater.from(this).inflate(R.layout.popup_layout, null);
        TextView pop_smallpic = (TextView) mPopupWindowView.findViewById(R.id.pop_smallpic);
        View line = mPopupWindowView.findViewById(R.id.more_share_line);
        pop_smallpic.setVisibility(View.GONE);
        line.setVisibility(View.GONE);

        mDoCollection = (TextView) mPopupWindowView.findViewById(R.id.pop_coll);
        mDoShare = (TextView) mPopupWindowView.findViewById(R.id.pop_share);
        popupWindow = new PopupWindow(mPopupWindowView, LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        popupWindow.setAnimationStyle(R.style.dialog_animation_style);
        // Focusable plus outside-touchable lets a tap outside close the popup, matching the toggle
        // in initListener.
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setBackgroundDrawable(getResources().getDrawable(R.drawable.corner_popup_5dp_radius_bg));
        popupWindow.update();
    }


    //check browsing permission
    private void checkPower() {
        // A logged-out user always gets the login dialog, whatever power holds.
        boolean mLogin = AppManager.getInstance().getUserInfo().isLogin();
        if (mLogin) {
            switch (power) {
                case -2://号码错误弹出dialog
                    // show comes first so that setDialog's custom layout replaces the content
                    // AlertDialog installs when it is first shown.
                    mAlertDialog.show();
                    setDialog(getResources().getString(R.string.has_no_right_mobile), "联系我们");
                    break;
                case -1://点赞，收藏次数用完
                    mAlertDialog.show();
                    setDialog(getResources().getString(R.string.has_no_right_count), "联系我们");
                    break;
                case 0:
                    // No-permission is shown only after a load has finished and outside an event
                    // reload.
                    if (!isFirstShow && !isComeFromEventBus) {
                        mAlertDialog.show();
                        setDialog("暂无浏览权限", "联系我们");
                    }
                    break;
                case 1:
                    // Permission granted: a dialog left from an earlier check is closed.
                    if (null != mAlertDialog && mAlertDialog.isShowing()) {
                        mAlertDialog.dismiss();
                    }
                    break;
                default:
                    break;
            }
        } else {
            mAlertDialog.show();
            setDialog(getResources().getString(R.string.list_data_messages), "立即登录");
        }
    }

    /**
     * Builds a fixed 300dp-wide, non-cancelable dialog on a transparent background; the only way
     * out is cancel, which closes this screen, or confirm.
     */
    private void setDialog(String message, String rightOption) {
        Window mWindow = mAlertDialog.getWindow();
        mAlertDialog.setCanceledOnTouchOutside(false);
        mAlertDialog.setCancelable(false);
        mWindow.setLayout(DensityUtils.dp2px(this, 300), ViewGroup.LayoutParams.WRAP_CONTENT);
        mWindow.setBackgroundDrawableResource(R.color.transparent);
        mWindow.setContentView(R.layout.custom_dialog_login_now);
        TextView mDialogDesc = (TextView) mWindow.findViewById(R.id.custom_dialog_desc);
        TextView cancel = (TextView) mWindow.findViewById(R.id.custom_dialog_cancle);
        final TextView mConfirm = (TextView) mWindow.findViewById(R.id.custom_dialog_confirm);

        mDialogDesc.setText(message);
        mConfirm.setText(rightOption);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mAlertDialog.dismiss();
                // Declining also leaves the screen, so content without permission is never left
                // visible.
                finish();
            }
        });
        mConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mAlertDialog.dismiss();
                // Navigation is chosen by the button label, so rightOption must be exactly one of
                // these two strings or confirm just closes the dialog.
                String mString = mConfirm.getText().toString();
                if (mString.equals("立即登录")) {
                    pushActivity(LoginActivity.class, false);
                } else if (mString.equals("联系我们")) {
                    pushActivity(ContactUsActivity.class, false);
                }

            }
        });
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Views, the popup and the list are released before unregistering from EventTools.
        mRefreshLayout.removeAllViews();
        mRefreshLayout = null;
        mScrollBar.removeAllViews();
        mScrollBar = null;
        popupWindow = null;
        mRecyclerAdapter = null;
        dataList.clear();
        dataList = null;
        EventTools.getInstance().unregister(this);
    }
}
