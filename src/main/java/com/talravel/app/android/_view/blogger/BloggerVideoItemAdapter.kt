/*
 * Binds blogger video items into list rows, each with a video player, avatar, author id, date,
 * description, like count, view count and a follow toggle. convert fills a row from one bean and
 * wires its click handlers. The like and follow handlers call the server, then flip the "1"/"0"
 * flags on the same bean object held in the adapter's list, so a later rebind shows the new state.
 * They also post an EventBus MessageBean so other screens can sync. upDataFocus applies a follow
 * change coming from elsewhere to every matching item and refreshes the rows near a given
 * position.
 */
package com.talravel.app.android._view.blogger

import android.content.Intent
import android.graphics.Color
import android.text.TextUtils
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView
import cn.jzvd.JZVideoPlayerStandard
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.ctetin.expandabletextviewlibrary.NoExpandableTextView
import com.talravel.app.android.R
import com.talravel.app.android._av7._view.utils.PrintlnUtils
import com.talravel.app.android.view.FontIconView
import com.talravel.app.android.app.AppManager
import com.talravel.app.android.base.BaseResponse
import com.talravel.app.android.entity.BloggerVideoBean
import com.talravel.app.android.entity.MessageBean
import com.talravel.app.android.http.ApiService
import com.talravel.app.android.http.HttpStringFactory
import com.talravel.app.android.http.ProxyRetrefit
import com.talravel.app.android.http.params.Params
import com.talravel.app.android.interf.StringCallBackListener
import com.talravel.app.android.utils.CheckPowerUtils
import com.talravel.app.android.utils.DateUtils
import com.talravel.app.android.utils.DialogUtils
import com.talravel.app.android.utils.ImageLoadUtils
import com.facebook.drawee.view.SimpleDraweeView
import org.greenrobot.eventbus.EventBus
import java.math.BigInteger
import java.util.regex.Pattern

/**
 * Rows are recycled, so convert sets every view and replaces every listener on each bind, and the
 * closures capture that bind's bean and views.
 */
class BloggerVideoItemAdapter(layoutResId: Int, data: List<BloggerVideoBean.ResultBean>?) : BaseQuickAdapter<BloggerVideoBean.ResultBean, BaseViewHolder>(layoutResId, data) {

