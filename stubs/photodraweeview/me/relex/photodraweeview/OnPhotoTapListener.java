// Stand-in for PhotoDraweeView's me.relex.photodraweeview.OnPhotoTapListener (not served here): a
// tap on the picture, at x and y as fractions (0 to 1) of the shown picture.
package me.relex.photodraweeview;

import android.view.View;

public interface OnPhotoTapListener {
    void onPhotoTap(View view, float x, float y);
}
