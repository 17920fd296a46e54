/*
 * SMS-code login request; app_id and source start null, so a default Gson leaves them out of the
 * JSON until they are set.
 */
package com.talravel.app.android.http.params;

public class CheckCodeLoginRequest extends RequestParams {
    private String method = "post";
    private String function = "user_mobile_login";
    public Params params = new Params();

    public class Params {
        public String app_id;
        public String source;
        public String mobile = "";
        public String check_code = "";
        public String version = "";
        public String platform = "Android";
    }
}
