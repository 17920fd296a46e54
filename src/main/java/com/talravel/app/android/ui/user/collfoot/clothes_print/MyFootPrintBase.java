/*
 * Base fragment for footprint lists: onCreateView builds a two-column staggered grid inside a
 * MaterialRefreshLayout with a bottom delete bar, then calls the subclass's initData.
 * Pull-to-refresh and load-more gestures call onDataRefresh and onDataLoadMore, and the delete
 * button calls deleteChooesedFoot, which does nothing unless overridden. Subclasses share the
 * views, the Gson instance and the helpers for toasts and for sliding the delete bar.
 */
package com.talravel.app.android.ui.user.collfoot.clothes_print;

import android.animation.ObjectAnimator;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.cjj.MaterialRefreshLayout;
import com.cjj.MaterialRefreshListener;
import com.talravel.app.android.R;
import com.talravel.app.android.ui.user.collfoot.circle_print.ICirlceFootPrint;
import com.talravel.app.android.utils.DensityUtils;
import com.talravel.app.android.utils.LogUtils;
import com.talravel.app.android.view.WrapContentStaggeredGridLayoutManager;
import com.google.gson.Gson;

public abstract class MyFootPrintBase extends Fragment {
    private View viewRoot;
    public RecyclerView mRecycler;
    public Gson gson;
    public ICirlceFootPrint.Presenter mPresenter;
    public MaterialRefreshLayout maRefreshLayout;
    protected TextView mDeleteCount;
    protected TextView mDeleteDesc;
    protected ImageView mConfirmConform;
    protected LinearLayout footDeleteView;
    private Toast toast;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // With a null parent, the layout_ attributes on the layout's root element are not applied.
        viewRoot = inflater.inflate(R.layout.fragment_my_foot_print, null);
        mRecycler = (RecyclerView) viewRoot.findViewById(R.id.foot_print_recy);
        WrapContentStaggeredGridLayoutManager wrapContentStaggeredGridLayoutManager = new WrapContentStaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        mRecycler.setLayoutManager(wrapContentStaggeredGridLayoutManager);
        closeDefaultAnimator(mRecycler);
        int space = (int) getResources().getDimension(R.dimen.specotor_space);
        // No bottom padding, so the last row is separated from the bottom only by its own item
        // offset.
        mRecycler.setPadding(space, space, space, 0);
        SpaceBaseItemDecoration decoration = new SpaceBaseItemDecoration((int) getResources().getDimension(R.dimen.specotor_space));
        mRecycler.addItemDecoration(decoration);
        mRecycler.setHasFixedSize(true);
        gson = new Gson();
        footDeleteView = (LinearLayout) viewRoot.findViewById(R.id.foot_bottom_delete_view);
        mDeleteCount = (TextView) viewRoot.findViewById(R.id.foot_delete_count);
        mDeleteDesc = (TextView) viewRoot.findViewById(R.id.pictures_or_themes);
        mConfirmConform = (ImageView) viewRoot.findViewById(R.id.foot_delete_btn);
        maRefreshLayout = (MaterialRefreshLayout) viewRoot.findViewById(R.id.foot_print_refresh);
        maRefreshLayout.setLoadMore(true);
        // Listeners and initData run last, after every view field and gson are set, because
        // subclass callbacks use maRefreshLayout, mRecycler, mDeleteCount and gson.
        initListener();
        initData();
        return viewRoot;
    }

    private void initListener() {
        maRefreshLayout.setMaterialRefreshListener(new MaterialRefreshListener() {
            @Override
            public void onRefresh(MaterialRefreshLayout materialRefreshLayout) {
                onDataRefresh();
            }

            @Override
            public void onRefreshLoadMore(MaterialRefreshLayout materialRefreshLayout) {
                onDataLoadMore();
            }
        });
        mConfirmConform.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //删除
                LogUtils.e("delete_foot点击了");
                deleteChooesedFoot();
            }
        });
    }

    /**
     * delete foot print
     */
    protected void deleteChooesedFoot() {
    }

    protected boolean isEmpty(String str) {
        return TextUtils.isEmpty(str) || str.equals("");
    }

    protected void showMessage(String msg) {
        // One Toast is reused and only its text is replaced, so quick successive messages replace
        // each other instead of queueing.
        if (toast == null) {
            toast = Toast.makeText(getActivity(), msg, Toast.LENGTH_SHORT);
        }
        toast.setText(msg);
        toast.show();
    }


    /**
     * 关闭recycler局部动画
     *
     * @param rl
     */
    public void closeDefaultAnimator(RecyclerView rl) {
        // Zero durations and no change animations keep item updates from flashing; the cast needs
        // a SimpleItemAnimator, which the RecyclerView default animator is.
        rl.getItemAnimator().setAddDuration(0);
        rl.getItemAnimator().setChangeDuration(0);
        rl.getItemAnimator().setMoveDuration(0);
        rl.getItemAnimator().setRemoveDuration(0);
        ((SimpleItemAnimator) rl.getItemAnimator()).setSupportsChangeAnimations(false);
    }

    /**
     * 初始化数据
     */
    protected abstract void initData();

    /**
     * 刷新请求数据
     */
    public abstract void onDataRefresh();

    /**
     * 加载更多数据
     */
    protected abstract void onDataLoadMore();

    /**
     * Gives every item the same margin on all four sides. With space 8px and the recycler's 8px
     * padding, the outer edges get 16px and two neighbouring items are 8 + 8 = 16px apart, so all
     * gaps match.
     */
    public static class SpaceBaseItemDecoration extends RecyclerView.ItemDecoration {
        private int space;

        public SpaceBaseItemDecoration(int space) {
            this.space = space;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view,
                                   RecyclerView parent, RecyclerView.State state) {
            outRect.top = space;
            outRect.left = space;
            outRect.right = space;
            outRect.bottom = space;
        }
    }

    /**
     * 显示底部删除布局
     *
     * @param isShowDeleteView
     */
    protected void isShowBottomDelView(boolean isShowDeleteView) {
        ObjectAnimator mAnimator;
        float mTranslationY = footDeleteView.getTranslationY();

        if (isShowDeleteView) {
            // Animates from the current offset, not a fixed start, so a toggle during a running
            // animation continues from where the bar is. Shown means 40dp up, e.g. 80px at density
            // 2, and hidden means 0.
            mAnimator = ObjectAnimator.ofFloat(footDeleteView, "translationY", mTranslationY, -DensityUtils.dp2px(getActivity(), 40.0F));
            mAnimator.setDuration(300);
            mAnimator.start();
        } else {
            mAnimator = ObjectAnimator.ofFloat(footDeleteView, "translationY", mTranslationY, 0F);
            mAnimator.setDuration(300);
            mAnimator.start();
        }
    }

}
