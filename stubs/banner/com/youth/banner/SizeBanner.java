// Stand-in for the Banner 1.4 fork's com.youth.banner.SizeBanner (not served here): a Banner.
package com.youth.banner;

import android.content.Context;
import android.util.AttributeSet;

public class SizeBanner extends Banner {
    public SizeBanner(Context context) {
        super(context);
    }

    public SizeBanner(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
