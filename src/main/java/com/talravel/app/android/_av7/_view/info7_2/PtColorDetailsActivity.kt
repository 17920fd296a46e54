/*
 * Shows a horizontally swiping, one-item-at-a-time list of color entries and lets the user save a
 * snapshot of it or open a color search for the entry in view. initData reads the channel and
 * start position from the launching Intent, takes the entry list from WeakDataHolder under
 * "pt_color_data", and builds the pager only if that lookup returns something. A scroll listener
 * keeps pastVisiblesItems in step with the snapped item, and the filter button reads that index to
 * choose whose fields go into the search Intent. PtColorVPAdapter fills each page with a
 * background color, a name and a code-plus-hex label.
 */
package com.talravel.app.android._av7._view.info7_2

import android.content.Intent
import android.graphics.Color
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.PagerSnapHelper
import android.support.v7.widget.RecyclerView
import android.text.TextUtils
import android.widget.LinearLayout
import android.widget.TextView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.talravel.app.android.R
import com.talravel.app.android._av7._view.utils.PrintlnUtils
import com.talravel.app.android._av7.domain.PtColorListBean
import com.talravel.app.android.base.BaseActivity
import com.talravel.app.android.utils.AsynDownLoagPic
import com.talravel.app.android.utils.ImageUtils
import com.talravel.app.android.utils.WeakDataHolder

import kotlinx.android.synthetic.main.v7_2_pt_color_details_layout.*

import java.util.ArrayList

class PtColorDetailsActivity : BaseActivity() {
    override fun setLayout(): Int= R.layout.v7_2_pt_color_details_layout

    override fun initView() {

    }
    /**
     * Entries shown by the pager; stays null when the holder returns nothing, and then the filter
     * button does nothing.
     */
    private var dataList: ArrayList<PtColorListBean.ResultBean.ListBean.DataBean>? = null

    private var linearLayoutManager: LinearLayoutManager? = null

    /**
     * Index of the entry treated as current: set from the start position, then from the first
     * visible position each time scrolling settles.
     */
    private var pastVisiblesItems: Int = 0
    override fun initData() {
        mChannelId = intent?.getStringExtra("channel")
        // The position extra defaults to 0 when absent; mPosition is nullable only because intent
        // is read through a safe call.
        mPosition = intent?.getIntExtra("position",0)
        try{
            // The list is not carried in the Intent but fetched from the shared holder; if the
            // stored object is not an ArrayList the cast throws, the catch swallows it, and
            // dataList stays null with no pager built.
            val data = WeakDataHolder.getInstance().getData("pt_color_data")
            if (data != null) {
                dataList = data as ArrayList<PtColorListBean.ResultBean.ListBean.DataBean>?
                initViewPagerData(dataList)
            }
        }catch (e:Exception){}
        save_pic_pantong?.setOnClickListener{
            if(pt_color_pager != null){
                if(pt_color_pager.adapter != null){
                    // Renders the pager as it currently stands into a bitmap, so the saved image
                    // is whatever part of the list is on screen.
                    val bitmap = ImageUtils.view2Bitmap(pt_color_pager)
                    var asynSaveImg =  AsynDownLoagPic(mContext)
                    asynSaveImg!!.saveImageToGallery(mContext, bitmap)

                }
            }

        }
        pan_tong_details_back?.setOnClickListener{
            finish()
        }
        /**
         * 色彩搜索按钮监听
         */
        pan_tong_details_filter_contianer?.setOnClickListener {
            // The size check keeps an index left from an earlier list or scroll from reaching past
            // the end; with no data the click is ignored.
            if (dataList != null && dataList!!.isNotEmpty() && pastVisiblesItems < dataList!!.size) {
                val dataBean = dataList!![pastVisiblesItems]
                val intent = Intent(this@PtColorDetailsActivity, PanTongSearchColorNewActivity::class.java)
                intent.putExtra("pan_tong_rgb", dataBean.color_rgbhex)
                intent.putExtra("pan_tong_rgb_int", dataBean.color_rgb)
                intent.putExtra("pan_tong_name", dataBean.code)
                intent.putExtra("pan_tong_title", dataBean.name)
                intent.putExtra("channel", mChannelId)
                intent.putExtra("type", "3")
                startActivity(intent)
            }
        }
    }

