/*
 * Shows a grid of picture items and, on tap, opens ClothesMaxPictureActivity744 for the list that
 * matches the adapter's current type. setOtherList supplies three lists (picture, theme and
 * similar), and setType switches mData between them, updates a "more" footer and notifies the
 * style listener. The tapped list is not put in the Intent; it is stored in WeakDataHolder under
 * "FolderSubject" just before startActivity. clearAllData evicts the images of the three lists
 * from Fresco caches and then empties the lists, while upDateItemStatus sets favourite flags by id
 * in all three.
 */
package com.talravel.app.android._av7.adapter

import android.content.Intent
import android.net.Uri
import android.support.v7.widget.RecyclerView
import android.text.TextUtils
import android.view.View
import android.widget.RelativeLayout
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.talravel.app.android.R
import com.talravel.app.android._av7._view.info7_2.ClothesMaxPictureActivity744
import com.talravel.app.android._av7.domain.InfomationImageListBean.ResultBean.ListBean
import com.talravel.app.android.utils.ImageLoadUtils
import com.talravel.app.android.utils.LogUtils
import com.talravel.app.android.utils.ScreenUtils
import com.talravel.app.android.utils.SizeUtils
import com.talravel.app.android.utils.WeakDataHolder
import com.facebook.drawee.backends.pipeline.Fresco
import com.facebook.drawee.view.SimpleDraweeView
import java.io.Serializable

/**
 * isTry decides the is_try extra of every launched screen: only the exact value "1" sends "1", and
 * any other value, including an empty string, sends "0".
 */
