/*
 * Shows video items (type "14") from the parent fragment's paged list in a vertical list. It
 * follows the same build-or-reuse rule as the subject list. A new adapter is made for page 1 or
 * when none exists; later pages add or replace rows. Unlike the subject list, it adds no item
 * spacing, and it updates the power value only when the list is replaced. A tapped item with power
 * "1" or "2" opens DetailsShoesVideoActivity; any other value starts a rights check.
 */
package com.talravel.app.android._av7._view.info7_2.shoes

import android.content.Intent
import android.support.v7.widget.LinearLayoutManager
import android.text.TextUtils

import com.talravel.app.android.R
import com.talravel.app.android._av7._view.info7_2.adapter.ShoeModeVideoAdapter
import com.talravel.app.android._av7._view.info7_2.shoes.details.DetailsShoesVideoActivity
import com.talravel.app.android._av7._view.utils.PrintlnUtils
import com.talravel.app.android._av7.domain.InfomationImageListBean
import com.talravel.app.android.utils.CheckPowerUtils

/**
 *
 * 视频内容列表Fragment
 *
 **/
class ShoesModeVideotFragment:ShoesModePictureFragment() {

    /**
     * Stays null until the first list arrives and again after onDestroy, so refreshVideoItemStatus
     * does nothing in between.
     */
    private var shoesVideoAdapter: ShoeModeVideoAdapter? = null
    override fun setType(): String {
        return 14.toString()
    }

    override fun setRecyclerListData(list: ArrayList<InfomationImageListBean.ResultBean.ListBean>, isLoadMore: Boolean, is_power: String, is_try: String, json: String?) {

        // The shared parent field is updated on every call, including load-more.
        mIsRightFinal = is_power

        // Reused only past page 1. A page-1 result always builds a new adapter.
        if (shoesVideoAdapter != null && mPage != 1) {
            if (isLoadMore) {
                shoesVideoAdapter?.addData(list)
            } else {
                needCheckRight(is_power, is_try)
                // Rows added by load-more keep the adapter's older power value, because the value
                // changes only here.
                shoesVideoAdapter?.setIsPoser(is_power)
                shoesVideoAdapter?.setNewData(list)
            }

        } else {

            // LinearLayoutManager is vertical by default.
            val manager = LinearLayoutManager(ktContext)
            shoesVideoAdapter = ShoeModeVideoAdapter(R.layout.v7_shoes_item_find_page_video_has_meng, list,is_power)
            shoesVideoAdapter?.setOnEnteryDetialsSubjectListener(object : ShoeModeVideoAdapter.OnEnteryDetialsSubjectListener{
                override fun onEnteryDetails(item: InfomationImageListBean.ResultBean.ListBean, is_power: String) {
                    // 有权限时进入视频详情，否则做权限检查
                    if (TextUtils.equals(is_power, "1") || TextUtils.equals(is_power, "2")) {
                        PrintlnUtils.pringLog("$TAG_NM $mCurrentChannel")
                        val intent = Intent(ktContext, DetailsShoesVideoActivity::class.java)
                        // The channel may be null here. The item is passed under "item" and read
                        // by the details screen.
                        intent.putExtra("channel", mCurrentChannel)
                        intent.putExtra("item", item)
                        startActivity(intent)

                    } else {
                        CheckPowerUtils.shoesCheckRightNow(is_power, ktContext)
                    }

                }
            })

            mRecyclerView?.layoutManager = manager
            mRecyclerView?.adapter = shoesVideoAdapter
            // Bound before setEmptyView. Any exception from setEmptyView is ignored.
            shoesVideoAdapter?.bindToRecyclerView(mRecyclerView)
            try {
                shoesVideoAdapter?.setEmptyView(R.layout.status_filter_no_data_new)
            } catch (e:Exception) { }

        }

    }

    /**
     * Forwards an id-based status change. It is dropped when no adapter exists.
     */
    override fun refreshVideoItemStatus(id: String?,status :String?) {
        shoesVideoAdapter?.upDateItemStatus(id, status)
    }

    override fun onDestroy() {
        super.onDestroy()

        if (shoesVideoAdapter!= null) shoesVideoAdapter = null
    }
}
