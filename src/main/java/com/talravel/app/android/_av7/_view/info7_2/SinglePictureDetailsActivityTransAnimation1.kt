/*
 * Implements Animation.AnimationListener with empty callbacks, so attaching it adds nothing at
 * start, repeat or end.
 */
package com.talravel.app.android._av7._view.info7_2

import android.view.animation.Animation

class SinglePictureDetailsActivityTransAnimation1 internal constructor() : Animation.AnimationListener {

    override fun onAnimationStart(animation: Animation?) {

    }

    override fun onAnimationRepeat(animation: Animation?) {

    }

    override fun onAnimationEnd(animation: Animation?) {

    }

}
