/*
 * Binds a row of picture cards, loading each item's cover and spacing it by position, and opens a
 * different screen on click depending on mType. It holds three lists: mPictureListBean for type 1,
 * mSimilarListBean for type 2 and themePicLists for type 3. setOtherList and setType swap which of
 * them is the adapter's mData. Clicks read state filled in by setCurrentPictureId (the current
 * bean, channel and theme id), so that call should come before items are tapped. upDateItemStatus
 * keeps the favourite flag in step across all three lists.
 */
package com.talravel.app.android._av7._view.info7_2.adapter

import android.content.Intent
import android.support.v7.widget.RecyclerView
import android.text.TextUtils
import android.widget.LinearLayout
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.talravel.app.android.R
import com.talravel.app.android._av7._view.info.AdataBeanConver
import com.talravel.app.android._av7._view.info.DetailsThemeFolderImageActivity
import com.talravel.app.android._av7._view.info.RelativeSimilarPicMoreListActivity
import com.talravel.app.android._av7._view.info7_2.shoes.ShoesMaxPictureInfoActivityNew733
import com.talravel.app.android._av7._view.info7_2.shoes.details.DetailsShoesThemeImageActivity
import com.talravel.app.android._av7._view.utils.PrintlnUtils
import com.talravel.app.android._av7.domain.FolderSubjectBean
import com.talravel.app.android._av7.domain.FolderSubjectBean.ResultBean.PicListBean
import com.talravel.app.android._av7.domain.InfomationImageListBean
import com.talravel.app.android.utils.ImageLoadUtils
import com.talravel.app.android.utils.LogUtils
import com.talravel.app.android.utils.SizeUtils
import com.talravel.app.android.utils.WeakDataHolder
import com.facebook.drawee.view.SimpleDraweeView

class SinglePictureShoesBottomAdapter(resId: Int, list: ArrayList<InfomationImageListBean.ResultBean.ListBean>) : BaseQuickAdapter<InfomationImageListBean.ResultBean.ListBean, BaseViewHolder>(resId, list) {
    /**
     * Supplies the ref folder and subject ids for type 3 clicks and the fallback themeId for type
     * 1. It stays null until setCurrentPictureId is called.
     */
    private var mCurrentBean: FolderSubjectBean.ResultBean.PicListBean? = null
    private var mCurrentPictureId: String? = null
    /**
     * When non-empty, this id replaces mCurrentPictureId for type 2 clicks and mCurrentBean.id for
     * type 1 clicks as the id sent on.
     */
    private var mThemeId4Futo: String = ""
    private var mCurrentChannel: String = ""
    var mSimilarListBean = ArrayList<InfomationImageListBean.ResultBean.ListBean>()
    var mPictureListBean = ArrayList<InfomationImageListBean.ResultBean.ListBean>()
    var themePicLists = ArrayList<InfomationImageListBean.ResultBean.ListBean>()
    /**
     * Selects both the list shown and the click target: 1 picture list, 2 similar, 3 theme. It
     * starts at 1, so the constructor list counts as the type 1 data until a switch.
     */
    private var mType: Int = 1