    /**
     * 创建pager适配器
     */
    private fun initViewPagerData(dataList: ArrayList<PtColorListBean.ResultBean.ListBean.DataBean>?) {

        // PagerSnapHelper makes every fling settle on a single item, so the horizontal
        // RecyclerView behaves as a pager.
        val snapHelper = PagerSnapHelper()
        snapHelper.attachToRecyclerView(pt_color_pager)
        linearLayoutManager = LinearLayoutManager(this)
        linearLayoutManager?.orientation = LinearLayoutManager.HORIZONTAL
        pt_color_pager?.layoutManager = linearLayoutManager
        // A null list becomes an empty one because the adapter constructor takes a non-null list.
        pt_color_pager?.adapter = PtColorVPAdapter(R.layout.v7_item_pt_color_details_layout, dataList
                ?: arrayListOf())
        pt_color_pager?.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    // Read only once scrolling stops, so pastVisiblesItems never holds a mid-drag
                    // position; without a layout manager it falls back to 0.
                    pastVisiblesItems = linearLayoutManager?.findFirstVisibleItemPosition() ?: 0
                    PrintlnUtils.pringLog("PtColorDetailsActivity initViewPagerData-->$pastVisiblesItems")
                }
            }

            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {

            }

        })
        // Position 0 needs no jump because pastVisiblesItems already starts at 0; for position 3
        // the list jumps to item 3 without animation and the index is set here directly so the
        // filter button targets entry 3 before any scroll event.
        if ((mPosition?:-1) > 0){
            pt_color_pager?.scrollToPosition(mPosition?:0)
            pastVisiblesItems = mPosition?:0
        }
    }
    /**
     * Binds one entry per page of R.layout.v7_item_pt_color_details_layout.
     */
    class PtColorVPAdapter(res: Int, list: java.util.ArrayList<PtColorListBean.ResultBean.ListBean.DataBean>)
        : BaseQuickAdapter<PtColorListBean.ResultBean.ListBean.DataBean, BaseViewHolder>(res, list) {
        override fun convert(helper: BaseViewHolder?, item: PtColorListBean.ResultBean.ListBean.DataBean?) {
            val view = helper?.getView<LinearLayout>(R.id.rootView_pt_co)
            val tv_name_zh = helper?.getView<TextView>(R.id.tv_name_zh)
            val tv_color = helper?.getView<TextView>(R.id.tv_color)
            // The hex may come with or without a leading #, so "1A2B3C" is prefixed to "#1A2B3C"
            // before parsing; a value Color.parseColor rejects is swallowed and the page keeps the
            // background it already had.
            if(!TextUtils.isEmpty(item?.color_rgbhex)){
                try{
                    if(item?.color_rgbhex!!.startsWith("#")){
                        view?.setBackgroundColor(Color.parseColor(item.color_rgbhex))
                    }else{
                        view?.setBackgroundColor(Color.parseColor("#"+item.color_rgbhex))
                    }
                }catch (e:Exception){

                }
            }
            // Falls back to name when name_zh is null or empty; a null name is shown as the text
            // "null" by the string template.
            if (!TextUtils.isEmpty(item?.name_zh)){
                tv_name_zh?.text = "${item?.name_zh}"
            }else{
                tv_name_zh?.text = "${item?.name}"
            }
            // Label is code, two spaces, then the hex with exactly one #, e.g. code "A1" and hex
            // "1A2B3C" give "A1  #1A2B3C".
            if(!TextUtils.isEmpty(item?.color_rgbhex)){
                if(item?.color_rgbhex!!.startsWith("#")){
                    tv_color?.text = "${item.code}"+"  "+"${item.color_rgbhex}"
                }else{
                    tv_color?.text = "${item.code}"+"  "+"#"+"${item.color_rgbhex}"
                }
            }else{
                // With no hex the label still ends in a bare "#", as in "A1  #".
                tv_color?.text = "${item?.code}"+"  "+"#"+"${item?.color_rgbhex ?: ""}"
            }
        }
    }

    /**
     * Start position from the Intent, read by initViewPagerData to decide the initial jump.
     */
    private var mPosition: Int? = 0
    private var mChannelId: String? = ""
    override fun initPresenter() {
    }
}
