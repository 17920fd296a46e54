/*
 * Lists the user's palettes with PalletAdapter and hands loading, deleting and reordering to
 * PalletPresenter. Results come back through setAdapter from the PalletContract.View interface.
 * The title bar either closes the screen or opens PalletEditActivity, and tapping a row opens
 * PalletDetailActivity with that row's bean. Rows can be swiped left to delete or dragged; each
 * drop sends the whole list as JSON. A "color_update" event reloads the list.
 */
package com.talravel.app.android._view.mine.color;

import android.content.Context;
import android.content.Intent;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Vibrator;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.listener.OnItemDragListener;
import com.chad.library.adapter.base.listener.OnItemSwipeListener;
import com.talravel.app.android._contract.PalletContract;
import com.talravel.app.android._presenter.PalletPresenter;
import com.talravel.app.android.adapter.PalletAdapter;
import com.talravel.app.android.base.BaseActivity;
import com.talravel.app.android.entity.MessageBean;
import com.talravel.app.android.entity.PalletBean;
import com.talravel.app.android.utils.SizeUtils;
import com.talravel.app.android.view.CustomItemDecorator;
import com.chad.library.adapter.base.callback.ItemDragAndSwipeCallback;
import com.talravel.app.android.view.titlebar.CommonTitleBar;
import com.talravel.app.android.utils.ScreenUtils;
import com.google.gson.Gson;
import com.luck.picture.lib.R;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PalletActivity extends BaseActivity implements PalletContract.View {
    /**
     * R here is the imported com.luck.picture.lib.R, so this id comes from that package; the other
     * ids spell out the app's R in full.
     */
    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    @BindView(com.talravel.app.android.R.id.rl_add)
    RelativeLayout mRlAdd;
    @BindView(com.talravel.app.android.R.id.titlebar)
    CommonTitleBar mTitlebar;
    private PalletPresenter mPresenter;
    /**
     * Screen width in pixels, set in initView before any data arrives; it sizes the adapter rows
     * and sets the swipe-hint threshold.
     */
    private int mScreenWidth;
    private PalletAdapter mAdapter;
    private ItemDragAndSwipeCallback mItemDragAndSwipeCallback;
    private ItemTouchHelper mItemTouchHelper;

    @Override
    protected void initPresenter() {
        mPresenter = new PalletPresenter(this);
    }

    @Override
    protected int setLayout() {
        return com.talravel.app.android.R.layout.activity_pallet;
    }

    @Override
    protected void initView() {
        mScreenWidth = ScreenUtils.getScreenWidth(this);
        initListener();
    }

    private void initListener() {
        mTitlebar.setListener((v, action, extra) -> {
            if (action == CommonTitleBar.ACTION_LEFT_BUTTON) {
                finish();
            } else if (action == CommonTitleBar.ACTION_RIGHT_BUTTON) {
                Intent intent = new Intent(PalletActivity.this, PalletEditActivity.class);
                startActivity(intent);
            }


        });
    }

    @Override
    protected void initData() {
        // The first load uses tag 100 and "-1"; the event reload uses tag 200 and "1".
        mPresenter.loadData(100, "-1");
    }

    @Override
    public void setAdapter(List<PalletBean.ResultBean> dataList, boolean isAppend) {
        // The first call builds everything. Later calls only call notifyDataSetChanged, so new
        // rows show only if dataList is the same list object the adapter already holds.
        if (mAdapter == null) {
            mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
            mAdapter = new PalletAdapter(dataList, mScreenWidth);
            mAdapter.setEmptyView(onCreateView());
            mAdapter.addFooterView(onCreateFooterView());
            setAdapterSetting();
            mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    // Reads from the dataList captured on the first call, not from
                    // mAdapter.getData().
                    if (dataList.get(position) != null) {
                        PalletBean.ResultBean bean = dataList.get(position);
                        Intent intent = new Intent(PalletActivity.this, PalletDetailActivity.class);
                        intent.putExtra("bean", bean);
                        startActivity(intent);

                    }
                }
            });
            mRecyclerView.addItemDecoration(new CustomItemDecorator(0, SizeUtils.dp2px(5), 0, 0));
            mRecyclerView.setAdapter(mAdapter);
        } else {
            mAdapter.notifyDataSetChanged();
        }

    }

    /**
     * Sets up left-swipe deletion and drag reordering on one shared ItemDragAndSwipeCallback and
     * ItemTouchHelper.
     */
    private void setAdapterSetting() {

        Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setTextSize(SizeUtils.dp2px(20));
        paint.setColor(Color.WHITE);
        mItemDragAndSwipeCallback = new ItemDragAndSwipeCallback(mAdapter);
        mItemTouchHelper = new ItemTouchHelper(mItemDragAndSwipeCallback);
        mItemTouchHelper.attachToRecyclerView(mRecyclerView);

        mItemDragAndSwipeCallback.setSwipeMoveFlags(ItemTouchHelper.LEFT);// 开始滑动删除
        mAdapter.enableSwipeItem();
        mAdapter.setOnItemSwipeListener(new OnItemSwipeListener() {
            @Override
            public void onItemSwipeStart(RecyclerView.ViewHolder viewHolder, int pos) {

            }

            @Override
            public void clearView(RecyclerView.ViewHolder viewHolder, int pos) {

            }

            @Override
            public void onItemSwiped(RecyclerView.ViewHolder viewHolder, int pos) {
                // The size check skips the lookup on an empty list; pos indexes the adapter data.
                // The palette id is sent with tag 300.
                if (mAdapter.getData() != null && mAdapter.getData().size() > 0) {
                    PalletBean.ResultBean colorDomain = mAdapter.getData().get(pos);
                    mPresenter.deleteColor(300, "1", colorDomain.getId());
                }

            }

            @Override
            public void onItemSwipeMoving(Canvas canvas, RecyclerView.ViewHolder viewHolder, float dX, float dY, boolean isCurrentlyActive) {
                int layoutPosition = ((BaseViewHolder) viewHolder).getLayoutPosition();
                if (layoutPosition != RecyclerView.NO_POSITION) {
                    canvas.drawColor(ContextCompat.getColor(PalletActivity.this, com.talravel.app.android.R.color.color_ff3c74));// 全屏
                    // Half the screen width; on a 1080px screen a row moved 540px or more shows
                    // the release hint.
                    if (Math.abs(dX) >= mScreenWidth / 2.0F) {
                        // Drawn 35dp in and 55dp down; at 3x density that is x 105 and y 165
                        // pixels.
                        canvas.drawText("松手删除", SizeUtils.dp2px(70) / 2, SizeUtils.dp2px(110) / 2, paint);
                    } else {
                        canvas.drawText("左滑删除", SizeUtils.dp2px(70) / 2, SizeUtils.dp2px(110) / 2, paint);
                    }
                }
            }
        });
        mAdapter.enableDragItem(mItemTouchHelper);
        mAdapter.setOnItemDragListener(new OnItemDragListener() {
            @Override
            public void onItemDragStart(RecyclerView.ViewHolder viewHolder, int pos) {
                // A 20 ms vibration marks the start of a drag.
                Vibrator vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
                vibrator.vibrate(20);
            }

            @Override
            public void onItemDragMoving(RecyclerView.ViewHolder source, int from, RecyclerView.ViewHolder target, int to) {

            }

            @Override
            public void onItemDragEnd(RecyclerView.ViewHolder viewHolder, int pos) {
                // Each drop sends the whole current list in its new order, serialised by Gson,
                // with tag 500; there is no separate save step.
                if (mAdapter.getData() != null && mAdapter.getData().size() > 0) {
                    List<PalletBean.ResultBean> data = mAdapter.getData();
                    Gson gson = new Gson();
                    String json = gson.toJson(data);
                    mPresenter.moveColorUpdate(500, "1", json);
                }
            }
        });

    }

    private View onCreateFooterView() {
        return View.inflate(this, com.talravel.app.android.R.layout.empty_pallet_foot, null);
    }


    /**
     * Shown by the adapter while it has no rows; the footer is added separately and is not part of
     * this view.
     */
    private View onCreateView() {
        return View.inflate(this, com.talravel.app.android.R.layout.empty_pallet, null);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageBean bean) {

        // Other message types do nothing; "color_update" reloads with tag 200.
        switch (bean.messageType) {
            case "color_update"://编辑后退到色盘界面重新刷新数据
                mPresenter.loadData(200, "1");
                break;
        }

    }

    /**
     * onMessageEvent only receives events if this instance is registered; returning true opts in.
     */
    @Override
    protected boolean needRegisterEvent() {
        return true;
    }
}
