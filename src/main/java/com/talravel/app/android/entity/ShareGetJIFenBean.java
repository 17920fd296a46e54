/*
 * Wraps a result that holds three string values behind getters and setters.
 */
package com.talravel.app.android.entity;

import com.talravel.app.android.base.BaseResponse;

public class ShareGetJIFenBean extends BaseResponse {

    /**
     * Null until setResult is called, so getResult().getBroInt() on a new instance throws a
     * NullPointerException.
     */
    private ResultBean result;


    public ResultBean getResult() {
        return result;
    }

    public void setResult(ResultBean result) {
        this.result = result;
    }

    public static class ResultBean {
        /**
         * All three start null with no default, unlike the empty-string defaults that several
         * sibling beans use.
         */
        private String broInt;
        private String finInt;
        private String shareCircle;

        public String getBroInt() {
            return broInt;
        }

        public void setBroInt(String broInt) {
            this.broInt = broInt;
        }

        public String getFinInt() {
            return finInt;
        }

        public void setFinInt(String finInt) {
            this.finInt = finInt;
        }

        public String getShareCircle() {
            return shareCircle;
        }

        public void setShareCircle(String shareCircle) {
            this.shareCircle = shareCircle;
        }
    }
}
