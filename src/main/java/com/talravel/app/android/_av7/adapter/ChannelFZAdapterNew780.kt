/*
 * Fills a list of column records into one of three row layouts, picked by each record's type value
 * of 1, 2 or 3, and each row holds its own nested grid of entries. Every bind of an outer row
 * builds a new inner adapter. That adapter's click callback passes the tapped entry on to the
 * outer adapter's one listener, so clicks flow from the inner cell to the outer adapter to the
 * caller. Until setOnItemClickedListener is called, clicks are dropped by the null-safe calls.
 * Type 3 rows put a header entry with the id "-1010101" in front; it is drawn differently and
 * ignores taps.
 */
package com.talravel.app.android._av7.adapter

import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.RecyclerView
import android.text.TextUtils
import android.util.Log
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.talravel.app.android.R
import com.talravel.app.android._av7.domain.MajorColumnBeanNew
import com.talravel.app.android.utils.ImageLoadUtils
import com.talravel.app.android.utils.ScreenUtils
import com.talravel.app.android.utils.SizeUtils
import com.facebook.drawee.view.SimpleDraweeView

/**
 * Outer adapter that picks a row layout by item type and hands the record's list to a nested grid.
 */
class ChannelFZAdapterNew780(result: ArrayList<MajorColumnBeanNew.ResultBean>) : BaseMultiItemQuickAdapter<MajorColumnBeanNew.ResultBean, BaseViewHolder>(result) {

    /**
     * Only types 1, 2 and 3 are mapped to layouts here; convert handles those same three values
     * and leaves any other type unbound.
     */
    init {
        addItemType(1, R.layout.v7_item_model_1)   // UI 1
        addItemType(2, R.layout.v7_item_model_2)   // UI 2
        addItemType(3, R.layout.v7_item_model_3)           // UI 3
    }

