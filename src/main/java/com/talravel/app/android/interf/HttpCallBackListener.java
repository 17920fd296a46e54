/*
 * Declares paired success and error callbacks, each receiving a BaseBean response object.
 */
package com.talravel.app.android.interf;

import com.talravel.app.android.beans.BaseBean;

public interface HttpCallBackListener {
    public void onReqSuccess(BaseBean resultResponse);
    public void onReqError(BaseBean errorResponse);
}
