package com.talravel.app.android.beans;

import java.util.List;

/**
 * People of the company that can be signed up for a course; ischeck is the local selection. The
 * old screen reads it through HttpManager, so it extends BaseBean.
 */
public class SignUpPersonBean extends BaseBean {

    /**
     * Holds the entity's own ResultBean, which the shared adapter/SignUpPersonAdapter takes.
     */
    private List<com.talravel.app.android.entity.SignUpPersonBean.ResultBean> result;

    public List<com.talravel.app.android.entity.SignUpPersonBean.ResultBean> getResult() {
        return result;
    }

    public void setResult(List<com.talravel.app.android.entity.SignUpPersonBean.ResultBean> result) {
        this.result = result;
    }
}
