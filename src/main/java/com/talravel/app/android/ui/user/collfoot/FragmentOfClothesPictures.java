/*
 * Shows the user's saved clothing pictures (list type "3") in a two-column staggered grid, with
 * pull-to-refresh, load-more paging and batch deletion. onCreateView builds the views, loads page
 * 1 and registers for bus events, and onDestroyView unregisters. Refresh, load-more, event 16 and
 * a successful delete each set page, isFirst and isOnRefresh before calling getCollectionList. Its
 * callback reads those flags to choose which refresh indicator to close and how to hand results to
 * the adapter. The adapter reports checkbox changes into mIdsList, whose "id,type" entries the
 * delete confirmation splits into two comma-joined request parameters.
 */
package com.talravel.app.android.ui.user.collfoot;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.apkfuns.logutils.LogUtils;
import com.cjj.MaterialRefreshLayout;
import com.cjj.MaterialRefreshListener;
import com.talravel.app.android.app.AppManager;
import com.talravel.app.android.HttpManager;
import com.talravel.app.android.R;
import com.talravel.app.android.URLs;
import com.talravel.app.android.beans.BaseBean;
import com.talravel.app.android.beans.CollectionItemBean;
import com.talravel.app.android.entity.AnyEventType;
import com.talravel.app.android.utils.EventTools;
import com.talravel.app.android.interf.CustomDialogOnClickListenter;
import com.talravel.app.android.interf.HttpCallBackListener;
import com.talravel.app.android.interf.OnColItemCheckedStatusChangedListener;
import com.talravel.app.android.request.CollectionRequest;
import com.talravel.app.android.request.DeleteFavRequest;
import com.talravel.app.android.utils.DensityUtils;
import com.talravel.app.android.utils.DialogUtils;
import com.talravel.app.android.utils.ToastUtils;
import com.talravel.app.android.utils.UIHelper;
import com.talravel.app.android.view.WrapContentStaggeredGridLayoutManager;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;

/**
 * 衣服-图片收藏
 */

public class FragmentOfClothesPictures extends Fragment implements OnColItemCheckedStatusChangedListener {

  private Context mContext;
  private View viewRoot;
  /**
   * One-based page number sent as p: load-more raises it, every reload resets it to 1, and a
   * failed load-more lowers it again.
   */
  private int page = 1;
  /**
   * isOnRefresh picks which indicator the response closes. isFirst marks a first-page load, which
   * may clear the grid and re-enable load-more.
   */
  private boolean isOnRefresh = true, isFirst = true;

  /**
   * Collection type sent with every list request from this screen.
   */
  private final String TYPE = "3";
  private RecyclerView mRecyclerView;
  private ClothesCollectionAdapter mAdapter;
  private MaterialRefreshLayout mRefreshLayout;
  /**
   * Checked items, each a string the delete step expects as "id,type". Entries that do not split
   * into exactly two parts are skipped with an error toast.
   */
  private List<String> mIdsList;
  private LinearLayout mDeleteView;
  private TextView mDeleteCount;
  private ImageView mDeleteBtn;