    /**
     * bean may be null; most reads go through safe calls, and each click handler checks for null
     * before building a request.
     */
    override fun convert(helper: BaseViewHolder, bean: BloggerVideoBean.ResultBean?) {

        val videoplayer = helper.getView<JZVideoPlayerStandard>(R.id.v7_video_player)

        val videoUserImage = helper.getView<SimpleDraweeView>(R.id.image)

        val videoUser = helper.getView<TextView>(R.id.video_user)

        val tiem = helper.getView<TextView>(R.id.video_tiem)

        val textDEs = helper.getView<NoExpandableTextView>(R.id.video_text)
        val likeView = helper.getView<FontIconView>(R.id.like_view)
        val likeViewTextSize = helper.getView<TextView>(R.id.like_view_text)
        val viewView = helper.getView<TextView>(R.id.view_view)
        val viewViewTextSize = helper.getView<TextView>(R.id.view_view_text)

        val focuss = helper.getView<FontIconView>(R.id.focus_success)
        val focussAdd = helper.getView<RelativeLayout>(R.id.focus_add)

        ImageLoadUtils.loadImage(videoUserImage, bean?.profile_pic_url_hd)

        // Login is checked when the avatar is tapped, not at bind time, so logging in later takes
        // effect without a rebind.
        videoUserImage?.setOnClickListener(View.OnClickListener {

            val userInfo = AppManager.getInstance().userInfo

            if (userInfo.isLogin) {
                // The details screen receives the blogger id and a select_video value of 1.
                val intent = Intent(mContext, BloggerDetailsActivityNew746::class.java)
                intent.putExtra("blogger_id", bean?.blogvideo_blogid)
                intent.putExtra("select_video", 1)
                mContext.startActivity(intent)
            } else {
                CheckPowerUtils.showCheckLoginDialog(mContext)
            }

        })


        PrintlnUtils.pringLog("007 ---1>" + bean?.blogvideo_videourl)

        // When the app manager holds a proxy, the player is given the URL that proxy derives from
        // the video URL; otherwise it plays the raw URL.
        if (AppManager.getInstance().proxy != null) {

            val proxyUrl = AppManager.getInstance().proxy.getProxyUrl(bean?.blogvideo_videourl)

            PrintlnUtils.pringLog("007 ---2>$proxyUrl")

            videoplayer.setUp(proxyUrl, 0, "")

        } else {

            PrintlnUtils.pringLog("007 ---3>" + bean?.blogvideo_videourl)

            videoplayer.setUp(bean?.blogvideo_videourl, 0, "")
        }

        videoplayer.needRecycler = true

        videoUser.text = bean?.blogvideo_blogid


        textDEs.text = bean?.blogvideo_text


        // The notation pass runs only when the description is non-empty, so the bean!! below
        // cannot be reached with a null bean.
        if (!TextUtils.isEmpty(bean?.blogvideo_text)) {

            // Replace "u+XXXXX" code point notations in the text with their characters
            val matcher = Pattern.compile("u\\+\\w{5}").matcher(bean!!.blogvideo_text)

            // Keying the map by matched text makes each distinct notation convert once, and
            // String.replace then swaps every occurrence of it.
            val map = HashMap<String, String>()

            while (matcher.find()) {
                map[matcher.group()] = getHexToString(matcher.group())
            }

            if (map.size > 0) {
                if (map.size > 0) {
                    for ((key, value) in map) {
                        // The converted text is written back into the bean, so later binds of this
                        // item find no notations left and skip the conversion.
                        bean?.blogvideo_text = (bean?.blogvideo_text ?: "").replace(key, value)
                    }
                }
            }

            textDEs.setContent(bean?.blogvideo_text?.toString() + "")

        } else {
            // An empty or null description clears the text, so a recycled row does not keep the
            // previous item's description.
            textDEs.setText("")
        }


        // Tapping expand shows the full description in a dialog, and only when there is content to
        // show.
        textDEs?.setExpandOrContractClickListener(NoExpandableTextView.OnExpandOrContractClickListener {
            if (!TextUtils.isEmpty(textDEs?.getContent())) {
                DialogUtils.showBrandInfoDialog(mContext, (textDEs?.getContent()
                        ?: "").toString())
            }
        })


        // An exception in any of these three lines skips the lines after it in the block, so those
        // views keep whatever text they already had.
        try {
            tiem.text = DateUtils.timeStamp2Date(bean?.blogvideo_addtime, "yyyy-MM-dd")
            likeViewTextSize.text = (bean?.run { getBeanCount("$video_collection_number") })
            viewViewTextSize.text = (bean?.run { getBeanCount("$blogvideo_views") })
        } catch (e: Exception) {
        }

        // Only the exact string "1" marks the video as liked and colours the icon pink; "0", null
        // or any other value gives white.
        if (TextUtils.equals(bean?.video_follow, "1")) {
            likeView.setTextColor(Color.parseColor("#EE6B90"))
        } else {
            likeView.setTextColor(Color.parseColor("#ffffff"))
        }

        // blogger_follow "1" shows the followed marker and hides the add button; every other value
        // shows the add button.
        if (TextUtils.equals(bean?.blogger_follow, "1")) {
            focuss.visibility = View.VISIBLE
            focussAdd.visibility = View.GONE
        } else {
            focuss.visibility = View.GONE
            focussAdd.visibility = View.VISIBLE
        }



        // Tapping the like icon sends a collection toggle for this video id. The local state
        // changes only in onSuccess, so a server or network error leaves the bean and the row as
        // they were.
        likeView.setOnClickListener(View.OnClickListener {
            if (bean != null) {

                val params = Params.createParams()
                params.add("img_id", bean.blogvideo_videoid)

                val call = HttpStringFactory.getInstance().retrofit
                        .create(ApiService::class.java).collectionBloggerPic(params.params)

                ProxyRetrefit.getInstance().postParamsNoToast(mContext, call, BaseResponse::class.java,
                        100, "1", object : StringCallBackListener<BaseResponse> {
                    override fun onSuccess(entity: BaseResponse?, json: String?) {

                        // The flag is flipped locally rather than read from the response. The
                        // request toggles on each call, and the local flip keeps the bean in step
                        // with it.
                        bean?.let {
                            if (TextUtils.equals(it.video_follow, "1")) {
                                it.video_follow = "0"
                            } else {
                                it.video_follow = "1"
                            }
                        }

                        // Other screens get the video id in bloggerImageId and the new like state
                        // ("1" or "0") in message.
                        val messageBean = MessageBean()
                        messageBean.messageType = "refresh_video_status_blogger"
                        messageBean.bloggerImageId = bean!!.blogvideo_videoid
                        messageBean.message = bean.video_follow
                        EventBus.getDefault().post(messageBean)

                        // Trimming uses the char comparison it <= ' ', which strips spaces and
                        // control characters from both ends.
                        val likeViewStr = likeViewTextSize.text.toString().trim { it <= ' ' }

                        if (TextUtils.equals(bean.video_follow, "1")) {
                            likeView.setTextColor(Color.parseColor("#EE6B90"))

                            try {
                                // A count shown with "K" is abbreviated, so it cannot be adjusted
                                // by one; only plain counts are adjusted, and a parse failure is
                                // swallowed. For example, a stored count of "41" becomes "42" on
                                // like and "40" on unlike, in both the view and the bean.
                                if (!likeViewStr.contains("K")) {
                                    val collection_number = bean.video_collection_number
                                    likeViewTextSize.text = (Integer.parseInt(collection_number) + 1).toString() + ""
                                    // The bean count is kept in step with the view so that a
                                    // rebind after scrolling shows the adjusted number.
                                    bean.video_collection_number = (Integer.parseInt(collection_number) + 1).toString() + ""
                                }
                            } catch (e: Exception) {
                            }

                        } else {
                            try {
                                if (!likeViewStr.contains("K")) {
                                    val collection_number = bean.video_collection_number
                                    likeViewTextSize.text = (Integer.parseInt(collection_number) - 1).toString() + ""
                                    bean.video_collection_number = (Integer.parseInt(collection_number) - 1).toString() + ""
                                }
                            } catch (e: Exception) {
                            }

                            likeView.setTextColor(Color.parseColor("#ffffff"))
                        }

                    }

                    override fun onServerError(tag: Int, desc: String) {}

                    override fun onNetError(tag: Int, desc: String) {}
                })
            }
        })

        // The count text makes the same request and flips the same flag as the icon, but this
        // handler changes only the icon colour and leaves the count text as it is.
        likeViewTextSize.setOnClickListener(View.OnClickListener {
            if (bean != null && bean != null) {

                val params = Params.createParams()
                params.add("img_id", bean.blogvideo_videoid)

                val call = HttpStringFactory.getInstance().retrofit
                        .create(ApiService::class.java).collectionBloggerPic(params.params)

                ProxyRetrefit.getInstance().postParamsNoToast(mContext, call, BaseResponse::class.java,
                        100, "1", object : StringCallBackListener<BaseResponse> {
                    override fun onSuccess(entity: BaseResponse?, json: String?) {

                        bean?.let {
                            if (it.video_follow == "1") {
                                it.video_follow = "0"
                            } else {
                                it.video_follow = "1"
                            }
                        }

                        val messageBean = MessageBean()
                        messageBean.messageType = "refresh_video_status_blogger"
                        // As in the icon handler: the video id in bloggerImageId, the new like
                        // state in message.
                        messageBean.bloggerImageId = bean!!.blogvideo_videoid
                        messageBean.message = bean.video_follow
                        EventBus.getDefault().post(messageBean)

                        if (TextUtils.equals(bean.video_follow, "1")) {
                            messageBean.collectionOrFocus = true

                            likeView.setTextColor(Color.parseColor("#EE6B90"))
                        } else {
                            messageBean.collectionOrFocus = false

                            likeView.setTextColor(Color.parseColor("#ffffff"))
                        }

                    }

                    override fun onServerError(tag: Int, desc: String) {}

                    override fun onNetError(tag: Int, desc: String) {}
                })
            }
        })



        // The add button and the followed marker run the same request against the follow endpoint.
        // Since the endpoint toggles, pressing either one flips blogger_follow after a successful
        // response.
        focussAdd.setOnClickListener(View.OnClickListener {
            if (bean != null) {

                val params = Params.createParams()
                params.add("blogger_id", bean.blogvideo_blogid)

                val userInfo = AppManager.getInstance().userInfo
                // The user id is read from the app manager when the button is tapped, not when the
                // row is bound.
                params.add("user_id", userInfo.customer_id)

                val call = HttpStringFactory.getInstance().retrofit
                        .create(ApiService::class.java).getAttentionBlogger(params.params)
                // This uses postParams rather than the NoToast variant used for likes, with its
                // own numeric tag and string argument.
                ProxyRetrefit.getInstance().postParams(mContext, call, BaseResponse::class.java, 98, "-1",
                        object : StringCallBackListener<BaseResponse> {
                            override fun onSuccess(entity: BaseResponse?, json: String?) {


                                bean?.let {
                                    if (TextUtils.equals(it.blogger_follow, "1")) {
                                        it.blogger_follow = "0"
                                    } else {
                                        it.blogger_follow = "1"
                                    }
                                }

                                val messageBean = MessageBean()
                                // The follow event carries the blogger id in message and the new
                                // state in collectionOrFocus, which is set before posting.
                                // upDataFocus on an adapter that receives it can apply the change
                                // to all of that blogger's videos.
                                messageBean.messageType = "refresh_blogger_focus"
                                messageBean.message = bean!!.blogvideo_blogid

                                if (TextUtils.equals(bean!!.blogger_follow, "1")) {
                                    messageBean.collectionOrFocus = true
                                } else {
                                    messageBean.collectionOrFocus = false
                                }

                                EventBus.getDefault().post(messageBean)

                                // After a successful toggle the visible control swaps, so the
                                // marker and the add button are never both shown.
                                if (TextUtils.equals(bean!!.blogger_follow, "1")) {
                                    focuss.visibility = View.VISIBLE
                                    focussAdd.visibility = View.GONE
                                } else {
                                    focuss.visibility = View.GONE
                                    focussAdd.visibility = View.VISIBLE
                                }
                            }

                            override fun onServerError(tag: Int, desc: String) {}

                            override fun onNetError(tag: Int, desc: String) {}
                        })
            }
        })




        // The followed marker acts as the unfollow control and takes the same request and success
        // path as the add button.
        focuss.setOnClickListener(View.OnClickListener {
            if (bean != null) {

                val params = Params.createParams()
                params.add("blogger_id", bean.blogvideo_blogid)

                val userInfo = AppManager.getInstance().userInfo
                params.add("user_id", userInfo.customer_id)

                val call = HttpStringFactory.getInstance().retrofit
                        .create(ApiService::class.java).getAttentionBlogger(params.params)
                ProxyRetrefit.getInstance().postParams(mContext, call, BaseResponse::class.java, 98, "-1",
                        object : StringCallBackListener<BaseResponse> {
                            override fun onSuccess(entity: BaseResponse?, json: String?) {


                                bean?.let {
                                    if (TextUtils.equals(it.blogger_follow, "1")) {
                                        it.blogger_follow = "0"
                                    } else {
                                        it.blogger_follow = "1"
                                    }
                                }

                                val messageBean = MessageBean()
                                messageBean.messageType = "refresh_blogger_focus"
                                messageBean.message = bean!!.blogvideo_blogid

                                if (TextUtils.equals(bean!!.blogger_follow, "1")) {
                                    messageBean.collectionOrFocus = true
                                } else {
                                    messageBean.collectionOrFocus = false
                                }

                                EventBus.getDefault().post(messageBean)

                                if (TextUtils.equals(bean!!.blogger_follow, "1")) {
                                    focuss.visibility = View.VISIBLE
                                    focussAdd.visibility = View.GONE
                                } else {
                                    focuss.visibility = View.GONE
                                    focussAdd.visibility = View.VISIBLE
                                }
                            }

                            override fun onServerError(tag: Int, desc: String) {}

                            override fun onNetError(tag: Int, desc: String) {}
                        })
            }
        })

    }

