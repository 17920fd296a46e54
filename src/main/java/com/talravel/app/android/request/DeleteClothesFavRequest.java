/*
 * Carries a post for "delFavorite" with Params id, user_id, type and version, all empty; unlike
 * DeleteFavRequest, its function field is private.
 */
package com.talravel.app.android.request;

public class DeleteClothesFavRequest extends RequestParams {
    private String method = "post";
    private String function = "delFavorite";
    public Params params = new Params();


    public class Params {
        public String id="";
        public String user_id = "";
        public String type = "";
        public String version = "";
    }
}
