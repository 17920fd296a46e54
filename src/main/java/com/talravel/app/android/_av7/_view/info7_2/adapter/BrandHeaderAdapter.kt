/*
 * Binds brand tabs from BrandShoesNewBean.ResultBean rows, each with a name, an indicator line and
 * a red dot. The selection is kept as a single id in positionList. It starts as the first item's
 * id and is replaced on a tap or by addItemPositon, and each change calls notifyDataSetChanged so
 * that convert restyles every row against the new id. The item named ins or INS gets larger
 * gradient text, while other items get black text when selected and grey otherwise. The count from
 * the constructor or updataRedNews decides whether the focus item shows its dot, and taps are
 * reported through OnBrandItemClickedListener.
 */
package com.talravel.app.android._av7._view.info7_2.adapter

import android.graphics.Color
import android.graphics.LinearGradient
import android.graphics.Shader
import android.text.TextPaint
import android.text.TextUtils
import android.util.TypedValue
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.talravel.app.android.R
import com.talravel.app.android._av7._view.utils.PrintlnUtils
import com.talravel.app.android._av7.domain.BrandShoesNewBean

class BrandHeaderAdapter constructor(resId: Int, dataList: ArrayList<BrandShoesNewBean.ResultBean>, number: Int): BaseQuickAdapter<BrandShoesNewBean.ResultBean, BaseViewHolder>(resId,dataList){

    // 监听
    private var brandListener: BrandHeaderAdapter.OnBrandItemClickedListener? = null
    /**
     * Holds the selected item's id. Every write clears it first, so it has at most one entry, and
     * rows are matched by id rather than position.
     */
    private var positionList: ArrayList<String> = ArrayList()
    /**
     * Unread count for the focus item; the red dot shows only while it is above zero.
     */
    private var mNumber: Int? = 0


    /**
     * Selects the first item at creation, so the list passed in must not be empty; a null id is
     * stored as an empty string.
     */
    init {
        positionList.add(dataList[0].id?:"")
        this.mNumber = number
    }

    override fun convert(helper: BaseViewHolder?, item: BrandShoesNewBean.ResultBean?) {
        helper?.setText(R.id.title, "${item?.name}")
        val indicator = helper?.getView<View>(R.id.indicator_line)
        val llChildView = helper?.getView<LinearLayout>(R.id.root_view)
        val mPointRed = helper?.getView<TextView>(R.id.iv_tab_red)
        val tvBrand = helper?.getView<TextView>(R.id.title)
        // A selected row always shows its line, but only the ins/INS item gets the selected
        // drawable; other selected rows keep the unselected one.
        if (positionList.contains(item?.id)){
            if (TextUtils.equals(item?.name, "ins") || TextUtils.equals(item?.name, "INS")) {
                indicator?.background = mContext.resources.getDrawable(R.drawable.bg_between_indicater_selected)
            } else {
                indicator?.background = mContext.resources.getDrawable(R.drawable.bg_between_indicater_unselected)
            }
            indicator?.visibility = View.VISIBLE
        }else{
            indicator?.background = mContext.resources.getDrawable(R.drawable.bg_between_indicater_unselected)
            indicator?.visibility = View.INVISIBLE
        }


        if (TextUtils.equals(item?.name, "ins")
                || TextUtils.equals(item?.name, "INS")) {

            tvBrand?.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18f)

            // Five colours over five stops from 0 to 1; the first two colours match, so the top
            // 30% of the text height is solid before blending down to the last colour.
            val mGradientColors1 = intArrayOf(Color.parseColor("#A0077D"), Color.parseColor("#A0077D"),
                    Color.parseColor("#DC2D73"),
                    Color.parseColor("#FC801F"),
                    Color.parseColor("#FFCB66"))
            val mPositions1 = floatArrayOf(0.0f, 0.3f, 0.4f, 0.8f, 1.0f)
            var textPaint: TextPaint? = tvBrand?.paint
            // The gradient runs from y 0 to the paint's text size, or to 6 if there is no paint;
            // CLAMP holds the end colours beyond that range.
            var mShader: Shader? = LinearGradient(0f, 0f, 0f, textPaint?.getTextSize()?:6f.toFloat(), mGradientColors1, mPositions1,
                    Shader.TileMode.CLAMP)
            textPaint?.shader = mShader;
            tvBrand?.invalidate();

        }else{
            tvBrand?.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f)

            // Each gradient here has two equal colours, so it gives plain black for the selected
            // row and grey otherwise. Setting it also replaces a gradient that a recycled view
            // kept from the ins row.
            if (positionList.contains(item?.id)){
                var textPaint: TextPaint? = tvBrand?.paint
                var mShader: Shader? = LinearGradient(0f, 0f, 0f, textPaint?.getTextSize()?:6f.toFloat(), Color.parseColor("#000000"), Color.parseColor("#000000"),
                        Shader.TileMode.CLAMP)
                textPaint?.shader = mShader;
                tvBrand?.invalidate();
            }else{
                var textPaint: TextPaint? = tvBrand?.paint
                var mShader: Shader? = LinearGradient(0f, 0f, 0f, textPaint?.getTextSize()?:6f.toFloat(), Color.parseColor("#AAAAB9"), Color.parseColor("#AAAAB9"),
                        Shader.TileMode.CLAMP)
                textPaint?.shader = mShader;
                tvBrand?.invalidate();
            }

        }

        //关注的消息
        if (TextUtils.equals(item?.id?:"", "focus") && this.mNumber!! > 0) {
            // Only the item whose id is focus can show the dot, and only while mNumber is
            // positive; every other row hides it.
            mPointRed?.visibility = View.VISIBLE
        } else {
            //新品的消息小红点不需要显示
            mPointRed?.visibility = View.INVISIBLE
        }

        llChildView?.setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View?) {
                // Replaces the selection with this row's id before calling the listener, then
                // rebinds all rows so the old indicator hides. The position passed is the layout
                // position, or 0 if the holder is null.
                positionList.clear()

                positionList.add(item?.id?:"")

                if (brandListener != null) {
                    brandListener?.OnBrandClicked(helper?.layoutPosition?:0, item?.id?:"")
                }
                notifyDataSetChanged()
            }

        })


    }

    fun setOnBrandItemClickedListener(ll:BrandHeaderAdapter.OnBrandItemClickedListener){
        this.brandListener = ll
    }

    /**
     * Selects by position from code without calling the listener; a position at or past the end is
     * ignored.
     */
    fun addItemPositon(position: Int){
        if (position < mData.size){
            var mMenuBean = mData[position]
            positionList.clear()
            positionList.add(mMenuBean?.id?:"")

            notifyDataSetChanged()
        }
    }

    /**
     * Stores the new count and rebinds every row so the focus dot is shown or hidden again.
     */
    fun updataRedNews(number: Int){
        this.mNumber = number
        notifyDataSetChanged()
        PrintlnUtils.pringLog("focus---10 updataRedNews-----   "+number)
    }

    /**
     * Receives the tapped row's layout position and its id, with an empty string for a null id.
     */
    interface OnBrandItemClickedListener{
        fun OnBrandClicked(position: Int, id: String)
    }
}
