/*
 * Runs a timed blink of the mask overlay on the main activity. Message 100 hides the mask and
 * queues 200, 200 shows it and queues 300, and 300 hides it and clears its child views. Message
 * 1030 asks the activity to post clothes for the current color.
 */
package com.talravel.app.android._av7.motu

import android.os.Handler
import android.os.Message
import android.view.View
import android.widget.RelativeLayout
import com.talravel.app.android.R
import com.talravel.app.android._av7._view.utils.PrintlnUtils

/**
 * The no-argument Handler constructor binds to the Looper of the creating thread, so this must be
 * built on a Looper thread such as the main thread.
 */
class MoTuMainHandler(private val activity: MoTuMainActivity) : Handler() {
    override fun handleMessage(msg: Message?) {
        PrintlnUtils.pringLog("handleMessage---->"+"${msg?.what}")
        when(msg?.what){
            100->{
                activity?.findViewById<RelativeLayout>(R.id.maks_view_conati)?.apply {
                    visibility = View.GONE
                }
                activity.sendEmptyMsg( 200, 100)
            }
            200->{
                    activity?.findViewById<RelativeLayout>(R.id.maks_view_conati)?.apply {
                        visibility = View.VISIBLE
                    }
                    activity.sendEmptyMsg( 300, 150)
            }
            300->{
                activity?.findViewById<RelativeLayout>(R.id.maks_view_conati)?.apply {
                    visibility = View.GONE//隐藏遮罩
                }
                activity?.findViewById<RelativeLayout>(R.id.maks_view_conati)?.apply {
                    // The sequence ends here because no further message is queued, so the mask
                    // stays empty until something refills it.
                    removeAllViews()
                }
            }
            1030->{
                activity.postClothesForColor()
            }
        }
    }
}
