package com.talravel.app.android.utils;

import java.util.HashMap;
import java.util.Map;

/**
 * Hands large data (lists of pictures) from one screen to the next by key, without a Parcel.
 * Holds the data until it is replaced or cleared: a caller such as the shared-link hand-over keeps
 * no other reference, and a garbage collection may come before the next screen reads it.
 */
public class WeakDataHolder {
    private static final WeakDataHolder INSTANCE = new WeakDataHolder();
    private final Map<String, Object> map = new HashMap<>();
    private final Map<String, Object> mapList = new HashMap<>();

    public static WeakDataHolder getInstance() {
        return INSTANCE;
    }

    public synchronized void saveData(String id, Object object) {
        map.put(id, object);
    }

    public synchronized Object getData(String id) {
        return map.get(id);
    }

    public synchronized void clearData() {
        map.clear();
        mapList.clear();
    }

    public synchronized void saveDataMapList(String id, Object list) {
        mapList.put(id, list);
    }

    public synchronized Object getDataMapList(String id) {
        return mapList.get(id);
    }
}
