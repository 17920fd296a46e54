/*
 * Declares presenter calls to log in by code or by password with an optional request body. The
 * view, a BaseView, supplies the phone, code, password and remember-password inputs and receives
 * the login result.
 */
package com.talravel.app.android._av7._contract

import com.talravel.app.android.base.BaseView
import com.talravel.app.android.entity.UserLoginBean

import okhttp3.RequestBody

 interface LoginNewContract {
    interface PresenterInfo{
        fun doLoginByCode(tag: Int, msg: String, mBody: RequestBody?)

        fun doLoginbyPsw(tag: Int, msg: String, body: RequestBody?)
    }
    interface ViewInfo: BaseView{

        fun getPhoneCode():String
        fun getPhonePsw():String
        fun getPhone():String?
        fun getPsw():String?
        fun loginSuccess(userLoginBean: UserLoginBean?)
        fun getRememberPsw():Boolean

    }
}
