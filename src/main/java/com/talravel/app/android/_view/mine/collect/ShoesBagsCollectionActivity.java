/*
 * Shows the user's saved shoes-and-bags collection as a two-column staggered grid with
 * pull-to-refresh and load-more paging. The "is_picture" intent extra chooses whether the grid
 * holds pictures or themes. loadData builds each request and hands it to
 * ShoesBagsCollectionPresenter, which calls back through the CollectionContract.View methods to
 * fill CollectionAdapter, switch between the content, empty and network-error views, and end the
 * refresh animations. Edit mode is toggled by the title bar's right text: checked ids collect in
 * mIdsList, and doDelete sends them in one comma-joined request, after which the first page is
 * reloaded. The page counter is shared by the paging callbacks and is rolled back when a load-more
 * fails.
 */
package com.talravel.app.android._view.mine.collect;

import android.animation.ObjectAnimator;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.talravel.app.android.R;
import com.talravel.app.android._av7.adapter.CollectionAdapter;
import com.talravel.app.android._contract.CollectionContract;
import com.talravel.app.android._presenter.ShoesBagsCollectionPresenter;
import com.talravel.app.android._view.information.detail.PicDetailActivity;
import com.talravel.app.android._view.information.detail.PjDetailActivity;
import com.talravel.app.android._view.information.detail.XbDetailActivity;
import com.talravel.app.android.app.AppManager;
import com.talravel.app.android.base.BaseActivity;
import com.talravel.app.android.entity.CollectionItemBean;
import com.talravel.app.android.http.params.CollectionRequest;
import com.talravel.app.android.http.params.DeleteFavRequest;
import com.talravel.app.android.http.params.RequestHelper;
import com.talravel.app.android.interf.DialogOnClickListener;
import com.talravel.app.android.interf.OnItemCheckedStatusChangedListener;
import com.talravel.app.android.interf.OnItemOnClickListener;
import com.talravel.app.android.utils.DialogUtils;
import com.talravel.app.android.utils.SizeUtils;
import com.talravel.app.android.utils.WeakDataHolder;
import com.talravel.app.android.view.WrapContentStaggeredGridLayoutManager;
import com.talravel.app.android.view.titlebar.CommonTitleBar;
import com.talravel.app.android.z_oldver_code.VideoDetailActivity;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.List;

/**
 * The activity serves as the presenter's view and also as the adapter's item-click and
 * check-change listener, so the adapter receives this instance twice.
 */
