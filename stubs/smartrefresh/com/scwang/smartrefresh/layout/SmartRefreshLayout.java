// Stand-in for SmartRefreshLayout 1.1's com.scwang.smartrefresh.layout.SmartRefreshLayout (not
// served here): a layout around one content view with an optional RefreshHeader above it and
// RefreshFooter below it (its children). Pulling the content down past the header's height
// refreshes, pulling it up at the end (or, with auto load-more, scrolling to the end) loads more;
// both call the listeners, and finishRefresh/finishLoadMore spring it back.
package com.scwang.smartrefresh.layout;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import com.scwang.smartrefresh.layout.api.RefreshFooter;
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshInternal;
import com.scwang.smartrefresh.layout.api.RefreshKernel;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

public class SmartRefreshLayout extends ViewGroup implements RefreshLayout {
    private View mContent;
    private RefreshHeader mHeader;
    private RefreshFooter mFooter;
    private boolean mInitialized;
    private int mSpinner;
    private RefreshState mState = RefreshState.None;
    private boolean mEnableRefresh = true, mEnableLoadMore, mManualLoadMore, mEnableAutoLoadMore = true, mNoMoreData;
    private OnRefreshListener mRefreshListener;
    private OnLoadMoreListener mLoadMoreListener;
    private final int mTouchSlop;
    private float mDownY, mTouchX, mTouchY;
    private boolean mDragging;
    private ValueAnimator mAnimator;

    /**
     * Headers and footers get a kernel with no methods, unlike the library's RefreshKernel,
     * through which a header or footer can move the spinner or change the layout's state.
     */
    private final RefreshKernel mKernel = new RefreshKernel() {
    };

    private final ViewTreeObserver.OnScrollChangedListener mScrollListener = new ViewTreeObserver.OnScrollChangedListener() {
        @Override
        public void onScrollChanged() {
            if (mState == RefreshState.None && !mDragging && mEnableAutoLoadMore && canLoadMore() && mContent != null
                    && !canScroll(mContent, 1, mTouchX, mTouchY) && canScroll(mContent, -1, mTouchX, mTouchY)) {
                startLoadMore();
            }
        }
    };

