/*
 * Runnable posted after a page is selected; it expands the app bar through the listener's
 * activity.
 */
package com.talravel.app.android._av7._view.info

internal class DetailsPictureOnPageSelectedRunnable(private val listener: DetailsPictureInitViewPagerListener): Runnable {

    override fun run() {
        listener.activity.barLayout?.setExpanded(true)
    }
}
