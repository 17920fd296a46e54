/*
 * Carries a post for "delFavorite" like DeleteClothesFavRequest, but its Params add mobile,
 * device, customer_id, info_id and token, and its function field is public.
 */
package com.talravel.app.android.request;

public class DeleteFavRequest extends RequestParams {
    private String method = "post";
    public String function = "delFavorite";
    public Params params = new Params();

    public class Params {
        public String id="";
        public String user_id = "";
        public String type = "";
        public String version = "";
        public String mobile = "";
        public String device = "";
        public String customer_id = "";
        public String info_id = "";
        public String token = "";
    }
}
