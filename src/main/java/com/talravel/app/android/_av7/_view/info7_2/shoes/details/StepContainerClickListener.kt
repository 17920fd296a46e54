/*
 * Click listener whose onClick does nothing when a click arrives.
 */
package com.talravel.app.android._av7._view.info7_2.shoes.details

import android.view.View

internal class StepContainerClickListener : View.OnClickListener {
    override fun onClick(v: View?) {

    }

}
