/*
 * Wraps a search response whose result carries a count string and a list of course items of
 * EducationCourseBean's ListBean type.
 */
package com.talravel.app.android._av7.domain

import com.talravel.app.android.base.BaseResponse
import com.talravel.app.android.entity.EducationCourseBean

class EducationSerachNewBean : BaseResponse(){
    var result: ResultBean = ResultBean()

    class ResultBean : BaseResponse(){
        var count:String = ""
        var list:ArrayList<EducationCourseBean.ResultBean.ListBean> = arrayListOf()
    }
}
