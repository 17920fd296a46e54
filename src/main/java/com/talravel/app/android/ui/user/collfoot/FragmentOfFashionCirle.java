/*
 * Shows the user's saved fashion-circle posts in a two-column staggered grid, loaded from the
 * server page by page, and lets the user pick posts and delete them in one request.
 * Pull-to-refresh and a successful delete start again at page 1, while load-more raises page and
 * asks for the next one. The flags isOnRefresh and isFirst tell the shared response handler which
 * spinner to stop and whether the reply counts as a first page. The adapter reports each check or
 * uncheck through OnColItemCheckedStatusChanged, which keeps mIdsList and the count label in step.
 * Bus events turn selection mode on and off and slide the bottom delete bar.
 */
package com.talravel.app.android.ui.user.collfoot;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.cjj.MaterialRefreshLayout;
import com.cjj.MaterialRefreshListener;
import com.talravel.app.android.app.AppManager;
import com.talravel.app.android.HttpManager;
import com.talravel.app.android.R;
import com.talravel.app.android.URLs;
import com.talravel.app.android.beans.BaseBean;
import com.talravel.app.android.beans.CollectionItemBean;
import com.talravel.app.android.entity.UserInfo;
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
 * @description 穿搭圈收藏
 */

public class FragmentOfFashionCirle extends Fragment implements OnColItemCheckedStatusChangedListener {

