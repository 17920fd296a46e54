/*
 * Binds a mixed search-result list for the shoes section, where view type 8 is an image card and
 * view type 3 is a tag header holding a nested two-column grid of tags. convert picks the branch
 * by view type, and sets margins, text, image size and click handling for each row. The value
 * stored by setIsPower decides whether each card's bottom layout is shown. Tapping a card gives
 * the registered detail listener a copy of the whole list without a leading header, and tapping a
 * tag opens a tag search screen.
 */
package com.talravel.app.android._av7._view.info7_2.adapter

import android.content.Intent
import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.RecyclerView
import android.text.TextUtils
import android.view.View
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.talravel.app.android.R
import com.talravel.app.android._av7._view.info7_2.shoes.details.DetailsShoesTagSearchActivity
import com.talravel.app.android._av7.domain.InfomationImageListBean
import com.talravel.app.android.adapter.SearchTagTextAdapter
import com.talravel.app.android.utils.ImageLoadUtils
import com.talravel.app.android.utils.ScreenUtils
import com.talravel.app.android.utils.SizeUtils
import com.facebook.drawee.view.SimpleDraweeView

class SearchResultAdapterShoesV73(list: ArrayList<InfomationImageListBean.ResultBean.ListBean>) : BaseMultiItemQuickAdapter<InfomationImageListBean.ResultBean.ListBean, BaseViewHolder>(list) {
    init {
        // Item types must match the itemType of each bean, so 8 gets the image-card layout and 3
        // gets the tag-header layout.
        addItemType(8, com.talravel.app.android.R.layout.v7_shoes_item_image_list_layout)
        addItemType(3, R.layout.search_text_item_new)
    }

