/*
 * Binds one square, selectable column tile in a RecyclerView. render sizes the picture and its
 * mask, loads the image, sets the name, and installs click handlers that change the caller's
 * selection list and report to the OnItemAddListener set through setLitener. The handlers change
 * the list in place, but the mask and check icon only follow it when render runs again.
 */
package com.talravel.app.android._av7.view.section_recycler_adapter

import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import com.talravel.app.android.R
import com.talravel.app.android.utils.ImageLoadUtils
import com.talravel.app.android.utils.ScreenUtils
import com.talravel.app.android.utils.SizeUtils
import com.facebook.drawee.view.SimpleDraweeView

import java.util.ArrayList

class ColumnItemViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    private var simImageView: SimpleDraweeView? = null
    private var rootView: RelativeLayout? = null
    private var mImageMask: View? = null
    private var chooese: ImageView? = null
    private var mColumnText: TextView? = null
    private var listener: OnItemAddListener? = null

    init {
        simImageView = itemView.findViewById(R.id.v7_column_item_image)
        rootView = itemView.findViewById(R.id.root_view)
        mImageMask = itemView.findViewById(R.id.mask)
        chooese = itemView.findViewById(R.id.selected)
        mColumnText = itemView.findViewById(R.id.column_name)
    }

    fun render(url: String, position: Int, positionSelectedList: ArrayList<String>, id: String, name: String) {
        val layoutParams = simImageView?.getLayoutParams()

        // The tile side is three quarters of the screen width, less margins, split three ways.
        // With a 1080 px screen and dp2px(60f) returning 180, (810 - 180) / 3 = 210 px, and
        // integer division drops any remainder.
        val imageWidth = (ScreenUtils.getScreenWidth() * 3 / 4 - SizeUtils.dp2px(60f)) / 3
        layoutParams?.height = imageWidth
        layoutParams?.width = imageWidth
        mColumnText?.text = name
        simImageView?.setLayoutParams(layoutParams)


        val layoutParams1 = mImageMask?.layoutParams
        layoutParams1?.height = imageWidth
        layoutParams1?.width = imageWidth

        ImageLoadUtils.loadImage(simImageView, url)

        // The cast needs the root to be the holder's top-level view inside the RecyclerView.
        // Margins of 6 dp are set again on every bind.
        val paddingParams = rootView?.layoutParams as RecyclerView.LayoutParams
        paddingParams.setMargins(SizeUtils.dp2px(6f), SizeUtils.dp2px(6f), SizeUtils.dp2px(6f), SizeUtils.dp2px(6f))

        rootView?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // Tapping the tile keeps at most one id selected. A selected tile clears the whole
                // list, and any other tile replaces the list with its own id.
                if (positionSelectedList.contains(id)) {
                    positionSelectedList.clear()
                    listener?.onItemAdd(false, name, id)
                } else {
                    positionSelectedList.clear()
                    positionSelectedList.add(id)
                    listener?.onItemAdd(true, name, id)
                }
            }
        })
        chooese?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // The check icon can only deselect. On an unselected tile it is hidden, so this
                // branch has nothing to do.
                if (positionSelectedList.contains(id)) {
                    positionSelectedList.remove(id)
                    listener?.onItemAdd(false, name, id)
                }
            }
        })
        if (positionSelectedList.contains(id)) {
            mImageMask?.visibility = View.VISIBLE
            chooese?.visibility = View.VISIBLE
        } else {
            mImageMask?.visibility = View.GONE
            chooese?.visibility = View.GONE
        }
    }

    fun setLitener(ll: OnItemAddListener) {
        this.listener = ll
    }

    interface OnItemAddListener {
        fun onItemAdd(add: Boolean, name: String, id: String)
    }
}
