/*
 * Sets a view's height on each animation frame by writing the truncated animated value into its
 * layout params. For a ShoesFilterView with an end above 10, those params are then swapped for
 * full-width, wrap-content LinearLayout params.
 */
package com.talravel.app.android._av7._view.info7_2.shoes

import android.animation.ValueAnimator
import android.view.View
import android.widget.LinearLayout

import com.talravel.app.android._av7.view.ShoesFilterView

//按动画值更新 view 的高度
internal class AnimatorHeightUpdateListener(private val view: View, private val end: Int) : ValueAnimator.AnimatorUpdateListener {

    override fun onAnimationUpdate(animation: ValueAnimator) {
        // animatedValue must be a Float, so the animator has to be float-based; otherwise the cast
        // throws.
        val ss = animation.animatedValue as Float
        val layoutParams = this.view.layoutParams
        // toInt truncates, so 123.7 gives a height of 123 pixels.
        layoutParams.height = ss.toInt()
        view.layoutParams = layoutParams

        if (view is ShoesFilterView && end > 10) {
            val filterLayoutParams = LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT)
            view.layoutParams = filterLayoutParams
        }
    }
}
