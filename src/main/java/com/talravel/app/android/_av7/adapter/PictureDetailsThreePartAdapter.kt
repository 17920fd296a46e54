/*
 * Binds a two-column grid of square image cards, with a placeholder item type, and lets the caller
 * switch the shown data between three stored lists. Call setOtherList first to hand over the lists
 * and the current type. setType then points the adapter's data at one of those lists and redraws.
 * clearAllData swaps in a new list, evicts the old lists' images from the Fresco caches and then
 * empties the old lists. Each row's margins come from its layout position, so both columns get a
 * wider outer edge than inner gap.
 */
package com.talravel.app.android._av7.adapter

import android.net.Uri
import android.support.v7.widget.RecyclerView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.talravel.app.android.R
import com.talravel.app.android._av7.domain.InfomationImageListBean
import com.talravel.app.android.utils.ImageLoadUtils
import com.talravel.app.android.utils.LogUtils
import com.talravel.app.android.utils.ScreenUtils
import com.talravel.app.android.utils.SizeUtils
import com.facebook.drawee.backends.pipeline.Fresco
import com.facebook.drawee.view.SimpleDraweeView

class PictureDetailsThreePartAdapter(list: ArrayList<InfomationImageListBean.ResultBean.ListBean>) : BaseMultiItemQuickAdapter<InfomationImageListBean.ResultBean.ListBean, BaseViewHolder>(list) {


    private var detailsListener:OnEnteryDetialsSubjectListener?=null
    /**
     * Chooses which stored list setType shows: 3 is the similar list, 2 the theme list and any
     * other value the picture list. It starts at 1.
     */
    private var mType = 1

    /**
     * These three fields hold references to the caller's lists, not copies, so a change made on
     * either side is seen by both.
     */
    private var mSimilarListBean = ArrayList<InfomationImageListBean.ResultBean.ListBean>()
    private var mPictureListBean = ArrayList<InfomationImageListBean.ResultBean.ListBean>()
    private var themePicLists = ArrayList<InfomationImageListBean.ResultBean.ListBean>()

    init {
        // View type 3 uses the placeholder layout and type 8 the image card. Each item's type
        // decides which branch of convert runs.
        addItemType(3, R.layout.v7_empty_picture_place_holder)
        addItemType(8, R.layout.v7_item_image_list_layout)
    }

    override fun convert(helper: BaseViewHolder, item: InfomationImageListBean.ResultBean.ListBean?) {

        when (helper.itemViewType) {
            3 -> { //空状态
                var params = helper.getView<RelativeLayout>(R.id.v7_image_list_item_root)?.layoutParams as RecyclerView.LayoutParams

                // Rows 0 and 1 form the first grid row, so they get no top margin. After them,
                // even positions take the left column's margins and odd positions the right
                // column's.
                if (helper.layoutPosition==0){
                    params.setMargins(SizeUtils.dp2px(18f),
                            SizeUtils.dp2px(0f),
                            SizeUtils.dp2px(9f),
                            SizeUtils.dp2px(9f))
                }else if (helper.layoutPosition==1){
                    params.setMargins(SizeUtils.dp2px(9f),
                            SizeUtils.dp2px(0f),
                            SizeUtils.dp2px(18f),
                            SizeUtils.dp2px(9f))

                }else{
                    if (helper.layoutPosition % 2 == 0) {
                        //全景 左面的
                        params.setMargins(SizeUtils.dp2px(18f),
                                SizeUtils.dp2px(9f),
                                SizeUtils.dp2px(9f),
                                SizeUtils.dp2px(9f))
                    } else {
                        //右边的图片
                        params.setMargins(SizeUtils.dp2px(9f),
                                SizeUtils.dp2px(9f),
                                SizeUtils.dp2px(18f),
                                SizeUtils.dp2px(9f))
                    }

                }
            }
            else -> {
                val rootView = helper.getView<RelativeLayout>(R.id.v7_image_list_item_root)
                var params = rootView?.layoutParams as RecyclerView.LayoutParams

                // For image cards, row 0 gets no margins. The parity is the reverse of the
                // placeholder branch: odd positions are the left column and even positions the
                // right.
                if (helper.layoutPosition==0){
                    params.setMargins(SizeUtils.dp2px(0f),
                            SizeUtils.dp2px(0f),
                            SizeUtils.dp2px(0f),
                            SizeUtils.dp2px(0f))
                }else{
                    if (helper.layoutPosition % 2 == 1) {
                        //全景 左面的
                        params.setMargins(SizeUtils.dp2px(18f),
                                SizeUtils.dp2px(9f),
                                SizeUtils.dp2px(9f),
                                SizeUtils.dp2px(9f))
                    } else {
                        //右边的图片
                        params.setMargins(SizeUtils.dp2px(9f),
                                SizeUtils.dp2px(9f),
                                SizeUtils.dp2px(18f),
                                SizeUtils.dp2px(9f))
                    }

                }


                val area = helper.getView<TextView>(R.id.area)

                // A season of "Summer" and an area of "Alps" give "Summer | Alps". An empty or
                // null season leaves just the area.
                area.text = (if (item?.tag_base?.season.isNullOrEmpty()) "" else item?.tag_base?.season + " | ") + item?.tag_base?.area

                val mFacebookSimpleDraweeView = helper.getView<SimpleDraweeView>(R.id.details_top_author_subject_path_ray_that_other_section_img)

                ImageLoadUtils.loadImage(mFacebookSimpleDraweeView, item?.title_picture)

                val screenWidth = ScreenUtils.getScreenWidth()

                // 54dp is the sum of both columns' horizontal margins (18+9 for the left card,
                // 9+18 for the right), so two square images fill the row. On a 1080px screen at
                // density 3, 54dp is 162px, so each image is (1080-162)/2 = 459px wide and high.
                val space = SizeUtils.dp2px(54f)   //54是定值
                val imageWidht = (screenWidth -space)/2
                var layoutParams = mFacebookSimpleDraweeView?.layoutParams as RelativeLayout.LayoutParams
                layoutParams.width = imageWidht
                layoutParams.height = imageWidht
                mFacebookSimpleDraweeView?.layoutParams = layoutParams


                rootView.setOnClickListener {
                    // The position is read when the click happens, not when the row is bound, so
                    // it stays current after rows move.
                    detailsListener?.onEnteryDetails(helper.layoutPosition)
                }




            }
        }
    }


