/*
 * Success delivers a map of string keys to MoTuPartBean lists; error carries nothing.
 */
package com.talravel.app.android.interf;

import com.talravel.app.android._av7.domain.MoTuPartBean;

import java.util.ArrayList;
import java.util.HashMap;

public interface MiluteIamgeDownListener {
    void onSuccess(HashMap<String, ArrayList<MoTuPartBean>> mHashMap);
    void onError();
}
