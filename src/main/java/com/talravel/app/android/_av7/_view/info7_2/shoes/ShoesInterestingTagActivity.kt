/*
 * Lets the user pick tags to follow for one channel. On start it reads the channel id from the
 * launching intent, asks the server for recommended tags and shows them in a three-column grid
 * whose adapter keeps the chosen tag ids. The confirm button sends the choice only once three or
 * more tags are picked, and the server's answer posts two EventBus messages and closes the screen.
 * Both requests share one callback, onSuccess, which tells them apart by the numbers 100 and 200
 * given to postParams. A footer cell opens the full tag list with the current picks, and an
 * EventBus message can also close this screen.
 */
package com.talravel.app.android._av7._view.info7_2.shoes

import android.content.Intent
import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.RecyclerView
import android.support.v7.widget.SimpleItemAnimator
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.talravel.app.android.R
import com.talravel.app.android._av7.domain.ReqParams
import com.talravel.app.android._av7.domain.ShoesRecommendBean
import com.talravel.app.android._av7.view.NOAlphaAnimationForRecy
import com.talravel.app.android.view.FontIconView
import com.talravel.app.android.base.BaseActivity
import com.talravel.app.android.base.BaseResponse
import com.talravel.app.android.entity.MessageBean
import com.talravel.app.android.http.ApiService
import com.talravel.app.android.http.HttpStringFactory
import com.talravel.app.android.http.ProxyRetrefit
import com.talravel.app.android.interf.StringCallBackListener
import com.talravel.app.android.utils.ImageLoadUtils
import com.talravel.app.android.utils.LogUtils
import com.talravel.app.android.utils.ScreenUtils
import com.talravel.app.android.utils.SizeUtils
import com.talravel.app.android.utils.ToastUtils
import com.facebook.drawee.view.SimpleDraweeView
import com.google.gson.Gson

