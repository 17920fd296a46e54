/*
 * Pairs a presenter call that loads a page of often-used shoes and bags with a view callback
 * taking OftenUseBean results and a load-more flag, in the same shape as the clothes contract.
 */
package com.talravel.app.android._contract.ktcontract

import com.talravel.app.android._av7.domain.OftenUseBean

interface FashionOftenUserShoesBagsContract {
    interface Presenter_Collection {
        fun loadShoesBagsOftenUsedList(p:Int,tag:Int,msg: String,isLoadMore: Boolean,order_model:Int)
    }
    interface View_Collection {
        fun initRecyclerView(data: MutableList<OftenUseBean.ResultBean>,loadMore:Boolean)
    }
}
