/*
 * Shows the user's saved theme collections of type "1" in a two-column staggered grid, with
 * pull-to-refresh, paged load-more and multi-select deletion. Each trigger (pull-down, load-more,
 * a reload event, a finished delete) first sets page, isFirst and isOnRefresh, then calls
 * getCollectionList, whose asynchronous callbacks read those flags to pick the refresh indicator
 * to stop and how the adapter takes the result. The adapter's check listener fills mIdsList, which
 * the delete button joins into one request. Event-bus messages switch edit mode on or off or force
 * a reload; the fragment listens only between onCreateView and onDestroyView.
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
 * description： 鞋包主题
 */

public class FragmentOfShoesBagsThemes extends Fragment {
    private RecyclerView mRecyclerView;
    private ShoesBagsCollectionAdapter mAdapter;
    private MaterialRefreshLayout mRefreshLayout;
    private Context mContext;
    private ImageView mDeleteBtn;
    private TextView mDeleteCount;
    private LinearLayout mDeleteView;
    /**
     * One-based page number sent as the "p" parameter; every full reload sets it back to 1.
     */
    private int page = 1;
    /**
     * True when the pending request came from a pull-down or reload, so the callbacks finish the
     * refresh indicator rather than the load-more one.
     */
    private boolean isOnRefresh = true;
    /**
     * True when the response should start the list over; it is passed to the adapter and decides
     * whether load-more is switched on or off.
     */
    private boolean isFirst = true;
    private View viewRoot;
    private final String TYPE = "1";
    /**
     * Ids of the checked items in the order they were checked; its size is what the delete counter
     * shows.
     */
    private List<String> mIdsList;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // With a null parent the root view's XML layout params are not applied; the view is not
        // attached here.
        viewRoot = inflater.inflate(setLayoutId(), null);
        initView();
        initData();
        // Registered only after initView and initData, so mAdapter and the bottom bar exist before
        // any event handler can touch them.
        EventTools.getInstance().register(this);
        return viewRoot;
    }

    @Override
    public void onDestroyView() {
        // Balances the registration in onCreateView so events stop reaching views that are being
        // torn down.
        EventTools.getInstance().unregister(this);
        super.onDestroyView();
    }

    protected int setLayoutId() {
        return R.layout.fragment_collection_clothes_pictures;
    }

    protected void initView() {
        mContext = getActivity();
        mIdsList = new ArrayList<>();
        ((TextView) viewRoot.findViewById(R.id.pictures_or_themes)).setText(" 个主题");
        mDeleteView = (LinearLayout) viewRoot.findViewById(R.id.bottom_delete_view);
        mDeleteCount = (TextView) viewRoot.findViewById(R.id.clothes_collection_pictures_delete_count);
        mDeleteBtn = (ImageView) viewRoot.findViewById(R.id.clothes_collection_pictures_delete_btn);
        mRecyclerView = (RecyclerView) viewRoot.findViewById(R.id.collection_clothes_pictures_listview);
        mAdapter = new ShoesBagsCollectionAdapter(mContext, false, new OnColItemCheckedStatusChangedListener() {
            @Override
            public void OnColItemCheckedStatusChanged(String id, boolean isAdd) {
                // On uncheck the loop only tests whether the id is present; breaking right after
                // remove keeps the for-each from iterating a list it just changed. An id not in
                // the list leaves it unchanged.
                if (!isAdd) {
                    for (String tempID : mIdsList) {
                        if (id.equals(tempID)) {
                            mIdsList.remove(id);
                            break;
                        }
                    }
                    mDeleteCount.setText(mIdsList.size() + "");
                    return;
                }
                // Adding does not look for an existing entry, so each check call adds one element.
                mIdsList.add(id);
                mDeleteCount.setText(mIdsList.size() + "");
            }
        });
        // Two vertical columns; items of differing heights are packed into whichever column is
        // shorter.
        mRecyclerView.setLayoutManager(new WrapContentStaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL));
        closeDefaultAnimator(mRecyclerView);
        // 5dp of spacing, converted to pixels for the decorator.
        MyItemDecorator myItemDecorator = new MyItemDecorator(DensityUtils.dp2px(mContext, 5));
        mRecyclerView.addItemDecoration(myItemDecorator);
        mRecyclerView.setAdapter(mAdapter);
        mRefreshLayout = (MaterialRefreshLayout) viewRoot.findViewById(R.id.collection_clothes_pictures_refresh);
        mRefreshLayout.setMaterialRefreshListener(new MaterialRefreshListener() {
            @Override
            public void onRefresh(MaterialRefreshLayout materialRefreshLayout) {
                page = 1;
                isFirst = true;
                isOnRefresh = true;
                // A pull-down also drops the current selection and resets the counter to 0.
                mIdsList.clear();
                mDeleteCount.setText(mIdsList.size() + "");
                getCollectionList();
            }

            @Override
            public void onRefreshLoadMore(MaterialRefreshLayout materialRefreshLayout) {
                // The page is advanced before the request is sent and is stepped back if the
                // request fails with a network error.
                page++;
                // Load-more clears both flags so the result is passed on as a follow-on page and
                // the load-more indicator is the one finished.
                isFirst = false;
                isOnRefresh = false;
                getCollectionList();
            }
        });
        mDeleteBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With nothing selected only a toast is shown and no dialog opens.
                if (mIdsList.size() == 0) {
                    Toast.makeText(mContext, "请选择要删除的收藏", Toast.LENGTH_SHORT).show();
                } else {
                    DialogUtils.showDialog(mContext, "温馨提示", "确定要删除选中的" + mIdsList.size() + "条收藏吗？", false, true, new CustomDialogOnClickListenter() {
                        @Override
                        public void onClickCancelBtn() {

                        }

                        @Override
                        public void onClickConfirmBtn() {
                            // Joins the selected ids with commas and no trailing comma, e.g. ["7",
                            // "9", "12"] gives "7,9,12" and ["7"] gives "7".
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
                            // Identifies the user with the same four fields the list request
                            // sends.
                            mRequest.params.version = AppManager.getInstance().getUserInfo().getAppVersion();
                            mRequest.params.mobile = AppManager.getInstance().getUserInfo().getPhone();
                            mRequest.params.device = AppManager.getInstance().getUserInfo().getDeviceId();
                            mRequest.params.customer_id = AppManager.getInstance().getUserInfo().getCustomer_id();
                            HttpManager.getInstance().doPost(mContext, URLs.getDelShoesBagsFavorite(), mRequest, new OkResponseInterface() {
                                @Override
                                public void onSuccess(HttpBean bean, int id) {
                                    // A response that fails the code check leaves the list and the
                                    // selection as they were.
                                    if (CodeCheckUtils.checkCode(bean.response)) {
                                        ToastUtils.showShort(mContext, "删除成功");
                                        //刷新数据
                                        page = 1;
                                        isFirst = true;
                                        isOnRefresh = true;
                                        // The list request is asynchronous, so clearing the
                                        // selection on the next lines still happens before its
                                        // response arrives.
                                        getCollectionList();
                                        mIdsList.clear();
                                        mDeleteCount.setText(mIdsList.size() + "");
                                    }
                                }

                                @Override
                                public void onError(Exception e) {
                                    // On a network error the selection is kept, so the user can
                                    // confirm the delete again.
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
        // Message 10 enters edit mode: the adapter gets the code, the delete bar slides in and any
        // old selection is cleared. Message 11 leaves edit mode without clearing mIdsList. Message
        // 19 reloads from page 1 exactly as a pull-down does.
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
        // Animating from the current offset lets a toggle start where the previous one stopped.
        // Both end points are absolute: showing moves to -40dp and hiding to +40dp, e.g. -80px and
        // 80px at density 2.
        float mTranslationY = mDeleteView.getTranslationY();
        if (isShowDeleteView) {
            ObjectAnimator mAnimator = ObjectAnimator.ofFloat(mDeleteView, "translationY", new float[]{mTranslationY, -DensityUtils.dp2px(mContext, 40)});
            mAnimator.setDuration(300);
            mAnimator.start();
        } else {
            ObjectAnimator mAnimator = ObjectAnimator.ofFloat(mDeleteView, "translationY", new float[]{mTranslationY, DensityUtils.dp2px(mContext, 40)});
            mAnimator.setDuration(300);
            mAnimator.start();
        }
    }

    protected void initData() {
        getCollectionList();
    }

    /**
     * Builds the list request from the user's identity, TYPE and the current page, so callers must
     * set page and the flags before calling it.
     */
    private void getCollectionList() {
        ClothesCollectionRequest mRequest = new ClothesCollectionRequest();
        mRequest.params.version = AppManager.getInstance().getUserInfo().getAppVersion();
        //type表面要获取的收藏类型
        mRequest.params.type = TYPE;
        mRequest.params.mobile = AppManager.getInstance().getUserInfo().getPhone();
        mRequest.params.device = AppManager.getInstance().getUserInfo().getDeviceId();
        mRequest.params.customer_id = AppManager.getInstance().getUserInfo().getCustomer_id();
        mRequest.params.p = page + "";
        HttpManager.getInstance().doPost(mContext, URLs.getShoesBagCollectionList(), mRequest, false, 0, new OkResponseInterface() {
            @Override
            public void onSuccess(HttpBean bean, int id) {
                // The flags are read when the response arrives, not when the request was sent.
                if (isOnRefresh) {
                    mRefreshLayout.finishRefresh();
                } else {
                    mRefreshLayout.finishRefreshLoadMore();
                }
                Gson mGson = new Gson();
                CollectionItemBean mBean = mGson.fromJson(bean.response, CollectionItemBean.class);
                if (mBean.getStatus().equals("200")) {
                    List<CollectionItemBean.ResultBean> mResult = mBean.getResult();
                    // A 200 status with an empty or missing result returns early, leaving the
                    // shown list and the load-more setting unchanged.
                    if (mResult == null || mResult.isEmpty()) {
                        return;
                    }
                    mAdapter.addData(mResult, isFirst);
                    if (isFirst) {
                        // Re-enables load-more after a first page, undoing a switch-off left by an
                        // earlier 404.
                        mRefreshLayout.setLoadMore(true);
                    }
                } else if (mBean.getStatus().equals("404")) {
                    // A 404 on a reload empties the grid and turns off load-more; on a later page
                    // it only shows the message.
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
                    // Only a failed load-more steps the page back; a failed reload keeps page at
                    // 1.
                    page--;
                }
                ToastUtils.showShort(mContext, "当前网络不可用");
            }
        });
    }

    /**
     * Sets every item animation duration to zero and turns off change animations, so inserted,
     * moved or updated items appear at once. The cast relies on the RecyclerView still having its
     * default animator, which is a SimpleItemAnimator.
     */
    public void closeDefaultAnimator(RecyclerView rl) {
        rl.getItemAnimator().setAddDuration(0);
        rl.getItemAnimator().setChangeDuration(0);
        rl.getItemAnimator().setMoveDuration(0);
        rl.getItemAnimator().setRemoveDuration(0);
        ((SimpleItemAnimator) rl.getItemAnimator()).setSupportsChangeAnimations(false);
    }

    private static class MyItemDecorator extends RecyclerView.ItemDecoration {
        /**
         * Gap in pixels applied around each grid item.
         */
        private int space;

        public MyItemDecorator(int space) {
            this.space = space;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            // Every item gets the gap on its left, right and bottom; only the item at adapter
            // position 0 gets no top gap, so the other first-row item does get one.
            outRect.bottom = space;
            outRect.right = space;
            outRect.left = space;
            if (parent.getChildPosition(view) != 0) {
                outRect.top = space;
            }
        }
    }
}
