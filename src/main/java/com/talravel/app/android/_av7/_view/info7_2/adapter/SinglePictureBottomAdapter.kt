/*
 * Binds a horizontal row of picture thumbnails and sends each tap to a different detail screen,
 * depending on which of three modes the adapter is in. The caller hands over the three candidate
 * lists and the mode through setOtherList, and the context of the current picture through
 * setCurrentPictureId. setType then swaps which list is shown. The click handler reads the stored
 * mode, current bean, channel and ids at tap time, so these must be set before the user taps.
 * upDateItemStatus keeps the favourite flag in step across all three lists.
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
import com.talravel.app.android._av7._view.info.DetailsThemeImageActivity
import com.talravel.app.android._av7._view.info.RelativeSimilarPicMoreListActivity
import com.talravel.app.android._av7._view.info7_2.ClothesMaxPictureActivity744
import com.talravel.app.android._av7._view.utils.PrintlnUtils
import com.talravel.app.android._av7.domain.FolderSubjectBean
import com.talravel.app.android._av7.domain.InfomationImageListBean
import com.talravel.app.android.utils.ImageLoadUtils
import com.talravel.app.android.utils.LogUtils
import com.talravel.app.android.utils.SizeUtils
import com.talravel.app.android.utils.WeakDataHolder
import com.facebook.drawee.view.SimpleDraweeView
import java.io.Serializable

/**
 * 图片专题详情
 */
