/*
 * Handles touches on pages of the landscape montage pager, keeping the gesture state (downTime,
 * isUp, startX/startY, moverX/moveY) on the activity, where the delayed long-press runnable can
 * also read it. A down schedules that runnable after 900 ms. A move beyond 20 px, or any up,
 * clears the activity handler's pending callbacks. An up counts as a tap only when it comes under
 * 700 ms after the down and under 10 px from it. A tap on an item with one picture opens
 * PhotoPageView over activity.listData; with several pictures the activity works out which picture
 * was hit.
 */
package com.talravel.app.android._av7._view.info7_2.shoes.details

import android.view.MotionEvent
import android.view.View

import com.talravel.app.android._av7._view.utils.PrintlnUtils
import com.talravel.app.android._av7.adapter.ShoesPinJieLandScapePagerAdapter
import com.talravel.app.android._av7.domain.InfomationImageListBean
import com.talravel.app.android.view.PhotoPageView
import com.facebook.drawee.view.SimpleDraweeView

class PinjiePagerTouchListener(val activity: DetailsPinjieLandScapeActivityNew) : ShoesPinJieLandScapePagerAdapter.PinJieOnTouchListener {
    override fun onTouch(v: View?, event: MotionEvent?, view: SimpleDraweeView, id: String, item: InfomationImageListBean.ResultBean.ListBean) {
        // This matches on action, not actionMasked, so pointer down and up events of a second
        // finger (for example 0x106 for index 1) take no branch, and a null event does nothing.
        when (event?.action) {
            MotionEvent.ACTION_DOWN -> {
                activity.downTime = System.currentTimeMillis()
                activity.isUp = false
                activity.startX = event.x
                activity.startY = event.y
                PrintlnUtils.pringLog("pageAdapter-->02   ${event.x}  ${event.y}")
                PrintlnUtils.pringLog("pageAdapter-->04   left:${v?.left}  right:${v?.right}  bottom:${v?.bottom}  top:${v?.top}")
                //长按回调
                activity.mHandler.postDelayed(DetailsPinjieLandScapeActivityNewOnTouchRunnable(this, event, id, v, item), 900)
            }
            MotionEvent.ACTION_MOVE -> {
                //move便是无效
                activity.moverX = event.x
                activity.moveY = event.y
                PrintlnUtils.pringLog("pageAdapter-->02  ACTION_MOVE ${event.x}  ${event.y}")
                PrintlnUtils.pringLog("pageAdapter-->03  ACTION_MOVE ${activity.startX}  ${activity.startY}")
                // Example: a down at (100, 100) and a move to (115, 125) gives dy 25 > 20, so the
                // press is cancelled; later small moves never set isUp back to false.
                if (Math.abs(activity.moveY - activity.startY) > 20 || Math.abs(activity.moverX - activity.startX) > 20) {
                    activity.isUp = true
                    //取消长按回调
                    activity.mHandler.removeCallbacksAndMessages(null)
                    PrintlnUtils.pringLog("pageAdapter-->02  ACTION_MOVE ${activity.isUp.toString()}")
                }
            }
            MotionEvent.ACTION_UP -> {
                // Setting isUp and removing the pending long-press runnable ends the press.
                activity.isUp = true
                // removeCallbacksAndMessages(null) empties the whole handler queue, not only the
                // runnable posted on down.
                activity.mHandler.removeCallbacksAndMessages(null)
                //说明为点击事件
                if (System.currentTimeMillis() - activity.downTime < 700) {
                    PrintlnUtils.pringLog("${activity.TAG_NM}initViewPager------点击")
                    //打开图片浏览
                    activity.isUp = true
                    PrintlnUtils.pringLog("${activity.TAG_NM} getItemSmallPicture -->starx ${activity.startX}  ${event.x}")
                    PrintlnUtils.pringLog("${activity.TAG_NM} getItemSmallPicture -->startY ${activity.startY}  ${event.y}")
                    // A tap needs both under 700 ms and under 10 px of travel on each axis. A
                    // still press lasting 700 to 900 ms matches neither case, and the pending
                    // runnable has been removed.
                    val dsx = event.x - activity.startX
                    val dsy = event.y - activity.startY
                    // A 15 px drag stays under the 20 px cancel limit but fails this 10 px tap
                    // limit, so it opens nothing.
                    if (Math.abs(dsx) < 10 && Math.abs(dsy) < 10) {
                        //小于10，说明没有进行移动
                        PrintlnUtils.pringLog("${activity.TAG_NM} getItemSmallPicture --> dsx ${dsx}")
                        PrintlnUtils.pringLog("${activity.TAG_NM} getItemSmallPicture --> id  ${id}")
                        if (item?.mtg_pic == null || item?.mtg_pic?.isEmpty() == true) {
                            PrintlnUtils.pringLog("${activity.TAG_NM} getItemSmallPicture --> itemSmallPicList  空")
                        } else {
                            if (item?.mtg_pic?.size == 1) {
                                // With no list data there is nothing for the viewer to page
                                // through, so nothing opens.
                                if (activity.listData == null) return
                                if (activity.listData?.isEmpty() == true) return
                                //在indexList中查找第一张图的位置，找不到则为0
                                var indexPosition: Int
                                // Example: indexList [a, b, c] with first picture id b gives 1; an
                                // id not in the list, or any exception, gives 0.
                                indexPosition = try {
                                    if (activity.indexList.contains(item?.mtg_pic?.get(0)?.id)) {
                                        activity.indexList.indexOf(item?.mtg_pic?.get(0)?.id)
                                    } else {
                                        0
                                    }
                                } catch (e: Exception) {
                                    0
                                }

                                // The viewer is built over the whole of activity.listData and
                                // opens at indexPosition.
                                val photoPageView = PhotoPageView.Builder(activity, activity.listData, indexPosition, -1, 0)
                                photoPageView.setCollection(1)//是否可以收藏
                                photoPageView.create().show()
                            } else {
                                // left, right, bottom and top are v's edges within its parent, and
                                // each is null when v is null.
                                activity.caculatePostionAndJumpDetails(activity.startX, activity.startY, v?.left, v?.right, v?.bottom, v?.top, item.mtg_pic)
                            }
                        }
                    } else {
                        // The press was short but moved 10 px or more, so this branch only logs
                        // and opens nothing.
                        PrintlnUtils.pringLog("${activity.TAG_NM}initViewPager------长按")
                    }
                }
                // Both lines log on every up, whichever branch ran.
                PrintlnUtils.pringLog("pageAdapter-->02 ACTION_UP  ${event.x}  ${event.y}")
                PrintlnUtils.pringLog("pageAdapter-->04 ACTION_UP  left:${v?.left}  right:${v?.right}  bottom:${v?.bottom}  top:${v?.top}")
            }
        }
    }
}
