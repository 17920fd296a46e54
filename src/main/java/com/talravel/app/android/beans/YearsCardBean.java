package com.talravel.app.android.beans;

/**
 * Courses of the year card, split into not enrolled, enrolled and expired. The old screens read it
 * through HttpManager, so it extends BaseBean.
 */
public class YearsCardBean extends BaseBean {

    private ResultBean result;

    public ResultBean getResult() {
        return result;
    }

    public void setResult(ResultBean result) {
        this.result = result;
    }

    /**
     * Same JSON as entity.YearsCardBean.ResultBean. Extending it makes YearlyCardCourseBean and its
     * three course types the entity's own, which the shared adapter/YearsCard*Adapter classes take.
     */
    public static class ResultBean extends com.talravel.app.android.entity.YearsCardBean.ResultBean {
    }
}
