/*
 * Declares an exception callback and a callback receiving an HttpBean plus an int code.
 */
package com.talravel.app.android.interf;

import com.talravel.app.android.beans.HttpBean;

public interface OkResponseInterface {
    void onError(Exception e);
    void onSuccess(HttpBean httpBean,int code);
}
