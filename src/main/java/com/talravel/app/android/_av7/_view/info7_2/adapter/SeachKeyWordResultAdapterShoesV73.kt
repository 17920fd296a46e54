/*
 * Binds search results as a mixed list: type 8 is an image card and type 3 is the keyword header
 * showing the searched word and its result count. convert fills each card's brand, title, image
 * and lock view from the item and from is_powwer. A card click gathers only the type 8 items and
 * turns the clicked position into an index within that smaller list before handing both to
 * detailsListener. setIsPower triggers a full rebind, so the lock view follows the current power
 * value, and onViewAttachedToWindow lets header rows span every column of a staggered grid.
 */
package com.talravel.app.android._av7._view.info7_2.adapter

import android.support.v7.widget.RecyclerView
import android.support.v7.widget.StaggeredGridLayoutManager
import android.text.TextUtils
import android.view.View
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.talravel.app.android.R
import com.talravel.app.android._av7.domain.InfomationImageListBean
import com.talravel.app.android.utils.ImageLoadUtils
import com.talravel.app.android.utils.ScreenUtils
import com.talravel.app.android.utils.SizeUtils
import com.facebook.drawee.view.SimpleDraweeView

/**
 * 搜索关键词结果 -- 图片列表适配器
 */
class SeachKeyWordResultAdapterShoesV73(list: ArrayList<InfomationImageListBean.ResultBean.ListBean>) : BaseMultiItemQuickAdapter<InfomationImageListBean.ResultBean.ListBean, BaseViewHolder>(list) {

    /**
     * Each item's list_type has to match one of these keys to get a layout; the two keys pick
     * between the card and the header.
     */
    init {
        // 8：图片条目，3：搜索关键词头部
        addItemType(8, R.layout.v7_shoes_item_image_list_layout)
        addItemType(3, R.layout.v7_3_shoes_seach_key_words_head_view)
    }

    override fun convert(helper: BaseViewHolder?, item: InfomationImageListBean.ResultBean.ListBean?) {
        if (helper != null && helper.itemViewType == 8) {
            val root = helper.getView<RelativeLayout>(R.id.datu_root)
            val params = root?.layoutParams as RecyclerView.LayoutParams


            if (helper.layoutPosition == 0 || helper.layoutPosition == 1) {
                params.setMargins(SizeUtils.dp2px(9f), SizeUtils.dp2px(6f), SizeUtils.dp2px(9f), SizeUtils.dp2px(6f))
            } else {
                params.setMargins(SizeUtils.dp2px(9f), SizeUtils.dp2px(6f), SizeUtils.dp2px(9f), SizeUtils.dp2px(6f))
            }

            //标题
            val titleView = helper.getView<TextView>(R.id.new_title)
            //品牌
            val brandView = helper.getView<TextView>(R.id.new_brand)

            //品牌 有或无  的处理
            if (TextUtils.isEmpty(item?.tag_base?.brand_more)) {
                // With no brand_more text the brand row is removed from the layout rather than
                // left blank.
                brandView?.visibility = View.GONE
            } else {
                brandView?.visibility = View.VISIBLE
                // Commas between brands turn into two spaces, so "A,B" shows as "A  B".
                brandView?.text = "${item?.tag_base?.brand_more}".replace(",", "  ")
            }

            // The title prefers "season | date", falls back to whichever of the two is present,
            // and is hidden when both are empty.
            if (!TextUtils.isEmpty(item?.tag_base?.season) && !TextUtils.isEmpty(item?.publish_date)) {
                titleView?.text = item?.tag_base?.season + " | " + item?.publish_date
                titleView?.visibility = View.VISIBLE
            } else if (TextUtils.isEmpty(item?.publish_date) && !TextUtils.isEmpty(item?.tag_base?.season)) {
                titleView?.text = item?.tag_base?.season
                titleView?.visibility = View.VISIBLE
            } else if (!TextUtils.isEmpty(item?.publish_date) && TextUtils.isEmpty(item?.tag_base?.season)) {
                titleView?.text = item?.publish_date
                titleView?.visibility = View.VISIBLE
            } else {
                titleView?.visibility = View.GONE
            }


            //图片
            val pictureView = helper.getView<SimpleDraweeView>(R.id.new_picture)
            // Screen width less 54dp of padding, split across two columns; on a 1080px screen at
            // density 3 this gives (1080 - 162) / 2 = 459px.
            val imageWidth = (ScreenUtils.getScreenWidth() - SizeUtils.dp2px(27f * 2)) / 2 //计算图片大小
            val powerView = helper.getView<LinearLayout>(R.id.enter_my_power)
            ImageLoadUtils.setControllerListenerAndSetLayer(pictureView, item?.title_picture, imageWidth, powerView)
            // A power value of "1" or "2" hides the lock view; any other value, including the
            // default empty string, shows it.
            if (TextUtils.equals(is_powwer, "1") || TextUtils.equals(is_powwer, "2")) {
                powerView?.visibility = View.GONE
            } else {
                powerView?.visibility = View.VISIBLE
            }

            //详情监听
            root.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    // mlist keeps only the type 8 items, so headers never reach the details
                    // screen.
                    val mlist = ArrayList<InfomationImageListBean.ResultBean.ListBean>()
                    var chickData = helper?.layoutPosition ?: 0
                    for (i in 0 until mData.size) {
                        if (mData[i].list_type == 8) {
                            mlist.add(mData[i])
                        } else {
                            // Every non-image item before the clicked row moves the index back by
                            // one: with a header at 0 and a click on row 3, chickData becomes 2,
                            // which is mData[3]'s index in mlist.
                            if (i < helper?.layoutPosition!!) {//组装新的数组时 position  移位
                                chickData--
                            }
                        }
                    }

                    // Without a listener set, the click does nothing; a null power is sent as an
                    // empty string.
                    detailsListener?.onEnteryDetails(chickData, is_powwer ?: "", mlist)
                }
            })
        } else {
            // Any row that is not type 8 is bound as the keyword header.
            val mKeyWordName = helper?.getView<TextView>(R.id.key_word_name)
            val mKeyWordCount = helper?.getView<TextView>(R.id.key_word_count)

            // The keyword is wrapped in quotes and padded with spaces, for example  "boots" .
            mKeyWordName?.setText(" \"" + item?.keyword + "\" ")
            mKeyWordCount?.setText(" " + item?.count + " ")

        }

    }

    /*头布局  占满整个屏幕*/
    override fun onViewAttachedToWindow(holder: BaseViewHolder) {

        super.onViewAttachedToWindow(holder)
        val itemView = holder.itemView
        val lp = itemView.layoutParams
        val type = getItemViewType(holder.layoutPosition)
        // Only staggered grid layout params have a full span flag, so other layout managers skip
        // this.
        if (lp != null && lp is StaggeredGridLayoutManager.LayoutParams) {
            // 如果是表头view是占满的

            if (type == 3 || type == 1365) {
                lp.isFullSpan = true
            }
        }
    }


    //详情监听
    private var detailsListener: OnEnteryDetialsSubjectListener? = null

    //详情监听
    fun setOnEnteryDetialsSubjectListener(ll: OnEnteryDetialsSubjectListener) {
        this.detailsListener = ll
    }

    interface OnEnteryDetialsSubjectListener {
        fun onEnteryDetails(position: Int, is_power: String, list: ArrayList<InfomationImageListBean.ResultBean.ListBean>)
    }


    private var is_powwer = ""
    /**
     * The new value is stored before the rebind so every card reads it when choosing the lock
     * view's visibility.
     */
    fun setIsPower(power: String) {
        this.is_powwer = power
        notifyDataSetChanged()
    }


}
