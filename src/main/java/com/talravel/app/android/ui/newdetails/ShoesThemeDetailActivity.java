/*
 * Shows a theme's shoe pictures in a two-column staggered grid, fetched page by page with a POST
 * request and kept in dataList, which the adapter shares by reference. initView reads the ids from
 * the intent and checks them, builds the popup and adapter, runs the first load and then wires the
 * listeners. Pull-to-refresh sets page back to 1 and replaces the list, load-more bumps page and
 * appends, and a failed load-more rolls page back; every change to page is also pushed to the
 * adapter through updataPage. A popup from the right title-bar icon offers collect and share. When
 * opened from a push, the server's is_power value drives checkPower, which shows a blocking dialog
 * leading to login or contact screens. The screen listens on the event bus from initView until
 * onDestroy, and an event of type 20 reloads from page 1.
 */
package com.talravel.app.android.ui.newdetails;

import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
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
import com.talravel.app.android.ui.details.bean.ShoeRelativeBean;
import com.talravel.app.android.ui.user.setting.ContactUsActivity;
import com.talravel.app.android.utils.DensityUtils;
import com.talravel.app.android.utils.ShareManager;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;

/**
 * 鞋子专题
 */

public class ShoesThemeDetailActivity extends BaseActivity {

    protected TextView mTitle;

    private MaterialRefreshLayout mRefreshLayout;
    private String ChannelId = "";
    private String ColumnId = "";
    private String SubColumnID = "";
    private String ThemeId = "";//专题id
    private ShoesThemeDetailAdapter mRecyclerAdapter;
    /**
     * Current 1-based page sent as "p"; the adapter holds a copy, so every change here is followed
     * by updataPage.
     */
    private int page = 1;
    /**
     * The adapter holds this same list instance, so loadData edits it in place and then calls
     * notifyDataSetChanged.
     */
    private List<ShoeRelativeBean.ResultBean.PicturesInfoBean> dataList = new ArrayList<>();//存放集合数据
    private TextView mDoCollection, mDoShare;
    private String shareURL = "";
    private PopupWindow popupWindow;
    private String mThemeTitle = "";
    private String mDetails_share_url;
    private AlertDialog mAlertDialog;

    private boolean mIsComeFromPush;
    private String type = "2";
    /**
     * is_power from the last successful push-mode response; checkPower acts on -2, -1, 0 and 1,
     * and starts from 0 before any response.
     */
    private int power = 0; //是否有查看权限
    /**
     * Stays true until the first response or error, so a checkPower from onResume before data
     * arrives does not show the power-0 dialog.
     */
    private boolean isFirstShow = true;
    /**
     * True only from a type-20 event until its response arrives; while set, checkPower skips the
     * power-0 dialog.
     */
    private boolean isComeFromEventBus = false;

    @Override
    protected int createLayout() {
        return R.layout.activity_relative_theme;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Re-checks on every resume, so after returning from login or contact the dialog reflects
        // the current login state and last known power.
        if (mIsComeFromPush) {
            checkPower();
        }
    }

    /**
     * 收到类型为 20 的事件时重新加载数据
     *
     * @param event
     */
    @Subscribe
    public void onEventMainThread(AnyEventType event) {
        // Other event types are ignored; type 20 forces a full reload from page 1 that replaces
        // the list.
        if (event.getMessageType() == 20) {
            isComeFromEventBus = true;
            page = 1;
            // The adapter stays null when initView returned early on missing ids.
            if (mRecyclerAdapter != null) {
                mRecyclerAdapter.updataPage(page);
            }
            loadData(true, false);
        }
    }

