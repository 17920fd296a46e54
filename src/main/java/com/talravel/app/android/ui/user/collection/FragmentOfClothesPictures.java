/*
 * Shows the user's favorited clothing pictures as a paged two-column staggered grid, with
 * pull-to-refresh, load-more and multi-select deletion. getCollectionList posts the current page
 * number, and the isFirst and isOnRefresh flags decide which refresh indicator to stop and whether
 * the adapter gets a first page or a further one. Item check changes arrive through
 * OnColItemCheckedStatusChanged and build mIdsList, which the delete button turns into one delete
 * request. Event bus messages enter or leave edit mode, which slides the bottom delete bar, or
 * force a reload. The fragment registers on the bus in onCreateView and unregisters in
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
import com.talravel.app.android.ui.user.collfoot.ClothesCollectionAdapter;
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

public class FragmentOfClothesPictures extends Fragment implements OnColItemCheckedStatusChangedListener {

    private View viewRoot;
    private MaterialRefreshLayout mRefreshLayout;
    private RecyclerView mRecyclerView;
    private ClothesCollectionAdapter mAdapter;
    private LinearLayout mDeleteView;
    private TextView mDeleteCount;
    private ImageView mDeleteBtn;
    /**
     * Page number sent as the p parameter; starts at 1, goes up on load-more and is stepped back
     * when a load-more fails or returns nothing.
     */
    private int page = 1;
    private Context mContext;
    /**
     * Picks which indicator a finished request stops: true for pull-to-refresh, false for
     * load-more.
     */
    private boolean isOnRefresh = true;
    /**
     * True when the request is for page 1, so an empty answer clears the grid and a non-empty one
     * is passed to the adapter as a first page.
     */
    private boolean isFirst = true;
    /**
     * Selected entries in the order they were checked; its size is what the delete counter shows.
     */
    private List<String> mIdsList;
    /**
     * Constant category value sent with every list request.
     */
    private final String TYPE = "3";

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        viewRoot = inflater.inflate(setLayoutId(), null);
        initView();
        initData();
        // Registration comes after initView because event handling uses mAdapter, mDeleteView and
        // mDeleteCount, which must already exist.
        EventTools.getInstance().register(this);
        return viewRoot;
    }

    @Override
    public void onDestroyView() {
        // Matches the register call in onCreateView so the bus stops delivering events that touch
        // views of a destroyed layout.
        EventTools.getInstance().unregister(this);
        super.onDestroyView();
    }

    /**
     * Overriding layouts must still contain every view id that initView looks up, or the casts and
     * later calls fail.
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
        // The fragment passes itself as the listener, so checkbox changes in the grid come back to
        // OnColItemCheckedStatusChanged.
        mAdapter = new ClothesCollectionAdapter(mContext, true, this);
        mRecyclerView.setLayoutManager(new WrapContentStaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL));
        closeDefaultAnimator(mRecyclerView);
        // 5dp is converted to pixels once and used as the gap on each side of every grid item.
        MyItemDecorator myItemDecorator = new MyItemDecorator(DensityUtils.dp2px(mContext, 5));
        mRecyclerView.addItemDecoration(myItemDecorator);
        mRecyclerView.setAdapter(mAdapter);
        mRefreshLayout = (MaterialRefreshLayout) viewRoot.findViewById(R.id.collection_clothes_pictures_refresh);
        mRefreshLayout.setMaterialRefreshListener(new MaterialRefreshListener() {
            @Override
            public void onRefresh(MaterialRefreshLayout materialRefreshLayout) {
                // A pull-to-refresh reloads from page 1, and the selection is dropped because the
                // items it pointed at are being reloaded.
                page = 1;
                isFirst = true;
                isOnRefresh = true;
                mIdsList.clear();
                mDeleteCount.setText("" + mIdsList.size());
                getCollectionList();
            }

            @Override
            public void onRefreshLoadMore(MaterialRefreshLayout materialRefreshLayout) {
                // The page is advanced before the request; getCollectionList steps it back if that
                // page turns out empty or the request fails.
                page++;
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
                        public void onClickConfirmBtn() {
                            // Splits each entry into two parallel comma-joined strings; for
                            // entries "12,3" and "15,3" the loop yields ids "12,15" and types
                            // "3,3", the last element getting no trailing comma. An entry that
                            // does not split into exactly two parts only raises a toast and adds
                            // nothing.
                            StringBuffer ids = new StringBuffer();
                            StringBuffer types = new StringBuffer();
                            // Each selected entry has the form "id,type"
                            for (int i = 0; i < mIdsList.size(); i++) {
                                if (i == (mIdsList.size() -1)){
                                    String[] mSplit = mIdsList.get(i).split(",");
                                    if (mSplit.length ==2){
                                        ids.append(mSplit[0]);
                                        types.append(mSplit[1]);
                                    }else {
                                        ToastUtils.showShort(mContext, "出错啦，请稍后重试");
                                    }
                                }else {
                                    String[] mSplit = mIdsList.get(i).split(",");
                                    if (mSplit.length ==2){
                                        ids.append(mSplit[0] + ",");
                                        types.append(mSplit[1] + ",");
                                    }else {
                                        ToastUtils.showShort(mContext, "出错啦，请稍后重试");
                                    }
                                }
                            }
                            DeleteFavRequest mRequest = new DeleteFavRequest();
                            mRequest.params.id = ids.toString();
                            mRequest.params.type = types.toString();
                            mRequest.params.user_id = AppManager.getInstance().getUserInfo().getCustomer_id();
                            mRequest.params.version = AppManager.getInstance().getUserInfo().getAppVersion();
                            HttpManager.getInstance().doPost(mContext, URLs.getDelClothesFavorite(), mRequest, new OkResponseInterface() {
                                @Override
                                public void onSuccess(HttpBean bean, int id) {
                                    // Only a response passing the code check reloads page 1 and
                                    // resets the selection and counter; otherwise the selection
                                    // stays as it was.
                                    if (CodeCheckUtils.checkCode(bean.response)) {
                                        ToastUtils.showShort(mContext, "删除成功");
                                        page = 1;
                                        isFirst = true;
                                        isOnRefresh = true;
                                        getCollectionList();
                                        mIdsList.clear();
                                        mDeleteCount.setText("" + mIdsList.size());
                                    }
                                }

                                @Override
                                public void onError(Exception e) {
                                    // On a network error the selection is kept so the user can
                                    // confirm the delete again.
                                    ToastUtils.showShort(mContext, "当前网络不可用");
                                }
                            });
                        }

                        @Override
                        public void onClickCancelBtn() {

                        }
                    });
                }
            }
        });
    }

    @Override
    public void OnColItemCheckedStatusChanged(String id, boolean isAdd) {
        // List.remove(Object) drops the first equal entry; breaking right after it avoids
        // continuing a for-each over a list just modified, which would throw
        // ConcurrentModificationException. Adding does not check for duplicates.
        if (!isAdd) {
            for (String tempID : mIdsList) {
                if (id.equals(tempID)) {
                    mIdsList.remove(id);
                    break;
                }
            }
            mDeleteCount.setText(mIdsList.size() + "");
        } else {
            mIdsList.add(id);
            mDeleteCount.setText(mIdsList.size() + "");
        }
    }

    @Subscribe
    public void onEventMainThread(AnyEventType event) {
        // Message 4 enters edit mode: the adapter gets the same code, the delete bar slides up and
        // the counter restarts at zero. Message 5 hides the bar without clearing the selection,
        // which is reset on the next 4. Message 16 reloads from page 1 like a pull-to-refresh.
        if (event.getMessageType() == 4) {
            mAdapter.showOrHideView(4);
            isShowBottomDelView(true);
            mIdsList.clear();
            mDeleteCount.setText("" + mIdsList.size());
        } else if (event.getMessageType() == 5) {
            mAdapter.showOrHideView(5);
            isShowBottomDelView(false);
        }else if (event.getMessageType() == 16){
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
        // Animating from the current translation lets a reversed animation continue without a
        // jump; the targets are absolute, -40dp to show and +40dp to hide, so repeated calls end
        // in the same place.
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
        // The request carries the category, the page as a string and the user's id, app version,
        // device id and phone from AppManager.
        final ClothesCollectionRequest mRequest = new ClothesCollectionRequest();
        mRequest.params.type = TYPE;
        mRequest.params.p = page + "";
        mRequest.params.user_id = AppManager.getInstance().getUserInfo().getCustomer_id();
        mRequest.params.version = AppManager.getInstance().getUserInfo().getAppVersion();
        mRequest.params.device = AppManager.getInstance().getUserInfo().getDeviceId();
        mRequest.params.mobile = AppManager.getInstance().getUserInfo().getPhone();
        HttpManager.getInstance().doPost(mContext, URLs.getClothesCollectionList(), mRequest, false, 0, new OkResponseInterface() {
            @Override
            public void onSuccess(HttpBean bean, int id) {
                // The indicator is stopped before the response is checked, so it also stops when
                // the code check fails.
                if (isOnRefresh) {
                    mRefreshLayout.finishRefresh();
                } else {
                    mRefreshLayout.finishRefreshLoadMore();
                }
                if (CodeCheckUtils.checkCode(bean.response)){
                    Gson mGson = new Gson();
                    CollectionItemBean mBean = mGson.fromJson(bean.response, CollectionItemBean.class);
                    List<CollectionItemBean.ResultBean> mResult = mBean.getResult();
                    // An empty first page clears the grid and turns load-more off; an empty later
                    // page steps page back, so page 3 coming back empty leaves page at 2 and the
                    // next load-more asks for 3 again.
                    if (mResult == null || mResult.isEmpty()) {
                        if (isFirst){
                            mAdapter.clearAllData();
                            mRefreshLayout.setLoadMore(false);
                        } else {
                            page--;
                        }
                        ToastUtils.showShort(mContext, "没有数据哦！");
                    } else {
                        // A first page with data turns load-more back on, since an earlier empty
                        // first page may have switched it off.
                        if (isFirst) {
                            mRefreshLayout.setLoadMore(true);
                        }
                        mAdapter.addData(mResult, isFirst);
                    }
                }
            }

            @Override
            public void onError(Exception e) {
                // A failed refresh leaves page at 1; a failed load-more steps page back so the
                // same page is requested next time.
                if (isOnRefresh) {
                    mRefreshLayout.finishRefresh();
                } else {
                    mRefreshLayout.finishRefreshLoadMore();
                    page--;
                }
                ToastUtils.showShort(mContext, "当前网络不可用");
            }
        });

    }


    /**
     * Zero durations and no change animations make items redraw at once after data updates. The
     * cast requires the RecyclerView's item animator to be a SimpleItemAnimator, as the default
     * one is.
     */
    public void closeDefaultAnimator(RecyclerView rl) {
        rl.getItemAnimator().setAddDuration(0);
        rl.getItemAnimator().setChangeDuration(0);
        rl.getItemAnimator().setMoveDuration(0);
        rl.getItemAnimator().setRemoveDuration(0);
        ((SimpleItemAnimator) rl.getItemAnimator()).setSupportsChangeAnimations(false);
    }

    /**
     * Puts space on the left, right and bottom of every item, and on the top of every item except
     * the one at adapter position 0.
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
