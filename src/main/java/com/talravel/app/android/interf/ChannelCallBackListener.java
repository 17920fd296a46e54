/*
 * Single callback carrying a chosen item's id, key, title and config type.
 */
package com.talravel.app.android.interf;

/**
 * 频道回掉接口
 */
public interface ChannelCallBackListener {

    void onChannelChooese(String itemId,String itemKey,String UItitle,String ConfigCodeType);
}
