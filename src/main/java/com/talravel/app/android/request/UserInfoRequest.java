/*
 * Carries a get for "user_info" with DeviceInfo, Authority and Params. Params is a non-static
 * inner class, so a fresh one must be built as request.new Params().
 */
package com.talravel.app.android.request;

public class UserInfoRequest extends RequestParams {
    public String method = "get";
    private String function = "user_info";
    public DeviceInfo deviceInfo = new DeviceInfo();
    public Authority authority = new Authority();
    public Params params = new Params();

    public class Params {
        public String version = "";
        /**
         * Every field from nickname on starts null, unlike version, which starts empty.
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
    }
}
