/*
 * Built like the device-register request, but with function "app_version" and an Authority block
 * beside DeviceInfo and the Params version.
 */
package com.talravel.app.android.request;

public class AppUpdateRequest extends RequestParams {
    private String method = "get";
    private String function = "app_version";
    public DeviceInfo deviceInfo = new DeviceInfo();
    public Authority authority = new Authority();
    public Params params = new Params();

    public class Params {
        public String version = "";
    }
}
