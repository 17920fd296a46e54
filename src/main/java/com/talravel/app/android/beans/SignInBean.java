package com.talravel.app.android.beans;

/**
 * Sign-in state for the old requests through HttpManager, which need a BaseBean: the same answer as
 * entity.SignInBean (today's sign-in, points, the days signed and the points rules).
 */
public class SignInBean extends BaseBean {

    private com.talravel.app.android.entity.SignInBean.ResultBean result = new com.talravel.app.android.entity.SignInBean.ResultBean();

    public com.talravel.app.android.entity.SignInBean.ResultBean getResult() {
        return result;
    }

    public void setResult(com.talravel.app.android.entity.SignInBean.ResultBean result) {
        this.result = result;
    }
}
