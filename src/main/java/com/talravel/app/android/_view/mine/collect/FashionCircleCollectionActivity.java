/*
 * Shows the signed-in user's saved fashion-circle items, either videos or articles depending on
 * the "is_video" intent extra, in a two-column staggered grid with pull-to-refresh and paged
 * load-more. Each load builds a CollectionRequest from the shared AppManager user info and hands
 * it to the presenter, which calls back through the CollectionContract.View methods to switch
 * between content, empty and network-error views and to feed the adapter. The title bar's right
 * text toggles an edit mode in which the adapter's edit views are shown, ids of checked items
 * collect in mIdsList, and a slide-up bar deletes them after a confirm dialog. A successful delete
 * clears the selection and reloads from page one.
 */
package com.talravel.app.android._view.mine.collect;

import android.animation.ObjectAnimator;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.support.v7.widget.StaggeredGridLayoutManager;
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
import com.talravel.app.android._presenter.FashionCircleCollectionPresenter;
import com.talravel.app.android._view.circle.FashionCirlceWebViewActivity;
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
import com.talravel.app.android.view.WrapContentStaggeredGridLayoutManager;
import com.talravel.app.android.view.titlebar.CommonTitleBar;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Receives presenter results through the view contract, and item clicks and check changes from the
 * adapter, which is given this activity for both listeners.
 */
