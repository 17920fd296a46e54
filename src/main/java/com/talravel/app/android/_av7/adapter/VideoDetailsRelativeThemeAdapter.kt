/*
 * Binds picture items into a staggered grid and, on a tap, opens a full-picture screen for the
 * whole list. convert sizes each image so two fit across the screen and sets the margins. Its
 * click handler copies every item in the adapter's data into a FolderSubjectBean picture bean. The
 * handler then stores that list in WeakDataHolder under "FolderSubject" and starts either the shoe
 * or the clothes activity, passing the tapped position, detail_type 6 and an is_try flag.
 * fromShoes picks the activity, and isTry sets the flag.
 */
package com.talravel.app.android._av7.adapter

import android.content.Intent
import android.support.v7.widget.RecyclerView
import android.support.v7.widget.StaggeredGridLayoutManager
import android.text.TextUtils
import android.widget.LinearLayout

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.talravel.app.android.R
import com.talravel.app.android._av7._view.info7_2.ClothesMaxPictureActivity744
import com.talravel.app.android._av7._view.info7_2.shoes.ShoesMaxPictureInfoActivityNew733
import com.talravel.app.android._av7._view.utils.PrintlnUtils
import com.talravel.app.android._av7.domain.FolderSubjectBean
import com.talravel.app.android._av7.domain.InfomationImageListBean
import com.talravel.app.android.utils.ImageLoadUtils
import com.talravel.app.android.utils.ScreenUtils
import com.talravel.app.android.utils.SizeUtils
import com.talravel.app.android.utils.WeakDataHolder
import com.facebook.drawee.view.SimpleDraweeView

import java.util.ArrayList

class VideoDetailsRelativeThemeAdapter(resId: Int, list: ArrayList<InfomationImageListBean.ResultBean.PictureList>, private val isTry: String, private val fromShoes: String?) : BaseQuickAdapter<InfomationImageListBean.ResultBean.PictureList, BaseViewHolder>(resId, list) {

    /**
     * Holders of view type 0 take a single column of the staggered grid, and every other view type
     * spans all columns.
     */
    override fun onViewAttachedToWindow(holder: BaseViewHolder) {
        super.onViewAttachedToWindow(holder)
        val itemView = holder.itemView
        val lp = itemView.layoutParams
        // Holders whose parent uses another layout manager are left unchanged.
        if (lp != null && lp is StaggeredGridLayoutManager.LayoutParams) {
            if (holder.itemViewType == 0) {
                lp.isFullSpan = false
            } else {
                lp.isFullSpan = true
            }
        }
    }

