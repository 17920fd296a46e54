/*
 * Describes the device with four empty strings, while platform and type both default to "2".
 */
package com.talravel.app.android.request;

public class DeviceInfo {
    public String platform = "2";
    public String osVersion = "";
    public String model = "";
    public String deviceId = "";
    public String deviceNewId = "";
    public String type = "2";
}
