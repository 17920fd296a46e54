package com.talravel.app.android.beans;

/**
 * A course with the people signed up for it. The old screen reads it through HttpManager, so it
 * extends BaseBean.
 */
public class SignUpDetailBean extends BaseBean {

    private ResultBean result;

    public ResultBean getResult() {
        return result;
    }

    public void setResult(ResultBean result) {
        this.result = result;
    }

    /**
     * Same JSON as entity.SignUpDetailBean.ResultBean. Extending it makes CourseBean and
     * UserlistBean the entity's own, which the shared adapter/SignUpDetailAdapter takes.
     */
    public static class ResultBean extends com.talravel.app.android.entity.SignUpDetailBean.ResultBean {
    }
}
