/*
 * Binds each blogger video item to a RecyclerView row, showing the thumbnail, avatar, blogger id,
 * post date and view count. convert reapplies visibility and click handlers on every bind, so the
 * shared cancelToBlgeer flag applies to rows bound after it changes. Row taps go to the registered
 * OnVideoPlayerListener. Avatar and name taps open the blogger detail screen for logged-in users,
 * or show the login dialog otherwise. updatestatus and updatestatusBlogger edit the backing list
 * in place and leave redrawing to later binds.
 */
package com.talravel.app.android._view.blogger

import android.content.Intent
import android.support.v7.widget.RecyclerView
import android.text.TextUtils
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.talravel.app.android.R
import com.talravel.app.android.app.AppManager
import com.talravel.app.android.entity.BloggerVideoBean
import com.talravel.app.android.utils.CheckPowerUtils
import com.talravel.app.android.utils.DateUtils
import com.talravel.app.android.utils.ImageLoadUtils
import com.talravel.app.android.utils.SizeUtils
import com.facebook.drawee.view.SimpleDraweeView

class BloggerVideoAdapter(resId: Int, dataList: ArrayList<BloggerVideoBean.ResultBean>) : BaseQuickAdapter<BloggerVideoBean.ResultBean, BaseViewHolder>(resId, dataList) {

    /**
     * Null until setOnVideoPlayerListener is called, and row taps do nothing while it is null.
     */
    private var listener: OnVideoPlayerListener?=null
    interface OnVideoPlayerListener {
        fun onVidelPlayer(iten: BloggerVideoBean.ResultBean?, layoutPosition: Int?)
    }

    // When true, the blogger avatar and name are hidden and do not open the blogger page
    var cancelToBlgeer: Boolean? = false


    override fun convert(helper: BaseViewHolder?, item: BloggerVideoBean.ResultBean?) {

        val imageView=helper?.getView<SimpleDraweeView>(R.id.image)
        val head=helper?.getView<SimpleDraweeView>(R.id.head)
        val name=helper?.getView<TextView>(R.id.name)
        val rootView=helper?.getView<LinearLayout>(R.id.root_view)


        // Both branches set visibility because rows are recycled; without the else branch, a view
        // hidden by an earlier bind would stay hidden.
        if(cancelToBlgeer == true){
            head?.visibility=View.GONE
            name?.visibility=View.GONE
        }else{
            head?.visibility=View.VISIBLE
            name?.visibility=View.VISIBLE
        }

        // The handler reads cancelToBlgeer when the tap happens, so changing the flag also
        // disables taps on rows already bound. Only the avatar path adds select_video=1 to the
        // intent.
        head?.setOnClickListener {
            if(cancelToBlgeer == true)return@setOnClickListener
            val mUserInfo = AppManager.getInstance().userInfo
            if (mUserInfo.isLogin) {
                val i=Intent(mContext, BloggerDetailsActivityNew746::class.java)
                i.putExtra("blogger_id",item?.blogvideo_blogid)
                i.putExtra("select_video",1)
                mContext.startActivity(i)
            } else {
                CheckPowerUtils.showCheckLoginDialog(mContext)
            }
        }
        name?.setOnClickListener {
            if(cancelToBlgeer == true)return@setOnClickListener
            val mUserInfo = AppManager.getInstance().userInfo
            if (mUserInfo.isLogin) {
                val i=Intent(mContext, BloggerDetailsActivityNew746::class.java)
                i.putExtra("blogger_id",item?.blogvideo_blogid)
                mContext.startActivity(i)
            } else {
                CheckPowerUtils.showCheckLoginDialog(mContext)
            }
        }

        ImageLoadUtils.loadImage(imageView,item?.blogvideo_videoimgurl)
        ImageLoadUtils.loadImage(head,item?.profile_pic_url_hd)
        // The name view shows the blogger id, not a display name.
        name?.text=item?.blogvideo_blogid

        val readCount=helper?.getView<TextView>(R.id.read_count)
        val time=helper?.getView<TextView>(R.id.time)

        // Any failure while formatting is swallowed, and the view is left empty. A null view
        // count is passed as an empty string.
        time?.text=""
        readCount?.text=""
        try {
            // The add time is formatted into a date string with the yyyy-MM-dd pattern.
            time?.text=DateUtils.timeStamp2Date(item?.blogvideo_addtime,"yyyy-MM-dd")
            readCount?.text=item?.getBeanCount(item.blogvideo_views?:"")+"浏览"
        } catch (e: Exception) {

        }
        // Every bind resets the margins to 18dp left and right and 9dp top and bottom, converted
        // to pixels.
        val params=rootView?.layoutParams as RecyclerView.LayoutParams
        params.setMargins(SizeUtils.dp2px(18f),SizeUtils.dp2px(9f),SizeUtils.dp2px(18f),SizeUtils.dp2px(9f))

        rootView?.setOnClickListener {
            // layoutPosition is read when the tap happens, so it reflects the row's current place
            // in the list.
            listener?.onVidelPlayer(item,helper?.layoutPosition)
        }
    }

    fun setOnVideoPlayerListener(ll: OnVideoPlayerListener) {
        this.listener=ll
    }

    /**
     * Sets video_follow on the first item whose blogvideo_videoid matches. The return inside the
     * inline forEach leaves the whole method, so later duplicates are skipped. Only the data
     * changes, and no notify call is made here.
     */
    fun updatestatus(blogvideo_videoid: String, videoFollow: String) {
        mData?.let {
            if(it.isNullOrEmpty())return

            it.forEach {
                if(TextUtils.equals(it.blogvideo_videoid,blogvideo_videoid)){

                    it.video_follow=videoFollow

                    return
                }
            }
        }
    }

    fun updatestatusBlogger(bloggerId: String, foucs: Boolean) {
        mData?.let {
            if(it.isNullOrEmpty())return

            it.forEach {
                if(TextUtils.equals(it.blogvideo_blogid,bloggerId)){
                    // Unlike updatestatus, this keeps looping, since one blogger can own many
                    // videos, and each match gets "1" or "0".
                    it.blogger_follow=if(foucs) "1" else "0"
                }
            }
        }
    }
}
