/*
 * Binds one blogger post per row for the large-picture view. Each bind fills in the name, the date
 * and source line, a caption whose "u+" codes are turned into characters, an avatar that opens
 * BloggerDetailsActivity, a horizontally paged picture strip and a follow button. The strip starts
 * with the post itself in a fresh BloggerMaxImageSubAdapter. When the user has the blogger right,
 * a request appends more pictures, and a scroll listener keeps an "n/total" counter and imgMap in
 * step with the snapped page. Follow taps call followBlogger, flip blogger_follow on success and
 * broadcast a MessageBean over EventBus.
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
import com.ctetin.expandabletextviewlibrary.app.StatusType
import com.talravel.app.android.R
import com.talravel.app.android._av7._view.utils.PrintlnUtils
import com.talravel.app.android._av7.domain.FolderSubjectBean
import com.talravel.app.android._view.blogger.BloggerDetailsActivity
import com.talravel.app.android.app.AppManager
import com.talravel.app.android.base.BaseResponse
import com.talravel.app.android.entity.BloggerTagBean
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

import java.math.BigInteger
import java.util.regex.Pattern

import org.greenrobot.eventbus.EventBus

/**
 * @描述 看大图适配器
 */
class BloggerMaxImageAdapter(res: Int, listDAta: ArrayList<BloggerTagBean.ResultBean>, internal val mType: Int) : BaseQuickAdapter<BloggerTagBean.ResultBean, BaseViewHolder>(res, listDAta), ImageZoomScale.OnZoomStateChangedListener {

    /**
     * Set only through setOnPictureCollectionListener; a later call replaces the earlier listener.
     */
    private var collection: OnPictureCollectionListener? = null

    //存储修改适配器的集合
    var imgMap: HashMap<String, BloggerTagBean.ResultBean?> = HashMap()
        set

    /**
     * Callbacks a host can register through setOnPictureCollectionListener, for collecting, theme
     * and search-image clicks, and page scroll offsets.
     */
    interface OnPictureCollectionListener {
        fun onPictureCollection(position: Int, text: String)
        fun onItemThemeClicked(item: FolderSubjectBean.ResultBean.PicListBean?)
        fun onSearchImageClicked(item: FolderSubjectBean.ResultBean.PicListBean?)
        fun onPageScroll(dx: Int, dy: Int)
    }