public class FashionCircleCollectionActivity extends BaseActivity implements CollectionContract.View,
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

  private TextView mRightTextView;

  private CollectionAdapter mAdapter;

  private FashionCircleCollectionPresenter mPresenter;

  /**
   * Page number of the newest page requested; load-more raises it before the request and a failed
   * load-more lowers it again, so the next attempt asks for the same page.
   */
  private int page = 1;

  /**
   * Ids of checked items in the order they were checked; emptied on entering edit mode, after a
   * delete and on a refresh made while editing.
   */
  private List<String> mIdsList;

  private boolean mIsVideo;

  /**
   * Request kinds for loadData; FIRST, RELOAD_AFTER_DELETE and TRY_AGAIN all take the same
   * initData path for page one.
   */
  private final int FIRST = 1;


  private final int REFRESH = 2;

  private final int LOADMORE = 3;

  private final int RELOAD_AFTER_DELETE = 4;

  private final int TRY_AGAIN = 5;

  @Override
  protected void initPresenter() {
    mPresenter = new FashionCircleCollectionPresenter(this);
  }

  @Override
  protected int setLayout() {
    return R.layout.activity_for_all_collection_type;
  }

  @Override
  protected void initView() {
    mIdsList = new ArrayList<>();
    mRightTextView = mTitlebar.getRightTextView();
    TextView centerTextView = mTitlebar.getCenterTextView();
    // Defaults to articles when the extra is absent; the flag also picks data_type in loadData and
    // is passed to the adapter.
    mIsVideo = getIntent().getBooleanExtra("is_video", false);
    if (mIsVideo) {
      centerTextView.setText("时尚圈 - 视频");
    } else {
      centerTextView.setText("时尚圈 - 文章");
    }
    mSelectedItemDesc.setText(" 篇资讯");

    mAdapter = new CollectionAdapter(mContext, "fashion_circle", false, mIsVideo, this, this);
    mRecyclerView.setLayoutManager(new WrapContentStaggeredGridLayoutManager(2,
        StaggeredGridLayoutManager.VERTICAL));
    // Must run before items arrive so refreshes replace cells without fading or moving them.
    closeDefaultAnimator(mRecyclerView);
    MyItemDecorator decorator = new MyItemDecorator(SizeUtils.dp2px(5));
    mRecyclerView.addItemDecoration(decorator);
    mRecyclerView.setAdapter(mAdapter);

    mRefreshView.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
      @Override
      public void onLoadMore(RefreshLayout refreshLayout) {
        //上拉加载
        page++;
        // page was raised just above, so after page 1 this asks for "2".
        loadData(LOADMORE);
      }

      @Override
      public void onRefresh(RefreshLayout refreshLayout) {
        //下拉刷新
        page = 1;
        // Refresh always restarts at page one, dropping any load-more progress.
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
            // Content is hidden in the empty and error states, so there is nothing to select.
            if (mContentView.getVisibility() == View.GONE) {
              showToast("暂无收藏可编辑");
              return;
            }
            String buttonName = mRightTextView.getText().toString();
            // The label text is the edit-mode flag; showNoDataAttention and onRefreshDataSucceed
            // test for "取消" the same way.
            if (buttonName.equals("编辑")) {
              // Each edit session starts with no selection and a zero count.
              mIdsList.clear();
              mDeleteCount.setText(String.valueOf(mIdsList.size()));
              isShowBottomDelView(true);
              mRightTextView.setText("取消");
              mAdapter.showOrHideView(true);
            } else if (buttonName.equals("取消")) {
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

  /**
   * Fills the common user fields from AppManager, then picks the page and presenter method from
   * type; only LOADMORE uses the page field, the others send "1".
   */
  private void loadData(int type) {
    CollectionRequest request = new CollectionRequest();
    request.function = "fashionFavoriteList";
    // "2" requests videos and "1" articles, matching mIsVideo.
    request.params.data_type = mIsVideo ? "2" : "1";
    request.params.user_id = AppManager.getInstance().getUserInfo().getCustomer_id();
    request.params.version = AppManager.getInstance().getUserInfo().getAppVersion();
    request.params.device = AppManager.getInstance().getUserInfo().getDeviceId();
    request.params.mobile = AppManager.getInstance().getUserInfo().getPhone();
    request.params.customer_id = AppManager.getInstance().getUserInfo().getCustomer_id();
    request.params.token = AppManager.getInstance().getUserInfo().getToken();
    switch (type) {
      case FIRST:
      case RELOAD_AFTER_DELETE:
      case TRY_AGAIN:
        request.params.p = "1";
        mPresenter.initData(RequestHelper.getInstance().getRequestBody(request), true);
        break;
      case REFRESH:
        request.params.p = "1";
        mPresenter.refreshData(RequestHelper.getInstance().getRequestBody(request), false);
        break;
      case LOADMORE:
        request.params.p = "" + page;
        mPresenter.loadMoreData(RequestHelper.getInstance().getRequestBody(request), false);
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
    showToast("删除成功");
    // Resetting page keeps a later load-more from skipping pages after the list shrinks.
    page = 1;
    mIdsList.clear();
    mDeleteCount.setText(String.valueOf(mIdsList.size()));
    loadData(RELOAD_AFTER_DELETE);
  }

  @Override
  public void showNetErrorAttention() {
    // Drops the label back to "编辑" so the edit toggle starts fresh once content returns.
    mRightTextView.setText("编辑");
    mNoNetErrorAttention.setVisibility(View.VISIBLE);
    mNoDataAttention.setVisibility(View.GONE);
    mContentView.setVisibility(View.GONE);
  }

  @Override
  public void showNoDataAttention() {
    // Leaves edit mode first, so the delete bar and the adapter's edit views do not remain after
    // the list empties.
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
  public void onInitDataSucceed(List<CollectionItemBean.ResultBean>... params) {
    // Only the first list of the varargs is used, here and in the other two success callbacks.
    mAdapter.initData(params[0]);
  }

  @Override
  public void onRefreshDataSucceed(List<CollectionItemBean.ResultBean>... params) {
    // The refreshed list replaces the old items, so selections made in edit mode no longer apply
    // and are dropped.
    if (mRightTextView.getText().toString().equals("取消")) {
      mIdsList.clear();
      mDeleteCount.setText(String.valueOf(mIdsList.size()));
    }
    mAdapter.refreshData(params[0]);
  }

  @Override
  public void onLoadMoreDataSucceed(List<CollectionItemBean.ResultBean>... params) {
    mAdapter.loadMoreData(params[0]);
  }

  @Override
  public void onLoadMoreDataFailed() {
    // Undoes the increment from onLoadMore so a retry requests the page that failed.
    page--;
  }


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

  @Override
  public void OnItemOnClick(CollectionItemBean.ResultBean value, int position) {
    // A null item cannot be opened, so the user gets a toast instead of a web view.
    if (value == null) {
      showToast("暂时无法访问该收藏!");
      return;
    }
    Intent intent = new Intent(this, FashionCirlceWebViewActivity.class);
    intent.putExtra("web_view_address", value.getFashion_detail_url());
    startActivity(intent);
  }


  @Override
  public void OnColItemCheckedStatusChanged(String id, boolean isChecked) {
    if (!isChecked) {
      // Breaking right after remove stops the loop before the iterator sees the changed list,
      // which would otherwise throw ConcurrentModificationException; only the first matching id is
      // removed.
      for (String item : mIdsList) {
        if (id.equals(item)) {
          mIdsList.remove(id);
          break;
        }
      }
      mDeleteCount.setText(String.valueOf(mIdsList.size()));
      return;
    }
    // Added without a duplicate check, so the count counts each checked event.
    mIdsList.add(id);
    mDeleteCount.setText(String.valueOf(mIdsList.size()));
  }

  private void doDelete() {
    // With nothing selected no dialog is shown and no request is sent.
    if (mIdsList.size() == 0) {
      Toast.makeText(mContext, "请选择要删除的收藏", Toast.LENGTH_SHORT).show();
      return;
    }
    DialogUtils.showDialog(mContext, "温馨提示", "确定要删除选中的" + mIdsList.size() + "条收藏吗？",
        false, true, new DialogOnClickListener() {
          @Override
          public void onConfirm() {
            StringBuffer ids = new StringBuffer();
            // Joins the ids with commas and no trailing comma, so ["7", "9", "12"] becomes
            // "7,9,12".
            for (int i = 0; i < mIdsList.size(); i++) {
              if (i == mIdsList.size() - 1) {
                ids.append(mIdsList.get(i));
              } else {
                ids.append(mIdsList.get(i) + ",");
              }
            }
            DeleteFavRequest request = new DeleteFavRequest();
            request.function = "delFashionFavorite";
            request.params.info_id = ids.toString();
            request.params.token = AppManager.getInstance().getUserInfo().getToken();
            request.params.user_id = AppManager.getInstance().getUserInfo().getCustomer_id();
            request.params.version = AppManager.getInstance().getUserInfo().getAppVersion();
            mPresenter.doDeleteCollItem(RequestHelper.getInstance().getRequestBody(request));
          }

          @Override
          public void onCancel() {
          }
        });
  }

  private void isShowBottomDelView(boolean isShow) {
    // Starting from the current offset lets a toggle made mid-animation continue from where the
    // bar is instead of jumping.
    float current = mDeleteView.getTranslationY();
    if (isShow) {
      // Slides the bar to 40 dp above its laid-out position over 300 ms; the hide branch sends it
      // to 40 dp below.
      ObjectAnimator objOne = ObjectAnimator.ofFloat(mDeleteView, "translationY", current,
          -SizeUtils.dp2px(40));
      objOne.setDuration(300);
      objOne.start();
    } else {
      ObjectAnimator objOne = ObjectAnimator.ofFloat(mDeleteView, "translationY", current,
          SizeUtils.dp2px(40));
      objOne.setDuration(300);
      objOne.start();
    }
  }

  /**
   * Zeroes every item animation duration; the cast needs the list's animator to be a
   * SimpleItemAnimator, which RecyclerView's default animator is.
   */
  public void closeDefaultAnimator(RecyclerView recyclerView) {
    // 取消刷新的动画效果
    recyclerView.getItemAnimator().setAddDuration(0);
    recyclerView.getItemAnimator().setChangeDuration(0);
    recyclerView.getItemAnimator().setMoveDuration(0);
    recyclerView.getItemAnimator().setRemoveDuration(0);
    ((SimpleItemAnimator) recyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
  }
}
