package com.talravel.app.android.utils;

import android.content.Context;
import android.view.View;

import com.facebook.drawee.view.SimpleDraweeView;
import com.talravel.app.android.R;
import com.youth.banner.loader.ImageLoader;

/**
 * Banner pages shown by Fresco: each page is a SimpleDraweeView with the id R.id.image, so
 * displayImage finds it with findViewById(R.id.image); a plain item (its URL) is shown as it is.
 */
public class FrescoImageLoader extends ImageLoader {

    @Override
    public void displayImage(Context context, Object path, View imageView) {
        ImageLoadUtils.loadImage((SimpleDraweeView) imageView.findViewById(R.id.image), String.valueOf(path));
    }

    @Override
    public View createImageView(Context context) {
        SimpleDraweeView view = new SimpleDraweeView(context);
        view.setId(R.id.image);
        return view;
    }
}