    /**
     * Runs on every bind, including when a recycled row gets a new item. Each call builds a new
     * strip adapter and new listeners, so nothing from a previous item's bind should survive on
     * the views.
     */
    override fun convert(helper1: BaseViewHolder?, item: BloggerTagBean.ResultBean?) {
        helper1?.setText(R.id.blogger_name, item?.blogger_id.toString())
        try {
            // If timeStamp2Date throws, the field is cleared so a recycled row does not keep the
            // previous post's date. Shown as "yyyy.MM.dd   发布于 <source>", with "instagram" when
            // data_sources is empty.
            helper1?.setText(R.id.blogger_publish_time_, DateUtils.timeStamp2Date(item?.add_time, "yyyy-MM-dd").replace("-", ".") + "   发布于 " + if (TextUtils.isEmpty(item?.data_sources)) "instagram" else item?.data_sources)
        } catch (e: Exception) {
            helper1?.setText(R.id.blogger_publish_time_, "")
        }

        val person_introduce = helper1?.getView<NoExpandableTextView>(R.id.person_introduce)
        if (!TextUtils.isEmpty(item?.img_text)) {
            // 把文本中的 "u+xxxxx" 编码替换为对应的字符
            val p = Pattern.compile("u\\+\\w{5}")
            val ms = p.matcher(item?.img_text)
            // Keying by the matched text gathers repeated codes into one entry; String.replace
            // then swaps every occurrence of that code in one pass.
            val map = HashMap<String, String>()
            while (ms.find()) {
                val u = ms.group()
                val c = ms.group()
                // Example: "u+1F600" becomes 0x1F600 = 128512, which Character.toChars turns into
                // a surrogate pair, so the map value is a two-char string.
                map[u] = getHexToString(c)
            }

            if (map.size > 0) {
                for ((key, value) in map) {
                    // Writes the decoded caption back into the item, so a later bind of the same
                    // item finds no codes left to decode.
                    item?.img_text = item?.img_text?.replace(key, value) ?: ""
                }
            }
            PrintlnUtils.pringLog("img_text--->" + item?.img_text)
            person_introduce?.setContent(item?.img_text ?: "")
        } else {
            PrintlnUtils.pringLog("img_text--空->" + item?.img_text)
            person_introduce?.setContent("")
        }
        // Tapping expand or contract opens a dialog with the full caption instead of expanding in
        // place; an empty caption opens nothing.
        person_introduce?.setExpandOrContractClickListener(object : NoExpandableTextView.OnExpandOrContractClickListener {
            override fun onClick(type: StatusType?) {
                if (!TextUtils.isEmpty(person_introduce?.content)) {
                    DialogUtils.showBrandInfoDialog(mContext, person_introduce?.content.toString())
                }
            }
        })
        // Records the bound post under its id; posts without an id share the key "110", and a
        // later bind with the same id overwrites the entry.
        imgMap.put(item?.id ?: "110", item)


        val page_size_futu = helper1?.getView<TextView>(R.id.page_size_futu)

        val icon_head_ = helper1?.getView<SimpleDraweeView>(R.id.blogger_user_head_pic)
        icon_head_?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                val intent = Intent(mContext, BloggerDetailsActivity::class.java)
                intent.putExtra("blogger_id", item?.blogger_id.toString())
                mContext?.startActivity(intent)
            }
        })
        ImageLoadUtils.loadImage(icon_head_, item?.profile_pic_url_hd ?: "")

        val picRectRecyclerViewH = helper1?.getView<RecyclerView>(R.id.pic_container_blogger)
        // A new layout manager and snap helper are built on every bind rather than reused from the
        // recycled view.
        val linearLayoutManager1 = LinearLayoutManager(this.mContext)
        linearLayoutManager1.orientation = LinearLayoutManager.HORIZONTAL
        val snapHelper1 = PagerSnapHelper()
        picRectRecyclerViewH?.layoutManager = linearLayoutManager1
        val resultList = ArrayList<BloggerTagBean.ResultBean>()
        resultList.add(item!!)
        // The sub adapter starts with the post as its only page; item!! makes convert require a
        // non-null item from here on.
        val adapters = BloggerMaxImageSubAdapter(R.layout.v7_4_4_item_max_picture_layout_blogger, resultList, mType)
        picRectRecyclerViewH?.adapter = adapters
        // PagerSnapHelper.attachToRecyclerView throws IllegalStateException if a fling listener is
        // already set, so the one left by a previous bind is cleared first.
        picRectRecyclerViewH?.onFlingListener = null
        // Removes scroll listeners from earlier binds so their closures cannot update this row's
        // counter or imgMap for a different item.
        picRectRecyclerViewH?.clearOnScrollListeners()
        snapHelper1.attachToRecyclerView(picRectRecyclerViewH)
        picRectRecyclerViewH?.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                // The counter only updates once the pager has settled.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    val adapter = recyclerView.adapter
                    PrintlnUtils.pringLog("adapters----->" + adapter?.itemCount)
                    if ((adapter?.itemCount ?: 0) < 2) {
                        page_size_futu?.visibility = View.GONE
                        page_size_futu?.text = ""
                    } else {
                        val layoutManager = recyclerView.layoutManager
                        if (layoutManager is LinearLayoutManager) {
                            // Example: settled on the third of five pages gives firstVisibleItem
                            // 2, the text "3/5", and imgMap[id] set to the third picture.
                            val firstVisibleItem = layoutManager.findFirstCompletelyVisibleItemPosition()

                            if ((adapters?.itemCount ?: 0) > 1 && (adapters?.itemCount ?: 0) > 1) {
                                page_size_futu?.visibility = View.VISIBLE
                                page_size_futu?.text = "" + (firstVisibleItem + 1) + "/" + adapter?.itemCount
                                // Any exception from getItem is swallowed, leaving the previous
                                // imgMap entry in place.
                                try {
                                    imgMap.put(item?.id ?: "-110", adapters?.getItem((firstVisibleItem)) ?: null)

                                } catch (e: Exception) {
                                }


                            } else {
                                page_size_futu?.visibility = View.GONE
                                page_size_futu?.text = ""
                            }
                        }

                    }
                }
            }
        })
        // With the blogger right, the strip may grow past one page. Without it, it keeps only the
        // post itself and the counter stays as the scroll listener leaves it.
        if (AppManager.getInstance().userInfo.isHasBloggerRight) {//查看大图详情权限
            //请求结果，如果有就显示，没有就不显示

            PrintlnUtils.pringLog("看大图有---------------权限")
            // Asks for page 1 with 30 entries, sort 0, for this picture id and blogger id.
            val params = Params.createParams()
            params.add("p", "1")
            params.add("page_size", "30")
            params.add("pic_id", item?.id)
            params.add("sort", "0")
            params.add("blogger_id", item?.blogger_id)


            val maxImageService = HttpStringFactory.getInstance().retrofit.create(ApiService::class.java)
            val call2 = maxImageService.getBloggerAttach(params.params)
            ProxyRetrefit.getInstance().postParamsNoToast(this.mContext, call2, BloggerTagBean::class.java, 100, "1", object : StringCallBackListener<BaseResponse> {

                override fun onSuccess(baseResponse: BaseResponse?, json: String?) {


                    // A row can be rebound to another item before the response arrives. Each bind
                    // creates a new adapters, so the identity check drops responses meant for an
                    // earlier bind, and the error callbacks do the same.
                    if (picRectRecyclerViewH?.adapter !== adapters) return
                    val br = baseResponse as BloggerTagBean

                    // True when result is null or empty; the strip keeps its single page and the
                    // counter is hidden.
                    if (br.result?.isEmpty() != false) {
                        page_size_futu?.visibility = View.GONE
                        page_size_futu?.text = ""
                        return
                    }


                    if (adapters == null) {

                        val recyclerView = helper1?.getView<RecyclerView>(R.id.picRectRecyclerViewH)
                        val linearLayoutManager = LinearLayoutManager(mContext)
                        linearLayoutManager.orientation = LinearLayoutManager.HORIZONTAL
                        val snapHelper = PagerSnapHelper()
                        recyclerView?.layoutManager = linearLayoutManager
                        val adapter = BloggerMaxImageSubAdapter(R.layout.v7_3_3_item_max_picture_layout, br.result as ArrayList<BloggerTagBean.ResultBean>, mType)
                        recyclerView?.adapter = adapter
                        recyclerView?.onFlingListener = null
                        snapHelper.attachToRecyclerView(recyclerView)
                    } else {
                        // The first returned entry is dropped and the rest are appended after the
                        // post already in the strip. Example: five results leave four appended,
                        // five pages in all, and the counter "1/5".
                        br.result.removeAt(0)
                        adapters.addData(br.result)
                    }
                    page_size_futu?.visibility = View.VISIBLE
                    // Starts the counter at page 1, since a new bind's strip begins at position 0.
                    page_size_futu?.text = "1" + "/" + (adapters?.itemCount ?: 0)
                }

                // Server and network failures only hide the counter; the single-page strip stays
                // as built.
                override fun onServerError(tag: Int, desc: String?) {
                    if (picRectRecyclerViewH?.adapter !== adapters) return
                    page_size_futu?.visibility = View.GONE
                    page_size_futu?.text = ""
                }

                override fun onNetError(tag: Int, desc: String?) {
                    if (picRectRecyclerViewH?.adapter !== adapters) return
                    page_size_futu?.visibility = View.GONE
                    page_size_futu?.text = ""
                }
            })
        } else {

            PrintlnUtils.pringLog("看大图没---------------权限")
            if (adapters == null) {

                val recyclerView = helper1?.getView<RecyclerView>(R.id.picRectRecyclerViewH)
                val linearLayoutManager = LinearLayoutManager(this.mContext)
                linearLayoutManager.orientation = LinearLayoutManager.HORIZONTAL
                val snapHelper = PagerSnapHelper()
                recyclerView?.layoutManager = linearLayoutManager
                val adapter = BloggerMaxImageSubAdapter(R.layout.v7_3_3_item_max_picture_layout, resultList, mType)
                recyclerView?.adapter = adapter
                recyclerView?.onFlingListener = null
                snapHelper.attachToRecyclerView(recyclerView)
                PrintlnUtils.pringLog("看大图没-------1--------权限")
            } else {

                PrintlnUtils.pringLog("看大图没-------1--------权限")

                // Refreshes the sub adapter so the strip shows the post as its only page.
                adapters.notifyDataSetChanged()
            }

        }
        val blogger_focus = helper1?.getView<TextView>(R.id.blogger_focus)
        // "1" means the user follows this blogger: pink text on a white background, otherwise
        // white text on a red background. The tap handler below sets the same two styles.
        if (TextUtils.equals(item.blogger_follow, "1")) {
            blogger_focus?.text = "已关注"
            blogger_focus?.setTextColor(Color.parseColor("#ff3c74"))
            blogger_focus?.background = mContext.resources.getDrawable(R.drawable.corners_radius_5dp_ffffff_bg)
        } else {

            blogger_focus?.text = "+关注"
            blogger_focus?.setTextColor(Color.parseColor("#ffffff"))
            blogger_focus?.background = mContext.resources.getDrawable(R.drawable.corners_radius_5dp_ff3c61_bg)
        }
        blogger_focus?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {

                // A user who is not logged in is sent to login with -1 and no extra data; no
                // request is made.
                if (AppManager.getInstance().userInfo.isLogin) {
                    // Both branches send the same followBlogger request with blogger_id and
                    // user_id. The local blogger_follow value alone decides whether success
                    // switches the button to unfollowed or followed.
                    if (TextUtils.equals(item?.blogger_follow, "1")) {//取消关注
                        val params = Params.createParams()
                        params.add("blogger_id", item?.blogger_id)
                        params.add("user_id", AppManager.getInstance().userInfo.customer_id)
                        val followBloggerService = HttpStringFactory.getInstance().retrofit.create(ApiService::class.java)
                        val call = followBloggerService.followBlogger(params.params)
                        ProxyRetrefit.getInstance().postParams(this@BloggerMaxImageAdapter.mContext, call, BaseResponse::class.java, 100, "1", object : StringCallBackListener<BaseResponse> {

                            override fun onSuccess(baseResponse: BaseResponse?, json: String?) {


                                // Updates the item in place, so the next bind of this post shows
                                // the new state; failures leave item and button unchanged because
                                // the error handlers are empty.
                                item?.blogger_follow = "0"
                                blogger_focus?.text = "+关注"
                                blogger_focus?.setTextColor(Color.parseColor("#ffffff"))
                                blogger_focus?.background = mContext.resources.getDrawable(R.drawable.corners_radius_5dp_ff3c61_bg)

                                //发送关注通知


                                val messageBean = MessageBean()
                                // Broadcasts on the default EventBus with the blogger id, mType
                                // and collectionOrFocus false for unfollow; the follow branch
                                // sends true.
                                messageBean.messageType = "refresh_blogger_focus"
                                messageBean.message = item?.blogger_id
                                messageBean.blogger_type = mType
                                messageBean.collectionOrFocus = false
                                EventBus.getDefault().post(messageBean)
                            }
                            override fun onServerError(tag: Int, desc: String?) {
                            }

                            override fun onNetError(tag: Int, desc: String?) {
                            }
                        })

                    } else {//关注BLOGGER

                        val params = Params.createParams()
                        params.add("blogger_id", item?.blogger_id)
                        params.add("user_id", AppManager.getInstance().userInfo.customer_id)
                        val followBloggerService = HttpStringFactory.getInstance().retrofit.create(ApiService::class.java)
                        val call3 = followBloggerService.followBlogger(params.params)
                        ProxyRetrefit.getInstance().postParams(this@BloggerMaxImageAdapter.mContext, call3, BaseResponse::class.java, 100, "1", object : StringCallBackListener<BaseResponse> {

                            override fun onSuccess(baseResponse: BaseResponse?, json: String?) {


                                item?.blogger_follow = "1"
                                blogger_focus?.text = "已关注"
                                blogger_focus?.setTextColor(Color.parseColor("#ff3c74"))
                                blogger_focus?.background = mContext.resources.getDrawable(R.drawable.corners_radius_5dp_ffffff_bg)


                                val messageBean = MessageBean()
                                messageBean.messageType = "refresh_blogger_focus"
                                messageBean.message = item?.blogger_id
                                messageBean.blogger_type = mType
                                messageBean.collectionOrFocus = true

                                EventBus.getDefault().post(messageBean)

                            }
                            override fun onServerError(tag: Int, desc: String?) {
                            }

                            override fun onNetError(tag: Int, desc: String?) {
                            }
                        })
                    }
                } else {
                    // The login screen gets -1 and no extra data.
                    CheckPowerUtils.startLoginActivity(-1, this@BloggerMaxImageAdapter.mContext, null)
                }


            }
        })

    }

    /**
     * Removes "u+", reads the rest as base 16 with BigInteger, then converts it to a decimal
     * string, an Int and a code point. Invalid hex, a value past Int range or an invalid code
     * point throws, and the input comes back unchanged, so replacing it changes nothing.
     */
    private fun getHexToString(hex: String?): String {
        try {
            return String(Character.toChars(Integer.parseInt(BigInteger(hex!!.replace("u+", ""), 16).toString())))
        } catch (e: Exception) {
            return hex ?: ""
        }

    }


    override fun onZoomStateChanged(zoomHelper: ImageZoomScale, zoomableView: View, isZooming: Boolean) {

    }

    /**
     * Keeps a single listener; a second call replaces the first.
     */
    fun setOnPictureCollectionListener(ll: OnPictureCollectionListener) {
        this.collection = ll
    }

}
