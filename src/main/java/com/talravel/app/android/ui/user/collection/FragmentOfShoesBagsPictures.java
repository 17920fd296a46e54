/*
 * Shows the signed-in user's saved items of collection type "2" in a two-column staggered grid,
 * with pull-to-refresh, paged load-more and batch deletion of selected items. Three fields are
 * shared state: each trigger sets page, isFirst and isOnRefresh, then calls getCollectionList,
 * whose callbacks read them to pick which refresh indicator to stop and whether the adapter
 * replaces or appends rows. Selected ids collect in mIdsList through the adapter's check callback,
 * and mDeleteCount shows its size. Event-bus messages switch the grid into or out of selection
 * mode or force a reload, and the fragment is registered only between onCreateView and
 * onDestroyView.
 */
package com.talravel.app.android.ui.user.collection;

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
import com.talravel.app.android.ui.user.collfoot.ShoesBagsCollectionAdapter;
import com.talravel.app.android.URLs;
import com.talravel.app.android.beans.CollectionItemBean;
import com.talravel.app.android.beans.HttpBean;
import com.talravel.app.android.entity.AnyEventType;
import com.talravel.app.android.utils.EventTools;
import com.talravel.app.android.interf.CustomDialogOnClickListenter;
import com.talravel.app.android.interf.OkResponseInterface;
import com.talravel.app.android.interf.OnColItemCheckedStatusChangedListener;
import com.talravel.app.android.request.ClothesCollectionRequest;
import com.talravel.app.android.request.DeleteFavRequest;
import com.talravel.app.android.utils.CodeCheckUtils;
import com.talravel.app.android.utils.DensityUtils;
import com.talravel.app.android.utils.DialogUtils;
import com.talravel.app.android.utils.ToastUtils;
import com.talravel.app.android.view.WrapContentStaggeredGridLayoutManager;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;

/**
 * Fragment listing collected items with multi-select delete; subclasses can swap the layout
 * through setLayoutId.
 */
public class FragmentOfShoesBagsPictures extends Fragment {
    private View viewRoot;
    private Context mContext;
    private ShoesBagsCollectionAdapter mAdapter;
    private RecyclerView mRecyclerView;
    private LinearLayout mDeleteView;
    private ImageView mDeleteBtn;
    private TextView mDeleteCount;
    /**
     * Ids of the items currently checked in the adapter, kept in the order they were checked; this
     * order is the order they are sent in for deletion.
     */
    private List<String> mIdsList;

    /**
     * One-based page number sent as the "p" request parameter.
     */
    private int page = 1;
    /**
     * True when the pending request came from a pull-down refresh, false for load-more; decides
     * whether finishRefresh or finishRefreshLoadMore is called.
     */
    private boolean isOnRefresh = true;
    /**
     * True when the pending request loads the first page, so the adapter replaces its rows instead
     * of appending.
     */
    private boolean isFirst = true;

    private MaterialRefreshLayout mRefreshLayout;

