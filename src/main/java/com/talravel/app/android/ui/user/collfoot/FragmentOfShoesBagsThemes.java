/*
 * Shows a two-column staggered list of collected items of type "1", loaded page by page over HTTP
 * POST, and lets the user check items and delete them in one request. Pull-to-refresh reloads page
 * 1 and load-more asks for the next page. The fields page, isFirst and isOnRefresh are set before
 * each getCollectionList call and read again in its async callbacks. Adapter checkbox callbacks
 * keep mIdsList in step with the delete counter. Event-bus messages switch the adapter's mode,
 * slide the bottom delete bar in or out, or force a reload.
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
import com.talravel.app.android.utils.UIHelper;
import com.talravel.app.android.view.WrapContentStaggeredGridLayoutManager;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;

public class FragmentOfShoesBagsThemes extends Fragment {
    private View viewRoot;
    private Context mContext;
    private MaterialRefreshLayout mRefreshLayout;
    private RecyclerView mRecyclerView;
    private ShoesBagsCollectionAdapter mAdapter;
    /**
     * One-based page number sent as "p"; load-more raises it before the request, and the error
     * callback lowers it back so a failed page is asked for again.
     */
    private int page = 1;
    /**
     * Picks which indicator the callbacks finish: true for every page-1 load, false only for
     * load-more.
     */
    private boolean isOnRefresh = true;
    /**
     * Passed to the adapter's addData, and gates clearing the list on a 404; it is true exactly
     * when page is reset to 1.
     */
    private boolean isFirst = true;
    private LinearLayout mDeleteView;
    private TextView mDeleteCount;
    private ImageView mDeleteBtn;
    /**
     * Ids of checked items in the order they were checked; its size is what the delete counter
     * shows, and it is emptied on every reload of page 1.
     */
    private List<String> mIdsList;
    private final String TYPE="1";

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        viewRoot = inflater.inflate(setLayoutId(), null);
        // initView must run first because getCollectionList uses mContext, mAdapter and
        // mRefreshLayout.
        initView();
        initData();

        // Registered only after the views exist so onEventMainThread can touch the adapter; each
        // onCreateView registration is paired with the unregister in onDestroyView.
        EventTools.getInstance().register(this);
        return viewRoot;
    }

    @Override
    public void onDestroyView() {
        EventTools.getInstance().unregister(this);
        super.onDestroyView();
    }

    /**
     * Layout hook that subclasses may override; initView expects the ids it looks up to exist in
     * it.
     */
    protected int setLayoutId() {
        return R.layout.fragment_collection_clothes_pictures;
    }

    protected void initView() {
        this.mContext = getActivity();
        mIdsList = new ArrayList<>();
        TextView mPicturesOrTheme = (TextView) viewRoot.findViewById(R.id.pictures_or_themes);
        mPicturesOrTheme.setText(" 个主题");
        mDeleteView = (LinearLayout) viewRoot.findViewById(R.id.bottom_delete_view);
        mDeleteCount = (TextView) viewRoot.findViewById(R.id.clothes_collection_pictures_delete_count);
        mDeleteBtn = (ImageView) viewRoot.findViewById(R.id.clothes_collection_pictures_delete_btn);

        mRecyclerView = (RecyclerView) viewRoot.findViewById(R.id.collection_clothes_pictures_listview);
        mAdapter = new ShoesBagsCollectionAdapter(mContext, false, new OnColItemCheckedStatusChangedListener() {
            @Override
            public void OnColItemCheckedStatusChanged(String id, boolean isAdd) {
                // On uncheck, the first equal id is removed by value; the break is required
                // because changing the list inside the for-each would otherwise throw
                // ConcurrentModificationException on the next step.
                if (!isAdd) {
                    for (String tempID : mIdsList) {
                        if (id.equals(tempID)) {
                            mIdsList.remove(id);
                            break;
                        }
                    }
                    mDeleteCount.setText(mIdsList.size() + "");
                } else {
                    // On check the id is appended with no lookup, so a repeated add would count
                    // the same id twice.
                    mIdsList.add(id);
                    mDeleteCount.setText(mIdsList.size() + "");
                }
            }
        });
        // Two columns laid out vertically.
        mRecyclerView.setLayoutManager(new WrapContentStaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL));
        closeDefaultAnimator(mRecyclerView);
        // Spacing of 5dp converted to pixels for the item decorator below.
        MyItemDecorator myItemDecorator = new MyItemDecorator(DensityUtils.dp2px(mContext, 5));
        mRecyclerView.addItemDecoration(myItemDecorator);
        mRecyclerView.setAdapter(mAdapter);

        mRefreshLayout = (MaterialRefreshLayout) viewRoot.findViewById(R.id.collection_clothes_pictures_refresh);
        mRefreshLayout.setMaterialRefreshListener(new MaterialRefreshListener() {
            @Override
            public void onRefresh(MaterialRefreshLayout materialRefreshLayout) {
                // A pull-to-refresh drops the selection as well, since the reloaded list starts
                // from page 1.
                page = 1;
                isFirst = true;
                isOnRefresh = true;
                mIdsList.clear();
                mDeleteCount.setText(mIdsList.size() + "");
                getCollectionList();
            }

            @Override
            public void onRefreshLoadMore(MaterialRefreshLayout materialRefreshLayout) {
                page++;
                isFirst = false;
                isOnRefresh = false;
                getCollectionList();
            }
        });

        mDeleteBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With nothing checked a toast is shown instead of the confirmation dialog.
                if (mIdsList.size() == 0) {
                    Toast.makeText(mContext, "请选择要删除的收藏", Toast.LENGTH_SHORT).show();
                } else {
                    DialogUtils.showDialog(mContext, "温馨提示", "确定要删除选中的" + (mIdsList.size()) + "条收藏吗？", false, true, new CustomDialogOnClickListenter() {
                        @Override
                        public void onConfirm() {
                            // Joins the ids with commas and no trailing separator, e.g.
                            // ["7","9","12"] becomes "7,9,12".
                            StringBuffer ids = new StringBuffer();
                            for (int i = 0; i < mIdsList.size(); i++) {
                                if (i == (mIdsList.size() - 1)) {
                                    ids.append(mIdsList.get(i));
                                } else {
                                    ids.append(mIdsList.get(i) + ",");
                                }
                            }
                            DeleteFavRequest mRequest = new DeleteFavRequest();
                            mRequest.params.id = ids.toString();
                            mRequest.params.version = AppManager.getInstance().getUserInfo().getAppVersion();
                            mRequest.params.mobile = AppManager.getInstance().getUserInfo().getPhone();
                            mRequest.params.device = AppManager.getInstance().getUserInfo().getDeviceId();
                            mRequest.params.customer_id = AppManager.getInstance().getUserInfo().getCustomer_id();
                            // The error callback is empty, so after a failed delete the list and
                            // the selection both stay as they were.
                            HttpManager.getInstance().doSimplePostRequest(mContext, URLs.getDelShoesBagsFavorite(), mRequest, BaseBean.class, new HttpCallBackListener() {
                                @Override
                                public void onReqSuccess(BaseBean successBean) {
                                    UIHelper.showMessage("删除成功");
                                    page = 1;
                                    isFirst = true;
                                    isOnRefresh = true;
                                    getCollectionList();
                                    // Clearing after the reload call is harmless because
                                    // getCollectionList never reads mIdsList.
                                    mIdsList.clear();
                                    mDeleteCount.setText(mIdsList.size() + "");
                                }

                                @Override
                                public void onReqError(BaseBean errorBean) {
                                }
                            });
                        }

                        @Override
                        public void onCancel() {
                        }
                    });
                }
            }
        });
    }

    @Subscribe
    public void onEventMainThread(AnyEventType event) {
        // Type 10 enters selection mode with an empty selection, type 11 leaves it while keeping
        // the ids, and type 19 reloads from page 1; any other type is ignored.
        if (event.getMessageType() == 10) {
            mAdapter.showOrHideView(10);
            isShowBottomDelView(true);
            mIdsList.clear();
            mDeleteCount.setText(mIdsList.size() + "");
        } else if (event.getMessageType() == 11) {
            mAdapter.showOrHideView(11);
            isShowBottomDelView(false);
        } else if (event.getMessageType() == 19) {
            LogUtils.e("shoes bags theme receive message = " + event.getMessageType());
            page = 1;
            isFirst = true;
            isOnRefresh = true;
            mIdsList.clear();
            mDeleteCount.setText(mIdsList.size() + "");
            getCollectionList();
        }
    }

    private void isShowBottomDelView(boolean isShowDeleteView) {
        // Each animation starts from the current offset and ends at a fixed target of -40dp
        // (shown) or +40dp (hidden), so repeated or interrupted calls do not add up; e.g. showing
        // from 0 runs 0 to -40dp, and hiding then runs -40dp to +40dp.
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
     * Builds the request from the current user's data plus TYPE and page, then posts it; results
     * come back only through the callbacks below.
     */
    private void getCollectionList() {
        CollectionRequest mRequest = new CollectionRequest();
        mRequest.params.version = AppManager.getInstance().getUserInfo().getAppVersion();
        mRequest.params.type = TYPE;
        mRequest.params.mobile = AppManager.getInstance().getUserInfo().getPhone();
        mRequest.params.device = AppManager.getInstance().getUserInfo().getDeviceId();
        mRequest.params.customer_id = AppManager.getInstance().getUserInfo().getCustomer_id();
        mRequest.params.p = page + "";
        HttpManager.getInstance().doSimplePostRequest(mContext, URLs.getShoesBagCollectionList(), mRequest, CollectionItemBean.class, new HttpCallBackListener() {
            @Override
            public void onReqSuccess(BaseBean successBean) {
                // A page-1 success re-enables load-more, which an earlier 404 on page 1 may have
                // switched off.
                if (isOnRefresh) {
                    mRefreshLayout.finishRefresh();
                    mRefreshLayout.setLoadMore(true);
                } else {
                    mRefreshLayout.finishRefreshLoadMore();
                }
                CollectionItemBean mBean = (CollectionItemBean) successBean;
                List<CollectionItemBean.ResultBean> mResult = mBean.getResult();
                // The result list and isFirst go to the adapter together.
                mAdapter.addData(mResult, isFirst);
            }

            @Override
            public void onReqError(BaseBean errorBean) {
                if (isOnRefresh) {
                    mRefreshLayout.finishRefresh();
                } else {
                    mRefreshLayout.finishRefreshLoadMore();
                    // Rolls back the increment from onRefreshLoadMore: if page 3 fails, page
                    // returns to 2 and the next load-more requests 3 again.
                    page--;
                }
                // A "404" status on a page-1 load empties the list and stops load-more; on
                // load-more a 404 only rolls the page back.
                if (errorBean.getStatus().equals("404") && isFirst) {
                    mAdapter.clearAllData();
                    mRefreshLayout.setLoadMore(false);
                }
            }
        });
    }

    /**
     * 关闭RecycleView默认动画
     */
    public void closeDefaultAnimator(RecyclerView rl) {
        // Zero durations make adds, changes, moves and removals take effect at once.
        rl.getItemAnimator().setAddDuration(0);
        rl.getItemAnimator().setChangeDuration(0);
        rl.getItemAnimator().setMoveDuration(0);
        rl.getItemAnimator().setRemoveDuration(0);
        ((SimpleItemAnimator) rl.getItemAnimator()).setSupportsChangeAnimations(false);
    }

    /**
     * Adds the same pixel gap around each grid item.
     */
    private static class MyItemDecorator extends RecyclerView.ItemDecoration {
        private int space;

        public MyItemDecorator(int space) {
            this.space = space;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            // Every item gets the gap on its bottom, left and right sides.
            outRect.bottom = space;
            outRect.right = space;
            outRect.left = space;
            // Only position 0 skips the top gap; with a 5dp space, item 0 has top 0 and every
            // other item has top 5dp.
            if (parent.getChildPosition(view) != 0) {
                outRect.top = space;
            }
        }
    }
}
