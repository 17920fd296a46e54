/*
 * Shows a two-column staggered grid of pictures for one theme, loaded page by page from the
 * detail-data endpoint, with an optional horizontal strip of sibling theme titles above it.
 * initView reads the channel, column, subcolumn and theme IDs from the launching Intent and starts
 * the first loadData. Pull-to-refresh, load-more, title taps and a type-20 event all go back
 * through loadData. Its success callback updates the titles, collect label, fav_type, share URL
 * and the shared dataList that the adapter draws. A popup under the title bar's right icon offers
 * collect and share, and when the page is opened with is_come_from_push, the response's is_power
 * value and the login state drive a blocking access dialog.
 */
package com.talravel.app.android.ui.details;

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
import android.view.WindowManager;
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
import com.talravel.app.android.beans.BaseBean;
import com.talravel.app.android.http.params.Params;
import com.talravel.app.android.entity.AnyEventType;
import com.talravel.app.android.utils.EventTools;
import com.talravel.app.android.interf.HttpCallBackListener;
import com.talravel.app.android.ui.details.bean.RelativeThemeBean;
import com.talravel.app.android.ui.user.ContactUsActivity;
import com.talravel.app.android.ui.user.LoginNewActivity;
import com.talravel.app.android.utils.DensityUtils;
import com.talravel.app.android.utils.ShareManager;
import com.talravel.app.android.view.SpacesItemDecoration;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;

/**
 * 服装相关页面
 */

public class ClothesRelativeThemeActivity extends BaseActivity {

    protected TextView mTitle;
    /**
     * Identifiers sent with every request; ThemeId changes when a sibling title is tapped, the
     * others stay as read from the Intent.
     */
    private String ChannelId = "";
    private String ColumnId = "";
    private String SubColumnID = "";
    private String ThemeId = "";
    private String mThemeTitle;
    private HorizontalScrollView mScrollBar;
    private LinearLayout mTitleContainer;
    /**
     * One-based page sent as p; reset to 1 on refresh and title switch, raised by load-more and
     * rolled back if that request fails.
     */
    private int page = 1;
    private View mLine;
    /**
     * Sibling themes from the response indexer; entry k of this list belongs to child 2k of
     * mTitleContainer.
     */
    private List<RelativeThemeBean.IndexerBean.ListBean> mTitleList;
    /**
     * Handed to the adapter once in initView, so it is changed in place and never replaced while
     * the page is alive.
     */
    private List<RelativeThemeBean.ResultBean> dataList = new ArrayList<>();
    /**
     * Index into mTitleList of the highlighted title, used to ignore taps on the title that is
     * already selected.
     */
    private int currentItem = 0;
    /**
     * Share link from the last successful response, stored with an http scheme added when the
     * server value lacks one.
     */
    private String shareURL = "";
    private RecyclerView mRecyclerView;
    private MaterialRefreshLayout mRefreshLayout;
    private ClothesRelativeThemeAdapter mRecyclerAdapter;
    private PopupWindow popupWindow;
    private TextView mDoCollection, mDoShare;
    /**
     * Collection type kept as a decimal string and parsed with Integer.valueOf on collect; taken
     * from the response, or from the first result item when the response reports -1.
     */
    private String fav_type;
    private boolean mIsComeFromPush;
    private AlertDialog mAlertDialog;
    /**
     * is_power from the latest response on push launches; it starts at 0, so a checkPower before
     * any response takes the browse branch.
     */
    private int power = 0;
    /**
     * Stays true until the first successful or network-failed response; while it is true a power
     * of 0 raises no dialog.
     */
    private boolean isFirstShow = true;
    /**
     * Set by the type-20 event and cleared once a response arrives; while it is true a power of 0
     * raises no dialog.
     */
    private boolean isComeFromEventBus = false;
    private String mDetails_share_url;
    /**
     * Chooses the request tag: true for the first load, event reloads and title switches, and
     * turned false by each successful response, so later pull actions send the other tag.
     */
    private boolean isShowDialog = true;

