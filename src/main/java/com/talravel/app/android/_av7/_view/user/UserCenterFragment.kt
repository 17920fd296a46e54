/*
 * Builds the user's personal center: a header from the cached user info, then sections for
 * often-used tags, followed tags, galleries and collections. Each section is filled by its own
 * request and shown only when that request returns data. A stored "IS_V7_NEW_INFO_MATION" value of
 * "0" selects the old variant and any other value the new one. initktData uses it to choose which
 * loaders run and which sections are hidden. EventBus messages from other screens rerun single
 * loaders, and the last followed-tag adapter to load decides what the attention row opens.
 */
package com.talravel.app.android._av7._view.user

import android.content.Intent
import android.graphics.Rect
import android.os.Build
import android.os.Bundle
import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.RecyclerView
import android.text.TextUtils
import android.view.View
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.talravel.app.android.R
import com.talravel.app.android._av7._view.info.DetailsTagSearchActivity
import com.talravel.app.android._av7._view.info.UserFocusTagActivity
import com.talravel.app.android._av7._view.info7_2.adapter.UserCenterShoesFocusAdapter
import com.talravel.app.android._av7._view.info7_2.shoes.details.DetailsShoesTagEditActivity
import com.talravel.app.android._av7._view.info7_2.shoes.details.GalleryShoesDetailsActivity
import com.talravel.app.android._av7._view.utils.PrintUtilsJava
import com.talravel.app.android._av7._view.utils.PrintlnUtils
import com.talravel.app.android._av7.adapter.UserCenterTagAdapter
import com.talravel.app.android._av7.domain.FocusTagBean
import com.talravel.app.android._av7.domain.InfomationImageListBean
import com.talravel.app.android._av7.domain.MyClothesGalleryBean
import com.talravel.app.android._av7.domain.MyFocusTagBean
import com.talravel.app.android._av7.domain.OftenUseBean
import com.talravel.app.android._av7.domain.ReqParams
import com.talravel.app.android._av7.domain.ShoesFocusUserCenterBean
import com.talravel.app.android.view.FontIconView
import com.talravel.app.android._view.edu.MyCourseListActivity
import com.talravel.app.android._view.mine.message_center.MessageCenterActivity
import com.talravel.app.android._view.mine.settings.AboutUsActivity
import com.talravel.app.android._view.mine.settings.RecommendActivity
import com.talravel.app.android._view.mine.settings.SettingsActivity
import com.talravel.app.android._view.mine.sign.MyIntegralActivity
import com.talravel.app.android._view.mine.userinfo.UserInfoNewActivity
import com.talravel.app.android._view.mine.vip.VipWebViewActivity
import com.talravel.app.android.app.AppManager
import com.talravel.app.android.base.BaseFragmentForCountOne
import com.talravel.app.android.base.BaseResponse
import com.talravel.app.android.entity.BloggerTagBean
import com.talravel.app.android.entity.ErrorBean
import com.talravel.app.android.entity.GetUserInfoBean
import com.talravel.app.android.entity.MessageBean
import com.talravel.app.android.entity.SignInBean
import com.talravel.app.android.http.ApiService
import com.talravel.app.android.http.HttpModel
import com.talravel.app.android.http.HttpStringFactory
import com.talravel.app.android.http.ProxyRetrefit
import com.talravel.app.android.http.RetrofitFactory
import com.talravel.app.android.http.params.GetUserInfoRequest
import com.talravel.app.android.http.params.Params
import com.talravel.app.android.http.params.RequestHelper
import com.talravel.app.android.interf.CallBackListener
import com.talravel.app.android.interf.StringCallBackListener
import com.talravel.app.android.utils.ColorUtils
import com.talravel.app.android.utils.DateUtils
import com.talravel.app.android.utils.ImageLoadUtils
import com.talravel.app.android.utils.ScreenUtils
import com.talravel.app.android.utils.SharedPrefsUtils
import com.talravel.app.android.utils.SizeUtils
import com.talravel.app.android.view.flowlayout.FlowTagLayout
import com.facebook.drawee.view.SimpleDraweeView
import com.google.gson.Gson
import com.jaeger.library.StatusBarUtil

import java.io.Serializable
import java.lang.ref.WeakReference

import okhttp3.MediaType
import okhttp3.RequestBody

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

import retrofit2.Call

/**
 * Acts as its own View.OnClickListener, so every view registered in initKtView reaches the single
 * onClick, which branches on the view id. Loaders reach the views through requireView(), which
 * throws if the fragment has no view, so each callback assumes the view still exists when its
 * reply arrives.
 */
class UserCenterFragment : BaseFragmentForCountOne(),View.OnClickListener {


    /**
     * Per-section "data came back" flags. A loader sets its flag true when it gets non-empty data
     * and false on an empty or failed result, and initktData resets all of them before reloading.
     */
    var isMyAttentionDataBack = false
    var isMyGalleryDataBack = false
    var isClothesCollectionDataBack = false
    var isClothesPicCollectionDataBack = false
    var isShoesCollectionDataBack = false
    var isShoesPicCollectionDataBack = false
    /**
     * Read back in the often-use error handlers to decide whether the often-use row stays visible
     * after a failed request.
     */
    private var isOftenDataBack = false
    /**
     * Adapter for the often-used tag flow. initKtView creates it over mTagNameList, which
     * setOftenView later refills.
     */
    private var tagsAdapter: UserCenterTagAdapter? = null
    /**
     * Declared val, so the list passed to tagsAdapter at creation is never replaced. Updates clear
     * and refill this same instance and then notify the adapter.
     */
    private val mTagNameList: java.util.ArrayList<OftenUseBean.ResultBean> =  java.util.ArrayList<OftenUseBean.ResultBean>()
    /**
     * Set by dealData once the followed tags load. dealData clears shoesAttentionAdapter and the
     * shoes loader clears this one, so after any successful load only one of the two is set.
     * onClick uses whichever is set to pick the edit screen.
     */
    private var attentionAdapter: AttentionAdapter? = null
    /**
     * isDay, integral and mAppCustomerInfoPerfect are filled by the two requests in getUserData
     * and sent as extras when the integral row is tapped. Until those replies arrive the extras
     * are 0, "" and "".
     */
    private var isDay = 0
    private var integral = ""
    private var mAppCustomerInfoPerfect = ""
    /**
     * Followed tag ids from the last dealData run, in server order. It stays null until dealData
     * gets data; onClick then sends an empty list as "my_Filter_id" instead of null.
     */
    private var idList: List<String>? = null


    override fun setLayout(): Int {
        return R.layout.v7_fragment_user_center
    }

    override fun initPresenter() {

    }

    /**
     * Simple name of the runtime class, used as the prefix of the getOftenUserData log lines.
     */
    val TAG: String = this::class.java.simpleName!!.toString()

    override fun needRegistEventBus(): Boolean {
        return true
    }

    override fun initData() {
        println("消息:是新版本--》  ${SharedPrefsUtils.getString("IS_V7_NEW_INFO_MATION")}")
    }

    /**
     * Wires the views and then starts every load, and the order matters. tagsAdapter must exist
     * before getOftenUserData delivers tags, because setOftenView only notifies it through a
     * null-safe call. setViewSize sizes the gallery and collection tiles before their images load.
     * The header text comes from the cached user info. getUserData later refreshes that cache but
     * does not rewrite these views; that is left to the update_head and update_user_infos
     * messages.
     */
    override fun initKtView() {
        super.initKtView()
        requireView().findViewById<FontIconView>(R.id.btn_settings).setOnClickListener(this)
        requireView().findViewById<FontIconView>(R.id.btn_about_us).setOnClickListener(this)
        requireView().findViewById<FontIconView>(R.id.btn_share).setOnClickListener(this)
        requireView().findViewById<RelativeLayout>(R.id.btn_my_vip).setOnClickListener(this)
        requireView().findViewById<RelativeLayout>(R.id.btn_my_integral).setOnClickListener(this)
        requireView().findViewById<RelativeLayout>(R.id.btn_my_course).setOnClickListener(this)
        requireView().findViewById<RelativeLayout>(R.id.btn_my_foot_print).setOnClickListener(this)

        requireView().findViewById<RelativeLayout>(R.id.btn_often_use).setOnClickListener(this)
        requireView().findViewById<RelativeLayout>(R.id.btn_my_attention).setOnClickListener(this)

        requireView().findViewById<RelativeLayout>(R.id.btn_gallery).setOnClickListener(this)
        requireView().findViewById<RelativeLayout>(R.id.btn_gallery_old).setOnClickListener(this)

        requireView().findViewById<RelativeLayout>(R.id.btn_collection).setOnClickListener(this)
        requireView().findViewById<SimpleDraweeView>(R.id.iv_head).setOnClickListener(this)
        // The only lookup here that uses ?., so a layout without R.id.expand_message just gets no
        // listener. Each of the other lookups throws if its view is missing.
        requireView().findViewById<RelativeLayout>(R.id.expand_message)?.setOnClickListener(this)


        requireView().findViewById<TextView>(R.id.btn_create_new_gallery).setOnClickListener(this)
        requireView().findViewById<LinearLayout>(R.id.gallery_left_container_old).setOnClickListener(this)
        requireView().findViewById<LinearLayout>(R.id.gallery_right_container_old).setOnClickListener(this)
        tagsAdapter = UserCenterTagAdapter(mContext, mTagNameList)
        requireView().findViewById<FlowTagLayout>(R.id.often_user_tag_layout).setAdapter(tagsAdapter)
        tagsAdapter?.notifyDataSetChanged()
        //设置个人信息
        val userInfo = AppManager.getInstance().userInfo
        ImageLoadUtils.loadImage(requireView().findViewById<SimpleDraweeView>(R.id.iv_head), userInfo.head)
        requireView().findViewById<TextView>(R.id.tv_nick_name).text = userInfo.nickName
        requireView().findViewById<TextView>(R.id.tv_signature).text = userInfo.signature
        // The same tint call runs again when a "change_status_bar_color" message arrives, so the
        // two calls must change together.
        StatusBarUtil.setColorForSwipeBack(activity, ColorUtils.parseColor("#417C94"), 30);
        // Runs before any loader so the tiles already have their computed size when images arrive.
        setViewSize()
        initktData()
        getUserData()
        getUserBloggerData()
    }

