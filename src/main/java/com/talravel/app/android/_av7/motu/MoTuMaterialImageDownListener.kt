/*
 * Download callback for one material image. On success it passes the file path to the activity,
 * then 500 ms later hides the progress view and sets MO_TU_IS_LOADING_RESOURCE back to "0". On
 * error it does the same reset at once.
 */
package com.talravel.app.android._av7.motu

import android.view.View
import com.talravel.app.android._av7._view.utils.PrintlnUtils
import com.talravel.app.android.interf.SingleIamgeDownListener
import com.talravel.app.android.utils.SharedPrefsUtils

class MoTuMaterialImageDownListener(val activity: MoTuMainActivity) : SingleIamgeDownListener {
    override fun onSuccess(path: String?) {
        PrintlnUtils.pringLog("downLoadMaterialImage-->"+path)
        // A null path is passed on as an empty string.
        activity.setPartIamgeFile(path?:"")
        // Without a handler, success never hides the progress view or resets the loading flag.
        if(activity.mHandler != null){
            activity.mHandler?.postDelayed(object :Runnable{
                override fun run() {
                    if(activity?.progressContainer !=null){
                        activity?.progressContainer?.visibility = View.GONE
                    }
                    SharedPrefsUtils.setString("MO_TU_IS_LOADING_RESOURCE","0")
                }
            },500)
        }
    }
    override fun onError() {
        PrintlnUtils.pringLog("downLoadMaterialImage-->"+"erros")
        if(activity?.progressContainer !=null){
            activity?.progressContainer?.visibility = View.GONE
        }
        SharedPrefsUtils.setString("MO_TU_IS_LOADING_RESOURCE","0")
    }
}
