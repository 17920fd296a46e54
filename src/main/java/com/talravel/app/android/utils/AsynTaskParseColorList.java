/*
 * Turns a color string into a ColorDrawable on a background thread and sets it on the view given
 * to the constructor.
 */
package com.talravel.app.android.utils;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;

import com.facebook.drawee.view.SimpleDraweeView;

public class AsynTaskParseColorList extends AsyncTask<String, Void, ColorDrawable> {
    private SimpleDraweeView image;

    public AsynTaskParseColorList(SimpleDraweeView iamge) {
        this.image = iamge;
    }

    @Override
    protected ColorDrawable doInBackground(String... params) {
        ColorDrawable drawable;
        try {
            String param = params[0];
            drawable = new ColorDrawable(Color.parseColor(param));
        } catch (Exception e) {
            drawable = new ColorDrawable(Color.TRANSPARENT);
        }
        return drawable;
    }

    @Override
    protected void onPostExecute(ColorDrawable colorDrawable) {
        image.setImageDrawable(colorDrawable);
    }
}