    override fun onResume() {
        super.onResume()
        getUserBloggerData()
    }

    override fun initView() {

    }

    override fun setFragmentPageName(): String {
        return "个人中心"
    }

    /**
     * Reloads every section for the current version. It resets all flags, then both branches hide
     * the followed-tag row and grid. Those reappear only when dealData or getShoesAttentionData
     * gets data. The new branch loads often tags, followed tags and the gallery, and hides the old
     * gallery. The old branch loads often tags, the old shoes gallery and shoes follows, and hides
     * the new gallery.
     */
    fun initktData() {
        //读取本地存储点击加载不同的数据
        isOftenDataBack = false
        isMyAttentionDataBack = false
        isMyGalleryDataBack = false
        isClothesCollectionDataBack = false
        isClothesPicCollectionDataBack = false
        isShoesCollectionDataBack = false
        isShoesPicCollectionDataBack = false
        val versionType = SharedPrefsUtils.getString("IS_V7_NEW_INFO_MATION")
        // Only an exact "0" means old. A null or any other stored text maps to "1", the new
        // version.
        var versionType_new = if (TextUtils.equals(versionType, "0")) "0" else "1"
        println("versionType ==  $versionType_new")
        if (versionType_new == "1") {//新版本
            requireView().findViewById<RelativeLayout>(R.id.btn_my_attention)?.visibility = View.GONE
            requireView().findViewById<RecyclerView>(R.id.rv_my_attention)?.visibility = View.GONE

            getOftenUserData()

            getAttentionData()
            getGalleryData()

            requireView().findViewById<RelativeLayout>(R.id.btn_gallery_old)?.visibility = View.GONE
            requireView().findViewById<RelativeLayout>(R.id.rl_gallery_container_old)?.visibility = View.GONE
            isShoesPicCollectionDataBack = false
            isClothesPicCollectionDataBack = false
        } else {//老版本
            requireView().findViewById<RelativeLayout>(R.id.btn_my_attention)?.visibility = View.GONE
            requireView().findViewById<RecyclerView>(R.id.rv_my_attention)?.visibility = View.GONE
            requireView().findViewById<RelativeLayout>(R.id.btn_gallery)?.visibility = View.GONE
            requireView().findViewById<RelativeLayout>(R.id.rl_gallery_container)?.visibility = View.GONE
            isMyAttentionDataBack = false
            isMyGalleryDataBack = false
            getOftenUserData()
            getCollOldData()
            getShoesAttentionData()
        }
        // Kept outside the branch because getCollData reads the version again and chooses the old
        // or new collection request itself.
        getCollData()
    }

