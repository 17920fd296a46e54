/*
 * Password change request carrying password, old_password, check_code, mobile and version; its
 * function field is public.
 */
package com.talravel.app.android.http.params;

public class UserPwdModifyRequest extends RequestParams {
    private String method = "post";
    public String function = "user_pwd_modify";
    public Params params = new Params();

    public class Params {
        public String password = "";
        public String old_password = "";
        public String version = "";
        public String check_code = "";
        public String mobile = "";
    }
}
