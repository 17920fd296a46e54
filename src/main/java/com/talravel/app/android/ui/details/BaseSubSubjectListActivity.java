/*
 * Abstract base for screens that list a theme's sub-subjects. It reads the IDs from the Intent,
 * posts the detail-data request, handles pull-to-refresh and offers a collect/share popup and a
 * login/contact dialog. Subclasses fill in setData, onError and the row-click handling. initView
 * registers with the event bus, builds the popup and calls initViewData, which sends the first
 * request with tag 100. A pull-to-refresh or an event of type 20 sends tag 200 instead. Both HTTP
 * callbacks pass the BaseBean to the subclass hooks unchanged, and the event-bus registration made
 * in initView is undone in onDestroy.
 */
package com.talravel.app.android.ui.details;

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
import com.talravel.app.android.beans.BaseBean;
import com.talravel.app.android.http.params.Params;
import com.talravel.app.android.entity.AnyEventType;
import com.talravel.app.android.utils.EventTools;
import com.talravel.app.android.interf.HttpCallBackListener;
import com.talravel.app.android.ui.user.ContactUsActivity;
import com.talravel.app.android.ui.user.LoginNewActivity;
import com.talravel.app.android.utils.DensityUtils;
import com.talravel.app.android.utils.ShareManager;

import org.greenrobot.eventbus.Subscribe;

/**
 * 子标题 Activity 基类
 */
public abstract class BaseSubSubjectListActivity extends BaseActivity implements View.OnClickListener, HttpCallBackListener {

    protected TextView mTitle;
    private PopupWindow mPopupWindow;
    private View mPopupWindowView;
    public MaterialRefreshLayout mMaterialRefreshLayout;
    public TextView mConfirm, mPopCollection,mDialogDesc;
    public int is_collect;
    public String ColumnId, SubColumnID, ThemeId;
    public AlertDialog mAlertDialog;
    /**
     * loadData always sends this field as the page, whatever its page argument. Because the field
     * is public, a subclass can set it before calling loadData.
     */
    public String p = "1";//页码
    public String mTargetUrl = "";
    public String mTitle_intent = "";
    public ListView mListView;
    private int curPage = 1;
    private String isBook, mDetails_share_url;
    public String favType = "";
    public String ChannelId;
    /**
     * isComeFromEventBus becomes true when an event of type 20 triggers a reload, and nothing in
     * this class resets it.
     */
    public boolean isFirstShow = true,isComeFromEventBus =false;
    /**
     * mAlertDialog is created only when this extra is true, and setDialog depends on that dialog
     * existing.
     */
    public boolean mIsComeFromPush;

    @Override
    protected int createLayout() {

        return R.layout.activity_sub_subject_list_new;
    }

    /**
     * An event of type 20 reloads the list as a refresh with tag 200, and type 21 closes the
     * screen. Any other type is ignored.
     */
    @Subscribe
    public void onEventMainThread(AnyEventType anyEventType) {
        if (anyEventType.getMessageType() == 20) {
            isComeFromEventBus = true;
            loadData("1", "-1", 200);
        }else if(anyEventType.getMessageType() == 21){
            finish();
        }
    }

    @Override
    protected void initView() {
        mTitle = (TextView) findViewById(R.id.title_bar_title);

        // This is paired with the unregister in onDestroy. Without that unregister, the bus would
        // keep a reference to the finished activity.
        EventTools.getInstance().register(BaseSubSubjectListActivity.this);
        mIsComeFromPush = getIntent().getBooleanExtra("is_come_from_push",false);
        if(mIsComeFromPush){

            mAlertDialog = new AlertDialog.Builder(this).create();
        }
        mBottomLine.setVisibility(View.VISIBLE);
        setRightImageResuroceListener(R.mipmap.right_icon);
        // The popup has to exist before initListener runs, because the right-icon click handler
        // toggles mPopupWindow.
        initPopupWindow();
        mListView = (ListView) findViewById(R.id.listview);
        mMaterialRefreshLayout = (MaterialRefreshLayout) findViewById(R.id.refresh);
        // initViewData needs mTitle, mListView and mMaterialRefreshLayout to be found first,
        // because it sets the title and sends the first request.
        initViewData();
        initListener();
    }

