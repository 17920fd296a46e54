/*
 * Carries a post for "app_customer_feedback" with Params type, note, version, mobile and device,
 * all empty, and customer_resource preset to "2"; it has no DeviceInfo block.
 */
package com.talravel.app.android.request;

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