public class ShoesBagsCollectionActivity extends BaseActivity implements CollectionContract.View,
        OnItemCheckedStatusChangedListener, OnItemOnClickListener {

    @BindView(R.id.titlebar)
    CommonTitleBar mTitlebar;
    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;
    @BindView(R.id.refresh_view)
    SmartRefreshLayout mRefreshView;
    @BindView(R.id.delete_count)
    TextView mDeleteCount;
    @BindView(R.id.delete_view)
    RelativeLayout mDeleteView;
    @BindView(R.id.no_net_error_attention)
    ImageView mNoNetErrorAttention;
    @BindView(R.id.no_data_attention)
    ImageView mNoDataAttention;
    @BindView(R.id.content_view)
    LinearLayout mContentView;
    @BindView(R.id.selected_item_desc)
    TextView mSelectedItemDesc;


    private CollectionAdapter mAdapter;
    /**
     * Moves forward one step before each load-more request and goes back one step in
     * onLoadMoreDataFailed, so a failed page is asked for again. Refresh and a successful delete
     * reset it to 1.
     */
    private int page = 1;
    /**
     * Request kinds for loadData. FIRST, RELOAD_AFTER_DELETE and TRY_AGAIN all fetch page 1
     * through the presenter's initData with its flag set to true. REFRESH and LOADMORE pass false.
     */
    private final int FIRST = 1;
    private final int REFRESH = 2;
    private final int LOADMORE = 3;
    private final int RELOAD_AFTER_DELETE = 4;
    private final int TRY_AGAIN = 5;

    private boolean mIsPicture;
    /**
     * Ids checked in edit mode, in the order they were checked. After every change its size is
     * written to mDeleteCount. It is cleared when edit mode starts, after a successful delete, and
     * on a refresh while editing.
     */
    private List<String> mIdsList;
    private TextView mRightTextView;
    /**
     * Created once by showMessage and reused, so repeated messages only change the text of one
     * centered toast.
     */
    private Toast toast;

    private ShoesBagsCollectionPresenter mPresenter;

    @Override
    protected int setLayout() {
        return R.layout.activity_for_all_collection_type;
    }

    @Override
    protected void initPresenter() {
        mPresenter = new ShoesBagsCollectionPresenter(this);
    }

    @Override
    protected void initView() {
        mIdsList = new ArrayList<>();
        // The right text also holds the edit-mode state: "编辑" means not editing and "取消" means
        // editing, and several callbacks compare against these exact strings.
        mRightTextView = mTitlebar.getRightTextView();
        TextView centerTextView = mTitlebar.getCenterTextView();

        //true代表是图片 false代表是主题
        Intent intent = getIntent();
        // Defaults to false, so without the extra the screen lists themes.
        mIsPicture = intent.getBooleanExtra("is_picture",false);

        if (mIsPicture){
            centerTextView.setText("鞋包趋势 - 图片");
            mSelectedItemDesc.setText(" 张图片");
        }else {
            centerTextView.setText("鞋包趋势 - 主题");
            mSelectedItemDesc.setText(" 个主题");
        }


        // "shoes_bag" and mIsPicture tell the adapter what content it shows.
        mAdapter = new CollectionAdapter(mContext, "shoes_bag",mIsPicture, false, this, this);
        mRecyclerView.setLayoutManager(new WrapContentStaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL));
        closeDefaultAnimator(mRecyclerView);
        MyItemDecorator itemDecorator = new MyItemDecorator(SizeUtils.dp2px(5f));
        mRecyclerView.addItemDecoration(itemDecorator);
        mRecyclerView.setAdapter(mAdapter);
        mRefreshView.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                // Incremented before the request is sent. If the request fails,
                // onLoadMoreDataFailed undoes the increment.
                page = page + 1;
                loadData(LOADMORE);
            }

            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                page = 1;
                loadData(REFRESH);
            }
        });

        mTitlebar.setListener(new CommonTitleBar.OnTitleBarListener() {
            @Override
            public void onClicked(View v, int action, String extra) {
                switch (action) {
                    // 左侧按钮
                    case CommonTitleBar.ACTION_LEFT_BUTTON:
                        finish();
                        break;
                    // 右侧文字
                    case CommonTitleBar.ACTION_RIGHT_TEXT:
                        // Editing is refused while the content view is hidden, which is the case
                        // when the empty or network-error image is showing.
                        if (mContentView.getVisibility() == View.GONE) {
                            showToast("暂无收藏可编辑");
                            return;
                        }
                        String actionText = mRightTextView.getText().toString();
                        // Entering edit mode clears any earlier selection, resets the count to 0,
                        // slides the delete bar up and shows the adapter's check views. Leaving
                        // edit mode hides them but keeps mIdsList until the next edit starts.
                        if (actionText.equals("编辑")) {
                            //将之前保存的内容清掉
                            mIdsList.clear();
                            mDeleteCount.setText(String.valueOf(mIdsList.size()));
                            isShowBottomDelView(true);
                            mRightTextView.setText("取消");
                            mAdapter.showOrHideView(true);
                        } else if (actionText.equals("取消")) {
                            isShowBottomDelView(false);
                            mRightTextView.setText("编辑");
                            mAdapter.showOrHideView(false);
                        }
                        break;
                    default:
                        break;
                }
            }
        });






    }

    /**
     * Second list delivered by each presenter callback, passed to the picture detail screen on
     * item click. It is replaced on init and refresh and appended to on load-more.
     */
    List<CollectionItemBean.ResultBean> pushDTList = new ArrayList<>();
    /**
     * 页面数据初始化
     */
    @Override
    protected void initData() {

        //初始化
        loadData(FIRST);
    }
    /**
     * 加载数据
     *
     */
    private void loadData(int type) {
        CollectionRequest params = new CollectionRequest();
        //false代表主题 true代表图片
        params.params.type = mIsPicture ? "2" : "1";
        // The user fields are read from AppManager's current user on every call, and the customer
        // id is sent as both user_id and customer_id.
        params.params.user_id = AppManager.getInstance().getUserInfo().getCustomer_id();
        params.params.version = AppManager.getInstance().getUserInfo().getAppVersion();
        params.params.device = AppManager.getInstance().getUserInfo().getDeviceId();
        params.params.mobile = AppManager.getInstance().getUserInfo().getPhone();
        params.params.customer_id = AppManager.getInstance().getUserInfo().getCustomer_id();
        // Any other type value sends no request.
        switch (type) {
            case FIRST:
            case RELOAD_AFTER_DELETE:
            case TRY_AGAIN:
                params.params.p = "1";
                mPresenter.initData(RequestHelper.getInstance().getRequestBody(params), true);
                break;
            case REFRESH:
                params.params.p = "1";
                mPresenter.refreshData(RequestHelper.getInstance().getRequestBody(params), false);
                break;
            case LOADMORE:
                // The page is sent as a string; for example, after two load-mores from the first
                // page, page is 3 and p is "3".
                params.params.p = page+"";
                mPresenter.loadMoreData(RequestHelper.getInstance().getRequestBody(params), false);
                break;
        }
    }

    @Override
    public void finishRefresh() {
        mRefreshView.finishRefresh();
    }

    @Override
    public void finishLoadMore() {
        mRefreshView.finishLoadMore();
    }

    @Override
    public void onDeleteCollItemSucceed() {
        // Resets paging and the selection, then reloads page 1. Edit mode is left as it was.
        showToast("删除成功");
        page = 1;
        mIdsList.clear();
        mDeleteCount.setText(String.valueOf(mIdsList.size()));
        loadData(RELOAD_AFTER_DELETE);
    }

    @Override
    public void showNetErrorAttention() {
        // Resets only the right text; the delete bar and the adapter's check views keep their
        // current state.
        mRightTextView.setText("编辑");
        mNoNetErrorAttention.setVisibility(View.VISIBLE);
        mNoDataAttention.setVisibility(View.GONE);
        mContentView.setVisibility(View.GONE);
    }

    @Override
    public void showNoDataAttention() {
        // If edit mode is on, its visuals are closed first, because with the content hidden the
        // title bar would no longer allow leaving edit mode.
        if (mRightTextView.getText().toString().equals("取消")) {
            isShowBottomDelView(false);
            mAdapter.showOrHideView(false);
        }
        mRightTextView.setText("编辑");
        mNoNetErrorAttention.setVisibility(View.GONE);
        mNoDataAttention.setVisibility(View.VISIBLE);
        mContentView.setVisibility(View.GONE);
    }

    @Override
    public void showContentView() {
        mNoNetErrorAttention.setVisibility(View.GONE);
        mNoDataAttention.setVisibility(View.GONE);
        mContentView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onInitDataSucceed(List<CollectionItemBean.ResultBean>... list) {
        // list[0] feeds the adapter and list[1] becomes the picture list, so every success
        // callback needs at least two lists.
        mAdapter.initData(list[0]);

        if (pushDTList!=null){
            pushDTList.clear();
            pushDTList.addAll(list[1]);
        }

    }

    @Override
    public void onRefreshDataSucceed(List<CollectionItemBean.ResultBean>... list) {
        // A refresh while editing drops the selection, since the refreshed rows replace the ones
        // whose ids were checked.
        if (mRightTextView.getText().toString().equals("取消")) {
            mIdsList.clear();
            mDeleteCount.setText(String.valueOf(mIdsList.size()));
        }
        mAdapter.refreshData(list[0]);
        if (pushDTList!=null){
            pushDTList.clear();
            pushDTList.addAll(list[1]);
        }
    }

    @Override
    public void onLoadMoreDataSucceed(List<CollectionItemBean.ResultBean>... list) {
        mAdapter.loadMoreData(list[0]);
        // Load-more rows are added here only when the list already holds entries; an empty list
        // stays empty.
        if (pushDTList!=null&&!pushDTList.isEmpty()){
            pushDTList.addAll(list[1]);
        }

    }

    @Override
    public void onLoadMoreDataFailed() {
        // Reverses the increment made in onLoadMore, so the next load-more asks for the same page
        // again.
        page--;
    }
    /**
     * The network-error image retries page 1 through TRY_AGAIN, and the delete button starts
     * doDelete.
     */
    @OnClick({R.id.no_net_error_attention, R.id.delete_btn})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.no_net_error_attention:
                loadData(TRY_AGAIN);
                break;
            case R.id.delete_btn:
                doDelete();
                break;
        }
    }
    /**
     * Builds a centered toast on first use and afterwards only replaces its text before showing it
     * again.
     */
    public void showMessage(String message) {
        if (toast == null) {
            toast = Toast.makeText(mContext, message, Toast.LENGTH_SHORT);
            toast.setGravity(Gravity.CENTER, 0, 0);
        }
        toast.setText(message);
        toast.show();
    }

    @Override
    public void OnItemOnClick(CollectionItemBean.ResultBean resultBean, int pos) {
        // Any exception while building or starting the detail intent, including a null view type,
        // ends in the generic toast below.
        try {
            Intent intent=new Intent();
            intent.putExtra("is_from_clothes",false);
            intent.putExtra("is_try",0);
            intent.putExtra("is_power",1);
            intent.putExtra("channel",resultBean.getChannel());
            intent.putExtra("column",resultBean.getColumn());
            intent.putExtra("subcolumn",resultBean.getSubcolumn());
            intent.putExtra("channel",resultBean.getChannel());
            if (mIsPicture) {
                Bundle bundle = new Bundle();
                // The picture list is handed over through WeakDataHolder under the key
                // "CollectionList". The added Bundle is empty, and pic_count carries the list's
                // size as text.
                WeakDataHolder.getInstance().saveData("CollectionList", pushDTList);
                intent.putExtras(bundle);
                intent.putExtra("pic_count", "" + pushDTList.size());
                intent.putExtra("position", resultBean.getPosition());
                intent.putExtra("detail_type", 5);
                intent.putExtra("page", 1);
                intent.putExtra("is_have_theme", true);
                intent.setClass(this, PicDetailActivity.class);
                startActivity(intent);
            } else {
                // The is_power values "-2" and "-1" block opening and show different messages;
                // both are checked before the view type.
                if(TextUtils.equals(resultBean.getIs_power(),"-2")){
                    showMessage(getResources().getString(R.string.has_no_right_mobile));
                    return;
                }
                if(TextUtils.equals(resultBean.getIs_power(),"-1")){
                    showMessage(getResources().getString(R.string.has_no_right_count));
                    return;
                }
                // A view_type of "4" opens the video screen and "1" opens PjDetailActivity; any
                // other value opens XbDetailActivity with the subject id as tid.
                if (resultBean.getView_type().equals("4")) {
                    intent.putExtra("title",resultBean.getTitle());
                    intent.putExtra("url",resultBean.getVideo_url());
                    intent.putExtra("pic_url",resultBean.getTitle_picture());
                    intent.setClass(this, VideoDetailActivity.class);

                } else if(TextUtils.equals(resultBean.getView_type(),"1")){
                    intent.putExtra("is_from_shoes_list", true);
                    intent.putExtra("is_from_clothes", false);
                    intent.putExtra("is_show_pin_jie", true);
                    intent.putExtra("tid", resultBean.getSubject_id());
                    intent.setClass(this, PjDetailActivity.class);
                } else {
                    intent.putExtra("tid", resultBean.getSubject_id());
                    intent.setClass(this, XbDetailActivity.class);
                }
                startActivity(intent);

            }

        }catch (Exception e){
            showToast("暂时无法访问该收藏!");
        }
    }

    @Override
    public void OnColItemCheckedStatusChanged(String id, boolean isChecked) {
        // Unchecking removes the first matching id and breaks right after, so the list is not
        // changed while the loop continues. Checking appends the id even if it is already present.
        if (!isChecked) {
            for (String string:
                 mIdsList) {
                if (id.equals(string)){
                    mIdsList.remove(id);
                    break;
                }
            }
            mDeleteCount.setText(String.valueOf(mIdsList.size()));
        } else {
            mIdsList.add(id);
            mDeleteCount.setText(String.valueOf(mIdsList.size()));
        }
    }
    /**
     * 删除操作
     */
    private void doDelete() {
        // An empty selection only shows a toast. Otherwise a confirm dialog names the count, and
        // only onConfirm sends the request.
        if (mIdsList.size() == 0) {
            Toast.makeText(mContext, "请选择要删除的收藏", Toast.LENGTH_SHORT).show();
        } else {
            DialogUtils.showDialog(mContext, "温馨提示", "确定要删除选中的" + mIdsList.size() + "条收藏吗？", false, true, new DialogOnClickListener() {
                @Override
                public void onConfirm() {
                    // Joins the ids with commas and no trailing comma; for example, ["7","9","12"]
                    // becomes "7,9,12".
                    StringBuffer stringBuffer = new StringBuffer();
                    for (int i = 0; i < mIdsList.size(); i++) {
                        if (i == mIdsList.size() - 1) {
                            stringBuffer.append(mIdsList.get(i));
                        } else {
                            stringBuffer.append(mIdsList.get(i) + ",");
                        }
                    }
                    DeleteFavRequest params = new DeleteFavRequest();
                    params.params.id = stringBuffer.toString();
                    params.params.user_id = AppManager.getInstance().getUserInfo().getCustomer_id();
                    params.params.version = AppManager.getInstance().getUserInfo().getAppVersion();
                    params.params.mobile = AppManager.getInstance().getUserInfo().getPhone();
                    params.params.device = AppManager.getInstance().getUserInfo().getDeviceId();
                    params.params.customer_id = AppManager.getInstance().getUserInfo().getCustomer_id();
                    // On success the presenter calls onDeleteCollItemSucceed, which reloads the
                    // first page.
                    mPresenter.doDeleteCollItem(RequestHelper.getInstance().getRequestBody(params));
                }

                @Override
                public void onCancel() {
                }
            });
        }
    }

    /**
     * 设置动画效果
     *
     * @param isShow true向上移动 false向下移动
     */
    private void isShowBottomDelView(boolean isShow) {
        //只需要执行Y轴方向的动画效果就可以了
        float fromY = mDeleteView.getTranslationY();
        // The bar animates over 300 ms from its current translationY to -40dp when shown or to
        // +40dp when hidden, so a toggle made mid-animation continues from where the bar is.
        ObjectAnimator animator = null;
        if (isShow) {
            animator = ObjectAnimator.ofFloat(mDeleteView, "translationY", fromY, -SizeUtils.dp2px(40));
            animator.setDuration(300);
            animator.start();
        } else {
            animator = ObjectAnimator.ofFloat(mDeleteView, "translationY", fromY, SizeUtils.dp2px(40));
            animator.setDuration(300);
            animator.start();
        }
    }

    /**
     * Sets all four item-animator durations to zero and turns off change animations, so refreshes
     * and check changes redraw cells in place. The item animator must not be null and must be a
     * SimpleItemAnimator, as the default one is; otherwise these calls throw.
     */
    public void closeDefaultAnimator(RecyclerView recyclerView) {
        recyclerView.getItemAnimator().setAddDuration(0);
        recyclerView.getItemAnimator().setChangeDuration(0);
        recyclerView.getItemAnimator().setMoveDuration(0);
        recyclerView.getItemAnimator().setRemoveDuration(0);
        //让change动画失效
        ((SimpleItemAnimator) recyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
    }
}
