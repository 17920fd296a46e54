/*
 * Shows the items of one sub-subject in a two-column staggered grid, fetched by a POST built from
 * the ids in the launching Intent. initView reads the extras and calls loadData with tag 100.
 * onSuccess parses the reply into a BooksSubjectBean and rebuilds the adapter and spacing
 * decoration. For push launches, the reply's is_power goes into power, and checkPower may show a
 * non-cancellable dialog through setDialog; onResume repeats that check with the latest login
 * state. A bus event of type 20 reloads the page. The right title-bar icon toggles a popup whose
 * only visible entry opens the attached pictures.
 */
package com.talravel.app.android.ui.newdetails;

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
import com.talravel.app.android.beans.BooksSubjectBean;
import com.talravel.app.android.beans.HttpBean;
import com.talravel.app.android.http.params.Params;
import com.talravel.app.android.entity.AnyEventType;
import com.talravel.app.android.utils.EventTools;
import com.talravel.app.android.interf.OkResponseInterface;
import com.talravel.app.android.ui.LoginActivity;
import com.talravel.app.android.view.SpacesItemDecoration;
import com.talravel.app.android.ui.details.adapter.BookSubsubjectRecyclerAdapter;
import com.talravel.app.android.ui.user.setting.ContactUsActivity;
import com.talravel.app.android.utils.DensityUtils;
import com.talravel.app.android.utils.LogUtils;
import com.talravel.app.android.utils.ShareManager;
import com.talravel.app.android.utils.UtilsDp2px;

import org.greenrobot.eventbus.Subscribe;

public class BooksSubSubjectActivityNew extends BaseActivity implements View.OnClickListener, OkResponseInterface {

    protected TextView mTitle;


    private RecyclerView recyclerView;
    private BookSubsubjectRecyclerAdapter bookSubsubjectRecyclerAdapter;
    private SpacesItemDecoration mSpacesDecoration;
    private View mPopupWindowView;
    private PopupWindow mPopupWindow;
    /**
     * Used only as the share link in the pop_share branch of onClick.
     */
    private String targetUrl = "";
    /**
     * Read from the "isattach" extra, defaulting to 0. Only the value 1 shows the right title-bar
     * icon and makes it clickable.
     */
    private int isattach;
    private String ChannelId = "";
    private String ColumnId = "";
    private String SubColumnID = "";
    private String ThemeId = "";
    private String SubThemeId = "";
    private String title = "";
    private String mItem_subject_id;
    private String favType = "";
    private TextView pop_attach;
    private TextView mPop_collection;

    /**
     * Last is_power from a successful reply, kept only for push launches. It stays 0 until a reply
     * arrives, and checkPower acts on -2, -1, 0 and 1.
     */
    private int power = 0;
    public boolean mIsComeFromPush;
    private AlertDialog mAlertDialog;
    /**
     * Stays true until the first reply or error, so an onResume before any reply does not show the
     * power-0 dialog for the default power of 0.
     */
    public boolean isFirstShow = true;
    /**
     * True while an event-triggered reload is pending. This keeps the power-0 dialog from showing
     * during that reload.
     */
    public boolean isComeFromEventBus = false;

    @Override
    protected int createLayout() {
        return R.layout.activity_books_sub_subject_new;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Only push launches are checked, because mAlertDialog is created only in that case.
        if (mIsComeFromPush) {
            checkPower();
        }
    }

