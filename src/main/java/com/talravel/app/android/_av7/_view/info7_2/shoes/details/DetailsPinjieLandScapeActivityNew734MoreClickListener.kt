/*
 * Click handler for the more control. Its empty onClick ignores clicks.
 */
package com.talravel.app.android._av7._view.info7_2.shoes.details

import android.view.View

internal object DetailsPinjieLandScapeActivityNew734MoreClickListener : View.OnClickListener {
    override fun onClick(v: View?) {

    }

}
