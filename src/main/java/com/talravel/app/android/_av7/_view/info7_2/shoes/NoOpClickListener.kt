/*
 * A click listener that does nothing, shared as a single object instance.
 */
package com.talravel.app.android._av7._view.info7_2.shoes

import android.view.View

object NoOpClickListener : View.OnClickListener {
    override fun onClick(v: View) = Unit
}
