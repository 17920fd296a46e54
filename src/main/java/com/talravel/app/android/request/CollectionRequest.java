/*
 * Carries a post for "favoriteList" whose Params hold ten strings, all empty except platform,
 * preset to "Android". The function field is public here, so callers can reassign it.
 */
package com.talravel.app.android.request;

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
        /**
         * Every value is a String, so numbers such as page_size must be set as text.
         */
        public String page_size ="";
    }
}
