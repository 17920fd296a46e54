/*
 * Declares one callback receiving a channel id plus column and subcolumn positions.
 */
package com.talravel.app.android.interf;

/**
 * 2次滑动的接口
 */
public interface SubColumnChangedInterface {
      public void onSubColumnChangedListener(String channelid,int columnPosition,int subcolumnPosition);
}
