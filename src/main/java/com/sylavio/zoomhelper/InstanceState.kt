/*
 * Holds one lazily created ImageZoomScale; release clears it, so the next zoomHelper access
 * creates a fresh one.
 */
package com.sylavio.zoomhelper

object InstanceState {

    private var helper: ImageZoomScale? = null

    val zoomHelper: ImageZoomScale
        get() {
            if (helper == null)
                helper = ImageZoomScale()
            return helper!!
        }

    fun release() {
        helper = null
    }
}