    protected void initListener() {
        getmRightIcon().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!mPopupWindow.isShowing()) {
                    mPopupWindow.showAsDropDown(mRightImagelay);
                } else {
                    mPopupWindow.dismiss();
                }
            }
        });
        //下拉刷新
        mMaterialRefreshLayout.setLoadMore(false);
        // Load-more is switched off just above, so only onRefresh does any work.
        mMaterialRefreshLayout.setMaterialRefreshListener(new MaterialRefreshListener() {
            @Override
            public void onRefresh(MaterialRefreshLayout materialRefreshLayout) {
                curPage = 1;
                // Refresh uses tag 200, which lets setData tell it apart from the initial tag-100
                // load. It is the only call here that passes "1" as showProgress.
                loadData(curPage + "", "1",200);

            }

            @Override
            public void onRefreshLoadMore(MaterialRefreshLayout materialRefreshLayout) {
            }
        });
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    setListViewOnItemClickListener(position);
            }
        });
    }

    private void initViewData() {
        Intent intent = getIntent();
        // A null Intent only shows a message. No request is sent and every ID stays null.
        if (intent == null) {
            showMessage("网络出错了！");
        } else {


            mTitle.setText(intent.getStringExtra("themename"));
            ChannelId = intent.getStringExtra("details_channel_id");
            ColumnId = intent.getStringExtra("details_column_id");
            SubColumnID = intent.getStringExtra("detials_subcolumn_id");
            ThemeId = intent.getStringExtra("details_tids");
            favType = intent.getStringExtra("fav_type");
            isBook = intent.getStringExtra("is_book");
            mTitle_intent = intent.getStringExtra("themename");
            mDetails_share_url = intent.getStringExtra("share_ur;");
            mTargetUrl = intent.getStringExtra("share_path");
            // An empty or missing themename falls back to the fixed title "Diction".
            if (!TextUtils.isEmpty(mTitle_intent)) {
                mTitle.setText(mTitle_intent);
            } else {
                mTitle.setText("Diction");
            }

            LogUtils.e("跳转ChannelId:" + ChannelId + "  ColumnId:" + ColumnId + "  SubColumnID:" + SubColumnID + "  ThemeId:" + ThemeId);
            loadData(p,"-1",100);
        }
    }

    /**
     * 加载数据的方法，页码取字段 p
     *
     * @param page
     * @param showProgress
     * @param tag
     */
    public void loadData(String page, String showProgress,int tag) {
        // The response is requested as a plain BaseBean, so setData in the subclass has to
        // interpret it. The request always carries user_id and all=1, and subcolumn is added only
        // when it is non-empty.
        Params params = Params.createParams();
        params.add("token", AppManager.getInstance().getUserInfo().getToken());
        params.add("user_id", AppManager.getInstance().getUserInfo().getCustomer_id());
        params.add("version", AppManager.getInstance().getUserInfo().getAppVersion());
        params.add("device", AppManager.getInstance().getUserInfo().getDeviceId());
        params.add("mobile", AppManager.getInstance().getUserInfo().getPhone());
        params.add("channel", ChannelId);
        params.add("column", ColumnId);
        params.add("tid", ThemeId);
        if (!TextUtils.isEmpty(SubColumnID)) {
            params.add("subcolumn", SubColumnID);
        }
        params.add("all", "1");
        params.add("p", p + "");
        HttpManager.getInstance().doPostParams(this, URLs.getDetailData(), params, BaseBean.class, tag,showProgress, this);
    }

    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.pop_coll:// 收藏
                // Collect is refused when there is no fav_type extra. Otherwise the value goes
                // through Integer.parseInt, so a non-numeric value throws NumberFormatException.
                if(TextUtils.isEmpty(favType)){
                    showMessage("暂不支持此操作!");
                    return;
                }
                // The popup label's current text decides between adding and removing the collect.
                // collectPic also receives the label view. A label matching neither constant only
                // closes the popup.
                if (mPopCollection.getText().equals(TOCOLLECT)) {//点击收藏
                    collectPic(ThemeId, Integer.parseInt(favType), true ,mPopCollection);
                } else if (mPopCollection.getText().equals(CANCELCOLLECT)) {//取消收藏
                    collectPic(ThemeId, Integer.parseInt(favType), false ,mPopCollection);

                }
                if (mPopupWindow != null && mPopupWindow.isShowing()) {
                    mPopupWindow.dismiss();
                }
                break;
            case R.id.pop_share://分享
                // The share uses the share_path target, the theme name and the share-URL extra
                // read in initViewData.
                ShareManager manager = new ShareManager(this, 1);
                manager.initShare(mTargetUrl, mTitle_intent,
                        mDetails_share_url);

                if (mPopupWindow != null && mPopupWindow.isShowing()) {
                    mPopupWindow.dismiss();
                }
                break;
        }
    }

    @Override
    public void onReqSuccess(BaseBean successBean) {
        setData(successBean);
    }


    @Override
    public void onReqError(BaseBean errorBean) {
        onError(errorBean);
    }


    /**
     * This receives every successful response unchanged, including the tag given to loadData: 100
     * for the first load, and 200 for a refresh or an event-triggered reload.
     */
    protected abstract void setData(BaseBean successBean);

    /**
     * This receives every failed response. Nothing in this class calls finishRefresh, so closing
     * the refresh indicator is up to the implementation.
     */
    protected abstract void onError(BaseBean errorBean);

    /**
     * This is called with the raw position passed to the ListView's onItemClick.
     */
    protected abstract void setListViewOnItemClickListener(int position);


    /**
     * 初始化弹出框
     */
    private void initPopupWindow() {
        // The small-picture entry and its divider are hidden, which leaves collect and share. Both
        // of those are routed to this activity's onClick.
        mPopupWindowView = LayoutInflater.from(this).inflate(R.layout.popup_layout, null);
        TextView pop_smallpic = (TextView) mPopupWindowView.findViewById(R.id.pop_smallpic);
        pop_smallpic.setVisibility(View.GONE);
        View line = mPopupWindowView.findViewById(R.id.more_share_line);

        line.setVisibility(View.GONE);

        mPopCollection = (TextView) mPopupWindowView.findViewById(R.id.pop_coll);
        mPopCollection.setOnClickListener(this);
        TextView pop_share = (TextView) mPopupWindowView.findViewById(R.id.pop_share);
        pop_share.setOnClickListener(this);
        mPopupWindow = new PopupWindow(mPopupWindowView, WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT);
        mPopupWindow.setAnimationStyle(R.style.dialog_animation_style);
        mPopupWindow.setFocusable(true);                              //设置view获取焦点
        mPopupWindow.setOutsideTouchable(true);                      //设置点击外部隐藏自身
    /*设置弹出窗体的背景*/
        mPopupWindow.setBackgroundDrawable(new BitmapDrawable());
        mPopupWindow.update();
        mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {

            }
        });
    }



    /**
     * The caller must ensure mAlertDialog exists, and initView creates it only for push launches.
     * The dialog is 300dp wide, transparent-backed and cannot be cancelled by back or by an
     * outside tap. The local mDialogDesc and mConfirm shadow the public fields of the same name,
     * so this method leaves those fields unassigned.
     */
    public void setDialog(String message, String rightOption) {
        Window mWindow = mAlertDialog.getWindow();
        mAlertDialog.setCanceledOnTouchOutside(false);
        mAlertDialog.setCancelable(false);
        mWindow.setLayout(DensityUtils.dp2px(this,300.0F),ViewGroup.LayoutParams.WRAP_CONTENT);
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
                // Cancel both closes the dialog and finishes the activity.
                finish();
            }
        });

        mConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mAlertDialog.dismiss();
                // The confirm button routes by its own label. "立即登录" opens login and "联系我们" opens
                // contact, while any other label only closes the dialog.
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
        // This undoes the registration made in initView.
        EventTools.getInstance().unregister(BaseSubSubjectListActivity.this);
    }


}