    @Override
    protected int createLayout() {
        return R.layout.activity_relative_theme;
    }

    @Override
    protected void onResume() {
        // Access is checked again each time the page resumes, for example after returning from the
        // login or contact screen that the dialog opens; mAlertDialog exists only in this push
        // case.
        super.onResume();
        LogUtils.e("--->ss.......................onCreate：服装主题夹" + getClass().getSimpleName());
        if (mIsComeFromPush)
            checkPower();
    }

    @Subscribe()
    public void onEventMainThread(AnyEventType event) {
        // Type 20 reloads the page as on first open: the old titles are removed here and rebuilt
        // by the isFirst branch of loadData. Type 21 closes the page.
        if (event.getMessageType() == 20) {
            isComeFromEventBus = true;
            if (mTitleContainer.getChildCount() > 0) {
                mTitleContainer.removeAllViews();
            }
            isShowDialog = true;
            loadData(true, false);
        } else if (event.getMessageType() == 21) {
            finish();
        }
    }


    @Override
    protected void initView() {
        mTitle = (TextView) findViewById(R.id.title_bar_title);
        // Registered here and unregistered in onDestroy, so onEventMainThread receives events only
        // while the activity lives.
        EventTools.getInstance().register(this);

        mIsComeFromPush = getIntent().getBooleanExtra("is_come_from_push", false);
        // The dialog is only built for push launches; checkPower and setDialog use it without a
        // null check, and every call to checkPower is guarded by mIsComeFromPush.
        if (mIsComeFromPush) {
            mAlertDialog = new AlertDialog.Builder(this).create();
        }
        mRefreshLayout = (MaterialRefreshLayout) findViewById(R.id.refresh);
        mRecyclerView = (RecyclerView) findViewById(R.id.test_recycler_view);
        mScrollBar = (HorizontalScrollView) findViewById(R.id.scroll_bar);
        mTitleContainer = (LinearLayout) findViewById(R.id.scroll_views);
        mLine = findViewById(R.id.bottom_line);
        mBottomLine.setVisibility(View.VISIBLE);

        setRightImageResuroceListener(R.mipmap.right_icon);
        initPopupWindow();

        Intent mIntent = getIntent();
        if (mIntent != null) {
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

            // Without channel, column and theme IDs no request can be built, so the method returns
            // before the grid, adapter, first load and listeners are set up.
            if (TextUtils.isEmpty(ChannelId) || TextUtils.isEmpty(ColumnId) || TextUtils.isEmpty(ThemeId)) {
                showMessage(getResources().getString(R.string.net_error));
                return;
            }
        }

        mRecyclerView.setLayoutManager(new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL));
        // The adapter receives the IDs and the starting page; later page changes reach it through
        // updataPage.
        mRecyclerAdapter = new ClothesRelativeThemeAdapter(this, dataList, ChannelId, ColumnId, ThemeId, SubColumnID, page);
        mRecyclerView.setAdapter(mRecyclerAdapter);
        SpacesItemDecoration decoration = new SpacesItemDecoration(DensityUtils.dp2px(this, 5));
        mRecyclerView.addItemDecoration(decoration);
        // isFirst is true, so this response also fills the title strip and the collect label.
        loadData(true, false);
        initListener();
    }


    protected void initListener() {
        mRightImagelay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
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
                if (TextUtils.isEmpty(fav_type)) {
                    showMessage("暂不支持此操作!");
                } else {
                    // The popup label chooses the direction: the collect label sends true, the
                    // cancel label sends false, for the currently selected ThemeId.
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
            public void onRefresh(final MaterialRefreshLayout materialRefreshLayout) {
                // Refresh starts again from page 1 and replaces the list instead of appending.
                page = 1;
                loadData(false, false);
            }

            @Override
            public void onRefreshLoadMore(final MaterialRefreshLayout materialRefreshLayout) {
                super.onRefreshLoadMore(materialRefreshLayout);
                // Page is raised and passed to the adapter before the request; onReqError undoes
                // both, so if page 3 fails the page returns to 2 and the next pull asks for 3
                // again.
                page++;
                mRecyclerAdapter.updataPage(page);
                loadData(false, true);
            }
        });
    }

    /**
     * Posts the current IDs, user fields and page to the detail endpoint. isFirst also refreshes
     * the title strip and collect label; isLoadMore appends results instead of replacing them and
     * scrolling back to the top.
     */
    private void loadData(final boolean isFirst, final boolean isLoadMore) {
        Params params = Params.createParams();
        params.add("token", AppManager.getInstance().getUserInfo().getToken());
        params.add("channel", ChannelId);
        params.add("column", ColumnId);
        // The subcolumn parameter is sent only when the Intent supplied one.
        if (!TextUtils.isEmpty(SubColumnID)) {
            params.add("subcolumn", SubColumnID);
        }
        params.add("tid", ThemeId);
        params.add("all", "1");
        params.add("user_id", AppManager.getInstance().getUserInfo().getCustomer_id());
        params.add("version", AppManager.getInstance().getUserInfo().getAppVersion());
        params.add("device", AppManager.getInstance().getUserInfo().getDeviceId());
        params.add("mobile", AppManager.getInstance().getUserInfo().getPhone());
        params.add("p", page + "");

        // The tag is "-1" while isShowDialog is set and "1" otherwise, and is passed to
        // doPostParams with the request.
        String tag;
        if (isShowDialog) {
            tag = - 1 + "";
        }else {
            tag = 1 + "";
        }

        HttpManager.getInstance().doPostParams(this, URLs.getDetailData(), params, RelativeThemeBean.class, 0,
                tag, new HttpCallBackListener() {
                    @Override
                    public void onReqSuccess(BaseBean successBean) {
                        // Any success clears the tag flag and both first-show flags before
                        // checkPower runs further down.
                        isShowDialog = false;

                        isFirstShow = false;
                        isComeFromEventBus = false;
                        // Both refresh indicators are stopped, whichever action started the
                        // request.
                        mRefreshLayout.finishRefresh();
                        mRefreshLayout.finishRefreshLoadMore();
                        RelativeThemeBean relbean = (RelativeThemeBean) successBean;
                        if (mIsComeFromPush) {
                            power = relbean.getIs_power();
                            checkPower();
                        }
                        if (isFirst) {
                            if (relbean.getIndexer() != null) {
                                mTitleList = relbean.getIndexer().getList();
                                // A list with exactly one entry leaves the strip unfilled and its
                                // visibility unchanged; any other size shows the strip and divider
                                // line and builds the titles.
                                if (mTitleList.size() != 1) {
                                    mScrollBar.setVisibility(View.VISIBLE);
                                    mLine.setVisibility(View.VISIBLE);
                                    initTitles();
                                }
                            } else {
                                mScrollBar.setVisibility(View.GONE);
                                mLine.setVisibility(View.GONE);
                            }
                            // is_collect 1 shows the cancel label in the selected state, 0 shows
                            // the collect label; other values leave the label as it was.
                            int mIsCollect = relbean.getIs_collect();
                            if (mIsCollect == 1) {
                                mDoCollection.setText(CANCELCOLLECT);
                                mDoCollection.setSelected(true);
                            } else if (mIsCollect == 0) {
                                mDoCollection.setText(TOCOLLECT);
                                mDoCollection.setSelected(false);
                            }
                        }
                        List<RelativeThemeBean.ResultBean> mList = relbean.getResult();
                        // A response fav_type of -1 defers to the first result item; with no
                        // items, fav_type keeps its previous value.
                        if (relbean.getFav_type() == - 1) {
                            if (mList == null || mList.isEmpty()) {
                                //收藏出错
                            } else {
                                fav_type = mList.get(0).getFav_type() + "";
                            }
                        } else {
                            fav_type = relbean.getFav_type() + "";
                        }
                        // Load-more appends to dataList; every other load clears it first and
                        // jumps the grid back to the top.
                        if (isLoadMore) {
                            if (mList != null) dataList.addAll(mList);
                        } else {
                            dataList.clear();
                            if (mList != null) dataList.addAll(mList);
                            mRecyclerView.scrollToPosition(0);
                        }

                        shareURL = relbean.getShare_url();
                        if (!shareURL.startsWith("http")) {
                            shareURL = "http://" + shareURL;
                        }
                        // Picture count and trial and power flags are pushed to the adapter before
                        // it is told to redraw.
                        mRecyclerAdapter.setPicCount(relbean.getPicture_count());
                        mRecyclerAdapter.setIsTry(relbean.getIs_try());
                        mRecyclerAdapter.setIsPower(relbean.getIs_power());
                        mRecyclerAdapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onReqError(BaseBean errorBean) {
                        mRefreshLayout.finishRefresh();
                        mRefreshLayout.finishRefreshLoadMore();
                        if (isLoadMore) {
                            page = page - 1;
                            mRecyclerAdapter.updataPage(page);
                        }
                        // Only a non-network error rechecks access; a network error instead clears
                        // both first-show flags, so a later onResume can show the browse dialog
                        // for power 0.
                        if (!errorBean.is_net_error()) {
                            if (mIsComeFromPush) {
                                checkPower();
                            }
                        } else {
                            isFirstShow = false;
                            isComeFromEventBus = false;
                        }
                    }
                });
    }

    /**
     * Adds one TextView per sibling theme with a divider between neighbours, so titles sit at even
     * child indexes: three titles give title, divider, title, divider, title.
     */
    private void initTitles() {
        for (int i = 0; i < mTitleList.size(); i++) {
            TextView item = new TextView(this);
            item.setText(mTitleList.get(i).getName_zh());
            item.setTextSize(13);
            item.setTextColor(getResources().getColor(R.color.black));
            item.setGravity(Gravity.CENTER);
            item.setPadding(DensityUtils.dp2px(this, 20), 0, DensityUtils.dp2px(this, 20), 0);
            item.setClickable(true);

            // A divider is inflated on every pass but attached only when another title follows.
            View line = View.inflate(this, R.layout.item_scrollbar_layout, null);

            mTitleContainer.addView(item);
            // Layout params exist only after addView, so the width, height and gravity are
            // adjusted after the item is attached.
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) item.getLayoutParams();
            params.width = LinearLayout.LayoutParams.WRAP_CONTENT;
            params.height = LinearLayout.LayoutParams.MATCH_PARENT;
            params.gravity = Gravity.CENTER;
            item.setLayoutParams(params);

            if (i != mTitleList.size() - 1) {
                mTitleContainer.addView(line);
                ViewGroup.LayoutParams lineParams = line.getLayoutParams();
                lineParams.width = 1;
                lineParams.height = DensityUtils.dp2px(this, 20);
                params.gravity = Gravity.CENTER;
                line.setLayoutParams(lineParams);
            }
        }

        initTitleBarListener();
    }

    /**
     * Wires only even children, which are the titles; title child i maps to mTitleList index i /
     * 2, so child 4 is the third theme.
     */
    private void initTitleBarListener() {
        int mChildCount = mTitleContainer.getChildCount();
        for (int i = 0; i < mChildCount; i++) {
            if (i % 2 == 0) {
                final int childIndex = i;
                final TextView mView = (TextView) mTitleContainer.getChildAt(i);
                LogUtils.e(mView.getText().toString());
                // Each rebuild highlights the first title and resets the selection to it.
                if (childIndex == 0) {
                    changeTitleStatus(0);
                }
                currentItem = 0;
                mView.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        // A tap on a different title switches ThemeId, resets the page and reloads
                        // with isFirst false, so the strip and collect label from the first load
                        // are kept.
                        if (childIndex / 2 != currentItem) {
                            currentItem = childIndex / 2;
                            changeTitleStatus(childIndex);
                            page = 1;
                            ThemeId = mTitleList.get(childIndex / 2).getThemeId();
                            isShowDialog = true;
                            loadData(false, false);
                        }
                    }
                });
            }
        }
    }

    /**
     * Takes a child index, not a title index; colours that title red and the other titles black,
     * skipping the dividers at odd indexes.
     */
    private void changeTitleStatus(int selectedIndex) {
        for (int i = 0; i < mTitleContainer.getChildCount(); i++) {
            if (i % 2 == 0) {
                TextView mChildAt = (TextView) mTitleContainer.getChildAt(i);
                if (i == selectedIndex) {
                    mChildAt.setTextColor(getResources().getColor(R.color.red_text));
                } else {
                    mChildAt.setTextColor(getResources().getColor(R.color.black));
                }
            }
        }
    }

    private void initPopupWindow() {
        View mPopupWindowView = LayoutInflater.from(this).inflate(R.layout.popup_layout, null);
        TextView pop_smallpic = (TextView) mPopupWindowView.findViewById(R.id.pop_smallpic);
        View line = mPopupWindowView.findViewById(R.id.more_share_line);
        // The small-picture entry and its separator are hidden, leaving only collect and share in
        // the popup.
        pop_smallpic.setVisibility(View.GONE);
        line.setVisibility(View.GONE);
        mDoCollection = (TextView) mPopupWindowView.findViewById(R.id.pop_coll);
        mDoShare = (TextView) mPopupWindowView.findViewById(R.id.pop_share);

        popupWindow = new PopupWindow(mPopupWindowView, LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        popupWindow.setAnimationStyle(R.style.dialog_animation_style);
        // Focusable and outside-touchable together with a background drawable let a touch outside
        // the popup dismiss it.
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setBackgroundDrawable(getResources().getDrawable(R.drawable.corner_popup_5dp_radius_bg));
        popupWindow.update();
    }


    /**
     * When the user is not logged in the login prompt is shown. Otherwise is_power picks the
     * message: -1 and -2 show their no-right strings, 0 shows the browse message only when neither
     * first-show flag is set, and 1 closes an open dialog; other values do nothing.
     */
    private void checkPower() {
        boolean mLogin = AppManager.getInstance().getUserInfo().isLogin();
        if (mLogin) {
            switch (power) {
                case -1://次数
                    // show comes before setDialog so that the custom content set there replaces
                    // the window content of an already shown dialog.
                    mAlertDialog.show();
                    setDialog(getResources().getString(R.string.has_no_right_count), "联系我们");
                    break;
                case 0://浏览
                    if (!isFirstShow && !isComeFromEventBus) {
                        mAlertDialog.show();
                        setDialog("暂无浏览权限", "联系我们");
                    }
                    break;
                case 1:
                    if (mAlertDialog != null && mAlertDialog.isShowing())
                        mAlertDialog.dismiss();
                    break;
                case -2:
                    mAlertDialog.show();
                    setDialog(getResources().getString(R.string.has_no_right_mobile), "联系我们");
                    break;
            }
        } else {
            mAlertDialog.show();
            setDialog(getResources().getString(R.string.list_data_messages), "立即登录");
        }
    }

    /**
     * Turns the shown dialog into a 300dp-wide custom view with the given message and confirm
     * label; the confirm button later routes by that label, to login for 立即登录 and to contact for
     * 联系我们.
     */
    private void setDialog(String message, String rightOption) {
        Window mWindow = mAlertDialog.getWindow();
        // Neither back nor outside taps close it, so the user must pick Cancel, which also closes
        // the activity, or the confirm action.
        mAlertDialog.setCanceledOnTouchOutside(false);
        mAlertDialog.setCancelable(false);
        mWindow.setLayout(DensityUtils.dp2px(this, 300), WindowManager.LayoutParams.WRAP_CONTENT);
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
                finish();
            }
        });
        mConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mAlertDialog.dismiss();
                String mString = mConfirm.getText().toString();
                if (mString.equals("立即登录")) {
                    pushActivity(LoginNewActivity.class, false);
                } else if (mString.equals("联系我们")) {
                    pushActivity(ContactUsActivity.class, false);
                }
            }
        });
    }

    /**
     * Releases the views and adapter and unregisters from the event bus; dataList becomes null, so
     * no callback may touch it afterwards.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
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
