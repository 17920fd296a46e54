/*
 * Carries a post for "user_create" with Params mobile, password, version and check_code, all
 * starting as empty strings.
 */
package com.talravel.app.android.request;

public class UserCreateRequest extends RequestParams {
    private String method = "post";
    private String function = "user_create";
    public Params params = new Params();

    public class Params {
        public String mobile = "";
        public String password = "";
        public String version = "";
        public String check_code = "";
    }
}
