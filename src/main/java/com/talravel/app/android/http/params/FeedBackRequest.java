/*
 * Feedback request holding type and note together with mobile, device and version;
 * customer_resource defaults to "2".
 */
package com.talravel.app.android.http.params;

public class FeedBackRequest extends RequestParams {
    private String method = "post";
    private String function = "app_customer_feedback";

    public Params params = new Params();

    public class Params {
        public String type = "";
        public String note = "";
        public String version = "";
        public String mobile = "";
        public String device = "";
        public String customer_resource = "2";
    }
}