    private LinearLayout mDeleteView;
    private TextView mDeleteCount;
    private View viewRoot;
    private FashionCircleCollAdapter mAdapter;
    private Context mContext;
    /**
     * Entries reported by the adapter. When deleting, only the text before the first comma of each
     * entry is sent as an id. Duplicates are kept as given.
     */
    private List<String> mIdsList;
    /**
     * Server page number, starting at 1. Load-more raises it, and it is stepped back if that load
     * fails.
     */
    private int page = 1;
    private MaterialRefreshLayout mRefreshLayout;
    /**
     * True for a first load or a pull-to-refresh, false for load-more. It decides whether
     * finishRefresh or finishRefreshLoadMore runs when the response arrives.
     */
    private boolean isOnRefresh = true;
    /**
     * True when the reply should be treated as a first page. An empty reply then clears the grid,
     * a non-empty one turns load-more back on, and the flag is passed to the adapter with the
     * data.
     */
    private boolean isFirst = true;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        viewRoot = inflater.inflate(setLayoutId(), null);
        initView();
        initData();
        // Bus registration lasts as long as the view, matched by the unregister in onDestroyView,
        // so selection-mode events reach this fragment only while mAdapter and mDeleteView exist.
        EventTools.getInstance().register(this);
        return viewRoot;
    }

    @Override
    public void onDestroyView() {
        EventTools.getInstance().unregister(this);
        super.onDestroyView();
    }

    protected int setLayoutId() {
        return R.layout.fragment_collection_clothes_pictures;
    }

    protected void initView() {
        mContext = getActivity();
        mIdsList = new ArrayList<>();

        ((TextView) viewRoot.findViewById(R.id.pictures_or_themes)).setText(" 篇资讯");

        mDeleteView = (LinearLayout) viewRoot.findViewById(R.id.bottom_delete_view);
        mDeleteCount = (TextView) viewRoot.findViewById(R.id.clothes_collection_pictures_delete_count);

        ImageView mDeleteBtn = (ImageView) viewRoot.findViewById(R.id.clothes_collection_pictures_delete_btn);
        RecyclerView mRecyclerView = (RecyclerView) viewRoot.findViewById(R.id.collection_clothes_pictures_listview);
        mAdapter = new FashionCircleCollAdapter(mContext, this);
        // Two columns of varying item height, laid out top to bottom.
        mRecyclerView.setLayoutManager(new WrapContentStaggeredGridLayoutManager(2, OrientationHelper.VERTICAL));
        //取消默认动画
        closeDefaultAnimator(mRecyclerView);

        //设置穿搭圈收藏的item 之间的距离
        RecyclerView.ItemDecoration mItemDecoration = new MyItemDecorator(DensityUtils.dp2px(mContext, 5));
        mRecyclerView.addItemDecoration(mItemDecoration);

        mRecyclerView.setAdapter(mAdapter);

        mRefreshLayout = (MaterialRefreshLayout) viewRoot.findViewById(R.id.collection_clothes_pictures_refresh);
        mRefreshLayout.setMaterialRefreshListener(new MaterialRefreshListener() {
            @Override
            public void onRefresh(MaterialRefreshLayout materialRefreshLayout) {
                // A refresh starts over at page 1 with first-page handling. Any picked items are
                // dropped because the list is about to be replaced.
                page = 1;
                isFirst = true;
                isOnRefresh = true;
                mIdsList.clear();
                mDeleteCount.setText("" + mIdsList.size());
                getCollectionList();
            }

            @Override
            public void onRefreshLoadMore(MaterialRefreshLayout materialRefreshLayout) {
                // The page is raised before the request. onReqError steps it back if the load
                // fails, so a retry asks for the same page.
                page++;
                isFirst = false;
                isOnRefresh = false;
                getCollectionList();
            }
        });

        /**
         * 穿搭圈删除收藏
         */
        mDeleteBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When nothing is picked, a hint is shown instead of the confirm dialog.
                if (mIdsList.size() == 0) {
                    Toast.makeText(mContext, "请选择要删除的收藏", Toast.LENGTH_SHORT).show();
                } else {
                    DialogUtils.showDialog(mContext, "温馨提示", "确定要删除选中的" + mIdsList.size() + "条收藏吗？", false, true, new CustomDialogOnClickListenter() {
                        @Override
                        public void onCancel() {

                        }

                        @Override
                        public void onConfirm() {
                            // Builds a comma-joined id list from the part of each entry before its
                            // first comma, with no trailing comma; for example ["12,a", "34,b"]
                            // gives "12,34".
                            StringBuffer ids = new StringBuffer();
                            for (int i = 0; i < mIdsList.size(); i++) {
                                if (i == mIdsList.size() - 1) {
                                    String[] mSplit = mIdsList.get(i).split(",");
                                    ids.append(mSplit[0]);
                                } else {
                                    String[] mSplit = mIdsList.get(i).split(",");
                                    ids.append(mSplit[0] + ",");
                                }
                            }
                            DeleteFavRequest mRequest = new DeleteFavRequest();
                            mRequest.function = "delFashionFavorite";
                            mRequest.params.info_id = ids.toString();
                            mRequest.params.token = AppManager.getInstance().getUserInfo().getToken();
                            mRequest.params.user_id = AppManager.getInstance().getUserInfo().getCustomer_id();
                            mRequest.params.version = AppManager.getInstance().getUserInfo().getAppVersion();
                            HttpManager.getInstance().doSimplePostRequest(mContext, URLs.getFashionCircleFavDel(), mRequest, BaseBean.class, new HttpCallBackListener() {
                                @Override
                                public void onReqSuccess(BaseBean successBean) {
                                    // After a delete the grid reloads from page 1 and the
                                    // selection is emptied. The clear runs before the reload reply
                                    // arrives, because the request is asynchronous.
                                    UIHelper.showMessage("删除成功");
                                    page = 1;
                                    isFirst = true;
                                    isOnRefresh = true;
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
        // Unchecking removes the first entry equal to id. The loop breaks right after remove, so
        // it never keeps iterating a list it has just changed.
        if (!isAdd) {
            for (String tempID : mIdsList) {
                if (id.equals(tempID)) {
                    mIdsList.remove(id);
                    break;
                }
            }
            mDeleteCount.setText("" + mIdsList.size());
        } else {
            // Checking appends without a duplicate test, so an id reported twice is counted twice.
            mIdsList.add(id);
            mDeleteCount.setText("" + mIdsList.size());
        }
    }

    /**
     * 接收切换事件类型 23删除事件
     */
    @Subscribe
    public void onEventMainThread(AnyEventType event) {
        // Type 23 enters selection mode: the adapter shows its pick controls, the delete bar
        // slides in, and earlier picks are cleared. Type 24 leaves selection mode without clearing
        // mIdsList. Type 16 and all other types do nothing.
        if (event.getMessageType() == 23) {
            mAdapter.showOrHideView(true);
            isShowBottomDelView(true);
            mIdsList.clear();
            mDeleteCount.setText("" + mIdsList.size());
        } else if (event.getMessageType() == 24) {
            mAdapter.showOrHideView(false);
            isShowBottomDelView(false);
        } else if (event.getMessageType() == 16) {

        }
    }

    /**
     * Animates the bar over 300 ms, starting from its current translation. It moves to 40dp above
     * its laid-out place when showing and 40dp below it when hiding. Starting from the current
     * value keeps an interrupted or repeated call from jumping.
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

    private void getCollectionList() {
        CollectionRequest mRequest = new CollectionRequest();
        UserInfo mUserInfo = AppManager.getInstance().getUserInfo();
        mRequest.function = "fashionFavoriteList";
        mRequest.params.token = mUserInfo.getToken();
        mRequest.params.version = mUserInfo.getAppVersion();
        mRequest.params.mobile = mUserInfo.getPhone();
        mRequest.params.device = mUserInfo.getDeviceId();
        mRequest.params.user_id = mUserInfo.getCustomer_id();
        mRequest.params.p = "" + page;
        HttpManager.getInstance().doSimplePostRequest(mContext, URLs.getFashionCircleFavList(), mRequest, CollectionItemBean.class, new HttpCallBackListener() {
            @Override
            public void onReqSuccess(BaseBean successBean) {
                // Stops whichever spinner started this request.
                if (isOnRefresh) {
                    mRefreshLayout.finishRefresh();
                } else {
                    mRefreshLayout.finishRefreshLoadMore();
                }
                CollectionItemBean mBean = (CollectionItemBean) successBean;
                List<CollectionItemBean.ResultBean> mResult = mBean.getResult();
                // On an empty or missing page that is a first page, the grid is emptied and
                // load-more is turned off. On later pages the grid keeps its rows. In both cases a
                // no-data toast is shown.
                if (mResult == null || mResult.isEmpty()) {
                    if (isFirst) {
                        mAdapter.clearAllData();
                        mRefreshLayout.setLoadMore(false);
                    }
                    ToastUtils.showShort(mContext, "没有数据哦！");
                } else {
                    // A non-empty first page turns load-more back on, undoing an earlier empty
                    // result.
                    if (isFirst) {
                        mRefreshLayout.setLoadMore(true);
                    }
                    mAdapter.addData(mResult, isFirst);
                }
            }

            @Override
            public void onReqError(BaseBean errorBean) {
                if (isOnRefresh) {
                    mRefreshLayout.finishRefresh();
                } else {
                    // Undoes the page++ from onRefreshLoadMore so the next load-more retries the
                    // failed page. A failed refresh leaves page at 1.
                    page--;
                    mRefreshLayout.finishRefreshLoadMore();
                }
            }
        });
    }

    /**
     * 相对于RecyclerView的item间距
     */
    private static class MyItemDecorator extends RecyclerView.ItemDecoration {

        /**
         * Gap in pixels applied around each item.
         */
        private int space;

        public MyItemDecorator(int space) {
            this.space = space;
        }

        /**
         * Each item gets space on its left, right and bottom, and on its top unless it sits at
         * adapter position 0. Gaps between neighbours add up: with space 10px, two columns sit
         * 20px apart while the outer edges get 10px, and rows are likewise 20px apart.
         */
        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            //设置底部、左右的间距
            outRect.bottom = space;
            outRect.right = space;
            outRect.left = space;
            //除第一个外都设置顶部的间距
            if (parent.getChildPosition(view) != 0) {
                outRect.top = space;
            }
        }
    }

    /**
     * 取消默认的动画
     */
    public void closeDefaultAnimator(RecyclerView rl) {
        // Zero durations make adds, changes, moves and removals appear at once. The cast below
        // expects a SimpleItemAnimator, such as the default one, and throws ClassCastException for
        // any other kind.
        rl.getItemAnimator().setAddDuration(0);
        rl.getItemAnimator().setChangeDuration(0);
        rl.getItemAnimator().setMoveDuration(0);
        rl.getItemAnimator().setRemoveDuration(0);
        ((SimpleItemAnimator) rl.getItemAnimator()).setSupportsChangeAnimations(false);
    }
}
