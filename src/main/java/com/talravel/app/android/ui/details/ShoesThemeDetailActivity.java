/*
 * Shows one shoe theme as a two-column staggered picture grid, fetched page by page from the
 * shoes-detail endpoint. initView reads the theme's ids from the launching intent, builds the
 * adapter over the shared dataList and loads page 1. Pull-to-refresh restarts at page 1, and
 * pull-up appends the next page until the list reaches the server's picture count. Each successful
 * response also sets the collect toggle, share URL and the adapter's count and permission values.
 * On a push launch, checkPower turns login state and the returned power code into a blocking
 * dialog, and event-bus messages can force a reload or close the screen.
 */
package com.talravel.app.android.ui.details;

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
import android.widget.Toast;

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
import com.talravel.app.android.ui.details.bean.ShoeRelativeBean;
import com.talravel.app.android.ui.user.ContactUsActivity;
import com.talravel.app.android.ui.user.LoginNewActivity;
import com.talravel.app.android.utils.DensityUtils;
import com.talravel.app.android.utils.ShareManager;
import com.talravel.app.android.view.SpacesItemDecoration;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;

public class ShoesThemeDetailActivity extends BaseActivity {

    protected TextView mTitle;
    /**
     * Filled from intent extras in initView; they identify the theme in every request and are
     * handed to the adapter for the picture viewer.
     */
    private String ChannelId = "", ColumnId = "", SubColumnID = "", ThemeId = "";
    /**
     * 1-based page sent as "p"; every change is mirrored to the adapter through updataPage so the
     * viewer opens with the same page.
     */
    private int page = 1;
    /**
     * Same list instance the adapter renders; loads clear or append to it in place, so it must not
     * be reassigned while the adapter holds it.
     */
    private List<ShoeRelativeBean.ResultBean.PicturesInfoBean> dataList = new ArrayList<>();
    private ShoesThemeDetailAdapter mRecyclerAdapter;
    private MaterialRefreshLayout mRefreshLayout;
    private PopupWindow popupWindow;
    private TextView mDoCollection, mDoShare;
    private String shareURL = "";
    private String mThemeTitle = "";
    /**
     * Request "type" value, overwritten by the launching intent's extra.
     */
    private String type = "2";
    /**
     * Permission code from the last successful load; only set on a push launch and only read by
     * checkPower.
     */
    private int power = 0;
    /**
     * Keeps the power-0 dialog from showing before the first successful response.
     */
    private boolean isFirstShow = true;
    private boolean mIsComeFromPush;
    /**
     * Created only on a push launch; checkPower is only reached on that path, so it uses this
     * without a null check in most branches.
     */
    private AlertDialog mAlertDialog;
    private boolean isComeFromEventBus = false;//是使用eventbus 刷新页面，这种情况不弹出警告
    private boolean isShowDialog = true;//进入页面显示滚动dialog
    private String mDetails_share_url;
    /**
     * Total picture count as text from the server; it stays "0" until a load succeeds, so pull-up
     * before then ends with the no-more-data toast.
     */
    private String mPictureCount = "0";

    @Override
    protected int createLayout() {
        return R.layout.activity_relative_theme;
    }

    @Override
    protected void onResume() {
        super.onResume();
        LogUtils.e("--->ss.......................onCreate：鞋包" + getClass().getSimpleName());
        // Re-checks permission on each return, e.g. from the login or contact screen opened by the
        // dialog; before any load succeeds power is 0 and isFirstShow is true, so only the
        // logged-out prompt can appear.
        if (mIsComeFromPush) {
            checkPower();
        }
    }

    @Subscribe
    public void onEventMainThread(AnyEventType event) {
        // Message type 20 reloads from page 1 with the loading tag and suppresses the power-0
        // dialog for that load; type 21 closes the screen.
        if (event.getMessageType() == 20) {
            isComeFromEventBus = true;
            isShowDialog = true;
            page = 1;
            // The adapter is null when initView returned early on missing ids.
            if (mRecyclerAdapter != null) {
                mRecyclerAdapter.updataPage(page);
            }
            loadData(true, false);
        } else if (event.getMessageType() == 21) {
            finish();
        }
    }

