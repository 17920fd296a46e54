/*
 * Shows a full-width popup with a vertical list of filter options for one category and passes the
 * tapped option on to a listener, together with the keys stored by the last data call. Call
 * setDataList or setDataListClothes to install the list, and setOnOptionSelectedListener before a
 * tap so the tap is forwarded. The two setters differ only in their adapter: TypeOneAdapter shows
 * tag_name, while TypeOneAdapterC shows name and highlights one tapped id. After a tap the popup
 * forwards the choice and then dismisses itself; tapping back_layout only dismisses it.
 */
package com.talravel.app.android.view

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.BitmapDrawable
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.OrientationHelper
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

/**
 * 选择品牌1级页面 通用主页popupWindow
 */
class BloggerTypeOneFilterPopupWindowBrand : PopupWindow {

    private var mContext: Context? = null
    private var mTypeOneRecycler: RecyclerView? = null
    private var optyionSelListener: OnOptionSelectedListener? = null
    /**
     * Both keys start empty and are replaced on each data call; every forwarded selection carries
     * the values from the latest call.
     */
    private var mList_key = ""
    private var parentKey = ""
    private var mIsPictures: Boolean? = false

    fun setIsPicture(mIsPicture: Boolean?) {
        this.mIsPictures = mIsPicture
    }


    constructor(context: Context) : super(context) {
        initView(context)
    }

    constructor(context: Context, attributeSet: AttributeSet) : super(context, attributeSet) {
        initView(context)
    }


    private fun initView(context: Context) {
        this.mContext = context
        // Inflated with a null parent, so the root layout's own layout params are not applied; the
        // width is set below instead.
        val view = (context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater).inflate(R.layout.v7_4_4_blogger_type_one_popup_view, null)
        contentView = view
        isFocusable = true
        isOutsideTouchable = false
        setBackgroundDrawable(BitmapDrawable())
        width = ViewGroup.LayoutParams.MATCH_PARENT
        // Applies the changed focus, touch, background and width settings to the window.
        update()
        val backLayout = view?.findViewById(R.id.back_layout) as View?
        this.mTypeOneRecycler = view?.findViewById(R.id.blogger_type_one_recycler) as RecyclerView?
        backLayout?.setOnClickListener { dismiss()
        }
    }

    fun setDataList(item: ArrayList<BloggerFilterAttrBean.ResultBean.ChildBean>,name: String?, list_key: String? ) {
        val context = this.mContext
        // If the recycler was not found or no context was stored, the call does nothing and the
        // list stays as it was.
        if (mTypeOneRecycler != null && context != null) {
            // A null name or list_key is stored as an empty string, so the listener never receives
            // null keys.
            this.parentKey = name?:""
            this.mList_key = list_key?:""

            val linearLayoutManager = LinearLayoutManager(context)
            linearLayoutManager.orientation = OrientationHelper.VERTICAL
            mTypeOneRecycler?.layoutManager = linearLayoutManager

            // Each call builds a new adapter and replaces the old one, so any highlight held by an
            // earlier adapter is lost.
            val typeOneAdapter = TypeOneAdapter(R.layout.v7_4_4_type_one_item,item)
            typeOneAdapter.setOnItemFilterClickedListener(object : TypeOneAdapter.OnItemFilterClickedListener {
                override fun onOptionSelected(name: String, id: String) {
                    // The option's name and id are joined with parentKey and mList_key as they
                    // stand when the tap happens, not when the adapter was built.
                    optyionSelListener?.onOptionSelected(name, id, parentKey,mList_key)
                    dismiss()
                }
            })
            mTypeOneRecycler?.adapter = typeOneAdapter

        }
    }

