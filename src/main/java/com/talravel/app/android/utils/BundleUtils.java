package com.talravel.app.android.utils;

import android.os.Bundle;

import java.util.ArrayList;

public class BundleUtils {
    private static BundleUtils mIstanse;
    private Bundle mBundle;
    private BundleUtils(){
        mBundle=new Bundle();
    }
    public static synchronized BundleUtils getInstanse(){
        if (mIstanse == null) {
            mIstanse=new BundleUtils();
        }
        return mIstanse;
    }

    /* 装填list集合数据到Bundle Bean */
    public Bundle putList(String channelName,int channelId,String idName, int id, String dataListName, ArrayList<String> dataList) {
        // Every call fills a new Bundle, so a Bundle returned by an earlier call keeps its data.
        // Both ids are stored as strings, so 12 becomes "12".
        mBundle = new Bundle();
        mBundle.putString(idName,""+id);
        mBundle.putString(channelName,""+channelId);
        mBundle.putStringArrayList(dataListName,dataList);
        return mBundle;
    }
}
