/*
 * Binds brand items in a three-column grid from a single layout. convert sizes the cell root,
 * image and title to a third of the screen width minus 72dp. It shows the logo or the English name
 * and applies rounded, bordered corners. An update-count badge appears only when the adapter was
 * built with type "2". A tap passes the bean to the listener registered through
 * setOnBrandDetailsClickedListener, then zeroes the bean's count and hides its badge.
 */
package com.talravel.app.android._av7.adapter

import android.graphics.Color
import android.support.v7.widget.RecyclerView
import android.text.TextUtils
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.talravel.app.android.R
import com.talravel.app.android._av7.domain.BrandShoesNewBean
import com.talravel.app.android.utils.ImageLoadUtils
import com.talravel.app.android.utils.ScreenUtils
import com.talravel.app.android.utils.SizeUtils
import com.facebook.drawee.generic.RoundingParams
import com.facebook.drawee.view.SimpleDraweeView

import java.util.ArrayList

/**
 * 品牌列表 NEW Adapter
 *
 */
class BrandListNewAdapter(resId: Int, list: ArrayList<BrandShoesNewBean.ResultBean.ListBean>, type: String?) : BaseQuickAdapter<BrandShoesNewBean.ResultBean.ListBean, BaseViewHolder>(resId, list) {
    /**
     * Only the value "2" enables the update-count badge; null or any other value keeps it hidden.
     */
    private val isVerification = type


    interface OnBrandDetailsClickedListener {
        fun onBrandDetailsClicked(item: BrandShoesNewBean.ResultBean.ListBean?)
    }


    override fun convert(helper: BaseViewHolder?, item: BrandShoesNewBean.ResultBean.ListBean?) {
        val root = helper?.getView<RelativeLayout>(R.id.v7_4_brand_root_)
        val image = helper?.getView<SimpleDraweeView>(R.id.v7_4_brand_image)
        val title = helper?.getView<TextView>(R.id.v7_4_brand_title)
        val  update_number = helper?.getView<TextView>(R.id.update_number)

        val params = image?.layoutParams
        // On a 1080px screen at density 3 this gives (1080 − 216) / 3 = 288px, the same size later
        // given to the title and the cell root.
        params?.height = (ScreenUtils.getScreenWidth() - SizeUtils.dp2px(72f)) / 3
        params?.width = (ScreenUtils.getScreenWidth() - SizeUtils.dp2px(72f)) / 3


        val title_params = title?.layoutParams
        title_params?.height = (ScreenUtils.getScreenWidth() - SizeUtils.dp2px(72f)) / 3
        title_params?.width = (ScreenUtils.getScreenWidth() - SizeUtils.dp2px(72f)) / 3

        // The title text is cleared when a logo is present so that a recycled holder doesn't keep
        // an earlier name.
        if (!TextUtils.isEmpty(item?.img)) {
            ImageLoadUtils.loadImage(image, item?.img)
            title?.visibility = View.GONE
            image?.visibility = View.VISIBLE
            title?.text = ""
        } else {
            ImageLoadUtils.loadImage(image, "")
            title?.visibility = View.VISIBLE
            image?.visibility = View.VISIBLE
            title?.text = item?.name_en
        }

        image?.layoutParams = params

        // 10dp 圆角, 带边框
        val cornerRadius = SizeUtils.dp2px(10f)
        val roundingParams = RoundingParams.fromCornersRadius(cornerRadius.toFloat())
        roundingParams.setBorder(Color.parseColor("#bdbdbd"), SizeUtils.dp2px(0.5f).toFloat())

        val hierarchy = image?.hierarchy
        hierarchy!!.roundingParams = roundingParams

        // The item root is the RecyclerView child, so its params are RecyclerView.LayoutParams and
        // can be resized and given margins directly.
        var roots = root?.layoutParams as RecyclerView.LayoutParams
        roots.height = (ScreenUtils.getScreenWidth() - SizeUtils.dp2px(72f)) / 3
        roots.width = (ScreenUtils.getScreenWidth() - SizeUtils.dp2px(72f)) / 3
        // A null holder counts as position 0. All three branches set the same 9dp margin on every
        // side.
        if ((helper?.layoutPosition ?: 0) % 3 == 0) {
            roots.setMargins(SizeUtils.dp2px(9f), SizeUtils.dp2px(9f), SizeUtils.dp2px(9f), SizeUtils.dp2px(9f))
        } else if ((helper?.layoutPosition ?: 0) == 1) {
            roots.setMargins(SizeUtils.dp2px(9f), SizeUtils.dp2px(9f), SizeUtils.dp2px(9f), SizeUtils.dp2px(9f))
        } else {
            roots.setMargins(SizeUtils.dp2px(9f), SizeUtils.dp2px(9f), SizeUtils.dp2px(9f), SizeUtils.dp2px(9f))
        }

        root?.layoutParams = roots


        // Because num is zeroed on the bean itself, the badge stays hidden when the row is rebound
        // later.
        root?.setOnClickListener {
            detailsListener?.onBrandDetailsClicked(item)
            item?.num = 0
            update_number?.visibility = View.GONE
        }

        if(TextUtils.equals(isVerification,"2")){

            // Counts above 99 show "99+", counts of 1 to 99 show the number, and a count of 0 or
            // null hides the badge; e.g. 150 shows "99+" and 42 shows "42".
            if((item?.num ?: 0 ?:0) > 0){
                if((item?.num ?: 0 ?:0) >99){
                    update_number?.text = "99+"
                }else{
                    update_number?.text = (item?.num ?: 0 ?:0).toString()
                }

                update_number?.visibility = View.VISIBLE
            }else{
               update_number?.visibility = View.GONE
            }
        }else{
            //是否展示新UI
            update_number?.visibility = View.GONE
        }

    }

    /**
     * Stays null until setOnBrandDetailsClickedListener is called; until then taps still clear the
     * badge but notify no one.
     */
    private var detailsListener: OnBrandDetailsClickedListener? = null

    fun setOnBrandDetailsClickedListener(ll: OnBrandDetailsClickedListener) {
        this.detailsListener = ll
    }

}
