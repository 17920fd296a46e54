/*
 * Serves as the base for brand tab fragments and works out access flags for the current channel
 * (mChannelId) and column (mCurrentColumn). setRightDow first resets the channel and column flags
 * and then calls checkHasRight to reload the device and VIP flags from preferences. It then walks
 * AppManager's rightList, and the result depends on whether the user counts as VIP. Subclasses
 * must set mChannelId and mCurrentColumn before calling setRightDow and read the protected flags
 * afterward. A shared Handler delays the final jump of the scroll-to-top helper and is cleared in
 * onDestroy.
 */
package com.talravel.app.android._av7._view.info

import android.os.Handler
import android.os.Message
import android.support.v7.widget.RecyclerView
import android.text.TextUtils

import com.talravel.app.android.app.AppManager
import com.talravel.app.android.base.BaseFragment
import com.talravel.app.android.utils.SharedPrefsUtils

abstract class BrandTabBaseFragment : BaseFragment() {

    /**
     * 当前是否过了VIP有权限的日期，是否是 VIP用户
     */
    protected var isBuyVip = false
    /**
     * true： 表示 当前设备有权限
     */
    protected var devicedRight = false

    /**
     * 当前频道是否为试用
     */
    protected var isTry: Boolean? = false
    /**
     * 当前频道是否有权限
     */
    protected var isChannelRight: Boolean? = false
    /**
     * 当前栏目是否付费：true 表示 当前栏目已经有权限, false 表示 当前栏目也 没有权限
     */
    protected var isColumnIdRight: Boolean? = false
    /**
     * 当前  文件夹 或者专题的 频道 标识
     */
    protected var mChannelId: String? = "20850"

    /**
     * 当前的栏目ID
     */
    protected var mCurrentColumn: String = ""

    override fun initData() {

    }

    override fun initPresenter() {
    }

    override fun initView() {
    }

    /**
     * Later entries in rightList can overwrite flags set by earlier ones, so the list order
     * affects the result. With an empty rightList, isChannelRight, isColumnIdRight and isTry all
     * end false.
     */
    open fun setRightDow() {

        isChannelRight = false
        isColumnIdRight = false

        checkHasRight()

        isTry = false

        // In the non-VIP case a trial entry for this channel marks isTry, and any entry with the
        // same channel id marks channel access.
        if (!this.isBuyVip) {
            for (bean in AppManager.getInstance().rightList) {
                /**
                 *  1： 当前是否有 当前频道的权限：
                 *
                 */
                if (bean.is_try ?: false && TextUtils.equals(bean.channel_id, mChannelId)) {
                    isTry = true
                }
                if (TextUtils.equals(bean.channel_id, mChannelId)) {
                    isChannelRight = true
                }
                // With no column selected, isTry stays true for later entries once a matching
                // trial entry has been seen. For example, a single entry with channel_id equal to
                // mChannelId and is_try true sets isTry, and this branch then turns all four
                // access flags true.
                if (TextUtils.isEmpty(mCurrentColumn)) {
                    //没有点击 栏目，直接是频道，如果这个频道有权限，就明确赋值赋值为TRUE
                    if (isTry == true) {
                        isChannelRight = true
                        isColumnIdRight = true
                        isBuyVip = true
                        devicedRight = true
                        continue;
                    }
                    //为空 时候表示 当前频道 不一定 是有权限滴
                    isColumnIdRight = true
                } else if (TextUtils.equals(bean.channel_id, mChannelId) && TextUtils.equals(bean.column_id, mCurrentColumn)) {
                    //获取当前 对应频道，并且栏目相同 的文件夹
                    if (bean.is_try ?: false) {
                        isColumnIdRight = true
                        isChannelRight = true
                        isBuyVip = true
                        devicedRight = true
                        return;
                    } else {
                        isColumnIdRight = false
                    }
                }
            }
        } else {
            //表示 当前是否能有权限。
            for (bean in AppManager.getInstance().rightList) {
                // In the VIP case column matching compares only column_id, not channel. A trial
                // entry grants everything, is_power "1" grants the column, and anything else
                // revokes it.
                if (TextUtils.equals(bean.channel_id, mChannelId)) {
                    isChannelRight = true
                }
                if (TextUtils.isEmpty(mCurrentColumn)) {
                    isColumnIdRight = true
                } else if (TextUtils.equals(mCurrentColumn, bean.column_id)) {
                    //获取当前的 文件夹 有权限。
                    if (bean.is_try ?: false) {
                        isTry = true
                        isColumnIdRight = true
                        isChannelRight = true
                        isBuyVip = true
                        devicedRight = true
                        continue
                    } else if (TextUtils.equals("1", bean.is_power) && !(bean.is_try ?: false)) {
                        isColumnIdRight = true
                    } else isColumnIdRight = false
                }
            }
        }
    }

    /**
     * Each flag is true only when its stored string is exactly "1", so a missing key gives false.
     */
    protected fun checkHasRight() {
        devicedRight = TextUtils.equals("1", SharedPrefsUtils.getString("is_v7_devices_has_right")) //----------表示当前设备是否有权限
        isBuyVip = TextUtils.equals("1", SharedPrefsUtils.getString("IS_V7_HAS_BUY_VIP_VIP_7.0"))  //---------表示 当前是否  过了VIP 有权限的时间！
    }

    protected fun smoothScroolTop(mRecyclerViewListRec: RecyclerView?) {
        // If the smooth scroll is still away from the top after 200 ms, the view jumps to position
        // 0. A null RecyclerView maps to -1, so nothing is posted to the view and no scroll
        // happens.
        mHandler.postDelayed({
            if ((mRecyclerViewListRec?.computeVerticalScrollOffset() ?: -1) > 0) {
                mRecyclerViewListRec?.scrollToPosition(0)
            }
        }, 200)
        mRecyclerViewListRec?.smoothScrollToPosition(0)
    }

    protected var mHandler: Handler = object : Handler() {
        override fun handleMessage(msg: Message?) {
        }
    }

    open fun setOnTagRefresh(keyWords: String) {
    }

    override fun onDestroy() {
        super.onDestroy()
        // Removing all pending callbacks keeps the delayed scroll from running after the fragment
        // is destroyed.
        mHandler?.removeCallbacksAndMessages(null)
    }
}
