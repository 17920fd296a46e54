/*
 * Runnable that decides on a long press when it runs. It reads the activity's isUp flag through
 * the listener. If the finger is still down, it downloads the picture at the event point and
 * clears the handler's pending callbacks. Otherwise it only logs.
 */
package com.talravel.app.android._av7._view.info7_2.shoes.details

import android.view.MotionEvent
import android.view.View

import com.talravel.app.android._av7._view.utils.PrintlnUtils
import com.talravel.app.android._av7.domain.InfomationImageListBean

class DetailsPinjieLandScapeActivityNewOnTouchRunnable (private val listener: PinjiePagerTouchListener, private val event: MotionEvent, private val id: String
,private val v: View?, private val item: InfomationImageListBean.ResultBean.ListBean) : Runnable {
    override fun run() {
        if (!listener.activity.isUp) {
            //说明是长按0.9,这个时候直接保存就可以了
            PrintlnUtils.pringLog("${listener.activity.TAG_NM}initViewPager--postDelayed----长按")
            val event = event
            // Passes the current touch point, the activity's stored start point, the id, the view
            // and the item's mtg_pic.
            listener.activity.downLoadPictureByPoint(event.x, event.y, listener.activity.startX, listener.activity.startY, id, v, item.mtg_pic)
            //清除掉长按倒计时的handler
            listener.activity.mHandler.removeCallbacksAndMessages(null)
        } else {
            PrintlnUtils.pringLog("${listener.activity.TAG_NM}initViewPager--postDelayed----长按 --失效了")
        }
    }
}
