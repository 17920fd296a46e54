// Stand-in for SmartRefreshLayout 1.1's RefreshKernel (not served here): handed to headers and
// footers in onInitialized.
package com.scwang.smartrefresh.layout.api;

public interface RefreshKernel {
}
