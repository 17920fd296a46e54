/*
 * A Handler subclass whose handleMessage ignores every message it receives.
 */
package com.talravel.app.android._av7._view.info7_2.shoes

import android.os.Handler
import android.os.Message

class ShoesModeHandler : Handler() {
    override fun handleMessage(msg: Message?) {
    }
}
