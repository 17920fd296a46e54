/*
 * A tappable filter row with a title and an up/down arrow that reports open and close taps to a
 * listener. setDataS or setDataShoes stores the bean and appends its options to mResultList; a tap
 * while closed passes that list and the view's tag to onItemOpen. A tap while open calls
 * closeFilter and resets the arrow. The setFitlerText, setFilterText and releaseIconAndText
 * methods show the chosen option after selection and also return the row to closed. The listener
 * must be registered before setDataShoes, or the default choice is never reported.
 */
package com.talravel.app.android._av7.view

import com.talravel.app.android.view.FontIconView
import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import com.talravel.app.android.R
import com.talravel.app.android._av7.domain.ColorAnalysisFilterBean
import com.talravel.app.android._av7.domain.MoreFiterBean

/**
 * 色彩分析筛选项：标题 + 展开/收起箭头
 */
class ColorAnalysisFilterViewNew : LinearLayout {
    private var mLine: View? = null
    private var mContext: Context? = null
    private var titleName: TextView? = null
    private var rootViews: LinearLayout? = null
    private var arrowIcon: com.talravel.app.android.view.FontIconView? = null
    private var isOpen: Boolean = false
    /**
     * Options are only appended, never cleared here, so loading data twice keeps the first batch
     * in front.
     */
    private var mResultList: java.util.ArrayList<com.talravel.app.android._av7.domain.ColorAnalysisFilterBean.ResultBean.ListBean> = java.util.ArrayList()
    private var listener: com.talravel.app.android._av7.view.ColorAnalysisFilterViewNew.OnItemOpenClickedListener? = null
    var mBean: com.talravel.app.android._av7.domain.ColorAnalysisFilterBean.ResultBean? = null

    constructor(context: Context) : super(context) {
        initView(context)
    }

    constructor(context: Context, attributeSet: AttributeSet) : super(context, attributeSet) {
        initView(context)
    }

    /**
     * Set to true when the row holds one fixed option; setDataShoes passes it on through
     * onDefaultIdChooese.
     */
    private var isCanBeDelete = false
    private fun initView(context: Context) {
        mContext = context
        val infalteService = mContext!!.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        infalteService.inflate(R.layout.v7_2_5_analysis_filter_layout, this)
        rootViews = findViewById(R.id.v7_2_5_analysis_filter_root)
        titleName = findViewById(R.id.v7_2_5_analysis_filter_title)
        arrowIcon = findViewById(R.id.v7_2_5_analysis_filter_icon)
        mLine = findViewById(R.id.line)
        this.rootViews?.setOnClickListener {
            // A tap does nothing for a single option with is_more and has_change both "0", or when
            // the arrow is hidden. The hidden-arrow check also covers the setDataShoes case, which
            // uses the boolean Android flags.
            if (!(mBean != null && mBean?.list != null
                            && mBean?.list?.size == 1 && TextUtils.equals(mBean?.is_more, "0")
                            && TextUtils.equals(mBean?.has_change, "0")) && !(arrowIcon != null && arrowIcon!!.visibility == View.GONE)) {
                if (!this.isOpen) {
                    this.arrowIcon?.text = resources?.getText(R.string.v7_arrow_up)
                    // If no tag was set, the listener receives the string "null".
                    this.listener?.onItemOpen(mResultList, tag.toString())
                    this.isOpen = true
                } else {
                    // The listener is told first, and then the arrow and isOpen are reset through
                    // releaseIcon.
                    this.listener?.closeFilter()
                    releaseIcon()
                }
            }
        }
    }

    fun releaseIcon() {
        arrowIcon?.text = resources?.getText(R.string.v7_arrow_down)
        isOpen = false
    }

    fun setDataS(bean: ColorAnalysisFilterBean.ResultBean) {
        mBean = bean
        if (bean.list != null && bean.list.isNotEmpty()) {
            mResultList.addAll(bean.list)
            // For example, one option with is_more "0" and has_change "0" hides the arrow. With
            // two options, or with is_more "1", the arrow stays visible.
            if (bean.list.size == 1 && TextUtils.equals(bean.is_more, "0") && TextUtils.equals(bean.has_change, "0")) {
                //               选择框内只有1个选项且有数据，图标不可点击
                arrowIcon?.visibility = GONE
                isCanBeDelete = true
            }
            // Takes the first accumulated entry, which may come from an earlier load. A null name
            // shows as "null".
            titleName?.text = mResultList[0]?.name + ""
        }
    }
    fun setDataShoes(bean: ColorAnalysisFilterBean.ResultBean) {
        mBean = bean
        if (bean.value != null && bean.value.isNotEmpty()) {
            mResultList.addAll(bean.value)
            if (bean.value.size == 1 && bean.is_more_android != true && bean.has_change_android != true) {
                //               选择框内只有1个选项且有数据，图标不可点击
                arrowIcon?.visibility = GONE
               isCanBeDelete = true
            }
      mResultList.forEach {
          // Only the first entry with is_default "1" sets the title and notifies the listener. If
          // no entry is marked, the title and listener are left untouched.
          if (TextUtils.equals(it.is_default,"1")){
              titleName?.text=it.name
              listener?.onDefaultIdChooese(it.pid,it.id?:"",it.name?:"",isCanBeDelete)
              // This return exits setDataShoes itself, not just the forEach lambda.
              return//找到默认项后返回
          }
      }
        }
    }

    fun setOnItemOpenClickedListener(ll: OnItemOpenClickedListener) {
        this.listener = ll
    }

    interface OnItemOpenClickedListener {
        fun onItemOpen(list: ArrayList<ColorAnalysisFilterBean.ResultBean.ListBean>, tag: String)
     fun closeFilter()
        fun  onDefaultIdChooese(pid:String,id:String,name:String,isCanBeDelete:Boolean)
    }

    fun setHideLine() {
        mLine?.visibility = GONE
    }

    fun setFitlerText(bean: ColorAnalysisFilterBean.ResultBean.ListBean) {
        titleName?.text = bean.name
        arrowIcon?.text = resources?.getText(R.string.v7_arrow_down)
        isOpen = false
    }

    fun setFitlerText(text: String) {
        titleName?.text = text
        arrowIcon?.text = resources?.getText(R.string.v7_arrow_down)
        isOpen = false
    }
    fun releaseIconAndText(){
        arrowIcon?.text = resources?.getText(R.string.v7_arrow_down)
        isOpen = false
        titleName?.text = "请选择"
    }
    fun setFilterText(get: MoreFiterBean?,pid:String) {
        if (get == null) return
        arrowIcon?.text = resources?.getText(R.string.v7_arrow_down)
        isOpen = false
        var isDefault = false//是否在列表中找到对应选项
        if (mResultList.isNotEmpty()) {
            // The row's own options are matched by id. If one matches, its name wins over the name
            // carried by get.
            for (it in mResultList) {
                if (TextUtils.equals(it.id, get.id)) {
                    titleName?.text = it.name
                    isDefault = true
                    break
                }
            }
        }
     // If no option matched, get's name is used only when is_more is "1". Otherwise the previous
     // title stays.
     if (!isDefault&&TextUtils.equals(mBean?.is_more,"1")){
         titleName?.text = get.name
     }
    }

}
