// Stand-in for SmartRefreshLayout 1.1's RefreshState (not served here): the layout's states.
package com.scwang.smartrefresh.layout.constant;

public enum RefreshState {
    None, PullDownToRefresh, PullUpToLoad, ReleaseToRefresh, ReleaseToLoad, Refreshing, LoadReleased, Loading
}
