/*
 * Three public string fields, titile, playUrl and videoType, each null until assigned.
 */
package com.talravel.app.android.entity;

import com.talravel.app.android.base.BaseResponse;

public class VideoPlayBean extends BaseResponse {

    public String titile;
    public String playUrl;
    public String videoType;
}