    override fun convert(helper: BaseViewHolder, item: InfomationImageListBean.ResultBean.PictureList?) {
        val llRoot = helper.getView<LinearLayout>(R.id.v7_folder_root)
        val layoutParams = llRoot?.layoutParams as RecyclerView.LayoutParams
        // Only the last data item gets an 18dp bottom margin, and every item keeps a 9dp left and
        // 18dp top margin. For example, with 5 items, position 4 gets an 18dp bottom margin and
        // positions 0 to 3 get 0.
        if (helper.layoutPosition == data.size - 1) {
            if (layoutParams != null) {
                layoutParams.setMargins(SizeUtils.dp2px(9f), SizeUtils.dp2px(18f), SizeUtils.dp2px(0f), SizeUtils.dp2px(18f))
            }
        } else {
            if (layoutParams != null) {
                layoutParams.setMargins(SizeUtils.dp2px(9f), SizeUtils.dp2px(18f), SizeUtils.dp2px(0f), SizeUtils.dp2px(0f))
            }
        }
        val simpleDraweeView = helper.getView<SimpleDraweeView>(R.id.v7_folder_iamge)
        // Two columns share the screen width after 54dp of margins. On a 1080px-wide screen at
        // density 3, this gives (1080 - 162) / 2 = 459px per image.
        val width = (ScreenUtils.getScreenWidth() - SizeUtils.dp2px(54f)) / 2
        val params = simpleDraweeView?.layoutParams as LinearLayout.LayoutParams
        params.width = width
        // The loader receives the computed width with the picture URL. The params are then set
        // back on the view so it lays out at that width.
        ImageLoadUtils.setControllerListener(simpleDraweeView, item?.title_picture ?: null, params.width)
        simpleDraweeView?.layoutParams = params

        // The click copies the entire data set, not only the tapped item, and sends the tapped
        // layoutPosition with it. The receiving screen therefore gets the full list plus an index
        // into it.
        llRoot.setOnClickListener {
            val list = ArrayList<FolderSubjectBean.ResultBean.PicListBean>()
            for (pictureList in data) {
                val picListBean = FolderSubjectBean.ResultBean.PicListBean()
                picListBean.description = pictureList.description
                picListBean.has_subsidiary = pictureList.has_subsidiary
                picListBean.id = pictureList.id
                picListBean.isFav = pictureList.isFav ?: false
                picListBean.publish_time = pictureList.publish_time
                // Folder and subject ids are copied only when they are non-empty. Otherwise the
                // new bean keeps its own default.
                if (!TextUtils.isEmpty(pictureList.ref_folder_id)) {
                    picListBean.ref_folder_id = pictureList.ref_folder_id
                }
                if (!TextUtils.isEmpty(pictureList.ref_subject_id)) {
                    picListBean.ref_subject_id = pictureList.ref_subject_id
                }
                picListBean.temp_type = pictureList.temp_type
                picListBean.title_picture = pictureList.title_picture
                picListBean.vip_picture = pictureList.vip_picture
                picListBean.share_url = pictureList.share_url
                // tag_base is copied field by field into a newly created TagBaseBean, so the two
                // beans do not share that object.
                if (pictureList.tag_base != null) {
                    picListBean.tag_base = FolderSubjectBean.ResultBean.PicListBean.TagBaseBean()
                    picListBean.tag_base.area = pictureList.tag_base.area // 地区
                    picListBean.tag_base.brand = pictureList.tag_base.brand// 品牌
                    picListBean.tag_base.season = pictureList.tag_base.season// 季节
                    picListBean.tag_base.fashion = pictureList.tag_base.fashion// 时尚
                    picListBean.tag_base.style = pictureList.tag_base.style// 风格
                }
                if (pictureList.attr_tag != null) {
                    var attrTagBean = ArrayList<FolderSubjectBean.ResultBean.PicListBean.AttrTagBean>()
                    attrTagBean = if (picListBean.attr_tag != null) picListBean.attr_tag else attrTagBean
                    for (bean in pictureList.attr_tag) {
                        val bean1 = FolderSubjectBean.ResultBean.PicListBean.AttrTagBean()
                        bean1.name = bean.name
                        bean1.pid = bean.pid
                        bean1.tag_str = bean.tag_str
                        bean1.tag_id = bean.tag_id
                        bean1.tag_str_zh = bean.tag_str_zh
                        attrTagBean.add(bean1)
                    }
                }
                if (pictureList.isRight != null) {
                    val isRightBean = if (picListBean.isRight != null) picListBean.isRight else FolderSubjectBean.ResultBean.PicListBean.IsRightBean()
                    isRightBean.isRightB = pictureList.isRight.isRightB
                    isRightBean.isRightD = pictureList.isRight.isRightD
                    isRightBean.isRightS = pictureList.isRight.isRightS
                }
                list.add(picListBean)
            }

            // Nothing is launched when the adapter's data is empty, because the list mirrors the
            // data item for item.
            if (!list.isEmpty()) {
                PrintlnUtils.pringLog("VideoDetailsRelaVideoAdapter----->$fromShoes")
                // When fromShoes is "1", the shoe picture screen opens. A null or any other value
                // opens the clothes screen.
                if (TextUtils.equals(fromShoes, "1")) {
                    val intent = Intent(mContext, ShoesMaxPictureInfoActivityNew733::class.java)
                    intent.putExtra("position", helper.layoutPosition)
                    intent.putExtra("detail_type", 6)
                    // isTry is sent only as "1" or "0", so any value other than "1", including an
                    // empty one, becomes "0".
                    if (TextUtils.equals(isTry, "1")) {
                        intent.putExtra("is_try", "1")
                    } else {
                        intent.putExtra("is_try", "0")
                    }
                    // The list is handed over through WeakDataHolder under the "FolderSubject" key
                    // rather than as an intent extra, and it is saved before startActivity is
                    // called.
                    WeakDataHolder.getInstance().saveData("FolderSubject", list)
                    mContext.startActivity(intent)
                } else {
                    val intent = Intent(mContext, ClothesMaxPictureActivity744::class.java)
                    intent.putExtra("position", helper.layoutPosition)
                    intent.putExtra("detail_type", 6)
                    if (TextUtils.equals(isTry, "1")) {
                        intent.putExtra("is_try", "1")
                    } else {
                        intent.putExtra("is_try", "0")
                    }
                    WeakDataHolder.getInstance().saveData("FolderSubject", list)
                    mContext.startActivity(intent)
                }

            }
        }
    }

    /**
     * Rebinds every item, which also recomputes which item is last and therefore which one gets
     * the bottom margin.
     */
    fun addFootViewNotify() {
        notifyDataSetChanged()
    }
}
