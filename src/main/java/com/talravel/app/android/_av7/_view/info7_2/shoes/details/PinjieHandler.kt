/*
 * A Handler on the creating thread's looper; its handleMessage ignores every message.
 */
package com.talravel.app.android._av7._view.info7_2.shoes.details

import android.annotation.SuppressLint
import android.os.Handler
import android.os.Message

@SuppressLint("HandlerLeak")
class PinjieHandler internal constructor() : Handler() {
    override fun handleMessage(msg: Message?) {

    }
}
