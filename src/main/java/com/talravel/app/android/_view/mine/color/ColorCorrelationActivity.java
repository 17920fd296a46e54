/*
 * Shows images related to a chosen set of colors: a strip of color swatches at the top and a
 * two-column staggered grid of results below. Results load page by page through
 * ColorCorrelationPresenter, which calls back into setViewData, setAdapter and finishRefresh. The
 * color id and swatch list arrive as intent extras, and getChannelId works out the channel id from
 * two shared-preference values. If no channel is stored yet, a full-screen channel selector popup
 * opens instead of loading; picking a channel reloads from page 1. The page number, channel id and
 * picture count are shared between the load callbacks and the item click handler.
 */
package com.talravel.app.android._view.mine.color;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.talravel.app.android._contract.ColorCorrelationContract;
import com.talravel.app.android._presenter.ColorCorrelationPresenter;
import com.talravel.app.android._view.information.detail.PicDetailActivity;
import com.talravel.app.android.adapter.ColorCorrelationAdapter;
import com.talravel.app.android.app.AppConfig;
import com.talravel.app.android.base.BaseActivity;
import com.talravel.app.android.entity.ColorViewBean;
import com.talravel.app.android.entity.DtDetailBean;
import com.talravel.app.android.entity.MessageBean;
import com.talravel.app.android.utils.MessageBeanUtils;
import com.talravel.app.android.utils.SharedPrefsUtils;
import com.talravel.app.android.utils.SizeUtils;
import com.talravel.app.android.utils.WeakDataHolder;
import com.talravel.app.android.view.ChanneSelectedLayout;
import com.talravel.app.android.view.SpacesItemDecoration;
import com.talravel.app.android.view.titlebar.CommonTitleBar;
import com.luck.picture.lib.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class ColorCorrelationActivity extends BaseActivity implements ColorCorrelationContract.View {
    @BindView(com.talravel.app.android.R.id.ll_content)
    LinearLayout mLlContent;
    @BindView(com.talravel.app.android.R.id.root_aa)
    LinearLayout root;
    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    @BindView(com.talravel.app.android.R.id.refresh)
    SmartRefreshLayout mRefresh;
    @BindView(com.talravel.app.android.R.id.titlebar)
    CommonTitleBar mTitlebar;

    private String mColorId;
    private List<ColorViewBean> dataList = new ArrayList<>();
    private ColorCorrelationPresenter mPresenter;
    /**
     * 1-based page index: refresh and channel changes reset it to 1, load-more increments it
     * before requesting, and it is forwarded to the detail screen.
     */
    private int page = 1;
    private ColorCorrelationAdapter mAdapter;
    /**
     * Stays null until getChannelId matches a known history_column value; while it is null or
     * empty, dismissing the channel popup finishes the activity.
     */
    private String mChannelId;
    private PopupWindow mPopupWindow;
    /**
     * Total picture count from the server; when it is unset, item clicks fall back to the size of
     * the loaded list.
     */
    private String mPicCount;
    /**
     * Corner radii in GradientDrawable order, as x,y pairs for top-left, top-right, bottom-right
     * and bottom-left, so radius_left rounds only the two left corners by 5dp and radius_right
     * only the two right ones.
     */
    private float[] radius_left = new float[]{SizeUtils.dp2px(5.0F), SizeUtils.dp2px(5.0F), 0, 0, 0, 0, SizeUtils.dp2px(5.0F), SizeUtils.dp2px(5.0F)};
    private float[] radius_right = new float[]{0, 0, SizeUtils.dp2px(5.0F), SizeUtils.dp2px(5.0F), SizeUtils.dp2px(5.0F), SizeUtils.dp2px(5.0F), 0, 0};

    @Override
    protected int setLayout() {
        return com.talravel.app.android.R.layout.activity_color_correlation;
    }

    @Override
    protected void initPresenter() {
        mPresenter = new ColorCorrelationPresenter(this);
    }

    @Override
    protected void initView() {
        Intent intent = getIntent();
        // dataList is filled before setTitleColor runs because the swatch strip is built from it;
        // an absent or empty colorList leaves the strip blank.
        mColorId = intent.getStringExtra("colorID");
        List<ColorViewBean> colorList = (List<ColorViewBean>) intent.getSerializableExtra("colorList");
        if (colorList != null && colorList.size() > 0) {
            dataList.addAll(colorList);
        }
        // Clears whatever the layout placed in the strip so that only the swatches built below are
        // shown.
        mLlContent.removeAllViews();
        setTitleColor();
        initListener();
        // The popup must exist before initData and the title bar toggle use mPopupWindow.
        initPopupWindow();
    }

    /**
     * Each swatch gets zero width and a layout weight equal to its height value, so widths are
     * proportional: heights 3 and 1 give 3/4 and 1/4 of the strip. Color.parseColor throws
     * IllegalArgumentException on an unparseable color string.
     */
    private void setTitleColor() {
        // A lone swatch gets all four corners rounded; otherwise only the two outer ends of the
        // strip are rounded.
        if (dataList.size() == 1) {
            ColorViewBean colorViewBean = dataList.get(0);
            View colorView = new View(mContext);
            GradientDrawable drawable = new GradientDrawable();
            drawable.setCornerRadius(SizeUtils.dp2px(5.0F));
            drawable.setColor(Color.parseColor(colorViewBean.getColor()));
            colorView.setBackgroundDrawable(drawable);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, colorViewBean.getHeight());
            mLlContent.addView(colorView, params);
        } else {
            for (int i = 0; i < dataList.size(); i++) {
                ColorViewBean colorViewBean = dataList.get(i);
                View colorView = new View(mContext);
                GradientDrawable drawable = new GradientDrawable();

                if (i == 0) {
                    drawable.setCornerRadii(radius_left);
                } else if (i == dataList.size() - 1) {
                    drawable.setCornerRadii(radius_right);
                }
                drawable.setColor(Color.parseColor(colorViewBean.getColor()));
                colorView.setBackgroundDrawable(drawable);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, colorViewBean.getHeight());
                mLlContent.addView(colorView, params);
            }
        }
    }

    @Override
    protected void initData() {
        // Loading only starts when a column is stored and current_channel is not -1; otherwise the
        // user must pick a channel first.
        if (!TextUtils.isEmpty(SharedPrefsUtils.getString("history_column")) && SharedPrefsUtils.getInt("current_channel") != -1) {
            getChannelId();
            // The first load passes request type 100 with "-1", the channel-change reload also
            // passes "-1", and refresh and load-more pass "1".
            mPresenter.loadData(100, "-1", page, mChannelId, mColorId);
        } else {
            if (mTitlebar != null) {
                // Showing is deferred 200 ms through the title bar's message queue, because a
                // popup cannot attach before the activity window has a token; the try block
                // absorbs any failure to show.
                mTitlebar.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        //弹出频道选择popupWindow
                        try {
                            mPopupWindow.showAtLocation(root, Gravity.NO_GRAVITY, 0, 0);
                        } catch (Exception e) {

                        }
                    }
                }, 200);
            }
        }
    }


    private void initListener() {
        mTitlebar.setListener(new CommonTitleBar.OnTitleBarListener() {
            @Override
            public void onClicked(View v, int action, String extra) {
                if (action == CommonTitleBar.ACTION_LEFT_BUTTON) {
                    finish();
                } else if (action == CommonTitleBar.ACTION_RIGHT_BUTTON) {
                    // The right title button toggles the channel selector open or closed.
                    if (!mPopupWindow.isShowing()) {
                        mPopupWindow.showAtLocation(root, Gravity.NO_GRAVITY, 0, 0);
                    } else {
                        mPopupWindow.dismiss();
                    }
                }
            }
        });

        mRefresh.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // The counter advances before the request, so each load-more asks for the next
                // page with request type 300.
                page++;
                mPresenter.loadData(300, "1", page, mChannelId, mColorId);
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Pull-to-refresh restarts at page 1 with request type 200, the same type the
                // channel change uses.
                page = 1;
                mPresenter.loadData(200, "1", page, mChannelId, mColorId);
            }
        });
    }

    @Override
    public void setViewData(DtDetailBean data) {
        if (data == null) {
            return;
        }
        // An empty picCount keeps the earlier value instead of clearing it.
        if (!TextUtils.isEmpty(data.picCount)) {
            mPicCount = data.picCount;
        }
    }

    @Override
    public void setAdapter(final List<DtDetailBean.ResultBean> dataList) {
        // Only the first call sets up the grid, the spacing and the adapter with the given list.
        // Later calls just notify, so the adapter keeps showing the list it was built with, and
        // new results must already be in that same list object.
        if (mAdapter == null) {
            mRecyclerView.setLayoutManager(new StaggeredGridLayoutManager(2, OrientationHelper.VERTICAL));
            SpacesItemDecoration decoration = new SpacesItemDecoration(SizeUtils.dp2px(5.0F));
            mRecyclerView.addItemDecoration(decoration);
            mAdapter = new ColorCorrelationAdapter(com.talravel.app.android.R.layout.item_color_correlation, dataList);
            mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    Intent intent = new Intent(mContext, PicDetailActivity.class);
                    intent.putExtra("position", position);
                    if (!TextUtils.isEmpty(mPicCount)) {
                        intent.putExtra("pic_count", mPicCount);
                    } else {
                        // Without a server count, the number of loaded items is sent as a string.
                        intent.putExtra("pic_count", dataList.size() + "");
                    }

                    intent.putExtra("channel", mChannelId);
                    intent.putExtra("is_power", 1);
                    intent.putExtra("is_try", 0);
                    intent.putExtra("page", page);
                    intent.putExtra("is_from_pallet", true);
                    intent.putExtra("pallet_id", mColorId);
                    Bundle bundle = new Bundle();
                    // The loaded list is passed through WeakDataHolder under the key "DetailList",
                    // not as an intent extra.
                    WeakDataHolder.getInstance().saveData("DetailList", dataList);
                    intent.putExtras(bundle);
                    startActivity(intent);
                }
            });
            mRecyclerView.setAdapter(mAdapter);
        } else {
            mAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void finishRefresh(boolean isRefresh, boolean isLoadMore) {
        // Guards against the bindings having been cleared by the time the presenter reports back.
        if (mRefresh != null) {
            if (isRefresh) {
                mRefresh.finishRefresh();
            }

            if (isLoadMore) {
                mRefresh.finishLoadMore();
            }
        }
    }

    private void initPopupWindow() {
        // Inflated with a null parent, so the layout root's LayoutParams are ignored and the
        // PopupWindow size set below applies.
        View pop = LayoutInflater.from(this).inflate(com.talravel.app.android.R.layout.activity_channel_select_layout, null);
        ChanneSelectedLayout channelLayout = (ChanneSelectedLayout) pop.findViewById(com.talravel.app.android.R.id.channle_layout);
        channelLayout.setScanmodel_containerVisility();
        CommonTitleBar popTitleBar = (CommonTitleBar) pop.findViewById(R.id.activity_channel_titlebar);
        popTitleBar.setListener(new CommonTitleBar.OnTitleBarListener() {
            @Override
            public void onClicked(View v, int action, String extra) {
                if (action == CommonTitleBar.ACTION_LEFT_BUTTON) {
                    if (mPopupWindow != null) {
                        mPopupWindow.dismiss();
                    }
                }
            }
        });
        channelLayout.setOnChannelSelectListener(new ChanneSelectedLayout.OnChannelSelectListener() {
            @Override
            public void onChanelSelected() {
                //频道选择
                if (mPopupWindow != null) {
                    mPopupWindow.dismiss();
                }

                // The new channel id is read again from shared preferences before page 1 is
                // reloaded.
                getChannelId();
                //重新加载数据
                page = 1;

                mPresenter.loadData(200, "-1", page, mChannelId, mColorId);
                //发消息通知频道已切换
                MessageBean messageBean = MessageBeanUtils.getInstance().getMessageBean();
                messageBean.message = "CHANNEL_CHOOESS_REFRESH";
                // The shared MessageBean is posted on the default EventBus with this message so
                // that other subscribers can react to the channel change.
                EventBus.getDefault().post(messageBean);
            }

            @Override
            public void onScanModeSelected(int model) {
            }
        });

        // Full-screen and focusable so the popup receives key input. A non-null background
        // drawable lets the back key dismiss it on older platform versions.
        mPopupWindow = new PopupWindow(pop, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        mPopupWindow.setFocusable(true);
        mPopupWindow.setOutsideTouchable(false);
        mPopupWindow.setBackgroundDrawable(new BitmapDrawable());
        mPopupWindow.update();
        mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {

            @Override
            public void onDismiss() {
                // Closing the selector without a channel id leaves nothing to load, so the
                // activity finishes. This check runs on every dismissal, including after a pick
                // and from the popup's back button.
                if (TextUtils.isEmpty(mChannelId)) {
                    ColorCorrelationActivity.this.finish();
                }
            }
        });
    }

    /**
     * Maps the stored column and channel to a channel id: current_channel 5 picks a fixed literal
     * for the column, and any other value picks the matching AppConfig constant. For example,
     * "1111" with channel 5 gives "2084", and with channel 2 gives MAN_SHOEM_CHANNE_ID. An
     * unrecognised column leaves mChannelId unchanged.
     */
    private void getChannelId() {
        String historyColumn = SharedPrefsUtils.getString("history_column");
        int currentChannel = SharedPrefsUtils.getInt("current_channel");
        if ("2222".equals(historyColumn)) {
            //女鞋
            if (currentChannel == 5) {
                mChannelId = "2085";
            } else {
                mChannelId = AppConfig.WOMEN_SHEOMS_CHANNEL_ID;
            }
        } else if ("1111".equals(historyColumn)) {
            //男鞋
            if (currentChannel == 5) {
                mChannelId = "2084";
            } else {
                mChannelId = AppConfig.MAN_SHOEM_CHANNE_ID;
            }
        } else if ("4444".equals(historyColumn)) {
            //运动
            if (currentChannel == 5) {
                mChannelId = "111363";
            } else {
                mChannelId = AppConfig.SPORT_CHANNEL_ID;
            }
        } else if ("3333".equals(historyColumn)) {
            //鞋包
            if (currentChannel == 5) {
                mChannelId = "111362";
            } else {
                mChannelId = AppConfig.SHOEN_BAGS_CHANNEL_ID;
            }
        }
    }
}
