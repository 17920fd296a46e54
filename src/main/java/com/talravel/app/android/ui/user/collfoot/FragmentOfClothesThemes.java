/*
 * Shows the user's saved theme collections (request type "1") in a two-column staggered grid with
 * pull-to-refresh and load-more paging, and lets the user pick entries for batch deletion. Each
 * trigger (first load, refresh, load-more, delete success, event 17) sets page, isFirst and
 * isOnRefresh before calling getCollectionList, and its callbacks read those fields to decide
 * which spinner to stop and whether rows are replaced or appended. mIdsList holds the selections
 * the adapter reports and is cleared on each reload from page 1 and on event 6. Bus events 6 and 7
 * switch the adapter's selection mode and slide the bottom delete bar in or out.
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

public class FragmentOfClothesThemes extends Fragment {

    private Context mContext;
    private MaterialRefreshLayout mRefreshLayout;
    /**
     * One-based page number sent as p; raised by load-more, reset to 1 on every reload, and
     * stepped back when a load-more request fails.
     */
    private int page = 1;
    /**
     * Tells the response callbacks which spinner to stop: finishRefresh when true,
     * finishRefreshLoadMore when false.
     */
    private boolean isOnRefresh = true;
    /**
     * True for a page-1 load: the adapter then replaces its rows instead of appending, and
     * load-more is re-enabled or switched off depending on whether anything came back.
     */
    private boolean isFirst = true;
    private ClothesCollectionAdapter mAdapter;
    private final String TYPE = "1";//主题
    private View viewRoot;
    private LinearLayout mDeleteView;
    private TextView mDeleteCount;
    /**
     * Selections reported by the adapter callback; the delete step splits each entry at a comma
     * into an id and a type, so each must hold exactly two parts.
     */
    private List<String> mIdsList;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated without a parent, so the container's layout params are not applied to the root
        // view.
        viewRoot = inflater.inflate(setLayoutId(), null);
        // initView must run first, because getCollectionList, reached through initData, uses
        // mAdapter and mRefreshLayout.
        initView();
        initData();
        // Paired with the unregister in onDestroyView so bus events stop reaching this fragment
        // once its views are gone.
        EventTools.getInstance().register(this);
        return viewRoot;
    }

    @Override
    public void onDestroyView() {
        EventTools.getInstance().unregister(this);
        super.onDestroyView();
    }

    /**
     * Overridable hook; this fragment reuses the pictures layout and only relabels its count text.
     */
    protected int setLayoutId() {
        return R.layout.fragment_collection_clothes_pictures;
    }

    protected void initView() {
        mContext = getActivity();
        mIdsList = new ArrayList<>();
        TextView pictures_or_themes = (TextView) viewRoot.findViewById(R.id.pictures_or_themes);
        pictures_or_themes.setText(" 个主题");
        mDeleteView = (LinearLayout) viewRoot.findViewById(R.id.bottom_delete_view);
        mDeleteCount = (TextView) viewRoot.findViewById(R.id.clothes_collection_pictures_delete_count);
        ImageView mDeleteBtn = (ImageView) viewRoot.findViewById(R.id.clothes_collection_pictures_delete_btn);
        RecyclerView mRecyclerView = (RecyclerView) viewRoot.findViewById(R.id.collection_clothes_pictures_listview);
        mAdapter = new ClothesCollectionAdapter(mContext, false, new OnColItemCheckedStatusChangedListener() {
            @Override
            public void OnColItemCheckedStatusChanged(String id, boolean isAdd) {
                // On uncheck only the first matching entry is removed and the loop breaks at once,
                // so the list is not iterated again after being changed.
                if (!isAdd) {
                    for (String tempID : mIdsList) {
                        if (id.equals(tempID)) {
                            mIdsList.remove(id);
                            break;
                        }
                    }
                    mDeleteCount.setText("" + mIdsList.size());
                } else {
                    // On check the id is appended with no duplicate test, and the counter shows
                    // the list size.
                    mIdsList.add(id);
                    mDeleteCount.setText(""+mIdsList.size());
                }
            }
        });
        mRecyclerView.setLayoutManager(new WrapContentStaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL));
        // Turns off item animations so rows are redrawn in place when data or check states change.
        closeDefaultAnimator(mRecyclerView);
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
                // The selection is discarded and the counter reset before page 1 is fetched again.
                mIdsList.clear();
                mDeleteCount.setText("" + mIdsList.size());
                getCollectionList();
            }

            @Override
            public void onRefreshLoadMore(MaterialRefreshLayout materialRefreshLayout) {
                // The page advances before the request; onReqError steps it back if the load
                // fails.
                page++;
                isFirst = false;
                isOnRefresh = false;
                getCollectionList();
            }
        });
        mDeleteBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With nothing selected only a toast is shown and no request is sent.
                if (mIdsList.size() == 0) {
                    Toast.makeText(mContext, "请选择要删除的收藏", Toast.LENGTH_SHORT).show();
                } else {
                    DialogUtils.showDialog(mContext, "温馨提示", "确定要删除选中的" + mIdsList.size() + "条收藏吗？", false, true, new CustomDialogOnClickListenter() {
                        @Override
                        public void onCancel() {

                        }

                        @Override
                        public void onConfirm() {
                            StringBuffer ids = new StringBuffer();
                            StringBuffer types = new StringBuffer();
                            // Joins the entries into two parallel comma lists with no trailing
                            // comma: ["12,1", "30,1"] gives ids "12,30" and types "1,1".
                            for (int i = 0; i < mIdsList.size(); i++) {
                                if (i == mIdsList.size() - 1) {
                                    // An entry that does not split into exactly two parts is
                                    // skipped with a toast, and the loop carries on with the rest.
                                    String[] mSplit = mIdsList.get(i).split(",");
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
                            // The server reply is only acted on when it succeeds; the grid is then
                            // reloaded from page 1.
                            HttpManager.getInstance().doSimplePostRequest(mContext, URLs.getDelClothesFavorite(), mRequest, BaseBean.class, new HttpCallBackListener() {
                                @Override
                                public void onReqSuccess(BaseBean successBean) {
                                    UIHelper.showMessage("删除成功");
                                    page = 1;
                                    isFirst = true;
                                    isOnRefresh = true;
                                    getCollectionList();
                                    // Cleared after the request is built, which is fine because
                                    // the request already holds the joined strings.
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

    @Subscribe
    public void onEventMainThread(AnyEventType event) {
        // Event 6 enters selection mode: the adapter shows its check views, the delete bar slides
        // up, and any old selection is discarded.
        if (event.getMessageType() == 6) {
            mAdapter.showOrHideView(6);
            isShowBottomDelView(true);
            mIdsList.clear();
            mDeleteCount.setText("" + mIdsList.size());
        } else if (event.getMessageType() == 7) {
            // Event 7 leaves selection mode and hides the bar, but keeps mIdsList as it is.
            mAdapter.showOrHideView(7);
            isShowBottomDelView(false);
        } else if(event.getMessageType() == 17) {
            LogUtils.e("clothes theme receive message = " + event.getMessageType());
            page = 1;
            isFirst = true;
            isOnRefresh = true;
            mIdsList.clear();
            mDeleteCount.setText("" + mIdsList.size());
            getCollectionList();
        }
    }

    private void isShowBottomDelView(boolean isShowDeleteView) {
        // Animates from the current offset so a reversed toggle continues from where the bar is;
        // showing ends at -40dp, hiding at +40dp, each over 300 ms.
        final float mTranslationY = mDeleteView.getTranslationY();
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
        mRequest.params.type = TYPE;
        // The request carries the page as a string, so page 3 is sent as "3".
        mRequest.params.p = "" + page;
        mRequest.params.user_id = AppManager.getInstance().getUserInfo().getCustomer_id();
        mRequest.params.version = AppManager.getInstance().getUserInfo().getAppVersion();
        mRequest.params.device = AppManager.getInstance().getUserInfo().getDeviceId();
        mRequest.params.mobile = AppManager.getInstance().getUserInfo().getPhone();
        HttpManager.getInstance().doSimplePostRequest(mContext, URLs.getClothesCollectionList(), mRequest, CollectionItemBean.class, new HttpCallBackListener() {
            @Override
            public void onReqSuccess(BaseBean successBean) {
                // Exactly one spinner is stopped per response, chosen by the flag set by whichever
                // trigger started this request.
                if (isOnRefresh) {
                    mRefreshLayout.finishRefresh();
                } else {
                    mRefreshLayout.finishRefreshLoadMore();
                }
                CollectionItemBean mBean = (CollectionItemBean) successBean;
                List<CollectionItemBean.ResultBean> mResult = mBean.getResult();
                // An empty or null result on page 1 clears the grid and disables load-more; on a
                // later page the rows stay and only the toast is shown.
                if (mResult == null || mResult.isEmpty()) {
                    if (isFirst) {
                        mAdapter.clearAllData();
                        mRefreshLayout.setLoadMore(false);
                    }
                    ToastUtils.showShort(mContext, "没有数据哦！");
                } else {
                    // A non-empty first page re-enables load-more, which an earlier empty load may
                    // have turned off.
                    if (isFirst) {
                        mRefreshLayout.setLoadMore(true);
                    }
                    // isFirst tells the adapter to replace its rows (true) or append to them
                    // (false).
                    mAdapter.addData(mResult, isFirst);
                }
            }

            @Override
            public void onReqError(BaseBean errorBean) {
                if (isOnRefresh) {
                    mRefreshLayout.finishRefresh();
                } else {
                    mRefreshLayout.finishRefreshLoadMore();
                    // Undoes the increment from onRefreshLoadMore: page 3 fails and drops back to
                    // 2, so the next load-more asks for 3 again.
                    if (page > 1) {
                        page--;
                    }
                }
            }
        });
    }

    public void closeDefaultAnimator(RecyclerView rl) {
        // Zero durations for add, change, move and remove; the cast below relies on the default
        // item animator, which extends SimpleItemAnimator.
        rl.getItemAnimator().setAddDuration(0);
        rl.getItemAnimator().setChangeDuration(0);
        rl.getItemAnimator().setMoveDuration(0);
        rl.getItemAnimator().setRemoveDuration(0);
        ((SimpleItemAnimator) rl.getItemAnimator()).setSupportsChangeAnimations(false);
    }

    /**
     * Spaces the grid cells by a fixed pixel amount, here 5dp converted by initView.
     */
    private static class MyItemDecorator extends RecyclerView.ItemDecoration {

        private int space;

        public MyItemDecorator(int space) {
            this.space = space;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            // Every item gets the gap on left, right and bottom, so neighbouring columns end up
            // two gaps apart.
            outRect.bottom = space;
            outRect.right = space;
            outRect.left = space;
            // The item at adapter position 0 gets no top gap; every other item gets one.
            if (parent.getChildPosition(view) != 0)
                outRect.top = space;
        }

    }
}
