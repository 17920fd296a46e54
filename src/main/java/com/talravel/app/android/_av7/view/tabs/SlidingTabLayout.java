/*
 * TabStrip is the scroll view's only child. It holds one tab view per adapter page and draws the
 * indicator, border and dividers in its onDraw. setViewPager adds a page-change listener and then
 * builds the tabs. populateTabStrip rebuilds them from the adapter's count and titles. Nothing
 * here observes the adapter, so a changed page count needs another setViewPager or
 * setCustomTabView. Swipe progress reaches TabStrip through onPageMoved as a page plus a 0 to 1
 * offset, and scrollToTab scrolls the row to match.
 */
package com.talravel.app.android._av7.view.tabs;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A scrolling row of tabs for a ViewPager, one per page (its page title), with a bar under the
 * selected tab that follows the swipe, a bottom border and dividers between tabs. Tabs can come
 * from a layout of the caller's, and their colours from a TabColorizer.
 */
public class SlidingTabLayout extends HorizontalScrollView {

    /**
     * getIndicatorColor gets the tab's position and title text. getDividerColor colours the
     * divider to the right of that tab. Setting a colorizer is also what turns dividers on.
     */
    public interface TabColorizer {
        int getIndicatorColor(int position, String text);

        int getDividerColor(int position);
    }

    private final TabStrip mTabStrip;
    private ViewPager mViewPager;
    /**
     * A value of 0 means tabs are made by defaultTab.
     */
    private int mTabViewLayoutId;
    private int mTabViewTextViewId;

    public SlidingTabLayout(Context context) {
        this(context, null);
    }

