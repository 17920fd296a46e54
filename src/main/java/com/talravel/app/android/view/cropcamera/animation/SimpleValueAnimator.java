/*
 * Contract for a timed animation that reports progress and lifecycle to registered listeners.
 */
package com.talravel.app.android.view.cropcamera.animation;

public interface SimpleValueAnimator {

    void startAnimation(long durationInMs);

    void addAnimatorListener(SimpleValueAnimatorListener animatorListener);

    void cancelAnimation();

    boolean isAnimationStarted();

}
