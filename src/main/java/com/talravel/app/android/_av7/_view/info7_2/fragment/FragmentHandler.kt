/*
 * A Handler bound to the creating thread's Looper; messages get only the default handling.
 */
package com.talravel.app.android._av7._view.info7_2.fragment

import android.os.Handler
import android.os.Message

class FragmentHandler internal constructor() : Handler() {
    override fun handleMessage(msg: Message?) {
        super.handleMessage(msg)
    }

}
