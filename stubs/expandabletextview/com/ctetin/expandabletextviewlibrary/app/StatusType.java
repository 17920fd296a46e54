// Stand-in for ExpandableTextView's com.ctetin.expandabletextviewlibrary.app.StatusType (not
// served here): whether a tap expanded or contracted the text.
package com.ctetin.expandabletextviewlibrary.app;

public enum StatusType {
    STATUS_EXPAND, STATUS_CONTRACT
}