    override fun convert(helper: BaseViewHolder?, itemBean: InfomationImageListBean.ResultBean.ListBean?) {
        ImageLoadUtils.loadImage(helper?.getView<SimpleDraweeView>(R.id.v7_2_btm_cover), itemBean?.title_picture)
        (helper?.getView<LinearLayout>(R.id.v7_2_btm_root_view)?.layoutParams as RecyclerView.LayoutParams).let {
            // Margins are set on every bind because views are reused. In a 3-item list they come
            // out left/right as 18/3, 3/3 and 3/18 dp. A single item only matches the first
            // branch, so it gets 18 dp left and 3 dp right.
            when {
            /*判断是否是第一个条目*/
                helper?.layoutPosition == 0 -> {
                    it.setMargins(SizeUtils.dp2px(18f), SizeUtils.dp2px(0f), SizeUtils.dp2px(3f), SizeUtils.dp2px(0f))
                }
            /*判断是否是最后一个条目*/
                helper?.layoutPosition == data.size - 1 -> {
                    it.setMargins(SizeUtils.dp2px(3f), SizeUtils.dp2px(0f), SizeUtils.dp2px(18f), SizeUtils.dp2px(0f))
                }
            /*中间的条目*/
                else -> {
                    it.setMargins(SizeUtils.dp2px(3f), SizeUtils.dp2px(0f), SizeUtils.dp2px(3f), SizeUtils.dp2px(0f))
                }
            }
        }
        // The listener is replaced on each bind and captures this item and holder. The position is
        // read when the click happens, not when the item is bound.
        helper?.getView<LinearLayout>(R.id.v7_2_btm_root_view)?.setOnClickListener {
            /*判断类型，跳转逻辑*/
            if (mType == 3) {
                // Type 3 takes its folder and subject ids from mCurrentBean, not from the tapped
                // item. The tapped item's id only travels as the relative_*_item_id extra.
                val refSubJectId = mCurrentBean?.ref_subject_id
                val refFolderId = mCurrentBean?.ref_folder_id
                /*判断是否有folder id*/
                when {
                    // A folder id counts only if it is non-empty and not the text "null" or "0",
                    // and it wins over the subject id. If neither id is usable, the click does
                    // nothing.
                    !TextUtils.isEmpty(refFolderId) && !TextUtils.equals(refFolderId, "null") && !TextUtils.equals(refFolderId, "0") -> {
                        val intent = Intent(mContext, DetailsThemeFolderImageActivity::class.java)
                        // If mCurrentBean is null, an empty PicListBean is converted instead. Its
                        // id is overwritten with the ref id just below.
                        val infomationImageListBean = AdataBeanConver.getImageListBean(mCurrentBean
                                ?: PicListBean())
                        infomationImageListBean.id = refFolderId ?: ""
                        intent.putExtra("item", infomationImageListBean)
                        intent.putExtra("relative_folder_item_id", itemBean?.id)
                        intent.putExtra("channel", mCurrentChannel)
                        intent.putExtra("relative_folder", "1")
                        mContext.startActivity(intent)
                    }
                /*如果没有folder id，判断是否有subject id*/
                    !TextUtils.isEmpty(refSubJectId) -> {
                        val intent = Intent(mContext, DetailsShoesThemeImageActivity::class.java)
                        val infomationImageListBean = AdataBeanConver.getImageListBean(mCurrentBean
                                ?: PicListBean())
                        intent.putExtra("relative_subject_item_id", itemBean?.id)
                        infomationImageListBean.id = refSubJectId ?: ""
                        intent.putExtra("item", infomationImageListBean)
                        intent.putExtra("channel", mCurrentChannel)
                        intent.putExtra("relative_subject", "1")
                        mContext.startActivity(intent)
                    }
                }
            } else if (mType == 2) {
                val intent = Intent(mContext, RelativeSimilarPicMoreListActivity::class.java)
                /*mThemeId4Futo为空的时候传递当前图片id*/
                when {
                    // For example, an empty mThemeId4Futo with a current picture id of "42" sends
                    // "42". Otherwise the theme id is sent.
                    TextUtils.isEmpty(mThemeId4Futo) -> intent.putExtra("picture_id", mCurrentPictureId)
                    else -> intent.putExtra("picture_id", mThemeId4Futo)
                }
                intent.putExtra("position", helper?.layoutPosition)
                intent.putExtra("is_from_shoes_list", 1)
                mContext.startActivity(intent)
            } else if (mType == 1) {
                // If the type 1 list is empty, the click does nothing.
                if (mPictureListBean.isNotEmpty()) {
                    val intent = Intent(mContext, ShoesMaxPictureInfoActivityNew733::class.java)
                    intent.putExtra("detail_type", 18)
                    intent.putExtra("position", helper?.layoutPosition)
                    intent.putExtra("data_type_v7", "3")
                    intent.putExtra("page", 1)
                    when {
                        TextUtils.isEmpty(mThemeId4Futo) -> intent.putExtra("themeId", mCurrentBean?.id)
                        else -> intent.putExtra("themeId", mThemeId4Futo)
                    }
                    // The list goes through WeakDataHolder under "FolderSubject" rather than as an
                    // intent extra. It is saved before startActivity so the opened screen can read
                    // it.
                    WeakDataHolder.getInstance().saveData("FolderSubject", mPictureListBean)
                    mContext.startActivity(intent)
                }
            }
        }
    }

