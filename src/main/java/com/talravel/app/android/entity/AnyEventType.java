/*
 * Event object whose message type is fixed at construction and has no setter, while the other
 * public fields are set and read directly by callers.
 */
package com.talravel.app.android.entity;

public class AnyEventType {
    private int messageType;
    public boolean is_clothes;
    public int view_Type;
    public String name;
    public String mSubColumnName;
    public int mCurrentPage;
    public AnyEventType(int messageType) {
        this.messageType = messageType;

    }

    public int getMessageType() {
        return messageType;
    }
}
