/*
 * Password login request with mobile, password, version and login_info in params, each defaulting
 * to an empty string.
 */
package com.talravel.app.android.http.params;

public class PswLoginRequest extends RequestParams {
    private String method = "post";
    private String function = "user_login";
    public Params params = new Params();

    public class Params {
        public String mobile = "";
        public String password = "";
        public String version = "";
        public String login_info = "";
    }
}
