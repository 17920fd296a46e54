// Stand-in for BaseRecyclerViewAdapterHelper 2.x's IExpandable (not served here): an item whose
// sub items BaseQuickAdapter.expand/collapse show and hide below it.
package com.chad.library.adapter.base.entity;

import java.util.List;

public interface IExpandable<T> {
    boolean isExpanded();

    void setExpanded(boolean expanded);

    List<T> getSubItems();
}
