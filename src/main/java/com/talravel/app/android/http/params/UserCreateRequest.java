/*
 * Registration request with password, password_affirm, check_code and profile fields in params.
 * app_id and source have no default and stay null, so a default Gson omits them unless a caller
 * sets them.
 */
package com.talravel.app.android.http.params;

public class UserCreateRequest extends RequestParams {
    private String method = "post";
    private String function = "user_create";
    public Params params = new Params();

    public class Params {
        public String app_id;
        public String source;
        public String mobile = "";
        public String password = "";
        public String password_affirm = "";
        public String version = "";
        public String check_code = "";
        public String recommend_mobile = "";
        public String real_name = "";
        public String gender = "";
        public String company_name = "";

    }
}