import okhttp3.MediaType
import okhttp3.RequestBody

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class ShoesInterestingTagActivity : BaseActivity(), View.OnClickListener, StringCallBackListener<BaseResponse> {

    override fun setActivityPageName(): String = "鞋包-添加关注"

    /**
     * Stays null until the recommend request returns a non-empty list; onClick and the footer read
     * the current selection through it.
     */
    private var adapter: InterestingTagAdapter? = null

    override fun setLayout(): Int {
        return R.layout.v7_3_activity_shoes_insteresting_tag_layout
    }

    override fun initData() {
    }

    override fun initPresenter() {
    }

    /**
     * scanModeMessage gets events only while this activity is registered with EventBus, and this
     * flag is returned as true.
     */
    override fun needRegisterEvent(): Boolean = true

    override fun initView() {
        (findViewById(R.id.shoes_tag_back) as? FontIconView)?.setOnClickListener(this)
        (findViewById(R.id.confirm_chooese) as? TextView)?.setOnClickListener(this)
        val intent = intent
        // A missing extra leaves mChannleId null, and every later use falls back to an empty
        // string, both as the request channel and as the map key.
        mChannleId = intent?.getStringExtra("channel")
        getRecommendList(mChannleId ?: "")
    }

    /**
     * Builds a General/getCommendFollowWords JSON body with the channel id and posts it; the 100
     * passed here is the tag onSuccess checks to know the reply holds recommended tags parsed as
     * ShoesRecommendBean.
     */
    private fun getRecommendList(channelId: String) {
        val req_param = ReqParams()
        req_param.controller = "General"
        req_param.func = "getCommendFollowWords"
        req_param.params = ReqParams.Params()
        req_param.params.channel = channelId
        val gson = Gson().toJson(req_param)
        val body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), gson)
        val service = HttpStringFactory.getInstance().retrofit.create(ApiService::class.java)
                .getInfoMationV7ShoesBase(body)
        ProxyRetrefit.getInstance().postParams(this, service, ShoesRecommendBean::class.java, 100, "-1", this)
    }

    override fun onSuccess(entity: BaseResponse?, json: String?) {
        val tag = entity?.tag
        // Tag 100 is the recommend reply, and the cast relies on postParams having parsed it as
        // ShoesRecommendBean. A null or empty result shows a toast and builds no grid, so adapter
        // stays null.
        if (tag != null && tag == 100) {
            val bean = entity as ShoesRecommendBean
            if (bean.result == null || bean.result.isEmpty()) {
                ToastUtils.showShort("未获取到数据")
            } else {
                initRecyclerData(bean.result)
            }
        } else if (tag != null && tag == 200) {
            ToastUtils.showShort("添加关注成功!")
            //发送消息  需要刷新我的页面
            val bean = MessageBean()
            bean.messageType = "save_shoes_focus_tag_success_"
            EventBus.getDefault().post(bean)
            val bean_ = MessageBean()
            bean_.messageType = "refresh_user_center_focus_tag_shoes_focus"
            EventBus.getDefault().post(bean_)
            finish()
        }
    }

    /**
     * Both error paths only show the given description, and a null desc prints as the text null
     * through the string template.
     */
    override fun onNetError(tag: Int, desc: String?) {
        ToastUtils.showShort("$desc")
    }

    override fun onServerError(tag: Int, desc: String?) {
        ToastUtils.showShort("$desc")
    }

    private var mChannleId: String? = null
    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.confirm_chooese -> {
                if (adapter == null) {
                    ToastUtils.showShort("数据出错了")
                    return
                }
                // Elvis binds tighter than <, so the last test reads (size ?: 0) < 3. With two
                // tags picked that is 2 < 3 and the toast appears; with three the save goes ahead.
                if (adapter?.selectedList == null || adapter?.selectedList!!.isEmpty() || adapter?.selectedList?.size ?: 0 < 3) {
                    ToastUtils.showShort("请至少选择三个及以上标签")
                    return
                } else {
                    // The selection is sent as a one-entry map from channel id to the chosen tag
                    // ids, and it holds the adapter's own list, not a copy.
                    val idMap = HashMap<String, ArrayList<String>>()
                    idMap.put(mChannleId ?: "", adapter?.selectedList ?: ArrayList())
                    saveConfirmIDForUser(idMap)
                }
            }
            R.id.shoes_tag_back -> {
                finish()
            }
        }
    }

    /**
     * Posts UserCenter/addFollowsWords with the map as follow_words; tag 200 routes the reply to
     * the save branch of onSuccess.
     */
    private fun saveConfirmIDForUser(selected: HashMap<String, ArrayList<String>>) {
        val req_param = ReqParams()
        req_param.controller = "UserCenter"
        req_param.func = "addFollowsWords"
        req_param.params = ReqParams.Params()
        req_param.params.follow_words = selected
        val gson = Gson().toJson(req_param)
        val body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), gson)
        val service = HttpStringFactory.getInstance().retrofit.create(ApiService::class.java)
                .getInfoMationV7ShoesBase(body)
        ProxyRetrefit.getInstance().postParams(this, service, BaseResponse::class.java, 200, "-1", this)
    }

    private fun initRecyclerData(tagList: ArrayList<ShoesRecommendBean.ResultBean>) {
        // Three columns match the cell width computed in convert, which divides the usable width
        // by 3.
        val gridLayoutManager = GridLayoutManager(this, 3)
        (findViewById(R.id.interesting_recycler) as? RecyclerView)?.layoutManager = gridLayoutManager
        adapter = InterestingTagAdapter(R.layout.v7_3_item_interesting_tag_layout, tagList)
        // Though named header_view, this layout is added as a footer, so it sits after the last
        // tag.
        val header_view = View.inflate(this, R.layout.shoes_more_filter_tag, null)
        adapter?.addFooterView(header_view)
        header_view.setOnClickListener {
            val intent = Intent(this, ShoesInsterestingAllTagActivity::class.java)
            // id_map is put only when there is a selection, so the next screen gets no such extra
            // when nothing is picked; the channel and the flag 1 are always passed.
            if (adapter?.selectedList?.isEmpty() == false) {
                val beans: ArrayList<String>? = adapter?.selectedList
                val beans_ = HashMap<String, ArrayList<String>>()
                if (beans != null && !beans.isEmpty()) {
                    beans_.put(mChannleId ?: "", beans)
                    intent.putExtra("id_map", beans_)
                }
            }
            intent.putExtra("FIRST_FOCUS_TAG_shoes_tag_biaoqian", 1)
            intent.putExtra("channel", mChannleId)
            startActivity(intent)
        }
        // Runs after each tap. Fewer than three picks greys the button and shows a prompt, and
        // three or more turns it black with a confirm text; onClick still checks the count itself.
        adapter?.setOnOptionSeletedListener(object :InterestingTagAdapter.OnOptionSeletedListener{
            override fun onOptionSeleted(list: ArrayList<String>) {
                if (list.isEmpty() || list.size < 3) {
                    //少于3个
                    (findViewById(R.id.confirm_chooese) as? TextView)?.background = resources.getDrawable(R.drawable.corners_radius_17dp_c9cccf_login_new_bg)
                    (findViewById(R.id.confirm_chooese) as? TextView)?.text = "选3+个，开启AI时尚之旅"
                } else {
                    (findViewById(R.id.confirm_chooese) as? TextView)?.background = resources.getDrawable(R.drawable.corners_radius_17dp_000000_login_new_bg)
                    (findViewById(R.id.confirm_chooese) as? TextView)?.text = "选好了，确定关注"
                }
            }
        })
        // Zeroes the durations of the current animator and removes it, then the next statement
        // installs NOAlphaAnimationForRecy; the order matters because cleanRecyclerAnimation
        // leaves itemAnimator null.
        cleanRecyclerAnimation(findViewById(R.id.interesting_recycler) as? RecyclerView)
        (findViewById(R.id.interesting_recycler) as? RecyclerView)
                ?.itemAnimator = NOAlphaAnimationForRecy()
        // Stable ids come from getItemId, which returns the position, so each row's id is just its
        // index.
        adapter?.setHasStableIds(true)
        (findViewById(R.id.interesting_recycler) as? RecyclerView)?.adapter = adapter
    }

    /**
     * Binds each ResultBean to a square cell and keeps selectedList, the tag ids the user picked.
     * Only the adapter can replace the list, but callers get the same instance and see its
     * changes.
     */
    class InterestingTagAdapter(resId: Int, dataList: ArrayList<ShoesRecommendBean.ResultBean>) : BaseQuickAdapter<ShoesRecommendBean.ResultBean, BaseViewHolder>(resId, dataList) {

        var selectedList = ArrayList<String>()
            private set
        private var listener:OnOptionSeletedListener? = null

        override fun getItemId(position: Int): Long {
            return position.toLong()
        }

        override fun convert(helper: BaseViewHolder?, item: ShoesRecommendBean.ResultBean?) {
            val main_container = helper?.getView<LinearLayout>(R.id.main_container_linear)
            (main_container?.layoutParams)?.width = (ScreenUtils.getScreenWidth() - SizeUtils.dp2px(56f)) / 3
            // The cast throws if main_container is null or its params are not
            // RecyclerView.LayoutParams.
            val params = (main_container?.layoutParams) as RecyclerView.LayoutParams
            params.setMargins(SizeUtils.dp2px(5f), SizeUtils.dp2px(5f), SizeUtils.dp2px(5f), SizeUtils.dp2px(5f))
            val help_recom_pic = (helper?.getView<SimpleDraweeView>(R.id.recom_title_pic))
            val mask = helper?.getView<ImageView>(R.id.shoes_mask)
            val mask_icon = helper?.getView<ImageView>(R.id.shoes_mask_icon)
            val container = helper?.getView<RelativeLayout>(R.id.shoes_container)
            help_recom_pic?.layoutParams?.width = (ScreenUtils.getScreenWidth() - SizeUtils.dp2px(56f)) / 3 - 15
            help_recom_pic?.layoutParams?.height = (ScreenUtils.getScreenWidth() - SizeUtils.dp2px(56f)) / 3 - 15
            container?.layoutParams?.width = (ScreenUtils.getScreenWidth() - SizeUtils.dp2px(56f)) / 3 - 15
            container?.layoutParams?.height = (ScreenUtils.getScreenWidth() - SizeUtils.dp2px(56f)) / 3 - 15
            (helper?.getView<TextView>(R.id.recom_title))?.text = "${item?.name}"
            // Rows are recycled, so the view's tag remembers the cover last loaded into it, and
            // the image is reloaded only when the cover differs; this keeps every rebind from
            // loading the same image again.
            val tag = help_recom_pic?.tag
            if (tag == null || !TextUtils.equals(tag.toString(), item?.cover)) {
                ImageLoadUtils.loadImage(help_recom_pic, item?.cover)
                help_recom_pic?.tag = item?.cover
            }
            // The mask and its icon show the selected state and are set on every bind, since a
            // recycled view may still show another item's state.
            if (selectedList.contains(item?.tag_id)) {
                mask?.visibility = View.VISIBLE
                mask_icon?.visibility = View.VISIBLE
            } else {
                mask?.visibility = View.GONE
                mask_icon?.visibility = View.GONE
            }
            // A tap toggles the item's tag id in selectedList, rebinds all rows so the masks
            // update, and hands the whole list to the listener.
            main_container?.setOnClickListener {
                if (selectedList.contains(item?.tag_id)) {
                    selectedList.remove(item?.tag_id)
                } else {
                    selectedList.add(item?.tag_id ?: "")
                }
                notifyDataSetChanged()
                listener?.onOptionSeleted(selectedList)
            }

        }
        fun setOnOptionSeletedListener(ll:OnOptionSeletedListener){
            listener = ll
        }
        interface OnOptionSeletedListener{
            fun onOptionSeleted(list:ArrayList<String>)
        }
    }

    /**
     * Closes this screen when another screen posts the matching message type; other messages are
     * ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun scanModeMessage(bean: MessageBean) {
        if (TextUtils.equals(bean.messageType, "finish_shoes_recmoome_page_on0101")) {
            finish()
        }
    }

    /**
     * Does nothing for a null view, and any exception is caught and only logged, so a failure here
     * does not stop initRecyclerData.
     */
    private fun cleanRecyclerAnimation(mRecyclerView: RecyclerView?) {
        if (mRecyclerView == null) return
        try {
            mRecyclerView.itemAnimator?.addDuration = 0
            mRecyclerView.itemAnimator?.changeDuration = 0
            mRecyclerView.itemAnimator?.moveDuration = 0
            mRecyclerView.itemAnimator?.removeDuration = 0
            (mRecyclerView.itemAnimator as? SimpleItemAnimator)?.supportsChangeAnimations = false
            mRecyclerView.itemAnimator = null
            mRecyclerView.clearAnimation()
            LogUtils.e("cleanRecyclerAnimation------>全部清空了")
        } catch (e: Exception) {
            LogUtils.e("cleanRecyclerAnimation------>全部清空了" + e.toString())
        }
    }

    /**
     * Empty override: the system back key does nothing here, and only the back icon in onClick
     * closes the screen.
     */
    override fun onBackPressed() {
    }

}