    @Override
    protected void initView() {
        mTitle = (TextView) findViewById(R.id.title_bar_title);
        EventTools.getInstance().register(ShoesThemeDetailActivity.this);
        mIsComeFromPush = getIntent().getBooleanExtra("is_come_from_push", false);
        // Only a push launch gets the permission dialog.
        if (mIsComeFromPush) {
            mAlertDialog = new AlertDialog.Builder(ShoesThemeDetailActivity.this).create();
        }
        mRefreshLayout = (MaterialRefreshLayout) findViewById(R.id.refresh);
        RecyclerView mRecyclerView = (RecyclerView) findViewById(R.id.test_recycler_view);
        mTitleContainer = (LinearLayout) findViewById(R.id.scroll_views);
        mBottomLine.setVisibility(View.VISIBLE);
        setRightImageResuroceListener(R.mipmap.right_icon);
        // Must run before initListener, which attaches clicks to the popup's collect and share
        // views.
        initPopupWindow();
        Intent mIntent = getIntent();
        if (mIntent != null) {
            mThemeTitle = getIntent().getStringExtra("themename");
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
            // A missing channel, column or theme id leaves the screen with no adapter, no
            // listeners and no request; the sub-column id is optional.
            if (TextUtils.isEmpty(ChannelId) || TextUtils.isEmpty(ColumnId) || TextUtils.isEmpty(ThemeId)) {
                showMessage(getResources().getString(R.string.net_error));
                return;
            }
        }

        mRecyclerView.setLayoutManager(new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL));
        mRecyclerAdapter = new ShoesThemeDetailAdapter(ShoesThemeDetailActivity.this, dataList, ChannelId, ColumnId, ThemeId, SubColumnID, page);
        mRecyclerView.setAdapter(mRecyclerAdapter);
        SpacesItemDecoration decoration = new SpacesItemDecoration(DensityUtils.dp2px(ShoesThemeDetailActivity.this, 5));
        mRecyclerView.addItemDecoration(decoration);

