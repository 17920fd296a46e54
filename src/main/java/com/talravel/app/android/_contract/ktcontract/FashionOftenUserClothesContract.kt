/*
 * Declares the presenter call that loads a page of often-used clothes and the view callback that
 * receives OftenUseBean results with a load-more flag.
 */
package com.talravel.app.android._contract.ktcontract

import com.talravel.app.android._av7.domain.OftenUseBean

interface FashionOftenUserClothesContract {
    interface Presenter_Collection {
        fun loadClothesOftenUsedList(p:Int,tag:Int,msg: String,isLoadMore: Boolean,order_model:Int)
    }
    interface View_Collection {
        fun initRecyclerView(data: MutableList<OftenUseBean.ResultBean>,loadMore:Boolean)
    }
}
