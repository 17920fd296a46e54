/*
 * Shows the books of one sub-theme as a two-column staggered grid, loaded by one POST request
 * built from ids passed in the launching intent. initView reads the extras, builds the menu popup,
 * registers for bus events and sends the first request. onReqSuccess then replaces the adapter and
 * spacing, and a type 20 event repeats the same request. When the screen is opened from a push,
 * the power code in each reply and the login state drive a blocking dialog through checkPower and
 * setDialog, which is checked again on every resume. The popup opens from the right title icon
 * only when the intent marks the theme as having attachments.
 */
package com.talravel.app.android.ui.details;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.talravel.app.android.app.AppManager;
import com.talravel.app.android.HttpManager;
import com.talravel.app.android.R;
import com.talravel.app.android.URLs;
import com.talravel.app.android.base.BaseActivity;
import com.talravel.app.android.beans.BaseBean;
import com.talravel.app.android.beans.BooksSubjectBean;
import com.talravel.app.android.http.params.Params;
import com.talravel.app.android.entity.AnyEventType;
import com.talravel.app.android.utils.EventTools;
import com.talravel.app.android.interf.HttpCallBackListener;
import com.talravel.app.android.ui.details.adapter.BookSubsubjectRecyclerAdapter;
import com.talravel.app.android.ui.user.ContactUsActivity;
import com.talravel.app.android.ui.user.LoginNewActivity;
import com.talravel.app.android.utils.DensityUtils;
import com.talravel.app.android.utils.LogUtils;
import com.talravel.app.android.utils.ShareManager;
import com.talravel.app.android.utils.UtilsDp2px;
import com.talravel.app.android.view.SpacesItemDecoration;

import org.greenrobot.eventbus.Subscribe;

/**
 * @Description: 书籍二级主题
 */
public class BooksSubSubjectActivityNew extends BaseActivity implements View.OnClickListener, HttpCallBackListener {

    protected TextView mTitle;
    private String targetUrl = "";
    /**
     * Ids copied from the intent in initView; loadData sends ChannelId, ColumnId, ThemeId and
     * SubThemeId as channel, column, tid and mid, and sends SubColumnID only when it is non-empty.
     */
    private String ChannelId = "";
    private String ColumnId = "";
    private String SubColumnID = "";
    private String ThemeId = "";
    private String SubThemeId = "";
    private String title = "";
    private RecyclerView recyclerView;
    private PopupWindow mPopupWindow;
    private TextView pop_attach;
    private View mPopupWindowView;
    /**
     * Set to 1 when the intent flags attachments, and only then are the right icon and its click
     * listener set up; the default 0 leaves the title bar without the menu.
     */
    private int isattach;
    /**
     * Collection type from the intent; when it is empty the collect entry only shows a message,
     * otherwise it is parsed as an int.
     */
    private String favType = "";
    private BookSubsubjectRecyclerAdapter bookSubsubjectRecyclerAdapter;
    private SpacesItemDecoration mSpacesDecoration;
    private String mItem_subject_id;
    private TextView mPop_collection;
    /**
     * Permission code from the last reply. It is updated only when the screen came from a push, so
     * it stays 0 otherwise; checkPower acts on -2, -1, 0 and 1.
     */
    private int power = 0;
    /**
     * Stays true until the first reply or network error arrives, so the default power of 0 does
     * not raise the no-permission dialog on the first onResume before data is in.
     */
    public boolean isFirstShow = true;
    /**
     * True from a type 20 event until its reply or a network error arrives; while it is set, power
     * 0 raises no dialog.
     */
    public boolean isComeFromEventBus = false;
    /**
     * Created only when the intent says the screen came from a push; checkPower, which uses it,
     * also runs only in that case.
     */
    private AlertDialog mAlertDialog;

    @Override
    protected int createLayout() {
        return R.layout.activity_books_sub_subject_new;
    }

    @Override
    protected void onResume() {
        super.onResume();
        LogUtils.e("--->ss.......................onCreate：书籍主题" + getClass().getSimpleName());
        // Checks permission again on every return to the screen, for example after the login or
        // contact screen opened from the dialog.
        if (mIsComeFromPush) {
            checkPower();
        }
    }

