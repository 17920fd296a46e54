/*
 * Carries a post for "user_sms" with Params mobile, register, version and other, all starting as
 * empty strings.
 */
package com.talravel.app.android.request;

public class GetCheckCodeRequest extends RequestParams {
    private String method = "post";
    private String function = "user_sms";
    public Params params = new Params();

    public class Params {
        public String mobile = "";
        public String register = "";
        public String version = "";
        public String other = "";
    }
}
