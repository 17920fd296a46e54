// Stand-in for zxing-lite 1.x's com.king.zxing.util.CodeUtils (not served here): decodes a QR
// code from a picture with the served com.google.zxing core, through the BGAQRCode stand-in's
// QRCodeDecoder.
package com.king.zxing.util;

import com.google.zxing.qrcode.QRCodeReader;

import cn.bingoogolapple.qrcode.zxing.QRCodeDecoder;

public final class CodeUtils {

    private CodeUtils() {
    }

    /** The text of the QR code in the picture at path, or null when there is none (call off the UI thread). */
    public static String parseCode(String path) {
        return QRCodeDecoder.decodePicture(path, new QRCodeReader());
    }
}
