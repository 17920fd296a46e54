/*
 * Shows a horizontal strip of selectable part tiles and passes the user's choices to a host
 * listener. setListData copies the given parts and puts an extra entry with id "-1" in front. It
 * then rebuilds the RecyclerView through initKtListener, but only if the fragment's view already
 * exists. The nested PartAdapter binds each tile, highlights the selected one and reports the
 * clicked id, which the fragment passes on to OnPartClickedListener.onPartClicked. Two buttons
 * pass on color and reset clicks, and hideNotice toggles a mask view.
 */
package com.talravel.app.android._av7.motu

import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.talravel.app.android.R
import com.talravel.app.android._av7.domain.MotuMainBean
import com.talravel.app.android.view.FontIconView
import com.talravel.app.android.base.BaseFragment
import com.talravel.app.android.utils.ImageLoadUtils
import com.talravel.app.android.utils.SharedPrefsUtils
import com.talravel.app.android.utils.SizeUtils
import com.talravel.app.android.utils.ToastUtils
import com.facebook.drawee.view.SimpleDraweeView

class MoTuPartlFragment : BaseFragment() {
    private var mDataList: ArrayList<MotuMainBean.ResultBean.ListBean.ListPartBean> = arrayListOf()
    private var mRecyclerView: RecyclerView? = null
    private var maskView: LinearLayout? = null
    /**
     * A new layout manager and adapter are made on every call, so a rebuild resets the adapter's
     * selection to position 0.
     */
    private fun setRecyclerDataList(mDataList: ArrayList<MotuMainBean.ResultBean.ListBean.ListPartBean>) {
        val manager = LinearLayoutManager(ktContext)
        manager.orientation = LinearLayoutManager.HORIZONTAL
        mRecyclerView?.layoutManager = manager
        val adapter = PartAdapter(R.layout.v7_item_part_layout, mDataList)
        // partListener is read when a click happens, so the host may register it before or after
        // this runs.
        adapter.setOnPartClickedListener(object : PartAdapter.OnPartAdapterClickedListener {
            override fun onPartAdapterClicked(id: String) {
                partListener?.onPartClicked(id)
            }
        })
        mRecyclerView?.adapter = adapter
    }

    fun setListData(list: ArrayList<MotuMainBean.ResultBean.ListBean.ListPartBean>?, s: String?, img: String?) {
        // A null or empty list returns early and leaves the previous data and the strip unchanged.
        if (list == null || list.isEmpty()) return
        this.mDataList.clear()
        this.mDataList.addAll(list)
        // The extra entry takes the given img as its background and all_type 1. Because it sits at
        // index 0, it is the tile the adapter highlights first.
        val bean = MotuMainBean.ResultBean.ListBean.ListPartBean()
        bean.id = "-1"
        bean.bg = img
        bean.name = "全部"
        bean.all_type = 1
        this.mDataList.add(0, bean)
        // Before the part tab is first shown there is no view yet: onViewCreated builds the list then.
        if (view != null) initKtListener()
    }

    private var partListener: OnPartClickedListener? = null

    fun setOnPartClickedListener(ll: OnPartClickedListener) {
        this.partListener = ll
    }

    interface OnPartClickedListener {
        fun onPartClicked(id: String)
        fun onColorClicked()
        fun onBackOperationClicked()
    }

    override fun initView() {
        mRecyclerView = mView?.findViewById(R.id.part_recycler)
        maskView = mView?.findViewById(R.id.ll_mask_view)
    }

    override fun initData() {
    }

    override fun initKtListener() {
        // With no data yet, only the button listeners are attached and the RecyclerView keeps
        // whatever adapter it had.
        if (this.mDataList.isNotEmpty())
            setRecyclerDataList(this.mDataList)
        view!!.findViewById<ImageView>(R.id.model_color)?.setOnClickListener {
            partListener?.onColorClicked()
        }
        view!!.findViewById<FontIconView>(R.id.model_reset)?.setOnClickListener {
            partListener?.onBackOperationClicked()
        }

        // Consumes the click without any action
        view!!.findViewById<View>(R.id.empty_view)?.setOnClickListener {
        }
    }

