/*
 * Shows the user's collected items of one fixed type as a two-column staggered grid and loads them
 * page by page from the server, with pull-to-refresh and load-more. Event-bus messages put the
 * grid into or out of a selection mode, and a bottom delete bar slides in or out with it. Ids that
 * the adapter reports as checked collect in mIdsList; the delete button joins them with commas,
 * posts them, and then reloads the first page. Each call to getCollectionList sets page, isFirst
 * and isOnRefresh first, and its callbacks read those fields to choose which refresh indicator to
 * stop and how to hand rows to the adapter.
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

/**
 * @Describe 鞋包收藏图片Fragment
 */

public class FragmentOfShoesBagsPictures extends Fragment {

    private View viewRoot;

    private RecyclerView mRecyclerView;
    private ShoesBagsCollectionAdapter mAdapter;
    private Context mContext;

    /**
     * One-based page number, sent as the p parameter; load-more raises it, and a failed load-more
     * lowers it again.
     */
    private int page = 1;

    private MaterialRefreshLayout mRefreshLayout;
    /**
     * isOnRefresh decides whether finishRefresh or finishRefreshLoadMore is called, and isFirst is
     * handed to the adapter and gates the 404 clear; both are true for a first-page load and false
     * for load-more.
     */
    private boolean isOnRefresh = true;
    private boolean isFirst = true;

