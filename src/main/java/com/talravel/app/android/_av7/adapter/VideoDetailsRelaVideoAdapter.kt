/*
 * Binds related-video rows for a BaseQuickAdapter list. Each row shows the picture, title,
 * relative publish time and view count, and is given fixed margins. A click opens one of two
 * detail activities with the item and channel id as extras. fromShoes picks the target: "1" opens
 * DetailsShoesVideoActivity, and any other value, including null, opens DetailsVideoActivity.
 */
package com.talravel.app.android._av7.adapter

import android.content.Intent
import android.support.v7.widget.RecyclerView
import android.text.TextUtils
import android.view.View
import android.widget.LinearLayout

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.talravel.app.android.R
import com.talravel.app.android._av7._view.info.DetailsVideoActivity
import com.talravel.app.android._av7._view.info7_2.shoes.details.DetailsShoesVideoActivity
import com.talravel.app.android._av7._view.utils.PrintlnUtils
import com.talravel.app.android._av7.domain.InfomationImageListBean
import com.talravel.app.android.utils.DateUtils
import com.talravel.app.android.utils.ImageLoadUtils
import com.talravel.app.android.utils.SizeUtils
import com.facebook.drawee.view.SimpleDraweeView

import java.io.Serializable

class VideoDetailsRelaVideoAdapter (resId: Int,
                                    list: ArrayList<InfomationImageListBean.ResultBean.ListBean>,
                                    private val isTry: String,
                                    private val mChannelId:String,
                                    private val fromShoes:String?)

    : BaseQuickAdapter<InfomationImageListBean.ResultBean.ListBean, BaseViewHolder>(resId, list) {

    /**
     * Called for each visible row, so the click listener is set again every time a row is rebound.
     */
    override fun convert(helper: BaseViewHolder?, item: InfomationImageListBean.ResultBean.ListBean?) {

        val rootView = helper?.getView(R.id.v7_video_details_rela_root_view) as LinearLayout?
        val imageView = helper?.getView(R.id.v7_video_details_rela_view_image) as SimpleDraweeView?
        val lp = rootView?.layoutParams
        (lp as RecyclerView.LayoutParams).setMargins(SizeUtils.dp2px(9f),SizeUtils.dp2px(9f),SizeUtils.dp2px(9f),SizeUtils.dp2px(0f))

        // A string template turns a null field into the text "null", so a missing picture or title
        // never passes null to the loader or the text view.
        ImageLoadUtils.loadImage(imageView, "${item?.title_picture}")
        helper?.setText(R.id.title, "${item?.title}")
        helper?.setText(R.id.time, DateUtils.getDateDiff(item?.publish_time))
        helper?.setText(R.id.read_count, item?.pv)

        rootView?.setOnClickListener(object :View.OnClickListener{
            override fun onClick(p0: View?) {
                PrintlnUtils.pringLog("VideoDetailsRelaVideoAdapter----->${fromShoes}")
                // TextUtils.equals treats a null fromShoes as not equal, so that case takes the
                // else branch.
                if (TextUtils.equals(fromShoes,"1")){
                    val intent = Intent(mContext, DetailsShoesVideoActivity::class.java)
                    // The item goes in as a Serializable extra under "item", and the channel id
                    // under "channel". Both target activities receive these two extras.
                    intent.putExtra("item", item as Serializable?)
                    intent.putExtra("channel",mChannelId)
                    mContext.startActivity(intent)
                }else{
                    val intent = Intent(mContext, DetailsVideoActivity::class.java)
                    intent.putExtra("item", item as Serializable?)
                    intent.putExtra("channel",mChannelId)
                    if (TextUtils.equals(isTry,"1")){
                        intent.putExtra("is_try","1")
                    }else{
                        intent.putExtra("is_try","1")
                    }
                    mContext.startActivity(intent)
                }
            }
        })

    }
}
