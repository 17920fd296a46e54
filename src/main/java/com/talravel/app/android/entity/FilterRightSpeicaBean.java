/*
 * Holds a name, id and firstLetter as public text, all starting "".
 */
package com.talravel.app.android.entity;

import com.talravel.app.android.base.BaseResponse;

public class FilterRightSpeicaBean extends BaseResponse {

    public String name = "";
    public String id = "";

    //用来方便定位
    public String firstLetter = "";
}
