/*
 * Carries a post for "user_device_power" with a DeviceInfo block and a Params holding only an
 * empty mobile string.
 */
package com.talravel.app.android.request;

public class DevicePowerRequest extends RequestParams {
    private String method = "post";
    private String function = "user_device_power";
    public DeviceInfo deviceInfo = new DeviceInfo();
    public Params params = new Params();

    public class Params {
        public String mobile = "";
    }
}
