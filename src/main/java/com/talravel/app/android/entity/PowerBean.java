/*
 * Wraps a result that holds two nested flag beans of identical shape plus an image string. The
 * result creates both nested beans up front, so getFzepd() and getXbepd() return an object on a
 * new ResultBean. The is_power and is_try strings inside them start null.
 */
package com.talravel.app.android.entity;

import com.talravel.app.android.base.BaseResponse;

public class PowerBean extends BaseResponse {

    /**
     * Null until setResult is called, unlike the nested beans inside ResultBean.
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
         * Setting either nested bean to null removes that guarantee, and a call chain such as
         * getFzepd().getIs_power() would then throw.
         */
        private FzepdBean fzepd=new FzepdBean();
        private XbepdBean xbepd=new XbepdBean();
        private String user_center_img="";

        public FzepdBean getFzepd() {
            return fzepd;
        }

        public void setFzepd(FzepdBean fzepd) {
            this.fzepd = fzepd;
        }

        public XbepdBean getXbepd() {
            return xbepd;
        }

        public void setXbepd(XbepdBean xbepd) {
            this.xbepd = xbepd;
        }

        public String getUser_center_img() {
            return user_center_img;
        }

        public void setUser_center_img(String user_center_img) {
            this.user_center_img = user_center_img;
        }

        public static class FzepdBean {

            private String is_power;
            private String is_try;

            public String getIs_power() {
                return is_power;
            }

            public void setIs_power(String is_power) {
                this.is_power = is_power;
            }

            public String getIs_try() {
                return is_try;
            }

            public void setIs_try(String is_try) {
                this.is_try = is_try;
            }
        }

        /**
         * Has the same two fields as FzepdBean but is a separate type, so one cannot be passed
         * where the other is expected.
         */
        public static class XbepdBean {

            private String is_power;
            private String is_try;

            public String getIs_power() {
                return is_power;
            }

            public void setIs_power(String is_power) {
                this.is_power = is_power;
            }

            public String getIs_try() {
                return is_try;
            }

            public void setIs_try(String is_try) {
                this.is_try = is_try;
            }
        }
    }
}
