/*
 * Carries a server status code and description as an unchecked exception; the description doubles
 * as the exception message, though the setters change only the stored fields afterwards.
 */
package com.talravel.app.android.http;

public class ApiException extends RuntimeException {
    private String mStatus;
    private String mDesc;

    public ApiException(String status, String desc)
    {
        super(desc);
        mStatus = status;
        mDesc = desc;
    }

    public String getStatus()
    {
        return mStatus;
    }

    public void setStatus(String status)
    {
        this.mStatus = status;
    }

    public String getDesc()
    {
        return mDesc;
    }

    public void setDesc(String desc)
    {
        this.mDesc = desc;
    }
}
