/*
 * Response model whose result holds two channel values, broInt and finInt, as strings. result is
 * created with the bean and both strings start as "". So getResult().getBroInt() returns "" rather
 * than null until a value is set or setResult replaces the object.
 */
package com.talravel.app.android.entity;

import com.talravel.app.android.base.BaseResponse;

public class ChannelExchangeBean extends BaseResponse {

    private ResultBean result = new ResultBean();

    public ResultBean getResult() {
        return result;
    }

    public void setResult(ResultBean result) {
        this.result = result;
    }

    public static class ResultBean {
        /**
         * broInt 博主频道
         * finInt 时尚答主频道
         **/
        private String broInt = "";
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
