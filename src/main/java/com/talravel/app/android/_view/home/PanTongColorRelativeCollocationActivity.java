/*
 * Shows a two-column staggered grid of pictures that match a color and loads them page by page
 * through PanTongRelationPresenter. initData reads the launching Intent in one of two modes. In
 * palette mode, color groups become parallel maps and rgb strings, and their colors are drawn as
 * weighted strips. In single-color mode, the title, name and rgb are shown in a text banner. If
 * neither channel preference is set, a channel chooser opens and the first load waits for its
 * EventBus reply; otherwise loading starts at once. The presenter answers through one of three
 * view callbacks, each building its own adapter on the first call. page, mChannelChooesId,
 * colorList and colorGroupList are shared by every load path and by the detail-screen intents.
 */
package com.talravel.app.android._view.home;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.talravel.app.android.R;
import com.talravel.app.android._av7._view.info.ChannelChooeseJustForColorActivity734;
import com.talravel.app.android._av7._view.info7_2.ClothesMaxPictureActivity744;
import com.talravel.app.android._av7._view.info7_2.adapter.ShoeModePictureAdapter;
import com.talravel.app.android._av7._view.info7_2.shoes.ShoesMaxPictureInfoActivityNew733;
import com.talravel.app.android._av7._view.utils.PrintUtilsJava;
import com.talravel.app.android._av7.adapter.InfomationImageStyleAdapterV7;
import com.talravel.app.android._av7.domain.InfomationImageListBean;
import com.talravel.app.android._contract.PanTongRelationCollcationContract;
import com.talravel.app.android._presenter.PanTongRelationPresenter;
import com.talravel.app.android._view.information.detail.PicDetailsActivityNew;
import com.talravel.app.android.adapter.PanTongColorCorrelationAdapter;
import com.talravel.app.android.app.AppConfig;
import com.talravel.app.android.base.BaseActivity;
import com.talravel.app.android.entity.ColorViewBean;
import com.talravel.app.android.entity.MessageBean;
import com.talravel.app.android.entity.PalletBean;
import com.talravel.app.android.entity.PanTongRelativeColorBean;
import com.talravel.app.android.utils.CheckPowerUtils;
import com.talravel.app.android.utils.LogUtils;
import com.talravel.app.android.utils.SharedPrefsUtils;
import com.talravel.app.android.utils.SizeUtils;
import com.talravel.app.android.utils.ToastUtils;
import com.talravel.app.android.utils.WeakDataHolder;
import com.talravel.app.android.view.SpacesItemDecoration;
import com.talravel.app.android.view.titlebar.CommonTitleBar;
import com.talravel.app.android.utils.ScreenUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The ViewPT callbacks below are the presenter's way back into this screen. Each load call here
 * gets its answer through one of initRelativeDataList, setV725ClothesData or
 * initRelativeDataListShoes734, and all three set their adapter on the same mPantongRecyclerView.
 */