    /**
     * Sent as the "type" parameter of every list request.
     */
    private final String TYPE = "2";

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated with a null parent, so the layout's own root layout parameters are not applied
        // against the container.
        viewRoot = inflater.inflate(setLayoutId(), null);
        // initView must run before initData: it assigns mContext, mAdapter and mRefreshLayout,
        // which the first list request and its callbacks use.
        initView();
        initData();
        //注册事件
        EventTools.getInstance().register(this);
        return viewRoot;
    }

    @Override
    public void onDestroyView() {
        // Unregistering here stops later events from reaching views that are being torn down.
        EventTools.getInstance().unregister(this);
        super.onDestroyView();
    }

    protected int setLayoutId() {
        return R.layout.fragment_collection_clothes_pictures;
    }

    protected void initView() {
        mContext = getActivity();
        mIdsList = new ArrayList<>();
        mDeleteView = (LinearLayout) viewRoot.findViewById(R.id.bottom_delete_view);
        mDeleteCount = (TextView) viewRoot.findViewById(R.id.clothes_collection_pictures_delete_count);
        mDeleteBtn = (ImageView) viewRoot.findViewById(R.id.clothes_collection_pictures_delete_btn);

        mRecyclerView = (RecyclerView) viewRoot.findViewById(R.id.collection_clothes_pictures_listview);

        // Each checkbox change in the grid reports the item id and whether it was checked (isAdd
        // true) or unchecked.
        mAdapter = new ShoesBagsCollectionAdapter(mContext, true, new OnColItemCheckedStatusChangedListener() {
            @Override
            public void OnColItemCheckedStatusChanged(String id, boolean isAdd) {
                // On uncheck only the first matching id is removed; the break leaves the for-each
                // at once, since going on after a removal could throw
                // ConcurrentModificationException.
                if (!isAdd) {
                    for (String tempID : mIdsList) {
                        if (id.equals(tempID)) {
                            mIdsList.remove(id);
                            break;
                        }
                    }

                    mDeleteCount.setText(mIdsList.size() + "");
                } else {
                    // Added without a lookup, so the same id reported twice counts twice.
                    mIdsList.add(id);
                    mDeleteCount.setText(mIdsList.size() + "");
                }

            }
        });


        // Two vertical columns of varying heights.
        mRecyclerView.setLayoutManager(new WrapContentStaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL));
        closeDefaultAnimator(mRecyclerView);
        // Gives each cell a 5 dp gap, converted to pixels once here.
        MyItemDecorator myItemDecorator = new MyItemDecorator(DensityUtils.dp2px(mContext, 5));
        mRecyclerView.addItemDecoration(myItemDecorator);
        mRecyclerView.setAdapter(mAdapter);

        mRefreshLayout = (MaterialRefreshLayout) viewRoot.findViewById(R.id.collection_clothes_pictures_refresh);
        mRefreshLayout.setMaterialRefreshListener(new MaterialRefreshListener() {
            @Override
            public void onRefresh(MaterialRefreshLayout materialRefreshLayout) {
                // A pull-down starts over at page 1 and drops any selection, because the rows
                // being selected may no longer exist after reload.
                page = 1;
                isFirst = true;
                isOnRefresh = true;
                mIdsList.clear();
                mDeleteCount.setText(mIdsList.size() + "");
                getCollectionList();
            }

            @Override
            public void onRefreshLoadMore(MaterialRefreshLayout materialRefreshLayout) {
                // The page number is raised before the reply arrives, and is stepped back if the
                // request fails with a network error.
                page = page + 1;
                isFirst = false;
                isOnRefresh = false;
                getCollectionList();
            }
        });

        // Deletes every checked item after a confirmation dialog; with nothing checked it only
        // shows a toast.
        mDeleteBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mIdsList.size() == 0) {
                    Toast.makeText(mContext, "请选择要删除的收藏", Toast.LENGTH_SHORT).show();
                } else {
                    DialogUtils.showDialog(mContext, "温馨提示", "确定要删除选中的" + mIdsList.size() + "条收藏吗？", false, true, new CustomDialogOnClickListenter() {
                        @Override
                        public void onClickCancelBtn() {

                        }

                        @Override
                        public void onClickConfirmBtn() {
                            // Joins the ids with commas and no trailing separator, e.g.
                            // ["7","12","30"] becomes "7,12,30".
                            StringBuffer ids = new StringBuffer();
                            for (int i = 0; i < mIdsList.size(); i++) {
                                if (i == mIdsList.size() - 1) {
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
                            HttpManager.getInstance().doPost(mContext, URLs.getDelShoesBagsFavorite(), mRequest, new OkResponseInterface() {
                                @Override
                                public void onSuccess(HttpBean bean, int id) {
                                    // Only a response code that passes the check reloads page 1
                                    // and clears the selection; otherwise the list and selection
                                    // stay unchanged.
                                    if (CodeCheckUtils.checkCode(bean.response)) {
                                        ToastUtils.showShort(mContext, "删除成功");
                                        page = 1;
                                        isFirst = true;
                                        isOnRefresh = true;
                                        getCollectionList();
                                        mIdsList.clear();
                                        mDeleteCount.setText(mIdsList.size() + "");
                                    }
                                }

                                @Override
                                public void onError(Exception e) {
                                    ToastUtils.showShort(mContext, "当前网络不可用");
                                }
                            });
                        }
                    });
                }
            }
        });
    }

    @Subscribe
    public void onEventMainThread(AnyEventType event) {
        // Message type 8 enters selection mode and starts with an empty selection, 9 leaves it,
        // and 18 reloads from page 1; other types are ignored.
        if (event.getMessageType() == 8) {
            mAdapter.showOrHideView(8);
            isShowBottomDelView(true);
            mIdsList.clear();
            mDeleteCount.setText(mIdsList.size() + "");
        } else if (event.getMessageType() == 9) {
            mAdapter.showOrHideView(9);
            isShowBottomDelView(false);
        } else if (event.getMessageType() == 18) {
            LogUtils.e("鞋包收藏图片刷新数据");
            LogUtils.e("shoes bags pictrue receive message = " + event.getMessageType());
            page = 1;
            isFirst = true;
            isOnRefresh = true;
            mIdsList.clear();
            mDeleteCount.setText(mIdsList.size() + "");
            getCollectionList();
        }
    }

    /**
     * Animates from the current offset so a reversal mid-animation continues from where the bar
     * is, moving 40 dp up to show it and 40 dp down to hide it over 300 ms.
     */
    private void isShowBottomDelView(boolean isShowDeleteView) {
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
     * Builds the list request from the current user's details and the current page, then handles
     * the reply on the callback.
     */
    private void getCollectionList() {
        ClothesCollectionRequest mRequest = new ClothesCollectionRequest();
        mRequest.params.version = AppManager.getInstance().getUserInfo().getAppVersion();
        mRequest.params.type = TYPE;
        mRequest.params.mobile = AppManager.getInstance().getUserInfo().getPhone();
        mRequest.params.device = AppManager.getInstance().getUserInfo().getDeviceId();
        mRequest.params.customer_id = AppManager.getInstance().getUserInfo().getCustomer_id();
        mRequest.params.p = page + "";
        HttpManager.getInstance().doPost(mContext, URLs.getShoesBagCollectionList(), mRequest, false, 0, new OkResponseInterface() {
            @Override
            public void onSuccess(HttpBean bean, int id) {
                // Stops whichever indicator isOnRefresh says is spinning before parsing, so it
                // stops even when the reply holds no rows.
                if (isOnRefresh) {
                    mRefreshLayout.finishRefresh();
                } else {
                    mRefreshLayout.finishRefreshLoadMore();
                }
                Gson mGson = new Gson();
                CollectionItemBean mBean = mGson.fromJson(bean.response, CollectionItemBean.class);
                // The body is parsed with Gson and branched on its status string: "200" carries
                // rows, "404" and anything else show the reply's desc text.
                if (mBean.getStatus().equals("200")) {
                    List<CollectionItemBean.ResultBean> mResult = mBean.getResult();
                    // An empty or absent result returns without touching the adapter, so rows
                    // already shown stay and load-more keeps its setting.
                    if (mResult == null || mResult.isEmpty()) {
                        return;
                    } else {
                        // With isFirst the adapter is given the page as the full list; otherwise
                        // the rows are added after the existing ones, and load-more is re-enabled
                        // only after a first page.
                        mAdapter.addData(mResult, isFirst);
                        if (isFirst) {
                            mRefreshLayout.setLoadMore(true);
                        }
                    }
                } else if (mBean.getStatus().equals("404")) {
                    // A "404" for page 1 empties the grid and turns load-more off; for a later
                    // page the rows already shown stay.
                    if (isFirst) {
                        mAdapter.clearAllData();
                        mRefreshLayout.setLoadMore(false);
                    }
                    ToastUtils.showShort(mContext, mBean.getDesc());
                } else {
                    ToastUtils.showShort(mContext, mBean.getDesc());
                }
            }

            @Override
            public void onError(Exception e) {
                if (isOnRefresh) {
                    mRefreshLayout.finishRefresh();
                } else {
                    mRefreshLayout.finishRefreshLoadMore();
                    // Undoes the increment made by onRefreshLoadMore, e.g. a failed request for
                    // page 3 sets page back to 2 so the next pull asks for 3 again.
                    page--;
                }
                ToastUtils.showShort(mContext, "当前网络不可用");
            }
        });
    }

    /**
     * Sets every item animation duration to zero and turns off change animations, so rebinding a
     * cell after a checkbox toggle redraws it in place instead of cross-fading.
     */
    public void closeDefaultAnimator(RecyclerView recyclerView) {
        recyclerView.getItemAnimator().setAddDuration(0);
        recyclerView.getItemAnimator().setChangeDuration(0);
        recyclerView.getItemAnimator().setMoveDuration(0);
        recyclerView.getItemAnimator().setRemoveDuration(0);
        ((SimpleItemAnimator) recyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
    }

    /**
     * 自定义瀑布流条目间的间隔的
     */
    private static class MyItemDecorator extends RecyclerView.ItemDecoration {
        /**
         * Gap in pixels, already converted from dp by the caller.
         */
        private int space;

        public MyItemDecorator(int space) {
            this.space = space;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            // Bottom, left and right insets apply to every item, so adjacent columns are separated
            // by twice the space.
            outRect.bottom = space;
            outRect.right = space;
            outRect.left = space;
            // Every item except adapter position 0 also gets a top inset, so in the first row only
            // the first item has none.
            if (parent.getChildPosition(view) != 0) {
                outRect.top = space;
            }

        }
    }
}
