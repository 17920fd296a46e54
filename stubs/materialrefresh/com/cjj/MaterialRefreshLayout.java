// Stand-in for MaterialRefreshLayout (fork) com.cjj.MaterialRefreshLayout (not served here): a
// FrameLayout around one content view. Pulling the content down past 70dp shows a spinner and
// calls onRefresh; with setLoadMore(true), pulling up at the end calls onRefreshLoadMore.
// autoRefresh starts a refresh from code; finishRefresh/finishRefreshLoadMore put it back.
package com.cjj;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

public class MaterialRefreshLayout extends FrameLayout {
    private final ProgressBar header, footer;
    private final int touchSlop, threshold;
    private MaterialRefreshListener listener;
    private boolean canRefresh = true, loadMore, refreshing, loadingMore, dragging;
    private float downX, downY;

    public MaterialRefreshLayout(Context context) {
        this(context, null);
    }

    public MaterialRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        threshold = (int) (70 * getResources().getDisplayMetrics().density);
        int size = (int) (40 * getResources().getDisplayMetrics().density);
        // The header and footer are plain platform spinners, while the library draws its own wave
        // and circle header.
        header = new ProgressBar(context);
        footer = new ProgressBar(context);
        header.setVisibility(GONE);
        footer.setVisibility(GONE);
        addView(header, new LayoutParams(size, size, Gravity.TOP | Gravity.CENTER_HORIZONTAL));
        addView(footer, new LayoutParams(size, size, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL));
    }

    public void setMaterialRefreshListener(MaterialRefreshListener listener) {
        this.listener = listener;
    }

    public void setLoadMore(boolean loadMore) {
        this.loadMore = loadMore;
    }

    public void setCanRefresh(boolean canRefresh) {
        this.canRefresh = canRefresh;
    }

    /** Shows the spinner and starts a refresh as if the user had pulled down. */
    public void autoRefresh() {
        if (refreshing || loadingMore) return;
        refreshing = true;
        View content = content();
        if (content != null) content.animate().translationY(threshold).setDuration(200).start();
        header.setVisibility(VISIBLE);
        header.bringToFront();
        if (listener != null) listener.onRefresh(this);
    }

    public void finishRefresh() {
        refreshing = false;
        header.setVisibility(GONE);
        View content = content();
        if (content != null) content.animate().translationY(0).setDuration(200).start();
    }

    public void finishRefreshLoadMore() {
        loadingMore = false;
        footer.setVisibility(GONE);
    }

    private View content() {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child != header && child != footer) return child;
        }
        return null;
    }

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

    @Override
    public boolean dispatchTouchEvent(MotionEvent e) {
        View content = content();
        if (content == null || refreshing || loadingMore) return super.dispatchTouchEvent(e);
        switch (e.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = e.getX() - content.getLeft();
                downY = e.getY();
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = e.getY() - downY;
                float y = downY - content.getTop();
                if (!dragging && dy > touchSlop && canRefresh && !canScroll(content, -1, downX, y)) {
                    dragging = true;
                    downY += touchSlop;
                    MotionEvent cancel = MotionEvent.obtain(e);
                    cancel.setAction(MotionEvent.ACTION_CANCEL);
                    super.dispatchTouchEvent(cancel);
                    cancel.recycle();
                } else if (!dragging && dy < -touchSlop && loadMore && listener != null && !canScroll(content, 1, downX, y)) {
                    loadingMore = true;
                    footer.setVisibility(VISIBLE);
                    footer.bringToFront();
                    listener.onRefreshLoadMore(this);
                }
                if (dragging) {
                    content.setTranslationY(Math.max(0, Math.min((e.getY() - downY) / 2, threshold * 2)));
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (dragging) {
                    dragging = false;
                    if (content.getTranslationY() >= threshold && listener != null) {
                        refreshing = true;
                        content.animate().translationY(threshold).setDuration(200).start();
                        header.setVisibility(VISIBLE);
                        header.bringToFront();
                        listener.onRefresh(this);
                    } else {
                        content.animate().translationY(0).setDuration(200).start();
                    }
                    return true;
                }
                break;
        }
        return super.dispatchTouchEvent(e);
    }
}
