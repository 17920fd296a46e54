package com.talravel.app.android._av7._view.info

import com.talravel.app.android._av7.domain.MyFocusTagBean
import com.talravel.app.android.base.BaseResponse
import com.talravel.app.android.interf.StringCallBackListener
import com.talravel.app.android.utils.SharedPrefsUtils

 class CacheFocusKeyWordsListener : StringCallBackListener<BaseResponse> {
    /**
     * The entity is cast to MyFocusTagBean, so a response of any other type throws here.
     */
    override fun onSuccess(entity: BaseResponse, json: String) {
        val bean = entity as MyFocusTagBean
        if(bean.result!= null){
            val result = bean.result
            // The result is cached as its toString text, an empty result included, replacing
            // whatever was stored before.
            SharedPrefsUtils.setString("user_focu_list_string",result!!.toString())
        }
    }
    override fun onNetError(tag: Int, desc: String) {
    }
    override fun onServerError(tag: Int, desc: String) {
    }

}
