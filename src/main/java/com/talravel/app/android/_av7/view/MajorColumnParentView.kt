/*
 * Shows one category: a title, an English title, an icon glyph chosen from the name, and a
 * horizontal RecyclerView of the category's ListBean entries. The constructors inflate the layout
 * and look up the child views, so setMajorData can fill them afterwards. Each setMajorData call
 * with a non-empty list builds a new MajorColumnAdapter. A tap on an item root goes to the
 * adapter's OnItemClickedListener, and this view forwards it to OnMajorChooeseClickedListener.
 * Both listeners are read when the tap happens, so they can be set before or after data is bound.
 */
package com.talravel.app.android._av7.view

import com.talravel.app.android.view.FontIconView
import android.content.Context
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.talravel.app.android.R
import com.talravel.app.android._av7.domain.MajorColumnBean
import com.talravel.app.android.utils.ImageLoadUtils
import com.facebook.drawee.view.SimpleDraweeView

/**
 * 专栏分类Item View
 */
class MajorColumnParentView : LinearLayout {
    private var titleView: TextView? = null
    private var titleViewEn: TextView? = null
    private var titleViewIcon: FontIconView? = null
    private var majorRecycler: RecyclerView? = null
    private var majorChooeseListener: OnMajorChooeseClickedListener? = null
    private var mContext: Context? = null

    /**
     * Both constructors inflate right away, so the child view fields exist before any data is set.
     */
    constructor(context: Context) : super(context) {
        initView(context)
    }

    constructor(context: Context, attr: AttributeSet) : super(context, attr) {
        initView(context)
    }


    private fun initView(context: Context) {
        mContext = context
        var inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        inflater.inflate(R.layout.v7_2_9_major_column_layout_view, this)
        titleView = findViewById(R.id.major_view_title) as TextView?
        titleViewEn = findViewById(R.id.major_view_title_en) as TextView?
        titleViewIcon = findViewById(R.id.major_view_title_icon) as FontIconView?

        majorRecycler = findViewById(R.id.major_view_recycler_view) as RecyclerView?

    }


    /**
     * A null bean returns at once and leaves whatever the views showed before.
     */
    public fun setMajorData(majorBean: MajorColumnBean.ResultBean?) {
        if (majorBean == null) return
        // A null name is shown as an empty string.
        titleView?.text = majorBean.name ?: ""
        titleViewEn?.text = majorBean.name_en ?: ""
        // If resources cannot be read, the exception is dropped and the icon keeps its previous
        // text.
        try {
            // The name is matched against two fixed literals: the first gives the dress glyph, the
            // second the shirt glyph, and any other name, null included, gives the kids glyph.
            // TextUtils.equals accepts null without throwing.
            if (TextUtils.equals(majorBean.name, "女士")) {
                titleViewIcon?.text = mContext!!.resources.getString(R.string.v7_dress_fill)
            } else if (TextUtils.equals(majorBean.name, "男士")) {
                titleViewIcon?.text = mContext!!.resources.getString(R.string.v7_shirt_fill)
            } else {
                titleViewIcon?.text = mContext!!.resources.getString(R.string.v7_kids_fill)
            }
        } catch (e: Exception) {
        }

        // With a null or empty list the recycler keeps its earlier adapter and layout manager.
        if (majorBean.list != null) {
            if (majorBean.list != null && majorBean.list.size > 0) {
                // The cast requires majorBean.list to be an ArrayList at runtime.
                var adater = MajorColumnAdapter(R.layout.v7_2_9_item_major_coluln_layout, majorBean.list as ArrayList<MajorColumnBean.ResultBean.ListBean?>)
                val manager = LinearLayoutManager(mContext)
                manager.orientation = LinearLayoutManager.HORIZONTAL
                majorRecycler?.layoutManager = manager
                majorRecycler?.adapter = adater
                // The anonymous listener reads majorChooeseListener only when a tap occurs, not
                // when it is created.
                adater.setOnItemClickedListener(object : MajorColumnAdapter.OnItemClickedListener {
                    override fun onMajorClicked(bean: MajorColumnBean.ResultBean.ListBean?) {
                        majorChooeseListener?.onMajorChooeseClicked(bean)
                    }

                })
            }
        }

    }

    /**
     * Only one listener is held, and a new call replaces the previous one.
     */
    public fun setOnMajorChooeseClickedListener(ll: OnMajorChooeseClickedListener) {
        majorChooeseListener = ll
    }


    /**
     * The bean can be null because the adapter's item type is nullable.
     */
    public interface OnMajorChooeseClickedListener {
        fun onMajorChooeseClicked(bean: MajorColumnBean.ResultBean.ListBean?)

    }

    /**
     * Binds each ListBean to a picture and a name, and reports taps through its own listener.
     */
    public class MajorColumnAdapter : BaseQuickAdapter<MajorColumnBean.ResultBean.ListBean?, BaseViewHolder> {
        constructor(resId: Int, list: ArrayList<MajorColumnBean.ResultBean.ListBean?>) : super(resId, list)

        override fun convert(helper: BaseViewHolder?, item: MajorColumnBean.ResultBean.ListBean?) {
            var root = helper?.getView(R.id.major_root) as LinearLayout?
            var image = helper?.getView(R.id.v7_2_9_major_pic) as SimpleDraweeView?
            var name = helper?.getView(R.id.v7_2_9_major_name) as TextView?
            var layout=root?.layoutParams as RecyclerView.LayoutParams
            // The margins are raw pixels, 10 on the left and 10 on the right, so two neighbouring
            // items sit 20 pixels apart.
            layout.setMargins(10,0,10,0)
            ImageLoadUtils.loadImage(image, item?.pic)
            name?.text = item?.name + ""
            // A new click listener is attached on every bind, so a recycled row always reports its
            // current item.
            root?.setOnClickListener(object : View.OnClickListener {
                override fun onClick(p0: View?) {
                    majroListener?.onMajorClicked(item)
                }

            })

        }

        /**
         * Stays null until setOnItemClickedListener is called, and until then taps are ignored.
         */
        private var majroListener: OnItemClickedListener? = null

        public fun setOnItemClickedListener(ll: OnItemClickedListener) {
            majroListener = ll
        }

        public interface OnItemClickedListener {
            fun onMajorClicked(bean: MajorColumnBean.ResultBean.ListBean?)

        }
    }


}
