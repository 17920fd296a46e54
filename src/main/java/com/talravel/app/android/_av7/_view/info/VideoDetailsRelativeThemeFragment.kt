/*
 * Shows the picture list passed in the arguments as a two-column staggered grid, with a "read
 * more" footer that opens DetailsThemeFolderImageActivity for the whole folder. initKtListener
 * reads every argument into fields and builds the adapter only for a non-empty list. The footer's
 * click handler reads mItem, isTry and mChannel later, so these must already be set when it is
 * tapped.
 */
package com.talravel.app.android._av7._view.info

import android.content.Intent
import android.support.v7.widget.RecyclerView
import android.support.v7.widget.StaggeredGridLayoutManager
import android.text.TextUtils
import android.view.View

import com.talravel.app.android.R
import com.talravel.app.android._av7.adapter.VideoDetailsRelativeThemeAdapter
import com.talravel.app.android._av7.domain.InfomationImageListBean
import com.talravel.app.android.base.BaseFragment
import com.talravel.app.android.utils.LogUtils

import java.io.Serializable

class VideoDetailsRelativeThemeFragment : BaseFragment() {
    private var mItem: InfomationImageListBean.ResultBean.ListBean? = null
    private var isTry: String? = null
    private var isFromShoes: String? = ""
    private var mChannel: String? = ""
    override fun initKtListener() {
        // The "item" argument must be present: a null value makes the cast to a non-null ArrayList
        // throw.
        val item = arguments
                ?.getSerializable("item") as ArrayList<InfomationImageListBean.ResultBean.PictureList>
        mItem = arguments
                ?.getSerializable("itemBean") as InfomationImageListBean.ResultBean.ListBean
        LogUtils.e("initData-->2  " + item.size)
        isTry = arguments?.getString("is_try")
        mChannel = arguments?.getString("channel")
        isFromShoes = arguments?.getString("Is_shoes_puya")
        // With an empty list, no layout manager, adapter or footer is set.
        if (item.isNotEmpty()) {
            val layoutManager = StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL)
            val adapter = VideoDetailsRelativeThemeAdapter(
                    R.layout.v7_item_theme_folder_layout,
                    item, isTry ?: "", isFromShoes)
            // view!! requires the fragment's view to exist when this runs.
            view!!.findViewById<RecyclerView>(R.id.v7_video_recy)?.layoutManager = layoutManager
            val bottomView = getBottomViewMore()
            adapter.addFooterView(bottomView)
            view!!.findViewById<RecyclerView>(R.id.v7_video_recy)?.adapter = adapter
        }
    }

    private fun getBottomViewMore(): View {
        val view = View.inflate(ktContext, R.layout.v7_item_bottm_video_read_more_view, null)
        view.setOnClickListener {
            // Any exception while building or starting the intent is swallowed, so a failed launch
            // leaves the tap doing nothing.
            try {
                val intent = Intent()
                intent.setClass(ktContext, DetailsThemeFolderImageActivity::class.java)
                intent.putExtra("item", mItem as Serializable?)
                // Only exactly "1" is passed on as "1"; null or any other value becomes "0".
                if (TextUtils.equals(isTry, "1")) {
                    intent.putExtra("is_try", "1")
                } else {
                    intent.putExtra("is_try", "0")
                }
                intent.putExtra("channel", mChannel)
                startActivity(intent)
            } catch (e: Exception) {
            }
        }
        return view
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
