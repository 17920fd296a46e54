/*
 * Binds one blogger post per list row: tag chips, blogger name, publish date and source, an
 * expandable caption, a tappable avatar, a horizontally snapping image pager with a page counter,
 * and a follow button. convert runs on every bind and, because rows are recycled, it resets
 * visibility, adapters and listeners on the views it touches rather than assuming a fresh view.
 * Captions have u+XXXXX escapes swapped for characters through getHexToString before display.
 * imgMap is shared state keyed by post id; convert seeds it with the post's image URL and the
 * pager's scroll listener overwrites it with the snapped image. Follow taps call the server and,
 * on success, flip the item's follow flag, restyle the button and post a MessageBean on EventBus.
 */
package com.talravel.app.android.adapter

import android.content.Intent
import android.graphics.Color
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.PagerSnapHelper
import android.support.v7.widget.RecyclerView
import android.text.TextUtils
import android.view.View
import android.widget.TextView

import com.sylavio.zoomhelper.ImageZoomScale
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.ctetin.expandabletextviewlibrary.NoExpandableTextView
import com.talravel.app.android.R
import com.talravel.app.android._av7._view.utils.PrintlnUtils
import com.talravel.app.android._av7.domain.FolderSubjectBean
import com.talravel.app.android._view.blogger.BloggerDetailsActivity
import com.talravel.app.android.entity.BloggerTagBean
import com.talravel.app.android.utils.DateUtils
import com.talravel.app.android.utils.DialogUtils
import com.talravel.app.android.utils.ImageLoadUtils
import com.facebook.drawee.view.SimpleDraweeView

import java.math.BigInteger
import java.util.ArrayList
import java.util.regex.Pattern

import com.talravel.app.android.app.AppManager
import com.talravel.app.android.base.BaseResponse
import com.talravel.app.android.entity.MessageBean
import com.talravel.app.android.http.ApiService
import com.talravel.app.android.http.HttpStringFactory
import com.talravel.app.android.http.ProxyRetrefit
import com.talravel.app.android.http.params.Params
import com.talravel.app.android.interf.StringCallBackListener
import com.talravel.app.android.utils.CheckPowerUtils

import org.greenrobot.eventbus.EventBus

/**
 * Row adapter over BloggerTagBean.ResultBean items; mType plays no part in binding and is only
 * copied into the blogger_type of the follow events this adapter posts.
 */
class BloggerMaxImageAdapterTopic(res: Int, listDAta: ArrayList<BloggerTagBean.ResultBean>, val mType: Int) : BaseQuickAdapter<BloggerTagBean.ResultBean, BaseViewHolder>(res, listDAta), ImageZoomScale.OnZoomStateChangedListener {

    private var collection: OnPictureCollectionListener? = null
    fun setOnPictureCollectionListener(ll: OnPictureCollectionListener) {
        this.collection = ll
    }

    /**
     * Maps a post id, or the literal "110" when the id is null, to the URL of the image last shown
     * for that post; it is a public var, so outside code can read or replace it.
     */
    var imgMap: HashMap<String, String?> = HashMap()


