/*
 * Carries a get for "user_info" with DeviceInfo, Authority and Params, shaped like UserInfoRequest
 * except that Params also has position and company_name.
 */
package com.talravel.app.android.request;

public class ModifyUserInfoRequest extends RequestParams {
    public String method = "get";
    private String function = "user_info";
    public DeviceInfo deviceInfo = new DeviceInfo();
    public Authority authority = new Authority();
    public ModifyUserInfoRequest.Params params = new ModifyUserInfoRequest.Params();

    public class Params {
        public String version = "";
        /**
         * Only version starts empty; this and every field after it start null, so code that reads
         * them must expect null until a caller sets them.
         */
        public String nickname = null;
        public String sex = null;
        public String birthday = null;
        public String trade = null;
        public String job_cate = null;
        public String job = null;
        public String face = null;
        public String email = null;
        public String remark = null;

        public String position = null;
        public String company_name = null;
    }
}