    public SmartRefreshLayout(Context context) {
        this(context, null);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        // The attributes go to the view but are not read, unlike the library, which takes options
        // such as srlEnableLoadMore from them; here options can only be set in code.
        super(context, attrs);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    // ---- children ----

    private void collectChildren() {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child instanceof RefreshHeader && mHeader == null) mHeader = (RefreshHeader) child;
            else if (child instanceof RefreshFooter && mFooter == null) mFooter = (RefreshFooter) child;
            else if (mContent == null) mContent = child;
        }
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        collectChildren();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        getViewTreeObserver().addOnScrollChangedListener(mScrollListener);
    }

    @Override
    protected void onDetachedFromWindow() {
        getViewTreeObserver().removeOnScrollChangedListener(mScrollListener);
        if (mAnimator != null) mAnimator.cancel();
        super.onDetachedFromWindow();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (mContent == null) collectChildren();
        int width = 0, height = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) continue;
            if (child == mContent) {
                measureChildWithMargins(child, widthMeasureSpec, 0, heightMeasureSpec, 0);
                MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
                width = child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
                height = child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin;
            } else {
                int h = child.getLayoutParams().height;
                child.measure(getChildMeasureSpec(widthMeasureSpec, getPaddingLeft() + getPaddingRight(), child.getLayoutParams().width),
                        h > 0 ? MeasureSpec.makeMeasureSpec(h, MeasureSpec.EXACTLY) : MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            }
        }
        setMeasuredDimension(resolveSize(Math.max(width + getPaddingLeft() + getPaddingRight(), getSuggestedMinimumWidth()), widthMeasureSpec),
                resolveSize(Math.max(height + getPaddingTop() + getPaddingBottom(), getSuggestedMinimumHeight()), heightMeasureSpec));
        if (!mInitialized) {
            mInitialized = true;
            if (mHeader != null) mHeader.onInitialized(mKernel, headerHeight(), extend(headerHeight()));
            if (mFooter != null) mFooter.onInitialized(mKernel, footerHeight(), extend(footerHeight()));
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int left = getPaddingLeft(), top = getPaddingTop(), bottom = top;
        if (mContent != null && mContent.getVisibility() != GONE) {
            MarginLayoutParams lp = (MarginLayoutParams) mContent.getLayoutParams();
            int cl = left + lp.leftMargin, ct = top + lp.topMargin;
            mContent.layout(cl, ct, cl + mContent.getMeasuredWidth(), ct + mContent.getMeasuredHeight());
            bottom = ct + mContent.getMeasuredHeight() + lp.bottomMargin;
        }
        if (mHeader != null) {
            View v = mHeader.getView();
            v.layout(left, top - v.getMeasuredHeight(), left + v.getMeasuredWidth(), top);
        }
        if (mFooter != null) {
            View v = mFooter.getView();
            v.layout(left, bottom, left + v.getMeasuredWidth(), bottom + v.getMeasuredHeight());
        }
        applySpinner();
    }

    @Override
    protected boolean checkLayoutParams(ViewGroup.LayoutParams p) {
        return p instanceof MarginLayoutParams;
    }

    @Override
    protected ViewGroup.LayoutParams generateDefaultLayoutParams() {
        return new MarginLayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
    }

    @Override
    public ViewGroup.LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new MarginLayoutParams(getContext(), attrs);
    }

    @Override
    protected ViewGroup.LayoutParams generateLayoutParams(ViewGroup.LayoutParams p) {
        return p instanceof MarginLayoutParams ? new MarginLayoutParams((MarginLayoutParams) p) : new MarginLayoutParams(p);
    }

    private int defaultHeight() {
        return (int) (60 * getResources().getDisplayMetrics().density);
    }

    private int headerHeight() {
        int h = mHeader == null ? 0 : mHeader.getView().getMeasuredHeight();
        return h > 0 ? h : defaultHeight();
    }

    private int footerHeight() {
        int h = mFooter == null ? 0 : mFooter.getView().getMeasuredHeight();
        return h > 0 ? h : defaultHeight();
    }

    private static int extend(int height) {
        return height * 3 / 2;
    }

    // ---- touch ----

    /** Whether the view under (x, y), or one inside it, can still scroll in this direction. */
    private static boolean canScroll(View view, int direction, float x, float y) {
        if (view.getVisibility() != VISIBLE) return false;
        if (view.canScrollVertically(direction)) return true;
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = group.getChildCount() - 1; i >= 0; i--) {
                View child = group.getChildAt(i);
                float cx = x + view.getScrollX() - child.getLeft() - child.getTranslationX();
                float cy = y + view.getScrollY() - child.getTop() - child.getTranslationY();
                if (cx >= 0 && cy >= 0 && cx < child.getWidth() && cy < child.getHeight() && canScroll(child, direction, cx, cy)) {
                    return true;
                }
            }
        }
        return false;
    }

    private boolean canLoadMore() {
        return mEnableLoadMore && !mNoMoreData;
    }

    /**
     * Pulls are read only from touch events here, while the library also acts as a
     * nested-scrolling parent and takes pulls from the nested scrolls of its content.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent e) {
        if (mContent == null || !isEnabled()) return super.dispatchTouchEvent(e);
        float x = e.getX() - mContent.getLeft(), y = e.getY() - mContent.getTop() - mSpinner;
        switch (e.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownY = e.getY();
                mTouchX = x;
                mTouchY = y;
                mDragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = e.getY() - mDownY;
                if (!mDragging && mState == RefreshState.None) {
                    if (dy > mTouchSlop && mEnableRefresh && !canScroll(mContent, -1, mTouchX, mTouchY)) {
                        startDrag(e, mTouchSlop);
                    } else if (dy < -mTouchSlop && canLoadMore() && !canScroll(mContent, 1, mTouchX, mTouchY)) {
                        if (mEnableAutoLoadMore) startLoadMore();
                        else startDrag(e, -mTouchSlop);
                    }
                }
                if (mDragging) {
                    // The spinner follows half the finger's travel with no limit, unlike the
                    // library, which damps the pull and caps it at a multiple of the header or
                    // footer height.
                    int spinner = (int) ((e.getY() - mDownY) / 2);
                    if (mState == RefreshState.PullDownToRefresh || mState == RefreshState.ReleaseToRefresh) spinner = Math.max(0, spinner);
                    else spinner = Math.min(0, spinner);
                    moveSpinner(spinner);
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mDragging) {
                    mDragging = false;
                    release();
                    return true;
                }
                break;
        }
        return super.dispatchTouchEvent(e);
    }

    private void startDrag(MotionEvent e, int slop) {
        mDragging = true;
        mDownY += slop;
        setState(slop > 0 ? RefreshState.PullDownToRefresh : RefreshState.PullUpToLoad);
        MotionEvent cancel = MotionEvent.obtain(e);
        cancel.setAction(MotionEvent.ACTION_CANCEL);
        super.dispatchTouchEvent(cancel);
        cancel.recycle();
    }

    private void release() {
        if (mState == RefreshState.ReleaseToRefresh) startRefresh();
        else if (mState == RefreshState.ReleaseToLoad) startLoadMore();
        else animateSpinner(0, RefreshState.None);
    }

    // ---- spinner and states ----

    private void moveSpinner(int spinner) {
        mSpinner = spinner;
        applySpinner();
        if (spinner > 0 && mHeader != null) {
            int h = headerHeight();
            if (mDragging) mHeader.onPulling(spinner * 1f / h, spinner, h, extend(h));
            else mHeader.onReleasing(spinner * 1f / h, spinner, h, extend(h));
        } else if (spinner < 0 && mFooter != null) {
            int h = footerHeight();
            if (mDragging) mFooter.onPulling(-spinner * 1f / h, -spinner, h, extend(h));
            else mFooter.onReleasing(-spinner * 1f / h, -spinner, h, extend(h));
        }
        if (mDragging) {
            if (mState == RefreshState.PullDownToRefresh || mState == RefreshState.ReleaseToRefresh) {
                setState(spinner >= headerHeight() ? RefreshState.ReleaseToRefresh : RefreshState.PullDownToRefresh);
            } else if (mState == RefreshState.PullUpToLoad || mState == RefreshState.ReleaseToLoad) {
                setState(-spinner >= footerHeight() ? RefreshState.ReleaseToLoad : RefreshState.PullUpToLoad);
            }
        }
    }

    private void applySpinner() {
        for (View v : new View[]{mContent, mHeader == null ? null : mHeader.getView(), mFooter == null ? null : mFooter.getView()}) {
            if (v != null) v.setTranslationY(mSpinner);
        }
    }

    private void animateSpinner(int to, final RefreshState endState) {
        if (mAnimator != null) mAnimator.cancel();
        mAnimator = ValueAnimator.ofInt(mSpinner, to);
        mAnimator.setDuration(250);
        mAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                moveSpinner((Integer) animation.getAnimatedValue());
            }
        });
        mAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                if (endState != null && mAnimator == animation) setState(endState);
            }
        });
        mAnimator.start();
    }

    private void setState(RefreshState state) {
        if (mState == state) return;
        RefreshState old = mState;
        mState = state;
        if (mHeader != null) mHeader.onStateChanged(this, old, state);
        if (mFooter != null) mFooter.onStateChanged(this, old, state);
    }

    private void startRefresh() {
        setState(RefreshState.Refreshing);
        int h = headerHeight();
        animateSpinner(mHeader == null ? 0 : h, null);
        if (mHeader != null) {
            mHeader.onReleased(this, h, extend(h));
            mHeader.onStartAnimator(this, h, extend(h));
        }
        // the refresh starts once the header has come down (the spinner's 250 ms), with the
        // listener set by then
        postDelayed(new Runnable() {
            @Override
            public void run() {
                if (mState == RefreshState.Refreshing && mRefreshListener != null) mRefreshListener.onRefresh(SmartRefreshLayout.this);
            }
        }, 250);
    }

    private void startLoadMore() {
        setState(RefreshState.LoadReleased);
        int h = footerHeight();
        animateSpinner(mFooter == null ? 0 : -h, null);
        if (mFooter != null) {
            mFooter.onReleased(this, h, extend(h));
            mFooter.onStartAnimator(this, h, extend(h));
        }
        setState(RefreshState.Loading);
        if (mLoadMoreListener != null) mLoadMoreListener.onLoadMore(this);
    }

    private void finish(RefreshState from, RefreshInternal internal) {
        if (mState != from) return;
        int delay = internal == null ? 0 : Math.max(0, internal.onFinish(this, true));
        postDelayed(new Runnable() {
            @Override
            public void run() {
                animateSpinner(0, RefreshState.None);
            }
        }, delay);
    }

    // ---- RefreshLayout ----

    /** Refreshes on the next frame: the header opens and the refresh listener is called. */
    @Override
    public boolean autoRefresh() {
        if (mState != RefreshState.None || !mEnableRefresh) return false;
        post(new Runnable() {
            @Override
            public void run() {
                if (mState == RefreshState.None && mEnableRefresh) startRefresh();
            }
        });
        return true;
    }

    @Override
    public RefreshLayout finishRefresh() {
        finish(RefreshState.Refreshing, mHeader);
        return this;
    }

    @Override
    public RefreshLayout finishLoadMore() {
        finish(RefreshState.Loading, mFooter);
        return this;
    }

    @Override
    public RefreshLayout setNoMoreData(boolean noMoreData) {
        mNoMoreData = noMoreData;
        if (mFooter != null) mFooter.setNoMoreData(noMoreData);
        return this;
    }

    @Override
    public RefreshLayout setEnableRefresh(boolean enabled) {
        mEnableRefresh = enabled;
        return this;
    }

    @Override
    public RefreshLayout setEnableLoadMore(boolean enabled) {
        mManualLoadMore = true;
        mEnableLoadMore = enabled;
        return this;
    }

    @Override
    public RefreshLayout setEnableAutoLoadMore(boolean enabled) {
        mEnableAutoLoadMore = enabled;
        return this;
    }

    @Override
    public RefreshLayout setOnRefreshListener(OnRefreshListener listener) {
        mRefreshListener = listener;
        return this;
    }

    /** Also turns load-more on unless setEnableLoadMore has chosen otherwise. */
    @Override
    public RefreshLayout setOnRefreshLoadMoreListener(OnRefreshLoadMoreListener listener) {
        mRefreshListener = listener;
        mLoadMoreListener = listener;
        if (!mManualLoadMore) mEnableLoadMore = listener != null;
        return this;
    }

    @Override
    public boolean isRefreshing() {
        return mState == RefreshState.Refreshing;
    }
}
