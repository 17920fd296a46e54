// Stand-in for SmartRefreshLayout 1.1's RefreshFooter (not served here).
package com.scwang.smartrefresh.layout.api;

public interface RefreshFooter extends RefreshInternal {
    /** @return whether the footer shows the no-more-data state */
    boolean setNoMoreData(boolean noMoreData);
}
