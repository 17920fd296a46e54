// Stand-in for the Banner 1.4 fork's com.youth.banner.BannerNoScale (not served here): a Banner.
package com.youth.banner;

import android.content.Context;
import android.util.AttributeSet;

public class BannerNoScale extends Banner {
    public BannerNoScale(Context context) {
        super(context);
    }

    public BannerNoScale(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
