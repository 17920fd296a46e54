package com.talravel.app.android.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.util.Base64;

/**
 * Base64 for uploading pictures and reading the QR pictures the server sends.
 */
public class Base64utils {
    /** The bytes in Base64, without line breaks; empty for null. */
    public static char[] encode(byte[] data) {
        if (data == null) return new char[0];
        return Base64.encodeToString(data, Base64.NO_WRAP).toCharArray();
    }

    /** Decodes a Base64 picture, with or without a "data:image/...;base64," head; null if it isn't one. */
    public static Bitmap base64SrcToBitmap(String src) {
        if (TextUtils.isEmpty(src)) return null;
        int comma = src.indexOf("base64,");
        String data = comma >= 0 ? src.substring(comma + "base64,".length()) : src;
        try {
            byte[] bytes = Base64.decode(data, Base64.DEFAULT);
            return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
        } catch (IllegalArgumentException e) {
            return null;
        }
    }
}