    public boolean mIsComeFromPush;

    @Subscribe
    public void onEventMainThread(AnyEventType event) {
        // Type 20 reloads the first page with the same tag as the first load, so the reply
        // rebuilds the grid from scratch.
        if (event.getMessageType() == 20) {
            isComeFromEventBus = true;
            loadData("1", "-1", 100);
        }
    }

    @Override
    protected void initView() {
        mTitle = (TextView) findViewById(R.id.title_bar_title);
        // The popup is built before the intent is read; its collection and share rows are hidden
        // whatever the extras say.
        initPopupWindow();
        EventTools.getInstance().register(this);
        mBottomLine.setVisibility(View.VISIBLE);
        Intent intent = getIntent();
        if (intent != null) {
            mIsComeFromPush = getIntent().getBooleanExtra("is_come_from_push", false);
            if (mIsComeFromPush) {
                mAlertDialog = new AlertDialog.Builder(this).create();
            }
            LogUtils.e("进入:isattach:" + isattach);
            targetUrl = intent.getStringExtra("shareurl");
            isattach = intent.getIntExtra("isattach", 0);
            ChannelId = intent.getStringExtra("channel_id2");
            ColumnId = intent.getStringExtra("column_id");
            SubColumnID = intent.getStringExtra("subcolumn_id");
            ThemeId = intent.getStringExtra("details_tids");
            favType = intent.getStringExtra("fav_type");
            SubThemeId = intent.getStringExtra("SUBSUBJECTID");
            mItem_subject_id = intent.getStringExtra("item_subject_id");
            title = getIntent().getStringExtra("title");
            mTitle.setText(title);
            //判断是否含有附件
            if (isattach == 1) {
                // Only sets the icon; its click listener is attached later in initListener, also
                // only for isattach 1.
                setRightImageResuroceListener(R.mipmap.right_icon);
            } else if (isattach == 0) {
            }
            //下面 写一些RecycleView的东西
            recyclerView = (RecyclerView) findViewById(R.id.test_recycler_view);
            // Loads the first page; "-1" and tag 100 go to HttpManager, and 100 is the only tag
            // onReqSuccess handles.
            loadData("1", "-1", 100);
        }
        // Runs after the intent is read because it depends on isattach; with no intent isattach
        // stays 0 and no listener is attached.
        initListener();
    }

    /**
     * Builds the request from the ids read in initView plus the user's token, id, app version,
     * device id and phone, all fetched from AppManager on each call. The page string goes in p and
     * all is fixed at 1. This activity is the callback, so the reply arrives in onReqSuccess or
     * onReqError.
     */
    private void loadData(String page, String showProgress, int tag) {
        Params params = Params.createParams();
        params.add("token", AppManager.getInstance().getUserInfo().getToken());
        params.add("channel", ChannelId);
        params.add("column", ColumnId);
        // When SubColumnID is null or empty, subcolumn is left out entirely rather than sent
        // empty.
        if (!TextUtils.isEmpty(SubColumnID)) {
            params.add("subcolumn", SubColumnID);
        }
        params.add("tid", ThemeId);
        params.add("mid", SubThemeId);
        params.add("user_id", AppManager.getInstance().getUserInfo().getCustomer_id());
        params.add("version", AppManager.getInstance().getUserInfo().getAppVersion());
        params.add("device", AppManager.getInstance().getUserInfo().getDeviceId());
        params.add("mobile", AppManager.getInstance().getUserInfo().getPhone());
        params.add("all", "1");
        params.add("p", page + "");
        HttpManager.getInstance().doPostParams(this, URLs.getDetailData(), params, BooksSubjectBean.class, tag, showProgress, this);
    }

    protected void initListener() {
        if (isattach == 1) {
            mRightImagelay.setOnClickListener(this);
        }
    }


