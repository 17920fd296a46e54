/*
 * Style-change listener for DetailsAdapter that only logs the received style type at error level.
 */
package com.talravel.app.android._av7._view.info

import com.talravel.app.android._av7.adapter.DetailsAdapter
import com.talravel.app.android.utils.LogUtils

class DetailsPictureBottomStyleListener3 internal constructor() : DetailsAdapter.OnStyleChangedListener{

    override fun onStyleChanged(type: Int) {
        LogUtils.e("onStyleChanged--->" + type)
    }
}
