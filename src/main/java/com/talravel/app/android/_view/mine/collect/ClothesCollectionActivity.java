/*
 * Shows a user's saved clothing-trend favorites, either pictures or themes depending on the
 * "is_picture" intent extra, in a two-column staggered grid with pull-to-refresh and load-more.
 * Every fetch goes through loadData, which builds a CollectionRequest and hands it to the
 * presenter. The presenter calls back through the CollectionContract.View methods to switch
 * between the content, empty and network-error views and to feed the adapter. The title bar's
 * right text toggles an edit mode in which the adapter reports checked items into mIdsList, and
 * the delete button turns that list into one delete request followed by a reload of page one.
 * Tapping an item opens the matching detail screen, with the picture list passed on through
 * WeakDataHolder.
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
import com.talravel.app.android._presenter.ClothesCollectionPresenter;
import com.talravel.app.android._view.information.detail.DtDetailActivity;
import com.talravel.app.android._view.information.detail.PicDetailActivity;
import com.talravel.app.android._view.information.detail.PjDetailActivity;
import com.talravel.app.android._view.information.detail.SjDetailActivity;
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
import com.talravel.app.android.utils.ToastUtils;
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
 * Function： 服装趋势收藏列表.
 */
public class ClothesCollectionActivity extends BaseActivity implements CollectionContract.View, OnItemCheckedStatusChangedListener, OnItemOnClickListener {
    /**
     * The fields below are injected by ClothesCollectionActivity_ViewBinding; they are null before
     * binding runs and again after unbind.
     */
    @BindView(R.id.title_bar)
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

    /**
     * The right title text doubles as the edit-mode state: "编辑" means browsing and "取消" means edit
     * mode is on, and several callbacks read it back to decide what to reset.
     */
    private TextView mRightTextView;
    private ClothesCollectionPresenter mPresenter;
    private CollectionAdapter mAdapter;
    /**
     * Ids of the items checked in edit mode; doDelete expects each entry to have the form
     * "id,type".
     */
    private List<String> mIdsList;
    private boolean mIsPicture;
    /**
     * Last requested page. onLoadMore raises it before the request and onLoadMoreDataFailed steps
     * it back, so after a failed load from page 2 to 3, the next attempt asks for page 3 again.
     */
    private int page = 1;
    /**
     * Action codes for loadData. FIRST, RELOAD_AFTER_DELETE and TRY_AGAIN fetch page 1 through
     * initData, REFRESH fetches page 1 through refreshData, and LOADMORE fetches the current page
     * through loadMoreData.
     */
    private final int FIRST = 1;
    private final int REFRESH = 2;
    private final int LOADMORE = 3;
    private final int RELOAD_AFTER_DELETE = 4;
    private final int TRY_AGAIN = 5;
    /**
     * One Toast is reused by showMessage, so a new message replaces the shown text instead of
     * queuing another toast.
     */
    private Toast toast;


    @Override
    protected int setLayout() {
        return R.layout.activity_for_all_collection_type;
    }

    @Override
    protected void initPresenter() {
        mPresenter = new ClothesCollectionPresenter(this);
    }

    @Override
    protected void initView() {
        mIdsList = new ArrayList<>();
        mRightTextView = mTitlebar.getRightTextView();
        TextView centerTextView = mTitlebar.getCenterTextView();
        // The extra picks the titles, the adapter mode and the request type; it is read once, so
        // the screen keeps one mode for its lifetime.
        mIsPicture = getIntent().getBooleanExtra("is_picture", false);
        if (mIsPicture) {
            centerTextView.setText("服装趋势 - 图片");
            mSelectedItemDesc.setText(" 张图片");
        }else{
            centerTextView.setText("服装趋势 - 主题");
            mSelectedItemDesc.setText(" 个主题");
        }
        // The activity is passed twice, once as the check-status listener and once as the
        // item-click listener.
        mAdapter = new CollectionAdapter(mContext, "clothes",mIsPicture,false, this, this);
        mRecyclerView.setLayoutManager(new WrapContentStaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL));
        // Item animations are switched off before the adapter is attached.
        closeDefaultAnimator(mRecyclerView);
        MyItemDecorator itemDecorator = new MyItemDecorator(SizeUtils.dp2px(5));
        mRecyclerView.addItemDecoration(itemDecorator);
        mRecyclerView.setAdapter(mAdapter);

