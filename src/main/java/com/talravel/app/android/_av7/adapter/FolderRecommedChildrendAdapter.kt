/*
 * Binds each RecommendBean list entry into a cell of a horizontal row and turns a tap on the cell
 * into the launch of a details screen. convert sets the title and picture, picks the cell's left
 * margin from its position, and shows the play icon only for temp_type "8". The click listener
 * copies the entry into a new InfomationImageListBean.ResultBean.ListBean. Every activity launched
 * here receives that bean under the "item" extra, along with "channel". The constructor values
 * isTry and channelId never change, and they choose the route: isTry "5" hands off to
 * ShoesJumpUtils, and any other value lets temp_type pick the activity.
 */
package com.talravel.app.android._av7.adapter

import android.content.Intent
import android.support.v7.widget.RecyclerView
import android.text.TextUtils
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.talravel.app.android.R
import com.talravel.app.android._av7._view.info.DetailsPinjieImageActivity
import com.talravel.app.android._av7._view.info.DetailsThemeFolderImageActivity
import com.talravel.app.android._av7._view.info.DetailsThemeImageActivity
import com.talravel.app.android._av7._view.info.DetailsVideoActivity
import com.talravel.app.android._av7._view.info7_2.shoes.DetailsShoesBookListActivity
import com.talravel.app.android._av7._view.utils.ShoesJumpUtils
import com.talravel.app.android._av7.domain.InfomationImageListBean
import com.talravel.app.android._av7.domain.RecommendBean
import com.talravel.app.android.view.FontIconView
import com.talravel.app.android.utils.ImageLoadUtils
import com.talravel.app.android.utils.LogUtils
import com.talravel.app.android.utils.SizeUtils
import com.facebook.drawee.view.SimpleDraweeView

/**
 * isTry is compared with "5" to choose the routing path and with "1" to set the "is_try" extra to
 * "1" or "0". channelId is passed on unchanged as "channel", or as the last argument to
 * ShoesJumpUtils.
 */