    fun setDataListClothes(item: ArrayList<BloggerFilterAttrBean.ResultBean.ChildBean>,name: String?, list_key: String? ) {
        val context = this.mContext
        if (mTypeOneRecycler != null && context != null) {
            this.parentKey = name?:""
            this.mList_key = list_key?:""

            val linearLayoutManager = LinearLayoutManager(context)
            linearLayoutManager.orientation = OrientationHelper.VERTICAL
            mTypeOneRecycler?.layoutManager = linearLayoutManager

            val typeOneAdapter = TypeOneAdapterC(R.layout.v7_4_4_type_one_item,item)
            typeOneAdapter.setOnItemFilterClickedListener(object : TypeOneAdapterC.OnItemFilterClickedListener {
                override fun onOptionSelected(name: String, id: String) {
                    optyionSelListener?.onOptionSelected(name, id, parentKey,mList_key)
                    dismiss()
                }
            })
            mTypeOneRecycler?.adapter = typeOneAdapter

        }
    }


    fun setOnOptionSelectedListener(ll: OnOptionSelectedListener) {
        this.optyionSelListener = ll
    }


    class TypeOneAdapter(resId: Int,dataList: ArrayList<BloggerFilterAttrBean.ResultBean.ChildBean>)
        : BaseQuickAdapter<BloggerFilterAttrBean.ResultBean.ChildBean, BaseViewHolder>(resId,dataList) {

        private var lls: OnItemFilterClickedListener? = null
        private var positionList: ArrayList<String> = arrayListOf()
        /**
         * The string template turns a null item or tag_name into the text "null" on screen.
         */
        override fun convert(helper: BaseViewHolder?, item: BloggerFilterAttrBean.ResultBean.ChildBean?) {
            helper?.setText(R.id.name,"${item?.tag_name}")
            val backLayout = helper?.getView<LinearLayout>(R.id.parent_view)
            backLayout?.setOnClickListener {
                if(lls != null){
                    // A null tag_name or id is sent as an empty string.
                    lls?.onOptionSelected(item?.tag_name ?: "",item?.id ?: "")
                }
            }
        }
        fun setOnItemFilterClickedListener(ll: OnItemFilterClickedListener) {
            this.lls = ll
        }
        interface OnItemFilterClickedListener {
            fun onOptionSelected(name: String,id: String)
        }
    }

    class TypeOneAdapterC(resId: Int,dataList: ArrayList<BloggerFilterAttrBean.ResultBean.ChildBean>)
        : BaseQuickAdapter<BloggerFilterAttrBean.ResultBean.ChildBean, BaseViewHolder>(resId,dataList) {

        private var lls: OnItemFilterClickedListener? = null
        /**
         * Holds at most one id, because a tap on a new item clears the list before adding.
         */
        private var positionList: ArrayList<String> = arrayListOf()

        override fun convert(helper: BaseViewHolder?, item: BloggerFilterAttrBean.ResultBean.ChildBean?) {
            helper?.setText(R.id.name,"${item?.name}")
            val backLayout = helper?.getView<LinearLayout>(R.id.parent_view)
            // Each bind sets a new click listener, so a recycled row always acts on the item it
            // currently shows.
            backLayout?.setOnClickListener {
                // 单选，再次点击取消选中
                if(positionList.contains(item?.id)){
                    positionList.remove(item?.id)
                }else{
                    positionList.clear()
                    positionList.add(item?.id?:"")
                }
                if(lls != null){
                    lls?.onOptionSelected(item?.name ?: "",item?.id ?: "")
                }
                // Rebinds every row so the row that was highlighted before goes back to black.
                notifyDataSetChanged()
            }

            // The colour is set on every bind because row views are recycled and would otherwise
            // keep another item's colour.
            if(positionList.contains(item?.id)){
                helper?.setTextColor(R.id.name, Color.RED)
            }else{
                helper?.setTextColor(R.id.name, Color.parseColor("#000000"))
            }

        }
        fun setOnItemFilterClickedListener(ll: OnItemFilterClickedListener) {
            this.lls = ll
        }

        interface OnItemFilterClickedListener {
            fun onOptionSelected(name: String,id: String)
        }
    }



    /**
     * Receives the option name and id, then the category name and list key that were passed to the
     * data setter.
     */
    interface OnOptionSelectedListener {
        fun onOptionSelected(name: String,id: String,parentKey: String, list_key: String )
    }

}
