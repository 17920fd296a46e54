/*
 * Callbacks receiving an animation's start, each scale update, and finish.
 */
package com.talravel.app.android.view.cropcamera.animation;

public interface SimpleValueAnimatorListener {

    void onAnimationUpdated(float scale);

    void onAnimationStarted();

    void onAnimationFinished();

}