    /**
     * Rows are recycled, so each branch sets the nested RecyclerView's visibility, layout manager
     * and adapter again on every bind instead of reusing the previous row's state.
     */
    override fun convert(helper: BaseViewHolder?, item: MajorColumnBeanNew.ResultBean?) {
        if (helper != null) {
            if (helper.itemViewType == 1) {
                helper.setText(R.id.name_en,item?.name_en)
                helper.setText(R.id.name_zh,item?.name)
                val imgView=helper.getView<SimpleDraweeView>(R.id.v7_2_9_major_pic)
                Log.e("masgggg", item?.pic + "")
                // Target width is the screen width minus 40dp; for example, a 1080px screen at
                // density 3 gives 1080 - 120 = 960px.
                ImageLoadUtils.setControllerListener735ForSize(imgView, item?.pic,ScreenUtils.getScreenWidth()- SizeUtils.dp2px(40f),null )
                var recyclerView = helper.getView<RecyclerView>(R.id.recycler_name)
                // A null or empty list hides the grid. The else branch sets it back to VISIBLE,
                // which is needed because a recycled row may have been hidden before.
                if (item?.list==null || item?.list!!.isEmpty()){
                    recyclerView.visibility=View.GONE
                }else{
                    recyclerView.visibility=View.VISIBLE
                    recyclerView.layoutManager = GridLayoutManager(mContext, 3)
                    // The list!! here cannot fail, because the check above has already ruled out
                    // null.
                    var  adapter = MajorColumnAdapter(R.layout.v7_item_model_1_1, item?.list!!)
                    adapter.setOnItemClickedListener(object:MajorColumnAdapter.OnItemClickedListener{
                        override fun onMajorClicked(bean: MajorColumnBeanNew.ResultBean.ListBean?) {
                            majroListener?.onMajorClicked(bean)
                        }
                    })
                    recyclerView.adapter = adapter
                }

            } else if (helper.itemViewType == 2) {
                var recyclerView2 = helper.getView<RecyclerView>(R.id.recycler_name)
                if (item?.list==null || item?.list!!.isEmpty()){
                    recyclerView2.visibility=View.GONE
                }else{
                    recyclerView2.visibility=View.VISIBLE
                    // Exactly two entries give a two-column grid with typess 2, which draws square
                    // half-width images. Any other non-zero count gives one column with typess 1
                    // and full-width images; for example, three entries become a single column of
                    // three.
                    if (item?.list != null && item?.list?.size==2){
                        recyclerView2.layoutManager = GridLayoutManager(mContext, 2)
                        var  adapter = MajorColumnAdapterTwo(R.layout.v7_item_model_2_2, item?.list!!,2)
                        adapter.setOnItemClickedListener(object :MajorColumnAdapterTwo.OnItemClickedListener{
                            override fun onMajorClicked(bean: MajorColumnBeanNew.ResultBean.ListBean?) {
                                majroListener?.onMajorClicked(bean)
                            }
                        })
                        recyclerView2.adapter = adapter
                    }else{
                        recyclerView2.layoutManager = GridLayoutManager(mContext, 1)
                        var  adapter = MajorColumnAdapterTwo(R.layout.v7_item_model_2_2, item?.list!!,1)
                        adapter.setOnItemClickedListener(object :MajorColumnAdapterTwo.OnItemClickedListener{
                            override fun onMajorClicked(bean: MajorColumnBeanNew.ResultBean.ListBean?) {
                                majroListener?.onMajorClicked(bean)
                            }
                        })
                        recyclerView2.adapter = adapter
                    }
                }
            } else if (helper.itemViewType == 3) {
                // Unlike types 1 and 2, this branch never hides the grid; a null or empty list
                // still shows the header cell on its own.
                var recyclerView = helper.getView<RecyclerView>(R.id.recycler_name)

                    recyclerView.layoutManager = GridLayoutManager(mContext, 3)
                    // The header entry copies the column's own names and carries the id
                    // "-1010101", which MajorColumnAdapterThree checks to draw the header layout
                    // and to ignore its clicks.
                    val mdata = MajorColumnBeanNew.ResultBean.ListBean()
                    mdata.id="-1010101"
                    mdata.name=item?.name
                    mdata.name_en=item?.name_en
                    //首位显示为固定值
                    val mResult= ArrayList<MajorColumnBeanNew.ResultBean.ListBean>()
                    mResult.add(mdata)
                    // Entries are appended after the header, so list index i shows at grid
                    // position i + 1. Each element must be non-null because of the !! on it.
                    for (i in 0 until (item?.list?.size ?: 0)) {
                        mResult.add(item?.list!![i]!!)
                    }
                    var  adapter =MajorColumnAdapterThree(R.layout.v7_item_model_3_3,mResult)
                    recyclerView.adapter = adapter
                    // Setting the listener after the adapter is attached still works, because the
                    // field is read only when a click happens.
                    adapter.setOnItemClickedListener(object: MajorColumnAdapterThree.OnItemClickedListener{
                        override fun onMajorClicked(bean: MajorColumnBeanNew.ResultBean.ListBean?) {
                            majroListener?.onMajorClicked(bean)
                        }
                    })
            }
        }
    }

    /**
     * One listener serves every row; calling the setter again replaces it for all rows.
     */
    private var majroListener: OnItemClickedListener? = null
    interface OnItemClickedListener {
        fun onMajorClicked(bean: MajorColumnBeanNew.ResultBean.ListBean?)
    }

    fun setOnItemClickedListener(ll: OnItemClickedListener){
        this.majroListener = ll
    }

