package com.talravel.app.android.beans;

/**
 * Answer to a sign-up: how many course places of the company are used now.
 */
public class SignUpOkBean extends BaseBean {

    private ResultBean result;

    public ResultBean getResult() {
        return result;
    }

    public void setResult(ResultBean result) {
        this.result = result;
    }

    public static class ResultBean {

        private String edu_already_count = "";

        public String getEdu_already_count() {
            return edu_already_count;
        }

        public void setEdu_already_count(String edu_already_count) {
            this.edu_already_count = edu_already_count;
        }
    }
}
