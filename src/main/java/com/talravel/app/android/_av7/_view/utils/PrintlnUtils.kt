/*
 * Logs messages at error level only when the HTTP-log flag, read once at first use, is on.
 */
package com.talravel.app.android._av7._view.utils

import android.util.Log

import com.talravel.app.android.app.AppManager

object PrintlnUtils {

    val print = AppManager.getInstance().isShowHttpLog

    fun pringLog(msg:String){
        if (print){
            Log.e("PrintlnUtils", "PrintlnUtils"+"-->"+msg)
        }
    }

}