    /* 外部设置页面中其他confi范围图片列表数据  */
    fun setOtherList(subsidaryList: ArrayList<InfomationImageListBean.ResultBean.ListBean>, themePicList: ArrayList<InfomationImageListBean.ResultBean.ListBean>, similarList: ArrayList<InfomationImageListBean.ResultBean.ListBean>, type: Int) {
        // Stores the lists by reference and sets mType. For type 2 or 3 it also swaps mData to the
        // matching list and refreshes. setType returns early when the type already matches, so for
        // type 1 a following setType(1) will not switch the shown list.
        mPictureListBean = subsidaryList
        mSimilarListBean = similarList
        themePicLists = themePicList
        mType = type
        // For type 1, mData is left unchanged here, so the shown list stays whatever it was
        // before.
        if (type == 2 || type == 3) {
            mData = if (type == 2) mSimilarListBean else themePicLists
            notifyDataSetChanged()
        }
        // Every branch below ends in removeAllFooterView, so footers are cleared whatever the type
        // or list sizes.
        if (type == 2) {/*如果是相似的厂*/
            when {
                themePicLists.isNotEmpty() -> when {
                    themePicLists.size >= 10 -> removeAllFooterView()
                    else -> removeAllFooterView()
                }
                else -> removeAllFooterView()
            }
        } else if (type == 3) {
            when {
                mSimilarListBean.isNotEmpty() -> when {
                    mSimilarListBean.size >= 10 -> removeAllFooterView()
                    else -> removeAllFooterView()
                }
                else -> removeAllFooterView()
            }
        } else {
            removeAllFooterView()
        }
    }

    /**
     * Any type other than 2 or 3 falls back to the picture list and clears footers. Calling it
     * with the current type does nothing, not even a refresh.
     */
    fun setType(type: Int) {
        if (mType != type) {
            mType = type
            when (type) {
                2 -> mData = mSimilarListBean
                3 -> mData = themePicLists
                else -> {
                    removeAllFooterView()
                    mData = mPictureListBean
                }
            }
            notifyDataSetChanged()
        }
    }

    fun getCurrentType(): Int {
        return mType
    }

    /**
     * The same id may appear in several lists, so all three are scanned. Status "1" marks the item
     * as a favourite, and any other value, null included, clears it. Only the beans change; no
     * refresh is triggered, so visible items update on their next bind.
     */
    fun upDateItemStatus(id: String?, status: String?) {
        LogUtils.e("upDateItemStatus--->" + id + "   " + status)
        if (mPictureListBean != null) {
            for (bean in mPictureListBean) {
                when {
                    TextUtils.equals(bean.id, id) -> when {
                        TextUtils.equals(status, "1") -> bean.isFav = true
                        else -> bean.isFav = false
                    }
                }
            }
        }
        if (mSimilarListBean != null) {
            for (bean in mSimilarListBean) {
                when {
                    TextUtils.equals(bean.id, id) -> when {
                        TextUtils.equals(status, "1") -> bean.isFav = true
                        else -> bean.isFav = false
                    }
                }
            }
        }
        if (themePicLists != null) {
            for (bean in themePicLists) {
                when {
                    TextUtils.equals(bean.id, id) -> when {
                        TextUtils.equals(status, "1") -> bean.isFav = true
                        else -> bean.isFav = false
                    }
                }
            }
        }
    }

    fun setCurrentPictureId(id: String?, bean: PicListBean?, channel: String, themeId4Futo: String) {
        // A null id is stored as "". The channel and theme id are passed straight on to the click
        // intents.
        mCurrentPictureId = id ?: ""
        mCurrentBean = bean
        mCurrentChannel = channel
        mThemeId4Futo = themeId4Futo
        PrintlnUtils.pringLog("setCurrentPictureId-->" + mCurrentPictureId + "  " + id)
    }
}