class FolderRecommedChildrendAdapter(layoutId: Int, list: java.util.ArrayList<RecommendBean.ResultBean.ListBean>,
                                     private val isTry: String, private val channelId: String) :
        BaseQuickAdapter<RecommendBean.ResultBean.ListBean, BaseViewHolder>(layoutId, list) {
    /**
     * BaseQuickAdapter calls this for each bound position. helper and item are nullable, so every
     * access goes through safe calls, and a null item leaves the title and picture unset.
     */
    override fun convert(helper: BaseViewHolder?, item: RecommendBean.ResultBean.ListBean?) {
        val v7FolderTitle = helper?.getView<TextView>(R.id.v7_folder_title)
        v7FolderTitle?.text = item?.title
        val v7FolderDetailsChildreIamge = helper?.getView<SimpleDraweeView>(R.id.v7_folder_details_childre_iamge)
        val root = helper?.getView<LinearLayout>(R.id.v7_folder_rec_root)
        val playIcon = helper?.getView<FontIconView>(R.id.rec_play_icon)
        ImageLoadUtils.loadImage(v7FolderDetailsChildreIamge, item?.title_picture)
        LogUtils.e("checkPictureCount--->4  FolderRecommedChildrendAdapter" + item?.title + v7FolderTitle)
        // The cast is non-null, so root must exist and sit directly in a RecyclerView; otherwise
        // binding throws.
        val layoutParams = root?.layoutParams as RecyclerView.LayoutParams
        // Margins are set again on every bind because view holders are reused. The first and last
        // cells get an 18dp left margin and middle cells get 12dp; all cells get a 12dp top margin
        // and no right or bottom margin. With five items, positions 0 and 4 get 18dp and positions
        // 1 to 3 get 12dp. A single item takes the first branch.
        if (helper?.layoutPosition == 0) {
            layoutParams.setMargins(SizeUtils.dp2px(18f), SizeUtils.dp2px(12f), 0, 0)
        } else if (helper?.layoutPosition == (mData.size - 1)) {
            layoutParams.setMargins(SizeUtils.dp2px(18f), SizeUtils.dp2px(12f), 0, 0)
        } else {
            layoutParams.setMargins(SizeUtils.dp2px(12f), SizeUtils.dp2px(12f), 0, 0)
        }
        // A null temp_type falls back to an empty string, which does not equal "8", so the icon is
        // hidden.
        if (TextUtils.equals(item?.temp_type ?: "", "8")) {
            playIcon?.visibility = View.VISIBLE
        } else {
            playIcon?.visibility = View.GONE
        }

        // The listener captures this bind's item. Rebinding the holder replaces the listener, so a
        // tap always uses the entry currently shown.
        root?.setOnClickListener {
            // Each copied string field that is null becomes an empty string, and a null isFav
            // becomes false.
            val infomationImageListBean: InfomationImageListBean.ResultBean.ListBean = InfomationImageListBean.ResultBean.ListBean()
            infomationImageListBean.id = item?.id ?: ""
            infomationImageListBean.isFav = item?.isFav ?: (false)
            infomationImageListBean.title_picture = item?.title_picture ?: ""
            infomationImageListBean.title = item?.title ?: ""
            infomationImageListBean.temp_type = item?.temp_type ?: ""
            infomationImageListBean.type = item?.type ?: ""
            infomationImageListBean.fav_type = item?.fav_type ?: ""
            infomationImageListBean.share_url = item?.share_url ?: ""
            infomationImageListBean.pic_folder_id = item?.pic_folder_id ?: ""
            infomationImageListBean.ref_folder_id = item?.ref_folder_id ?: ""
            infomationImageListBean.ref_subject_id = item?.ref_subject_id ?: ""
            infomationImageListBean.bg_picture = item?.bg_picture ?: ""
            infomationImageListBean.video_url = item?.video_url ?: ""

            // Each tag field is built by appending to an empty string, so a null value becomes the
            // text "null" rather than null. The same applies to tag_base and tagmap below.
            if (item?.attr_tag != null) {
                if (item.attr_tag.size > 0) {
                    val attrTag = infomationImageListBean.attr_tag ?: java.util.ArrayList()
                    item.attr_tag.forEach {
                        val attrTagBean = InfomationImageListBean.ResultBean.ListBean.AttrTagBean()
                        attrTagBean.tag_str_zh = "" + it.tag_str_zh
                        attrTagBean.tag_id = "" + it.tag_id
                        attrTagBean.tag_str = "" + it.tag_str
                        attrTag.add(attrTagBean)
                    }
                }
            }
            if (item?.tag_base != null) {
                val tagBase = infomationImageListBean.tag_base
                        ?: InfomationImageListBean.ResultBean.ListBean.TagBaseBean()
                tagBase.brand_more = "" + item.tag_base.brand_more
                tagBase.season = "" + item.tag_base.season
                tagBase.fashion = "" + item.tag_base.fashion
                tagBase.area = "" + item.tag_base.area
                tagBase.style = "" + item.tag_base.style
            }
            if (item?.tagmap != null) {
                val tagmap = infomationImageListBean.tagmap
                        ?: InfomationImageListBean.ResultBean.ListBean.TabMapBean()
                tagmap.brand = "" + item.tagmap.brand
                tagmap.season = "" + item.tagmap.season
                tagmap.age = "" + item.tagmap.age
                tagmap.books = "" + item.tagmap.books
                tagmap.month = "" + item.tagmap.month
                tagmap.subcolumn = "" + item.tagmap.subcolumn
            }
            // With isTry "5", every temp_type is passed to ShoesJumpUtils with the item's own
            // temp_type. With any other isTry, the when below runs.
            try {
                if (TextUtils.equals(isTry, "5")) {
                    ShoesJumpUtils.jumpShoesDetailsActivity(item?.temp_type ?: "", infomationImageListBean, mContext, channelId)
                } else {
                    // temp_type "1", "2" and "3" all open DetailsPinjieImageActivity and differ
                    // only in the "type" extra, which is "0", "1" or "3". "7" and any value not
                    // listed start no activity.
                    when (infomationImageListBean.temp_type) {
                        "1" -> {
                            val intent = Intent(mContext, DetailsPinjieImageActivity::class.java)
                            intent.putExtra("type", "0")
                            intent.putExtra("item", infomationImageListBean)
                            if (TextUtils.equals(isTry, "1")) {
                                intent.putExtra("is_try", "1")
                            } else {
                                intent.putExtra("is_try", "0")
                            }
                            intent.putExtra("channel", channelId)
                            mContext.startActivity(intent)
                        }
                        "2" -> {
                            val intent = Intent(mContext, DetailsPinjieImageActivity::class.java)
                            intent.putExtra("type", "1")
                            intent.putExtra("item", infomationImageListBean)
                            if (TextUtils.equals(isTry, "1")) {
                                intent.putExtra("is_try", "1")
                            } else {
                                intent.putExtra("is_try", "0")
                            }
                            intent.putExtra("channel", channelId)
                            mContext.startActivity(intent)
                        }
                        "3" -> {
                            val intent = Intent()
                            intent.setClass(mContext, DetailsPinjieImageActivity::class.java)
                            intent.putExtra("type", "3")
                            intent.putExtra("item", infomationImageListBean)
                            if (TextUtils.equals(isTry, "1")) {
                                intent.putExtra("is_try", "1")
                            } else {
                                intent.putExtra("is_try", "0")
                            }
                            intent.putExtra("channel", channelId)
                            mContext.startActivity(intent)
                        }
                        "5" -> {
                            val intent = Intent()
                            // Within temp_type "5", a bean type of "1" opens
                            // DetailsThemeFolderImageActivity, and any other type, including an
                            // empty one, opens DetailsThemeImageActivity.
                            if (TextUtils.equals(infomationImageListBean.type, "1")) {
                                intent.setClass(mContext, DetailsThemeFolderImageActivity::class.java)
                            } else {
                                intent.setClass(mContext, DetailsThemeImageActivity::class.java)
                            }
                            intent.putExtra("channel", channelId)
                            intent.putExtra("item", infomationImageListBean)
                            if (TextUtils.equals(isTry, "1")) {
                                intent.putExtra("is_try", "1")
                            } else {
                                intent.putExtra("is_try", "0")
                            }
                            mContext.startActivity(intent)
                        }
                        "6" -> {
                            val intent = Intent()
                            // Unlike the image branches, temp_type "6" sends no "type" extra.
                            intent.setClass(mContext, DetailsShoesBookListActivity::class.java)
                            intent.putExtra("item", infomationImageListBean)
                            if (TextUtils.equals(isTry, "1")) {
                                intent.putExtra("is_try", "1")
                            } else {
                                intent.putExtra("is_try", "0")
                            }
                            intent.putExtra("channel", channelId)
                            mContext.startActivity(intent)
                        }
                        "7" -> {

                        }
                        "8" -> {
                            // This is the same temp_type "8" that made the play icon visible
                            // during binding, so the cells that show the icon are the ones that
                            // open DetailsVideoActivity.
                            val intent = Intent(mContext, DetailsVideoActivity::class.java)
                            intent.putExtra("item", infomationImageListBean)
                            if (TextUtils.equals(isTry, "1")) {
                                intent.putExtra("is_try", "1")
                            } else {
                                intent.putExtra("is_try", "0")
                            }
                            intent.putExtra("channel", channelId)
                            mContext.startActivity(intent)
                        }
                    }

                }
            } catch (e: Exception) {

            }
        }
    }
}
