/*
 * A subject-list version of BrandShoesPicFragment that reports type 4 and shows items in a
 * vertical list of ShoeModeSubjectAdapter rows. The adapter, layout manager, spacing decoration
 * and empty view are set up on the first setRecyclerListData call only. Later calls append when
 * isLoadMore is true, and otherwise replace the data after updating isPower. Taps with isPower "1"
 * or "2" open details through ShoesJumpUtils; other values go to CheckPowerUtils.
 * refreshSubjectItemStatus passes status changes to the adapter.
 */
package com.talravel.app.android._av7._view.info7_2.shoes.details

import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView

import com.talravel.app.android.R
import com.talravel.app.android._av7._view.info7_2.adapter.ShoeModeSubjectAdapter
import com.talravel.app.android._av7._view.info7_2.shoes.ShoesModePictureFragment
import com.talravel.app.android._av7._view.utils.ShoesJumpUtils
import com.talravel.app.android._av7.domain.InfomationImageListBean
import com.talravel.app.android.utils.CheckPowerUtils

class BrandShoesSubjectFragment : BrandShoesPicFragment() {
    override fun setType(): String {
        return (4).toString()
    }

    private var adapter: ShoeModeSubjectAdapter? = null
    /**
     * view!! requires the fragment's view to exist when this runs. Because setup happens only
     * while adapter is null, the ItemSpace decoration is added once and not again on each reload.
     */
    override fun setRecyclerListData(list: ArrayList<InfomationImageListBean.ResultBean.ListBean>, isLoadMore: Boolean, isPower: String, isTry: String) {
        if (adapter == null) {
            adapter = ShoeModeSubjectAdapter(R.layout.v7_3_shoes_item_info_subject_layout, list, isPower)
            adapter?.setOnEnteryDetialsSubjectListener(object : ShoeModeSubjectAdapter.OnEnteryDetialsSubjectListener {
                override fun onEnteryDetails(item: InfomationImageListBean.ResultBean.ListBean, isPower: String) {
                    when (isPower) {
                        "1", "2" -> {
                            // A null temp_type or channel is passed as an empty string.
                            ShoesJumpUtils.jumpShoesDetailsActivity(item.temp_type ?: "", item, ktContext, mCurrentChannel ?: "")

                        }
                        else -> {//不是会员
                            CheckPowerUtils.shoesCheckRightNow(isPower, ktContext)
                        }
                    }
                }

            })
            val layoutManager = LinearLayoutManager(ktContext)
            layoutManager.orientation = LinearLayoutManager.VERTICAL
            view!!.findViewById<RecyclerView>(R.id.tag_recycler_list)?.layoutManager = layoutManager
            view!!.findViewById<RecyclerView>(R.id.tag_recycler_list)?.adapter = adapter

            view!!.findViewById<RecyclerView>(R.id.tag_recycler_list)?.addItemDecoration(ShoesModePictureFragment.ItemSpace())
            adapter?.bindToRecyclerView(view!!.findViewById<RecyclerView>(R.id.tag_recycler_list))

            try {
                adapter?.setEmptyView(R.layout.status_filter_no_data_new)
            } catch (e: Exception) {

            }
        } else {
            if (isLoadMore) {
                adapter?.addData(list)
            } else {
                // The permission value is refreshed only on a full reload, not when appending a
                // page.
                adapter?.setIsPoser(isPower)
                adapter?.setNewData(list)
            }
        }
    }

     /**
      * This does nothing until the first data set arrives, because adapter is null before then.
      */
     override fun refreshSubjectItemStatus(itemId: String?, desc: String?) {
        adapter?.upDateItemStatus(itemId, desc)
    }


}