    /*
   * 删除布局
   * */
    private LinearLayout mDeleteView;
    private TextView mDeleteCount;
    private ImageView mDeleteBtn;
    /**
     * Ids checked in the adapter, in the order they were checked; the delete request sends them
     * all and the count label shows their size.
     */
    private List<String> mIdsList;
    /**
     * Sent as the type parameter of every list request.
     */
    private final String TYPE = "2";

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflating with a null parent means the layout params of the XML root are not applied;
        // the root is only attached by the fragment manager.
        viewRoot = inflater.inflate(setLayoutId(), null);
        // initView must run before initData, because getCollectionList uses mContext, mAdapter and
        // mRefreshLayout, which initView sets.
        initView();
        initData();
        EventTools.getInstance().register(this);
        return viewRoot;
    }

    @Override
    public void onDestroyView() {
        // Undoes the registration made in onCreateView, so each created view is registered once
        // and unregistered once.
        EventTools.getInstance().unregister(this);
        super.onDestroyView();
    }

    /**
     * Protected so a subclass can swap the layout, but the layout must still hold every view id
     * that initView looks up.
     */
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
        // The adapter reports each check change with the item id; a check appends the id with no
        // duplicate test, and an uncheck removes its first match.
        mAdapter = new ShoesBagsCollectionAdapter(mContext, true, new OnColItemCheckedStatusChangedListener() {
            @Override
            public void OnColItemCheckedStatusChanged(String id, boolean isAdd) {
                if (!isAdd) {
                    //取消
                    for (String tempID : mIdsList) {
                        if (id.equals(tempID)) {
                            // The loop stops right after removing, so the for-each iterator is
                            // never advanced over a modified list.
                            mIdsList.remove(id);
                            break;
                        }
                    }
                    mDeleteCount.setText("" + mIdsList.size());
                } else {
                    //添加
                    mIdsList.add(id);
                    mDeleteCount.setText("" + mIdsList.size());
                }
            }
        });

        // Two vertical columns with the wrap-content variant of the staggered grid manager.
        mRecyclerView.setLayoutManager(new WrapContentStaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL));
        // 删除动画关闭
        closeDefaultAnimator(mRecyclerView);
        // Five dp of spacing around each cell, converted to pixels for this screen's density.
        MyItemDecorator myItemDecorator = new MyItemDecorator(DensityUtils.dp2px(mContext, 5));
        mRecyclerView.addItemDecoration(myItemDecorator);
        mRecyclerView.setAdapter(mAdapter);

        mRefreshLayout = ((MaterialRefreshLayout) viewRoot.findViewById(R.id.collection_clothes_pictures_refresh));
        mRefreshLayout.setMaterialRefreshListener(new MaterialRefreshListener() {
            @Override
            public void onRefresh(MaterialRefreshLayout materialRefreshLayout) {
                // A pull-to-refresh starts again from page 1 and drops any selection, since the
                // rows behind those ids are reloaded.
                page = 1;
                isFirst = true;
                isOnRefresh = true;
                mIdsList.clear();
                mDeleteCount.setText("" + mIdsList.size());
                getCollectionList();
            }

            @Override
            public void onRefreshLoadMore(MaterialRefreshLayout materialRefreshLayout) {
                // The page is raised before the request; onReqError lowers it again if the request
                // fails.
                page++;
                isFirst = false;
                isOnRefresh = false;
                getCollectionList();
            }
        });

        // 删除收藏
        mDeleteBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With nothing selected only a toast is shown and no dialog or request is made.
                if (mIdsList.size() == 0) {
                    Toast.makeText(mContext, "请选择要删除的收藏", Toast.LENGTH_SHORT).show();
                } else {
                    DialogUtils.showDialog(mContext, "温馨提示", "确定要删除选中的" + mIdsList.size() + "条收藏吗？", false, true, new CustomDialogOnClickListenter() {
                        @Override
                        public void onConfirm() {
                            //ids 全拼一起
                            StringBuffer ids = new StringBuffer();
                            // Ids are joined with commas and no trailing comma, so ["a","b","c"]
                            // becomes "a,b,c".
                            for (int i = 0; i < mIdsList.size(); i++) {
                                if (i == mIdsList.size() - 1) {
                                    ids.append(mIdsList.get(i));
                                } else {
                                    ids.append(mIdsList.get(i) + ",");
                                }
                            }
                            //生成对应删除的请求
                            DeleteFavRequest mRequest = new DeleteFavRequest();
                            mRequest.params.id = ids.toString();
                            // The request also carries version, phone, device and customer id from
                            // the stored user info, the same fields as the list request.
                            mRequest.params.version = AppManager.getInstance().getUserInfo().getAppVersion();
                            mRequest.params.mobile = AppManager.getInstance().getUserInfo().getPhone();
                            mRequest.params.device = AppManager.getInstance().getUserInfo().getDeviceId();
                            mRequest.params.customer_id = AppManager.getInstance().getUserInfo().getCustomer_id();
                            HttpManager.getInstance().doSimplePostRequest(
                                    mContext,
                                    URLs.getDelShoesBagsFavorite(),
                                    mRequest,
                                    BaseBean.class,
                                    new HttpCallBackListener() {
                                        @Override
                                        public void onReqSuccess(BaseBean successBean) {
                                            // After a successful delete the paging resets just as
                                            // on pull-to-refresh, and the first page is fetched
                                            // again.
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

                        @Override
                        public void onCancel() {
                        }
                    });
                }
            }
        });
    }

    /*
     * 显示或者隐藏
     * */
    @Subscribe
    public void onEventMainThread(AnyEventType event) {
        // Type 8 passes 8 to the adapter, slides the delete bar in and clears the old selection;
        // type 9 passes 9 and slides it out; type 18 reloads page 1 just like pull-to-refresh. Any
        // other type is ignored.
        if (event.getMessageType() == 8) {
            mAdapter.showOrHideView(8); //显示
            isShowBottomDelView(true);
            //展示删除布局
            mIdsList.clear();
            mDeleteCount.setText("" + mIdsList.size());
        } else if (event.getMessageType() == 9) {
            mAdapter.showOrHideView(9); //隐藏
            isShowBottomDelView(false);
        } else if (event.getMessageType() == 18) {
            //刷新数据
            LogUtils.e("鞋包收藏图片刷新数据");
            LogUtils.e("shoes bags pictrue receive message = " + event.getMessageType());
            page = 1;
            isFirst = true;
            isOnRefresh = true;
            mIdsList.clear();
            mDeleteCount.setText("" + mIdsList.size());
            getCollectionList();
        }
    }

    /*
     * 控制动画是否展开或者隐藏
     * */
    private void isShowBottomDelView(boolean isShowDeleteView) {
        // Each animation starts from the current translationY, so a toggle that interrupts a
        // running slide goes on from where it is. It ends at minus 40 dp when shown and plus 40 dp
        // when hidden, for example -80 or +80 px at density 2, and lasts 300 ms either way.
        float mTranslationY = mDeleteView.getTranslationY();
        if (isShowDeleteView) {
            //展示
            ObjectAnimator mAnimator = ObjectAnimator.ofFloat(mDeleteView, "translationY", mTranslationY, -DensityUtils.dp2px(mContext, 40));
            mAnimator.setDuration(300);
            mAnimator.start();
        } else {
            //隐藏
            ObjectAnimator mAnimator = ObjectAnimator.ofFloat(mDeleteView, "translationY", mTranslationY, DensityUtils.dp2px(mContext, 40));
            mAnimator.setDuration(300);
            mAnimator.start();
        }
    }

    protected void initData() {
        getCollectionList();
    }

    /**
     * Builds the list request from the stored user info and the current page, and posts it to the
     * list URL.
     */
    private void getCollectionList() {
        CollectionRequest mRequest = new CollectionRequest();
        mRequest.params.version = AppManager.getInstance().getUserInfo().getAppVersion();
        mRequest.params.type = TYPE;  //  鞋包收藏列表 固定
        mRequest.params.mobile = AppManager.getInstance().getUserInfo().getPhone();
        mRequest.params.device = AppManager.getInstance().getUserInfo().getDeviceId();
        mRequest.params.customer_id = AppManager.getInstance().getUserInfo().getCustomer_id();
        mRequest.params.p = "" + page;
        HttpManager.getInstance().doSimplePostRequest(mContext, URLs.getShoesBagCollectionList(), mRequest, CollectionItemBean.class, new HttpCallBackListener() {
            @Override
            public void onReqSuccess(BaseBean successBean) {
                // A successful refresh turns load-more back on, because a 404 on a first-page load
                // turns it off.
                if (isOnRefresh) {
                    mRefreshLayout.finishRefresh();
                    mRefreshLayout.setLoadMore(true);
                } else {
                    mRefreshLayout.finishRefreshLoadMore();
                }
                CollectionItemBean mBean = (CollectionItemBean) successBean;
                List<CollectionItemBean.ResultBean> mResult = mBean.getResult();
                // The adapter receives the rows along with isFirst, which is true for refresh,
                // event and post-delete loads and false for load-more.
                mAdapter.addData(mResult, isFirst);
            }

            @Override
            public void onReqError(BaseBean errorBean) {
                if (isOnRefresh) {
                    mRefreshLayout.finishRefresh();
                } else {
                    mRefreshLayout.finishRefreshLoadMore();
                    // Undoes the increment made in onRefreshLoadMore; if page 3 fails, page
                    // returns to 2, so the next load-more asks for page 3 again.
                    page--;
                }
                // 404代表没有请求到数据
                if (errorBean.getStatus().equals("404") && isFirst) {
                    mAdapter.clearAllData();
                    mRefreshLayout.setLoadMore(false);
                }
            }
        });
    }

    /**
     * With zero durations and no change animations, checking, adding or removing items redraws at
     * once instead of animating. The cast holds for the default animator, DefaultItemAnimator,
     * which extends SimpleItemAnimator.
     */
    public void closeDefaultAnimator(final RecyclerView rl) {
        rl.getItemAnimator().setAddDuration(0);
        rl.getItemAnimator().setChangeDuration(0);
        rl.getItemAnimator().setMoveDuration(0);
        rl.getItemAnimator().setRemoveDuration(0);
        ((SimpleItemAnimator) rl.getItemAnimator()).setSupportsChangeAnimations(false);
    }

    /**
     * Adds left, right and bottom space to every cell, and top space to every cell except child
     * position 0. With 5 dp that gives 10 dp between the two columns and 5 dp along the outer
     * edges.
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
}
