/*
 * Abstract base for the V7.2 info fragments. It holds shared column, channel and filter state,
 * plus access flags that checkHasRight reads from shared preferences. A Handler runs a delayed
 * correction after a smooth scroll to the top and is cleared in onDestroy. Two nested
 * ItemDecoration classes set the list spacing.
 */
package com.talravel.app.android._av7._view.info7_2

import android.graphics.Rect
import android.os.Handler
import android.os.Message
import android.support.v7.widget.RecyclerView
import android.text.TextUtils
import android.view.View

import com.talravel.app.android.base.BaseFragment
import com.talravel.app.android.entity.FilterRightCommonBean
import com.talravel.app.android.utils.SharedPrefsUtils
import com.talravel.app.android.utils.SizeUtils

/**
 * V7.2信息分类Fragment处理
 */
abstract class InfoBaseFragmentV7_2 : BaseFragment() {

    override fun initPresenter() {
    }

    /**
     * 品类色组对应的品类
     */
    protected var mCurrentColumn: String? = ""
    /**
     * 品类色组对应的品类名称
     */
    protected var mCurrentColumnName: String? = ""
    /**
     * 品类色组对应的分类
     */
    protected var mCurrentChannel: String? = ""

    /**
     * 品类色组筛选结果品类一级筛选
     */
    open var mCurrentKeyWords: String? = ""

    /**
     * 品类色组筛选项目
     */
    open var mFilterIdList: ArrayList<FilterRightCommonBean> = ArrayList()

    protected var devicedRight = false
    protected var isBuyVip = false
    protected var isTry: Boolean? = false//是否可以试一试
    protected var isChannelRight: Boolean? = false//页面分类是否需要创建时间
    protected var isColumnIdRight: Boolean? = false//页面品类是否需要创建时间

    /**
     * handleMessage does nothing; the handler only runs posted Runnables, such as the one in
     * smoothScroolTop.
     */
    protected var mHandler = object : Handler() {
        override fun handleMessage(msg: Message) {}
    }

    override fun initView() {

    }

    override fun initData() {

    }

    /**
     * 平滑滚动到顶部
     */
    protected fun smoothScroolTop(mRecyclerViewListRec: RecyclerView?) {
        if (mRecyclerViewListRec != null) {
            // If the smooth scroll has not reached the top after 200 ms (offset still > 0), the
            // list jumps straight to position 0.
            mHandler.postDelayed(object : Runnable {
                override fun run() {
                    if (mRecyclerViewListRec?.computeVerticalScrollOffset()!! > 0) {
                        mRecyclerViewListRec.scrollToPosition(0)
                    }
                }
            }, 200)
            mRecyclerViewListRec.smoothScrollToPosition(0)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Drops a pending scroll Runnable so it cannot touch the RecyclerView after the fragment
        // is destroyed.
        mHandler.removeCallbacksAndMessages(null)
    }

    protected fun checkHasRight() {
        // Each flag is true only when the stored string is exactly "1"; a missing or different
        // value gives false.
        devicedRight = TextUtils.equals(SharedPrefsUtils.getString("is_v7_devices_has_right"), "1")
        isBuyVip =
                TextUtils.equals(SharedPrefsUtils.getString("IS_V7_HAS_BUY_VIP_VIP_7.0"), "1")
    }

    /**
     * Empty hook that subclasses can override.
     */
    open fun setRightDow() {}


    /**
     * 编号Item设置
     */
    open class ItemSpace(private var totalSize: Int) : RecyclerView.ItemDecoration() {
        /**
         * Gives horizontal spacing: 18 dp at the outer edges of the row and 6 dp elsewhere. With
         * totalSize 3, position 0 gets left 18 and right 6, position 1 gets 6 and 6, and position
         * 2 gets 6 and 18.
         */
        override fun getItemOffsets(
                outRect: Rect,
                view: View,
                parent: RecyclerView,
                state: RecyclerView.State
        ) {
            //获取position
            val position = parent.getChildLayoutPosition(view)
            //第一个和最后一个
            val firstOrLast = SizeUtils.dp2px(18f)
            //正常间隔
            val comSpace = SizeUtils.dp2px(6f)

            //第一个
            if (position == 0) {
                outRect.left = firstOrLast
            } else {
                outRect.left = comSpace
            }

            // totalSize must match the adapter's item count for the last item to get the edge gap.
            // With totalSize 1, item 0 gets 18 dp on both sides.
            if (position == totalSize - 1) {
                outRect.right = firstOrLast
            } else {
                outRect.right = comSpace
            }
        }
    }

    /**
     * 编号Item设置
     */
    open class ItemSpaceTop(private var totalSize: Int) : RecyclerView.ItemDecoration() {
        /**
         * Adds a 12 dp top gap above every item except position 0, so the spacing falls only
         * between rows.
         */
        override fun getItemOffsets(
                outRect: Rect,
                view: View,
                parent: RecyclerView,
                state: RecyclerView.State
        ) {
            //获取position
            val position = parent.getChildLayoutPosition(view)
            val comSpace = SizeUtils.dp2px(12f)

            //除第一个外
            if (position != 0) {
                outRect.top = comSpace
            }


        }
    }

}
