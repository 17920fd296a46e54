/*
 * Abstract base for sub-subject list screens. It reads channel, column, subcolumn and theme ids
 * from the launch intent and loads the starting page with tag 100. Pull-to-refresh and an
 * event-bus message of type 20 reload page 1 with tag 200. Every successful response goes to the
 * subclass through setData, and list item taps go to setListViewOnItemClickListener. A top-right
 * icon toggles a popup offering collect and share. A non-cancelable login or contact dialog is
 * available for screens opened from a push. The EventTools registration made in initView is
 * released in onDestroy, and the flags isFirstShow and isComeFromEventBus are left for subclasses
 * to read and are reset on error.
 */
package com.talravel.app.android.ui.newdetails;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ListView;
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
import com.talravel.app.android.ui.user.setting.ContactUsActivity;
import com.talravel.app.android.utils.DensityUtils;
import com.talravel.app.android.utils.ShareManager;

import org.greenrobot.eventbus.Subscribe;

public abstract class BaseSubSubjectListActivity extends BaseActivity implements View.OnClickListener, OkResponseInterface {

    protected TextView mTitle;

    /**
     * Public so subclasses can read the ids they were opened with; p is the starting page taken
     * from the intent.
     */
    public String ChannelId, ColumnId, SubColumnID, ThemeId, p;
    public String mTargetUrl = "";
    public String mTitle_intent = "";
    public int is_collect;

    public AlertDialog mAlertDialog;
    public TextView mDialogDesc, mConfirm, mPopCollection;
    private MaterialRefreshLayout mMaterialRefreshLayout;
    public ListView mListView;
    private int curPage = 1;
    private String isBook;
    /**
     * Must hold an integer string: onClick parses it with Integer.parseInt, and an empty value
     * shows an "unsupported" message instead.
     */
    public String favType = "";//收藏所需
    /**
     * isComeFromEventBus lets setData tell an event-driven reload from a normal one; onError
     * clears both it and isFirstShow.
     */
    public boolean mIsComeFromPush, isFirstShow = true, isComeFromEventBus = false;
    private String mDetails_share_url;
    private PopupWindow mPopupWindow;
    private View mPopupWindowView;

    @Override
    protected int createLayout() {
        return R.layout.activity_sub_subject_list_new;
    }

    @Subscribe
    public void onEventMainThread(AnyEventType event) {
        // Message type 20 reloads page 1 with tag 200, the same request a pull-to-refresh sends,
        // but with the progress indicator shown.
        if (event.getMessageType() == 20) {
            isComeFromEventBus = true;
            loadData("1", true, 200);
        }

    }

    @Override
    protected void initView() {
        mTitle = (TextView) findViewById(R.id.title_bar_title);
        EventTools.getInstance().register(this);
        mIsComeFromPush = getIntent().getBooleanExtra("is_come_from_push", false);
        if (mIsComeFromPush) {
            // mAlertDialog exists only when the screen was opened from a push, and setDialog
            // depends on it, so setDialog is only usable in that case.
            mAlertDialog = new AlertDialog.Builder(this).create();
        }
        mBottomLine.setVisibility(View.VISIBLE);
        setRightImageResuroceListener(R.mipmap.right_icon);
        // The popup must exist before initListener, because the right icon's click handler calls
        // mPopupWindow directly.
        initPopupWindow();
        mListView = (ListView) findViewById(R.id.listview);
        mMaterialRefreshLayout = (MaterialRefreshLayout) findViewById(R.id.refresh);
        // initViewData sends the first request before the listeners are attached.
        initViewData();
        initListener();
    }

