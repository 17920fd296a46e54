/*
 * Gives each banner page a view inflated from item_circle_load, with no parent.
 */
package com.talravel.app.android._view.circle;

import android.content.Context;
import android.view.View;

import com.talravel.app.android.R;
import com.youth.banner.loader.ImageLoader;

public class CircleIamgeLoader extends ImageLoader {
    @Override
    public void displayImage(Context context, Object path, View imageView) {

    }

    @Override
    public View createImageView(Context context) {
        // A null root returns the bare inflated view, so the banner can attach it and apply its
        // own layout params.
        return View.inflate(context, R.layout.item_circle_load, null);
    }
}
