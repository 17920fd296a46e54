/*
 * Returns true only when the response is non-empty, does not contain the text "Array" and parses
 * to a bean whose status is "200". A parsed bean with another status shows its desc as a short
 * toast and returns false. Malformed JSON lets Gson's exception propagate to the caller.
 */
package com.talravel.app.android.utils;

import android.text.TextUtils;

import com.talravel.app.android.app.AppManager;
import com.talravel.app.android.beans.CodeCheckBean;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

public class CodeCheckUtils {
    public static boolean checkCode(String response) {
        boolean code = false;
        if (!TextUtils.isEmpty(response)) {
            if (!response.contains("Array")) {
                Gson mGson = new GsonBuilder().setPrettyPrinting().create();
                CodeCheckBean mBean = mGson.fromJson(response, CodeCheckBean.class);
                if (mBean != null && "200".equals(mBean.getStatus())) {
                    code = true;
                } else if (mBean != null) {
                    ToastUtils.showShort(AppManager.getInstance(), mBean.getDesc());
                    code = false;
                }
            }
        }
        return code;
    }
}
