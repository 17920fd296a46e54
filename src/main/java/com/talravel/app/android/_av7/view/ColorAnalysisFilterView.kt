/*
 * Shows a filter header row with the chosen option's name and an arrow icon, and tapping it asks a
 * listener to open or close the option list. setDataS or setDataShoes load options into
 * mResultList, set the title from the entry flagged as default, and report that default through
 * the listener. For that reason setOnItemOpenClickedListener must be called before loading data,
 * or the default is never reported. setDataS also adds a synthetic "all" entry at the front and a
 * "more" entry at the end. isOpen tracks the arrow state, and the reset methods all set it back to
 * closed.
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

class ColorAnalysisFilterView : LinearLayout{

    private lateinit var mContext: Context
    private var rootViews: LinearLayout? = null
    private var titleName: TextView?=null
    private var arrowIcon:FontIconView?=null
    private var mLine:View?=null
    var mBean: ColorAnalysisFilterBean.ResultBean?=null
    constructor(context: Context) : super(context){
        initView(context)
    }

    constructor(context: Context,attributeSet: AttributeSet) :super(context,attributeSet){
        initView(context)
    }

    private var listener:OnItemOpenClickedListener?=null

    private var isOpen = false

    private var isCanBeDelete = false
    /**
     * These options are passed to the listener on open, and they are only ever appended to, so
     * loading data twice duplicates every entry.
     */
    private var mResultList:ArrayList<ColorAnalysisFilterBean.ResultBean.ListBean> = arrayListOf()

    private fun initView(context: Context) {
        mContext = context
        var inflater: LayoutInflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        var itemView = inflater.inflate(R.layout.v7_2_5_analysis_filter_layout, this)
        rootViews = itemView.findViewById(R.id.v7_2_5_analysis_filter_root)
        titleName = itemView.findViewById(R.id.v7_2_5_analysis_filter_title)
        arrowIcon = itemView.findViewById(R.id.v7_2_5_analysis_filter_icon)
        mLine = itemView.findViewById(R.id.line)
        rootViews?.setOnClickListener(object : OnClickListener {
            override fun onClick(v: View?) {

                // a single option without "more" or "all" entries cannot be opened
                if (mBean?.list!=null&&mBean?.list?.size == 1&& TextUtils.equals(mBean?.is_more ,"0")&& TextUtils.equals(mBean?.has_change,"0")){
                    return
                }
                // setDataS and setDataShoes hide the arrow for a single option that cannot expand.
                // This check covers setDataShoes, whose flags the string test above does not read.
                if (arrowIcon?.visibility==GONE){
                    return
                }

                if (!isOpen){
                    arrowIcon?.text = resources?.getText(R.string.v7_arrow_up)
                    // The tag is Any?, so an unset tag is passed as the string "null".
                    listener?.onItemOpen(mResultList,tag.toString())
                    isOpen = true
                }else{
                    // The listener closes the list first, then the arrow and isOpen are reset.
                    listener?.closeFilter()
                    releaseIcon()

                }


            }

        })
    }

    fun releaseIcon(){
        arrowIcon?.text = resources?.getText(R.string.v7_arrow_down)
        isOpen=false
    }


    fun setDataS(bean: ColorAnalysisFilterBean.ResultBean){
        mBean = bean
        // A null or empty list leaves the title, the arrow and mResultList unchanged.
        if (bean.list!= null&&bean.list.isNotEmpty()){
            mResultList.addAll(bean.list)

            // isCanBeDelete is set before the default scan so the listener receives it together
            // with the default.
            if (bean.list.size == 1&& TextUtils.equals(bean.is_more ,"0")&& TextUtils.equals(bean.has_change,"0")){
                arrowIcon?.visibility = GONE
                isCanBeDelete = true
            }


            var isDefault = false
            // Only the first entry with is_default "1" is used. The scan runs before the synthetic
            // entries are added, so they can never be chosen as the default.
            for (item in mResultList){
                if (TextUtils.equals(item.is_default,"1")){
                    isDefault = true
                    titleName?.text = item.name
                    listener?.onDefaultIdChooese(item.pid,item.id?:"",item.name?:"",isCanBeDelete)
                    break
                }
            }

            // Example: with has_change "1", two options and no default, the "all" entry goes to
            // index 0 with the bean's id as pid, and the title shows its label. If a default was
            // found, the title keeps the default's name.
            if (TextUtils.equals(bean.has_change,"1")){
                val listBean  = ColorAnalysisFilterBean.ResultBean.ListBean()
                listBean.name= "所有${bean.name}"
                listBean.id= "all"
                listBean.pid= bean.id?:""
                mResultList.add(0,listBean)
                if (!isDefault){
                    titleName?.text = listBean.name
                }
            }

            // The "more" entry is appended last with id "more", so the listener can tell it apart
            // from real options.
            if (TextUtils.equals(bean.is_more,"1")){

                val listBean  = ColorAnalysisFilterBean.ResultBean.ListBean()
                listBean.name= "查看更多"
                listBean.id= "more"
                listBean.pid=bean.id?:""
                mResultList.add(listBean)
            }
        }
    }
    fun setDataShoes(bean: ColorAnalysisFilterBean.ResultBean){
        mBean = bean
        if (bean.value!= null&&bean.value.isNotEmpty()){
            mResultList.addAll(bean.value)
            // Null boolean flags count as false, so a single option with both flags null hides the
            // arrow. This path adds no synthetic entries.
            if (bean.value.size == 1 && bean.is_more_android != true && bean.has_change_android != true){
                arrowIcon?.visibility = GONE
                isCanBeDelete = true
            }

            for (item in mResultList){
                if (TextUtils.equals(item.is_default,"1")){
                    titleName?.text = item.name
                    listener?.onDefaultIdChooese(item.pid,item.id?:"",item.name?:"",isCanBeDelete)
                    // The method returns on the first default, and if none is flagged the title
                    // stays unchanged.
                    return

                }
            }
        }
    }

    fun setOnItemOpenClickedListener(ll:OnItemOpenClickedListener){
        this.listener = ll
    }

    fun setHideLine() {
        mLine?.visibility= GONE
    }

    fun setFitlerText(bean:ColorAnalysisFilterBean.ResultBean.ListBean){

        titleName?.text = bean.name
        arrowIcon?.text = resources?.getText(R.string.v7_arrow_down)
        isOpen=false
    }

    fun setFitlerText(text: String){

        titleName?.text = text
        arrowIcon?.text = resources?.getText(R.string.v7_arrow_down)
        isOpen=false
    }

    fun releaseIconAndText(){

        arrowIcon?.text = resources?.getText(R.string.v7_arrow_down)
        isOpen=false
        titleName?.text = "请选择"
    }


    /**
     * Looks up get.id among the loaded entries, including any synthetic ones, and shows the
     * matching entry's name. With no match, the title becomes get.name only when is_more is "1",
     * and otherwise the old title stays. A null get also leaves the arrow state untouched.
     */
    fun setFilterText(get:MoreFiterBean?,pid:String) {

        if (get==null){
            return
        }

         arrowIcon?.text = resources?.getText(R.string.v7_arrow_down)
         isOpen=false
        var isEq = false
        if (mResultList!=null&& mResultList.isNotEmpty()){
            for (item in mResultList){
                if (TextUtils.equals(item.id,get.id)){
                    titleName?.text = item.name
                    isEq = true
                    break
                }
            }
        }
        if (!isEq){
            if (TextUtils.equals(mBean?.is_more,"1")){
                titleName?.text= get.name
            }
        }
    }


    /**
     * onItemOpen receives the full list with any synthetic entries plus the view's tag.
     * onDefaultIdChooese fires only while data is being loaded.
     */
    interface OnItemOpenClickedListener{
        fun onItemOpen(list:ArrayList<ColorAnalysisFilterBean.ResultBean.ListBean>,tag:String)
        fun closeFilter()

        fun onDefaultIdChooese(pid:String,id:String,name:String,isCanBeDelete:Boolean)
    }
}
