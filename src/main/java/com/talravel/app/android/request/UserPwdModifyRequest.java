package com.talravel.app.android.request;

public class UserPwdModifyRequest extends RequestParams {
    private String method = "post";
    private String function = "user_pwd_modify";
    public Params params = new Params();
    public Authority authority = new Authority();

    /**
     * This nested Authority shadows the package-level Authority inside this class. The authority
     * field above is therefore this type, not com.talravel.app.android.request.Authority.
     */
    public class Authority{
        public String mobile = "";
        public String deviceID = "";
    }

    public class Params {
        public String password = "";
        public String old_password = "";
        public String version = "";
        public String check_code = "";
        public String mobile = "";
    }
}
