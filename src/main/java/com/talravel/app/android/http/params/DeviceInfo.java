/*
 * Device description nested in every RequestParams as deviceInfo; platform and type have fixed
 * defaults, and the rest start empty.
 */
package com.talravel.app.android.http.params;

public class DeviceInfo {
    public String platform = "Android";
    public String osVersion = "";
    public String model = "";
    public String deviceId = "";
    public String deviceNewId = "";
    public String deviceIdReserve = "";
    public String type = "2";
}
