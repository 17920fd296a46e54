/*
 * Shows a customer's swatches in a pull-to-refresh RecyclerView and updates it from server
 * responses. initData requests the list, records the list's size after the first layout, and sets
 * pull-to-refresh to reload. Responses come back through the StringCallBackListener methods: tag
 * 100 fills the list, and a "暂无数据" error swaps in the no-data view. In mine mode, building the
 * adapter also adds a footer, swipe-left deletion and drag reordering; a finished drag sets
 * isDragged so that saveOrder later posts the new order. An event of type refresh_my_swatchs
 * reloads the list.
 */
package com.talravel.app.android._view.mine.color;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Vibrator;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.listener.OnItemDragListener;
import com.chad.library.adapter.base.listener.OnItemSwipeListener;
import com.talravel.app.android.R;
import com.talravel.app.android.adapter.SwachesListAdapter;
import com.talravel.app.android.app.AppManager;
import com.talravel.app.android.base.BaseFragment;
import com.talravel.app.android.base.BaseResponse;
import com.talravel.app.android.entity.MessageBean;
import com.talravel.app.android.entity.SwatcheListBean;
import com.talravel.app.android.http.ApiService;
import com.talravel.app.android.http.HttpStringFactory;
import com.talravel.app.android.http.ProxyRetrefit;
import com.talravel.app.android.http.params.Params;
import com.talravel.app.android.interf.StringCallBackListener;
import com.talravel.app.android.utils.LogUtils;
import com.talravel.app.android.utils.ScreenUtils;
import com.talravel.app.android.utils.SizeUtils;
import com.talravel.app.android.utils.ToastUtils;
import com.chad.library.adapter.base.callback.ItemDragAndSwipeCallback;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Call;

/**
 * description ：自己创作的色板和收藏的色板共用一个fragment
 */

public class MySwatchesFragment extends BaseFragment implements StringCallBackListener<BaseResponse> {

    /**
     * The four views are assigned by MySwatchesFragment_ViewBinding and set back to null on
     * unbind, which is why callbacks null-check them.
     */
    @BindView(R.id.swatches_list)
    RecyclerView swatchesList;
    @BindView(R.id.swatches_refresh)
    SmartRefreshLayout swatchesRefresh;
    @BindView(R.id.swatches_contianer)
    RelativeLayout swatchesContianer;
    @BindView(R.id.server_no_data)
    LinearLayout serverNoData;

    /**
     * Chooses between the editable own list (true) and the read-only list. initData overwrites it
     * from setIsMinecolor, so subclasses change it by overriding that method.
     */
    private boolean mIsMineColor = true;

    /**
     * Created by the first non-empty tag-100 response and reused afterwards; it is null until
     * then, which saveOrder checks.
     */
    private SwachesListAdapter swachesListAdapter;
    /**
     * Measured width of the RecyclerView, stored once after the first layout; the swipe hint
     * switches when a row has moved half of it. It is 0 until that layout runs.
     */
    private int mContentWidth;
    private int mContentHeight;
    /**
     * Set when any drag ends and never reset here, so after the first reorder every saveOrder call
     * posts the order.
     */
    private boolean isDragged = false;

    @Override
    protected void initPresenter() {

    }

