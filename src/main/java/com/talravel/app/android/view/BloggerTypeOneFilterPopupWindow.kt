/*
 * Shows a full-width popup that lists filter options built from child beans, and reports the
 * option the user taps. A setData call stores the parent key and list key and attaches a fresh
 * adapter. A row tap passes the option's name and id, together with those stored keys, to the
 * registered OnOptionSelectedListener, and then dismisses the popup. The two adapters differ only
 * in which bean field they show and report as the name.
 */
package com.talravel.app.android.view

import android.content.Context
import android.graphics.drawable.BitmapDrawable
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.PopupWindow
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.talravel.app.android.R
import com.talravel.app.android.entity.BloggerFilterAttrBean
import java.util.ArrayList

class BloggerTypeOneFilterPopupWindow : PopupWindow {

    private var mContext: Context? = null

    private var mTypeOneRecycler: RecyclerView? = null

    private var optyionSelListener: OnOptionSelectedListener? = null
    private var mList_key = ""
    private var parentKey = ""
    private var mIsPictures: Boolean? = false

    constructor(context: Context) : super(context) {
        initView(context)
    }

    constructor(context: Context, attributeSet: AttributeSet) : super(context, attributeSet) {
        initView(context)
    }

    /**
     * Runs once from either constructor. It inflates the layout, makes the popup focusable and
     * full width, and looks up the list and background views that later calls rely on.
     */
    private fun initView(context: Context) {
        mContext = context

        val layoutInflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        val popView = layoutInflater.inflate(R.layout.v7_4_4_blogger_type_one_popup_view, null)
        contentView = popView
        isFocusable = true
        isOutsideTouchable = false

        val colorDrawable = BitmapDrawable()
        setBackgroundDrawable(colorDrawable)

        width = ViewGroup.LayoutParams.MATCH_PARENT

        update()

        val blackBg = popView?.findViewById<View>(R.id.layout_bg)
        mTypeOneRecycler = popView?.findViewById(R.id.blogger_type_one_recycler)

        // Tapping the layout_bg view closes the popup without calling the option listener.
        blackBg?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(p0: View?) {
                dismiss()
            }
        })
    }

    /**
     * Returns silently if initView could not find the recycler. Each call replaces the layout
     * manager and adapter, so only the latest list is shown. For example, with name "color" and
     * list_key "k", tapping a row whose tag_name is "red" and id is "3" reports ("red", "3",
     * "color", "k").
     */
    fun setDataList(item: ArrayList<BloggerFilterAttrBean.ResultBean.ChildBean>, name: String?, list_key: String?) {
        if (mTypeOneRecycler == null || mContext == null) {
            return
        }

        // 父标签的字段名
        parentKey = name ?: ""
        // A null argument becomes an empty string, so the listener always receives non-null keys.
        mList_key = list_key ?: ""

        val layoutManager = LinearLayoutManager(mContext)
        layoutManager.orientation = LinearLayoutManager.VERTICAL
        mTypeOneRecycler?.layoutManager = layoutManager
        val adapter = TypeOneAdapter(R.layout.v7_4_4_type_one_item, item)
        adapter.setOnItemFilterClickedListener(object : TypeOneAdapter.OnItemFilterClickedListener {
            override fun onOptionSelected(name: String, id: String) {
                optyionSelListener?.onOptionSelected(name, id, parentKey, mList_key)
                dismiss()
            }
        })
        mTypeOneRecycler?.adapter = adapter
    }

    /**
     * Works the same as setDataList, but uses TypeOneAdapterC, so rows show and report the bean's
     * name field instead of tag_name.
     */
    fun setDataListClothes(item: ArrayList<BloggerFilterAttrBean.ResultBean.ChildBean>, name: String?, list_key: String?) {
        if (mTypeOneRecycler == null || mContext == null) {
            return
        }

        // 父标签的字段名
        parentKey = name ?: ""
        mList_key = list_key ?: ""

        val layoutManager = LinearLayoutManager(mContext)
        layoutManager.orientation = LinearLayoutManager.VERTICAL
        mTypeOneRecycler?.layoutManager = layoutManager
        val adapter = TypeOneAdapterC(R.layout.v7_4_4_type_one_item, item)
        adapter.setOnItemFilterClickedListener(object : TypeOneAdapterC.OnItemFilterClickedListener {
            override fun onOptionSelected(name: String, id: String) {
                optyionSelListener?.onOptionSelected(name, id, parentKey, mList_key)
                dismiss()
            }
        })
        mTypeOneRecycler?.adapter = adapter
    }

    /**
     * Only one listener is kept, and each call replaces the previous one. The field is read when a
     * row is clicked, so it can be set before or after a setData call.
     */
    fun setOnOptionSelectedListener(ll: OnOptionSelectedListener) {
        optyionSelListener = ll
    }

    fun setIsPicture(mIsPicture: Boolean?) {
        mIsPictures = mIsPicture
    }

    /**
     * Binds each ChildBean's tag_name to a row and forwards row clicks to its single listener.
     */
    class TypeOneAdapter(resId: Int, dataList: ArrayList<BloggerFilterAttrBean.ResultBean.ChildBean>) :
            BaseQuickAdapter<BloggerFilterAttrBean.ResultBean.ChildBean, BaseViewHolder>(resId, dataList) {

        private var listener: OnItemFilterClickedListener? = null

        override fun convert(helper: BaseViewHolder?, item: BloggerFilterAttrBean.ResultBean.ChildBean?) {
            helper?.setText(R.id.name, "${item?.tag_name}")

            // Each bind sets a new click listener on the row view, so a recycled view reports the
            // item it currently shows. Missing tag_name or id values are sent as empty strings.
            helper?.getView<LinearLayout>(R.id.item_layout)?.setOnClickListener(object : View.OnClickListener {
                override fun onClick(p0: View?) {
                    listener?.onOptionSelected(item?.tag_name ?: "", item?.id ?: "")
                }
            })
        }

        fun setOnItemFilterClickedListener(ll: OnItemFilterClickedListener) {
            listener = ll
        }

        interface OnItemFilterClickedListener {
            fun onOptionSelected(name: String, id: String)
        }
    }

    /**
     * Same as TypeOneAdapter, but binds and reports the bean's name field rather than tag_name.
     */
    class TypeOneAdapterC(resId: Int, dataList: ArrayList<BloggerFilterAttrBean.ResultBean.ChildBean>) :
            BaseQuickAdapter<BloggerFilterAttrBean.ResultBean.ChildBean, BaseViewHolder>(resId, dataList) {

        private var listener: OnItemFilterClickedListener? = null

        override fun convert(helper: BaseViewHolder?, item: BloggerFilterAttrBean.ResultBean.ChildBean?) {
            helper?.setText(R.id.name, "${item?.name}")

            helper?.getView<LinearLayout>(R.id.item_layout)?.setOnClickListener(object : View.OnClickListener {
                override fun onClick(p0: View?) {
                    listener?.onOptionSelected(item?.name ?: "", item?.id ?: "")
                }
            })
        }

        fun setOnItemFilterClickedListener(ll: OnItemFilterClickedListener) {
            listener = ll
        }

        interface OnItemFilterClickedListener {
            fun onOptionSelected(name: String, id: String)
        }
    }


    /**
     * Receives the chosen option's name and id, plus the parentKey and list_key from the most
     * recent setData call.
     */
    interface OnOptionSelectedListener {
        fun onOptionSelected(name: String, id: String, parentKey: String, list_key: String)
    }
}