    /**
     * helper and item may be null, so every view access goes through safe calls and a null row
     * simply leaves its views untouched.
     */
    override fun convert(helper: BaseViewHolder?, item: BloggerTagBean.ResultBean?) {
        var tag_recycle: RecyclerView? = null
        if (helper != null) {
            tag_recycle = helper.getView(R.id.tag_recycler)

        }

        // A recycled row may still show a previous item's tags, so the strip is hidden explicitly
        // when there are none and otherwise gets a fresh horizontal layout manager and adapter on
        // each bind.
        if (item?.label_arr == null || item.label_arr.isEmpty()) {
            tag_recycle?.visibility = View.GONE
        } else {
            tag_recycle?.visibility = View.VISIBLE
            val layoutManager = LinearLayoutManager(mContext)
            layoutManager.orientation = LinearLayoutManager.HORIZONTAL
            tag_recycle?.layoutManager = layoutManager
            val tagAdapter = BloggerTagFilterAdapterNew(R.layout.v7_item_details_tags_layout_new, item.label_arr)
            tag_recycle?.adapter = tagAdapter
        }

        // toString on a null blogger_id yields the text "null" rather than throwing.
        helper?.setText(R.id.blogger_name, item?.blogger_id.toString())

        // If the timestamp conversion throws, the view is cleared. The
        // date is shown as yyyy.MM.dd, and the source falls back to "instagram" when data_sources
        // is empty.
        try {
            //发布于instagram
            helper?.setText(R.id.blogger_publish_time_, DateUtils.timeStamp2Date(item?.add_time, "yyyy-MM-dd")
                    .replace("-", ".") + "   " + "发布于 " + if (TextUtils.isEmpty(item?.data_sources)) "instagram" else item?.data_sources)
        } catch (e: Exception) {
            helper?.setText(R.id.blogger_publish_time_, "")
        }


        val texts: NoExpandableTextView? = helper?.getView(R.id.person_introduce)

        if (!TextUtils.isEmpty(item?.img_text)) {
            /**
             *正则表达式去获取指定子串
             */
            val regex = "u\\+\\w{5}"
            // The pattern matches u+ followed by exactly five word characters, e.g. u+1F600 in "hi
            // u+1F600"; a four-digit escape followed by a space, such as "u+263A ", is not matched
            // and stays as typed.
            val m = Pattern.compile(regex).matcher(item?.img_text)

            // Collecting into a map first removes duplicates, so each distinct escape is converted
            // once and then replaced at every occurrence by String.replace.
            val maps = HashMap<String, String>()
            while (m.find()) {
                val oldStr = m.group()
                val newStr = m.group()
                maps[oldStr] = getHexToString(newStr)
            }

            if (maps.size > 0) {
                //进行替换
                for (entry in maps.entries) {
                    val key = entry.key
                    val value = entry.value
                    // The converted caption is written back into the item, so a later bind of the
                    // same item finds only the escapes getHexToString left unchanged.
                    item?.img_text = item?.img_text?.replace(key, value)
                }
            }

            texts?.setContent(item?.img_text ?: "")
        } else {
            texts?.setContent("")
        }

        //点击事件
        texts?.setExpandOrContractClickListener { if (!TextUtils.isEmpty(texts?.content)) DialogUtils.showBrandInfoDialog(mContext, texts?.content.toString()) }

        //记录当前显示的图片
        if (this.imgMap != null) {
            // Stored before the pager is built, so until the user swipes, the map holds img_url,
            // which need not be the thumbnail the pager shows first.
            this.imgMap.put(item?.id ?: "110", item?.img_url)
        }

        var tv: TextView? = null
        if (helper != null) {
            tv = helper.getView(R.id.page_size_futu)
        }

        var imageView: SimpleDraweeView? = null
        if (helper != null) {
            imageView = helper.getView(R.id.blogger_user_head_pic)
        }


        //博主头像点击事件
        if (imageView != null) {
            // The listener is replaced on every bind and captures this bind's item, so a recycled
            // avatar always opens the details screen for the current row's blogger, passed as a
            // string extra.
            imageView.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    //将博主id给传递过去
                    var intent = Intent(mContext, BloggerDetailsActivity::class.java)
                    intent.putExtra("blogger_id", item?.blogger_id.toString())
                    mContext?.startActivity(intent)
                }
            })
        }

        ImageLoadUtils.loadImage(imageView, item?.profile_pic_url_hd ?: "")
        val containers = helper?.getView<RecyclerView>(R.id.pic_container_blogger)
        val manager = LinearLayoutManager(mContext)
        manager.orientation = LinearLayoutManager.HORIZONTAL
        val sliding = PagerSnapHelper()
        containers?.layoutManager = manager
        // The thumbnail always comes first; with two picsdy_url entries the list holds three URLs
        // and the counter starts at 1/3.
        val headPicList = java.util.ArrayList<String>()
        /*当无picsdy_url时只显示首图缩略图*/
        if (item?.picsdy_url == null || item.picsdy_url.isEmpty()) {
            headPicList.add(item?.img_url_thumbnail ?: "")
        } else {
            /*第一张是首图，后面是图文图片*/
            headPicList.add(item?.img_url_thumbnail ?: "")//第一张首图缩略图
            headPicList.addAll(item?.picsdy_url!!)//后面是图文内容信息
        }

        // A single image shows no counter, and the scroll listener applies the same rule.
        if (headPicList.size > 1) {
            tv?.text = "1/" + headPicList.size
            tv?.visibility = View.VISIBLE
        } else {
            tv?.visibility = View.GONE
        }

        val adater = BloggerMaxImageSubAdapterTopic(R.layout.v7_4_4_item_max_picture_layout_blogger_topic, headPicList)
        containers?.adapter = adater
        // Recycled pagers keep the old row's scroll listener and fling listener; clearing both
        // prevents stale listeners from updating this row's counter, and attachToRecyclerView
        // throws IllegalStateException if a fling listener is already set.
        containers?.clearOnScrollListeners()
        containers?.onFlingListener = null
        sliding.attachToRecyclerView(containers)
        //监听滚动事件
        containers?.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                // Only the settled state is handled, so the counter changes once per swipe rather
                // than during the drag.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) { // 当前滚动停止
                    val adapters = recyclerView.adapter
                    PrintlnUtils.pringLog("adapters----->" + adapters?.itemCount)
                    if ((adapters?.itemCount ?: 0) < 2) {
                        tv?.visibility = View.GONE
                        tv?.text = ""
                    } else {
                        val manager = recyclerView.layoutManager
                        if (manager is LinearLayoutManager) {
                            // Example: with three images snapped to the second, first is 1, the
                            // counter reads 2/3 and imgMap gets the second URL for this post.
                            val first = manager.findFirstCompletelyVisibleItemPosition()
                            if (adater.itemCount > 1) {
                                if (adater.itemCount > 1) {
                                    tv?.visibility = View.VISIBLE
                                    tv?.text = "" + (first + 1) + "/" + adapters?.itemCount
                                    // Any failure in the lookup is swallowed, leaving the earlier
                                    // imgMap entry in place while the counter text is already
                                    // updated.
                                    try {
                                        imgMap?.put(item?.id ?: "110", adater.getItem(first))
                                    } catch (e: Exception) {
                                    }

                                } else {
                                    tv?.visibility = View.GONE
                                    tv?.text = ""
                                }
                            }
                        }
                    }

                }
            }
        })

        val followButton = helper?.getView<TextView>(R.id.blogger_focus)

        // The flag is a string and only "1" counts as followed; null or any other value gives the
        // unfollowed style.
        if (TextUtils.equals(item?.blogger_follow, "1")) {
            followButton?.text = "已关注"
            followButton?.setTextColor(Color.parseColor("#ff3c74"))
            followButton?.background = mContext.resources.getDrawable(R.drawable.corners_radius_5dp_ffffff_bg)

        } else {
            followButton?.text = "+关注"
            followButton?.setTextColor(Color.parseColor("#ffffff"))
            followButton?.background = mContext.resources.getDrawable(R.drawable.corners_radius_5dp_ff3c61_bg)



        }

        // The click reads item.blogger_follow at tap time, so after a successful call flips the
        // flag, the next tap takes the other branch without a rebind.
        followButton?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                //判断是否是登录
                val isLogin = AppManager.getInstance().getUserInfo().isLogin
                // Users who are not logged in are sent to the login screen and no request is made.
                if (isLogin) {
                    //判断当前是取关还是关注
                    if (TextUtils.equals(item?.blogger_follow, "1")) {


                        val params = Params.createParams()
                        params.add("blogger_id", item?.blogger_id)
                        params.add("user_id", AppManager.getInstance().getUserInfo().getCustomer_id())
                        val service = HttpStringFactory.getInstance().getRetrofit().create(ApiService::class.java)
                        val observable = service.followBlogger(params.getParams())
                        // Network and server errors are ignored, so on failure the button and item
                        // keep their old state and no event is posted.
                        ProxyRetrefit.getInstance().postParams(mContext, observable, BaseResponse::class.java, 100, "1", object : StringCallBackListener<BaseResponse> {
                            override fun onNetError(tag: Int, desc: String?) {
                            }

                            override fun onServerError(tag: Int, desc: String?) {
                            }

                            override fun onSuccess(entity: BaseResponse?, json: String?) {
                                /*取关成功*/
                                item?.blogger_follow = "0"
                                followButton?.text = "+关注"
                                followButton?.setTextColor(Color.parseColor("#ffffff"))
                                followButton?.background = mContext.resources.getDrawable(R.drawable.corners_radius_5dp_ff3c61_bg)
                                // Subscribers learn that this blogger's follow state changed;
                                // collectionOrFocus false marks an unfollow, and blogger_type
                                // carries mType.
                                var bean = MessageBean()
                                bean.messageType = "refresh_blogger_focus"
                                bean.message = item?.blogger_id
                                bean.blogger_type = mType
                                bean.collectionOrFocus = false
                                EventBus.getDefault().post(bean)

                            }
                        })

                    } else {

                        val params = Params.createParams()
                        params.add("blogger_id", item?.blogger_id)
                        params.add("user_id", AppManager.getInstance().getUserInfo().getCustomer_id())
                        val service = HttpStringFactory.getInstance().getRetrofit().create(ApiService::class.java)
                        val observable = service.followBlogger(params.getParams())
                        ProxyRetrefit.getInstance().postParams(mContext, observable, BaseResponse::class.java, 100, "1", object : StringCallBackListener<BaseResponse> {
                            override fun onNetError(tag: Int, desc: String?) {
                            }

                            override fun onServerError(tag: Int, desc: String?) {
                            }

                            override fun onSuccess(entity: BaseResponse?, json: String?) {

                                /*关注成功*/
                                item?.blogger_follow = "1"
                                followButton?.text = "已关注"
                                followButton?.setTextColor(Color.parseColor("#ff3c74"))
                                followButton?.background = mContext.resources.getDrawable(R.drawable.corners_radius_5dp_ffffff_bg)

                                // Same event as the unfollow path, with collectionOrFocus true
                                // marking a follow.
                                var bean = MessageBean()
                                bean.messageType = "refresh_blogger_focus"
                                bean.message = item?.blogger_id
                                bean.blogger_type = mType
                                bean.collectionOrFocus = true
                                EventBus.getDefault().post(bean)
                            }
                        })

                    }

                } else {

                    CheckPowerUtils.startLoginActivity(-1, mContext, null)

                }
            }
        })


    }


    /*将u+XXXXX形式的编码转换为对应字符*/
    private fun getHexToString(str: String?): String {
        // Example: "u+1F600" becomes hex 1F600, which is 128512, printed in decimal and parsed
        // back to the same int; toChars then yields a two-char surrogate pair. Non-hex input such
        // as "u+hello" throws, and the catch returns the input unchanged, so the caller's replace
        // leaves that text as it was.
        try {
            //接受16进制字符串
            val bigInteger = BigInteger(str!!.replace("u+", ""), 16)
            val codePonit = Integer.parseInt(bigInteger.toString())
            //将Unicode编码解析成字符
            val chars = Character.toChars(codePonit)
            return String(chars)
        } catch (e: Exception) {
            return str ?: ""
        }


    }


    override fun onZoomStateChanged(zoomHelper: ImageZoomScale, zoomableView: View, isZooming: Boolean) {

    }

    /**
     * Callback contract a host registers through setOnPictureCollectionListener; the adapter keeps
     * it in the collection field.
     */
    interface OnPictureCollectionListener {
        fun onPictureCollection(position: Int, collection: String)

        fun onSearchImageClicked(item: FolderSubjectBean.ResultBean.PicListBean?)

        fun onItemThemeClicked(item: FolderSubjectBean.ResultBean.PicListBean?)

        fun onPageScroll(dx: Int, dy: Int)


    }
}
