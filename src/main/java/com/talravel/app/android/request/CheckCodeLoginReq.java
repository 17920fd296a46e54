/*
 * Carries a post for "user_mobile_login" with DeviceInfo and Params mobile, check_code and
 * version, all empty, and platform preset to "Android".
 */
package com.talravel.app.android.request;

public class CheckCodeLoginReq extends RequestParams {
    private String method = "post";
    private String function = "user_mobile_login";
    public DeviceInfo deviceInfo = new DeviceInfo();
    public Params params = new Params();

    public class Params {
        public String mobile = "";
        public String check_code = "";
        public String version = "";
        public String platform = "Android";
    }
}