    override fun convert(helper: BaseViewHolder?, item: InfomationImageListBean.ResultBean.ListBean?) {
        if (helper?.itemViewType == 8) {
            val datuRoot: RelativeLayout = helper.getView(R.id.datu_root)
             val params_root: RecyclerView.LayoutParams = datuRoot.layoutParams as RecyclerView.LayoutParams
            if (helper.layoutPosition == 0 || helper.layoutPosition == 1) {
                params_root.setMargins(SizeUtils.dp2px(9f), SizeUtils.dp2px(6f), SizeUtils.dp2px(9f), SizeUtils.dp2px(6f))
            } else {
                params_root.setMargins(SizeUtils.dp2px(9f), SizeUtils.dp2px(6f), SizeUtils.dp2px(9f), SizeUtils.dp2px(6f))
            }
            val textTitle: TextView? = helper.getView(R.id.new_title)
            val textShoes: TextView? = helper.getView(R.id.new_brand)
            // Comma-separated brands are shown with two spaces in place of each ASCII or fullwidth
            // comma, so "a,b" becomes "a  b". With no brands the brand view is hidden.
            if (TextUtils.isEmpty(item?.tag_base?.brand_more)) {
                textShoes?.setVisibility(View.GONE)
            } else {
                textShoes?.setVisibility(View.VISIBLE)
                textShoes?.text = (item?.tag_base?.brand_more + "").replace(",", "  ").replace("\uff0c", "  ")
            }
            // Builds the title from season and publish date: both give "season | date", one alone
            // shows just that one, and neither hides the title.
            if (!TextUtils.isEmpty(item?.tag_base?.season) && !TextUtils.isEmpty(item?.publish_date)) {
                textTitle?.text = item?.tag_base?.season + " | " + item?.publish_date
                textTitle?.setVisibility(View.VISIBLE)
            } else if (TextUtils.isEmpty(item?.publish_date) && !TextUtils.isEmpty(item?.tag_base?.season)) {
                textTitle?.text = item?.tag_base?.season
                textTitle?.setVisibility(View.VISIBLE)
            } else if (!TextUtils.isEmpty(item?.publish_date) && TextUtils.isEmpty(item?.tag_base?.season)) {
                textTitle?.text = item?.publish_date
                textTitle?.setVisibility(View.VISIBLE)
            } else {
                textTitle?.setVisibility(View.GONE)
            }
            val image = helper.getView<SimpleDraweeView>(com.talravel.app.android.R.id.imgview)
            // Two cards share the screen width after 54 dp of margins, so if dp2px(54f) gives 162
            // px on a 1080 px wide screen, each image is (1080 - 162) / 2 = 459 px wide.
            val imgwidth = (ScreenUtils.getScreenWidth() - SizeUtils.dp2px(54f)) / 2
            val tag = helper.getView<LinearLayout>(com.talravel.app.android.R.id.detailsRoot_bottomLayout)
            ImageLoadUtils.setControllerListenerAndSetLayer(image, item?.title_picture, imgwidth, tag)
            // A power value of "1" or "2" hides the bottom layout, and any other value, including
            // the initial empty string, shows it.
            if (TextUtils.equals(is_powwer, "1") || TextUtils.equals(is_powwer, "2")) {
                tag?.setVisibility(View.GONE);
            } else {
                tag?.setVisibility(View.VISIBLE);
            }
            datuRoot.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    if (mData != null && !mData.isEmpty()) {
                        // Copying mData gives the listener a list that later changes to the
                        // adapter's data do not alter.
                        val data: ArrayList<InfomationImageListBean.ResultBean.ListBean> = ArrayList()
                        data.addAll(mData)
                        if (!data.isEmpty()) {
                            // The position is read at click time rather than bind time, so it
                            // follows rows that have moved since binding.
                            var position: Int = helper!!.layoutPosition
                            val bean_first: InfomationImageListBean.ResultBean.ListBean = data.get(0);
                            // Only a header in the first slot is removed, and the position is
                            // shifted to match. For example, with a header at 0, a tap at layout
                            // position 3 reports index 2 of the list without the header.
                            if (bean_first.itemType == 3) {
                                data.remove(bean_first)
                                position--
                            }
                            if (!data.isEmpty()) {
                                detailsListener?.onEnteryDetails(data, position, is_powwer)
                            }
                        }
                    }
                }
            })
        } else {
            val root: LinearLayout? = helper?.getView(R.id.search_root)
            val params_root: RecyclerView.LayoutParams = root?.layoutParams as RecyclerView.LayoutParams
            params_root?.setMargins(SizeUtils.dp2px(9f), SizeUtils.dp2px(9f), SizeUtils.dp2px(9f), SizeUtils.dp2px(9f))
            // A new nested two-column tag adapter is built on every bind from this item's tagList.
            val tag_team_list = item?.tagList
            val recyclerView: RecyclerView? = helper?.getView(com.luck.picture.lib.R.id.recyclerView)
            recyclerView?.setLayoutManager(GridLayoutManager(mContext, 2))
            val tag_adapter = SearchTagTextAdapter(R.layout.search_text_adapter_item, tag_team_list)
            recyclerView?.adapter = tag_adapter
            tag_adapter.setOnItemChildClickListener(object : BaseQuickAdapter.OnItemChildClickListener {
                override fun onItemChildClick(adapter: BaseQuickAdapter<Any, BaseViewHolder>?, view: View?, position: Int) {
                    val intent = Intent(mContext, DetailsShoesTagSearchActivity::class.java)
                    // tag_id and tag_name are sent as strings, so a missing value arrives as the
                    // text "null" by Kotlin string concatenation.
                    intent.putExtra("tag_id", tag_team_list?.get(position)?.tag_id + "")
                    intent.putExtra("tag_name", tag_team_list?.get(position)?.tag_str_zh + "")
                    mContext?.startActivity(intent)
                }
            })
        }
    }

    /**
     * Receives card taps, and stays null until set, in which case taps do nothing.
     */
    private var detailsListener: OnEnteryDetialsSubjectListener? = null
    fun setOnEnteryDetialsSubjectListener(ll: OnEnteryDetialsSubjectListener) {
        detailsListener = ll
    }

    private var is_powwer = ""
    fun setIsPower(power: String) {
        is_powwer = power
        // Redraws all rows, because the bottom-layout visibility is only applied in convert.
        notifyDataSetChanged()
    }

    interface OnItemClickedListener {
        fun onItemClicked(list: ArrayList<InfomationImageListBean.ResultBean.ListBean>, position: Int)
    }

    interface OnEnteryDetialsSubjectListener {
        fun onEnteryDetails(list: ArrayList<InfomationImageListBean.ResultBean.ListBean>, position: Int, is_power: String)
    }
}
