/*
 * Lets the user edit a palette shown as a vertical stack of colour bands that share the height of
 * the content area. Incoming band heights are percentages; they become pixels once the content
 * layout is measured, and saving turns them back into whole-number widths that sum to 100 when
 * there are several bands. Bands can be swiped left to delete or dragged to reorder, and both
 * callbacks post to a handler that re-spreads the heights or refreshes the list. A picker panel,
 * filled through the presenter, shows either category lists or search results. Confirm copies the
 * selected colours into the palette, up to ten, and the saved list goes back to the caller as the
 * activity result on back or save.
 */
package com.talravel.app.android._view.mine.color;

import android.content.Intent;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Vibrator;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.listener.OnItemDragListener;
import com.chad.library.adapter.base.listener.OnItemSwipeListener;
import com.talravel.app.android.R;
import com.talravel.app.android._av7._view.utils.PrintUtilsJava;
import com.talravel.app.android._contract.PalletEditContract;
import com.talravel.app.android._presenter.PalletEditPresenter;
import com.talravel.app.android.adapter.ColorLeftAdapter;
import com.talravel.app.android.adapter.ColorRightAdapter;
import com.talravel.app.android.adapter.PalletEditAdapter;
import com.talravel.app.android.base.BaseActivity;
import com.talravel.app.android.entity.ColorBordDetailBean;
import com.talravel.app.android.entity.ColorSearchBean;
import com.talravel.app.android.entity.ColorViewBean;
import com.talravel.app.android.entity.FilterPanTongColorBean;
import com.talravel.app.android.entity.MessageBean;
import com.talravel.app.android.entity.PanTongColorBean;
import com.talravel.app.android.utils.MessageBeanUtils;
import com.talravel.app.android.utils.SizeUtils;
import com.talravel.app.android.utils.ToastUtils;
import com.chad.library.adapter.base.callback.ItemDragAndSwipeCallback;
import com.google.gson.Gson;

