package com.talravel.app.android._av7._view.info7_2.shoes.details

import android.support.v4.view.ViewPager
import android.view.MotionEvent
import android.view.View
import com.facebook.drawee.view.SimpleDraweeView
import com.talravel.app.android.R
import com.talravel.app.android._av7._view.utils.PrintlnUtils
import com.talravel.app.android._av7.adapter.PinJiePagerAdapter
import com.talravel.app.android._av7.domain.InfomationImageListBean

/**
 * Touches on the portrait montage pager: a still press held 900 ms offers the picture under the
 * finger for download, a short still tap opens the picture under the finger, a drag does
 * neither. Also fits the pager's height to the shown page's picture.
 */
class PinJieTouchListener(val activity: DetailsPinjiePortraitActivity) : PinJiePagerAdapter.PinJieOnTouchListener {

    override fun onIamgeLoad(width: Int, height: Int, position: Int) {
        // Only the visible page resizes the pager; heights of 50 px or less are ignored.
        if (height > 50 && position == activity.mCurrentPage) {
            val pager = activity.findViewById<ViewPager>(R.id.v7_pinjie_big_vg)
            val params = pager?.layoutParams ?: return
            params.height = height
            pager.layoutParams = params
        }
    }

    override fun onTouch(v: View?, event: MotionEvent?, view: SimpleDraweeView, id: String, get: InfomationImageListBean.ResultBean.ListBean) {
        when (event?.action) {
            MotionEvent.ACTION_DOWN -> {
                activity.downTime = System.currentTimeMillis()
                activity.isUp = false
                activity.startX = event.x
                activity.startY = event.y
                val downX = event.x
                val downY = event.y
                activity.mHandler?.postDelayed({
                    // Still pressed and not moved: a long press.
                    if (!activity.isUp) {
                        activity.downLoadPictureByPoint(downX, downY, activity.startX, activity.startY, id, v, get.mtg_pic)
                        activity.mHandler?.removeCallbacksAndMessages(null)
                    }
                }, 900)
            }
            MotionEvent.ACTION_MOVE -> {
                activity.moverX = event.x
                activity.moveY = event.y
                // Moving more than 20 px on either axis cancels the long press.
                if (Math.abs(activity.moveY - activity.startY) > 20 || Math.abs(activity.moverX - activity.startX) > 20) {
                    activity.isUp = true
                    activity.mHandler?.removeCallbacksAndMessages(null)
                }
            }
            MotionEvent.ACTION_UP -> {
                activity.isUp = true
                activity.mHandler?.removeCallbacksAndMessages(null)
                // A tap: under 700 ms and under 10 px of travel on each axis.
                if (System.currentTimeMillis() - activity.downTime >= 700) return
                if (Math.abs(event.x - activity.startX) >= 10 || Math.abs(event.y - activity.startY) >= 10) return
                val pics = get.mtg_pic
                if (pics == null || pics.isEmpty()) {
                    PrintlnUtils.pringLog("${activity.TAG_NM} getItemSmallPicture --> itemSmallPicList  空")
                    return
                }
                // The picture under the finger (the first one when none is hit) opens in the
                // picture screen, within the whole flattened list.
                activity.caculatePostionAndJumpDetails(activity.startX, activity.startY, v?.left, v?.right, v?.bottom, v?.top, pics)
            }
        }
    }
}
