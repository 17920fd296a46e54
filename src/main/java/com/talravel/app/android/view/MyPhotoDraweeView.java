package com.talravel.app.android.view;

import android.content.Context;
import android.util.AttributeSet;

import me.relex.photodraweeview.PhotoDraweeView;

/**
 * The zoomable picture of a detail page (pinch, double tap, drag).
 */
public class MyPhotoDraweeView extends PhotoDraweeView {

    public MyPhotoDraweeView(Context context) {
        super(context);
    }

    public MyPhotoDraweeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
