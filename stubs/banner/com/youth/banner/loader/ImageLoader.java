// Stand-in for the Banner 1.4 fork's com.youth.banner.loader.ImageLoader (not served here): makes
// each page's view and shows one item of the banner's list in it.
package com.youth.banner.loader;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

public abstract class ImageLoader {
    public abstract void displayImage(Context context, Object path, View view);

    public View createImageView(Context context) {
        ImageView view = new ImageView(context);
        view.setScaleType(ImageView.ScaleType.CENTER_CROP);
        return view;
    }
}
