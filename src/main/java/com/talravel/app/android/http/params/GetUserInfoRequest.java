/*
 * User-info fetch keyed by mobile; method is public here, unlike most sibling requests.
 */
package com.talravel.app.android.http.params;

public class GetUserInfoRequest extends RequestParams {
    public String method = "get";
    private String function = "news_user_info";
    public Params params = new Params();

    public class Params {
        public String mobile = "";
        public String version = "";
    }
}
