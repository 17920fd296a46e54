/*
 * Pages horizontally through an Adapter's items using only three child views, kept in slots for
 * previous, current and next and laid side by side one view width apart. setAdapter fills the
 * slots around a start position, and the next layout scrolls to the middle slot. A drag scrolls
 * the content directly. On release, computeleNextPag picks the slot to settle on, checkViewCache
 * rotates the slots and re-bases the scroll so the picture does not jump, and the Scroller, driven
 * from computeScroll, animates back to the middle slot. Adapter positions wrap around the count;
 * stopRight blocks forward drags, and a separate check blocks backward drags at adapter position
 * 0.
 */
package com.talravel.app.android._av7.view.cube_page;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.Adapter;
import android.widget.Scroller;

import com.talravel.app.android.utils.LogUtils;

/**
 * 自定义的ViewPager，循环复用三个缓存的View
 */
public class MyViewPager extends ViewGroup {

    /**
     * 缓存的item个数,默认是三个item
     */
    final int mCacheItem = 3;

    /**
     * 滑动动画时间,默认是800
     */
    int mScrollTime = 800;

    /**
     * 最小速度
     */
    int mSnapVelocity = 600;

    /**
     * 缓存的View
     */
    ItemInfo[] mItemInfo = new ItemInfo[mCacheItem];

    /**
     * 过度动画的原生代码
     */
    Scroller mScroller;

    /**
     * 触摸速度的跟踪工具
     */
    VelocityTracker mVelocityTracker;

    /**
     * View的配置绘制类
     */
    ViewConfiguration mViewConfiguration;

    /**
     * item的重用
     */
    Adapter mAdapter;

    /**
     * 上次触碰的X
     */
    float mDownLastX;

    /**
     * 用户设置的滑动页面，从0开始
     */
    private int mPagePosition = 1;

    /**
     * 这个是为了计算出是0 到 adapter.getCount();的
     */
    int mCurrentPagPostionForAdapter;

    /**
     * Set by setAdapter and cleared by the next onLayout, which then scrolls to the middle slot
     * and publishes the start position as the current one.
     */
    boolean isFirstLayout = true;

    /**
     * 动作捕捉的prevX
     */
    float mPreX = 0;

    /**
     * 当前页面,默认是中间的1
     */
    final int mCurrentPag = 1;

    /**
     * 设置滑动是否停到下一页就不能继续划了，设置的时候必须要在  setAdapter之后调用
     */
    private boolean stopRight = false;

    /**
     * 是否是向右滑动
     */
    private boolean isToSlipRight = false;

    /**
     * Told the adapter position a release settles on, and told when a forward move reaches the
     * last adapter position.
     */
    OnPagListener mOnPagListener;

