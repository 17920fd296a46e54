/*
 * Request for the favorite list; every params field defaults to an empty string except platform,
 * and function is a public field that can be reassigned.
 */
package com.talravel.app.android.http.params;

public class CollectionRequest extends RequestParams {
    private String method = "post";
    public String function = "favoriteList";

    public Params params = new Params();

    public class Params {
        public String p = "";
        public String type = "";
        public String version = "";
        public String mobile = "";
        public String device = "";
        public String customer_id = "";
        public String user_id = "";
        public String token = "";
        public String platform = "Android";
        public String page_size = "";
        public String data_type = "";
    }
}