    interface OnEnteryDetialsSubjectListener{
        fun onEnteryDetails(position: Int)
    }

    fun setOnEnteryDetialsSubjectListener(ll:OnEnteryDetialsSubjectListener){
        this.detailsListener=ll
    }

    /**
     * Only stores the lists and the type. Neither the shown data nor the view changes, so a later
     * setType call with the same type does nothing.
     */
    fun setOtherList(subsidaryList: ArrayList<InfomationImageListBean.ResultBean.ListBean>,
                     themePicList: ArrayList<InfomationImageListBean.ResultBean.ListBean>,
                     similarList: ArrayList<InfomationImageListBean.ResultBean.ListBean>,
                     type:Int) {
        mPictureListBean = subsidaryList
        mSimilarListBean = similarList
        themePicLists = themePicList
        this.mType = type
    }


    fun setType(type: Int){
        // The same type returns early with no redraw. Otherwise the shown data becomes the stored
        // list instance itself.
        if (this.mType!=type){
            this.mType = type
            if (type==3){
                this.mData = mSimilarListBean
            }else if(type==2){
                this.mData = themePicLists
            }else{
                this.mData = mPictureListBean
            }
            notifyDataSetChanged()
        }
    }

    fun clearAllData(subsidirayList: ArrayList<InfomationImageListBean.ResultBean.ListBean>) {
        // The new list is set before the stored ones are cleared. If it is the same instance as
        // one of them, it is emptied as well.
        this.mData= subsidirayList
        // Must run before the clear calls, because it walks these lists to find the URLs to evict.
        forceCleanMemery()
        mSimilarListBean.clear()
        themePicLists.clear()
        mPictureListBean.clear()
        notifyDataSetChanged()
        LogUtils.e("clearAllData----->回收了吗")

    }


    /**
     * Evicts each item's title_picture URL from Fresco. Similar and theme images are evicted only
     * from memory; picture-list images are evicted from memory and disk. Each eviction sits in its
     * own try block, so one failing URL does not stop the rest.
     */
    private fun forceCleanMemery() {
        mSimilarListBean.forEach {
            val url = it.title_picture
            try{
                val uri = Uri.parse("" + url)
                Fresco.getImagePipeline().evictFromMemoryCache(uri)
                LogUtils.e("forceCleanMemery--->mSimilarListBean  + "+url)
            }catch (e:Exception){

            }
        }

        themePicLists.forEach{
            var url = it.title_picture
            try{
                val uri = Uri.parse(""+ url )
                Fresco.getImagePipeline().evictFromMemoryCache(uri)
                LogUtils.e("forceCleanMemery--->themePicLists  + "+url)
            }catch (e:Exception){

            }
        }

        mPictureListBean.forEach{
            var url = it.title_picture
            try{
                val uri = Uri.parse(""+ url )
                Fresco.getImagePipeline().evictFromMemoryCache(uri)
                Fresco.getImagePipeline().evictFromDiskCache(uri)
                Fresco.getImagePipeline().evictFromCache(uri)
                LogUtils.e("forceCleanMemery--->mPictureListBean  + "+url)
            }catch (e:Exception){

            }
        }
    }

}