    /**
     * One VelocityTracker serves the whole life of the view and is cleared after each release.
     * ViewConfiguration supplies the touch slop and the maximum fling speed.
     */
    public MyViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        mScroller = new Scroller(context);
        mVelocityTracker = VelocityTracker.obtain();
        mViewConfiguration = ViewConfiguration.get(context);
    }

    /**
     * 获取当前所在的位置
     * 这个是实际上的就是从0  到 adapter.getCount();的，而不是-1的
     */
    public int getCurrentPosition() {
        // Taken from the start position only at the first layout after setAdapter, so before that
        // layout it still holds the earlier value.
        return mCurrentPagPostionForAdapter;
    }


    /**
     * 重新计算容器的的宽高
     *
     * @param widthMeasureSpec
     * @param heightMeasureSpec
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int count = getChildCount();
        int width = 0;
        int height = 0;
        for (int i = 0; i < count; i++) {
            // Each child is measured with this view's own specs. The container then takes the
            // widest and tallest child as its size, whatever the spec mode.
            getChildAt(i).measure(widthMeasureSpec, heightMeasureSpec);

            if (width < getChildAt(i).getMeasuredWidth()) {
                width = getChildAt(i).getMeasuredWidth();
            }

            if (height < getChildAt(i).getMeasuredHeight()) {
                height = getChildAt(i).getMeasuredHeight();
            }
        }
        this.setMeasuredDimension(width, height);
    }

    /**
     * 排版子View
     *
     * @param changed
     * @param l
     * @param t
     * @param r
     * @param b
     */
    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {

        // Slots are spaced by this view's measured width, so they sit at 0, width and 2 × width.
        int currentX = getMeasuredWidth();
        for (int i = 0; i < getChildCount(); i++) {
            View v = getChildAt(i);
            ItemInfo lp = findItemInfo(v);
            if (lp != null) {
                // An offsetX of -1 marks a freshly added item. It is placed by child index, which
                // matches its slot because addNewItem inserts the view at that index.
                if (lp.offsetX < 0) {
                    lp.offsetX = currentX * (i);
                }

                int realOffsetX = lp.offsetX;

                v.layout(realOffsetX, 0, realOffsetX + v.getMeasuredWidth(), v.getMeasuredHeight());
            }
        }

        if (isFirstLayout) {
            isFirstLayout = false;
            // Moves to the middle slot once per setAdapter; with width 1000 the scroll starts at
            // 1001.
            scrollTo(currentX * mCurrentPag + 1, this.getScrollY());
            mCurrentPagPostionForAdapter = mPagePosition;
        }

    }


    /**
     * 拦截点击事件
     *
     * @param ev
     * @return
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {

        int action = ev.getAction();
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                // A touch that lands while the settle animation is running is taken, so
                // onTouchEvent can stop the animation and the finger catches the page.
                if (!mScroller.isFinished()) {
                    return true;
                }
                mPreX = ev.getX();
                return false;

            case MotionEvent.ACTION_MOVE:
                float offset = mPreX - ev.getX();
                // Only a horizontal move past the touch slop from the down point is taken, so
                // shorter moves still reach the children.
                if (Math.abs(offset) > mViewConfiguration.getScaledTouchSlop()) {
                    return true;
                }
                break;

            default:
                break;
        }

        return super.onInterceptTouchEvent(ev);
    }

    /**
     * 设置当前页面是否可滑动到下一页
     *
     * @param stopRight
     */
    public void setStopRight(boolean stopRight) {
        this.stopRight = stopRight;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        LogUtils.e("onInterceptTouchEvent-->onTouchEvent  ");
        if (!isEnabled()) {
            return false;
        }
        if (mAdapter == null) {
            return false;
        }

        if (mAdapter.getCount() <= 0) {
            return false;
        }

        // Any settle still running is stopped, so the drag continues from wherever the animation
        // left the page.
        if (!mScroller.isFinished()) {
            mScroller.abortAnimation();
        }
        final MotionEvent newEvent = MotionEvent.obtain(ev);
        mVelocityTracker.addMovement(newEvent);
        switch (newEvent.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mDownLastX = newEvent.getX();
                break;

            case MotionEvent.ACTION_MOVE:

                // When this view took the gesture by interception it never saw the ACTION_DOWN.
                // The first move it receives therefore only sets the starting X instead of jumping
                // from 0.
                if (mDownLastX == 0) {
                    mDownLastX = newEvent.getX();
                }

                // Positive when the finger moves left, which scrolls toward the next slot. Each
                // move scrolls by the distance since the previous move.
                int offset = (int) ((mDownLastX - newEvent.getX()));
                LogUtils.e("onTouchEvent--->" + offset);
                //在第一个位置时，拦截向左的滑动
                if (mCurrentPagPostionForAdapter == 0 && offset < 0) {
                    LogUtils.e("onTouchEvent--->1拦截第一个  左滑");
                    return false;
                }

                // Records the direction of the latest move; ACTION_UP reads it as well.
                if (offset > 0) {
                    isToSlipRight = true;
                } else {
                    isToSlipRight = false;
                }

                //停止拦截事件
                if (stopRight && isToSlipRight) {
                    LogUtils.e("onTouchEvent--->3拦截最后一个2   nextPostiontion=   " + mCurrentPagPostionForAdapter + "    +" + (mAdapter.getCount()-1));
                    return false;
                }

                scrollTo(getScrollX() + offset, 0);
                mDownLastX = newEvent.getX();

                ViewParent parent = getParent();
                if (parent != null) {
                    // Once paging has started, ancestors may no longer intercept the rest of this
                    // gesture.
                    parent.requestDisallowInterceptTouchEvent(true);
                }
                break;


            case MotionEvent.ACTION_UP:

                //停止拦截事件
                // Only when not pulled back: a page dragged back, even if the last move went
                // forward, still settles below.
                if (stopRight && isToSlipRight && getScrollX() >= getWidth() * mCurrentPag) {
                    LogUtils.e("onTouchEvent--->3拦截最后一个2   nextPostiontion=   " + mCurrentPagPostionForAdapter + "    +" + (mAdapter.getCount()-1));
                    // This release leaves the page where it is: no settle runs, and mDownLastX
                    // keeps its value.
                    break;
                }

                mDownLastX = 0;

                // Example: width 1000 and scroll 1600 give +600, which is past half the width, so
                // the next slot is chosen.
                int scrollX = getScrollX() - getWidth() * mCurrentPag;//相对当前页面的偏移量

                // Pixels per second (a unit of 1000 ms), as mSnapVelocity is, capped at the fling
                // maximum.
                mVelocityTracker.computeCurrentVelocity(1000, mViewConfiguration.getScaledMaximumFlingVelocity());
                int xVelocity = (int) mVelocityTracker.getXVelocity();
                // Clearing here gives the next gesture a fresh velocity sample.
                mVelocityTracker.clear();

                int nextPostiontion = computeleNextPag(mCurrentPag, scrollX, xVelocity); // 根据滑动的速度，判断要去到哪一页

                if (mOnPagListener != null) {
                    // Runs on every settle with the adapter position of the page it settles on,
                    // whether or not the page changes.
                    mOnPagListener.onPagChange(nextPostiontion > mCurrentPag ? getNextPostionForAdapter(mCurrentPagPostionForAdapter)
                            : nextPostiontion < mCurrentPag ? getPreviousPostionAdapter(mCurrentPagPostionForAdapter) : mCurrentPagPostionForAdapter);
                }

                // Must run before startX is read. On a page change it rotates the slots and moves
                // the scroll to the same picture in the new arrangement.
                checkViewCache(nextPostiontion, scrollX);

                //计算出剩余要滑动的距离
                int startX = getScrollX();
                int dx = getWidth() * mCurrentPag - startX;
                //计算出刷动的时间
                int time = (int) (mScrollTime * (Math.abs(dx) * 1.0 / getWidth()));
                mScroller.startScroll(startX, getScrollY(), dx, getScrollY(), time);
                // Starts the redraw cycle whose computeScroll calls step the animation.
                invalidate();
                break;
            default:
                break;
        }

        return true;
    }

    /**
     * 开启动画
     */
    @Override
    public void computeScroll() {
        super.computeScroll();
        // Each frame moves to the Scroller's current point and invalidates again, until
        // computeScrollOffset reports the end.
        if (mScroller.computeScrollOffset()) {
            int x = mScroller.getCurrX();
            int y = mScroller.getCurrY();
            scrollTo(x, y);
            invalidate();
        }
    }


    /**
     * 这个是设置初始滑动的页面的
     */
    public void setAdapter(Adapter adapter, int Postion) {
        mPagePosition = Postion;
        mAdapter = adapter;
        // A second call starts from the same empty, unblocked state as the first.
        removeAllViews();
        stopRight = false;
        // An empty adapter adds no children and leaves the layout flag untouched.
        if(mAdapter.getCount() <= 0){
            return;
        }

        // With one item, all three slots get separate views of item 0, so every page shows it.
        if (mAdapter.getCount() == 1) {

            for (int count = 0; count < mCacheItem; count++) {
                addNewItem(count, adapter.getView(0, null, this));
            }

        } else if (mAdapter.getCount() == 2) {
            if (Postion== 0) {
                for (int count = 0; count < mCacheItem; count++) {
                    int nextPostion = count % mAdapter.getCount();
                    // With two items the slots hold previous, current and next: position 0 gives 1, 0, 1.
                    int position = count == 0 ? 1 : count == 1 ? 0 : 1;
                    addNewItem(count, adapter.getView(position, null, this));
                }
            } else if(Postion ==1) {
                // Starting on the last of two items blocks the forward drag at once; the slots
                // hold 0, 1, 0.
                stopRight = true;
                for (int count = 0; count < mCacheItem; count++) {
                    int nextPostion = count % mAdapter.getCount();
                    int position = count == 0 ? 0 : count == 1 ? 1 : 0;
                    addNewItem(count, adapter.getView(position, null, this));
                }
            }
        } else if (mAdapter.getCount() == 3) {
            if (Postion== 0) {
                for (int count = 0; count < mCacheItem; count++) {
                    int nextPostion = count % mAdapter.getCount();
                    // Starting at item 0 of three, the slots hold 2, 0, 1, so the previous slot
                    // wraps to the last item.
                    int position = count == 0 ? 2 : count == 1 ? 0 : 1;
                    addNewItem(count, adapter.getView(position, null, this));
                }
            } else if(Postion ==1) {
                for (int count = 0; count < mCacheItem; count++) {
                    int nextPostion = count % mAdapter.getCount();
                    int position = count == 0 ? 0 : count == 1 ? 1 : 2;
                    addNewItem(count, adapter.getView(position, null, this));
                }
            } else {
                for (int count = 0; count < mCacheItem; count++) {
                    int nextPostion = count % mAdapter.getCount();
                    int position = count == 0 ? 1 : count == 1 ? 2 : 0;
                    addNewItem(count, adapter.getView(position, null, this));
                }
                // Starting at item 2 of three, the slots hold 1, 2, 0 and the forward drag is
                // blocked.
                stopRight = true;
            }

        }else{
            for (int count = 0; count < mCacheItem; count++) {
                int nextPostion = count % mAdapter.getCount();
                if (Postion== 0) {
                    // For more than three items the slots hold position - 1, position and position
                    // + 1, with wrapping. With 5 items, position 0 gives 4, 0, 1, and position 4
                    // gives 3, 4, 0 with the forward drag blocked.
                    nextPostion = count == 0 ? mAdapter.getCount() - 1 : count == 1 ? Postion% mAdapter.getCount() : (Postion+ 1) % mAdapter.getCount();
                } else if(Postion == mAdapter.getCount() -1){
                    nextPostion = count == 0 ? (Postion- 1) % mAdapter.getCount() : count == 1 ? Postion% mAdapter.getCount() : 0;
                    stopRight = true;
                }else if(Postion>= 1){
                    nextPostion = count == 0 ? (Postion- 1) % mAdapter.getCount() : count == 1 ? Postion% mAdapter.getCount() : (Postion+ 1) % mAdapter.getCount();
                }

                addNewItem(count, adapter.getView(nextPostion, null, this));
            }
        }

        // Re-arms the first-layout scroll so the middle slot is shown once layout runs.
        isFirstLayout = true;
        requestLayout();
    }

    /**
     * 添加新的itemView到第count位，添加到容器中
     *
     * @param count
     * @param view
     */
    void addNewItem(int count, final View view) {
        View v = view;
        ItemInfo info = new ItemInfo();
        info.view = v;
        // Slot and child index stay equal: the info goes into mItemInfo at count and the view is
        // inserted at child index count. offsetX stays at -1 for onLayout to place it.
        mItemInfo[count] = info;
        addView(v, count);
    }

    /**
     * 根据速度速度判断要去到那个页面
     *
     * @param scroll
     * @param xVelocity
     * @return
     */
    int computeleNextPag(int currentPostion, int scroll, int xVelocity) {
        // Returns currentPostion - 1, currentPostion itself, or currentPostion + 1. A backward
        // offset goes back if it exceeds half the width or if the X velocity is above
        // mSnapVelocity (finger moving right). Otherwise the move goes forward when the offset
        // passes half the width or the velocity is below -mSnapVelocity. Example: width 1080,
        // offset 200 and velocity -900 px/s give 900 > 600, so the next slot wins. An offset of 0
        // is judged in the forward branch.
        int nextPos = currentPostion;
        if (scroll < 0) {
            if (Math.abs(scroll) > getWidth() / 2 || xVelocity > mSnapVelocity) {
                nextPos = currentPostion - 1;// 要去到上一页
            } else {
                nextPos = currentPostion;
            }

        } else {
            if (scroll > getWidth() / 2 || -xVelocity > mSnapVelocity) {
                nextPos = currentPostion + 1;//要去下一页
            } else {
                nextPos = currentPostion;
            }
        }

        return nextPos;
    }


    /**
     * 检查是否需要变化View的缓存
     * 如果要修改,那么当前第0 ，1，2位置的数据全部移动一位
     *
     * @param nextPos
     * @param offset
     */
    void checkViewCache(int nextPos, int offset) {

        // With no page change, the slots, the position and the scroll all stay as they are.
        if (nextPos == mCurrentPag) {
            return;
        }

        if (nextPos == mCurrentPag + 1) {
            // The adapter position advances first, so the item loaded is the one after the new
            // current item, wrapping with the count.
            mCurrentPagPostionForAdapter = getNextPostionForAdapter(mCurrentPagPostionForAdapter);
            int nextPagPostionForAdapter = getNextPostionForAdapter(mCurrentPagPostionForAdapter); // 根据当前的数据下标获取下一个需要加载数据的下标


            //左移
            System.arraycopy(mItemInfo, 1, mItemInfo, 0, mCacheItem - 1);
            // After the left shift, slot 2 stays empty until addNewItem fills it, so only slots 0
            // and 1 get new offsets here.
            mItemInfo[mCacheItem - 1] = null;

            //刷新标记
            for (int count = 0; count < mItemInfo.length - 1; count++) {
                mItemInfo[count].offsetX = (getWidth() * (count));
            }

            // Removing the child at index 0, the view shifted out, makes the other children's
            // indices match their slots again.
            View tempView = getChildAt(0); // 左移之后， 第0个位置的View被挤到的最后面了
            removeView(tempView);
            LogUtils.e("nextPagPostionForAdapter--position===  " + nextPagPostionForAdapter + "         mCurrentPagPostionForAdapter=" + mCurrentPagPostionForAdapter);
            // Reaching the last adapter position blocks the next forward drag and notifies the
            // listener; any earlier position allows forward drags.
            if (mCurrentPagPostionForAdapter >= mAdapter.getCount() - 1) {
                stopRight = true;
                if(mOnPagListener != null){
                    mOnPagListener.onSlipToLoadNextPage();
                }
            } else {
                stopRight = false;
            }
            // The removed view is passed as convertView so the adapter can reuse it for the new
            // next slot.
            addNewItem(mCacheItem - 1, mAdapter.getView(nextPagPostionForAdapter, tempView, this));

            // The content has moved left by one width, so a scroll of width + offset becomes
            // offset and the picture stays put.
            scrollTo(offset, getScrollY());
            return;
        }


        if (nextPos == mCurrentPag - 1) {

            mCurrentPagPostionForAdapter = getPreviousPostionAdapter(mCurrentPagPostionForAdapter);


            int nextPagPostionForAdapter = getPreviousPostionAdapter(mCurrentPagPostionForAdapter);

            //右移
            System.arraycopy(mItemInfo, 0, mItemInfo, 1, mCacheItem - 1);
            // Mirrors the forward case: slot 0 waits for addNewItem, so only slots 1 and 2 are
            // repositioned.
            mItemInfo[0] = null;

            //刷新标记
            for (int count = 0; count < mItemInfo.length; count++) {
                if (count != 0) {
                    mItemInfo[count].offsetX = (getWidth() * (count));
                }
            }

            // The last child is the view that fell off the end.
            View tempView = getChildAt(mCacheItem - 1); // 右移之后， 最后一个位置的View被挤到的最前面了

            removeView(tempView);
            LogUtils.e("nextPagPostionForAdapter--position===  " + nextPagPostionForAdapter + "    mCurrentPagPostionForAdapter=" + mCurrentPagPostionForAdapter);

            // Moving back re-applies the same last-position rule to stopRight.
            if (mCurrentPagPostionForAdapter >= mAdapter.getCount() - 1) {
                stopRight = true;
            } else {
                stopRight = false;
            }

            addNewItem(0, mAdapter.getView(nextPagPostionForAdapter, tempView, this));

            // The content has moved right by one width. With width 1000, a scroll of 300 (offset
            // -700) becomes 1300, which shows the same picture before settling back to 1000.
            scrollTo(getWidth() - Math.abs(offset) + getWidth(), getScrollY());
        }

    }

    /**
     * 查找View对应的缓存信息
     *
     * @param v
     * @return
     */
    ItemInfo findItemInfo(View v) {

        for (ItemInfo item : mItemInfo) {
            // Matches by object identity across the three slots.
            if (v == item.view) {
                return item;
            }
        }

        return null;
    }

    /**
     * 获取下一个在Adapter中的位置
     *
     * @return
     */
    int getNextPostionForAdapter(int position) {

        int nextPosition = position + 1;

        // Wraps past the end: with 5 items, position 4 gives 0.
        return nextPosition % mAdapter.getCount();
    }


    /**
     * 获取上一个在Adapter中的位置
     *
     * @param position
     */
    int getPreviousPostionAdapter(int position) {

        int previousPosition = position - 1;

        // Wraps before the start: position 0 gives count - 1.
        if (previousPosition < 0) {
            previousPosition = mAdapter.getCount() - 1;
        }

        return previousPosition;
    }


    /**
     *  设置各种监听事件
     * @param mOnPagListener
     */
    public void setOnPagListener(OnPagListener mOnPagListener) {
        this.mOnPagListener = mOnPagListener;
    }

    /**
     * 页面改变事件监听
     */
    public interface OnPagListener{

        /**
         * 当前页面改变
         * @param currentPage
         */

        public void onPagChange(int currentPage);

        /**
         * 滑动到最后一页
         */
        public void onSlipToLoadNextPage();

    }

    /**
     * Pairs a child view with its horizontal position. An offsetX of -1 means not yet placed, and
     * onLayout then assigns width × child index.
     */
    class ItemInfo {
        //存放的View
        View view = null;
        //求其偏移量,及View所在的位置
        int offsetX = -1;
    }

}
