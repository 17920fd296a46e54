/*
 * Carries only an int channel_id, zero until set, and is Serializable.
 */
package com.talravel.app.android.request;

import java.io.Serializable;

public class ChannelRequest extends RequestParams implements Serializable {
    public int channel_id;
}
