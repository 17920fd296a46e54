/*
 * Wraps one ResultBean with two String values, broInt and finInt. result is created up front, so
 * getResult() is non-null unless setResult was given null.
 */
package com.talravel.app.android.beans;

public class ChannelExchangeBean extends BaseBean {
    private ResultBean result = new ResultBean();

    public ResultBean getResult() {
        return result;
    }

    public void setResult(ResultBean result) {
        this.result = result;
    }

    public static class ResultBean {
        /**
         * broInt : 1303
         * finInt : 1261
         */

        private String broInt = "";
        /**
         * Stored as Strings even though the sample shows numbers, so arithmetic on them needs
         * parsing first.
         */
        private String finInt = "";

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
    }
}
