/*
 * Wraps a ResultBean of three strings, shareCircle, broInt and finInt, each read and written
 * through plain getters and setters.
 */
package com.talravel.app.android.beans;

public class ShareGetJIFenBean extends BaseBean {

    /**
     * Starts null, as do the three strings inside ResultBean, so every getter on a freshly built
     * object returns null until its setter runs.
     */
    private ResultBean result;

    public ResultBean getResult() {
        return result;
    }

    public void setResult(ResultBean result) {
        this.result = result;
    }

    public static class ResultBean {

        private String shareCircle;
        private String broInt;
        private String finInt;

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