    //提供的第一种布局
    class MajorColumnAdapter(resId: Int, list: ArrayList<MajorColumnBeanNew.ResultBean.ListBean>)
        : BaseQuickAdapter<MajorColumnBeanNew.ResultBean.ListBean, BaseViewHolder>(resId, list) {

        /**
         * Shows only the Chinese name. Because item?.name + "" is string concatenation, a null
         * name appears as the text null.
         */
        override fun convert(helper: BaseViewHolder?, item: MajorColumnBeanNew.ResultBean.ListBean?) {
            val linearLayout = helper?.getView<LinearLayout>(R.id.major_root)
            val chi_name = helper?.getView<TextView>(R.id.chi_name)
            var lp = linearLayout?.layoutParams as RecyclerView.LayoutParams
            // These margins are raw pixels, not dp, so the gap between cells changes with screen
            // density.
            lp.setMargins(10,10,10,10)
            if (chi_name!=null){
                chi_name.text=item?.name+""
            }
            // The listener is attached again on each bind so that it captures the item now bound
            // to this recycled cell.
            linearLayout?.setOnClickListener(object :View.OnClickListener{
                override fun onClick(p0: View?) {
                    majroListener?.onMajorClicked(item)
                }
            })
        }

        /**
         * Set by the outer adapter before this adapter is used; stays null otherwise, and then
         * clicks do nothing.
         */
        private var majroListener: OnItemClickedListener? = null

        interface OnItemClickedListener {
            fun onMajorClicked(bean: MajorColumnBeanNew.ResultBean.ListBean?)
        }

        fun setOnItemClickedListener(ll: OnItemClickedListener) {
            this.majroListener = ll
        }
    }

    //提供的第二种布局
    class MajorColumnAdapterTwo(resId: Int, list: ArrayList<MajorColumnBeanNew.ResultBean.ListBean>,var typess:Int)
        : BaseQuickAdapter<MajorColumnBeanNew.ResultBean.ListBean, BaseViewHolder>(resId, list) {

        /**
         * typess comes from the outer adapter: 1 means a full-width image, and any other value
         * means a square image with margins for a two-column layout.
         */
        override fun convert(helper: BaseViewHolder?, item: MajorColumnBeanNew.ResultBean.ListBean?) {
            if (helper != null) {
                helper.setText(R.id.name_en,item?.name_en)
            }
            if (helper != null) {
                helper.setText(R.id.name_zh,item?.name)
            }
            val imgView=helper?.getView<SimpleDraweeView>(R.id.v7_2_9_major_pic)
            val towroot = helper?.getView<LinearLayout>(R.id.tow_rooot)
            towroot?.setOnClickListener(object :View.OnClickListener{
                override fun onClick(p0: View?) {
                    majroListener?.onMajorClicked(item)
                }
            })
            Log.e("masgggg003", item?.pic + "")
            if (typess==1){
                Log.e("masgggg", item?.pic + "")
                ImageLoadUtils.setControllerListener735ForSize(imgView, item?.pic,ScreenUtils.getScreenWidth()- SizeUtils.dp2px(40f),null )
            }else{
                // Side of the square is (screen width - 50dp) / 2; for example, a 1080px screen at
                // density 3 gives (1080 - 150) / 2 = 465px.
                val imgHeight=(ScreenUtils.getScreenWidth()- SizeUtils.dp2px(50f))/2
                ImageLoadUtils.loadImage(imgView,item?.pic)
                val lp = imgView?.layoutParams
                if (lp != null) {
                    lp.height = imgHeight
                }
                if (lp != null) {
                    lp.width = imgHeight
                }
                // Margins are set only in the two-column branch. Position 0 gets 5dp on its right
                // and the other cell 5dp on its left, which leaves a 10dp gap between the two
                // images.
                val layoutParams = towroot?.layoutParams as RecyclerView.LayoutParams
                if (helper!!.layoutPosition==0){
                    layoutParams.setMargins(SizeUtils.dp2px(0f),SizeUtils.dp2px(0f),SizeUtils.dp2px(5f),SizeUtils.dp2px(0f))
                }else{
                    layoutParams.setMargins(SizeUtils.dp2px(5f),SizeUtils.dp2px(0f),SizeUtils.dp2px(0f),SizeUtils.dp2px(0f))
                }
            }
        }

        private var majroListener: OnItemClickedListener? = null

        interface OnItemClickedListener {
            fun onMajorClicked(bean: MajorColumnBeanNew.ResultBean.ListBean?)
        }

        fun setOnItemClickedListener(ll: OnItemClickedListener) {
            this.majroListener = ll
        }
    }

