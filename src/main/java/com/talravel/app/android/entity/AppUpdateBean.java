/*
 * Response model for an app update check: the base response plus one result object holding a
 * download link, update flags, version text and a numeric status. Every value except status is a
 * plain string.
 */
package com.talravel.app.android.entity;

import com.talravel.app.android.base.BaseResponse;

public class AppUpdateBean extends BaseResponse {
    /**
     * Created with the bean, so getResult returns a usable object even before any value arrives;
     * only setResult(null) makes it return null.
     */
    private ResultBean result = new ResultBean();

    public ResultBean getResult() {
        return result;
    }

    public void setResult(ResultBean result) {
        this.result = result;
    }

    public static class ResultBean {
        /**
         * {
         * "force_update":"否",
         * "have_new_column":"是",
         * "have_new_version":"是",
         * "new_version":"0.0.1",
         * "vesion_desc":"1、升级\n2、升级\n3、升级"
         * "status":0
         * }
         **/

        private String down_url = "";
        /**
         * Like down_url above, every string field starts as "", so its getter returns "" rather
         * than null until a value is set.
         */
        private String force_update = "";
        private String have_new_column = "";
        private String have_new_version = "";
        private String new_version = "";
        private String vesion_desc = "";
        /**
         * Starts at 0 and has no getter or setter, so callers read and write it directly.
         */
        public int status = 0;

        public String getDown_url() {
            return down_url;
        }

        public void setDown_url(String down_url) {
            this.down_url = down_url;
        }

        public String getForce_update() {
            return force_update;
        }

        public void setForce_update(String force_update) {
            this.force_update = force_update;
        }

        public String getHave_new_column() {
            return have_new_column;
        }

        public void setHave_new_column(String have_new_column) {
            this.have_new_column = have_new_column;
        }

        public String getHave_new_version() {
            return have_new_version;
        }

        public void setHave_new_version(String have_new_version) {
            this.have_new_version = have_new_version;
        }

        public String getNew_version() {
            return new_version;
        }

        public void setNew_version(String new_version) {
            this.new_version = new_version;
        }

        public String getVesion_desc() {
            return vesion_desc;
        }

        public void setVesion_desc(String vesion_desc) {
            this.vesion_desc = vesion_desc;
        }

    }

}
