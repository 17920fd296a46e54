/*
 * Treats null, "", "null" and "NULL" as empty; other casings such as "Null" count as text.
 */
package com.talravel.app.android.utils;

import android.text.TextUtils;

public class MyTextUtils {

    public static boolean isEmpty(String str){
        if(TextUtils.isEmpty(str) || TextUtils.equals(str,"null")|| TextUtils.equals(str,"NULL") ){
            return true;
        }
        return false;
    }
}
