/*
 * Binds a mixed search-result list where view type 8 is an image card and view type 3 is a tag
 * header holding a nested two-column grid of tags. The mHasChannelRight flag decides whether each
 * card's bottom layout is hidden, and it is set through setHasChannelRight or setImageRight.
 * Tapping a card gives the item listener a copy of the list without a leading header. Tapping a
 * tag opens DetailsTagSearchActivity, and upDateItemStatus changes favourite flags in the held
 * data.
 */
package com.talravel.app.android._av7._view.info7_2.adapter

import android.content.Intent
import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.RecyclerView
import android.text.TextUtils
import android.view.View
import android.widget.LinearLayout
import android.widget.RelativeLayout
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.talravel.app.android.R
import com.talravel.app.android._av7._view.info.DetailsTagSearchActivity
import com.talravel.app.android._av7.domain.InfomationImageListBean
import com.talravel.app.android.adapter.SearchTagTextAdapter
import com.talravel.app.android.utils.ImageLoadUtils
import com.talravel.app.android.utils.LogUtils
import com.talravel.app.android.utils.ScreenUtils
import com.talravel.app.android.utils.SizeUtils
import com.facebook.drawee.view.SimpleDraweeView

class SearchResultAdapterV73(list: ArrayList<InfomationImageListBean.ResultBean.ListBean>) : BaseMultiItemQuickAdapter<InfomationImageListBean.ResultBean.ListBean, BaseViewHolder>(list) {

    var mHasColumnRight: Boolean = false
    var mHasChannelRight: Boolean = false

    init {
        // Item types must match each bean's itemType: 8 gets the image-card layout and 3 gets the
        // tag-header layout.
        addItemType(8, R.layout.v7_item_search_result_layout)
        addItemType(3, R.layout.search_text_item_new)
    }

    override fun convert(helper: BaseViewHolder?, item: InfomationImageListBean.ResultBean.ListBean?) {
        if (helper?.itemViewType == 8) {
            val image = helper.getView<SimpleDraweeView>(com.talravel.app.android.R.id.imgview)
            val tag = helper.getView<LinearLayout>(com.talravel.app.android.R.id.detailsRoot_bottomLayout)
            val root: RelativeLayout? = helper.getView(R.id.v7_serach_root)
            val params: RecyclerView.LayoutParams = root?.layoutParams as RecyclerView.LayoutParams

            // Every card gets a 9 dp margin on all four sides.
            params?.setMargins(SizeUtils.dp2px(9f), SizeUtils.dp2px(9f), SizeUtils.dp2px(9f), SizeUtils.dp2px(9f))

            // Two columns share the screen width after 30 dp, so if dp2px(30f) gives 90 px on a
            // 1080 px screen, each image is (1080 - 90) / 2 = 495 px wide.
            val imgwidth = (ScreenUtils.getScreenWidth() - SizeUtils.dp2px(30f)) / 2
            ImageLoadUtils.setControllerListenerAndSetLayer(image, item?.title_picture, imgwidth, tag)
            // With the channel right granted, the bottom layout is hidden, otherwise it is shown.
            if (mHasChannelRight) {
                tag?.setVisibility(View.GONE);
            } else {
                tag?.setVisibility(View.VISIBLE);
            }
            root?.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    // The click works on a snapshot of mData, and returns early at each point
                    // where no list would be left to report.
                    if (mData == null || mData.isEmpty()) return;
                    val data: ArrayList<InfomationImageListBean.ResultBean.ListBean> = ArrayList()
                    data.addAll(mData)
                    if (data.isEmpty()) return;
                    var position: Int = helper!!.layoutPosition
                    val bean_first: InfomationImageListBean.ResultBean.ListBean = data.get(0);
                    // Only a leading header is dropped, and the position is decremented so it
                    // indexes the filtered list: a header at 0 and a tap at layout position 2 give
                    // index 1.
                    if (bean_first.itemType == 3) {
                        data.remove(bean_first)
                        position--
                    }
                    if (data.isEmpty()) return;
                    enterListener?.onItemClicked(data, position)
                }
            })
        } else {
            val root: LinearLayout? = helper?.getView(R.id.search_root)
            val params: RecyclerView.LayoutParams = root?.layoutParams as RecyclerView.LayoutParams
            params?.setMargins(SizeUtils.dp2px(9f), SizeUtils.dp2px(9f), SizeUtils.dp2px(9f), SizeUtils.dp2px(9f))
            val tag_team_list = item?.tagList
            val recyclerView: RecyclerView? = helper?.getView(com.luck.picture.lib.R.id.recyclerView)
            recyclerView?.setLayoutManager(GridLayoutManager(mContext, 2))
            // A fresh tag adapter is attached on every bind, built from this item's tagList.
            val tag_adapter = SearchTagTextAdapter(R.layout.search_text_adapter_item, tag_team_list)
            recyclerView?.adapter = tag_adapter
            tag_adapter.setOnItemChildClickListener(object : BaseQuickAdapter.OnItemChildClickListener {
                override fun onItemChildClick(adapter: BaseQuickAdapter<Any, BaseViewHolder>?, view: View?, position: Int) {
                    val intent = Intent(mContext, DetailsTagSearchActivity::class.java)
                    // Null tag fields become the text "null" through Kotlin string concatenation.
                    intent.putExtra("tag_id", tag_team_list?.get(position)?.tag_id + "")
                    intent.putExtra("tag_name", tag_team_list?.get(position)?.tag_str_zh + "")
                    mContext?.startActivity(intent)
                }
            })
        }
    }

    /**
     * Only stores and logs the flag, with no redraw, so rows already bound keep their old
     * visibility until they are bound again.
     */
    fun setHasChannelRight(hasChannelRight: Boolean) {
        mHasChannelRight = hasChannelRight
        LogUtils.e("SearchResultAdapter mHasChannelRight-->" + mHasChannelRight)
    }

    fun setHasColumn(hasColumnRight: Boolean) {
        mHasColumnRight = hasColumnRight
    }

    /**
     * Receives card taps, and while it is null, taps are ignored.
     */
    private var enterListener: OnItemClickedListener? = null
    fun setOnItemClickedListener(ll: OnItemClickedListener) {
        enterListener = ll
    }

    interface OnItemClickedListener {
        fun onItemClicked(list: ArrayList<InfomationImageListBean.ResultBean.ListBean>, position: Int)
    }

    /**
     * Every bean whose id matches gets isFav set: status "1" sets it true and any other status,
     * including null, sets it false. The rows are not redrawn here.
     */
    fun upDateItemStatus(id: String?, status: String?) {
        for (bean in mData) {
            if (TextUtils.equals(bean.id, id)) {
                if (TextUtils.equals(status, "1")) {
                    bean.isFav = true
                } else {
                    bean.isFav = false
                }
            }
        }
    }

    /**
     * A null argument counts as false. Unlike setHasChannelRight, this also redraws all rows so
     * the bottom-layout visibility changes at once.
     */
    fun setImageRight(check72Right: Boolean?) {
        if (check72Right != null)
            mHasChannelRight = check72Right
        else mHasChannelRight = false
        notifyDataSetChanged()
    }
}
