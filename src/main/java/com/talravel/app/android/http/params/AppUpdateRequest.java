/*
 * Version-check request: Gson sends method, function and params along with the inherited device
 * and authority objects; setFunction replaces the function name.
 */
package com.talravel.app.android.http.params;

public class AppUpdateRequest extends RequestParams {
    private String method = "get";
    private String function = "app_version";

    public Params params = new Params();

    public void setFunction(String function){
        this.function=function;
    }

    public class Params {
        public String version = "";
        public String platform = "2";
    }
}
