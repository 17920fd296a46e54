// Stand-in for SmartRefreshLayout 1.1's SpinnerStyle (not served here): how a header or footer
// moves; this stand-in moves them with the content (Translate).
package com.scwang.smartrefresh.layout.constant;

public enum SpinnerStyle {
    Translate
}
