/*
 * Style-change listener for DetailsAdapter whose handler does nothing.
 */
package com.talravel.app.android._av7._view.info

import com.talravel.app.android._av7.adapter.DetailsAdapter

class DetailsPictureBottomStyleListener1 internal constructor() : DetailsAdapter.OnStyleChangedListener{

    override fun onStyleChanged(type: Int) {

    }
}
