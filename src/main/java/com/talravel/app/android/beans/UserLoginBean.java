package com.talravel.app.android.beans;

/**
 * Login answer for the old requests through HttpManager, which need a BaseBean: the session token and
 * the customer with his user_info, in entity.UserLoginBean's result shape.
 */
public class UserLoginBean extends BaseBean {

    private String session = "";
    private ResultBeanOut result = new ResultBeanOut();

    public String getSession() {
        return session;
    }

    public void setSession(String session) {
        this.session = session;
    }

    public ResultBeanOut getResult() {
        return result;
    }

    public void setResult(ResultBeanOut result) {
        this.result = result;
    }

    public static class ResultBeanOut extends com.talravel.app.android.entity.UserLoginBean.ResultBeanOut {
    }
}
