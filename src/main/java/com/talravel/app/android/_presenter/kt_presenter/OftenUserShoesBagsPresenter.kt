/*
 * Presenter that asks the server for one page of the current user's often-used shoes and bags and
 * hands the result to its fragment. The tag given to loadShoesBagsOftenUsedList travels through
 * ProxyRetrefit and comes back, on entity.tag or as the tag argument of the error callbacks, to
 * pick a branch. Only tags 100, 200 and 300 reach the view's list or a toast. Every callback hides
 * the loading state first, whatever the tag.
 */
package com.talravel.app.android._presenter.kt_presenter

import com.talravel.app.android._av7.domain.OftenUseBean
import com.talravel.app.android._contract.ktcontract.FashionOftenUserShoesBagsContract
import com.talravel.app.android._view.kt.fragment_kt.FashionShoesBagOfterUseFragment
import com.talravel.app.android.app.AppManager
import com.talravel.app.android.base.BasePresenter
import com.talravel.app.android.base.BaseResponse
import com.talravel.app.android.http.ApiService
import com.talravel.app.android.http.HttpStringFactory
import com.talravel.app.android.http.ProxyRetrefit
import com.talravel.app.android.http.params.Params
import com.talravel.app.android.interf.StringCallBackListener
import com.talravel.app.android.utils.ToastUtils

import retrofit2.Call

/**
 * 常用鞋包的
 */
class OftenUserShoesBagsPresenter constructor(view: FashionShoesBagOfterUseFragment?) : BasePresenter<FashionShoesBagOfterUseFragment>(view),
        FashionOftenUserShoesBagsContract.Presenter_Collection, StringCallBackListener<BaseResponse?> {


    /**
     * 加载常用鞋包列表，每页 12 条
     */
    override fun loadShoesBagsOftenUsedList(page: Int, tag: Int, msg: String, isLoadMore: Boolean, order_model: Int) {
        // The page number and order_model are sent as strings, and the page size is fixed at "12".
        val params = Params.createParams()
        params.add("user_id", AppManager.getInstance().userInfo.customer_id)
        params.add("order_model", order_model.toString());
        params.add("p", page.toString())
        params.add("page_size", "12")
        val call: Call<String?>? = HttpStringFactory.getInstance().retrofit.create(ApiService::class.java).getOftenUserdShoesBags(params.params)
        // The response is parsed as OftenUseBean, which is why onSuccess can cast the entity to
        // it.
        ProxyRetrefit.getInstance().postParams(context.activity, call, OftenUseBean::class.java, tag, msg, this as StringCallBackListener<BaseResponse>)
    }


    override fun onSuccess(entity: BaseResponse?, json: String?) {
        // The data container is shown before the tag is checked, so it is shown even when the tag
        // is unknown or the list is empty.
        view?.hideLoading()
        //数据的展示界面。
        view?.showDataContainer(true)

        // A null entity matches no branch, so nothing more happens after the view is updated.
        when (entity?.tag) {
            100 -> {
                val retult: ArrayList<OftenUseBean.ResultBean>? = (entity as OftenUseBean).result
                retult?.apply {
                    // A null or empty result skips initRecyclerView, so the rows shown before stay
                    // as they are.
                    if (this != null && this.size > 0) {
                        view?.initRecyclerView(retult, false)
                    }
                }

            }
            200 -> {
                val retult: ArrayList<OftenUseBean.ResultBean>? = (entity as OftenUseBean).result
                retult?.apply {
                    if (this != null && this.size > 0) {
                        view?.initRecyclerView(retult, false)
                    }
                }
            }
            // Only tag 300 passes true to initRecyclerView; tags 100 and 200 pass false.
            300 -> {
                val retult: ArrayList<OftenUseBean.ResultBean>? = (entity as OftenUseBean).result
                retult?.apply {
                    if (this != null && this.size > 0) {
                        view?.initRecyclerView(retult, true)
                    }
                }
            }
        }
    }

    override fun onNetError(tag: Int, desc: String?) {
        //网络错误
        view?.hideLoading()
        // Kotlin's toString on a null desc gives the text "null", so a toast is still shown.
        when (tag) {
            100 -> {
                ToastUtils.showShort(desc.toString())
            }
            200 -> {
                ToastUtils.showShort(desc.toString())
            }
            300 -> {
                ToastUtils.showShort(desc.toString())
            }
        }
    }


    override fun onServerError(tag: Int, desc: String?) {
        view?.hideLoading()
        //服务器错误提示
        when (tag) {
            100 -> {
                ToastUtils.showShort(desc.toString())
            }
            200 -> {
                ToastUtils.showShort(desc.toString())
            }
            300 -> {
                ToastUtils.showShort(desc.toString())
            }
        }
    }


}
