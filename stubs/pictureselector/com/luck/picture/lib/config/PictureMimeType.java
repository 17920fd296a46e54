// Stand-in for PictureSelector 2.2's com.luck.picture.lib.config.PictureMimeType (not served here).
package com.luck.picture.lib.config;

public final class PictureMimeType {
    private PictureMimeType() {
    }

    public static int ofImage() {
        return PictureConfig.TYPE_IMAGE;
    }
}
