/*
 * Holds one filter entry's name, id and color, each starting as an empty string.
 */
package com.talravel.app.android.entity;

import com.talravel.app.android.base.BaseResponse;

public class PanTongLeftFilterBean extends BaseResponse {
    public String name = "";
    public String id = "";
    public String color = "";
}
