/*
 * Request carrying only a mobile number under the user_device_power function, plus the inherited
 * device and authority blocks.
 */
package com.talravel.app.android.http.params;

public class DevicePowerRequest extends RequestParams {
    private String method = "post";
    private String function = "user_device_power";
    public Params params = new Params();

    public class Params {
        public String mobile = "";
    }
}
