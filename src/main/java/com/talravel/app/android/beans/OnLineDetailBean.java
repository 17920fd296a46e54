package com.talravel.app.android.beans;

/**
 * An online course the user bought, for the old request through HttpManager, which needs a BaseBean;
 * the result has entity.OnLineDetailBean's shape (its url, discount code and QR code).
 */
public class OnLineDetailBean extends BaseBean {

    private ResultBean result;

    public ResultBean getResult() {
        return result;
    }

    public void setResult(ResultBean result) {
        this.result = result;
    }

    public static class ResultBean extends com.talravel.app.android.entity.OnLineDetailBean.ResultBean {
    }
}
