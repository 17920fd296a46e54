/*
 * Response whose result is an array of tag id strings, empty by default.
 */
package com.talravel.app.android._av7.domain

import com.talravel.app.android.base.BaseResponse

/**
 * 已经关注标签的列表
 */
class AlreadyFocusTagBean : BaseResponse() {
    var result = arrayOf<String>() //已经关注的标签id
}
