/*
 * Shows one saved palette. The PalletBean.ResultBean passed as "bean" supplies the title and color
 * groups. Once ll_content has been measured, each group becomes a ColorViewBean whose height is
 * its percentage of the available height, and the groups are listed in a vertical RecyclerView
 * that does not scroll. The right title-bar button toggles a popup with three actions: edit in
 * PalletEditActivity, save the drawn list to the gallery, or open
 * PanTongColorRelativeCollocationActivity. dataList is shared by the adapter and both outgoing
 * intents, and a "color_update_detail" event replaces its rows and the title in place.
 */
package com.talravel.app.android._view.mine.color;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import butterknife.BindView;

import com.talravel.app.android._view.home.PanTongColorRelativeCollocationActivity;
import com.talravel.app.android.adapter.PalletDetailAdapter;
import com.talravel.app.android.base.BaseActivity;
import com.talravel.app.android.entity.ColorViewBean;
import com.talravel.app.android.entity.MessageBean;
import com.talravel.app.android.entity.PalletBean;
import com.talravel.app.android.utils.AsynDownLoagPic;
import com.talravel.app.android.utils.ImageUtils;
import com.talravel.app.android.utils.SizeUtils;
import com.talravel.app.android.view.titlebar.CommonTitleBar;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.luck.picture.lib.R;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 配色详情页面
 */

public class PalletDetailActivity extends BaseActivity implements View.OnClickListener {
    @BindView(R.id.titlebar)
    CommonTitleBar mTitlebar;
    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    @BindView(com.talravel.app.android.R.id.ll_content)
    LinearLayout mLlContent;

    /**
     * The adapter holds this same list object, so it is only ever cleared and refilled and never
     * reassigned.
     */
    private List<ColorViewBean> dataList = new ArrayList<>();
    /**
     * Height of ll_content less SizeUtils.dp2px(48), and the base that each group's wid percentage
     * is taken of.
     */
    private int mContentHeight;
    private int mContentWidth;
    private PalletDetailAdapter mAdapter;
    private PopupWindow mPopupWindow;
    private View mPopupWindowView;
    private RelativeLayout mRl_edit;
    private RelativeLayout mRl_downLoad;
    private RelativeLayout mRl_attch;
    private PalletBean.ResultBean mPalletBean;


    @Override
    protected int setLayout() {
        return com.talravel.app.android.R.layout.activity_detail_pallet;
    }

    @Override
    protected void initPresenter() {
    }

    @Override
    protected void initView() {
        // The caller must supply a PalletBean.ResultBean under "bean", because this method and
        // createData both dereference it.
        mPalletBean = (PalletBean.ResultBean) getIntent().getSerializableExtra("bean");
        // A null or empty title leaves the title bar's own text in place.
        if (!TextUtils.isEmpty(mPalletBean.getTitle())) {
            mTitlebar.getCenterTextView().setText(mPalletBean.getTitle());
        }
        initListener();
        // The popup is built here so the right-button handler can query isShowing on an existing
        // instance.
        initPopupWindow();
    }

