/*
 * A video-list version of BrandShoesPicFragment that reports type 14 and shows items in a vertical
 * list of ShoeModeVideoAdapter rows. The adapter, layout manager and empty view are created on the
 * first setRecyclerListData call. Later calls either append with isLoadMore or replace the data
 * after updating isPower. Taps with isPower "1" or "2" open DetailsShoesVideoActivity with the
 * current channel and the tapped item; other values go to CheckPowerUtils. refreshVideoItemStatus
 * passes status updates to the adapter.
 */
package com.talravel.app.android._av7._view.info7_2.shoes.details

import android.content.Intent
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView

import com.talravel.app.android.R
import com.talravel.app.android._av7._view.info7_2.adapter.ShoeModeVideoAdapter
import com.talravel.app.android._av7.domain.InfomationImageListBean
import com.talravel.app.android.utils.CheckPowerUtils

import java.io.Serializable

//品牌
class BrandShoesVideoFragment : BrandShoesPicFragment() {
    override fun setType(): String {
        return (14).toString()
    }

    private var shoesVideoAdapter: ShoeModeVideoAdapter? = null

    /**
     * Setup runs only while shoesVideoAdapter is null, so the listener and list wiring are made
     * once. view!! requires the fragment's view to exist at that point.
     */
    override fun setRecyclerListData(list: ArrayList<InfomationImageListBean.ResultBean.ListBean>, isLoadMore: Boolean, isPower: String, isTry: String) {
        if (shoesVideoAdapter == null) {
            val layoutManager = LinearLayoutManager(ktContext)
            shoesVideoAdapter = ShoeModeVideoAdapter(R.layout.v7_shoes_item_find_page_video_has_meng, list, isPower)
            //商品视频列表
            shoesVideoAdapter?.setOnEnteryDetialsSubjectListener(object : ShoeModeVideoAdapter.OnEnteryDetialsSubjectListener {
                override fun onEnteryDetails(item: InfomationImageListBean.ResultBean.ListBean, isPower: String) {
                    when (isPower) {
                        "1", "2" -> {
                            val intent = Intent(ktContext, DetailsShoesVideoActivity::class.java)
                            intent.putExtra("channel", mCurrentChannel)
                            // The item travels whole in the intent as a Serializable extra. The
                            // cast throws ClassCastException if ListBean does not implement
                            // Serializable.
                            intent.putExtra("item", item as Serializable)
                            startActivity(intent)
                        }
                        else -> {
                            //不是会员
                            CheckPowerUtils.shoesCheckRightNow(isPower, ktContext)
                        }
                    }


                }

            })
            // Unlike the subject list, no spacing decoration is added to this list.
            view!!.findViewById<RecyclerView>(R.id.tag_recycler_list)?.layoutManager = layoutManager
            view!!.findViewById<RecyclerView>(R.id.tag_recycler_list)?.adapter = shoesVideoAdapter
            shoesVideoAdapter?.bindToRecyclerView(view!!.findViewById<RecyclerView>(R.id.tag_recycler_list))

            try {
                shoesVideoAdapter?.setEmptyView(R.layout.status_filter_no_data_new)
            } catch (e: Exception) {
            }
        } else {
            if (isLoadMore) {
                shoesVideoAdapter?.addData(list)
            } else {
                // isPower is updated only on a full reload; appended pages keep the adapter's
                // earlier value.
                shoesVideoAdapter?.setIsPoser(isPower)
                shoesVideoAdapter?.setNewData(list)
            }
        }
    }

    /**
     * Status updates that arrive before the first data set are dropped, because the adapter is
     * still null.
     */
    override fun refreshVideoItemStatus(itemId: String?, desc: String?) {
        shoesVideoAdapter?.upDateItemStatus(itemId, desc)
    }
}
