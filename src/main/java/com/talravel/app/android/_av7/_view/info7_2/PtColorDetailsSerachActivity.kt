/*
 * Pages horizontally through color search results one at a time and, for the entry in view, can
 * save a snapshot of the pager or open PanTongSearchColorNewActivity with that entry's hex,
 * integer color, code, name, the channel and type "3". The flow matches PtColorDetailsActivity:
 * channel and start position come from the Intent, and the list comes from WeakDataHolder under
 * the same "pt_color_data" key but is cast to PtColorSearchListBean.ResultBean.DataBean items. The
 * pager is built only when that lookup returns something. The scroll listener and the start
 * position keep pastVisiblesItems current for the filter button, and PtColorVPAdapter draws each
 * page.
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
import com.talravel.app.android._av7.domain.PtColorSearchListBean
import com.talravel.app.android.base.BaseActivity
import com.talravel.app.android.utils.AsynDownLoagPic
import com.talravel.app.android.utils.ImageUtils
import com.talravel.app.android.utils.WeakDataHolder

import kotlinx.android.synthetic.main.v7_2_pt_color_details_layout.*

import java.util.ArrayList

class PtColorDetailsSerachActivity : BaseActivity() {
    override fun setLayout(): Int= R.layout.v7_2_pt_color_details_layout

    override fun initView() {

    }
    /**
     * Search results shown by the pager; null until the holder supplies a list, and the filter
     * button checks for that.
     */
    private var dataList: ArrayList<PtColorSearchListBean.ResultBean.DataBean>? = null

    private var linearLayoutManager: LinearLayoutManager? = null

    /**
     * Position of the entry the filter button acts on; starts at the Intent position and then
     * follows the snapped item.
     */
    private var pastVisiblesItems: Int = 0
    override fun initData() {
        mChannelId = intent?.getStringExtra("channel")
        // Missing position extra reads as 0, meaning the first result.
        mPosition = intent?.getIntExtra("position",0)
        try{
            // Whatever was last stored under this key is read; an object that is not an ArrayList
            // fails the cast, the exception is swallowed, and the screen stays empty.
            val data = WeakDataHolder.getInstance().getData("pt_color_data")
            if (data != null) {
                dataList = data as ArrayList<PtColorSearchListBean.ResultBean.DataBean>?
                initViewPagerData(dataList)
            }
        }catch (e:Exception){}
        save_pic_pantong?.setOnClickListener{
            if(pt_color_pager != null){
                if(pt_color_pager.adapter != null){
                    // Captures the visible state of the pager as a bitmap and hands it to
                    // AsynDownLoagPic to write into the gallery.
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
            // Bounds check before indexing: with three results and pastVisiblesItems at 3 nothing
            // is started.
            if (dataList != null && dataList!!.isNotEmpty() && pastVisiblesItems < dataList!!.size) {
                val dataBean = dataList!![pastVisiblesItems]
                val intent = Intent(this@PtColorDetailsSerachActivity, PanTongSearchColorNewActivity::class.java)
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
    private fun initViewPagerData(dataList: ArrayList<PtColorSearchListBean.ResultBean.DataBean>?) {

        // Snapping to one item per fling gives the pager effect on a plain RecyclerView.
        val snapHelper = PagerSnapHelper()
        snapHelper.attachToRecyclerView(pt_color_pager)
        linearLayoutManager = LinearLayoutManager(this)
        linearLayoutManager?.orientation = LinearLayoutManager.HORIZONTAL
        pt_color_pager?.layoutManager = linearLayoutManager
        pt_color_pager?.adapter = PtColorVPAdapter(R.layout.v7_item_pt_color_details_layout, dataList
                ?: arrayListOf())
        // Only the idle state matters here; onScrolled is left empty.
        pt_color_pager?.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    // Updated when scrolling settles, so a half-finished swipe never changes which
                    // result the filter button uses.
                    pastVisiblesItems = linearLayoutManager?.findFirstVisibleItemPosition() ?: 0
                    PrintlnUtils.pringLog("PtColorDetailsActivity initViewPagerData-->$pastVisiblesItems")
                }
            }

            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {

            }

        })
        // A start position of 0 or less skips the jump; for position 2 the list is placed on item
        // 2 at once and the index is assigned here rather than waiting for the scroll listener.
        if ((mPosition?:-1) > 0){
            pt_color_pager?.scrollToPosition(mPosition?:0)
            pastVisiblesItems = mPosition?:0
        }
    }
    class PtColorVPAdapter(res: Int, list: java.util.ArrayList<PtColorSearchListBean.ResultBean.DataBean>)
        : BaseQuickAdapter<PtColorSearchListBean.ResultBean.DataBean, BaseViewHolder>(res, list) {
        /**
         * Each page gets its background from the result's hex, a Chinese name or the plain name,
         * and a code-and-hex label.
         */
        override fun convert(helper: BaseViewHolder?, item: PtColorSearchListBean.ResultBean.DataBean?) {
            val view = helper?.getView<LinearLayout>(R.id.rootView_pt_co)
            val tv_name_zh = helper?.getView<TextView>(R.id.tv_name_zh)
            val tv_color = helper?.getView<TextView>(R.id.tv_color)
            if(!TextUtils.isEmpty(item?.color_rgbhex)){
                try{
                    // Parsing needs a leading #, so "00FF00" becomes "#00FF00"; a malformed hex is
                    // caught and only the background is left unset.
                    if(item?.color_rgbhex!!.startsWith("#")){
                        view?.setBackgroundColor(Color.parseColor(item.color_rgbhex))
                    }else{
                        view?.setBackgroundColor(Color.parseColor("#"+item.color_rgbhex))
                    }
                }catch (e:Exception){

                }
            }
            // An empty or null name_zh falls back to name.
            if (!TextUtils.isEmpty(item?.name_zh)){
                tv_name_zh?.text = "${item?.name_zh}"
            }else{
                tv_name_zh?.text = "${item?.name}"
            }
            if(!TextUtils.isEmpty(item?.color_rgbhex)){
                if(item?.color_rgbhex!!.startsWith("#")){
                    // Produces code, two spaces, hex with one #: code "B2" and hex "#00FF00" give
                    // "B2  #00FF00".
                    tv_color?.text = "${item.code}"+"  "+"${item.color_rgbhex}"
                }else{
                    tv_color?.text = "${item.code}"+"  "+"#"+"${item.color_rgbhex}"
                }
            }else{
                // An empty hex still yields a trailing "#", e.g. "B2  #"; a null code prints as
                // "null".
                tv_color?.text = "${item?.code}"+"  "+"#"+"${item?.color_rgbhex ?: ""}"
            }
        }
    }

    /**
     * Filled in initData before initViewPagerData reads it.
     */
    private var mPosition: Int? = 0
    private var mChannelId: String? = ""
    override fun initPresenter() {
    }
}