        // Refresh resets page to 1; load-more raises page first, so loadData sends the new page
        // number.
        mRefreshView.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                page++;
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
                    case CommonTitleBar.ACTION_LEFT_BUTTON:
                        finish();
                        break;
                    case CommonTitleBar.ACTION_RIGHT_TEXT:
                        // With the content view hidden there is nothing to select, so the edit
                        // toggle is refused.
                        if (mContentView.getVisibility() == View.GONE) {
                            showToast("暂无收藏可编辑");
                            return;
                        }
                        String rightText = mRightTextView.getText().toString();
                        // Entering edit mode starts from an empty selection and a zero count,
                        // slides the delete bar in and asks the adapter to show its edit controls.
                        // Leaving edit mode hides them again but keeps mIdsList until the next
                        // entry clears it.
                        if (rightText.equals("编辑")) {
                            mIdsList.clear();
                            mDeleteCount.setText(String.valueOf(mIdsList.size()));
                            isShowBottomDelView(true);
                            mRightTextView.setText("取消");
                            mAdapter.showOrHideView(true);
                        } else if (rightText.equals("取消")) {
                            isShowBottomDelView(false);
                            mRightTextView.setText("编辑");
                            mAdapter.showOrHideView(false);
                        }
                        break;

                }
            }
        });
    }

    @Override
    protected void initData() {
        loadData(FIRST);
    }

    private void loadData(int action) {
        CollectionRequest reqModel = new CollectionRequest();
        // Request type "3" is sent for pictures and "1" for themes; the user fields are read from
        // AppManager's user info on every call.
        reqModel.params.type = mIsPicture ? "3" : "1";
        reqModel.params.user_id = AppManager.getInstance().getUserInfo().getCustomer_id();
        reqModel.params.version = AppManager.getInstance().getUserInfo().getAppVersion();
        reqModel.params.device = AppManager.getInstance().getUserInfo().getDeviceId();
        reqModel.params.mobile = AppManager.getInstance().getUserInfo().getPhone();

        switch (action) {
            case FIRST:
            case RELOAD_AFTER_DELETE:
            case TRY_AGAIN:
                reqModel.params.p = "1";
                // Every first-page load except pull-to-refresh goes through initData with true;
                // the refresh and load-more calls pass false.
                mPresenter.initData(RequestHelper.getInstance().getRequestBody(reqModel), true);
                break;

            case REFRESH:
                reqModel.params.p = "1";
                mPresenter.refreshData(RequestHelper.getInstance().getRequestBody(reqModel), false);
                break;

            case LOADMORE:
                // page was already incremented by onLoadMore, so this sends the next page.
                reqModel.params.p = page + "";
                mPresenter.loadMoreData(RequestHelper.getInstance().getRequestBody(reqModel), false);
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

    /**
     * After a delete, the selection and its counter are cleared and paging restarts from page 1
     * over the shortened list.
     */
    @Override
    public void onDeleteCollItemSucceed() {
        showToast("删除成功");
        page = 1;
        mIdsList.clear();
        mDeleteCount.setText(String.valueOf(mIdsList.size()));
        loadData(RELOAD_AFTER_DELETE);
    }

    @Override
    public void showNetErrorAttention() {
        // Only the label is reset here; the delete bar and the adapter's edit controls are left as
        // they are.
        mRightTextView.setText("编辑");
        mNoNetErrorAttention.setVisibility(View.VISIBLE);
        mNoDataAttention.setVisibility(View.GONE);
        mContentView.setVisibility(View.GONE);
    }

    @Override
    public void showNoDataAttention() {
        // If edit mode was on, the delete bar and edit controls are hidden first, so they match
        // the label that is set back to "编辑" below.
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
        mAdapter.initData(list[0]);
        if (pushDTList != null) {
            pushDTList.clear();
            pushDTList.addAll(list[1]);
        }
    }

    @Override
    public void onRefreshDataSucceed(List<CollectionItemBean.ResultBean>... list) {
        // In edit mode the refreshed items replace the old ones, so the old selection and its
        // count are dropped.
        if (mRightTextView.getText().toString().equals("取消")) {
            mIdsList.clear();
            mDeleteCount.setText(String.valueOf(mIdsList.size()));
        }
        mAdapter.refreshData(list[0]);
        if (pushDTList != null) {
            pushDTList.clear();
            pushDTList.addAll(list[1]);
        }
    }

    @Override
    public void onLoadMoreDataSucceed(List<CollectionItemBean.ResultBean>... list) {
        mAdapter.loadMoreData(list[0]);
        if (pushDTList != null && !pushDTList.isEmpty()) {
            pushDTList.addAll(list[1]);
        }
    }

    @Override
    public void onLoadMoreDataFailed() {
        // Undoes the increment made in onLoadMore, so a retry asks for the same page.
        page--;
    }

    /**
     * Clicks on both views arrive through the debouncing listeners set up by the view binding.
     */
    @OnClick({R.id.delete_btn, R.id.no_net_error_attention})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.delete_btn:
                doDelete();
                break;
            case R.id.no_net_error_attention:
                loadData(TRY_AGAIN);
                break;
        }
    }


    /**
     * Shows the message centred, reusing the single Toast created on the first call.
     */
    public void showMessage(String message) {
        if (toast == null) {
            toast = Toast.makeText(mContext, message, Toast.LENGTH_SHORT);
            toast.setGravity(Gravity.CENTER, 0, 0);
        }
        toast.setText(message);
        toast.show();
    }

    //详情页传递值的地方
    List<CollectionItemBean.ResultBean> pushDTList = new ArrayList<>();

    @Override
    public void OnItemOnClick(CollectionItemBean.ResultBean data, int position) {
        // Any exception thrown while building or starting the intent is caught and shown as a
        // generic toast.
        try {

            Intent intent = new Intent();
            intent.putExtra("is_from_clothes", true);
            //选入肯定不是试用
            intent.putExtra("is_try", 0);
            //权限默认都是有的
            intent.putExtra("is_power", 1);
            intent.putExtra("channel", data.getChannel());         //位置统计

            intent.putExtra("column", data.getColumn());
            intent.putExtra("subcolumn", data.getSubcolumn());
            intent.putExtra("channel", data.getChannel());

            // The picture list is handed over through WeakDataHolder under "CollectionList" rather
            // than the Bundle, which stays empty; the detail screen gets the list size and the
            // item's position.
            if (mIsPicture) {
                Bundle mBundle = new Bundle();
                WeakDataHolder.getInstance().saveData("CollectionList", pushDTList);
                intent.putExtras(mBundle);
                intent.putExtra("pic_count", pushDTList.size() + "");
                intent.putExtra("position", data.getPosition());  //position换成位置
                intent.putExtra("detail_type", 5);
                intent.putExtra("page", 1);
                intent.putExtra("is_have_theme", true);
                intent.setClass(this, PicDetailActivity.class);
                startActivity(intent);
            } else {
                // For themes, is_power "-2" or "-1" shows the matching string resource and opens
                // nothing.
                if (TextUtils.equals(data.getIs_power(), "-2")) {
                    showMessage(getResources().getString(R.string.has_no_right_mobile));
                    return;
                } else if (TextUtils.equals(data.getIs_power(), "-1")) {
                    showMessage(getResources().getString(R.string.has_no_right_count));
                    return;
                }
                // view_type "1" to "4" maps to 0 to 3, and any other value leaves -1 and reaches
                // the default case. A null view_type throws inside the string switch and lands in
                // the catch below.
                int viewType = -1;
                switch (data.getView_type()) {
                    case "1":
                        viewType = 0;
                        break;
                    case "2":
                        viewType = 1;
                        break;
                    case "3":
                        viewType = 2;
                        break;
                    case "4":
                        viewType = 3;
                        break;
                }
                // Cases 0 to 2 open a theme detail screen by subject id; case 3 opens the video
                // screen with the title, url and cover picture.
                switch (viewType) {
                    case 0:
                        intent.putExtra("tid", data.getSubject_id());
                        intent.setClass(this, PjDetailActivity.class);
                        break;
                    case 1:
                        intent.putExtra("tid", data.getSubject_id());
                        intent.setClass(this, SjDetailActivity.class);
                        break;
                    case 2:
                        intent.putExtra("tid", data.getSubject_id());
                        intent.setClass(this, DtDetailActivity.class);
                        break;
                    case 3:
                        intent.putExtra("title", data.getTitle());
                        intent.putExtra("url", data.getVideo_url());
                        intent.putExtra("pic_url", data.getTitle_picture());
                        intent.setClass(this, VideoDetailActivity.class);
                        break;
                    default:
                        showToast("暂时无法访问该主题!");
                        return;
                }
                startActivity(intent);
            }
        } catch (Exception e) {
            showToast("暂时无法访问该收藏!");
        }
    }

    @Override
    public void OnColItemCheckedStatusChanged(String id, boolean isChecked) {
        // Checking adds the id even if it is already present; unchecking removes one matching
        // entry.
        if (isChecked) {
            mIdsList.add(id);
            mDeleteCount.setText(String.valueOf(mIdsList.size()));
        } else {
            for (String myId : mIdsList) {
                if (id.equals(myId)) {
                    // The loop stops right after remove, so the for-each iterator is never
                    // advanced over the modified list.
                    mIdsList.remove(id);
                    break;
                }
            }
            mDeleteCount.setText(String.valueOf(mIdsList.size()));
        }
    }

    private void doDelete() {
        // With nothing selected only a toast is shown; otherwise deletion waits for the dialog's
        // confirm.
        if (mIdsList.size() == 0) {
            Toast.makeText(mContext, "请选择要删除的收藏", Toast.LENGTH_SHORT).show();
        } else {
            DialogUtils.showDialog(mContext, "温馨提示", "确定要删除选中的" + mIdsList.size() + "条收藏吗？", false, true, new DialogOnClickListener() {
                @Override
                public void onConfirm() {
                    // Each "id,type" entry is split and its parts are joined into two parallel
                    // comma lists; ["12,1","15,3"] gives ids "12,15" and types "1,3". An entry
                    // without exactly two parts shows a toast and is left out, and the request is
                    // still sent.
                    StringBuilder ids = new StringBuilder();
                    StringBuilder types = new StringBuilder();
                    // 每项格式为 "id,type"
                    for (int i = 0; i < mIdsList.size(); i++) {
                        if (i == mIdsList.size() - 1) {
                            String[] split = mIdsList.get(i).split(",");
                            if (split.length == 2) {
                                ids.append(split[0]);
                                types.append(split[1]);

                            } else {
                                ToastUtils.showShort("出错啦，请稍后重试");
                            }
                        } else {
                            String[] split = mIdsList.get(i).split(",");
                            if (split.length == 2) {
                                ids.append(split[0] + ",");
                                types.append(split[1] + ",");//含有逗号分隔符
                            } else {
                                ToastUtils.showShort("出错啦，请稍后重试");
                            }
                        }
                    }
                    DeleteFavRequest reqModel = new DeleteFavRequest();
                    reqModel.params.id = ids.toString();
                    reqModel.params.type = types.toString();
                    reqModel.params.user_id = AppManager.getInstance().getUserInfo().getCustomer_id();
                    reqModel.params.version = AppManager.getInstance().getUserInfo().getAppVersion();
                    // On success the presenter calls onDeleteCollItemSucceed, which reloads page
                    // 1.
                    mPresenter.doDeleteCollItem(RequestHelper.getInstance().getRequestBody(reqModel));
                }

                @Override
                public void onCancel() {
                }
            });
        }
    }

    private void isShowBottomDelView(boolean isShow) {
        // The animation starts from the current translation, so a toggle during an animation
        // continues from where the bar is. Showing moves the bar to -40dp and hiding moves it to
        // +40dp, over 300 ms each.
        float tranY = mDeleteView.getTranslationY();
        if (isShow) {
            ObjectAnimator translationY = ObjectAnimator.ofFloat(mDeleteView, "translationY", tranY, -SizeUtils.dp2px(40));
            translationY.setDuration(300);
            translationY.start();
        } else {
            ObjectAnimator translationY = ObjectAnimator.ofFloat(mDeleteView, "translationY", tranY, SizeUtils.dp2px(40));
            translationY.setDuration(300);
            translationY.start();
        }
    }

    /**
     * 关闭默认的动画
     */
    public void closeDefaultAnimator(RecyclerView recyclerView) {
        // Zeroing every duration makes inserts, changes, moves and removals appear at once. The
        // cast below assumes the animator is a SimpleItemAnimator; any other animator throws
        // ClassCastException.
        recyclerView.getItemAnimator().setAddDuration(0);
        recyclerView.getItemAnimator().setChangeDuration(0);
        recyclerView.getItemAnimator().setMoveDuration(0);
        recyclerView.getItemAnimator().setRemoveDuration(0);
        ((SimpleItemAnimator) recyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
    }

}
