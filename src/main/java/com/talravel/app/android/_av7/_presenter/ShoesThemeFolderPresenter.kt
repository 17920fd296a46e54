/*
 * Ties a ShoesThemeFolderContract view and a context to the ThemeFolderContract presenter
 * interface and to the response callback interface. Every method body here is empty, so folder,
 * collection and item calls return without sending a request or touching the view.
 */
package com.talravel.app.android._av7._presenter

import android.content.Context

import com.talravel.app.android._av7._contract.ShoesThemeFolderContract
import com.talravel.app.android._av7._contract.ThemeFolderContract
import com.talravel.app.android.base.BasePresenter
import com.talravel.app.android.base.BaseResponse
import com.talravel.app.android.interf.StringCallBackListener

class ShoesThemeFolderPresenter(var view: ShoesThemeFolderContract.ViewInfo, var context: Context) :
        BasePresenter<ShoesThemeFolderContract.ViewInfo>(view), ThemeFolderContract.PresenterInfo , StringCallBackListener<BaseResponse> {

    override fun getFolderAndPictureList(subject_id: String?, tag: Int, msg: String, type: String) {

    }

    override fun startCollection(subject_id: String?, tag: Int, msg: String) {

    }

    override fun deletelCollection(subject_id: String?, tag: Int, msg: String) {

    }

    override fun getFolderItem(id: String) {

    }

    /**
     * All three callbacks are empty, so any response delivered to this presenter has no effect.
     */
    override fun onSuccess(entity: BaseResponse?, json: String?) {
    }

    override fun onNetError(tag: Int, desc: String?) {
    }

    override fun onServerError(tag: Int, desc: String?) {
    }
}
