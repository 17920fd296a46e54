package com.talravel.app.android.entity;

import com.talravel.app.android.base.BaseResponse;

/**
 * Answer to a head picture upload: result is the address of the stored picture.
 */
public class UploadImageBean extends BaseResponse {

    public String result = "";
}
