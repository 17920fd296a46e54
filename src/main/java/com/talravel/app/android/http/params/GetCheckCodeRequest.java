/*
 * Request for an SMS check code; register, other and sms_type are sent as strings and default to
 * empty.
 */
package com.talravel.app.android.http.params;

public class GetCheckCodeRequest extends RequestParams {
    private String method = "post";
    private String function = "user_sms";
    public Params params = new Params();

    public class Params {
        public String mobile = "";
        public String register = "";
        public String version = "";
        public String other = "";
        public String sms_type = "";
    }
}
