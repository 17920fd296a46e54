/*
 * Base of every request body; the constructor creates deviceInfo and authority so both serialize
 * as nested objects.
 */
package com.talravel.app.android.http.params;

public class RequestParams {
    public DeviceInfo deviceInfo;
    public Authority authority;


    public RequestParams() {
        deviceInfo = new DeviceInfo();
        authority = new Authority();
    }
}
