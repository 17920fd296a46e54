// Stand-in for Umeng share's com.umeng.socialize.media.UMImage (not served here): a share
// thumbnail, from a URL or a drawable resource.
package com.umeng.socialize.media;

import android.content.Context;

public class UMImage {
    private final String source;

    public UMImage(Context context, String url) {
        this.source = url;
    }

    public UMImage(Context context, int resId) {
        this.source = "res:" + resId;
    }

    @Override
    public String toString() {
        return source;
    }
}