    @Override
    protected void initView() {
        mTitle = (TextView) findViewById(R.id.title_bar_title);
        EventTools.getInstance().register(this);
        mIsComeFromPush = getIntent().getBooleanExtra("is_come_from_push", false);
        if (mIsComeFromPush) {
            // The dialog exists only for push entries; checkPower and setDialog use it, and every
            // call to checkPower is guarded by mIsComeFromPush.
            mAlertDialog = new AlertDialog.Builder(this).create();
        }
        mRefreshLayout = (MaterialRefreshLayout) findViewById(R.id.refresh);
        RecyclerView mRecyclerView = (RecyclerView) findViewById(R.id.test_recycler_view);
        mTitleContainer = (LinearLayout) findViewById(R.id.scroll_views);
        mBottomLine.setVisibility(View.VISIBLE);
        setRightImageResuroceListener(R.mipmap.right_icon);

        // Must run before initListener, because it assigns mDoCollection and mDoShare, which
        // initListener uses.
        initPopupWindow();

        //跳转过来传递的是详情得到的id
        Intent mIntent = getIntent();
        if (mIntent != null) {
            mThemeTitle = getIntent().getStringExtra("themename"); //获取标题
            LogUtils.e("title = " + mThemeTitle);
            if (!TextUtils.isEmpty(mThemeTitle)) {
                mTitle.setText(mThemeTitle);
            }
            ChannelId = mIntent.getStringExtra("details_channel_id");
            ColumnId = mIntent.getStringExtra("details_column_id");
            SubColumnID = mIntent.getStringExtra("detials_subcolumn_id");
            ThemeId = mIntent.getStringExtra("details_tids");
            type = mIntent.getStringExtra("fahion_type_shoes");
            mDetails_share_url = mIntent.getStringExtra("share_ur;");
            //做一步校验，如果ID不存在，提示错误并返回
            if (TextUtils.isEmpty(ChannelId) || TextUtils.isEmpty(ColumnId) || TextUtils.isEmpty(ThemeId)) {
                showMessage(getResources().getString(R.string.net_error));
                return;
            }
        }
        mRecyclerView.setLayoutManager(new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL));
        // Gets the same dataList instance and the starting page, which it forwards when a picture
        // is opened.
        mRecyclerAdapter = new ShoesThemeDetailAdapter(this, dataList, ChannelId, ColumnId, ThemeId, SubColumnID, page);
        mRecyclerView.setAdapter(mRecyclerAdapter);
        SpacesItemDecoration decoration = new SpacesItemDecoration(DensityUtils.dp2px(this, 5));
        mRecyclerView.addItemDecoration(decoration);
        // First load with isLoadMore false, so the list is replaced rather than appended to.
        loadData(true, false);
        initListener();
    }

    protected void initListener() {
        mRightImagelay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same icon opens and closes the popup.
                if (!popupWindow.isShowing()) {
                    //以某个控件为对象 构造方法（相对哪个控件下显示，偏应）
                    popupWindow.showAsDropDown(mRightImagelay);
                } else {
                    popupWindow.dismiss();
                }
            }
        });

        mDoCollection.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The label is set from is_collect in loadData, so its text decides whether this
                // collects (true) or cancels (false); any other text does nothing but close the
                // popup.
                if (mDoCollection.getText().equals(TOCOLLECT)) {
                    ShoeCollectPic(ChannelId, ColumnId, ThemeId, 1, mDoCollection, true);
                } else if (mDoCollection.getText().equals(CANCELCOLLECT)) {
                    ShoeCollectPic(ChannelId, ColumnId, ThemeId, 1, mDoCollection, false);
                }
                if (popupWindow != null && popupWindow.isShowing()) {
                    popupWindow.dismiss();
                }
            }
        });

        mDoShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ShareManager manager = new ShareManager(ShoesThemeDetailActivity.this, 1);
                manager.initShare(shareURL, mThemeTitle, mDetails_share_url);
                if (popupWindow != null && popupWindow.isShowing()) {
                    popupWindow.dismiss();
                }
            }
        });


        mRefreshLayout.setMaterialRefreshListener(new MaterialRefreshListener() {
            @Override
            public void onRefresh(MaterialRefreshLayout materialRefreshLayout) {
                // Refresh requests page 1 again and replaces the whole list.
                page = 1;
                mRecyclerAdapter.updataPage(page);
                loadData(false, false);
            }

            @Override
            public void onRefreshLoadMore(MaterialRefreshLayout materialRefreshLayout) {
                super.onRefreshLoadMore(materialRefreshLayout);
                // Page goes up before the request; on error or a non-200 status loadData takes it
                // back down, e.g. 3 becomes 4, fails, and returns to 3 so the next pull asks for 4
                // again.
                page++;
                mRecyclerAdapter.updataPage(page);
                loadData(false, true);
            }
        });
    }

    /**
     * 加载数据
     *
     * @param isLoadMore
     */
    private void loadData(boolean isFirst, final boolean isLoadMore) {
        // Builds the request from the user session, the ids read in initView and the current page.
        Params params = Params.createParams();
        params.add("token", AppManager.getInstance().getUserInfo().getToken());
        params.add("channel", ChannelId);
        params.add("column", ColumnId);
        // Columnfilter is sent only when a sub-column id was passed in.
        if (!TextUtils.isEmpty(SubColumnID))
            params.add("Columnfilter", SubColumnID);
        params.add("type", type);
        params.add("subject_id", ThemeId);
        params.add("version", AppManager.getInstance().getUserInfo().getAppVersion());
        params.add("device", AppManager.getInstance().getDeviceId_2());
        params.add("mobile", AppManager.getInstance().getUserInfo().getPhone());
        params.add("customer_id", AppManager.getInstance().getUserInfo().getCustomer_id());
        // Page goes as a decimal string, e.g. page 2 becomes "2".
        params.add("p", "" + page);
        HttpManager.getInstance().PostRequest(this, URLs.getShoesDetail(), params, new OkResponseInterface() {
                    @Override
                    public void onSuccess(HttpBean bean, int id) {
                        // One callback serves both refresh and load-more, so both indicators are
                        // stopped whichever started the request.
                        isFirstShow = false;
                        isComeFromEventBus = false;
                        mRefreshLayout.finishRefresh();
                        mRefreshLayout.finishRefreshLoadMore();
                        // A null bean or empty body changes neither the list nor the page.
                        if (bean != null) {
                            String response = bean.response;
                            if (!TextUtils.isEmpty(response)) {
                                final ShoeRelativeBean relbean = mGson.fromJson(response, ShoeRelativeBean.class);
                                // Status is compared as the string "200".
                                if (relbean.getStatus().equals("200")) {
                                    // All three parts must be present; a 200 reply missing any of
                                    // them leaves the screen as it was.
                                    if (relbean.getResult() != null && relbean.getResult().getPictures_info() != null && relbean.getResult().getSubject_info() != null) {
                                        isFirstShow = false;
                                        if (mIsComeFromPush) {
                                            // Power is stored before checkPower so the dialog uses
                                            // the fresh value.
                                            power = relbean.getResult().getSubject_info().getIs_power();
                                            checkPower();
                                        }
                                        // 1 shows the cancel label and selects the item, 0 shows
                                        // the collect label; any other value leaves the label
                                        // unchanged.
                                        int mIsCollect = relbean.getResult().getSubject_info().getIs_collect();
                                        if (mIsCollect == 1) {
                                            mDoCollection.setText(CANCELCOLLECT);//取消收藏
                                            mDoCollection.setSelected(true);
                                        } else if (mIsCollect == 0) {
                                            mDoCollection.setText(TOCOLLECT);//收藏
                                            mDoCollection.setSelected(false);
                                        }
                                        List<ShoeRelativeBean.ResultBean.PicturesInfoBean> mList = relbean.getResult().getPictures_info();
                                        // Load-more appends after existing items so positions
                                        // continue across pages, e.g. 20 items on page 1 make page
                                        // 2 start at position 20; refresh clears first.
                                        if (isLoadMore) {
                                            dataList.addAll(mList);
                                        } else {
                                            dataList.clear();
                                            dataList.addAll(mList);
                                        }
                                        shareURL = relbean.getResult().getSubject_info().getShare_url();
                                        if (!shareURL.startsWith("http")) {
                                            shareURL = "http://" + shareURL;
                                        }
                                        String mPictureCount = relbean.getResult().getSubject_info().getPicture_count();
                                        // Picture count arrives as a string and is parsed to an
                                        // int for the adapter, which passes it to the picture
                                        // viewer.
                                        mRecyclerAdapter.setPicCount(Integer.valueOf(mPictureCount));
                                        mRecyclerAdapter.notifyDataSetChanged();
                                    }
                                } else {
                                    // On a non-200 status the dialog is re-checked with the
                                    // previous power, a failed load-more page is rolled back and
                                    // the server's desc is shown.
                                    if (mIsComeFromPush) {
                                        checkPower();
                                    }
                                    if (isLoadMore) {
                                        page = page - 1;
                                        mRecyclerAdapter.updataPage(page);
                                    }
                                    showMessage(relbean.getDesc());
                                }
                            }
                        }
                    }

                    @Override
                    public void onError(Exception e) {
                        // Network failure ends the first-show and event states as success does, so
                        // later power checks are no longer suppressed.
                        isFirstShow = false;
                        isComeFromEventBus = false;
                        if (isLoadMore) {
                            page = page - 1;
                            mRecyclerAdapter.updataPage(page);
                        }
                        mRefreshLayout.finishRefresh();
                        mRefreshLayout.finishRefreshLoadMore();
                        showMessage(getResources().getString(R.string.net_connnent_over_time));
                    }
                }
                , isFirst, 0);
    }


    /**
     * Builds the title-bar menu once; the small-picture option and its divider are hidden, leaving
     * collect and share.
     */
    private void initPopupWindow() {
        View mPopupWindowView = LayoutInflater.from(this).inflate(R.layout.popup_layout, null);
        TextView pop_smallpic = (TextView) mPopupWindowView.findViewById(R.id.pop_smallpic);
        View line = mPopupWindowView.findViewById(R.id.more_share_line);
        pop_smallpic.setVisibility(View.GONE);
        line.setVisibility(View.GONE);
        mDoCollection = (TextView) mPopupWindowView.findViewById(R.id.pop_coll);
        mDoShare = (TextView) mPopupWindowView.findViewById(R.id.pop_share);
        popupWindow = new PopupWindow(mPopupWindowView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        //添加弹出、弹入的动画
        popupWindow.setAnimationStyle(R.style.dialog_animation_style);
        // Focusable and outside-touchable with a background drawable, so a touch outside the popup
        // dismisses it.
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setBackgroundDrawable(getResources().getDrawable(R.drawable.corner_popup_5dp_radius_bg));
        popupWindow.update();
    }

    /**
     * A user who is not logged in always gets the login prompt whatever the power; for a logged-in
     * user -2 and -1 show specific messages, 0 shows a generic one only after the first load and
     * outside an event reload, 1 closes any open dialog, and other values do nothing.
     */
    private void checkPower() {
        boolean mLogin = AppManager.getInstance().getUserInfo().isLogin();
        if (mLogin) {
            switch (power) {
                case -2: {
                    // show() comes before setDialog, which then replaces the window content with
                    // the custom layout.
                    mAlertDialog.show();
                    setDialog(getResources().getString(R.string.has_no_right_mobile), "联系我们");
                }
                break;
                case -1: {
                    mAlertDialog.show();
                    setDialog(getResources().getString(R.string.has_no_right_count), "联系我们");
                }
                break;
                case 0: {
                    if (!isFirstShow && !isComeFromEventBus) {
                        mAlertDialog.show();
                        setDialog("暂无浏览权限", "联系我们");
                    }
                }
                break;
                case 1: {
                    if (mAlertDialog != null && mAlertDialog.isShowing()) {
                        mAlertDialog.dismiss();
                    }
                }
                break;

            }
        } else {
            mAlertDialog.show();
            setDialog(getResources().getString(R.string.list_data_messages), "立即登录");
        }
    }

    /**
     * Restyles the shared dialog on every call and rebinds both buttons, so the newest message and
     * action replace the earlier ones.
     */
    private void setDialog(String message, String rightOption) {
        Window mWindow = mAlertDialog.getWindow();
        // Back and outside taps are disabled; only the two buttons close the dialog.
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
                // Cancel closes the whole screen, not just the dialog.
                finish();
            }
        });
        mConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mAlertDialog.dismiss();
                // Action is picked by the button text, so it must match the rightOption strings
                // passed in checkPower exactly.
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
        mRefreshLayout.removeAllViews();
        mRefreshLayout = null;
        popupWindow = null;
        mRecyclerAdapter = null;
        // The list is cleared while the adapter reference is already dropped, then nulled together
        // with the views.
        dataList.clear();
        dataList = null;
        EventTools.getInstance().unregister(this);
    }

}
