/*
 * Carries a post for "user_checked_code" with Params mobile, check_code and version, all starting
 * as empty strings.
 */
package com.talravel.app.android.request;

public class UserCheckCodeRequest extends RequestParams {
    private String method = "post";
    private String function = "user_checked_code";
    public Params params = new Params();

    public class Params {
        public String mobile = "";
        public String check_code = "";
        public String version = "";
    }
}
