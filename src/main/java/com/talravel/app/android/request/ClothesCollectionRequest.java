/*
 * Request body for the favoriteList call: function names the call, and params carries p, user,
 * type, version, mobile, device and customer fields, each starting as an empty string.
 */
package com.talravel.app.android.request;

public class ClothesCollectionRequest extends RequestParams{

        private String method = "post";
        public String function = "favoriteList";
        public Params params = new Params();
        public class Params {
            public String p = "";
            public String user_id = "";
            public String type = "";
            public String version = "";
            public String mobile = "";
            public String device = "";
            public String customer_id = "";
        }
    }
