/*
 * Base for footprint list fragments: shows a two-column staggered list inside a
 * SmartRefreshLayout, passes pull-to-refresh and load-more to subclass hooks, and slides a bottom
 * delete bar in and out. Subclasses fetch data in onDataRefresh and onDataLoadMore and share the
 * page counter with this class. Tapping the delete button calls deleteChooesedFoot, a no-op here
 * that subclasses override. The listener set through setOnFootPrintDeleterListner is held for
 * subclasses to notify the host after a deletion. initView needs the bound view fields to be set
 * already.
 */
package com.talravel.app.android._view.mine.footprint;

import android.animation.ObjectAnimator;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.talravel.app.android.R;
import com.talravel.app.android.base.BaseFragment;
import com.talravel.app.android.utils.LogUtils;
import com.talravel.app.android.utils.SizeUtils;
import com.talravel.app.android.view.WrapContentStaggeredGridLayoutManager;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

/**
 * 我的足迹界面
 */

public abstract class MyFootPrintBastFragment extends BaseFragment {

    @BindView(R.id.foot_print_recy)
    protected  RecyclerView mRecycler;
    @BindView(R.id.foot_print_refresh)
     protected  SmartRefreshLayout maRefreshLayout;
    @BindView(R.id.foot_delete_count)
    protected TextView mDeleteCount;
    @BindView(R.id.pictures_or_themes)
    protected TextView mDeleteDesc;
    @BindView(R.id.foot_delete_btn)
    protected ImageView mConfirmConform;
    @BindView(R.id.foot_bottom_delete_view)
    protected LinearLayout footDeleteView;

    /**
     * One-based page number shared with subclasses: refresh resets it to 1, load-more raises it,
     * and onLoadMoreFailed steps it back.
     */
    protected int page = 1;
    /**
     * May be null; callers check before notifying.
     */
    protected  OnFootPrintDeleteListener mListener;

    @Override
    protected int setLayout() {
        return R.layout.fragment_my_foot_print;
    }

    /**
     * Empty default; subclasses create their presenter here.
     */
    @Override
    protected void initPresenter() {

    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initView() {
            // Only delegates; the subclass must end the refresh or load-more state itself once its
            // data arrives.
            maRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
                @Override
                public void onLoadMore(RefreshLayout refreshLayout) {
                    onDataLoadMore();
                }

                @Override
                public void onRefresh(RefreshLayout refreshLayout) {
                    onDataRefresh();
                }
            });

            mConfirmConform.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    LogUtils.e("delete_foot点击了");
                    deleteChooesedFoot();
                }
            });

        // Lets SmartRefreshLayout trigger load-more by itself when the list is scrolled to its
        // end.
        maRefreshLayout.setEnableAutoLoadMore(true);

        WrapContentStaggeredGridLayoutManager grid = new WrapContentStaggeredGridLayoutManager(2,StaggeredGridLayoutManager.VERTICAL);
        mRecycler.setLayoutManager(grid);
        // Five dp converted to pixels, applied on every side of each item except as the decoration
        // below decides.
        SpaceBaseItemDecoration Space = new SpaceBaseItemDecoration(SizeUtils.dp2px(5f));
        mRecycler.addItemDecoration(Space);
        // Tells RecyclerView that adapter changes do not change its own size, so it need not
        // re-measure itself on each change.
        mRecycler.setHasFixedSize(true);

        //不闪烁 ，refersh
        closeDefaultAnimator(mRecycler);
    }

    /**
     * Pads each item by space on the left, right and bottom, and on top except at position 0. With
     * space 10px the first item gets 0 on top and 10 elsewhere; in two columns position 1 still
     * gets 10 on top.
     */
    public class SpaceBaseItemDecoration extends RecyclerView.ItemDecoration{
        private int space;
        public SpaceBaseItemDecoration(int Space){
            this.space = Space;
        }
        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            if (parent.getChildPosition(view) != 0)
                outRect.top = space;
            outRect.bottom = space;
            outRect.right = space;
            outRect.left = space;
        }
    }

    /**
     * Zeroes all four animation durations and turns off change animations so updated items redraw
     * in place. The cast requires the list's animator to be a SimpleItemAnimator.
     */
    public void closeDefaultAnimator(RecyclerView mRecyclerView){
            mRecyclerView.getItemAnimator().setAddDuration(0);
            mRecyclerView.getItemAnimator().setChangeDuration(0);
            mRecyclerView.getItemAnimator().setMoveDuration(0);
            mRecyclerView.getItemAnimator().setRemoveDuration(0);
            ((SimpleItemAnimator) mRecyclerView.getItemAnimator()).setSupportsChangeAnimations(false);

    }

    /**
     * A failed load-more steps page back, so the next load-more asks for the same page again.
     */
    public void onLoadMoreFailed() {
        if (page > 1) page--;
    }

    /**
     * 刷新的执行方法
     */
    public abstract void onDataRefresh();

    /**
     * 加载更多执行的方法
     */
    protected abstract void onDataLoadMore();

    protected void  isShowBottomDelView(boolean isShow) {
        // Animates from the current offset, so an interrupted show or hide continues from where it
        // stopped. The targets -40dp (show) and 0 (hide, where the bar starts, below the list) are
        // absolute offsets, not relative steps.
        float start = footDeleteView.getTranslationY();
        if (isShow) {
            ObjectAnimator animator = ObjectAnimator.ofFloat(footDeleteView, "translationY",start,-SizeUtils.dp2px(40f));
            // Both directions take 300ms.
            animator.setDuration(300);
            animator.start();
        } else {
            ObjectAnimator animator = ObjectAnimator.ofFloat(footDeleteView, "translationY",start,0f);
            animator.setDuration(300);
            animator.start();
        }
    }

    /**
     * Returns true for a null or zero-length id.
     */
    protected boolean isEmpty(String id){
       if (TextUtils.isEmpty(id) || id.equals(""))
           return true;
       else
           return false;
    }

/*
*事件传递给Activity
*/
    public interface OnFootPrintDeleteListener{
        void onFootPrintDeleted();
    }
    public void setOnFootPrintDeleterListner(OnFootPrintDeleteListener listener){
        this.mListener = listener;
    }

    /**
     * Does nothing here; subclasses supply the deletion.
     */
    protected void deleteChooesedFoot() {
    }
}