    private void initPopupWindow() {

        // Inflated with no parent. The PopupWindow supplies the WRAP_CONTENT size below.
        mPopupWindowView = LayoutInflater.from(this).inflate(R.layout.popup_layout, null);
        pop_attach = mPopupWindowView.findViewById(R.id.pop_smallpic);
        pop_attach.setOnClickListener(this);
        mPop_collection = mPopupWindowView.findViewById(R.id.pop_coll);
        // The collection and share entries, along with both divider lines, are hidden. Only the
        // attached-picture entry can be seen, though all three keep their click listeners.
        mPop_collection.setVisibility(View.GONE);
        mPop_collection.setOnClickListener(this);
        TextView pop_share = mPopupWindowView.findViewById(R.id.pop_share);
        pop_share.setVisibility(View.GONE);
        View more_share_line = mPopupWindowView.findViewById(R.id.more_share_line);
        View more1 = mPopupWindowView.findViewById(R.id.more_share_line1);
        more_share_line.setVisibility(View.GONE);
        more1.setVisibility(View.GONE);
        pop_share.setOnClickListener(this);
        mPopupWindow = new PopupWindow(mPopupWindowView,
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        mPopupWindow.setAnimationStyle(R.style.dialog_animation_style);
        mPopupWindow.setFocusable(true);
        mPopupWindow.setOutsideTouchable(true);
        // A background drawable is set so the focusable popup can be dismissed by outside touches.
        mPopupWindow.setBackgroundDrawable(new BitmapDrawable());
        mPopupWindow.update();
        mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {

            }
        });
    }

    @Subscribe
    public void onEventMainThread(AnyEventType event) {
        // Type 20 reloads page 1 with tag 100. The flag set first holds back the power-0 dialog
        // until onSuccess or onError clears it.
        if (event.getMessageType() == 20) {
            isComeFromEventBus = true;
            loadData("1", true, 100);
        }
    }

    @Override
    protected void initView() {
        mTitle = (TextView) findViewById(R.id.title_bar_title);
        initPopupWindow();
        // Paired with the unregister in onDestroy.
        EventTools.getInstance().register(this);
        mBottomLine.setVisibility(View.VISIBLE);
        Intent intent = getIntent();
        if (intent != null) {
            // Read before anything else, so mAlertDialog exists before checkPower can run.
            mIsComeFromPush = getIntent().getBooleanExtra("is_come_from_push", false);
            if (mIsComeFromPush) {
                mAlertDialog = new AlertDialog.Builder(this).create();
            }
            LogUtils.e("进入:isattach:" + isattach);
            targetUrl = intent.getStringExtra("shareurl");
            isattach = intent.getIntExtra("isattach", 0);
            // These keys match the extras that BooksSubSubjectListActivityNew puts when a row is
            // tapped.
            ChannelId = intent.getStringExtra("channel_id2");
            ColumnId = intent.getStringExtra("column_id");
            SubColumnID = intent.getStringExtra("subcolumn_id");
            ThemeId = intent.getStringExtra("details_tids");
            favType = intent.getStringExtra("fav_type");
            SubThemeId = intent.getStringExtra("SUBSUBJECTID");
            mItem_subject_id = intent.getStringExtra("item_subject_id");
            title = getIntent().getStringExtra("title");
            mTitle.setText(title);
            // Any value other than 1 leaves the title bar without the icon, and initListener
            // repeats the same test.
            if (isattach == 1) {
                setRightImageResuroceListener(R.mipmap.right_icon);
            } else if (isattach == 0) {
            }

            recyclerView = findViewById(R.id.test_recycler_view);

            // onSuccess handles only tag 100, so the first load must use it.
            loadData("1", true, 100);

        }
        initListener();
    }

    /**
     * Sends the session, device and sub-subject ids. The tag comes back as response.tag and picks
     * the branch in onSuccess. "p" is the page and "all" is always "1".
     */
    private void loadData(String page, boolean showProgress, int tag) {
        Params params = Params.createParams();
        params.add("token", AppManager.getInstance().getUserInfo().getToken());
        params.add("channel", ChannelId);
        params.add("column", ColumnId);
        // subcolumn is sent only when it is non-empty. The other ids are added even if the extra
        // was missing.
        if (!TextUtils.isEmpty(SubColumnID)) {
            params.add("subcolumn", SubColumnID);
        }
        params.add("tid", ThemeId);
        params.add("mid", SubThemeId);
        params.add("user_id", AppManager.getInstance().getUserInfo().getCustomer_id());
        params.add("version", AppManager.getInstance().getUserInfo().getAppVersion());
        params.add("device", AppManager.getInstance().getDeviceId_2());
        params.add("mobile", AppManager.getInstance().getUserInfo().getPhone());
        params.add("all", "1");
        params.add("p", page + "");
        // This activity is both the Context and the callback, so the reply lands in onSuccess or
        // onError.
        HttpManager.getInstance().doParamsPostRequest(this, URLs.getDetailData(), params.getParams(), this, showProgress, tag);

    }

    /**
     * The right icon is clickable only when the attach icon was set in initView.
     */
    protected void initListener() {
        if (isattach == 1) {
            mRightImagelay.setOnClickListener(this);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_bar_right_click:
                // The title-bar button toggles the popup. It opens below the icon and closes on a
                // second tap.
                if (!mPopupWindow.isShowing()) {
                    mPopupWindow.showAsDropDown(mRightImagelay);
                } else {
                    mPopupWindow.dismiss();
                }
                break;
            case R.id.pop_smallpic:
                // Passes the sub-subject's title and ids on to the attached-picture screen.
                Intent intent = new Intent(this, AttachPicActivityNew.class);
                intent.putExtra("themename", title);
                intent.putExtra("subthemeid", SubThemeId);
                intent.putExtra("details_channel_id", ChannelId);
                intent.putExtra("details_column_id", ColumnId);
                intent.putExtra("detials_subcolumn_id", SubColumnID);
                intent.putExtra("item_subject_id", mItem_subject_id);
                startActivity(intent);
                if (mPopupWindow != null && mPopupWindow.isShowing())
                    mPopupWindow.dismiss();
                break;
            case R.id.pop_coll:
                // An empty favType only shows a message. Otherwise favType must hold an integer
                // string, because Integer.parseInt is called on it.
                if (TextUtils.isEmpty(favType)) {
                    showMessage("暂不支持此操作!");
                } else {
                    // The label text picks the action: TOCOLLECT adds (true) and CANCELCOLLECT
                    // removes (false). Any other text does nothing, but the popup still closes.
                    if (mPop_collection.getText().equals(TOCOLLECT)) {
                        collectPic(ThemeId, Integer.parseInt(favType), true, mPop_collection);
                    } else if (mPop_collection.getText().equals(CANCELCOLLECT)) {
                        collectPic(ThemeId, Integer.parseInt(favType), false, mPop_collection);
                    }
                    if (mPopupWindow != null && mPopupWindow.isShowing())
                        mPopupWindow.dismiss();
                }
                break;
            case R.id.pop_share:
                // Shares targetUrl with the page title and an empty third argument.
                ShareManager manager = new ShareManager(this, 1);
                manager.initShare(targetUrl, title, "");
                if (mPopupWindow != null && mPopupWindow.isShowing())
                    mPopupWindow.dismiss();
                break;
            default:
                break;

        }
    }


    @Override
    public void onSuccess(HttpBean response, int tag) {
        // Both flags are cleared before checkPower below, so a power of 0 from this reply does
        // show the dialog.
        isFirstShow = false;
        isComeFromEventBus = false;
        if (!TextUtils.isEmpty(response.response)) {
            BooksSubjectBean booksSubjectBean = mGson.fromJson(response.response, BooksSubjectBean.class);
            if (booksSubjectBean.getStatus().equals("200")) {
                // power is updated and checked only for push launches. Other launches ignore
                // is_power here, although it still goes to the adapter.
                if (mIsComeFromPush) {
                    power = booksSubjectBean.getIs_power();
                    checkPower();
                }
                // Only tag 100 is handled. A reply with any other tag changes nothing on screen.
                switch (response.tag) {
                    case 100:
                        // An empty or missing result shows an error message and leaves the
                        // previous grid in place.
                        if (booksSubjectBean != null && booksSubjectBean.getResult() != null && booksSubjectBean.getResult().size() > 0) {
                            recyclerView.setHasFixedSize(true);
                            // A new two-column vertical StaggeredGridLayoutManager is set on every
                            // successful tag-100 reply.
                            recyclerView.setLayoutManager(new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL));


                            // The adapter also gets is_try, is_power, ChannelId and ColumnId from
                            // this reply and launch.
                            bookSubsubjectRecyclerAdapter = new BookSubsubjectRecyclerAdapter(this, booksSubjectBean.getResult(), booksSubjectBean.getIs_try(), booksSubjectBean.getIs_power(), ChannelId, ColumnId);
                            recyclerView.setAdapter(bookSubsubjectRecyclerAdapter);
                            recyclerView.scrollToPosition(0);
                            // The item spacing is 5dp, converted to pixels for this screen.
                            SpacesItemDecoration spacesItemDecoration = new SpacesItemDecoration(UtilsDp2px.dp2px(this, 5));
                            // The spacing decoration of an earlier tag-100 reply is replaced.
                            if (mSpacesDecoration != null) {
                                recyclerView.removeItemDecoration(mSpacesDecoration);
                            }
                            mSpacesDecoration = spacesItemDecoration;
                            recyclerView.addItemDecoration(spacesItemDecoration);
                        } else {
                            showMessage("sorry,网络出现异常了！");
                        }


                        break;
                }
            } else {
                // On a non-200 status, push launches recheck with the power left by the last good
                // reply, then the server's desc is shown.
                if (mIsComeFromPush) {
                    checkPower();
                }
                showMessage(booksSubjectBean.getDesc());
            }
        }
    }

    @Override
    public void onError(Exception e) {
        // Clearing the flags on failure lets a later onResume show the power-0 dialog.
        isFirstShow = false;
        isComeFromEventBus = false;
        showMessage("网络错误哦!");
    }

    /**
     * 鉴权
     */
    private void checkPower() {
        boolean mLogin = AppManager.getInstance().getUserInfo().isLogin();
        if (mLogin) {
            switch (power) {
                case -2:
                    // show() is called before setDialog. AlertDialog builds its own content when
                    // first shown, which would replace the layout setDialog puts into the window.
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
                    if (mAlertDialog != null && mAlertDialog.isShowing()) {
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
     * Fills the shared dialog with the message and the confirm label, and makes it impossible to
     * dismiss by back press or outside touch. The only ways out are its two buttons.
     */
    private void setDialog(String message, String rightOption) {
        Window mWindow = mAlertDialog.getWindow();
        mAlertDialog.setCanceledOnTouchOutside(false);
        mAlertDialog.setCancelable(false);
        // The dialog is 300dp wide and as tall as its content.
        mWindow.setLayout(DensityUtils.dp2px(BooksSubSubjectActivityNew.this, 300), ViewGroup.LayoutParams.WRAP_CONTENT);
        mWindow.setBackgroundDrawableResource(R.color.transparent);
        mWindow.setContentView(R.layout.custom_dialog_login_now);

        TextView mDialogDesc = mWindow.findViewById(R.id.custom_dialog_desc);
        TextView cancel = mWindow.findViewById(R.id.custom_dialog_cancle);
        final TextView mConfirm = mWindow.findViewById(R.id.custom_dialog_confirm);
        mDialogDesc.setText(message);
        mConfirm.setText(rightOption);

        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mAlertDialog.dismiss();
                // Cancel closes this screen as well as the dialog.
                BooksSubSubjectActivityNew.this.finish();
            }
        });

        mConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mAlertDialog.dismiss();
                // The confirm label picks the destination: "立即登录" opens LoginActivity and "联系我们"
                // opens ContactUsActivity. Any other label only closes the dialog.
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
        // Stops event delivery once the activity is destroyed.
        EventTools.getInstance().unregister(this);
    }
}
