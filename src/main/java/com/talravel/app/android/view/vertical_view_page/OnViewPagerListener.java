package com.talravel.app.android.view.vertical_view_page;

/**
 * Callbacks for page events of a vertical pager view.
 */
public interface OnViewPagerListener {
    /**
     * 初始化完成
     */
    void onInitComplete();

    /**
     * 释放
     */
    void onPageRelease(boolean isNext, int position);

    /**
     * 选中
     */
    void onPageSelected(int position, boolean isBottom);

}
