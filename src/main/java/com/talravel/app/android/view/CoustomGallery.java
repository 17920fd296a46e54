/*
 * Gallery that leaves touches to its children until the finger moves at least 1 px horizontally
 * from where it went down, then intercepts the rest of the gesture so that it scrolls.
 */
package com.talravel.app.android.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.Gallery;

public class CoustomGallery extends Gallery {
    float x = 0;

    public CoustomGallery(Context context) {
        super(context);
    }

    public CoustomGallery(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getAction()){
            case MotionEvent.ACTION_DOWN:
                x = ev.getX();
                 // The down event is also fed to the gallery's own touch handling, so an
                 // intercepted drag continues from this point.
                 super.onTouchEvent(ev);
                break;
            case MotionEvent.ACTION_MOVE:
                if (Math.abs(x - ev.getX()) < 1f) {
                    return false;
                }
                return true;
            default:
                break;
        }
        return false;
    }


}
