/*
 * Abstract base fragment that inflates the footprint layout and sets up a two-column staggered
 * grid with even spacing and no item animations. It sends pull-to-refresh, pull-up load more and
 * the delete button to hooks that subclasses fill in. onCreateView assigns all views and gson
 * first, then wires listeners and only then calls initData, so a subclass may use these fields
 * there. It also supplies shared helpers: one reused toast, an empty-string check and the slide
 * animation for the bottom delete bar.
 */
package com.talravel.app.android.ui.user.collection;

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
import com.talravel.app.android.utils.DensityUtils;
import com.talravel.app.android.utils.LogUtils;
import com.talravel.app.android.view.WrapContentStaggeredGridLayoutManager;
import com.google.gson.Gson;

public abstract class MyFootPrintBase extends Fragment {
    private View viewRoot;

    public RecyclerView mRecycler;

    /**
     * Created in onCreateView, so it is null before the view exists.
     */
    public Gson gson;

    /**
     * One toast is kept so that a new message replaces the text of the current one instead of
     * queueing another toast.
     */
    private Toast toast;

    public MaterialRefreshLayout maRefreshLayout;

    protected LinearLayout footDeleteView;

    protected TextView mDeleteCount;

    protected ImageView mConfirmConform;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        // Inflated with a null parent, so the root's layout parameters from the XML are not
        // resolved against the container.
        viewRoot = inflater.inflate(R.layout.fragment_my_foot_print, null);
        mRecycler = (RecyclerView) viewRoot.findViewById(R.id.foot_print_recy);
        WrapContentStaggeredGridLayoutManager wrapContentStaggeredGridLayoutManager = new WrapContentStaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        mRecycler.setLayoutManager(wrapContentStaggeredGridLayoutManager);
        closeDefaultAnimator(mRecycler);
        // The same dimension is used for the recycler padding (left, top, right, none at the
        // bottom) and for the per-item decoration.
        int dimension = (int) getResources().getDimension(R.dimen.specotor_space);
        mRecycler.setPadding(dimension,dimension,dimension,0);
        SpaceBaseItemDecoration itemDecoration = new SpaceBaseItemDecoration((int) getResources().getDimension(R.dimen.specotor_space));
        mRecycler.addItemDecoration(itemDecoration);
        mRecycler.setHasFixedSize(true);
        gson = new Gson();
        footDeleteView = (LinearLayout) viewRoot.findViewById(R.id.foot_bottom_delete_view);
        mDeleteCount = (TextView) viewRoot.findViewById(R.id.foot_delete_count);
        mConfirmConform = (ImageView) viewRoot.findViewById(R.id.foot_delete_btn);
        maRefreshLayout = (MaterialRefreshLayout) viewRoot.findViewById(R.id.foot_print_refresh);
        maRefreshLayout.setLoadMore(true);
        // Listeners are set before initData so that a request started there already has its
        // refresh callbacks in place.
        initListener();
        initData();
        return viewRoot;
    }

    private void initListener() {
        // Pull-down calls onDataRefresh and pull-up calls onDataLoadMore; the subclass decides
        // what each request does.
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
                LogUtils.e("delete_foot"+"点击了");
                deleteChooesedFoot();
            }
        });
    }

    protected abstract void initData();

    public abstract void onDataRefresh();


    protected abstract void onDataLoadMore();

    /**
     * No-op by default, so a subclass without delete support ignores the delete button.
     */
    protected void deleteChooesedFoot() {
    }

    protected boolean isEmpty(String s) {
        // True for null or a zero-length string.
        return TextUtils.isEmpty(s) || s.equals("");
    }

    protected void showMessage(String msg) {
        // Created lazily with the current activity on first use; later calls only change the text
        // and show it again.
        if (toast == null) {
            toast = Toast.makeText(getActivity(), msg, Toast.LENGTH_SHORT);
        }
        toast.setText(msg);
        toast.show();
    }

    public void closeDefaultAnimator(RecyclerView rl) {
        // Zero durations and no change animations make list updates appear in place; the cast
        // needs the recycler's animator to be a SimpleItemAnimator, which the default animator is.
        rl.getItemAnimator().setAddDuration(0);
        rl.getItemAnimator().setChangeDuration(0);
        rl.getItemAnimator().setMoveDuration(0);
        rl.getItemAnimator().setRemoveDuration(0);

        ((SimpleItemAnimator) rl.getItemAnimator())
                .setSupportsChangeAnimations(false);
    }

    protected void isShowBottomDelView(boolean isShowDeleteView){
        // Each animation starts from the current translation, so a toggle made mid-animation does
        // not jump. Show moves the bar to -40dp and hide back to 0, where it starts, both over 300 ms.
        float mTranslationY = footDeleteView.getTranslationY();
        ObjectAnimator mAnimator;
        if(isShowDeleteView){
            mAnimator=ObjectAnimator.ofFloat(footDeleteView,"translationY",mTranslationY,-DensityUtils.dp2px(getActivity(),40));
            mAnimator.setDuration(300);
            mAnimator.start();
        }else {
            mAnimator=ObjectAnimator.ofFloat(footDeleteView,"translationY",mTranslationY,0F);
            mAnimator.setDuration(300);
            mAnimator.start();
        }
    }

    /**
     * Gives every item the same margin on all four sides.
     */
    public static class SpaceBaseItemDecoration extends RecyclerView.ItemDecoration {
        private int space;

        public SpaceBaseItemDecoration(int space) {
            this.space = space;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            // Neighbouring items each add their own margin, so with a space of 8 px the gap
            // between two items is 16 px, and the edge gap is also 16 px (8 padding plus 8 margin)
            // on the left, top and right.
            outRect.top = space;
            outRect.left = space;
            outRect.right = space;
            outRect.bottom = space;

        }
    }
}
