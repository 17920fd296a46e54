/*
 * Builds JSON request parameters in one shared static map. createParams resets the map to platform
 * and version and, for a logged-in user, adds token, ids, mobile and device taken from AppManager.
 * Chained add calls then put more entries, and getParams or addParam serializes the map wrapped
 * under a "params" key. Every caller gets the same instance and map, so each createParams call
 * discards whatever an earlier builder added.
 */
package com.talravel.app.android.http.params;

import com.talravel.app.android.app.AppManager;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class Params {

    private static Params mInstance = null;
    private  static HashMap<String, Object> params;//参数

    private Params() {
        params = new HashMap<>();
    }

    public static Params createParams() {
        if (mInstance == null) {
            synchronized (Params.class) {
                if (mInstance == null) {
                    mInstance = new Params();
                }
            }
        }
        // Clearing here gives each builder fresh defaults; anyone still holding an earlier Params
        // sees the same cleared map.
        params.clear();
        params.put("platform", "android");
        params.put("version",AppManager.getInstance().getUserInfo().getAppVersion());
        if (AppManager.getInstance().getUserInfo().isLogin()) {   //已经登录

            params.put("token", AppManager.getInstance().getUserInfo().getToken());
            params.put("customer_id",AppManager.getInstance().getUserInfo().getCustomer_id());
            // user_id is filled with the customer id, so both keys carry the same value.
            params.put("user_id",AppManager.getInstance().getUserInfo().getCustomer_id());
            params.put("mobile",AppManager.getInstance().getUserInfo().getPhone());
            params.put("device",AppManager.getInstance().getUserInfo().getDeviceId());

        }
        return mInstance;
    }

    /**
     * Adds one entry and returns the finished JSON at once, for example
     * {"params":{"platform":"android",...,"key":"value"}}.
     */
    public String addParam(String key, String value) {
        params.put(key, value);
        return getParams();
    }

    public Params add(String key, String value) {
        params.put(key, value);
        return this;
    }

    /**
     * The list is stored as a JSONArray, so it serializes as a nested array; addListJson stores
     * the array's text instead, which gives a quoted string.
     */
    public Params add(String key, List<String> value) {
        JSONArray array = new JSONArray(value);
        params.put(key, array);
        return this;
    }

    public Params add(String key, JSONObject jsonObject) {
        params.put(key, jsonObject);
        return this;
    }

    public Params add(String key, Map value) {
        params.put(key, value);
        return this;
    }

    public Params addList(String key, List value) {
        params.put(key, value);
        return this;
    }

    public Params addListJson(String key, List value) {
        JSONArray array = new JSONArray(value);
        params.put(key, array.toString());
        return this;
    }

    public String getParams() {
        Map map = new HashMap();
        map.put("params", new JSONObject(params));
        return new JSONObject(map).toString();
    }

    /**
     * With deleteUserID true, user_id is set to an empty string rather than removed, and that
     * change stays in the shared map for later calls.
     */
    public String getParams(boolean deleteUserID) {
        Map map = new HashMap();
        if (deleteUserID) {
            params.put("user_id", "");
        }
        map.put("params", new JSONObject(params));
        return new JSONObject(map).toString();
    }

    public String getParamsMapString() {
        return new JSONObject(params).toString();
    }

    /**
     * Returns the live map, so changes made through it affect the next serialization.
     */
    public HashMap<String, Object> getHashMp() {
        return params;
    }

}
