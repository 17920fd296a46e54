package com.talravel.app.android.utils;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

/**
 * Hands large data (lists of pictures) from one screen to the next by key, without a Parcel.
 * Holds weak references, so data nobody else keeps may be gone when read.
 */
public class WeakDataHolder {
    private static final WeakDataHolder INSTANCE = new WeakDataHolder();
    private final Map<String, WeakReference<Object>> map = new HashMap<>();
    private final Map<String, WeakReference<Object>> mapList = new HashMap<>();

    public static WeakDataHolder getInstance() {
        return INSTANCE;
    }

    public synchronized void saveData(String id, Object object) {
        map.put(id, new WeakReference<>(object));
    }

    public synchronized Object getData(String id) {
        WeakReference<Object> reference = map.get(id);
        return reference == null ? null : reference.get();
    }

    public synchronized void clearData() {
        map.clear();
        mapList.clear();
    }

    public synchronized void saveDataMapList(String id, Object list) {
        mapList.put(id, new WeakReference<>(list));
    }

    public synchronized Object getDataMapList(String id) {
        WeakReference<Object> reference = mapList.get(id);
        return reference == null ? null : reference.get();
    }
}