    /**
     * Builds the drop-down menu once; only the small-picture row stays visible, while the
     * collection, share and separator views are set GONE.
     */
    private void initPopupWindow() {
        mPopupWindowView = LayoutInflater.from(this).inflate(R.layout.popup_layout, null);
        pop_attach = (TextView) mPopupWindowView.findViewById(R.id.pop_smallpic);
        pop_attach.setOnClickListener(this);
        mPop_collection = (TextView) mPopupWindowView.findViewById(R.id.pop_coll);
        //书籍主题列表不用这个东西，所以一直gone掉
        mPop_collection.setVisibility(View.GONE);
        mPop_collection.setOnClickListener(this);
        TextView pop_share = (TextView) mPopupWindowView.findViewById(R.id.pop_share);
        pop_share.setVisibility(View.GONE);
        View more_share_line = mPopupWindowView.findViewById(R.id.more_share_line);
        View more1 = mPopupWindowView.findViewById(R.id.more_share_line1);
        more_share_line.setVisibility(View.GONE);
        more1.setVisibility(View.GONE);
        pop_share.setOnClickListener(this);
        mPopupWindow = new PopupWindow(mPopupWindowView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        mPopupWindow.setAnimationStyle(R.style.dialog_animation_style);
        //点击外侧消失
        mPopupWindow.setFocusable(true);
        mPopupWindow.setOutsideTouchable(true);
        //设置可以点击
        mPopupWindow.setBackgroundDrawable(new BitmapDrawable());
        mPopupWindow.update();
        mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Handles the title icon and the three popup rows; each popup action closes the popup
        // after doing its work.
        switch (v.getId()) {
            case R.id.title_bar_right_click:
                // The icon toggles, so a second tap closes a popup that is open.
                if (!mPopupWindow.isShowing()) {
                    mPopupWindow.showAsDropDown(mRightImagelay);
                } else {
                    mPopupWindow.dismiss();
                }
                break;
            case R.id.pop_smallpic:
                //小图
                Intent intent = new Intent(BooksSubSubjectActivityNew.this, AttachPicActivityNew.class);
                // Forwards the theme title, the ids and the subject id received from the intent to
                // the attachment picture screen.
                intent.putExtra("themename", title);
                intent.putExtra("subthemeid", SubThemeId);
                intent.putExtra("details_channel_id", ChannelId);
                intent.putExtra("details_column_id", ColumnId);
                intent.putExtra("detials_subcolumn_id", SubColumnID);
                intent.putExtra("item_subject_id", mItem_subject_id);
                startActivity(intent);
                if (mPopupWindow != null) {
                    if (mPopupWindow.isShowing()) {
                        mPopupWindow.dismiss();
                    }
                }
                break;

            case R.id.pop_coll:
                // With no fav type the case breaks at once, so the message is shown and the popup
                // stays open.
                if (TextUtils.isEmpty(favType)) {
                    showMessage("暂不支持此操作!");
                    break;
                } else {
                    // The row's current label picks the action: TOCOLLECT collects, CANCELCOLLECT
                    // uncollects, and any other label does nothing. favType must be numeric, since
                    // parseInt throws NumberFormatException otherwise.
                    if (mPop_collection.getText().equals(TOCOLLECT)) {
                        //收藏
                        collectPic(ThemeId, Integer.parseInt(favType), true, mPop_collection);
                    } else if (mPop_collection.getText().equals(CANCELCOLLECT)) {
                        //取消收藏
                        collectPic(ThemeId, Integer.parseInt(favType), false, mPop_collection);
                    }
                }
                if (mPopupWindow != null) {
                    if (mPopupWindow.isShowing()) {
                        mPopupWindow.dismiss();
                    }
                }
                break;
            case R.id.pop_share:
                // Shares the share url and title from the intent, with an empty third argument.
                ShareManager manager = new ShareManager(this, 1);
                manager.initShare(targetUrl, title, "");
                if (mPopupWindow != null) {
                    if (mPopupWindow.isShowing()) {
                        mPopupWindow.dismiss();
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * 请求回来的数据
     *
     * @param successBean doPost与doGet成功回调的统一接口
     */
    @Override
    public void onReqSuccess(BaseBean successBean) {
        // Both flags are cleared before checkPower, so a power of 0 in this reply does show the
        // no-permission dialog.
        isFirstShow = false;
        isComeFromEventBus = false;
        BooksSubjectBean booksSubjectBean = (BooksSubjectBean) successBean;
        // Only push launches read the power code; otherwise power stays 0 and no dialog is
        // involved.
        if (mIsComeFromPush) {
            power = booksSubjectBean.getIs_power();
            checkPower();
        }
        switch (successBean.getTag()) {
            case 100:
                // An empty result list is reported as a network problem, and the grid already on
                // screen is left in place.
                if (booksSubjectBean == null || booksSubjectBean.getResult() == null || booksSubjectBean.getResult().size() <= 0) {
                    showMessage("sorry,网络出现异常了！");
                } else {
                    recyclerView.setHasFixedSize(true);
                    //给RecyclerView设置布局管理器
                    recyclerView.setLayoutManager(new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL));
                    bookSubsubjectRecyclerAdapter = new BookSubsubjectRecyclerAdapter(this, booksSubjectBean.getResult(), booksSubjectBean.getIs_try(), booksSubjectBean.getIs_power(), ChannelId, ColumnId);
                    recyclerView.setAdapter(bookSubsubjectRecyclerAdapter);
                    recyclerView.scrollToPosition(0);
                    SpacesItemDecoration decoration = new SpacesItemDecoration(UtilsDp2px.dp2px(this, 5));
                    // Item decorations pile up on a RecyclerView, so the previous 5dp spacing is
                    // removed before the new one is added; without this each reload would widen
                    // the gaps by another 5dp.
                    if (mSpacesDecoration != null) {
                        recyclerView.removeItemDecoration(mSpacesDecoration);
                    }
                    mSpacesDecoration = decoration;
                    recyclerView.addItemDecoration(decoration);
                }
                break;
        }
    }

    @Override
    public void onReqError(BaseBean errorBean) {
        // Network errors only clear the flags and leave any dialog as it is. Other errors run the
        // check again with the power from the last successful reply, which is still 0 if none has
        // arrived.
        if (errorBean.is_net_error()) {
            isFirstShow = false;
            isComeFromEventBus = false;
        } else {
            if (mIsComeFromPush) {
                checkPower();
            }
        }
    }

    /**
     * Picks the dialog from login state and power. A logged-out user always gets the login prompt;
     * -2 and -1 show resource messages with a contact option; 0 shows a fixed no-permission
     * message only after a reply has been handled and while no event reload is pending; 1 closes
     * any open dialog; other values change nothing. For example, power 0 on the first onResume,
     * before any reply, shows nothing because isFirstShow is still true.
     */
    private void checkPower() {
        boolean mLogin = AppManager.getInstance().getUserInfo().isLogin();
        if (mLogin) {
            switch (power) {
                case -2:
                    // show() runs before setDialog so the dialog has built its own window content;
                    // setDialog then replaces that content with the custom layout.
                    mAlertDialog.show();
                    setDialog(getResources().getString(R.string
                            .has_no_right_mobile), "联系我们");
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
                    if (mAlertDialog != null && mAlertDialog.isShowing()) {
                        mAlertDialog.dismiss();
                    }
                    break;
            }
        } else {
            mAlertDialog.show();
            setDialog(getResources().getString(R.string.list_data_messages), "立即登录");
        }
    }

    /**
     * Replaces the dialog window's content with the custom layout, 300dp wide on a transparent
     * background, and blocks closing by back or outside tap, so the two buttons are the only way
     * out. The listeners are bound again on every call because the content view is rebuilt.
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
        // Cancel closes the screen as well as the dialog.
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
                // The target screen is chosen by comparing the button label with the same literals
                // checkPower passes in; a label that matches neither only closes the dialog.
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
        // Pairs with the register call in initView so the bus stops delivering events to a
        // destroyed activity.
        EventTools.getInstance().unregister(BooksSubSubjectActivityNew.this);
    }
}