    protected void initListener() {
        //右边图标的点击事件
        getmRightIcon().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The same icon both opens the popup under the right image area and closes it.
                if (!mPopupWindow.isShowing()) {
                    mPopupWindow.showAsDropDown(mRightImagelay);
                } else {
                    mPopupWindow.dismiss();
                }
            }
        });
        //刷新
        mMaterialRefreshLayout.setLoadMore(false);
        mMaterialRefreshLayout.setMaterialRefreshListener(new MaterialRefreshListener() {
            @Override
            public void onRefresh(MaterialRefreshLayout materialRefreshLayout) {
                curPage = 1;
                // A refresh does not show the progress dialog, because the pull spinner already
                // indicates loading.
                loadData(curPage + "", false, 200);
                mMaterialRefreshLayout.finishRefresh();
            }

            @Override
            public void onRefreshLoadMore(MaterialRefreshLayout materialRefreshLayout) {
                mMaterialRefreshLayout.finishRefreshLoadMore();
            }
        });
        //item点击事件
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                setListViewOnItemClickListener(position);
            }
        });
    }

    private void initViewData() {
        Intent intent = getIntent();
        if (intent == null) {
            showMessage("网络出错了！");
        } else {
            mTitle.setText(intent.getStringExtra("themename"));
            ChannelId = intent.getStringExtra("details_channel_id");
            ColumnId = intent.getStringExtra("details_column_id");
            SubColumnID = intent.getStringExtra("detials_subcolumn_id");
            ThemeId = intent.getStringExtra("details_tids");
            favType = intent.getStringExtra("fav_type");
            p = intent.getStringExtra("details_current_page");
            isBook = intent.getStringExtra("is_book");
            mTitle_intent = intent.getStringExtra("themename");
            mDetails_share_url = intent.getStringExtra("share_ur;");
            mTargetUrl = intent.getStringExtra("share_path");
            mTitle.setText("" + mTitle_intent);
            LogUtils.e("跳转ChannelId:" + ChannelId + "  ColumnId:" + ColumnId + "  SubColumnID:" + SubColumnID + "  ThemeId:" + ThemeId);
            // The starting page comes from the intent rather than being fixed at 1, and tag 100
            // marks it as the initial load for setData.
            loadData(p, true, 100);
        }

    }

    /**
     * Public so subclasses can reload. all=1 is always sent, subcolumn is added only when
     * non-empty, and the page is sent as the string given.
     */
    public void loadData(String page, boolean showProgress, int postTag) {
        Params params = Params.createParams();
        params.add("token", AppManager.getInstance().getUserInfo().getToken());
        params.add("user_id", AppManager.getInstance().getUserInfo().getCustomer_id());
        params.add("version", AppManager.getInstance().getUserInfo().getAppVersion());
        params.add("device", AppManager.getInstance().getDeviceId_2());
        params.add("mobile", AppManager.getInstance().getUserInfo().getPhone());
        params.add("channel", ChannelId);
        params.add("column", ColumnId);
        params.add("tid", ThemeId);
        if (!TextUtils.isEmpty(SubColumnID)) {
            params.add("subcolumn", SubColumnID);
        }
        params.add("all", "1");
        params.add("p", page + "");
        HttpManager.getInstance().doParamsPostRequest(this, URLs.getDetailData(), params.getParams(), this, showProgress, postTag);
    }

    /**
     * Called with the tapped row position; subclasses decide what opening an item means.
     */
    protected abstract void setListViewOnItemClickListener(int pos);

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.pop_coll:
                if (TextUtils.isEmpty(favType)) {
                    showMessage("暂不支持此操作!");
                } else {
                    // The popup label decides the action: TOCOLLECT collects, CANCELCOLLECT
                    // removes. Any other label makes no call, but the popup is still dismissed.
                    if (mPopCollection.getText().equals(TOCOLLECT)) {
                        collectPic(ThemeId, Integer.parseInt(favType), true, mPopCollection);
                    } else if (mPopCollection.getText().equals(CANCELCOLLECT)) {
                        collectPic(ThemeId, Integer.parseInt(favType), false, mPopCollection);
                    }
                    if (mPopupWindow != null && mPopupWindow.isShowing()) {
                        mPopupWindow.dismiss();
                    }
                }
                break;
            case R.id.pop_share:
                // Shares mTargetUrl and the theme title, with the share URL read from the intent
                // passed as the third value.
                ShareManager manager = new ShareManager(this, 1);
                manager.initShare(mTargetUrl, mTitle_intent, mDetails_share_url);
                if (mPopupWindow != null && mPopupWindow.isShowing()) {
                    mPopupWindow.dismiss();
                }
                break;
        }
    }

    /**
     * Every response, whatever its tag, goes to setData; subclasses read bean.tag to tell the
     * first load (100) from a reload (200).
     */
    @Override
    public void onSuccess(HttpBean bean, int id) {
        setData(bean);
    }

    protected abstract void setData(HttpBean bean);

    @Override
    public void onError(Exception e) {
        // Clearing both flags means the next response is treated as neither a first show nor an
        // event-bus reload.
        isFirstShow = false;
        isComeFromEventBus = false;
        showMessage(getResources().getString(R.string.net_connnent_over_time));
    }

    /**
     * Builds the popup once from popup_layout and hides the small-picture entry and its divider.
     * The collect and share entries route to this activity's onClick. Focusable and
     * outside-touchable with a background drawable let a tap outside close the popup.
     */
    private void initPopupWindow() {
        mPopupWindowView = LayoutInflater.from(this).inflate(R.layout.popup_layout, null);
        /**
         * 先隐藏小图模式
         */
        TextView pop_smallpic = (TextView) mPopupWindowView.findViewById(R.id.pop_smallpic);
        pop_smallpic.setVisibility(View.GONE);
        View line = mPopupWindowView.findViewById(R.id.more_share_line);
        line.setVisibility(View.GONE);

        mPopCollection = (TextView) mPopupWindowView.findViewById(R.id.pop_coll);
        mPopCollection.setOnClickListener(this);
        TextView pop_share = (TextView) mPopupWindowView.findViewById(R.id.pop_share);
        pop_share.setOnClickListener(this);
        mPopupWindow = new PopupWindow(mPopupWindowView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        mPopupWindow.setAnimationStyle(R.style.dialog_animation_style);
        mPopupWindow.setFocusable(true);
        mPopupWindow.setOutsideTouchable(true);
        mPopupWindow.setBackgroundDrawable(new BitmapDrawable());
        mPopupWindow.update();
        mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
            }
        });
    }


    /**
     * Shows a 300dp-wide dialog that back and outside taps cannot close. Cancel dismisses it and
     * finishes the activity. Confirm dismisses it and opens LoginActivity or ContactUsActivity
     * depending on the button label, and does nothing more for any other label. The local views
     * shadow the fields of the same names, which this method leaves unchanged.
     */
    public void setDialog(String title, String mRightOptionStr) {
        Window mWindow = mAlertDialog.getWindow();
        mAlertDialog.setCanceledOnTouchOutside(false);
        mAlertDialog.setCancelable(false);
        mWindow.setLayout(DensityUtils.dp2px(this, 300), WindowManager.LayoutParams.WRAP_CONTENT);
        mWindow.setBackgroundDrawableResource(R.color.transparent);
        mWindow.setContentView(R.layout.custom_dialog_login_now);
        TextView mDialogDesc = (TextView) mWindow.findViewById(R.id.custom_dialog_desc);
        TextView cancel = (TextView) mWindow.findViewById(R.id.custom_dialog_cancle);
        final TextView mConfirm = (TextView) mWindow.findViewById(R.id.custom_dialog_confirm);
        mDialogDesc.setText(title);
        mConfirm.setText(mRightOptionStr);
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
        // Matches the register call in initView, so events are no longer delivered to this
        // activity after it is destroyed.
        EventTools.getInstance().unregister(this);
    }


}
