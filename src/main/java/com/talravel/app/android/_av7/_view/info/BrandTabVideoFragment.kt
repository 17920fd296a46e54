/*
 * A fragment that shows a brand tab's items as a vertical video list, built on
 * BrandTabThemeFragment. The first call to setRecyclerData creates the adapter and attaches it to
 * the refresh list. Later calls only refresh the access flag and then either append or replace the
 * data. Tapping an item runs an access check first, and only if it passes does it open
 * DetailsVideoActivity with the channel and the item. getFitlterData sends list requests to the
 * presenter using this fragment's list type.
 */
package com.talravel.app.android._av7._view.info

import android.content.Intent
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.text.TextUtils
import com.talravel.app.android.R
import com.talravel.app.android._av7.adapter.InfomationVideoStyleAdapterV7
import com.talravel.app.android._av7.domain.InfomationImageListBean
import com.talravel.app.android.entity.FilterRightCommonBean
import com.talravel.app.android.utils.CheckPowerUtils
import com.talravel.app.android.utils.SizeUtils
import com.talravel.app.android.utils.ToastUtils
import java.io.Serializable

class BrandTabVideoFragment : BrandTabThemeFragment() {
    /**
     * Returned as a String because it is passed straight through as the presenter's list-type
     * argument in getFitlterData.
     */
    override fun getListType(): String = 14.toString()

    /**
     * Stays null until the first setRecyclerData call, and that null check is what separates the
     * one-time setup from later updates.
     */
    private var videoStyleAdapter: InfomationVideoStyleAdapterV7? = null

    override fun setRecyclerData(list: java.util.ArrayList<InfomationImageListBean.ResultBean.ListBean>, loadMore: Boolean) {
        if (videoStyleAdapter == null) {
            val wrapListManager = LinearLayoutManager(ktContext)
            videoStyleAdapter = InfomationVideoStyleAdapterV7(list)
            videoStyleAdapter?.setImageRight(CheckPowerUtils.check72Right(mChannelId, "0"))
            //bind 详情
            videoStyleAdapter?.setOnEnteryDetialsSubjectListener(object : InfomationVideoStyleAdapterV7.OnEnteryDetialsSubjectListener {
                override fun onEnteryDetails(item: InfomationImageListBean.ResultBean.ListBean) {
                    // A non-empty result is treated as a message that blocks entry and is shown as
                    // a toast; an empty result lets the detail screen open.
                    val check72RightNow = CheckPowerUtils.check72RightNow(ktContext, mChannelId, "0")
                    if (!TextUtils.isEmpty(check72RightNow)) {
                        ToastUtils.showShort(check72RightNow)
                    } else {
                        val intent = Intent(ktContext, DetailsVideoActivity::class.java)
                        intent.putExtra("channel", mChannelId)
                        // The cast picks the Serializable overload of putExtra, and it throws
                        // ClassCastException at runtime if ListBean does not implement
                        // Serializable.
                        intent.putExtra("item", item as Serializable)
                        startActivity(intent)
                    }
                }
            })

            // requireView throws if the fragment's view does not exist yet, so this setup must run
            // after the view is created.
            requireView().findViewById<RecyclerView>(R.id.v7_brand_refresh_list)?.layoutManager = wrapListManager
            requireView().findViewById<RecyclerView>(R.id.v7_brand_refresh_list)?.adapter = videoStyleAdapter
            // Adds 18dp of top padding, converted to pixels, above the first item.
            requireView().findViewById<RecyclerView>(R.id.v7_brand_refresh_list)?.setPadding(0, SizeUtils.dp2px(18F), 0, 0)

            // The adapter is bound to the list before the empty view is set from its layout id.
            videoStyleAdapter?.bindToRecyclerView(requireView().findViewById(R.id.v7_brand_refresh_list))
            try {
                videoStyleAdapter?.setEmptyView(R.layout.status_filter_no_data_new)
            } catch (e: Exception) {

            }

        } else {
            // The flag is checked again on every later load, so the adapter always shows the
            // current result.
            videoStyleAdapter?.setImageRight(CheckPowerUtils.check72Right(mChannelId, "0"))
            // True appends the new page to the existing items; false replaces the whole list.
            if (loadMore) {
                videoStyleAdapter?.addData(list)
            } else {
                videoStyleAdapter?.setNewData(list)
            }
        }
    }

    override fun refreshAdapter() {
        // Checks the flag again for the current column and updates the adapter without reloading
        // any data.
        videoStyleAdapter?.setImageRight(CheckPowerUtils.check72Right(mChannelId, mCurrentColumn))
    }

    override fun getFitlterData(brandId: String?,
                                mChannelId: String?,
                                page: Int,
                                tag: Int,
                                msg: String,
                                currentWords: String?,
                                mFilterIdList: java.util.ArrayList<FilterRightCommonBean>,
                                mCurrentColumn: String?,
                                listType: String) {

        // A null column is sent as an empty string, and the list type comes from getListType.
        presenter?.getBrandThemeList(brandId, mChannelId, page, 102, "-1", currentWords, mFilterIdList, mCurrentColumn
                ?: "", getListType(), filterMapIds)
    }
}
