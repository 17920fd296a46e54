/*
 * Wraps a ResultBean that holds two flag groups, fzepd and xbepd, plus a user_center_img string.
 * Both groups have the same two string fields, is_power and is_try, exposed through getters and
 * setters.
 */
package com.talravel.app.android.beans;

public class PowerBean extends BaseBean {

    /**
     * Starts null and stays null until setResult runs, so callers must check it before reading
     * either group.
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
         * Both groups are created eagerly, so getFzepd and getXbepd return null only if a setter
         * has stored null. Their is_power and is_try fields, however, start null rather than
         * empty.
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
    }
}