public class PanTongColorRelativeCollocationActivity extends BaseActivity implements  View.OnClickListener, PanTongRelationCollcationContract.ViewPT{
    @BindView(R.id.pantong_tet)
    TextView mPantongTet;
    @BindView(R.id.show_notice)
    TextView mShowNotice;
    @BindView(R.id.show_status)
    TextView mShowStatus;
    @BindView(R.id.pantong_recycler_view)
    RecyclerView mPantongRecyclerView;
    @BindView(R.id.pantong_refresh)
    SmartRefreshLayout mPantongRefresh;
    @BindView(R.id.server_no_data)
    LinearLayout mNodata;
    @BindView(R.id.ll_content)
    LinearLayout mLlContent;
    @BindView(R.id.titlebar)
    CommonTitleBar mTitlebar;
    @BindView(R.id.ll_content_container)
    RelativeLayout mLlContentContainer;
    @BindView(R.id.to_top)
    ImageView mToTop;
    @BindView(R.id.data_ontainer)
    RelativeLayout mDataontainer;
    @BindView(R.id.pantong_tet_container)
    RelativeLayout pantong_tet_container;
    @BindView(R.id.root_fafa)
    LinearLayout root;
    @BindView(R.id.notice_container)
    LinearLayout mNoticeContainer;
    /**
     * Created lazily on the first initRelativeDataList call, and reused for later pages or
     * refreshes.
     */
    private PanTongColorCorrelationAdapter mAdapter;
    private String mPan_tong_rgb;
    private String mPan_tong_name;
    private String mPan_tong_id;
    /**
     * One-based page number, shared by load, refresh and load-more. It is reset to 1 on refresh
     * and on login, increased on load-more, and passed to the detail screens.
     */
    private int page = 1;
    /**
     * Picture count reported by the server. It stays "0" until a callback stores a value, and it
     * is forwarded as "pic_count" when a detail screen is opened.
     */
    private String mPicCount = "0";
    /**
     * Current channel id. getChannelId overwrites it from preferences, and the popup choices
     * overwrite it directly. Refresh and load-more send whatever value it holds at that moment.
     */
    private String mChannelChooesId = "";
    /**
     * Only used to post the delayed jump-to-top; onDestroy removes anything still pending.
     */
    private Handler mHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
        }
    };
    @Override
    protected boolean needRegisterEvent() {
        return true;
    }
    private PopupWindow mPopupWindow;
    private PanTongRelationPresenter mPresenter;
    /**
     * Starts as "-888" and is replaced by the server value in initRelativeDataList. The item click
     * runs Integer.parseInt on it and on mIstry, so a non-numeric value throws inside that try and
     * the click does nothing.
     */
    private String mIspower = "-888";
    private String mIstry = "-888";
    private InfomationImageStyleAdapterV7 iamgeListAdapter;
    private ShoeModePictureAdapter pictureAdapter;
    /**
     * Selects palette mode (true) or single-color mode (false). It decides which presenter method
     * every load uses and whether palette extras are added to the detail intent.
     */
    private boolean is_color;

    @Override
    protected void initPresenter() {
        this.mPresenter = new PanTongRelationPresenter(this);
    }

    /**
     * Only set in palette mode, from the "colorID" extra, and sent with every palette request.
     */
    private String mColorId;

    @Override
    protected int setLayout() {
        return R.layout.activity_pan_tong_color_collocation_layout;
    }
    /**
     * Strips drawn by setTitleColor, filled from the "colorList" extra in palette mode only.
     */
    private List<ColorViewBean> dataList = new ArrayList<>();


    /**
     * Rebuilds the strip row from scratch each time. Every strip gets width 0 and layout weight
     * getHeight(), so widths split in proportion: weights 2 and 3 give 40% and 60% of the row.
     */
    private void setTitleColor(){
        mLlContent.removeAllViews();
        // A single color gets 5dp rounded corners and gains a leading "#" when it is absent.
        if(dataList.size() == 1){
            ColorViewBean colorViewBean = dataList.get(0);
            View view = new View(mContext);
            // 背景颜色
            GradientDrawable drawable = new GradientDrawable();
            // 角度
            drawable.setCornerRadius(SizeUtils.dp2px(5));
            //  颜色
            drawable.setColor(Color.parseColor(colorViewBean.getColor().startsWith("#") ? colorViewBean.getColor() : "#" + colorViewBean.getColor()));
            // The single-strip parse is not inside a try, so an unparseable color here throws out
            // of setTitleColor and out of initData.
            view.setBackgroundDrawable(drawable);
            LinearLayout.LayoutParams  params = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, colorViewBean.getHeight());
            mLlContent.addView(view, params);
        }else{
            for (int i = 0; i < dataList.size(); i++) {
                ColorViewBean colorViewBean = dataList.get(i);
                View view = new View(mContext);
                // 背景颜色
                GradientDrawable drawable = new GradientDrawable();
                if(i == 0){
                }else if (i == dataList.size()){
                }
                // A color that fails to parse leaves the drawable with no color set. The strip
                // still takes its weighted share of the row.
                try {
                    if(colorViewBean.getColor().startsWith("#")){
                        drawable.setColor(Color.parseColor(colorViewBean.getColor()));
                    }else{
                        drawable.setColor(Color.parseColor("#"+colorViewBean.getColor()));
                    }
                }catch (Exception e){

                }
                view.setBackgroundDrawable(drawable);
                // Weight comes from getHeight(), so a strip with weight 0 gets no width at all.
                LinearLayout.LayoutParams  params = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, colorViewBean.getHeight());
                mLlContent.addView(view, params);
            }
        }
    }

    @Override
    protected void initView() {
    }

    @Override
    protected void initData() {
        Intent intent = getIntent();
        // Defaults to single-color mode when the extra is absent.
        is_color = intent.getBooleanExtra("is_color", false);
        if(is_color){
            mColorId = intent.getStringExtra("colorID");
           // Unchecked cast of the serialized list; a null or empty list leaves dataList empty.
           List<ColorViewBean> list = (List<ColorViewBean>)intent.getSerializableExtra("colorList");
            if(list != null && list.size() > 0){
                dataList.addAll(list);
            }
             mPalletBean = (PalletBean.ResultBean) intent.getSerializableExtra("bean");

            // Returning here, or at the null color-group check below, skips the listeners, the
            // channel check and the first load. The screen then stays without data.
            if(mPalletBean == null){
                return;
            }
            color_group = mPalletBean.getColor_group();
            if(color_group == null){
                return;
            }
            // Each group adds one map (keys col, wid, name, id) to colorGroupList and its rgb to
            // colorList at the same index. The presenter receives both lists, which stay aligned
            // index by index.
            for (int i = 0; i < color_group.size(); i++) {
                PalletBean.ResultBean.ColorGroupBean colorGroupBean = color_group.get(i);
                Map<String, Object> map = new HashMap<>();
                map.put("col",colorGroupBean.getCol());
                map.put("wid", colorGroupBean.getWid());
                map.put("name", colorGroupBean.getName());
                map.put("id", colorGroupBean.getId());
                colorList.add(colorGroupBean.getColor_rgb());
                colorGroupList.add(map);
            }
            // Palette mode hides the text banner and shows the strip row instead.
            mPantongTet.setVisibility(View.GONE);
            pantong_tet_container.setVisibility(View.GONE);
            mLlContent.setVisibility(View.VISIBLE);
            mLlContentContainer.setVisibility(View.VISIBLE);
            setTitleColor();
        }else{
            mPan_tong_rgb = intent.getStringExtra("pan_tong_rgb");
            mPan_tong_name = intent.getStringExtra("pan_tong_name");
            mPan_tong_id = intent.getStringExtra("pan_tong_id");
            mPan_tong_title = intent.getStringExtra("pan_tong_title");
            mPanTongColorRgb = intent.getStringExtra("pan_tong_color_rgb");
            // colorList holds exactly one entry in this mode, and it is null when the extra is
            // missing.
            colorList.add(mPanTongColorRgb);
            LogUtils.e(  "PanTongColorRelativeCollocationActivity initData: " + mPan_tong_id + " " + mPan_tong_name +"  "+ mPan_tong_rgb );
            // Title and name fall back to empty, but rgb is appended as-is. For example, title
            // "A", no name and rgb "#112233" give "A" + "  " + "" + "  " + "#112233".
            mPantongTet.setText((TextUtils.isEmpty(mPan_tong_title)?"":mPan_tong_title) +"  "+(TextUtils.isEmpty(mPan_tong_name) ? "":mPan_tong_name) + "  "+ mPan_tong_rgb);
            mPantongTet.setVisibility(View.VISIBLE);
            pantong_tet_container.setVisibility(View.VISIBLE);
            mLlContent.setVisibility(View.GONE);
            mLlContentContainer.setVisibility(View.GONE);
            // No "#" is added here, unlike setTitleColor, so a value without one fails to parse.
            // The banner then keeps its layout background.
            try {
                mPantongTet.setBackgroundColor(Color.parseColor(mPan_tong_rgb));
            }catch (Exception e){

            }
        }
        // Listeners are installed before any load, so pull-to-refresh and load-more are wired even
        // when the chooser opens instead.
        initListener();
        // Calling getChannelId here also stores the current preference value in mChannelChooesId.
        PrintUtilsJava.pringtLog("getChannelId---->00   " + getChannelId());
        // With both preferences empty, no load starts. The chooser is launched with the same
        // message type that scanModeMessage listens for, and that reply either closes this screen
        // or triggers setDataFromServer.
        if(TextUtils.isEmpty(SharedPrefsUtils.getString("IS_V7_NEW_INFO_MATION"))
                && TextUtils.isEmpty( SharedPrefsUtils.getString("is_v7_new_info_mation_just_channel_id"))){
            ToastUtils.showShort("请先选择频道或专栏");
            Intent intent2 = new Intent(mContext, ChannelChooeseJustForColorActivity734.class);
            intent2.putExtra("message_type_for_just_channel", "message_type_for_color_board_retiver_inof");
            intent2.putExtra("is_from_clothes",true);
            startActivity(intent2);
        }else{
            setDataFromServer();
        }
        mPantongRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // The back-to-top button appears once the list has scrolled past one screen
                // height, and hides again above that.
                if (recyclerView.computeVerticalScrollOffset() > ScreenUtils.getScreenHeight(PanTongColorRelativeCollocationActivity.this)) {
                    mToTop.setVisibility(View.VISIBLE);
                } else {
                    mToTop.setVisibility(View.GONE);
                }
            }
        });
        mToTop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 然后让它返回顶部
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mPantongRecyclerView.scrollToPosition(0);
                    }
                }, 1500);
                mPantongRecyclerView.smoothScrollToPosition(0);
            }
        });
    }

    @Override
    public void onClick(View v) {

    }
    /**
     * 数据加载的位置
     */
    private void setDataFromServer(){
        getChannelId();
        if(is_color){
            mPresenter.loadRelationColorListPatter( 100, "-1", page, mChannelChooesId, mColorId, getChannelType(), colorGroupList, colorList);
        }else{
            mPresenter.loadRelationColorList(mPan_tong_rgb ,mPan_tong_id,mPan_tong_name,  100, "-1", page, mChannelChooesId, getChannelType(), colorList);
        }
    }

    /**
     * Wires the title bar and pull-to-refresh. Refresh and load-more do not call getChannelId, so
     * they reuse the last mChannelChooesId.
     */
    private void initListener(){
        View rightImageButton = mTitlebar.getRightImageButton();
        if(rightImageButton != null){
            // The right image button is hidden; only the left button has an action.
            rightImageButton.setVisibility(View.GONE);
        }
        mTitlebar.setListener(new CommonTitleBar.OnTitleBarListener() {
            @Override
            public void onClicked(View v, int action, String extra) {
                switch (action) {
                    case CommonTitleBar.ACTION_LEFT_BUTTON:
                        finish();
                        break;
                    default:
                        break;
                }
            }
        });
        mPantongRefresh.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // page is increased before the request, so the next load-more asks for the
                // following page.
                page ++;
                if(is_color){
                    mPresenter.loadRelationColorListPatter( 300, "1", page, mChannelChooesId, mColorId, getChannelType(), colorGroupList, colorList);
                }else{
                    mPresenter.loadRelationColorList(mPan_tong_rgb ,mPan_tong_id,mPan_tong_name,  300, "1", page, mChannelChooesId, getChannelType(), colorList);
                }
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Refresh always starts again from page 1, and the callback for it is expected to
                // replace the data rather than append.
                page = 1;
                if(is_color){
                    mPresenter.loadRelationColorListPatter( 200, "1", page, mChannelChooesId, mColorId, getChannelType(), colorGroupList, colorList);
                }else{
                    mPresenter.loadRelationColorList(mPan_tong_rgb ,mPan_tong_id,mPan_tong_name,  200, "1", page, mChannelChooesId, getChannelType(), colorList);
                }
            }
        });
    }
    /**
     * Builds a full-screen channel picker. Each option sets mChannelChooesId, dismisses the popup,
     * saves preferences and calls autoRefresh. autoRefresh goes through onRefresh, so the list
     * reloads from page 1 with the new id.
     */
    private void initPopupWindow() {
        View view = LayoutInflater.from(this).inflate(R.layout.v7_activity_channel_chooese_layout_25_pop, null);
        CommonTitleBar titlebar2 = (CommonTitleBar) view.findViewById(R.id.titlebar2_channel);
        TextView rightTextView = titlebar2.getRightTextView();
        if(rightTextView != null){
            rightTextView.setVisibility(View.GONE);
        }
        titlebar2.setListener(new CommonTitleBar.OnTitleBarListener() {
            @Override
            public void onClicked(View v, int action, String extra) {
                switch (action) {
                    case CommonTitleBar.ACTION_LEFT_BUTTON:
                        // With no channel chosen yet, back closes the whole screen; otherwise it
                        // only closes the popup.
                        if(TextUtils.isEmpty(mChannelChooesId)){
                            finish();
                        }else{
                            if(mPopupWindow != null){
                                mPopupWindow.dismiss();
                            }
                        }
                        break;
                    default:
                        break;
                }
            }
        });
        view.findViewById(R.id.vip2_channel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // This option and the two that follow set fixed ids and mark IS_V7_NEW_INFO_MATION
                // as "1". They also save the id as new_v7_his_channal, the key getChannelId reads.
                mChannelChooesId = "20860";
                if (mPopupWindow != null) {
                    mPopupWindow.dismiss();
                }
                if (mPantongRefresh != null) {
                    mPantongRefresh.autoRefresh();
                }
                SharedPrefsUtils.setString("IS_V7_NEW_INFO_MATION", "1");
                SharedPrefsUtils.setString("new_v7_his_channal", mChannelChooesId);
            }
        });
        view.findViewById(R.id.vip1_channel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mChannelChooesId = "20840";
                if (mPopupWindow != null) {
                    mPopupWindow.dismiss();
                }
                if (mPantongRefresh != null) {
                    mPantongRefresh.autoRefresh();
                }
                SharedPrefsUtils.setString("IS_V7_NEW_INFO_MATION", "1");
                SharedPrefsUtils.setString("new_v7_his_channal", mChannelChooesId);
            }
        });
        view.findViewById(R.id.vip5_checannel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mChannelChooesId = "20850";
                if (mPopupWindow != null) {
                    mPopupWindow.dismiss();
                }
                if (mPantongRefresh != null) {
                    mPantongRefresh.autoRefresh();
                }
                SharedPrefsUtils.setString("IS_V7_NEW_INFO_MATION", "1");
                SharedPrefsUtils.setString("new_v7_his_channal", mChannelChooesId);
            }
        });
        view.findViewById(R.id.shoes_bags).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This option and the three after it use AppConfig ids, set IS_V7_NEW_INFO_MATION
                // to "0" and current_channel to 6. Each writes its own history_column value.
                mChannelChooesId = AppConfig.SHOEN_BAGS_CHANNEL_ID;
                SharedPrefsUtils.setString("IS_V7_NEW_INFO_MATION", "0");
                if (mPopupWindow != null) {
                    mPopupWindow.dismiss();
                }
                SharedPrefsUtils.setInt("current_channel", 6);
                SharedPrefsUtils.setString("history_column", "3333");
                if (mPantongRefresh != null) {
                    mPantongRefresh.autoRefresh();
                }
            }
        });
        view.findViewById(R.id.shoen_man).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mChannelChooesId = AppConfig.MAN_SHOEM_CHANNE_ID;
                SharedPrefsUtils.setString("IS_V7_NEW_INFO_MATION", "0");
                if (mPopupWindow != null) {
                    mPopupWindow.dismiss();
                }
                SharedPrefsUtils.setInt("current_channel", 6);
                SharedPrefsUtils.setString("history_column", "1111");
                if (mPantongRefresh != null) {
                    mPantongRefresh.autoRefresh();
                }
            }
        });
        view.findViewById(R.id.shoen_woman).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mChannelChooesId = AppConfig.WOMEN_SHEOMS_CHANNEL_ID;
                SharedPrefsUtils.setString("IS_V7_NEW_INFO_MATION", "0");
                if (mPopupWindow != null) {
                    mPopupWindow.dismiss();
                }
                SharedPrefsUtils.setInt("current_channel", 6);
                SharedPrefsUtils.setString("history_column", "2222");
                if (mPantongRefresh != null) {
                    mPantongRefresh.autoRefresh();
                }
            }
        });
        view.findViewById(R.id.sport).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //运动
                mChannelChooesId = AppConfig.SPORT_CHANNEL_ID;
                SharedPrefsUtils.setString("IS_V7_NEW_INFO_MATION", "0");
                if (mPopupWindow != null) {
                    mPopupWindow.dismiss();
                }
                SharedPrefsUtils.setInt("current_channel", 6);
                SharedPrefsUtils.setString("history_column", "4444");
                if (mPantongRefresh != null) {
                    mPantongRefresh.autoRefresh();
                }
            }
        });
        // Full-screen and focusable, so the popup takes touches and the back key while it is
        // showing. Outside touches do not dismiss it.
        mPopupWindow = new PopupWindow(view, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        mPopupWindow.setFocusable(true);
        mPopupWindow.setOutsideTouchable(false);
        mPopupWindow.setBackgroundDrawable(new BitmapDrawable());
        mPopupWindow.update();
        // Dismissing without a chosen channel closes the activity, so this screen is never left
        // running with no channel.
        mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                if (TextUtils.isEmpty(mChannelChooesId)) {
                    finish();
                }
            }
        });
    }

    /**
     * 声明相关变量
     */
    private float[] radius_left = new float[]
            {SizeUtils.dp2px(5), SizeUtils.dp2px(5), 0, 0, 0, 0, SizeUtils.dp2px(5), SizeUtils.dp2px(5),};

    private float[] radius_right = new float[]
            {0, 0, SizeUtils.dp2px(5), SizeUtils.dp2px(5), SizeUtils.dp2px(5), SizeUtils.dp2px(5), 0, 0,};

    /**
     * One map per palette color group, sent with every palette-mode request.
     */
    private List<Map<String, Object>> colorGroupList = new ArrayList<>();
    /**
     * Rgb strings sent with every request and passed to the picture detail screens under
     * "color_lsit_fdfaff".
     */
    private ArrayList<String> colorList = new ArrayList<>();

    private List<PalletBean.ResultBean.ColorGroupBean> color_group;
    private PalletBean.ResultBean mPalletBean;
    private String mPan_tong_title;
    private String mPanTongColorRgb;

    /**
     * Uses the saved history channel only when the just-channel flag is "1" and a history id
     * exists. Otherwise it falls back to the shoes-channel preference, which may be empty. The
     * result is also stored in mChannelChooesId.
     */
    private String getChannelId() {
        if (TextUtils.equals(SharedPrefsUtils.getString("is_v7_new_info_mation_just_channel_id"), "1") && !TextUtils.isEmpty(SharedPrefsUtils.getString("new_v7_his_channal"))) {
            mChannelChooesId = SharedPrefsUtils.getString("new_v7_his_channal");
            PrintUtilsJava.pringtLog("getChannelId---->1   " + mChannelChooesId);
            return  mChannelChooesId;
        }
        mChannelChooesId = SharedPrefsUtils.getString("v7_new_shoes_channel_id_id_new_shoes");
        return  mChannelChooesId;
    }
    /**
     * Checks the same condition as getChannelId, so "1" pairs with the history channel and "2"
     * with the fallback. Change both together.
     */
    private String getChannelType(){
        if (TextUtils.equals(SharedPrefsUtils.getString("is_v7_new_info_mation_just_channel_id"), "1") && !TextUtils.isEmpty(SharedPrefsUtils.getString("new_v7_his_channal"))) {
            return  "1";
        }
        return  "2";
    }
    @Override
    public void initRelativeDataList(List<PanTongRelativeColorBean.ResultBean.PicturesBean> clothesList, boolean isAppend, String picCount, String ispower, String istry) {
        showData(true);
        mIspower = ispower;
        mIstry = istry;
        mPicCount = picCount;
        if(mAdapter == null){
            mAdapter = new PanTongColorCorrelationAdapter(R.layout.search_image_item_color, clothesList);
            mAdapter.setType(1);
            mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    try {
                        // A non-empty error from the permission check stops the click before
                        // anything is opened.
                        String error = CheckPowerUtils.checkEnterRight(mIspower + "", PanTongColorRelativeCollocationActivity.this);
                        if(!TextUtils.isEmpty(error)){return;}
                        if (mAdapter == null) {
                            return;
                        }
                        Intent intent = new Intent(mContext, PicDetailsActivityNew.class);
                        // The visible list is handed over through WeakDataHolder under
                        // "DetailList" rather than in the intent; position indexes into that list.
                        List dataByPower = mAdapter.getDataByPower();
                        intent.putExtra("position", position);
                        intent.putExtra("detail_type",  10);
                        intent.putExtra("channel", mChannelChooesId);
                        intent.putExtra("chanene_type", getChannelType());
                        intent.putExtra("PAN_TONG_RGB", mPan_tong_rgb);
                        intent.putExtra("PAN_TONG_NAME", mPan_tong_name);
                        intent.putExtra("PAN_TONG_ID", mPan_tong_id);
                        // When the server sent no count, the size of the visible list is used
                        // instead.
                        if(!TextUtils.isEmpty(mPicCount)){
                            intent.putExtra("pic_count", mPicCount);
                        }else{
                            intent.putExtra("pic_count", dataByPower.size() + "");
                        }
                        intent.putExtra("is_power", Integer.parseInt(mIspower));
                        intent.putExtra("is_try", Integer.parseInt(mIstry));

                      // Palette mode also forwards the palette bean and its id, so the detail
                      // screen can repeat the palette query.
                      if(is_color){
                          intent.putExtra("colorID", mPalletBean.getId());
                          intent.putExtra("bean", mPalletBean);
                          intent.putExtra("is_color", is_color);
                      }
                        intent.putExtra("page", page);
                        Bundle bundle = new Bundle();
                        WeakDataHolder.getInstance().saveData("DetailList", dataByPower);
                        intent.putExtras(bundle);
                        startActivity(intent);
                    } catch (Exception e) {
                    }
                }
            });

            // Two vertical columns. GAP_HANDLING_NONE stops items from moving between spans while
            // scrolling.
            StaggeredGridLayoutManager gridLayoutManager = new StaggeredGridLayoutManager(2, RecyclerView.VERTICAL);
            mPantongRecyclerView.setLayoutManager(gridLayoutManager);
            gridLayoutManager.setGapStrategy(StaggeredGridLayoutManager.GAP_HANDLING_NONE);
            // Added only when this adapter is created, so the 9dp spacing is not stacked on later
            // pages.
            SpacesItemDecoration decoration = new SpacesItemDecoration(SizeUtils.dp2px(9));
            mPantongRecyclerView.addItemDecoration(decoration);
            mPantongRecyclerView.setAdapter(mAdapter);
        }else{
            if(isAppend){
                mAdapter.addData(clothesList);
            }else{
                mAdapter.setNewData(clothesList);
            }
        }
    }

    @Override
    public void setV725ClothesData(ArrayList<InfomationImageListBean.ResultBean.ListBean> list, boolean isAppend) {
        hideLoading();
        showData(true);
        if (iamgeListAdapter != null) {
            Boolean aBoolean = CheckPowerUtils.check72Right(mChannelChooesId, "0");
            iamgeListAdapter.setImageRight(aBoolean.booleanValue());
            if (isAppend) {
                iamgeListAdapter.addData(list);
            } else {
                iamgeListAdapter.setNewData(list);
            }
        } else {

            iamgeListAdapter = new InfomationImageStyleAdapterV7(list);
            Boolean aBoolean = CheckPowerUtils.check72Right(mChannelChooesId, "0");
            iamgeListAdapter.setImageRight(aBoolean.booleanValue());
            iamgeListAdapter.setOnEnteryDetialsSubjectListener(new InfomationImageStyleAdapterV7.OnEnteryDetialsSubjectListener() {
                @Override
                public void onEnteryDetails(int pos) {
                    if (iamgeListAdapter == null) {
                        return;
                    }
                    // A non-empty message means no access: it is shown as a toast and the detail
                    // screen is not opened.
                    String message = CheckPowerUtils.check72RightNow(PanTongColorRelativeCollocationActivity.this, mChannelChooesId, "0");
                    if (!TextUtils.isEmpty(message)) {
                        ToastUtils.showShort(message);
                        return;
                    }
                    // 服饰
                    Intent intent = new Intent(PanTongColorRelativeCollocationActivity.this, ClothesMaxPictureActivity744.class);
                    intent.putExtra("detail_type", 13);
                    intent.putExtra("position", pos);
                    intent.putExtra("data_type_v7", "3");
                    intent.putExtra("channel", mChannelChooesId);
                    intent.putExtra("pan_tong_rgb_size", mPan_tong_rgb);
                    intent.putExtra("page", page);
                    intent.putExtra("key_words", "");
                    intent.putExtra("color_lsit_fdfaff", colorList);
                    // The detail screen gets the whole adapter list through WeakDataHolder under
                    // "FolderSubject"; pos indexes into it.
                    WeakDataHolder.getInstance().saveData("FolderSubject", iamgeListAdapter.getData());
                    mContext.startActivity(intent);
                }
            });
            StaggeredGridLayoutManager staggeredGridLayoutManager = new StaggeredGridLayoutManager(2, RecyclerView.VERTICAL);
            // Item change animations are turned off for this grid.
            mPantongRecyclerView.setItemAnimator(null);
            mPantongRecyclerView.setLayoutManager(staggeredGridLayoutManager);
            staggeredGridLayoutManager.setGapStrategy(StaggeredGridLayoutManager.GAP_HANDLING_NONE);
            mPantongRecyclerView.setAdapter(iamgeListAdapter);
            // BaseQuickAdapter must be bound to the RecyclerView before setEmptyView is given a
            // layout id, so this order has to stay.
            iamgeListAdapter.bindToRecyclerView(mPantongRecyclerView);
            iamgeListAdapter.setEmptyView(R.layout.status_filter_no_data_new);
        }
    }

    @Override
    public void initRelativeDataListShoes734(ArrayList<InfomationImageListBean.ResultBean.ListBean> list, String picCount, String isPoser, boolean isAppend) {
        hideLoading();
        showData(true);
        mPicCount = picCount;
        if (pictureAdapter == null) {
            pictureAdapter = new ShoeModePictureAdapter(R.layout.v7_shoes_item_image_list_layout, list, isPoser);
            pictureAdapter.setOnEnteryDetialsSubjectListener(new ShoeModePictureAdapter.OnEnteryDetialsSubjectListener() {
                @Override
                public void onEnteryDetails(int pos, String isPoserInner) {
                    if (pictureAdapter == null) {
                        return;
                    }

                    // Only "1" and "2" open the shoe detail screen. Every other value goes to
                    // shoesCheckRightNow, which handles the lack of access.
                    if (TextUtils.equals(isPoserInner, "1") || TextUtils.equals(isPoserInner, "2")) {
                        // 鞋子
                        Intent intent = new Intent(mContext, ShoesMaxPictureInfoActivityNew733.class);
                        intent.putExtra("detail_type", 19);
                        intent.putExtra("pic_count", mPicCount);
                        intent.putExtra("position", pos);
                        intent.putExtra("data_type_v7", "3");
                        intent.putExtra("color_lsit_fdfaff", colorList);
                        intent.putExtra("channel", mChannelChooesId);
                        intent.putExtra("page", page);
                        WeakDataHolder.getInstance().saveData("FolderSubject", pictureAdapter.getData());
                        mContext.startActivity(intent);
                        return;
                    }
                    CheckPowerUtils.shoesCheckRightNow(isPoserInner, PanTongColorRelativeCollocationActivity.this);
                }
            });
            StaggeredGridLayoutManager staggeredGridLayoutManager = new StaggeredGridLayoutManager(2, RecyclerView.VERTICAL);
            mPantongRecyclerView.setItemAnimator(null);
            mPantongRecyclerView.setLayoutManager(staggeredGridLayoutManager);
            // The 9dp side padding stands in for the spacing decoration, which this grid does not
            // add.
            mPantongRecyclerView.setPadding(SizeUtils.dp2px(9),0,SizeUtils.dp2px(9),0);
            staggeredGridLayoutManager.setGapStrategy(StaggeredGridLayoutManager.GAP_HANDLING_NONE);
            mPantongRecyclerView.setAdapter(pictureAdapter);
        } else {
            pictureAdapter.setIsPoser(isPoser);
            if (isAppend) {
                pictureAdapter.addData(list);
            } else {
                pictureAdapter.setNewData(list);
            }
        }
    }

    @Override
    public void hideLoading() {
        super.hideLoading();
        if(mPantongRefresh != null){
            mPantongRefresh.finishRefresh();
            mPantongRefresh.finishLoadMore();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void scanModeMessage(MessageBean messageBean) {
        if (TextUtils.equals(messageBean.messageType, "LOGIN_SUCCESS")) {
            page = 1;

            if(is_color){
                mPresenter.loadRelationColorListPatter( 200, "1", page, mChannelChooesId, mColorId, getChannelType(), colorGroupList, colorList);
            }else{
                mPresenter.loadRelationColorList(mPan_tong_rgb ,mPan_tong_id,mPan_tong_name,  200, "1", page, mChannelChooesId, getChannelType(), colorList);
            }
        }else if(TextUtils.equals(messageBean.messageType, "message_type_for_color_board_retiver_inof")){
            // A chooser reply of "1" closes the screen. Any other value reloads through
            // setDataFromServer, which reads the newly saved channel preferences.
            String bloggerImageId = messageBean.bloggerImageId;
            if(TextUtils.equals(bloggerImageId, "1")){
                // 关闭
                finish();
            }else{
                // 请求颜色板
                setDataFromServer();
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mHandler != null) {
            // Removes the pending jump-to-top runnable, so it cannot run after the activity is
            // gone.
            mHandler.removeCallbacksAndMessages(null);
        }
    }

    /**
     * Switches between the data container and the no-data view, keeping exactly one of the two
     * visible.
     */
    public void showData(boolean isData) {
        if (isData) {
            mDataontainer.setVisibility(View.VISIBLE);
            mNodata.setVisibility(View.GONE);
        } else {
            mDataontainer.setVisibility(View.GONE);
            mNodata.setVisibility(View.VISIBLE);
        }
    }
}
