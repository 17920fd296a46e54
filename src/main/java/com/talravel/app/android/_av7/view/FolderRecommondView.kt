/*
 * Shows a vertical list of recommendation items that the caller passes in at construction. Each
 * constructor stores its arguments first and then calls initView. initView inflates the layout
 * into this view, then hands the list, the try flag and the channel id to FolderRecommendAdapter.
 * Any exception thrown while the view is built is swallowed, so the view can end up empty.
 * showBottomLine shows or hides a divider taken from the inflated layout.
 */
package com.talravel.app.android._av7.view

import android.content.Context
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout

import com.talravel.app.android.R
import com.talravel.app.android._av7.adapter.ColumnSectionAdapterV7
import com.talravel.app.android._av7.adapter.FolderRecommendAdapter
import com.talravel.app.android._av7.domain.RecommendBean
import com.talravel.app.android.utils.LogUtils

/**
 * 文件夹详情页推荐列表视图
 */
class FolderRecommondView : LinearLayout {
    private var mRecyclerView: RecyclerView? = null
    private var mRecuslt: ArrayList<RecommendBean.ResultBean>? = null
    private var mChannleId:String?=""
    private var mContext: Context? = null
    private var bottomLine: LinearLayout? = null
    private var adapter: ColumnSectionAdapterV7? = null
    private var mHistoryId: String? = null
    private var mIsTry: String? = null


   /**
    * This constructor never sets mIsTry or mChannleId, so initView hands empty strings to the
    * adapter for both.
    */
   constructor(context: Context,  attr:AttributeSet,result: ArrayList<RecommendBean.ResultBean>):super(context,attr){
       this.mRecuslt = result
       this.mContext = context
       try {
           initView(mContext!!)
       } catch (e: Exception) { }
   }

    /**
     * The fields are assigned before initView because initView reads them. The log line runs even
     * if initView failed.
     */
    constructor(context: Context, result: ArrayList<RecommendBean.ResultBean>,isTry: String,channleId: String?) : super(context) {
        this.mRecuslt = result
        this.mContext = context
        this.mIsTry = isTry
        this.mChannleId=channleId
        try {
            initView(mContext!!)
        } catch (e: Exception) { }
        LogUtils.e("FolderRecommondView---try:  >" + mIsTry)
    }


    private fun initView(mContext: Context) {
        // With a null list nothing is inflated, so mRecyclerView and bottomLine stay null and
        // showBottomLine has no effect.
        if (mRecuslt == null) return
        // Uses the view's own context property rather than the parameter of the same name.
        val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        inflater.inflate(R.layout.v7_folder_details_recommend_layout, this)

        mRecyclerView = findViewById(R.id.v7_folder_details_recycler_recom) as RecyclerView?
        bottomLine = findViewById(R.id.attach_bottom_line) as LinearLayout?

        val manager = LinearLayoutManager(mContext)
        manager.orientation = LinearLayoutManager.VERTICAL
        mRecyclerView?.layoutManager = manager

        // Null values become empty defaults so the adapter always gets non-null arguments.
        var list = if (mRecuslt == null) ArrayList() else mRecuslt!!
        var trys=if (mIsTry == null) "" else mIsTry!!
        var channelId=if (mChannleId==null)"" else mChannleId!!
        val adaper = FolderRecommendAdapter(R.layout.v7_item_recommend_adpter_layout, list,trys, channelId)
        mRecyclerView?.adapter = adaper

        adaper.notifyItem()


    }


    /**
     * GONE is used instead of INVISIBLE, so the hidden line takes no layout space.
     */
    fun showBottomLine(show: Boolean) {


        if (show) {
            bottomLine?.visibility = View.VISIBLE
        } else {
            bottomLine?.visibility = View.GONE
        }
    }

}