    private var hide = 1

    /**
     * Only 1 hides the mask; any other value, such as 0 or 2, shows it.
     */
    fun hideNotice(right: Int) {
        if (right == 1) {
            hide = 1
            maskView?.visibility = View.GONE
        } else {
            hide = 0
            maskView?.visibility = View.VISIBLE
        }
    }

    override fun initPresenter() {
    }

    override fun setLayout(): Int {
        return R.layout.v7_4_1_motu_part_layout
    }


    class PartAdapter constructor(resId: Int, listData: ArrayList<MotuMainBean.ResultBean.ListBean.ListPartBean>) : BaseQuickAdapter<MotuMainBean.ResultBean.ListBean.ListPartBean, BaseViewHolder>(resId, listData) {


        private var partListener: OnPartAdapterClickedListener? = null
        /**
         * Holds the selected layout positions as strings. It starts as "0" so the first tile, the
         * extra entry, is highlighted before any click.
         */
        var positionList = ArrayList<String>().apply { add("0") }
        override fun convert(helper: BaseViewHolder?, item: MotuMainBean.ResultBean.ListBean.ListPartBean?) {
            val img = helper?.getView<SimpleDraweeView>(R.id.v7_mode_cover)
            val lay = helper?.getView<LinearLayout>(R.id.part_root)
            val lay_s = helper?.getView<LinearLayout>(R.id.part_root_sec)
            val tv = helper?.getView<TextView>(R.id.v7_part_title)
            // A bg that does not start with "http" gets a fixed host prefix. Because the item
            // itself is changed, later rebinds see the full URL and skip this step.
            if (!"${item?.bg}".startsWith("http")) {
                item?.bg = "https://img.example${item?.bg}"
            }

            // Positions are compared as text, so layoutPosition 3 matches the entry "3".
            if (positionList.contains("${helper?.layoutPosition}")){
                lay_s?.background=mContext.resources.getDrawable(R.drawable.corner_10dp_radius_half_ff3c74_bg)
            }else{
                lay_s?.background=mContext.resources.getDrawable(R.drawable.corner_10dp_radius_half_trans_bg)
            }

            tv?.text = "${item?.name}"
            ImageLoadUtils.loadImage(img, item?.bg)
            val params = lay?.layoutParams as RecyclerView.LayoutParams
            // The last tile, for example index 4 of 5 items, gets no end margin. Every other tile
            // gets 6dp of spacing after it.
            if (helper != null && helper.layoutPosition == mData!!.size - 1) {
                params.setMargins(0, 0, SizeUtils.dp2px(0f), 0)
            } else {
                params.setMargins(0, 0, SizeUtils.dp2px(6f), 0)
            }
            lay?.setOnClickListener {
                // While the shared preference flag reads "1", a click only shows a short toast and
                // does not change the selection or notify the listener.
                if (TextUtils.equals(SharedPrefsUtils.getString("MO_TU_IS_LOADING_RESOURCE"), "1")) {
                    ToastUtils.showShort("正在加载配置....")
                } else {
                    // The old position is removed before the new one is added, so at most one tile
                    // is highlighted. notifyDataSetChanged then rebinds every tile so the old
                    // highlight is cleared.
                    positionList.clear()
                    positionList.add("${helper?.layoutPosition ?: 0}")
                    notifyDataSetChanged()
                    // A missing item id is reported as an empty string rather than null.
                    partListener?.onPartAdapterClicked(item?.id ?: "")
                }
            }
        }

        fun setOnPartClickedListener(ll: OnPartAdapterClickedListener) {
            this.partListener = ll
        }

        interface OnPartAdapterClickedListener {
            fun onPartAdapterClicked(id: String)
        }

    }
}