    @Override
    protected int setLayout() {
        return R.layout.fragment_swatches_layout;
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initData() {
        // The first load passes "-1", while pull-to-refresh and event reloads pass "1"; the string
        // is handed to ProxyRetrefit unchanged.
        getData("-1");
        swatchesList.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Removing the listener first makes it run only once, so later relayouts do not
                // overwrite the stored size.
                swatchesList.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                mContentWidth = swatchesList.getWidth();
                mContentHeight = swatchesList.getHeight();
            }
        });
        // No page parameter is ever sent, so load-more is turned off and only pull-down refresh
        // reloads.
        swatchesRefresh.setEnableLoadMore(false);
        swatchesRefresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                getData("1");
            }
        });
        // setRecyclerList reads mIsMineColor only when it first builds the adapter, so this must
        // be assigned before the first successful tag-100 response is handled.
        mIsMineColor = setIsMinecolor();
    }

    protected boolean setIsMinecolor() {
        return true;
    }

    /**
     * Posts the customer id to the own-swatch list endpoint and passes SwatcheListBean and tag 100
     * to ProxyRetrefit, with this fragment as the listener. Subclasses override this method to use
     * another endpoint.
     */
    protected void getData(String isRefresh) {
        Params params = Params.createParams();
        params.add("customer_id", AppManager.getInstance().getUserInfo().getCustomer_id());
        Call<String> call = HttpStringFactory.getInstance().getRetrofit().create(ApiService.class).getMywatcheList(params.getParams());
        ProxyRetrefit.getInstance().postParams(getActivity(), call, SwatcheListBean.class, 100, isRefresh, this);
    }

    @Override
    public void onSuccess(BaseResponse result, String mRefreshAndAppend) {
        // The spinner is stopped for every successful response, whatever its tag, including the
        // tag-200 order save.
        if (swatchesRefresh != null) {
            swatchesRefresh.finishRefresh();
        }
        // Only tag 100 updates the list; a tag-200 save response only stops the spinner. An empty
        // or null result leaves the rows already shown untouched.
        if (result.getTag() == 100 && swatchesList != null) {
            SwatcheListBean swatcheListBean = (SwatcheListBean) result;
            if (swatcheListBean != null) {
                if (swatcheListBean.result != null && swatcheListBean.result.size() > 0) {
                    setRecyclerList(swatcheListBean.result, false);
                }
            }
        }

    }

    /**
     * The first call builds the adapter, layout manager and spacing, plus the mine-only extras.
     * Later calls replace the rows, or append them when isAppend is true. The only caller passes
     * false, so each reload replaces the whole list.
     */
    private void setRecyclerList(List<SwatcheListBean.ResultBean> datas, boolean isAppend) {
        // Shows the list and hides the no-data view, undoing an earlier "暂无数据" state.
        showContainer(true);
        if (swachesListAdapter == null) {
            swachesListAdapter = new SwachesListAdapter(R.layout.item_swaches_list_layout, datas);
            // Passed only when the adapter is created; later responses reuse the adapter and do
            // not update this flag.
            swachesListAdapter.setIsMineColor(mIsMineColor);
            swatchesList.setLayoutManager(new LinearLayoutManager(getActivity()));
            // 10dp spacing; ItemSpaceN decides how it is split above and below rows.
            swatchesList.addItemDecoration(new ItemSpaceN(SizeUtils.dp2px(10)));
            swatchesList.setAdapter(swachesListAdapter);
            if (mIsMineColor) {
                swachesListAdapter.addFooterView(getFootView());

                // One Paint is reused by every swipe frame to draw the white 20dp delete hint.
                Paint paint = new Paint();
                paint.setAntiAlias(true);
                paint.setTextSize(SizeUtils.dp2px(20));
                paint.setColor(Color.WHITE);
                creatAdapterSwipeAndDrag(paint);
            }
        } else {
            if (isAppend) {
                swachesListAdapter.addData(datas);
            } else {
                swachesListAdapter.setNewData(datas);

            }
        }
    }

    /**
     * Inflated with no parent, so the footer's root layout params from XML are not applied.
     */
    private View getFootView() {
        return View.inflate(getActivity(), R.layout.item_foot_view_stache, null);
    }

    /**
     * 创建拖动和滑动删除
     *
     * @param paint
     */
    private void creatAdapterSwipeAndDrag(Paint paint) {
        swachesListAdapter.setRecyclerView(swatchesList);
        ItemDragAndSwipeCallback callback = new ItemDragAndSwipeCallback(swachesListAdapter);
        ItemTouchHelper itemTouchHelper = new ItemTouchHelper(callback);
        itemTouchHelper.attachToRecyclerView(swatchesList);
        // Only leftward swipes are accepted, matching the "左滑" hint drawn while swiping.
        callback.setSwipeMoveFlags(ItemTouchHelper.LEFT);
        swachesListAdapter.enableSwipeItem();
        swachesListAdapter.setOnItemSwipeListener(new OnItemSwipeListener() {
            @Override
            public void onItemSwipeStart(RecyclerView.ViewHolder viewHolder, int pos) {
                LogUtils.e("删除item-------------->onItemSwipeStart");
            }

            @Override
            public void clearView(RecyclerView.ViewHolder viewHolder, int pos) {
                LogUtils.e("删除item-------------->clearView");
            }

            @Override
            public void onItemSwiped(RecyclerView.ViewHolder viewHolder, final int pos) {
                LogUtils.e("删除item-------------->onItemSwiped");
                try {
                    // pos indexes the adapter data directly. A failed delete puts the row back and
                    // any exception here is swallowed.
                    final SwatcheListBean.ResultBean colorDomain = swachesListAdapter.getData().get(pos);
                    Params params = Params.createParams();
                    params.add("customer_id", AppManager.getInstance().getUserInfo().getCustomer_id());
                    params.add("palette_id", "" + colorDomain.id);
                    Call<String> call = HttpStringFactory.getInstance().getRetrofit().create(ApiService.class).deleteMyColorSwatches(params.getParams());
                    // The delete uses its own listener with no toast, so its response never
                    // reaches this fragment's onSuccess or reloads the list. Success needs no
                    // action; the two failure paths reinsert colorDomain at pos.
                    ProxyRetrefit.getInstance().postParamsNoToast(getActivity(), call, BaseResponse.class, 100, "1", new StringCallBackListener<BaseResponse>() {
                        @Override
                        public void onSuccess(BaseResponse result, String msg) {
                        }

                        @Override
                        public void onNetError(int code, String error) {
                            swachesListAdapter.addData(pos, colorDomain);
                            ToastUtils.showShort(error);
                        }

                        @Override
                        public void onServerError(int code, String error) {
                            swachesListAdapter.addData(pos, colorDomain);
                            ToastUtils.showShort(error);
                        }
                    });
                } catch (Exception e) {
                }
            }

            @Override
            public void onItemSwipeMoving(Canvas canvas, RecyclerView.ViewHolder viewHolder, float dX, float dY, boolean isCurrentlyActive) {
                int layoutPosition = ((BaseViewHolder) viewHolder).getLayoutPosition();
                // NO_POSITION means the holder has no layout position, so looking up the data would fail.
                if (layoutPosition != RecyclerView.NO_POSITION) {
                    // Fills the canvas with the delete colour behind the sliding row.
                    canvas.drawColor(ContextCompat.getColor(getActivity(), R.color.color_ff3c74));// 全屏
                    SwatcheListBean.ResultBean colorDomain = swachesListAdapter.getData().get(layoutPosition);
                    // Past half the list width the hint changes to the release message. Example:
                    // with mContentWidth 1000, a dX of -500 shows 松手删除 and -499 shows 左滑删除. If
                    // layout has not run yet, the width is 0 and the release hint shows at once.
                    if (Math.abs(dX) >= mContentWidth / 2.0F) {
                        // x is 35dp; y is half of (screen width minus 20dp) minus 35dp. Example at
                        // 3x density on a 1080px screen: x = 210 / 2 = 105 and y = (1080 - 60) / 2
                        // - 105 = 405, using integer division.
                        canvas.drawText("松手删除", SizeUtils.dp2px(70) / 2, (ScreenUtils.getScreenWidth() - SizeUtils.dp2px(20)) / 2 - SizeUtils.dp2px(70) / 2, paint);
                    } else {
                        canvas.drawText("左滑删除", SizeUtils.dp2px(70) / 2, (ScreenUtils.getScreenWidth() - SizeUtils.dp2px(20)) / 2 - SizeUtils.dp2px(70) / 2, paint);
                    }
                }
            }
        });
        // Dragging uses the same ItemTouchHelper that handles swipes.
        swachesListAdapter.enableDragItem(itemTouchHelper);
        swachesListAdapter.setOnItemDragListener(new OnItemDragListener() {
            @Override
            public void onItemDragStart(RecyclerView.ViewHolder viewHolder, int pos) {
                // getActivity() is dereferenced, so the fragment must be attached during a drag; a
                // missing vibrator service is tolerated. A 20 ms buzz marks the start of a drag.
                Vibrator vibrator = (Vibrator) getActivity().getSystemService(Context.VIBRATOR_SERVICE);
                if (vibrator != null) {
                    vibrator.vibrate(20);
                }
            }

            @Override
            public void onItemDragMoving(RecyclerView.ViewHolder source, int from, RecyclerView.ViewHolder target, int to) {
            }

            @Override
            public void onItemDragEnd(RecyclerView.ViewHolder viewHolder, int pos) {
                // Only records that the order changed; nothing is sent until saveOrder runs.
                isDragged = true;
            }
        });
    }

    @OnClick(R.id.swatches_top)
    public void onViewClicked() {
    }

    /**
     * A code of 200 suppresses the toast. The "暂无数据" message is treated as an empty list and swaps
     * in the no-data view. Failures from saveOrder arrive here too, because it passes this
     * listener.
     */
    @Override
    public void onNetError(int code, String error) {
        if (swatchesRefresh != null) {
            swatchesRefresh.finishRefresh();
        }
        if (code != 200) {
            ToastUtils.showShort(error);
        }
        if (TextUtils.equals(error, "暂无数据")) {
            showContainer(false);
        }
    }

    /**
     * Server failures get the same handling as network failures.
     */
    @Override
    public void onServerError(int code, String error) {
        if (swatchesRefresh != null) {
            swatchesRefresh.finishRefresh();
        }
        if (code != 200) {
            ToastUtils.showShort(error);
        }
        if (TextUtils.equals(error, "暂无数据")) {
            showContainer(false);
        }
    }

    /**
     * Does nothing until a drag has ended, and nothing before the adapter exists. The read-only
     * collection list enables no dragging, so it never posts an order. The adapter's getIdString
     * result goes out as JSON under "data" with tag 200 and no toast.
     */
    public void saveOrder() {
        if (isDragged) {
            if (swachesListAdapter != null) {
                List<Map<String, Object>> list = swachesListAdapter.getIdString();
                Params params = Params.createParams();
                params.add("customer_id", AppManager.getInstance().getUserInfo().getCustomer_id());
                params.addListJson("data", list);
                Call<String> call = HttpStringFactory.getInstance().getRetrofit().create(ApiService.class).orderMywatcheList(params.getParams());
                ProxyRetrefit.getInstance().postParamsNoToast(this.getActivity(), call, SwatcheListBean.class, 200, "1", this);
            }
        }
    }

    /**
     * true shows the list and hides the no-data layout; false does the reverse, so exactly one of
     * them is visible.
     */
    public void showContainer(boolean check) {
        if (check) {
            swatchesContianer.setVisibility(View.VISIBLE);
            serverNoData.setVisibility(View.GONE);
        } else {
            swatchesContianer.setVisibility(View.GONE);
            serverNoData.setVisibility(View.VISIBLE);

        }
    }

    /**
     * Runs on the main thread, so it can touch views; it depends on needRegistEventBus returning
     * true. Other message types are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void scanModeMessage(MessageBean messageBean) {

        if (TextUtils.equals(messageBean.messageType, "refresh_my_swatchs")) {
            getData("1");
        }

    }

    @Override
    protected boolean needRegistEventBus() {
        return true;
    }


    /**
     * Each row gets the full space on its left and right and half of it below. Every row except
     * the first also gets half of it on top; the first gets the full space. Example with 30px: the
     * first row has top 30 and bottom 15, the next has top 15, so neighbouring rows sit 30 apart,
     * matching the top edge.
     */
    private static class ItemSpaceN extends RecyclerView.ItemDecoration {

        private int space;

        private ItemSpaceN(int space) {
            this.space = space;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            int position = parent.getChildAdapterPosition(view);
            outRect.left = space;
            outRect.right = space;
            if (position == 0) {
                outRect.top = space;

            } else {
                outRect.top = space / 2;
            }
            outRect.bottom = space / 2;


        }
    }


}
