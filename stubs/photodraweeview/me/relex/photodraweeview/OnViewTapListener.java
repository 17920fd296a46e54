// Stand-in for PhotoDraweeView's me.relex.photodraweeview.OnViewTapListener (not served here): a
// tap anywhere on the view, at x and y in pixels.
package me.relex.photodraweeview;

import android.view.View;

public interface OnViewTapListener {
    void onViewTap(View view, float x, float y);
}
