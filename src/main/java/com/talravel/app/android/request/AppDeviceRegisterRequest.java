/*
 * Holds a request whose method is "get" and function is "app_device_register", plus a DeviceInfo
 * block and a Params with an empty version.
 */
package com.talravel.app.android.request;

public class AppDeviceRegisterRequest extends RequestParams {
    private String method = "get";
    private String function = "app_device_register";
    public DeviceInfo deviceInfo = new DeviceInfo();
    public Params params = new Params();

    public class Params {
        public String version = "";
    }
}
