/*
 * Sets the list type to "14" and shows video items in a vertical list through
 * InfomationVideoStyleAdapterV7; a tap opens DetailsVideoActivity with the item and mChannel. Like
 * the theme list, the first setRecyclerListData call builds and binds the adapter and later calls
 * append or replace. It has no item spacing, column id or temp_type filter. The image right from
 * CheckPowerUtils.check72Right(mChannel, "0") is reapplied on each load and in refreshAdapter.
 */
package com.talravel.app.android._av7._view.info7_2.fragment

import android.content.Intent
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.text.TextUtils
import com.talravel.app.android.R
import com.talravel.app.android._av7._view.info.DetailsVideoActivity
import com.talravel.app.android._av7._view.utils.PrintlnUtils
import com.talravel.app.android._av7.adapter.InfomationVideoStyleAdapterV7
import com.talravel.app.android._av7.domain.InfomationImageListBean
import com.talravel.app.android.utils.CheckPowerUtils
import com.talravel.app.android.utils.ToastUtils

class ShowScanVideoFragment : ShowScanPicFragment() {

    override fun setListType() {
        mListType = "14"
    }


    private var videoStyleAdapter: InfomationVideoStyleAdapterV7? = null

    override fun setRecyclerListData(list: ArrayList<InfomationImageListBean.ResultBean.ListBean>, loadMore: Boolean) {
        PrintlnUtils.pringLog("加载--视频")

        if (videoStyleAdapter == null) {
            // A LinearLayoutManager built from a context alone lays out vertically.
            val ms = LinearLayoutManager(ktContext)
            videoStyleAdapter = InfomationVideoStyleAdapterV7(list)
            // Runs every time, because the adapter was assigned just above; check72Right must
            // return non-null or the !! throws.
            videoStyleAdapter?.let {
                val check72Right = CheckPowerUtils.check72Right(mChannel, "0")
                videoStyleAdapter?.setImageRight(check72Right!!)
            }

            videoStyleAdapter?.setOnEnteryDetialsSubjectListener(object : InfomationVideoStyleAdapterV7.OnEnteryDetialsSubjectListener {
                override fun onEnteryDetails(item: InfomationImageListBean.ResultBean.ListBean) {
                    // Checked at tap time; a non-empty message is toasted and the screen is not
                    // opened.
                    val powerResult = CheckPowerUtils.check72RightNow(ktContext, mChannel, "0")
                    if (!TextUtils.isEmpty(powerResult)) {
                        ToastUtils.showShort(powerResult)
                        return;
                    }
                    val intent = Intent(ktContext, DetailsVideoActivity::class.java);
                    intent.putExtra("channel", mChannel)
                    intent.putExtra("item", item)
                    startActivity(intent)
                }
            })

            view!!.findViewById<RecyclerView>(R.id.tag_recycler_list)?.setLayoutManager(ms)
            view!!.findViewById<RecyclerView>(R.id.tag_recycler_list)?.setAdapter(videoStyleAdapter)

            // Bound after setAdapter; an exception from setEmptyView is dropped and the list still
            // shows.
            videoStyleAdapter?.bindToRecyclerView(view!!.findViewById<RecyclerView>(R.id.tag_recycler_list))
            try {
                videoStyleAdapter?.setEmptyView(R.layout.status_filter_no_data_new);
            } catch (e: Exception) {
            }

        } else {
            if (videoStyleAdapter!=null) {
                val check72Right = CheckPowerUtils.check72Right(mChannel, "0")
                videoStyleAdapter?.setImageRight(check72Right!!)
            }
            // loadMore appends the page; otherwise the list is replaced, which shows the empty
            // view if the new list is empty.
            if (loadMore) {
                videoStyleAdapter?.addData(list)
            } else {
                videoStyleAdapter?.setNewData(list)
            }
        }
    }

    override fun refreshVideoItemStatus(channel: String?, status: String?) {
        // Does nothing until the first load has created the adapter.
        videoStyleAdapter?.upDateItemStatus(channel, status)
    }

    override fun refreshAdapter() {
        // Updates only the image right; the loaded rows are kept.
        if (videoStyleAdapter!=null){
            var right = CheckPowerUtils.check72Right(mChannel,"0")
            videoStyleAdapter?.setImageRight(right!!)
        }
    }
}
