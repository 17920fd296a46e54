package com.talravel.app.android.beans;

/**
 * An offline course the user signed up for, for the old request through HttpManager, which needs a
 * BaseBean; the result has entity.OffLineDetailBean's shape (the course, the user's sign-up data, its QR code).
 */
public class OffLineDetailBean extends BaseBean {

    private ResultBean result;

    public ResultBean getResult() {
        return result;
    }

    public void setResult(ResultBean result) {
        this.result = result;
    }

    public static class ResultBean extends com.talravel.app.android.entity.OffLineDetailBean.ResultBean {
    }
}