class SinglePictureBottomAdapter(resId: Int, list: ArrayList<InfomationImageListBean.ResultBean.ListBean>) : BaseQuickAdapter<InfomationImageListBean.ResultBean.ListBean, BaseViewHolder>(resId, list) {
    //    mType==1   指专题下的图片  默认
//    mType==2   指   显示相似图片数据
//    mType==3   指   显示相关专题   的数据
    private var mCurrentBean: FolderSubjectBean.ResultBean.PicListBean? =null
    /**
     * Null ids are stored as "", and this value is sent as picture_id in mode 2 only while
     * mThemeId4Futo is empty.
     */
    private var mCurrentPictureId: String? = null
    /**
     * When non-empty, this takes precedence over mCurrentPictureId in mode 2 and over
     * mCurrentBean's id in mode 1.
     */
    private var mThemeId4Futo=""
    private var mCurrentChannel=""
    var mSimilarListBean = ArrayList<InfomationImageListBean.ResultBean.ListBean>()
    var mPictureListBean = ArrayList<InfomationImageListBean.ResultBean.ListBean>()
    var themePicLists = ArrayList<InfomationImageListBean.ResultBean.ListBean>()
    /**
     * The mode is read inside each click listener when the tap happens, not when the row is bound,
     * so a mode change also affects rows already on screen.
     */
    private var mType = 1
    override fun convert(helper: BaseViewHolder?, itemBean: InfomationImageListBean.ResultBean.ListBean?) {
        ImageLoadUtils.loadImage(helper?.getView<SimpleDraweeView>(R.id.v7_2_btm_cover),itemBean?.title_picture)
        // These margins are written into the existing params object, so every branch must set all
        // four sides, or a recycled view keeps the previous row's margins.
        val layoutParams = helper?.getView<LinearLayout>(R.id.v7_2_btm_root_view)?.layoutParams as RecyclerView.LayoutParams
        // With 5 items, position 0 gets 18dp left and 3dp right, position 4 gets 3dp left and 18dp
        // right, and positions 1–3 get 3dp on both sides. With a single item, only this first
        // branch runs, so its right margin stays 3dp.
        if (helper?.layoutPosition == 0) {
            layoutParams.setMargins(SizeUtils.dp2px(18F), SizeUtils.dp2px(0F), SizeUtils.dp2px(3F), SizeUtils.dp2px(0F))
        } else if (helper?.layoutPosition == mData.size - 1) {
            layoutParams.setMargins(SizeUtils.dp2px(3F), SizeUtils.dp2px(0F), SizeUtils.dp2px(18F), SizeUtils.dp2px(0F))
        } else {
            layoutParams.setMargins(SizeUtils.dp2px(3F), SizeUtils.dp2px(0F), SizeUtils.dp2px(3F), SizeUtils.dp2px(0F))
        }
        helper?.getView<LinearLayout>(R.id.v7_2_btm_root_view)?.setOnClickListener {
            // Mode 3 ignores the tapped bean's own data except its id. The target comes from the
            // current bean, which is set through setCurrentPictureId.
            if (mType==3){
                val relativeFolderId = mCurrentBean?.ref_subject_id
                val ref_folder_id = mCurrentBean?.ref_folder_id
                // A folder id that is empty or the literal text "null" falls through to the
                // subject route. If the subject id is also empty, the tap does nothing.
                if (!TextUtils.isEmpty(ref_folder_id)&&!TextUtils.equals(ref_folder_id,"null")){
                    val intentImgThemeFolder = Intent(mContext, DetailsThemeFolderImageActivity::class.java)
                    // When no current bean has been set, an empty PicListBean is converted, and
                    // only its id is then overwritten.
                    val item = AdataBeanConver.getImageListBean(mCurrentBean?:FolderSubjectBean.ResultBean.PicListBean())
                    item.id =ref_folder_id ?: ""
                    intentImgThemeFolder.putExtra("item", item as Serializable)
                    intentImgThemeFolder.putExtra("relative_folder_item_id", itemBean?.id)
                    intentImgThemeFolder.putExtra("channel", mCurrentChannel)
                    intentImgThemeFolder.putExtra("relative_folder", "1")
                    mContext.startActivity(intentImgThemeFolder)
                }else{
                    if(!TextUtils.isEmpty(relativeFolderId)) {
                        val intentImgTheme = Intent(mContext, DetailsThemeImageActivity::class.java)
                        val item = AdataBeanConver.getImageListBean(mCurrentBean?:FolderSubjectBean.ResultBean.PicListBean())
                        intentImgTheme.putExtra("relative_subject_item_id", itemBean?.id)
                        item.id =relativeFolderId ?: ""
                        intentImgTheme.putExtra("item", item as Serializable)
                        intentImgTheme.putExtra("channel", mCurrentChannel)
                        intentImgTheme.putExtra("relative_subject", "1")
                        mContext.startActivity(intentImgTheme)
                    }
                }

            }
            else if (mType == 2) {
                val intent = Intent(mContext, RelativeSimilarPicMoreListActivity::class.java)
                // The tapped row's position is passed along so the opened list can start from that
                // entry.
                if (TextUtils.isEmpty(mThemeId4Futo)){
                    intent.putExtra("picture_id", mCurrentPictureId)
                }else{
                    intent.putExtra("picture_id", mThemeId4Futo)
                }
                intent.putExtra("position", helper?.layoutPosition)
                mContext.startActivity(intent)
            } else if (mType == 1) {
                // Taps are ignored while the picture list is empty, so the large-picture screen is
                // never opened without data.
                if (mPictureListBean != null&& (mPictureListBean as Collection<InfomationImageListBean.ResultBean.ListBean?>).isNotEmpty()) {
                    val intent = Intent(mContext, ClothesMaxPictureActivity744::class.java)
                    intent.putExtra("detail_type", 8)
                    intent.putExtra("position", helper?.layoutPosition)
                    intent.putExtra("data_type_v7", "3")
                    intent.putExtra("page", 1)
                    if (TextUtils.isEmpty(mThemeId4Futo)){
                        intent.putExtra("themeId", mCurrentBean?.id)
                    }else{
                        intent.putExtra("themeId", mThemeId4Futo)
                    }
                    // An empty filter list is always sent in this mode.
                    intent.putExtra("v7_filter_id_list",ArrayList<String>() as Serializable)
                    // The whole list goes through WeakDataHolder under "FolderSubject" instead of
                    // in the intent. It is saved before startActivity.
                    WeakDataHolder.getInstance().saveData("FolderSubject", mPictureListBean)
                    mContext.startActivity(intent)
                }
            }
        }
    }
    /**
     * Stores the lists and the mode but does not replace mData or call notify, so the rows shown
     * stay the same until setType swaps the list. Because the mode is stored here, a later setType
     * with the same value does nothing.
     */
    fun setOtherList(subsidaryList: ArrayList<InfomationImageListBean.ResultBean.ListBean>, themePicList : ArrayList<InfomationImageListBean.ResultBean.ListBean>, similarList: ArrayList<InfomationImageListBean.ResultBean.ListBean>,type : Int) {
        mPictureListBean = subsidaryList
        mSimilarListBean = similarList
        themePicLists = themePicList
        this.mType = type
        // Every path through this method, including both early returns, ends in
        // removeAllFooterView, so the footer is cleared whatever the list sizes.
        if (type==2&&((themePicLists as? Collection<InfomationImageListBean.ResultBean.ListBean?>)?.isNotEmpty() == true)) {
            if (themePicLists.size>=10){
                removeAllFooterView()
                return
            }
        }
        if (type==3&&((mSimilarListBean as? Collection<InfomationImageListBean.ResultBean.ListBean?>)?.isNotEmpty() == true)) {
            if (mSimilarListBean.size>=10){
                removeAllFooterView()
                return
            }
        }

        removeAllFooterView()
    }