    //获取我的关注
    private fun getAttentionData() {
        // Asks the base endpoint for the ids of the user's followed tags. The reply goes to
        // AttentionDataCallback, which holds this fragment only weakly.
        val builder = ReqParams()
        builder.controller = "UserCenter"
        builder.func = "getFollowsWordsByUserId"
        val build = builder.params
        // If params is still null, an empty Params object is set, so the serialized request
        // carries a params object instead of leaving it out.
        builder.params = if (build != null) build else ReqParams.Params()
        val json = Gson().toJson(builder)
        // Every JSON request in this file is posted this way: Gson serializes the builder, and the
        // text is sent as a UTF-8 application/json body.
        val requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json)
        val call: Call<String> = HttpStringFactory.getInstance().retrofit.create(ApiService::class.java).getInfoMationV7Base(requestBody)
        // MyFocusTagBean is given as the response type, and the callback's onSuccess casts to it
        // with as?.
        ProxyRetrefit.getInstance().postParams(mContext, call, MyFocusTagBean::class.java, 100, "1", AttentionDataCallback(this))
    }

    /**
     * Dispatches MessageBean events by messageType. An empty type and any type not listed are
     * ignored. Each case reruns only the loaders for the sections it affects, so a new message
     * type needs its own choice of getters here. The user info read at the start serves the avatar
     * and profile-text cases.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun updateUserInfos(message: MessageBean) {
        println("消息:是新版本--》 msg ：  ${SharedPrefsUtils.getString("IS_V7_NEW_INFO_MATION")}")
        val userInfo = AppManager.getInstance().userInfo
        message.let {
            if (!TextUtils.isEmpty(it.messageType)) {
                when (it.messageType) {
                    "delete_often_scan_v7_new_version"->{
                        println("消息：新版本版 修改/删除 常用预览  ${it.messageType}")
                        getOftenUserData()
                    }
                    "CHANNEL_CHOOESS_REFRESH_v7v7009"->{
                        // Only the collection, often-used tags and shoes follows reload here. The
                        // gallery and the v7 followed tags keep their current content.
                        println("消息：老版资讯切换平台只会更新常用浏览和收藏的数据，其他数据只有在新版的时候UI才会显示 ${it.messageType}")
                        getCollData()
                        getOftenUserData()
                        getShoesAttentionData()
                    }
                    "refresh_often_brower_starty_11"->{
                        println("消息：老版本版 修改/删除 常用预览  ${it.messageType}")
                        getOftenUserData()
                    }
                    "refresh_image_fav_status"->{//收藏---》图片
                        println("消息：图片(图集)收藏状态发生变化  图片  ${it.messageType}")
                        // Any value other than "0", including an unset one, counts as new, as in
                        // initktData.
                        if(!TextUtils.equals(SharedPrefsUtils.getString("IS_V7_NEW_INFO_MATION"),"0")){
                            getGalleryData()
                        }else{
                            getCollOldData()
                        }
                    }
                    "v7_create_gallery_success_refres"->{
                        println("消息：从个人中心直接跳转至图集详情进行编辑后  ${it.messageType}")
                        // Reloads the new-version gallery without checking the stored version.
                        getGalleryData()
                    }
                    "channel_chooess_refresh_shoes_offten_and_attention_gjgjjhn12"->{
                        // Same reload as "refresh_often_brower_starty_11" plus the shoes follows,
                        // with no collection refresh.
                        getOftenUserData()
                        getShoesAttentionData()
                    }
                    "refresh_video_fav_status"->{
                        println("消息：从个人中心直接跳转至收藏详情进行编辑后 视频  ${it.messageType}")
                        // Video and subject favourite changes both reload only the collection
                        // preview through getCollData.
                        getCollData()
                    }
                    "update_head" -> ImageLoadUtils.loadImage(requireView().findViewById<SimpleDraweeView>(R.id.iv_head), userInfo.head)
                    "refresh_user_center_focus_tag_shoes_focus"->{
                        println("消息：刷新关注标签${it.messageType}")
                        getShoesAttentionData()
                    }
                    "change_status_bar_color" -> {
                        StatusBarUtil.setColorForSwipeBack(activity, ColorUtils.parseColor("#417C94"), 30);
                    }
                    "update_user_infos" -> { // 更新个人信息

                        // Sets the two header texts from the cached user info and leaves the
                        // avatar to update_head.
                        requireView().findViewById<TextView>(R.id.tv_nick_name).text = userInfo.nickName
                        requireView().findViewById<TextView>(R.id.tv_signature).text = userInfo.signature
                    }
                    "refresh_user_center_focus_tag"->{
                        println("消息：刷新关注标签${it.messageType}")
                        // Reloads the v7 followed tags. The shoes follows have their own message,
                        // "refresh_user_center_focus_tag_shoes_focus".
                        getAttentionData()
                    }
                    "refresh_subject_fav_status"->{
                        println("消息：从个人中心直接跳转至收藏详情进行编辑后 主题  ${it.messageType}")
                        getCollData()
                    }
                    "swithc_version_v7"->{
                        println("消息：新版和老版本切换  ${it.messageType}")
                        // A version switch reruns the whole initktData reload, because the two
                        // versions show different sections and send different requests.
                        refreshSwithData()
                    }
                    "shoes_gallery_create_success"->{
                        println("消息：从个人中心直接跳转至图集详情进行编辑后  ${it.messageType}")
                        // The old gallery is reloaded only for the old version ("0"), as in
                        // initktData.
                        if(TextUtils.equals(SharedPrefsUtils.getString("IS_V7_NEW_INFO_MATION"),"0")){
                            getCollOldData()
                        }
                    }
                    "refrsh_user_center_sheos_channel_focu"->{
                        println("消息 鞋包切花频道，关注和常用预览保存刷新 ${it.messageType}")
                        // Only the often-used tags reload. Shoes follows are not refreshed by this
                        // message.
                        getOftenUserData()//常用预览
                    }
                    else -> {
                    }
                }
            }
        }
    }

    /**
     * Entry point for a version switch. initktData clears every flag and reselects the sections
     * from the stored version.
     */
    fun refreshSwithData(){
        isMyAttentionDataBack = false
        initktData()
    }
    override fun onClick(v: View?) {
        when (v?.id) {
            // Most simple rows just open their screen. Some intents use activity as the context
            // and others use mContext.
            R.id.btn_settings -> startActivity(Intent(activity, SettingsActivity::class.java))
            R.id.expand_message -> startActivity(Intent(activity, MessageCenterActivity::class.java))
            R.id.btn_about_us -> startActivity(Intent(activity, AboutUsActivity::class.java))
            R.id.btn_share -> startActivity(Intent(activity, RecommendActivity::class.java))
            R.id.iv_head -> startActivity(Intent(activity, UserInfoNewActivity::class.java))
            R.id.btn_my_vip -> startActivity(Intent(activity, VipWebViewActivity::class.java))
            R.id.btn_my_integral -> {
                // The three extras come from getUserData's replies, so a tap before those replies
                // arrive sends 0, "" and "".
                val intent = Intent(activity, MyIntegralActivity::class.java)
                intent.putExtra("isday", isDay)
                intent.putExtra("integral_count", integral)
                intent.putExtra("is_info_perfect", mAppCustomerInfoPerfect)
                startActivity(intent)
            }
            R.id.btn_my_course -> startActivity(Intent(mContext, MyCourseListActivity::class.java))
            R.id.btn_my_foot_print -> startActivity(Intent(mContext, MyFootPrintActivityNew::class.java))
            R.id.btn_often_use -> {
                val intent = Intent(mContext, MyOftenScanOptionsActivity::class.java)
                // tagsAdapter?.isVersionV7 is cast to Serializable?, so a missing adapter puts a
                // null extra.
                intent.putExtra("new_version", tagsAdapter?.isVersionV7 as Serializable?)
                startActivity(intent)


            }
            R.id.btn_my_attention -> {
                // Chooses the edit screen from whichever followed-tag adapter is set. Because each
                // successful load clears the other adapter, the most recent successful load wins.
                // If neither is set, the tap only logs and returns.
                if (attentionAdapter == null&&shoesAttentionAdapter ==null) {
                    PrintlnUtils.pringLog("关注---》出错了")
                    return
                }else if(attentionAdapter != null){
                    val intent = Intent(mContext, UserFocusTagActivity::class.java)
                    val bundle = Bundle()
                    // Sends the whole adapter list, not only the first 8 items the grid displays,
                    // together with the followed ids.
                    bundle.putSerializable("my_tag_id", attentionAdapter?.data as Serializable)
                    idList = if (idList == null) ArrayList() else idList
                    bundle.putSerializable("my_Filter_id", idList as Serializable)
                    intent.putExtras(bundle)
                    startActivity(intent)
                }else if(shoesAttentionAdapter !=null){
                    startActivity(Intent(mContext, DetailsShoesTagEditActivity::class.java))
                }


            }

            // The new-version gallery row opens UserGalleryActivity with no extras.
            R.id.btn_gallery -> startActivity(Intent(mContext, UserGalleryActivity::class.java))
            // The old-version gallery row opens the same screen with SELECT_BLOGGER set to 2.
            R.id.btn_gallery_old -> {
                val intent = Intent(mContext, UserGalleryActivity::class.java)
                intent.putExtra("SELECT_BLOGGER",2)
                startActivity(intent)
            }
            R.id.btn_collection -> startActivity(Intent(mContext, MyCollectionActivity::class.java))
            R.id.btn_create_new_gallery->startActivity(Intent(mContext, GalleryAddActivity::class.java))


            R.id.gallery_left_container_old->{

                // Opens the old-version gallery detail from the first tile's tag. With one gallery
                // the tag is just the id, so split gives one element. gallery_id is set, then
                // it[1] throws and the exception is swallowed, so desc and title are left out.
                // With no tag, toString gives "null", and that text becomes gallery_id.
                val firstGalleryDetailIntent =
                        Intent(getKtContext(), GalleryShoesDetailsActivity::class.java)
                // tag holds "id*description*title"
                val galleryId = requireView().findViewById<LinearLayout>(R.id.gallery_left_container_old)
                        ?.getTag()
                        .toString()
                        .split("*")

                galleryId.let {
                    if (it.size > 0) {
                        try {
                            // gallery_id is put before the indexing that may throw, so it is set
                            // whenever the split yields a first element.
                            firstGalleryDetailIntent.putExtra(
                                    "gallery_id",
                                    it[0]
                            )
                            firstGalleryDetailIntent.putExtra("gallery_desc", it[1])
                            firstGalleryDetailIntent.putExtra("gallery_title", it[2])

                        } catch (e: Exception) {

                        }

                    }

                }
                startActivity(firstGalleryDetailIntent)

            }
            // Same parsing as the left tile, applied to the second old gallery's tag, which
            // getCollOldShoesData sets only when two or more items come back.
            R.id.gallery_right_container_old->{
                val firstGalleryDetailIntent =
                        Intent(getKtContext(), GalleryShoesDetailsActivity::class.java)
                val galleryId = requireView().findViewById<LinearLayout>(R.id.gallery_right_container_old)
                        ?.getTag()
                        .toString()
                        .split("*")

                galleryId.let {
                    if (it.size > 0) {
                        try {
                            firstGalleryDetailIntent.putExtra(
                                    "gallery_id",
                                    it[0]
                            )
                            firstGalleryDetailIntent.putExtra("gallery_desc", it[1])
                            firstGalleryDetailIntent.putExtra("gallery_title", it[2])

                        } catch (e: Exception) {

                        }

                    }

                }
                startActivity(firstGalleryDetailIntent)
            }

        }
    }

    /**
     * Item decoration that gives each item a 6dp inset on all four sides. Two neighbouring items
     * therefore sit 12dp apart, and the outer edges get 6dp.
     */
    private class UserCenterItemSpace : RecyclerView.ItemDecoration() {
        override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
            outRect.left = SizeUtils.dp2px(6f)
            outRect.top = SizeUtils.dp2px(6f)
            outRect.right = SizeUtils.dp2px(6f)
            outRect.bottom = SizeUtils.dp2px(6f)
        }
    }
    /**
     * Set by getShoesAttentionData and cleared by dealData. onClick opens
     * DetailsShoesTagEditActivity only when this is set and attentionAdapter is null.
     */
    private var shoesAttentionAdapter: UserCenterShoesFocusAdapter?=null
    /**
     * Loads the shoes followed tags for the channel id stored in preferences, with is_more "0",
     * and fills the same followed-tag grid that dealData uses. Unlike the nested callback classes,
     * this anonymous listener refers to the fragment directly, and it goes through
     * postParamsNoToast instead of postParams.
     */
    private fun getShoesAttentionData() {
        var channelId = SharedPrefsUtils.getString("v7_new_shoes_channel_id_id_new_shoes")
        val builder = ReqParams()
        builder.controller = "UserCenter"
        builder.func = "getFollowWords"
        builder.params = ReqParams.Params()
        builder.params.channel = channelId
        builder.params.is_more = "0"
        val json = Gson().toJson(builder)
        val requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json)
        val call: Call<String> = HttpStringFactory.getInstance().retrofit.create(ApiService::class.java).getInfoMationV7ShoesBase(requestBody)
        ProxyRetrefit.getInstance().postParamsNoToast(mContext, call, ShoesFocusUserCenterBean::class.java, 100, "1", object : StringCallBackListener<BaseResponse> {
            // Both error handlers only log. The followed-tag row keeps whatever visibility it had
            // before.
            override fun onNetError(tag: Int, desc: String?) {
                PrintlnUtils.pringLog("鞋包关注： onNetError")

            }

            override fun onServerError(tag: Int, desc: String?) {
                PrintlnUtils.pringLog("鞋包---关注： onServerError")

            }
            override fun onSuccess(entity: BaseResponse?, json: String?) {
                PrintlnUtils.pringLog("鞋包关注： onSuccess")
                // Expects a ShoesFocusUserCenterBean. The hard cast throws on any other response
                // type.
                val bean = entity as ShoesFocusUserCenterBean
                if (bean != null) {
                    val result =  bean.result
                    if (result != null&& !result.isNullOrEmpty()) {
                        // Any section that finds data hides the shared no-data view.
                        hideEmptyView()
                        isMyAttentionDataBack = true
                        requireView().findViewById<RelativeLayout>(R.id.btn_my_attention)?.visibility = View.VISIBLE
                        requireView().findViewById<RecyclerView>(R.id.rv_my_attention)?.visibility = View.VISIBLE
                        shoesAttentionAdapter = UserCenterShoesFocusAdapter(
                                R.layout.v7_3_shoes_focus_item_layout,
                                bean.result
                        )
                        // Four columns, the same span dealData uses for the v7 tags.
                        val gridLayoutManager = GridLayoutManager(mContext, 4)
                        requireView().findViewById<RecyclerView>(R.id.rv_my_attention).layoutManager = gridLayoutManager
                        requireView().findViewById<RecyclerView>(R.id.rv_my_attention).adapter = shoesAttentionAdapter

                        // Clearing the other adapter keeps onClick pointed at the shoes edit
                        // screen.
                        if(attentionAdapter !=null){
                            attentionAdapter =null
                        }

                        return
                    }
                }
                // Reached for a null bean or an empty result. The section is hidden and its flag
                // cleared.
                isMyAttentionDataBack = false
                requireView().findViewById<RelativeLayout>(R.id.btn_my_attention)?.visibility = View.GONE
                requireView().findViewById<RecyclerView>(R.id.rv_my_attention)?.visibility = View.GONE
                PrintlnUtils.pringLog("鞋包关注： 没有数据")
            }
        })

    }

    //设置常用浏览
    private fun setOftenView(beans: OftenUseBean) {
        // Shows the often-used tags, or hides their row and flow layout when the result is null or
        // empty. In that case mTagNameList keeps its old items, but nothing displays them.
        val dataList = beans.result
        if (dataList == null||dataList.isNullOrEmpty()) {
            requireView().findViewById<RelativeLayout>(R.id.btn_often_use)?.visibility = View.GONE
            requireView().findViewById<FlowTagLayout>(R.id.often_user_tag_layout)?.visibility = View.GONE

            PrintlnUtils.pringLog("getSubscribe--->setOftenView  022 ")

            return
        }

        requireView().findViewById<RelativeLayout>(R.id.btn_often_use)?.visibility = View.VISIBLE
        requireView().findViewById<FlowTagLayout>(R.id.often_user_tag_layout)?.visibility = View.VISIBLE
        hideEmptyView()
        PrintlnUtils.pringLog("getSubscribe--->setOftenView")
        // Refilled in place because tagsAdapter was built over this list. The notify call then
        // redraws the flow.
        mTagNameList.clear()
        mTagNameList.addAll(dataList)
        tagsAdapter?.notifyDataSetChanged()
        // Posted so it runs after the flow layout has been laid out with the new tags and
        // measuredHeight is real. Above 46dp it shows 2 lines, otherwise 1. For example, if
        // dp2px(46f) is 138 and the measured height is 200, setShowLineNumber(2) is called.
        requireView().findViewById<FlowTagLayout>(R.id.often_user_tag_layout).post(Runnable {
            val height = requireView().findViewById<FlowTagLayout>(R.id.often_user_tag_layout).measuredHeight
            val dp2px = SizeUtils.dp2px(46f)
            println("my_test:height = $height")
            println("my_test:dp2px = $dp2px")
            if (height > dp2px) {
                requireView().findViewById<FlowTagLayout>(R.id.often_user_tag_layout).setShowLineNumber(2)
            } else {
                requireView().findViewById<FlowTagLayout>(R.id.often_user_tag_layout).setShowLineNumber(1)
            }
        })
    }

    private fun setViewSize() {
        // Sizes the gallery tiles of both versions to half the screen width minus 34dp, with
        // height 1.2 times that width. Example: a 1080px screen where dp2px(34f) returns 102 gives
        // width (1080-102)/2 = 489 and height 586, since 586.8 is truncated.
        val screen_with = ScreenUtils.getScreenWidth()
        val left_layout_width = ((screen_with - SizeUtils.dp2px(34f)) / 2f).toInt()

        val left_layout_height = (left_layout_width * 1.2).toInt()

        // Each layoutParams object is changed and then set back, which makes the view apply the
        // new size.
        val layoutParams = requireView().findViewById<LinearLayout>(R.id.gallery_left_container).layoutParams
        layoutParams.width = left_layout_width
        layoutParams.height = left_layout_height
        requireView().findViewById<LinearLayout>(R.id.gallery_left_container).layoutParams = layoutParams
        val layoutParams_second = requireView().findViewById<LinearLayout>(R.id.gallery_right_container).layoutParams
        layoutParams_second.width = left_layout_width
        layoutParams_second.height = left_layout_height
        requireView().findViewById<LinearLayout>(R.id.gallery_right_container).layoutParams = layoutParams_second



        val layoutParams_old = requireView().findViewById<LinearLayout>(R.id.gallery_left_container_old).layoutParams
        layoutParams_old.width = left_layout_width
        layoutParams_old.height = left_layout_height
        requireView().findViewById<LinearLayout>(R.id.gallery_left_container_old).layoutParams = layoutParams_old


        val layoutParams_second_old = requireView().findViewById<LinearLayout>(R.id.gallery_right_container_old).layoutParams
        layoutParams_second_old.width = left_layout_width
        layoutParams_second_old.height = left_layout_height
        requireView().findViewById<LinearLayout>(R.id.gallery_right_container_old).layoutParams = layoutParams_second_old


        // Only the heights of the two collection pictures change; their widths stay as the layout
        // gives them. With dp2px(54f) returning 162 on a 1080px screen, the height is (1080-162)/2
        // = 459.
        val left_pic_width = ((screen_with - SizeUtils.dp2px(54f)) / 2f).toInt()
        val layoutParams1 = requireView().findViewById<SimpleDraweeView>(R.id.collection_left_pic).layoutParams
        layoutParams1.height = left_pic_width
        requireView().findViewById<SimpleDraweeView>(R.id.collection_left_pic).layoutParams = layoutParams1
        val layoutParams2 = requireView().findViewById<SimpleDraweeView>(R.id.collection_right_pic).layoutParams
        layoutParams2.height = left_pic_width
        requireView().findViewById<SimpleDraweeView>(R.id.collection_right_pic).layoutParams = layoutParams2
    }

    private fun getUserData() {
        // Fires two independent requests, and neither touches the views. The first is the sign-in
        // request with flag "1". The second is the profile request, which sends the phone, app
        // version, device id and a readable device description.
        val params = Params.createParams()
        params.add("flag", "1")
        val call = RetrofitFactory.getInstance().getSignInData(params.params)
        val httpModel = HttpModel<SignInBean>(activity, call)
        httpModel.doRequest(true, false, object : CallBackListener<SignInBean> {
            override fun onSuccess(date: SignInBean?) {
                // A null reply or a null result leaves the cached values and fields as they were.
                if (date ==null) {
                    return
                }
                if (date.result==null) {
                    return
                }
                val userInfo = AppManager.getInstance().userInfo
                // The integral and is_day go both into the saved user info and into the fields
                // that the integral row sends.
                userInfo.app_customer_integral = date.result.integral
                userInfo.is_day = date.result.is_day
                AppManager.getInstance().saveUserInfo(userInfo)
                isDay = date.result.is_day
                integral = date.result.integral
            }

            override fun onError(error: ErrorBean) {

            }
        })
        val userInfo = AppManager.getInstance().userInfo
        val request = GetUserInfoRequest()
        request.params.mobile = userInfo.phone
        request.params.version = userInfo.appVersion
        request.deviceInfo.deviceId = userInfo.deviceId
        val brand = Build.BRAND
        val model = Build.MODEL
        // The description joins the brand, the model, Build.TIME (the build time in milliseconds)
        // formatted by DateUtils, and the cached OS version.
        request.deviceInfo.model = "品牌： " + brand + ",型号：" + model + ",生产时间：" + DateUtils.timeStamp2DateMs(Build.TIME.toString(), null) + "  " + AppManager.getInstance().userInfo.osVersion
        val callAll = RetrofitFactory.getInstance().getUserInfoCall(RequestHelper.getInstance().getRequestBody(request))
        val httpModelAll = HttpModel<GetUserInfoBean>(activity, callAll)
        httpModelAll.doRequest(true, false, object : CallBackListener<GetUserInfoBean> {
            override fun onSuccess(entity: GetUserInfoBean?) {
                // A null entity or null result is ignored. Otherwise the perfect-info flag is kept
                // for the integral screen and the whole profile is cached.
                if (entity?.result == null) {
                    return
                }
                mAppCustomerInfoPerfect = entity.result.app_customer_info_perfect
                cacheUserInfos(entity.result)
            }

            override fun onError(error: ErrorBean) {

            }
        })
    }

    private fun cacheUserInfos(mResult: GetUserInfoBean.ResultBean) {
        // Copies the profile result into the cached user info and saves it once, at the end. The
        // header views here are not updated.
        val userInfo = AppManager.getInstance().userInfo
        userInfo.head = mResult.app_customer_ext_face
        userInfo.nickName = mResult.app_customer_nickname
        userInfo.signature = mResult.app_customer_ext_mark
        userInfo.birthday = mResult.app_customer_ext_birthday
        // Sex "1" and "2" map to the two gender labels. Anything else, including null or empty,
        // stores "".
        if (!TextUtils.isEmpty(mResult.app_customer_sex) && mResult.app_customer_sex == "1") {
            userInfo.gender = "男"
        } else if (!TextUtils.isEmpty(mResult.app_customer_sex) && mResult.app_customer_sex == "2") {
            userInfo.gender = "女"
        } else {
            userInfo.gender = ""
        }
        // Trade "2" and "5" map to the two industry labels, and any other value stores "".
        if (mResult.app_customer_trade == "2") {
            userInfo.trade = "服装行业"
        } else if (mResult.app_customer_trade == "5") {
            userInfo.trade = "鞋包行业"
        } else {
            userInfo.trade = ""
        }
        // Every entry is shown, joined with "、". A null or empty list stores the fallback text.
        val vipStr = mResult.vip_str
        if (vipStr != null && !vipStr.isEmpty()) {
            if (vipStr.size == 1) {
                userInfo.vip = vipStr[0]
            } else {
                userInfo.vip = vipStr.joinToString("、")
            }
        } else {
            userInfo.vip = "暂无资讯权限，请联系客服"
        }
        // customer_real_name and user_name are both filled from app_customer_real_name.
        userInfo.customer_real_name = mResult.app_customer_real_name
        userInfo.position = mResult.app_customer_position
        userInfo.company = mResult.app_customer_company_name
        userInfo.user_name = mResult.app_customer_real_name
        userInfo.city = mResult.app_customer_area
        userInfo.area_id = mResult.app_customer_area_id
        userInfo.buy_vip_url = mResult.buy_vip_url
        userInfo.buy_img_android = mResult.buy_img_android
        userInfo.recommend_app_img = mResult.recommend_app_img
        userInfo.recommend_app_url = mResult.recommend_app_url
        userInfo.app_recommend_mobile = mResult.app_recommend_mobile
        AppManager.getInstance().saveUserInfo(userInfo)
    }

    fun judgeAllBackDataStatus() {

    }

    /**
     * Holds the fragment through a WeakReference, so a reply that arrives after the fragment has
     * been collected is dropped silently. Network and server errors clear the flag and hide the
     * followed-tag row and grid.
     */
    private class AttentionDataCallback(fragment:UserCenterFragment) : StringCallBackListener<BaseResponse> {
        private val fragmentWeakRef = WeakReference(fragment)
        override fun onSuccess(entity: BaseResponse?, json: String?) {
            val mCurrentFragment =  fragmentWeakRef.get()?:return
            // Any entity of another type is ignored. The followed ids are shown with the tags'
            // names, so the tag list is fetched next and both go to dealData.
            val idBean = entity as? MyFocusTagBean ?: return
            // The fully qualified name selects the top-level class of that name in this package,
            // not this nested class, so this is a hand-off and not a recursive call.
            com.talravel.app.android._av7._view.user.AttentionDataCallback(mCurrentFragment).onSuccess(idBean, json)
        }

        override fun onNetError(tag: Int, desc: String?) {
            val mCurrentFragment =  fragmentWeakRef.get()?:return
            mCurrentFragment.isMyAttentionDataBack = false
            mCurrentFragment.requireView().findViewById<RelativeLayout>(R.id.btn_my_attention)?.visibility = View.GONE
            mCurrentFragment.requireView().findViewById<RecyclerView>(R.id.rv_my_attention)?.visibility = View.GONE
        }

        override fun onServerError(tag: Int, desc: String?) {
            val mCurrentFragment =  fragmentWeakRef.get()?:return
            mCurrentFragment.isMyAttentionDataBack = false
            mCurrentFragment.requireView().findViewById<RelativeLayout>(R.id.btn_my_attention)?.visibility = View.GONE
            mCurrentFragment.requireView().findViewById<RecyclerView>(R.id.rv_my_attention)?.visibility = View.GONE
        }

    }

    /**
     * Joins the followed ids with the full tag list and shows the result. If ids, category_list or
     * data_list is null or empty, it returns before touching any view, and the earlier grid stays.
     * The order follows the ids: ids ["b","a"] with data [a,b,c] gives [b,a]. An id with no
     * matching tag is skipped, and a repeated id gives a repeated item. category_list is only
     * checked for emptiness and is not used otherwise.
     */
    fun dealData(idBean: MyFocusTagBean?, allListBell: FocusTagBean?) {
        if (idBean?.result == null || idBean.result!!.isEmpty()) {
            return
        }
        if (allListBell?.result?.category_list == null || allListBell.result!!.category_list!!.isEmpty()) {
            return
        }
        if (allListBell.result?.data_list == null || allListBell.result?.data_list!!.isEmpty()) {
            return
        }
        requireView().findViewById<RelativeLayout>(R.id.btn_my_attention)?.visibility = View.VISIBLE
        requireView().findViewById<RecyclerView>(R.id.rv_my_attention)?.visibility = View.VISIBLE
        // Saved before the join so onClick can pass it even when no tag matched.
        idList = idBean.result
        val childBeanList = allListBell.result?.data_list
        if (idList?.isEmpty() != false || childBeanList == null || childBeanList.isEmpty()) return
        // keep the order of the followed ids
        val tempList = ArrayList<FocusTagBean.ResultBean.DataListBean>()
        // Each id scans the data list and stops at the first tag_id match, so the work is ids
        // times tags at most.
        for (s in idList ?: ArrayList<String>()) {
            for (dataListBean in childBeanList) {
                if (dataListBean.tag_id== s) {
                    tempList.add(dataListBean)
                    break
                }
            }
        }
        // Always builds a new adapter, even when the matched list is empty, and binds it to a
        // 4-column grid.
        attentionAdapter = AttentionAdapter(R.layout.v7_column_item_view_layout, tempList)
        val gridLayoutManager = GridLayoutManager(mContext, 4)
        requireView().findViewById<RecyclerView>(R.id.rv_my_attention).layoutManager = gridLayoutManager
        requireView().findViewById<RecyclerView>(R.id.rv_my_attention).adapter = attentionAdapter

        // Clearing the shoes adapter makes onClick open UserFocusTagActivity.
        if(shoesAttentionAdapter !=null){
            shoesAttentionAdapter =null
        }

    }

    private fun getGalleryData() {
        // Loads the first two new-version galleries: data_type "10", page 1, page_size "2".
        // GalleryDataCallback handles the reply.
        val builder = ReqParams()
        builder.controller = "UserCenter"
        builder.func = "collection"
        builder.params = ReqParams.Params()
        builder.params.data_type= "10"
        builder.params.p="1"
        builder.params.page_size="2"//只加载一屏幕内容
        val json = Gson().toJson(builder)
        val requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json)
        val call: Call<String> = HttpStringFactory.getInstance().retrofit.create(ApiService::class.java).getInfoMationV7Base(requestBody)
        ProxyRetrefit.getInstance().postParams(mContext, call, MyClothesGalleryBean::class.java, 102, "1", GalleryDataCallback(this))
    }


    /**
     * Fills the two new-version gallery tiles from up to two items. An empty or missing list is
     * treated like a network error and hides the section. Each tile has three image slots filled
     * from cover_picture. None gives three blank loads, one fills the left slot, two fill left and
     * top, and three or more fill all three and ignore the rest.
     */
    private class GalleryDataCallback(fragment: UserCenterFragment) : StringCallBackListener<BaseResponse> {
        private val fragmentWeakRef = WeakReference(fragment)
        override fun onSuccess(entity: BaseResponse?, json: String?) {
            val mCurrentFragment =  fragmentWeakRef.get()?:return
            val beans = entity as? MyClothesGalleryBean ?: return
            val dataList = beans.result?.list
            if (dataList == null || dataList.isEmpty()) {
                mCurrentFragment.isMyGalleryDataBack = false
                // Reuses onNetError so an empty list hides the row and container exactly as a
                // failure does.
                this.onNetError(0, "")
                return
            }
            // Shows the row, container and both tiles first. The single-item path below hides the
            // right tile again.
            val swipeRefreshLayout = mCurrentFragment.requireView().findViewById<RelativeLayout>(R.id.btn_gallery)
            if (swipeRefreshLayout != null) {
                swipeRefreshLayout.visibility = View.VISIBLE
            }
            val rl_gallery_container = mCurrentFragment.requireView().findViewById<RelativeLayout>(R.id.rl_gallery_container)
            if (rl_gallery_container != null) {
                rl_gallery_container.visibility = View.VISIBLE
            }
            val left_container = mCurrentFragment.requireView().findViewById<LinearLayout>(R.id.gallery_left_container)
            if (left_container != null) {
                left_container.visibility = View.VISIBLE
            }
            val gallery_right_container = mCurrentFragment.requireView().findViewById<LinearLayout>(R.id.gallery_right_container)
            if (gallery_right_container != null) {
                gallery_right_container.visibility = View.VISIBLE
            }

            // One item: only the left tile is filled, the right tile is hidden, and no tag is set
            // on the left container in this path.
            if (beans.result!!.list!!.size == 1) {
                val data = beans.result!!.list!![0]
                val left_bottom_desc = mCurrentFragment.requireView().findViewById<TextView>(R.id.gallery_left_bottom_desc)
                left_bottom_desc?.text = "${data?.title}"
                mCurrentFragment.judgeAllBackDataStatus()
                if (data?.cover_picture.isNullOrEmpty()) {
                    ImageLoadUtils.loadImage(mCurrentFragment.requireView().findViewById<SimpleDraweeView>(R.id.gallery_left_left_pic), "")
                    ImageLoadUtils.loadImage(mCurrentFragment.requireView().findViewById<SimpleDraweeView>(R.id.gallery_left_top_pic), "")
                    ImageLoadUtils.loadImage(mCurrentFragment.requireView().findViewById<SimpleDraweeView>(R.id.gallery_left_bottom_pic), "")
                } else {
                    if (data?.cover_picture!!.size == 1) {
                        ImageLoadUtils.loadImage(mCurrentFragment.requireView().findViewById<SimpleDraweeView>(R.id.gallery_left_left_pic), data.cover_picture!![0])
                        ImageLoadUtils.loadImage(mCurrentFragment.requireView().findViewById<SimpleDraweeView>(R.id.gallery_left_top_pic), "")
                        ImageLoadUtils.loadImage(mCurrentFragment.requireView().findViewById<SimpleDraweeView>(R.id.gallery_left_bottom_pic), "")
                    } else if (data.cover_picture!!.size == 2) {
                        ImageLoadUtils.loadImage(mCurrentFragment.requireView().findViewById<SimpleDraweeView>(R.id.gallery_left_left_pic), data.cover_picture!![0])
                        ImageLoadUtils.loadImage(mCurrentFragment.requireView().findViewById<SimpleDraweeView>(R.id.gallery_left_top_pic), data.cover_picture!![1])
                        ImageLoadUtils.loadImage(mCurrentFragment.requireView().findViewById<SimpleDraweeView>(R.id.gallery_left_bottom_pic), "")
                    } else {
                        ImageLoadUtils.loadImage(mCurrentFragment.requireView().findViewById<SimpleDraweeView>(R.id.gallery_left_left_pic), data.cover_picture!![0])
                        ImageLoadUtils.loadImage(mCurrentFragment.requireView().findViewById<SimpleDraweeView>(R.id.gallery_left_top_pic), data.cover_picture!![1])
                        ImageLoadUtils.loadImage(mCurrentFragment.requireView().findViewById<SimpleDraweeView>(R.id.gallery_left_bottom_pic), data.cover_picture!![2])
                    }
                }
                if (gallery_right_container != null) {
                    gallery_right_container.visibility = View.GONE
                }
                return
            }
            // Two or more items: list[0] fills the left tile and list[1] the right one. Each
            // container's tag gets only that item's id.
            val data = beans.result!!.list!![0]
            val left_bottom_desc = mCurrentFragment.requireView().findViewById<TextView>(R.id.gallery_left_bottom_desc)
            left_bottom_desc?.text = "${data?.title}"
            if (data?.cover_picture.isNullOrEmpty()) {
                ImageLoadUtils.loadImage(mCurrentFragment.requireView().findViewById<SimpleDraweeView>(R.id.gallery_left_left_pic), "")
                ImageLoadUtils.loadImage(mCurrentFragment.requireView().findViewById<SimpleDraweeView>(R.id.gallery_left_top_pic), "")
                ImageLoadUtils.loadImage(mCurrentFragment.requireView().findViewById<SimpleDraweeView>(R.id.gallery_left_bottom_pic), "")
            } else {
                if (data?.cover_picture!!.size == 1) {
                    ImageLoadUtils.loadImage(mCurrentFragment.requireView().findViewById<SimpleDraweeView>(R.id.gallery_left_left_pic), data.cover_picture!![0])
                    ImageLoadUtils.loadImage(mCurrentFragment.requireView().findViewById<SimpleDraweeView>(R.id.gallery_left_top_pic), "")
                    ImageLoadUtils.loadImage(mCurrentFragment.requireView().findViewById<SimpleDraweeView>(R.id.gallery_left_bottom_pic), "")
                } else if (data.cover_picture!!.size == 2) {
                    ImageLoadUtils.loadImage(mCurrentFragment.requireView().findViewById<SimpleDraweeView>(R.id.gallery_left_left_pic), data.cover_picture!![0])
                    ImageLoadUtils.loadImage(mCurrentFragment.requireView().findViewById<SimpleDraweeView>(R.id.gallery_left_top_pic), data.cover_picture!![1])
                    ImageLoadUtils.loadImage(mCurrentFragment.requireView().findViewById<SimpleDraweeView>(R.id.gallery_left_bottom_pic), "")
                } else {
                    ImageLoadUtils.loadImage(mCurrentFragment.requireView().findViewById<SimpleDraweeView>(R.id.gallery_left_left_pic), data.cover_picture!![0])
                    ImageLoadUtils.loadImage(mCurrentFragment.requireView().findViewById<SimpleDraweeView>(R.id.gallery_left_top_pic), data.cover_picture!![1])
                    ImageLoadUtils.loadImage(mCurrentFragment.requireView().findViewById<SimpleDraweeView>(R.id.gallery_left_bottom_pic), data.cover_picture!![2])
                }
            }
            mCurrentFragment.requireView().findViewById<LinearLayout>(R.id.gallery_left_container)?.setTag(data?.id)
            val data2 = beans.result!!.list!![1]
            val gallery_right_bottom_desc = mCurrentFragment.requireView().findViewById<TextView>(R.id.gallery_right_bottom_desc)
            gallery_right_bottom_desc?.text = "${data2?.title}"
            if (gallery_right_container != null) {
                gallery_right_container.visibility = View.VISIBLE
            }
            if (data2?.cover_picture.isNullOrEmpty()) {
                ImageLoadUtils.loadImage(mCurrentFragment.requireView().findViewById<SimpleDraweeView>(R.id.gallery_right_left_pic), "")
                ImageLoadUtils.loadImage(mCurrentFragment.requireView().findViewById<SimpleDraweeView>(R.id.gallery_right_top_pic), "")
                ImageLoadUtils.loadImage(mCurrentFragment.requireView().findViewById<SimpleDraweeView>(R.id.gallery_right_bottom_pic), "")
            } else {
                if (data2?.cover_picture!!.size == 1) {
                    ImageLoadUtils.loadImage(mCurrentFragment.requireView().findViewById<SimpleDraweeView>(R.id.gallery_right_left_pic), data2.cover_picture!![0])
                    ImageLoadUtils.loadImage(mCurrentFragment.requireView().findViewById<SimpleDraweeView>(R.id.gallery_right_top_pic), "")
                    ImageLoadUtils.loadImage(mCurrentFragment.requireView().findViewById<SimpleDraweeView>(R.id.gallery_right_bottom_pic), "")
                } else if (data2.cover_picture!!.size == 2) {
                    ImageLoadUtils.loadImage(mCurrentFragment.requireView().findViewById<SimpleDraweeView>(R.id.gallery_right_left_pic), data2.cover_picture!![0])
                    ImageLoadUtils.loadImage(mCurrentFragment.requireView().findViewById<SimpleDraweeView>(R.id.gallery_right_top_pic), data2.cover_picture!![1])
                    ImageLoadUtils.loadImage(mCurrentFragment.requireView().findViewById<SimpleDraweeView>(R.id.gallery_right_bottom_pic), "")
                } else {
                    ImageLoadUtils.loadImage(mCurrentFragment.requireView().findViewById<SimpleDraweeView>(R.id.gallery_right_left_pic), data2.cover_picture!![0])
                    ImageLoadUtils.loadImage(mCurrentFragment.requireView().findViewById<SimpleDraweeView>(R.id.gallery_right_top_pic), data2.cover_picture!![1])
                    ImageLoadUtils.loadImage(mCurrentFragment.requireView().findViewById<SimpleDraweeView>(R.id.gallery_right_bottom_pic), data2.cover_picture!![2])
                }
            }
            mCurrentFragment.requireView().findViewById<LinearLayout>(R.id.gallery_right_container)?.setTag(data2?.id)
        }

        /**
         * Both error handlers hide the gallery row and container. They do not reset the tile
         * images or tags.
         */
        override fun onNetError(tag: Int, desc: String?) {
            val mCurrentFragment =  fragmentWeakRef.get()?:return
            val swipeRefreshLayout1 = mCurrentFragment.requireView().findViewById<RelativeLayout>(R.id.btn_gallery)
            if (swipeRefreshLayout1 != null) {
                swipeRefreshLayout1.visibility = View.GONE
            }
            val rl_gallery_container = mCurrentFragment.requireView().findViewById<RelativeLayout>(R.id.rl_gallery_container)
            if (rl_gallery_container != null) {
                rl_gallery_container.visibility = View.GONE
            }
            mCurrentFragment.isMyGalleryDataBack = false
        }

        override fun onServerError(tag: Int, desc: String?) {
            val mCurrentFragment =  fragmentWeakRef.get()?:return
            val swipeRefreshLayout1 = mCurrentFragment.requireView().findViewById<RelativeLayout>(R.id.btn_gallery)
            if (swipeRefreshLayout1 != null) {
                swipeRefreshLayout1.visibility = View.GONE
            }
            val rl_gallery_container = mCurrentFragment.requireView().findViewById<RelativeLayout>(R.id.rl_gallery_container)
            if (rl_gallery_container != null) {
                rl_gallery_container.visibility = View.GONE
            }
            mCurrentFragment.isMyGalleryDataBack = false
        }

    }

    private fun getCollData() {
        // Loads the first two collection items, with the version choosing the request. Old ("0")
        // sends type "11" through RetrofitFactory and HttpModel to CollDataCallback. Any other
        // value sends data_type "11" through ProxyRetrefit to CollPicDataCallback.
        val versionType = SharedPrefsUtils.getString("IS_V7_NEW_INFO_MATION")
        var versionType_new = if (TextUtils.equals(versionType, "0")) "0" else "1"
        if (versionType_new == "0") {//老版本 调用老的接口
            val params = ReqParams()
            params.controller = "UserCenter"
            params.func = "collection"
            params.params = ReqParams.Params()
            params.params.type = "11"
            params.params.p = "1"
            params.params.page_size = "2"
            val json = Gson().toJson(params)
            val requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json)
            val calls = RetrofitFactory.getInstance().getNewVersionShoes(requestBody)
            PrintlnUtils.pringLog("收藏---->HttpStringFactory")
            HttpModel<InfomationImageListBean>(activity, calls).doRequest(false, false, CollDataCallback(this))
            // Returning here keeps the new-version request from also running for the old version.
            return
        }
        val builder = ReqParams()
        builder.controller = "UserCenter"
        builder.func = "collection"
        builder.params = ReqParams.Params()
        builder.params.data_type= "11"
        builder.params.p="1"
        builder.params.page_size="2"//只加载一屏幕内容
        val json = Gson().toJson(builder)
        val requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json)
        val call: Call<String> = HttpStringFactory.getInstance().retrofit.create(ApiService::class.java).getInfoMationV7Base(requestBody)
        ProxyRetrefit.getInstance().postParams(mContext, call, InfomationImageListBean::class.java, 103, "1", CollPicDataCallback(this))
    }

    /**
     * Handles the old-version collection reply. It shows or hides the collection row and loads the
     * first item's first cover picture into the left picture, or a blank load when that item has
     * no pictures.
     */
    private class CollDataCallback(fragment: UserCenterFragment) : CallBackListener<InfomationImageListBean> {
        private val fragmentWeakRef = WeakReference(fragment)
        override fun onSuccess(entity: InfomationImageListBean?) {
            val mCurrentFragment =  fragmentWeakRef.get()?:return
            val dataList = entity?.result?.list
            if (dataList == null || dataList.isNullOrEmpty()) {
                mCurrentFragment.isClothesCollectionDataBack = false
                mCurrentFragment.requireView().findViewById<RelativeLayout>(R.id.btn_collection)?.visibility = View.GONE
                mCurrentFragment.judgeAllBackDataStatus()
                return
            }else{
                mCurrentFragment.judgeAllBackDataStatus()
                mCurrentFragment.requireView().findViewById<RelativeLayout>(R.id.btn_collection)?.visibility = View.VISIBLE
            }

            val firstDataBean = dataList[0]
            if (firstDataBean.cover_picture.isNullOrEmpty()) {
                ImageLoadUtils.loadImage(mCurrentFragment.requireView().findViewById<SimpleDraweeView>(R.id.collection_left_pic), "")
            } else {
                ImageLoadUtils.loadImage(mCurrentFragment.requireView().findViewById<SimpleDraweeView>(R.id.collection_left_pic), firstDataBean.cover_picture[0])
            }
        }

        override fun onError(error: ErrorBean?) {
            val mCurrentFragment =  fragmentWeakRef.get()?:return
            mCurrentFragment.isClothesCollectionDataBack = false
            mCurrentFragment.requireView().findViewById<RelativeLayout>(R.id.btn_collection)?.visibility = View.GONE
            mCurrentFragment.judgeAllBackDataStatus()
        }


    }

    /**
     * Handles the new-version collection reply. It sets the left picture and the description from
     * the first item. Unlike CollDataCallback, it never changes the collection row's visibility,
     * and its errors only clear the flag.
     */
    private class CollPicDataCallback(fragment: UserCenterFragment) : StringCallBackListener<BaseResponse> {
        private val fragmentWeakRef = WeakReference(fragment)
        override fun onNetError(tag: Int, desc: String?) {
            val mCurrentFragment =  fragmentWeakRef.get()?:return
            mCurrentFragment.isClothesPicCollectionDataBack = false
            mCurrentFragment.judgeAllBackDataStatus()
        }

        override fun onServerError(tag: Int, desc: String?) {
            val mCurrentFragment =  fragmentWeakRef.get()?:return
            mCurrentFragment.isClothesPicCollectionDataBack = false
            mCurrentFragment.judgeAllBackDataStatus()
        }


        override fun onSuccess(entity: BaseResponse?, json: String?) {
            val mCurrentFragment =  fragmentWeakRef.get()?:return
            val beans = entity as? InfomationImageListBean ?: return
            // True only for a non-null list with at least one item. A null result or null list
            // falls to the else branch.
            if (beans.result?.list?.isEmpty() == false) {
                val collectionFirstBean = beans.result!!.list[0]
                if (collectionFirstBean.cover_picture.isNullOrEmpty()) {
                    ImageLoadUtils.loadImage(mCurrentFragment.requireView().findViewById<SimpleDraweeView>(R.id.collection_left_pic), "")
                } else {
                    ImageLoadUtils.loadImage(mCurrentFragment.requireView().findViewById<SimpleDraweeView>(R.id.collection_left_pic), collectionFirstBean.cover_picture[0])
                }
                var title = collectionFirstBean.title
                mCurrentFragment.requireView().findViewById<TextView>(R.id.collection_left_desc)?.text =title

                mCurrentFragment.isClothesPicCollectionDataBack = true
            } else {
                mCurrentFragment.isClothesPicCollectionDataBack = false
            }
            mCurrentFragment.judgeAllBackDataStatus()
        }


    }

    /**
     * Hides the shared no-data/no-network view. setOftenView, getShoesAttentionData and
     * getCollOldShoesData call it when they find data, and nothing in this file shows the view
     * again.
     */
    fun hideEmptyView(){
        requireView().findViewById<RelativeLayout>(R.id.rl_no_data_or_no_net)?.visibility = View.GONE
    }
    private fun getCollOldShoesData(){
        // Loads the first two old-version shoes galleries (type "10", page 1, size "2") into the
        // old tiles, using the same three-slot cover rule as GalleryDataCallback. The request goes
        // through HttpModel with the fragment's context.
        val bulidNew = ReqParams()
        bulidNew.controller = "UserCenter"
        bulidNew.func = "collection"
        bulidNew.params = ReqParams.Params()

        bulidNew.params.type = "10"
        bulidNew.params.p ="1"
        bulidNew.params.page_size = "2"
        val jsonNew = Gson().toJson(bulidNew)
        val requestBodyNew = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonNew)
        val callsNew = RetrofitFactory.getInstance().getNewVersionShoes(requestBodyNew)
        HttpModel<InfomationImageListBean>(context,callsNew).doRequest(false, false, object : CallBackListener<InfomationImageListBean> {
            override fun onSuccess(date: InfomationImageListBean?) {
                PrintlnUtils.pringLog("鞋包图集：---》onSuccess=====03023")


                // Shows all four views first. The empty-list branch below hides them again.
                requireView().findViewById<RelativeLayout>(R.id.btn_gallery_old)?.visibility = View.VISIBLE
                requireView().findViewById<RelativeLayout>(R.id.rl_gallery_container_old)?.visibility = View.VISIBLE
                requireView().findViewById<LinearLayout>(R.id.gallery_left_container_old)?.visibility = View.VISIBLE
                requireView().findViewById<LinearLayout>(R.id.gallery_right_container_old)?.visibility = View.VISIBLE

                // A null reply, a null result, or a null or empty list hides the row, the
                // container and both tiles.
                if (date == null || date.result == null||date.result?.list.isNullOrEmpty()) {
                    PrintlnUtils.pringLog("鞋包图集：---》onSuccess-------------------001")
                    requireView().findViewById<RelativeLayout>(R.id.btn_gallery_old)?.visibility = View.GONE
                    requireView().findViewById<RelativeLayout>(R.id.rl_gallery_container_old)?.visibility = View.GONE
                    requireView().findViewById<LinearLayout>(R.id.gallery_right_container_old)?.visibility = View.GONE
                    requireView().findViewById<LinearLayout>(R.id.gallery_left_container_old)?.visibility = View.GONE
                } else {
                    hideEmptyView()

                    PrintlnUtils.pringLog("鞋包图集：---》onSuccess-------------------003")

                    // One item fills the left tile only. Its tag is just the id, and the right
                    // tile is hidden.
                    if(date.result?.list?.size == 1){
                        PrintlnUtils.pringLog("鞋包图集：---》onSuccess-------------------004")
                        val color_data = date.result?.list?.get(0)
                        requireView().findViewById<TextView>(R.id.gallery_left_bottom_desc_old)?.text = "${color_data?.title}"
                        if (color_data?.cover_picture.isNullOrEmpty()) {
                            ImageLoadUtils.loadImage(requireView().findViewById<SimpleDraweeView>(R.id.gallery_left_left_pic_old), "")
                            ImageLoadUtils.loadImage(requireView().findViewById<SimpleDraweeView>(R.id.gallery_left_top_pic_old), "")
                            ImageLoadUtils.loadImage(requireView().findViewById<SimpleDraweeView>(R.id.gallery_left_bottom_pic_old), "")
                        } else {
                            if (color_data?.cover_picture!!.size == 1) {
                                ImageLoadUtils.loadImage(requireView().findViewById<SimpleDraweeView>(R.id.gallery_left_left_pic_old), color_data.cover_picture[0])
                                ImageLoadUtils.loadImage(requireView().findViewById<SimpleDraweeView>(R.id.gallery_left_top_pic_old), "")
                                ImageLoadUtils.loadImage(requireView().findViewById<SimpleDraweeView>(R.id.gallery_left_bottom_pic_old), "")
                            } else if (color_data.cover_picture!!.size == 2) {
                                ImageLoadUtils.loadImage(requireView().findViewById<SimpleDraweeView>(R.id.gallery_left_left_pic_old), color_data.cover_picture[0])
                                ImageLoadUtils.loadImage(requireView().findViewById<SimpleDraweeView>(R.id.gallery_left_top_pic_old), color_data.cover_picture[1])
                                ImageLoadUtils.loadImage(requireView().findViewById<SimpleDraweeView>(R.id.gallery_left_bottom_pic_old), "")
                            } else {
                                ImageLoadUtils.loadImage(requireView().findViewById<SimpleDraweeView>(R.id.gallery_left_left_pic_old), color_data.cover_picture[0])
                                ImageLoadUtils.loadImage(requireView().findViewById<SimpleDraweeView>(R.id.gallery_left_top_pic_old), color_data.cover_picture[1])
                                ImageLoadUtils.loadImage(requireView().findViewById<SimpleDraweeView>(R.id.gallery_left_bottom_pic_old), color_data.cover_picture[2])
                            }
                        }
                        requireView().findViewById<LinearLayout>(R.id.gallery_left_container_old)?.setTag(color_data?.id)
                        requireView().findViewById<LinearLayout>(R.id.gallery_right_container_old)?.visibility = View.GONE
                    }else{

                        val color_data = date.result?.list?.get(0)
                        requireView().findViewById<TextView>(R.id.gallery_left_bottom_desc_old)?.text = "${color_data?.title}"
                        if (color_data?.cover_picture.isNullOrEmpty()) {
                            ImageLoadUtils.loadImage(requireView().findViewById<SimpleDraweeView>(R.id.gallery_left_left_pic_old), "")
                            ImageLoadUtils.loadImage(requireView().findViewById<SimpleDraweeView>(R.id.gallery_left_top_pic_old), "")
                            ImageLoadUtils.loadImage(requireView().findViewById<SimpleDraweeView>(R.id.gallery_left_bottom_pic_old), "")
                        } else {
                            if (color_data?.cover_picture!!.size == 1) {
                                ImageLoadUtils.loadImage(requireView().findViewById<SimpleDraweeView>(R.id.gallery_left_left_pic_old), color_data.cover_picture[0])
                                ImageLoadUtils.loadImage(requireView().findViewById<SimpleDraweeView>(R.id.gallery_left_top_pic_old), "")
                                ImageLoadUtils.loadImage(requireView().findViewById<SimpleDraweeView>(R.id.gallery_left_bottom_pic_old), "")
                            } else if (color_data.cover_picture!!.size == 2) {
                                ImageLoadUtils.loadImage(requireView().findViewById<SimpleDraweeView>(R.id.gallery_left_left_pic_old), color_data.cover_picture[0])
                                ImageLoadUtils.loadImage(requireView().findViewById<SimpleDraweeView>(R.id.gallery_left_top_pic_old), color_data.cover_picture[1])
                                ImageLoadUtils.loadImage(requireView().findViewById<SimpleDraweeView>(R.id.gallery_left_bottom_pic_old), "")
                            } else {
                                ImageLoadUtils.loadImage(requireView().findViewById<SimpleDraweeView>(R.id.gallery_left_left_pic_old), color_data.cover_picture[0])
                                ImageLoadUtils.loadImage(requireView().findViewById<SimpleDraweeView>(R.id.gallery_left_top_pic_old), color_data.cover_picture[1])
                                ImageLoadUtils.loadImage(requireView().findViewById<SimpleDraweeView>(R.id.gallery_left_bottom_pic_old), color_data.cover_picture[2])
                            }
                        }
                        // With two or more items, each tag carries "id*description*title" for the
                        // click handlers to split. A null field becomes the text "null" in the
                        // tag.
                        requireView().findViewById<LinearLayout>(R.id.gallery_left_container_old)?.setTag("${color_data?.id}*${color_data?.description}*${color_data?.title}")

                        val toDay_data = date.result?.list?.get(1)
                        requireView().findViewById<TextView>(R.id.gallery_right_bottom_desc_old)?.text =
                                "${toDay_data?.title}"
                        requireView().findViewById<LinearLayout>(R.id.gallery_right_container_old)?.setTag("${toDay_data?.id}*${toDay_data?.description}*${toDay_data?.title}")
                        if (toDay_data?.cover_picture.isNullOrEmpty()) {
                            ImageLoadUtils.loadImage(requireView().findViewById<SimpleDraweeView>(R.id.gallery_right_left_pic_old), "")
                            ImageLoadUtils.loadImage(requireView().findViewById<SimpleDraweeView>(R.id.gallery_right_top_pic_old), "")
                            ImageLoadUtils.loadImage(requireView().findViewById<SimpleDraweeView>(R.id.gallery_right_bottom_pic_old), "")
                        } else {
                            if (toDay_data?.cover_picture!!.size == 1) {
                                ImageLoadUtils.loadImage(requireView().findViewById<SimpleDraweeView>(R.id.gallery_right_left_pic_old), toDay_data.cover_picture[0])
                                ImageLoadUtils.loadImage(requireView().findViewById<SimpleDraweeView>(R.id.gallery_right_top_pic_old), "")
                                ImageLoadUtils.loadImage(requireView().findViewById<SimpleDraweeView>(R.id.gallery_right_bottom_pic_old), "")
                            } else if (toDay_data.cover_picture!!.size == 2) {
                                ImageLoadUtils.loadImage(requireView().findViewById<SimpleDraweeView>(R.id.gallery_right_left_pic_old), toDay_data.cover_picture[0])
                                ImageLoadUtils.loadImage(requireView().findViewById<SimpleDraweeView>(R.id.gallery_right_top_pic_old), toDay_data.cover_picture[1])
                                ImageLoadUtils.loadImage(requireView().findViewById<SimpleDraweeView>(R.id.gallery_right_bottom_pic_old), "")
                            } else {
                                ImageLoadUtils.loadImage(requireView().findViewById<SimpleDraweeView>(R.id.gallery_right_left_pic_old), toDay_data.cover_picture[0])
                                ImageLoadUtils.loadImage(requireView().findViewById<SimpleDraweeView>(R.id.gallery_right_top_pic_old), toDay_data.cover_picture[1])
                                ImageLoadUtils.loadImage(requireView().findViewById<SimpleDraweeView>(R.id.gallery_right_bottom_pic_old), toDay_data.cover_picture[2])
                            }
                        }


                    }
                }

            }

            override fun onError(error: ErrorBean?) {
                PrintlnUtils.pringLog("鞋包图集：---》onError")
                // A failed request never counts as data, so the section is hidden.
                isShoesPicCollectionDataBack  = false
                requireView().findViewById<RelativeLayout>(R.id.btn_gallery_old)?.visibility = View.GONE
                requireView().findViewById<RelativeLayout>(R.id.rl_gallery_container_old)?.visibility = View.GONE
                requireView().findViewById<LinearLayout>(R.id.gallery_right_container_old)?.visibility = View.GONE
                judgeAllBackDataStatus()
            }


        })
    }
    private fun getCollOldData(){
        // The old version shows only the shoes galleries, so this just delegates.
        getCollOldShoesData()//只显示鞋包的，
    }
    private fun getOftenUserData() {
        // Loads up to 20 often-used tags (order_model "2", page 1) and passes them to
        // setOftenView. The new version calls UserSubscribe on the base endpoint. The old one
        // calls UserCenter on the shoes endpoint with the stored channel id.
        val versionType = SharedPrefsUtils.getString("IS_V7_NEW_INFO_MATION")
        var versionType_new = if (TextUtils.equals(versionType, "0")) "0" else "1"
        // Holds the request for whichever branch runs. Both branches assign it before it is
        // posted.
        var jsonNew :Call<String>? =null
        PrintUtilsJava.pringtLog(TAG + "setOftenView--->0")
        if (versionType_new == "1") {//新版本
            val build = ReqParams()
            build.controller = "UserSubscribe"
            build.func = "getSubscribe"
            build.params = ReqParams.Params()
            build.params.order_model = "2"
            build.params.p = "1"
            build.params.page_size = "20"
            val json = Gson().toJson(build)
            val requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json)
            jsonNew = HttpStringFactory.getInstance().retrofit.create(ApiService::class.java).getInfoMationV7Base(requestBody)
            PrintUtilsJava.pringtLog(TAG + "setOftenView--->1")
        } else {//老版本
            val builder = ReqParams()
            builder.controller = "UserCenter"
            builder.func = "getSubscribe"
            builder.params = ReqParams.Params()
            builder.params.order_model = "2"
            builder.params.p = "1"
            builder.params.page_size = "20"
            builder.params.channel = SharedPrefsUtils.getString("v7_new_shoes_channel_id_id_new_shoes")


            val json = Gson().toJson(builder)
            val requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json)
            jsonNew = HttpStringFactory.getInstance().retrofit.create(ApiService::class.java).getInfoMationV7ShoesBase(requestBody)

        }
        ProxyRetrefit.getInstance().postParams(mContext, jsonNew, OftenUseBean::class.java, 100, "1", object : StringCallBackListener<BaseResponse> {
            // The cast expects an OftenUseBean. Any other response type throws before setOftenView
            // runs.
            override fun onSuccess(entity: BaseResponse, json: String) {
                entity.desc
                judgeAllBackDataStatus()
                PrintUtilsJava.pringtLog(TAG + "setOftenView--->4")
                setOftenView(entity as OftenUseBean)
                PrintlnUtils.pringLog("getSubscribe--->onSuccess")
            }

            override fun onNetError(tag: Int, desc: String) {
                // If desc is empty or contains any of the listed substrings, the flag becomes
                // false and the row is hidden. Any other error text keeps the row visible with
                // whatever tags it showed before. For example, an empty desc hides the row.
                isOftenDataBack  = if(TextUtils.isEmpty(desc)||desc.contains("没")||desc.contains("没有")||desc.contains("无")||desc.contains("暂无")) false else true
                judgeAllBackDataStatus()
                if(isOftenDataBack){
                    requireView().findViewById<RelativeLayout>(R.id.btn_often_use)?.visibility = View.VISIBLE
                    requireView().findViewById<FlowTagLayout>(R.id.often_user_tag_layout)?.visibility = View.VISIBLE
                }else{
                    requireView().findViewById<RelativeLayout>(R.id.btn_often_use)?.visibility = View.GONE
                    requireView().findViewById<FlowTagLayout>(R.id.often_user_tag_layout)?.visibility = View.GONE
                }
                PrintlnUtils.pringLog("getSubscribe--->onNetError")
            }

            override fun onServerError(tag: Int, desc: String) {
                // Same rule as onNetError, so server and network failures treat the often-use row
                // identically.
                isOftenDataBack  = if(TextUtils.isEmpty(desc)||desc.contains("没")||desc.contains("没有")||desc.contains("无")||desc.contains("暂无")) false else true
                judgeAllBackDataStatus()
                if(isOftenDataBack){
                    requireView().findViewById<RelativeLayout>(R.id.btn_often_use)?.visibility = View.VISIBLE
                    requireView().findViewById<FlowTagLayout>(R.id.often_user_tag_layout)?.visibility = View.VISIBLE
                }else{
                    requireView().findViewById<RelativeLayout>(R.id.btn_often_use)?.visibility = View.GONE
                    requireView().findViewById<FlowTagLayout>(R.id.often_user_tag_layout)?.visibility = View.GONE
                }
                PrintlnUtils.pringLog("getSubscribe--->onServerError")
            }
        })

    }

    private fun setBloggerData(blogger_list: List<BloggerTagBean.ResultBean>) {

    }


    private fun getUserBloggerData() {

    }

    /**
     * Grid items for the followed v7 tags. At most 8 are shown, which is two rows of four. Binding
     * sets the margins by column, sizes both image views as squares, makes a relative cover into a
     * full URL, and chooses the image or the placeholder. Tapping an item opens
     * DetailsTagSearchActivity with tag_id and tag_str_zh.
     */
    class AttentionAdapter(layout:Int,data:ArrayList<FocusTagBean.ResultBean.DataListBean>?) : BaseQuickAdapter<FocusTagBean.ResultBean.DataListBean, BaseViewHolder>(layout,data) {

        override fun convert(helper: BaseViewHolder?, item: FocusTagBean.ResultBean.DataListBean?) {
            val rel_rootView = helper?.getView<RelativeLayout>(R.id.root_view)
            val layoutParams = rel_rootView?.layoutParams
            val marginParams = layoutParams as RecyclerView.LayoutParams
            // The column comes from the position. %4 == 0 is the first column, with 6dp on the
            // left. %4 == 3 is the last column, with 6dp on the right. Other columns get 3dp on
            // both sides. For example, position 7 gives 3, the last column.
            if(helper!!.layoutPosition%4 ==0){
                marginParams.setMargins((SizeUtils.dp2px(6f)), (SizeUtils.dp2px(3f)), (SizeUtils.dp2px(3f)),SizeUtils.dp2px(3f))
            }else if(helper.layoutPosition%4 ==3){
                marginParams.setMargins((SizeUtils.dp2px(3f)), (SizeUtils.dp2px(3f)), (SizeUtils.dp2px(6f)),SizeUtils.dp2px(3f))
            }else{
                marginParams.setMargins((SizeUtils.dp2px(3f)), (SizeUtils.dp2px(3f)), (SizeUtils.dp2px(3f)),SizeUtils.dp2px(3f))
            }

            val imageView = helper.getView<SimpleDraweeView>(R.id.v7_column_item_image)
            val imageViewEmpty = helper.getView<SimpleDraweeView>(R.id.v7_column_item_image_empty)
            val tv = helper.getView<TextView>(R.id.column_name)
            val screen_with = ScreenUtils.getScreenWidth()
            // Square side is (screen width - 72dp)/4. With a 1080px screen and dp2px(72f)
            // returning 216, it is 216px.
            val left_layout_width = ((screen_with  - SizeUtils.dp2px(72f)) / 4)
            val layoutParams1 = imageView?.layoutParams
            val layoutParams3 = imageViewEmpty?.layoutParams

            layoutParams1?.height = left_layout_width
            layoutParams1?.width = left_layout_width

            layoutParams3?.height = left_layout_width
            layoutParams3?.width = left_layout_width

            imageView?.layoutParams = layoutParams1

            imageViewEmpty?.layoutParams = layoutParams3


            val url = item?.cover?:""

            // A relative cover gets the static base path prefixed and is written back into the
            // item, so a rebind sees an http URL and is not prefixed twice. A null cover becomes
            // "" here, so it also gets the prefix and ends in "null".
            if(!url.startsWith("http")&&item!=null){
                item.cover = "https://static.example/public/img/follow_pic/${item.cover}"
            }
            // That "null" ending is why a cover containing "null" counts as missing. The
            // placeholder is shown, the name turns black, and the real image view is hidden.
            if(TextUtils.isEmpty(item?.cover)||item?.cover?.contains("null")!!){
                tv?.setTextColor(ColorUtils.parseColor("#000000"))
                ImageLoadUtils.loadImage(imageViewEmpty,"")
                imageViewEmpty?.visibility = View.VISIBLE
                imageView?.visibility = View.GONE
            }else{
                tv?.setTextColor(ColorUtils.parseColor("#ffffff"))
                ImageLoadUtils.loadImage(imageView,item?.cover)
                imageViewEmpty?.visibility = View.GONE
                imageView?.visibility = View.VISIBLE
            }

            tv?.text = item?.name

            // A new listener is set on every bind, so a recycled view always opens the tag it
            // currently shows.
            rel_rootView?.setOnClickListener {
                val intent = Intent(mContext, DetailsTagSearchActivity::class.java)
                intent.putExtra("tag_id", item?.tag_id)
                intent.putExtra("tag_name", item?.tag_str_zh)
                mContext.startActivity(intent)
            }

        }

        /**
         * Caps the displayed count at 8: 11 items show 8, and 5 items show 5. mData itself keeps
         * all items, and onClick sends them all.
         */
        override fun getItemCount(): Int {
            return if(mData.size<8){
                mData.size
            }else{
                8
            }
        }
    }
}