        // isFirst is not read inside loadData; isLoadMore false makes the response replace the
        // list.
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
                // The button text carries the collect state: after a load it reads CANCELCOLLECT
                // when already collected, so the tap un-collects, and TOCOLLECT otherwise; text
                // matching neither sends nothing.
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
                // Uses the share URL from the last successful load, empty before one.
                manager.initShare(shareURL, mThemeTitle, mDetails_share_url);
                if (popupWindow != null && popupWindow.isShowing()) {
                    popupWindow.dismiss();
                }
            }
        });
        mRefreshLayout.setMaterialRefreshListener(new MaterialRefreshListener() {
            @Override
            public void onRefresh(MaterialRefreshLayout materialRefreshLayout) {
                // Refresh restarts at page 1 and replaces the list on success.
                page = 1;
                mRecyclerAdapter.updataPage(page);
                loadData(false, false);
            }

            @Override
            public void onRefreshLoadMore(MaterialRefreshLayout materialRefreshLayout) {
                super.onRefreshLoadMore(materialRefreshLayout);
                try {
                    // Example: 20 pictures loaded with a count of "45" requests page 2; an empty
                    // or non-numeric count throws in Integer.valueOf and the catch ends the
                    // load-more just as reaching the count does.
                    if (dataList.size() < Integer.valueOf(mPictureCount)) {
                        // The page is advanced before the request; onReqError rolls it back if the
                        // request fails.
                        page++;
                        mRecyclerAdapter.updataPage(page);
                        loadData(false, true);
                    } else {
                        Toast.makeText(ShoesThemeDetailActivity.this, "没有更多数据了~", Toast.LENGTH_SHORT).show();
                        mRefreshLayout.finishRefreshLoadMore();
                    }
                } catch (Exception e) {
                    Toast.makeText(ShoesThemeDetailActivity.this, "没有更多数据了~", Toast.LENGTH_SHORT).show();
                    mRefreshLayout.finishRefreshLoadMore();
                }
            }
        });
    }

    /**
     * Posts the current page with the user's token, device and account fields; isLoadMore decides
     * whether the result is appended or replaces the list, and whether a failure undoes the page
     * increment.
     */
    private void loadData(boolean isFirst, final boolean isLoadMore) {
        //网络请求
        Params params = Params.createParams();
        params.add("token", AppManager.getInstance().getUserInfo().getToken());
        params.add("channel", ChannelId);
        params.add("column", ColumnId);
        // The sub-column filter is sent only when present.
        if (!TextUtils.isEmpty(SubColumnID)) {
            params.add("Columnfilter", SubColumnID);
        }
        params.add("type", type);
        params.add("subject_id", ThemeId);
        params.add("version", AppManager.getInstance().getUserInfo().getAppVersion());
        params.add("device", AppManager.getInstance().getUserInfo().getDeviceId());
        params.add("mobile", AppManager.getInstance().getUserInfo().getPhone());
        params.add("customer_id", AppManager.getInstance().getUserInfo().getCustomer_id());
        params.add("p", page + "");

        String tag;
        // isShowDialog is true on entry and after an event-bus reload and is cleared on the first
        // success, so only those requests carry tag "-1".
        if (isShowDialog) {
            tag = "-1";
        } else {
            tag = "1";
        }

        HttpManager.getInstance().doPostParams(this, URLs.getShoesDetail(), params,
                ShoeRelativeBean.class, 0,
                tag, new HttpCallBackListener() {
            @Override
            public void onReqSuccess(BaseBean successBean) {
                // Spinners are stopped and flags cleared before the body checks, so even an
                // incomplete response ends the refresh UI.
                isShowDialog = false;
                isFirstShow = false;
                isComeFromEventBus = false;
                mRefreshLayout.finishRefresh();
                mRefreshLayout.finishRefreshLoadMore();
                ShoeRelativeBean relbean = (ShoeRelativeBean) successBean;
                if (relbean.getResult() != null && relbean.getResult().getPictures_info() != null) {
                    // Without subject info the list, collect state and share URL stay as they
                    // were.
                    if (relbean.getResult().getSubject_info() == null) {
                        return;
                    }
                    mPictureCount = relbean.getResult().getSubject_info().getPicture_count();
                    isFirstShow = false;
                    // Only push launches check permission, since only they created the dialog.
                    if (mIsComeFromPush) {
                        power = relbean.getResult().getSubject_info().getIs_power();
                        checkPower();
                    }
                    int mIsCollect = relbean.getResult().getSubject_info().getIs_collect();
                    // Values other than 0 and 1 leave the button unchanged.
                    if (mIsCollect == 1) {
                        mDoCollection.setText(CANCELCOLLECT);
                        mDoCollection.setSelected(true);
                    } else if (mIsCollect == 0) {
                        mDoCollection.setText(TOCOLLECT);
                        mDoCollection.setSelected(false);
                    }
                    List<ShoeRelativeBean.ResultBean.PicturesInfoBean> mList = relbean.getResult().getPictures_info();
                    // Any load other than load-more replaces the contents in place, keeping the
                    // adapter's reference valid.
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
                    // An empty count reaches the adapter as 0 instead of being parsed.
                    if (TextUtils.isEmpty(mPictureCount)) {
                        mRecyclerAdapter.setPicCount(0);
                    } else {
                        mRecyclerAdapter.setPicCount(Integer.valueOf(mPictureCount));
                    }
                    // The adapter forwards these values and the count to the picture viewer.
                    mRecyclerAdapter.setIsTry(relbean.getIs_try());
                    mRecyclerAdapter.setIsPower(relbean.getIs_power());
                    // One full rebind covers both the append and the replace case.
                    mRecyclerAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onReqError(BaseBean errorBean) {
                mRefreshLayout.finishRefresh();
                mRefreshLayout.finishRefreshLoadMore();
                // Undo the load-more increment so the next pull-up retries the same page, e.g. a
                // failed page 3 leaves page at 2.
                if (isLoadMore) {
                    page = page - 1;
                    mRecyclerAdapter.updataPage(page);
                }
                // A server-side error on a push launch re-runs checkPower with the last known
                // power; a network error only clears the first-show and event-bus flags, so a
                // later power-0 check shows the dialog.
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
     * Builds the more-menu popup once; the small-picture option and its divider are hidden,
     * leaving collect and share, and focusable plus outside-touchable lets an outside tap close
     * it.
     */
    private void initPopupWindow() {
        View mPopupWindowView = LayoutInflater.from(this).inflate(R.layout.popup_layout, null);
        TextView pop_smallpic = (TextView) mPopupWindowView.findViewById(R.id.pop_smallpic);
        View line = mPopupWindowView.findViewById(R.id.more_share_line);
        pop_smallpic.setVisibility(View.GONE);
        line.setVisibility(View.GONE);
        mDoCollection = (TextView) mPopupWindowView.findViewById(R.id.pop_coll);
        mDoShare = (TextView) mPopupWindowView.findViewById(R.id.pop_share);
        popupWindow = new PopupWindow(mPopupWindowView, ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setAnimationStyle(R.style.dialog_animation_style);
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setBackgroundDrawable(getResources().getDrawable(R.drawable.corner_popup_5dp_radius_bg));
        popupWindow.update();
    }

    /**
     * A logged-out user always gets the login prompt; when logged in, -2 and -1 show different
     * no-permission texts with a contact option, 0 shows one only after the first load and not
     * during an event-bus reload, 1 hides an open dialog, and other codes do nothing.
     */
    private void checkPower() {
        boolean mLogin = AppManager.getInstance().getUserInfo().isLogin();
        if (mLogin) {
            switch (power) {
                case -2:
                    // setDialog replaces the shown window's content, so show() is called first.
                    mAlertDialog.show();
                    setDialog(getResources().getString(R.string.has_no_right_mobile), "联系我们");
                    break;
                case -1:
                    mAlertDialog.show();
                    setDialog(getResources().getString(R.string.has_no_right_count), "联系我们");
                    break;
                case 0:
                    if (!isFirstShow && !isComeFromEventBus) {
                        mAlertDialog.show();
                        setDialog("暂无浏览权限", "联系我们");
                    }
                    break;
                case 1:
                    if (mAlertDialog != null) {
                        if (mAlertDialog.isShowing()) {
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
     * Replaces the dialog window content with a 300dp-wide custom layout; back and outside taps
     * are disabled, so the user leaves only through cancel, which also closes the screen, or
     * confirm.
     */
    private void setDialog(String message, String rightOption) {
        Window mWindow = mAlertDialog.getWindow();
        mAlertDialog.setCanceledOnTouchOutside(false);
        mAlertDialog.setCancelable(false);
        mWindow.setLayout(DensityUtils.dp2px(ShoesThemeDetailActivity.this, 300), ViewGroup.LayoutParams.WRAP_CONTENT);
        mWindow.setBackgroundDrawableResource(R.color.transparent);
        mWindow.setContentView(R.layout.custom_dialog_login_now);//设置弹出框加载的布局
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
                // The confirm label picks the destination, so the texts passed from checkPower
                // must match these literals exactly.
                String mString = mConfirm.getText().toString();
                if (mString.equals("立即登录")) {
                    pushActivity(LoginNewActivity.class, false);
                } else if (mString.equals("联系我们")) {
                    pushActivity(ContactUsActivity.class, false);
                }
            }
        });

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // dataList is cleared while the adapter still references it and then dropped along with
        // the views.
        mRefreshLayout.removeAllViews();
        mRefreshLayout = null;
        popupWindow = null;
        mRecyclerAdapter = null;
        dataList.clear();
        dataList = null;

        // Pairs with the register in initView; after this the event handler no longer runs.
        EventTools.getInstance().unregister(ShoesThemeDetailActivity.this);
    }
}
