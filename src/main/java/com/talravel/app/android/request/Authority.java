/*
 * Holds a mobile and a deviceID string, both empty until set.
 */
package com.talravel.app.android.request;

public class Authority {
    public String mobile = "";
    public String deviceID = "";

}
