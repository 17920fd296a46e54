/*
 * Carries a get for "news_user_info" with DeviceInfo and Params mobile and version; method is
 * public here, so it can be reassigned.
 */
package com.talravel.app.android.request;

public class GetUserInfoRequest extends RequestParams {
    public String method = "get";
    private String function = "news_user_info";
    public DeviceInfo deviceInfo = new DeviceInfo();
    public Params params = new Params();

    public class Params {
        public String mobile = "";
        public String version = "";
    }
}
