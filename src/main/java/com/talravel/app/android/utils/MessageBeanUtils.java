/*
 * Lazily creates one shared MessageBeanUtils; getMessageBean hands out a new MessageBean on every
 * call.
 */
package com.talravel.app.android.utils;

import com.talravel.app.android.entity.MessageBean;

/**
 * 页面传值，避免过多的传值，直接在这里中建立对象
 */
public class MessageBeanUtils {
    private  MessageBean mMessageBean = null;
    private static MessageBeanUtils mInstance =null;
    private MessageBeanUtils() {
        mMessageBean = new MessageBean();
    }
    public static MessageBeanUtils getInstance(){
        // The outer check skips locking once the instance exists; the inner one stops two threads
        // that both saw null from each creating one.
        if (mInstance==null) {
            synchronized (MessageBeanUtils.class) {
                if (mInstance == null) {
                    mInstance = new MessageBeanUtils();
                }
            }
        }
        return mInstance;
    }

    public MessageBean getMessageBean(){
        return new MessageBean() ;
    }
}
