/*
 * Authorization request; its params repeat device details such as osVersion and model alongside
 * the inherited DeviceInfo, with platform and type defaulting to "2".
 */
package com.talravel.app.android.http.params;

public class DoAuthorityRequest extends RequestParams {
    private String method = "post";
    public String function = "authorized";
    public Params params = new Params();

    public class Params {
        public String mobile = "";
        public String device = "";
        public String platform = "2";
        public String osVersion = "";
        public String model = "";
        public String type = "2";
        public String version = "";
    }
}
