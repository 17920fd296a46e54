// Stand-in for PictureSelector 2.2's com.luck.picture.lib.entity.LocalMedia (not served here):
// one chosen picture, as a file path, with its compressed copy if one was made.
package com.luck.picture.lib.entity;

public class LocalMedia {
    private final String path;
    private String compressPath;

    public LocalMedia(String path) {
        this.path = path;
    }

    public String getPath() {
        return path;
    }

    public boolean isCompressed() {
        return compressPath != null;
    }

    public String getCompressPath() {
        return compressPath;
    }

    public void setCompressPath(String compressPath) {
        this.compressPath = compressPath;
    }

    /** The system picker has no crop step, so no picture comes back cropped. */
    public boolean isCut() {
        return false;
    }

    public String getCutPath() {
        return null;
    }
}
