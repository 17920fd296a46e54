package com.talravel.app.android.entity;

import com.talravel.app.android.base.BaseResponse;

/**
 * Answer of the test endpoints (top250, user_login); nobody reads its content.
 */
public class Book extends BaseResponse {
}