import java.io.Serializable;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class PalletEditActivity extends BaseActivity implements PalletEditContract.View {
    @BindView(R.id.tv_back)
    View back;
    @BindView(R.id.ll_content)
    LinearLayout mLlContent;
    /**
     * Bands in display order, shared with mAdapter; after the first layout pass their heights are
     * pixels of mContentHeight, not percentages.
     */
    private List<ColorViewBean> dataList = new ArrayList<>();
    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.rl_selectColor)
    RelativeLayout mRlSelectColor;
    @BindView(R.id.search_et)
    EditText mSearchEt;
    @BindView(R.id.rv_left)
    RecyclerView mRvLeft;
    @BindView(R.id.rv_right)
    RecyclerView mRvRight;
    @BindView(R.id.rv_search)
    RecyclerView mSearchList;
    @BindView(R.id.iv_cancel)
    ImageView mIvBack;
    @BindView(R.id.edit_title)
    EditText mEditTitle;
    private PalletEditAdapter mAdapter;
    private PalletEditPresenter mPresenter;
    private ColorLeftAdapter mLeftAdapter;
    private ColorRightAdapter mRightAdapter;
    private String mtitle;
    /**
     * Decides in saveSuccess whether an extra detail event carrying the title and the band list is
     * posted.
     */
    private boolean mIsFromColorDetail;
    /**
     * Receives swipe and drag-end events; created at field initialisation, so its messages run on
     * the thread that built the activity.
     */
    private MyHandler mHandler = new MyHandler(this);
    /**
     * Selects which selection map confirm reads: the search grid when true, the category grid when
     * false.
     */
    private boolean isSearch = false;
    /**
     * Zero until the first global layout pass; the swipe label switches once the swipe distance
     * reaches half of this width.
     */
    private int mContentWidth;
    private String mChannel;
    private String mColorID;
    /**
     * Half the 20dp label text size, added to half a band's height so the swipe label sits near
     * the vertical middle of the row.
     */
    private float mFontHeight;

    @Override
    protected void initPresenter() {
        mPresenter = new PalletEditPresenter(this);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected boolean needRegisterEvent() {
        return true;
    }

    @Override
    protected int setLayout() {
        return R.layout.activity_pallet_edit;
    }

    /**
     * Pixel height of the band area, measured once; every height conversion and the equal split
     * divide against it.
     */
    private int mContentHeight;

    @Override
    protected void initView() {
        // Label text is 20dp, so half of that is kept as the offset used when drawing the swipe
        // label.
        mFontHeight = SizeUtils.dp2px(20f) / 2f;
        Intent intent = getIntent();
        mtitle = intent.getStringExtra("title");
        mColorID = intent.getStringExtra("colorID");
        mIsFromColorDetail = intent.getBooleanExtra("isFromColorDetail", false);
        mChannel = intent.getStringExtra("channel");
        // An empty or missing channel extra falls back to the fixed channel later passed to
        // loadColorLeftData.
        if (TextUtils.isEmpty(mChannel)) {
            mChannel = "20850";
        }
        if (!TextUtils.isEmpty(mtitle)) {
            mEditTitle.setText(mtitle);
        }
        // Read here but only used inside the layout callback, because the percentage heights
        // cannot be turned into pixels before mLlContent has a size.
        List<ColorViewBean> list = (List<ColorViewBean>) intent.getSerializableExtra("colorList");
        mLlContent.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Removed first so that heights are converted and the adapter is built once, even
                // though global layout fires again on later passes.
                mLlContent.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                mContentWidth = mLlContent.getWidth();
                mContentHeight = mLlContent.getHeight();
                if (null != list && list.size() > 0) {
                    // incoming heights are percentages of the content height
                    for (int i = 0; i < list.size(); i++) {
                        if (list.get(i).getHeight() > 0) {
                            // Example: 25 percent of an 800px content height gives 25 / 100 * 800
                            // + 0.5 = 200.5, stored as 200; the +0.5 rounds to the nearest pixel.
                            // Zero or negative heights are left as they are.
                            list.get(i).setHeight((int) ((list.get(i).getHeight() / 100f * mContentHeight) + 0.5f));
                        }
                    }
                    dataList.addAll(list);
                }
                // Runs after the sizes are known because PalletEditAdapter receives mContentHeight
                // when it is built.
                setRVItem();
            }
        });

    }

    private void setRVItem() {
        if (!dataList.isEmpty()) {
            String color = dataList.get(0).getColor();
            // With only one band the divider at the top is hidden; the handler and confirm repeat
            // this check after the list changes.
            if (dataList.size() == 1) {
                mTopLine.setVisibility(View.GONE);
            }
        }
        // White anti-aliased 20dp paint used only by onItemSwipeMoving to draw the delete hint
        // over the swiped row.
        final Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setTextSize(SizeUtils.dp2px(20));
        paint.setColor(Color.WHITE);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(PalletEditActivity.this, LinearLayoutManager.VERTICAL, false) {
            @Override
            public boolean canScrollVertically() {
                // Vertical scrolling is turned off so the bands stay inside the fixed content area
                // instead of scrolling.
                return false;
            }
        };
        mRecyclerView.setLayoutManager(linearLayoutManager);
        mAdapter = new PalletEditAdapter(R.layout.item_pallet_edit, dataList, mContentHeight);
        // Shown while dataList is empty, which includes the case where no colour list extra was
        // passed.
        mAdapter.setEmptyView(onCreateView());
        creatAdapterSwipeAndDrag(paint);
        mRecyclerView.setAdapter(mAdapter);
    }

    private void creatAdapterSwipeAndDrag(final Paint paint) {
        mAdapter.setRecyclerView(mRecyclerView);
        ItemDragAndSwipeCallback itemDragAndSwipeCallback = new ItemDragAndSwipeCallback(mAdapter);
        ItemTouchHelper itemTouchHelper = new ItemTouchHelper(itemDragAndSwipeCallback);
        itemTouchHelper.attachToRecyclerView(mRecyclerView);
        // Only START swipes are allowed, which on a left-to-right layout is a swipe to the left.
        itemDragAndSwipeCallback.setSwipeMoveFlags(ItemTouchHelper.START);
        //设置滑动删除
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
                Message message = new Message();
                message.what = 1;
                // What 1 makes the handler give every remaining band an equal share of the content
                // height and then call mAdapter.update.
                mHandler.sendMessage(message);
            }

            @Override
            public void onItemSwipeMoving(Canvas canvas, RecyclerView.ViewHolder viewHolder, float dX, float dY, boolean isCurrentlyActive) {
                int layoutPosition = ((BaseViewHolder) viewHolder).getLayoutPosition();
                // A row that is being removed can report NO_POSITION, and indexing getData with it
                // would fail, so nothing is drawn.
                if (layoutPosition == RecyclerView.NO_POSITION) return;
                canvas.drawColor(ContextCompat.getColor(PalletEditActivity.this, R.color.color_ff3c74));
                ColorViewBean viewItem = mAdapter.getData().get(layoutPosition);
                // Once the row has moved at least half the content width, the label changes from
                // "swipe left to delete" to "release to delete".
                if (Math.abs(dX) >= mContentWidth / 2f) {
                    // x is 35dp, half of 70dp; y is half the band's pixel height plus mFontHeight,
                    // for example 200 / 2 + 10dp for a 200px band.
                    canvas.drawText("松手删除", SizeUtils.dp2px(70) / 2, mFontHeight + viewItem.getHeight() / 2, paint);
                } else {
                    canvas.drawText("左滑删除", SizeUtils.dp2px(70) / 2, mFontHeight + viewItem.getHeight() / 2, paint);
                }

            }
        });
        mAdapter.enableDragItem(itemTouchHelper);
        mAdapter.setOnItemDragListener(new OnItemDragListener() {
            @Override
            public void onItemDragStart(RecyclerView.ViewHolder viewHolder, int pos) {
                Vibrator vibrator = (Vibrator) PalletEditActivity.this.getSystemService(VIBRATOR_SERVICE);
                if (vibrator != null) {
                    // A 20 ms pulse marks the start of a drag; getSystemService may return null,
                    // so the call is guarded.
                    vibrator.vibrate(20);
                }
            }

            @Override
            public void onItemDragEnd(RecyclerView.ViewHolder viewHolder, int pos) {
                Message message = new Message();
                message.what = 2;
                // What 2 only refreshes the list; the band heights stay as they were before the
                // drag.
                mHandler.sendMessage(message);
            }

            @Override
            public void onItemDragMoving(RecyclerView.ViewHolder source, int from, RecyclerView.ViewHolder target, int to) {

            }
        });
    }

    private View onCreateView() {
        return View.inflate(this, R.layout.empty_pallet_edit, null);
    }

    private static class MyHandler extends Handler {
        /**
         * A weak reference, so messages still queued do not keep a finished activity in memory.
         */
        private final WeakReference<PalletEditActivity> mActivity;

        private MyHandler(PalletEditActivity activity) {
            mActivity = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            PalletEditActivity activity = mActivity.get();
            switch (msg.what) {
                case 1:
                    // Heights are re-spread before mAdapter.update so the adapter works with the
                    // new equal shares.
                    activity.setDataHeight();
                    activity.mAdapter.update();
                    break;
                case 2:
                    activity.mAdapter.notifyDataSetChanged();
                    break;
            }
            // Runs after either message; it only hides the top divider, and confirm is where it is
            // shown again.
            if (!activity.dataList.isEmpty()) {
                String color = activity.dataList.get(0).getColor();
                if (activity.dataList.size() == 1) {
                    activity.mTopLine.setVisibility(View.GONE);
                }
            }
        }
    }

    private void setDataHeight() {
        for (int i = 0; i < dataList.size(); i++) {
            // Integer division, so for 800px and 3 bands each gets 266 and 2 pixels are left
            // unassigned.
            dataList.get(i).setHeight(mContentHeight / dataList.size());
        }
    }

    @OnClick({R.id.iv_cancel, R.id.edit_title, R.id.iv_add, R.id.search_btn, R.id.tv_save, R.id.tv_channcl, R.id.tv_confirm,R.id.tv_back})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_add:
                // Opens the picker on the category view: category data is requested, the search
                // box is emptied and isSearch is cleared, so confirm reads the category grid.
                mPresenter.loadColorLeftData(100, "-1", mChannel);
                mRlSelectColor.setVisibility(View.VISIBLE);
                mColorContainer.setVisibility(View.VISIBLE);
                mSearchList.setVisibility(View.GONE);
                mSearchLine.setVisibility(View.GONE);
                mSearchEt.setText("");
                isSearch = false;
                break;
            case R.id.iv_cancel:
                finish();
                break;
            case R.id.search_btn:
                String content = mSearchEt.getText().toString().trim();
                if (TextUtils.isEmpty(content)) {
                    // The toast asks for a colour name or colour code; nothing is sent to the
                    // presenter when the trimmed text is empty.
                    showToast("请输入颜色名或色号");
                    return;
                }
                mPresenter.searchColor(content);
                break;
            case R.id.tv_save:
                // There is no break here, so after saveColor the tv_back case also runs, calling
                // getData, which runs saveColor again, and then finish.
                saveColor();
            case R.id.tv_back:
                getData();
                finish();
                break;
            case R.id.tv_channcl:
                mRlSelectColor.setVisibility(View.GONE);
                // Closing the picker drops every pending selection, so reopening it starts with
                // none selected.
                clearData();
                break;
            case R.id.tv_confirm:
                confirm();
                break;
        }
    }

    /**
     * Rebuilt from dataList by each saveColor call and handed back to the caller by getData.
     */
    private List<ColorBordDetailBean.ResultBean.ColorGroupBean> mPostColorBeanList = new ArrayList<>();

    private void saveColor() {
        mPostColorBeanList.clear();
        if (dataList.size() == 0) {
            // The toast asks the user to choose colours; the list was already cleared, so getData
            // would then return an empty list.
            showToast("请选择色板");
            return;
        }
        int totalWid = 0;
        for (int i = 0; i < dataList.size(); i++) {
            ColorViewBean colorViewBean = dataList.get(i);
            ColorBordDetailBean.ResultBean.ColorGroupBean sameBean = new ColorBordDetailBean.ResultBean.ColorGroupBean();
            sameBean.setCol(colorViewBean.getColor());
            sameBean.setName(colorViewBean.getName());
            sameBean.setName_zh(colorViewBean.getName_zh());
            sameBean.setColor_rgb(colorViewBean.getColor());
            sameBean.setId(colorViewBean.getId());
            // Overrides the earlier setColor_rgb call, so the stored value comes from
            // getColor_rgb, not getColor.
            sameBean.setColor_rgb(colorViewBean.getColor_rgb());
            // Pixel height back to a percentage: 200 / 800 = 0.25, plus 0.005 gives 25.5,
            // truncated to 25. A single band of the full 800px gives 100.
            int wid = (int) (((colorViewBean.getHeight() * 1.0f / mContentHeight) + 0.005f) * 100);
            // the last of several colors takes the remainder so the widths add up to 100
            if (dataList.size() > 1 && i == dataList.size() - 1) {
                // Example: three bands of 267, 267 and 266px in 800px give 33 and 33, so the last
                // takes 100 - 66 = 34 rather than its own computed 33.
                sameBean.setWid(100 - totalWid);
            } else {
                sameBean.setWid(wid);
                totalWid += wid;
            }
            mPostColorBeanList.add(sameBean);
        }
    }

    private void getData() {
        // The Serializable list stored under the colorList key becomes the RESULT_OK data for the
        // caller.
        saveColor();
        Intent data = new Intent();
        Bundle bundle = new Bundle();
        bundle.putSerializable("colorList", (Serializable) mPostColorBeanList);
        data.putExtras(bundle);
        setResult(RESULT_OK, data);
    }

    @Override
    public void onBackPressed() {
        // Pressing back also returns the current bands as the result, the same as the back button
        // in the layout.
        getData();
        super.onBackPressed();
    }

    @Override
    public void setLeftAdapter(List<FilterPanTongColorBean.ResultBean> colorBeanList, boolean isReset) {
        // The adapter is built once; later calls only refresh it and do not pass the new list to
        // it.
        if (mLeftAdapter == null) {
            mRvLeft.setLayoutManager(new LinearLayoutManager(mContext));
            mLeftAdapter = new ColorLeftAdapter(R.layout.item_color_left, colorBeanList);
            List<Integer> positionList = mLeftAdapter.getPositionList();
            // The selected category starts at index 0; clearData resets it to the same value.
            positionList.clear();
            positionList.add(0);
            mLeftAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    if (mLeftAdapter.getData() != null) {
                        FilterPanTongColorBean.ResultBean item = mLeftAdapter.getItem(position);
                        mLeftAdapter.updataPosition(position);
                        if (item == null || item.dataList == null) {
                            return;
                        }
                        // A category with no colour list changes the highlight but leaves the
                        // right grid as it was.
                        setRightAdapter(item.dataList, true);
                    }
                }
            });
            mRvLeft.setAdapter(mLeftAdapter);
        } else {
            mLeftAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void setRightAdapter(ArrayList<FilterPanTongColorBean.ResultBean.ColorListBean> dataList, boolean isReset) {
        if (mRightAdapter == null) {
            // Colours are shown five per row; later calls swap in the new list with setNewData and
            // keep the adapter and its selection map.
            mRvRight.setLayoutManager(new GridLayoutManager(mContext, 5));
            mRightAdapter = new ColorRightAdapter(R.layout.item_color_right, dataList);
            mRvRight.setAdapter(mRightAdapter);
        } else {
            mRightAdapter.setNewData(dataList);
        }

    }

    @Override
    public void saveSuccess() {
        // Screens showing a palette's details get an extra event with the title and the bands as
        // JSON; the general color_update event is posted in every case.
        if (mIsFromColorDetail) {
            MessageBean messageBean = MessageBeanUtils.getInstance().getMessageBean();
            messageBean.messageType = "color_update_detail";
            messageBean.desc = mEditTitle.getText().toString().trim();
            messageBean.message = new Gson().toJson(dataList);
            EventBus.getDefault().post(messageBean);
        }
        MessageBean messageBean = MessageBeanUtils.getInstance().getMessageBean();
        messageBean.messageType = "color_update";
        EventBus.getDefault().post(messageBean);
        ToastUtils.showShort("保存成功~");
        finish();
    }

    @BindView(R.id.top_line)
    View mTopLine;
    @BindView(R.id.search_line)
    View mSearchLine;
    @BindView(R.id.tv_channcl)
    TextView mTvChanncl;
    @BindView(R.id.tv_confirm)
    TextView mTvConfirm;
    private ColorSearchAdapter mColorSearchAdapter;
    @BindView(R.id.color_container)
    View mColorContainer;

    /**
     * Each non-empty result builds a new three-column search adapter, so earlier search selections
     * are dropped.
     */
    @Override
    public void setSearchColorView(ColorSearchBean bean) {
        // isSearch is set only after the empty check, so an empty result leaves confirm reading
        // the selection that is currently on screen.
        if (bean == null || bean.getResult() == null || bean.getResult().isEmpty()) {
            return;
        }
        isSearch = true;
        mColorContainer.setVisibility(View.GONE);
        mSearchLine.setVisibility(View.VISIBLE);
        mSearchList.setVisibility(View.VISIBLE);
        mSearchList.setLayoutManager(new GridLayoutManager(mContext, 3));
        mColorSearchAdapter = new ColorSearchAdapter(R.layout.item_color_search, bean.getResult());
        mSearchList.setAdapter(mColorSearchAdapter);
    }

    @Override
    public void resetStatus() {
        // Sends confirm back to the category selection.
        this.isSearch = false;
    }

    private void confirm() {
        if (isSearch) {
            if (mColorSearchAdapter == null) return;
            Map<String, ColorSearchBean.ResultBean> map = mColorSearchAdapter.getMap();
            // The size check counts every selected colour, including ones already in the palette
            // that the loop below skips. For example, 8 bands plus 3 selected is refused even if
            // one of the three is already present.
            if (map.values().size() + dataList.size() > 10) {
                showToast("颜色数量不能大于10种~");
                return;
            }
            for (ColorSearchBean.ResultBean resultBean : map.values()) {
                // Colours whose id is already in the palette are skipped, so a band never appears
                // twice.
                if (isContains(resultBean)) {
                    continue;
                }
                ColorViewBean colorViewBean = new ColorViewBean();
                colorViewBean.setColor(resultBean.getRgb());
                colorViewBean.setName(resultBean.code);
                colorViewBean.setName_zh(resultBean.getTitle());
                colorViewBean.setId(resultBean.getId());
                colorViewBean.setColor_rgb(resultBean.rgb_str);
                dataList.add(colorViewBean);
            }
        } else {
            if (mRightAdapter == null) return;
            Map<String, PanTongColorBean.ResultBean> map = mRightAdapter.getMap();
            if (map.values().size() + dataList.size() > 10) {
                showToast("颜色数量不能大于10种~");
                return;
            }
            for (PanTongColorBean.ResultBean resultBean : map.values()) {
                if (isContains(resultBean)) {
                    continue;
                }
                ColorViewBean colorViewBean = new ColorViewBean();
                colorViewBean.setColor(resultBean.getRgb());
                colorViewBean.setName(resultBean.code);
                colorViewBean.setName_zh(resultBean.getTitle());
                colorViewBean.setId(resultBean.getId());
                colorViewBean.setColor_rgb(resultBean.rgb_str);
                PrintUtilsJava.pringtLog("ColorViewBean-->" + colorViewBean.toString());
                dataList.add(colorViewBean);
            }
        }
        for (ColorViewBean colorViewBean : dataList) {
            // Every band gets an equal share after a confirm, which discards any earlier
            // proportions; for 4 bands in 800px each becomes 200.
            colorViewBean.setHeight(mContentHeight / dataList.size());
        }
        // The top divider is shown only when there are two or more bands, and hidden when there is
        // exactly one.
        if (dataList != null && !dataList.isEmpty()) {
            if (dataList.size() == 1) {
                mTopLine.setVisibility(View.GONE);
            } else {
                mTopLine.setVisibility(View.VISIBLE);
            }
        }
        mAdapter.notifyDataSetChanged();
        // Cleared after the palette refresh so the picker opens with nothing selected next time;
        // the notify calls that follow remove the tick marks.
        clearData();
        if (mLeftAdapter != null) {
            mLeftAdapter.notifyDataSetChanged();
        }
        if (mRightAdapter != null) {
            mRightAdapter.notifyDataSetChanged();
        }
        mRlSelectColor.setVisibility(View.GONE);
    }

    /**
     * Matches on the picked colour's id against each band's id; the search overload below does the
     * same for search results.
     */
    private boolean isContains(PanTongColorBean.ResultBean bean) {
        String id = bean.getId();
        for (ColorViewBean colorViewBean : dataList) {
            if (id.equals(colorViewBean.getId())) {
                return true;
            }
        }
        return false;
    }

    private boolean isContains(ColorSearchBean.ResultBean bean) {
        String id = bean.getId();
        for (ColorViewBean colorViewBean : dataList) {
            if (id.equals(colorViewBean.getId())) {
                return true;
            }
        }
        return false;
    }

    private void clearData() {
        // When the left adapter was never built there is no picker state to reset; otherwise the
        // right adapter's map is also cleared.
        if (mLeftAdapter == null) {
            return;
        }
        List<Integer> positionList = mLeftAdapter.getPositionList();
        positionList.clear();
        positionList.add(0);
        mRightAdapter.getMap().clear();
        if (mColorSearchAdapter != null) {
            mColorSearchAdapter.getMap().clear();
        }
    }

    public static class ColorSearchAdapter extends BaseQuickAdapter<ColorSearchBean.ResultBean, BaseViewHolder> {

        /**
         * The selected search results, keyed by id; confirm reads its values and clearData empties
         * it.
         */
        private Map<String, ColorSearchBean.ResultBean> map = new HashMap<>();

        public ColorSearchAdapter(int layoutResId, @Nullable List<ColorSearchBean.ResultBean> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, ColorSearchBean.ResultBean item) {
            RelativeLayout content = helper.getView(R.id.rl_content);
            View select = helper.getView(R.id.iv_select);
            TextView nameZh = helper.getView(R.id.name_zh);
            TextView nameCode = helper.getView(R.id.name_code);
            TextView nameHex = helper.getView(R.id.name_hex);
            nameZh.setText(item.getTitle());
            nameCode.setText(item.getName());
            nameHex.setText(item.getRgb());
            // Color.parseColor accepts forms such as #RRGGBB and throws IllegalArgumentException
            // when the string cannot be parsed.
            content.setBackgroundColor(Color.parseColor(item.getRgb()));
            final String id = item.getId();
            // The tick is set on every bind because rows are reused, so a recycled row must not
            // keep another item's state.
            if (map.containsKey(id)) {
                select.setVisibility(View.VISIBLE);
            } else {
                select.setVisibility(View.GONE);
            }
            content.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Each tap toggles the colour in or out of the selection and redraws the whole
                    // list so the tick updates.
                    if (map.containsKey(id)) {
                        map.remove(id);
                        notifyDataSetChanged();
                    } else {
                        map.put(id, item);
                        notifyDataSetChanged();
                    }
                }
            });
        }

        public Map<String, ColorSearchBean.ResultBean> getMap() {
            return map;
        }

        public void setMap(Map<String, ColorSearchBean.ResultBean> map) {
            // Replaces the selection map itself, so confirm and clearData then work on the map
            // passed in.
            this.map = map;
        }
    }

}