    public SlidingTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setHorizontalScrollBarEnabled(false);
        // Stretches the strip to at least the width of the scroll view.
        setFillViewport(true);
        mTabStrip = new TabStrip(context);
        addView(mTabStrip, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /** Each tab is the given layout, with its title in the TextView of textViewId. */
    public void setCustomTabView(int layoutResId, int textViewId) {
        mTabViewLayoutId = layoutResId;
        mTabViewTextViewId = textViewId;
        // Rebuilds the tabs at once, so this works before or after setViewPager.
        populateTabStrip();
    }

    public void setCustomTabColorizer(TabColorizer colorizer) {
        mTabStrip.mColorizer = colorizer;
        // With a null colorizer the indicator uses #333333 and no dividers are drawn.
        mTabStrip.invalidate();
    }

    /** A line of thickness pixels along the bottom of the whole row. */
    public void setBottomBorder(int color, int thickness) {
        mTabStrip.mBorderPaint.setColor(color);
        mTabStrip.mBorderThickness = thickness;
        mTabStrip.invalidate();
    }

    public void setSelectedIndicatorHeight(int height) {
        mTabStrip.mIndicatorHeight = height;
        mTabStrip.invalidate();
    }

    public void setViewPager(ViewPager viewPager) {
        mViewPager = viewPager;
        // With a null pager, populateTabStrip leaves the strip empty.
        if (viewPager != null) {
            viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                private int mState;

                @Override
                public void onPageScrolled(int position, float offset, int offsetPixels) {
                    // Guards against pages that have no tab, for example pages added after the
                    // tabs were built.
                    if (position >= mTabStrip.getChildCount()) return;
                    mTabStrip.onPageMoved(position, offset);
                    View tab = mTabStrip.getChildAt(position);
                    // The offset is in pixels of the current tab. Example: offset 0.5 on a 200 px
                    // tab scrolls as if 100 px into it.
                    scrollToTab(position, tab == null ? 0 : (int) (offset * tab.getWidth()));
                }

                @Override
                public void onPageSelected(int position) {
                    // While dragging or settling, onPageScrolled already moves the indicator. When
                    // idle (a jump with no scroll), it is moved here at once.
                    if (mState == ViewPager.SCROLL_STATE_IDLE) {
                        mTabStrip.onPageMoved(position, 0f);
                        scrollToTab(position, 0);
                    }
                    // The selected state lets tab views switch their state-list colours and
                    // drawables.
                    for (int i = 0; i < mTabStrip.getChildCount(); i++) {
                        mTabStrip.getChildAt(i).setSelected(i == position);
                    }
                }

                @Override
                public void onPageScrollStateChanged(int state) {
                    mState = state;
                }
            });
        }
        populateTabStrip();
    }

    private void populateTabStrip() {
        mTabStrip.removeAllViews();
        // The strip is cleared first, so no pager or no adapter leaves it empty.
        if (mViewPager == null || mViewPager.getAdapter() == null) return;
        PagerAdapter adapter = mViewPager.getAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            View tab = null;
            TextView title = null;
            if (mTabViewLayoutId != 0) {
                tab = LayoutInflater.from(getContext()).inflate(mTabViewLayoutId, mTabStrip, false);
                View t = tab.findViewById(mTabViewTextViewId);
                if (t instanceof TextView) title = (TextView) t;
            }
            // Falls back to a default tab when there is no custom layout or the id does not find a
            // TextView in it.
            if (tab == null || title == null) {
                title = defaultTab();
                tab = title;
            }
            CharSequence text = adapter.getPageTitle(i);
            title.setText(text == null ? "" : text);
            // A final copy of the index for the click listener.
            final int position = i;
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    mViewPager.setCurrentItem(position);
                }
            });
            tab.setSelected(i == mViewPager.getCurrentItem());
            mTabStrip.addView(tab);
        }
        // Places the indicator under the current page without animation.
        mTabStrip.onPageMoved(mViewPager.getCurrentItem(), 0f);
    }

    private TextView defaultTab() {
        TextView tv = new TextView(getContext());
        tv.setGravity(Gravity.CENTER);
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        // 16 dp across and 8 dp up and down. Example: density 2 gives 32 px and 16 px.
        int pad = (int) (16 * getResources().getDisplayMetrics().density);
        tv.setPadding(pad, pad / 2, pad, pad / 2);
        return tv;
    }

    private void scrollToTab(int index, int offset) {
        View tab = mTabStrip.getChildAt(index);
        if (tab == null) return;
        // Keeps the selected tab in the middle of the row where it can.
        int target = tab.getLeft() + offset - (getWidth() - tab.getWidth()) / 2;
        scrollTo(Math.max(0, target), 0);
    }

    private static class TabStrip extends LinearLayout {
        private final Paint mIndicatorPaint = new Paint();
        private final Paint mBorderPaint = new Paint();
        private final Paint mDividerPaint = new Paint();
        private TabColorizer mColorizer;
        private int mIndicatorHeight;
        private int mBorderThickness;
        private int mPosition;
        private float mOffset;

        TabStrip(Context context) {
            super(context);
            // LinearLayout skips onDraw when it has no background. Without this call the
            // indicator, border and dividers would not be drawn.
            setWillNotDraw(false);
            setOrientation(HORIZONTAL);
            float density = getResources().getDisplayMetrics().density;
            mIndicatorHeight = (int) (3 * density);
            mIndicatorPaint.setColor(Color.parseColor("#333333"));
            mBorderPaint.setColor(Color.TRANSPARENT);
            // Half a dp, but at least 1 px.
            mDividerPaint.setStrokeWidth(Math.max(1f, density / 2));
        }

        void onPageMoved(int position, float offset) {
            mPosition = position;
            mOffset = offset;
            invalidate();
        }

        @Override
        protected void onDraw(Canvas canvas) {
            super.onDraw(canvas);
            int height = getHeight();
            int count = getChildCount();
            if (count > 0 && mPosition < count) {
                View tab = getChildAt(mPosition);
                float left = tab.getLeft();
                float right = tab.getRight();
                int color = indicatorColor(mPosition);
                // Slides the bar toward the next tab. Example: offset 0.25, tab 0 to 100, next tab
                // 100 to 260 give left 25 and right 140.
                if (mOffset > 0f && mPosition < count - 1) {
                    View next = getChildAt(mPosition + 1);
                    left = mOffset * next.getLeft() + (1f - mOffset) * left;
                    right = mOffset * next.getRight() + (1f - mOffset) * right;
                    // blend weights its first colour by the ratio, so the next tab's colour grows
                    // with the offset.
                    color = blend(indicatorColor(mPosition + 1), color, mOffset);
                }
                mIndicatorPaint.setColor(color);
                canvas.drawRect(left, height - mIndicatorHeight, right, height, mIndicatorPaint);
            }
            if (mBorderThickness > 0) {
                canvas.drawRect(0, height - mBorderThickness, getWidth(), height, mBorderPaint);
            }
            if (mColorizer != null) {
                // Dividers cover the middle half of the strip's height.
                int dividerTop = height / 4;
                for (int i = 0; i < count - 1; i++) {
                    View tab = getChildAt(i);
                    mDividerPaint.setColor(mColorizer.getDividerColor(i));
                    canvas.drawLine(tab.getRight(), dividerTop, tab.getRight(), height - dividerTop, mDividerPaint);
                }
            }
        }

        private int indicatorColor(int position) {
            if (mColorizer == null) return Color.parseColor("#333333");
            View tab = getChildAt(position);
            // For a custom tab layout, the first TextView found depth-first supplies the text.
            TextView title = tab instanceof TextView ? (TextView) tab : findText(tab);
            return mColorizer.getIndicatorColor(position, title == null ? "" : title.getText().toString());
        }

        private static TextView findText(View view) {
            if (view instanceof TextView) return (TextView) view;
            if (view instanceof android.view.ViewGroup) {
                android.view.ViewGroup g = (android.view.ViewGroup) view;
                for (int i = 0; i < g.getChildCount(); i++) {
                    TextView t = findText(g.getChildAt(i));
                    if (t != null) return t;
                }
            }
            return null;
        }

        /**
         * ratio is color1's weight in each channel. Example: ratio 0.25 with red 255 against 0
         * gives 63.
         */
        private static int blend(int color1, int color2, float ratio) {
            float inverse = 1f - ratio;
            int r = (int) (Color.red(color1) * ratio + Color.red(color2) * inverse);
            int g = (int) (Color.green(color1) * ratio + Color.green(color2) * inverse);
            int b = (int) (Color.blue(color1) * ratio + Color.blue(color2) * inverse);
            int a = (int) (Color.alpha(color1) * ratio + Color.alpha(color2) * inverse);
            return Color.argb(a, r, g, b);
        }
    }
}
