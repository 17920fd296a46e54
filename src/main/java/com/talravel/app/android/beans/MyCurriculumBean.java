package com.talravel.app.android.beans;

/**
 * The user's courses: not started and expired, for the old request through HttpManager, which needs a
 * BaseBean; the result has entity.MyCourseBean's shape.
 */
public class MyCurriculumBean extends BaseBean {

    private ResultBean result;

    public ResultBean getResult() {
        return result;
    }

    public void setResult(ResultBean result) {
        this.result = result;
    }

    public static class ResultBean extends com.talravel.app.android.entity.MyCourseBean.ResultBean {
    }
}