    //提供的第三中布局
    class MajorColumnAdapterThree(resId: Int, list: ArrayList<MajorColumnBeanNew.ResultBean.ListBean>)
        : BaseQuickAdapter<MajorColumnBeanNew.ResultBean.ListBean, BaseViewHolder>(resId, list) {

        /**
         * Draws either the header cell (id "-1010101") or a normal entry cell. Both paths set
         * every view they touch, because a recycled cell may have shown the other kind before.
         */
        override fun convert(helper: BaseViewHolder?, item: MajorColumnBeanNew.ResultBean.ListBean?) {
            val imgView=helper?.getView<SimpleDraweeView>(R.id.v7_2_9_major_pic)

            val towroot = helper?.getView<FrameLayout>(R.id.tow_rooot)
            towroot?.setOnClickListener(object :View.OnClickListener{
                override fun onClick(p0: View?) {
                    // The header cell swallows taps, so the outer listener only ever receives real
                    // entries.
                    if (TextUtils.equals(item?.id,"-1010101")){
                        return
                    }
                    majroListener?.onMajorClicked(item)
                }
            })
            // The header fills the name_en_ and name_zh_ texts and hides the image. The two blocks
            // ont_show and ont_show_2 are switched in opposite directions in the two branches.
            if(TextUtils.equals(item?.id,"-1010101")){
                //固定显示
                helper?.setText(R.id.name_en_,item?.name_en)
                helper?.setText(R.id.name_zh_,item?.name)
                helper?.setGone(R.id.ont_show,true)
                helper?.setGone(R.id.ont_show_2,false)
                imgView?.visibility=View.GONE
            }else{
                imgView?.visibility=View.VISIBLE
                helper?.setGone(R.id.ont_show,false)
                helper?.setGone(R.id.ont_show_2,true)
                helper?.setText(R.id.name_en,item?.name_en)
                helper?.setText(R.id.name_zh,item?.name)

                // Cell width is (screen width - 80dp) / 3 and height is width * 108 / 132 in
                // integer math; for example, 1080px at density 3 gives (1080 - 240) / 3 = 280px
                // wide and 30240 / 132 = 229px high.
                val imgHeight=(ScreenUtils.getScreenWidth()- SizeUtils.dp2px(80f))/3
                val lp = imgView?.layoutParams
                if (lp != null) {
                    lp.height = imgHeight*108/132
                }
                if (lp != null) {
                    lp.width = imgHeight
                }
                ImageLoadUtils.loadImage(imgView,item?.pic)
            }
                Log.e("masgggg004", item?.pic + "")
            val layoutParams = towroot?.layoutParams as RecyclerView.LayoutParams
            // All three position branches apply the same 5dp margin on every side, so each cell,
            // the header included, ends up with identical spacing whatever its column.
            if (helper!!.layoutPosition%3==0){
                layoutParams.setMargins(SizeUtils.dp2px(5f),SizeUtils.dp2px(5f),SizeUtils.dp2px(5f),SizeUtils.dp2px(5f))
            }else if (helper.layoutPosition%3==1){
                layoutParams.setMargins(SizeUtils.dp2px(5f),SizeUtils.dp2px(5f),SizeUtils.dp2px(5f),SizeUtils.dp2px(5f))
            }else if (helper.layoutPosition%3==2){
                layoutParams.setMargins(SizeUtils.dp2px(5f),SizeUtils.dp2px(5f),SizeUtils.dp2px(5f),SizeUtils.dp2px(5f))
            }
        }

        private var majroListener: OnItemClickedListener? = null

        interface OnItemClickedListener {
            fun onMajorClicked(bean: MajorColumnBeanNew.ResultBean.ListBean?)
        }

        fun setOnItemClickedListener(ll: OnItemClickedListener) {
            this.majroListener = ll
        }
    }
}