  @Nullable
  @Override
  public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
    viewRoot = inflater.inflate(setLayoutId(), null);
    initView();
    // Must follow initView, because the request callback uses mAdapter and mRefreshLayout.
    initData();
    // Registered only after the views exist, so a bus event never reaches a null adapter or delete
    // bar. onDestroyView removes this registration.
    EventTools.getInstance().register(this);
    return viewRoot;
  }

  @Override
  public void onDestroyView() {
    EventTools.getInstance().unregister(this);
    super.onDestroyView();
  }

  /**
   * 设置布局文件
   */
  protected int setLayoutId() {
    return R.layout.fragment_collection_clothes_pictures;
  }

  protected void initView() {
    mContext = getActivity();
    mIdsList = new ArrayList<>();
    mDeleteView = viewRoot.findViewById(R.id.bottom_delete_view);
    mDeleteCount = viewRoot.findViewById(R.id.clothes_collection_pictures_delete_count);
    mDeleteBtn = viewRoot.findViewById(R.id.clothes_collection_pictures_delete_btn);
    mRecyclerView = viewRoot.findViewById(R.id.collection_clothes_pictures_listview);
    mAdapter = new ClothesCollectionAdapter(mContext, true, this);
    mRecyclerView.setLayoutManager(new WrapContentStaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL));
    // Sets every item animation duration to zero and turns off change animations, so updates
    // redraw in place.
    this.closeDefaultAnimator(mRecyclerView);
    MyItemDecorator myItemDecorator = new MyItemDecorator(DensityUtils.dp2px(mContext, 5));
    mRecyclerView.addItemDecoration(myItemDecorator);
    mRecyclerView.setAdapter(mAdapter);

    mRefreshLayout = viewRoot.findViewById(R.id.collection_clothes_pictures_refresh);
    mRefreshLayout.setMaterialRefreshListener(new MaterialRefreshListener() {
      @Override
      public void onRefresh(MaterialRefreshLayout materialRefreshLayout) {
        page = 1;
        isFirst = true;
        isOnRefresh = true;
        // The reload replaces the items, so earlier checks no longer match anything shown and the
        // count goes back to 0.
        mIdsList.clear();
        mDeleteCount.setText("" + mIdsList.size());
        getCollectionList();
      }

      @Override
      public void onRefreshLoadMore(MaterialRefreshLayout materialRefreshLayout) {
        // The page is advanced before the request. onReqError steps it back if the request fails.
        page += 1;
        isFirst = false;
        isOnRefresh = false;
        getCollectionList();

      }
    });

    mDeleteBtn.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        if (mIdsList.size() == 0) {
          Toast.makeText(mContext, "请选择要删除的收藏", Toast.LENGTH_SHORT).show();
        } else {
          DialogUtils.showDialog(mContext, "温馨提示", "确定要删除选中的" + mIdsList.size() + "条收藏吗？", false, true, new CustomDialogOnClickListenter() {
            @Override
            public void onCancel() {

            }

            @Override
            public void onConfirm() {
              // Builds parallel lists from the checked entries. For example, ["12,3","15,3"] gives
              // ids "12,15" and types "3,3"; only the last entry gets no trailing comma.
              StringBuffer types = new StringBuffer();
              StringBuffer ids = new StringBuffer();
              for (int i = 0; i < mIdsList.size(); i++) {
                if (i == mIdsList.size() - 1) {
                  String[] mSplit = mIdsList.get(i).split(",");
                  // A malformed entry only shows a toast. The loop goes on, so the request is sent
                  // with the entries that did parse.
                  if (mSplit.length == 2) {
                    ids.append(mSplit[0]);
                    types.append(mSplit[1]);
                  } else {
                    ToastUtils.showShort(mContext, "出错啦，请稍后重试");
                  }
                } else {
                  String[] mSplit = mIdsList.get(i).split(",");
                  if (mSplit.length == 2) {
                    ids.append(mSplit[0] + ",");
                    types.append(mSplit[1] + ",");
                  } else {
                    ToastUtils.showShort(mContext, "出错啦，请稍后重试");
                  }
                }
              }
              DeleteFavRequest mRequest = new DeleteFavRequest();
              mRequest.params.id = ids.toString();
              mRequest.params.type = types.toString();
              mRequest.params.user_id = AppManager.getInstance().getUserInfo().getCustomer_id();
              mRequest.params.version = AppManager.getInstance().getUserInfo().getAppVersion();
              HttpManager.getInstance().doSimplePostRequest(mContext, URLs.getDelClothesFavorite(), mRequest, BaseBean.class, new HttpCallBackListener() {
                @Override
                public void onReqSuccess(BaseBean successBean) {
                  UIHelper.showMessage("删除成功");
                  page = 1;
                  isFirst = true;
                  isOnRefresh = true;
                  // Reloads from page 1 so deleted items disappear, then resets the selection and
                  // its counter.
                  getCollectionList();
                  mIdsList.clear();
                  mDeleteCount.setText("" + mIdsList.size());
                }

                @Override
                public void onReqError(BaseBean errorBean) {

                }
              });
            }
          });
        }
      }
    });
  }

  @Override
  public void OnColItemCheckedStatusChanged(String id, boolean isAdd) {
    // Unchecking removes the first equal entry. The break right after removal stops the for-each
    // from iterating a list it just changed, which would otherwise throw
    // ConcurrentModificationException.
    if (!isAdd) {
      for (String tempID : mIdsList) {
        if (id.equals(tempID)) {
          mIdsList.remove(id);
          break;
        }
      }
      mDeleteCount.setText("" + mIdsList.size());
    } else {
      // Checking appends with no duplicate test, so the count shown is the list size.
      mIdsList.add(id);
      mDeleteCount.setText("" + mIdsList.size());
    }
  }

  @Subscribe
  public void onEventMainThread(AnyEventType event) {
    // Type 4 turns on the adapter's selection view, slides the bar up and clears the selection.
    // Type 5 reverses the view and bar but keeps the selection. Type 16 reloads from page 1 with
    // the selection cleared. Other types are ignored.
    if (event.getMessageType() == 4) {
      mAdapter.showOrHideView(4);
      isShowBottomDelView(true);
      mIdsList.clear();
      mDeleteCount.setText("" + mIdsList.size());
    } else if (event.getMessageType() == 5) {
      mAdapter.showOrHideView(5);
      isShowBottomDelView(false);
    } else if (event.getMessageType() == 16) {
      LogUtils.e("clothes pictrue receive message = " + event.getMessageType());
      page = 1;
      isFirst = true;
      isOnRefresh = true;
      mIdsList.clear();
      mDeleteCount.setText("" + mIdsList.size());
      getCollectionList();
    }
  }

  private void isShowBottomDelView(boolean isShowDeleteView) {
    // Each animation starts from the bar's current offset, so a call made mid-animation continues
    // from there. Showing targets -40dp and hiding targets +40dp.
    float mTranslationY = mDeleteView.getTranslationY();
    if (isShowDeleteView) {
      ObjectAnimator mAnimator = ObjectAnimator.ofFloat(mDeleteView, "translationY", mTranslationY, -DensityUtils.dp2px(mContext, 40));
      mAnimator.setDuration(300);
      mAnimator.start();
    } else {
      ObjectAnimator mAnimator = ObjectAnimator.ofFloat(mDeleteView, "translationY", mTranslationY, DensityUtils.dp2px(mContext, 40));
      mAnimator.setDuration(300);
      mAnimator.start();
    }
  }

  protected void initData() {
    getCollectionList();
  }

  /**
   * Sends the current page plus user, version, device and phone fields. The callbacks rely on the
   * flags set just before this call.
   */
  private void getCollectionList() {
    CollectionRequest mRequest = new CollectionRequest();
    mRequest.params.type = TYPE;
    mRequest.params.p = page + "";
    mRequest.params.user_id = AppManager.getInstance().getUserInfo().getCustomer_id();
    mRequest.params.version = AppManager.getInstance().getUserInfo().getAppVersion();
    mRequest.params.device = AppManager.getInstance().getUserInfo().getDeviceId();
    mRequest.params.mobile = AppManager.getInstance().getUserInfo().getPhone();
    HttpManager.getInstance().doSimplePostRequest(mContext, URLs.getClothesCollectionList(), mRequest, CollectionItemBean.class, new HttpCallBackListener() {
      @Override
      public void onReqSuccess(BaseBean successBean) {
        if (isOnRefresh) {
          mRefreshLayout.finishRefresh();
        } else {
          mRefreshLayout.finishRefreshLoadMore();
        }
        CollectionItemBean mBean = (CollectionItemBean) successBean;
        List<CollectionItemBean.ResultBean> mResult = mBean.getResult();
        // An empty first page clears the grid and disables load-more. An empty later page keeps
        // the loaded items and only shows the toast.
        if (mResult == null || mResult.isEmpty()) {
          if (isFirst) {
            mAdapter.clearAllData();
            mRefreshLayout.setLoadMore(false);
          }
          ToastUtils.showShort(mContext, "没有数据哦！");
        } else {
          if (isFirst) {
            // Load-more is switched back on here after a reload, because an earlier empty first
            // page may have turned it off.
            mRefreshLayout.setLoadMore(true);
          }
          // isFirst tells the adapter whether these results belong to a first page or follow
          // earlier ones.
          mAdapter.addData(mResult, isFirst);
        }
      }

      @Override
      public void onReqError(BaseBean errorBean) {
        if (isOnRefresh) {
          mRefreshLayout.finishRefresh();
        } else {
          mRefreshLayout.finishRefreshLoadMore();
          // Undoes the increment from onRefreshLoadMore, so the next load-more asks for the same
          // page again.
          page -= 1;
        }
      }
    });
  }

  /**
   * Puts a gap of space pixels on the left, right and bottom of every cell, and on the top of
   * every cell except position 0. With the 5dp value from initView, neighbouring columns end up
   * 10dp apart.
   */
  private static class MyItemDecorator extends RecyclerView.ItemDecoration {
    private int space;

    public MyItemDecorator(int space) {
      this.space = space;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
      outRect.bottom = space;
      outRect.right = space;
      outRect.left = space;
      if (parent.getChildPosition(view) != 0)
        outRect.top = space;
    }
  }

  /**
   * Zeroes the add, change, move and remove durations of the current item animator. The cast
   * requires that animator to be a SimpleItemAnimator, as RecyclerView's default one is; any other
   * type throws ClassCastException.
   */
  public void closeDefaultAnimator(RecyclerView rl) {
    rl.getItemAnimator().setAddDuration(0);
    rl.getItemAnimator().setChangeDuration(0);
    rl.getItemAnimator().setMoveDuration(0);
    rl.getItemAnimator().setRemoveDuration(0);
    ((SimpleItemAnimator) rl.getItemAnimator()).setSupportsChangeAnimations(false);
  }


}
