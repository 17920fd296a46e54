/*
 * Shows collected images as a two-column grid of square thumbnails, optionally captioned with
 * their label names. Taps go to OnCollectionClickedListener with the item's position and ids. The
 * hosting screen keeps the list in step through two methods: deleteCancleItem removes an item by
 * image id, and updataItemTag rewrites an item's labels from a name-to-id map. Every callback
 * checks the listener for null, so nothing is reported until setOnCollectionClickedListener has
 * been called.
 */
package com.talravel.app.android.adapter.ktadapter

import android.support.v7.widget.RecyclerView
import android.text.TextUtils
import android.widget.RelativeLayout

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.talravel.app.android.R
import com.talravel.app.android.entity.BloggerTagBean
import com.talravel.app.android.utils.ImageLoadUtils
import com.talravel.app.android.utils.LogUtils
import com.talravel.app.android.utils.ScreenUtils
import com.talravel.app.android.utils.SizeUtils
import com.facebook.drawee.view.SimpleDraweeView

class BloggerCollectionAdapter(layoutResId: Int, data: List<BloggerTagBean.ResultBean>?, type: Int) : BaseQuickAdapter<BloggerTagBean.ResultBean, BaseViewHolder>(layoutResId, data) {


    /**
     * Set once from the constructor: 1 hides the caption, and any other value shows the label
     * names.
     */
    private var mType: Int = 0

    var listener: OnCollectionClickedListener? = null

    init {
        this.mType = type
    }

    override fun convert(helper: BaseViewHolder?, item: BloggerTagBean.ResultBean?) {

        val image = helper?.getView<SimpleDraweeView>(R.id.inspirtion_materier)
        val rlp = image?.layoutParams
        // Each cell is half of the screen width less 30dp of margins, which is 10dp on each outer
        // edge plus 5dp on each inner edge. If the screen is 1080px and dp2px(30F) returns 90,
        // each side is (1080 - 90) / 2 = 495px. Height uses the same value, so cells are square.
        rlp?.width = (ScreenUtils.getScreenWidth() - SizeUtils.dp2px(10F + 10F + 5F + 5F)) / 2
        rlp?.height = (ScreenUtils.getScreenWidth() - SizeUtils.dp2px(10F + 10F + 5F + 5F)) / 2
        ImageLoadUtils.loadImage(image, item?.img_url_thumbnail)

        if (mType == 1) {
            helper?.setGone(R.id.blogger_name, false)
        } else {
            // Commas in label_name, as joined by updataItemTag, are shown as " / ", so "Beach,Sea"
            // reads "Beach / Sea".
            helper?.setText(R.id.blogger_name, (item?.label_name + "").replace(",", " / "))
            helper?.setGone(R.id.blogger_name, true)
        }

        val root = helper?.getView<RelativeLayout>(R.id.datu_root_blog)
        var my_params = root?.layoutParams as RecyclerView.LayoutParams

        // Two-column grid: first row gets a wider top margin, outer edges a wider side margin
        if (helper?.layoutPosition == 0) {
            my_params?.setMargins(SizeUtils.dp2px(10F), SizeUtils.dp2px(10F), SizeUtils.dp2px(5F), SizeUtils.dp2px(5F))
        } else if (helper?.layoutPosition == 1) {
            my_params?.setMargins(SizeUtils.dp2px(5F), SizeUtils.dp2px(10F), SizeUtils.dp2px(10F), SizeUtils.dp2px(5F))
        } else {
            // From position 2 on, even positions are the left column (10dp left, 5dp right) and
            // odd positions the right column (5dp left, 10dp right); for example, position 7 gets
            // the right-column margins.
            if (helper?.layoutPosition!! % 2 == 0) {
                my_params?.setMargins(SizeUtils.dp2px(10F), SizeUtils.dp2px(5F), SizeUtils.dp2px(5F), SizeUtils.dp2px(5F))
            } else {
                my_params?.setMargins(SizeUtils.dp2px(5F), SizeUtils.dp2px(5F), SizeUtils.dp2px(10F), SizeUtils.dp2px(5F))
            }
        }

        root?.setOnClickListener {
            if (listener != null) {
                // The position is read when the tap happens, not when the row was bound, so it
                // reflects the holder's current place in the list.
                listener!!.onCollectionClicked(helper.layoutPosition, item?.img_id, item?.label, item?.label_name, item?.id)
            }
        }
    }

    fun setOnCollectionClickedListener(ll: OnCollectionClickedListener) {
        this.listener = ll
    }


    interface OnCollectionClickedListener {
        fun onCollectionClicked(position: Int, image_id: String?, lable_id: String?, lable_tag: String?, imageNumId: String?)

        fun onDeleteToEmpty()
    }

    /**
     * Finds the first item whose img_id matches imageId, where TextUtils.equals treats two nulls
     * as equal. It removes that item and redraws the whole list. The empty check runs even when
     * nothing matched, so calling this on an already empty list still fires onDeleteToEmpty.
     */
    fun deleteCancleItem(imageId: String?) {
        var position = -1

        for (i in mData.indices) {
            if (TextUtils.equals(mData[i].img_id, imageId)) {
                position = i
                LogUtils.e("deleteCancleItem------->" + position)
                break
            }
        }

        if (position != -1 && position < mData.size) {
            mData.remove(mData[position])
            notifyDataSetChanged()
        }

        if (mData != null && mData.size < 1 && listener != null) listener!!.onDeleteToEmpty()
    }

    /**
     * Joins the map's keys into label_name and its values into label, both comma-separated and in
     * the map's iteration order. For example, {"Beach"="3", "Sea"="7"} gives "Beach,Sea" and "3,7"
     * in some order, with names and ids staying paired by index. An empty map leaves every item
     * unchanged.
     */
    fun updataItemTag(properMap: HashMap<String, String>, imageId: String?) {
        if (properMap.isEmpty()) {
            LogUtils.e("updataItemTag-->空")
            return
        }

        val sb = StringBuffer()
        val sbId = StringBuffer()
        var i = 0

        val set = properMap.entries
        for ((key, value) in set) {
            // The last entry gets no trailing comma, so i is compared with size - 1.
            if (i == properMap.size - 1) {
                sb.append(key)
                sbId.append(value)
            } else {
                sb.append(key).append(",")
                sbId.append(value).append(",")
            }
            i++
        }

        val labelString = sb.toString()
        val labelIdString = sbId.toString()
        LogUtils.e("updataItemTag-->$labelString    $labelIdString")
        for (collectionData in this.mData) {
            if (TextUtils.equals(collectionData.img_id, imageId)) {
                collectionData.label_name = labelString
                collectionData.label = labelIdString
                notifyDataSetChanged()
                break
            }
        }
    }

    /**
     * Returns mData itself rather than a copy.
     */
    fun getDataList(): List<BloggerTagBean.ResultBean> {
        return this.mData
    }
}