    /**
     * Only a real change of mode swaps the backing list and redraws. Mode 2 shows the similar
     * list, mode 3 shows themePicLists, and any other value shows the picture list and clears the
     * footer.
     */
    fun setType(type: Int) {
        if (mType != type) {
            this.mType = type
            if (mType == 2) {
                // mData is pointed at the stored list itself, not a copy, so later edits to that
                // list show up in the adapter.
                this.mData = mSimilarListBean
            }
            else if (mType == 3) {
                this.mData = themePicLists
            }else{
                removeAllFooterView()
                this.mData = mPictureListBean
            }
            notifyDataSetChanged()
        }
    }
    fun getCurrentType() = mType
    /**
     * Only an exact "1" marks an item as a favourite; any other status, null included, clears the
     * flag. Every bean whose id matches is updated in all three lists. No notify call is made, so
     * rows already drawn are not redrawn by this method.
     */
    fun upDateItemStatus(id: String?, status: String?) {
        LogUtils.e("upDateItemStatus--->" + id + "   " + status)
        mPictureListBean?.forEach { bean ->
            if (TextUtils.equals(bean.id, id)) {
                if (TextUtils.equals(status, "1")) {
                    bean.isFav = true
                } else {
                    bean.isFav = false
                }
            }
        }
        mSimilarListBean?.forEach { bean ->
            if (TextUtils.equals(bean.id, id)) {
                if (TextUtils.equals(status, "1")) {
                    bean.isFav = true
                } else {
                    bean.isFav = false
                }
            }
        }
        themePicLists?.forEach { bean ->
            if (TextUtils.equals(bean.id, id)) {
                if (TextUtils.equals(status, "1")) {
                    bean.isFav = true
                } else {
                    bean.isFav = false
                }
            }
        }
    }

    /**
     * Must be called before any tap in modes 1–3, since the click handlers read the bean, channel
     * and ids stored here.
     */
    fun setCurrentPictureId(id : String?,bean: FolderSubjectBean.ResultBean.PicListBean,channel: String, themeId4Futo: String) {
        this.mCurrentPictureId = id?:""
        this.mCurrentBean = bean
        this.mCurrentChannel = channel
        this.mThemeId4Futo = themeId4Futo
        PrintlnUtils.pringLog("setCurrentPictureId-->"+mCurrentPictureId+"  "+id)
    }
}