    @Override
    protected void initData() {
        // Width and height read as zero before layout, so sizing waits for the first global layout
        // pass.
        mLlContent.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Removing the listener first keeps later layout passes from running createData
                // again and appending duplicate rows to dataList.
                mLlContent.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                mContentWidth = mLlContent.getWidth();
                // For example, with a 1200 px tall content area and dp2px(48) returning 144,
                // mContentHeight is 1056.
                mContentHeight = mLlContent.getHeight() - SizeUtils.dp2px(48);
                createData();
                setRVItem();
            }
        });
    }

    private void createData() {
        List<PalletBean.ResultBean.ColorGroupBean> color_group = mPalletBean.getColor_group();
        // A null or empty color_group leaves dataList empty, and the list then shows no rows.
        if (color_group != null && color_group.size() > 0) {
            for (int i = 0; i < color_group.size(); i++) {
                PalletBean.ResultBean.ColorGroupBean colorGroupBean = color_group.get(i);
                ColorViewBean colorViewBean = new ColorViewBean();
                colorViewBean.setColor(colorGroupBean.getCol());
                colorViewBean.setName(colorGroupBean.getName());
                colorViewBean.setName_zh(colorGroupBean.getName_zh());
                if (colorGroupBean.getWid() > 0) {
                    // wid is a percentage, and adding 0.5 before the int cast rounds to the
                    // nearest pixel. For example, wid 33 with mContentHeight 1056 gives 0.33 ×
                    // 1056 ≈ 348.48, which becomes 348. A wid of zero or less leaves the bean's
                    // height unset.
                    colorViewBean.setHeight((int) ((colorGroupBean.getWid() / 100f) * mContentHeight + 0.5f));
                }
                dataList.add(colorViewBean);
            }
        }
    }

    private void setRVItem() {
        // Vertical scrolling is disabled, so the rows stay where the height calculation placed
        // them.
        LinearLayoutManager layout = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        //设置布局管理器
        mRecyclerView.setLayoutManager(layout);

        // The adapter is created only after createData, so its first draw already has every row.
        mAdapter = new PalletDetailAdapter(com.talravel.app.android.R.layout.item_pallet_datail, dataList);
        mRecyclerView.setAdapter(mAdapter);
    }

    private void initListener() {
        mTitlebar.setListener(new CommonTitleBar.OnTitleBarListener() {
            @Override
            public void onClicked(View v, int action, String extra) {
                // Only the left and right buttons are handled, and other actions are ignored.
                switch (action) {
                    case CommonTitleBar.ACTION_LEFT_BUTTON:
                        finish();
                        break;
                    case CommonTitleBar.ACTION_RIGHT_BUTTON:
                        //弹出或关闭弹框
                        if (!mPopupWindow.isShowing()) {
                            // The popup drops below the title bar aligned to its right edge,
                            // shifted left by dp2px(8) and up by dp2px(20).
                            mPopupWindow.showAsDropDown(mTitlebar, -SizeUtils.dp2px(8), -SizeUtils.dp2px(20), Gravity.RIGHT);
                        } else {
                            mPopupWindow.dismiss();
                        }
                        break;
                }
            }
        });
    }

    /**
     * 初始化Popupwindow
     */
    private void initPopupWindow() {
        // With a null root, the fixed width and height given to the PopupWindow below set its
        // size.
        mPopupWindowView = LayoutInflater.from(this).inflate(com.talravel.app.android.R.layout.popup_color_layout, null);
        mRl_edit = mPopupWindowView.findViewById(com.talravel.app.android.R.id.rl_edit);
        mRl_downLoad = mPopupWindowView.findViewById(com.talravel.app.android.R.id.rl_downLoad);
        mRl_attch = mPopupWindowView.findViewById(com.talravel.app.android.R.id.rl_attch);

        mRl_edit.setOnClickListener(this);
        mRl_downLoad.setOnClickListener(this);
        mRl_attch.setOnClickListener(this);
        //设置view
        mPopupWindow = new PopupWindow(mPopupWindowView, SizeUtils.dp2px(108), SizeUtils.dp2px(127));
        // 设置PopupWindow是否能响应外部点击事件
        mPopupWindow.setFocusable(true);
        // Focusable, outside-touchable and a background drawable together let a tap outside the
        // popup or the back key dismiss it.
        mPopupWindow.setOutsideTouchable(true);
        mPopupWindow.setBackgroundDrawable(new BitmapDrawable());
        mPopupWindow.update();
        // 设置显示隐藏监听
        mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {

            }
        });
    }

    @Override
    public void onClick(View v) {
        // Each action closes the popup after it has started its work.
        switch (v.getId()) {
            case com.talravel.app.android.R.id.rl_edit:
                //编辑
                Intent intent = new Intent(this, PalletEditActivity.class);
                intent.putExtra("title", mPalletBean.getTitle());
                intent.putExtra("colorID", mPalletBean.getId());
                intent.putExtra("isFromColorDetail", true);

                Bundle bundle = new Bundle();
                // The list travels by serialization, so both ArrayList and its ColorViewBean
                // elements must be serializable.
                bundle.putSerializable("colorList", (Serializable) dataList);
                intent.putExtras(bundle);
                startActivity(intent);
                if (mPopupWindow != null) {
                    mPopupWindow.dismiss();
                }
                break;
            case com.talravel.app.android.R.id.rl_downLoad:
                //下载
                Bitmap bitmap = ImageUtils.view2Bitmap(mRecyclerView);
                new AsynDownLoagPic(mContext).saveImageToGallery(mContext, bitmap);
                if (mPopupWindow != null) {
                    mPopupWindow.dismiss();
                }
                break;
            case com.talravel.app.android.R.id.rl_attch:
                //附加
                Intent intent1 = new Intent(this, PanTongColorRelativeCollocationActivity.class);
                intent1.putExtra("colorID",mPalletBean.getId());
                Bundle bundle1=new Bundle();
                bundle1.putSerializable("colorList",(Serializable) dataList);

                // This target also receives the whole bean and the is_color flag, in addition to
                // the color list and id.
                intent1.putExtra("bean", mPalletBean);
                intent1.putExtra("is_color", true);
                intent1.putExtras(bundle1);

                startActivity(intent1);
                if (mPopupWindow != null) {
                    mPopupWindow.dismiss();
                }
                break;
        }
    }

    @Override
    protected boolean needRegisterEvent() {
        // Returning true opts this screen in to event delivery, and onMessageEvent depends on
        // that.
        return true;
    }

    /**
     * Delivery on the main thread lets the handler update the title and adapter directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageBean messageBean) {

        switch (messageBean.messageType) {
            case "color_update_detail":
                mTitlebar.getCenterTextView().setText(messageBean.desc);
                Gson gson = new Gson();
                // The message holds a JSON array of ColorViewBean, and desc holds the new title.
                List<ColorViewBean> colorBeanList = gson.fromJson(messageBean.message, new TypeToken<List<ColorViewBean>>() {
                }.getType());
                // Refilling the shared list instead of replacing it keeps the adapter's reference
                // valid, so notifyDataSetChanged shows the new rows.
                dataList.clear();
                dataList.addAll(colorBeanList);
                mAdapter.notifyDataSetChanged();
                break;
        }
    }
}
