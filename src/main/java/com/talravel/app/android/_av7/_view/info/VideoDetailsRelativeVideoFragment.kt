/*
 * Shows the related videos passed in the arguments as a vertical list through
 * VideoDetailsRelaVideoAdapter. initKtListener reads the arguments and sets up the RecyclerView
 * only when the item list is present and non-empty.
 */
package com.talravel.app.android._av7._view.info

import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView

import com.talravel.app.android.R
import com.talravel.app.android._av7.adapter.VideoDetailsRelaVideoAdapter
import com.talravel.app.android._av7.domain.InfomationImageListBean
import com.talravel.app.android.base.BaseFragment

class VideoDetailsRelativeVideoFragment : BaseFragment() {

    private var isTry: String? = null
    private var isFromShoes: String? = ""
    private var mChannelId: String? = ""
    private var mType: String? = ""

    override fun initKtListener() {
        val item = arguments?.getSerializable("item")
        isTry = arguments?.getString("is_try")
        mChannelId = arguments?.getString("channel")
        isFromShoes = arguments?.getString("Is_shoes_puya")
        mType = arguments?.getString("type")

        // A missing "item" argument leaves the RecyclerView without an adapter instead of
        // throwing.
        if (item != null) {
            // The cast is unchecked, so element types are only checked when the adapter reads
            // them.
            val item1 = item as ArrayList<InfomationImageListBean.ResultBean.ListBean>
            if (item1.isNotEmpty()) {
                val linearLayoutManager = LinearLayoutManager(ktContext)
                linearLayoutManager.orientation = LinearLayoutManager.VERTICAL
                val bottomView = VideoDetailsRelaVideoAdapter(R.layout.vy_item_video_real_video_layout,
                        item1, isTry ?: "", mChannelId ?: "", isFromShoes)
                // view!! requires the fragment's view to exist when this runs.
                view!!.findViewById<RecyclerView>(R.id.v7_video_recy)?.layoutManager = linearLayoutManager
                view!!.findViewById<RecyclerView>(R.id.v7_video_recy)?.adapter = bottomView
            }
        }
    }

    override fun initView() {
    }

    override fun initData() {
    }

    override fun initPresenter() {
    }

    override fun setLayout(): Int {
        return R.layout.v7_item_video_details_rela_video_layout
    }


}
