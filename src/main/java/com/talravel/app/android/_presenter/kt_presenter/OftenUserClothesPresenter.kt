/*
 * Loads a page of the user's often-used clothes for a FashionClothesOfterUseFragment and hands the
 * parsed list back to it. loadClothesOftenUsedList posts the request through ProxyRetrefit with
 * this presenter as the listener. The callbacks branch on tags 100, 200 and 300 to choose how the
 * fragment is updated. Loading is hidden on every callback, whatever the tag.
 */
package com.talravel.app.android._presenter.kt_presenter

import com.talravel.app.android._av7.domain.OftenUseBean
import com.talravel.app.android._contract.ktcontract.FashionOftenUserClothesContract
import com.talravel.app.android._view.kt.fragment_kt.FashionClothesOfterUseFragment
import com.talravel.app.android.app.AppManager
import com.talravel.app.android.base.BasePresenter
import com.talravel.app.android.base.BaseResponse
import com.talravel.app.android.http.ApiService
import com.talravel.app.android.http.HttpStringFactory
import com.talravel.app.android.http.ProxyRetrefit
import com.talravel.app.android.http.params.Params
import com.talravel.app.android.interf.StringCallBackListener
import com.talravel.app.android.utils.ToastUtils

class OftenUserClothesPresenter(view: FashionClothesOfterUseFragment?) : BasePresenter<FashionClothesOfterUseFragment>(view),
    FashionOftenUserClothesContract.Presenter_Collection, StringCallBackListener<BaseResponse>{
    /*
    * 加载常用数据列表*/
    override fun loadClothesOftenUsedList(
        page: Int,
        tag: Int,
        msg: String,
        isLoadMore: Boolean,
        order_model: Int
    ) {
        // Page size is fixed at 12. order_model and p are sent as strings alongside the user's
        // customer_id.
        var params = Params.createParams()
        params?.add("user_id", AppManager.getInstance().userInfo.customer_id)
        params?.add("order_model",order_model.toString())
        params?.add("p",page.toString())
        params?.add("page_size","12")//页面加载数量
        val getOftenUserdClothes =
            HttpStringFactory.getInstance().retrofit.create(ApiService::class.java)
                .getOftenUserdClothes(params.params)
        // The fragment's activity serves as the context, and the reply is parsed as OftenUseBean.
        ProxyRetrefit.getInstance().postParams(context.activity,getOftenUserdClothes,OftenUseBean::class.java,tag,msg,this)
    }

    /**
     * The data container is shown on every success before the tag is checked.
     */
    override fun onSuccess(entity: BaseResponse?, json: String?) {
        view?.hideLoading()
        view?.showDataContainer(true)
        when(entity?.tag){
            // Tags 100 and 200 pass false as the loadMore flag and 300 passes true. A null or
            // empty result skips initRecyclerView, leaving the list as it was.
            100->{
                val data = (entity as OftenUseBean).result
                if (data!=null&&data.size>0){
                    view?.initRecyclerView(data,false)
                }
            }
            200->{
                val data = (entity as OftenUseBean).result
                if (data!=null&&data.size>0){
                    view?.initRecyclerView(data,false)
                }
            }
            300->{
                val data = (entity as OftenUseBean).result
                if (data!=null&&data.size>0) {
                    view?.initRecyclerView(data,true)
                }
            }
        }
    }
    /**
     * Only tags 100, 200 and 300 show a toast, and the string template turns a null desc into the
     * text "null".
     */
    override fun onNetError(tag: Int, desc: String?) {
        view.hideLoading()
        when(tag){
            100->{
                ToastUtils.showShort("$desc")
            }
            200->{
                ToastUtils.showShort("$desc")
            }
            300->{
                ToastUtils.showShort("$desc")
            }
        }
    }
    /**
     * Same as onNetError, except that tag 100 also hides the data container.
     */
    override fun onServerError(tag: Int, desc: String?) {
        view.hideLoading()
        when(tag){
            100->{
                ToastUtils.showShort("$desc")
                view?.showDataContainer(false)
            }
            200->{
                ToastUtils.showShort("$desc")
            }
            300->{
                ToastUtils.showShort("$desc")
            }
        }
    }
}
