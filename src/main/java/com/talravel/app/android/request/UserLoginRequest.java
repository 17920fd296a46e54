/*
 * Carries a post for "user_login" with a DeviceInfo block and Params mobile, password and version,
 * each an empty string until set.
 */
package com.talravel.app.android.request;

public class UserLoginRequest extends RequestParams {
    private String method = "post";
    private String function = "user_login";
    public DeviceInfo deviceInfo = new DeviceInfo();
    public Params params = new Params();


    public class Params {
        public String mobile = "";
        public String password = "";
        public String version = "";
    }
}
