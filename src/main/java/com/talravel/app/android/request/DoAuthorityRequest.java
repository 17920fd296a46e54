/*
 * Carries a post for "authorized" whose Params repeat device fields inline instead of a DeviceInfo
 * block: platform and type default to "2", the rest to empty strings; function is public.
 */
package com.talravel.app.android.request;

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