    // Converts a "u+XXXXX" hex code point into its character; returns the input unchanged on failure
    private fun getHexToString(text: String): String {

        try {

            // Only the "u+" prefix is removed, leaving the five characters matched by \w{5}.
            // BigInteger reads them as hex, and the decimal string it produces is parsed back to
            // an int code point. For example, "u+1F600" gives 128512, which Character.toChars
            // turns into a two-char surrogate pair.
            val hexVal = text.replace("u+", "")
            val val1 = BigInteger(hexVal, 16).toString()
            val chars = Character.toChars(Integer.parseInt(val1))
            return String(chars)
        } catch (e: Exception) {
            // Word characters that are not hex digits, such as "u+hello", make BigInteger throw,
            // so the notation is returned unchanged and the replace in convert does nothing.
            return text
        }

    }

    /**
     * Sets blogger_follow on every item whose blogger id equals bloggerId, because one blogger can
     * own several videos in the list. It then asks for rows near layoutPosition to be rebound so
     * their follow controls redraw.
     */
    fun upDataFocus(bloggerId: String, focus: Boolean, layoutPosition: Int, onpause: Boolean) {

        // A null mData list is skipped before the loop and never dereferenced. Items are matched
        // by exact string equality with TextUtils.equals, and null items are passed over by the
        // safe calls.
        if (mData != null && !mData.isEmpty()) {
            for (mBean in mData) {
                if (TextUtils.equals(bloggerId, mBean?.blogvideo_blogid)) {

                    if (focus) {
                        mBean?.blogger_follow = "1"
                    } else {
                        mBean?.blogger_follow = "0"
                    }

                }
            }
        }

        // The row at layoutPosition itself is refreshed only when onpause is true. Otherwise only
        // its neighbours are refreshed.
        if (onpause) {
            // Each notify is bounds-checked against mData.size, so positions near either end of
            // the list are skipped instead of passing an index out of range.
            if (layoutPosition >= 0 && layoutPosition < mData.size) {
                this.notifyItemChanged(layoutPosition)
            }
        }

        // The neighbours refreshed are layoutPosition minus 2, minus 1 and plus 1. For example,
        // position 5 in a list of 7 refreshes 3, 4 and 6, while position 6 refreshes 4 and 5
        // because 7 is out of range.
        val position_1 = layoutPosition - 1
        val position1 = layoutPosition + 1
        val position_2 = layoutPosition - 2
        if (position_2 >= 0 && position_2 < mData.size) {
            this.notifyItemChanged(position_2)
        }

        if (position_2 >= 0 && position_2 < mData.size) {
            this.notifyItemChanged(position_2)
        }

        if (position_1 >= 0 && position_1 < mData.size) {
            this.notifyItemChanged(position_1)
        }

        if (position1 >= 0 && position1 < mData.size) {
            this.notifyItemChanged(position1)
        }

    }


}
