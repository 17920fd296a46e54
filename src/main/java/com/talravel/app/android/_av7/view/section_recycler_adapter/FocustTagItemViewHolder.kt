/*
 * Binds one tag tile of a sectioned picker from the position-th child of a
 * FocusSessionBean.ResultBean. loadSessionData sizes both image views and the mask to one square
 * and shows either the cover or a placeholder. It hides the whole item when its section number is
 * in expandList and wires a tap that toggles the tag id in the caller's selection list and tells
 * the OnItemAddListener. Unlike ColumnItemViewHolder, several tags may be selected at once.
 */
package com.talravel.app.android._av7.view.section_recycler_adapter

import android.support.v7.widget.RecyclerView
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import com.talravel.app.android.R
import com.talravel.app.android._av7.domain.FocusSessionBean
import com.talravel.app.android.utils.ColorUtils
import com.talravel.app.android.utils.ImageLoadUtils
import com.talravel.app.android.utils.LogUtils
import com.talravel.app.android.utils.ScreenUtils
import com.talravel.app.android.utils.SizeUtils
import com.facebook.drawee.view.SimpleDraweeView

import java.util.ArrayList

class FocustTagItemViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    private var simImageView: SimpleDraweeView? = null
    private var rootView: RelativeLayout? = null
    private var mImageMask: View? = null
    private var chooese: ImageView? = null
    private var mColumnText: TextView? = null
    private var listener: OnItemAddListener? = null
    private var itemViewS: View? = null
    private var simImageViewEmpty: SimpleDraweeView? = null

    init {
        itemViewS = itemView
        simImageView = itemView.findViewById(R.id.v7_column_item_image)
        simImageViewEmpty = itemView.findViewById(R.id.v7_column_item_image_empty)
        rootView = itemView.findViewById(R.id.root_view)
        mImageMask = itemView.findViewById(R.id.mask)
        chooese = itemView.findViewById(R.id.selected)
        mColumnText = itemView.findViewById(R.id.column_name)
    }

    fun loadSessionData(result: FocusSessionBean.ResultBean?, position: Int, positionSelectedList: ArrayList<String>, expandList: ArrayList<String>, session: Int) {
        // position must lie within the child list. A null result or child list leaves bean null,
        // and the null-safe accesses below then bind empty text and the placeholder.
        val bean = result?.child?.get(position)
        val layoutParams = simImageView?.getLayoutParams()
        val layoutParamsEmpty = simImageViewEmpty?.getLayoutParams()
        // Four tiles fit per row after 72 dp of spacing. On a 1080 px screen with dp2px(72f)
        // returning 216, (1080 - 216) / 4 = 216 px.
        val imageWidth = (ScreenUtils.getScreenWidth() - SizeUtils.dp2px(72f)) / 4

        LogUtils.e("loadSessionData--->" + bean?.pid + "    " + bean?.tag_id)

        layoutParams?.height = imageWidth
        layoutParams?.width = imageWidth
        layoutParamsEmpty?.height = imageWidth
        layoutParamsEmpty?.width = imageWidth
        mColumnText?.text = bean?.name
        simImageView?.setLayoutParams(layoutParams)
        simImageViewEmpty?.setLayoutParams(layoutParamsEmpty)


        val layoutParams1 = mImageMask?.layoutParams
        layoutParams1?.height = imageWidth
        layoutParams1?.width = imageWidth

        LogUtils.e("my_test:cover = " + bean?.cover)
        // A null cover becomes an empty string so the prefix check below needs no null handling.
        var cover = bean?.cover
        if (cover == null) {
            cover = ""
        }
        // Relative cover paths are resolved against the image base URL
        if (cover.isNotEmpty() && !cover.startsWith("http")) {
            // This writes back to the bean, so a later bind of the same bean sees an http URL and
            // adds no second prefix. A null or empty cover is left as it is.
            bean?.cover = "https://www.fashion-app.example/public/img/follow_pic/" + bean?.cover
        }
        // A null or empty cover, or one containing "null", takes the placeholder branch. The
        // text is white over a picture and black over the placeholder.
        if (!TextUtils.isEmpty(bean?.cover) && !bean?.cover?.contains("null")!!) {
            mColumnText?.setTextColor(ColorUtils.parseColor("#ffffff"))
            ImageLoadUtils.loadImage(simImageView, bean?.cover)
            simImageViewEmpty?.visibility = View.GONE
            simImageView?.visibility = View.VISIBLE
        } else {
            mColumnText?.setTextColor(ColorUtils.parseColor("#000000"))
            ImageLoadUtils.loadImage(simImageViewEmpty, "")
            simImageViewEmpty?.visibility = View.VISIBLE
            simImageView?.visibility = View.GONE
        }



        val paddingParams = rootView?.layoutParams as RecyclerView.LayoutParams
        paddingParams.setMargins(SizeUtils.dp2px(6f), SizeUtils.dp2px(6f), SizeUtils.dp2px(6f), SizeUtils.dp2px(6f))

        // Sections are matched by their number as a string. While a section is listed in
        // expandList, each item bound with that number is hidden, which collapses the section.
        if (expandList.contains(session.toString())) {
            itemViewS?.visibility = View.GONE
        } else {
            itemViewS?.visibility = View.VISIBLE
        }


        rootView?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // A tag already in the list is removed and reported with false. Any other tag is
                // appended and reported with true.
                if (positionSelectedList.contains(bean?.tag_id)) {
                    positionSelectedList.remove(bean?.tag_id)
                    listener?.onItemAdd(false, bean?.name ?: "", bean?.tag_id ?: "")
                } else {
                    positionSelectedList.add(bean?.tag_id ?: "")
                    listener?.onItemAdd(true, bean?.name ?: "", bean?.tag_id ?: "")
                }
            }
        })
        // Selection is read only at bind time. A tap changes the list, but these views stay as
        // they are until the next bind.
        if (positionSelectedList.contains(bean?.tag_id)) {
            mImageMask?.visibility = View.VISIBLE
            chooese?.visibility = View.VISIBLE
        } else {
            mImageMask?.visibility = View.GONE
            chooese?.visibility = View.GONE
        }
    }

    interface OnItemAddListener {
        fun onItemAdd(add: Boolean, name: String, id: String)
    }

    fun setLitener(ll: OnItemAddListener) {
        this.listener = ll
    }
}
