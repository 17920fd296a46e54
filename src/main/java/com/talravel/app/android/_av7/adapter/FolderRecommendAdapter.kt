/*
 * Binds each RecommendBean.ResultBean as a group card: its name becomes the heading and its list
 * entries fill a nested horizontal RecyclerView driven by FolderRecommedChildrendAdapter. Each
 * child adapter receives isTry and channelId, so taps inside every row follow the same routing. A
 * group whose list is null or empty hides the nested row.
 */
package com.talravel.app.android._av7.adapter

import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.LinearLayout
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.talravel.app.android.R
import com.talravel.app.android._av7.domain.RecommendBean
import com.talravel.app.android.utils.LogUtils
import com.talravel.app.android.utils.SizeUtils

class FolderRecommendAdapter(layoutId: Int, list: ArrayList<RecommendBean.ResultBean>, private var isTry: String,
                             private var channelId: String) :
        BaseQuickAdapter<RecommendBean.ResultBean, BaseViewHolder>(layoutId, list) {
    override fun convert(helper: BaseViewHolder?, item: RecommendBean.ResultBean?) {
        // Appending an empty string makes a null name, or a null item, display as the text "null".
        helper?.setText(R.id.folder_recommend_title, item?.name + "")
        val childrenRec = helper?.getView<RecyclerView>(R.id.folder_childr_recy)
        val rootFirst = helper?.getView<LinearLayout>(R.id.rootFirst)
        // Every card gets a 12dp bottom margin. The non-null cast requires rootFirst to be laid
        // out directly in a RecyclerView.
        val layoutParams = rootFirst?.layoutParams as RecyclerView.LayoutParams
        layoutParams.setMargins(0, 0, 0, SizeUtils.dp2px(12f))

        if (item?.list != null && item.list.size > 0) {
            LogUtils.e("checkPictureCount--->4  FolderRecommendAdapter")
            childrenRec?.visibility = View.VISIBLE
            // A new horizontal layout manager and child adapter are created on each bind, so a
            // recycled card never keeps the previous group's entries.
            childrenRec?.layoutManager = LinearLayoutManager(mContext).apply {
                this.orientation = LinearLayoutManager.HORIZONTAL
            }
            val set = item.list ?: java.util.ArrayList()
            val adapter = FolderRecommedChildrendAdapter(R.layout.v7_item_folder_details_children_layout, set, isTry, channelId)
            childrenRec?.adapter = adapter
        } else {
            childrenRec?.visibility = View.GONE
        }
    }

    /**
     * Rebinds all groups, which rebuilds every visible nested child adapter.
     */
    fun notifyItem() {
        this.notifyDataSetChanged()
    }
}
