/*
 * Pairs a no-argument Presenter load with a View callback that takes a list of multi-type adapter
 * entities.
 */
package com.talravel.app.android._contract;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.List;

public interface IntegralDetailContract {

    interface Presenter {

        void initData();
    }

    interface View {

        void initViewData(List<MultiItemEntity> mList);
    }

}