class DetailsAdapter(resid: Int, list: ArrayList<ListBean>, private val isTry: String) :
    BaseQuickAdapter<ListBean, BaseViewHolder>(resid, list) {
    private var detailsListener: OnEnteryDetialsSubjectListener? = null
    private var styleListener: OnStyleChangedListener? = null
    /**
     * Selects the backing list: 2 is the theme list, 3 the similar list, and any other value the
     * picture list. It starts at 1, so taps use mPictureListBean until setOtherList or setType
     * changes it.
     */
    private var mType: Int = 1
    /**
     * Only type 3 taps send this id, and they send "" when it is null.
     */
    private var mCurrentPictureId: String? = null
    private var mSimilarListBean: ArrayList<ListBean> = ArrayList()
    private var mPictureListBean: ArrayList<ListBean> = ArrayList()
    /**
     * The footer from setOtherList. setType skips the footer work for type 2 while this is null.
     */
    private var mBottomView: View? = null
    private var themePicLists: ArrayList<ListBean> = ArrayList()

    override fun convert(helper: BaseViewHolder, item: ListBean?) {
        val mRootView = helper.getView<RelativeLayout>(R.id.v7_image_list_item_root)
        // The cast throws unless the item root exists and its layout params are
        // RecyclerView.LayoutParams, so the root must be the view the RecyclerView holds directly.
        val params = mRootView?.layoutParams as RecyclerView.LayoutParams
        params.setMargins(SizeUtils.dp2px(9f), SizeUtils.dp2px(9f), SizeUtils.dp2px(9f), SizeUtils.dp2px(9f))
        val mDraweeView = helper.getView<SimpleDraweeView>(R.id.info_image_list_item_icon)
        // The target width is half the screen width less 54dp. For example, a 1080px screen at
        // density 3 (54dp = 162px) gives (1080 - 162) / 2 = 459px.
        ImageLoadUtils.setControllerListener(
            mDraweeView,
            item?.title_picture,
            (ScreenUtils.getScreenWidth() - SizeUtils.dp2px(54f)) / 2
        )
        // The listener reads mType when the tap happens, not when the item was bound, so a later
        // setType changes what an already bound item opens.
        mRootView.setOnClickListener { v ->
            when {
                // Type 2 opens detail_type 7 backed by the theme list.
                mType == 2 -> {
                    val intent = Intent(mContext, ClothesMaxPictureActivity744::class.java)
                    intent.putExtra("detail_type", 7)
                    intent.putExtra("position", helper.layoutPosition)
                    intent.putExtra("data_type_v7", "3")
                    intent.putExtra("page", 1)
                    if (TextUtils.equals(isTry,"1") ){
                        intent.putExtra("is_try", "1")
                    }else{
                        intent.putExtra("is_try", "0")
                    }
                    // An empty filter list is sent here; the real items travel through
                    // WeakDataHolder.
                    intent.putExtra("v7_filter_id_list", ArrayList<ListBean>() as (Serializable))
                    // The key is saved before startActivity so that the opened screen can read it.
                    // All three branches write the same key, so each tap replaces the list stored
                    // by the previous one.
                    WeakDataHolder.getInstance().saveData("FolderSubject", themePicLists)
                    mContext.startActivity(intent)
                }
                // Type 3 also opens detail_type 7, but with the similar list and the current
                // picture id.
                mType == 3 -> {
                    val possition = helper.layoutPosition
                    val intentSimialr = Intent(mContext, ClothesMaxPictureActivity744::class.java)
                    intentSimialr.putExtra("detail_type", 7)
                    intentSimialr.putExtra("position", possition)
                    intentSimialr.putExtra("data_type_v7", "3")
                    intentSimialr.putExtra("page", 1)
                    intentSimialr.putExtra(
                        "V7_CURRENT_PICTURE_ID_fafaf",
                        if (mCurrentPictureId == null) "" else mCurrentPictureId
                    )
                    if (TextUtils.equals(isTry,"1") ){
                        intentSimialr.putExtra("is_try", "1")
                    }else{
                        intentSimialr.putExtra("is_try", "0")
                    }
                    intentSimialr.putExtra("v7_filter_id_list", ArrayList<ListBean>() as (Serializable))
                    WeakDataHolder.getInstance().saveData("FolderSubject", mSimilarListBean)
                    mContext.startActivity(intentSimialr)
                }
                // Type 1 uses detail_type 8 and starts nothing while the picture list is empty.
                mType == 1 -> if (mPictureListBean.isNotEmpty()) {
                    val intent = Intent(mContext, ClothesMaxPictureActivity744::class.java)
                    intent.putExtra("detail_type", 8)
                    intent.putExtra("position", helper.layoutPosition)
                    intent.putExtra("data_type_v7", "3")
                    if (TextUtils.equals(isTry,"1") ){
                        intent.putExtra("is_try", "1")
                    }else{
                        intent.putExtra("is_try", "0")
                    }
                    intent.putExtra("page", 1)
                    intent.putExtra("v7_filter_id_list", ArrayList<ListBean>() as (Serializable))
                    WeakDataHolder.getInstance().saveData("FolderSubject", mPictureListBean)
                    mContext.startActivity(intent)
                }
            }
            // The listener gets the position after every tap, even when no screen was started.
            if (detailsListener != null) {
                detailsListener!!.onEnteryDetails(helper.layoutPosition)
            }
        }
    }

    interface OnEnteryDetialsSubjectListener {

        fun onEnteryDetails(position: Int)

    }

    interface OnStyleChangedListener {
        fun onStyleChanged(type: Int)
    }

    fun setOnEnteryDetialsSubjectListener(ll: OnEnteryDetialsSubjectListener) {
        this.detailsListener = ll

    }

    /**
     * Stores the list references as given, without copying them, plus the type and footer, but
     * does not change mData or notify. The footer stays only for type 2 or 3 when that list has at
     * least 10 items. For example, type 3 with 12 similar items adds the footer, 9 items remove
     * it, and type 1 always removes it.
     */
    fun setOtherList(
        subsidaryList: ArrayList<ListBean>,
        themePicList: ArrayList<ListBean>,
        similarList: ArrayList<ListBean>,
        type: Int,
        bottomViewMore: View
    ) {
        this.mPictureListBean = subsidaryList;
        this.mSimilarListBean = similarList
        this.themePicLists = themePicList
        this.mType = type
        this.mBottomView = bottomViewMore
        when {
            this.mType == 2 -> if (!themePicLists.isEmpty() && themePicLists.size >= 10) {
                removeAllFooterView()
                addFooterView(mBottomView)
                return
            }
            this.mType == 3 -> if (!mSimilarListBean.isEmpty() && mSimilarListBean.size >= 10) {
                removeAllFooterView()
                addFooterView(mBottomView)
                return
            }
        }
        removeAllFooterView()
    }

    /**
     * Does nothing when the type is unchanged. Otherwise mData becomes the chosen ArrayList
     * itself, so later changes to that list show in the grid. Next the footer is fixed, then the
     * style listener is called, and notifyDataSetChanged runs last.
     */
    fun setType(type: Int) {
        if (this.mType != type) {
            this.mType = type
            when (type) {
                3 -> {
                    if (!mSimilarListBean.isEmpty() && mSimilarListBean.size >= 10) {
                        removeAllFooterView()
                        addFooterView(mBottomView)
                    } else {
                        removeAllFooterView()
                    }
                    this.mData = mSimilarListBean
                }
                // Type 2 shows the footer only when the theme list has at least 10 items;
                // otherwise a footer left from an earlier type is removed.
                2 -> {
                    if (mBottomView != null) {
                        if (!themePicLists.isEmpty() && themePicLists.size >= 10) {
                            removeAllFooterView()
                            addFooterView(mBottomView)
                        } else {
                            removeAllFooterView()
                        }
                    }
                    this.mData = themePicLists
                }
                else -> {
                    removeAllFooterView()
                    this.mData = mPictureListBean
                }
            }
            LogUtils.e("onStyleChanged--->$mType")
            if (styleListener != null) styleListener!!.onStyleChanged(type)
            notifyDataSetChanged()
        }
    }

    /**
     * Eviction must run before the clears, because it reads the URLs from the three lists. The
     * lists are cleared in place, so if the list passed in is one of them, mData ends up empty as
     * well.
     */
    fun clearAllData(subsidirayList: ArrayList<ListBean>) {
        this.mData = subsidirayList
        forceCleanMemery()
        this.mSimilarListBean.clear()
        this.themePicLists.clear()
        this.mPictureListBean.clear()
        notifyDataSetChanged()
        LogUtils.e("clearAllData----->回收了吗")

    }

    /**
     * The similar and theme images are evicted from the memory cache only, and the picture list's
     * images from the memory, disk and all caches. A null URL becomes the string "null". Errors
     * are caught for each item, so one bad URL does not stop the loop.
     */
    private fun forceCleanMemery() {
        for (bean in mSimilarListBean) {
            val imageUrl = bean.title_picture
            try {
                val uri = Uri.parse("" + imageUrl)
                Fresco.getImagePipeline().evictFromMemoryCache(uri)
                LogUtils.e("forceCleanMemery--->mSimilarListBean  + $imageUrl")
            } catch (e: Exception) {
            }

        }
        for (bean in themePicLists) {
            val imageUrl = bean.title_picture
            try {
                val uri = Uri.parse("" + imageUrl)
                Fresco.getImagePipeline().evictFromMemoryCache(uri)
                LogUtils.e("forceCleanMemery--->themePicLists  + $imageUrl")
            } catch (e: Exception) {
            }

        }
        for (bean in mPictureListBean) {
            val imageUrl = bean.title_picture
            try {
                val uri = Uri.parse("" + imageUrl)
                Fresco.getImagePipeline().evictFromMemoryCache(uri)
                Fresco.getImagePipeline().evictFromDiskCache(uri)
                Fresco.getImagePipeline().evictFromCache(uri)
                LogUtils.e("forceCleanMemery--->mPictureListBean  + $imageUrl")
            } catch (e: Exception) {
            }

        }
    }

    fun getCurrentType(): Int {
        return this.mType
    }

    fun setOnStyleChangedListener(ll: OnStyleChangedListener) {
        this.styleListener = ll
    }

    fun setCurrentPictureId(id: String?) {
        this.mCurrentPictureId = id ?: ""
        LogUtils.e("setCurrentPictureId--->$mCurrentPictureId  $id")
    }

    /**
     * In every list, each bean whose id matches gets isFav true only for status "1", and false for
     * any other status, including null. Nothing is notified, so views change on their next bind.
     */
    fun upDateItemStatus(id: String?, status: String?) {
        LogUtils.e("upDateItemStatus--->$id   $status")
        if (mPictureListBean != null) {
            for (bean in mPictureListBean) {
                if (TextUtils.equals(bean.id, id)) {
                    if (TextUtils.equals(status, "1")) {
                        bean.isFav = true
                    } else {
                        bean.isFav = false
                    }
                }
            }
        }
        if (mSimilarListBean != null) {
            for (bean in mSimilarListBean) {
                if (TextUtils.equals(bean.id, id)) {
                    if (TextUtils.equals(status, "1")) {
                        bean.isFav = true
                    } else {
                        bean.isFav = false
                    }
                }
            }
        }
        if (themePicLists != null) {
            for (bean in themePicLists) {
                if (TextUtils.equals(bean.id, id)) {
                    if (TextUtils.equals(status, "1")) {
                        bean.isFav = true
                    } else {
                        bean.isFav = false
                    }
                }
            }
        }

    }
}
