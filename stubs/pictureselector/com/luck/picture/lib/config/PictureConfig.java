// Stand-in for PictureSelector 2.2's com.luck.picture.lib.config.PictureConfig (not served here).
package com.luck.picture.lib.config;

public final class PictureConfig {
    public static final int TYPE_IMAGE = 1;
    public static final int SINGLE = 1;
    public static final int MULTIPLE = 2;

    private PictureConfig() {
    }
}
