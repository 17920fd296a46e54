package com.talravel.app.android.entity;

import com.chad.library.adapter.base.entity.AbstractExpandableItem;
import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * Group row of the points detail list: one month, whose Level1Item rows the adapter shows and
 * hides with expand/collapse. Item type 0, the adapter's TYPE_LEVEL_0.
 */
public class Level0Item extends AbstractExpandableItem<Level1Item> implements MultiItemEntity {

    public String title;

    public Level0Item(String title) {
        this.title = title;
    }

    @Override
    public int getItemType() {
        return 0;
    }
}
