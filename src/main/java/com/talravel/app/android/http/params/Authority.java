/*
 * Caller identity block, serialized inside every RequestParams as its authority object.
 */
package com.talravel.app.android.http.params;

public class Authority {
    public String mobile = "";
    public String deviceID = "";
}
